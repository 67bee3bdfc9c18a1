package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.actions.RestoreConfFilesProductAction;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeRestoreConfFiles;
import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.ActivatePatchingIsmpFeatures;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

import java.util.List;

/**
 * This class is used to create a <code>ConsumeRestoreConfFiles</code> and store it in the <code>ConsumerStore</code>.
 * this consumable will be consumed by <code>RestoreConfFilesProductAction</code> under "Install Product".
 * 
 */
public class RestoreConfFilesProducer extends CommonWizardProducer {
    
   
    /** Copyright message. */
    public static final String CR =
        "(C) Copyright IBM Corporation 2005. All rights reserved.";

	
    /** Full path of SLM Admin EAR files to restore.  */
    public String admEarFiles="$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/db.properties,$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/passwd.properties,$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/log.properties,$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/system.properties";
    /** Full path of SLM Runtime EAR files to restore. */
    public String rtmEarAllFiles="$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/db.properties,$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/passwd.properties,$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/communication.properties,$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/log.properties,$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/system.properties,$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/agent_install.properties";
    /** Full Canonical path name of source files. */
	public String  fromFilesList="";
	/** Full Canonical path name of destination files. */
	public String  toFilesList="";

	/**
	 * Index 0 selects the admin file list; indexes 1 to 3 each select the runtime list, so any
	 * runtime variant restores the same six files.
	 */
	private static final String[] L3COMPONENTS={
		"admEar",
		"rtmEar",
		"rtmEarAgent",
		"rtmEarWasAgent"};

    /** 
     * Default constructor.
     */
    public RestoreConfFilesProducer() {
    }

    
	/**
	 * Executes the bean at runtime.
	 * @param evt A WizardBeanEvent instance.
	 */
	public void execute(WizardBeanEvent evt) {

		// The lists must be rebuilt before the consumable is created, because the constructor
		// takes their current values.
		generateFilesLists();
		String lastConsumer = null;
		consumable = new ConsumeRestoreConfFiles(fromFilesList,toFilesList);

		// Capture the previous last key before adding, so this bean chains after the earlier
		// consumable.
		if (ConsumerStore.getSize() > 0){
				lastConsumer = ConsumerStore.getLastKey();
		}
		addToConsumerStore();
		if (lastConsumer != null){
				ConsumerStore.addToItemDependFrom(getBeanId(), lastConsumer);
		}
	}
	
	
	/**
	 * Called by build process to allow bean to place classes. Place any class files needed by this bean at runtime in
	 * the installer or uninstaller.
	 * @param support A WizardBuilderSupport instance.
	 */
	public void build(WizardBuilderSupport support) {
		try {
			super.build(support);
			support.putClass(ConsumeRestoreConfFiles.class.getName());
			support.putClass(RestoreConfFilesProductAction.class.getName());

		} catch (Exception e) {
			logEvent(this, "err", e.toString());
		}
	}

    
    /**
	 * Generates fromFilesList and toFilesList from the lists of files to restore,
	 * according to the L3 components being patched.
	 */
	private void generateFilesLists(){

		StringBuffer from=new StringBuffer();
		StringBuffer to=new StringBuffer();
		List l3Components=ActivatePatchingIsmpFeatures.getPatchingL3Components();
		
		// When neither admin nor any runtime component is being patched, both lists stay empty
		// strings.
		if(l3Components.contains(L3COMPONENTS[0])){  
			resolveFilesList(admEarFiles,from,to);
		}
		 
		// Runtime files are added once, even when several runtime components are patched.
		if(l3Components.contains(L3COMPONENTS[1]) || 
			l3Components.contains(L3COMPONENTS[2]) || 
			l3Components.contains(L3COMPONENTS[3])){ 	
			// A comma is added only when admin entries precede, so the joined list never begins
			// with a comma.
			if(l3Components.contains(L3COMPONENTS[0])){
				/* admin files already listed: separate them from the runtime ones */
				from.append(",");
				to.append(",");
			}
			resolveFilesList(rtmEarAllFiles,from,to);
		}
		// Public fields are overwritten on every run, so values set earlier are discarded.
		fromFilesList=from.toString();
		toFilesList=to.toString();
	}
	
	
	/**
	 * Resolves the source file list and builds the matching destination file list under the install location.
	 * @param fromList as the comma separated list of files to resolve.
	 * @param from as the in/output StringBuffer "from".
	 * @param to as the in/output StringBuffer "to".
	 */
	private void  resolveFilesList(String fromList,StringBuffer from,StringBuffer to){
		String fileName;
		String  leaf;
		String  sourceName;
		String  targetName;
		// Every target is rebuilt under this install location, regardless of the source directory.
		String installLoc="$P(SLMRoot.installLocation)";

		logEvent(this,"dbg","File List "+fromList);

		/* resolve file lists */
		String [] fileList=StringToArrayTokenizer.convert(fromList,",");
		// Each source keeps its path order, so entry i of "from" matches entry i of "to".
		int maxFile = fileList.length;
		for(int i=0;i<maxFile;i++){
			fileName=fileList[i];
			// The leaf is whatever follows the last ')', so only the tail after the last variable
			// is kept; e.g. "$W(a)/$W(b)/admin/x.properties" gives "/admin/x.properties". A name
			// with no ')' keeps the whole string, since lastIndexOf returns -1.
			leaf=fileName.substring(fileName.lastIndexOf(')')+1,fileName.length());
			sourceName=resolveString(fileName);
			// The leaf is appended to the unresolved install-location variable, so the target
			// becomes installLocation plus that relative tail.
			targetName=resolveString(installLoc+leaf);
			from.append(sourceName);
			to.append(targetName);
			// No trailing comma after the last entry; an empty token array appends nothing.
			if( i != maxFile - 1 )
			{
				from.append(",");
				to.append(",");
			}
		}
	}


	/**
	 * Get "admEarFiles" attribute value.
	 * @return the String "admEarFiles" attribute value.
	 */
	public String getAdmEarFiles() {
		return admEarFiles;
	}
	
	/**
	 * Get "getRtmEarAllFiles" attribute value.
	 * @return the String value of the "rtmEarAllFiles" attribute.
	 */
	public String getRtmEarAllFiles() {
		return rtmEarAllFiles;
	}
    
    
	/**
	 * Sets "admEarFiles" attribute value.
	 * @param str as the String value of the "admEarFiles" attribute.
	 */
	public void setAdmEarFiles(String str) {
	    admEarFiles = str;
	}
	
	
	/**
	 * Sets "rtmEarAllFiles" attribute value.
	 * @param str as the String value of the "rtmEarAllFiles" attribute.
	 */
	public void setRtmEarAllFiles(String str) {
		rtmEarAllFiles = str;
	}
}
