/*
 * Queues the wizard action's command as a consumable in ConsumerStore, which runs it later instead
 * of running it here. build registers the consumable and action classes with the builder. execute
 * creates a ConsumeRunTLMGenericCommand from getRealCommand and getRealDescription, gives it a
 * 10-second consume time and links it to the entry that was added before it. getRealCommand
 * resolves and canonizes the command and each argument, and quotes any of them that contain
 * spaces.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeRunTLMGenericCommand;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.actions.ExecWizardAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;

public class ExecWizardActionShadow extends ExecWizardAction {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	

	public void build(WizardBuilderSupport support) 
	{
		try 
		{
			super.build(support);
			// These classes are registered with the builder so that the consumable and its product
			// action are packaged with the wizard.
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
		
		String parentBeanId = null;
		
		Consumable consumable = new ConsumeRunTLMGenericCommand(getRealCommand(),getRealDescription());
		// Default to 10 seconds
		consumable.setConsumeTime("10");
		// The last key present before this add becomes the parent, so consumables queued by
		// successive execute calls form a chain in call order. When the store is empty, there is
		// no parent.
		if (ConsumerStore.getSize()>0)
			parentBeanId = ConsumerStore.getLastKey();
		
		ConsumerStore.add(getBeanId(),consumable);
		if (parentBeanId != null)
			ConsumerStore.addToItemDependFrom(getBeanId(),parentBeanId);
			
		logEvent(this,"dbg","Start execute()");
	}

	
	/**
	 * Builds the command line for the consumable; the command is not run here.
	 * @return the resolved command to run
	 */
	public String getRealCommand()
	{
		String cmd = "";
		boolean wantquote = false;
		boolean foundArg = false;
		try
		{
			String myc = "";
			if (getCommand() != null)
				myc = FileUtils.canonizePath(resolveString(getCommand()));
			// Quoting happens only when a space appears at index 2 or later. For example,
			// "C:\Program Files\t.exe" has a space at index 10 and becomes "\"C:\Program
			// Files\t.exe\"".
			if (myc.indexOf(" ") > 1)
			{
				wantquote=true;
				cmd = addQuoteToString(myc);
			}
			else
				cmd = myc;
	
			String[] args = null ;
			args = getArguments() ;
			if (args != null){
				for (int loop = 0; loop<args.length ; loop++ )
				{
					foundArg = true ;
					// Each argument is resolved, canonized and trimmed, quoted by the same space
					// rule, and appended after a single space.
					String arg = FileUtils.canonizePath(resolveString(args[loop])).trim() ; 
					if (arg.indexOf(" ") > 1)
						arg = addQuoteToString(arg) ;
					cmd = cmd + " " + arg;
				}
			}
		}
		catch (Throwable t)
		{
			// On failure, cmd keeps whatever was built before the exception.
			logEvent(this,"err",ExceptionHelper.convertStackTraceToString(t));
		}
		
		// On Windows, a quoted command that has arguments is wrapped again. For example, command
		// "C:\Program Files\t.exe" with argument "-v" yields "\"\"C:\Program Files\t.exe\" -v\"".
		if (OSInfo.getInstance().isWindows() && wantquote && foundArg )
		{
		   cmd=addQuoteToString(cmd);
		}
		
		logEvent(this,"dbg","Command: " + cmd);
		
		return cmd;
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
	 * Calculates the command description
	 * @return The description to be used during the upgrade process
	 */
	public String getRealDescription()
	{
		String desc = getDescription();
		if (desc != null)
			desc = desc.trim();
		// A missing or blank description falls back to "Running command"; any other description
		// has its variables resolved.
		if ((desc == null) || (desc.length() <= 0))
			desc = "Running command";			
		else
			desc = resolveString(desc);
		return desc;
	}

}
