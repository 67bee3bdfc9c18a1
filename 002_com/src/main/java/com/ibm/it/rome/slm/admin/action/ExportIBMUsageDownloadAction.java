package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.language.ClientSideResourceProvider;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.IOManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Action to handle Export IBM Usage download files selection.
 * This action handler return a {@link java.util.List} object with
 * all the report files information as well as a {@link java.io.File}
 * object containing the selected report.
 * <br>
 * This action support 1 argument: "resourceKey" for the selection of the report.
 *
*/
public class ExportIBMUsageDownloadAction extends Action
{

    /** copyright string */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    /**
     * action id
     */
     public static final String ACTION_ID = "ad_e_i_u_6";
     
     /**
      * Collector
      */
     private List tmpFiles = new ArrayList();
    
    /**
     * Default constructor. Pass down to the superclass 
     * the action ID and the names of the arguments.
     */
    public ExportIBMUsageDownloadAction() 
    { super( ACTION_ID, new String[] {"resourceKey"} ); }

	/**
	 *  Return a list containing a temporary copy of the selected
	 *  report file and the report resource files available to the user.
	 */
    public void service() throws CmnException
    {
        String resourceKey = this.getArgumentValues(this.getIndexOfArgumentName("resourceKey"))[0];
        List olist = new ArrayList();

        String tmpDir = System.getProperty("java.io.tmpdir");
        tracer.debug("java temp dir is : "+tmpDir);
        if( (tmpDir == null) || tmpDir.length() == 0)
            throw new SlmException("CODIF1501E");
        
        // Create a File object for the selected XML report
        File inFile = new File(resourceKey);
        
        String tmpFilePath = tmpDir+File.separator+IOManager.getTmpFolderName()+File.separator+inFile.getName();
        File outFile = new File(tmpFilePath);
        // Only a report of the temporary folder, where the export writes it, is served
        try {
            if(!outFile.getParentFile().getCanonicalFile().equals(inFile.getCanonicalFile().getParentFile()))
                throw new SlmException("CODIF1501E");
        } catch (IOException e) {
            throw new SlmException("CODIF1501E");
        }
        if(!outFile.equals(inFile))
        {
            renameOutFile(inFile, outFile);
        }
        tracer.trace("tmp file copied succesfully");
        //adding files to service list
        olist.add(outFile);
        IOManager.getInstance().getIOList(userSession).add(outFile);
        tracer.trace("file added to IOManager list");
        
        ClientSideResourceProvider resourceProvider = ClientSideResourceProvider.getInstance();
        List fileList = resourceProvider.getIBMUseReportFiles( userSession.getLocale() );
        olist.addAll(fileList);
        // set model object
        this.modelObject = olist;
    }
    
    /**
     * Copy the inFile into the outFile verifying errors
     * 
     * @param inFile
     * @param outFile
     */
    private void renameOutFile(File inFile, File outFile) throws SlmException {
        
        FileOutputStream outStream = null;
        FileInputStream inStream = null;
        
        try {
            outStream = new FileOutputStream(outFile);
            inStream = new FileInputStream(inFile);

            // Get the channel to perform the transferFrom method
            FileChannel source = inStream.getChannel();
            
            // Do trasferFrom
            outStream.getChannel().transferFrom(source, 0, source.size());
            
            // close streams
            inStream.close();
            outStream.flush();
            outStream.close();
            
        } catch (FileNotFoundException e) {
            
            throw new SlmException("CODIF1501E");
        } 
        catch (IOException e) {
            
            throw new SlmException("CODIF1501E");
        }

    }
}
