package com.syrerio.cmismp.producer;

import com.installshield.wizard.WizardAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.producer.util.TMFGatewayInfo;
import com.syrerio.cmismp.product.consumables.ConsumeGatewayCreation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * This class produces steps that build TMF Gateways.
 */

public class GatewayProducer implements Produceable {

    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-C06\n" + 
        "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    public void process(WizardAction wAction, String stepType,
        String appFileName, String appFileFull,
        Hashtable depend, List cdIdList, Hashtable freshAppsTable) {

        wAction.logEvent(this, "dbg", "Enter GatewayProducer.process()");

        /**
         * If there are managed nodes, there may also need to be Gateways
         * for the managed nodes (Gateways may already be in the ITMR).
         * Gateways or managed nodes that already exist can be ignored.
         */

        int rc = 0;

        // Host names of managed nodes whose gateway already exists or was not requested; gateways
        // on these hosts get no step.
        List gatewayExists  = new ArrayList();
        // One list is shared by every gateway in the loop, so dependencies keep piling up: each
        // later gateway step also gets the dependencies gathered for earlier hosts.
        List stepDepend = new ArrayList();

        //Check for the system property "install411Gateways".  If it
        //is set to false, don't process.
        String installGw = System.getProperty("install411Gateways");
        // Only the exact value "false", in any case, skips gateway processing; an unset or any
        // other value goes on.
        if (installGw != null) {
            if ("false".equalsIgnoreCase(installGw)) return;
        }

        TMFProcessInfo procInfo = TMFEngineStore.getProcessInfo();
        List gwList = procInfo.getGateways();
        List mNodes = procInfo.getManagedNodes();

        for (int i=0; i<mNodes.size(); i++) {
            MNodeInfo manNode = (MNodeInfo)mNodes.get(i);
            // A node is skipped if its gateway already exists or if it was told not to install
            // one.
            if (manNode.getGatewayExists() || !manNode.getInstallGateway()) {
                gatewayExists.add(manNode.getName());

                //These Gateways are already built or should not be
                //installed; remember them so no step is generated for them.
            }
        }

        //Each element in the list is a TMFGatewayInfo object
        for (int i=0; i<gwList.size(); i++) {

            TMFGatewayInfo gwInfo = (TMFGatewayInfo)gwList.get(i);
            String hostName = gwInfo.getHostName();
            if (hostName != null) {
                wAction.logEvent(this, "dbg", new StringBuffer(
                    "processing : ").append(hostName).toString());
                // Matching is by exact host-name string, so a gateway whose host differs only in
                // case from a managed node name is still generated.
                if (!gatewayExists.contains(hostName)) {
                    // Every gateway step waits on the TMR steps, and on the managed node step for
                    // the same host when one exists under the key "<host>:MANAGEDNODE".
                    if (depend.containsKey("TMR:TMR")) {
                        // The dependency map values are cast to ArrayList, so a value of any other
                        // List type throws ClassCastException here.
                        stepDepend.addAll((ArrayList)depend.get("TMR:TMR"));
                    }
                    if (depend.containsKey(new StringBuffer(
                        hostName).append(":MANAGEDNODE").toString())) {
                        stepDepend.addAll((ArrayList)depend.get(
                            new StringBuffer(hostName).append(
                                ":MANAGEDNODE").toString()));
                    }
                    // The return code is kept but not checked, so a failed step does not stop the
                    // remaining gateways.
                    rc = genGatewayStep(gwInfo, stepDepend);
                }
            }
        }

        wAction.logEvent(this, "dbg", "Exit GatewayProducer.process()");

    }

    /**
     * Generates a Consumable for a Gateway.
     * @param gwInfo a TMFGatewayInfo object containing Gateway to build info.
     * @param stepDepend list containing step dependencies.
     * @return int indicating success or failure.
     */

    private static int genGatewayStep(TMFGatewayInfo gwInfo, List stepDepend) {

        int rc = 0;
        Consumable consumable = null;

        consumable = createProductCons(gwInfo);

        if (consumable != null) {
            // The dependency list is cast to ArrayList, so callers must pass an ArrayList.
            ConsumerStore.add(consumable, (ArrayList)stepDepend);
        } else {
            // A return of 1 means no consumable was built and nothing was added to the store.
            rc = 1;
        }
        return rc;

    }

    /**
     * Create a Consumable Object for Gateway Creation.
     * @param gwInfo a TMFGatewayInfo object containing Gateway name info.
     * @return Consumable the consumable to be added to the ConsumerStore.
     */

    private static Consumable createProductCons(TMFGatewayInfo gwInfo) {

        String hostName = "";
        String gatewayName = "";
        String gatewayPort = "";
        Consumable consumable = null;

        hostName = gwInfo.getHostName();
        gatewayName = gwInfo.getGatewayName();
        gatewayPort = gwInfo.getPort();
        consumable = new ConsumeGatewayCreation(
            hostName, gatewayName, gatewayPort);

        return consumable;

    }

}
