package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.producer.MNodeInfo;
import com.syrerio.cmismp.producer.TMFEngineStore;
import com.syrerio.cmismp.producer.TMFProcessInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to check the installed version on one or more
 * managed nodes. It checks if certain patch ids are present on the
 * managed nodes and collects the nodes that contain an outdated patch id
 * but none of the required patch ids.
 */
public class CheckCMInstalledVersion extends WizardAction {

    public static final String COPYRIGHT =
            "Licensed Materials - Property of IBM\n" +
            "5724-C06\n" +
            "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
            + "\n";

    /** Constructor of the class. */
    public CheckCMInstalledVersion() {
        super();
    }

    /** In this method the "real" work is done.
     *
     * @param event Contains information about the event. */
    public void execute(WizardBeanEvent event) {
        logEvent(this, "dbg", "Enter execute");

        // The node list comes from the shared TMF engine store, so this action sees whatever
        // managed nodes were gathered before it runs.
        TMFProcessInfo procInfo = TMFEngineStore.getProcessInfo();
        List nodeList = procInfo.getManagedNodes();

        // With no nodes there is nothing to check, so the result is reset to an empty list and a
        // cleared flag rather than keeping values from an earlier run.
        if (nodeList == null || nodeList.size() == 0) {
            outdatedNodeList = new String[0];
            unsupportedApp = false;
        } else {
            checkNodes(nodeList);
        }

        // On the checkNodes path outdatedNodeList is only replaced when offending nodes are found,
        // so an earlier non-empty result can still be logged here.
        if (outdatedNodeList.length > 0) {
            logMessage();
        }

        logEvent(this, "dbg", "Exit execute");
    }

    /**
     * This method can be used to check the service attributes of the specified
     * managed nodes against the specified list of patch ids.
     * @param mnList The managed nodes to check.
     */
    private void checkNodes(List mnList) {
        List mnUnsupportedList = new ArrayList();
        boolean foundOutdatedApp = false;

        // A node is outdated when it carries any old patch id and none of the required ones. With
        // old ids {A, B} and required {C}, a node holding A and C is accepted, while a node
        // holding only B is listed.
        for (int j = 0; j < oldVersionPatchIds.length; j++) {
            String oldPid = resolveString(oldVersionPatchIds[j]);

            for (int i = 0; i < mnList.size(); i++) {
                if (checkPatchidIsOnManNode(oldPid, (MNodeInfo) (mnList.get(i)))) {
                    foundOutdatedApp = true;

                    // An empty required list means any node with an old patch id is reported.
                    for (int k = 0; k < requiredPatchIds.length; k++) {
                        String newPid = resolveString(requiredPatchIds[k]);

                        if (checkPatchidIsOnManNode(newPid,
                                                    (MNodeInfo) (mnList.get(i)))) {
                            // One required id is enough to clear the node for this old id, so the
                            // remaining required ids are not checked.
                            foundOutdatedApp = false;
                            break;
                        }
                    }

                    if (foundOutdatedApp) {
                        String nodeName = ( (MNodeInfo) (mnList.
                                get(i))).getName();

                        // The same node can match several old ids, so its name is added only once.
                        if (!mnUnsupportedList.contains(nodeName)) {
                            mnUnsupportedList.add(nodeName);
                        }
                    }

                }
            }
        }

        // When nothing is found, neither unsupportedApp nor outdatedNodeList is touched here, so
        // both keep whatever values they already held.
        if (mnUnsupportedList.size() > 0) {
            unsupportedApp = true;

            outdatedNodeList = new String[mnUnsupportedList.size()];

            System.arraycopy(mnUnsupportedList.toArray(), 0, outdatedNodeList, 0,
                             mnUnsupportedList.size());

        }
    }

    /**
     * Checks the specified managed node for the specified patch id.
     * @param patchId The patch id.
     * @param node The managed node's info object.
     * @return <b>true</b> whether the node contains the patch id,
     * <b>false</b> otherwise.
     */
    private boolean checkPatchidIsOnManNode(String patchId, MNodeInfo node) {
        boolean found = false;

        // The match is an exact element lookup in the node's attribute list, not a substring
        // search, so the resolved id must equal an attribute entry.
        List attrs = node.getAttributes();

        if (attrs.contains(patchId)) {
            found = true;
        }

        return found;
    }

    /**
     * Log an message concerning the node name and the found patch ids.
     */
    private void logMessage() {
        String outNodes = "";
        for (int i = 0; i < outdatedNodeList.length; i++) {
            outNodes += outdatedNodeList[i];
            if (i != (outdatedNodeList.length - 1)) {
                outNodes += ", ";
            }
        }

        String outPids = "";
        // The ids are logged as configured, before resolveString, so any variables appear
        // unexpanded in the message.
        for (int i = 0; i < oldVersionPatchIds.length; i++) {
            outPids += oldVersionPatchIds[i];
            if (i != (oldVersionPatchIds.length - 1)) {
                outPids += ", ";
            }
        }

        logEvent(this, "msg1",
                 "Node(s) " + outNodes +
                 " contain one of the following outdated pathcIds: " +
                 outPids + '.');

    }

    /**
     * @return The list with the patch ids to scan for.
     */
    public String[] getOldVersionPatchIds() {
        return oldVersionPatchIds;
    }

    /**
     * With that method one can set all patch ids that are currently installed on the
     * managed nodes but considered as out dated.
     * @param patchIds The patch ids of the outdated version.
     */
    public void setOldVersionPatchIds(String[] patchIds) {
        oldVersionPatchIds = patchIds;
    }

    /**
     * @return The necessary patch ids a managed node must contain.
     */
    public String[] getRequiredPatchIds() {
        return requiredPatchIds;
    }

    /**
     * With that method one can set a list of necessary patch ids to identify
     * a node as a version compliant one. That property can be used in conjunction
     * with the oldVersionPatchIds property.
     * @param patchIds The necessary patch ids.
     */
    public void setRequiredPatchIds(String[] patchIds) {
        requiredPatchIds = patchIds;
    }

    /**
     * @return <b>true</b> if an old version has been found, <b>false</b> otherwise.
     */
    public boolean isUnsupportedApp() {
        return unsupportedApp;
    }

    /**
     * Sets the flag which indicates that an old version has been found.
     * @param unsupported <b>true</b> if an old version has been found,
     * <b>false</b> otherwise.
     */
    public void setUnsupportedApp(boolean unsupported) {
        unsupportedApp = unsupported;
    }

    /**
     * @return The array with the managed node names that contain the outdated
     * patch id (and don't contain the new patch id).
     */
    public String[] getOutdatedNodeList() {
        return outdatedNodeList;
    }

    public void build(WizardBuilderSupport support) {
        super.build(support);
    }

    /**
     * These default to empty arrays, so execute and logMessage can read the lengths without null
     * checks as long as the setters are never given null.
     */
    private String[] oldVersionPatchIds = new String[0];
    private String[] requiredPatchIds = new String[0];
    private String[] outdatedNodeList = new String[0];
    private boolean unsupportedApp = false;
}
