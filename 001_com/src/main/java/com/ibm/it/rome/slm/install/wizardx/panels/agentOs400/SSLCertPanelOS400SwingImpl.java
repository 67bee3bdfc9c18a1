/*
 * Swing view for the SSL certificate panel: two radio buttons choose between a certificate file
 * path, entered in a text field or with a browse button, and the embedded certificate.
 * actionPerformed keeps searchDirCert in step with the chosen radio button and enables or disables
 * the path controls. SSLCertPanelOS400 reads getSearchDirCert and getLocationPathField in
 * queryExit to decide whether and where to check the file. initialize must run before the getters,
 * since the components are created there.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;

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
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Swing implementator
 */
public class SSLCertPanelOS400SwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, SSLCertPanelOS400Impl,ActionListener {

	private Container contentPane;
    
	private JTextField locationPathField; 
	
    private JLabel displayMessage; 
    /** Radio button useEmbeddedCert*/
    private JRadioButton useEmbeddedCert;
    /** Radio button searchCert*/
	private JRadioButton searchCert;
	/** Label of radio button useEmbeddedCert*/
	private String useEmbeddedCertLabel;
	/** Label of radio button searchCert*/
	private String searchCertLabel;
	/** Default value of path */
	private String defCertPathname = "C:\\cert.arm"; 
	/** Button browse*/
    private JButton browse;
	/** Radio buttons group */
    private ButtonGroup radioGroup;
	/** true when user choose searchDirCert option*/
	private boolean searchDirCert = true;
	
	
	private SSLCertPanelOS400 SSLCertPanel() {
		return (SSLCertPanelOS400) getPanel(); 
	}
	
	/**
	 * Set the initial state for UI components.
	 */

	public void initialize(WizardBeanEvent event) {
    	    	   	    	
		logEvent(this, "msg2", "Start initialize()");
		// Runs before getContentPane is used below.
		super.initialize(event);
		locationPathField = new JTextField(36); 
	    locationPathField.setText(defCertPathname);
		displayMessage = new JLabel(LocalizedStringResolver.resolve("AgentDeployResources", "sslCert.description")); 
       	browse = new JButton(LocalizedStringResolver.resolve("AgentDeployResources", "browse"));
		useEmbeddedCertLabel = LocalizedStringResolver.resolve("AgentDeployResources", "sslCert.embedLabel");           
		searchCertLabel = LocalizedStringResolver.resolve("AgentDeployResources", "sslCert.pathLabel"); 
		useEmbeddedCert = new JRadioButton(useEmbeddedCertLabel,false);
		// searchCert starts selected to agree with searchDirCert's initial true; if one default
		// changes, change the other with it. The ButtonGroup makes the two buttons mutually
		// exclusive.
		searchCert = new JRadioButton(searchCertLabel,true);
		radioGroup = new ButtonGroup();
		radioGroup.add(searchCert);
		radioGroup.add(useEmbeddedCert);	
		
		contentPane = getContentPane();    	
    	contentPane.setLayout(new ColumnLayout(2));
		JPanel outerPanel = new JPanel();
		outerPanel.setLayout(new BorderLayout());
		JPanel customPanel = new JPanel();  
		// At NORTH of a BorderLayout, customPanel keeps its preferred height inside the scroll
		// pane.
		outerPanel.add(customPanel, BorderLayout.NORTH);
		JScrollPane scrollPane = new JScrollPane(); 
		scrollPane.getViewport().add(outerPanel); 
        GridBagLayout gbl = new GridBagLayout();
	    GridBagConstraints ctrs = new GridBagConstraints();
	    // Each component added with ctrs gets its own full-width row, anchored top-left.
	    ctrs.gridwidth = GridBagConstraints.REMAINDER;
	    ctrs.anchor = GridBagConstraints.NORTHWEST;
	    ctrs.weightx = 1;
        ctrs.weighty = 1;
        customPanel.setLayout( gbl );
	    ctrs.insets = new Insets(5,4,0,0);
        gbl.setConstraints(displayMessage, ctrs);
        customPanel.add(displayMessage);
	    // A 50-pixel top gap separates the description from the options.
	    ctrs.insets = new Insets(50,4,0,0);
        gbl.setConstraints(searchCert, ctrs);
        customPanel.add(searchCert); 
        // The panel is the listener for both radio buttons and browse; actionPerformed tells them
        // apart by source.
        searchCert.addActionListener(this);  
        // The left inset of 25 indents the path field under its radio button.
        ctrs.insets = new Insets(5,25,0,0);
        gbl.setConstraints(locationPathField, ctrs);
        customPanel.add(locationPathField);        
        ctrs.insets = new Insets(3,345,0,0);
        gbl.setConstraints(browse, ctrs);
        customPanel.add(browse);
    	browse.addActionListener(this);
    	ctrs.insets = new Insets(10,4,0,0);
        gbl.setConstraints(useEmbeddedCert, ctrs);
        customPanel.add(useEmbeddedCert); 
        useEmbeddedCert.addActionListener(this);
        contentPane.add(scrollPane,ColumnConstraints.createBothFill());
       
		logEvent(this, "msg2", "Stop initialize()"); 

        	
        }

	/**
	 * Called when the user presses browse or one of the radio buttons.<br>
	 * On browse, opens the file chooser on the enclosing frame.    
	 */  	
	public void actionPerformed(ActionEvent ae) {
    	
    	// Sources are compared by identity with the component fields.
    	if (ae.getSource() == browse ) {
    		// find the enclosing frame
    		Container container = getParent();
    		// Walks up the parent chain to the nearest Frame, or to null if there is none;
    		// JFileChooser accepts a null parent.
    		while(true){
    			if(container == null || container instanceof Frame)
    				break;
    			container = container.getParent();
    		}            	
    		try
    		{
    			JFileChooser chooser = new JFileChooser();
    			// The dialog result is not checked. After a cancel with no file chosen,
    			// getSelectedFile returns null, getPath throws, and the catch below logs it and
    			// leaves the field unchanged.
    			chooser.showOpenDialog(container);
    			locationPathField.setText(chooser.getSelectedFile().getPath());
    		} catch(Exception exception)
    		{
    			getPanel().logEvent(this, "err", exception);
    		}
    	} 
    	
    	if (ae.getSource() == searchCert ){
    		// Re-enables the path controls so a path can be entered again.
    		searchDirCert = true;
    		browse.setEnabled(true);
    		locationPathField.setEnabled(true);
    		
    	}
    	if (ae.getSource() == useEmbeddedCert ){
    		// Disables the path controls; queryExit then skips the file checks.
    		searchDirCert = false;
    		browse.setEnabled(false);
    		locationPathField.setEnabled(false);
    	} 	
    	
    }
    
    /**
	 * @return the path where seek the certificate
	 */
	public String getLocationPathField() {
    	// Returns the raw text; queryExit builds a File from it and checks its existence and name.
    	return locationPathField.getText();
    }
    
    /**
	 * @return true when user choose searchDirCert option
	 */
	public boolean getSearchDirCert() {
		return searchDirCert;
	}
	
	/**
	 * Changes only the flag, not the radio buttons or the enabled state of the controls.
	 */
	public void setSearchDirCert(boolean searchDirCert) {
		this.searchDirCert = searchDirCert;
	}
}
