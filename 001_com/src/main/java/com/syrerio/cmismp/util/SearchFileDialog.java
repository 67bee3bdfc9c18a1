package com.syrerio.cmismp.util;

import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.ui.DirectoryBrowser;
import com.installshield.wizardx.ui.TextDisplayComponent;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * This class offers the possibility of customizing the default dialog
 * provided by the IS framework through a DirectoryBrower. The original
 * appearance of the DirectoryBrowser is not modified, but the customization
 * is obtained trough the extension of its layout.
 *
 */

public class SearchFileDialog extends DirectoryBrowser
       implements TextListener
{


    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-C06\n" +
        "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
        "\n";


    /**
     * Constants definng the time interval (in millis), used in the sleep
     * method.
     */
    private static final int SLEEPTIME = 1000;


    // Internal references: //

    private Button okButton = null;
    private Button cancelButton = null;
    private TextField  textField = null;
    private String fileToFind = null;
    private String textContained = null;
    private Checkbox  checkBox = null;
    private boolean accepted = false;
    private boolean showExit = false;
    /**
     * Constructor for the "search directories" function.
     *
     */
    public SearchFileDialog(Frame agParentFrame,
                            String agTitle,
                            FileService agFileService,
                            String agUserMsg,
                            boolean agShowExit) {

        super(agParentFrame, agTitle, agFileService);

        customizeDialog(agUserMsg, null, null, null, agShowExit);
        pack();

    } // end of constructor.


    /**
     * Constructor for the "find directories" function.
     *
     */
    public SearchFileDialog(Frame agParentFrame,
                            String agTitle,
                            FileService agFileService,
                            String agUserMsg,
                            String agCheckBoxLabel,
                            boolean agShowExit) {

        super(agParentFrame, agTitle, agFileService);

        customizeDialog(agUserMsg, null, null, agCheckBoxLabel, agShowExit);
        pack();

    } // end of constructor.


    /**
     * Constructor for the "find files" function.
     *
     */
    public SearchFileDialog(Frame agParentFrame,
                            String agTitle,
                            FileService agFileService,
                            String agUserMsg,
                            String agFileToFind,
                            String agTextContained,
                            boolean agShowExit) {

        super(agParentFrame, agTitle, agFileService);

        customizeDialog(agUserMsg, agFileToFind, agTextContained, null, agShowExit);
        pack();

    } // end of constructor.


    /**
     * Constructor for the "find files" function.
     *
     */
    public SearchFileDialog(Frame agParentFrame,
                            String agTitle,
                            FileService agFileService,
                            String agUserMsg,
                            String agFileToFind,
                            String agTextContained,
                            String agCheckBoxLabel,
                            boolean agShowExit) {

        super(agParentFrame, agTitle, agFileService);

        customizeDialog(agUserMsg, agFileToFind, agTextContained, agCheckBoxLabel, agShowExit);
        pack();

    } // end of constructor.


    /**
     * Method that holds the customization. All the references to objects on
     * the layout are retrived.
     *
     */
    private void customizeDialog(String agUserMsg,
                                 String agFileToFind,
                                 String agTextContained,
                                 String agCheckBoxLabel,
                                 boolean agShowExit) {

        showExit = agShowExit;
        // Files information.
        if ((agFileToFind != null) && (agFileToFind.length() > 0)) {
            fileToFind = agFileToFind;
        }
        if ((agTextContained != null) && (agTextContained.length() > 0)) {
            textContained = agTextContained;
        }

        // The first main panel holds the text field, the second one
        // holds the buttons.
        Component[] vlCompList = getComponents();
        // This depends on the component layout built by DirectoryBrowser: component 0 holds the
        // text field panel and component 1 holds the button panel, with OK first and Cancel
        // second. If that layout changes, these casts and indexes fail.
        Component[] vlAppoList = ((Panel) vlCompList[1]).getComponents();
        vlAppoList = ((Panel) vlAppoList[0]).getComponents();
        // Now get references to the OK and Cancel buttons.
        okButton = (Button) vlAppoList[0];
        cancelButton = (Button) vlAppoList[1];
        // Deactivate on initialization.
        if ((fileToFind != null) && (fileToFind.length() > 0)) {
            // In find-files mode OK starts disabled, and textValueChanged enables it only when a
            // matching file is typed or selected.
            okButton.setEnabled(false);
            // Get the reference to the text field.
            vlAppoList = ((Panel) vlCompList[0]).getComponents();
            vlAppoList = ((Panel) vlAppoList[0]).getComponents();
            textField = (TextField) vlAppoList[1];
            textField.addTextListener(this);
        }

        // Rebuild the layout around the browser
        // if a user message is provided.
        if (agUserMsg != null) {
            Panel vlMainPanel = new Panel();
            Panel vlLabelPanel = new Panel();
            Panel vlBrowserPanel = new Panel();
            Panel vlCheckBoxPanel = new Panel();
            TextDisplayComponent vlTextComp = null;

            // Set the Border Layout Manager for the panels.
            vlLabelPanel.setLayout(new BorderLayout());
            vlCheckBoxPanel.setLayout(new BorderLayout());
            vlMainPanel.setLayout(new BorderLayout());
            // Set the new gap property.
            ((BorderLayout)vlMainPanel.getLayout()).setVgap(10);
            vlTextComp = new TextDisplayComponent(agUserMsg, true);
            vlTextComp.createComponentUI();
            vlLabelPanel.add(vlTextComp, BorderLayout.CENTER);
            // Remove first the 2 first main panels
            // from the dialog.
            remove(vlCompList[0]);
            // Both original panels are moved into a new centre panel, below the message and above
            // the optional check box.
            remove(vlCompList[1]);
            vlBrowserPanel.add(vlCompList[0]);
            vlBrowserPanel.add(vlCompList[1]);
            // The check box exists only when a user message is also given; otherwise
            // getCheckBoxState returns false.
            if (agCheckBoxLabel != null) {
                checkBox = new Checkbox(agCheckBoxLabel, false);
                vlCheckBoxPanel.add(checkBox, BorderLayout.WEST);
            }

            // Finally add the 3 new panels
            // to the main panel.
            vlMainPanel.add(vlLabelPanel, BorderLayout.NORTH);
            vlMainPanel.add(vlBrowserPanel, BorderLayout.CENTER);
            vlMainPanel.add(vlCheckBoxPanel, BorderLayout.SOUTH);
            add(vlMainPanel);

        } // end if.

    } // end of customizeDialog


    public boolean getAccepted() {
        return accepted;
    }


    public void setAccepted(boolean prState) {
        accepted = prState;
    }


    public boolean getCheckBoxState() {
        return checkBox != null ? checkBox.getState() : false;
    }


    public void setCheckBoxState(boolean prState) {
        if (checkBox != null) {
            checkBox.setState(prState);
        }
    }


    public void actionPerformed(ActionEvent e) {
        // OK marks the dialog as accepted before the default handling closes it.
        if (e.getSource().equals(okButton)) {
            accepted = true;
        } else if (e.getSource().equals(cancelButton) &&
                   showExit && !CMValidator.showExitDialog()) {
            // With showExit set, Cancel closes the dialog only if the user confirms the exit;
            // otherwise the event is dropped.
            return;
        }

        super.actionPerformed(e);
    }


    public void textValueChanged(TextEvent event) {

        // Detect if the field has an expected file name.
        String vlCurrentSelection = textField.getText();
        // The text is known to be non-empty here, so at least one token exists and the file name
        // below is never null.
        if ((fileToFind != null) && (vlCurrentSelection != null) && (vlCurrentSelection.length() > 0)) {
            // Check if we have really a file as argument.
            File vlFile = new File(vlCurrentSelection);
            if (vlFile.isFile()) {
                // Get the file name.
                String vlFileName = null;
                // Start tokenyzing: //
                StringTokenizer vlTokens =
                    new StringTokenizer(vlCurrentSelection, File.separator);

                // Loop are long as necessary: //
                while (vlTokens.hasMoreTokens())
                    vlFileName = vlTokens.nextToken();

                // The file name is the last separator-delimited token, compared without regard to
                // case.
                if (vlFileName.equalsIgnoreCase(fileToFind)) {
                    // Now check for the existence of the text (if needed)
                    // inside the file passed as argument.
                    if (isTextContained(vlCurrentSelection, textContained)) {
                        // Activate the OK button.
                        okButton.setEnabled(true);
                        return;
                    }
                }
            }
        }

        // Desactivate the OK button.
        if (fileToFind != null) {
            okButton.setEnabled(false);
        }
    }


    /**
     * Lines are searched one at a time, so text that spans a line break is never found.
     */
    private boolean isTextContained(String prFilePath, String prTextContained) {

        // Return var //
        boolean vlRet = false;

        // Check the text to search in the IND file: //
        if ((prTextContained == null) || (prTextContained.length() <= 0)) {
            // An empty or null search text counts as always contained.
            vlRet = true;
        }
        else {
            BufferedReader vlFileContent = null;
            try {
                // Variables.
                String vlLine = null;
                File vlIndFile = new File(prFilePath);
                // Open the file and start reading it.
                vlFileContent = new BufferedReader(new FileReader(vlIndFile));
                // Read all lines.
                while ((vlLine = vlFileContent.readLine()) != null) {
                    if ((vlLine.indexOf(prTextContained)) >= 0) {
                        vlRet = true;
                        break;
                    }
                }
            }
            catch (Exception e) {
                // A read failure leaves the result false, so OK stays disabled.
                e.getMessage();
            }
            finally {
                if (vlFileContent != null) {
                    try {
                        vlFileContent.close();
                    }
                    catch (IOException ie) {
                        ie.getMessage();
                    }
                }
            }
        }

        // Done: //
        return vlRet;

    } // end of isTextContained.


    public void run() {

        try
        {
            // Wait some time if this is a fast delay mode: //
            String delayFast = System.getProperty("delay.fast", "1");
            // The delay.fast system property gives the number of seconds to wait, 1 by default; a
            // value that is not a number is caught and the wait is skipped.
            long sleepfast = (Long.valueOf(delayFast).longValue()) * SLEEPTIME;
            Thread.sleep(sleepfast);
        }
        catch (Exception exception) {
            // nothing to be done!
            exception.getMessage();
        }

        // Continue with the default behaviour: //
        super.run();
    }


} // end of SearchFileDialog.
