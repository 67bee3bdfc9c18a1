package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.StringUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileHelper;

/**
 * Customize CM Scripts Wizard Action<br>
 * This wizard action substitutes the values defined for the given keys
 * in textfile 'fileName'.
 */
public class CustomizeTextFile extends WizardAction {

    public static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +
      "5724-C06\n" +
      "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
      "\n";

    /**
     * Constructor of the class.
     */
    public CustomizeTextFile() {
      super();
    }

    /**
     * In this method the "real" work is done.
     *
     * @param event Contains information about the event.
     */
    public void execute(WizardBeanEvent event) {

      logEvent(this, "dbg", "Enter Execute");


      try {

        // Verify that there is a value for each key
        // if not, keys and values do not match, and we must throw an exception
        if (keys.length != values.length)
        {
          // This plain Exception is caught by the general handler below, which logs the key and
          // value count mismatch message.
          throw new Exception();
        }

        // Fix the filename to have correct path separators
        // If the file exists and no backup exists yet, copy the file to the backup
        String resolvedFileName = FileHelper.fixFileSeparators(resolveString(fileName));
        String backupFile = resolvedFileName + ".bak";
        FileService fileService = (FileService) getService("fileService");

        logEvent(this, "dbg", "Backup file: " + resolvedFileName);

        // The .bak copy is made only once. Later runs keep the first backup, so substitutions
        // always start from the content the file had before the first run and are not applied
        // twice.
        if (fileService.fileExists(resolvedFileName) &&
            !fileService.fileExists(backupFile))
        {
          fileService.copyFile(resolvedFileName, backupFile, true);
        }

        // delete file before we write it again with new contents
        fileService.deleteFile(resolvedFileName);


        // Substitutions are performed on the content of the backup file
        String [] destContent = null;
        String [] sourceContent = null;

        sourceContent = fileService.readAsciiFile(backupFile);

        // since we are doing substitutions the arrays are the same size
        destContent = new String[sourceContent.length];

        String temp = "";

        // Perform the substitutions

        logEvent(this, "dbg", "Performing substitutions");

        for (int i = 0; i < sourceContent.length; i++)
        {
          temp = sourceContent[i];

          // Keys are replaced in order on the already-substituted line, so a value that contains a
          // later key is replaced again.
          for (int j = 0; j < keys.length; j++)
          {
            // Keys and values are resolved on every line. Matching is literal string replacement,
            // not a pattern.
            temp = StringUtils.replace(temp, resolveString(keys[j]), resolveString(values[j]));
          }

          destContent[i] = temp;
        }

        // Write the file with updated substitutions back out
        fileService.createAsciiFile(resolvedFileName, destContent);

        logEvent(this, "dbg", "Substitutions performed on file: " + resolvedFileName);

      }
      catch (ServiceException se)
      {
        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
      }
      catch (Exception e)
      {
        // Every non-service failure lands here with this message, including ones that have nothing
        // to do with the key and value counts.
        logEvent(this, "err", "Number of keys and number of values do not match");
        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
      }

      logEvent(this, "dbg", "Exit Execute");
    }

    public void setFileName(String name)
    {
      fileName = name;
    }
    public String getFileName()
    {
      return fileName;
    }
    public void setKeys(String[] newKeys)
    {
      keys = newKeys;
    }
    public String[] getKeys()
    {
      return keys;
    }
    public void setValues(String[] newValues)
    {
      values = newValues;
    }
    public String[] getValues()
    {
      return values;
    }
    /**
     * Called at build time; this implementation only calls super.build().
     */
    public void build(WizardBuilderSupport support) {
        super.build(support);
    }

    private String fileName = "";
    private String[] keys = new String[0];
    private String[] values = new String[0];

}
