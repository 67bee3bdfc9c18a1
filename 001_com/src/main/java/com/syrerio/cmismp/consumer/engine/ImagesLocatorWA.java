package com.syrerio.cmismp.consumer.engine;

import com.installshield.util.FileUtils;
import com.installshield.util.OperationRejectedException;
import com.installshield.wizard.CancelableWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.consumer.model.ItemHandle;
import com.syrerio.cmismp.producer.MNodeInfo;
import com.syrerio.cmismp.producer.TMFEngineStore;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileFinder;
import com.syrerio.cmismp.util.XmlObj;

import java.io.File;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The Images locator Service.
 */
public class ImagesLocatorWA extends CancelableWizardAction implements Runnable {
    public static final String COPYRIGHT = 
     "Licensed Materials - Property of Acme\n" 
     + "5724-C06\n"
     + "(C)Copyright Acme Inc. 2001, 2002. All Rights Reserved.\n" 
     + "US Government Users Restricted Rights - Use, duplication or\n"
     + "disclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

    // Constants and default values...
    private static final int PROGRESSINCREMENT = 100;
    private static final char LUPPERCASE = 'L';
    private static final char LLOWERCASE = 'l';
    private static final char RUPPERCASE = 'R';
    private static final char RLOWERCASE = 'r';

    // Constructor - Load NLS Resources
    public ImagesLocatorWA() {
        if (nlsResourcesClass == null) {
            try {
                nlsResourcesClass = Class
                    .forName("com.syrerio.cmismp.consumer.engine.ConsumerNLSResources");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        bundle = ResourceBundle.getBundle(nlsResourcesClass.getName());
    }

    // Wizard Action Properties
    private boolean successful = true;
    private String message = "";

    private String initialSearchPath = "";
    private String mapFilesPath = "";
    private String selectedMode = "";
    // Default Action 
    private String mode = "Local";
    private String mapPath = "$D(temp)";

    private final String nodeMapFile = "nodesmap.xml";
    private final String indxMapFile = "indexmap.xml";
    private List growingMsg = new Vector();
    private FileFinder ffService = null;
    private boolean stopRequested = false;
    private boolean messagePosted = false;
    private Thread locatorThread = null;
    private int totalSteps = 0;
    // Utility Structures
    private Hashtable nodeMap = new Hashtable();
    private MNodeInfo serverMNodeInfo = null;

    // NLS
    private ResourceBundle bundle;
    static Class nlsResourcesClass;

    //***************************************************************************************************
    public void execute(WizardBeanEvent event) {
        logEvent(this, "dbg", "Execute Started");

        getState().setPercentComplete(0);
        messagePosted = false;
        stopRequested = false;
        successful = true;
        growingMsg = new Vector();
        nodeMap = new Hashtable();
        serverMNodeInfo = new MNodeInfo();
        totalSteps = ConsumerStore.getSize();

        // create a new finder
        ffService = new FileFinder(this);
        String isp = FileUtils.canonizePath(resolveString(
            getInitialSearchPath()).trim());

        // default search path
        if (isp.length() == 0) {
            isp = FileUtils.canonizePath(resolveString("$D(temp)"));
        }

        logEvent(this, "dbg", "InitailSearchPath is:" + isp);
        ffService.setSearchPath(isp);
        mode = resolveString(getSelectedMode());

        // default mode
        if (mode.length() == 0) {
            mode = "Local";
        }
        mapPath = resolveString(getMapFilesPath());
        logEvent(this, "dbg", "Mode:" + mode + " mapPath:" + mapPath);

        // run the locator service on a new thread
        // and wait for it to finish.
        locatorThread = new Thread(this);
        locatorThread.start();

        // Busy-waits until the locator thread ends, so the store commit below only runs after
        // every reset and search is done. The loop yields but never sleeps, and it does not check
        // stopRequested; cancel stops the work inside run, not this wait.
        while (locatorThread.isAlive()) {
            Thread.yield();
        }

        // commit any update made in this WA
        // to the consumer store.
        try {
            ConsumerStore.commit();
        } catch (Exception e) {
            logEvent(this, "err",
                "Exception while commiting store content in LocatorWA:\n"
                + e.getMessage());
        }

        logEvent(this, "dbg", "Execute Ended");
    }

    //***************************************************************************************************
    public void cancel() throws OperationRejectedException {
        super.cancel();
        stopRequested = true;
    }

    //***************************************************************************************************
    /*
     * This must be declared in order to realize
     * the Runnable Interface.
     */
    public void run() {
        processingStart();
    }

    //***************************************************************************************************
    /**
     * Image Locating Service Main Entry Routine.
     * This method can be referenced by any of
     * the two possible entry routines - execute
     * or run.
     */
    public void processingStart() {
        logEvent(this, "dbg", "processingStart Started");

        // init status and detail to a safe value
        getState().setStatusDescription("");
        getState().setStatusDetail("");

        // check the integrity of the consumer store
        ConsumerStore.checkStoreContent();

        try {
            // If Mode is Remote we need maps
            if (mode.charAt(0) == RUPPERCASE || mode.charAt(0) == RLOWERCASE) {
                logEvent(this, "dbg", "Need to load maps...");
                getState().setStatusDescription(
                    bundle.getString("Locator_loading_maps"));

                // The node map must be loaded before the reset loop, because resetImage asks
                // getSource4Node for each item's source node, and getSource4Node reads nodeMap.
                // The index map is loaded after it so the index loader sets the prefixes on the
                // same MNodeInfo objects.
                loadNodeMap();
                loadIndexMap();
            }

            // reset all image location or image nodes
            // according to our action mode.
            logEvent(this, "dbg", "Resetting...");
            getState().setStatusDescription(
                bundle.getString("Locator_resetting"));

            // Every item is reset before any search starts. An old index key path therefore cannot
            // survive from an earlier run, whichever mode is used.
            for (int i = 0; i < ConsumerStore.getSize(); i++) {
                incrementProgress(i);
                resetImage(i);
            }

            // locate images only in Remote or Local mode
            if (mode.charAt(0) == RUPPERCASE || mode.charAt(0) == RLOWERCASE
                || mode.charAt(0) == LUPPERCASE || mode.charAt(0) == LLOWERCASE) {
                logEvent(this, "dbg", "Need to locate Images...");
                getState()
                    .setStatusDescription(bundle.getString("Locator_running"));

                boolean wasImgLocated = true;
                // init the service % status.
                getState().setPercentComplete(0);

                // Start the loop to find images on file system.
                for (int i = 0; i < ConsumerStore.getSize(); i++) {
                    // has the user requested a stop?
                    if (stopRequested || (wasImgLocated == false)) {
                        signalMessages(bundle
                            .getString("Message_Locator_Stopped"));
                        break;
                    }

                    incrementProgress(i);
                    wasImgLocated = locateImage(i);
                }
                if (!wasImgLocated && !messagePosted) {
                    signalMessages(bundle
                        .getString("Message_Locator_Stopped"));
                }
            }
        } catch (Exception e) {
            logEvent(this, "err", ExceptionHelper
                .convertStackTraceToString(e));

            // Ensure that we have at least one
            // message to report to the user.
            signalMessages(bundle.getString("Error_Locator_Failure"));
        }

        // if no message was posted yet but some
        // were collected, post them at this time.
        if (!messagePosted && growingMsg.size() > 0) {
            logEvent(this, "err", "Need to signal something s wrong...");
            signalMessages("");
        }

        logEvent(this, "dbg", "processingStart Ended");
    }

    //***************************************************************************************************
    /**
     * Image Locator Routine. Search for a given key
     * by application of a specific algorithm.
     * 
     * @param item ConsumerStore Item Position to process.
     * @return TRUE if the image was found or did not need to be searched for.
     * @throws Exception if something goes wrong. 
     */
    private boolean locateImage(int item) 
    	throws Exception {
        try {
            // get the image stored at the
            // Consumer Store.
            ItemHandle hItem = ConsumerStore.getSpecific(item);
            Consumable cItem = hItem.getItem();

            // feedback the user on what we are currently doing
            getState().setStatusDetail(hItem.getDescription());

            // items without an index key
            // need no search.
            String ik = cItem.getIndexKey();

            if (ik == null) {
                hItem.putItem(false);
                return true;
            }

            // do not search again for this image.
            if (hItem.getStatus() == 1) {
                hItem.putItem(false);
                return true;
            }

            // Search... 
            String sourceNode = cItem.getImageSourceNode();
            logEvent(this, "dbg", "Searching File:" + ik + " Node:"
                + sourceNode + " Needed for:" + hItem.getDescription());

            // getMNodeInfo returns the shared serverMNodeInfo for a null or default-node name. For
            // any other name it asks TMFEngineStore, which can return null; that case is handled
            // by the last else branch.
            MNodeInfo sourceNodeObj = getMNodeInfo(sourceNode);

            // possible on Local mode
            if (sourceNodeObj != null) {
                // local prefix, which need to be merged
                String nPrefix = sourceNodeObj.getNodePrefix();

                String iPrefix = sourceNodeObj.getIndexPrefix(ik);

                // If the CD is in the Node Map, but not in the Index Map we 
                // can detect as well.
                if (iPrefix != null) {
                    // Remote Node Case - we *can not* search the
                    // remote node file system at the producer side.
                    if (isNodeLocal(sourceNode) == false) {
                        cItem.setIndexKeyPath(nPrefix + '/' + iPrefix);
                        hItem.putItem(true);
                        logEvent(this, "dbg",
                            "Located Remote Map File: "
                                + cItem.getIndexKeyPath());
                        return true;
                    }

                    // Local Node search.
                    String ip = nPrefix + File.separator + iPrefix;

                    if (ffService.checkFilePath(ip, ik) == true) {
                        cItem.setIndexKeyPath(nPrefix + '/' + iPrefix);
                        hItem.putItem(true);
                        logEvent(this, "dbg", "Located Local Map File: "
                            + cItem.getIndexKeyPath());
                        return true;
                    }

                    // We could not found the image on the
                    // index prefix expected location.
                    // We should start now a broader search path location
                    // in order to find and index the file.
                    String rp = ffService.findFilePath(ik);

                    if (rp != null) {
                        cItem.setIndexKeyPath(rp);
                        hItem.putItem(true);
                        logEvent(this, "dbg",
                            "Located Local Map Search File: "
                                + cItem.getIndexKeyPath());
                        return true;
                    } else {
                        hItem.putItem(false);
                        logEvent(this, "dbg",
                            "Cancelled Local Map Search File.");
                        return false; // cancel operation
                    }
                } else {
                    // We could not find in the map...
                    // Remote nodes SHOULDN'T be searched for indexes in a REMOTE FS
                    if (isNodeLocal(sourceNode) == false) {
                        logEvent(this, "dbg",
                            "Could not locate a MAP index prefix for a remote node.");
                        growingMsg.add(getFormattedString(
                            "Message_Locator_no_INDEX", new Object[] {
                                sourceNode, ik}));
                        // keep the node prefix as the index key path
                        cItem.setIndexKeyPath(nPrefix);
                    }

                    // We can try to search the index anyway... It's a hit or search!
                    String rp = ffService.findFilePath(ik);

                    if (rp != null) {
                        cItem.setIndexKeyPath(rp);
                        hItem.putItem(true);
                        logEvent(this, "dbg", "Located Local Search File: "
                            + cItem.getIndexKeyPath());
                        return true;
                    } else {
                        hItem.putItem(false);
                        logEvent(this, "dbg", "Cancelled Local Search File.");
                        return false; // cancel operation
                    }
                }
            } else { // no node info available for the source node
                logEvent(this, "dbg",
                    "Unexpected situation while searching !!");
                // A source node with no node info is marked unchanged but returns true, so the
                // loop goes on to the next item instead of stopping.
                hItem.putItem(false);
                return true;
            }
        } catch (Exception e) {
            logEvent(this, "err",
                "Exception while searhing image for item number " + item);
            // relaunch exception
            throw e;
        }
    }

    //***************************************************************************************************
    /**
     * Reset Image Location. This way future
     * runs of this action perform the same way.
     * 
     * @param item - The ConsumerStore item to reset.
     */
    private void resetImage(int item) {
        try {
            // get an item
            ItemHandle hItem = ConsumerStore.getSpecific(item);
            Consumable cItem = hItem.getItem();
            // is this a CD with an INDEX KEY ????
            String ik = cItem.getIndexKey();

            if (ik == null) {
                hItem.putItem(false);
                return;
            }

            // do not reset images which aren't
            // target of our analysys.
            if (hItem.getStatus() == 1) {
                hItem.putItem(false);
                return;
            }

            // reset the file name to location mapped.
            cItem.setIndexKeyPath("");

            // The node map is filled only on remote mode;
            // otherwise the default node is used as source.
            String tgtnode = cItem.getTargetNode();
            cItem.setImageSourceNode(getSource4Node(tgtnode));
            hItem.putItem(true);
        } catch (Exception e) {
            logEvent(this, "err",
                "Exception Resetting Images Location. Keep going...");
            logEvent(this, "err", ExceptionHelper
                .convertStackTraceToString(e));
        }
    }

    //***************************************************************************************************
    /**
     * get Source from Node Map
     * 
     * @param node - Target Node
     * @return SourceNode
     */
    private String getSource4Node(String node) {
        // A null target node gives a null source node, and isNodeLocal treats null as the local
        // server.
        if (node == null) {
            return null;
        }

        try {
            String src = (String) nodeMap.get(node);

            if (src != null) {
                return src;
            }
        } catch (Exception e) {
            logEvent(this, "dbg", "getSource4Node got an exception: "
                + e.getMessage());
        }

        // notice a potential problem.
        // Only if we are in mode remote
        if (mode.charAt(0) == RUPPERCASE || mode.charAt(0) == RLOWERCASE) {
            growingMsg.add(getFormattedString("Message_Locator_No_SRC4NODE",
                new Object[] {node}));
        }

        // If we could not find a match in nodemap, return the server
        return ConsumerStore.getDefaultNode();
    }

    //***************************************************************************************************
    /**
     * Get an MNodeInfo for a given node Name
     * @param node String name of remote nodes
     * @return and MNodeInfo or null.
     */
    private MNodeInfo getMNodeInfo(String node) {
        return (isNodeLocal(node) ? serverMNodeInfo : TMFEngineStore
            .getInstallInfo().getManagedNode(node));
    }

    //***************************************************************************************************
    /** Test if a node is the local node.
     * 
     * @param snode String name of the source node.
     * @return TRUE if the source node name equals to the engine node.
     */
    private boolean isNodeLocal(String snode) {
        // A null name counts as local, so items with no source node fall back to the server's node
        // info.
        if (snode == null) {
            return true;
        }

        // Node names are compared without regard to case.
        return (ConsumerStore.getDefaultNode().equalsIgnoreCase(snode) == true);
    }

    //***************************************************************************************************
    /**
     * Load Node Mapping structure. It maps each
     * target node to its source node.
     * The map name will be an XML file with know
     * structure and already defined name.
     */
    private void loadNodeMap() throws Exception {
        // we need to hold this name to logging.
        String fileName = null;

        try {
            // map location may contain variables which must be resolved first
            fileName = resolveString(mapPath + File.separator + nodeMapFile);
            logEvent(this, "dbg", "Loading nodemap from:" + fileName);

            // create the XML parser 
            XmlObj xObject = XmlObj.makeXmlObj(fileName);
            // look up for records
            XmlObj[] xmlArray = xObject.getElements("nodemap.sourcenode");

            // fail if no package found
            if (xmlArray == null || xmlArray.length <= 0) {
                throw new Exception("No Records In NodeMap");
            }

            // files must be checked now...
            for (int i = 0; i < xmlArray.length; i++) {
                String sourceNode = xmlArray[i]
                    .getElementValue("sourcenode.name");
                MNodeInfo sourceNodeObj = getMNodeInfo(sourceNode);

                // curiosity at this point... detect null objects...
                if (sourceNodeObj != null) {
                    // reset the source node info
                    sourceNodeObj.depotingReset();

                    // Look up for Targets
                    XmlObj[] xmlList = xmlArray[i]
                        .getElements("sourcenode.sourcefor");

                    // We have at least one entry
                    // for this source node.
                    if ((xmlList != null) && (xmlList.length > 0)) {
                        logEvent(
                            this,
                            "dbg",
                            "For Node: " + sourceNode + " Target Nodes are: "
                                + xmlList.length);

                        for (int j = 0; j < xmlList.length; j++) {
                            String targetNode = xmlList[j].getValue();
                            // insert the name at the target node map.
                            nodeMap.put(targetNode, sourceNode);
                            logEvent(this, "dbg",
                                "Added Map Entry. Target:" + targetNode
                                    + " Source:" + sourceNode);
                        }
                    } else {
                        logEvent(this, "wrn",
                            "No Targets were detected for source node:"
                                + sourceNode);
                    }
                } else {
                    // This is a severe warning !!!
                    // if the code reaches at this point,
                    // we have a serious problem between the CDs and the XML file.
                    growingMsg
                        .add(getFormattedString("Message_Locator_NodeMap_NOSRC",
                            new Object[] {sourceNode}));
                }
            }
        } catch (Exception ue) {
            logEvent(this, "err", ExceptionHelper
                .convertStackTraceToString(ue));
            // The index map failure is reported with the same message key as the node map failure;
            // only the file name tells them apart.
            growingMsg.add(getFormattedString("Error_Locator_NodeMap_IO",
                new Object[] {fileName}));
            throw ue;
        }

        logEvent(this, "dbg", "Done Loading nodemap.");
    }

    //***************************************************************************************************
    /**
     * Load Index Mapping structure. This structure holds
     * an indexmap for a given node. It's used only
     * when running on the REMOTE mode.
     * 
     * The Source structure is taken from the Index Map
     * The map name will be an XML file with know
     * structure and already defined name.
     */
    private void loadIndexMap() throws Exception {
        // we need to hold this name to logging
        String fileName = null;

        try {
            // get the structure file name and location
            fileName = resolveString(mapPath + File.separator + indxMapFile);
            logEvent(this, "dbg", "Loading indexmap from:" + fileName);

            // create the XmlObj
            XmlObj xObject = XmlObj.makeXmlObj(fileName);
            // look up for records
            XmlObj[] xmlArray = xObject.getElements("indexmap.sourcenode");

            // fail if no record found
            if (xmlArray == null || xmlArray.length <= 0) {
                throw new Exception("No Records In IndexMap");
            }

            // files must be checked now...
            for (int i = 0; i < xmlArray.length; i++) {
                String sourceNode = xmlArray[i]
                    .getElementValue("sourcenode.name");
                String sourcePrex = xmlArray[i]
                    .getElementValue("sourcenode.nodeprefix");

                // get the MNodeInfo to update the prefix
                MNodeInfo sourceNodeObj = getMNodeInfo(sourceNode);

                // curiosity... debug it...
                if (sourceNodeObj != null) {
                    logEvent(this, "dbg", "Node: " + sourceNode
                        + " srcPrefix: " + sourcePrex);
                    sourceNodeObj.depotingReset();
                    sourceNodeObj.setNodePrefix(sourcePrex);

                    // search for entries
                    XmlObj[] xmlList = xmlArray[i]
                        .getElements("sourcenode.entry");

                    // we have at least one entry
                    // for this source node
                    if ((xmlList != null) && (xmlList.length > 0)) {
                        logEvent(this, "dbg",
                            "Number of Entry for Node:" + xmlList.length);

                        for (int j = 0; j < xmlList.length; j++) {
                            String indexPath = xmlList[j]
                                .getElementValue("entry.indexpath");
                            XmlObj[] xmlIxList = xmlList[j]
                                .getElements("entry.indexfile");

                            // We have at least one index file
                            // for this entry.
                            if ((xmlIxList != null) && (xmlIxList.length > 0)) {
                                logEvent(this, "dbg",
                                    "For Entry: " + j + " found Index: "
                                        + xmlIxList.length);

                                for (int k = 0; k < xmlIxList.length; k++) {
                                    String indexFile = xmlIxList[k].getValue();
                                    // Each index file is mapped to the path of its entry. If the
                                    // same file is listed again, what happens depends on how
                                    // MNodeInfo stores it.
                                    sourceNodeObj.addIndexPrefix(indexFile,
                                        indexPath);
                                    logEvent(this, "dbg", "Added Index:"
                                        + indexFile + " Path:" + indexPath);
                                }
                            } else {
                                logEvent(this, "wrn",
                                    "No Indexes were associated to Path:"
                                        + indexPath + " For Node:" + sourceNode);
                            }
                        }
                    } else {
                        logEvent(this, "wrn",
                            "No Entry were detected for source node:"
                                + sourceNode);
                    }
                } else {
                    // This is a severe warning !!!
                    // if the code reaches at this point,
                    // we have a serious problem between the CDs and the XML file.
                    growingMsg
                        .add(getFormattedString(
                            "Message_Locator_IndxMap_NOSRC", new Object[] {
                                sourceNode}));
                }
            }
        } catch (Exception ue) {
            logEvent(this, "err", ExceptionHelper
                .convertStackTraceToString(ue));
            growingMsg.add(getFormattedString("Error_Locator_NodeMap_IO",
                new Object[] {fileName}));
            throw ue;
        }

        logEvent(this, "dbg", "Done Loading Indexmap.");
    }

    //***************************************************************************************************
    /**
     * Increments the EngineState Percentage Value
     * In order to report the value to the EngineView.
     * 
     * @param step Step 
     */
    private void incrementProgress(int step) {
        try {
            // The step is 0-based, so one is added to report the work done after this item.
            // Example: step 4 of 10 gives round(5/10*100) = 50. When totalSteps is 0 the float
            // division gives Infinity or NaN instead of throwing, and Math.round clamps the
            // result.
            float t1 = step + 1;
            // totalSteps is taken from the store size in execute. If the store grows during the
            // run, the value can go above 100.
            float temp = t1 / totalSteps;
            int at = Math.round(temp * PROGRESSINCREMENT);

            getState().setPercentComplete(at);
        } catch (Throwable e) {
            logEvent(this, "dbg", "exception in incrementProgress: "
                + e.getMessage());
        }
    }

    //***************************************************************************************************
    private String getFormattedString(String key, Object[] args) {
        MessageFormat formatter = new MessageFormat("");
        formatter.applyPattern(bundle.getString(key));
        return formatter.format(args);
    }

    //***************************************************************************************************
    /**
     * Set final message and status
     * for images mapping service.
     * 
     * @param msg leading message, followed by the collected messages
     */
    public void signalMessages(String msg) {
        logEvent(this, "dbg", "Location Service Final Message:" + msg + ' '
            + growingMsg.toString());
        // Any posted message marks the action as unsuccessful, even one that only says the locator
        // stopped.
        messagePosted = true;
        setSuccessful(false);
        StringBuffer sb = new StringBuffer(msg + '\n');

        // use the vector
        // will set the error msg here.
        for (int i = 0; i < growingMsg.size(); i++) {
            // This cast requires growingMsg to remain a Vector; execute always assigns a new one.
            sb.append(((String) ((Vector) growingMsg).elementAt(i)) + '\n');
        }

        setMessage(sb.toString());
    }

    //***************************************************************************************************
    public void build(WizardBuilderSupport support) {
        super.build(support);

        try {
            support.putClass(this.getClass().getName());

            // Loads the resource class the same way as the constructor, so build can run before
            // any instance has loaded it.
            if (nlsResourcesClass == null) {
                try {
                    nlsResourcesClass = Class
                        .forName("com.syrerio.cmismp.consumer.engine.ConsumerNLSResources");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            support.putClass(nlsResourcesClass.getName());
        } catch (Exception e) {
            logEvent(this, "err", ExceptionHelper
                .convertStackTraceToString(e));
        }
    }

    //***************************************************************************************************
    public String getInitialSearchPath() {
        return this.initialSearchPath;
    }

    public void setInitialSearchPath(String initialPath) {
        this.initialSearchPath = initialPath;
    }

    public void setSuccessful(boolean suc) {
        this.successful = suc;
    }

    public boolean isSuccessful() {
        return this.successful;
    }

    public void setMessage(String s) {
        this.message = s;
    }

    public String getMessage() {
        return this.message;
    }

    public String getMapFilesPath() {
        return mapFilesPath;
    }

    public void setMapFilesPath(String mapFiles) {
        this.mapFilesPath = mapFiles;
    }

    public String getSelectedMode() {
        return selectedMode;
    }

    public void setSelectedMode(String selMode) {
        this.selectedMode = selMode;
    }
}
