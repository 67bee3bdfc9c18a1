package com.syrerio.cmismp.wizard.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.Spacing;

import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * @see com.syrerio.cmismp.wizard.panels.CommonCorePanelSwingImpl
 * Swing implementation of CMIAPMUserPanel.
 * <P>
 * Shows a text field for the <b>userName</b> and a password field for the <b>password</b>
 * of the panel, and stores the entered values back into the panel on exit.
 */
public class CMIAPMUserPanelSwingImpl extends CommonCorePanelSwingImpl{
	
	/** the copyright for this class */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	// UI constants
	private final static int COLUMNWIDTH = 20;

	// private members
	private JTextField		userNameTA;
	private JPasswordField	password1TA;

    public CMIAPMUserPanelSwingImpl(){
		userNameTA = new JTextField();
		password1TA =  new JPasswordField();
	}

	/**
	 * Creates the UI and sets its values from the panel.
	 * The fields are also updated in the propertyChanged method.
	 * 
	 * @param event the wizard event.
	 */
	public void initialize(WizardBeanEvent event) { 
		logEvent(this, "dbg", "CMIAPMUserPanelSwingImpl: initialize() entry");
		super.initialize(event);
		// So we don't get a "Can't find Bundle error
		implBundle = ResourceBundle.getBundle(TMFServerNLSResources.class.getName());	
		JLabel userNameLabel = new JLabel(getString("USER_NAME"));
		JLabel password1Label=new JLabel(getString("PASSWORD"));
		userNameTA.setColumns(COLUMNWIDTH);
		password1TA.setColumns(COLUMNWIDTH);

		// Values are resolved for display only; the panel keeps its own unresolved values until
		// execute or validation.
		userNameTA.setText(resolveString(getCMIAPMUserPanel().getUserName()));
		password1TA.setText(resolveString(getCMIAPMUserPanel().getPassword()));

        ColumnConstraints cConstraints = new ColumnConstraints(1, 1);
        getContentPane().setLayout(new ColumnLayout());

        getContentPane().add(Spacing.createVerticalSpacing(10));
        getContentPane().add(userNameLabel, cConstraints);
        getContentPane().add(userNameTA, cConstraints);
		getContentPane().add(Spacing.createVerticalSpacing(10));
		getContentPane().add(password1Label, cConstraints);
		getContentPane().add(password1TA, cConstraints);
	}

    /**
     * Returns the CMIAPMUserPanel associated with this impl.
     * @return CMIAPMUserPanel
     */
    private CMIAPMUserPanel getCMIAPMUserPanel() {
        return (CMIAPMUserPanel)getPanel();
    }

	// keeps the fields in sync with the panel's properties
	public void propertyChanged(String propertyName) { 
		logEvent(this, "dbg", "CMIAPMUserPanelSwingImpl: propertyChanged() entry");
		super.propertyChanged(propertyName);
		if ("userName".equals(propertyName)) {
			// Values are resolved for display only, as in initialize.
			userNameTA.setText(resolveString(getCMIAPMUserPanel().getUserName()));
		}
		if ("password".equals(propertyName)) {
			password1TA.setText(resolveString(getCMIAPMUserPanel().getPassword()));
		}
	}

	/**
	 * Focuses the field for the given bean property name and selects its text.
	 * @param field the property name of the field to select
	 */
	public void selectField(String field) {
		logEvent(this, "dbg", "CMIAPMUserPanelSwingImpl: selectField() entry");
		super.selectField(field);
		if ("userName".equals(field))
		{
			userNameTA.requestFocus();
			// Selecting the whole text lets the user overwrite the flagged value directly.
			userNameTA.setSelectionStart(0);
			userNameTA.setSelectionEnd(userNameTA.getText().length());
		}
		if ("password".equals(field))
		{
			password1TA.requestFocus();
			password1TA.setSelectionStart(0);
			// Length is taken from the password chars, since getText is not used for password
			// fields.
			password1TA.setSelectionEnd(new String(password1TA.getPassword()).length());
		}
	}

	/**
	 * Called before the panel is entered.
	 */
	public void entering(WizardBeanEvent event) { 
		logEvent(this, "dbg", "CMIAPMUserPanelSwingImpl: entering() entry");
		super.entering(event);
	}
	
	/**
	 * Called after the panel is entered.
	 */
	public void entered(WizardBeanEvent event) { 
		logEvent(this, "dbg", "CMIAPMUserPanelSwingImpl: entered() entry");
		super.entered(event);
	}

	/**
	 * Stores the entered values in the panel.
	 */
	public void exiting(WizardBeanEvent event) { 
		logEvent(this, "dbg", "CMIAPMUserPanelSwingImpl: exiting() entry");

		// Get information from user
		getCMIAPMUserPanel().setUserSpecifiedUserName(userNameTA.getText());
		getCMIAPMUserPanel().setUserSpecifiedPassword(new String(password1TA.getPassword()));
    }
}
