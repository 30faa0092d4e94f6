/*
 * Test helpers that drive Swing from the test thread. onEdt runs code on the event thread and
 * waits for it, while later queues actions that may open modal dialogs, so the test thread stays
 * free. Windows are then found by polling Window.getWindows for a predicate or for the text
 * collected from their components. Buttons are pressed or option panes answered through the same
 * later call.
 */
package com.ixmeRex.fileEncryptor.frame;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Drives the real windows from a test thread: modal dialogs are opened with later() and found by their text. */
final class Gui {

  private Gui() {
  }

  /**
   * Runs the call with invokeAndWait and rethrows on the test thread any Exception it threw; it
   * must not be called from the event thread itself.
   */
  static <T> T onEdt(Callable<T> call) throws Exception {
    AtomicReference<T> result = new AtomicReference<>();
    AtomicReference<Exception> error = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> {
      try {
        result.set(call.call());
      } catch (Exception e) {
        error.set(e);
      }
    });
    if (error.get() != null)
      throw error.get();
    return result.get();
  }

  static void later(Runnable action) {
    SwingUtilities.invokeLater(action);
  }

  static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
    // Polls every 20 ms and fails the test after about 20 seconds.
    long end = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end)
        fail("timed out waiting for " + what);
      Thread.sleep(20);
    }
  }

  @SuppressWarnings("unchecked")
  static <W extends Window> W window(Predicate<Window> match, String what) throws InterruptedException {
    AtomicReference<Window> found = new AtomicReference<>();
    waitFor(() -> {
      // Each showing match overwrites the previous one, so when several windows match, the last
      // one in the window list wins.
      for (Window w : Window.getWindows())
        if (w.isShowing() && match.test(w))
          found.set(w);
      return found.get() != null;
    }, what);
    // Unchecked cast: the caller's predicate has to guarantee the window type.
    return (W) found.get();
  }

  /** The showing window whose labels, buttons or text areas contain this text. */
  static Window window(String text) throws InterruptedException {
    return window(w -> text(w).contains(text), text);
  }

  static String text(Component c) {
    StringBuilder all = new StringBuilder();
    if (c instanceof JLabel)
      all.append(((JLabel) c).getText()).append('\n');
    else if (c instanceof AbstractButton)
      all.append(((AbstractButton) c).getText()).append('\n');
    else if (c instanceof JTextComponent)
      all.append(((JTextComponent) c).getText()).append('\n');
    // Labels and buttons are Containers as well, so their children are visited after their own
    // text.
    if (c instanceof Container)
      for (Component child : ((Container) c).getComponents())
        all.append(text(child));
    return all.toString();
  }

  /** Presses, with later(), the button whose label (spaces left out) starts with the given one. */
  static void press(Container c, String label) {
    for (AbstractButton button : buttons(c, new java.util.ArrayList<>()))
      if (button.getText() != null && button.getText().replace(" ", "").startsWith(label.replace(" ", ""))) {
        later(button::doClick);
        return;
      }
    fail("no button " + label);
  }

  /** Answers an option pane with its n-th button (0 = yes / ok, 1 = no). */
  static void answer(Window pane, int n) {
    // The index counts buttons in the depth-first order produced by buttons.
    later(() -> buttons(pane, new java.util.ArrayList<>()).get(n).doClick());
  }

  private static java.util.List<AbstractButton> buttons(Container c, java.util.List<AbstractButton> list) {
    for (Component child : c.getComponents()) {
      // A button's own children are not searched, which keeps the list to top-level buttons and
      // fixes the indexes used by answer.
      if (child instanceof AbstractButton)
        list.add((AbstractButton) child);
      else if (child instanceof Container)
        buttons((Container) child, list);
    }
    return list;
  }
}
