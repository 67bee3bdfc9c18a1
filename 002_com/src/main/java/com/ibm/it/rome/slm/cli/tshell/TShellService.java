package com.ibm.it.rome.slm.cli.tshell;

import com.ibm.it.rome.common.util.CmdMessagePrinter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

/**
 * 
 * This class provides the lowest level access to the CLI engine.
 * It exposes methods for running the engine and also a couple
 * of static methods which are used by the main class to launch the
 * command shell.
 * 
 * Eventually a userName and a userPassword can be provided to the
 * engine, and they are handed over to the plugged extension.
 * 
 * 
 * +-------------------------------------------------------+ 
 * |                   The TShell package                  | 
 * +-------------------------------------------------------+ 
 * |                                                       |  
 * |  +---------------+   uses   +--------------------+    |
 * |  | TShellService |--------->| TShellCmdInterpret |    |
 * |  +---------------+          +--------------------+    |
 * |  |                   uses                            |
 * |  |             +------------------------+            |
 * |  +------------>|TShellExtensionsPlugger |            |
 * |               +------------------------+            |
 * +-------------------------------------------------------+ 
 * 
 */
public class TShellService implements TShellDefs {

    /**
     * Copyright
     */
    static final String COPYRIGHT = "(C) Copyright Acme Software 2010. All rights reserved.";

    /*
     * Defines the name of the internal error message
     */
    private static final String INTERNAL_ERROR_MSG = "internalerror";

    // the username and password values
    private String userNameOption     = null;
    private String userPasswordOption = null;

    /*
     * This is the prompt used when the interactive
     * user input is required.
     */
    private String tshellPrompt = "CLI>";
    
    /*
     * The commands interpreter
     */   
    private TShellCmdsInterpreter commandsInterpreter;

    /*
     * The provider of the extensions control and services 
     */ 
    private TShellExtensionsPlugger extensionsPlugger;
    
    /*
     * The program shutdown hook
     */
    private ShutdownHook shutdownHook;

    /**
     * 
     * 
     * TShellService constructor
     * 
     * Here we start the plugging of the specified extension classes
     * 
     * 
     * @param extensionsClasses 
     * 			the CLI extensions plugging string
     * @param uName
     * 			the username eventually specified at launch.
     * @param uPwd 
     * 			the user's password eventually specified at launch.
     *      
     * @throws Exception
     * 			an exception thrown in the extensions plugging phase.
     * 
     */
    public TShellService(String extensionsClasses, String uName, String uPwd) throws Exception {
    	
    	// Both credential fields start as null and are set only from non-null arguments, so a
    	// missing option reaches the plugger as null.
    	this.userNameOption = null;
    	this.userPasswordOption = null;
    	
        if (uName != null) {
            userNameOption = uName;
        }
        if (uPwd != null) {
            userPasswordOption = uPwd;
        }
        
        /*
         * We create the first element in the initialization phase: the extensionsPlugger. 
         * This in turn triggers the instantiation of the extensions object(s)
         */    
    	extensionsPlugger = new TShellExtensionsPlugger(extensionsClasses, userNameOption, userPasswordOption);
    	
    	// then the command interpreter 
        commandsInterpreter = new TShellCmdsInterpreter(extensionsPlugger.getLoadedExtClass());
        
        // now it's time to build the prompt string: <extension prompt>-CLI>
        tshellPrompt = extensionsPlugger.getLoadedExtPrompt() 
        			   + "-" + "CLI>";

        /*
         * add the shutdown hook
         */
          shutdownHook = new ShutdownHook(this);
         // The hook only clears its own back reference on VM exit; it does not run
         // engineFinalization, so callers must do that before exiting.
         Runtime.getRuntime().addShutdownHook(shutdownHook);

    }

    /**
     * This method is invoked by the main class
     * before exiting to close everything that
     * was opened by the loaded extension.
     * 
     * At the moment it simply calls the extensionFinalization()
     * function.
     *  
     */
    public void engineFinalization(){
    	// A return of -1 is treated as failure; any other value, including other negative codes,
    	// is taken as success.
    	int finalRc = executeExtensionCommand("extensionFinalization");
    	// if something goes wrong
    	if(finalRc== -1){
    		CmdMessagePrinter.printMessage("tshell.excepfinalizingext", new Object[] {extensionsPlugger.getLoadedExtName()},
    				TShellService.class, "engineFinalization");
    	}    	
    }

    /**
     * 
     * Hook for the interactive session welcome message; currently prints nothing.
     */
    private void interactiveWelcome() {
    }

    /*
     * Submits the command to the commands interpreter and returns
     * the exit code.
     */
    private int executeExtensionCommand(String interactiveCommand) {

        int rc;

        // A null command maps to -1, the same code used for failure elsewhere.
        if (interactiveCommand == null) {
            rc = -1;
        }
        else {
            rc = commandsInterpreter.runCommand(
                		extensionsPlugger.getLoadedExtInstance(), 
                		interactiveCommand);
        }
        return rc;
    }

    /**
     * 
     * Implements the interactive execution phase: commands are read,
     * interpreted and executed until an explicit quit command from input
     * is received, thus stopping the main running loop.
     * 
     */
    private void executeInteractiveService() throws UnsupportedEncodingException {

        String interactiveCommand = null;
        InputStreamReader inStr = new InputStreamReader(System.in);
        BufferedReader bufferedReader = new BufferedReader(inStr);
        
        try {

            // A null from the reader means end of input, which ends the loop like "quit" does.
            while ((interactiveCommand = readInteractiveCommand(bufferedReader, System.out)) != null) {
                
            	// Allow for a "quit" keyword 
                if ("quit".equals(interactiveCommand)) {
                    break;
                }

                // Blank lines are skipped, since the returned command is trimmed, so whitespace
                // alone never reaches the interpreter.
                if (interactiveCommand.length() > 0)
                    executeExtensionCommand(interactiveCommand);
            }

        }
        // end of the main loop
        catch (Exception e) {
        	// Any exception ends the interactive loop after one internal error message; the caller
        	// still runs finalization.
        	CmdMessagePrinter.printMessage(INTERNAL_ERROR_MSG, 
        			                      TShellService.class, 
        			                       "executeInteractiveService");
        }
    }

    /*
     * Prints the TShell prompt and then reads the user command.
     * "exit" and "quit" are both returned as "quit".
     */
    private String readInteractiveCommand(BufferedReader inputBuffer,
                                          PrintStream output) {

        String line = null;
        StringBuffer command = new StringBuffer();
        // The separator is appended and then trimmed off again, so the command always comes back
        // without it.
        String endOfLine = System.getProperty("line.separator");
        
        if (output != null)
            output.print(tshellPrompt);
        
        try {

            if ((line = inputBuffer.readLine()) != null) {
                command.append(line+endOfLine);
            }


        }
        catch (IOException e) {
            // On a read error line stays null, so the method returns null and the interactive loop
            // ends.
            e.printStackTrace();
        }

        if (line == null) {
            command.setLength(0);
            return null;
        }
        else if ("exit".equals(line) || "quit".equals(line)) {
            command.setLength(0);
            return "quit";
        }

        return (command.toString().trim());

    }

    /**
     * with this method we start a non-interactive session
     */
    public static void runNonInteractive(String extensionsClasses, String uName, String uPwd, String command) {

        TShellService localEng = null;
        int commandRc = -1;
        
        try {

        	localEng = new TShellService(extensionsClasses, uName, uPwd);
        	commandRc = localEng.executeExtensionCommand(command);
        	localEng.engineFinalization();
        	// The process exit status is the command's return code, so finalization must happen
        	// before this call.
        	System.exit(commandRc);
        	
        }
        catch (Exception e) {
            // Any failure while building the engine or running the command exits with -1, and
            // finalization is skipped.
            System.exit(-1);
        }
    }

    /**
     * with this method we start an interactive session
     */
    public static void runInteractive(String extensionsClasses, String uName, String uPwd) {
        TShellService localEng = null;
        try {
        	localEng = new TShellService(extensionsClasses, uName, uPwd);
        	localEng.interactiveWelcome();
        	localEng.executeInteractiveService();
        	localEng.engineFinalization();
	       	// Interactive sessions exit with 0 whatever the individual commands returned.
	       	System.exit(0);            
        }
        catch (Exception e) {
            System.exit(-1);
        }
    }
    
    /**********************************************
     * the inner class for the shutdown hook
     * little functionality here...  just the freeing 
     * of the references.
     * 
     *
     */
    private static class ShutdownHook extends Thread {
      private final TShellService service;

      public void run() {
        // make sure we break any circular references
        synchronized(this) {
        	// Reading and clearing happen under the lock, so only the first run sees a non-null
        	// hook.
        	ShutdownHook tmp = service.shutdownHook;
        	service.shutdownHook = null;
        	
          if (tmp == null){
            return;
          }
        }
        
      }

      private ShutdownHook(TShellService theService) {
        service = theService;
      }
    }
}
