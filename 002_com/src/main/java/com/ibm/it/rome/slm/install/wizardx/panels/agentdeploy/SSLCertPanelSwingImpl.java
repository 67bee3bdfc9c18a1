/*
 * Builds and drives the Swing view of an SSL certificate wizard panel. It offers a choice between
 * giving a certificate file path and using an embedded certificate, with a path field and a browse
 * button. initialize must run before actionPerformed or the getters, because it creates every
 * component and seeds the path from the panel's stored certificate path or a default.
 * actionPerformed keeps the searchDirCert flag and the enabled state of the path field and browse
 * button matched to the clicked radio button, and fills the field from a directory browser.
 * Callers read the result through getSearchDirCert and getLocationPathField.
 */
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * SSLCertPanelSwingImpl
 */
public class SSLCertPanelSwingImpl extends DefaultSwingWizardPanelImpl implements		
  							MessagesInterface,
  							SSLCertPanelImpl,
  							ActionListener

{

    private Container contentPane;
    private JTextField locationPathField;
    private JLabel displayMessage;
    private JRadioButton useEmbeddedCert;
    private JRadioButton searchCert;
    private String useEmbeddedCertLabel;
    private String searchCertLabel;
    /**
     * File name appended to the default directory when the panel holds no stored certificate path.
     */
    private String certificate = "cert.arm";
    private JButton browse;
	private ButtonGroup radioGroup;
	/**
	 * Starts true to match searchCert being pre-selected in initialize; it changes only through
	 * radio clicks or setSearchDirCert.
	 */
	private boolean searchDirCert = true;


    /**
     * initialize
     * @param event BeanEvent object
     */
    public void initialize(WizardBeanEvent event )
    {
    	logEvent(this,"msg2", "Start initialize()");
    	super.initialize(event);

    	locationPathField = new JTextField(36);
    	String destDir = ((SSLCertPanel) getPanel()).getCertFilePath();
    
    	// A null or empty stored path both count as having no stored path.
    	if (destDir == null || destDir.length() <= 0) {
    		// With no stored path, the default is the first three characters of the temp directory
    		// followed by "cert.arm"; for "C:\Temp" this gives "C:\cert.arm". When the directory
    		// does not start with a drive root, the file-system root is used instead.
    		destDir = resolveString("$V(tmpDir)");
    		// On a system whose temp directory is "/tmp", charAt(1) is not ':', so the separator
    		// "/" is used and the default becomes "/cert.arm".
    		destDir = (destDir.length() >= 3 && destDir.charAt(1) == ':') ? destDir.substring(0,3) : java.io.File.separator;
    		destDir = destDir + certificate;
    	}
    	
    	locationPathField.setText(destDir);
 	
    	displayMessage = new JLabel (LocalizedStringResolver.resolve("AgentDeployResources", "sslCert.description"));
    	browse = new JButton(LocalizedStringResolver.resolve("InstallMessage", "browse"));
    	
    	useEmbeddedCertLabel = LocalizedStringResolver.resolve("AgentDeployResources", "sslCert.embedLabel");
    	searchCertLabel = LocalizedStringResolver.resolve("AgentDeployResources", "sslCert.pathLabel");

    	useEmbeddedCert = new JRadioButton(useEmbeddedCertLabel, false);
    	// Path entry is the initial choice, and the ButtonGroup below lets only one of the two
    	// buttons be selected at a time.
    	searchCert = new JRadioButton(searchCertLabel, true);
    	radioGroup = new ButtonGroup();
    	radioGroup.add(searchCert);
    	radioGroup.add(useEmbeddedCert);
    	
    	contentPane = getContentPane();
        contentPane.setLayout(new ColumnLayout(2));
        
        JPanel outerPanel = new JPanel();		
        outerPanel.setLayout(new BorderLayout());
        JPanel innerPanel = new JPanel();

        // Placing the inner panel at NORTH keeps the components packed at the top instead of
        // stretched over the full height, while the scroll pane adds scrolling when the area is
        // small.
        outerPanel.add(innerPanel, BorderLayout.NORTH);
        
		JScrollPane scrollPane = new JScrollPane();
        scrollPane.getViewport().add(outerPanel);
        
       GridBagLayout gb = new GridBagLayout();
       GridBagConstraints constraints = new GridBagConstraints();

       // REMAINDER gives each added component its own row, and NORTHWEST aligns each one to the
       // top left of its cell.
       constraints.gridwidth = GridBagConstraints.REMAINDER;
       constraints.anchor = GridBagConstraints.NORTHWEST;
       constraints.weightx = 1;
       constraints.weighty = 1;
       innerPanel.setLayout(gb);

       constraints.insets = new Insets(5, 4, 0, 0);
       gb.setConstraints(displayMessage, constraints);
       innerPanel.add(displayMessage);

       // The large top inset separates the description from the two choices.
       constraints.insets = new Insets(50, 4, 0, 0);
       gb.setConstraints(searchCert, constraints);
       innerPanel.add(searchCert);
       searchCert.addActionListener(this);

       constraints.insets = new Insets(5, 25, 0, 0);
       gb.setConstraints(locationPathField, constraints);
       innerPanel.add(locationPathField);
       
       // The 345-pixel left inset pushes the browse button to the right on its own row below the
       // path field.
       constraints.insets = new Insets(3, 345, 0, 0);
       gb.setConstraints(browse, constraints);
       innerPanel.add(browse);
       browse.addActionListener(this);
       
       constraints.insets = new Insets(10, 4, 0, 0);
       gb.setConstraints(useEmbeddedCert, constraints);
       innerPanel.add(useEmbeddedCert);
       useEmbeddedCert.addActionListener(this);
       
       contentPane.add(scrollPane,ColumnConstraints.createBothFill());
       logEvent(this,"msg2", "Stop initialize()");
    }

    /**
     * Handles the pressing of the browse button and the selection of the radio buttons.
     * @param e ActionEvent obj
     */
    public void actionPerformed(ActionEvent e) {

    	if (e.getSource() == browse) {

        	// Walks up the container tree to find the enclosing Frame to own the dialog; if none
        	// is found, parent stays null and the cast passes null on.
        	Container parent = getParent();
        	while (parent != null && !(parent instanceof Frame)){
        		parent = parent.getParent();
        	}

        	try {
        		DirectoryBrowser dirBrowser = new DirectoryBrowser(
        				(Frame) parent, LocalizedStringResolver.resolve(
						"com.installshield.wizardx.i18n.WizardXResources",
						"DirectoryInputComponent.selectDirectory"), null,
						(FileService) getPanel().getServices().getService("fileService"),
						LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "DirectoryBrowser.Folder"));

				dirBrowser.setSelectionType(2);
				// The browser opens at whatever the field holds, which by default is a file path
				// such as "C:\cert.arm" rather than a directory.
				dirBrowser.setInitialDirectory(locationPathField.getText());
				dirBrowser.run();

				// The field is left unchanged when the browser returns no name.
				if (dirBrowser.dirName() != null) {
					locationPathField.setText(dirBrowser.dirName());
				}
				
			} catch (Exception exception) {
				// Any failure in creating or running the browser is only logged, so the field
				// keeps its old text.
				getPanel().logEvent(this, "err", exception);
			}
			
        }
    	// Each source is checked separately, and a single event matches at most one of the three
    	// components.
    	if (e.getSource() == searchCert) {
    		searchDirCert = true;
    		browse.setEnabled(true);
    		locationPathField.setEnabled(true);
    	}	
    	if (e.getSource() == useEmbeddedCert) {
    		// Choosing the embedded certificate greys out path entry; choosing searchCert above
    		// enables it again.
    		searchDirCert = false;
    		browse.setEnabled(false);
    		locationPathField.setEnabled(false);
    	}
    }

    /**
     * @return string of the filePath Field
     */
    public String getLocationPathField() {
 
    	// Returns the field text whatever radio button is selected, so callers need
    	// getSearchDirCert to know whether the path applies.
    	return locationPathField.getText();
    }

    /**
     * @return true if the certificate is searched in a directory, false if the embedded one is used
     */
    public boolean getSearchDirCert() {
		return searchDirCert;
	}

	/**
	 * Changes only the flag; the radio buttons and the enabled state of the field and browse
	 * button stay as they are.
	 */
	public void setSearchDirCert(boolean searchDirCert) {
		this.searchDirCert = searchDirCert;
	}

}
