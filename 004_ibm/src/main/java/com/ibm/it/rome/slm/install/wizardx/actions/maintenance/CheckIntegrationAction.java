/*
 * Finds out whether product.xml exists and whether it records an integration status of true.
 * execute first calls readXmlFile, which sets prodXmlExists when ProductXml.getInstance returns an
 * object for the resolved path, and then checkCmIntegration, which reads the status only when that
 * flag is set. Both flags start false and stay false on any exception, which is logged and not
 * rethrown. build declares the productService requirement to the wizard builder.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.maintenance.ProductXml;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.util.ArrayList;

public class CheckIntegrationAction extends WizardAction {

    /**
     * Despite the name this is a file path; it is wrapped in $N(...) and resolved before each
     * lookup.
     */
    private String productXMLDir = "$P(SLMRoot.installLocation)/product.xml";
    private static ArrayList patchingL3Components = new ArrayList();

    public boolean prodXmlExists = false;
    public boolean integrated = false;

    public CheckIntegrationAction() {
    }

    public void execute(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start execute()");
        super.execute(event);
        readXmlFile();
        checkCmIntegration();
        logEvent(this, "msg2", "Stop execute()");
    }

    /*
     * This method checks if the installation is integrated with CM
     */
    private void checkCmIntegration() {

    	logEvent(this, "dbg", "Reading product.xml");
        ProductXml prdXml=null;

        if ( prodXmlExists )
        {
        	logEvent(this, "dbg", "exist product.xml");
            try {
                prdXml = ProductXml.getInstance( resolveString( "$N(" + productXMLDir + ")" ) );
                // Boolean.valueOf turns a null status or any text other than "true" into false.
                integrated=(Boolean.valueOf(prdXml.getIntegrationStatus())).booleanValue();
            }
            catch(Exception ex)
            {
            	logEvent(this, "err", "product.xml cannot be found");
            }
        }
    }

    private void readXmlFile(){
        try {
            ProductXml prdXml=ProductXml.getInstance( resolveString( "$N(" + productXMLDir + ")") );
            // A null result leaves prodXmlExists false, so checkCmIntegration then skips the
            // status read.
            if(prdXml !=null ){
                prodXmlExists=true;
            }
        }
        catch(Exception ex)
        {
        	logEvent(this, "err", "Cannot read product.xml");
        }
    }

    public static ArrayList getPatchingL3Components() {
        return patchingL3Components;
    }


    public boolean isIntegrated() {
        return integrated;
    }

    public boolean isProdXmlExists() {
        return prodXmlExists;
    }

    public void build(WizardBuilderSupport builder) {
        super.build(builder);
        builder.putRequiredService("productService");
    }


    /**
     * @return Returns the productXMLDir.
     */
    public String getProductXMLDir() {
        return productXMLDir;
    }
    /**
     * @param productXMLDir The productXMLDir to set.
     */
    public void setProductXMLDir(String productXMLDir) {
        this.productXMLDir = productXMLDir;
    }

}
