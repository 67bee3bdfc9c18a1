/*
 * Swing view for SamplePanel that builds three labelled rows for the directory, the user and the
 * password. initialize takes the panel's core bundle for the captions and fills each field from
 * the model's current values. When the model calls propertyChanged, the view copies the changed
 * value into its field. selectField focuses a field and selects its text after a failed
 * validation. exiting writes the typed text back into the model, so validation sees what the user
 * entered. That write also triggers propertyChanged, which sets the same text back into the
 * fields.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/* This class is the Swing implementation Bean associated with the
 * SamplePanel bean.  This class is meant to be used in conjunction with
 * the SamplePanel bean class.
 */
public class SamplePanelSwingImpl extends CommonCorePanelSwingImpl {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n5724-C06\n(C)Copyright Acme Ltd. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	
    /**
     * Serves both as the border inset in pixels on each side of a row and as a column count: 20
     * for the directory field and 20/2 = 10 for user and password.
     */
    private static final int EMPTYSPACE  = 20;
	
    private JTextField destDirField;
    private JTextField userField;
    private JTextField passwordField;
    
    private JLabel destDirCaption;
    private JLabel userCaption;
    private JLabel passwordCaption;
 
    public SamplePanelSwingImpl() {
        super();
    }
    
    /**
     * The view keeps only references to its fields, so propertyChanged, selectField and exiting
     * all need initialize to have run first.
     */
    public void initialize(WizardBeanEvent event) {
		logEvent(this, "dbg", "SamplePanelSwingImpl: initialize() entry");
        super.initialize(event);
        // The bundle must be set before the getString calls below. It is the one
        // SamplePanel.queryEnter loaded.
        implBundle = getSamplePanel().getCoreBundle();
        
        // ColumnLayout with left-aligned constraints stacks the three FlowLayout rows vertically,
        // one per input.
        getContentPane().setLayout(new ColumnLayout());

        JPanel destDirPanel = new JPanel();
        getContentPane().add(destDirPanel, ColumnConstraints.createLeftAlign());
        destDirPanel.setBorder(BorderFactory.createEmptyBorder(0, EMPTYSPACE, 0, EMPTYSPACE)); 
        destDirPanel.setLayout(new FlowLayout());
        destDirPanel.add(destDirCaption = new JLabel(getString("DESTINATION_DIRECTORY")));
        destDirPanel.add(destDirField = new JTextField(EMPTYSPACE));
        // Concatenating with an empty string turns a null result into the text "null" instead of
        // failing in setText.
        destDirField.setText(""+resolveString(getSamplePanel().getDestDir()));

        JPanel userPanel = new JPanel();
        getContentPane().add(userPanel, ColumnConstraints.createLeftAlign());
        userPanel.setBorder(BorderFactory.createEmptyBorder(0, EMPTYSPACE, 0, EMPTYSPACE)); 
        userPanel.setLayout(new FlowLayout());
        userPanel.add(userCaption = new JLabel(getString("USER_NAME")));
        userPanel.add(userField = new JTextField(EMPTYSPACE/2));
        userField.setText(""+resolveString(getSamplePanel().getUser()));
        
        JPanel passwordPanel = new JPanel();
        getContentPane().add(passwordPanel, ColumnConstraints.createLeftAlign());
        passwordPanel.setBorder(BorderFactory.createEmptyBorder(0, EMPTYSPACE, 0, EMPTYSPACE)); 
        passwordPanel.setLayout(new FlowLayout());
        passwordPanel.add(passwordCaption = new JLabel(getString("PASSWORD")));
        passwordPanel.add(passwordField = new JPasswordField(EMPTYSPACE/2));
        passwordField.setText(""+resolveString(getSamplePanel().getPassword()));
    }
	
	private SamplePanel getSamplePanel() {
		return (SamplePanel)getPanel();
	}

	/**
	 * Unlike initialize, the values are copied without resolveString, so an unresolved placeholder
	 * set later would show as typed.
	 */
	public void propertyChanged(String name) {
		logEvent(this, "dbg", "SamplePanelSwingImpl: propertyChanged() entry");
        super.propertyChanged(name);
        if ("destDir".equals(name)) 
            destDirField.setText(""+getSamplePanel().getDestDir());
		if("user".equals(name)) 
		    userField.setText(""+getSamplePanel().getUser());
		if("password".equals(name)) 
			passwordField.setText(""+getSamplePanel().getPassword());
    } 

    /**
     * The names checked here match those SamplePanel.validateFields passes to selectImplField. An
     * unknown name changes nothing here after the call to super.
     */
    public void selectField(String name) {
		logEvent(this, "dbg", "SamplePanelSwingImpl: selectField() entry");
        super.selectField(name);
            
        if ("destDir".equals(name)){
            destDirField.requestFocus();
            // Selecting the whole text lets the user replace a rejected value by typing over it.
            destDirField.setSelectionStart(0);
            destDirField.setSelectionEnd(destDirField.getText().length());
        }   
        if("user".equals(name)){
            userField.requestFocus();
            userField.setSelectionStart(0);
            userField.setSelectionEnd(userField.getText().length());
        }
        if("password".equals(name)){
            passwordField.requestFocus();
            passwordField.setSelectionStart(0);
            passwordField.setSelectionEnd(passwordField.getText().length());
        }
    }
    
    public void entering(WizardBeanEvent event) {
		logEvent(this, "dbg", "SamplePanelSwingImpl: entering() entry");
        super.entering(event);
    }
    
    public void entered(WizardBeanEvent event) {
 		logEvent(this, "dbg", "SamplePanelSwingImpl: entered() entry");
        super.entered(event);
    }
    
	/**
	 * Runs the three setters in order. setUserSpecifiedDestDir and setUserSpecifiedPassword fire
	 * propertyChanged back into this view, while the user setter does not. The base exiting is not
	 * called from here.
	 */
	public void exiting(WizardBeanEvent event) {
		logEvent(this, "dbg", "SamplePanelSwingImpl: exiting() entry");
	    getSamplePanel().setUserSpecifiedDestDir(destDirField.getText());
	    getSamplePanel().setUserSpecifiedUser(userField.getText());
	    getSamplePanel().setUserSpecifiedPassword(passwordField.getText());
	}
    
}
