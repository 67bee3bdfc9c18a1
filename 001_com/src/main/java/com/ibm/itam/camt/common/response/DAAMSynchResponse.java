package com.ibm.itam.camt.common.response;

import com.ibm.itam.camt.common.CopyRight;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Timestamp;

/**	
 * DAAMSynchResponse.java
 *
 *	
 * Holds the response sent from the AM to the DA, together with the aggregation configuration file.
 */
public class DAAMSynchResponse extends AResponse 
{
	private static final String CLASS_NAME = "DAAMSynchResponse";
	private static final String COPYRIGHT = CopyRight.COPYRIGHT;
	
	
	private static final String FILE_NAME = "AggregationConfigurationInput.xml";		
	private static final String AM_DIR_NAME = "AMserver";
	private static final String DA_DIR_NAME = "DAserver";
	private static final int BUFFER_LENGTH = 4096;
	
	private String fName;
	private Timestamp lastSynchTime;
	public static final int OK = 0;
	public static final int INVALID_REQUEST = -1;
	public static final int SERVER_ERROR = -2;
	public static final int UNABLE_TO_FETCH_CATALOG = -3;
	public static final int UNABLE_TO_FETCH_TOPOLOGY = -4;
	public static final int UNABLE_TO_FETCH_RESOURCES = -5;
	
	/**
	 * Constructor
	 */
	public DAAMSynchResponse(int returnCode){
		super(returnCode);
		fName = null;
	}

	/**
	 * Parameterized Constuctor
	 * @param returnCode
	 * @param lastSynchTime
	 */	
	public DAAMSynchResponse(int returnCode, Timestamp lastSynchTime)
	{
		super(returnCode);
		this.fName = FILE_NAME;
		this.lastSynchTime = lastSynchTime;
	}
	
	/**
	 * Returns string representation of DAAMSynchResponse object metadata.
	 * Includes Return Code,LastSynchTime. 
	 */
	public String toString(){
		
		StringBuffer tmp = new StringBuffer(); 
			tmp.append("DAAMSynchResponse"+ "ReturnCode : ").append(getReturnCode()) 
				   .append(" LastSynchTime : ").append(lastSynchTime);  
		return tmp.toString();
	}

	/**
	 * This class's data holds one byte of return code. On OK it is followed by the timestamp and
	 * then the raw file bytes. write(int) keeps only the low 8 bits, and readByte sign-extends. So
	 * codes in -128..127 round-trip, e.g. -3 is written as 0xFD and read back as -3.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException{
		out.write(returnCode);			
		if (returnCode != OK){return;}
		out.writeObject(lastSynchTime);		
		
		// The path is relative to the sending process's working directory. A missing file throws
		// FileNotFoundException.
		File afile = new File( AM_DIR_NAME + "/" +FILE_NAME);
		FileInputStream fileIn = null;  
		
		try{
			byte[] buf = new byte[BUFFER_LENGTH];
			int nRead = 0;			
			fileIn = new FileInputStream(afile);
			
			while(nRead > -1){
				nRead = fileIn.read(buf,0,BUFFER_LENGTH);
				if(nRead > -1){
					out.write(buf,0,nRead);
				}				
			}
		}
		finally{
			if(fileIn != null){
				fileIn.close();
			}
		}		
	}


	private void readObject(ObjectInputStream in) 
	throws IOException, ClassNotFoundException
	{
	    // This must stay a single-byte read to match the write(int) above.
	    returnCode = in.readByte();
	    if (returnCode != OK) return;
		lastSynchTime = (Timestamp) in.readObject();	
		
		// The received file replaces any earlier copy under the receiver's working directory.
		File dir = new File(DA_DIR_NAME);	
		File file = new File (DA_DIR_NAME + "/" + FILE_NAME);		
		FileOutputStream fileOut = null;
		// The IOException carries no message when the directory or file cannot be made.
		if(!checkDirectory(dir,file)){
			throw new IOException();
		}
		try{
			byte[] buf = new byte[BUFFER_LENGTH];
			int nRead = 0;						
			fileOut = new FileOutputStream(file);			
				while(nRead > -1){
					nRead = in.read(buf,0,BUFFER_LENGTH);	
					if(nRead > -1){				
						fileOut.write(buf,0,nRead);	
					}
				}
		}
		finally{
			if(fileOut != null){	
				fileOut.close();
			}
		}
	}
	
	
	/**
	 * @return lastSynchTime stamp value of Time object 
	 */
	public Timestamp getLastSynchTime() {
		return lastSynchTime;
	}
	
	/**
	 * @param lastSynchTime value to be set 
	 */  
	public void setLastSynchTime(Timestamp lastSynchTime) {
		this.lastSynchTime = lastSynchTime;
	}
	
	/**
	 * @param dir takes location in this parameter 
	 * @param file takes File object in this parameter 
	 * @return true if location exists or can be created,false otherwise
	 * @throws IOException
	 */
	private boolean checkDirectory(File dir, File file) throws IOException{
		
		// Returns true when the file already exists or was just created. mkdir makes only one
		// level, which is enough for a path directly under the working directory.
		if(dir.exists()){
			if(file.exists()){
				return true;
			}
			return file.createNewFile();			
		}
		
		if(!dir.mkdir()){
			return false;
		}
		return file.createNewFile();		
	}
	
}
