/*
 * Builds and runs a Swing wizard panel that collects connection and configuration settings: host
 * name, mount point, admin ID, password, protocol, port, a config file path and a jar directory.
 * initialize reads starting values from the panel bean, creates the widgets and lays them out.
 * entered sets the fields' enabled state from the bean's flag, and exiting writes the text and
 * protocol values back into the bean. One actionPerformed handler, chosen by event source, serves
 * the enable combo box (which turns all fields on or off through enableFields) and two browse
 * buttons whose file choosers fill the config file and jar fields.
 */
package com.syrerio.cmismp.wizard.panels;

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
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Registers itself as the ActionListener on cEnabled and on both browse buttons; cProtocolType has
 * no listener, so its value is read only in exiting.
 */
public class TMAWebGWASEALPanelSwingImpl extends CommonCorePanelSwingImpl
		implements ActionListener {

	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n" +
					"5724-C06\n" + 
					"(C)Copyright Sample Vendor 2001, 2002. All Rights Reserved.\n" +
					"US Government Users Restricted Rights - Use, duplication or\n" + 
					"disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

	/**
	 * Column counts for the text fields: 30 for the two path fields and 18 for the rest.
	 */
	private static final int TEXTFIELDLARGE = 30;
	private static final int TEXTFIELDSMALL = 18;
	/**
	 * Top inset of the browse button column in createDirectoryPanel, so each button sits 14 pixels
	 * below the top of the label-and-field column beside it.
	 */
	private static final int EMPTYBORDER = 14;
	
	/**
	 * cEnabled holds FALSE at index 0 and TRUE at index 1; actionPerformed tests the index, not
	 * the text, so this order must be kept.
	 */
	private JComboBox cEnabled, cProtocolType;
	private JLabel lEnabled, lHostName,lMountPoint ,lConfigFile,lPDAdminID,
										lPortJarsHome,lPassword,lProtocolType,lPort;
	
	private JTextField tHostName,tMountPoint,tConfigFile,tPDAdminID,
										tPortJarsHome,tPort;
										
	private JPasswordField tPassword;
	private JButton browseCfg, browseJar;
	/**
	 * Base height for vertical gaps: initialize adds 2 and 4 to it, giving gaps of 3 and 5.
	 */
	private static final int SPACEHEIGHT = 1;
	/**
	 * Left inset of the right column, which separates it from the left column by 15 pixels.
	 */
	private static final int COLUMNSPACING = 15;
	/**
	 * Parameter set fetched from the shared status logger under "TWG"; only its jar home entry is
	 * used, to seed the bean.
	 */
	private ParmSet twgparms = null;
	
	public void initialize(WizardBeanEvent event) {
		logEvent(this, "dbg", "TMAWebGWASEALPanelSwingImpl: initialize() entry");
		super.initialize(event);
		implBundle = ResourceBundle
				.getBundle("com.syrerio.cmismp.wizard.panels.TWGNLSResources");
				
		// The bean starts disabled, matching cEnabled's initial index 0.
		getTMAWebGWASEALPanel().setEnabled(false);
		twgparms = CommonStatusLogger.getInstance().getParmSet("TWG");
		// Unlike the other fields, jar home and config file are resolved and stored back into the
		// bean, so their text fields later show the bean values without resolving them again.
		getTMAWebGWASEALPanel().setPortJarsHome(resolveString(twgparms.get("AccessManagerJarHome")));
		getTMAWebGWASEALPanel().setConfigFile(resolveString(getTMAWebGWASEALPanel().getConfigFile()));
    // The bean's protocol starts as HTTP; exiting replaces it with whatever cProtocolType holds.
    getTMAWebGWASEALPanel().setProtocol("HTTP");
    
		String en[] = {getString("FALSE"), getString("TRUE")};
		String prot[] = {"HTTPS","HTTP"};

		lEnabled = new JLabel(getString("ENABLED"));
		cEnabled = new JComboBox(en);
		cEnabled.setSelectedIndex(0);
		cEnabled.addActionListener(this);

		lHostName = new JLabel (getString("HOST_NAME"));
		tHostName = new JTextField(resolveString(
                        getTMAWebGWASEALPanel().getHostName()),TEXTFIELDSMALL);

		lMountPoint = new JLabel (getString("JNCT_POINT"));
		tMountPoint = new JTextField(
						resolveString(getTMAWebGWASEALPanel().getMountPoint()),
						TEXTFIELDSMALL);
		
		lConfigFile = new JLabel (getString("ACCESS_MGR_CONFIG_FILE"));
		tConfigFile = new JTextField(getTMAWebGWASEALPanel().getConfigFile(),TEXTFIELDLARGE);
		
		browseCfg = new JButton(getString("BROWSE"));
		browseCfg.setToolTipText(getString("BROWSE"));
		// A missing key or a value that is not an Integer throws here; the exception is logged and
		// the button is left without a mnemonic.
		try {
                	browseCfg.setMnemonic(((Integer) getObject("BROWSE_mn")).intValue());
		} catch(Exception e) {
	       	logEvent(this, "dbg", new StringBuffer().append("setMnemonic error: ").append(e.getMessage()).toString());
		}
		browseCfg.addActionListener(this);

		lPDAdminID = new JLabel (getString("ACCESS_MGR_USERID"));
		tPDAdminID = new JTextField(resolveString(getTMAWebGWASEALPanel().getPDAdminID()),TEXTFIELDSMALL);

		lPortJarsHome = new JLabel (getString("PORT_JARS_HOME"));
		tPortJarsHome = new JTextField(getTMAWebGWASEALPanel().getPortJarsHome(),TEXTFIELDLARGE);
		
		browseJar = new JButton(getString("BROWSE_dbs"));
		browseJar.setToolTipText(getString("BROWSE_dbs"));
		try {
              browseJar.setMnemonic(((Integer) getObject("BROWSE_mndbs")).intValue());
		} catch(Exception e) {
          logEvent(this, "dbg", new StringBuffer().append("setMnemonic error: ").append(e.getMessage()).toString());
		}
		browseJar.addActionListener(this);
		
		lPassword = new JLabel (getString("PASSWORD"));
		tPassword = new JPasswordField(resolveString(getTMAWebGWASEALPanel().getPassword()),TEXTFIELDSMALL);

		lProtocolType = new JLabel (getString("WEBSEAL_PROT"));
		cProtocolType = new JComboBox(prot);
		
		lPort = new JLabel (getString("WEBSEAL_PORT"));
		tPort = new JTextField(
								resolveString(getTMAWebGWASEALPanel().getPort()),
                        		TEXTFIELDSMALL);
				
		// The top row holds only the enable label and combo box.
		JPanel secPanel = new JPanel(new ColumnLayout());
		ColumnConstraints con = new ColumnConstraints(1,1);
		secPanel.add(lEnabled,con);
		secPanel.add(cEnabled,con);
		
		// The columns are built after all widgets exist, because adding a null component to a
		// container throws.
		JPanel rightColumn = createRightColumn();
		JPanel leftColumn = createLeftColumn();
		
		// Default GridBagConstraints place each added panel in the next cell of one row, so the
		// left column comes first and the right column sits beside it.
		GridBagConstraints gbConstraints = new GridBagConstraints();
		GridBagLayout layout = new GridBagLayout();
		JPanel columns = new JPanel(layout);
		
		layout.setConstraints(leftColumn, gbConstraints);
		columns.add(leftColumn);
		
		layout.setConstraints(rightColumn, gbConstraints);
		columns.add(rightColumn);
		
		// Each directory panel pairs a label over a text field with a browse button to its right.
		JPanel cfgPanel = createDirectoryPanel(lConfigFile,tConfigFile, browseCfg);
		JPanel jarPanel = createDirectoryPanel(lPortJarsHome,tPortJarsHome, browseJar);
		
		ColumnConstraints cConstraints = new ColumnConstraints(1, 1);
		getContentPane().setLayout(new ColumnLayout());
		getContentPane().add(secPanel, cConstraints);
		// Vertical gaps of 3 and 5 units separate the enable row, the two columns and the
		// directory panels.
		getContentPane().add(Spacing.createVerticalSpacing(SPACEHEIGHT+2));
		getContentPane().add(columns, cConstraints);
		getContentPane().add(Spacing.createVerticalSpacing(SPACEHEIGHT+4));
		getContentPane().add(cfgPanel, cConstraints);
		getContentPane().add(jarPanel, cConstraints);
	}
	
	/**
	 * Stacks host name, admin ID and protocol; rows line up by position with mount point, password
	 * and port in createRightColumn.
	 */
	private JPanel createLeftColumn() {
		logEvent(this, "dbg", "createLeftColumn(): Entry");
		JPanel leftColumn = new JPanel(new ColumnLayout());
		ColumnConstraints constraints = new ColumnConstraints(1, 1);
		leftColumn.add(lHostName, constraints);
		leftColumn.add(tHostName, constraints);
		leftColumn.add(Spacing.createVerticalSpacing(1), constraints);
		leftColumn.add(lPDAdminID, constraints);
		leftColumn.add(tPDAdminID, constraints);	
		leftColumn.add(Spacing.createVerticalSpacing(1), constraints);
		leftColumn.add(lProtocolType, constraints);
		leftColumn.add(cProtocolType, constraints);
		logEvent(this, "dbg", "createLeftColumn(): Exit");
		return leftColumn;
	}
	
	private JPanel createRightColumn() {
		logEvent(this, "dbg", "createRightColumn(): Entry");
		JPanel rightColumn = new JPanel(new ColumnLayout());
		ColumnConstraints constraints = new ColumnConstraints(1, 1);
		rightColumn.add(lMountPoint, constraints);
		rightColumn.add(tMountPoint, constraints);
		rightColumn.add(Spacing.createVerticalSpacing(1), constraints);
		rightColumn.add(lPassword, constraints);
		rightColumn.add(tPassword, constraints);
		rightColumn.add(Spacing.createVerticalSpacing(1), constraints);
		rightColumn.add(lPort, constraints);
		rightColumn.add(tPort, constraints);
		rightColumn.setBorder(new EmptyBorder(0, COLUMNSPACING, 0, 0));
		logEvent(this, "dbg", "createRightColumn(): Exit");
		return rightColumn;
	}
	
	/**
	 * Label and field are stacked in the left cell and the button goes in the right cell, offset
	 * 14 down and 3 right by its border.
	 */
	private JPanel createDirectoryPanel(JLabel l, JTextField t, JButton b){
		logEvent(this, "dbg", "createDirectoryPanel(): Entry");
		JPanel leftColumn = new JPanel(new ColumnLayout());
		ColumnConstraints constraints = new ColumnConstraints(1, 1);
		leftColumn.add(l, constraints);
		leftColumn.add(t, constraints);
		JPanel rightColumn = new JPanel(new ColumnLayout()); 
		ColumnConstraints c = new ColumnConstraints(1, 1);
		rightColumn.add(b, c);
		rightColumn.setBorder(new EmptyBorder(EMPTYBORDER, 3, 0,0 ));
		GridBagConstraints gb = new GridBagConstraints();
		GridBagLayout layout = new GridBagLayout();
		JPanel dirPanel = new JPanel(layout);
		layout.setConstraints(leftColumn, gb);
		dirPanel.add(leftColumn);
		layout.setConstraints(rightColumn, gb);
		dirPanel.add(rightColumn);
		logEvent(this, "dbg", "createDirectoryPanel(): Exit");
		return dirPanel;
	}
	
	/**
	 * Casts the bean returned by getPanel; a bean of any other type throws ClassCastException.
	 */
	private TMAWebGWASEALPanel getTMAWebGWASEALPanel() {
		return (TMAWebGWASEALPanel) getPanel();
	}
	
	/**
	 * Refreshes only host name, mount point, admin ID, password and port. Config file, jar home
	 * and protocol are not pushed back into the widgets when the bean changes. Values are
	 * resolved for display only, as in initialize.
	 */
	public void propertyChanged(String propertyName) {
		logEvent(this, "dbg", "TMAWebGWASEALPanelSwingImpl: propertyChanged() entry");
		super.propertyChanged(propertyName);
		if ("hostName".equals(propertyName))
			tHostName.setText(resolveString(getTMAWebGWASEALPanel().getHostName()));
		if ("mountPoint".equals(propertyName))
			tMountPoint.setText(resolveString(
                                getTMAWebGWASEALPanel().getMountPoint()));
		if ("PDAdminID".equals(propertyName))
			tPDAdminID.setText(resolveString(
                                getTMAWebGWASEALPanel().getPDAdminID()));
		if ("password".equals(propertyName))
			tPassword.setText(resolveString(
                                getTMAWebGWASEALPanel().getPassword()));
		if ("port".equals(propertyName))
			tPort.setText(resolveString(
                                getTMAWebGWASEALPanel().getPort()));
	}
	
	/**
	 * Focuses the named field and selects all its text, so typing replaces it. Names with no
	 * branch here (password, jar home, protocol) get only the superclass handling.
	 */
	public void selectField(String propertyName) {
		logEvent(this, "dbg", "TMAWebGWASEALPanelSwingImpl: selectField() entry");
		super.selectField(propertyName);
		if ("hostName".equals(propertyName)) {
			tHostName.requestFocus();
			tHostName.setSelectionStart(0);
			tHostName.setSelectionEnd(tHostName.getText().length());
		}
		if ("mountPoint".equals(propertyName)) {
			tMountPoint.requestFocus();
			tMountPoint.setSelectionStart(0);
			tMountPoint.setSelectionEnd(tMountPoint.getText().length());
		}
		if ("PDAdminID".equals(propertyName)) {
			tPDAdminID.requestFocus();
			tPDAdminID.setSelectionStart(0);
			tPDAdminID.setSelectionEnd(tPDAdminID.getText().length());
		}
		if ("port".equals(propertyName)) {
			tPort.requestFocus();
			tPort.setSelectionStart(0);
			tPort.setSelectionEnd(tPort.getText().length());
		}
		if ("configFile".equals(propertyName)) {
			tConfigFile.requestFocus();
			tConfigFile.setSelectionStart(0);
			tConfigFile.setSelectionEnd(tConfigFile.getText().length());
		}
	}
	
	public void entering(WizardBeanEvent event) {
		logEvent(this, "dbg", "TMAWebGWASEALPanelSwingImpl: entering() entry");
		super.entering(event);
	}
	
	public void entered(WizardBeanEvent event) {
		logEvent(this, "dbg", "TMAWebGWASEALPanelSwingImpl: entered() entry");
		// Widget state follows the bean's flag on every entry, because the flag may have changed
		// since initialize set it to false.
		if (getTMAWebGWASEALPanel().getEnabled())
			enableFields(true);
		else
			enableFields(false);
			
		super.entered(event);
	}
	
	public void exiting(WizardBeanEvent event) {
		logEvent(this, "dbg", "TMAWebGWASEALPanelSwingImpl: exiting() entry");
		// Values go to the user-specified setters rather than the plain setters that initialize
		// read from, and the password char array is turned into a String. The enable flag is not
		// copied here, because enableFields has already stored it.
		getTMAWebGWASEALPanel().setUserSpecifiedHostName(tHostName.getText());
		getTMAWebGWASEALPanel().setUserSpecifiedMountPoint(tMountPoint.getText());
		getTMAWebGWASEALPanel().setUserSpecifiedPort(tPort.getText());
		getTMAWebGWASEALPanel().setUserSpecifiedPDAdminID(tPDAdminID.getText());
		getTMAWebGWASEALPanel().setUserSpecifiedPassword(new String(tPassword.getPassword()));
		// getSelectedItem always returns one of the two fixed strings, because the combo box is
		// not editable and always has a selection.
		getTMAWebGWASEALPanel().setProtocol(cProtocolType.getSelectedItem().toString());
		getTMAWebGWASEALPanel().setConfigFile(tConfigFile.getText());
		getTMAWebGWASEALPanel().setPortJarsHome(tPortJarsHome.getText());
	}
	
	/**
	 * Sets both enabled and editable on each text field, and stores the flag in the bean so that
	 * entered restores the same state later. Enabled fields get a white background and disabled
	 * ones take the frame's background. cEnabled itself is never disabled, so the user can always
	 * switch the fields back on.
	 */
	private void enableFields(boolean prEnabled) {
		if (prEnabled) {
			getTMAWebGWASEALPanel().setEnabled(true);
			tHostName.setEnabled(true);
			tHostName.setEditable(true);
			tMountPoint.setEnabled(true);
			tMountPoint.setEditable(true);
			tConfigFile.setEnabled(true);
			tConfigFile.setEditable(true);
			tPDAdminID.setEnabled(true);
			tPDAdminID.setEditable(true);
			tPortJarsHome.setEnabled(true);
			tPortJarsHome.setEditable(true);
			tPassword.setEnabled(true);
			tPassword.setEditable(true);
			cProtocolType.setEnabled(true);
			tPort.setEnabled(true);
			tPort.setEditable(true);
			browseCfg.setEnabled(true);
			browseJar.setEnabled(true);
			tHostName.setBackground(java.awt.Color.white);
			tMountPoint.setBackground(java.awt.Color.white);
			tConfigFile.setBackground(java.awt.Color.white);
			tPDAdminID.setBackground(java.awt.Color.white);
			tPortJarsHome.setBackground(java.awt.Color.white);
			tPassword.setBackground(java.awt.Color.white);
			tPort.setBackground(java.awt.Color.white);
		} else {
			getTMAWebGWASEALPanel().setEnabled(false);
			tHostName.setEnabled(false);
			tHostName.setEditable(false);
			tMountPoint.setEnabled(false);
			tMountPoint.setEditable(false);
			tConfigFile.setEnabled(false);
			tConfigFile.setEditable(false);
			tPDAdminID.setEnabled(false);
			tPDAdminID.setEditable(false);
			tPortJarsHome.setEnabled(false);
			tPortJarsHome.setEditable(false);
			tPassword.setEnabled(false);
			tPassword.setEditable(false);
			cProtocolType.setEnabled(false);
			tPort.setEnabled(false);
			tPort.setEditable(false);
			browseCfg.setEnabled(false);
			browseJar.setEnabled(false);
			tHostName.setBackground(getFrame().getBackground());
			tMountPoint.setBackground(getFrame().getBackground());
			tConfigFile.setBackground(getFrame().getBackground());
			tPDAdminID.setBackground(getFrame().getBackground());
			tPortJarsHome.setBackground(getFrame().getBackground());
			tPassword.setBackground(getFrame().getBackground());
			tPort.setBackground(getFrame().getBackground());
		}
	}
	
	public void actionPerformed(ActionEvent event) {
		// Index 0 (FALSE) disables the fields; any other index enables them.
		if (event.getSource().equals(cEnabled)) {
			if (cEnabled.getSelectedIndex() == 0)
				enableFields(false);
			else
				enableFields(true);
		} 
		else if (event.getSource().equals(browseCfg)) {
			// The wizard's own colours are swapped for the defaults while the chooser is open and
			// put back afterwards, whether the dialog is approved or cancelled.
			SwingWizardUI wizardUI = (SwingWizardUI) getPanel().getWizard().getUI();
			if (wizardUI != null)
				wizardUI.restoreDefaultColors();
			JFileChooser fc = new JFileChooser();
			fc.setDialogTitle(getString("WININFO_BrowserTitle"));
			// Uses FILES_ONLY, so the chooser can only return a file path for the config file.
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			// The preferred size is read before setSelectedFile and set again after it, so the
			// chooser keeps its starting size.
			Dimension prefSize = fc.getPreferredSize();
			// The chooser opens at the path currently typed, which can be empty or point to a file
			// that does not exist.
			fc.setSelectedFile(new File(tConfigFile.getText()));
			fc.setPreferredSize(prefSize);
			// On cancel the field keeps its text; on approve the chosen path replaces it, gets the
			// focus and is selected in full.
			if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				tConfigFile.setText(fc.getSelectedFile().getPath());
				tConfigFile.requestFocus();
				tConfigFile.selectAll();
			}
			if (wizardUI != null)
				wizardUI.setWizardColors();
		}
		
		else if (event.getSource().equals(browseJar)) {
			SwingWizardUI wizardUI = (SwingWizardUI) getPanel().getWizard().getUI();
			if (wizardUI != null)
				wizardUI.restoreDefaultColors();
			JFileChooser fc = new JFileChooser();
			fc.setDialogTitle(getString("WININFO_BrowserTitle"));
			// Only directories can be chosen for the jar home; otherwise this branch works like
			// the config file branch above.
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			Dimension prefSize = fc.getPreferredSize();
			fc.setSelectedFile(new File(tPortJarsHome.getText()));
			fc.setPreferredSize(prefSize);
			if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				// The chosen directory's path replaces the jar home text; this is the value that
				// exiting stores in the bean.
				tPortJarsHome.setText(fc.getSelectedFile().getPath());
				tPortJarsHome.requestFocus();
				tPortJarsHome.selectAll();
			}
			if (wizardUI != null)
				wizardUI.setWizardColors();
		}
		
	}
}
