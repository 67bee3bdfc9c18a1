package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.RequiredBytesTable;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileHelper;
import com.syrerio.cmismp.util.TivoliInstallChecker;

import java.util.Map;

/**
 * This class is an internal ISMP class which is invoked as part of the 
 * installation process for installing TME patches onto TME frameworks.
 */
public class TMEProductUpdateAction extends CommonProductAction implements Executable
{
    public static final String CR =  "Licensed Materials - Property of IBM\n" +
                               "5724-C06\n" +
                               "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
                               "US Government Users Restricted Rights - Use, duplication or\n" +
                               "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


  private static final int SLEEPTIME = 2000;//(2*1000)
  // Used for ISMP bean 
  private String      source_dir  = "";
  private String      patch_ind   = "";
  private String      install_vars = "";
  private String      managed_node = "";
  private boolean   abortOnPreinstallFailure = false;
  private String logFile = "";

  // Used for command execution
  private  String sDir = "",
                  pInd = "",
                  iVars= "",
                  mn = null;

  // Define members to gather stdout and stderr messages
  private StringBuffer stdout = new StringBuffer();
  private StringBuffer stderr = new StringBuffer();


  /**
   * Sets the <code>SourceDir</code> property.
   *
   * @param sdir the SourceDir property.
   */
  public void setSourceDir(String sdir) {
    source_dir = sdir;
  }

  /**
   * Returns the value of the SourceDir property.
   *
   * @return the SourceDir property.
   */
  public String getSourceDir() {
    return source_dir;
  }

  /**
   * Sets the index file property.
   *
   * @param index_file the tivoli index file property.
   */
  public void setPatchInd(String index_file) {
    patch_ind = index_file;
  }

  /**
   * Returns the value of the tivoli framework index file property.
   *
   * @return the index file property.
   */
  public String getPatchInd() {
    return patch_ind;
  }


  /**
   * Sets the <code>InstallVars</code> property.
   *
   * @param inst_vars the InstallVars property.
   */
  public void setInstallVars(String inst_vars) {
    install_vars = inst_vars;
  }

  /**
   * Returns the value of the InstallVars property.
   *
   * @return the InstallVars property.
   */
  public String getInstallVars() {
    return install_vars;
  }

  /**
   * Sets the <code>ManagedNode</code> property.
   *
   * @param node the ManagedNode property.
   */
  public void setManagedNode(String node) {
    managed_node = node;
  }

  /**
   * Returns the value of the ManagedNode property.
   *
   * @return the ManagedNode property.
   */
  public String getManagedNode() {
    return managed_node;
  }

    /**
   * Sets the <code>abortOnPreinstallFailure</code> property.
   *
   * @param flag the abortOnPreinstallFailure property.
   */
  public void setAbortOnPreinstallFailure(boolean flag) {
    abortOnPreinstallFailure = flag;
  }

  /**
   * Returns the value of the abortOnPreinstallFailure property.
   *
   * @return boolean - the abortOnPreinstallFailure property.
   */
  public boolean isAbortOnPreinstallFailure() {
    return abortOnPreinstallFailure;
  }


  /**
   * Executed on a local install.
   * Executes the TMEProductUpdateAction
   *
   * @param support
   */
  public void install(ProductActionSupport support) throws ProductException {
    logEvent(this, "dbg", "Enter install");
    try {
      // mn is still null on the first call here, because resolveStrings runs on the next line.
      setProgressBarLabel(support, "Install_Str", mn);
      resolveStrings();  // Resolve all $WIZARD_VAR$ items

      //execute the command
      wpatch();
      registerInstallSuccess(stdout.toString());

    } catch (StringResolverException sre) {
        registerInstallFailure(getString("ERROR_string_resolve_fail"));
        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(sre));
        throw new ProductException(601, "Failure to resolve string");
    } catch (ServiceException se) {
      Throwable th = ExceptionHelper.unwrap(se);

      // For a failed wpatch command, the failure text is the command's own output: stdout, a
      // newline, then stderr. Any other service failure gets a generic resource message instead.
      if(th instanceof WCmdFailedException) {
        //build error message from stdout and stderr
        String errMsg = new StringBuffer(stdout.toString()).append('\n').append(stderr.toString()).toString();
        registerInstallFailure(errMsg);
      }
      else {
        registerInstallFailure(getString("ERROR_cli_execute_fail"));
      }

      logEvent(this, "err", ExceptionHelper.convertStackTraceToString(th));
      throw new ProductException(601, "CLI executor threw an Exception");
    }
    logEvent(this, "dbg","Exit install");
    updateProgressBar(support);     // Update ISMP progress bar.
  }

  //
  //   Executes the uninstall. A TME patch is not removed, so nothing
  //   is done here apart from logging.
  //
  //   @param support - ProductActionSupport.
  //
  public void uninstall(ProductActionSupport support) throws ProductException {
    logEvent(this, "dbg", "Enter uninstall");

    logEvent(this, "dbg","Exit uninstall");
  }

    /**
     * Called from ISMP to estimate the amount of disk space required by a patch.
     */
    public RequiredBytesTable getRequiredBytes() throws ProductException {

        logEvent(this, "dbg", "Enter getRequiredBytes");

        try {
            return buildRequiredBytesTable(getEstimatedRequiredBytes());
        }
        finally {
            logEvent(this, "dbg", "Exit getRequiredBytes");
        }
    }

    /**
     * Each of the six location keys is looked up in the Map returned by TMEService
     * getTMRInstallLocations, together with itemSizes. A service failure becomes ProductException
     * 601.
     */
    private RequiredBytesTable buildRequiredBytesTable(String[] itemSizes) throws ProductException {

        RequiredBytesTable result = new RequiredBytesTable();

        try {

            GenericCustomService gcs = (GenericCustomService) getService("TMEService");

            logEvent(this,"dbg", "Located TME Service");

            Map itemLocations = (Map)gcs.invokeMethod("getTMRInstallLocations",null,null);

            // add required bytes based on the Tivoli install locations

            addRequiredBytesToTable("BIN",itemLocations,itemSizes,result);

            addRequiredBytesToTable("LIB",itemLocations,itemSizes,result);

            addRequiredBytesToTable("ALIDB",itemLocations,itemSizes,result);

            addRequiredBytesToTable("MAN",itemLocations,itemSizes,result);

            addRequiredBytesToTable("APPD",itemLocations,itemSizes,result);

            addRequiredBytesToTable("CAT",itemLocations,itemSizes,result);

            return result;
        }
        catch (ServiceException se) {

            Throwable th = ExceptionHelper.unwrap(se);

            logEvent(this,"err",ExceptionHelper.convertStackTraceToString(th));

            throw new ProductException(601,"CLI executor threw an Exception");
        }

    }

    /**
     * Resolves the bean properties into the command fields. Source directory separators are made
     * Unix style before wpatch sees them. If any value fails to resolve, the fields resolved
     * before it keep their new values and the exception is rethrown.
     */
    private void resolveStrings() throws StringResolverException {
      try {
        sDir  = resolveStringWithValidation(source_dir);
        sDir  = FileHelper.convertToUnixFileSeparators(sDir);
        pInd  = resolveStringWithValidation(patch_ind);
        iVars = resolveStringWithValidation(install_vars);
        mn    = resolveStringWithValidation(managed_node);
      }catch (StringResolverException sre) {
        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(sre));
        throw sre;
      }
    }

  /**
   * Executes the TMEProductUpdateAction
   *
   * @return 0 on success, 8 on failure
   */
  public int exec() {

    logEvent(this, "dbg", "Entering exec");
    int rc = 0;
    
		try {
			// The loop body always runs exactly once.
			do {
				try{
			        resolveStrings();   // Resolve all $WIZARD_VAR$ items
			        wpatch();  //execute the command
			        stdout.append('\n').append(getString("MESSAGE_command_complete"));

				} catch (Exception se) {
		          //something went wrong on execute
				  stdout.append('\n').append(getString("ERROR_command_failed"));
		          // The exception message is used as a resource key for getString. Exceptions
		          // without a message add nothing to stderr and are not logged.
		          if(se.getMessage() != null) {
		        	stderr.append('\n').append(getString(se.getMessage())).append('\n').append(ExceptionHelper.convertStackTraceToString(se));
		            logEvent(this,"err",ExceptionHelper.convertStackTraceToString(se));
		          }
		          rc = 8;
				}
			} while(false);
		}
		catch(Throwable e){
			//ignore error
		}
		
		logEvent(this, "dbg","Exit exec");
		return rc;
  }
  public String getCommand() {
    return this.getInstallCommand();
  }
  public String getStdOut() {
    return stdout.toString();
  }
  public String getStdErr() {
    return stderr.toString();
  }

  // Cached class lookups
 static Class stringClass;
 static Class stringBufferClass;
 static Class exceptionHelperClass;
 static Class fileHelperClass;
 static Class nlsResourceClass;
 static Class tmeServiceClass;

  /**
   * Runs wpatch twice through the TMEService runCommand method: first without '-y', answering "n"
   * on stdin, then with '-y'. stdout and stderr are cleared at the start and again before the
   * second run, so afterwards they hold only the second run's output.
   */
  private void wpatch() throws ServiceException, ProductException {
    // Setup for TMEService runCommand
    Class [] paramtypes = new Class[4];
    Object[] params = new Object[4];
    String wPatchCmd = "";
    stdout.setLength(0);
    stderr.setLength(0);

    // The Class objects are cached in static fields after first lookup. The four entries must
    // match the runCommand signature: String, StringBuffer, StringBuffer, String.
    Class string = stringClass;
    if (string == null) {
      try {
        string = Class.forName("java.lang.String");
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
      stringClass = string;
    }
    paramtypes[0] = string;
    Class c = stringBufferClass;
    if (c == null) {
      try {
        c = Class.forName("java.lang.StringBuffer");
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
      stringBufferClass = c;
    }
    paramtypes[1] = c;
    c = stringBufferClass;
    if (c == null) {
      try {
        c = Class.forName("java.lang.StringBuffer");
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
      stringBufferClass = c;
    }
    paramtypes[2] = c;
    string = stringClass;
    if (string == null) {
      try {
        string = Class.forName("java.lang.String");
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
      stringClass = string;
    }
    paramtypes[3] = string;

    String newline = "\n";
    newline = System.getProperty("line.separator");//returns new line type matching that of the platform
    // Both runs are fed this same stdin text, the letter 'n' followed by the platform line
    // separator.
    String stdIn = new StringBuffer(String.valueOf('n')).append(newline).toString();

    //first run of wpatch with no '-y' flag

    wPatchCmd = buildWpatchCommand(false);
    params[0] = wPatchCmd;
    params[1] = stdout;
    params[2] = stderr;
    params[3] = stdIn;
    registerInstallCommand(wPatchCmd);

    try {
        GenericCustomService tmeService = (GenericCustomService) getService("TMEService");

        logEvent(this,"dbg", "Located TME Service");

        // A failure in the first run is only logged and never stops the second run. Only the
        // second runCommand call can throw a ServiceException out of this method.
        try {
	        tmeService.invokeMethod("runCommand", paramtypes, params);
	    } catch(Exception e) {
	    	logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(e));
	    }

	    //check install log for errors
	    logEvent(this, "dbg", "Checking tivoli.cinstall...");
	    // The checker is built from the resolved index and node, so resolveStrings must already
	    // have run. Its log name is kept in logFile and is reported on both the success and the
	    // failure paths.
	    TivoliInstallChecker instCheck = new TivoliInstallChecker(this, pInd, mn);
	    logFile = instCheck.getLogName();
	    String errStr = instCheck.checkInstallLog();

	      //wait before the second run
	    try {
	      Thread.sleep(SLEEPTIME);
	    }catch(Exception e) {
	      logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(e));
	    }

        //now run wpatch a second time with '-y' flag
        wPatchCmd = buildWpatchCommand(true);
        stdout.setLength(0);
        stderr.setLength(0);

        // The error text from either log check is only written to the debug log. It never decides
        // success or failure here.
        errStr = "";
        params[0] = wPatchCmd;
        params[1] = stdout;
        params[2] = stderr;
        params[3] = stdIn;
        registerInstallCommand(wPatchCmd);

        tmeService.invokeMethod("runCommand", paramtypes, params);
        //check install log for errors
        logEvent(this, "dbg", "Checking tivoli.cinstall...");
        errStr = instCheck.checkInstallLog();

        if(logFile != null && logFile.length() > 0) {
          stdout.append("For more information check log ").append(logFile);
        }

        logEvent(this, "dbg", errStr);
    }catch(ProductException pe) {
          logEvent(this, "err", pe.getMessage());
          if(logFile != null && logFile.length() > 0) {
            stdout.append("For more information check log ").append(logFile);
          }
          stderr.append(pe.getMessage());
          throw pe;
    }
    logEvent(this, "dbg", "TMEProductUpdateAction.install() Exit");
  }

  //
  // Builds the wpatch command line; proceed adds the '-y' flag.
  //
  private String buildWpatchCommand(boolean proceed) {
    StringBuffer command = new StringBuffer("wpatch");
    // Only the source directory is quoted. The install vars and node are appended as written, so
    // any quoting they need must already be inside the values.
    if(sDir.trim().length() > 0)  command.append(" -c \"").append(sDir).append('"');
    if(pInd.trim().length() > 0)  command.append(" -i ").append(pInd);
    if(proceed)                   command.append(" -y");
    if(iVars.trim().length() > 0) command.append(' ').append(iVars);
    // mn starts as null and is set only by resolveStrings, so it alone needs a null check. The
    // other fields start as empty strings.
    if(mn != null && mn.trim().length() > 0) command.append(' ').append(mn);


    return command.toString();
  }

  /**
   * Adds the helper classes, the NLS resource bundle and the TMEService custom service to the
   * build. Failures are only logged, so the build continues without them.
   */
  public void build(ProductBuilderSupport support) {
    super.build(support);
    try {
      Class c = exceptionHelperClass;
      if (c == null) {
        try {
          c = Class.forName("com.syrerio.cmismp.util.ExceptionHelper");
        } catch (ClassNotFoundException ce) {
          throw new NoClassDefFoundError(ce.getMessage());
        }
        exceptionHelperClass = c;
      }
      support.putClass(c.getName());

      c = fileHelperClass;
      if (c == null) {
        try {
          c = Class.forName("com.syrerio.cmismp.util.FileHelper");
        } catch (ClassNotFoundException ce) {
          throw new NoClassDefFoundError(ce.getMessage());
        }
        fileHelperClass = c;
      }
      support.putClass(c.getName());

      c = nlsResourceClass;
      if (c == null) {
        try {
          c = Class.forName("com.syrerio.cmismp.product.actions.ProductNLSResource");
        } catch (ClassNotFoundException ce) {
          throw new NoClassDefFoundError(ce.getMessage());
        }
        nlsResourceClass = c;
      }
      support.putResourceBundles(c.getName());

      c = tmeServiceClass;
      if (c == null) {
        try {
          c = Class.forName("com.syrerio.cmismp.services.TMEService");
        } catch (ClassNotFoundException ce) {
          throw new NoClassDefFoundError(ce.getMessage());
        }
        tmeServiceClass = c;
      }
      support.putCustomService("TMEService", c.getName());
    } catch(Exception e) {
    	logEvent(this, "err",  ExceptionHelper.convertStackTraceToString(e));
    }

  }

}
