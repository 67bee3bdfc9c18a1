package com.syrerio.cmismp.wizard.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.producer.MNodeInfo;
import com.syrerio.cmismp.producer.TMFEngineStore;
import com.syrerio.cmismp.producer.TMFInstallInfo;
import com.syrerio.cmismp.producer.TMFProcessInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a custom panel.
 */
public class SelectNodesPanel extends CommonCorePanel {
    /**
     * Property used to hold the copyright information.
     */
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme Software\n5724-C06\n(C)Copyright Acme Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

    private TMFProcessInfo procInfo = null;
    private TMFInstallInfo instInfo = null;
    private List mNodeList = null;
    private java.lang.String[] mNodeNames = null;

    private int mNodeSize = 0;     //the total number of managed nodes

    private boolean[] requiredNodes = null;   //the specify nodes selections, let the user see, but not more than that.

    private int[] selectedIndexes;                  //the indexes the we should install on.

    /**
     * This is a customized code, it will be called before showing this panel
     * @param evt
     * @return true if at least one node may be deselected by the user
     */
    public boolean queryEnter(WizardBeanEvent evt) {
    	logEvent(this,"dbg","SelectNodesPanel: queryEnter() entry");
        boolean retVal = false;

        // Initialize description text
        setDescription(getString("SELECT_NODES_DESC"));

        // Both stores are read again on each entry, so a list changed by an earlier panel is
        // picked up when the user comes back here.
        procInfo = TMFEngineStore.getProcessInfo();
        instInfo = TMFEngineStore.getInstallInfo();

        // The process info list is preferred; the install info list is used only when the process
        // info has no managed nodes.
        mNodeList = procInfo.getAllManagedNodes();
        if (mNodeList.size() == 0) {
            mNodeList = instInfo.getManagedNodes();
        }
        mNodeSize = mNodeList.size();   //let the reference hold here, don't recount every time.
        logEvent(this,"dbg","mNodeSize = "+mNodeSize);
        // With zero or one node the arrays are left as they were, possibly null, and queryEnter
        // returns false, so the panel is skipped.
        if (mNodeSize > 1) {
        	
            mNodeNames = new String[mNodeList.size()];
            requiredNodes = new boolean[mNodeList.size()];
            MNodeInfo mn = null;
            for (int i = 0; i < mNodeSize ; i++) {
                mn = (MNodeInfo) mNodeList.get(i);
                mNodeNames[i] = mn.getName();
                // A node is locked on when its name equals the process host name or when it does
                // not already exist; a null name throws here.
                if (mNodeNames[i].equals(procInfo.getHostName()) || !mn.getAlreadyExists()) {
                   //Don't allow to deselect the item if it is the one that TMR server is located on or it is newly added.
                	requiredNodes[i] = true;
                } else {
                	// One deselectable node is enough for the panel to be shown.
                	retVal = true;
                    requiredNodes[i] = false;
                }
            }
            
            return retVal;
        } else {
            //  since there is only one node, no need to let the user make any decision about it.
            return retVal;
        }
    }

    /**
     * Report to interested listeners that a panel has been entered.
     */
    public boolean entered(WizardBeanEvent event) {
    	logEvent(this,"dbg","SelectNodesPanel: entered() entry");
        return super.entered(event);
    }

    /**
     * This is a customized code, it will be called before quitting this panel.
     * It marks the selected managed nodes and puts the mNode list and the
     * gateways among the selected nodes in the process info.
     * @param evt
     */
    public void exited(WizardBeanEvent evt) {
    	logEvent(this,"dbg","SelectNodesPanel: exited() entry");
        List indexes = new ArrayList();
        // Only the indexes of checked boxes come from the UI; getSelectedIndexes must have been
        // set by the Swing exiting step before this runs.
        for (int i = 0; i < getSelectedIndexes().length ; i ++) {
            indexes.add(new Integer(getSelectedIndexes()[i]));
        }
        //add true/false to the selected/deselected properties of the MNodeInfo object.
        for (int j = 0; j < mNodeList.size() ; j++) {
            ((MNodeInfo) mNodeList.get(j)).setSelected(indexes.contains(new Integer(j)));
        }

        // The cast assumes the list from either store is an ArrayList; any other List type throws
        // ClassCastException.
        procInfo.setManagedNodes((ArrayList) mNodeList);

        // Gateways are rebuilt from scratch each time, so deselecting a node on a later visit also
        // drops it as a gateway.
        procInfo.clearAllGateways(); //clear out any gateways because we recalcuated them

        for (int k = 0; k < mNodeList.size(); k++) {
        	MNodeInfo node = ((MNodeInfo)mNodeList.get(k));
            // A selected node counts as a gateway if one will be installed on it or one already
            // exists there.
            if (node.getSelected() && (node.getInstallGateway() || node.getGatewayExists() )) {
                procInfo.addGateway(node);
            }
        }

        logEvent(this,"dbg","Managed nodes set");

        // The superclass is called last so it sees the updated node and gateway lists.
        super.exited(evt);
    }

    /**
     * Implementation of build().
     *
     * @param support a reference to the WizardBuilderSupport instance that
     * should be used to build the panel.
     */
    public void build(WizardBuilderSupport support) {
        try {

            // Be sure to add beans required by superclass.
            // Must call super.build()
            super.build(support);

            Class class1;

            // The class is looked up by name only once and cached in a static field shared by all
            // instances.
            class1 = engineStoreClass;

            if(class1 == null) {
                try {
                    class1 = Class.forName("com.syrerio.cmismp.producer.TMFEngineStore");
                }
                catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                engineStoreClass = class1;
            }

            // Registering each class with the builder places it in the built installer for use at
            // run time.
            support.putClass(class1.getName());

            class1 = processInfoClass;

            if(class1 == null) {
                try {
                    class1 = Class.forName("com.syrerio.cmismp.producer.TMFProcessInfo");
                }
                catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                processInfoClass = class1;
            }

            support.putClass(class1.getName());

            class1 = mNodeInfoClass;

            if(class1 == null) {
                try {
                    class1 = Class.forName("com.syrerio.cmismp.producer.MNodeInfo");
                }
                catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                mNodeInfoClass = class1;
            }

            support.putClass(class1.getName());

            class1 = installInfoClass;

            if(class1 == null) {
                try {
                    class1 = Class.forName("com.syrerio.cmismp.producer.TMFInstallInfo");
                }
                catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                installInfoClass = class1;
            }

            support.putClass(class1.getName());

        }
        catch(Throwable throwable) {
            // Any failure is logged and the build continues; the panel is then built without the
            // missing classes.
            support.logEvent(this, "err", throwable);
        }
    }

    /**
     * These getters return the arrays themselves, so the Swing view reads the panel's own state.
     */
    public String[] getMNodeNames() {
        return mNodeNames;
    }


    public int getMNodeSize() {
        return mNodeSize;
    }


    public boolean[] getRequiredNodes() {
        return requiredNodes;
    }

    public void setMNodeNames(String[] mNames) {
        mNodeNames = mNames;
    }

    public void setMNodeSize(int size) {
        mNodeSize = size;
    }

    public void setRequiredNodes(boolean[] rNodes) {
        requiredNodes = rNodes;
    }

    public int[] getSelectedIndexes() {
        return selectedIndexes;
    }

    public void setSelectedIndexes(int[] selected) {
        selectedIndexes = selected;
    }

    static Class engineStoreClass;
    static Class processInfoClass;
    static Class mNodeInfoClass;
    static Class installInfoClass;


} // end of class SelectNodesPanel
