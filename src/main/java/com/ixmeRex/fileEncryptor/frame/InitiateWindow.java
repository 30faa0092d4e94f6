/*
 * Builds a borderless window holding one image loaded from the classpath, centres it on the screen
 * and shows it at once in front; close disposes it.
 */
package com.ixmeRex.fileEncryptor.frame;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * Startup window that shows the splash image centred on the screen.
 */
public class InitiateWindow extends JWindow
{
public InitiateWindow()
{
  Toolkit toolkit=Toolkit.getDefaultToolkit();
  Image image=toolkit.getImage(InitiateWindow.class.getResource("/com/ixmeRex/fileEncryptor/image/initiate.jpg"));
  ImageIcon imageIcon=new ImageIcon(image);
  JLabel jLabel=new JLabel(imageIcon);
  this.getContentPane().add(jLabel);
  Dimension dimension=toolkit.getScreenSize();
  // The size is read after the ImageIcon is built, because building it waits for the image to
  // load; before loading, these calls can return -1.
  int x=image.getWidth(this);
  int y=image.getHeight(this);
  // The top-left corner sits half the image size off the screen centre. For example, a 400x300
  // image on a 1920x1080 screen lands at (760, 390).
  this.setLocation(dimension.width/2-x/2,dimension.height/2-y/2);
  this.setSize(x,y);
  this.setVisible(true);
  this.toFront();
}

public final void close()
{
  this.dispose();
}
}
