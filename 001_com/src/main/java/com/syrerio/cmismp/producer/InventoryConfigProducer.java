package com.syrerio.cmismp.producer;

import com.installshield.wizard.WizardAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.product.consumables.ConsumeCheckRimRunScript;
import com.syrerio.cmismp.product.consumables.ConsumeRegisterInvSig;
import com.syrerio.cmismp.product.consumables.ConsumeRegisterQueries;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

/**
 * This class produces steps that configure Inventory.
 */

public class InventoryConfigProducer implements Produceable {

    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-C06\n" + 
        "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    public void process(WizardAction wAction, String stepType,
        String appFileName, String appFileFull,
        Hashtable depend, List cdIdList, Hashtable freshAppsTable) {
        
        boolean processIt = true;

        wAction.logEvent(this, "dbg", "Enter InventoryConfigProducer.process()");

        //If the product list contains inventory, create the inventory
        //steps.

        if (freshAppsTable.containsKey("INV")) {
            // The "INV" entry must be an Integer; a count of zero or less means no inventory
            // steps.
            int value = ((Integer)freshAppsTable.get("INV")).intValue();
            if (value <= 0) processIt = false;
        } else {
           processIt = false;
        }

        if (processIt) {

            TMFProcessInfo procInfo = TMFEngineStore.getProcessInfo();
            List mNodes = procInfo.getManagedNodes();
            // The first managed node is taken to be the TMR server; an empty list throws
            // IndexOutOfBoundsException here.
            MNodeInfo tmrServer = (MNodeInfo)mNodes.get(0);
            List stepDepend = new ArrayList();
            String target = tmrServer.getName();

            //Get the inventory step matching the TMR

            String indFile = "422_INV_.IND";
            // The query step and every step after it wait on the inventory install step on the TMR
            // server, if one was queued.
            String invKey = ConsumerStore.getSpecficKey(target, indFile);
            if (invKey != null) {
                stepDepend.add(invKey);
            }

            // Queries are registered whether or not database configuration was chosen; everything
            // after the property check needs it.
            genQueryStep(stepDepend);

            // The following steps need to be executed only when the
            // DB configuration is selected.
            // If the property is missing or not "true", it will return false
            boolean execDbConfiguration = Boolean.valueOf(
                 System.getProperty("RDBMS.configSelected", "")).booleanValue();
            // Returning here also skips the exit log message.
            if (execDbConfiguration == false)
                return;

            // Signatures, APM and CCM steps share the same growing dependency list, so the CCM
            // step also waits on the APM install step when both are present.
            genSignaturesStep(stepDepend);

            //Check if APM was installed with the inventory product.
            //If so, register the APM plugin

            //Check for the existence of a attribute that contains an
            //APM attribute.
            List attrs =  tmrServer.getAttributes();
            // Attribute names must match "apm_4.2.2" exactly; no other version triggers plugin
            // registration.
            if (attrs.contains("apm_4.2.2")) {
                // The ProductName class is loaded once and kept in a static field so its bundle
                // can be located later; a missing class becomes NoClassDefFoundError rather than a
                // checked exception.
                if (productNameClass == null) {
                    try{
                        productNameClass =
                            Class.forName("com.syrerio.cmismp.util.ProductName");
                    } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError( e.getMessage() );
                    }
                }
                ResourceBundle resBundle = ResourceBundle.getBundle(
                    productNameClass.getName());
                // A missing "APM" key throws MissingResourceException and no plugin step is added.
                String apmDesc = resBundle.getString("APM");
                String apmKey = ConsumerStore.getSpecficKey(target, "APM.IND");
                if (apmKey != null) {
                    stepDepend.add(apmKey);
                }
                // An empty product tag is passed, so the plugin step uses no tag check.
                genPluginStep("planner", apmDesc, "",
                   "$BINDIR/TME/APM/SCRIPTS", "reg_inv_plugin.sh", stepDepend);
            }

            //Check if CCM was installed with the inventory product.
            //If so, register the CCM plugin

            //Check for the existence of a attribute that contains an
            //CCM attribute.
            if (attrs.contains("ccm_4.2.2")) {
                if (productNameClass == null){
                    try{
                        productNameClass =
                          Class.forName("com.syrerio.cmismp.util.ProductName");
                    } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError( e.getMessage() );
                    }
                }
                ResourceBundle resBundle = ResourceBundle.getBundle(
                    productNameClass.getName());
                String ccmDesc = resBundle.getString("CCM");
                String ccmKey = ConsumerStore.getSpecficKey(target, "CCM.IND");
                if (ccmKey != null) {
                    stepDepend.add(ccmKey);
                }
                genPluginStep("ccm", ccmDesc, "",
                   "$BINDIR/TME/CCM/SCRIPTS", "reg_invscan_plugin.sh", stepDepend);
            }

        }

        wAction.logEvent(this, "dbg", "Exit InventoryConfigProducer.process()");

    }

    /**
     * Register the standard query profiles.
     * @param stepDepend list containing step dependencies.
     */

    private static void genQueryStep(List stepDepend) {

        // Three query scripts are registered under the "QueryLibrary" name, all run from the
        // generic inventory query directory.
        Consumable consumable = new ConsumeRegisterQueries(
            "QueryLibrary",
            "$BINDIR/../generic/inv/SCRIPTS/QUERIES",
            new String[] {
                "inventory_query.sh",
                "subscription_query.sh",
                "pervasive_query.sh" }
            );

        ConsumerStore.add(consumable, (ArrayList)stepDepend);

    }

    /**
     * Register the inventory signatures.
     * @param stepDepend list containing step dependencies.
     */

    private static void genSignaturesStep(List stepDepend) {

        Consumable consumable = new ConsumeRegisterInvSig();
        ConsumerStore.add(consumable, (ArrayList)stepDepend);

    }

    /**
     * Register a plugin for an inventory product.
     * @param rimName the RIM name.
     * @param productDesc a description of the product being registered
     * @param productTagToCheck the product tag to check
     * @param scriptDir the directory containing the script
     * @param scriptFileName  the name of the script to run
     * @param stepDepend a list containing step dependencies.
     */

    private static void genPluginStep(String rimName, String productDesc,
        String productTagToCheck, String scriptDir, String scriptFileName,
        List stepDepend) {

        if (productNameClass == null){
            try{
                productNameClass =
                    Class.forName("com.syrerio.cmismp.util.ProductName");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError( e.getMessage() );
            }
        }

        // The bundle lookup is repeated on each call; the "INV" entry gives the inventory product
        // description for the step.
        ResourceBundle resBundle = ResourceBundle.getBundle(productNameClass.getName());

        Consumable consumable = new ConsumeCheckRimRunScript(
            rimName,
            productDesc,
            resBundle.getString("INV"),
            productTagToCheck,
            scriptDir,
            scriptFileName
            );

        ConsumerStore.add(consumable, (ArrayList)stepDepend);

    }

    // Cached ProductName class, used to locate its resource bundle
    static Class productNameClass = null;
}
