/*
 * Encrypts or decrypts one file or a list of files with PBEWithMD5AndDES and a password, as a
 * background thread. run() maps each source path to a target path and calls encryptFile or
 * decryptFile, which share the cryptFile, plainFile and stopped fields. Progress, logs and the
 * pause, stop and overwrite prompts go through AppStatus, and each wait() needs another thread to
 * call wakeUp. Output is a 16-byte header, its SHA-1, the SHA-1 of the password's ISO-8859-1
 * bytes, then ciphertext.
 */
package crypto.task;

import crypto.CryptoUtil;
import license.AppStatus;
import license.LicenseUtil;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class PasswordCryptTask extends Thread
{
  private String cryptFile = new String();
  private ArrayList files;
  /**
   * The password is the PBE secret. The SHA-1 of its ISO-8859-1 bytes is the check value stored at
   * bytes 36 to 55.
   */
  private char[] password;
  private boolean encrypt;
  private boolean batch;
  /**
   * Set when the user stops partway through a file, so the batch loops end after that file.
   */
  private boolean stopped;
  private String plainFile = new String();
  private String targetDir;
  private String baseDir;

  public PasswordCryptTask(String cryptFile, String plainFile, char[] password, boolean encrypt)
  {
    this.encrypt = true;

    this.batch = false;

    this.targetDir = new String();
    this.baseDir = new String();

    this.cryptFile = cryptFile;
    this.plainFile = plainFile;
    this.password = password;
    this.encrypt = encrypt;
  }

  /**
   * Batch mode swaps the source root prefix for the target root, so every entry must start with
   * the source root.
   */
  public PasswordCryptTask(ArrayList files, String targetDir, String originDir, char[] password, boolean encrypt) {
    this.encrypt = true;

    this.batch = false;

    this.targetDir = new String();
    this.baseDir = new String();

    this.files = files;
    this.password = password;
    this.encrypt = encrypt;
    this.targetDir = targetDir;
    this.baseDir = originDir;
    this.batch = true;
  }

  /**
   * Releases a wait() in decryptFile or encryptFile after a pause or an overwrite prompt.
   */
  public final synchronized void wakeUp()
  {
    notify();
  }

  public final void run() {
    if (this.encrypt) {
      if (this.batch) {
        for (int i = 0; i < this.files.size() && !this.stopped; 
          i++) {
          this.plainFile = ((String)this.files.get(i));
          // Example: baseDir /in, targetDir /out and file /in/a/b.txt give /out/a/b.txt.rfe.
          this.cryptFile = (this.targetDir + 
            this.plainFile.substring(this.baseDir.length()) + ".rfe");

          // Creates missing parent folders so that encryptFile can open the target for writing.
          if (!(LicenseUtil.isPathAvailable(this.cryptFile))) {
            new File(this.cryptFile).getParentFile().mkdirs();
          }

          AppStatus.setSizeText(i + 1);
          encryptFile();
        }

        // Runs once the loop ends, whether every file was done or the user stopped.
        LicenseUtil.deleteRecursive(this.baseDir);
      } else {
        encryptFile();
      }
    }
    else if (this.batch) {
      for (int i = 0; i < this.files.size() && !this.stopped; i++) {
        this.cryptFile = ((String)this.files.get(i));
        // The suffix test ignores case, and the last four characters are dropped. With targetDir
        // /out and baseDir /in, /out/a.RFE gives /in/a.
        if (this.cryptFile.toLowerCase().endsWith(".rfe")) {
          this.plainFile = (this.baseDir + 
            this.cryptFile.substring(this.targetDir.length(), this.cryptFile.length() - 4));
        }
        else {
          int position = this.cryptFile.lastIndexOf(".");
          // No dot after the last separator gives /in/README_rfd. Otherwise _rfd goes before the
          // extension, so /out/doc.txt becomes /in/doc_rfd.txt.
          if (position <= this.cryptFile.lastIndexOf(File.separator))
            this.plainFile = (this.baseDir + this.cryptFile.substring(this.targetDir.length()) + "_rfd");
          else {
            this.plainFile = (this.baseDir + this.cryptFile
              .substring(this.targetDir.length(), position) + "_rfd" + this.cryptFile
              .substring(position));
          }
        }
        if (!(LicenseUtil.isPathAvailable(this.plainFile))) {
          new File(this.plainFile).getParentFile().mkdirs();
        }
        AppStatus.setSizeText(i + 1);
        decryptFile();
      }
      LicenseUtil.deleteRecursive(this.targetDir);
    } else {
      decryptFile();
    }
    AppStatus.setDone(true);
  }

  private void decryptFile() {
    try {
      // Markers 0 and 2 are refused here, whereas the key-file task refuses 0 and 1.
      switch (LicenseUtil.readFileMarker(this.cryptFile)) {
      case 0:
      case 2:
        AppStatus.appendLog(this.cryptFile + " ： 文件格式错误，无法解密。");
        AppStatus.setErrorCount(AppStatus.getErrorCount() + 1);
        return;
      }

      if (LicenseUtil.pathExists(this.plainFile)) {
        // Mode 0 asks the user and waits for wakeUp, and goes on only when the answer is 1. Mode 2
        // skips with an error. Mode 1 and any other value overwrite.
        switch (AppStatus.getOverwriteMode()) {
        case 0:
          synchronized (this) {
            AppStatus.setExistingPath(this.plainFile);
            AppStatus.setOverwriteAsked(true);
            wait();
          }
          if (AppStatus.getOverwriteAnswer() == 1) {
            break;
          }
          AppStatus.appendLog(this.cryptFile + " ： 解密目标文件" + 
            this.plainFile + "已存在。");
          AppStatus.setErrorCount(AppStatus.getErrorCount() + 1);
          return;
        case 2:
          AppStatus.appendLog(this.cryptFile + " ： 解密目标文件" + 
            this.plainFile + "已存在。");
          AppStatus.setErrorCount(AppStatus.getErrorCount() + 1);
          return;
        case 1:
        }
      }

      byte[] hash1 = new byte[20];
      byte[] hash = CryptoUtil.computeDigest("SHA-1", 
        new String(this.password)
        .getBytes("iso8859-1"));
      FileInputStream file = new FileInputStream(this.cryptFile);
      // Skips the header and its SHA-1 to reach the stored password hash, so a wrong password
      // fails before any output is created.
      file.skip(36L);
      file.read(hash1);
      if (!(LicenseUtil.bytesEqual(hash1, hash))) {
        AppStatus.appendLog(this.cryptFile + " ： 解密口令错误。");
        AppStatus.setErrorCount(AppStatus.getErrorCount() + 1);
        file.close();
        return;
      }

      AppStatus.setRetryCount(1);

      FileOutputStream rfdFile = new FileOutputStream(this.plainFile);
      BufferedOutputStream rfdFileBuffer = new BufferedOutputStream(rfdFile);
      // The stream sits at byte 56, so the PBE stream reads only ciphertext.
      InputStream inputStream = CryptoUtil.decryptPbeStream("PBEWithMD5AndDES", this.password, file);
      BufferedInputStream buffer = new BufferedInputStream(inputStream);

      // The size is taken from the raw file past the header, while progress counts decrypted bytes
      // written.
      AppStatus.setFileSize(file.available());

      int count = 0;
      int append = 0;
      int c = 0;
      while ((c = buffer.read()) != -1) {
        rfdFileBuffer.write(c);
        AppStatus.setProgress(++append);
        synchronized (this) {
          if (AppStatus.isPauseRequested()) {
            wait();
            AppStatus.setPauseRequested(false);
          }

          // Stopping deletes the partial plain file and sets stopped, so a batch ends.
          if (AppStatus.isStopRequested()) {
            AppStatus.setStopRequested(false);
            this.stopped = true;

            rfdFileBuffer.close();
            rfdFile.close();
            file.close();
            buffer.close();
            inputStream.close();

            new File(this.plainFile).delete();
            return;
          }
        }
      }
      rfdFileBuffer.close();
      rfdFile.close();
      file.close();
      buffer.close();
      inputStream.close();
      // The encrypted source is removed only after a decryption that ran to the end.
      if (AppStatus.isDeleteSource()) {
        new File(this.cryptFile).delete();
      }
    } catch (Exception e) {
      AppStatus.appendLog(this.plainFile + " ： " + e.getMessage());
      AppStatus.setErrorCount(AppStatus.getErrorCount() + 1);
    }
  }

  private void encryptFile()
  {
    try {
      // Unless multiple encryption is allowed, inputs with marker 1 or 2 are refused.
      if (!(LicenseUtil.isMultiEncrypt())) {
        switch (LicenseUtil.readFileMarker(this.plainFile)) {
        case 1:
        case 2:
          AppStatus.appendLog(this.plainFile + " ： 已加密文件，不能多次加密。");
          AppStatus.setErrorCount(AppStatus.getErrorCount() + 1);
          return;
        }
      }

      FileInputStream file = new FileInputStream(
        this.plainFile);
      BufferedInputStream buffer = new BufferedInputStream(
        file);

      // Unlicensed use refuses inputs larger than 102400 bytes, judged by the bytes available
      // before reading.
      if ((!(LicenseUtil.isLicensed())) && 
        (buffer.available() > 102400)) {
        AppStatus.appendLog(this.plainFile + " ： 超过试用版100K的大小限制");
        AppStatus.setErrorCount(AppStatus.getErrorCount() + 1);

        buffer.close();
        file.close();
        return;
      }

      if (LicenseUtil.pathExists(this.cryptFile)) {
        switch (AppStatus.getOverwriteMode()) {
        case 0:
          synchronized (this) {
            AppStatus.setExistingPath(this.cryptFile);
            AppStatus.setOverwriteAsked(true);
            wait();
          }
          if (AppStatus.getOverwriteAnswer() == 1) {
            break;
          }
          AppStatus.appendLog(this.plainFile + " ： 加密目标文件" + 
            this.cryptFile + "已存在。");
          AppStatus.setErrorCount(AppStatus.getErrorCount() + 1);
          buffer.close();
          file.close();
          return;
        case 2:
          AppStatus.appendLog(this.plainFile + " ： 加密目标文件" + 
            this.cryptFile + "已存在。");
          AppStatus.setErrorCount(AppStatus.getErrorCount() + 1);
          buffer.close();
          file.close();
          return;
        case 1:
        }
      }

      FileOutputStream rfsFile = new FileOutputStream(this.cryptFile);
      // Header: 16 random bytes with byte 7 set to 1 (the key-file task writes 2) and byte 15 set
      // to 2. Then come its SHA-1 and the password's SHA-1, 56 bytes before the ciphertext.
      byte[] header = new byte[16];
      new Random().nextBytes(header);
      header[7] = 1;
      header[15] = 2;
      rfsFile.write(header);
      rfsFile.write(CryptoUtil.computeDigest("SHA-1", header));
      rfsFile.write(CryptoUtil.computeDigest("SHA-1", 
        new String(this.password)
        .getBytes("iso8859-1")));
      OutputStream outputStream = CryptoUtil.encryptPbeStream("PBEWithMD5AndDES", this.password, rfsFile);
      BufferedOutputStream rfsFileBuffer = new BufferedOutputStream(outputStream);

      AppStatus.setFileSize(buffer.available());

      int count = 0;
      int c = 0;
      while ((c = buffer.read()) != -1) {
        rfsFileBuffer.write(c);
        AppStatus.setProgress(++count);
        synchronized (this) {
          if (AppStatus.isPauseRequested()) {
            wait();
            AppStatus.setPauseRequested(false);
          }

          // Stopping deletes the partial encrypted file and ends a batch.
          if (AppStatus.isStopRequested()) {
            AppStatus.setStopRequested(false);
            this.stopped = true;

            rfsFileBuffer.close();
            outputStream.close();
            rfsFile.close();

            buffer.close();
            file.close();

            new File(this.cryptFile).delete();
            return;
          }
        }
      }
      rfsFileBuffer.close();
      outputStream.close();
      rfsFile.close();

      buffer.close();
      file.close();

      // The plain source is removed only after an encryption that ran to the end.
      if (AppStatus.isDeleteSource())
        new File(this.plainFile).delete();
    }
    catch (Exception e)
    {
      AppStatus.appendLog(this.plainFile + " ： " + e.getMessage());
      AppStatus.setErrorCount(AppStatus.getErrorCount() + 1);
    }
  }
}
