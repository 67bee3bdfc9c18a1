package com.ibm.it.rome.slm.install.wizardx.panels.agentdeploy;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizardx.ui.DirectoryBrowser;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Swing view of SSLCertPanel: a certificate path field with a browse button, and two radio buttons
 * that choose between a file on disk and the embedded certificate.
 */
public class SSLCertPanelSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, SSLCertPanelImpl, ActionListener  {

	private Container contentPane;

	//campo text per indicare il percorso del file .ARM
	private JTextField locationPathField;

	private JLabel displayMessage;

	private JRadioButton useEmbeddedCert;
	private JRadioButton searchCert;
	private String useEmbeddedCertLabel;
	private String searchCertLabel;

	// file name of the SSL Certificate
	private String certificate = "cert.arm"; 

	private JButton browse;
	
	/* Gruppo dei pulsanti di scelta per l'utente */
	private ButtonGroup radioGroup;

	// certificato nel File System .ARM... o embedded ?
	private boolean searchDirCert = true; 

    /**
     * Initialize the panel.
     */
    public void initialize(WizardBeanEvent paramWizardBeanEvent) {
    	
    	logEvent(this, "msg2","Start initialize()");
    	super.initialize(paramWizardBeanEvent);

		// definizione del tipo di controllo del campo text del path diretory ARM
		locationPathField = new JTextField(36);
		String dirTemp = resolveString("$D(temp)"); //$NON-NLS-1$
		// Keeps the temp directory only up to its first separator, so the default is "cert.arm" at
		// the root, e.g. "C:\" from "C:\temp\x" gives "C:\cert.arm". If no separator is present,
		// indexOf returns -1 and the prefix is empty.
		String temp = dirTemp.substring(0,(dirTemp.indexOf(File.separator)+1));
		locationPathField.setText(temp + certificate);

	    // crea il label di descrizione della finestra
		displayMessage = new JLabel(LocalizedStringResolver.resolve("AgentDeployResources", "sslCert.description"));

		// crea il pulsante BROWSE
		browse = new JButton(LocalizedStringResolver.resolve("InstallMessage", "browse"));

		//crea i pulsanti di scelta per la modalita' di cerca del certificato
		useEmbeddedCertLabel = LocalizedStringResolver.resolve("AgentDeployResources", "sslCert.embedLabel");
		searchCertLabel = LocalizedStringResolver.resolve("AgentDeployResources", "sslCert.pathLabel");
		
		// The initial selection (search on disk) must match the default of searchDirCert, which is
		// true.
		useEmbeddedCert = new JRadioButton(useEmbeddedCertLabel, false );
		searchCert = new JRadioButton(searchCertLabel, true);
		
		//Crea il Gruppo dei pulsanti di scelta
		radioGroup = new ButtonGroup();
		radioGroup.add(searchCert);
		radioGroup.add(useEmbeddedCert);

		contentPane=getContentPane();
	    contentPane.setLayout(new ColumnLayout(2));

	    // crea un pannello per implementare lo ScrollPane
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		JPanel northPanel = new JPanel();
		mainPanel.add(northPanel,"North");

		JScrollPane scrollPanel = new JScrollPane();
		scrollPanel.getViewport().add(mainPanel);

    	GridBagLayout layout = new GridBagLayout(); 
		GridBagConstraints gc = new GridBagConstraints();

		// Every component takes a row of its own; the insets alone decide indentation and spacing.
		gc.gridwidth = gc.REMAINDER;

	    gc.anchor = gc.NORTHWEST;
	    gc.weightx = 1.0;
	    gc.weighty = 1.0;

    	northPanel.setLayout(layout);

		// displayMessage added to the Panel
	    gc.insets = new Insets(5, 4, 0, 0);
		layout.setConstraints(displayMessage,gc);
		northPanel.add(displayMessage);


		// search for cert in Path Directory is selected as default
		gc.insets = new Insets(50, 4, 0, 0);
		layout.setConstraints(searchCert,gc);
		northPanel.add(searchCert);
		searchCert.addActionListener(this);


	    // text field for the Directory Path added to the Panel
		gc.insets = new Insets(5, 25, 0, 0);
		layout.setConstraints(locationPathField,gc);
		northPanel.add(locationPathField);

		// BROWSE button added to the Panel
		gc.insets= new Insets(3, 345, 0, 0); // top, left, bottom, right.
		layout.setConstraints(browse,gc);
		northPanel.add(browse);
		browse.addActionListener(this);


		// embedded cert as choice
		gc.insets = new Insets(10, 4, 0, 0);
		layout.setConstraints(useEmbeddedCert,gc);
		northPanel.add(useEmbeddedCert);
		useEmbeddedCert.addActionListener(this);


		//NORTH LAYOUT definition finished
		//----------------------------------------------

	    contentPane.add(scrollPanel, ColumnConstraints.createBothFill());

		logEvent(this, "msg2","Stop initialize()");
    }

    /**
     * Unica azione per tutti gli elementi del panel.
     */
    public void actionPerformed(ActionEvent event) {

		// Finds the nearest enclosing Frame to act as the browser's owner. If none is found, null
		// is passed.
		if( event.getSource() == browse ){
			Container parentFrame = getParent();
			while( (parentFrame != null) && !(parentFrame instanceof Frame) ){
			    parentFrame = parentFrame.getParent();
			}
			try {
			    DirectoryBrowser browser = new DirectoryBrowser( (Frame)parentFrame, LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "DirectoryInputComponent.selectDirectory"), null,
			    		(FileService)getPanel().getServices().getService("fileService"),
			    		LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "DirectoryBrowser.Folder"));

			    // Selection type 2 is passed as is; whatever name the browser returns replaces the
			    // text field, and cancelling leaves it unchanged.
			    browser.setSelectionType(2);
			    browser.setInitialDirectory(locationPathField.getText());
			    browser.run();
			    if(browser.dirName() != null) {
			        locationPathField.setText(browser.dirName() );
			    }
			} catch ( Exception exc ) {
		    	getPanel().logEvent(this, "err", exc);
			}
	    }

		// activate Directory file selection
		if( event.getSource() == searchCert ) {
			searchDirCert = true;
			browse.setEnabled(true);
			locationPathField.setEnabled(true);
	    }

		// deactivate Directory file selection
		if( event.getSource() == useEmbeddedCert ) {
			searchDirCert = false;
			browse.setEnabled(false);
			locationPathField.setEnabled(false);
	    }

	}

	public String getLocationPathField() {
		return locationPathField.getText();
	}
	
	public boolean getSearchDirCert() {
		return searchDirCert;
	}
	
	public void setSearchDirCert(boolean b) {
		searchDirCert = b;
	}
	
	/**
	 * Waits briefly when the panel is entered.
	 */
	public void entering(WizardBeanEvent paramWizardBeanEvent) {
		super.entering(paramWizardBeanEvent);

		// Pauses for half a second each time the panel is entered. An interrupt ends the wait
		// early and is otherwise ignored.
		long defaultSleepMillis = 500;
		
		try {
			logEvent(this, "msg2", "Sleeping for " + defaultSleepMillis + " milliseconds...");
			Thread.sleep(defaultSleepMillis);
		
		} catch(InterruptedException ie) {}
		
		}

}
