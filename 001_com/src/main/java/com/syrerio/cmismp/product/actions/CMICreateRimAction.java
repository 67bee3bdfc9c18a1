/*
 * Creates a RIM object by running TME command-line tools through the TMEService custom service,
 * either as an installer product action or via the Executable preExec, exec and
 * getStdOut/getStdErr calls. preExec runs "wlookup -r RIM -L" to report whether the RIM exists.
 * install and exec both reach the private install, which repeats that lookup and, only when it
 * throws, runs the wcrtrim command built from the bean properties, passing the password on
 * standard input. All commands write into two shared buffers that install replaces at its start.
 * build packages the helper classes and registers TMEService for install time.
 */
package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.services.TMEService;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.LogStringUtil;
import com.syrerio.cmismp.wizard.panels.CommonNLSResources;

public class CMICreateRimAction extends CommonProductAction implements Executable
{
    // Static Variables
   public static final String CR = 
     "Licensed Materials - Property of Acme Software\n" +
     "5724-C06\n" +
     "(C)Copyright Acme Software 2001, 2002. All Rights Reserved.\n" +
     "US Government Users Restricted Rights - Use, duplication or\n" +
     "disclosure restricted by GSA ADP Schedule Contract with Acme Software\n\n";
   
   // Class Variables
   private String rimName      = null;
   private String vendorType   = null;
   private String hostName     = null;
   private String databaseName = null;
   private String userName     = null;
   private String rdbmsHome    = null;
   private String serverId     = null;
   private String instanceHome = null;
   private String instanceName = null;
   private String userPassword = null;
   private String sUserPassword= null;
   /**
    * Collects standard output of every command this action runs, including the managed-node lookup
    * whose trimmed text becomes the -o value; install swaps in a fresh buffer, and getStdOut
    * returns the current contents.
    */
   private StringBuffer stdOutBuff = new StringBuffer();
   /**
    * Collects standard error of the same commands; retrieveMnOid uses its text as the
    * ProductException message when its lookup fails.
    */
   private StringBuffer stdErrBuff = new StringBuffer();
   
	/**
	 * Labels the progress bar, delegates the work to the private install, and advances the
	 * progress bar only if that returns normally, since a ProductException from it propagates past
	 * the update.
	 */
	public void install(ProductActionSupport actionSupport) throws ProductException {
		        logEvent(this, "dbg", "Enter Create Rim");
		        // Set a descriptive string representing the current activity.
		        setProgressBarLabel(actionSupport, "Create_Str");
		        install();
		        
		        // Update the progress bar.
		        updateProgressBar(actionSupport);
		        logEvent(this, "dbg", "Exit Create Rim");
		}

    private void install() throws ProductException       
    {
        logEvent(this, "dbg", "Enter Create Rim");
        // Fresh buffers mean that retrieveMnOid, called next through buildCrtRimCommand, reads
        // only its own lookup output as the OID; any output left by an earlier preExec is dropped.
        stdOutBuff = new StringBuffer();
        stdErrBuff = new StringBuffer();
        String checkRimExists = new StringBuffer("wlookup -r RIM -L ")
          .append(resolveString(rimName)).toString();

        // Building the create command already runs the managed-node lookup, so a failure there
        // throws ProductException before the RIM lookup is attempted.
        String createRimcmd = buildCrtRimCommand();
        String newline = "\n";
        String stdIn = "";
        GenericCustomService tmeService = null;
        newline =  System.getProperty("line.separator");

        if (userPassword != null) {
            sUserPassword =  resolveString(userPassword);
        }
        // Standard input for wcrtrim is the resolved password followed by the platform line
        // separator taken just above.
        stdIn = new StringBuffer(String.valueOf(sUserPassword)).append(newline).toString();

        // First check if the RIM already exists.
        try {
            tmeService = (GenericCustomService)getService("TMEService");
                              
            logEvent(this, "dbg", "Located TME Service"); 
              
              // A normal return means the RIM was found, and the method ends without creating it
              // or registering any result; any exception, including one from getService, leads
              // into the create branch.
              tmeService.invokeMethod("runCommand", 
                                      new Class[]{checkRimExists.getClass(), stdOutBuff.getClass(), stdErrBuff.getClass()},
                                      new Object[]{checkRimExists, stdOutBuff, stdErrBuff});

        } catch (Exception e) {
            // The lookup failed, so the RIM has to be created.
            stdOutBuff.setLength(0);
            // Together with the line above, clearing both buffers keeps the OID and RIM lookup
            // output out of the create command's output, which may become the failure message.
            stdErrBuff.setLength(0);
            logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(e));

            try {
                tmeService = (GenericCustomService)getService("TMEService");
                                  
                logEvent(this, "dbg", "Located TME Service"); 
                LogStringUtil logUtil = LogStringUtil.getLogStringUtil();
                logUtil.setLogString(createRimcmd);
                
                registerInstallCommand(createRimcmd);
                // This overload passes a fourth String argument, the standard input built above;
                // only ServiceException is handled below, so other exceptions propagate out of
                // install.
                tmeService.invokeMethod("runCommand", 
                                                        new Class[]{createRimcmd.getClass(),
                                                                stdOutBuff.getClass(), stdErrBuff.getClass(),
                                                                stdIn.getClass()},
                                                                new Object[]{createRimcmd, stdOutBuff, stdErrBuff, stdIn});
                
            } catch (ServiceException se) {
                String errorMsg = null;
                Throwable th = ExceptionHelper.unwrap(se);
                // A WCmdFailedException means the command ran and failed, so its captured stdout
                // and stderr, joined by a newline, form the error text; any other cause gets the
                // localized MESSAGE_FailedItems text and a logged stack trace.
                if (th instanceof WCmdFailedException) {
                    ((WCmdFailedException)th).getExitCode();
                    String stdOut = stdOutBuff.toString();
                    String stdErr = stdErrBuff.toString();
                    errorMsg = new StringBuffer(stdOut).append('\n').append(stdErr).toString();
                } else {
                    errorMsg = getResourceBundleString(
                                                       CommonNLSResources.class.getName(),
                                                       "MESSAGE_FailedItems");
                    logEvent(this, "err", ExceptionHelper.convertStackTraceToString(th));
                }
                registerInstallFailure(errorMsg);
                throw new ProductException(601, getString("ERROR_command_failed"));
            }
            String msg = getResourceBundleString(
                                                 CommonNLSResources.class.getName(),
                                                 "MESSAGE_Succeeded");
            // Success is registered only on the create path; when the lookup succeeds nothing is
            // registered.
            registerInstallSuccess(msg);
            logEvent(this, "dbg", "Exit Create Rim");
            return;
        }
    }

    public void uninstall(ProductActionSupport actionSupport) throws ProductException {
    }

    public void setRimName(String rName) {
        rimName = rName;
    }
    public String getRimName() {
        return rimName;
    }

    public void setVendorType(String vType) {
        vendorType = vType;
    }
    public String getVendorType() {
        return vendorType;
    }

    public void setHostName(String hName) {
        hostName = hName;
    }
    public String getHostName() {
        return hostName;
    }

    public void setDatabaseName(String dbName) {
        databaseName = dbName;
    }
    public String getDatabaseName() {
        return databaseName;
    }

    public void setUserName(String uName) {
        userName = uName;
    }
    public String getUserName() {
        return userName;
    }

    public void setUserPassword(String uPwd) {
        userPassword = uPwd;
    }
    public String getUserPassword() {
        return userPassword;
    }

    public void setRdbmsHome(String dbHome) {
        rdbmsHome = dbHome;
    }
    public String getRdbmsHome() {
        return rdbmsHome;
    }

    public void setServerId(String serId) {
        serverId = serId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setInstanceHome(String iHome) {
        instanceHome = iHome;
    }
    public String getInstanceHome() {
        return instanceHome;
    }

    public void setInstanceName(String iName) {
        instanceName = iName;
    }
    public String getInstanceName() {
        return instanceName;
    }
    
    //compose the command to create the RIM
    private String buildCrtRimCommand() throws ProductException {
        // For vendor type db2, host OID <oid>, database SAMPLE, user dbuser, home /opt/db2, server
        // id srv, instance home /home/inst, instance name inst and RIM name myrim, the result is:
        // wcrtrim -i  -v db2 -o <oid> -d SAMPLE -u dbuser -H "/opt/db2" -s srv -I /home/inst -t
        // inst myrim, with the RIM name last as the positional argument.
        String hostOid = retrieveMnOid(hostName);
        StringBuffer command = new StringBuffer();     
        // Every option is appended with a leading space, so the first one follows "-i" after two
        // spaces; each test compares the unresolved field with the empty string, while the
        // appended text is the resolved value.
        command.append("wcrtrim -i ");
        if (!"".equals(vendorType))
            command.append(new StringBuffer(" -v ").append(resolveString(vendorType)).toString());
        if (!"".equals(hostOid))
            command.append(new StringBuffer(" -o ").append(hostOid).toString());
        if (!"".equals(databaseName))
            command.append(new StringBuffer(" -d ").append(resolveString(databaseName)).toString());
        if (!"".equals(userName))
            command.append(new StringBuffer(" -u ").append(resolveString(userName)).toString());
        if (!"".equals(rdbmsHome))
            command.append(new StringBuffer(" -H \"").append(resolveString(rdbmsHome)).append('"').toString());
        if (!"".equals(serverId))
            command.append(new StringBuffer(" -s ").append(resolveString(serverId)).toString());
        // -I and -t are added only when the resolved vendor type is db2, compared
        // case-insensitively.
        if ("db2".equalsIgnoreCase(resolveString(vendorType))) {
            if (!"".equals(instanceHome))
                command.append(new StringBuffer(" -I ").append(resolveString(instanceHome)).toString());
            if (!"".equals(instanceName))
                command.append(new StringBuffer(" -t ").append(resolveString(instanceName)).toString());
        }
        if (!"".equals(rimName))
            command.append(new StringBuffer(String.valueOf(' ')).append(resolveString(rimName)).toString());
        return command.toString();    
    }

    //retrieve the ManagedNode OID
    private String retrieveMnOid(String mNode) throws ProductException
    {
        String mnOid = null;
        String mnCmd = null;
        // With a host name, the managed node of that name is looked up; with a null or empty name,
        // the server managed node is used instead.
        if (mNode != null && mNode.length() > 0)
            mnCmd = new StringBuffer("wlookup -r ManagedNode ").append(resolveString(mNode)).toString();
        else
            mnCmd = new StringBuffer("wlookup ServerManagedNode").toString();
        
        try {
            GenericCustomService tmeService = (GenericCustomService)getService("TMEService");
                              
            logEvent(this, "dbg", "Located TME Service"); 
              
            tmeService.invokeMethod("runCommand", 
                                    new Class[]{mnCmd.getClass(), stdOutBuff.getClass(), stdErrBuff.getClass()},
                                    new Object[]{mnCmd, stdOutBuff, stdErrBuff});
            // The whole trimmed stdout buffer is taken as the OID, so the buffer must be empty
            // before this call, as install ensures.
            mnOid = stdOutBuff.toString().trim();
        } catch (ServiceException se) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
            // The failure message is the captured stderr text, with error code 601.
            throw new ProductException(601, stdErrBuff.toString());
        }
        
        return mnOid;
    }
  
    /**
     * Returns 2 when the RIM lookup succeeds, after replacing stdout with the localized
     * Rim_already_exists message, and 0 when it throws an Exception; any other Throwable leaves
     * the initial 2. Unlike install, it does not reset the buffers, and a following exec replaces
     * them.
     */
    public int preExec() {
        logEvent(this, "dbg", "Enter preExec");
        int rc = 2;
        // First check if the RIM already exists.
        String checkRimExists = new StringBuffer("wlookup -r RIM -L ")
          .append(resolveString(rimName)).toString();
        GenericCustomService tmeService = null;

        registerInstallCommand(checkRimExists);
        try {
        try {

            tmeService = (GenericCustomService)getService("TMEService");
                      
            logEvent(this, "dbg", "Located TME Service"); 
          
            tmeService.invokeMethod("runCommand", 
                                    new Class[]{checkRimExists.getClass(), stdOutBuff.getClass(), stdErrBuff.getClass()},
                                    new Object[]{checkRimExists, stdOutBuff, stdErrBuff});

            stdOutBuff.setLength(0);
            stdOutBuff.append(getString("Rim_already_exists"));
            logEvent(this, "dbg", "Exit preExec");
            rc =  2;
            
        } catch (Exception e) {
            // an error was thrown locating the TMEService, or when trying to run
            // the wlookup command.
            logEvent(this, "dbg", "The RIM object does not exist... creating it");
            rc = 0;
        }
        } catch (Throwable t) {
            // Any other failure is ignored.
        }
        return rc;
    }

    /**
     * Returns 0 when install returns normally, including when the RIM already exists and nothing
     * is created, and 12 when it throws; the result messages are appended to the buffers that
     * install freshly created.
     */
    public int exec() 
    {
        int rc = 0;
      try {
       try {
        // If we've made it this far, we should have a command to run.
        logEvent(this, "dbg", "Entering exec");
        install();
        stdOutBuff.append('\n' + getString("MESSAGE_command_complete"));
        
         }
      catch (Exception e) {
           stdOutBuff.append('\n' + getString("ERROR_command_failed"));
          if (e.getMessage() != null) {
              // The exception message is used as a key for getString, and its localized text plus
              // the stack trace are appended to stderr; a null message adds nothing to stderr or
              // the log.
              stdErrBuff.append('\n' + getString(e.getMessage()) + '\n' +
                                         ExceptionHelper.convertStackTraceToString(e));
              logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
          }
          rc = 12;
      }
      } catch (Throwable t) {
          // Any other failure is ignored.
      }
        logEvent(this, "dbg", "Exit exec");
        return rc;
    }
    
    public String getStdOut() 
    {
        return stdOutBuff.toString();
    }
      
    public String getStdErr()  
    {
        return stdErrBuff.toString();
    }
      
    /**
     * Packages ExceptionHelper and LogStringUtil and registers TMEService under the name that
     * getService uses, so the lookups find the service at install time; failures are logged and do
     * not stop the build.
     */
    public void build(ProductBuilderSupport support ) 
    {
        super.build(support);

        try {	
            // Add the wizard bean, class, and custom service objects
            // required for this class to function.
            support.putClass("com.syrerio.cmismp.util.ExceptionHelper");
            support.putClass("com.syrerio.cmismp.util.LogStringUtil");
            support.putCustomService("TMEService", TMEService.class.getName());
        } catch (Exception e) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        }
    } 
 }
