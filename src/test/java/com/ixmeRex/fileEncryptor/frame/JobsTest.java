/*
 * End-to-end tests that build a real MainFrame on the event thread for each test. Each test fills
 * a tab's fields, presses 确 定 and waits for the progress dialog to reach 完 成, then checks the
 * files written in a JUnit temporary folder. Static state outlives each test, so AfterEach
 * disposes every window and writes the settings back with saveSettings(false, 1, 0). fill first
 * closes any finished progress dialog. Some tests prepare input by running the crypto tasks
 * directly on the test thread.
 */
package com.ixmeRex.fileEncryptor.frame;

import static com.ixmeRex.fileEncryptor.frame.Gui.answer;
import static com.ixmeRex.fileEncryptor.frame.Gui.onEdt;
import static com.ixmeRex.fileEncryptor.frame.Gui.press;
import static com.ixmeRex.fileEncryptor.frame.Gui.text;
import static com.ixmeRex.fileEncryptor.frame.Gui.waitFor;
import static com.ixmeRex.fileEncryptor.frame.Gui.window;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixmeRex.fileEncryptor.Main;

import crypto.task.ByteKeyCryptTask;
import crypto.task.PasswordCryptTask;
import license.AppStatus;
import license.LicenseUtil;

/** One test a job of the scope, run through a real MainFrame as a user runs it. */
class JobsTest {

  /**
   * Preferences node that start clears, so the application launches with no stored values.
   */
  static final Preferences PREFS = Preferences.userRoot().node("com/ixmeRex/fileEncryptor/1_5");

  @TempDir
  Path dir;
  MainFrame frame;

  @BeforeEach
  void openFrame() throws Exception {
    frame = onEdt(MainFrame::new);
  }

  @AfterEach
  void closeWindows() throws Exception {
    onEdt(() -> {
      for (Window w : Window.getWindows())
        w.dispose();
      return null;
    });
    // Restores fixed settings after every test; multiEncryptGuard turns the first flag on, and
    // options saves other values through the settings dialog.
    LicenseUtil.saveSettings(false, 1, 0);
  }

  File file(String name, int size) throws Exception {
    File f = dir.resolve(name).toFile();
    f.getParentFile().mkdirs();
    byte[] data = new byte[size];
    // The random generator is seeded with the size, so files of equal size get equal bytes and
    // every run repeats exactly.
    new java.util.Random(size).nextBytes(data);
    Files.write(f.toPath(), data);
    return f;
  }

  File path(String name) {
    return dir.resolve(name).toFile();
  }

  static byte[] bytes(File f) throws Exception {
    return Files.readAllBytes(f.toPath());
  }

  /** Presses 完 成 on a finished 进度 dialog, as the user does before the next run, then fills a tab. */
  void fill(int tab, File source, File target, Object third, Object fourth) throws Exception {
    onEdt(() -> {
      // A finished dialog's cancel button reads 完 成; clicking it closes the previous run, as a
      // user would before the next one.
      for (Window w : Window.getWindows())
        if (w instanceof FileProgressDialog && w.isShowing())
          ((FileProgressDialog) w).cancelButton.doClick();
      frame.tabbedPane.setSelectedIndex(tab);
      // Rows follow the tab order: password encryption has four fields and each of the other tabs
      // has three, so the fourth value is used only for tab 0.
      JTextField[][] fields = {
          {frame.encryptPasswordPanel.sourceField, frame.encryptPasswordPanel.targetField, frame.encryptPasswordPanel.passwordField, frame.encryptPasswordPanel.confirmField},
          {frame.decryptPasswordPanel.sourceField, frame.decryptPasswordPanel.targetField, frame.decryptPasswordPanel.passwordField},
          {frame.encryptFilePanel.sourceField, frame.encryptFilePanel.targetField, frame.encryptFilePanel.keyField},
          {frame.decryptFilePanel.sourceField, frame.decryptFilePanel.targetField, frame.decryptFilePanel.decryptField}};
      Object[] values = {source, target, third, fourth};
      // Null becomes an empty field, and a File becomes its path string.
      for (int i = 0; i < fields[tab].length; i++)
        fields[tab][i].setText(values[i] == null ? "" : values[i].toString());
      return null;
    });
  }

  /** Presses 确 定 and waits for the 进度 dialog to show 完 成. */
  FileProgressDialog confirm() throws Exception {
    press(frame, "确定");
    return finished();
  }

  static FileProgressDialog finished() throws Exception {
    FileProgressDialog progress = window(w -> w instanceof FileProgressDialog, "进度");
    waitFor(() -> "完 成".equals(progress.cancelButton.getText()), "完 成");
    return progress;
  }

  /**
   * Mode 1 answers every overwrite question with yes, and run() executes the task on the calling
   * thread, so the .rfe file is complete on return; the first path given to the task is the
   * encrypted one.
   */
  static File encrypt(File plain, String password) {
    File crypt = new File(plain + ".rfe");
    AppStatus.setOverwriteMode(1);
    new PasswordCryptTask(crypt.getPath(), plain.getPath(), password.toCharArray(), true).run();
    return crypt;
  }

  @Test
  void start() throws Exception {
    PREFS.clear();
    onEdt(() -> { frame.dispose(); return null; });
    // Main runs on its own thread because its start-up question is modal and would otherwise block
    // the test.
    Thread main = new Thread(() -> Main.main(new String[0]));
    main.start();
    // With the stored values cleared, start-up reports 30 days of trial left; button 1 declines
    // registering now.
    Window question = window("您还可以试用30天，是否现在注册？");
    answer(question, 1);
    MainFrame shown = window(w -> w instanceof MainFrame, "main window");
    assertEquals("Acme FileEncryptor 1.5", shown.getTitle());
    String[] tabs = {"口令加密", "口令解密", "文件加密", "文件解密"};
    for (int i = 0; i < tabs.length; i++)
      assertEquals(tabs[i], shown.tabbedPane.getTitleAt(i));
    assertEquals("文件工具帮助", shown.menuBar.getMenu(0).getText() + shown.menuBar.getMenu(1).getText() + shown.menuBar.getMenu(2).getText());
    assertEquals(" 删除源文件", shown.deleteSourceCheckBox.getText());
    assertEquals("退 出确 定", shown.exitButton.getText() + shown.confirmButton.getText());
  }

  @Test
  void passwordEncryptFile() throws Exception {
    File plain = file("a.txt", 300);
    fill(0, plain, path("a.txt.rfe"), "secret", "secret");
    FileProgressDialog progress = confirm();
    // The state line reads file 1 of 1 files with 0 errors, and the bar stands at its maximum.
    assertEquals("第1个文件，共1个文件，出错0个文件", progress.stateLabel.getText());
    assertEquals(progress.progressBar.getMaximum(), progress.progressBar.getValue());
    // Marker 1 identifies the password format; keyFileEncrypt expects 2 for the key-file format.
    assertEquals(1, LicenseUtil.readFileMarker(path("a.txt.rfe").getPath()));
    press(progress, "完成");
    // Pressing 完成 clears the tab, which is seen as an empty source field.
    waitFor(() -> frame.encryptPasswordPanel.sourceField.getText().isEmpty(), "cleared tab");
  }

  @Test
  void passwordDecryptFile() throws Exception {
    File plain = file("a.txt", 300);
    // The encrypted input is made by the task directly, so only the decrypt tab goes through the
    // UI.
    fill(1, encrypt(plain, "secret"), path("back.txt"), "secret", null);
    confirm();
    assertArrayEquals(bytes(plain), bytes(path("back.txt")));
  }

  @Test
  void keyFileEncrypt() throws Exception {
    fill(2, file("a.txt", 300), path("a.rfe"), file("key.jpg", 999), null);
    assertTrue(confirm().stateLabel.getText().endsWith("出错0个文件"));
    assertEquals(2, LicenseUtil.readFileMarker(path("a.rfe").getPath()));
  }

  @Test
  void keyFileDecrypt() throws Exception {
    File plain = file("a.txt", 300);
    File key = file("key.jpg", 999);
    // Key-file encryption outside the UI; as with the password task, the first path is the .rfe
    // output.
    new ByteKeyCryptTask(path("a.rfe").getPath(), plain.getPath(), key.getPath(), true).run();
    fill(3, path("a.rfe"), path("back.txt"), key, null);
    confirm();
    assertArrayEquals(bytes(plain), bytes(path("back.txt")));
  }

  @Test
  void folders() throws Exception {
    File key = file("key", 64);
    File a = file("src/a.txt", 10);
    File b = file("src/sub/b.txt", 2000);
    // A folder source with a folder target encrypts both files, including the one under sub, and
    // keeps the tree under enc.
    fill(2, path("src"), path("enc"), key, null);
    assertEquals("第2个文件，共2个文件，出错0个文件", confirm().stateLabel.getText());
    assertTrue(path("enc/sub/b.txt.rfe").isFile());
    fill(3, path("enc"), path("dec"), key, null);
    confirm();
    // Decryption drops .rfe from each name, so enc/a.txt.rfe comes back as dec/a.txt.
    assertArrayEquals(bytes(a), bytes(path("dec/a.txt")));
    assertArrayEquals(bytes(b), bytes(path("dec/sub/b.txt")));
  }

  @Test
  void overwriteQuestion() throws Exception {
    File target = file("a.txt.rfe", 5);
    fill(0, file("a.txt", 300), target, "secret", "secret");
    press(frame, "确定");
    // The overwrite question is found by the target path it displays; pressing 是 lets the run
    // overwrite the 5-byte file.
    Window question = window(target.getPath());
    assertTrue(text(question).contains("已存在，是否覆盖？"));
    press(question, "是");
    finished();
    assertEquals(1, LicenseUtil.readFileMarker(target.getPath()));
  }

  @Test
  void cancelDeletesHalfWrittenFile() throws Exception {
    AppStatus.setPauseRequested(true); // the task pauses at its first byte, as after 取 消
    fill(0, file("a.txt", 50000), path("a.txt.rfe"), "secret", "secret");
    press(frame, "确定");
    FileProgressDialog progress = window(w -> w instanceof FileProgressDialog, "进度");
    // header, digests and salt are written, then the task waits at its first byte
    waitFor(() -> path("a.txt.rfe").length() == 64 && FileProgressDialog.getPasswordTask(progress).getState() == Thread.State.WAITING, "paused task");
    press(progress, "取消");
    // Button 0 confirms stopping; the task must then end, the dialog must close and the partial
    // output must be deleted.
    answer(window("是否中止当前操作？"), 0);
    FileProgressDialog.getPasswordTask(progress).join(20000);
    waitFor(() -> !progress.isShowing(), "closed 进度");
    assertFalse(path("a.txt.rfe").exists());
  }

  @Test
  void errorDetails() throws Exception {
    // Decrypting with the wrong password counts one error and leaves no output file.
    fill(1, encrypt(file("a.txt", 300), "secret"), path("back.txt"), "wrong", null);
    FileProgressDialog progress = confirm();
    assertTrue(progress.stateLabel.getText().endsWith("出错1个文件"));
    assertFalse(path("back.txt").exists());
    assertTrue(progress.detailButton.isEnabled());
    press(progress, "错误信息");
    // The error details window reports one message, the one about the wrong decryption password.
    Window details = window(w -> w instanceof ErrorDialog, "错误信息");
    assertTrue(text(details).contains("共 1 条错误信息"));
    assertTrue(text(details).contains("解密口令错误"));
  }

  @Test
  void deleteSource() throws Exception {
    File plain = file("a.txt", 300);
    onEdt(() -> { frame.deleteSourceCheckBox.setSelected(true); return null; });
    // With 删除源文件 selected, the plain source is gone after a successful key-file run, while the
    // output exists.
    fill(2, plain, path("a.rfe"), file("key", 9), null);
    confirm();
    assertFalse(plain.exists());
    assertTrue(path("a.rfe").exists());
  }

  @Test
  void inputChecks() throws Exception {
    File plain = file("a.txt", 3);
    String[] incomplete = {"口令", "解密口令", "加密文件", "解密文件"};
    for (int tab = 0; tab < 4; tab++) {
      // Only source and target are filled; each tab's message names its own missing items after
      // 包括源文件、目标文件、, for example 口令、确认口令 on tab 0.
      fill(tab, plain, path("out"), null, null);
      press(frame, "确定");
      answer(window("包括源文件、目标文件、" + incomplete[tab]), 0);
    }
    // The same file as source and target plus two different passwords: both problems appear in one
    // message, and no progress dialog opens.
    fill(0, plain, plain, "one", "two");
    press(frame, "确定");
    Window error = window("两次输入的口令不一致！");
    assertTrue(text(error).contains("目标文件不能和源文件相同！"));
    answer(error, 0);
    waitFor(() -> !error.isShowing(), "closed message");
    for (Window w : Window.getWindows())
      assertFalse(w instanceof FileProgressDialog && w.isShowing());
  }

  @Test
  void options() throws Exception {
    Gui.later(frame.optionsMenuItem::doClick);
    SettingsDialog settings = window(w -> w instanceof SettingsDialog, "选项");
    onEdt(() -> {
      settings.multiEncryptCheckBox.setSelected(true);
      // Turns on multiple encryption, sets priority 4 and chooses the blue scheme; after 确定 the
      // frame's background takes that colour.
      settings.prioritySlider.setValue(4);
      settings.blueRadio.doClick();
      return null;
    });
    press(settings, "确定");
    waitFor(() -> new Color(91, 112, 166).equals(frame.contentPane.getBackground()), "blue window");
    // A newly built dialog reads the saved values, showing that they persisted.
    SettingsDialog again = onEdt(() -> new SettingsDialog(frame, "", false));
    assertTrue(again.multiEncryptCheckBox.isSelected());
    assertEquals(4, again.prioritySlider.getValue());
    assertTrue(again.blueRadio.isSelected());
  }

  @Test
  void multiEncryptGuard() throws Exception {
    File crypt = encrypt(file("a.txt", 300), "secret");
    fill(0, crypt, path("twice.rfe"), "secret", "secret");
    // By default an already encrypted file is refused with one error; once saveSettings sets the
    // first flag, the same job succeeds.
    assertTrue(confirm().stateLabel.getText().endsWith("出错1个文件"));
    assertTrue(AppStatus.getLog().contains("已加密文件，不能多次加密"));
    LicenseUtil.saveSettings(true, 1, 0);
    fill(0, crypt, path("twice.rfe"), "secret", "secret");
    assertTrue(confirm().stateLabel.getText().endsWith("出错0个文件"));
    assertTrue(path("twice.rfe").exists());
  }

  @Test
  void trialSizeLimit() throws Exception {
    // 150 KB exceeds the trial version's 100K limit, so the job fails and writes nothing.
    fill(0, file("big.bin", 150 * 1024), path("big.rfe"), "secret", "secret");
    assertTrue(confirm().stateLabel.getText().endsWith("出错1个文件"));
    assertTrue(AppStatus.getLog().contains("超过试用版100K的大小限制"));
    assertFalse(path("big.rfe").exists());
  }

  @Test
  void register() throws Exception {
    Gui.later(frame.registerMenuItem::doClick);
    RegisterDialog dialog = window(w -> w instanceof RegisterDialog, "注册");
    press(dialog, "确定");
    // Pressing 确定 with empty fields gives the incomplete-information message.
    answer(window("您没有完整填写注册信息！"), 0);
    onEdt(() -> {
      dialog.nameField.setText("Tester");
      dialog.codeArea.setText("QUJDREVGR0hJSktMTU5PUA==");
      return null;
    });
    press(dialog, "确定");
    // After the code is submitted the user is asked to restart; the name is stored but the program
    // stays unlicensed, so a new frame still offers registration.
    answer(window("请重新启动软件"), 0);
    assertEquals("Tester", LicenseUtil.getUsername());
    assertFalse(LicenseUtil.isLicensed());
    assertTrue(onEdt(MainFrame::new).registerMenuItem.isEnabled());
  }

  @Test
  void about() throws Exception {
    Gui.later(frame.aboutMenuItem::doClick);
    AboutDialog about = window(w -> w instanceof AboutDialog, "关于");
    assertTrue(text(about).contains("Acme FileEncryptor\n版本： 1.5\n版权所有： Copyright (c) 2005"));
    // The user name label of the about box is empty.
    assertEquals("", about.usernameLabel.getText());
    press(about, "确定");
    waitFor(() -> !about.isShowing(), "closed about");
  }

  @Test
  void help() throws Exception {
    Gui.later(frame.contentsMenuItem::doClick);
    // The help viewer opens on the top topic, whose page is help/top.html, and the help set has
    // two navigator views.
    waitFor(() -> frame.helpBroker.isDisplayed(), "help viewer");
    assertEquals("top", frame.helpBroker.getCurrentID().id);
    assertTrue(frame.helpBroker.getCurrentURL().toString().endsWith("help/top.html"));
    assertEquals(2, frame.helpSet.getNavigatorViews().length);
  }

  @Test
  void browseTarget() throws Exception {
    fill(0, file("a.txt", 3), null, null, null);
    // Called through later because the chooser dialog it opens is modal.
    Gui.later(() -> frame.encryptPasswordPanel.onTargetBrowse(null));
    JFileChooser chooser = frame.encryptPasswordPanel.fileChooser;
    window(w -> w.isAncestorOf(chooser), "file chooser");
    assertEquals(new File(LicenseUtil.getUserHome()), chooser.getCurrentDirectory());
    // Index 0 is the chooser's accept-all filter and index 1 the .rfe filter added by
    // onTargetBrowse, which matches case-insensitively.
    FileFilter filter = chooser.getChoosableFileFilters()[1];
    assertTrue(filter.accept(new File("x.RFE")) && !filter.accept(new File("x.txt")));
    onEdt(() -> {
      chooser.setSelectedFile(path("out"));
      chooser.approveSelection();
      return null;
    });
    // Because the source is a file, the chosen out receives the .rfe suffix.
    waitFor(() -> frame.encryptPasswordPanel.targetField.getText().equals(path("out") + ".rfe"), "target name");
  }
}
