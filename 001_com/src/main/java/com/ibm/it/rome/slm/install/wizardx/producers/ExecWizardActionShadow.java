/*
 * Replaces the direct run of ExecWizardAction with a queued one. execute builds the full command
 * line from the inherited command and argument properties, pairs it with a description in a
 * generic command consumable, and stores it in the shared ConsumerStore after the entry stored
 * before it. getRealCommand resolves and quotes the command line and getRealDescription supplies
 * the label. build registers the names of the consumable class, the action class and this class
 * with the builder support.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeRunTLMGenericCommand;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.actions.ExecWizardAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;

/**
 *	Classe Shadow rispetto alla ExecWizardAction: il comando viene
 *	passato ad un consumable generico invece di essere eseguito
 *	direttamente.
 */
public class ExecWizardActionShadow extends ExecWizardAction {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * Operazioni di builder
	 */
	public void build(WizardBuilderSupport support) {
		try{
			// Class lookups are cached in the static fields at the end of the class. A missing
			// class raises NoClassDefFoundError, an Error, so the catch below, which only logs,
			// does not intercept it.
			super.build(support);

			if(consumableClass == null) {
				try {
					consumableClass = Class.forName("com.ibm.it.rome.slm.install.product.consumables.ConsumeRunTLMGenericCommand");
				} catch (ClassNotFoundException t) {
					throw new NoClassDefFoundError(t.getMessage());
				}
			}
			support.putClass(consumableClass.getName());

			if(actionClass == null) {
				try {
					actionClass = Class.forName("com.syrerio.cmismp.product.actions.RunGenericCommandProductAction");
				} catch (ClassNotFoundException t) {
					throw new NoClassDefFoundError(t.getMessage());
				}
			}
			support.putClass(actionClass.getName());

		  	support.putClass(this.getClass().getName());
		}catch (Exception e){
			support.logEvent(this, "err", "Unable to build " + this.getClass().getName());
		}
	}

	public ExecWizardActionShadow() {
		super();
	}

	/**
	 *	Creo il consumable generico
	 */
	public void execute(WizardBeanEvent event) {
		logEvent(this, "dbg","Start execute()");
		// Command line and description are computed inside execute, so the wizard variables in
		// them resolve to their values at that moment.
		Consumable consumable = new ConsumeRunTLMGenericCommand(getRealCommand(), getRealDescription());
		consumable.setConsumeTime("10");

		String lastBeanId = null;

		// The last key is read before this bean is stored, so the dependency added below links it
		// to the entry stored before it.
		if(ConsumerStore.getSize()>0) {
			lastBeanId = ConsumerStore.getLastKey();
		}

		//add to consumerStore
		ConsumerStore.add(getBeanId(), consumable);

		if (lastBeanId != null){
			ConsumerStore.addToItemDependFrom(getBeanId(), lastBeanId);
		}
		logEvent(this, "dbg","Start execute()");
	}

	public String getRealCommand() {
		String commandLine = "";
		String command = "";

		String generator = "";
		String arguments = "";

		boolean quo = false;
		boolean argo = false;

		try {
			generator = "";
			if(getCommand() != null) {
				generator = FileUtils.canonizePath(resolveString(getCommand()));
			}

			// Quoting happens only when a space appears at index 2 or later. For example,
			// C:\Program Files\tool.exe has its first space at index 10 and is wrapped in double
			// quotes, while a space at index 0 or 1 leaves the command unquoted.
			if (generator.indexOf(" ") > 1) {
				quo = true;
				command = addQuoteToString(generator);
			} else {
				command = generator;
			}

			String[] allArguments = getArguments();

			if (allArguments != null) {
				for (int i=0; i < allArguments.length; i++) {
					// argo becomes true as soon as the array has any element, even one that
					// resolves to an empty string.
					argo = true;
					// Each argument is resolved, canonized and trimmed, then quoted by the same
					// index rule as the command and appended after a single space.
					arguments = FileUtils.canonizePath(resolveString(allArguments[i])).trim();
					if (arguments.indexOf(" ") > 1) {
						arguments = addQuoteToString(arguments);
					}
					command = command + " " + arguments;
				}
			}
		} catch (Throwable t) {
			// On failure the error is logged, and whatever command was built so far is still used
			// below.
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(t));
		}

		// On Windows a quoted command with arguments is quoted again as a whole
		if (OSInfo.getInstance().isWindows() && quo && argo) {
			// For example, a quoted command with the argument -v gives "C:\Program Files\tool.exe"
			// -v, and a further pair of quotes is added around that whole string.
			commandLine = addQuoteToString(command);
		} else {
			commandLine = command;
		}

		logEvent(this, "dbg", "Command: " + commandLine);

		return commandLine;
	}

	public String addQuoteToString(String parameter) {
		return "\"" + parameter + "\"";
	}

	/**
	 * Return the resolved description of the command
	 * 
	 * @return the resolved description, or a default text if it is empty
	 */
	public String getRealDescription() {
		String descr = getDescription();
		if (descr != null) {
			descr = descr.trim();
		}
		// A description that is null, empty or only whitespace falls back to the fixed default
		// text; otherwise the trimmed text is resolved.
		if ((descr != null) && (descr.length()>0)) {
			return resolveString(descr);
		}
		return "Running command";
	}

	/*---------------------------------------------------------------------------
	 Consumable class and Task class
	---------------------------------------------------------------------------*/
	static
    private Class consumableClass,
                  actionClass;
}
