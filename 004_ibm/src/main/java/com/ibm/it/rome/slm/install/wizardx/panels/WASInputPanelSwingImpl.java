/*
 * Builds the Swing form of an installer panel that collects three install directories and, on
 * Windows only, a user name and password. initialize creates the labels and fields, calls
 * setDefault to fill OS-specific default paths, and lays everything out inside a scrollable grid.
 * Each of the three browse buttons goes through actionPerformed, which opens a directory browser
 * seeded with the matching field's text and writes the chosen folder back. The getters hand the
 * current field text to the wizard. The service flag is set by setDefault and can be overridden
 * through setService.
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
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class WASInputPanelSwingImpl extends DefaultSwingWizardPanelImpl
    implements MessagesInterface, WASInputPanelImpl, ActionListener{

  private SwingText webSphereLabel;
  private SwingText httpServerLabel;
  private SwingText pluginLabel;
  private SwingText userLabel;
  private SwingText passwordLabel;
  private SwingText descriptionLabel;

  private JTextField userField;
  
  
  private JTextField webSpherePath;
  private JTextField httpServerPath;
  private JTextField pluginPath;
  
  /**
   * The buttons are built with their localized captions when the object is created, before
   * initialize runs, while the labels are only created in initialize.
   */
  private JButton openWeb = 
  	new JButton(LocalizedStringResolver.resolve("InstallMessage", "wasInputPanel.openWebLbl"));
  private JButton openHttp = 
  	new JButton(LocalizedStringResolver.resolve("InstallMessage", "wasInputPanel.openHttpLbl"));
  private JButton openPlugin = 
    new JButton(LocalizedStringResolver.resolve("InstallMessage", "wasInputPanel.openPluginLbl"));
  private JPasswordField passwordField;

  private JPanel wasPathPanel;
  private JPanel httpPathPanel; 
  private JPanel pluginPathPanel;
  
  private Container contentPane;
  
  /**
   * Records which branch setDefault took: true on Windows, where the user and password widgets
   * stay visible; false elsewhere.
   */
  private boolean service = false;


  @Override
  public void initialize(WizardBeanEvent event) {

    logEvent(this,"msg2","Start initialize()");
    super.initialize(event);
    
    this.webSphereLabel = new SwingText(LocalizedStringResolver.resolve("InstallMessage", "wasInputPanel.webSphereLbl"));
    this.httpServerLabel= new SwingText(LocalizedStringResolver.resolve("InstallMessage", "wasInputPanel.httpServerLbl"));
    this.pluginLabel    = new SwingText(LocalizedStringResolver.resolve("InstallMessage", "wasInputPanel.pluginLbl"));
    this.descriptionLabel= new SwingText(LocalizedStringResolver.resolve("InstallMessage", "wasInputPanel.descriptionLbl"));
    this.userLabel       = new SwingText(LocalizedStringResolver.resolve("InstallMessage", "wasInputPanel.userLbl"));
    this.passwordLabel   = new SwingText(LocalizedStringResolver.resolve("InstallMessage", "wasInputPanel.passwordLbl"));

    userField     = new JTextField(10);
	passwordField = new JPasswordField(10);
    webSpherePath = new JTextField(35);
    httpServerPath= new JTextField(35); 
	pluginPath    = new JTextField(35); 
	
	// This must come after the five fields above are created, because setDefault writes into them
	// and hides some of them.
	setDefault();

    /*Creates the layout to put everything in a panel*/
    this.contentPane = getContentPane();
    // The content pane holds just one component, the scroll pane added at the end of initialize,
    // which fills the pane in both directions.
    this.contentPane.setLayout(new ColumnLayout(2));
/*
  Scrolling panel
  */
    
  JPanel scrollPanel= new JPanel();
  scrollPanel.setLayout(new BorderLayout());
  /*
   Scrolling panel content (reference to the superior panel)
   */
  JPanel tempPanel = new JPanel();
  // Placing the grid panel at North keeps it at its preferred height at the top of the viewport
  // instead of stretching it over the whole scroll area.
  scrollPanel.add(tempPanel,"North");
  /*
     Scrolling
     */
  JScrollPane sp = new JScrollPane();
  sp.getViewport().add(scrollPanel);
  
  // one layout instance is shared by the content panel and the three path panels
  GridBagLayout gridBagLayout = new GridBagLayout(); 
  GridBagConstraints fieldConstraints = new GridBagConstraints();
  // REMAINDER makes every component using these constraints end its row, so labels, fields and
  // path panels stack vertically, one per row.
  fieldConstraints.gridwidth = GridBagConstraints.REMAINDER;
  fieldConstraints.anchor = GridBagConstraints.NORTHWEST;
  fieldConstraints.weightx = 1.0;
  fieldConstraints.weighty = 1.0;
  tempPanel.setLayout(gridBagLayout);
  /*
   Constraints for the button
   */
  GridBagConstraints buttonConstraints = new GridBagConstraints();
  // The button constraints have no REMAINDER width, and the field before each button ends its row,
  // so each button falls on the next row of its path panel, anchored bottom-right with a 4-pixel
  // top gap.
  buttonConstraints.anchor = GridBagConstraints.LAST_LINE_END;
    buttonConstraints.insets = new Insets(4,0,0,0);
  
  wasPathPanel = new JPanel();
  wasPathPanel.setLayout(gridBagLayout);
  
  fieldConstraints.insets = new Insets(5,4,0,0);
  // GridBagLayout stores its own copy of the constraints for each component, so changing
  // fieldConstraints.insets afterwards does not affect components already registered.
  gridBagLayout.setConstraints(webSphereLabel,fieldConstraints);
  tempPanel.add(webSphereLabel);
  
  fieldConstraints.insets = new Insets(5,4,0,0);
  gridBagLayout.setConstraints(webSpherePath,fieldConstraints);
  // The path field and its button go into their own sub-panel, which is then added to the grid as
  // a single row with zero insets.
  wasPathPanel.add(webSpherePath);
  
  gridBagLayout.setConstraints(openWeb,buttonConstraints);
  wasPathPanel.add(openWeb);
  openWeb.addActionListener(this);
  
  fieldConstraints.insets = new Insets(0,0,0,0);
  gridBagLayout.setConstraints(wasPathPanel,fieldConstraints);
  tempPanel.add(wasPathPanel);


  httpPathPanel = new JPanel();
  httpPathPanel.setLayout(gridBagLayout);
  
   
  fieldConstraints.insets = new Insets(0,4,0,0);
  gridBagLayout.setConstraints(httpServerLabel,fieldConstraints);
  tempPanel.add(httpServerLabel);
  
  fieldConstraints.insets = new Insets(0,4,0,0);
  gridBagLayout.setConstraints(httpServerPath,fieldConstraints);
  httpPathPanel.add(httpServerPath);
  
  
  
  gridBagLayout.setConstraints(openHttp,buttonConstraints);
  httpPathPanel.add(openHttp);
  openHttp.addActionListener(this);
   
  fieldConstraints.insets = new Insets(0,0,0,0);
  gridBagLayout.setConstraints(httpPathPanel,fieldConstraints);
  tempPanel.add(httpPathPanel);

  pluginPathPanel = new JPanel();
  pluginPathPanel.setLayout(gridBagLayout);
  
  
  fieldConstraints.insets = new Insets(0,4,0,0);
  gridBagLayout.setConstraints(pluginLabel,fieldConstraints);
  tempPanel.add(pluginLabel);
  
  fieldConstraints.insets = new Insets(0,4,0,0);
  gridBagLayout.setConstraints(pluginPath,fieldConstraints);
  pluginPathPanel.add(pluginPath);
  
  
  gridBagLayout.setConstraints(openPlugin,buttonConstraints);
  pluginPathPanel.add(openPlugin);
  openPlugin.addActionListener(this);
  fieldConstraints.insets = new Insets(0,0,0,0);
  gridBagLayout.setConstraints(pluginPathPanel,fieldConstraints);
  tempPanel.add(pluginPathPanel);
  
  fieldConstraints.insets = new Insets(5,4,0,0);
  gridBagLayout.setConstraints(descriptionLabel,fieldConstraints);
  tempPanel.add(descriptionLabel);
  
  fieldConstraints.insets = new Insets(5,4,0,0);
  gridBagLayout.setConstraints(userLabel,fieldConstraints);
  tempPanel.add(userLabel);
  
  fieldConstraints.insets = new Insets(0,4,0,0);
  gridBagLayout.setConstraints(userField,fieldConstraints);
  tempPanel.add(userField);
  
  fieldConstraints.insets = new Insets(5,4,0,0);
  gridBagLayout.setConstraints(passwordLabel,fieldConstraints);
  tempPanel.add(passwordLabel);
  
  fieldConstraints.insets = new Insets(0,4,0,0);
  gridBagLayout.setConstraints(passwordField,fieldConstraints);
  tempPanel.add(passwordField);

  
  // Only the scroll pane is added to the content pane; everything else reaches the screen through
  // scrollPanel and tempPanel.
  this.contentPane.add(sp, ColumnConstraints.createBothFill());

  
  logEvent(this,"msg2","Stop initialize()");


}

	/**
	 * The three branches differ only in which text field seeds the browser and receives the
	 * result; an event from any other source does nothing.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == openWeb) {
			Container comp = this.getParent();
			// Walks up the containment chain to the nearest Frame, which becomes the browser's
			// owner; if no Frame is found, comp ends as null and null is passed as the owner.
			while (comp != null && !(comp instanceof Frame)) {
				comp = comp.getParent();
			}

			try {
				DirectoryBrowser db =
					new DirectoryBrowser(
						(Frame) comp,
						LocalizedStringResolver.resolve(
							"com.installshield.wizardx.i18n.WizardXResources",
							"DirectoryInputComponent.selectDirectory"),
						null,
						(FileService) getPanel().getServices().getService(
							"fileService"),
						LocalizedStringResolver.resolve(
							"com.installshield.wizardx.i18n.WizardXResources",
							"DirectoryBrowser.Folder"));

				db.setSelectionType(JFileChooser.DIRECTORIES_ONLY);
				db.setInitialDirectory(webSpherePath.getText());
				db.run();

				// A null dirName leaves the field as it was, so the user's path is kept when
				// nothing is selected.
				if (db.dirName() != null) {
					webSpherePath.setText(db.dirName());
				}
			} catch (Exception e) {
				// Failures are logged and swallowed, so the panel stays usable and the field keeps
				// its old text.
				getPanel().logEvent(this, "err", e);
			}

		}
		
		if (event.getSource() == openHttp) {
			Container comp = this.getParent();
			while (comp != null && !(comp instanceof Frame)) {
				comp = comp.getParent();
			}

			try {
				DirectoryBrowser db =
					new DirectoryBrowser(
						(Frame) comp,
						LocalizedStringResolver.resolve(
							"com.installshield.wizardx.i18n.WizardXResources",
							"DirectoryInputComponent.selectDirectory"),
						null,
						(FileService) getPanel().getServices().getService(
							"fileService"),
						LocalizedStringResolver.resolve(
							"com.installshield.wizardx.i18n.WizardXResources",
							"DirectoryBrowser.Folder"));

				db.setSelectionType(JFileChooser.DIRECTORIES_ONLY);
				db.setInitialDirectory(httpServerPath.getText());
				db.run();

				if (db.dirName() != null) {
					httpServerPath.setText(db.dirName());
				}
			} catch (Exception e) {
				getPanel().logEvent(this, "err", e);
			}

		}
		
		
		
		if (event.getSource() == openPlugin) {
			Container comp = this.getParent();
			while (comp != null && !(comp instanceof Frame)) {
				comp = comp.getParent();
			}

			try {
				DirectoryBrowser db =
					new DirectoryBrowser(
						(Frame) comp,
						LocalizedStringResolver.resolve(
							"com.installshield.wizardx.i18n.WizardXResources",
							"DirectoryInputComponent.selectDirectory"),
						null,
						(FileService) getPanel().getServices().getService(
							"fileService"),
						LocalizedStringResolver.resolve(
							"com.installshield.wizardx.i18n.WizardXResources",
							"DirectoryBrowser.Folder"));

				db.setSelectionType(JFileChooser.DIRECTORIES_ONLY);
				db.setInitialDirectory(pluginPath.getText());
				db.run();

				if (db.dirName() != null) {
					pluginPath.setText(db.dirName());
				}
			} catch (Exception e) {
				getPanel().logEvent(this, "err", e);
			}

		}
	}

	public String getWebSpherePath() {
		return webSpherePath.getText();
	}

	public String getHttpServerPath() {
		return httpServerPath.getText();
	}
	
	public String getUser(){
		return userField.getText();
	}
	
	public String getPassword(){
		// JPasswordField exposes its content as a char array, and this copies it into a new String
		// for the caller.
		return new String(passwordField.getPassword());
	}
	
	/**
	 * Paths go through resolveString so the wizard expands the $D(install) prefix; Windows uses
	 * backslash separators and a different HTTP server folder name than other systems.
	 */
	public void setDefault(){
		if(OSInfo.getInstance().isWindows()){
			webSpherePath.setText(resolveString("$D(install)\\IBM\\Websphere\\AppServer"));
			httpServerPath.setText(resolveString("$D(install)\\IBM\\HTTP Server"));
			pluginPath.setText(resolveString("$D(install)\\IBM\\WebSphere\\Plugins"));
			// Only Windows gets a default user name, taken from the message bundle; the password
			// starts empty on every platform.
			userField.setText(LocalizedStringResolver.resolve("InstallMessage", "wasInputPanel.userField"));
			service=true;
		}
		else{
			webSpherePath.setText(resolveString("$D(install)/IBM/WebSphere/AppServer"));
			httpServerPath.setText(resolveString("$D(install)/IBM/IHS"));
			pluginPath.setText(resolveString("$D(install)/IBM/WebSphere/Plugins"));

			// Outside Windows the whole credential group, including its description, is hidden, so
			// getUser and getPassword return whatever the hidden fields hold (the user field keeps
			// its empty initial text).
			passwordField.setVisible(false);
			passwordLabel.setVisible(false);
			userField.setVisible(false);
			userLabel.setVisible(false);
			descriptionLabel.setVisible(false);
			service=false;
		}

	}
	public boolean getService(){
		return this.service;
	}
	public void setService(boolean service){
		this.service=service;
	}

  public String getPluginPath() {
  return pluginPath.getText();
  }
}
