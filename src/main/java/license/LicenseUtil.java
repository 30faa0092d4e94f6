/*
 * Gathers the application's stored settings, trial-period and license checks, and file-system
 * helpers behind static methods. Every setting lives in one Preferences node under the user root;
 * the getters for color, priority and multi_encrypt write a default back when a key is missing,
 * and saveSettings and setCredentials overwrite them. isLicensed decodes the stored code, decrypts
 * it through CryptoUtil with an embedded public key, compares the result with the stored username
 * and caches the outcome in licenseState, which getTrialDays consults first. Most errors are
 * caught, passed to a new ErrorDialogException and turned into a neutral return value.
 */
package license;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.prefs.Preferences;

import crypto.CryptoUtil;
import errordialog.ErrorDialogException;

public class LicenseUtil{
  // 0 : unknown
  // -1 : not valid
  // 1 : valid

  private static int licenseState = 0;

  // static methods
  public static final boolean isMultiEncrypt(){
    Preferences root = Preferences.userRoot();
    Preferences preferences = root.node("com/ixmeRex/fileEncryptor/1_5");

    // Reading with default false and writing the value straight back ensures the key exists in the
    // node after the first call.
    boolean b = preferences.getBoolean("multi_encrypt", false);
    preferences.putBoolean("multi_encrypt", b);

    return b;
  }

  public static final void deleteRecursive(String fullPath){
    File file = new File(fullPath);

    if(file.isDirectory()){
      File[] children = file.listFiles();

      if(children.length > 0)
	for(int i=0;i<children.length;i++)
	  deleteRecursive(children[i].getAbsolutePath());
      file.delete();
    }
  }

  public static final String getCanonicalPath(String path){
    File file = new File(path);

    try{
      // Resolves ".", ".." and symbolic links; on failure the method returns null, so callers must
      // check for it.
      path = file.getCanonicalPath();
    }
    catch(Exception e){
      new ErrorDialogException(e);
      path = null;
    }

    return path;
  }

  private static String readCode(){
    String code = "";
    try{
      Preferences root = Preferences.userRoot();
      Preferences preferences = root.node("com/ixmeRex/fileEncryptor/1_5");
      // Yields "" both when no code is stored and when reading the node throws.
      code = preferences.get("code", "");
    }
    catch(Exception e){
      e.printStackTrace(System.out);
      new ErrorDialogException(e);
    }

    return code;
  }

  public static final int getColor(){
    Preferences root = Preferences.userRoot();
    Preferences preferences = root.node("com/ixmeRex/fileEncryptor/1_5");
    int color = -1;
    color = preferences.getInt("color", -1);
    // -1 is the missing-key sentinel; the default 0 is stored so later reads find it.
    if(color == -1){
      color = 0;
      preferences.putInt("color", color);
    }
    return color;
  }

  public static final String getUserHome(){
    // Falls back to the working directory when user.home is unset or only whitespace.
    if(System.getProperty("user.home") == null || System.getProperty("user.home").trim().length() == 0)
      return System.getProperty("user.dir");
    return System.getProperty("user.home");
  }

  private static int collectRecursive(File current, ArrayList collector){
    int ret = 0; int count = 0;
    File[] children = current.listFiles();

    // Depth-first: files are added as absolute paths, directories are descended into but never
    // added, and each subtree's file count is summed; e.g. a folder holding a.txt and sub/ with
    // b.txt and c.txt adds three paths and returns 3.
    for(int i=0;i<children.length;i++){
      if(children[i].isDirectory()){
	ret = collectRecursive(children[i], collector);
	count += ret;
      }
      else{
	collector.add(children[i].getAbsolutePath());
	count++;
      }
    }

    return count;
  }

  public static final int readFileMarker(String fileName){
    int marker = 0; 

    try{
      // Expected layout is 16 bytes of key data followed by a 20-byte SHA-1 digest of those 16
      // bytes.
      FileInputStream fi = new FileInputStream(fileName);
      byte[] keyData = new byte[16];
      byte[] digest1 = new byte[20];
      byte[] digest2 = new byte[20];
      fi.read(keyData);
      fi.read(digest2);
      fi.close();
      digest1 = CryptoUtil.computeDigest("SHA-1", keyData);
      // Only when the stored digest matches is byte 7 of the key data returned, as a signed value
      // from -128 to 127; a mismatch or any exception leaves 0.
      if(LicenseUtil.bytesEqual(digest1, digest2))
	marker = keyData[7];
    }
    catch(Exception e){
      e.printStackTrace(System.out);
      new ErrorDialogException(e);
    }

    return marker;
  }

  public static final int collectFiles(String path, ArrayList collector){
    int count = 0;

    File file = new File(path);
    // A missing or hidden start path adds nothing and returns 0; hidden entries below a directory
    // are still collected by collectRecursive.
    if(!file.exists() || file.isHidden())
      return count;

    if(file.isFile()){
      collector.add(file.getAbsolutePath());
      count = 1;
    }
    else if(file.isDirectory())
      count = collectRecursive(file, collector);

    return count;
  }

  public static final int getPriority(){
    Preferences root = Preferences.userRoot();
    Preferences preferences = root.node("com/ixmeRex/fileEncryptor/1_5");
    int priority = -1;
    priority = preferences.getInt("priority", -1);
    // Same sentinel pattern as getColor, with a stored default of 1.
    if(priority == -1){
      priority = 1;
      preferences.putInt("priority", priority);
    }
    return priority;
  }

  public static final int getTrialDays(){
    // -2 signals a licensed copy, distinct from the -1 used for a mismatched check value or an
    // expired trial.
    if(isLicensed())
      return -2;
    else{
      int days = -1;
      Preferences root = Preferences.userRoot();
      Preferences preferences = root.node("com/ixmeRex/fileEncryptor/1_5");
      // The first call starts the trial: the current time is stored with its Long hash as a check
      // value, and 0 days are returned.
      if(preferences.get("start_time", null) == null){
	long now = (new Date()).getTime();
	preferences.putLong("start_time", now);
	preferences.putInt("check", (new Long(now)).hashCode());
	days = 0;
      }
      else{
	long start = preferences.getLong("start_time", 0);
	int check1 = preferences.getInt("check", 0);
	int check2 = (new Long(start)).hashCode();

	// A check value that no longer equals the hash of start_time means the two keys disagree, and
	// -1 is returned.
	if(check1 != check2)
	  days = -1;
	else{
	  long now = (new Date()).getTime();
	  // Within 30 days the elapsed whole days are returned, truncated; e.g. 36 hours gives 1.5,
	  // returned as 1. Past 30 days, days stays -1.
	  if(now - start <= 30l * 24l * 60l * 60l * 1000l)
	    days = (int)((double)(now - start) / (24d * 60d * 60d * 1000d));
	}
      }
      return days;
    }
  }

  public static final String getUsername(){
    String username;
    try{
      Preferences root = Preferences.userRoot();
      Preferences preferences = root.node("com/ixmeRex/fileEncryptor/1_5");
      username = preferences.get("username", "");
    }
    catch(Exception e){
      e.printStackTrace(System.out);
      new ErrorDialogException(e);
      username = "";
    }
    return username;
  }

  public static final boolean bytesEqual(byte[] a, byte[] b){
    // Lengths are compared first, then bytes until the first difference; null arguments throw
    // NullPointerException.
    if(a.length != b.length)
      return false;
    for(int i=0;i<a.length;i++)
      if(a[i] != b[i])
	return false;
    return true;
  }

  public static final boolean charsEqual(char[] a, char[] b){
    if(a.length != b.length)
      return false;
    for(int i=0;i<a.length;i++)
      if(a[i] != b[i])
	return false;
    return true;
  }

  public static final boolean isDirectoryPath(String path){
    // The path is trimmed first; a null path throws NullPointerException.
    File file = new File(path.trim());
    if(file.isDirectory())
      return true;
    else
      return false;
  }

  public static final boolean isFilePath(String path){
    File file = new File(path.trim());
    if(file.isFile())
      return true;
    else
      return false;
  }

  public static final boolean isSamePath(String p1, String p2){
    File f1 = new File(p1);
    File f2 = new File(p2);

    String s1 = null;
    String s2 = null;

    boolean res = true;
    try{
      s1 = f1.getCanonicalPath();
      s2 = f2.getCanonicalPath();
      res = s1.equals(s2);
    }
    catch(Exception e){
      new ErrorDialogException(e);
    }
    return res;
  }

  public static final boolean pathExists(String path){
    File file = new File(path.trim());
    if(file.exists())
      return true;
    else
      return false;
  }

  public static final boolean isPathAvailable(String path){
    File file = new File(path);

    String parent = file.getParent();

    // With no parent component, as for a bare relative name, the path itself must exist; otherwise
    // only its parent directory has to exist, e.g. "/tmp/new.bin" counts as available whenever
    // /tmp exists.
    if(parent == null){
      if(file.exists())
	return true;
      else
	return false;
    }
    else{
      file = new File(parent);
      return file.exists();
    }
  }

  public static final boolean isLicensed(){

    // Only the unknown state 0 triggers a check; once 1 or -1 is cached it holds for the rest of
    // the run, and setCredentials does not reset it.
    if(licenseState == 0){
      String username = getUsername();
      String code = readCode();

      // An empty username returns false without caching, so the check runs again on the next call.
      if(username.length() == 0)
	return false;

      boolean valid = false;

      try{
	byte[] key = CryptoUtil.decodeBase64("MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAKgx/SNGweyfahYBVRJ07zDXMxcTpDMl8izvbXo85+xWA6nGg5ZsyUJpd6kVRs3CB5Lu0XTjbJh0F+4T++G3J/ECAwEAAQ==");
	// The username is encoded as ISO-8859-1, so the decrypted code must equal exactly those bytes.
	byte[] data2 = username.getBytes("iso8859-1");
	byte[] data1 = CryptoUtil.decodeBase64(code);
	// Decrypting with the public key recovers what was produced with the matching private key;
	// only a result equal to the username's bytes counts as valid.
	byte[] data3 = CryptoUtil.decryptRsa("RSA", key, data1);
    
	if(LicenseUtil.bytesEqual(data3, data2))
	  valid = true;
	else
	  valid = false;
      }
      catch(Exception e){
	e.printStackTrace(System.out);
	new ErrorDialogException(e);
	// state stays unknown, so the check runs again on the next call
	return false;
      }
      if(valid == true)
	licenseState = 1;
      else
	licenseState = -1;
    }

    switch(licenseState){
      case 1 :
	return true;
      default :
	return false;
    }
  }

  public static final void setCredentials(String username, String code){
    Preferences root = Preferences.userRoot();
    Preferences preferences = root.node("com/ixmeRex/fileEncryptor/1_5");
    preferences.put("username", username);
    // Only stores the values; isLicensed reads them on its next uncached check.
    preferences.put("code", code);
  }

  /**
   * Writes the three settings read back by isMultiEncrypt, getPriority and getColor.
   */
  public static final void saveSettings(boolean multi_encrypt, int priority, int color){
    Preferences root = Preferences.userRoot();
    Preferences preferences = root.node("com/ixmeRex/fileEncryptor/1_5");
    preferences.putBoolean("multi_encrypt", multi_encrypt);
    preferences.putInt("priority", priority);
    preferences.putInt("color", color);
  }
}
