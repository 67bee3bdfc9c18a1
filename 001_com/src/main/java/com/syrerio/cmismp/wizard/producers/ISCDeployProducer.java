package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.consumables.ConsumeISCDeploy;

/**
 * The ISC Deploy Producer adds a ConsumeISCDeploy consumable that is
 * carried out by an ISCDeployAction to deploy ISC component WARs
 */
public class ISCDeployProducer extends CommonWizardProducer {
    // Static String for Copyright
    public static final String CR = "Licensed Materials - Property of Example\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * This implements the execute method for CommonWizardProducer.
     * It ensures that all values are set to something meaningful.
     * It also creates a new ConsumeISCDeploy consumable.
     * @param ev the WizardBeanEvent that occurred
     */
    public void execute(WizardBeanEvent ev) {
        // The consumable is rebuilt on every execute from the resolved copies, so setter changes
        // made between runs take effect on the next run.
        logEvent(this, "dbg", "ISCDeployProducer execute Enter.");
        initVars();
        // Argument order must match the ConsumeISCDeploy constructor; all six are non-null here
        // because initVars replaces null with a default.
        consumable = new ConsumeISCDeploy(sOperationType, sWarFileName,
                                             sWarFilePath, sCompUid,
                                             sIscUser, sIscPwd);
        addToConsumerStore();

        logEvent(this, "dbg", "ISCDeployProducer execute Exit.");
    }

    /**
     * Checks whether any of the variables are null and sets defaults
     */
    private void initVars() {
        // A resolved value of zero or one character counts as unset, so "" or "X" both become
        // "DEPLOY".
        sOperationType = resolveString(operationType);
        if ((sOperationType == null) || (sOperationType.length() <= 1))
            sOperationType = "DEPLOY";

        // Unlike operation type, a too-short name falls back to the empty string, which leaves the
        // consumable with no file name.
        sWarFileName = resolveString(warFileName);
        if ((sWarFileName == null) || (sWarFileName.length() <= 1))
            sWarFileName = "";

        // Only null is replaced here; a one-character path is kept as given.
        sWarFilePath = resolveString(warFilePath);
        if (sWarFilePath == null)
            sWarFilePath = "";

        // Same length rule as the file name: fewer than two characters gives "".
        sCompUid = resolveString(compUid);
        if ((sCompUid == null) || (sCompUid.length() <= 1)) {
            sCompUid = "";
        }

        sIscUser = resolveString(iscUser);
        if (sIscUser == null) {
            sIscUser = "";
        }

        // A null password becomes "", so the consumable never receives null credentials.
        sIscPwd = resolveString(iscPwd);
        if (sIscPwd == null) {
            sIscPwd = "";
        }
    }

    // Beans pattern methods for WarFileName
    public String getWarFileName() {

        return warFileName;

    }

    public void setWarFileName( String war ) {

        warFileName = war;

    }

    // Beans pattern methods for WarFilePath
    public String getWarFilePath() {

        return warFilePath;

    }

    public void setWarFilePath( String war ) {

        warFilePath = war;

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

    // Beans pattern methods for Operation Type
    public String getOperationType() {
        return operationType;

    }

    public void setOperationType( String opType ) {

        operationType = opType;

    }

    // Beans pattern methods for CompUid

    public String getCompUid() {

        return compUid;

    }

    public void setCompUid( String uid ) {

        compUid = uid;

    }

    /**
     * This method builds the files required for the consumable
     * and action created by this producer.
     * @param bs delivered by the InstallShield Wizard Builder
     */
    public void build( WizardBuilderSupport bs ) {
        try {
            // The superclass build runs first; any exception here or below is only logged, so a
            // failed build still returns normally.
            super.build(bs);
            // The class is looked up once and cached in a static field shared by all instances of
            // this producer.
            if( consumeClass == null ) {
                try {
                    consumeClass = Class.forName("com.syrerio.cmismp.product.consumables.ConsumeISCDeploy");
                } catch( ClassNotFoundException cnfe ) {
                    // A missing class is rethrown as an Error, which the catch of Exception below
                    // does not trap, so it stops the build.
                    throw new NoClassDefFoundError( cnfe.getMessage() );
                }
            }
            // The consumable and its action class are both registered with the builder, so both
            // must be on the build classpath.
            bs.putClass(consumeClass.getName());
            if( actionClass == null ) {
                try {
                    actionClass = Class.forName("com.syrerio.cmismp.product.actions.ISCDeployAction");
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
    private String operationType = "DEPLOY";
    private String warFileName = null;
    private String warFilePath = null;
    private String compUid = "";
    private String iscUser = "";
    private String iscPwd = "";
    /**
     * The resolved copies are separate from the bean properties so that resolving never overwrites
     * what the builder set.
     */
    private String sOperationType = "DEPLOY";
    private String sWarFileName = null;
    private String sWarFilePath = null;
    private String sCompUid = "";
    private String sIscUser = "";
    private String sIscPwd = "";
    static Class consumeClass = null;
    static Class actionClass = null;
}
