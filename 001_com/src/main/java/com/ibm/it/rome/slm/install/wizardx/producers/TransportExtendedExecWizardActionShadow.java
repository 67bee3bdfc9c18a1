/*
 * Extends the ExtendedExecWizardActionShadow exec step with transport and step-label bean
 * properties and registers extra classes at build time. execute only logs around the inherited
 * execute. build adds the generic-command consumable, its product action and this class to the
 * builder, and on any Exception logs "Unable to build" with the class name rather than the
 * exception text.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

public class TransportExtendedExecWizardActionShadow extends ExtendedExecWizardActionShadow
{

    public void execute(WizardBeanEvent wizardbeanevent)
    {
        // All the step's work is done by super.execute; this override adds only "msg2" log entries
        // before and after it.
        logEvent(this, "msg2", "Start execute()");
        super.execute(wizardbeanevent);
        logEvent(this, "msg2", "Start execute()");
    }




    public void build(WizardBuilderSupport wizardbuildersupport)
    {

        try
        {
            super.build(wizardbuildersupport);
            // The static cache is filled on the first build and reused by later builds of any
            // instance.
            if(consumableClassCache == null)
                try
                {
                    Class cls = Class.forName("com.ibm.it.rome.slm.install.product.consumables.ConsumeRunTLMGenericCommand");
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
                    Class cls = Class.forName("com.syrerio.cmismp.product.actions.RunGenericCommandProductAction");
                    actionClassCache = cls;
                }
                catch(ClassNotFoundException x)
                {
                    throw new NoClassDefFoundError(x.getMessage());
                }
            wizardbuildersupport.putClass(actionClassCache.getName());
            // Registers this subclass as well, so it is packaged with the consumable and action
            // classes above.
            wizardbuildersupport.putClass(getClass().getName());
        }
        catch(Exception e)
        {
            // The log entry carries the class name only, so the cause of the failure is not
            // recorded.
            wizardbuildersupport.logEvent(this, "err", (new StringBuffer("Unable to build ")).append(getClass().getName()).toString());
        }
    }

    public String getTransport()
    {
        return transport;
    }

    public void setTransport(String transport)
    {
        this.transport = transport;
    }

    /**
     * Both properties start as "" rather than null, so the getters never return null unless a
     * setter stores one.
     */
    public TransportExtendedExecWizardActionShadow()
    {
        stepLabel = "";
        transport = "";
    }

    public String getStepLabel()
    {
        return stepLabel;
    }

    public void setStepLabel(String stepLabel)
    {
        this.stepLabel = stepLabel;
    }

    private String stepLabel;
	private String transport;
    private static Class consumableClassCache;
    private static Class actionClassCache;
    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    private final String matchedLine = "TRANSPORT PORT: ";


}
