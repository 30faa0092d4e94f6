package com.ixmeRex.fileEncryptor.frame;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files with one extension.
 */
class ExtensionFileFilter extends FileFilter
{
  private String extension;
  private String description;

  ExtensionFileFilter(String extension, String description)
  {
    this.extension = "." + extension.toLowerCase();
    this.description = description;
  }

  public final boolean accept(File file)
  {
    return file.isDirectory() || file.getName().toLowerCase().endsWith(extension);
  }

  public final String getDescription()
  {
    return description;
  }
}
