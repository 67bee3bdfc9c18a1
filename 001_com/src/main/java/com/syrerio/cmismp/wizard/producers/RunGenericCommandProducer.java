package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.consumables.ConsumeGenericRunCommand;

/**
 * This file defines the RunGenericCommandProducer class.  This class extends the CommonWizardProducer class that
 * handles the common work for an action that runs a command.
 *
 * This producer will create an instance of the ConsumeGenericRunCommand object.
 *
 */

public class RunGenericCommandProducer extends CommonWizardProducer {
	public static final String CR = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

/*******************************************************************************
 * Create an instance of the ConsumeGenericRunCommand Consumable and add it to
 * the ConsumerItemStore.
 *
 * @param event The Wizard Bean Event.
 */
	public void execute(WizardBeanEvent event) {
		logEvent
			(this,
			 "dbg",
			 "RunGenericCommandProducer execute Enter.");
		// Resolves command, input and stop flag into the fields passed to the consumable below.
		initVars();
		// Create the consumable and add it to the Consumable list.
		consumable = new ConsumeGenericRunCommand(sCommand,
		                                          sStdIn,
		                                          stopStr);
		// Adds the consumable just created; each call to execute adds another entry.
		addToConsumerStore();

		logEvent
			(this,
			 "dbg",
			 "RunGenericCommandProducer execute Exit.");
	}
	
/*******************************************************************************
 * Resolve all of the bean property variable values.
 */
	private void initVars() {
		// Null after resolution becomes an empty string, so the consumable gets a non-null command
		// and input.
		sCommand = resolveString(command);
		if (sCommand == null) {
			sCommand = "";
		}
		sStdIn = resolveString(stdIn);
		if (sStdIn == null) {
			sStdIn = "";
		}
		
		// String.valueOf on a boolean yields "true" or "false" and never null, so the fallback
		// below never runs.
		stopStr = String.valueOf(stop);
		if (stopStr == null) {
			stopStr = "false";
		}
	}

/*******************************************************************************
 * Return the generic command.
 *
 * @return A String containing the command. 
 */
	public String getGenericCommand() {
		// Returns the raw value; variable resolution happens only in initVars during execute.
		return command;
	}

/*******************************************************************************
 * Save the command that will be executed. 
 *
 * @param cmd The command.
 */
	public void setGenericCommand(String cmd) {
		command = cmd;
	}

/*******************************************************************************
 * Return standard input that will be provided to the command when it is executed.
 *
 * @return A String containing the standard input that the command will get.
 */
	public String getStandardInput() {
		return stdIn;
	}

/*******************************************************************************
 * Save the standard input that will be provided to the command when it is
 * executed.
 *
 * @param in A String containing the standard input that the command will get.
 */
	public void setStandardInput(String in) {
		stdIn = in;
	}

/*******************************************************************************
 * Return true if install should stop when any error occurs.
 *
 * @return true if install should stop when an error occurs; false otherwise.
 */
	public boolean isStopOnError() {
		return stop;
	}

/*******************************************************************************
 * Save the stop on error flag.
 *
 * @param stopInst true if the install should be stopped on error.
 */
	public void setStopOnError(boolean stopInst) {
		stop = stopInst;
	}

/*
 * Make sure the classes necessary for running use of this producer are added
 * to the built archive.
 *
 * @param support The WizardBuilderSupport object provided by the Wizard.
 */
	public void build(WizardBuilderSupport support) {
		// Errors are logged rather than thrown, so a missing class leaves the archive without it.
		try {
		
			// Call the super-class build method to do all the common work.
			super.build(support);
            
			// Make sure the Consumable class and the Action class is in the
			// built archive for distribution.
			Class cls = consumeClassCache;
			if (cls == null) {
				try {
					// Each lookup result is cached in a static field shared by every instance of
					// this producer.
					cls = Class.forName("com.syrerio.cmismp.product.consumables.ConsumeGenericRunCommand");
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				consumeClassCache = cls;
			}
			// The consumable and the action class must both be in the archive for the step to run.
			support.putClass(cls.getName());
			Class actionCls = actionClassCache;
			if (actionCls == null) {
				try {
					actionCls = Class.forName("com.syrerio.cmismp.product.actions.RunGenericCommandProductAction");
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				actionClassCache = actionCls;
			}
			support.putClass(actionCls.getName());
		} catch (Exception ex) {
			logEvent
				(this,
				 "err",
				 ex.toString());
		}
	}

	private String command = null;
	private String stdIn = null;
	private String stopStr = null;
	private boolean stop = false;
	
	private String sCommand = null;
	private String sStdIn = null;
	static Class consumeClassCache;
	static Class actionClassCache;
}
