package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.CMValidator;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileHelper;

import java.awt.Frame;
import java.io.File;

/**
 * FileCopyAction copies files from one location to another. It is assumed that the files are small.
 * This action does not provide any user feedback during the file copies. It is intended for small
 * text file copies such as properties files or response files.
 */

public class FileCopyAction extends WizardAction {

    /** The copyright text */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /** The string ID of the application message file. */

    private static final String CMMSG_FILE = "com.syrerio.cmismp.wizard.panels.CommonNLSResources";

    /**
     * By default an existing destination file is replaced.
     */
    private boolean overwrite = true;

    /**
     * Both names start empty rather than null, so resolveString receives a string even if a
     * property was never set.
     */
    private String destinationFileName = "";
    private String sourceFileName = "";

    public String getSourceFileName() {
        return sourceFileName;
    }

    public void setSourceFileName(String name) {
        this.sourceFileName = name;
    }

    public String getDestinationFileName() {
        return destinationFileName;
    }

    public void setDestinationFileName(String name) {
        this.destinationFileName = name;
    }

    public boolean isOverwrite() {
        return overwrite;
    }

    public void setOverwrite(boolean flag) {
        this.overwrite = flag;
    }

    public void build(WizardBuilderSupport support) {
        super.build(support);
    } //end of build

    public void execute(WizardBeanEvent event) {

        // Variables in the names are resolved before separators are fixed, so a resolved value
        // with either kind of separator still ends up consistent.
        String source = FileHelper.fixFileSeparators(resolveString(getSourceFileName()));

        String dest = FileHelper.fixFileSeparators(resolveString(getDestinationFileName()));
        try {
            // Everything from here on is done through the file service, so failures arrive as
            // ServiceException.
            FileService fs = (FileService) getService("fileService");
            // Calculate parent path for dest
            String path = new File(dest).getParent();
            // If path is not null and not exists then create it
            if (path != null && (false == fs.fileExists(path))) {
                // Creates the missing parent directory first, because the copy expects the
                // destination directory to exist. A bare file name has no parent and skips this
                // step.
                fs.createDirectory(path);
            }
            // Copy file
            logEvent(this, "dbg", "Copying " + source + " to " + dest + '.');
            // With overwrite set to false, the behaviour when the destination exists is left to
            // the file service.
            fs.copyFile(source, dest, isOverwrite());
        } //end of try
        catch (ServiceException se) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
            // Names the bundle in which FILE_COPY_ERROR is looked up.
            String fileCopyError = CMMSG_FILE;
            // The message gets the source path and the trimmed service message as inserts. A
            // ServiceException with a null message throws NullPointerException here.
            String[] inserts = { source, se.getMessage().trim(),
            };
            // Resolve key FILE_COPY_ERROR from resource file specified by CMMSG_FILE
            String errorMsg = LocalizedStringResolver.resolve(fileCopyError, "FILE_COPY_ERROR",
                    inserts);
            // Retreive the frame used by the wizard to be used as parent frame for the error
            // dialog box.
            Object ui = this.getWizard().getUI();
            // The dialog is only shown for the AWT interface; in other modes the error is only
            // logged.
            if (ui instanceof AWTWizardUI) {
                AWTWizardUI AWTUI = (AWTWizardUI) ui;
                Frame parent = AWTUI.getFrame();
                // Show dialog box with message type 2
                CMValidator.showMessageDialog(parent, errorMsg, 2);
            }
        }
    } // end of execute

} // end of FileCopyAction definition
