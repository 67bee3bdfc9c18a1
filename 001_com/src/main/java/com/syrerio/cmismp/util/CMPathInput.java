/*
 * Puts a path text field and a Browse button side by side in a panel. A click opens a directory
 * browser starting at pathInput, and when a usable directory comes back, it is stored in pathInput
 * and in the field; setText updates both the same way. getText reads the field itself, so text
 * typed by the user is returned but does not change the browser's starting point.
 */
package com.syrerio.cmismp.util;

import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.ui.DirectoryBrowser;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

public class CMPathInput extends Panel
	implements ActionListener
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-C06\n(C)Copyright Acme Systems 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";


	/**
	 * The Constructor.
	 */
	public CMPathInput( Frame prParentFrame,
			    FileService prFileService,
			    String prPathInput,
			    int prLength)
	{
		this.parentFrame	= prParentFrame;
		this.fileService	= prFileService;
		this.pathInput		= prPathInput;
		
		textField		= new TextField( pathInput, prLength);
		
		// The resources class is looked up once and kept in a static field shared by all
		// instances; if it cannot be found, the constructor fails with NoClassDefFoundError.
		if( nlsResourcesClass == null)
		{
			try
			{
				nlsResourcesClass = Class.forName("com.syrerio.cmismp.wizard.panels.CommonNLSResources");
			}
			catch( ClassNotFoundException classNotFoundException)
			{
				throw new NoClassDefFoundError( classNotFoundException.getMessage());
			}
		}
		bundle = ResourceBundle.getBundle( nlsResourcesClass.getName());
		buttonBrowse	= new Button( bundle.getString("BROWSE"));
		buttonBrowse.addActionListener( this);

		((FlowLayout) this.getLayout()).setHgap(0);		
		((FlowLayout) this.getLayout()).setVgap(0);		

		Panel vlPanel = new Panel();
		
		((FlowLayout) vlPanel.getLayout()).setHgap(0);
		((FlowLayout) vlPanel.getLayout()).setVgap(0);
		
		vlPanel.add( textField);
		this.add( vlPanel);
		
		vlPanel = new Panel();
		
		((FlowLayout) vlPanel.getLayout()).setVgap(0);
		vlPanel.add( buttonBrowse);
		this.add( vlPanel);
	} // constructor()
	
	
	/**
	 * The action performed callback
	 *
	 */
	public void	actionPerformed( ActionEvent prEvent)
	{
		String vlDirectory = null;
		DirectoryBrowser vlBrowser = null;
		
		vlBrowser = new DirectoryBrowser( this.parentFrame, bundle.getString("DESTINATION_DIRECTORY"), this.fileService);	
		// A failure to set the initial directory is ignored, and the browser is still run without
		// a starting directory set.
		try
		{
			if( this.pathInput != null)
				vlBrowser.setInitialDirectory( this.pathInput);
		}
		catch( Exception prExcpt)
		{
		}
		vlBrowser.setSelectionType( this.selectionType);	    	
		vlBrowser.run();
		
		vlDirectory = vlBrowser.dirName();
		// Rejects null, the text "null" in any letter case, and the empty string, leaving the
		// current path unchanged.
		if( vlDirectory != null && vlDirectory.equalsIgnoreCase("null") == false && vlDirectory.length() > 0)
		{
			this.pathInput  = vlDirectory;
			textField.setText( this.pathInput);
		}
	} // actionPerformed()
	
	
	/**
	 * Get the text content
	 *
	 */
	public String getText()
	{
		return textField.getText();
	} // getText()


	/**
	 * Set the text content
	 *
	 */
	public void setText( String prText)
	{
		this.pathInput = prText;
		textField.setText( this.pathInput);
	} // setText()


	/**
	 * Selection types as used by com.installshield.wizardx.ui.DirectoryBrowser
	 */
	public void setSelectionType( int prType)
	{
		// Values other than 0, 1 and 2 are ignored, and the previous type stays in place, 1 by
		// default.
		if( prType == 1 ||
		    prType == 0 ||
		    prType == 2)
		    	selectionType = prType;
	} // setSelectionType()


	//- Members --------------------------------------------------------
	private String			pathInput		= null;
	private int			selectionType		= 1;
	private TextField		textField		= null;
	private Button			buttonBrowse		= null;
	private FileService		fileService		= null;
	private Frame			parentFrame		= null;
	private ResourceBundle		bundle			= null;
	static Class nlsResourcesClass = null;

}
