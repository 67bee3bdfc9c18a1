package com.ibm.it.rome.slm.cli;

import com.ibm.it.rome.common.util.CliLogger;
import com.ibm.log.Level;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CLIParser{
	/************************
	* Constants
	*************************/
	private static final String 	host = "http://localhost";
	//Valid Command Line Utility application to invoke
	private static final String 	ADMIN = "slmadmin";
	private static final String 	RUNTIME = "slmruntime";
		
	// Constants for defining different parts of URL
	private static final String 	serviceSuffix  = "/cliservice?";
	private static final String 	EQUAL = "=";
	private static final String 	PATHSEPARATOR = "/";
	private static final String 	PORTSEPARATOR = ":";

	//Message Catalogs Keys
	private static final String 	COPYRIGHT = "copyright";
	private static final String 	WRONG_NUM_ARGS_PROPERTY 	= "wrongNumOfArgs";
	private static final String 	MALFORMEDURLEXCEPTION 		= "malformedURL";
	private static final String 	HELP_BAD_CMD_PROPERTY 		= "help.badcmd";
	private static final String 	DESCRIPTION 				= ".description";
	private static final String 	SYNTAX 			      		= ".syntax";

	//Resource file names
	private static final String 	ADMIN_RESOURCE_FILE_NAME 	= "adminCommands";
	private static final String 	RUNTIME_RESOURCE_FILE_NAME 	= "runtimeCommands";

	
	private static final String 	ADLISTENINGPORT		 		= "admin_listening_port";
	private static final String 	RTLISTENINGPORT		 		= "runtime_listening_port";

	//Variables
	private String server;
	private String listenPort;
	private String hostnameURL;
	private String urlOfService;
	private String passwordParms;
	private String cliCommand;
	private String serverType;
	private int    componentId;
	private int    numberParameters;
	String[]       parameters;

	//Valid Command Line Utility commands
	private static String[] adminCommands = {"backupconf", "dbpasswd", "statusinfo", "info", "restoreconf", 
                                          	 "srvstart", "srvstop", "sslpasswd", "pdtool", "log2xml", "logreload", "dataimp", "dataexp",
											 "xml2csv", "csv2xml", "impcat", "viewer"};
	
	private static String[] runtimeCommands = {"backupconf", "dbpasswd", "statusinfo", "info", "pdtool", "log2xml", "logreload",
			                                   "restoreconf", "rtpasswd",	"srvstart", "srvstop", "sslpasswd", "viewer"};
	

    /** 
      * This method retrieves the resource with the key resId from the resource
      * file.
      * @param resId	The resource id
      */
    private ResourceBundle commandBundle;
    public String getResource(String resId)
    {
    	try{
 		    return commandBundle!=null?commandBundle.getString(resId):null;
		}catch(MissingResourceException mre) {
			return null;
		}
    }	

    /** 
      * This method retrieves the resource with the key resId from the resource
      * file and substitutes the given arguments
      * 
      * @param resId	The resource id
      * @param args	The arguments
      */
    protected static String getResource(String resId, Object[] args) {
		if (resId==null || resId.trim().equals("")) return "";
		if (args == null || args.length == 0) return resId;
		return MessageFormat.format(resId, args);
    }


    
    /** 
      * The constructor set listen parameter, server type (ADMIN or RUNTIME) and 
      * computes the parameter related to the server type.
      * 
      * @param serverType the string that identifies the current admin server
      * or the current runtime server
      */
    public CLIParser(String serverType){
    	this.serverType = serverType; 
 
        //Get resource file based on command utility being invoked
		try{
            if (serverType.equals(ADMIN)) {
		       commandBundle = ResourceBundle.getBundle(ADMIN_RESOURCE_FILE_NAME);
		       listenPort = System.getProperty(ADLISTENINGPORT);
		       componentId = 0;
            }

            if (serverType.equals(RUNTIME)) {
		       commandBundle = ResourceBundle.getBundle(RUNTIME_RESOURCE_FILE_NAME);
		       listenPort = System.getProperty(RTLISTENINGPORT);
		       componentId = 1;
            }
		}catch(MissingResourceException mre) {
			commandBundle = null;
		}

        //Mandatory parameters
        server = (new StringBuffer()).append(serverType).append(serviceSuffix).toString();


		//Build host name url
 		hostnameURL = (new StringBuffer()).append(host).append(PORTSEPARATOR).append(listenPort).append(PATHSEPARATOR).append(serverType).append(serviceSuffix).toString();
    }

	/** 
	  * This method recognizes a valid command with parameters and constructs the URL.
      * The first element of the input array is the server name, the second the command
	  * and the others its parameters. It prints an error message and exits if
	  * the parameters are not valid.
	  * 
	  * @param pars The array which contains all the parameter
	  * @return 	The URL that represents the Servlet URI
	  */
	public URL parse(String pars[]) {

		//Server name
		String serverName = pars[0];

		//Number of parameters
		numberParameters = pars.length;

		//When invoking CLI utility without any parameters, print Copyright
		if (numberParameters == 1) {
			Object[] args = { System.getProperty("os.name") };
			System.out.println(MessageFormat.format(getResource(COPYRIGHT), args));
			System.exit(0);
		}		

		//Get command first argument
		cliCommand = pars[1];

       	//Language to use for Runtime servlet
       	String locale = Locale.getDefault().toString();
		String localeParam = new StringBuffer("&locMsg=").append(locale).toString();

		/*******************************************************************************
		* INFO Command
		********************************************************************************/
		if (cliCommand.equals("info")){
			parseInfoCommand(pars);
		}
		/*******************************************************************************
		* HELP Command
		********************************************************************************/
		else if (cliCommand.equals("help")){
		    parseHelpCommand(pars);
		}
		/*******************************************************************************
		* DBPASSWD Command
		********************************************************************************/
		else if (cliCommand.equals("dbpasswd")){
			parseDbPasswdCommand(pars);
		}
		/*******************************************************************************
		* LOG2XML Command
		********************************************************************************/
		else if (cliCommand.equals("log2xml")){
			parseLog2XMLCommand(pars);
		}
		/*******************************************************************************
		* LOGRELOAD Command
		********************************************************************************/
		else if (cliCommand.equals("logreload")){
			parseLogreloadCommand(pars);
		}
		/*******************************************************************************
		* RTPASSWD Command
		********************************************************************************/
		else if ((cliCommand.equals("rtpasswd")) && (serverName.equals(RUNTIME))){
			parseRtpasswdCommand(pars);
		}
		/*******************************************************************************
		* SSLPASSWD Command
		********************************************************************************/
		else if (cliCommand.equals("sslpasswd")){
			parseSslpasswdCommand(pars);
		}
		/*******************************************************************************
		* IMPCAT Command
		********************************************************************************/
		else if ((cliCommand.equals("impcat")) && (serverName.equals(ADMIN))){
			parseImpcatCommand(pars);
		}				
		else{
              System.out.println(getResource(HELP_BAD_CMD_PROPERTY));
              CliLogger.logMessage(Level.ERROR, this, "parse", HELP_BAD_CMD_PROPERTY, null, componentId);
			  System.exit(-1);
		}

		try {
            return new URL((new StringBuffer()).append(urlOfService).append(localeParam).toString());
        } 
        catch(MalformedURLException me){
        System.out.println(getResource(MALFORMEDURLEXCEPTION));
        CliLogger.logMessage(Level.ERROR, this, "parse", MALFORMEDURLEXCEPTION, null, componentId);	
        System.exit(-1);
        return null;
        }

	}
	
	
	private void parseImpcatCommand(String[] pars) {

		if (numberParameters != 3) {
			System.out.println(getResource(WRONG_NUM_ARGS_PROPERTY));
			System.out.println(getResource((new StringBuffer()).append(cliCommand).append(SYNTAX).toString()));
			CliLogger.logMessage(Level.ERROR, this, "parseImpcatCommand", WRONG_NUM_ARGS_PROPERTY, null, componentId);	
			System.exit(-1);
		}
		else {
			String inputFile = pars[2];
			urlOfService = (new StringBuffer()).
						  append(hostnameURL).
						  append(cliCommand).
						  append(EQUAL).
						  append("&inpFile=").
						  append(URLEncoder.encode(inputFile)).toString();
		}
	}


	/** 
	  * This method parse the command line parameter related to the help command.
 	  * 
 	  * @param pars	string array that contains the command line parameters
 	  */
	private void parseHelpCommand(String[] pars) {
		String[] commands = null;
		if (numberParameters> 3 ){
			System.out.println(getResource(WRONG_NUM_ARGS_PROPERTY));
			System.out.println(getResource((new StringBuffer()).append(cliCommand).append(SYNTAX).toString()));
			CliLogger.logMessage(Level.ERROR, this, "parseHelpCommand", WRONG_NUM_ARGS_PROPERTY, null, componentId);			
			System.exit(-1);
		}
		//The resource show a single command
		else
        if (numberParameters == 2){
        	if (pars[0].equals("slmadmin")) System.out.println(getResource(cliCommand));
        	else System.out.println(getResource((new StringBuffer()).append("rt").append(cliCommand).toString()));
        	System.exit(0);
        }
		else
        {
			//Check command name
			if (pars[0].equals("slmadmin")) commands = adminCommands;
			if (pars[0].equals("slmruntime")) commands = runtimeCommands;

			boolean found = false;
			int i=0;
			for (; i<commands.length; i++){
				if (pars[2].equals(commands[i])){
					found = true; break;
				}
			}
			
			if (found) {
				if (commands.equals(runtimeCommands) && (pars[2].equals("srvstart") || pars[2].equals("srvstop")))  System.out.println(getResource((new StringBuffer()).append("rt").append(commands[i]).append(DESCRIPTION).toString()));
				else System.out.println(getResource((new StringBuffer()).append(commands[i]).append(DESCRIPTION).toString()));
		
				System.out.println(getResource((new StringBuffer()).append(commands[i]).append(SYNTAX).toString()));
			}
			else{
				System.out.println(getResource(HELP_BAD_CMD_PROPERTY));
				System.out.println(getResource((new StringBuffer()).append(cliCommand).append(SYNTAX).toString()));
				CliLogger.logMessage(Level.ERROR, this, "parseHelpCommand", HELP_BAD_CMD_PROPERTY, null, componentId);								
				System.exit(-1);
			}		
				System.exit(0);
		}
	}
	
	/** 
	  * This method parse the command line parameters related to logreload command,
	  * checks if there are an error and build the proper CLI Servlet call
	  * 
	  * @param pars string array that contains the command line parameters
	  */
	private void parseLogreloadCommand(String[] pars) {
      
	  String port = "";
      int count = 0;

      //Logreload without port, default is 80
      if (numberParameters == 2)  port = "80";	      

      //Wrong logreload syntax
      if (numberParameters>4){
         System.out.println(getResource(WRONG_NUM_ARGS_PROPERTY));
         System.out.println(getResource((new StringBuffer()).append(cliCommand).append(SYNTAX).toString()));
         CliLogger.logMessage(Level.ERROR, this, "parseLogreloadCommand", WRONG_NUM_ARGS_PROPERTY, null, componentId);											
         System.exit(-1);
      }

	  int index = indexOf(pars, "-p");
	  if (index != -1){
  		count++;
  		
  		//-p require port number
  		if (index >= (numberParameters-1)){
		  System.out.println(getResource("PortNumberMissingError"));
		  System.out.println(getResource((new StringBuffer()).append(cliCommand).append(SYNTAX).toString()));
		  CliLogger.logMessage(Level.ERROR, this, "parseLogreloadCommand", "PortNumberMissingError", null, componentId);													  			
          System.exit(1);
 		}		
        //Now check for port number
  		try {
			Integer.parseInt(pars[++index]);
			port = pars[index];
		    count++;
        }
        catch(NumberFormatException nfe){
		  System.out.println(getResource("WrongPortNumberFormatError"));
		  CliLogger.logMessage(Level.ERROR, this, "parseLogreloadCommand", "WrongPortNumberFormatError", null, componentId);																		
          System.exit(1);
        }
  	  }
	  
	  //Every parameter after the command must be "-p" or its port number
	  if (count != numberParameters - 2) {
        System.out.println(getResource("WrongSintax"));
  		System.out.println(getResource((new StringBuffer()).append(cliCommand).append(SYNTAX).toString()));
		CliLogger.logMessage(Level.ERROR, this, "parseLogreloadCommand", "WrongSintax", null, componentId);															
		System.exit(1);
  	  }

  	  
	  //Build URL
	  urlOfService = (new StringBuffer()).
	                 append("http://localhost:").
					 append(port).
					 append(PATHSEPARATOR).
					 append(server).
					 append(cliCommand).
					 append(EQUAL).
					 append("&protocol=").
					 append("http").toString();
 	}

    
	
	/** 
	  * This method parse the command line parameters related to log2XML command 
 	  * 
 	  * @param pars string array that contains the command line parameters 
 	  */
	private void parseLog2XMLCommand(String[] pars) {

		String convert = null;
		String locale = null;
		
		if ((numberParameters > 4) || ((numberParameters > 3) && "-t".equals(pars[2]))){
			System.out.println(getResource(WRONG_NUM_ARGS_PROPERTY));
			System.out.println(getResource((new StringBuffer()).append(cliCommand).append(SYNTAX).toString()));
			CliLogger.logMessage(Level.ERROR, this, "parseLog2XMLCommand", WRONG_NUM_ARGS_PROPERTY, null, componentId);
			System.exit(-1);
		}
		else{
	        if (numberParameters == 4) locale = pars[3];
		}
		
        if (numberParameters >= 3){
		  if ("-t".equals(pars[2])) convert = "trace"; 
    	  else { 
		    if ("-m".equals(pars[2])) convert = "message";
    	    else {
		      System.out.println(getResource((new StringBuffer()).append(cliCommand).append(SYNTAX).toString()));
		      System.exit(-1);
	        }
          }
        }		
		
        if (locale == null){
           Locale l = Locale.getDefault();
           String country = l.getCountry();
           String language =  l.getLanguage();
           if (country.trim().equals("") || language.trim().equals("")){
         	  locale = language;
           }
           else locale = new StringBuffer(language).append("_").append(country).toString();
        }

        if (convert == null) convert="trace";
		
		urlOfService = (new StringBuffer()).
					   append(hostnameURL).
					   append(cliCommand).
					   append(EQUAL).
					   append("&conversion=").
					   append(convert).
					   append("&locale=").
					   append(locale).toString();
	
	}

		
	/** 
	  * This method parse the command line parameter related to info command,
	  * checks if there are an error and build the proper CLI Servlet call
 	  * 
 	  * @param pars string array that contains the command line parameters
 	  */
	private void parseInfoCommand(String[] pars){
		if (numberParameters != 2) {
			System.out.println(getResource(WRONG_NUM_ARGS_PROPERTY));
			System.out.println(getResource((new StringBuffer()).append(cliCommand).append(SYNTAX).toString()));
			CliLogger.logMessage(Level.ERROR, this, "parseInfoCommand", WRONG_NUM_ARGS_PROPERTY, null, componentId);			
			System.exit(-1);
		}
		else {
			urlOfService = (new StringBuffer()).
						   append(hostnameURL).
						   append(cliCommand).
						   append(EQUAL).toString();		
		}
	}


	/** 
	  * This method parse the command line parameters related to dbpasswd command,
	  * checks if there are an error and build the proper CLI Servlet call
 	  * 
 	  * @param pars string array that contains the command line parameters
 	  */
	private void parseDbPasswdCommand(String[] pars){
	   if (numberParameters != 2) {
		  System.out.println(getResource(WRONG_NUM_ARGS_PROPERTY));
		  System.out.println(getResource((new StringBuffer()).append(cliCommand).append(SYNTAX).toString()));
		  CliLogger.logMessage(Level.ERROR, this, "parseDbPasswdCommand", WRONG_NUM_ARGS_PROPERTY, null, componentId);					  
		  System.exit(-1);
	   }
	   else {
		  try{
    	    changePassword();
	      }
    	  catch(IOException ie){
		    System.out.println(getResource("dbpasswd.error"));
		    CliLogger.logMessage(Level.ERROR, this, "parseDbPasswdCommand", "dbpasswd.error", null, componentId);						    		    
	      } 
	    }
	}

	/** 
	  * This method parse the command line parameters related to sslpasswd command,
	  * checks if there are an error and build the proper CLI Servlet call
 	  * 
 	  * @param pars string array that contains the command line parameters
 	  */
	private void parseSslpasswdCommand(String[] pars) {
     if (numberParameters != 2) {
		System.out.println(getResource(WRONG_NUM_ARGS_PROPERTY));
		System.out.println(getResource((new StringBuffer()).append(cliCommand).append(SYNTAX).toString()));
		CliLogger.logMessage(Level.ERROR, this, "parseSslpasswdCommand", WRONG_NUM_ARGS_PROPERTY, null, componentId);		
		System.exit(-1);
     }
	 else {
	    try{
    	  changePassword();
        }	
	    catch(IOException ie){
		  System.out.println(getResource("sslpasswd.error"));
	    }
     }	

	}

	/** 
	  * This method parse the command line parameters related to rtpasswd command,
	  * checks if there are an error and build the proper CLI Servlet call
 	  * 
 	  * @param pars string array that contains the command line parameters
 	  */
	private void parseRtpasswdCommand(String[] pars) {
     if (numberParameters != 2) {
		System.out.println(getResource(WRONG_NUM_ARGS_PROPERTY));
		System.out.println(getResource((new StringBuffer()).append(cliCommand).append(SYNTAX).toString()));
        CliLogger.logMessage(Level.ERROR, this, "parseRtpasswdCommand", WRONG_NUM_ARGS_PROPERTY, null, componentId);												
		System.exit(-1);
     }
	 else {
		 try{
	    	changePassword();
	     }
	    catch(IOException ie){
	    	System.out.println(getResource("rtpasswd.error"));
	        CliLogger.logMessage(Level.ERROR, this, "parseRtpasswdCommand", "rtpasswd.error", null, componentId);														
        }
 	}

	}


	/** 
	  * This method performs check related to passwords and finally build the proper 
	  * CLI Servlet call
 	  * 	
 	  */
	private void changePassword() throws IOException {
		//Mask password
		PasswordMasker pm = new PasswordMasker();
		
		String oldPwd = null;
		String newPwd = null;
		String confirmNewPwd = null;
		
		oldPwd = pm.getPassword(getResource("enterOldPassword"));
		if (oldPwd.length() <= 20) {
		  if (!isValidPassword(oldPwd)){
			System.out.println(getResource("passwd.error"));
		    CliLogger.logMessage(Level.ERROR, this, "changePassword", "passwd.error", null, componentId);			
			System.exit(-1);
		  }
		}
		else {
			System.out.println(getResource("passwordSize"));
		    CliLogger.logMessage(Level.ERROR, this, "changePassword", "passwordSize", null, componentId);						
		 	System.exit(-1);		
	    }
	    
		newPwd = pm.getPassword(getResource("enterNewPassword"));
		if (newPwd.length() <= 20)
		 confirmNewPwd = pm.getPassword(getResource("confirmPassword"));
		else {
		 System.out.println(getResource("passwordSize"));
	     CliLogger.logMessage(Level.ERROR, this, "changePassword", "passwordSize", null, componentId);							 
		 System.exit(-1);		
	    }
		
		if (confirmNewPwd.equals(newPwd)) {
		  if (isValidPassword(newPwd)){
		    String parms = (new StringBuffer()).
	         	 		  append("&oldpwd=").
				 		  append(URLEncoder.encode(oldPwd, "UTF-8")).
				 		  append("&newpwd=").
				 		  append(URLEncoder.encode(newPwd, "UTF-8")).
				 		  append("&newpwdcfm=").
				 		  append(URLEncoder.encode(confirmNewPwd, "UTF-8")).toString();		
         	urlOfService = (new StringBuffer()).
					       append(hostnameURL).
					       append(cliCommand).
					       append(EQUAL).toString();
         	passwordParms = parms;
          }
		  else {
			System.out.println(getResource("passwd.error"));
		    CliLogger.logMessage(Level.ERROR, this, "changePassword", "passwd.error", null, componentId);								
			System.exit(-1);
		  }
		} 
		else {
			System.out.println(getResource("confirmPasswordError"));
		    CliLogger.logMessage(Level.ERROR, this, "changePassword", "confirmPasswordError", null, componentId);										
			System.exit(-1);
		}
	}

	/** 
	  * This method returns the password parameters built by changePassword, which the CLI
	  * sends to the CLI Servlet in the body of a POST and not in the URL
	  * 
 	  * @return the form encoded password parameters, null for the other commands
 	  */
	String getPasswordParms() {
		return passwordParms;
	}

	/** 
	  * This method checks for invalid chars in passwords
	  * 
	  * @param password String to look at
 	  * @return true if password is valid, false otherwize
 	  */
	private boolean isValidPassword(String password) {
		boolean toReturn = true;
		
		String validChars = "0123456789qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM+-";
		
		for (int i=0; i<password.length();i++) {
			if (validChars.indexOf(password.charAt(i)) == -1){
				toReturn = false;
			}	
		}
		return toReturn;
	}
	
	/** 
	  * This method searches for an occurrence of a string in an
	  * array of Strings
	  * 
	  * @param lookThere String Array to search for the substring
	  * @param elToFind String to be found
 	  * @return index of the occurrence if found, -1 otherwize
 	  */
	public static int indexOf(String[] lookThere, String elToFind) {
		int toReturn = -1;
		
		for (int i=0; i<lookThere.length; i++){
			if (lookThere[i].trim().equals(elToFind)) {
				toReturn = i;
				break;
			}
		}
		
		return toReturn;
	}
}
