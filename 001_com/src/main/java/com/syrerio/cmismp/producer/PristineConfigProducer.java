/*
 * Decides whether to queue steps that register the APM and CCM plugins, then adds them to
 * ConsumerStore. It goes ahead only when the system property RDBMS.configSelected reads as true
 * and the fresh-apps table holds a positive CM4OS count. The attributes of the first managed node
 * choose which plugins apply. Each chosen plugin becomes a ConsumeCheckRimRunScript step that
 * depends on the keys of earlier manifest steps for that node. One dependency list is shared and
 * grows between the two steps, so when both apply, the CCM step's list also holds the APM key.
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

/**
 * Produces the steps that register the pristine APM and CCM plugins.
 */
public class PristineConfigProducer implements Produceable {

    /**
      Copyright notice.
    */
    public static final String COPYRIGHT     = 
    "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /* (non-Javadoc)
     * @see com.syrerio.cmismp.producer.Produceable#process(com.installshield.wizard.WizardAction, java.lang.String, java.lang.String, java.lang.String, java.util.Hashtable, java.util.List, java.util.Hashtable)
     */
    public void process(
        WizardAction wAction,
        String stepType,
        String appFileName,
        String appFileFull,
        Hashtable depend,
        List cdIdList,
        Hashtable freshAppsTable) {

        wAction.logEvent(this, "dbg", "Enter PristineConfigProducer.process()");

        //
        // does the Hastable freshAppsTable contain the symbolic CM4OS
        // as a key and if so, is its value > 0.
        //
        boolean processIt = true;

        // Only process when the database configuration was selected.
        boolean execDbConfiguration = Boolean.valueOf(System.getProperty("RDBMS.configSelected", ""));
        // Boolean.valueOf yields true only for "true", in any case; the empty default or any other
        // text turns processing off.
        if (!execDbConfiguration) {
          processIt = false;
        }

        // freshAppsTable must not be null. A count of 1 lets processing go ahead; a count of 0 or
        // -1, or a missing CM4OS key, skips it.
        if (freshAppsTable.containsKey("CM4OS")) {
          int value = ((Integer)freshAppsTable.get("CM4OS")).intValue();
          if (value <= 0) {
            processIt = false;
          }
        } else {
          processIt = false;
        }

        if (processIt) {

          TMFProcessInfo procInfo = TMFEngineStore.getProcessInfo();

          // The list must hold at least one node, or get(0) below throws
          // IndexOutOfBoundsException.
          List mNodes = procInfo.getManagedNodes();

          // the first managedNode is always the TMRServer.
          MNodeInfo tmrServer = (MNodeInfo)mNodes.get(0);

          List stepDepend = new ArrayList();

          //
          // Build a depend list for the APM.IND or CCM.IND manifest steps
          //
          String target = tmrServer.getName();
          String indFile = "PM.IND";
          // The key of the node's PM.IND step becomes a dependency; when none exists the lookup
          // gives null and nothing is added.
          String cmosKey = ConsumerStore.getSpecficKey(target, indFile);
          if (cmosKey != null) stepDepend.add(cmosKey);

          List attrs = tmrServer.getAttributes();

          // Attributes include patch IDs from product elements the node needs; apm_4.2.2 selects
          // the APM registration step.
          if (attrs.contains("apm_4.2.2")) {
            ResourceBundle resBundle = ResourceBundle.getBundle(ProductName.class.getName());
            String apmDesc = resBundle.getString("APM");
            String apmKey = ConsumerStore.getSpecficKey(target, "APM.IND");
            if (apmKey != null) {
              stepDepend.add(apmKey);
            }
            // generate op to reg apm plugin
            genPluginStep("planner",
                          apmDesc,
                          "",
                          "$BINDIR/TME/APM/SCRIPTS",
                          "reg_pristine_apm_plugin.sh",
                          stepDepend);
          }

          // Checked independently of APM, so both, one or neither step may be queued; if the APM
          // branch ran, stepDepend already holds the APM key here.
          if (attrs.contains("ccm_4.2.2")) {
            ResourceBundle resBundle = ResourceBundle.getBundle(ProductName.class.getName());
            String ccmDesc = resBundle.getString("CCM");
            String ccmKey = ConsumerStore.getSpecficKey(target, "CCM.IND");
            if (ccmKey != null) {
              stepDepend.add(ccmKey);
            }
            // generate op to reg ccm plugin
            genPluginStep("ccm",
                          ccmDesc,
                          "",
                          "$BINDIR/TME/CCM/SCRIPTS",
                          "reg_pristine_ccm_plugin.sh",
                          stepDepend);
          }

        } // if (processIt)

        wAction.logEvent(this, "dbg", "Exit PristineConfigProducer.process()");
      
    } // process()

    // Adds a step that checks the RIM and runs the plugin registration script.
    private static void genPluginStep(String rimName,
                                      String productDesc,
                                      String productTagToCheck,
                                      String scriptDir,
                                      String scriptFileName,
                                      List stepDepend)
      {

        // The CM4OS text from this bundle becomes the third constructor argument; getString throws
        // MissingResourceException if a key is absent.
        ResourceBundle resBundle = ResourceBundle.getBundle(ProductName.class.getName());

        Consumable consumable = new ConsumeCheckRimRunScript(rimName,
                                                             productDesc,
                                                             resBundle.getString("CM4OS"),
                                                             productTagToCheck,
                                                             scriptDir,
                                                             scriptFileName);

        // The cast holds because process always builds stepDepend as an ArrayList; passing another
        // List type would throw ClassCastException.
        ConsumerStore.add(consumable, (ArrayList)stepDepend);
      }

}
