package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.UpdateProdXmlProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Install step that hands the product XML update to UpdateProdXmlProductAction; the core runs that
 * class and fills it through setActionProperties().
 */
public class ConsumeUpdateProdXml extends ProductItem implements Consumable {

    /**
     * <p>
     * This const contains the CopyRight text.
     * </p>
     */
    public static final String CR = 
        "(C) Copyright IBM Corporation 2005. All rights reserved.";  //$NON-NLS-1$

    /**
     * Constructs a ConsumeUpdateProdXml object and loads the install
     * message bundle.
     */
    public ConsumeUpdateProdXml() {
        // A missing bundle is not fatal here: the message is kept in exMsg and construction goes
        // on.
        try {
            iBundle = ResourceBundle
                    .getBundle("com.ibm.it.rome.slm.install.resources.InstallMessage");
        } catch (RuntimeException e) {
            exMsg = e.getMessage();
        }
    }

    /**
     * this constructor initialize all reserved properties needed by core
     * 
     * @param installationDirectory
     *            the root installation directory
     * @param newProductVersion
     *            the new product version
     * @param onFailSummaryMessage
     *            the message to show if the step fails              
     * @param integrationEnabled
     *            the integration enabled flag
     */
    public ConsumeUpdateProdXml(String installationDirectory,
            String newProductVersion, String onFailSummaryMessage, String integrationEnabled) {
        // set all the core properties
        this();
        // The core instantiates the class named by "execclass", so the cast in
        // setActionProperties() only works while this names UpdateProdXmlProductAction.
        options
                .setProperty(
                        "execclass",
                        UpdateProdXmlProductAction.class.getName());
        // Resolved through the bundle loaded by this(), so this() must run first.
        String desc = getString("step_UpdateProdXml");
        options.setProperty("description", desc);

        //initialize all the private fields needed by the execClass
        options.put("installationDirectory", installationDirectory);
        // These keys must match the names read back in setActionProperties() and
        // getPreviewDetails().
        options.put("newProductVersion", newProductVersion);
        options.put("onFailSummaryMessage", onFailSummaryMessage);
        options.put("integrationEnabled", integrationEnabled);
    }

    /**
     * This method contains all the math to fill the properties needed by the
     * execute() method.
     * 
     * @throws Exception
     *             in case of some error during the math.
     */
    public void setActionProperties() throws Exception {

        // use this for a cleaner cast
        UpdateProdXmlProductAction cmd = (UpdateProdXmlProductAction) exec;

        // add here all the custom set*() methods
        cmd.setInstallationDirectory(this.options.getProperty(
                "installationDirectory", "NONE"));
        // A missing key reaches the action as "NONE", not as null.
        cmd.setNewProductVersion(this.options.getProperty("newProductVersion",
                "NONE"));
        cmd.setOnFailSummaryMessage(this.options.getProperty(
                "onFailSummaryMessage", "NONE"));
        // Unlike the other values, this one has no default and can reach the action as null.
        cmd.setIntegrationEnabled(this.options.getProperty("integrationEnabled"));
    }

    /**
     * @see com.syrerio.cmismp.consumer.model.ProductItem#getPreviewDetails()
     */
    public String[] getPreviewDetails() {

        // build the preview also using the getString method
        String[] varList = { getString("installationDirectory") + " = "
                + this.options.getProperty("installationDirectory"),
                getString("newProductVersion") + " = "
                        + this.options.getProperty("newProductVersion"),
                getString("onFailSummaryMessage") + " = "
                + this.options.getProperty("onFailSummaryMessage")};

        // integrationEnabled is not part of the preview.
        return varList;
    }
}
