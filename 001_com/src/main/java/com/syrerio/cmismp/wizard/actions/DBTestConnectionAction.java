package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.StringResolverException;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 *  Uses the "isConnect" method of the DBService custom service
 * to test the current connection.
 *
 */
public class DBTestConnectionAction extends WizardAction {

  public static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +
      "5724-C06\n" +
      "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
      + "\n";


    //Machine name
    private String serverName = "";

    //Database name
    private String dbName = "";

    //User name
    private String userName = "";

    //Password
    private String password = "";

    //Instance name
    private String instanceName = "";

    //Boolean to use dbName to make connection
    private boolean useDbName = true;

    //Connection status
    private boolean connected = false;

    //Error message
    private String errorMsg = "";


    /**
     * Constructor
     */
    public DBTestConnectionAction() {
        super();
    }

    /**
     * Sets the Database name
     * @param value Database name
     */
    public void setDbName(String value) {
        dbName = value;
    }


    /**
     * Returns the Database name
     * @return Database name
     */
    public String getDbName() {
        return dbName;
    }


    /**
     * Sets User Name
     * @param value User name
     */
    public void setUserName(String value) {
        userName = value;
    }


    /**
     * Returns user name
     * @return String User name
     */
    public String getUserName() {
        return userName;
    }


    /**
     * Sets the password
     * @param value Password
     */
    public void setPassword(String value) {
        password = value;
    }


    /**
     * Returns the password
     * @return Password
     */
    public String getPassword() {
        return password;
    }

    /**
     * Returns Server Name
     * @return Server Name
     */
    public String getServerName() {
        return serverName;
    }

    /**
     * Sets Server Name
     * @param value Server name
     */
    public void setServerName(String value) {
        serverName = value;
    }


    /**
     * Sets the instance name
     * @param value Instance name
     */
    public void setInstanceName(String value) {
        instanceName = value;
    }


    /**
     *  Get instance name
     * @return String Instance Name
     */
    public String getInstanceName() {
        return instanceName;
    }

    /**
     * Sets the boolean value to use dbName to make connection
     * @param value boolean value to use dbName to make connection
     */
    public void setUseDbName(boolean value) {
        useDbName = value;
    }

    /**
     * Returns the boolean value to use dbName to make connection
     * @return  boolean value to use dbName to make connection
     */
    public boolean getUseDbName() {
    return useDbName;
  }


  /**
   * Returns connection status
   * @return connection status
   */
  public boolean isConnected() {
    return connected;
  }

  /**
   * Retrieves the error message
   * @return error message
   */
  public String getErrorMsg() {
    return errorMsg;
  }


  /**
   * Callback method called by the wizard at the current panel
   * @param event CallBackMethod Event
   *
   */
  public void execute(WizardBeanEvent  event)  {
      logEvent(this, "dbg", "Enter execute");

      // Connection status
      connected = false;
      try {

        // Retrieve variables
        String  userNameParm = resolveStringWithValidation(getUserName());
        String  serverNameParm = resolveStringWithValidation(getServerName());
        String  passwordParm = resolveStringWithValidation(getPassword());
        String  dbNameParm = resolveStringWithValidation(getDbName());
        String  instanceNameParm = resolveStringWithValidation(getInstanceName());
        // The flag is boxed because the service is invoked reflectively. The resulting parameter
        // type is Boolean rather than boolean, and this must match the service signature.
        Boolean  useDbNameParm = new Boolean(getUseDbName());

        GenericCustomService service =
            (GenericCustomService) getService("DBService");
        logEvent(this, "dbg", "Located DB Service");

        // The six arguments must keep this order and these types to match the isConnect signature
        // in the service.
        Boolean ret = (Boolean)service.invokeMethod("isConnect", new Class[] { serverNameParm.getClass(),
                                                                               dbNameParm.getClass(),
                                                                               userNameParm.getClass(),
                                                                               passwordParm.getClass(),
                                                                               instanceNameParm.getClass(),
                                                                               useDbNameParm.getClass()},
                                                                 new Object[]  { serverNameParm,
                                                                                dbNameParm,
                                                                                userNameParm,
                                                                                passwordParm,
                                                                                instanceNameParm,
                                                                                useDbNameParm});
        connected = ret.booleanValue();

        StringBuffer out = new StringBuffer();
        StringBuffer ret1 = new StringBuffer();
        StringBuffer err1 = new StringBuffer();

        // The three buffers are filled in by the service, which is why they are passed as mutable
        // StringBuffers. The out buffer is read but never used after the call.
        service.invokeMethod("retrieveResults", new Class[] { out.getClass(),
                                                              ret1.getClass(),
                                                              err1.getClass()},
                                                new Object[] { out,
                                                               ret1,
                                                               err1});
        // errorMsg is set even after a successful connect. On an exception it keeps the text from
        // the previous run.
        errorMsg = ret1.toString() + '\n' + err1.toString();
      }
      catch  (StringResolverException  ex)  {
          logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
      }
      catch  (ServiceException  ex)  {
          // The ServiceException is unwrapped so that the log shows the underlying cause rather
          // than the wrapper.
          Throwable th = ExceptionHelper.unwrap(ex);
          logEvent(this, "err",  ExceptionHelper.convertStackTraceToString(th));
      }
      logEvent(this, "dbg", "Exit execute");
  }


  /**
   * Called at build time; this implementation only calls super.build().
   *
   * @param  support <CODE>WizardBuilderSupport</CODE> provided by the
   * installer.
   */
 public void build(WizardBuilderSupport  support)  {
     super.build(support);
 }

}
