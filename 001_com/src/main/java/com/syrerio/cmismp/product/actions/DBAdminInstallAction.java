package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.SQLScriptException;

/**
 * DBAdminInstallAction extends DBSQLScriptInstallAction to provide admin
 * capabilities to a data server. It runs a script that creates the admin
 * portion on the database server and then validates that the admin user
 * was created and that it can access the specified database.
 */
public class DBAdminInstallAction extends DBSQLScriptInstallAction implements Executable
{
    /**
    * The Copyright constant
    */
    public static final String CR_02 =
	 "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
/********************************************************************/

    /**
     * Set name of the database that is used to validate the new admin user
     * @param String name - name of the database that should be accessible
     */
    public void setDbNameValidate(String name) {
        dbNameValidate = name;
    }

    /**
     * Get name of the database that is used to validate the new admin user
     * @return String - name of the database that should be accessible
     */
    public String getDbNameValidate() {
        return dbNameValidate;
    }

    /**
     * Set the user name that is used to validate the new admin user
     * @param String name - user name to validate
     */
    public void setUserNameValidate(String name) {
        userNameValidate = name;
    }

    /**
     * Get the name of the user to validate for the admin install action
     * @return String - user name to validate
     */
    public String getUserNameValidate() {
        return userNameValidate;
    }

    /**
     * Set password of the user that is being validated
     * @param String passwd - password to validate
     */
    public void setPasswordValidate(String passwd) {
        passwordValidate = passwd;
    }

    /**
     * Retrieve the password that is being validated by the Admin Install Action
     * @return String - password to validate
     */
    public String getPasswordValidate() {
        return passwordValidate;
    }

    /**
     * Installations consist of running the validated admin script in the context of the data
     * server. Before the script is run on the server a check is made to ensure that the data
     * access software is available on the system.
     * Once run, by calling:
     * <ul>
     *  <li>validate() the newly created account is validated by connecting to the database server
     *      using the admin user credentials and verifying it has access to the specified data.
     * </ul>
     * This method is executed as part of the product build specification.
     *  @param support A <code>ProductActionSupport</code> object
     *  @exception ProductException thrown if any step of the installation fails
     */
    public void install(ProductActionSupport support)
                 throws ProductException
    {
        String scriptFile = "";
        logEvent(this, "dbg", "Enter install");
        // An empty resolved script path means there is nothing to install, so the action returns
        // without registering success or failure.
        String adminScript = getResolvedString(getSqlScriptFile());
        if (adminScript.length() < 1 )
        {
            // No admin script given, so just return normally
            return;
        }
        setProgressBarLabel(support, "Run_Str");
        try
        {
            // The access software check comes first, because running the script without it could
            // only fail later with a less specific error.
            dbInst = checkIfDatabaseInstalled();
        }
        catch (ServiceException se)
        {
            registerInstallFailure(getString("ERROR_db_service_exception"));
            logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(se));
            updateProgressBar(support);
            throw new ProductException(601,"Database access software not installed");
        }
        if (!dbInst)
        {
            registerInstallFailure(getString("ERROR_db_access_not_installed"));
            logEvent(this, "err", "Database access software not installed");
            updateProgressBar(support);
            throw new ProductException(601,"Database access software not installed");
        }
        try
        {
            scriptFile = getValidatedScriptFile();
            runSQLScript(scriptFile, getResolvedServerName(), getResolvedDbName(),
                getResolvedUserName(), getResolvedPassword(), getResolvedInstance());
            // Did the create entities for the admin install complete successfully?
            if (!validate())
            {
                registerInstallFailure(getString("ERROR_db_admin_validation_fail"));
                updateProgressBar(support);
                throw new ProductException(601,"Failure to create DB admin account");
            }
        }
        catch (ProductException e)
        {
            registerInstallFailure(getString("ERROR_db_script_access_fail"));
            logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(e));
            updateProgressBar(support);
            throw new ProductException(601,"Could not access SQL script file");
        }
        catch (ServiceException se)
        {
            // A SQL script error carries its own message to the user; any other service failure
            // gets the generic CLI message.
            Throwable thr = ExceptionHelper.unwrap(se);
            if (thr instanceof SQLScriptException)
            {
                registerInstallFailure(thr.getMessage());
                updateProgressBar(support);
                throw new ProductException(601,"SQL script execution failed");
            }
            registerInstallFailure(getString("ERROR_cli_execute_fail"));
            updateProgressBar(support);
            throw new ProductException(601,"CLI executor threw an Exception");
        }
        // Success is registered with an empty message.
        registerInstallSuccess("");
        updateProgressBar(support);
        logEvent(this, "dbg", "Exit install");
    }

    /** This method is executed during an uninstall. Nothing happens to the database
     *  server or the admin user during an uninstall.
     *  @param support A <code>ProductActionSupport</code> object
     */
    public void uninstall(ProductActionSupport support) throws ProductException
    {
        logEvent(this, "dbg", "Enter uninstall");
        // nothing needs to be done for the uninstall
        logEvent(this, "dbg", "Exit uninstall");
    }

    /**
     * Called when the install is built
     *  @param support ProductBuilderSupport class
     */
    public void build(ProductBuilderSupport support)
    {
        super.build(support);
        try
        {
            support.putClass(DBSQLScriptInstallAction.class.getName());
        }
        catch (Exception e)
        {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        }
    }

    /**
     * This is a helper method called by exec or the install
     * function to validate whether the admin script installation is
     * successful.  The method determines if the installation is successful
     * by connecting to the database with the user to validate.
     * @return boolean indicating if the installation is successful.
     * @throws ServiceException  triggered by the connection to the database
     */
    private boolean validate() throws ServiceException
    {
        boolean success = true;
        try
        {
            // Missing setter values stay at their empty-string defaults, so these are never null
            // unless a caller sets null.
            String user = getResolvedString(getUserNameValidate());
            String passwd = getResolvedString(getPasswordValidate());
            String db = getResolvedString(getDbNameValidate());
            String server = getResolvedServerName();
            String instance = getResolvedInstance();
            Boolean useDb = new Boolean(true);
            // When both the database and the user to validate are blank, no connection is tried
            // and validation counts as passed.
            if (db.trim().length() > 0 || user.trim().length() > 0)
            {
                GenericCustomService dbService = (GenericCustomService)getService("DBService");
                // The Boolean result is auto-unboxed, so a null reply from the service would throw
                // a NullPointerException, which falls to the generic handler in exec.
                success = (Boolean) dbService.invokeMethod("isConnect", new Class[] {server.getClass(),
                                                                             db.getClass(),
                                                                             user.getClass(),
                                                                             passwd.getClass(),
                                                                             instance.getClass(),
                                                                             useDb.getClass() } ,
                           new Object[] {server, db, user, passwd, instance, useDb } );
                if (!success)
                {
                    logEvent(this, "err", "Failure to create DB admin account");
                }
            }
        }
        catch (ServiceException se)
        {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
            throw se;
        }
        catch (ProductException pe)
        {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(pe));
        }
        return success;
    }

    /**
     * Executes the admin script installation.  It determines if the installation is successful
     * by calling a method that validates the database being created.
     * @return int indicating the outcome of the installation process
     */
    public int exec()
    {
        // Return codes are 0 for success, 8 for a missing prerequisite or a failed script or
        // validation, and 12 for service, script access or unexpected errors.
        int cmdStatus = 0;
      try
      {
    	try
    	{
            dbInst = checkIfDatabaseInstalled();
            if (!dbInst)
            {
                // Messages are added to errorStr and never cleared here, so repeated calls on one
                // instance pile up text.
                errorStr.append(getString("ERROR_db_access_not_installed"));
                cmdStatus = 8;
                return cmdStatus;
            }
    	}
        catch (ServiceException se)
        {
            errorStr.append(getString("ERROR_db_service_exception") + '\n' + ExceptionHelper.convertStackTraceToString(se));
            logEvent(this, "dbg", errorStr.toString());
            cmdStatus = 12;
            return cmdStatus;
        }
    	try
    	{
    		runSQLScript(getValidatedScriptFile(), getResolvedServerName(), getResolvedDbName(),
    			     getResolvedUserName(), getResolvedPassword(), getResolvedInstance());
    		// Unlike install, exec collects the script results before validating.
    		getSQLResults();
    		if (!validate())
                {
                    errorStr.append(getString("ERROR_db_admin_validation_fail"));
                    cmdStatus = 8;
                    return cmdStatus;
                }
    	}
        catch (ProductException pe)
        {
            errorStr.append(getString("ERROR_db_script_access_fail") + '\n' + ExceptionHelper.convertStackTraceToString(pe));
            logEvent(this, "dbg", errorStr.toString());
            cmdStatus = 12;
            return cmdStatus;
        }
        catch (ServiceException se)
        {
        	Throwable thr = ExceptionHelper.unwrap(se);
			if (thr instanceof SQLScriptException)
			{
				// A SQL script failure is treated as an ordinary command failure (8) and is not
				// logged, unlike the service errors that return 12.
				errorStr.append(getString("ERROR_db_execution_script_failed"));
				cmdStatus = 8;
   			}
            else
            {
            	errorStr.append(getString("ERROR_cli_execute_fail") + '\n' + ExceptionHelper.convertStackTraceToString(se));
            	logEvent(this, "dbg", errorStr.toString());
                cmdStatus = 12;
            }
            return cmdStatus;
        }
      }
        catch (Exception se)
		{
			errorStr.append(getString("ERROR_db_unexpected_exception")+ '\n' + ExceptionHelper.convertStackTraceToString(se));
            logEvent(this, "dbg", errorStr.toString());
            cmdStatus = 12;
            return cmdStatus;
		}
    	return cmdStatus;
    }

    /** Name of the database that must be accessible using the new admin user account */
    private String dbNameValidate = "";

    /** Name of the new admin user */
    private String userNameValidate = "";

    /** Password of the new admin user */
    private String passwordValidate = "";

    /** Indicates if the database access software is installed */
    private boolean dbInst = false;
}
