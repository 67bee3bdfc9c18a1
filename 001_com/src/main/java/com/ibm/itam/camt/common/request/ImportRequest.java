package com.ibm.itam.camt.common.request;

import com.ibm.itam.camt.common.CopyRight;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.TimeZone;

/**	
 * ImportRequest.java
 *
 *	
 * Holds objects of request sent from the client to the AM server.
 */
public class ImportRequest extends ARequest 
{
	/**
	 * Request that carries an import file. Serialization sends the metadata first, then the whole
	 * file content. The receiving side therefore has a local copy and no longer depends on
	 * fileName_.
	 */
	private static final String CLASS_NAME = "ImportRequest";
	private static final String COPYRIGHT = CopyRight.COPYRIGHT;

	public static final int RETRY_FOREVER = -1;
	public static final int RETRY_NEVER = 0;
	public static final int DEFAULT_INTERVAL = 5;
	
	public static final int XML_FILETYPE = 1;
	public static final int DISTILLER_FILETYPE = 2;
	private static final int BUFFER_SIZE = 4096;
	

	
	/**
	 * Default Constructor
	 */
	public ImportRequest(){
	}
	
	/**
	 * parameterized Constructor
	 */
	public ImportRequest(String filename_, String uname, byte[] pw, int retry_, int interval_, boolean isDistiller, 
			String fileVersion_, String fileID_, long fileSize_) throws FileNotFoundException, IOException, Exception 
	{
		// The password bytes are decoded with the platform default charset. ARequest then encrypts
		// them and marks the request as a login.
		super(uname, new String (pw), true);
		
		fileName_ = filename_;
		this.fileSize_ = fileSize_;
		this.fileVersion_ = fileVersion_;
		this.fileID_ = fileID_;

		
		this.retry_ = retry_;
		this.interval_ = interval_;
		
		// Otherwise fileType_ keeps its XML_FILETYPE default.
		if (isDistiller){
			fileType_ = DISTILLER_FILETYPE;
		}
	}


	public String getFileName() {
		return fileName_;
	}
	

	public void setFileName(String name) {
		this.fileName_ = name;
	}
	

	public long getFileSize() {
		return fileSize_;
	}
	
	/**
	 * Set the size of the file.
	 */
	public void setFileSize(long size) {
		this.fileSize_ = size;
	}

   public String getFileID()
   {
      return fileID_;
   }
   
   public void setFileID(String fileID)
   {
      this.fileID_ = fileID;
   }

	/**
	 * Once the request has been deserialized, a TemporaryFile holds the transferred content and should be deleted
	 * with close() when the ImportRequest is no longer used.
	 * 
	 * @return InputStream to the TemporaryFile or the File
	 * 
	 */
	public InputStream getInputStream(){
		// On the receiving side this reads the temporary copy. On the sending side it reads
		// fileName_. It returns null if neither exists as a regular file or opening fails, so
		// callers must check for null.
		FileInputStream in = null;
		try{
			if (tempFile_!=null){
				in = new FileInputStream(tempFile_); }
			else {
				File file = new File(fileName_);
				if (file.exists() && file.isFile()){
					in = new FileInputStream(file);
				}
			}
		}
		catch(FileNotFoundException FNF){}
		return in;
	}
	
	/**
	 * Returns the number of attempts for a given request in the event of a communication problem.
	 * @return the number of attempts for a given request in the event of a communication problem.
	 */
	public int getRetry(){
		return this.retry_;
	}
	
	/**
	 * Sets the number of attempts for a given request. Value is only used in the event of a communication problem. 
	 * Set to 0 for no retry.<br>
	 * Set to a negative value to retry forever.
	 * The default is RETRY_NEVER
	 * 
	 * @param rty - number of attempts for a given request in the event of a communication problem.
	 * 
	 * @see ImportRequest#RETRY_NEVER
	 */
	public void setRetry(int rty){
		this.retry_ = rty;
	}
	
	/**
	 * Returns the number of seconds to wait between attempts.
	 * @return the number of seconds to wait between attempts.
	 */
	public int getRetryInterval(){
		return this.interval_;
	}
	
	/**
	 * Sets the number of seconds to wait between attempts.
	 * The default is DEFAULT_INTERVAL
	 * @param interval - number of seconds to wait between attempts.
	 */
	public void setRetryInterval(int interval){
		this.interval_ = interval;
	}
	
	/**
	 * Returns the type of the import file. Legal values are XML_FILETYPE and DISTILLER_FILETYPE
	 * @return the type of the import file. Legal values are XML_FILETYPE and DISTILLER_FILETYPE
	 */
	public int getFileType(){
		return this.fileType_;
	}
	
	/**
	 * Sets the type of the import file. Legal values are XML_FILETYPE and DISTILLER_FILETYPE
	 * @param type - the type of the import file. Legal values are XML_FILETYPE and DISTILLER_FILETYPE
	 */
	public void setFileType(int type){
		this.fileType_ = type;
	}
	
	/**
	 * Returns the client time zone ID.
	 * @return the client time zone ID.
	 */
	public String getClientTimeZoneID(){
		return this.client_TZ_ID_;
	}

	public String getFileVersion() {
		return fileVersion_;
	}

	public void setFileVersion(String fileVersion) {
		this.fileVersion_ = fileVersion;
	}
	
	/**
	 * The client must call the close method once the Inputstream from getInputStream is no longer used or
	 * if ImportRequest is garbage collected 
	 */
	public void close() {
		// Only the temporary copy made by readObject is deleted. The file at fileName_ is never
		// touched.
		if (tempFile_!= null && tempFile_.exists() && tempFile_.isFile()){
			tempFile_.delete();
		}
	}
	
	/**
	 * If close is not called at the termination of the Client, the finalize method will be called by the garbage collector 
	 */
	protected void finalize() throws Throwable {
		super.finalize(); 
		this.close();
	}
	
	public String toString() 
	{
		String line = System.getProperty("line.separator");
		
		StringBuffer tmp = new StringBuffer();
		
		tmp.append(CLASS_NAME);
		tmp.append(" [ ");
		tmp.append("File Name      : ").append(fileName_).append(line);
		tmp.append("File Size      : ").append(fileSize_).append(line);
		tmp.append("File Type      : ").append(fileType_).append(line);
		tmp.append("File Version   : ").append(fileVersion_).append(line);
		tmp.append("Retry          : ").append(retry_).append(line);
		tmp.append("Retry Interval : ").append(interval_).append(line);
		tmp.append(" ] ");
		
		return tmp.toString();
	}

	
	/**
	 * The write order must match readObject field for field. The sending JVM's default time zone
	 * ID travels with the request. The file bytes follow with no length prefix, and the reader
	 * takes everything up to the end of this object's data.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeObject(fileName_);
		out.writeLong(fileSize_);
		out.writeInt(fileType_);
		out.writeObject(fileVersion_);
		out.writeObject(fileID_);
		out.writeInt(retry_);			
		out.writeInt(interval_);
		out.writeObject(TimeZone.getDefault().getID());
		
		FileInputStream fileIn = null;
		boolean inOpen = false;
		try{
			byte[] buf = new byte[BUFFER_SIZE];
			int nRead = 0;
			
			// A missing file throws FileNotFoundException, which fails serialization of the whole
			// request.
			fileIn = new FileInputStream(fileName_);
			inOpen = true;
			
			while(nRead > -1 )
			{
				nRead = fileIn.read(buf, 0, BUFFER_SIZE);
				if (nRead > -1) {
					out.write(buf, 0, nRead);
				}
			}
		}
		finally{
			// close is attempted only if the stream was actually opened.
			if(inOpen)
			{
				try {
					fileIn.close();
				}
				catch (IOException ignore) {}
			}
		}
	}


	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		this.fileName_ = (String) in.readObject();
		this.fileSize_ = in.readLong();
		this.fileType_ = in.readInt();
		this.fileVersion_ = (String) in.readObject();
		this.fileID_ = (String) in.readObject();
		this.retry_ = in.readInt();
		this.interval_ = in.readInt();
		this.client_TZ_ID_ = (String) in.readObject();
		
		
		// With a null suffix the name ends in ".tmp", in the default temp directory. The file
		// stays there until close() or finalize runs.
		tempFile_ = File.createTempFile("Import_", null);
		
		FileOutputStream fileOut = null;
		boolean outOpen = false;
		try{
			fileOut = new FileOutputStream(tempFile_);
			outOpen = true;

			byte[] buf = new byte[BUFFER_SIZE];
			int nRead = 0;
			
			while(nRead > -1 )
			{
				nRead = in.read(buf, 0, BUFFER_SIZE);
				if (nRead > -1) {
					fileOut.write(buf, 0, nRead);
				}
			}
		}
		finally {
			if(outOpen){
				try {
					fileOut.flush();
					fileOut.close();
				}
				catch (IOException ignore) {}
			}
		}
	}


	private String fileName_ = null;
	/**
	 * Transient because the content travels in the stream, not as a path.
	 */
	transient private File tempFile_ = null;
	private long fileSize_ = 0L;
	private int fileType_ = XML_FILETYPE;
	private String fileVersion_ = null;
	private String fileID_ = null;
	private int retry_ = RETRY_NEVER;
	private int interval_ = DEFAULT_INTERVAL;
	
	/**
	 * Filled only by readObject, so it stays null on the side that built the request.
	 */
	transient private String client_TZ_ID_ = null;

}
