package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.consumables.ConsumeISCStart;

/**
 * The ISC Start Server Producer adds a ConsumeISCStart consumable that
 * is carried out by an ISCStartServerAction to start the ISC Server
 */
public class ISCStartServerProducer extends CommonWizardProducer {
    // Static String for Copyright
    public static final String CR = "Licensed Materials - Property of Example\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * This implements the execute method for CommonWizardProducer.
     * It ensures that all values are set to something meaningful.
     * It also creates a new ConsumeISCStart consumable.
     * @param ev the WizardBeanEvent that occurred
     */
    public void execute(WizardBeanEvent ev) {
        logEvent(this, "dbg", "ISCStartServerProducer execute Enter.");
        initVars();
        // Only the user and password are passed; both are non-null after initVars.
        consumable = new ConsumeISCStart (sIscUser, sIscPwd);
        addToConsumerStore();

        logEvent(this, "dbg", "ISCStartServerProducer execute Exit.");
    }

    /**
     * Checks whether any of the variables are null and sets defaults
     */
    private void initVars() {

        // Null falls back to "iscadmin", while the field default is "", so an unset property
        // resolves to "".
        sIscUser = resolveString(iscUser);
        if (sIscUser == null) {
            sIscUser = "iscadmin";
        }

        // A null password becomes "", so the consumable never receives null.
        sIscPwd = resolveString(iscPwd);
        if (sIscPwd == null) {
            sIscPwd = "";
        }
    }

    // Beans pattern methods for ISC userName
    public String getIscUser() {

        return iscUser;

    }

    public void setIscUser( String uName ) {

        iscUser = uName;

    }

    // Beans pattern methods for ISC password
    public String getIscPwd() {

        return iscPwd;

    }

    public void setIscPwd( String uPwd ) {

        iscPwd = uPwd;

    }

    /**
     * This method builds the files required for the consumable
     * and action created by this producer.
     * @param bs delivered by the InstallShield Wizard Builder
     */
    public void build( WizardBuilderSupport bs ) {
        try {
            // Build failures other than a missing class are only logged, and the method returns
            // normally.
            super.build(bs);
            // Cached in a static field, so the lookup runs once for all instances.
            if( consumeClass == null ) {
                try {
                    consumeClass = Class.forName("com.syrerio.cmismp.product.consumables.ConsumeISCStart");
                } catch( ClassNotFoundException cnfe ) {
                    throw new NoClassDefFoundError( cnfe.getMessage() );
                }
            }
            // Both the consumable and the action class are registered with the builder.
            bs.putClass(consumeClass.getName());
            if( actionClass == null ) {
                try {
                    actionClass = Class.forName("com.syrerio.cmismp.product.actions.ISCStartServerAction");
                } catch( ClassNotFoundException cnfe ) {
                    throw new NoClassDefFoundError( cnfe.getMessage() );
                }
            }
            bs.putClass(actionClass.getName());
        } catch( Exception e ) {
            logEvent(this,"err",e.toString());
        }
    }

    // Variables
    private String iscUser = "";
    private String iscPwd = "";
    private String sIscUser = "";
    private String sIscPwd = "";

    static Class consumeClass = null;
    static Class actionClass = null;
 
}
