/*
 * Runs a SQL script against a database, both as an installer product action and as an Executable
 * that reports through return codes and captured text. install and exec follow the same path. They
 * ask the "DBService" custom service whether database access software is present. They then copy
 * the configured script into the installer temp directory. Finally they pass the copy, along with
 * the resolved server, database, user, password and instance strings, to the service's
 * executeScript. install signals failure by registering an install failure and throwing
 * ProductException 601, while exec appends messages to errorStr and returns 0, 8 or 12. build
 * packages the helper classes, resource bundle and DBService implementation that these calls
 * depend on.
 */
package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.RequiredBytesTable;
import com.installshield.util.FileUtils;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileHelper;
import com.syrerio.cmismp.util.SQLScriptException;

import java.io.File;

public class DBSQLScriptInstallAction extends CommonProductAction implements Executable {

	 public final static  String CR ="Licensed Materials - Property of Example Vendor\n" +
							       "5724-C06\n" +
							       "(C)Copyright Example Vendor Ltd. 2001, 2002. All Rights Reserved.\n" +
							       "US Government Users Restricted Rights - Use, duplication or\n" +
							       "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";

	public void setSqlScriptFile(String value) {
		sqlScriptFile = value;
	}
	
	public String getSqlScriptFile() {
		return sqlScriptFile;
	}

	public void setDbName(String value) {
		dbName = value;
	}
	
	public String getDbName() {
		return dbName;
	}
	
	public void setUserName(String value) {
		userName = value;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public void setPassword(String value) {
		password = value;
	}
	
	public String getPassword() {
		return password;
	}

	public void setServerName (String value) {
	    serverName = value;
	}
	
	public String getServerName() {
	    return (serverName);
	}

	public void setInstanceName(String value) {
	    instanceName = value;
	}

	public String getInstanceName() {
		return instanceName;
	}

	/**
	 * useDbName is boxed and sent as the last argument of both isConnect and executeScript; it
	 * defaults to true.
	 */
	public boolean getUseDbName() {
		return useDbName;
	}

	public void setUseDbName(boolean value) {
		useDbName = value;
	}

        /**
         * performErrorCheck is forwarded to executeScript as its seventh argument; it defaults to
         * false.
         */
        public void setPerformErrorCheck( boolean value ) {
                performErrorCheck = value;
        }

        public boolean isPerformErrorCheck( ) {
                return performErrorCheck;
        }

	/**
	 * databaseStoreDirectory property
	 * @param value
	 */
	public void setDatabaseStoreDirectory(String value) {
		// Only getRequiredBytes reads this value, resolving it into the directory charged with the
		// estimated disk space.
		databaseStoreDirectory = value;
	}
	
	/**
	 * databaseStoreDirectory property
	 * @return String
	 */
	public String getDatabaseStoreDirectory() {
		return databaseStoreDirectory;
	}

	/**
	 * Each failure path registers a localized failure message, advances the progress bar and then
	 * throws ProductException 601, so the progress display moves forward even when the action
	 * fails.
	 */
	public void install(ProductActionSupport support) throws ProductException {

      logEvent(this, "dbg", "Enter install");

      setProgressBarLabel(support);
      try {
         // The result is kept in the dbInst field; a ServiceException here means the service
         // itself could not be reached or invoked.
         dbInst = checkIfDatabaseInstalled();
      } catch (ServiceException se) {
           String errorString = getString("ERROR_db_access_not_installed");
           registerInstallFailure(errorString);
           updateProgressBar(support);
           logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(se));
           throw new ProductException(601, "Database access software not installed");
      }

	   // The service answered but reported no database access software, so the same message is
	   // used as in the exception case, but it is logged at error level.
	   if (dbInst == false) {
          String errorString = getString("ERROR_db_access_not_installed");
          registerInstallFailure(errorString);
          logEvent(this, "err", "Database access software not installed");
          updateProgressBar(support);
		    throw new ProductException(601, "Database access software not installed");
	   }

		String scriptFile = "";		
		try
		{
		  // The script is validated and copied before the connection strings are resolved as
		  // arguments. A ProductException from either step therefore lands in the same "script
		  // access" failure below.
		  scriptFile = getValidatedScriptFile();
            runSQLScript(scriptFile, getResolvedServerName(), getResolvedDbName(),getResolvedUserName(), getResolvedPassword(), getResolvedInstance());
      }
		catch (ProductException e)
		{
           String errorString = getString("ERROR_db_script_access_fail");
           registerInstallFailure(errorString);
           updateProgressBar(support);
           logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(e));
           throw new ProductException(601, "Could not access SQL script file");
		} catch (ServiceException se) {


           // The ServiceException wraps whatever the service threw. Only an SQLScriptException
           // underneath has its own message registered as the failure text; anything else is
           // reported as a generic executor failure.
           Throwable t = ExceptionHelper.unwrap( se );
           if ( t instanceof SQLScriptException ) {
              registerInstallFailure(t.getMessage());
              updateProgressBar(support);
              throw new ProductException(601, "SQL script execution failed");
           } else {
              String errorString = getString("ERROR_cli_execute_fail");
              registerInstallFailure(errorString);
              updateProgressBar(support);
              throw new ProductException(601, "CLI executor threw an Exception");
           }

        }

        // Reached only when executeScript returned normally; its String result is not inspected.
        updateProgressBar(support);
        registerInstallSuccess("");
        logEvent(this, "dbg", "Exit install");

	}

	/**
	 * Nothing is undone on uninstall; the method only logs entry and exit.
	 */
	public void uninstall(ProductActionSupport support) throws ProductException {
		logEvent(this, "dbg", "Enter uninstall");
		logEvent(this, "dbg", "Exit uninstall");
   }


	/**
	 * Returns a RequiredBytesTable with information about how many bytes is
	 * needed to install this ProductAction.
	 * @return com.installshield.product.RequiredBytesTable
	 * @exception com.installshield.product.ProductException exception
	 */
	public RequiredBytesTable getRequiredBytes() throws ProductException {
		// Inherited helpers turn the estimate into a byte count. Only a positive count is charged,
		// against the resolved store directory; a count of 0 returns an empty table and never
		// resolves the directory.
		logEvent(this, "dbg", "Enter getRequiredBytes");
		RequiredBytesTable requiredBytesTable = new RequiredBytesTable();
      try {
	   	long requiredBytes = calculateRequiredBytes(getEstimatedRequiredBytes());
	   	logEvent(this, "dbg", "Number of required bytes: " + requiredBytes);
	   	if (requiredBytes > 0) {
	   		String target = FileHelper.fixFileSeparators(resolveStringWithValidation(getDatabaseStoreDirectory()));
	   		logEvent(this, "dbg", "Location of DB store: " + target);
			requiredBytesTable.addBytes(target, requiredBytes);
		}
      } catch (StringResolverException sre) {
            // A directory string that cannot be resolved becomes ProductException 601; the finally
            // block still logs the exit.
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(sre));
            throw new ProductException(601, "Could resolve string!");
      } finally {
            logEvent(this, "dbg", "Exit getRequiredBytes");
      }

      return requiredBytesTable;
	}

   /**
    * Each helper class is loaded by name once per JVM into a static cache and then registered with
    * the builder so it is shipped with the product.
    */
   public void build(ProductBuilderSupport support) {

         super.build( support );

         try {
            if ( exceptionHelperClassCache == null ) {
               try {
                  exceptionHelperClassCache = Class.forName("com.syrerio.cmismp.util.ExceptionHelper");
               } catch (java.lang.ClassNotFoundException exc) {
                  // NoClassDefFoundError is an Error, so the catch (Exception) below does not
                  // swallow it, and a missing class aborts build.
                  throw new NoClassDefFoundError(exc.getMessage());
               }
            }
            support.putClass( exceptionHelperClassCache.getName() );
 
            if ( fileHelperClassCache == null ) {
               try {
                  fileHelperClassCache = Class.forName("com.syrerio.cmismp.util.FileHelper");
               } catch (java.lang.ClassNotFoundException exc) {
                  throw new NoClassDefFoundError(exc.getMessage());
               }
            }
            support.putClass( fileHelperClassCache.getName() );
 
            if ( nlsResourceClassCache == null ) {
               try {
                  nlsResourceClassCache = Class.forName("com.syrerio.cmismp.product.actions.ProductNLSResource");
               } catch (java.lang.ClassNotFoundException exc) {
                  throw new NoClassDefFoundError(exc.getMessage());
               }
            }
            support.putResourceBundles( nlsResourceClassCache.getName() );
 
            if ( dbServiceClassCache == null ) {
               try {
                  dbServiceClassCache = Class.forName("com.syrerio.cmismp.services.DBService");
               } catch (java.lang.ClassNotFoundException exc) {
                  throw new NoClassDefFoundError(exc.getMessage());
               }
            }
            // The service is registered under the key "DBService", which is the same name every
            // getService call in this class looks up.
            support.putCustomService("DBService",dbServiceClassCache.getName() );
            
         } catch (Exception e) {
            logEvent( this, "err", ExceptionHelper.convertStackTraceToString( e ) );
         }
                                                                                
   }



  /**
   * Checks if the database has been installed.
   * @return boolean
   * @exception ServiceException
   */
   protected boolean checkIfDatabaseInstalled() throws ServiceException {

      boolean dbInstalled = false;
      try {
         Object o  = getService("DBService");
         GenericCustomService service = (GenericCustomService)o;
         // isDBInstalled takes no arguments, so null is passed for both the parameter types and
         // the values.
         Boolean dbRet = (Boolean) service.invokeMethod("isDBInstalled", null, null);
         dbInstalled = dbRet.booleanValue();

      } catch (ServiceException se) {
         logEvent(this, "err" ,ExceptionHelper.convertStackTraceToString(se));
         // The exception is logged and rethrown unchanged, leaving install or exec to pick the
         // failure code.
         throw se;
      }

      return dbInstalled;
   }

  /**
   * Checks if the database has been connected.
   * @return boolean
   * @exception ServiceException
   */
   protected boolean checkIfDatabaseConnected( String server, String dbname, String user, String passwd, String instance ) throws ServiceException {
	   Boolean useDbName = new Boolean(getUseDbName());
      boolean dbConnected = false;
      try {
         Object o  = getService("DBService");
         GenericCustomService service = (GenericCustomService)o;
         Boolean dbRet = (Boolean) service.invokeMethod( "isConnect",
                                                            new Class [] { server.getClass(),
                                                                           dbname.getClass(),
                                                                           user.getClass(),
                                                                           passwd.getClass(),
                                                                           instance.getClass(),
                                                                           useDbName.getClass()},
                                                            new Object [] { server,
                                                                            dbname,
                                                                            user,
                                                                            passwd,
                                                                            instance,
                                                                            useDbName });
         dbConnected = dbRet.booleanValue();

      } catch (ServiceException se) {
         logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
         throw se;
      }

      return dbConnected;
   }


        /**
         * Resolves the sql script file.
         * @return java.lang.String
         */
	protected String getValidatedScriptFile() throws ProductException{
		// The configured path is resolved and canonized, checked to be a readable regular file,
		// and then copied to a fixed temp location; the path of the copy is returned rather than
		// the original.
		String unFileStr = getResolvedString(getSqlScriptFile());
		String fileStr = FileUtils.canonizePath(unFileStr);
		// Every call uses the same destination, cmismp.sql in the installer temp directory.
		String dstFile = resolveString("$D(temp)/cmismp.sql");
		dstFile = FileHelper.fixFileSeparators(dstFile);
		File file = new File(fileStr);
		// A directory, a missing path or an unreadable file fails here, before any copy is
		// attempted.
		if (!file.isFile() || !file.canRead()) {
			logEvent(this, "err", "Could not read SQL script file: " + fileStr);
			throw new ProductException(601, "Could not read SQL script file");
		}
      try {
   	     FileService fService = (FileService) getService("fileService");
	     fService.copyFile(fileStr, dstFile, true);
      } catch (Exception e) {
	     logEvent(this, "err", "Could not copy SQL script file: " + fileStr);
         logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(e));
         throw new ProductException(601, "Could not copy SQL script file");
      }
		return dstFile;
	}

        /**
         * Each getResolved* method passes the raw property through the inherited
         * getResolvedString, so installer variables in the value are substituted before use.
         */
        protected String getResolvedDbName() throws ProductException{
                return( getResolvedString( getDbName( ) ) );
        }

        protected String getResolvedUserName() throws ProductException{
                return( getResolvedString( getUserName( ) ) );
        }

        protected String getResolvedPassword() throws ProductException{
                return( getResolvedString( getPassword( ) ) );
        }

        protected String getResolvedServerName() throws ProductException{
                return( getResolvedString( getServerName( ) ) );
        }

       protected String getResolvedInstance() throws ProductException{
                return( getResolvedString( getInstanceName( ) ) );
        }

        /**
         * Runs the sql script through the DBService with the user supplied parameters.
         */
        protected String runSQLScript(String filename, String server, String dbname, String user,
                                      String passwd, String instance) throws ServiceException {
	    // The two flags are sent as Boolean objects, with the parameter types Boolean.class and
	    // useDbName.getClass(), so they match the service method's eight-argument signature.
	    Boolean useDbName = new Boolean(getUseDbName());
		String  outStr  = "";
        try {
           Object o  = getService("DBService");
           GenericCustomService service = (GenericCustomService)o;
		   // This local outStr shadows the field of the same name. The service's String result is
		   // returned to the caller and is not stored in the field that getStdOut reads.
		   outStr = (String)service.invokeMethod( "executeScript",
													  new Class [] { filename.getClass(),
																	  server.getClass(),
																	  dbname.getClass(),
																	  user.getClass(),
																	  passwd.getClass(),
                                                                      instance.getClass(),
                                                                      Boolean.class,
                                                                      useDbName.getClass()
                                                                    },
													  new Object [] { filename,
																	  server,
																	  dbname,
																	  user,
																	  passwd,
                                                                      instance,
                                                                      new Boolean( isPerformErrorCheck() ),
                                                                      useDbName
                                                                    });
        } catch (ServiceException se) {
           logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
           throw se;
        }
		return outStr;
	}

   /**
    * The three StringBuffers are passed by reference to retrieveResults, and prodCmd is then
    * recorded as an install command. A ServiceException is logged and not rethrown.
    */
   protected void getSQLResults()  throws ServiceException {
      try {
         Object o  = getService("DBService");
         GenericCustomService service = (GenericCustomService)o;
         service.invokeMethod( "retrieveResults", new Class[] { prodCmd.getClass(), outStr.getClass(), errorStr.getClass()},
                                          new Object[] { prodCmd, outStr, errorStr } );
         registerInstallCommand(prodCmd.toString());
      } catch (ServiceException se) {
         logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
      }
   }

	/**
	 * Return codes: 0 means success; 8 means the access software is missing or an
	 * SQLScriptException was thrown; 12 means a service exception or a script file or string
	 * resolution failure. In every failure case the explanation is appended to errorStr.
	 */
	public int exec() {
		try
		{
      		dbInst = checkIfDatabaseInstalled();
      		if (dbInst == false) {
  				errorStr.append(getString("ERROR_db_access_not_installed") );
   			return 8;
      		}
   		} catch (ServiceException se) {
      		// The text is the localized message, a newline, and then the full stack trace.
      		errorStr.append(new StringBuffer(String.valueOf(getString("ERROR_db_service_exception")) ).append( '\n').append( ExceptionHelper.convertStackTraceToString(se) ).toString() );
     		logEvent(this, "dbg", errorStr.toString() );
      		return 12;
   		}


		String scriptFile = "";		
		try
		{
		  scriptFile = getValidatedScriptFile();
            runSQLScript(scriptFile, getResolvedServerName(), getResolvedDbName(),getResolvedUserName(), getResolvedPassword(), getResolvedInstance());
   		}
  		catch (ProductException pe)
		{
      	   errorStr.append(new StringBuffer(String.valueOf(getString("ERROR_db_script_access_fail"))).append('\n').append( ExceptionHelper.convertStackTraceToString( pe ) ).toString() );
	  	   logEvent( this, "dbg", errorStr.toString() );
      	   return 12;
		} catch (ServiceException se) {

			// The same unwrap test as in install separates script errors (8) from executor errors
			// (12).
			Throwable t = ExceptionHelper.unwrap( se );
			if ( t instanceof SQLScriptException ) {
   				errorStr.append(getString("ERROR_db_execution_script_failed"));
                                return 8;
			} else {
				errorStr.append(new StringBuffer(String.valueOf(getString("ERROR_db_service_exception"))).append('\n').append( ExceptionHelper.convertStackTraceToString( se ) ).toString() );
  				logEvent(this, "dbg", errorStr.toString() );
   				return 12;
          	}
        }

   	return 0;

    }


	/**
	 * Returns the field buffer, which nothing in this class appends to.
	 */
	public String getStdOut() {
		return outStr.toString();
	}


	/**
	 * errorStr is never cleared, so messages from repeated exec calls accumulate.
	 */
	public String getStdErr() {
		return errorStr.toString();
   }


   /*********************************
    * Instance variables declaration.
    *********************************/
	private String serverName  = "";
    private String dbName      = "";
    private String userName    = "";
    private String password    = "";
    private String instanceName    = "";
    private String sqlScriptFile = "";
	private boolean useDbName = true;
    private boolean performErrorCheck = false;
	private String databaseStoreDirectory = "";
    /**
     * Set by install and exec from the DBService check.
     */
    private boolean dbInst = false;
    /**
     * These buffers are handed to DBService by getSQLResults and are exposed through getStdOut and
     * getStdErr.
     */
    protected StringBuffer prodCmd = new StringBuffer();
    protected StringBuffer errorStr = new StringBuffer();
    protected StringBuffer outStr = new StringBuffer();
    /**
     * These static caches are shared by all instances and filled lazily by build.
     */
    static Class exceptionHelperClassCache;
    static Class fileHelperClassCache;
    static Class nlsResourceClassCache;
    static Class dbServiceClassCache;
   /*****************************************
    * End of Instance variables declaration.
    *****************************************/


}
