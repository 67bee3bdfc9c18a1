/*
 * Swing view of the directories panel bean: it edits the WAS home directory and the HTTP server
 * home directory, plus a TRUE/FALSE cluster choice. initialize builds every widget and seeds the
 * text fields from the bean, filling an empty HTTP directory from the "TWG" parameter set. Each
 * browse button opens a directory chooser that writes the chosen path into its field. entering
 * shows or hides the cluster row from the bean's showCluster flag, and exiting copies the field
 * texts and combo choice back to the bean. selectField, entering, exiting and actionPerformed use
 * widgets created in initialize, so initialize must run first.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.util.StringUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizard.swing.SwingWizardUI;
import com.syrerio.cmismp.util.ParmSet;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * This class provides the implementation of the panel that
 * collects the TMA Web Gateway Directory properties.
 */
public class TMAWebGWServerDirectoriesPanelSwingImpl extends CommonCorePanelSwingImpl implements ActionListener {

	public static final String COPYRIGHT =
	"Licensed Materials - Property of Examplesoft\n5724-C06\n(C)Copyright Examplesoft 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

	/**
	 * Width, in columns, of both directory text fields.
	 */
	private static final int TEXTFIELD = 32;
	/**
	 * Top inset, in pixels, of the button column in each directory row.
	 */
	private static final int EMPTYBORDER = 14;

	/**
	 * Action commands tell the two browse buttons apart in actionPerformed. The combo also reports
	 * to this listener, but with JComboBox's default command "comboBoxChanged", so it matches
	 * neither branch and is only logged.
	 */
	private static final String WAS_ACTION = "WAS_ACTION";
	private static final String HTTP_ACTION = "HTTP_ACTION";
	
	/**
	 * Index 0 holds the FALSE text and index 1 the TRUE text, and exiting maps the index back to a
	 * boolean.
	 */
	private JComboBox cCluster;

	private JButton wasHomeBrowser = null;
        private JButton httpHomeBrowser = null;
        
	private JTextField tWasHomeDirectory,
					   tHttpServerHomeDir;

	private JLabel lWasHomeDirectory,
    			   lHttpServerHomeDir,
                   lCluster;

    // setting the parms
    private ParmSet twgparms = null;

        	
	/**
	* This constructor is required for proper parsing of the panel descriptor file.
	*/
	public TMAWebGWServerDirectoriesPanelSwingImpl() {
		super();
	} // end of constructor


	/**
	 * Panel initialize method
	 *
	 * @param	WizardBeanEvent
	 */
  	public void initialize(WizardBeanEvent evt) {
        logEvent(this, "dbg", "TMAWebGWServerDirectoriesPanelSwingImpl: initialize() entry");

		// The superclass is initialized before implBundle is replaced with the TWG resource
		// bundle, and the bundle is set before any label or button text is read.
		super.initialize(evt);

		// setup resource bundle to display text
		implBundle = ResourceBundle.getBundle(
			com.syrerio.cmismp.wizard.panels.TWGNLSResources.class.getName());

        // Get the parms
        twgparms = CommonStatusLogger.getInstance().getParmSet("TWG");
                        
		// Set HTTP as default
		if (StringUtils.isWhitespace(resolveString(getTMAWebGWServerDirectoriesPanel().getHttpServerHomeDir()))) 
			getTMAWebGWServerDirectoriesPanel().setHttpServerHomeDir(resolveString(twgparms.get("HttpServerHomeDir")));

                // The cluster flag is set to true here, but the combo below always starts at
                // FALSE. Unless the user picks TRUE, exiting writes false back.
                getTMAWebGWServerDirectoriesPanel().setCluster(true);

		wasHomeBrowser = new JButton(getString("BROWSE"));
		wasHomeBrowser.setToolTipText(getString("BROWSE"));
		// If the mnemonic resource is missing or not an Integer, the exception is only logged and
		// the button has no mnemonic.
		try{
		wasHomeBrowser.setMnemonic(((Integer) getObject("BROWSE_mn")).intValue());
		}catch(Exception e){logEvent(this, "dbg", new StringBuffer("setMnemonic error: ")
                                 .append(e.getMessage()).toString());}
		wasHomeBrowser.setActionCommand(WAS_ACTION);

		httpHomeBrowser = new JButton(getString("BROWSE_dbs"));
		httpHomeBrowser.setToolTipText(getString("BROWSE_dbs"));
		try{
		httpHomeBrowser.setMnemonic(((Integer) getObject("BROWSE_mndbs")).intValue());
		}catch(Exception e){logEvent(this, "dbg", new StringBuffer("setMnemonic error: ")
                                 .append(e.getMessage()).toString());}
		httpHomeBrowser.setActionCommand(HTTP_ACTION);

		wasHomeBrowser.addActionListener(this);
		httpHomeBrowser.addActionListener(this);
		
		lWasHomeDirectory = new JLabel(getString("WAS_HOME"));
	        // The fields are seeded after the HTTP default above is applied. For example, a blank
	        // bean value shows the resolved "HttpServerHomeDir" parameter.
	        tWasHomeDirectory = new JTextField(resolveString(getTMAWebGWServerDirectoriesPanel().getWasHomeDirectory()), TEXTFIELD);
		lHttpServerHomeDir = new JLabel(getString("HTTP_SERVER_HOME"));
                tHttpServerHomeDir = new JTextField(resolveString(getTMAWebGWServerDirectoriesPanel().getHttpServerHomeDir()), TEXTFIELD);
                
        // The order of the choices sets the meaning of the index: 0 is FALSE and 1 is TRUE.
        String cb[] = {getString("FALSE"), getString("TRUE")};
        lCluster = new JLabel(getString("CLUSTER_ENV"));
        cCluster = new JComboBox(cb);
        cCluster.setSelectedIndex(0);    
        cCluster.addActionListener(this);               
          
		JPanel wasPanel = createDirectoryPanel(lWasHomeDirectory,
							tWasHomeDirectory, wasHomeBrowser);
							
		JPanel httpPanel = createDirectoryPanel(lHttpServerHomeDir, 
						    tHttpServerHomeDir, httpHomeBrowser);

			// The content pane stacks the WAS row, the HTTP row, the cluster label and the combo
			// in one column, with spacers in between.
			ColumnConstraints cConstraints = new ColumnConstraints(1, 1);
	
			getContentPane().setLayout(new ColumnLayout());
			getContentPane().add(Spacing.createVerticalSpacing(10));
			getContentPane().add(wasPanel, cConstraints);
			getContentPane().add(Spacing.createVerticalSpacing(10));			
			getContentPane().add(httpPanel, cConstraints);
			getContentPane().add(Spacing.createVerticalSpacing(10));	
			getContentPane().add(lCluster,cConstraints);
			getContentPane().add(cCluster, cConstraints);
       	    		

	} // end of initialize method


	/**
	* This method creates the user-input panel
	*/
	private JPanel createDirectoryPanel(JLabel l, JTextField t, JButton b) {

		logEvent(this, "dbg", "createDirectoryPanel(): Entry");

		// Label above text field on the left and browse button on the right. The two columns sit
		// side by side in a GridBagLayout that uses default constraints.
		JPanel leftColumn = new JPanel(new ColumnLayout());

		ColumnConstraints c = new ColumnConstraints(1, 1);

		leftColumn.add(l, c);
		leftColumn.add(t, c);
       	    	                
		JPanel rightColumn = new JPanel(new ColumnLayout());

		ColumnConstraints c2 = new ColumnConstraints(1, 1);
		rightColumn.add(b, c2);
		rightColumn.setBorder(new EmptyBorder(EMPTYBORDER, 3, 0, 0));
                            
		GridBagConstraints g = new GridBagConstraints();
		GridBagLayout gridbag = new GridBagLayout();

		JPanel dirPanel = new JPanel(gridbag);

 		// setConstraints stores a copy, so reusing the same GridBagConstraints object for both
 		// columns is harmless.
 		gridbag.setConstraints(leftColumn, g);
    	        dirPanel.add(leftColumn);
		
		gridbag.setConstraints(rightColumn, g);
    	        dirPanel.add(rightColumn);

		logEvent(this, "dbg", "createDirectoryPanel(): Exit");

		return dirPanel;

	} // end of createDirectoryPanel method


	/**
	 * Returns the TMAWebGWServerDirectoriesPanel instance
	 */
  	private TMAWebGWServerDirectoriesPanel getTMAWebGWServerDirectoriesPanel() {
		return (TMAWebGWServerDirectoriesPanel)getPanel();
	} // end of getTMAWebGWServerDirectoriesPanel method


	/**
	 * Set the focus fields
	 *
	 * @param	String	field
	 */
	public void selectField(String field) {
		logEvent(this, "dbg", "TMAWebGWServerDirectoriesPanelSwingImpl: selectField() entry");
		
		super.selectField(field);
		// Gives focus to the named field and selects all its text; any other name is handled only
		// by the superclass.
		if("wasHomeDirectory".equals(field)) {
			tWasHomeDirectory.requestFocus();
			tWasHomeDirectory.setSelectionStart(0);
			tWasHomeDirectory.setSelectionEnd(tWasHomeDirectory.getText().length());
		}
		if("httpServerHomeDir".equals(field)) {
			tHttpServerHomeDir.requestFocus();
			tHttpServerHomeDir.setSelectionStart(0);
			tHttpServerHomeDir.setSelectionEnd(tHttpServerHomeDir.getText().length());
		}
		
	} // end of selectField method


	/**
	 * Panel entering method is called when the panel is entered
	 *
	 * @param	WizardBeanEvent
	 */
	public void entering(WizardBeanEvent evt) {
		logEvent(this, "dbg", "TMAWebGWServerDirectoriesPanelSwingImpl: entering() entry");

		super.entering(evt);
		
        // Checked every time the panel is entered, so the label and combo follow the bean's
        // current showCluster value.
        lCluster.setVisible(getTMAWebGWServerDirectoriesPanel().isShowCluster());
        cCluster.setVisible(getTMAWebGWServerDirectoriesPanel().isShowCluster());
    
	} // end of entering method


	/**
	 * Panel entered method is called when the panel has been entered
	 *
	 * @param	WizardBeanEvent
	 */
  	public void entered(WizardBeanEvent evt) {
		logEvent(this, "dbg", "TMAWebGWServerDirectoriesPanelSwingImpl: entered() entry");

		super.entered(evt);
	} // end of entered			


	/**
	 * Panel exiting method is called when the panel is exited
	 *
	 * @param	WizardBeanEvent
	 */
  	public void exiting(WizardBeanEvent evt) {
		logEvent(this, "dbg", "TMAWebGWServerDirectoriesPanelSwingImpl: exiting() entry");

		// The raw field text is stored, without resolveString, and the combo index is turned into
		// the cluster flag.
		getTMAWebGWServerDirectoriesPanel().setWasHomeDirectory(tWasHomeDirectory.getText());
        getTMAWebGWServerDirectoriesPanel().setHttpServerHomeDir(tHttpServerHomeDir.getText());
        if (cCluster.getSelectedIndex() == 0)
            getTMAWebGWServerDirectoriesPanel().setCluster(false);
        else
            getTMAWebGWServerDirectoriesPanel().setCluster(true);

	} // end of exiting method
        	
	public void actionPerformed( ActionEvent res ) {
		
		logEvent(this, "dbg", ".actionPerformed(): entry");

		String command = res.getActionCommand();
		String param = res.paramString();
		
		logEvent(this, "dbg", new StringBuffer(".actionPerformed: \nCommand:")
		.append(command).append(" param:").append(param).toString());

		// The match ignores case. Commands that match neither branch, such as the combo's, only
		// produce the entry and exit log lines.
		if(command.equalsIgnoreCase(WAS_ACTION)) {
			
			// Get the wizard UI
			SwingWizardUI wizardUI = (SwingWizardUI)getPanel().getWizard().getUI();
						
			if(wizardUI != null) {
			    	wizardUI.restoreDefaultColors();
		    	}
			
			JFileChooser fc = new JFileChooser();
			fc.setDialogTitle(getString("WININFO_BrowserTitle"));
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

			// Get the preferred size first or else the setSelectedFile()
			// will reset the size to default for the FileDialog.
			Dimension prefSize = fc.getPreferredSize();

			// The chooser opens on the current field text, so a path typed by the user becomes the
			// starting selection.
			File initFile = new File(tWasHomeDirectory.getText());
			fc.setSelectedFile(initFile);

			fc.setPreferredSize(prefSize);

			// The field changes only when the user approves; cancelling leaves the text as it was.
			if(fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				tWasHomeDirectory.setText(fc.getSelectedFile().getPath());
				// Restore selection and focus
				tWasHomeDirectory.requestFocus();
				tWasHomeDirectory.selectAll();
			}

			if(wizardUI != null) {
				wizardUI.setWizardColors();
			}
						
		} else if(command.equalsIgnoreCase(HTTP_ACTION)) {
			
			// Get the wizard UI
			SwingWizardUI wizardUI = (SwingWizardUI)getPanel().getWizard().getUI();
						
			if(wizardUI != null) {
			    	wizardUI.restoreDefaultColors();
		    	}
			
			// Same chooser sequence as the WAS branch, but it reads and writes the HTTP server
			// directory field.
			JFileChooser fc = new JFileChooser();
			fc.setDialogTitle(getString("WININFO_BrowserTitle"));
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

			// Get the preferred size first or else the setSelectedFile()
			// will reset the size to default for the FileDialog.
			Dimension prefSize = fc.getPreferredSize();

			File initFile = new File(tHttpServerHomeDir.getText());
			fc.setSelectedFile(initFile);

			fc.setPreferredSize(prefSize);

			if(fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				tHttpServerHomeDir.setText(fc.getSelectedFile().getPath());
				// Restore selection and focus
				tHttpServerHomeDir.requestFocus();
				tHttpServerHomeDir.selectAll();
			}

			if(wizardUI != null) {
				wizardUI.setWizardColors();
			}		
		}
		
		logEvent(this, "dbg", ".actionPerformed(): exit");
			
	} // end of actionPerformed method

} // end of TMAWebGWServerDirectoriesPanelSwingImpl class
