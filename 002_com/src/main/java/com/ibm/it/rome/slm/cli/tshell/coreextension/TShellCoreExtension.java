package com.ibm.it.rome.slm.cli.tshell.coreextension;

import com.ibm.it.rome.common.util.CliLogger;
import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.ibm.it.rome.slm.cli.tshell.TShellDefs;
import com.ibm.it.rome.slm.cli.tshell.TShellExtension;
import com.ibm.it.rome.slm.cli.tshell.coreextension.commands.ExtList;
import com.ibm.log.Level;

/**
 * 
 * This class contains the implementation of the base core extension
 * which initially gets plugged into the TShell if the user doesn't 
 * specify anything in the extensions classes configuration string.
 * 
 * It provides the base help and the extlist command.
 * 
 */

public class TShellCoreExtension extends TShellExtension implements TShellDefs {

    /**
     * Copyright
     */
    static final String COPYRIGHT = "(C) Copyright Acme Software 2010. All rights reserved.";

    // Defines the name of the check syntax message
    private static final String WRONGNUMBEROFPARMS = "edi.WrongNumberOfArguments";

    // the extension's name
    public static String EXTENSION_NAME = "CoreExtension";
    
    // the extension's prompt
    public static String EXTENSION_PROMPT = "CoreEXT";

    // the user's credentials given at construction
    private String userName     = null;
    /**
     * The credentials are kept only when the two-argument constructor is used; the no-argument one
     * leaves them null.
     */
    private String userPassword = null;

    public TShellCoreExtension() {
        // we print the copyright message
    	CmdMessagePrinter.printMessage("tshell.coreext.copyright", new Object[] { System.getProperty("os.name") }, this, "TShellCoreExtension" );
    }

    public TShellCoreExtension(String uName, String uPwd) {
        this.userName     = uName;
        this.userPassword = uPwd;
        CmdMessagePrinter.printMessage("tshell.coreext.copyright", new Object[] { System.getProperty("os.name") }, this, "TShellCoreExtension" );
    }

    public String retrieveResourceBundle() {
        return("adminCommands");
    }

    public int retrieveExtensionID() {
        // The core extension reports the fixed ID -1.
        return(-1);
    }

    public String retrieveLogFileDirPath() {
        return (null);
    }

    public String retrieveMsgFileDirPath() {
        return (null);
    }

    public String retrieveLogConfFilePath() {
        return (null);
    }

    /**
     * Initializes the program logging
     *
     * For the core-CLI it only sets the message bundle
     *
     */
    public void loggingInitialization() {
    	// Only the message bundle is set here; the log and message directory getters return null
    	// for the core extension.
    	CmdMessagePrinter.setMessageBundle(resourceBundleName);
        return;
    }

    /**
    * Nothing to release for the core extension
    * 
    */
    public int extensionFinalization() {
        return 0;
    }

    /**
     * 
     * This method implements the most general help: when the user
     * specifies the extension name and the help string, 
     * without specifying the command the generic help
     * message is issued.
     *   
     * 
     */
    public int help() {        
        Object args[] = null;
        // A null message means the help key is missing, which is reported to the caller as -1.
        String message = CmdMessagePrinter.getMessageString("tshell.coreext.help");
        if (message != null) {
          System.out.println();
          System.out.println(message);
          System.out.println();
          return 0;
        }
        else
          return -1;
    }

    /**
     * 
     * This method implements the most specific help:
     * 
     * It's invoked when a command is specified.
     * The command's help is retrieved and printed or
     * an error code is returned.
     * 
     * 
     */
    public int help(String objectName) {
    	Object  args[] = null;
    	// Per-command help is looked up as "<objectName>.description" and "<objectName>.syntax";
    	// both keys must exist or -1 is returned.
    	String descriptionMessage = CmdMessagePrinter.getMessageString(objectName + ".description");
    	String syntaxMessage      = CmdMessagePrinter.getMessageString(objectName + ".syntax");
        if (descriptionMessage != null && syntaxMessage != null) { 
          System.out.println();
          System.out.println(descriptionMessage);
          System.out.println(syntaxMessage);
          System.out.println();          
          return 0;
        }
        else
          return -1;
    }

    /**
     * 
     * Issues a generic bad command message. 
     * 
     * In the corecli case it's possible to have a bad
     * command and not a bad extension since the core-cli
     * is the default extension loaded if the user doesn't 
     * specify anything else.
     * 
     * @return an error code
     */
    public int issueBadCommandMessage() {        
    	Object  args[] = null;
        // The result is -1 whether or not the message was found, so callers always see a failure.
        String badCmd = CmdMessagePrinter.getMessageString("tshell.coreext.help.badcmd");
        if (badCmd != null) { 
          System.out.println();
          System.out.println(badCmd);
          CliLogger.logMessage(Level.ERROR, this.getClass().getName(),"issueBadCommandMessage", "tshell.coreext.help.badcmd", null,extensionID);
          System.out.println();
        }
        return -1;
    }

    /**
     * 
     * Outputs the wrong number of parameters message along with the syntax
     * informations and forwards it to the logging facilities.
     * 
     * @param objectName The command's name
     * @param parmNumber The number of parameters following the command name
     * 
     * @return an error code
     */
    public int issueSyntaxErrorMessage(String objectName, String parmNumber) {
    	Object  args[] = null;
    	// The argument count is formatted into the bundle message as its first parameter.
    	String syntaxErrMessage = CmdMessagePrinter.getMessageString(WRONGNUMBEROFPARMS, new Object[] { parmNumber });
    	String syntaxMessage    = CmdMessagePrinter.getMessageString(objectName + ".syntax");
        if (syntaxMessage != null && syntaxErrMessage != null) {  
          System.out.println();
          System.out.println(syntaxErrMessage);
          System.out.println(syntaxMessage);
          // The log entry uses the bad command key, not the wrong number of parameters key.
          CliLogger.logMessage(Level.ERROR, this.getClass().getName(),"issueSyntaxErrorMessage", "tshell.coreext.help.badcmd",null,extensionID);
          System.out.println();
        }
        return -1;
    }

    /**
     * 
     * Implements the extlist command for the tshell.
     * It prints the extension classes list currently loaded into the running CLI
     * 
     */
    public int extlist() {
      ExtList extList = null;
      try {
    	  // A constructor failure, such as a missing extensions property, leaves extList null and
    	  // gives -1.
    	  extList = new ExtList();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      if (extList == null)
        return -1;
      return extList.run();
    }

}
