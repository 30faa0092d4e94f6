/*
 * Shows an error box as a side effect of construction, with the exception's message and a fixed
 * title. Callers create it without throwing it, and the no-argument constructor shows nothing.
 */
package errordialog;

import java.awt.Component;

import javax.swing.JOptionPane;

public class ErrorDialogException extends Exception
{

  public ErrorDialogException(Exception exception, Component component)
  {
    JOptionPane.showMessageDialog(component, exception.getMessage(), "\u7A0B\u5E8F\u9519\u8BEF",  JOptionPane.ERROR_MESSAGE);
  }

  public ErrorDialogException(Exception exception)
  {
    JOptionPane.showMessageDialog(null, exception.getMessage(), "\u7A0B\u5E8F\u9519\u8BEF",  JOptionPane.ERROR_MESSAGE);

  }

  public ErrorDialogException()
  {
  }
}
