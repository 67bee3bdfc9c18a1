/*
 * Swing wizard panel that collects a WebSphere application server directory, an HTTP server
 * directory and, on Windows only, a user name and password. initialize creates the labels and
 * fields, fills them through setDefault, and then lays them out inside a scrollable GridBag form.
 * The two browse buttons both route to actionPerformed, which opens a directory chooser starting
 * at the field's current text and writes the chosen folder back into that field. The getters read
 * the live field contents, and the service flag records which platform branch setDefault took
 * unless setService later overrides it.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;
import com.installshield.wizardx.ui.DirectoryBrowser;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class WASInputPanelSwingImpl extends DefaultSwingWizardPanelImpl
  implements MessagesInterface, WASInputPanelImpl ,ActionListener 
{
  /**
   * Except for the two buttons, every component is created only in initialize, so calling a getter
   * or setDefault before initialize throws NullPointerException.
   */
  private SwingText  webSphereLabel = null;  ;
  private SwingText  httpServerLabel = null;
  private SwingText  userLabel = null;
  private SwingText  passwordLabel =null;
  private SwingText  descriptionLabel =null;
  private JTextField userField = null;
  private JTextField  webSpherePath = null;
  private JTextField  httpServerPath = null;
  /**
   * The buttons are built when the object is constructed, before initialize runs; actionPerformed
   * tells them apart by comparing the event source against these references.
   */
  private JButton  openWeb  = new JButton(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage" ,"wasInputPanel.openWebLbl"));
  private JButton  openHttp  = new JButton(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage" ,"wasInputPanel.openHttpLbl"));
  private JPasswordField passwordField = null;
  private JPanel  wasPathPanel = null;
  private JPanel  httpPathPanel = null;
  private Container contentPane = null;
  /**
   * Set to true by the Windows branch of setDefault and false by the other branch; setService can
   * overwrite it afterwards.
   */
  private boolean service= false;
  public void initialize(WizardBeanEvent arg0){
	    
        logEvent( this, "msg2", "Start initialize()");
        super.initialize(arg0);
        
        webSphereLabel = new SwingText( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage"    ,"wasInputPanel.webSphereLbl"));
        httpServerLabel = new SwingText( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage"    ,"wasInputPanel.httpServerLbl"));
        descriptionLabel = new SwingText( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage"    ,"wasInputPanel.descriptionLbl"));
        userLabel = new SwingText( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage"    ,"wasInputPanel.userLbl"));
        passwordLabel = new SwingText( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage"    ,"wasInputPanel.passwordLbl"));
        userField = new JTextField(10);
        passwordField = new JPasswordField(10);
        webSpherePath = new JTextField(35);
	    httpServerPath = new JTextField(35);
	    // setDefault writes into the fields and hides labels, so it must run after all of them are
	    // constructed above; moving it earlier would throw NullPointerException.
	    setDefault();
	   
	    contentPane = getContentPane(); //Ottiene il pannello dove inserire gli oggetti
	    contentPane.setLayout(new ColumnLayout(2)); //2 colonne, le righe sono senza limite
	   
	    //Elementi per far in modo di poter scrollare il panello
	    
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout( new BorderLayout());
		JPanel outPanel = new JPanel();
		// Placing outPanel in the NORTH slot keeps the form packed at the top instead of being
		// stretched when the viewport is taller than the form.
		mainPanel.add( outPanel, BorderLayout.NORTH);
	    JScrollPane viewPort = new JScrollPane();
	    // The scroll pane lets the whole form scroll when the wizard window is smaller than it.
	    viewPort.getViewport().add( mainPanel);
	    
	    // This single GridBagLayout serves outPanel and both path sub-panels; setConstraints
	    // stores a copy of gbc, so later changes to gbc's insets do not affect components that
	    // were already registered.
	    GridBagLayout gbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();		
		// REMAINDER ends the row after each component that uses gbc, so labels, path rows and
		// fields stack one per row.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		outPanel.setLayout( gbag);
		
		GridBagConstraints gbBut = new GridBagConstraints();
        // The browse button is anchored to the bottom-right of its cell, with a 4-pixel gap above
        // it.
        gbBut.anchor = GridBagConstraints.LAST_LINE_END;
		gbBut.insets = new Insets( 4, 0, 0, 0); 
	   
        wasPathPanel = new JPanel();  
        wasPathPanel.setLayout( gbag); 
	    //WasPath
		gbc.insets = new Insets( 5, 4, 0, 0);	
		gbag.setConstraints( webSphereLabel, gbc);
		outPanel.add( webSphereLabel);
		gbc.insets = new Insets( 5, 4, 0, 0);
        gbag.setConstraints( webSpherePath, gbc);
		// The path field and its browse button share a sub-panel, and that sub-panel is added to
		// outPanel as a single row.
		wasPathPanel.add( webSpherePath);
		gbag.setConstraints( openWeb, gbBut);
		wasPathPanel.add( openWeb );
		// This panel listens to both browse buttons.
		openWeb.addActionListener( this);
		gbc.insets = new Insets( 0, 0, 0, 0);
        gbag.setConstraints( wasPathPanel, gbc);
        outPanel.add(wasPathPanel);
	
	    //httpPath	
	    httpPathPanel = new JPanel();  
	    httpPathPanel.setLayout( gbag);
		gbc.insets =new Insets( 0, 4, 0, 0);
		gbag.setConstraints( httpServerLabel, gbc);
		outPanel.add(httpServerLabel);
		gbc.insets =new Insets( 0, 4, 0, 0);
		gbag.setConstraints( httpServerPath, gbc);
		httpPathPanel.add( httpServerPath);
		gbag.setConstraints( openHttp, gbBut);
		httpPathPanel.add( openHttp );
		openHttp.addActionListener( this);
		gbc.insets =new Insets( 0, 0, 0, 0);
		gbag.setConstraints( httpPathPanel, gbc);
		outPanel.add(httpPathPanel);
		//username
		gbc.insets =new Insets( 5, 4, 0, 0);
		gbag.setConstraints( descriptionLabel, gbc);
		outPanel.add(descriptionLabel);
		gbc.insets =new Insets( 5, 4, 0, 0);
		gbag.setConstraints( userLabel, gbc);
		outPanel.add(userLabel);
		gbc.insets =new Insets( 0, 4, 0, 0);
		gbag.setConstraints( userField, gbc);
		outPanel.add(userField);
		//password
		gbc.insets =new Insets( 5, 4, 0, 0);
		gbag.setConstraints( passwordLabel, gbc);
		outPanel.add(passwordLabel);
		gbc.insets =new Insets( 0, 4, 0, 0);
		gbag.setConstraints( passwordField, gbc);
		outPanel.add(passwordField);

	    // The scroll pane, not outPanel, goes into the content pane; createBothFill lets it fill
	    // the available space in both directions.
	    contentPane.add(viewPort, ColumnConstraints.createBothFill());

	    
	    logEvent( this, "msg2", "Stop initialize()");
  } 
  /**
   * Both branches work the same way and differ only in which text field they read and update.
   * Because they are separate ifs that test different sources, at most one branch runs for any
   * event.
   */
  public void actionPerformed(ActionEvent e) {
	  if (e.getSource() == openWeb ){
		  	Container cont = null;
		  
		  	// The loop has an empty body and only climbs the parent chain until it reaches a Frame
		  	// or null. If no Frame is found, null is cast and passed as the dialog owner.
		  	for (cont = getParent(); ((cont != null) && (!(cont instanceof Frame))); cont = cont.getParent())
		  	           {
		  	                   ;
		  	           }

		  	try{
		  		String message=LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources",
		  		"DirectoryInputComponent.selectDirectory");
		  		DirectoryBrowser dirBrowser = new DirectoryBrowser((Frame)cont, message, null, 
		  		         (FileService)getPanel().getServices().getService("fileService"), 
		  		             LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","DirectoryBrowser.Folder"));
		  		dirBrowser.setSelectionType(1);
		  		// Browsing starts at whatever the field currently holds, either the default from
		  		// setDefault or text the user typed.
		  		dirBrowser.setInitialDirectory(  webSpherePath.getText());
		  	
		  	 
		  	    dirBrowser.run();
		  		// The field changes only when the browser reports a directory; a null result
		  		// leaves the typed path untouched.
		  		if (dirBrowser.dirName() != null) webSpherePath.setText(dirBrowser.dirName() );
		  		         
		  	}catch (Exception exc ){
		  		getPanel().logEvent( this, "err", exc );
		  	}
	 } 
	  
	  if (e.getSource() == openHttp ){
		  	Container cont = null;
		  	for (cont = getParent(); ((cont != null) && (!(cont instanceof Frame))); cont = cont.getParent())
		  	           {
		  	                   ;
		  	           }
		  	try{
		  		String message=LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources",
		  		"DirectoryInputComponent.selectDirectory");
		  		DirectoryBrowser dirBrowser = new DirectoryBrowser((Frame)cont, message, null, 
		  		         (FileService)getPanel().getServices().getService("fileService"), 
		  		             LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","DirectoryBrowser.Folder"));
		  		dirBrowser.setSelectionType(1);
		  		dirBrowser.setInitialDirectory(  httpServerPath.getText());
		  		dirBrowser.run();
		  		if (dirBrowser.dirName() != null) httpServerPath.setText(dirBrowser.dirName() );
		  		         
		  	}catch (Exception exc ){
		  		getPanel().logEvent( this, "err", exc );
		  	}
	  }
	  
	  
  }
  public String getWebSpherePath(){
	  return webSpherePath.getText();
  }
  public String getHttpServerPath(){
	  return httpServerPath.getText();
  }
  public String getUser(){
	  return userField.getText();
  }
  public String getPassword(){
	  // The password is copied from the char array into a new String on each call.
	  return new String(passwordField.getPassword()) ;
  }
  /**
   * On Windows, both paths are built by resolving the $D(install) placeholder through
   * resolveString, and the user name comes from a localized default. On other systems the paths
   * are fixed /usr locations. Calling this again resets any values the user has typed.
   */
  public void setDefault(){
	if(OSInfo.getInstance().isWindows()){
	    webSpherePath.setText(resolveString("$D(install)\\Websphere\\AppServer"));
	    httpServerPath.setText(resolveString("$D(install)\\IBM HTTP Server"));
	    userField.setText(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "wasInputPanel.userField"));
	    service=true;
	}else{
		webSpherePath.setText("/usr/WebSphere/AppServer");
		httpServerPath.setText("/usr/IBMHTTPServer");
		// The hidden controls still exist, so getUser and getPassword keep working and return
		// their contents, which stay empty unless something else sets them.
		passwordField.setVisible(false);
		passwordLabel.setVisible(false);
	    userField.setVisible(false);
	    userLabel.setVisible(false);
	    descriptionLabel.setVisible(false);
	     service=false;
	}
	  
  }
  public boolean getService(){
	  return service;
  }
  /**
   * Only the flag changes; the visibility of the user and password controls stays as setDefault
   * left it.
   */
  public void setService(boolean arg){
	  service=arg;
  }
  
  
  
  
}
