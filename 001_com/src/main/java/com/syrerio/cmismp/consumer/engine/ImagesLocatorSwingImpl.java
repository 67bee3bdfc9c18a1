/*
 * Runs the wizard panel that resets and then locates the image files needed by each item in
 * ConsumerStore, and shows progress with a Stop button. On the first of each pair of entries,
 * entered resolves the search path, mode and map folder and starts an ImagesRunThread given this
 * panel. processingStart locks the wizard buttons and, when the mode starts with R, loads the node
 * and index maps from XML. It then resets every item's source node and path and, for modes
 * starting with R or L, looks up each item locally through FileFinder or remotely through
 * managed-node prefixes. Warnings pile up in growingMsg and are posted once through signalMessages
 * before the wizard moves on by itself.
 */
package com.syrerio.cmismp.consumer.engine;

import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.consumer.model.ItemHandle;
import com.syrerio.cmismp.producer.MNodeInfo;
import com.syrerio.cmismp.producer.TMFEngineStore;
import com.syrerio.cmismp.util.CMValidator;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileFinder;
import com.syrerio.cmismp.util.XmlObj;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ImagesLocatorSwingImpl            extends DefaultSwingWizardPanelImpl            implements ActionListener{

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
        "5724-C06\n" +
        "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    private final static char LUPPERCASE='L';
    private final static char LLOWERCASE='l';
    private final static char RUPPERCASE='R';
    private final static char RLOWERCASE='r';
    /**
     * Margin in pixels, used both as the column gap and as the empty border on all four sides of
     * the progress panel.
     */
    private final static int EMPTYBORDER=20;
    private final static int PROGPANELWIDTH=400;
    private final static int PROGPANELHEIGHT=200;
    private final static int STOPBUTWIDTH=90;
    private final static int STOPBUTHEIGHT=30;

    /**
     * Loads the message bundle for the default locale once per instance, looking the bundle class
     * up by name only when the shared static cache is still null.
     */
    public ImagesLocatorSwingImpl(){
        super();
        //ResourceBundle code for multi-language support.
	Class c = nlsResourcesClass;
	if(c == null) {
	    try
	    {
		c = Class.forName("com.syrerio.cmismp.consumer.engine.ConsumerNLSResources");
	    }
	    catch(ClassNotFoundException e)
	    {
		// A missing resource class is turned into an Error, so the panel cannot be built without
		// its texts.
		throw new NoClassDefFoundError(e.getMessage());
	    }

	    nlsResourcesClass = c;
	}
	bundle = ResourceBundle.getBundle(c.getName());
    }

    private JLabel itemDescription = null;
    private JProgressBar progressBar = null;
    private JButton stopButton = null;
    /**
     * Only the first character matters later: R or r means maps plus location, L or l means
     * location only, anything else means reset only.
     */
    private String mode="Local";
    private String mapPath="Local";
    private String nodeMapFile="nodesmap.xml";
    private String indxMapFile="indexmap.xml";
    /**
     * Warnings collected during one run; each becomes one line under the headline in
     * signalMessages.
     */
    private List growingMsg=new Vector();
    private FileFinder ffService=null;
    /**
     * Set from the event thread by the Stop dialog and read by the processing loop before each
     * next item.
     */
    private boolean stopRequested=false;
    /**
     * Guards against posting the result message twice in one run.
     */
    private boolean messagePosted=false;
    /**
     * Toggles on each entry so that a search starts only on every other entry.
     */
    private boolean oneWayOnly=false;
    /**
     * Maps a target node name to the source node that serves it, filled by loadNodeMap.
     */
    private Hashtable nodeMap=new Hashtable();
    private ResourceBundle bundle = null;

    private ImagesLocator getImagesLocator() {
        return (ImagesLocator)getPanel();
    }

    public boolean queryEnter(WizardBeanEvent event){
        return true;
    }

    /**
     * Builds the progress UI; the bar's range is fixed here at the store size, so items added
     * later are not counted in its maximum.
     */
    public void initialize(WizardBeanEvent event){
        super.initialize(event);
        this.progressBar = new JProgressBar(0,ConsumerStore.getSize());
        this.progressBar.setValue(0);
        this.progressBar.setStringPainted(true);
        this.itemDescription = new JLabel("...");
        this.stopButton = new JButton(bundle.getString("Consumer_Stop"));
        this.stopButton.setPreferredSize(new Dimension(STOPBUTWIDTH,STOPBUTHEIGHT));
        this.stopButton.setToolTipText(bundle.getString("Consumer_Tooltip_Stop"));
        // The mnemonic must be stored in the bundle as an Integer; any other type or a missing key
        // is only logged, and the button keeps working without it.
        try {
            this.stopButton.setMnemonic(((Integer)bundle.getObject("Consumer_mnStop")).intValue());
        }
        catch(Exception e){ logEvent(this,"dbg","setMnemonic error: " + e.getMessage()); }
        // Stays disabled until processingStart begins, so Stop cannot be pressed before there is
        // work to stop.
        this.stopButton.setEnabled(false);
        this.stopButton.addActionListener(this);
        JPanel progressPanel = new JPanel(new ColumnLayout(EMPTYBORDER));
        progressPanel.setBorder(BorderFactory.createEmptyBorder(EMPTYBORDER,EMPTYBORDER,EMPTYBORDER,EMPTYBORDER));
        progressPanel.add(this.itemDescription,new ColumnConstraints(1, 2));
        progressPanel.add(this.progressBar,new ColumnConstraints(1, 2));
        progressPanel.add(this.stopButton,new ColumnConstraints(2, 1));
        progressPanel.setPreferredSize(new Dimension(PROGPANELWIDTH,PROGPANELHEIGHT));
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(progressPanel, BorderLayout.CENTER);
        this.getContentPane().setLayout(new ColumnLayout());
        this.getContentPane().add(mainPanel, ColumnConstraints.createBothFill());
        logEvent(this, "dbg", "CreatedUI");
    }

    public boolean queryExit(WizardBeanEvent event){
        return true;
    }

    public void exited(WizardBeanEvent event){
    }

    /**
     * Example: first entry sets oneWayOnly true and starts the run; the run's doNext leaves the
     * panel, so coming Back re-enters with the flag true, which only clears it; the entry after
     * that runs the search again.
     */
    public void entered(WizardBeanEvent event) {
        logEvent(this, "dbg", "Entered Started");
        if(!this.oneWayOnly){
            this.oneWayOnly=true;
            // Per-run state is reset here so warnings and flags from an earlier run do not leak
            // into this one.
            this.messagePosted=false;
            this.stopRequested=false;
            this.getImagesLocator().setSuccessful(true);
            this.growingMsg=new Vector();
            this.nodeMap=new Hashtable();
            this.ffService=new FileFinder(this.getImagesLocator());
            // The configured search path is resolved, trimmed and canonized; if it ends up empty
            // the resolved $D(temp) string is used instead.
            String isp=FileUtils.canonizePath(this.resolveString(this.getImagesLocator().getInitialSearchPath()).trim());
            if(isp.length()==0){
                isp=FileUtils.canonizePath(this.resolveString("$D(temp)"));
            }
            logEvent(this,"dbg","InitailSearchPath is:" + isp);
            this.ffService.setSearchPath(isp);
            this.mode=this.resolveString(this.getImagesLocator().getSelectedMode());
            // default mode
            if(this.mode.length()==0){
                this.mode="Local";
            }
            this.mapPath=this.resolveString(this.getImagesLocator().getMapFilesPath());
            logEvent(this,"dbg","Mode:" + this.mode + " mapPath:" + this.mapPath);
            ImagesRunThread ib=new ImagesRunThread(this);
            ib.start();
        }else{
            this.oneWayOnly=false;
        }
        logEvent(this, "dbg", "Entered Done");
    }

    /**
     * Marks the run unsuccessful and sets the panel message to the headline followed by each
     * collected warning, one per line; for headline "Stopped" and one warning "A" the message is
     * "Stopped\nA\n".
     */
    public void signalMessages(String x){
        this.messagePosted=true;
        logEvent(this,"dbg","Location Service Final Message:" + x + " " + this.growingMsg.toString());
        this.getImagesLocator().setSuccessful(false);
        StringBuffer sb=new StringBuffer(x+"\n");
        for(int i=0;i<this.growingMsg.size();i++){
            sb.append(((String)((Vector)this.growingMsg).elementAt(i)) + "\n");
        }
        this.getImagesLocator().setMessage(sb.toString());
    }


    /**
     * Only an AWTWizardUI exposes the navigation controller, so with any other UI the Next, Back
     * and Cancel buttons are left as they are.
     */
    private void disableISMPButtons(){
        WizardUI ui=this.getWizard().getUI();
        if(ui instanceof AWTWizardUI){
            ((AWTWizardUI)ui).getNavigationController().next().setEnabled(false);
            ((AWTWizardUI)ui).getNavigationController().back().setEnabled(false);
            ((AWTWizardUI)ui).getNavigationController().cancel().setEnabled(false);
        }
    }

    private void enableISMPButtons(){
        WizardUI ui=this.getWizard().getUI();
        if(ui instanceof AWTWizardUI){
            ((AWTWizardUI)ui).getNavigationController().next().setEnabled(true);
            ((AWTWizardUI)ui).getNavigationController().back().setEnabled(true);
            ((AWTWizardUI)ui).getNavigationController().cancel().setEnabled(true);
        }
    }

    /**
     * Stop is confirmed through a dialog; the flag is set only on confirmation and takes effect
     * before the next item, not during the current one.
     */
    public void actionPerformed(ActionEvent event) {
        if(event.getSource().equals(this.stopButton)){
            if(CMValidator.showCancelImageDialog(((AWTWizardUI)this.getWizard().getUI()).getFrame())){
                this.stopRequested=true;
            }
        }
    }

    /**
     * Runs the whole reset and location pass, then always turns the Stop button off, restores the
     * navigation buttons and, in an AWTWizardUI, advances to the next panel, even after a failure.
     */
    public void processingStart(){
        logEvent(this, "dbg", "processingStart Started");
        this.stopButton.setEnabled(true);
        this.disableISMPButtons();
        // Map loading happens before the reset because resetImage reads nodeMap to choose each
        // item's source node.
        ConsumerStore.checkStoreContent();
        try{
            // Only the first character of the mode is checked: "R"/"r" loads the node and index
            // maps first.
            if(this.mode.charAt(0) == RUPPERCASE || this.mode.charAt(0) == RLOWERCASE){
                logEvent(this,"dbg","Need to load maps...");
                this.itemDescription.setText(bundle.getString("Locator_loading_maps"));
                this.loadNodeMap();
                this.loadIndexMap();
            }

            //Always Reset.
            this.itemDescription.setText(bundle.getString("Locator_resetting"));
            logEvent(this,"dbg","Resetting...");
            // Every item is reset regardless of mode, so paths from a previous run are never
            // reused; the bar walks from 0 to size minus 1 here.
            for(int i=0;i<ConsumerStore.getSize();i++){
                this.progressBar.setValue(i);
                this.resetImage(i);
            }

            if(this.mode.charAt(0) == RUPPERCASE || this.mode.charAt(0) == RLOWERCASE  ||  this.mode.charAt(0) == LUPPERCASE  || this.mode.charAt(0) == LLOWERCASE){
                logEvent(this,"dbg","Need to locate Images...");
                boolean c=true;
                this.progressBar.setValue(0);
                for(int i=0;i<ConsumerStore.getSize();i++){
                    // The stop test sits at the top of the loop, so a false result from the last
                    // item leaves the loop without a message; the check after the loop covers that
                    // case.
                    if(this.stopRequested || !c){
                        this.signalMessages(bundle.getString("Message_Locator_Stopped"));
                        break;
                    }
                    this.progressBar.setValue(i);
                    c=this.locateImage(i);
                }
                // messagePosted keeps a stop already reported inside the loop from being reported
                // again.
                if(!c && !this.messagePosted){
                    this.signalMessages(bundle.getString("Message_Locator_Stopped"));
                }
            }
        }catch(Exception e){
            logEvent(this,"err",ExceptionHelper.convertStackTraceToString(e));
            this.signalMessages(bundle.getString("Error_Locator_Failure"));
        }

        // Even with no stop or failure, collected warnings mark the run unsuccessful and are shown
        // under an empty headline.
        if(!this.messagePosted && this.growingMsg.size()>0) {
            logEvent(this,"err","Need to signal something s wrong...");
            this.signalMessages("");
        }
        this.stopButton.setEnabled(false);
        this.enableISMPButtons();
        WizardUI ui=this.getWizard().getUI();
        if(ui instanceof AWTWizardUI){
            ((AWTWizardUI)ui).doNext();
        }
        logEvent(this, "dbg", "processingStart Ended");
    }
    
    
    
    
    
    /**
     * Returns false only when a local file search gives no path, which is read as a cancelled
     * search and stops the loop; every other outcome, including an unknown remote node, returns
     * true so the loop goes on.
     */
    private boolean locateImage(int item) throws Exception{
	try
        {
            ItemHandle hItem=ConsumerStore.getSpecific(item);
            Consumable cItem=hItem.getItem();
            this.itemDescription.setText(hItem.getDescription());
            String ik=cItem.getIndexKey();
            if(ik==null){
                //Nothing to do for this item.
                hItem.putItem(false);
                return true;
            }
            // Items with status 1 are put back unflagged and skipped, the same as items without an
            // index key.
            if( hItem.getStatus() == 1) {
                hItem.putItem(false);
                return true;
            }
            String sourceNode=cItem.getImageSourceNode();
            logEvent(this,"dbg","Searching File:" + ik + " Node:" + sourceNode + " Needed for:" + hItem.getDescription());
            // A null source node or one equal to the default node, ignoring case, is searched on
            // this machine through FileFinder.
            if(this.isNodeLocal(sourceNode)){
                String rp=this.ffService.findFilePath(ik);
                if(rp!=null){
                    cItem.setIndexKeyPath(rp);
                    hItem.putItem(true);
                    logEvent(this,"dbg","Searching File:" + ik + " Found:" + rp);
                    return true;
                }else{
                    //Searching was cancelled.
                    logEvent(this,"dbg","Searching File:" + ik + " Cancelled !");
                    hItem.putItem(false);
                    return false;
                }
            }else{
                // Remote items take their path from the managed node's prefixes; with node prefix
                // /depot and index prefix img/a the path becomes /depot/img/a.
                MNodeInfo sourceNodeObj=TMFEngineStore.getInstallInfo().getManagedNode(sourceNode);
                if(sourceNodeObj != null){
                    String nPrefix=sourceNodeObj.getNodePrefix();
                    String iPrefix=sourceNodeObj.getIndexPrefix(ik);
                    if(iPrefix!=null){
                        cItem.setIndexKeyPath(nPrefix + "/" + iPrefix);
                        logEvent(this,"dbg","Searching File:" + ik + " Found:" + nPrefix + "/" + iPrefix);
                    }else{
                        // Without an index prefix the node prefix alone is used and a warning
                        // naming the node and key is queued.
                        logEvent(this,"dbg","Searching File:" + ik + " IndexPrefix Missing. Found:" + nPrefix);
                        this.growingMsg.add(this.getFormattedString("Message_Locator_no_INDEX" , new Object[]{sourceNode,ik}));
                        cItem.setIndexKeyPath(nPrefix);
                    }
                    hItem.putItem(true);
                }else{
                    logEvent(this,"dbg","Searching File:" + ik + " Got Lost While Searching !!");
                    hItem.putItem(false);
                }
                return true;
            }
        } catch (Exception e) {
            logEvent(this, "err", "Exception while searhing image for item number " + item);
            throw e;
        }
    }






    /**
     * Clears the item's path and picks its source node from the target node; failures are only
     * logged so one bad item does not stop the reset of the rest.
     */
    private void resetImage(int item){
        try{
            ItemHandle hItem=ConsumerStore.getSpecific(item);
            Consumable cItem=hItem.getItem();
            String ik=cItem.getIndexKey();
            if(ik==null){
                //Nothing to do for this item.
                hItem.putItem(false);
                return;
            }
            if( hItem.getStatus() == 1) {
                hItem.putItem(false);
                return;
            }
            //reset index key path.
            cItem.setIndexKeyPath("");

            //reset node source
            String tgtnode=cItem.getTargetNode();
            cItem.setImageSourceNode(this.getSource4Node(tgtnode));
            hItem.putItem(true);
        }catch(Exception e){
            logEvent(this,"err","Exception Resetting Images Location. Keep going...");
            logEvent(this,"err",ExceptionHelper.convertStackTraceToString(e));
        }
    }



    /**
     * Returns null for a null node, the mapped source when nodeMap has one, and otherwise the
     * store's default node; the fallback is reported as a warning only in R modes, where a map was
     * expected.
     */
    private String getSource4Node(String node){
        if(node==null) return null;
        try{
            String src=(String)this.nodeMap.get(node);
            if(src!=null) return src;
        }catch(Exception e){
            logEvent(this,"dbg","Exception in getSource4Node: " + e.getMessage());
        }
        if(this.mode.charAt(0) == RUPPERCASE || this.mode.charAt(0) == RLOWERCASE){
            this.growingMsg.add(this.getFormattedString("Message_Locator_No_SRC4NODE" , new Object[]{node}));
        }
        return ConsumerStore.getDefaultNode();
    }



    /**
     * Null counts as local so items without a source node are searched on this machine.
     */
    private boolean isNodeLocal(String snode){
        if(snode==null) return true;
        return ConsumerStore.getDefaultNode().equalsIgnoreCase(snode);
    }
	
    /**
     * Fills the bundle pattern for the key with the given arguments in order, so args[0] replaces
     * {0} and args[1] replaces {1}.
     */
    private String getFormattedString(String key, Object  args[]) {
        MessageFormat formatter = new MessageFormat("");
        formatter.applyPattern(bundle.getString(key));
        return formatter.format(args);
    }

    /**
     * Reads nodesmap.xml from mapPath; a file with no sourcenode records is an error.
     */
    private void loadNodeMap() throws Exception{
        String fileName=null;
        try{

            fileName=this.resolveString(this.mapPath+File.separator+this.nodeMapFile);
            logEvent(this,"dbg","Loading nodemap from:" + fileName);
            XmlObj xObject=XmlObj.makeXmlObj(fileName);
            //Navigate through Nodes.
            XmlObj [] xmlArray=xObject.getElements("nodemap.sourcenode");
            if(xmlArray==null || xmlArray.length <=0 ){
                throw new Exception("No Records In NodeMap");
            }else{
                for(int i=0;i<xmlArray.length;i++){
                    String sourceNode=xmlArray[i].getElementValue("sourcenode.name");
                    // Only source nodes known to the install info are used; unknown ones are
                    // reported and their targets ignored.
                    MNodeInfo sourceNodeObj=TMFEngineStore.getInstallInfo().getManagedNode(sourceNode);
                    if(sourceNodeObj != null){
                        sourceNodeObj.depotingReset();
                        //Navigate targets for sourceNode
                        XmlObj [] xmlList=xmlArray[i].getElements("sourcenode.sourcefor");
                        if(xmlList!=null && xmlList.length >0){
                            logEvent(this,"dbg","For Node: " + sourceNode + " Target Nodes are: "+xmlList.length);
                            for(int j=0;j<xmlList.length;j++){
                                String targetNode=xmlList[j].getValue();
                                // A target listed under several source nodes ends up mapped to the
                                // last one read, since put replaces the earlier entry.
                                this.nodeMap.put(targetNode,sourceNode);
                                logEvent(this,"dbg","Added Map Entry. Target:" + targetNode +" Source:" +sourceNode);
                            }
                        }else{
                            logEvent(this,"wrn","No Targets were detected for source node:" + sourceNode);
                        }
                    }else{
                        this.growingMsg.add(this.getFormattedString("Message_Locator_NodeMap_NOSRC" , new Object[]{sourceNode}));
                    }
                }

            }
        }catch(Exception ue){
            logEvent(this,"err", ExceptionHelper.convertStackTraceToString(ue));
            this.growingMsg.add(this.getFormattedString("Error_Locator_NodeMap_IO" , new Object[]{fileName}));
            throw ue;
        }
        logEvent(this,"dbg","Done Loading nodemap.");
    }


    /**
     * Reads indexmap.xml from mapPath and gives each known source node its node prefix and, for
     * every entry, binds each index file name to that entry's index path.
     */
    private void loadIndexMap() throws Exception{
        String fileName=null;
        try{

            fileName=this.resolveString(this.mapPath+File.separator+this.indxMapFile);
            logEvent(this,"dbg","Loading indexmap from:" + fileName);
            XmlObj xObject=XmlObj.makeXmlObj(fileName);
            //Navigate through Nodes.
            XmlObj [] xmlArray=xObject.getElements("indexmap.sourcenode");
            if(xmlArray==null || xmlArray.length <=0 ){
                throw new Exception("No Records In IndexMap");
            }else{
                for(int i=0;i<xmlArray.length;i++){
                    String sourceNode=xmlArray[i].getElementValue("sourcenode.name");
                    String sourcePrex=xmlArray[i].getElementValue("sourcenode.nodeprefix");
                    MNodeInfo sourceNodeObj=TMFEngineStore.getInstallInfo().getManagedNode(sourceNode);
                    if(sourceNodeObj != null){
                        logEvent(this,"dbg", "Node: " + sourceNode + " srcPrefix: " + sourcePrex);
                        sourceNodeObj.depotingReset();
                        // The prefix is set from the file even when the element is absent, in
                        // which case getElementValue's result is stored as it is.
                        sourceNodeObj.setNodePrefix(sourcePrex);
                        //Navigate entries for sourceNode
                        XmlObj [] xmlList=xmlArray[i].getElements("sourcenode.entry");
                        if(xmlList!=null && xmlList.length >0){
                            logEvent(this,"dbg","Number of Entry for Node:" + xmlList.length);
                            for(int j=0;j<xmlList.length;j++){
                                String indexPath=xmlList[j].getElementValue( "entry.indexpath");
                                XmlObj [] xmlIxList=xmlList[j].getElements("entry.indexfile");
                                if(xmlIxList!=null && xmlIxList.length >0){
                                    logEvent(this,"dbg","For Entry: " +j+" found Index: "+xmlIxList.length);
                                    for(int k=0;k<xmlIxList.length;k++){
                                        String indexFile=xmlIxList[k].getValue();
                                        // locateImage later asks the node for the prefix of an
                                        // index key through getIndexPrefix, using these bindings.
                                        sourceNodeObj.addIndexPrefix(indexFile,indexPath);
                                        logEvent(this,"dbg","Added Index:" + indexFile + " Path:" +indexPath);
                                    }
                                }else{
                                    logEvent(this,"wrn","No Indexes were associated to Path:"+indexPath+" For Node:" + sourceNode);
                                }
                            }
                        }else{
                            logEvent(this,"wrn","No Entry were detected for source node:" + sourceNode);
                        }
                    }else{
                        this.growingMsg.add(this.getFormattedString("Message_Locator_IndxMap_NOSRC" , new Object[]{sourceNode}));
                    }
                }
            }
        }catch(Exception ue){
            logEvent(this,"err", ExceptionHelper.convertStackTraceToString(ue));
            this.growingMsg.add(this.getFormattedString("Error_Locator_NodeMap_IO" , new Object[]{fileName}));
            throw ue;
        }
        logEvent(this,"dbg","Done Loading Indexmap.");
    }


    /**
     * Hands the exception helper, images locator, run thread and resource classes to the builder
     * support by name; a failure here is only logged, so the build carries on.
     */
    public void build(WizardBuilderSupport support) {
        super.build(support);
        
        try{
            Class c = exceptionHelperClass;
            if(c == null) {
		try
		{
		    c = Class.forName("com.syrerio.cmismp.util.ExceptionHelper");
		}
		catch(ClassNotFoundException e)
		{
		    throw new NoClassDefFoundError(e.getMessage());
		}

		exceptionHelperClass = c;
            }
	    
	    support.putClass(c.getName());
            
	    c = imagesLocatorClass;
	    if(c == null) {
		try
		{
		    c = Class.forName("com.syrerio.cmismp.consumer.engine.ImagesLocator");
		}
		catch(ClassNotFoundException e)
		{
		    throw new NoClassDefFoundError(e.getMessage());
		}

		imagesLocatorClass = c;
            }

	    support.putClass(c.getName());

	    c = imagesRunThreadClass;
	    if(c == null) {
		try
		{
		    c = Class.forName("com.syrerio.cmismp.consumer.engine.ImagesRunThread");
		}
		catch(ClassNotFoundException e)
		{
		    throw new NoClassDefFoundError(e.getMessage());
		}

		imagesRunThreadClass = c;
	    }
	    
	    support.putClass(c.getName());
            	   
	    c = nlsResourcesClass;
	    if(c == null) {
		try
		{
		    c = Class.forName("com.syrerio.cmismp.consumer.engine.ConsumerNLSResources");
		}
		catch(ClassNotFoundException e)
		{
		    throw new NoClassDefFoundError(e.getMessage());
		}

		nlsResourcesClass = c;
	    }
	    
	    support.putClass(c.getName());

            
        }catch(Exception e){
            logEvent(this,"err",ExceptionHelper.convertStackTraceToString(e));
        }
    }
    
    //Cached class references, looked up once by name.
    static Class nlsResourcesClass;
    static Class exceptionHelperClass;
    static Class imagesLocatorClass;
    static Class imagesRunThreadClass;
}
