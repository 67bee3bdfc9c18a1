package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * Creates the specified directory.
 */
public class CreateDirectoryAction extends WizardAction {

	public static final String COPYRIGHT =
			"Licensed Materials - Property of IBM\n" +
			"5724-C06\n" +
			"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
			+ "\n";


    /**
     * In this method the "real" work is done.
     *
     * @param event Contains information about the event.
     */
    public void execute(WizardBeanEvent event) {
        try {

          FileService fService = (FileService)getService("fileService");
          // The path is resolved and canonized first, so the existence test and the create call
          // both use the same normalized form.
          String canDirPath = FileUtils.canonizePath(resolveString(directoryName));
          // An existing directory is left alone, which means running the action again does
          // nothing.
          if (!fService.fileExists(resolveString(canDirPath)))
          {
            logEvent(this, "dbg", "Creating directory " + canDirPath);
            fService.createDirectory(resolveString(canDirPath));
          }
        }
        catch (Exception e)
        {
          // Any failure is only logged. The wizard carries on and the directory may not exist
          // afterwards.
          logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        }

    }

    /**
     * Called at build time; this implementation only calls super.build().
     */
    public void build(WizardBuilderSupport support) {
       super.build(support);
    }

    /**
     * Set The full path to the directory
     * @param value the directory path
     */
    public void setDirectory(String value)
    {
      directoryName = value;
    }

    /** Returns The full path to the directory
     @return The full path to the directory
     */
    public String getDirectory()
    {
      return directoryName;
    }
    private String directoryName = null;
}
