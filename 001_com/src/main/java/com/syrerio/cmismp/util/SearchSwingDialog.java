package com.syrerio.cmismp.util;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * A file chooser that shows an instruction text beside the file list and asks for confirmation
 * before a cancel is accepted.
 */
public class SearchSwingDialog extends JFileChooser
{
  // Constants
  public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Software\n5724-C06\n(C)Copyright Example Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Software.\n\n";
    
  private final static int TEXTAREASIZE = 15;
  private final static int DIALOGWIDTH = 600;
  private final static int DIALOGHEIGHT = 470;

  // Members
  private int typeSearch;

  public SearchSwingDialog(String title, String infoMessage)
  {
    super();
    this.addInstructions(infoMessage);
    this.setDialogTitle(title);
    
    // Matches the chooser's default mode until setSearchfor is called.
    typeSearch = JFileChooser.FILES_AND_DIRECTORIES;
    this.setPreferredSize(new Dimension(DIALOGWIDTH, DIALOGHEIGHT));
  }


  /** 
   * This puts in a instructional text 
   *   userMsg     - the instructional text
   */
  private void addInstructions(String userMsg)
  {
    JTextArea text = new JTextArea(TEXTAREASIZE, TEXTAREASIZE);
    text.setLineWrap(true);
    text.setWrapStyleWord(true);
    text.setEditable(false);
    text.setText(userMsg);
    // Uses the chooser's background so the read-only text does not look like an input field.
    text.setBackground(getBackground());
    text.setBorder(new EmptyBorder(new Insets(10, 8, 0, 0)));
    
    this.setAccessory(text);
  }
  
  
  /**
   * Overrides showOpenDialog() to ask for confirmation before 
   * allowing the user to cancel the dialog
   */
  public int showOpenDialog(Frame comp) 
  {    
    int rc = JFileChooser.CANCEL_OPTION;
    
    // Loops until the user approves a selection or confirms the cancel; a declined cancel reopens
    // the chooser.
    while (true)
    {        
      rc = super.showOpenDialog(comp);
      
      // Wait until they select OK or confirm the cancel
      if (rc == JFileChooser.APPROVE_OPTION ||
          CMValidator.showCancelDialog(comp) == true)
      {
        break;
      }
    }
    
    return rc;
  }
  

  /**
   * This is used to set the type of search we are doing
   *   type    - 0 for files, 1 for directories, anything else for both
   */
  public void setSearchfor(int type)
  {
    // Any value other than 0 or 1 selects both files and directories.
    typeSearch = type;
  
    if (typeSearch == 0)
    {
      this.setFileSelectionMode(JFileChooser.FILES_ONLY);
    }
    else if (typeSearch == 1)
    {
      this.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);      
    }
    else
    {
      this.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    }
  }

  
  /**
   * Gets the object selected by the user.  If a directory was selected
   * its absolute path is returned, otherwise the parent directory of
   * the selected file is returned.
   */
  public String getSelectedObject()
  {
    File sfile = getSelectedFile();   
    // A selected file yields its parent directory, so the result is always a directory path; a
    // null selection (no file chosen) throws here.
    return (sfile.isDirectory()) ? sfile.getAbsolutePath() : sfile.getParent();
  }

}
