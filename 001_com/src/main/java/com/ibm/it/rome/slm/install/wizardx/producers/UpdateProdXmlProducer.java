/*
 * Queues a step that updates the product XML. execute passes the install directory, new product
 * version, failure summary message and resolved integration flag to a ConsumeUpdateProdXml. It
 * then adds that to the shared ConsumerStore, depending on the entry added before it. build
 * registers the consumable and product-action classes and logs any Exception. The four settings
 * are public fields with bean accessors, and the constructor gives them defaults.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeUpdateProdXml;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

public class UpdateProdXmlProducer extends CommonWizardProducer
{

    public void execute(WizardBeanEvent wizardbeanevent)
    {
    	// Only integrationEnabled goes through resolveString; the other three fields are passed
    	// exactly as stored, including the default installationDirectory expression.
    	String intEnab = resolveString(this.integrationEnabled);
        consumable = new ConsumeUpdateProdXml(installationDirectory, newProductVersion, onFailSummaryMessage, intEnab);

        String lastValue = null;

        // The previous last key is captured before addToConsumerStore adds this bean's entry.
        if(ConsumerStore.getSize() > 0)
            lastValue = ConsumerStore.getLastKey();

        addToConsumerStore();
        // With an empty store this step gets no dependency; otherwise it depends on the most
        // recently added step.
        if(lastValue != null)
            ConsumerStore.addToItemDependFrom(getBeanId(), lastValue);
    }

    public void build(WizardBuilderSupport wizardbuildersupport)
    {
        try
        {
            super.build(wizardbuildersupport);
            // The class lookup happens once per class load; a failed lookup becomes an Error that
            // the catch below does not intercept.
            if(consumableClassCache == null)
                try
                {
                    Class cls = Class.forName("com.ibm.it.rome.slm.install.product.consumables.ConsumeUpdateProdXml");
                    consumableClassCache = cls;
                }
                catch(ClassNotFoundException x)
                {
                    throw new NoClassDefFoundError(x.getMessage());
                }
            wizardbuildersupport.putClass(consumableClassCache.getName());
            if(actionClassCache == null)
                try
                {
                    Class cls = Class.forName("com.ibm.it.rome.slm.install.product.actions.UpdateProdXmlProductAction");
                    actionClassCache = cls;
                }
                catch(ClassNotFoundException x)
                {
                    throw new NoClassDefFoundError(x.getMessage());
                }
            wizardbuildersupport.putClass(actionClassCache.getName());
        }
        catch(Exception e)
        {
            // Any Exception during build is logged as "err" with its text and not rethrown.
            logEvent(this, "err", e.toString());
        }
    }

    public String getInstallationDirectory()
    {
        return installationDirectory;
    }

    public void setInstallationDirectory(String installationDirectory)
    {
        this.installationDirectory = installationDirectory;
    }

    public String getOnFailSummaryMessage()
    {
        return onFailSummaryMessage;
    }

    public void setOnFailSummaryMessage(String onFailSummaryMessage)
    {
        this.onFailSummaryMessage = onFailSummaryMessage;
    }

    public String getNewProductVersion()
    {
        return newProductVersion;
    }

    public void setNewProductVersion(String newProductVersion)
    {
        this.newProductVersion = newProductVersion;
    }

    
    public String getIntegrationEnabled()
    {
        return integrationEnabled;
    }

    public void setIntegrationEnabled(String inte)
    {
        this.integrationEnabled = inte;
    }


    /**
     * Defaults: the installation-location expression, an empty failure message, version "2.2.0",
     * and integration "false" held as a string that execute resolves.
     */
    public UpdateProdXmlProducer()
    {
        installationDirectory = "$P(SLMRoot.installLocation)";
        onFailSummaryMessage = "";
        newProductVersion = "2.2.0";
        integrationEnabled = "false";
    }


    /**
     * Public, so callers can assign these directly as well as through the setters.
     */
    public String installationDirectory;
    public String onFailSummaryMessage;
    public String newProductVersion;
    public String integrationEnabled;
    private static Class consumableClassCache;
    private static Class actionClassCache;
    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
}
