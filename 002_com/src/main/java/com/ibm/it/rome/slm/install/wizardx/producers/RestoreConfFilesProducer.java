/*
 * Queues a wizard step that restores configuration files from a patch backup folder into the
 * install location. execute builds comma-separated source and target lists, wraps them in
 * ConsumeRestoreConfFiles, adds that to ConsumerStore, and makes it depend on whatever entry was
 * last before it. Admin files are included only when "admEar" is among the patching L3 components,
 * and runtime files when any of the three runtime components is. A file is left out when its
 * current MD5 matches the configured hash at the same position. build registers the consumable and
 * action classes so they exist at run time.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.actions.RestoreConfFilesProductAction;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeRestoreConfFiles;
import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.ActivatePatchingIsmpFeatures;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * This class is used to create consumerStore's item for copying some configuration
 * files from the backup directory to the installation directory in case of installation of a patch. 
 */
public class RestoreConfFilesProducer extends CommonWizardProducer {

    public static final String CR = "(C) Copyright Example Software Group 2005. All rights reserved.";
    
    // admin and runtime files to restore
    public String admEarFiles = "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/db.properties,"+
    "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/passwd.properties,"+
    "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/log.properties,"+
    "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/system.properties";
    /**
     * Each entry starts with wizard variables for the backup folder and patch name; the text after
     * its last ')' is reused as the path under the install location.
     */
    public String rtmEarAllFiles = "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/db.properties,"+
                                   "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/passwd.properties,"+
                                   "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/communication.properties,"+
                                   "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/log.properties,"+
                                   "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/system.properties,"+
                                   "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/agent_install.properties";
                                                         
    // Hashes variables
    public String admMD5Hashes = "";
    /**
     * Comma-separated hashes matched to the file lists by position; a missing or empty entry means
     * that file is always restored.
     */
    public String rtmMD5Hashes = "";
    
    
    // From and To source files
    public String fromFilesList = "";
    /**
     * Filled by generateFilesLists and handed to the consumable as resolved, comma-separated
     * paths.
     */
    public String toFilesList = "";
        
    // Modules involved in this restore session
    private static final String[] L3COMPONENTS = {"admEar", "rtmEar", "rtmEarAgent", "rtmEarWasAgent"};
    
 
    
    /**
     * Give as parameters fromFileList and toFileList to the consumables
     */
    public void execute(WizardBeanEvent e){
        
        // The lists must be built before the consumable is created, because it receives their
        // values at construction.
        generateFilesLists();
        
        consumable = new ConsumeRestoreConfFiles(fromFilesList, toFilesList);
        
        // The last key is read before this item is added, so the dependency points at the entry
        // that came before it; an empty store means no dependency.
        String lastKey = null;
        if (ConsumerStore.getSize() > 0){
            
            lastKey = ConsumerStore.getLastKey();
            
        }
        addToConsumerStore();

        if ( lastKey != null ){
            ConsumerStore.addToItemDependFrom(getBeanId(), lastKey);
        }
        
    }
    
        
    /**
     * Any failure while registering classes is logged and not rethrown.
     */
    public void build (WizardBuilderSupport support) {
        
        try{
            super.build(support);
            support.putClass(ConsumeRestoreConfFiles.class.getName());
            support.putClass(RestoreConfFilesProductAction.class.getName());
           }catch (Exception e) {
            logEvent(this,"err",e.toString());
            }
    }
    
    
    /**
     * In this method the fileLists are created according to the
     * modules present in the upgrade session
     */ 
    private void generateFilesLists(){
      
        StringBuffer fromList = new StringBuffer();
        StringBuffer toList = new StringBuffer();
        
        // To modify only the supported L3 components.
        List supported = ActivatePatchingIsmpFeatures.getPatchingL3Components();
        
        // Index 0 is "admEar", which selects the admin file set.
        if( supported.contains(L3COMPONENTS[0]) ) {
            resolveFilesList(admEarFiles, admMD5Hashes, fromList, toList);
        }
                    
        if( supported.contains(L3COMPONENTS[1]) || supported.contains(L3COMPONENTS[2]) || supported.contains(L3COMPONENTS[3])) {
            // A comma separates the admin part from the runtime part when both are present.
            if ( supported.contains(L3COMPONENTS[0])){
                fromList.append(",");
                toList.append(",");
                }
            resolveFilesList(rtmEarAllFiles, rtmMD5Hashes, fromList, toList);
        }
 
        fromFilesList = fromList.toString();  
        toFilesList = toList.toString();  
        
    }
    
    
    private void resolveFilesList(String listFiles, String listMd5, StringBuffer fromList, StringBuffer toList){ 
        
        logEvent(this, "msg1","[L3] File List "+listFiles);
        
        // Entries are split on commas, so each path must itself be free of commas.
        String[] filesArray = StringToArrayTokenizer.convert(listFiles, ",");
        
        // An empty hash list becomes ",", which split turns into an empty array, so every file
        // passes the first test below and is restored.
        if ( 0 == listMd5.length()){;
            listMd5 = ",";
        }
      
        String [] md5Array = listMd5.split(",");
        
        int i = 0;
        int size = filesArray.length;
        for ( i = 0; i < size; i++) {
            
            String fromFile = filesArray[i];
            //  files are copied
            //  if their md5 hashes are different or if the files doesn't exist
            String destFileRel = fromFile.substring(fromFile.lastIndexOf(')')+1, fromFile.length());
            
            String fromFileTmp = this.resolveString (fromFile);
            String toFileTmp = this.resolveString ("$P(SLMRoot.installLocation)"+ destFileRel);
            
            // A file is restored when there are no hashes, fewer hashes than files, an empty hash
            // at its position, or a different checksum; an unreadable file gives a null checksum,
            // which never matches.
            if( 0 == md5Array.length || md5Array.length <= i || 0 == md5Array[i].length() || !md5Array[i].equalsIgnoreCase(getFileMD5Checksum(fromFileTmp)) ) {
                fromList.append(fromFileTmp);
                toList.append(toFileTmp);
                if ( i != size){
                    fromList.append(",");
                    toList.append(",");
                }
            }
            
        }
        
    }
    
    
    /**
     * Reads the file in 4096-byte chunks and returns the digest as a lowercase hex number built
     * from a non-negative BigInteger; a missing or unreadable file or a missing MD5 algorithm
     * gives null.
     */
    public String getFileMD5Checksum(String file){
        
        File fileSource = new File(file);
        
        try {
            
            MessageDigest md = MessageDigest.getInstance("MD5");
            
            // A missing file throws here, before the read loop, and ends in the IOException branch
            // that returns null.
            InputStream is = new FileInputStream(fileSource);
            byte[] bytes = new byte[4096];
            int read = 0;
            
           try{
               while ((read = is.read(bytes)) > 0) {
                   md.update(bytes, 0, read);
               }
            
            byte[] actualHash = md.digest();
            
            BigInteger bigIntHash = new BigInteger( 1, actualHash );
            String md5sum = bigIntHash.toString( 16 ); 
                       
            return md5sum;
            
        }finally{
                try {
                    // The stream is closed whether hashing succeeds or fails, and errors while
                    // closing are ignored.
                    is.close();
                } catch (IOException ignore) {
                }
        }
            
            
        }catch(NoSuchAlgorithmException e){
            
            logEvent(this,"err",e.toString());
            return null;
            
        }catch(IOException e){
            
            logEvent(this,"err",e.toString());
            return null; 
            
        }

    }

    /*****************************************************************************/
    /**                       List of getters and setters                       **/
    /*****************************************************************************/         
    public String getAdmEarFiles() {
        // Bean properties for the file sets and hashes; they are read by generateFilesLists only
        // when execute runs.
        return admEarFiles;
    }

    public String getRtmEarAllFiles() {
        return rtmEarAllFiles;
    }

    public void setAdmEarFiles(String admEarFiles) {
        this.admEarFiles = admEarFiles;
    }

    public void setRtmEarAllFiles(String rtmEarAllFiles) {
        this.rtmEarAllFiles = rtmEarAllFiles;
    }
    public String getAdmMD5Hashes() {
        return admMD5Hashes;
    }

    public String getRtmMD5Hashes() {
        return rtmMD5Hashes;
    }

    public void setAdmMD5Hashes(String admMD5Hashes) {
        this.admMD5Hashes = admMD5Hashes;
    }

    public void setRtmMD5Hashes(String rtmMD5Hashes) {
        this.rtmMD5Hashes = rtmMD5Hashes;
    }

}
