package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.consumables.ConsumeISCRuntimeInstall;

/**
 * The ISC Runtime Install Producer adds a ConsumeISCRuntimeInstall
 * consumable that is carried out by an ISCRuntimeInstallAction
 */
public class ISCRuntimeInstallProducer extends CommonWizardProducer {
    // Static String for Copyright
    public static final String CR = "Licensed Materials - Property of Example\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * This implements the execute method for CommonWizardProducer.
     * It ensures that all values are set to something meaningful.
     * It also creates a new ConsumeISCRuntimeInstall consumable.
     * @param ev the WizardBeanEvent that occurred
     */
    public void execute(WizardBeanEvent ev) {
        logEvent(this, "dbg", "ISCRuntimeInstallProducer execute Enter.");
        initVars();
        // Ten arguments in the order the ConsumeISCRuntimeInstall constructor expects; initVars
        // guarantees none is null.
        consumable = new ConsumeISCRuntimeInstall (sRspFileDir, sWasDir, sWasNode,
                                                      sInstLoc, sProductId, sProductDescr,
                                                      sSecurityChoice, sIscUser, sIscPwd,
                                                      sOperation);

        // The consumable is handed to the consumer store only after it has been built in full.
        addToConsumerStore();
        logEvent(this, "dbg", "ISCRuntimeInstallProducer execute Exit.");
    }

    /**
     * Retrieves the values from user input and ensures they are
     * non-null; the response file directory is also reset when it
     * is 0 or 1 characters long
     */
    private void initVars() {

        // Only the response file directory applies the length check: values of zero or one
        // character become "".
        sRspFileDir = resolveString(rspFileDir);
        if ((sRspFileDir == null) || (sRspFileDir.length() <= 1))
        {
            sRspFileDir = "";
        }

        sWasDir = resolveString(wasDir);
        if (sWasDir == null)
        {
            sWasDir = "";
        }

        // The node name falls back to "DefaultNode" only on null; an empty string is passed
        // through.
        sWasNode = resolveString(wasNode);
        if (sWasNode == null)
        {
            sWasNode = "DefaultNode";
        }

        sInstLoc = resolveString(instLoc);
        if (sInstLoc == null)
        {
            sInstLoc = "";
        }

        // Null gives "TCM", while the field default is "", so an unset property resolves to "" and
        // not to "TCM".
        sProductId = resolveString(productId);
        if (sProductId == null) {
            sProductId = "TCM";
        }

        sProductDescr = resolveString(productDescr);
        if (sProductDescr == null) {
            sProductDescr = "";
        }

        // Null falls back to "none", the same as the field default.
        sSecurityChoice = resolveString(securityChoice);
        if (sSecurityChoice == null) {
            sSecurityChoice = "none";
        }

        sIscUser = resolveString(iscUser);
        if (sIscUser == null) {
            sIscUser = "";
        }

        sIscPwd = resolveString(iscPwd);
        if (sIscPwd == null) {
            sIscPwd = "";
        }

        // Null falls back to "INSTALL", the same as the field default.
        sOperation = resolveString(operation);
        if (sOperation == null) {
            sOperation = "INSTALL";
        }

    }

    /*
     * @return the rspFileDir
     */
    public String getRspFileDir() {

        return rspFileDir;

    }

    /**
     * @param rsp the rspFileDir to set.
     */
    public void setRspFileDir( String rsp ) {

        rspFileDir = rsp;

    }

    /*
     * @return the instLoc
     */
    public String getInstLoc() {

        return instLoc;

    }

    /**
     * @param loc the instLoc to set
     */
    public void setInstLoc( String loc ) {

        instLoc = loc;
    }

    /**
     * @return productId
     */
    public String getProductId() {

        return productId;

    }

    /**
     * @param id the productID to set
     */
    public void setProductId( String id ) {

        productId = id;
    }

    /**
     * @return productDescr
     */
    public String getProductDescr() {

        return productDescr;

    }

    /**
     * @param descr the productDescr to set
     */
    public void setProductDescr( String descr ) {

        productDescr = descr;
    }

    /**
     * @return the wasDir
     */
    public String getWasDir() {
        return wasDir;
    }

    /**
     * @param wdir the wasDir to set
     */
    public void setWasDir(String wdir) {
        wasDir = wdir;
    }

    /**
     * @return the wasNode
     */
    public String getWasNode() {
        return wasNode;
    }

    /**
     * @param wNode the wasNode to set
     */
    public void setWasNode(String wNode) {
        wasNode = wNode;
    }

    /**
     * @return the securityChoice
     */
    public String getSecurityChoice() {
        return securityChoice;
    }

    /**
     * @param sChoice the securityChoice to set
     */
    public void setSecurityChoice(String sChoice) {
        securityChoice = sChoice;
    }

    // Methods for ISC userName property
    public String getIscUser() {

        return iscUser;

    }

    public void setIscUser( String uName ) {

        iscUser = uName;

    }

    // Methods for ISC password property
    public String getIscPwd() {

        return iscPwd;

    }

    public void setIscPwd( String uPwd ) {

        iscPwd = uPwd;

    }

    // Methods for operation property
    public String getOperation() {

        return operation;

    }

    public void setOperation( String oper ) {

        operation = oper;

    }

    /**
     * This method builds the files required for the consumable
     * and action created by this producer.
     * @param bs delivered by the InstallShield Wizard Builder
     */
    public void build( WizardBuilderSupport bs ) {
        try {
            // The superclass build runs first; exceptions are only logged, while the
            // NoClassDefFoundError below escapes the catch.
            super.build(bs);
            // The class is cached in a static field, so the lookup happens once per class loader.
            if( consumeClass == null ) {
                try {
                    consumeClass = Class.forName("com.syrerio.cmismp.product.consumables.ConsumeISCRuntimeInstall");
                } catch( ClassNotFoundException cnfe ) {
                    throw new NoClassDefFoundError( cnfe.getMessage() );
                }
            }
            // Both the consumable and the action class must be on the build classpath to be
            // registered.
            bs.putClass(consumeClass.getName());
            if( actionClass == null ) {
                try {
                    actionClass = Class.forName("com.syrerio.cmismp.product.actions.ISCRuntimeInstallAction");
                } catch( ClassNotFoundException cnfe ) {
                    throw new NoClassDefFoundError( cnfe.getMessage() );
                }
            }
            bs.putClass(actionClass.getName());
        } catch( Exception e ) {
            logEvent(this,"err",e.toString());
        }
    }

    // Instance variables
    private String rspFileDir = "";
    private String wasDir = "";
    private String wasNode = "DefaultNode";
    private String instLoc = "";
    private String productId = "";
    private String productDescr = "";
    private String securityChoice = "none";
    private String iscUser = "";
    private String iscPwd = "";
    private String operation = "INSTALL";
    /**
     * The resolved copies are kept apart from the bean properties so that resolving never changes
     * the configured values.
     */
    private String sRspFileDir = "";
    private String sWasDir = "";
    private String sWasNode = "DefaultNode";
    private String sInstLoc = "";
    private String sProductId = "";
    private String sProductDescr = "";
    private String sSecurityChoice = "none";
    private String sIscUser = "";
    private String sIscPwd = "";
    private String sOperation = "INSTALL";

    static Class consumeClass = null;
    static Class actionClass = null;
}
