/*
 * Swing form for SSLCertPanel with a description, a path option (text field plus Browse) and an
 * embedded-certificate option. initialize builds every widget and the layout, so
 * getLocationPathField only works after it has run. actionPerformed is the single listener for
 * Browse and both radios. Clicking a radio updates searchDirCert and enables or disables the path
 * widgets. SSLCertPanel reads the state through getSearchDirCert and getLocationPathField when the
 * user leaves the panel.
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

public class SSLCertPanelSwingImpl extends DefaultSwingWizardPanelImpl 
  											   implements MessagesInterface, SSLCertPanelImpl,ActionListener {
	private Container contentPane; 
    private JTextField locationPathField; // used for user interface
    private JLabel	displayMessage;
    private JRadioButton		useEmbeddedCert; 
    private JRadioButton       	searchCert;	
    private String				useEmbeddedCertLabel;    
    private String 				searchCertLabel;	  
    private String certificate = "cert.arm"; // name of certificate
    private JButton browse;
    private ButtonGroup radioGroup;
    /**
     * Must agree with searchCert being created selected, so the flag and the radios match before
     * any click.
     */
    private boolean searchDirCert = true;
    
    public void initialize(WizardBeanEvent evt) {
    	logEvent(this, "msg2", "Start initialize()");
    	super.initialize(evt);
    	locationPathField = new JTextField(36);  
    	// The default path is built from the first three characters of the resolved temp
    	// directory, which is a drive root such as "C:\" on Windows, giving "C:\cert.arm". When
    	// the directory does not start with a drive root, the file-system root is used instead.
    	String defaultLocation = "$D(temp)";
   	    String resolved = resolveString(defaultLocation);
   	    // On a non-drive path such as /tmp, charAt(1) is 't', so the separator is used and the
   	    // field shows /cert.arm.
   	    String substring = (resolved.length() >= 3 && resolved.charAt(1) == ':') ? resolved.substring(0, 3) : java.io.File.separator;
   	    locationPathField.setText(substring + certificate);      
    	displayMessage = new JLabel(LocalizedStringResolver.resolve("AgentDeployResources", "sslCert.description") );
    	browse = new JButton(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","browse"));
    	useEmbeddedCertLabel = LocalizedStringResolver.resolve("AgentDeployResources", "sslCert.embedLabel");
    	searchCertLabel	=  LocalizedStringResolver.resolve("AgentDeployResources", "sslCert.pathLabel");  
    	useEmbeddedCert	=  new JRadioButton(useEmbeddedCertLabel, false);
    	searchCert = new JRadioButton(searchCertLabel, true);
    	// The group makes the radios mutually exclusive, but only the action listener keeps
    	// searchDirCert in step with them.
    	radioGroup = new ButtonGroup();
		radioGroup.add(searchCert);
		radioGroup.add(useEmbeddedCert);
    	contentPane = this.getContentPane();
    	contentPane.setLayout(new ColumnLayout(2));
    	JPanel backgroundPanel = new JPanel();
		backgroundPanel.setLayout(new BorderLayout());
		JPanel panel = new JPanel();	
		backgroundPanel.add(panel, BorderLayout.NORTH);
		// The form sits at the NORTH of a BorderLayout panel inside a scroll pane, so it stays at
		// the top and scrolls if the window is small.
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().add(backgroundPanel);
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints ctrs = new GridBagConstraints();
		// REMAINDER puts every component on its own row; only the insets change between
		// components, e.g. a 25-pixel indent for the path field and 345 to push Browse right.
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		ctrs.anchor = GridBagConstraints.NORTHWEST;
		ctrs.weightx = 1.0;
		ctrs.weighty = 1.0;
		panel.setLayout(gbl); 	    	
		ctrs.insets = new Insets(5,4,0,0);  
    	// setConstraints copies the constraints, which is why the single ctrs object can be reused
    	// with new insets for each component.
    	gbl.setConstraints(displayMessage, ctrs);
    	panel.add(displayMessage); 	
        ctrs.insets = new Insets(50,4,0,0);
        gbl.setConstraints(searchCert, ctrs);
		panel.add(searchCert);
		searchCert.addActionListener(this);
		ctrs.insets = new Insets(5,25,0,0);
    	gbl.setConstraints(locationPathField, ctrs);
    	panel.add(locationPathField); 	
    	ctrs.insets = new Insets(3,345,0,0);
    	gbl.setConstraints(browse, ctrs);
    	panel.add(browse);
		browse.addActionListener(this);
	    ctrs.insets = new Insets(10,4,0,0);
		gbl.setConstraints(useEmbeddedCert, ctrs);
		panel.add(useEmbeddedCert);
		useEmbeddedCert.addActionListener(this);
		contentPane.add(scrollPane, ColumnConstraints.createBothFill()); 
    	logEvent(this, "msg2", "Stop initialize()");
    }  
    
 	 /**
 	  * Sources are compared one by one; each event matches at most one of the three components.
 	  */
 	 public void	actionPerformed(ActionEvent ae){ 
		if (ae.getSource() == browse){
		     Container container;
		     // find the enclosing frame to own the browser dialog
		     for(container = getParent(); container != null && !(container instanceof Frame); container = container.getParent())
		            ;
		        	        
		     try {
		         DirectoryBrowser directorybrowser = new DirectoryBrowser((Frame)container, LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "DirectoryInputComponent.selectDirectory"), null, (FileService)getPanel().getServices().getService("fileService"), LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "DirectoryBrowser.Folder"));
		         directorybrowser.setSelectionType(2);
		         // Browsing starts from whatever the field currently holds, by default the
		         // drive-root cert.arm path.
		         directorybrowser.setInitialDirectory(locationPathField.getText());
		         directorybrowser.run();
		         // A null name means the dialog was cancelled, so the field keeps its text.
		         if(directorybrowser.dirName() != null)
		            locationPathField.setText(directorybrowser.dirName());
		     } 
		     catch(Exception exception) {
		         getPanel().logEvent(this, "err", exception);
		     }
		}
		if(ae.getSource() == searchCert){
			searchDirCert = true;
			browse.setEnabled(true);
			locationPathField.setEnabled(true);
		}
		// Disabling keeps the typed text; SSLCertPanel ignores it while searchDirCert is false.
		if(ae.getSource() == useEmbeddedCert){
			searchDirCert = false;
			browse.setEnabled(false);
			locationPathField.setEnabled(false);
		}
	}
	
	  public String getLocationPathField(){ return locationPathField.getText(); }
	  public boolean getSearchDirCert() { return searchDirCert;	}
	  public void setSearchDirCert(boolean searchDirCert) {	this.searchDirCert = searchDirCert;	}
}
