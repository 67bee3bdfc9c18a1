/*
 * Adds Software Distribution plug-in registration steps to the consumer store, one per plug-in
 * product found on the first managed node. The process method first requires the RDBMS
 * configuration system property to be true and the SWDSRV entry of the fresh applications table to
 * be positive; otherwise it adds nothing. Each step depends on the SWDIS.IND key and on the
 * indicator keys gathered so far, and genPluginStep builds the script-running consumable and
 * registers it with those dependencies.
 */
package com.syrerio.cmismp.producer;

import com.installshield.wizard.WizardAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.product.consumables.ConsumeCheckRimRunScript;
import com.syrerio.cmismp.util.ProductName;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

/******************************************************************************
 * The SoftwareDistributionConfigProducer class is responsible for generating
 * the Software Distribution plug-in registration step consumables in the
 * consumer store when the RDBMS configuration is selected.
 * 
 */

public class SoftwareDistributionConfigProducer implements Produceable {

    public static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-C06\n(C)Copyright Acme Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
  
    /*
     * The process method is required for any class that we use within the
     * producer system.
     */
    public void process(WizardAction wAction, String stepType,
            String appFileName, String appFileFull, Hashtable depend, List cdIdList, Hashtable freshAppsTable) {
        wAction.logEvent(this, "dbg",
                "Enter SoftwareDistributionConfigProducer.process()");
        // Any failed check below clears this flag, and no later check sets it back.
        boolean processIt = true;
        
        //Check if RDBMS configuration selected
        boolean execDbConfiguration = Boolean.valueOf(System
                .getProperty("RDBMS.configSelected", ""))
                .booleanValue();
        // Boolean.valueOf yields true only for "true" in any letter case, so an unset property,
        // which defaults to "", disables the step.
        if (!execDbConfiguration) {
            processIt = false;
        }
        //Check that SWDSRV is marked as fresh
        if (freshAppsTable.containsKey("SWDSRV")) {
            // Table values must be Integers; zero or less marks SWDSRV as not fresh, so a value of
            // 0 skips the step just as a missing key does.
            int value = ((Integer)freshAppsTable.get("SWDSRV")).intValue();
            if (value <= 0) {
                processIt = false;
            }
        } else {
            processIt = false;
        }
        if (processIt) {
          	TMFProcessInfo procInfo = TMFEngineStore.getProcessInfo(); 
            List mNodes = procInfo.getManagedNodes();
            // The first managed node is taken as the TMR server, so the list must hold at least
            // one node here.
            MNodeInfo tmrServer = (MNodeInfo) mNodes.get(0);
            
            // dependency keys for the generated steps
            List stepDepend = new ArrayList();
            
            //Find the indicator file, in case it is needed to 
            //generate dependency
            String target = tmrServer.getName();
            String indFile = "SWDIS.IND";
            // When no key is returned, the generated steps carry no SWDIS.IND dependency.
            String swdKey = ConsumerStore.getSpecficKey(target, indFile);
            if (swdKey != null) {
                stepDepend.add(swdKey);
            }


            // check the TMR server attributes for the installed products
            List attrs = tmrServer.getAttributes();
            
            // For APM
  			if (attrs.contains("apm_4.2.2")) {
  			    ResourceBundle resBundle = ResourceBundle.getBundle(ProductName.class.getName());	
  			    String apmDesc = resBundle.getString("APM");
  				
           		String apmKey = ConsumerStore.getSpecficKey(target, "APM.IND");
           		if (apmKey != null) {
           			stepDepend.add(apmKey);
           		}
  				genPluginStep("planner", apmDesc, "", "$BINDIR/TME/APM/SCRIPTS", "reg_swd_plugin.sh", stepDepend);
  				
  			}
  			
            // For CCM
  			if (attrs.contains("ccm_4.2.2")) {
  			    ResourceBundle resBundle = ResourceBundle.getBundle(ProductName.class.getName());	
  			    String ccmDesc = resBundle.getString("CCM");  	
   				
           		String ccmKey = ConsumerStore.getSpecficKey(target, "CCM.IND");
           		if (ccmKey != null) {
           			stepDepend.add(ccmKey);
           		}
  				// The same list object is passed to both calls, so when both products are present
  				// the CCM step is built with the APM key already among its dependencies.
  				genPluginStep("ccm", ccmDesc, "", "$BINDIR/TME/CCM/SCRIPTS", "reg_swd_plugin.sh", stepDepend);
  				
  			}           	
           	
        }   
        wAction.logEvent(this, "dbg",
        "Exit SoftwareDistributionConfigProducer.process()");
    }


    /**
     * Builds one ConsumeCheckRimRunScript for the named RIM and script, labelled with the SWD text
     * from the product name bundle, and adds it with the given dependency keys.
     */
    private static void genPluginStep(String rimName, String productDesc, String productTagToCheck, String scriptDir, 
      		String scriptFileName, List stepDepend){
        ResourceBundle resBundle = ResourceBundle.getBundle(ProductName.class.getName());	
        Consumable consumable = new ConsumeCheckRimRunScript(rimName, 
        		productDesc,
        		resBundle.getString("SWD"),
        		productTagToCheck,
        		scriptDir,
        		scriptFileName
        );
        // The cast requires callers to pass an ArrayList, which process does.
        ConsumerStore.add(consumable, (ArrayList) stepDepend);
  	
    }
    
}
