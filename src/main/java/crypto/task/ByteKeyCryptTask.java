/*
 * Encrypts or decrypts one file or a list of files with Blowfish, as a background thread, keyed by
 * the MD5 digest of a chosen key file. run() first digests the key file, then maps each source
 * path to a target path and calls encryptFile or decryptFile, which share the cryptFile, plainFile
 * and stopped fields. Progress, logs, error counts and the pause, stop and overwrite prompts all
 * pass through AppStatus, and each wait() here needs another thread to call wakeUp. Encrypted
 * output is a 16-byte header, its SHA-1, the SHA-1 of the key digest, then the ciphertext.
 */
package crypto.task;

import crypto.CryptoUtil;
import errordialog.ErrorDialogException;
import license.AppStatus;
import license.LicenseUtil;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.util.ArrayList;
import java.util.Random;

public class ByteKeyCryptTask extends Thread
{
  private String cryptFile = new String();
  /**
   * Source paths in batch mode. Each starts with baseDir when encrypting, or with targetDir when
   * decrypting. Null in single-file mode.
   */
  private ArrayList files;
  /**
   * MD5 digest of the key file, set in run() before any file is processed. It is the Blowfish key,
   * and its SHA-1 is the check value stored at bytes 36 to 55 of each encrypted file.
   */
  private byte[] fileDigest;
  private boolean encrypt;
  private boolean batch;
  /**
   * Set when the user stops partway through a file, so the batch loops end after that file.
   */
  private boolean stopped;
  private String plainFile = new String();
  private String targetDir;
  private String keyFile;
  private String baseDir;

  /**
   * Single-file mode: encryption reads plainFile and writes cryptFile, and decryption does the
   * reverse.
   */
  public ByteKeyCryptTask(String cryptFile, String plainFile, String keyFile, boolean encrypt)
  {
    this.keyFile = new String();

    this.encrypt = true;

    this.batch = false;

    this.targetDir = new String();
    this.baseDir = new String();

    this.cryptFile = cryptFile;
    this.plainFile = plainFile;
    this.keyFile = keyFile;
    this.encrypt = encrypt;
  }

  /**
   * Batch mode maps each path from one root to the other by swapping its prefix. Every entry must
   * start with the source root, or substring cuts at the wrong place.
   */
  public ByteKeyCryptTask(ArrayList files, String targetDir, String originDir, String keyFile, boolean encrypt) {
    this.keyFile = new String();

    this.encrypt = true;

    this.batch = false;

    this.targetDir = new String();
    this.baseDir = new String();

    this.files = files;
    this.keyFile = keyFile;
    this.encrypt = encrypt;
    this.targetDir = targetDir;
    this.baseDir = originDir;
    this.batch = true;
  }

  /**
   * Releases a wait() in run, decryptFile or encryptFile after a pause or an overwrite prompt.
   */
  public final synchronized void wakeUp()
  {
    notify();
  }

  public final void run() {
    try {
      // Reads the key file one byte at a time through the digest stream, so the MD5 covers every
      // byte and pause and stop are checked after each one.
      FileInputStream file = new FileInputStream(this.keyFile);
      DigestInputStream digest = CryptoUtil.digestStream("MD5", file);
      BufferedInputStream input = new BufferedInputStream(digest);
      int c = 0;
      while ((c = input.read()) != -1) {
        synchronized (this) {
          if (AppStatus.isPauseRequested()) {
            // Blocks until wakeUp is called. The pause flag is cleared only after resuming.
            wait();
            AppStatus.setPauseRequested(false);
          }

          // A stop during key hashing ends the task with done set and no file touched.
          if (AppStatus.isStopRequested()) {
            AppStatus.setStopRequested(false);
            input.close();
            file.close();
            AppStatus.setDone(true);
            return;
          }
        }
      }

      this.fileDigest = digest.getMessageDigest().digest();

      input.close();
      digest.close();
      file.close();
    } catch (Exception e) {
      e.printStackTrace(System.out);
      // A failure reading the key file ends the task before any file is processed, and setDone is
      // not called on this path.
      new ErrorDialogException(e);
      return;
    }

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

          // Reports the 1-based position of the file being processed.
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
        // /out and baseDir /in, /out/a/b.txt.RFE gives /in/a/b.txt.
        if (this.cryptFile.toLowerCase().endsWith(".rfe")) {
          this.plainFile = (this.baseDir + 
            this.cryptFile.substring(this.targetDir.length(), this.cryptFile.length() - 4));
        }
        else {
          int position = this.cryptFile.lastIndexOf(".");
          // No dot after the last separator means no extension, so /out/README becomes
          // /in/README_rfd, and /out/v1.2/README also takes this branch. Otherwise _rfd goes
          // before the extension, so /out/doc.txt becomes /in/doc_rfd.txt.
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
      // Files with marker 0 or 1 are refused. Any other marker value goes on to the key check
      // below.
      switch (LicenseUtil.readFileMarker(this.cryptFile)) {
      case 0:
      case 1:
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
        this.fileDigest);
      FileInputStream file = new FileInputStream(this.cryptFile);
      // Bytes 0 to 15 are the header and bytes 16 to 35 its SHA-1. Bytes 36 to 55 hold the SHA-1
      // of the key digest, so the wrong key file fails here before any output is created.
      file.skip(36L);
      file.read(hash1);
      if (!(LicenseUtil.bytesEqual(hash1, hash))) {
        AppStatus.appendLog(this.cryptFile + " ： 解密文件错误。");
        AppStatus.setErrorCount(AppStatus.getErrorCount() + 1);
        file.close();
        return;
      }

      AppStatus.setRetryCount(1);

      FileOutputStream rfdFile = new FileOutputStream(this.plainFile);
      BufferedOutputStream rfdFileBuffer = new BufferedOutputStream(rfdFile);
      // The file stream now sits at byte 56, so decryption sees only ciphertext.
      InputStream inputStream = CryptoUtil.decryptStream("Blowfish", this.fileDigest, file);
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

          // Stopping deletes the partly written plain file and sets stopped, so a batch ends.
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

      // Unlicensed use refuses inputs larger than 102400 bytes (100 KiB), judged by the bytes
      // available before any are read.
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
      // Header: 16 random bytes, with byte 7 set to 2 (the password task writes 1 there) and byte
      // 15 set to 2. Then come its 20-byte SHA-1 and the 20-byte SHA-1 of the key digest, 56 plain
      // bytes before the ciphertext.
      byte[] header = new byte[16];
      new Random().nextBytes(header);
      header[7] = 2;
      header[15] = 2;
      rfsFile.write(header);
      rfsFile.write(CryptoUtil.computeDigest("SHA-1", header));
      rfsFile.write(CryptoUtil.computeDigest("SHA-1", 
        this.fileDigest));
      // Everything written through this stream is encrypted with the key digest as key.
      OutputStream outputStream = CryptoUtil.encryptStream("Blowfish", this.fileDigest, rfsFile);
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

          // Stopping deletes the partial encrypted file and sets stopped, so a batch ends.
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

      if (AppStatus.isDeleteSource()) {
        new File(this.plainFile).delete();
      }
    } catch (Exception e) {
      AppStatus.appendLog(this.plainFile + " ： " + e.getMessage());
      AppStatus.setErrorCount(AppStatus.getErrorCount() + 1);
    }
  }
}
