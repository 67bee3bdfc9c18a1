/*
 * Wizard panel bean that gathers the database instance location, instance user, password and
 * server port, checks them, and publishes them for later install steps. In queryExit it pulls the
 * values from the UI through DB2InputPanelImpl. It collects every failure message into one buffer
 * and shows them together in one dialog. execute repeats the checks on values already held in the
 * fields and ends the process at the first failure. Both paths may pick a fenced port, set the
 * db2.* and db2instance.name system properties, and call calculateSpace, whose results the getters
 * expose. getOptionsTemplateEntries turns the same fields into -W options for a response file.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

/**
 * This class collects all the DB2 information useful in the installation
 * process. Precisely it collects the DB2 instance Location
 * 
 * @.impl com.ibm.it.rome.slm.install.wizardx.panels.DB2InputPanelSwingImpl
 */
public class DB2InputPanel extends WizardPanel implements MessagesInterface
{
    public static final String CR = "(C) Copyright IBM Corporation 2003-2005. All rights reserved.";
    private static final String lineSeparator = System.getProperty("line.separator");
    private static final String unixPathSeparator = "/";

    /**
     * DB2 Path.
     */
    private String db2_instLoc = "";

    /**
     * DB2 Users' Home
     */
    private String db2_usersHome = "";
    
    /**
	 * String representing the DB2 instance LOGIN, ON UNIX is DB2INSTANCE,
	 * ON WINDOWS
	 */
	private String db2_userName = "";

	/**
	 * String representing the DB2 instance password
	 */
	private String db2_password = "";
	
	/**
	 * String representing the DB2 instance confirmPassword
	 */
	private String db2_confirmPassword = "";
	
	/**
	 * String representing the DB2 instance PORT
	 */
	private String db2_port = "";
	
	/**
	 * String representing the DB2 fenced PORT.
	 */
	private String db2_fenced_port = "";

	/**
	 * String representing filesLocation attribute
	 */
	private String filesLocation = "";
	
	/**
	 * String representing instanceLocation attribute
	 */
	private String instanceLocation = "";
	
	/**
	 * String representing neededBytes attribute
	 */
	private String neededBytes = "";
	
	/**
	 * Variable used to keep track if is a server installation
	 */
	private boolean isServer = false;

	/**
	 * Highest TCP port number. It bounds the fenced-port search and decides whether that search
	 * starts 10 above or 40 below the chosen port.
	 */
	private static final int MAX_PORT_NUMBER = 65535;

	/**
	 * Last path element on non-zero interpreter types, where the instance path is built as users
	 * home + "/" + user name + "/" + this.
	 */
	private static final String SQLLIB_DIR = "sqllib";

	/* (non-Javadoc)
	 * @see com.installshield.wizard.WizardPanel#getOptionsTemplateEntries(int)
	 */
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int mode)
	{
		// Always four entries, in the order password, port, instance location, user name. Each
		// value is the template placeholder when mode is 1 and the current field value otherwise.
		OptionsTemplateEntry[] entrys = new OptionsTemplateEntry[4];
	
		// We fill DB password, port, path and user options
		String optionsFileTemplateValueStr = this.getOptionsFileTemplateValueStr();
		
		String passwordValue = null;
		if( mode == 1 )
		{
			passwordValue = optionsFileTemplateValueStr;
 		}
		else
		{
			passwordValue = this.getDb2_password();
 		}
		// The option text has the form -W <beanId>.<field>="<value>". For example, a port of 50000
		// gives -W <beanId>.db2_port="50000".
		entrys[0] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("db2InputPanel.passwordLbl"), " " , "-W " + this.getBeanId()+".db2_password="+'"'+passwordValue+'"');
		
		String portValue = null;
		if( mode == 1 )
		{
			portValue = optionsFileTemplateValueStr;
 		}
		else
		{
			portValue = this.getDb2_port();
 		}
		entrys[1] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("db2InputPanel.portLbl"), " ","-W " + this.getBeanId()+".db2_port="+'"'+portValue+'"');				 
		
		String db2Label = ConsumeTLMNLSResources.getSTRString("db2InputPanel.db2Lbl");
		String userLabel = ConsumeTLMNLSResources.getSTRString("db2InputPanel.userLbl");
		String instLocValue = null;
		if( mode == 1 )
		{
			instLocValue = optionsFileTemplateValueStr;
 		}
		else
		{
			// On non-zero interpreter types the users home, not the derived .../sqllib path, is
			// written under db2_instLoc. This works because execute takes a db2_instLoc with no
			// stored users home as that home and appends the user name and sqllib itself.
			instLocValue = (OSInfo.getInstance().getInterpType() != 0) ? this.getDb2_usersHome() : this.getDb2_instLoc();
 		}
		entrys[2] = new OptionsTemplateEntry(db2Label, " " , "-W " + this.getBeanId()+".db2_instLoc="+'"'+instLocValue+'"');
		
		String userNameValue = null;
		if( mode == 1 )
		{
			userNameValue = optionsFileTemplateValueStr;
 		}
		else
		{
			userNameValue = this.getDb2_userName();
 		}
		entrys[3] = new OptionsTemplateEntry(userLabel, " " , "-W " + this.getBeanId()+".db2_userName="+'"'+userNameValue+'"');
		return entrys;
	} // END getOptionsTemplateEntries					

    /**
     * Return the implementor
     * 
     * @return DB2InputPanelImpl
     */
    private DB2InputPanelImpl getUIImplementor()
    {
        // Casts the implementor that the framework supplies. The Swing class implements this
        // interface, so the getdb2_* calls in queryExit read its text fields.
        return (DB2InputPanelImpl) getWizardPanelImpl();
    }

    /*
     * (non-Javadoc)
     * @see com.installshield.wizard.WizardPanel#queryExit(com.installshield.wizard.WizardBeanEvent)
     */
    public boolean queryExit(WizardBeanEvent event)
    {
    	// if everything is OK returns true
    	boolean result = true;
    	
    	// false once the instance directory was found missing
    	boolean fieldCheck = true;
    	
        // Gathers the localized text of every failed check so one dialog can list all problems.
        // The Validator calls are handed the same buffer.
        StringBuffer buffer = new StringBuffer("");
        logEvent( this, "msg2", "Start queryExit()" );
        
        
    	// Retrieve the input insert by user
    	db2_instLoc = getUIImplementor().getdb2_instLoc();
    	// The fields are overwritten from the UI on every exit attempt, so values set earlier
    	// through setters are replaced here.
    	db2_port = getUIImplementor().getdb2_port();
    	db2_userName = getUIImplementor().getdb2_userName();
    	db2_password = getUIImplementor().getdb2_password();
    	db2_confirmPassword = getUIImplementor().getdb2_confirmPassword();
    	
		if( OSInfo.getInstance().getInterpType() != 0 )
		{
			// The typed path is kept as the users home, and the instance path becomes
			// home/user/sqllib. For example, /home with user db2inst1 gives /home/db2inst1/sqllib.
			// A blank home leaves the path as typed, so the directory checks below see it
			// unchanged.
			db2_usersHome = getUIImplementor().getdb2_instLoc();
			if( db2_usersHome != null && db2_usersHome.trim().length() > 0 )
				db2_instLoc+= unixPathSeparator+db2_userName+unixPathSeparator+SQLLIB_DIR;
		}
		
	    try
	    {
	    	// Fetched before the checks because isDirectoryValid and isAbsolute need it. A
	    	// ServiceException from here on only logs and sets result to false.
	    	FileService fileService = (FileService)getService("fileService");
	    	
	        // Check and validate provided values
	    	if (!Validator.checkPrereqConfiguration( db2_instLoc, buffer ))
	    	{
	    		// The character check runs first. Only when it passes do the blank, writable and
	    		// absolute checks run, in that order, and at most one of them reports.
	    		logEvent( this, "err", LocalizedStringResolver.resolve("InstallMessageEWI","errDb2Character"));
		  		buffer.append(LocalizedStringResolver.resolve("InstallMessageEWI","errDb2Character"));
	    		buffer.append(lineSeparator);
		  		result = false;
	    	}
	    	else
	    	{
		        if ( !Validator.checkNotNullField( fieldCheck, db2_instLoc, buffer ) )
		        {
		    		// Cleared when the directory is missing. That state is then passed into the
		    		// user name check below.
		    		fieldCheck = false;
		        	logEvent( this, "err", "User Input Error: Missing DB2 instance directory." );
		        	result = false;
		        }
		        else if (!Validator.isDirectoryValid(fileService,db2_instLoc))
		        {
		        	logEvent( this, "err", "User Input Error: the DB2 instance directory not writable." );
		      		buffer.append(LocalizedStringResolver.resolve("InstallMessageEWI","errDb2NotWritable"));
		    		buffer.append(lineSeparator);
		      		result = false;
		        }
		        else if (!fileService.isAbsolute(db2_instLoc) )
		        {
		        	logEvent( this, "err", "User Input Error: DB2 instance directory not absolute.");
		        	buffer.append(LocalizedStringResolver.resolve("InstallMessageEWI","errNotAbsolute"));
		        	buffer.append(lineSeparator);
		        	result = false;
		        }
	    	}
	    	
			// The user name and password checks run whatever the directory result was, so the
			// dialog can show every problem at once.
			if( !Validator.checkNotNullField( fieldCheck, db2_userName, buffer ) )
			{
				logEvent( this, "err", "User Input Error: Missing DB2 user name value.");
				result = false;
			}
			else if(!Validator.checkUserName(db2_userName, buffer))
			{
				buffer.append(lineSeparator);
				logEvent( this, "err", "User Input Error: DB2 user name is invalid.");
				result = false;
			}
			
			// The passwords must match before their format is checked, so a mismatch hides any
			// format message.
			if(!Validator.matchPassword( db2_password, db2_confirmPassword, buffer ) )
			{
				buffer.append(lineSeparator);
				logEvent( this, "err", "User Input Error: The specified passwords are not equal." );
				result = false;
			}
			else if( !Validator.checkPassword( db2_password, buffer ) )
			{
				logEvent( this, "err", "User Input Error: Wrong password format." );
				result = false;
			}
			// A server install is assumed when either product property resolves to "true",
			// ignoring case. Only then are the port and fenced port checked.
			String dbIsNeeded = resolveString("$P(adminDB.active)");
			String runtimeDB = resolveString("$P(runtimeDB.active)");
			
			if(dbIsNeeded.equalsIgnoreCase("true") || runtimeDB.equalsIgnoreCase("true") )
			{
				// Never reset to false in this class. It makes calculateSpace reserve instance
				// space.
				isServer = true;
				if(Validator.checkPort(db2_port, buffer))
				{
					if( !Validator.isPortFree( db2_port, buffer ) )
					{
						logEvent( this, "err", "User Input Error: DB2 Server port not valid" );
						result = false;
					}
					else
					{
				  		if( OSInfo.getInstance().getInterpType() != 0 )
				  		{
							// Reached only after checkPort and isPortFree have both passed for
							// this value.
							int db2Port = Integer.parseInt(db2_port);
							int portOffset = 10;
							// If db2 port is too high for adding 10, subtract a value to it, so to avoid wrong values
							// from limiting port number
							if( db2Port > (MAX_PORT_NUMBER - portOffset) )
							{
								// Near the top of the range the search starts below the chosen
								// port. 65530 exceeds 65525, so the first candidate is 65490.
								// 65525 gives 65535, and 50000 gives 50010.
								portOffset = -40;
							}
				  			
				  			// DB2 Fenced PORT should be free too.
				  			int temp_db2FencedPort = db2Port + portOffset ;
				  			String temp_db2_fenced_port = Integer.toString(temp_db2FencedPort);
				  			
				  			// A null buffer is passed so that busy candidates add no text to the
				  			// dialog.
				  			boolean fencedPortFound = Validator.isPortFree(temp_db2_fenced_port, null );
				  			
				  			// Toward not infinite cycle! we try hard to find a port.
				  			while( !fencedPortFound 
				  					&& temp_db2FencedPort != MAX_PORT_NUMBER )
				  			{
				  				// Steps up one port at a time, and the last candidate tested is
				  				// 65535. For example, if 50010 and 50011 are busy, 50012 is tried
				  				// next.
				  				temp_db2FencedPort++; 
				  				temp_db2_fenced_port = Integer.toString(temp_db2FencedPort);
								fencedPortFound = Validator.isPortFree(temp_db2_fenced_port, null );
				  			}
				  			
				  			logEvent( this,  "msg1", "DB2 port: "+db2Port);
				  			// If not a free port has been found.
				  			if (!fencedPortFound )
				  			{
						  		logEvent( this, "err", "Not found value for DB2 fenced port" );
						  		buffer.append(LocalizedStringResolver.resolve("InstallMessageEWI","fencPortValueNotFound"));
					    		buffer.append(lineSeparator);
						  		result = false;
				  			}
				 			logEvent( this,  "msg1", "DB2 Fenced port: "+ temp_db2_fenced_port);
				 			db2_fenced_port = temp_db2_fenced_port;
				  		}
					}
				}
				else
				{
					logEvent( this, "err", "DB2 Server port not valid" );
					result = false;
				}
			}
	    }// END try block
	    catch(ServiceException se)
	    {
	    	logEvent( this, "err", "Exception: "+se);
	    	result = false;
	    }
	    
	    // A ServiceException only logs, so the exit can fail with no dialog shown.
	    if (buffer.length() != 0)
	    {
			String es = buffer.toString() ;
			getWizard().getUI()
				.displayUserMessage(
					LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.WizardXResources",
					"UserInputPanel.title"),
					es, 4 );
		}
		
	    // set the DB2 system properties
		System.setProperty("db2.path", db2_instLoc);
		// These properties are set even when result is false, so they always hold the latest
		// attempt's values.
		System.setProperty("db2.version", "9.1.0.0");
		System.setProperty("db2.major_version", "9");
		System.setProperty("db2.port",db2_port);
		System.setProperty("db2instance.name",db2_userName);

		// Must come after db2_instLoc, db2_usersHome and isServer are updated, since
		// calculateSpace reads all three.
		calculateSpace();
		
		logEvent( this, "msg2", "Stop queryExit()" );
	    return result;
    }// queryExit
    
    /**
     * Checks values already in the fields (from setters or an earlier queryExit) and does not read
     * the UI. The first failure throws ServiceException code 315, which ends the run with status
     * 2.
     */
    public void execute( WizardBeanEvent event)
    {
        logEvent( this, "msg2", "Start execute()" );
        
        boolean fieldCheck = true;
        StringBuffer buffer = new StringBuffer("");
        
		// The suffix goes on the users home that queryExit or an earlier call kept, so it is
		// added once.
		if( OSInfo.getInstance().getInterpType() != 0 )
		{
			// With no stored users home, db2_instLoc itself is taken as the home. For example,
			// /home with user db2inst1 becomes /home/db2inst1/sqllib.
			if( db2_usersHome == null || db2_usersHome.trim().length() == 0 )
				db2_usersHome = db2_instLoc;
			if( db2_usersHome != null && db2_usersHome.trim().length() > 0 )
				db2_instLoc= db2_usersHome+unixPathSeparator+db2_userName+unixPathSeparator+SQLLIB_DIR;
		}
		
	    try 
	    {
	    	logEvent( this, "msg1", "DB2 install directory: "+db2_instLoc );
	    	logEvent( this, "msg1", "DB2 administrator: "+db2_userName );
	    	logEvent( this, "msg1", "DB2 server port: "+db2_port );
			FileService fileService = (FileService)getService("fileService");
			
	        // Check and validate provided values
	    	if (!Validator.checkPrereqConfiguration( db2_instLoc, buffer ))
	    	{
			    // Unlike queryExit, checking stops at the first failure, and the text collected in
			    // buffer is never shown.
			    throw new ServiceException(315, "User Input Error: the DB2 instance directory (db2InputPanel.db2_instLoc) is incorrect.");
	    	}
	    	else if ( !Validator.checkNotNullField( fieldCheck, db2_instLoc, buffer ) )
	        {
		    	int dummy = 0;
			    throw new ServiceException(315, "User Input Error: the DB2 instance directory (db2InputPanel.db2_instLoc) have not been supplied.");
	        }
		    else if(!Validator.isDirectoryValid(fileService,db2_instLoc))
		    {
			    throw new ServiceException(315, "User Input Error: the DB2 instance directory (db2InputPanel.db2_instLoc) is not writable.");
		    } 
		    else if(!fileService.isAbsolute(db2_instLoc))
		    {
			    throw new ServiceException(315, "User Input Error: the DB2 instance directory (db2InputPanel.db2_instLoc) is not writable.");
		    }

			if( !Validator.checkNotNullField( fieldCheck, db2_userName, buffer ) )
			{
			    throw new ServiceException(315, "User Input Error: missing DB2 user name (db2InputPanel.db2_userName) value.");
			}
			else if( !Validator.checkPassword( db2_password, buffer ) )
			{
			    // Only the password format is checked here. The confirmation value is not compared
			    // on this path.
			    throw new ServiceException(315, "User Input Error: wrong DB2 user password (db2InputPanel.db2_password) format.");
			}
			
			String dbIsNeeded = resolveString("$P(adminDB.active)");
			String runtimeDB = resolveString("$P(runtimeDB.active)");
			
			if(dbIsNeeded.equalsIgnoreCase("true") || runtimeDB.equalsIgnoreCase("true") )
			{
				// The same server detection as queryExit. Without it, the port and fenced-port
				// steps are skipped.
				isServer = true;
				if(!Validator.checkPort(db2_port, buffer))
				{
					throw new ServiceException(315, "DB2 Server port not valid.");
				}
				else
				{
					if( !Validator.isPortFree( db2_port, buffer ) )
					{
						throw new ServiceException(315, "User Input Error: DB2 Server port not valid");
					}
					else
					{
				  		if( OSInfo.getInstance().getInterpType() != 0 )
				  		{
							// Same fenced-port search as queryExit: start 10 above the port, or 40
							// below it when the port is above 65525, then step up until a free
							// port is found or 65535 is reached.
							int db2Port = Integer.parseInt(db2_port);
							int portOffset = 10;
							// If db2 port is too high for adding 10, subtract a value to it, so to avoid wrong values
							// from limiting port number
							if( db2Port > (MAX_PORT_NUMBER - portOffset) )
							{
								portOffset = -40;
							}
				  			
				  			// DB2 Fenced PORT should be free too.
				  			int temp_db2FencedPort = db2Port + portOffset ;
				  			String temp_db2_fenced_port = Integer.toString(temp_db2FencedPort);
				  			
				  			boolean fencedPortFound = Validator.isPortFree(temp_db2_fenced_port, null );
				  			
				  			// Toward not infinite cycle! we try hard to find a port.
				  			while( !fencedPortFound 
				  					&& temp_db2FencedPort != MAX_PORT_NUMBER )
				  			{
				  				temp_db2FencedPort++; 
				  				temp_db2_fenced_port = Integer.toString(temp_db2FencedPort);
								fencedPortFound = Validator.isPortFree(temp_db2_fenced_port, null );
				  			}
				  			
				  			logEvent( this,  "msg1", "DB2 port: "+db2Port);
				  			// If not a free port has been found.
				  			if (!fencedPortFound )
				  			{
						  		throw new ServiceException(315, "Not found a value for DB2 fenced port.");
				  			}
				 			logEvent( this,  "msg1", "DB2 Fenced port: "+ temp_db2_fenced_port);
				 			db2_fenced_port = temp_db2_fenced_port;
			 			}
					}
				}
			}
			
			// set the DB2 system properties
			System.setProperty("db2.path", db2_instLoc);
			System.setProperty("db2.version", "9.1.0.0");
			System.setProperty("db2.major_version", "9");
			System.setProperty("db2.port",db2_port);
			System.setProperty("db2instance.name",db2_userName);
			
			calculateSpace();
			
	        logEvent( this, "msg2", "Stop execute()" );
	    }
	    catch(ServiceException se)
	    {
	    	logEvent( this, "err", "Exception in execute(): "+se.getMessage() );
	    	// System.exit(2) then stops the JVM whatever getWizard().exit does.
	    	getWizard().exit( 2 );
	    	System.exit(2);
	    }
    }

    /**
     * Derives instanceLocation, filesLocation and neededBytes from the interpreter type and
     * isServer. It must therefore run after the path fields and isServer are final.
     */
    private void calculateSpace()
    {
	    long oneMegaByte = 1024 * 1024;
	    long filesLengthMB = 0;
	    long instanceLengthMB = 0;
		switch (OSInfo.getInstance().getInterpType())
		{
			case 0:
			{
				// Type 0 reserves 400 MB, and only for a server install. Both locations are the
				// instance path. A server gives 400 * 1048576 = 419430400 bytes.
				instanceLengthMB =  isServer ? 400 : 0;
				instanceLocation = db2_instLoc;
				filesLocation = db2_instLoc;
				break;
			}
			case 1:
			{
			
				long unixFilesLengthMB = isServer ? 500 : 0;
				instanceLocation = db2_usersHome;
				filesLocation = "/usr";
			}
			default:
			{
	    		// The default branch reserves 500 MB for a server, with instance space on the
	    		// users home and files under /opt. A server gives 524288000 bytes and a client
	    		// gives 0.
	    		instanceLengthMB =isServer ? 500 : 0;
	    		instanceLocation = db2_usersHome;
	    		filesLocation = "/opt";
	    	}
    	}
	    // Stored as a decimal string of bytes, the megabyte total times 1048576.
	    neededBytes = ""+ (instanceLengthMB + filesLengthMB)*oneMegaByte;
		logEvent( this,  "msg1", "Files Location: "+ filesLocation);
		logEvent( this,  "msg1", "Instance Location: "+ instanceLocation);		
		logEvent( this,  "msg1", "Space Needed: "+ (instanceLengthMB+filesLengthMB) +" MBytes");
    }
        

    // ________________ GETTERS ________________ //
	public String getDb2_password() 
	{
		return this.db2_password;
	}

	public String getDb2_userName()
	{
		return this.db2_userName;
	}

	public String getDb2_instLoc()
	{
		return this.db2_instLoc;
	}

	public void setDb2_password(String db2_password)
	{
		this.db2_password = db2_password;
	}

	public void setDb2_userName(String db2_userName)
	{
		this.db2_userName = db2_userName;
	}

	public void setDb2_instLoc(String db2_instLoc)
	{
		this.db2_instLoc = db2_instLoc;
	}

	public String getDb2_port()
	{
		return db2_port;
	}

	public void setDb2_port(String db2_port)
	{
		this.db2_port = db2_port;
	}
	
	/**
	 * Empty until a server install on a non-zero interpreter type runs the fenced-port search.
	 */
	public String getDb2_fenced_port()
	{
		return db2_fenced_port;
	}

	/**
	 * Filled on non-zero interpreter types only. It holds the base directory before the user name
	 * and sqllib are appended.
	 */
	public String getDb2_usersHome() 
	{
		return db2_usersHome;
	}

	public String getFilesLocation() 
	{
		return filesLocation;
	}

	/**
	 * Decimal byte count as text, set by calculateSpace. It stays empty until queryExit or execute
	 * has run.
	 */
	public String getNeededBytes() 
	{
		return neededBytes;
	}

	public String getInstanceLocation() 
	{
		return instanceLocation;
	}

}
