/*
 * Queues a generic command from the wizard as a ConsumeRunTLMGenericCommand in the shared
 * ConsumerStore, chained after the item queued before it. A function code picks how the second
 * argument is treated. For RTMREG and DBFED, the second entry of the inherited arguments array is
 * replaced by a mask before the command line is built, while its resolved real value goes to the
 * consumable separately. getRealCommand then assembles and quotes the line, and passwordArgument
 * keeps the real value across repeated runs.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeRunTLMGenericCommand;
import com.ibm.it.rome.slm.install.wizardx.actions.ExtendedExecWizardAction;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;

public class ExtendedExecWizardActionShadow extends ExtendedExecWizardAction {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";			
	
	private String functionCode="";	
	/**
	 * Passed through to every consumable built in execute. It is true unless set otherwise.
	 */
	private boolean waitOutput = true;
	
	
	private final String RTMREG = "RTMREG";
	private final String DBFED = "DBFED";
	private final String HIDE2ndARG = "HIDE2ndARG";
	// Original password argument, kept before it is replaced in the arguments.
	private String pwdArgument = null;
	
	public void build( WizardBuilderSupport support ) {
		try {
			super.build(support);			
			support.putClass( ConsumeRunTLMGenericCommand.class.getName() );
			support.putClass( RunGenericCommandProductAction.class.getName() );						
			support.putClass( this.getClass().getName());			
		} catch (Exception e) {
			support.logEvent( this, "err", "Unable to build " + this.getClass().getName() );
		}
	}

	public void execute( WizardBeanEvent evt )
	{
		logEvent( this, "dbg", "Start execute()" );			
		
		/*
		 * Hiding the second argument is handled as DBFED, which masks it with '*'
		 */
		if (getFunctionCode().equalsIgnoreCase(HIDE2ndARG))
			functionCode = new String(DBFED);		
						
		
		// The code is resolved and upper-cased, so a code given as rtmreg still matches. Any code
		// other than RTMREG or DBFED, including an empty one, takes the plain branch.
		String FunctionCodeResolved = retrieveFunctionCode().toUpperCase();
		
		Consumable consumable = null;

		String secondArgument = null;
		
		if (RTMREG.equals(FunctionCodeResolved)) {			
			// The swap must come before getRealCommand(true). That way the built line holds the
			// placeholder, while the real value goes only into the consumable's second argument.
			secondArgument = swapRuntimeRegisterPassword();			
			consumable = new ConsumeRunTLMGenericCommand(getRealCommand(true),getRealDescription(),FunctionCodeResolved,secondArgument,waitOutput);
			
		} else if (DBFED.equals(FunctionCodeResolved)) {
			
			secondArgument = hidePassword();
			consumable = new ConsumeRunTLMGenericCommand(getRealCommand(true),getRealDescription(),FunctionCodeResolved,secondArgument,waitOutput);
			
		} else
		{
			// With no recognised code, the arguments stay as they are, no second argument is
			// passed, and the Pwd quoting rule in getRealCommand is off.
			consumable = new ConsumeRunTLMGenericCommand(getRealCommand(false),getRealDescription(),FunctionCodeResolved,waitOutput);
		}
		
		// A zero time leaves the consumable's consume time unset here.
		if (time!=0) {
			consumable.setConsumeTime(String.valueOf(time));
		}

		// The last key is read before this bean's entry is added, since that entry would otherwise
		// become the last key itself.
		String priorKey=null;
		if (ConsumerStore.getSize()>0) {
			priorKey = ConsumerStore.getLastKey();
		}		
		
		ConsumerStore.add(getBeanId(),consumable);
		
		if (priorKey!=null) {
			ConsumerStore.addToItemDependFrom(getBeanId(),priorKey);
		}		

		logEvent( this, "dbg", "Start execute()" );

	}		
	


	/*
	 *  RTMREG: the second argument is replaced by a quoted placeholder; its resolved value is returned
	 */
	private String swapRuntimeRegisterPassword() {		
		String rtmreg_secondArgument="";					
		try {
			rtmreg_secondArgument = resolveString(passwordArgument()).trim();						
			// The inherited arguments array is changed in place, so the mask stays there for later
			// reads. A null array or fewer than two arguments throws; the error is logged and an
			// empty string is returned.
			arguments[1] = "\"" + RTMREG + "\"";
			logEvent (this,"dbg","RTMREG should be quoted: " + arguments[1]);
		} catch (Throwable x) {			
			logEvent (this,"err", ExceptionHelper.convertStackTraceToString(x));			
		}
		
		return rtmreg_secondArgument;
	}

	/*
	 * 	DBFED: the second argument (the password) is hidden by replacing it with '*'
	 */
	private String hidePassword() {
		String dbfed_secondArgument = "";
		
		try {			
			dbfed_secondArgument = resolveString(passwordArgument()).trim();
			arguments[1] = "********";						
			logEvent (this,"dbg","******* should be quoted: " + arguments[1]);
		} catch (Throwable x) {			
			logEvent (this,"err", ExceptionHelper.convertStackTraceToString(x));			
		}
		return dbfed_secondArgument;
		
	}

	/**
	 * @return the original password argument; once index 1 holds a mask set here, the one kept
	 * before it
	 */
	private String passwordArgument() {
		// Example: a first call with index 1 holding the text pw1 caches pw1. After the mask is
		// written, a later call finds "RTMREG" or ******** there and returns pw1 instead of the
		// mask.
		if (pwdArgument == null || !("\"RTMREG\"".equals(arguments[1]) || "********".equals(arguments[1])))
			pwdArgument = arguments[1];
		return pwdArgument;
	}

	public String addQuoteToString(String arg) {
		return "\""+arg+"\"";
	}


	
	public String getRealCommand(boolean replaceSecondArg) {

		String os_specific_command="";
		int enter_query = 0;
		int has_arguments = 0;
		boolean enterquote_again=false;
		try {

			String c = "";
			if (command!=null) {
				// With bundleExecutable set, the path comes from getProcessRuntimeLocation;
				// otherwise the command is resolved and canonized. Both paths are trimmed.
				c = (bundleExecutable?getProcessRuntimeLocation().trim():FileUtils.canonizePath (resolveString(command)).trim());
			}

			// On Windows the command is always quoted, so enter_query is 1 there and any argument
			// later triggers the outer quotes.
			if(c.indexOf(" ")>1 || ( OSInfo.getInstance().isWindows() )) {
				enter_query = 1;
				os_specific_command =addQuoteToString(c);
			} else 
				os_specific_command = c;

			// loading the arguments of the command
			String args[] = arguments;					
			
			// appending arguments of the command
			for (int i=0;i<args.length;i++) {				
				// A null arguments array throws in the loop header; the error is logged and only
				// the command part is returned.
				has_arguments = 1;
				
				String fully_qualified_arg = FileUtils.canonizePath(resolveString(args[i])).trim();
				
				if (fully_qualified_arg.indexOf(" ")>1) {								
					fully_qualified_arg = addQuoteToString(fully_qualified_arg);
					enterquote_again=true;
				}
				else if (replaceSecondArg) {
				// if 'replaceSecondArg' is set the user password is added with quote		
					logEvent(this,"dbg","Rtm register occurring, arg: "+i+" here it is "+arguments[i]);					
					enterquote_again=true;					
					// In this branch, every argument without a qualifying space sets
					// enterquote_again. The argument is quoted only when its raw, unresolved text
					// contains Pwd after the first character.
					if ( args[i].indexOf("Pwd") > 0 ) {
						logEvent(this,"dbg","Arguments is a pwd: "+args[i]);
						fully_qualified_arg = addQuoteToString(fully_qualified_arg);
					}
				} 						
				
				os_specific_command += " "+fully_qualified_arg;
			}			
		} catch (Throwable x) {			
			logEvent (this,"err", ExceptionHelper.convertStackTraceToString(x));
		}
		

		// Example on Windows with command C:\t\r.exe and one argument -x: the command is quoted,
		// the argument is appended, and the whole line is wrapped in a further pair of quotes.
		if ( OSInfo.getInstance().isWindows() )
		{			
			if (((enter_query == 1) && (has_arguments == 1)) || 
					enterquote_again)
			{
				os_specific_command = addQuoteToString(os_specific_command);			
			}
		}
		
		logEvent (this,"dbg","Command: "+os_specific_command);
		return os_specific_command;
	}
	
	

	public String retrieveFunctionCode() {
		return resolveString(functionCode);
	}
	
	public String getRealDescription() {		
		// A null description yields an empty label, unlike ExecWizardActionShadow, which falls
		// back to Running command.
		return (description!=null?resolveString(description):"");
	}

	public String getFunctionCode() {
		return this.functionCode;
	}
	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}
	public boolean getWaitOutput() {
		return waitOutput;
	}
	public void setWaitOutput(boolean wait) {
		this.waitOutput = wait;
	}
	

}
