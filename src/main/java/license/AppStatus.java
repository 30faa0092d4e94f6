package license;

public class AppStatus{

  // fields
  private static int status = -1;
  private static int operation = -1;
  private static String currentText = new String();
  private static int retryCount = 0;
  private static boolean finished = false;
  private static int progress = 0;
  private static int count = 0;
  private static int total = 0;
  private static StringBuffer log = new StringBuffer();
  private static String sizeText = new String();
  private static String maxLengthText = new String();
  private static String text = new String();
  private static boolean paused = false, cancelled = false, verified, ready;
  private static int maxLength = -1;
  private static int size = -1;
  private static int current = -1;
  private static int level = 0, position = 0;

  // synchronized methods
  public static final synchronized void appendLog(String s){
    log.append(s + "\n");
  }
  
  public static final synchronized int getOperation(){
    return operation;
  }

  public static final synchronized String getCurrentText(){
    return currentText;
  }

  public static final synchronized int getCurrent(){
    return current;
  }

  public static final synchronized String getText(){
    return text;
  }

  public static final synchronized String getSizeText(){
    return sizeText;
  }

  public static final synchronized String getLog(){
    return log.toString();
  }

  public static final synchronized String getMaxLengthText(){
    return maxLengthText;
  }

  public static final synchronized int getMaxLength(){
    return maxLength;
  }

  public static final synchronized int getStatus(){
    return status;
  }

  public static final synchronized int getPosition(){
    return position;
  }

  public static final synchronized int getLevel(){
    return level;
  }

  public static final synchronized void clearLog(){
    log.delete(0, log.length());
  }

  public static final synchronized boolean isPaused(){
    return paused;
  }

  public static final synchronized boolean isFinished(){
    return finished;
  }

  public static final synchronized boolean isCancelled(){
    return cancelled;
  }

  public static final synchronized boolean isVerified(){
    return verified;
  }

  public static final synchronized boolean isReady(){
    return ready;
  }

  public static final synchronized int getRetryCount(){
    return retryCount;
  }

  public static final synchronized int getCount(){
    return count;
  }

  public static final synchronized int getLength(){
    return total;
  }

  public static final synchronized int getAppend(){
    return progress;
  }

  public static final synchronized void setOperation(int a){
    operation = a;
  }

  public static final synchronized void setCurrent(int l){
    current = l;
    String s = Integer.toString(current);
    int actual = s.length();
    int needed = maxLengthText.length();
    String blanks = new String();

    for(int i=actual;i<needed;i++)
      blanks += " ";

    currentText = blanks + s;
  }

  public static final synchronized void setText(String t){
    text = t;
  }

  public static final synchronized void setPaused(boolean p){
    paused = p;
  }

  public static final synchronized void setFinished(boolean f){
    finished = f;
  }

  public static final synchronized void setCancelled(boolean f){
    cancelled = f;
  }

  public static final synchronized void setVerified(boolean f){
    verified = f;
  }

  public static final synchronized void setReady(boolean r){
    ready = r;
  }

  public static final synchronized void setSizeText(int s){
    size = s;
    String sizeString = Integer.toString(size);
    int actual = sizeString.length();
    int needed = maxLengthText.length();
    String blanks = new String();

    for(int i=actual;i<needed;i++)
      blanks += " ";

    sizeText = blanks + sizeString;
  }

  public static final synchronized void setRetryCount(int r){
    retryCount = r;
  }

  public static final synchronized void setMaxLength(int ml){
    maxLength = ml;
    maxLengthText = Integer.toString(maxLength);
  }

  public static final synchronized void setStatus(int r){
    status = r;
  }

  public static final synchronized void setCount(int c){
    count = c;
  }

  public static final synchronized void setLength(int t){
    total = t;
  }

  public static final synchronized void setAppend(int p){
    progress = p;
  }

  public static final synchronized void setPosition(int p){
    position = p;
  }

  public static final synchronized void setLevel(int l){
    level = l;
  }
}
