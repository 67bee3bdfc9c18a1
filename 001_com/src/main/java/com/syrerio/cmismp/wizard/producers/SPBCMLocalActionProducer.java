package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.consumables.ConsumeSPBCMLocalAction;

/*******************************************************************************
 * This class represents a Wizard Bean - Producer.  This class extends the
 * existing SPBLocalActionProducer class so that the only thing necessary is to
 * override the execute method.
 *
 */
public class SPBCMLocalActionProducer extends SPBLocalActionProducer {
	public static final String CR_02 = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

/*******************************************************************************
 * Trigger a Install of the specified software package on the local machine.
 *
 * @param event The Wizard Bean Event.
 */
	public void execute(WizardBeanEvent event) {
		// The log text names the parent class, so entries from this class and its parent look the
		// same.
		logEvent
			(this,
			 "dbg",
			 "SPBLocalActionProducer execute Enter.");
		// Inherited resolution fills the values that the getResolved getters read next; skipping
		// it would pass nulls.
		initVars();
		// Create the consumable and add it to the Consumable list.
		consumable = new ConsumeSPBCMLocalAction(getResolvedSoftwarePackageName(),
		                                         getResolvedSoftwarePackageBlockPath(),
	        	                                 getResolvedSoftwarePackageBlockName(),
		                                         getResolvedVars(),
		                                         getResolvedOptions(),
		                                         getResolvedForce(),
		                                         getResolvedOperation());
		// The inherited build registers the parent's consumable class; the build override below
		// also registers ConsumeSPBCMLocalAction.
		addToConsumerStore();

		logEvent
			(this,
			 "dbg",
			 "SPBLocalActionProducer execute Exit.");
	}

	public void build(WizardBuilderSupport support) {
		super.build(support);
		try {
			support.putClass(ConsumeSPBCMLocalAction.class.getName());
		} catch (Exception e) {
			logEvent(this, "err", e.toString());
		}
	}
}
