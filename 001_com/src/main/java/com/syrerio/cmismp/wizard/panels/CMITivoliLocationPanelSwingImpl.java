/*
 * Swing view of the location panel, with a label, a text field and a Browse button. initialize
 * fills the field from the panel's directory and label, and exiting copies the typed text back
 * into the panel's directory property, which validation then reads. selectField focuses and
 * selects the text when validation names the "directory" field. Browse opens a chooser limited to
 * directories and puts the chosen path into the field.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class CMITivoliLocationPanelSwingImpl extends CommonCorePanelSwingImpl implements ActionListener {
    public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-C06\n(C)Copyright Acme Inc. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";
    private static final int EMPTYSPACE = 14;
    private static final int VERTICALSPACING = 20;
    private static final int TEXTFIELDCOLS = 32;
    private JButton browserButton = null;
    /**
     * Created along with the object; initialize fills it and sets its width to 32 columns.
     */
    private JTextField directoryTA = new JTextField();
    static Class nlsResourcesClass;

    public void initialize(WizardBeanEvent event) {
        this.logEvent(this, "dbg", "CMITivoliLocationPanelSwingImpl: initialize() entry");
        super.initialize(event);
        Class cls = nlsResourcesClass;
        if (cls == null) {
            try {
                cls = Class.forName("com.syrerio.cmismp.wizard.panels.TMFServerNLSResources");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            nlsResourcesClass = cls;
        }
        // Loads the TMF bundle into implBundle, so getString and getObject in this view read the
        // BROWSE keys from it.
        this.implBundle = ResourceBundle.getBundle(cls.getName());
        JLabel destinationLabel = new JLabel(this.resolveString(this.getCMITivoliLocationPanel().getDestDirLabel()));
        this.browserButton = new JButton(this.getString("BROWSE"));
        this.browserButton.setToolTipText(this.getString("BROWSE"));
        try {
            // The mnemonic must be stored as an Integer under BROWSE_mn; if it is missing or of
            // another type, the error is only logged and the button works without a mnemonic.
            this.browserButton.setMnemonic(((Integer)this.getObject("BROWSE_mn")).intValue());
        }
        catch (Exception e) {
            this.logEvent(this, "dbg", new StringBuffer("setMnemonic exception: ").append(e.getMessage()).toString());
        }
        this.browserButton.addActionListener(this);
        // Shows the resolved, canonized path; a null directory shows an empty field.
        if (this.getCMITivoliLocationPanel().getDirectory() != null) {
            this.directoryTA.setText(FileUtils.canonizePath(this.resolveString(this.getCMITivoliLocationPanel().getDirectory())));
        } else {
            this.directoryTA.setText("");
        }
        this.directoryTA.setColumns(32);
        JPanel dirPanel = this.createDirectoryPanel(destinationLabel, this.directoryTA, this.browserButton);
        ColumnConstraints cConstraints = new ColumnConstraints(1, 1);
        this.getContentPane().setLayout(new ColumnLayout());
        this.getContentPane().add(Spacing.createVerticalSpacing(20));
        this.getContentPane().add(dirPanel, cConstraints);
    }

    /**
     * Puts the label above the text field in a left column and the button in a right column, then
     * sets the two columns side by side in a GridBag row with default constraints.
     */
    private JPanel createDirectoryPanel(JLabel label, JTextField textField, JButton button) {
        this.logEvent(this, "dbg", "createDirectoryPanel(): Entry");
        JPanel leftColumn = new JPanel(new ColumnLayout());
        ColumnConstraints constraints = new ColumnConstraints(1, 1);
        leftColumn.add(label, constraints);
        leftColumn.add(textField, constraints);
        JPanel rightColumn = new JPanel(new ColumnLayout());
        ColumnConstraints c = new ColumnConstraints(1, 1);
        rightColumn.add(button, c);
        // A top inset of 14 pixels moves the button down to about the level of the text field
        // under the label, with a 3-pixel gap on its left.
        rightColumn.setBorder(new EmptyBorder(14, 3, 0, 0));
        GridBagConstraints gb = new GridBagConstraints();
        GridBagLayout layout = new GridBagLayout();
        JPanel dirPanel = new JPanel(layout);
        layout.setConstraints(leftColumn, gb);
        dirPanel.add(leftColumn);
        layout.setConstraints(rightColumn, gb);
        dirPanel.add(rightColumn);
        this.logEvent(this, "dbg", "createDirectoryPanel(): Exit");
        return dirPanel;
    }

    private CMITivoliLocationPanel getCMITivoliLocationPanel() {
        return (CMITivoliLocationPanel)this.getPanel();
    }

    public void selectField(String propertyName) {
        this.logEvent(this, "dbg", "CMITivoliLocationPanelSwingImpl: selectField() entry");
        super.selectField(propertyName);
        // Only "directory" moves the focus and selects the whole text; other names are left to the
        // base class.
        if ("directory".equals(propertyName)) {
            this.directoryTA.requestFocus();
            this.directoryTA.setSelectionStart(0);
            this.directoryTA.setSelectionEnd(this.directoryTA.getText().length());
        }
    }

    public void entering(WizardBeanEvent event) {
        this.logEvent(this, "dbg", "CMITivoliLocationPanelSwingImpl: entering() entry");
        super.entering(event);
    }

    public void entered(WizardBeanEvent event) {
        this.logEvent(this, "dbg", "CMITivoliLocationPanelSwingImpl: entered() entry");
        super.entered(event);
    }

    public void exiting(WizardBeanEvent event) {
        this.logEvent(this, "dbg", "CMITivoliLocationPanelSwingImpl: exiting() entry");
        // The text is stored exactly as typed; the panel resolves and canonizes it during
        // validation.
        this.getCMITivoliLocationPanel().setDirectory(this.directoryTA.getText());
    }

    public void actionPerformed(ActionEvent event) {
        try {
            // A user interface that is not a SwingWizardUI makes this cast throw, and the catch
            // below only logs it.
            SwingWizardUI wizardUI = (SwingWizardUI)this.getPanel().getWizard().getUI();
            if (wizardUI != null) {
                // Default colors are in force while the chooser is open, and the wizard colors are
                // set again once it closes.
                wizardUI.restoreDefaultColors();
            }
            JFileChooser fc = new JFileChooser();
            fc.setDialogTitle(this.getString("WININFO_BrowserTitle"));
            // Mode 1 is JFileChooser.DIRECTORIES_ONLY.
            fc.setFileSelectionMode(1);
            Dimension prefSize = fc.getPreferredSize();
            fc.setSelectedFile(new File(this.directoryTA.getText()));
            fc.setPreferredSize(prefSize);
            // 0 is JFileChooser.APPROVE_OPTION; cancelling leaves the field as it was.
            if (fc.showOpenDialog(this) == 0) {
                this.directoryTA.setText(fc.getSelectedFile().getPath());
            }
            if (wizardUI != null) {
                wizardUI.setWizardColors();
            }
        }
        catch (Exception e) {
            this.logEvent(this, "dbg", e);
        }
    }
}
