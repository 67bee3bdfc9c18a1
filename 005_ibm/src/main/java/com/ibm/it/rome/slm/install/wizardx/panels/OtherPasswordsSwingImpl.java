/*
 * Swing form for the OtherPasswords panel: a localized caption over two password fields, the
 * password and its confirmation. OtherPasswords.queryExit reads both as strings through the
 * OtherPasswordsImpl methods. On entering, the two field panels are shown only when the runtime is
 * active and not already installed, which is the same condition under which OtherPasswords
 * validates them. One GridBagLayout instance and one GridBagConstraints object are shared by the
 * central container and both field panels, so the order of the constraint changes decides the
 * layout.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;

public class OtherPasswordsSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, OtherPasswordsImpl
{
    private JPasswordField r2aPasswd            = new JPasswordField(10);
    private JPasswordField r2aConfirmPasswd     = new JPasswordField(10);

    /**
     * These wrappers each hold one label and its field, so entering can hide or show both together
     * by toggling a single panel.
     */
    JPanel fieldPanel1 = new JPanel();
    JPanel fieldPanel2 = new JPanel();

    private SwingText caption;


    private OtherPasswords getOtherPasswords(){
        return (OtherPasswords) getPanel();
    }
    /*
    * (non-Javadoc)
    * @see com.installshield.wizard.swing.SwingWizardPanelImpl#initialize(com.installshield.wizard.WizardBeanEvent)
    */
    public void initialize(WizardBeanEvent event)
    {
        logEvent(this, "msg2", "Start initialize()");

        super.initialize(event);
        Container panelContainer = getContentPane();
        panelContainer.setLayout(new ColumnLayout());

        //--------- Central container
        JPanel centralContainer = new JPanel();

        GridBagLayout gridbag = new GridBagLayout();
        centralContainer.setLayout(gridbag);

        //--------------------- R2A PASSWORD ---------------------------------------

        caption = new SwingText(
                LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","otherPasswd.caption") );

        // This constraints object is changed and reused for every component. createFieldPanel
        // overwrites its insets, and the steps below reset insets and gridwidth before each add,
        // while anchor and weightx carry over unchanged.
        GridBagConstraints c = new GridBagConstraints();
    	c.insets = new Insets(10, 5, 5, 5);
    	c.weightx = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
    
        c.anchor = GridBagConstraints.NORTHWEST;
        // bManyFields is true only here, so the first label and field get a left indent of 4 and
        // the second pair gets 0.
        createFieldPanel(fieldPanel1,
                         gridbag, c,
                         "r2aPassword",
                         r2aPasswd,
                         true);
        createFieldPanel(fieldPanel2,
                         gridbag, c,
                         "r2aPassword.confirm",
                         r2aConfirmPasswd,
                         false);

    	// REMAINDER puts the caption alone on the first row, above the fields.
    	c.insets = new Insets(5, 4, 0, 0);
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(caption, c);
        centralContainer.add(caption);
        
        c.insets = new Insets(0, 0, 0, 0);
        // RELATIVE makes fieldPanel1 next-to-last in its row, and REMAINDER on fieldPanel2 closes
        // that row, so the two field panels sit side by side.
        c.gridwidth = GridBagConstraints.RELATIVE;
        gridbag.setConstraints(fieldPanel1, c);
        centralContainer.add(fieldPanel1);
        
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(fieldPanel2, c);
        centralContainer.add(fieldPanel2);

        // Placing the form at NORTH of a BorderLayout keeps it at the top of the scroll pane
        // instead of letting it stretch to the full height.
        JPanel panelWrapper = new JPanel(new BorderLayout());
        panelWrapper.add(centralContainer, BorderLayout.NORTH);

        panelContainer.add( new JScrollPane(panelWrapper),
                    ColumnConstraints.createBothFill());

        logEvent(this, "msg2", "Stop initialize()");
    }

    
    /**
     * This method simply renders invisible the fields which are not
     * necessary in the current installation environment
     * 
     */
    public void entering(WizardBeanEvent event)
    {
    	super.entering(event);
        
        boolean shouldSetVisible = false;
        // retrieveRtmAlreadyInst returns the value cached by retrieveAlreadyInstComponent, which
        // OtherPasswords.queryEnter calls before the panel is entered.
        if(getOtherPasswords().runtimeActiveStatus() && !getOtherPasswords().retrieveRtmAlreadyInst())
            shouldSetVisible = true;
        fieldPanel1.setVisible(shouldSetVisible);
        fieldPanel2.setVisible(shouldSetVisible);
            
    }


    /**
     * Gives fPanel the same gridbag used by the central container and registers the label and
     * field constraints in it. The label gets a top inset of 13 and the field a top inset of 5,
     * with a left inset of 4 or 0. gridwidth is REMAINDER when this is called, so the field goes
     * on its own row under the label. On return c.insets holds the field's values.
     */
    private void createFieldPanel(JPanel fPanel,
                                    GridBagLayout gridbag,
                                    GridBagConstraints c,
                                    String label,
                                    JPasswordField field,
                                    boolean bManyFields)
    {
        fPanel.setLayout(gridbag);
        JLabel fieldLabel = new JLabel(
                LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage",label) );
        
        int indentSize = 0;
        if (bManyFields) indentSize = 4;
        c.insets = new Insets(13, indentSize, 0, 0);
        gridbag.setConstraints(fieldLabel, c);
        
        c.insets = new Insets(5, indentSize, 0, 0);
        gridbag.setConstraints(field, c);
        
        
        fPanel.add(fieldLabel);
        fPanel.add(field);
    }

    /**
     * Returns the password defined in the relative field
     * @see com.ibm.it.rome.slm.install.wizardx.panels.OtherPasswordsImpl#getR2aPassword()
     */
    public String getR2aPassword()
    {
        // getPassword returns a char array, and a new String is built from it; an empty field
        // gives "".
        return new String(r2aPasswd.getPassword());
    }

    /**
     * Returns the password defined in the relative field
     * @see com.ibm.it.rome.slm.install.wizardx.panels.OtherPasswordsImpl#getR2aConfirmPassword()
     */
    public String getR2aConfirmPassword()
    {
        return new String(r2aConfirmPasswd.getPassword());
    }

}
