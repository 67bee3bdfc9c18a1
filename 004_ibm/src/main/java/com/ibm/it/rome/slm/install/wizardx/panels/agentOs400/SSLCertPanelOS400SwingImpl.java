/*
 * Shows the certificate choice: a radio button for supplying a certificate file, with a path field
 * and a Browse button, and another for using the embedded certificate. The searchDirCert flag
 * tracks which button was last chosen, and actionPerformed enables or disables the path field and
 * Browse to match. SSLCertPanelOS400.queryExit reads getSearchDirCert and getLocationPathField. It
 * accepts the path only if the file exists and is named cert.arm, and clears the stored path when
 * the embedded option is chosen.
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
 * 
 * SSLCertPanelOS400SwingImpl - Swing Implementation for SSLCertPanelOS400.
 * 
 */
public class SSLCertPanelOS400SwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface,SSLCertPanelOS400Impl,ActionListener{

	private Container contentPane;
	private JTextField locationPathField;
	private JLabel displayMessage;
	private JRadioButton useEmbeddedCert, searchCert;
	private String useEmbeddedCertLabel,searchCertLabel;
	/**
	 * Initial text of the path field. queryExit still rejects it if no such file exists.
	 */
	private String defCertPathname = "C:\\cert.arm";
	private javax.swing.JButton browse;
	private javax.swing.ButtonGroup radioGroup;
	/**
	 * Starts true to match searchCert being the selected radio button, with the path field and
	 * Browse enabled.
	 */
	private boolean searchDirCert = true;

	/**
	 * SSLCertPanel : get SSLCertPanelOS400 - SSL Certificate Panel
	 */
	private SSLCertPanelOS400 SSLCertPanel() {
		// Assumes the owning panel is an SSLCertPanelOS400; a different panel type makes the cast
		// throw.
		return( (SSLCertPanelOS400)getPanel() );
	}

	/**
	 * initialize() - method for initialization of swing interface for panel
	 */
	public void initialize(WizardBeanEvent evt) {
		logEvent(this, "msg2", "Start initialize()");

		// The superclass runs first so the content pane is ready before the components are added.
		super.initialize(evt);

		locationPathField = new JTextField(36);
		locationPathField.setText(defCertPathname);

		displayMessage = new JLabel (LocalizedStringResolver.resolve("AgentDeployResources", "sslCert.description"));

		browse = new JButton(LocalizedStringResolver.resolve("AgentDeployResources", "browse"));
		useEmbeddedCertLabel = LocalizedStringResolver.resolve("AgentDeployResources", "sslCert.embedLabel");
		searchCertLabel = LocalizedStringResolver.resolve("AgentDeployResources", "sslCert.pathLabel");

		useEmbeddedCert = new JRadioButton(useEmbeddedCertLabel, false);
		searchCert = new JRadioButton(searchCertLabel, true);

		// The group makes the two choices mutually exclusive. Only searchCert starts selected,
		// consistent with the initial flag.
		radioGroup=new ButtonGroup();
		radioGroup.add(searchCert);
		radioGroup.add(useEmbeddedCert);

        contentPane =getContentPane();

        contentPane.setLayout(new ColumnLayout(2));

        //scorolled panel
        JPanel scrolledJPanel= new JPanel();
        // The GridBag panel sits at the north of a BorderLayout panel so that it stays at the top
        // of the scroller instead of stretching.
        scrolledJPanel.setLayout(new BorderLayout());
        //gbl panel
        JPanel baseJPanel= new JPanel();
        scrolledJPanel.add(baseJPanel,BorderLayout.NORTH);
        //add the JScroller
        JScrollPane scroller = new JScrollPane();
        scroller.getViewport().add(scrolledJPanel);

        GridBagConstraints c = new GridBagConstraints();

        // Each component takes its own row, anchored top left; only the insets change per
        // component below.
        c.gridwidth=GridBagConstraints.REMAINDER;
        c.anchor=GridBagConstraints.NORTHWEST;
        c.weightx=1;
        c.weighty=1;
	    GridBagLayout layout = new GridBagLayout();
	    baseJPanel.setLayout(layout);

		// gbl panel
        c.insets = new Insets(5, 4*1, 0, 0);
		layout.setConstraints(displayMessage, c);
		baseJPanel.add(displayMessage);

		// The 50-pixel top inset separates the choices from the description line.
		c.insets = new Insets(50, 4*1, 0, 0);
		layout.setConstraints(searchCert, c);
		baseJPanel.add(searchCert);
		searchCert.addActionListener(this);

		// The 25-pixel left inset indents the path field under its radio button.
		c.insets = new Insets(5, 25, 0, 0);
		layout.setConstraints(locationPathField, c);
        baseJPanel.add(locationPathField);

		// The large left inset shifts Browse across on its own row, below the field.
		c.insets = new Insets(3, 345, 0, 0);
		layout.setConstraints(browse, c);
		baseJPanel.add(browse);
	    browse.addActionListener(this);

		c.insets = new Insets(10, 4*1, 0, 0);
		layout.setConstraints(useEmbeddedCert, c);
		baseJPanel.add(useEmbeddedCert);
		useEmbeddedCert.addActionListener(this);

		contentPane.add(scroller, ColumnConstraints.createBothFill());
	
		logEvent(this, "msg2", "Stop initialize()");

	} // initialize


	/*
	 * actionPerformed(ActionEvent evt) pick up the events on the panel
	 */
	public void actionPerformed(ActionEvent evt){
		if(evt.getSource()==browse) { 						
			Container c =getParent();

			// Walks up the parent chain to the enclosing Frame to own the dialog. If none is
			// found, c ends as null and the dialog opens without an owner.
			while(c != null && !(c instanceof java.awt.Frame)){
				c = c.getParent();
			} // while

			try{

				JFileChooser fileChooser = new JFileChooser();
				fileChooser.showOpenDialog(c);
				// If the dialog is cancelled, getSelectedFile returns null. The resulting
				// NullPointerException is caught and logged, and the field keeps its earlier text.
				locationPathField.setText(fileChooser.getSelectedFile().getPath());
			} 
			catch(Exception e){
				getPanel().logEvent(this, "err",e);
			}
		}

		// Choosing the file option sets the flag and re-enables the path field and Browse.
		if(evt.getSource()== searchCert) {
			// enable field
			searchDirCert = true;
			browse.setEnabled(true);
			locationPathField.setEnabled(true);
		}

		// Choosing the embedded option clears the flag and disables input, so queryExit skips the
		// file check.
		if(evt.getSource()==useEmbeddedCert) {
			// disable field
			searchDirCert = false;
			browse.setEnabled(false);
			locationPathField.setEnabled(false);
		}
	}


	public String getLocationPathField(){
		// Returned untrimmed, and queryExit builds a File from it directly.
		return locationPathField.getText();
	}


	public boolean getSearchDirCert(){
		return searchDirCert;
	}

	/**
	 * Changes only the flag. The radio buttons and the enabled state of the field and Browse stay
	 * as they are.
	 */
	public void setSearchDirCert(boolean searchDirCert){
		this.searchDirCert = searchDirCert;
	}

} // SSLCertPanelOS400SwingImpl
