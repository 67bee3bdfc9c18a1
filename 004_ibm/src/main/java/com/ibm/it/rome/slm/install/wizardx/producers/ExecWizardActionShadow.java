/*
 * Instead of running the inherited command directly, queues a ConsumeRunTLMGenericCommand in the
 * shared ConsumerStore, set to depend on the item queued before it. getRealCommand turns the
 * inherited command and arguments into a single command line, quoting parts that contain spaces.
 * getRealDescription supplies the label. build also adds this class itself to the package.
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



		Consumable consumable = new ConsumeRunTLMGenericCommand(getRealCommand(),getRealDescription());
		
		// Every queued command gets a fixed consume time of 10, passed as a string.
		consumable.setConsumeTime("10");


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



	public String getRealCommand() {
		String os_specific_command="";
		int enter_query = 0;
		int arguments = 0;
		try {
			
			String c = "";
			if (getCommand()!=null) {
				c = FileUtils.canonizePath (resolveString(getCommand()));			
			}
			
			// Only a space at index 2 or later counts, so a space in the first two characters
			// leaves the command unquoted.
			if(c.indexOf(" ")>1) {
				enter_query = 1;
				os_specific_command =addQuoteToString(c);
			} else 
				os_specific_command = c;
			
			String args[] = getArguments();	
			

			// appending arguments of the command
			if (args!= null) {
				for (int i=0;i<args.length;i++) {
					arguments = 1;
					// Each argument is resolved, canonized and trimmed before the space check, so
					// quoting depends on the final value.
					String fully_qualified_arg = FileUtils.canonizePath(resolveString(args[i])).trim();
					if (fully_qualified_arg.indexOf(" ")>1) {								
						fully_qualified_arg = addQuoteToString(fully_qualified_arg);
					}
					os_specific_command += " "+fully_qualified_arg;
				}
			}
		} catch (Throwable x) {			
			// Any failure is logged, and the line built so far is still returned.
			logEvent (this,"err", ExceptionHelper.convertStackTraceToString(x));
		}
		
		
		// On Windows, a quoted command followed by arguments gets the whole line wrapped once
		// more. For example, C:\Program Files\a.exe with -v becomes the quoted path plus -v inside
		// an outer pair of quotes.
		if ( OSInfo.getInstance().isWindows() )
			if ((enter_query == 1) && (arguments == 1)) {
				os_specific_command = addQuoteToString(os_specific_command);
			}
		

		logEvent (this,"dbg","Command: "+os_specific_command);
		return os_specific_command;
	}

	public String addQuoteToString(String arg) {
		return "\""+arg+"\"";
	}
	

	
	
	public String getRealDescription() {
		String descr = (getDescription()!=null ? getDescription().trim() : null);		
		// A null or blank description falls back to Running command.
		return ((descr!=null && descr.length()>0)?resolveString(descr):"Running command");
	}
	
	
	

}
