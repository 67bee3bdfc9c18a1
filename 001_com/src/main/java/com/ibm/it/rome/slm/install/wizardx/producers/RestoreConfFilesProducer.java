/*
 * Queues a restore of saved configuration files from a backup folder into the install location.
 * `execute` first calls `generateFilesLists`, which picks the admin list, the runtime list or both
 * according to the L3 components reported by `ActivatePatchingIsmpFeatures`. `resolveFilesList`
 * turns each backup path into a resolved source and a destination rooted at
 * `$P(SLMRoot.installLocation)`. The two parallel comma-separated lists are stored in fields and
 * passed to `ConsumeRestoreConfFiles`, which is added to `ConsumerStore` after the previous last
 * item. `build` registers the consumable and action classes.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeRestoreConfFiles;
import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.ActivatePatchingIsmpFeatures;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

import java.util.List;

/**
 * This class produce the consumable ConsumeRestoreConfFiles.
 * The consumable provides the copy of the configuration files 
 * from 'from' folder to 'to' one. It manages both the ADM and RTM.
 * 
 * The component that will be patched is retrieved 
 * through ActivatePatchingIsmpFeatures
 *
 */
public class RestoreConfFilesProducer extends CommonWizardProducer {
	public static final String	    	CR	                    = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	static Class	    				consumableClass;

	static Class	    				actionClass;

	/**
	 * Comma-separated backup paths; each entry must end with the path tail after its last `)`,
	 * since that tail is reused under the install location.
	 */
	public String			    		admEarFiles				= "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/db.properties," +
                                                                     "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/passwd.properties," +
                                                                     "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/log.properties," +
                                                                     "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/system.properties";
	public String			    		rtmEarAllFiles		    = "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/db.properties," +
                                                                     "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/passwd.properties," +
                                                                     "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/communication.properties," +
                                                                     "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/log.properties," +
                                                                     "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/system.properties," +
                                                                     "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/agent_install.properties";
    /**
     * Rebuilt on every `execute`; entry i of the from list pairs with entry i of the to list.
     */
    public String                           fromFilesList          = "";
    public String                           toFilesList            = "";

	/**
	 * Index 0 selects the admin files; any of indexes 1 to 3 selects the runtime files.
	 */
	private static final String []          L3COMPONENTS = {  "admEar", 
                                                              "rtmEar",
                                                              "rtmEarAgent",
                                                              "rtmEarWasAgent"};

	public void execute(WizardBeanEvent event) {
       
       // Has to run before the consumable is constructed, since the constructor reads the two list
       // fields it fills.
       generateFilesLists();
        
       consumable = new ConsumeRestoreConfFiles(fromFilesList, toFilesList);

		   String lastKey = null;
		   if (ConsumerStore.getSize() > 0) 
           lastKey = ConsumerStore.getLastKey();
		   addToConsumerStore();
		   if (lastKey != null) 
           ConsumerStore.addToItemDependFrom(getBeanId(), lastKey);
	}

	public void build(WizardBuilderSupport builder) {
		try {
			super.build(builder);
			Class c = consumableClass;
			if (c == null) {
				try {
					c = Class.forName("com.ibm.it.rome.slm.install.product.consumables.ConsumeRestoreConfFiles");
				}
				catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				consumableClass = c;
			}

			builder.putClass(c.getName());

			c = actionClass;
			if (c == null) {
				try {
					c = Class.forName("com.ibm.it.rome.slm.install.product.actions.RestoreConfFilesProductAction");
				}
				catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				actionClass = c;
			}
			builder.putClass(c.getName());
		}
		catch (Exception e) {
			logEvent(this, "err", e.toString());
		}

	}

    /*
    * Builds the comma-separated source and destination file lists
    * for the components being patched
    */
    private void generateFilesLists() {
       StringBuffer sbFromFiles =  new StringBuffer();
       StringBuffer sbToFiles =  new StringBuffer();
       List patchingComponent = ActivatePatchingIsmpFeatures.getPatchingL3Components();
         // The ADM has been selected
         if(patchingComponent.contains(L3COMPONENTS[0]))
           resolveFilesList(admEarFiles, sbFromFiles, sbToFiles);
         // The RTM has been selected
          if(patchingComponent.contains(L3COMPONENTS[1]) || 
             patchingComponent.contains(L3COMPONENTS[2]) || 
             patchingComponent.contains(L3COMPONENTS[3])){
             // A separating comma is added only when admin entries were already written, so the
             // joined list never starts with a comma. If no listed component is selected, both
             // lists stay "".
             if(patchingComponent.contains(L3COMPONENTS[0])){
               sbFromFiles.append(",");
               sbToFiles.append(",");
             }
             resolveFilesList(rtmEarAllFiles, sbFromFiles, sbToFiles);
          }
       fromFilesList = sbFromFiles.toString();
       toFilesList = sbToFiles.toString();
    }
    
    /**
    * Resolves fromList and toList
    */
    private void resolveFilesList(String oriFileList, StringBuffer sbFromFiles, StringBuffer sbToFiles){
          logEvent( this, "dbg", "File List "+oriFileList);
         String files[] = StringToArrayTokenizer.convert(oriFileList, ",");
         
         String currentFile = null;
         String currentFileSuffix =null;
         String currentFileRes = null;
         String destinationFileRes = null;
         
         int sizei=files.length;
         for ( int i=0; i<sizei; i++) {
             currentFile = files[i];
             // Example:
             // `$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/admin/.../db.properties`
             // gives the tail `/admin/.../db.properties`, and the destination becomes
             // `$P(SLMRoot.installLocation)/admin/.../db.properties`. An entry without `)` makes
             // `lastIndexOf` return -1, so the whole entry is the tail.
             currentFileSuffix=currentFile.substring(currentFile.lastIndexOf(')') + 1, currentFile.length());
             currentFileRes = resolveString(currentFile);
             destinationFileRes = 
               resolveString((new StringBuffer("$P(SLMRoot.installLocation)"))
                                                     .append(currentFileSuffix).toString() );     
               sbFromFiles.append(currentFileRes);
               sbToFiles.append(destinationFileRes);
               // Commas go between entries only, never after the last one, keeping both lists the
               // same length.
               if (i != sizei - 1) {
                 sbFromFiles.append(",");
                 sbToFiles.append(",");
               }
            }  
    }
    
	public String getAdmEarFiles(){
		return admEarFiles ;
    } 
    public String getRtmEarAllFiles(){
		return rtmEarAllFiles ;
    }
    public void setAdmEarFiles(String admEarFiles){
		this.admEarFiles = admEarFiles;
    } 
    public void setRtmEarAllFiles(String rtmEarAllFiles){
		this.rtmEarAllFiles = rtmEarAllFiles;
    }
}
