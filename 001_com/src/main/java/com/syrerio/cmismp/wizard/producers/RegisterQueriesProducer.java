package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.consumables.ConsumeRegisterQueries;

/*
 * This file defines the RegisterQueriesProducer class.  This class extends the CommonWizardProducer class.
 *
 * The RegisterQueriesProducer class overrides the build() method to ensure that the class files for the Consumable and
 * ProductAction are added to the archive.
 *
 * The RegisterQueriesProducer class overrides the execute() method.  This method will create an instance of the
 * Consumable this producer deals with and add that instance to the ConsumerItemStore.
 */

public class RegisterQueriesProducer extends CommonWizardProducer {
	public static final String CR = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private String policy;
	private String scriptDir;

/*******************************************************************************
 * Create an instance of the ConsumeRegisterQueries Consumable and add to the
 * ConsumerItemStore.
 * 
 * @param event The Wizard Bean Event.
 */
	public void execute(WizardBeanEvent event) {
		logEvent
			(this,
			 "dbg",
			 "RegisterQueriesProducer execute Enter.");

		// Must run before the consumable is built, since the constructor reads the resolved
		// fields.
		initVars();
		
		// Create the consumable and add it to the Consumable list.
		consumable = new ConsumeRegisterQueries(sPolicy,
		                                        sScriptDir,
		                                        scriptsList);
		// Relies on consumable having just been set; this producer adds one consumable per execute
		// call.
		addToConsumerStore();

		logEvent
			(this,
			 "dbg",
			 "RegisterQueriesProducer execute Exit.");
	}
	
/*******************************************************************************
 * Resolve all of the bean property variable values.
 */
	private void initVars() {
		// Unresolved or unset values become empty strings, so the consumable never receives a null
		// policy or directory.
		sPolicy = resolveString(policy);
		if (sPolicy == null) {
			sPolicy = "";
		}
		sScriptDir = resolveString(scriptDir);
		if (sScriptDir == null) {
			sScriptDir = "";
		}
	}

/*******************************************************************************
 * Return the name of the value of the policy variable.
 *
 * @return The name of the policy variable.
 */
	public String getPolicy() {
		return policy;
	}

/*******************************************************************************
 * Save the name of the value of the policy variable.
 *
 * @param pol The name of the policy.
 */
	public void setPolicy(String pol) {
		policy = pol;
	}

/*******************************************************************************
 * Return the full directory path name of the query scripts.
 *
 * @return A String containing the full path to the query scripts.
 */
	public String getScriptDir() {
		return scriptDir;
	}

/*******************************************************************************
 * Save the full directory path name of the query scripts.
 *
 * @param qd The full path name to the query scripts.
 */
	public void setScriptDir(String qd) {
		scriptDir = qd;
	}

/*******************************************************************************
 * Return the list of script names to be executed.
 *
 * @return An array of strings identifying the script file names.
 */
	public String[] getScriptsList() {
		// Returns the live array, not a copy; it starts as an empty array, never null unless a
		// caller sets null.
		return scriptsList;
	}

/*******************************************************************************
 * Save the list of script names to be executed.
 *
 * @param qs An array of strings where each entry is a script to be executed.
 */
	public void setScriptsList(String[] qs) {
		// Stores the caller's array as is; it is passed unresolved to the consumable, unlike
		// policy and scriptDir.
		scriptsList = qs;
	}

/*******************************************************************************
 * Make sure the classes necessary for running use of this producer are added
 * to the built archive.
 *
 * @param support The WizardBuilderSupport object provided by the Wizard.
 */
	public void build(WizardBuilderSupport support) {
		// Any failure here, including a missing consumable or action class, is only logged, so the
		// build goes on without them.
		try {
		
			// Call the super-class build method to do all the common work.
			super.build(support);
            
			// Make sure the Consumable class and the Action class is in the
			// built archive for distribution.
			Class cls = consumeClassCache;
			// Class lookups are cached in static fields so repeated builds skip the name lookup.
			if (cls == null) {
				try {
					cls = Class.forName("com.syrerio.cmismp.product.consumables.ConsumeRegisterQueries");
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				consumeClassCache = cls;
			}
			// Only the class name is registered; the builder packs that class into the archive.
			support.putClass(cls.getName());
			Class actionCls = actionClassCache;
			if (actionCls == null) {
				try {
					actionCls = Class.forName("com.syrerio.cmismp.product.actions.RegisterQueriesAction");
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

	private String[] scriptsList = new String[0];

	private String sPolicy;
	private String sScriptDir;
	static Class consumeClassCache;
	static Class actionClassCache;
}
