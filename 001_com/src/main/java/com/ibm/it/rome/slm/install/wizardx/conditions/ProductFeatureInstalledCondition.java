package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.SoftwareObject;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.service.ServiceException;

/**
 * Descrizione: Condition che controlla la presenza sul sistema target del Tivoli License Manager 1.1 installato come prodotto e controllando nel
 * registro che sia installato come feature.
 * 
 * <br>
 * Il controllo sul registro richiede di specificare la feature key del TLM 1.1 ("Tivoli License Manager")
 * 
 */
public class ProductFeatureInstalledCondition extends WizardBeanCondition implements MessagesInterface {

	/**
	 * Registry key looked up by evaluateTrueCondition; the setter lets the wizard bean
	 * configuration replace it.
	 */
	private String featureKey = "Tivoli License Manager";

	/**
	 * evaluateTrueCondition Descrizione: vedi commento classe
	 * 
	 * @return: boolean - true se TLM 1.1 è presente sulla macchina, false altrimenti
	 */
	public boolean evaluateTrueCondition() {
		boolean retVal = false;
		logEvent(this, "msg2", "Start evaluateTrueCondition()");
		try {
			RegistryService regService = ServiceProvider.getRegistryService();
			// Any registered software object under the key counts as installed; an empty array
			// means false.
			SoftwareObject[] sos = regService.getSoftwareObjects(featureKey);
			logEvent(this, "msg1", new StringBuffer("Feature Key \"").append(featureKey).append("\" installed = ").append(sos.length > 0)
					.toString());
			if (sos.length > 0) {
				retVal = true;
			} else {
				retVal = false;
			}

		} catch (ServiceException se) {
			// A ServiceException is logged and swallowed, so the condition reports false rather
			// than aborting the wizard.
			logEvent(this, "err", new StringBuffer("Exception in evaluateTrueCondition(): ").append(se).toString());
			se.printStackTrace();
		}
		logEvent(this, "msg2", new StringBuffer("Stop evaluateTrueCondition() RetVal=").append(retVal).toString());
		return retVal;
	}

	public String defaultName() {
		return "Product Feature Installed Condition";
	}

	public String describe() {
		return "Returns true if a TLM 1.1 product feature is installed";
	}

	public String getFeatureKey() {
		return featureKey;
	}

	public void setFeatureKey(String feature) {
		featureKey = feature;
	}
}
