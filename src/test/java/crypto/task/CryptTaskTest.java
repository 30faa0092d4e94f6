/*
 * Unit tests that run the password and key-file tasks directly, mostly with run() on the test
 * thread. They check the files written and the counters and log kept in AppStatus. AppStatus is
 * static and shared by all tasks, so BeforeEach resets the overwrite mode and answer, source
 * deletion, error count, log and done flag.
 */
package crypto.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import license.AppStatus;
import license.LicenseUtil;

/** The rules under the encrypt and decrypt jobs, run on the tasks as FileProgressDialog starts them. */
class CryptTaskTest {

  @TempDir
  Path dir;

  @BeforeEach
  void resetStatus() {
    AppStatus.setOverwriteMode(0);
    AppStatus.setOverwriteAnswer(0);
    AppStatus.setDeleteSource(false);
    AppStatus.setErrorCount(0);
    AppStatus.clearLog();
    AppStatus.setDone(false);
  }

  String file(String name, String content) throws Exception {
    File f = dir.resolve(name).toFile();
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), content.getBytes("UTF-8"));
    return f.getPath();
  }

  String path(String name) {
    return dir.resolve(name).toString();
  }

  static String read(String path) throws Exception {
    return new String(Files.readAllBytes(Path.of(path)), "UTF-8");
  }

  /**
   * Checks for exactly one error, the logged message and the absent output, then resets so the
   * next check counts from zero.
   */
  void assertOneError(String message, String unwritten) {
    assertEquals(1, AppStatus.getErrorCount());
    assertTrue(AppStatus.getLog().contains(message), AppStatus.getLog());
    assertFalse(new File(unwritten).exists());
    resetStatus();
  }

  @Test
  void headerMarksTheKindOfFile() throws Exception {
    String plain = file("a.txt", "plain text that is longer than the thirty-six header bytes");
    new PasswordCryptTask(path("p.rfe"), plain, "pw".toCharArray(), true).run();
    byte[] header = Files.readAllBytes(Path.of(path("p.rfe")));
    assertEquals(1, header[7]);
    assertEquals(2, header[15]);
    // readFileMarker gives 1 for the password format and 0 for a plain file; changing byte 3 makes
    // the header unrecognised.
    assertEquals(1, LicenseUtil.readFileMarker(path("p.rfe")));
    assertEquals(0, LicenseUtil.readFileMarker(plain));
    header[3]++;
    Files.write(Path.of(path("p.rfe")), header);
    assertEquals(0, LicenseUtil.readFileMarker(path("p.rfe")));
  }

  @Test
  void decryptErrorsWriteNothing() throws Exception {
    String plain = file("a.txt", "secret data");
    String key = file("key", "key one");
    new PasswordCryptTask(path("p.rfe"), plain, "pw".toCharArray(), true).run();
    new ByteKeyCryptTask(path("k.rfe"), plain, key, true).run();

    // Wrong key file, key task on a password file, and password task on a key file: each gives one
    // error and no output file.
    new ByteKeyCryptTask(path("k.rfe"), path("out1"), file("other", "key two"), false).run();
    assertOneError("解密文件错误", path("out1"));
    new ByteKeyCryptTask(path("p.rfe"), path("out2"), key, false).run();
    assertOneError("文件格式错误，无法解密", path("out2"));
    new PasswordCryptTask(path("k.rfe"), path("out3"), "pw".toCharArray(), false).run();
    assertOneError("文件格式错误，无法解密", path("out3"));
  }

  @Test
  void overwriteAnswers() throws Exception {
    String plain = file("a.txt", "new");
    String target = file("a.txt.rfe", "old");

    AppStatus.setOverwriteMode(2); // 全否
    new PasswordCryptTask(target, plain, "pw".toCharArray(), true).run();
    assertEquals("old", read(target));
    assertTrue(AppStatus.getLog().contains("已存在"));

    // Mode 0 makes the task ask; it runs on its own thread while the test polls for the question,
    // clears the flag, answers 2 (否) and wakes the task.
    AppStatus.setOverwriteMode(0); // asked, answered 否
    PasswordCryptTask task = new PasswordCryptTask(target, plain, "pw".toCharArray(), true);
    task.start();
    long end = System.currentTimeMillis() + 10000;
    while (!AppStatus.isOverwriteAsked() && System.currentTimeMillis() < end)
      Thread.sleep(10);
    assertEquals(target, AppStatus.getExistingPath());
    AppStatus.setOverwriteAsked(false);
    AppStatus.setOverwriteAnswer(2);
    task.wakeUp();
    task.join(10000);
    assertEquals("old", read(target));
    // The count was not reset after the mode 2 run, so it covers both refused writes.
    assertEquals(2, AppStatus.getErrorCount());

    AppStatus.setOverwriteMode(1); // 全是
    new PasswordCryptTask(target, plain, "pw".toCharArray(), true).run();
    assertEquals(1, LicenseUtil.readFileMarker(target));
  }

  @Test
  void folderRunsMapNamesAndDeleteSources() throws Exception {
    String key = file("key", "k");
    String plain = file("a.txt", "data");
    new File(path("enc/sub")).mkdirs();
    new File(path("enc/v1.2")).mkdirs();
    new ByteKeyCryptTask(path("enc/x.dat"), plain, key, true).run();
    new ByteKeyCryptTask(path("enc/sub/noext"), plain, key, true).run();
    new ByteKeyCryptTask(path("enc/v1.2/noext"), plain, key, true).run();
    // Files are collected under enc and the maximum is set to their count before the folder run.
    ArrayList files = new ArrayList();
    LicenseUtil.collectFiles(path("enc"), files);
    AppStatus.setMaxLength(files.size());
    AppStatus.setDeleteSource(true); // 删除源文件
    new ByteKeyCryptTask(files, path("enc"), path("dec"), key, false).run();
    // Names without .rfe get _rfd before the extension: x.dat becomes x_rfd.dat and noext becomes
    // noext_rfd.
    assertEquals("data", read(path("dec/x_rfd.dat")));
    assertEquals("data", read(path("dec/sub/noext_rfd")));
    assertEquals("data", read(path("dec/v1.2/noext_rfd"))); // the dot of a folder name is no extension
    // With deletion on, the whole enc tree is removed, folders included.
    assertFalse(new File(path("enc")).exists());
    assertEquals(0, AppStatus.getErrorCount());
  }

  @Test
  void stopWhileReadingTheKeyFileEndsTheRun() throws Exception {
    AppStatus.setStopRequested(true); // 取 消 answered 是
    new ByteKeyCryptTask(path("a.rfe"), file("a.txt", "data"), file("key", "k"), true).run();
    // The stop request is consumed and the done flag set even though no file was written.
    assertFalse(AppStatus.isStopRequested());
    assertTrue(AppStatus.isDone()); // so the progress dialog's timer stops
    assertFalse(new File(path("a.rfe")).exists());
  }

  @Test
  void stopEndsAFolderRun() throws Exception {
    ArrayList files = new ArrayList();
    files.add(file("src/a.txt", "a"));
    files.add(file("src/b.txt", "b"));
    AppStatus.setStopRequested(true); // 取 消 answered 是 during the first file
    new PasswordCryptTask(files, path("enc"), path("src"), "pw".toCharArray(), true).run();
    // A stop request set before the run means neither file of the folder is written, and the run
    // still reports done.
    assertFalse(new File(path("enc/a.txt.rfe")).exists());
    assertFalse(new File(path("enc/b.txt.rfe")).exists());
    assertTrue(AppStatus.isDone());
  }
}
