package com.ibm.it.rome.slm.catalogmanager.xml;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.utils.ProgressTimerTaskListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.TimerTask;

/**
*  <p>Description: IBMUpdateImportCH task used for the progress bar</p>
*  @see com.ibm.it.rome.slm.catalogmanager.utils.ProgressTimerTaskListener
*/
class ProgressTimerTask extends TimerTask {
    
    /**
     * The ProgressTimerTaskListener that receives information through calls to its setProgressIndex() method.
     */
    private ProgressTimerTaskListener taskListener;
    
    /**
     * The AbstractCH type instance that holds information on the current progress.
     */
    private AbstractCH handler;
	
	/**
	 * trace logging
	*/  
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);             
    
    /**
     * special character '<' used to calculate the number of tags
     */
    private static final char LOWER_THAN = 60;

    /** 
     * Constructs a new ProgressTimerTask taking information to be listened to from the ProgressTimerTaskListener
     * and from the AbstractCH type which has the relevant task.
     * @param taskListener	ProgressTimerTaskListener that listens to information.
     * @param handler		AbstractCH subclass that manages specific information relevant to the current task.
     */
    public ProgressTimerTask(ProgressTimerTaskListener taskListener, AbstractCH handler) {
        // The listener must be non-null: its file name is read right away to size the progress
        // total.
        this.taskListener = taskListener;
        this.handler = handler;
        String sFilename = this.taskListener.getFileName();
		int compNumber;        
		        
		try{
		FileInputStream f = new FileInputStream(sFilename);
        
        // Read chunk size; a tag split across two chunks is counted in neither, so the total may
        // fall a little short.
        int buf_length = 5000;
        
        byte buffer[] = new byte[buf_length];
        
        String str1 = "<Product"; 		// starting tag        
        String str2 = "<Version";		// starting tag        
        String str3 = "<Release";		// starting tag
        			
		
		int temp_index1 = 0;
		int temp_index2 = 0;
		int temp_index3 = 0;

		int tot_index1 = 0;	        
		int tot_index2 = 0;
		int tot_index3 = 0;
		
		int len = f.read(buffer);
        
        while(len != -1){
        	// Bytes are decoded with the platform charset; the tags searched for are plain ASCII.
        	String m = new String(buffer, 0, len);
			temp_index1 = m.indexOf(str1);
			while(temp_index1 != -1){
					// The search resumes past the whole match, so overlapping matches are never
					// counted twice. For example "<Product<Product" counts 2.
					temp_index1 = m.indexOf(str1,temp_index1+str1.length());				
					tot_index1++;				
			}
			temp_index2 = m.indexOf(str2);
			while(temp_index2 != -1){					
					temp_index2 = m.indexOf(str2,temp_index2+str2.length());				 				
					tot_index2++;					
			}
			temp_index3 = m.indexOf(str3);
			while(temp_index3 != -1){
					temp_index3 = m.indexOf(str3,temp_index3+str3.length());				
					tot_index3++;					
			}

			len = f.read(buffer);
        }        
        // The total is the sum of Product, Version and Release start tags, which the progress
        // index from run() counts up toward.
        compNumber=tot_index1+tot_index2+tot_index3;
        trace.log("Components to be parsed:" + compNumber);
		this.taskListener.setTotalProgressSteps(compNumber);
		f.close();		 
		}
		   
		catch (FileNotFoundException e){
            // When the file is missing or unreadable, the error is only traced and the total step
            // count is never set.
            trace.error(e);
        }
    	catch (IOException e){
            trace.error(e);
        }
    }
    
    
    /** Runs the task.
     * @see java.lang.Runnable
     */
    public void run() {
    	// Progress is the sum of the per-type counters that the content handler keeps as it
    	// parses.
    	int[] compCounter = handler.getCompCounter();
        int sum = 0;
        for (int counter = 0; counter < compCounter.length; counter++) {
            sum += compCounter[counter];
        }
        taskListener.setProgressIndex(sum);
    }
    
}
