/*
 * Process-wide holder for the state of a running file operation, covering counters, progress,
 * overwrite choices, stop and pause flags and an accumulated log, kept in static fields so any
 * thread can read or change it. Every accessor is static synchronized, so all reads and writes
 * lock on the class object and see each other's updates. setMaxLength should be called before
 * setCurrent and setSizeText, because those pad their numbers to the width of the max-length text.
 */
package license;

public class AppStatus{

  // fields
  private static int fileSize = -1;
  /**
   * -1 marks a value not yet set; the same sentinel starts fileSize, maxLength, size and current.
   */
  private static int operation = -1;
  private static String currentText = new String();
  private static int retryCount = 0;
  private static boolean overwriteAsked = false;
  private static int progress = 0;
  private static int count = 0;
  private static int errorCount = 0;
  /**
   * Grows with each appendLog until clearLog empties it.
   */
  private static StringBuffer log = new StringBuffer();
  private static String sizeText = new String();
  private static String maxLengthText = new String();
  private static String existingPath = new String();
  /**
   * stopRequested and pauseRequested have no initializer, so they start false like the two
   * explicitly initialised flags.
   */
  private static boolean done = false, deleteSource = false, stopRequested, pauseRequested;
  private static int maxLength = -1;
  private static int size = -1;
  private static int current = -1;
  private static int overwriteAnswer = 0, overwriteMode = 0;

  // synchronized methods
  public static final synchronized void appendLog(String s){
    // Each entry gets a trailing newline, so getLog returns one line per call.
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

  public static final synchronized String getExistingPath(){
    return existingPath;
  }

  public static final synchronized String getSizeText(){
    return sizeText;
  }

  public static final synchronized String getLog(){
    // Returns a snapshot String; later appends do not change it.
    return log.toString();
  }

  public static final synchronized String getMaxLengthText(){
    return maxLengthText;
  }

  public static final synchronized int getMaxLength(){
    return maxLength;
  }

  public static final synchronized int getFileSize(){
    return fileSize;
  }

  public static final synchronized int getOverwriteMode(){
    return overwriteMode;
  }

  public static final synchronized int getOverwriteAnswer(){
    return overwriteAnswer;
  }

  public static final synchronized void clearLog(){
    // Empties the buffer in place so the same StringBuffer keeps being used.
    log.delete(0, log.length());
  }

  public static final synchronized boolean isDone(){
    return done;
  }

  public static final synchronized boolean isOverwriteAsked(){
    return overwriteAsked;
  }

  public static final synchronized boolean isDeleteSource(){
    return deleteSource;
  }

  public static final synchronized boolean isStopRequested(){
    return stopRequested;
  }

  public static final synchronized boolean isPauseRequested(){
    return pauseRequested;
  }

  public static final synchronized int getRetryCount(){
    return retryCount;
  }

  public static final synchronized int getCount(){
    return count;
  }

  public static final synchronized int getErrorCount(){
    return errorCount;
  }

  public static final synchronized int getProgress(){
    return progress;
  }

  public static final synchronized void setOperation(int a){
    operation = a;
  }

  public static final synchronized void setCurrent(int l){
    // Left-pads the number with spaces to the length of maxLengthText so the values line up; e.g.
    // with maxLength 1500 ("1500") and current 42, currentText becomes "  42". A number as long as
    // or longer than that text gets no blanks.
    current = l;
    String s = Integer.toString(current);
    int actual = s.length();
    int needed = maxLengthText.length();
    String blanks = new String();

    for(int i=actual;i<needed;i++)
      blanks += " ";

    currentText = blanks + s;
  }

  public static final synchronized void setExistingPath(String t){
    existingPath = t;
  }

  public static final synchronized void setDone(boolean p){
    done = p;
  }

  public static final synchronized void setOverwriteAsked(boolean f){
    overwriteAsked = f;
  }

  public static final synchronized void setDeleteSource(boolean f){
    deleteSource = f;
  }

  public static final synchronized void setStopRequested(boolean f){
    stopRequested = f;
  }

  public static final synchronized void setPauseRequested(boolean r){
    pauseRequested = r;
  }

  public static final synchronized void setSizeText(int s){
    // Same padding as setCurrent: with maxLengthText "1500" and s 7, sizeText becomes "   7".
    // Before setMaxLength is called maxLengthText is empty, so no padding occurs.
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
    // Changing maxLength does not repad currentText or sizeText; they are only recomputed on their
    // next set call.
    maxLengthText = Integer.toString(maxLength);
  }

  public static final synchronized void setFileSize(int r){
    fileSize = r;
  }

  public static final synchronized void setCount(int c){
    count = c;
  }

  public static final synchronized void setErrorCount(int t){
    errorCount = t;
  }

  public static final synchronized void setProgress(int p){
    progress = p;
  }

  public static final synchronized void setOverwriteMode(int p){
    overwriteMode = p;
  }

  public static final synchronized void setOverwriteAnswer(int l){
    overwriteAnswer = l;
  }
}
