package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

/**
 * Checks for the args of the command line. 
 */
//  obtains the args and verifies that the response file given with -options exists
public class CheckCLIArgs extends WizardAction implements MessagesInterface {

    /**
     * Construtor
     */
    public CheckCLIArgs() {
        super();
    }

    /**
     * registers the file service
     */
    public void build(WizardBuilderSupport builder) {
		builder.putRequiredService( "fileService" );
	}	
	
    /**
     * Checks the args of the command line
     */
    public void execute(WizardBeanEvent event) {
		logEvent( this, "msg2", "Start execute()" );
		
		// get the args
		String[] args = getWizard().getCommandLineArgs();
		// for all the arguments
		for (int i = 0; i < args.length; i++) {
		    // check if it is a -options argument 
		    if(args[i].equalsIgnoreCase("-options")) 
		    {
		        // check the response file that follows
		        fileExist(args, ++i);
		    }
		}
		
		logEvent( this, "msg2", "Stop execute()" );	
    }

    /**
     * Exits the wizard when the response file at position i does not exist
     * @param args the command line arguments
     * @param i the position of the response file
     */
    private void fileExist(String[] args, int i) {
        FileService fileService;
        try {            
                fileService=( FileService )getService( "fileService" );
                // When "-options" is the last argument, i equals args.length; the bounds test
                // passes, args[i] throws, and the catch exits the installer all the same.
                if(args.length < i || !fileService.fileExists( args[i]))
                {
                    throw new ServiceException(315, "Could not find the Response file: "+args[i]);            
                }
        } catch (Exception e) {
            logEvent( this, "err", e.getMessage());
            // Exits both the wizard and the JVM with the same code, so nothing runs after a
            // missing response file.
            getWizard().exit(1001); 
            System.exit(1001);
        }
    }

}
