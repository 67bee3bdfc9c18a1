package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * This class is to create Tivoli TME Gateway <br>
 * <i>Instance variables:</i><br>
 * <ul>
 * <li>(String) gatewayName - Gateway Label
 * <li>(String) gatewayPort - Gateway Port number
 * <li>(String) nodeName - Managed Node Name
 * </ul>
 */
public class CreateGateway extends CommonProductAction implements Executable {
    /********************************************************************/
   /**
    * The Copyright constant
    */
   public static final String CR =
    "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
/********************************************************************/
    /** StringBuffer that contains the standard output from command */
    private java.lang.StringBuffer stdOutBuff = new StringBuffer();
    /** StringBuffer that contains the standard error output from command */
    private java.lang.StringBuffer stdErrBuff = new StringBuffer();
    /** the name of the gateway to create */
    private java.lang.String      gatewayName;
    /** the port number of the gateway to create */
    private java.lang.String      gatewayPort;
    /** the name of the node under which the gateway will be created */
    private java.lang.String      nodeName;
    /** the name of the TMR server under which the gateway will be created */
    private java.lang.String serverName;

 /**
  * This method is used in install mode to create the Gateway.
  * This method invokes checkGateway to determine if the Gateway already exists.
  * If the Gateway already exists nothing is created and success is registered.
  * If it does not exist the gateway is created.
  * If this fails it will register an install failure error.
  *@param support ProductActionSupport class
  *@exception ProductException
  */
  public void install(ProductActionSupport support)
  throws ProductException
  {
    logEvent(this, "dbg", "Enter Create Gateway");
    String infoMsg = "";
    String errorMsg = "";
    setProgressBarLabel(support, "Create_Str");
    try
    {
        // checkGateway returns 2 when the gateway already exists and 0 otherwise; only 0 leads to
        // creation, so an existing gateway is reported as a success without running any command.
        int chechGw = checkGateway();
        if (chechGw == 0)
        {
            install();
        }
    } catch (ServiceException se) {
	  // The wrapped cause decides the message: a failed command shows the captured output of the
	  // last command run, while any other failure shows a generic resource string.
	  Throwable exc = ExceptionHelper.unwrap(se);
	  if ((exc instanceof WCmdFailedException))
	  {
	    String stdOut = stdOutBuff.toString();
	    String stdErr = stdErrBuff.toString();
	    logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
	    // stdOut and stdErr are joined with a newline, so when both buffers are empty the message
	    // is a single newline.
	    errorMsg = new StringBuffer(String.valueOf(stdOut)).append('\n').append(stdErr).toString();
	  }  else
	  {
	    logEvent(this, "err", ExceptionHelper.convertStackTraceToString(exc));
	    errorMsg = getResourceBundleString(com.syrerio.cmismp.wizard.panels.CommonNLSResources.class.getName(), "MESSAGE_FailedItems");
	  }
	  registerInstallFailure(errorMsg);
      updateProgressBar(support);
      // The failure is registered and the progress bar advanced before throwing, so the wizard
      // shows the error even though the action aborts.
      throw new ProductException(601,"CLI executor throw an Exception");
    }
    // The success message is registered both when the gateway was created and when it already
    // existed.
    infoMsg = getResourceBundleString(com.syrerio.cmismp.wizard.panels.CommonNLSResources.class.getName(), "MESSAGE_Succeeded");
    registerInstallSuccess(infoMsg);
    updateProgressBar(support);
    logEvent(this, "dbg", "Exit execute");
 }


  /**
   * This method is used to create Gateway.
   * This method prepares the commands to create the gateway
   *    and sets up the environment to call runCommand.
   * The method error and standard output buffer are reset.
   * The runCommand method is called to execute the commands.
   * If the creation fails, a ServiceException is raised which must be
   *   handled by the caller.
   * @exception ServiceException
   */

  private void install() throws ServiceException
  {
    logEvent(this, "dbg", "Enter install");
    try
    {
      GenericCustomService tmeService = (GenericCustomService)getService("TMEService");
      logEvent(this, "dbg", "Located TME Service");
//      check to see if wmannode exist
      StringBuffer sb = new StringBuffer();
      // serverName must already be set by checkGateway; if install() runs before checkGateway, the
      // string "null" goes into both commands.
      sb = sb.append("wmannode ").append(serverName);
      String wmannode = sb.toString();
      registerInstallCommand(wmannode);
      // Both buffers are cleared before each command so that getStdOut and getStdErr only ever
      // return the output of the last command run.
      stdOutBuff.setLength(0);
      stdErrBuff.setLength(0);
      // The wmannode output is not inspected; only an exception from runCommand stops the sequence
      // before wcrtgate runs.
      tmeService.invokeMethod("runCommand", new Class[] {wmannode.getClass(), stdOutBuff.getClass(),
                    stdErrBuff.getClass() }, new Object[] {wmannode,
                                           stdOutBuff,
                                           stdErrBuff });
//      call the command to create the Gateway.
      String crtGateCmd = new StringBuffer("wcrtgate -h ").append(serverName).append(" -p ").
                                                           append(gatewayPort).
                                                append(" -n ").append(gatewayName).toString();
      stdOutBuff.setLength(0);
      stdErrBuff.setLength(0);
      registerInstallCommand(crtGateCmd);
      tmeService.invokeMethod("runCommand",new Class[] {crtGateCmd.getClass(), stdOutBuff.getClass(),
                    stdErrBuff.getClass()}, new Object[] {crtGateCmd,
                                           stdOutBuff,
                                           stdErrBuff});
    } catch(ServiceException se){
        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
       throw se;
    }
    logEvent(this, "dbg", "Exit install");
  }

/**
  * This method is used in the uninstall mode. Nothing is done here.
  *@param support ProductActionSupport class
  *@exception ProductException
  */
  public void uninstall(ProductActionSupport support)
  throws ProductException {}

   /**
    * This method determines if the Gateway already exists.
    * The runCommand method is called to determine if the gateway exists.
    * If the Gateway already exists 2 is returned, otherwise 0.
    *@exception ServiceException if the TME service cannot be used
    */
  private int checkGateway() throws ServiceException
  {
    int execute = 0;
    // Need to resolve the strings in case the string has install shield variable
    gatewayName = resolveString(gatewayName);
    gatewayPort = resolveString(gatewayPort);
    nodeName = resolveString(nodeName);
    GenericCustomService tmeService = (GenericCustomService)getService("TMEService");
    logEvent(this, "dbg", "Located TME Service");
    serverName = null;
    //  if the node name is provided use it as the TMR Server Name.  If not the
    //  TMR Server name is requested from the TME service.
    serverName = nodeName != null && nodeName.length() > 2 && !"NONE".equals(nodeName) ? nodeName :
                 (String) tmeService.invokeMethod("getTMRServerName", null, null);
    // Gateway values must be present to create the TME Gateway.
    // If the gateway name is not provided it is created using the TMR Server name
    // with -gw appended.
    if (gatewayName == null || gatewayName.length() <=2 || "NONE".equals(gatewayName))
    {
           // For example, server srv gives the gateway name "srv-gw".
           gatewayName = serverName + "-gw";
    }
    // If no port number is provided a default of 9494 is used.
    if (gatewayPort == null || gatewayPort.length() <= 2) gatewayPort = "9494";
    String check = new StringBuffer("wlookup -r Gateway ").append(gatewayName).toString();
    registerInstallCommand(check);
    try
    {
      try
      {
//  check to see if Gateway exists
        tmeService.invokeMethod("runCommand", new Class[] {check.getClass(), stdOutBuff.getClass(),
                 stdErrBuff.getClass()}, new Object[] {check,
                                        stdOutBuff,
                                        stdErrBuff});
        // On success the lookup output is replaced by the "already exists" message, and that
        // message is what getStdOut returns to the caller.
        stdOutBuff.setLength(0);
        stdOutBuff.append(getString("Gateway_already_exists"));
        execute = 2;
      } catch (Exception e) {
        logEvent(this, "dbg", "The Gateway does not exist... creating it");
        execute = 0;
      }
    } catch (Throwable e) {
        // any other error is ignored
    }
    return execute;
  }

  /**
   * This method determines if the Gateway already exists.
   *@return rc 2 if the Gateway already exists, 0 otherwise or if the check fails.
   */
  public int preExec()
  {
    logEvent(this, "dbg", "Enter preExec");
    int rc = 0;
    try
    {
      try
      {
         logEvent(this, "dbg", "Exit preExec");
         // A ServiceException can still come from resolving the server name or locating the
         // service; it is logged and 0 is returned, so the caller goes on to exec.
         rc = checkGateway();
      } catch (ServiceException se)
      {
        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
        rc = 0;
      }
    } catch (Throwable e) {
        // any other error is ignored
    }
    return rc;
  }

/**
   * This method actually creates the Gateway.
   *@return rc - 0 if the Gateway is successfully created, 8 otherwise.
   */
    public int exec()
    {
      int rc = 0;
      try
      {
        try
        {
          logEvent(this, "dbg", "Entering GW Creation");
          install();
          // The completion message is appended after the wcrtgate output that is left in the
          // buffer.
          stdOutBuff.append(new StringBuffer(String.valueOf('\n')).append(getString("MESSAGE_command_complete")).toString());
        }
        catch(Exception se)
        {
          stdOutBuff.append(new StringBuffer(String.valueOf('\n')).append(getString("ERROR_command_failed")).toString());
          // An exception with a null message adds no detail to the error buffer, only the "command
          // failed" line written to standard output.
          if (se.getMessage() != null)
          {
            logEvent(this, "err", se.getMessage());
            stdErrBuff.append((new StringBuffer(String.valueOf('\n'))).append(se.getMessage()).append('\n').append(ExceptionHelper.convertStackTraceToString(se)).toString());
	        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
          }
          // Any failure, including an exception from the wmannode check, gives return code 8.
          rc = 8;
        }
      } catch (Throwable e) {
          // any other error is ignored
      }
      logEvent(this, "dbg", "Exit GW Creation");
      return rc;
    }

  /**
   * This method returns the command to create the TME Gateway.
   *@return command of the TME gateway create task
   */
  public String getCommand()
  {
     // This returns the last command registered, which is the wcrtgate command after exec and the
     // wlookup command after preExec alone.
     return getInstallCommand();
  }

    /**
     * This method returns the standard output of the command to create the TME Gateway.
     *@return standard output of the command to create the Gateway
     */
    public String getStdOut()
    {
      return stdOutBuff.toString();
    }

    /**
     * This method returns the standard error output of the command to create the TME Gateway.
     *@return standard error output of the command to create the Gateway
     */
    public String getStdErr() { return stdErrBuff.toString(); }

      /**
     * set the gateway name that will be associated to this created TME Gateway
     *@param String gwName to be associated to the TME Gateway
     */
    public void setGatewayName(String gwName) {
        gatewayName = gwName;
    }

    /**
     * return the gateway name that will be associated to this created TME Gateway
     *@return String gateway name to be associated to the TME Gateway
     */
    public String getGatewayName() {
        return gatewayName;
    }

    /**
     * set the gateway port that will be associated to this created TME Gateway
     *@param String gwPort port to be associated to the TME Gateway
     */
    public void setGatewayPort(String gwPort){
        gatewayPort = gwPort;
    }

    /**
     * return the gateway port that will be associated to this created TME Gateway
     *@return String gateway port to be associated to the TME Gateway
     */
    public String getGatewayPort() {
        return gatewayPort;
    }

    /**
     * set the name of the Managed node that the TME Gateway will be associated
     * to this created TME Gateway
     *@param String nName name of the managed node
     */
    public void setNodeName(String nName) {
       nodeName = nName;
    }

    /**
     * return the name of the Managed node that the TME Gateway will be
     * associated to this created TME Gateway
     *@return String - name of the managed node
     */
    public String getNodeName() {
        return nodeName;
    }

    /**
     * This method that called when the install is built.
     *@param support ProductBuilderSupport class
     */
    public void build(ProductBuilderSupport support)
    {
        super.build(support);
        try
        {
            support.putClass(ExceptionHelper.class.getName());
            // The TME service has to be bundled at build time because getService("TMEService")
            // looks it up by this name at run time.
            support.putCustomService("TMEService", com.syrerio.cmismp.services.TMEService.class.getName());
        } catch(Exception e)
        {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        }
    }
}
