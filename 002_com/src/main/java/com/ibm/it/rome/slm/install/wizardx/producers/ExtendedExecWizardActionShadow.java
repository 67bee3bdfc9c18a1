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
	
	// String with the function code value. For more details about the function code
	// check the ConsumeRunTLMGenericCommand class.
	private String functionCode = "";
	// Whether the consumable waits for the command output.
	private boolean waitOutput = true;
	// Constants used as function code
	private final String RTMREG = "RTMREG";
	private final String DBFED = "DBFED";
	// Original password argument, kept before it is replaced in the arguments.
	private String pwdArgument = null;

		

	public void build(WizardBuilderSupport support) 
	{
		try 
		{
			super.build(support);
			support.putClass(ConsumeRunTLMGenericCommand.class.getName());
			support.putClass(RunGenericCommandProductAction.class.getName());
			support.putClass(this.getClass().getName());			
		}
	 	catch (Exception e) 
		{
			support.logEvent(this, "err", "Unable to build " + this.getClass().getName());
		}
	}


	public void execute(WizardBeanEvent wizardBeanEvent) 
	{
		logEvent(this,"dbg","Start execute()");
		// Retrieving here the function code and stripping away the case.
		String fuctionCodeLocal = retrieveFunctionCode().toUpperCase();
		// Building the consumable with the correct subcall according to the function code
		Consumable consumable = null;
		String runtimePwd = null;
		if (RTMREG.equals(fuctionCodeLocal)) {
			// Swapping the password with RTMREG in the arguments.
			runtimePwd = swapRuntimeRegisterPassword();
			consumable = new ConsumeRunTLMGenericCommand(getRealCommand(true),getRealDescription(), 
					fuctionCodeLocal, runtimePwd, waitOutput);
		} else if (DBFED.equals(fuctionCodeLocal)){
			// Hiding the database password in the arguments
			runtimePwd = hidePassword();
			consumable = new ConsumeRunTLMGenericCommand(getRealCommand(true),getRealDescription(), 
					fuctionCodeLocal, runtimePwd, waitOutput);
		}
		else {
			// Standard function case.
			consumable = new ConsumeRunTLMGenericCommand(getRealCommand(false),getRealDescription(),
					fuctionCodeLocal, waitOutput);			
		}
		// Override the consume time only when set
		if ( time != 0 )
			consumable.setConsumeTime(String.valueOf(time));
		String parentBeanId = null;
		if (ConsumerStore.getSize()>0)
			parentBeanId = ConsumerStore.getLastKey();
		
		ConsumerStore.add(getBeanId(),consumable);
		if (parentBeanId != null)
			ConsumerStore.addToItemDependFrom(getBeanId(),parentBeanId);
			
		logEvent(this,"dbg","Start execute()");
	}

	
	
	/**
	 * @return the original password argument; once index 1 holds a mask set here, the one kept
	 * before it
	 */
	private String passwordArgument() {
		if (pwdArgument == null || !("\"RTMREG\"".equals(arguments[1]) || "********".equals(arguments[1])))
			pwdArgument = arguments[1];
		return pwdArgument;
	}

	/**
	 * @return RTMREG the Runtime password as String
	 */
	private String swapRuntimeRegisterPassword() {
		// The password argument is replaced by the quoted RTMREG marker.
		String runtimePwd = "";
			try
			{
				// Only index 1 is treated as the password; with fewer than two arguments, the
				// exception is logged and an empty password is returned.
				runtimePwd = resolveString(passwordArgument()).trim();
				// The password stays out of the command line; the real value goes to the
				// consumable separately.
				arguments[1] = "\"RTMREG\"";
				logEvent(this,"dbg","RTMREG should be quoted: " + arguments[1]);
			} catch (Throwable t) {
				logEvent(this,"err",ExceptionHelper.convertStackTraceToString(t));
			}
		return runtimePwd;
	}
	
	/**
	 * @return DBFED the Runtime password as String
	 */
	private String hidePassword() {
		// The password argument is replaced by a mask.
		String dbPwd = "";
			try
			{
				dbPwd = resolveString(passwordArgument()).trim();
				arguments[1] = "********";
				logEvent(this,"dbg","******* should be quoted: " + arguments[1]);
			} catch (Throwable t) {
				logEvent(this,"err",ExceptionHelper.convertStackTraceToString(t));
			}
		return dbPwd;
	}

	
	/**
	 * Adds quotes to the specified string
	 */
	public String addQuoteToString(String s)
	{
		String r = "\"";
		r = r + s;
		r = r + "\"";
		return r;
	}

	/**
	 * Builds the command line for the consumable; the command is not run here.
	 * @return the resolved command to run
	 */
	public String getRealCommand(boolean runtimeRegister)
	{
		String cmd = "";
		boolean wantquote = false;
		boolean foundArg = false;
		boolean registerRuntimeRegister = false;	//lists runtime register as an exception to the rule		

		try
		{
			String myc = "";
			if (command != null)
				if (! bundleExecutable )
					myc = FileUtils.canonizePath(resolveString(command)).trim();
				else
					myc = getProcessRuntimeLocation().trim();
			if (myc.indexOf(" ")>1)
			{
				wantquote=true;
				cmd = addQuoteToString(myc);
			}
			else
				cmd = myc;
							
		// A null arguments array throws here; the catch logs it and returns the command without
		// arguments.
		for(int i=0; i<arguments.length; i++)
				{
					foundArg = true ;
					String arg = FileUtils.canonizePath(resolveString(arguments[i])).trim() ; 
					if (arg.indexOf(" ") > 1) {
						arg = addQuoteToString(arg);
						// Any quoted argument also makes the whole command be quoted again on
						// Windows.
						registerRuntimeRegister = true;
					} else {
						if (runtimeRegister) {
							// Rtm register scenario, we have to add quotes to be able to run w/ blank spaces.
							logEvent(this,"dbg","Rtm register occurring, arg: " + i + " here it is " + arguments[i]);
							registerRuntimeRegister = true;
							// "> 0" only matches when "Pwd" is not at the start of the original,
							// unresolved argument.
							if (arguments[i].indexOf("Pwd")>0) {
								logEvent(this,"dbg","Arguments is a pwd: " + arguments[i]);
								arg=addQuoteToString(arg);
							}
						}
					}
					cmd = cmd + " " + arg;
				}
		}
		catch (Throwable t)
		{
			logEvent(this,"err",ExceptionHelper.convertStackTraceToString(t));
		}
		
		// The && binds tighter than ||, so in register mode the outer quotes are added on Windows
		// even with no quoted command.
		if ( OSInfo.getInstance().isWindows() && (wantquote && foundArg ||	registerRuntimeRegister)) {
		   cmd=addQuoteToString(cmd);
		}
		
		logEvent(this,"dbg","Command: " + cmd);		
		return cmd;
	}
	
	/**
	* Retrieves and resolves the function code for the action.
	* 
	* @return String with the function code resolved.
	*/
	public String retrieveFunctionCode()
	{
		String fcode = "";
		fcode = resolveString(functionCode);
		return fcode;
	}
	
	/**
	 * Calculates the command description
	 * @return The description to be used during the upgrade process
	 */
	public String getRealDescription()
	{
		String desc = "";
		if (description != null) {
			// A null description gives an empty string, not a default text.
			desc = resolveString(description);
		}
		return desc;
	}
	
	/**
	* Getter for the functionCode value.
	* 
	* @return String with the function code value.
	*/	
	public String getFunctionCode() {
		return functionCode;
	}
	
	/**
	* Setter for the function code value.
	* 
	* @param f String with the function code value.
	*/	
	public void setFunctionCode(String f) {
		functionCode = f;
	}	
	
	/**
	* Getter for waitOutput value.
	*  
	* @return whether the command output is waited for.
	*/
	public boolean getWaitOutput() {
		return waitOutput;
	}

	/**
	* Setter for waitOutput value.
	* 
	* @param w whether the command output is waited for.
	*/	
	public void setWaitOutput(boolean w) {
		waitOutput = w;
	}	
}
