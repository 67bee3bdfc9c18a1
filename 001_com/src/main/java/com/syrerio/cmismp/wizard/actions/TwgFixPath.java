/*
 * Turns the originalPath property, after variable resolution, into three forms that the installer
 * reads back as bean properties: a forward-slash form, plus, on Windows, a short 8.3 form and a
 * copy of it passed through fixFileSeparators. The short form is built one path component at a
 * time. Components that already fit 8.3 are kept, and the others are looked up in a dir /X listing
 * of the parent built so far. Missing directories are created for the lookup, and the first one
 * created is removed afterwards.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.CLIExecutor;
import com.syrerio.cmismp.util.FileHelper;
import com.syrerio.cmismp.util.OSInfo;

import java.io.File;
import java.util.StringTokenizer;

public class TwgFixPath
extends WizardAction
{
  public TwgFixPath() {
  } 

  //--------------------------------------------------------------------------
  public void execute(WizardBeanEvent evt) {
    // Off Windows, all three outputs stay equal to this forward-slash form.
    fixedPath = FileHelper.convertToUnixFileSeparators(resolveString(getOriginalPath()));
    dosPath = fixedPath;
    backslashedDosPath = fixedPath;

    // os must be assigned before getDosPath runs, because its CLIExecutor is built from this
    // field.
    os = OSInfo.getInstance();
    if (os.isWindows()) {
      dosPath = FileHelper.convertToUnixFileSeparators(getDosPath(resolveString(getOriginalPath())));
      backslashedDosPath = FileHelper.fixFileSeparators(dosPath);
    }
  }

  //--------------------------------------------------------------------------
  private String getDosPath(String origPath) {
    // Falls back to the input path unless the rebuilt short path exists at the end.
    String retPath = origPath;
    String createdDir = "";
    boolean firstCreation = true;

    CLIExecutor cli = new CLIExecutor(os);
    StringBuffer stdOut = new StringBuffer();
    StringBuffer stdErr = new StringBuffer();

    String pth = FileHelper.convertToUnixFileSeparators(origPath);
    StringTokenizer st = new StringTokenizer(pth, "/");
    StringBuffer translatedPath = new StringBuffer();
    StringBuffer buildingPath = new StringBuffer();
    String app = "";
    String app2 = "";
    File appFile = null;
    boolean is83path = true;
    int period = -1;
    int blank = -1;
    // buildingPath keeps the real long path with backslashes, e.g. C:\ then C:\Program Files\, so
    // each level can be created if missing and then listed; only the topmost missing level is
    // remembered for cleanup.
    while(st.hasMoreTokens()) {
      is83path = true;
      app = st.nextToken();
      buildingPath.append(app + "\\");
      appFile = new File(buildingPath.toString());
      if(! appFile.exists()) {
        appFile.mkdir();
        if(firstCreation) {
          createdDir = buildingPath.toString();
          firstCreation = false;
        }
      }
      // A drive component such as C: (colon after the first character) is copied without a leading
      // backslash, so later components give C:\PROGRA~1 and so on.
      if(app.indexOf(":") > 0)
      {
        translatedPath.append(app);
        continue;
      }
      // 8.3 test: a blank always fails; without a period the name must be at most 8 characters;
      // with one, at most 8 before the first period and at most 3 after it, so readme.text fails
      // on its 4-character extension.
      period=app.indexOf(".");
      blank=app.indexOf(" ");
      if (blank>=0)
	is83path=false;
	else
        if(period < 0) {
		if (app.length()>8)
			is83path=false;
		} 
		else
		if( (app.substring(0,period).length()>8) || (app.substring(period+1).length()>3) )
			is83path=false; 


      if(is83path) {
        translatedPath.append("\\" + app);
        continue;
      }

      // Not an 8.3 file, need to convert to 8.3 by doing a command prompt
      // DIR /X on the directory and find the 8.3 name
      int exitValue = 0;
      stdOut.setLength(0);
      stdErr.setLength(0);
      // Lists the parent that has already been translated to short names, for example dir /X C:\
      // when resolving Program Files.
      String[] command = {"dir /X " + translatedPath.toString() + "\\"};

      try {
        exitValue = cli.runCLI(command, stdOut, stdErr);
      } catch (Exception err) {
        // Ignored
      }
      // If the command reports a non-zero exit, the long name is kept for this component.
      app2 = app;
      if(exitValue == 0) {
        StringTokenizer st2 = new StringTokenizer(stdOut.toString(), "\n");
        StringTokenizer st3 = null;
        String temp = "";

        // The first listing line containing the long name is used; its last blank-separated word
        // before that name is the short-name column of dir /X, e.g. PROGRA~1 before Program Files.
        while(st2.hasMoreTokens()) {
          String token = st2.nextToken();
          int index2 = token.indexOf(app);
            if(index2 >= 0) {
              st3 = new StringTokenizer(token.substring(0, index2), " ");
              while(st3.hasMoreTokens()) {
                temp= st3.nextToken();
              } // end while
              break;
            } // end if index >= 0
          } // end while
          app2 = temp;
      } // end if exit value == 0
      translatedPath.append("\\" + app2);
    } // end while
    String appPath = translatedPath.toString();
    File translatedP = new File(appPath);
    // The short path is accepted only if it exists on disk.
    if(translatedP.exists()) {
      retPath = appPath;
    } else {
      logEvent(this, "err", "Could not determine a valid DOS path, " +
              "returning original path...");
    }

    // Remove the created directory if there was one
    if(! createdDir.equals("")) {
      // Removes what this method created for the lookup; any failure is ignored and does not
      // change the returned path.
      try {
        FileService fileService = (FileService) getService("fileService");
        fileService.deleteDirectory(createdDir, false, true);
      }
      catch (Exception e) {
        // Ignored
      }
    }
    return retPath;
  }

  // For original path property of bean...
  //--------------------------------------------------------------------------
  public void setOriginalPath(String path)
  {
    originalPath = path;
  }
  //--------------------------------------------------------------------------
  public String getOriginalPath()
  {
    return originalPath;
  }

  // For fixed path property of bean...
  //--------------------------------------------------------------------------
  public void setFixedPath(String path)
  {
    fixedPath = path;
  }
  //--------------------------------------------------------------------------
  public String getFixedPath()
  {
    return fixedPath;
  }

  // For Dos path property of bean...
  //--------------------------------------------------------------------------
  public void setDosPath(String path)
  {
    dosPath = path;
  }
  //--------------------------------------------------------------------------
  public String getDosPath()
  {
    return dosPath;
  }

  // For Backslashed Dos path property of bean...
  public void setBackslashedDosPath(String path) {
    backslashedDosPath = path;
  }
  //--------------------------------------------------------------------------
  public String getBackslashedDosPath() {
    return backslashedDosPath;
  }

  //--------------------------------------------------------------------------
  public void build(WizardBuilderSupport support)
  {
    super.build(support);
  } // end build


  // Private data
  private String originalPath = "";
  private String fixedPath = "";
  private String dosPath = "";
  private String backslashedDosPath = "";
  private OSInfo os = null;

  public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-C06\n(C)Copyright Acme Systems 2001, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
} // end Twg class
