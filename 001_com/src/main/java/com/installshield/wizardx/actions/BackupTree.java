package com.installshield.wizardx.actions;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

/**
 * Moves the listed files from the SLMRoot install location into the backup location, appending "~"
 * to each name and keeping its relative path. Each list is handled only when its component is
 * marked active.
 */
public class BackupTree extends WizardAction {

  private String adminServerFiles = null;
  private String runtimeServerFiles = null;
  private String catalogManagerFiles = null;
  private String backupLocation = null;
  private char slash = File.separatorChar;


  private void backupFiles(String files[]) throws ServiceException {

    // Entries in the file lists are relative to this root and use "/" as the separator, whatever
    // the platform.
    String basePath = resolveString("$P(SLMRoot.installLocation)");
    basePath = basePath + slash;
    String backupLoc = resolveString(backupLocation);
    backupLoc = backupLoc + slash;

    String relPathFile = null;
    String currentFile = null;
    FileService fileServiceComponent = null;

    for (int i = 0, n = files.length; i < n; i++) {
      try {

        relPathFile = files[i];
        currentFile = basePath + relPathFile;

        logEvent(this, "dbg", "File name to be backup-ed " + currentFile);

        File currentFileFile = new File(currentFile);

        // make sure the file to be backup-ed exists
        if (!currentFileFile.exists()) {
          logEvent(this, "err",
            "The file to be backup-ed does not exist: " + currentFile);
        } else {

          // build the relative path of the backup-ed file
          int idx = relPathFile.lastIndexOf('/');
          String relPathDir = relPathFile.substring(0, idx);
          String currentBackupDir = backupLoc + relPathDir;
          logEvent(this, "dbg", "Backup directory name " + currentBackupDir);

          // make sure the path exists to copy there the old file,
          // also creates any dirs needed
          File currentBackupFileFile = new File(currentBackupDir);
          // A directory that already exists counts as success, so mkdirs' false result for an
          // existing path is not reported as an error.
          boolean mkdirsResult;
          if (!currentBackupFileFile.exists()) {
            mkdirsResult = currentBackupFileFile.mkdirs();
          } else {
            mkdirsResult = true;
          }
          if (!mkdirsResult) {
            logEvent(this, "err",
              "Could not create required directory: "
                + currentBackupDir);
          } else {

            // Copy the old file to the relevant backup-ed directory
            // The old file is the relativePath file, but with "~"
            // added at the end of it

            String currentBackupFile = backupLoc + relPathFile + "~";
            logEvent(this, "dbg", "Backup file name " + currentBackupFile);

            // service file: now move the old file to its backed-up relative package location
            fileServiceComponent = (FileService) getService("fileService");

            // The original is deleted only after the copy reports 0, so a failed copy never loses
            // the file.
            int result = fileServiceComponent.copyFile(
              currentFile, currentBackupFile, true);
            if (result != 0) {
              logEvent(this, "err",
                "Could not copy original file.\n"
                  + "Source: "
                  + currentFile
                  + "\nTarget: "
                  + currentBackupFile);
            } else {
              // delete the original file
              result = fileServiceComponent.deleteFile(currentFile);
              if (result != 0) {
                logEvent(this, "err",
                  "Could delete original file.\n"
                    + "Source: "
                    + currentFile);
              }
            }
          }
        }

      } catch (Exception e1) {
        logEvent(this, "err",
          "Cannot backup file.\n" + "Source: " + currentFile);
      }
    }
  }


  /**
   *  Use this method to build the bean.
   *
   * @param  bld  com.installshield.wizard.WizardBuilderSupport
   */
  public void build(WizardBuilderSupport bld) {

    try {
      bld.putRequiredService("fileService");

    } catch (Exception e) {
      logEvent(this, "err", "Unable to build the bean");
    }
  }

  /**
   *  This method is executed when the rule is fired.
   *
   * @param  evt  com.installshield.wizard.WizardBeanEvent
   */
  public void execute(WizardBeanEvent evt) {
    super.execute(evt);

    try {
      // backup-ing the admin server files
      if (resolveString("$P(admin.active)").equalsIgnoreCase("true")) {
        if (adminServerFiles != null) {
          String files[] =
            StringToArrayTokenizer.convert(adminServerFiles, ",");
          logEvent(this, "dbg", "Backup-ing Admin");
          backupFiles(files);
        }
      }

      // backup-ing the runtime server files
      if (resolveString("$P(runtime.active)").equalsIgnoreCase("true")) {
        if (runtimeServerFiles != null) {
          String files[] =
            StringToArrayTokenizer.convert(runtimeServerFiles, ",");
          logEvent(this, "dbg", "Backup-ing Runtime");
          backupFiles(files);
        }
      }

      // backup-ing the catmgr files
      if (resolveString("$P(catalog_manager.active)").equalsIgnoreCase("true")) {
        if (catalogManagerFiles != null) {
          String files[] =
            StringToArrayTokenizer.convert(catalogManagerFiles, ",");
          logEvent(this, "dbg", "Backup-ing CatMgr");
          backupFiles(files);
        }
      }

    } catch (Exception e1) {
      logEvent(this, "err", "Unable to perform Backup And Delete");
    }

  }

  /**
   *  Returns the AdminServerFiles
   *
   * @return  java.lang.String
   */
  public java.lang.String getAdminServerFiles() {
    return adminServerFiles;
  }


  /**
   *  Returns the BackupLocation
   *
   * @return  java.lang.String
   */
  public java.lang.String getBackupLocation() {
    return backupLocation;
  }


  /**
   *  Returns the CatalogManagerFiles
   *
   * @return  java.lang.String
   */
  public java.lang.String getCatalogManagerFiles() {
    return catalogManagerFiles;
  }


  /**
   *  Returns the RuntimeServerFiles
   *
   * @return  java.lang.String
   */
  public java.lang.String getRuntimeServerFiles() {
    return runtimeServerFiles;
  }


  /**
   *  Sets the AdminServerFiles
   *
   * @param  newAdminServerFiles  java.lang.String
   */
  public void setAdminServerFiles(java.lang.String newAdminServerFiles) {
    adminServerFiles = newAdminServerFiles;
  }


  /**
   *  Sets the BackupLocation
   *
   * @param  newBackupLocation  java.lang.String
   */
  public void setBackupLocation(java.lang.String newBackupLocation) {
    backupLocation = newBackupLocation;
  }


  /**
   *  Sets the CatalogManagerFiles
   *
   * @param  newCatalogManagerFiles  java.lang.String
   */
  public void setCatalogManagerFiles(java.lang.String newCatalogManagerFiles) {
    catalogManagerFiles = newCatalogManagerFiles;
  }


  /**
   *  Sets the RuntimeServerFiles
   *
   * @param  newRuntimeServerFiles  java.lang.String
   */
  public void setRuntimeServerFiles(java.lang.String newRuntimeServerFiles) {
    runtimeServerFiles = newRuntimeServerFiles;
  }
}
