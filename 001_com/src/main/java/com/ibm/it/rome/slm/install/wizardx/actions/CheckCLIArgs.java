/*
 * Checks the wizard's command line for -options response files before the install continues.
 * execute scans the arguments and, for each -options, hands the following argument to checkFile.
 * checkFile first requires the file to exist through the file service, then validates it with
 * OptionFileValidator, configured by the installer and uninstalling properties. Any failure logs
 * an error and ends both the wizard and the JVM with code 1001.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.OptionFileValidator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

/**
 * 
 * This class gets the command-line arguments 
 * and verifies that the response file passed with 
 * "-options" exists and is valid. Otherwise 
 * the wizard exits.
 *
 */
public class CheckCLIArgs extends WizardAction implements MessagesInterface {

	public static final String CR = "(C) Copyright Example Vendor 2005. All rights reserved.";
	/**
	 * Passed to OptionFileValidator as the installer kind; it stays "server" unless setInstaller
	 * is called before execute.
	 */
	public String  installer = "server" ;
	public boolean uninstalling = false;
	
  public void build(WizardBuilderSupport support) 
  {
    // checkFile looks up "fileService" at run time, so the build must declare it as a required
    // service.
    support.putRequiredService("fileService");
  }

	/**
	 * This method checks whether 
	 * the "-options" argument was passed and if it was, 
	 * checks the response file that follows it.
	 * @param event
	 */
  public void execute( WizardBeanEvent event) 
  {
 	  logEvent(this, "msg2", "Start execute()");
		String[] args = getWizard().getCommandLineArgs();

		for ( int i=0; i< args.length; i++ )
		{
			if ( args[i].equalsIgnoreCase("-options") )
			{
				// Advancing i here points checkFile at the file name, and the loop's own increment
				// then skips it so it is never read as an option. Matching ignores case, and every
				// -options occurrence is checked.
				i++;
				checkFile( args, i );
			}
		} // END for

		logEvent(this, "msg2", "Stop execute()");
  }

  private void checkFile( String[] args, int i)
  {
  	try {
	  	
  		FileService fs = (FileService) getService( "fileService" );
  		// If -options is the last argument, reading args[i] throws instead, and the catch below
  		// exits the same way.
  		if (( args.length < i) || (!fs.fileExists(args[i])) )
  			throw new ServiceException(315, "Could not find the Response file: " + args[i]);

  	} catch ( Exception se ) {
  		
	  	logEvent(this, "err", se.getMessage() );
	  	getWizard().exit(1001);
  		System.exit(1001);

  	}

  	OptionFileValidator ofv = new OptionFileValidator(args[i],uninstalling,installer);
  	try{
	  	if(!ofv.validate()){
	  		logEvent(this, "err", "Option file has not been validated");
	  		getWizard().exit(1001);
	  		System.exit(1001);
	  	}
	  	else{
	  		logEvent(this, "msg2", "Option file is existing and valid" );
	  	}
  	
  	}catch(Exception e){
  		logEvent(this, "err", "Option file has not been validated due to an Exception"+e );
  		getWizard().exit(1001);
  		System.exit(1001);
  	}
  }


	public String getInstaller() {
		return installer;
	}
	public void setInstaller(String installer) {
		this.installer = installer;
	}

	public boolean isUninstalling() {
		return uninstalling;
	}
	public void setUninstalling(boolean uninstalling) {
		this.uninstalling = uninstalling;
	}

}
