/*
 * Shows a wizard page where the user chooses whether to configure LDAP and enters the server, user
 * name, password and naming context. initialize loads the text bundle, fills the four fields from
 * the panel model through resolveString, and lays out two radio buttons above four label/field
 * pairs. actionPerformed turns the fields on or off and records the choice with setConfigureLdap.
 * propertyChanged pushes model changes into the fields, and exiting copies the field text back
 * into the model's user-specified setters. initialize must run first, since every component field
 * is null until it does.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.Spacing;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The <code>CMILdapInfoPanelSwingImpl</code> is the panel
 * class on which the TMF server LDAP Info componenet info is
 * displayed
 */
public class CMILdapInfoPanelSwingImpl extends CommonCorePanelSwingImpl implements ActionListener {

    public static final String COPYRIGHT = 
    "Licensed Materials - Property of Acme Software\n5724-C06\n(C)Copyright Acme Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
    /**
     * Column count passed to setColumns on every text field, which sets its preferred width.
     */
    private static final int TEXTFIELDCOLS = 30;
    private static final int CONSTANCHOR = GridBagConstraints.NORTHWEST;
    /**
     * Height passed to each vertical spacer between the radio group and the label/field pairs.
     */
    private static final int SPACINGHEIGHT = 10;

    private JLabel  serverLabel = null;
    private JLabel  userNameLabel = null;
    private JLabel  passwordLabel = null;
    private JLabel  namingContextLabel = null;

    private JTextField serverTA = null;
    private JTextField userNameTA = null;
    private JPasswordField passwordTA = null;
    private JTextField namingContextTA = null;

	/**
	 * Index 0 means LDAP is not configured, and index 1 means the user supplies LDAP values. The
	 * buttons are not in a ButtonGroup, so actionPerformed keeps them exclusive by clearing the
	 * other button.
	 */
	private JRadioButton choiceComponent[] = new JRadioButton[2];
   
    /**
    * Initialize method
    * @param evt - WizardBeanEvent
    */
    public void initialize(WizardBeanEvent evt) {

        logEvent(this, "dbg", "CMILdapInfoPanelSwingImpl: initialize() entry");

        // always call super
        super.initialize(evt);

        // get the language dependant strings
        implBundle = ResourceBundle.getBundle(TMFServerNLSResources.class.getName());

        // Both helpers run after the bundle is loaded above, because initializeLabels reads its
        // text through getString. They must also run before the content pane adds these components
        // below.
        initializeTextFields();
        initializeLabels();

        // loop over the options, creating a JRadioButton for each
        String choiceLabels[] = {
                                    getString("LDAPINFO_LdapNotExists"),
                                    getString("LDAPINFO_LdapExists")    
                                };

		// The bound of 2 matches both choiceLabels and choiceComponent. Each button reports its
		// clicks to actionPerformed on this object.
		for (int idx = 0; idx < 2; idx++) {
			choiceComponent[idx] = new JRadioButton(choiceLabels[idx]);
			choiceComponent[idx].addActionListener(this);
		}

		//make the first choice the default selected one
		choiceComponent[0].setSelected(true);

        // add the selected choiceComponents
        JPanel configTypePanel = new JPanel(new GridBagLayout());
        // One constraints object is shared by both buttons. gridwidth REMAINDER ends the row after
        // each button, so the two buttons stack vertically with 5 units of left and bottom inset.
        GridBagConstraints cChooser = new GridBagConstraints();
        cChooser.anchor = GridBagConstraints.NORTHWEST;
        cChooser.fill = GridBagConstraints.VERTICAL;
        cChooser.insets = new Insets(0,5,5,0);
        cChooser.gridwidth = GridBagConstraints.REMAINDER;
        for(int i = 0; i <2; i++) {
            configTypePanel.add(choiceComponent[i], cChooser);
        }

        // to align the labels and texts in columns
        ColumnConstraints cConstraints = new ColumnConstraints(1,1);

        // add components to the content pane
        getContentPane().setLayout(new ColumnLayout());

        // The radio group comes first, then a spacer. The four label/field pairs follow in the
        // order server, user name, password and naming context, with a spacer after every pair
        // except the last.
        getContentPane().add(configTypePanel, cConstraints);
        getContentPane().add(Spacing.createVerticalSpacing(SPACINGHEIGHT));

        /* --------------------------------------------------------------------
         * populate the panel with all the LDAP info
         */
        getContentPane().add(serverLabel, cConstraints);
        getContentPane().add(serverTA, cConstraints);
        getContentPane().add(Spacing.createVerticalSpacing(SPACINGHEIGHT), cConstraints);

        getContentPane().add(userNameLabel, cConstraints);
        getContentPane().add(userNameTA, cConstraints);
        getContentPane().add(Spacing.createVerticalSpacing(SPACINGHEIGHT), cConstraints);

        getContentPane().add(passwordLabel, cConstraints);
        getContentPane().add(passwordTA, cConstraints);
        getContentPane().add(Spacing.createVerticalSpacing(SPACINGHEIGHT), cConstraints);

        getContentPane().add(namingContextLabel, cConstraints);
        getContentPane().add(namingContextTA, cConstraints);
    }


    /** helper method to load the textfields */
    private void initializeTextFields() {
        logEvent(this, "dbg", "initializeTextFields(): Entry");

        // Initial text is the model value after resolveString. Later updates in propertyChanged
        // use the raw getter value instead.
        serverTA = new JTextField(resolveString(getCMILdapInfoPanel().getServer()));
        userNameTA = new JTextField(resolveString(getCMILdapInfoPanel().getUserName()));
        namingContextTA = new JTextField(resolveString(getCMILdapInfoPanel().getNamingContext()));
        passwordTA = new JPasswordField(resolveString(getCMILdapInfoPanel().getPassword()));

        serverTA.setColumns(TEXTFIELDCOLS);
        userNameTA.setColumns(TEXTFIELDCOLS);
        passwordTA.setColumns(TEXTFIELDCOLS);
        namingContextTA.setColumns(TEXTFIELDCOLS);


        // All four fields start disabled, read-only and painted with the frame background. This
        // matches radio button 0, which initialize selects by default, and the same steps run
        // again when button 0 is clicked.
        serverTA.setEnabled(false);
        serverTA.setEditable(false);
        serverTA.setBackground(this.getFrame().getBackground());

        userNameTA.setEnabled(false);
        userNameTA.setEditable(false);
        userNameTA.setBackground(this.getFrame().getBackground());

        passwordTA.setEnabled(false);
        passwordTA.setEditable(false);
        passwordTA.setBackground(this.getFrame().getBackground());

        namingContextTA.setEnabled(false);
        namingContextTA.setEditable(false);
        namingContextTA.setBackground(this.getFrame().getBackground());

        logEvent(this, "dbg", "initializeTextFields(): Exit");
    }

    /** helper method to load the labels */
    private void initializeLabels() {
        // getString reads from implBundle, so this helper only works after initialize has loaded
        // the bundle.
        serverLabel = new JLabel(getString("LDAP_Server"));
        userNameLabel = new JLabel(getString("LDAP_Info"));
        passwordLabel = new JLabel(getString("LDAP_Password"));
        namingContextLabel = new JLabel(getString("LDAP_NamingContext"));
    }

    /**
     * helper which abstracts the panel cast to the
     * CMILdapInfoPanel
     * @return CMILdapInfoPanel
     */
    private CMILdapInfoPanel getCMILdapInfoPanel() {
        // The cast assumes the bean behind this view is a CMILdapInfoPanel; any other panel type
        // throws ClassCastException here.
        return (CMILdapInfoPanel) getPanel();
    }

    /**
     * When a property change occurs this method is called.
     * We override this method from panel so we can do some screen specific
     * functionality
     *
     * @param sPropertyName name of the property that changed
     */
    public void propertyChanged(String sPropertyName) {
        logEvent(this, "dbg", "CMILdapInfoPanelSwingImpl: propertyChanged() entry");
        // let the super know
        super.propertyChanged(sPropertyName);

        // add property changed handler logic here
        if ("server".equals(sPropertyName)) {
            // Prefixing the getter result with an empty string means a null model value appears as
            // the text "null" instead of clearing the field.
            serverTA.setText("" + getCMILdapInfoPanel().getServer());
        }

        // add property changed handler logic here
        if ("userName".equals(sPropertyName)) {
            userNameTA.setText("" + getCMILdapInfoPanel().getUserName());
        }

        // add password property changed handler logic here
        if ("password".equals(sPropertyName)) {
            passwordTA.setText("" + getCMILdapInfoPanel().getPassword());
        }

        // add property changed handler logic here
        if ("namingContext".equals(sPropertyName)) {
            // Each property name is checked on its own. A name that matches none of the four
            // changes no field here and is handled only by super.
            namingContextTA.setText("" + getCMILdapInfoPanel().getNamingContext());
        }

    }

    /**
     * @param sPropertyName name of the property to make active, typically
     *                      associated with a JTextField
     */

    public void selectField(String sPropertyName) {
        logEvent(this, "dbg", "CMILdapInfoPanelSwingImpl: selectField() entry");
        // let the super know
        super.selectField(sPropertyName);

        // now add additional logic if needed
        if ("server".equals(sPropertyName)) {

            // Focus is requested first, then the whole text from 0 to its length is selected, so
            // typing replaces the current value.
            serverTA.requestFocus();
            serverTA.setSelectionStart(0);
            serverTA.setSelectionEnd(serverTA.getText().length());
        }

        if ("userName".equals(sPropertyName)) {

            userNameTA.requestFocus();
            userNameTA.setSelectionStart(0);
            userNameTA.setSelectionEnd(userNameTA.getText().length());
        }

        if ("password".equals(sPropertyName)) {
            passwordTA.requestFocus();
            passwordTA.setSelectionStart(0);
            // The length comes from getPassword's char array, because JPasswordField's getText(),
            // which the other branches use, is deprecated for password fields.
            passwordTA.setSelectionEnd(new String(passwordTA.getPassword()).length());
        }

        if ("namingContext".equals(sPropertyName)) {
            namingContextTA.requestFocus();
            namingContextTA.setSelectionStart(0);
            namingContextTA.setSelectionEnd(namingContextTA.getText().length());
        }
    }

    /**
     * @param we WizardBeanEvent
     */
    public void entering(WizardBeanEvent we) {
        // Only logs and delegates to super; there is no screen-specific work on entry.
        logEvent(this, "dbg", "CMILdapInfoPanelSwingImpl: entering() entry");
        // always call super
        super.entering(we);
    }

    /**
     * @param we WizardBeanEvent
     */
    public void entered(WizardBeanEvent we) {
        logEvent(this, "dbg", "CMILdapInfoPanelSwingImpl: entered() entry");
        // always call super
        super.entered(we);

    }


    /**
     * @param we WizardBeanEvent
     */
    public void exiting(WizardBeanEvent we) {
        // Values are copied whatever radio button is selected. When LDAP is not being configured,
        // the disabled fields still hold the values they were last given, either from initialize
        // or from propertyChanged.
        logEvent(this, "dbg", "CMILdapInfoPanelSwingImpl: exiting() entry");

        // set local types to model
        getCMILdapInfoPanel().setUserSpecifiedServer(serverTA.getText());
        getCMILdapInfoPanel().setUserSpecifiedUserName(userNameTA.getText());
        // The password's char array becomes a String because the model setter takes a String.
        getCMILdapInfoPanel().setUserSpecifiedPassword(new String(passwordTA.getPassword()));
        getCMILdapInfoPanel().setUserSpecifiedNamingContext(namingContextTA.getText());

    }

    /**
     * For the radio buttons
     * @param ae ActionEvent
     */
    public void actionPerformed(ActionEvent ae) {
        logEvent(this, "dbg", "action performed: ENTRY");
        // Any Throwable, including one from the model setter, is caught and logged. This way a
        // failure never propagates out of the Swing event handler.
        try {
            // The event source is compared with each button, so an event from any other source
            // falls through and changes nothing.
            if (ae.getSource().equals(choiceComponent[0])) {
                logEvent(this, "dbg", "event: choiceComponent");
                // Clearing the other button by hand keeps only the clicked choice selected, since
                // the buttons share no ButtonGroup.
                choiceComponent[1].setSelected(false);

                serverTA.setEnabled(false);
                serverTA.setEditable(false);
                serverTA.setBackground(this.getFrame().getBackground());

                userNameTA.setEnabled(false);
                userNameTA.setEditable(false);
                userNameTA.setBackground(this.getFrame().getBackground());

                passwordTA.setEnabled(false);
                passwordTA.setEditable(false);
                passwordTA.setBackground(this.getFrame().getBackground());

                namingContextTA.setEnabled(false);
                namingContextTA.setEditable(false);
                namingContextTA.setBackground(this.getFrame().getBackground());

                // Tells the model that LDAP is not to be configured, after the fields have been
                // made read-only again.
                getCMILdapInfoPanel().setConfigureLdap(false);
            } else if (ae.getSource().equals(choiceComponent[1])) {
                logEvent(this, "dbg", "event: choiceComponent");
                choiceComponent[0].setSelected(false);

                // Choosing to configure LDAP makes all four fields enabled, editable and white,
                // the reverse of the default state set in initializeTextFields.
                serverTA.setEnabled(true);
                serverTA.setEditable(true);
                serverTA.setBackground(Color.white);

                userNameTA.setEnabled(true);
                userNameTA.setEditable(true);
                userNameTA.setBackground(Color.white);

                passwordTA.setEnabled(true);
                passwordTA.setEditable(true);
                passwordTA.setBackground(Color.white);

                namingContextTA.setEnabled(true);
                namingContextTA.setEditable(true);
                namingContextTA.setBackground(Color.white);

                // Tells the model that LDAP is to be configured, matching the now-editable fields.
                getCMILdapInfoPanel().setConfigureLdap(true);
            }

        } catch (Throwable alpha) {
            logEvent(this, "dbg", "exception in actionPerformed");
			// The full stack trace is written at the dbg level, the same level as the entry
			// message.
			logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(alpha));
        }
    }
}
