/*
 * Shows an OK/Cancel message dialog that asks for an image path, with a text field and a Browse
 * button that fills the field from a directory browser. The constructor stores the frame and file
 * service, initialize builds the label, field and button, and createUI then lays them out inside
 * the dialog's InsetsPanel, so the two must run in that order. getPath reads the trimmed field
 * text.
 */
package com.syrerio.cmismp.util;

import com.installshield.wizard.awt.ButtonPanel;
import com.installshield.wizard.awt.InsetsPanel;
import com.installshield.wizard.awt.MessageDialog;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.ui.DirectoryBrowser;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

public class CMIBrowsePanel extends
        	           MessageDialog
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-C06\n(C)Copyright Acme Systems 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

  /**
   * Constructor for CMIBrowsePanel.
   * Constructor simply calls its super, initializes its minor
   * objects; thereafter creates the UI.
   * @param frame refers to the parent Frame.
   * @param userMsg refers to the user message to be displayed on the UI.
   * @param title refers to the title; of the UI.
   * @param fileService refers to a require by Browser ; needed to
   * traverse system properly.
   */
   public CMIBrowsePanel(Frame frame, String userMsg, String title, FileService fileService)
  {
      super(frame, userMsg, title, new String [] {"*OK", "Cancel"});
	  this.frame = frame;
	  this.fService=fileService;
	  initialize();
	  createUI();
  }

  public void initialize()
  {
 	 // Labels come from the resource bundle, falling back to the key text; the dialog itself
 	 // listens to the Browse button, so actionPerformed receives its clicks.
 	 setResizable(true);
  	 
  	 String imagePathLabel = getResourceBundleString("Image_path");
	 imagePath = new Label(imagePathLabel);
	 imagePathTA = new TextField();
	 imagePathTA.setColumns(40);
 
	 String browseLabel = getResourceBundleString("BROWSE");
	 browseButton = new Button(browseLabel);
	 browseButton.addActionListener(this);
  }

  public void createUI()
  {
	Component[] compList = this.getComponents();
	InsetsPanel inPanel = null;	
	// Layout is added only when every top-level component is an InsetsPanel; any other component
	// makes the method return with nothing placed, and with several panels the last one is used.
	for(int i=0; i< compList.length; i++) {
	    if(compList[i] instanceof InsetsPanel) 
		inPanel = (InsetsPanel) compList[i];
	    else
		return;
	}
	
	if(inPanel == null)
		return;
	
	GridBagLayout gbagLayout = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();

  	Panel temp = new Panel(gbagLayout);
 	
  	
  	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	// GridBagLayout keeps its own copy of the constraints, so gbc can be changed and reused for
	// the next component.
	gbagLayout.setConstraints(imagePath, gbc);
	temp.add(imagePath);
	
	gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbagLayout.setConstraints(imagePathTA, gbc);
	temp.add(imagePathTA);
	temp.add(Spacing.createHorizontalSpacing(5)); 
				
	ButtonPanel bPanel = new ButtonPanel(1);
	bPanel.addButton(browseButton);
	
	// Anchor and fill carry over from the previous settings, which puts the button panel beside
	// the text field in row 1.
	gbc.gridx = 1;
	gbc.gridy = 1;
	gbagLayout.setConstraints(bPanel, gbc);
	temp.add(bPanel);
			
	inPanel.add(temp,BorderLayout.CENTER);	
	this.setSize(415,220);
  }

  public void actionPerformed(ActionEvent event)
  {
     if(event.getSource() == browseButton) {
		// The browser is created on the first click and reused on later clicks.
		if(browser == null) {
			String wininfo_browserTitle = getResourceBundleString("WININFO_BrowserTitle");		
		 	browser = new DirectoryBrowser(frame, wininfo_browserTitle, fService);
		 }
	
		browser.run();
	
		String dir_name = browser.dirName();
	
		// A null or empty directory name leaves the field unchanged; events from any other source
		// go to MessageDialog's own handling.
		if (dir_name != null && dir_name.length() > 0) {
			imagePathTA.setText( dir_name);
			
		 }
     } else 
    	super.actionPerformed(event);
  }
  
	private String getResourceBundleString(String key) {
		String value = null;
		// Any failure to load the bundle or find the key returns the key itself, so a missing
		// entry shows as its key.
		try {
			ResourceBundle rb = ResourceBundle.getBundle("com.syrerio.cmismp.wizard.panels.CommonNLSResources");
			value = rb.getString(key);
		} catch (Exception e) {
			// Return key as value
			value = key;
		}
		return value;
	}
  
  public String getPath()
  {
	return imagePathTA.getText().trim(); 
  }

  private Frame frame = null;
  
  private Label imagePath = null;
  private TextField imagePathTA = null;
  private Button browseButton = null;
  private DirectoryBrowser browser = null;
  private FileService fService = null;
}
