package com.ibm.it.rome.common.admin.utils;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.export.SerializedObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** The class to represent a file.
 * <br>A FileContainer can be created from a SerializedObject, which holds
 * the URL of the file and its relative URL path, and can be stored in the user session.
 * <br>The FileContainer retains the following informations about a file:
 * <br>- byte size (Using FileSizeDimension it shows the size dimension to use: Bytes, KBytes or MBytes
 * <br>- relative URL path
 * <br>- attributes
 *
 *
*/
public class FileContainer
{
    /** 
     * This FileContainer reference.
     */
    private String fileContainerName;
    /**
     * The file reference. 
     */
    private File file;
    /**
     * The object that holds the URL for the file.
     */
    private SerializedObject serializedObject;    
    /**
     * A given name for the file.
     */
    private String fileDisplayName;    
    
    /**
     * The URL path.
     */
    private String relativeURLPathName;
    /**
     * The file size in byte.
     */
    private long length;
    /**
     * File Attributes.
     */
    private Map attributes; 
    /**
     * 0 -> BYTES
     * 1 -> KBYTES
     * 2 -> MBYTES
     */
    private short dimension = 0;  
	
    /** File sizes expressed in BYTES.
     */
	public static final short BYTES  = 0;
    
    /** File sizes expressed in KBYTES.
     * That corresponds to a file of 1024 bytes.
     */
	public static final short KBYTES = 1;	
    
    /** File sizes expressed in MBYTES.
     * That corresponds to a file of 1024 *1024 bytes.
     */
	public static final short MBYTES = 2;
    
    /**Creates the <code>FileContainer</code> using a <code>SerializedObject</code>.
     */
	public FileContainer(SerializedObject serializedObject, String uploadPrm, String objectID )
	{
		// The File is built from the URL's file part, so getLength reads the size on disk.
		this.file = new File(serializedObject.getUrl().getFile());
		this.serializedObject = serializedObject;
		this.fileContainerName = uploadPrm;
		this.fileDisplayName = objectID;
		this.attributes = new HashMap();
	}
    
    /**Creates the <code>FileContainer</code> just with the file name and the file display name.
     */
	public FileContainer( String fileName, String fileDisplayName )
	{
		// No file or serialized object is set here; getLength and getRelativeURLPath need
		// setSerializedObject to be called first.
		this.fileContainerName = fileName;
		this.fileDisplayName = fileDisplayName;
		this.attributes = new HashMap();
	}
    
    /**Get the value of an attribute of the FileContainer among its values.
     * @param key the attribute key
     * @return the value of the attribute
     */
    public Object getAttribute(Object key )
    {
        return attributes.get(key);
    }

    /**It gets the FileContainer object.
     * 
     * @param userSession
     * @param fileContainerAttName the name of the FileContainer
     * @exception SlmException if the FileContainer is not in the user session
     * @return The FileContainer object
     */
	public static FileContainer getFileContainer(UserSession userSession, String fileContainerAttName ) throws SlmException
	{
		// Throws ClassCastException if the session attribute under this name holds another type.
		FileContainer fc = (FileContainer)userSession.getAttribute(fileContainerAttName);
		if ( fc != null )
			return fc;
		else
        {
			Object [] insert = {"FileContainer"};
            throw new SlmException(9914, null, insert);
        }
	}

    /** Return the file reference of this FileContainer.
	 */
	public String getFileContainerName()
	{
		return fileContainerName;
	}


    /** Return the file name which identifies this file.
	 */
	public String getFileDisplayName()
	{
		return fileDisplayName;
	}


    /** Return the set value for the "file size dimension" of this FileContainer.
	 */
	public short getFileSizeDimension()
	{
		return dimension;
	}

	/** Returns the file length in Bytes or KBytes or MBytes depending
		on the given dimension.
     */ 
	public Number getLength( short dimension )
	{
		// Any unknown dimension falls back to bytes. With a 1536-byte file, KBYTES gives 1.5.
		switch (dimension)
		{
			case BYTES: return new Long(file.length());
			case KBYTES: return new Double(file.length()/1024.0);
			case MBYTES: return new Double(file.length()/(1024.0*1024.0));
			default: return new Long(file.length());
		}
	}
    
    /**Returns the relative URL path held by the <code>SerializedObject</code>.
	 * @return the  relative URL path of the file.
	 */
	public String getRelativeURLPath()
	{
		return serializedObject.getRelativeURLPath();
	}
	
	/**Resets all the FileContainer attributes.
	 */
	public void resetAttributes()
	{
		attributes.clear();
	}
    
    /**Sets the given object passed as a parameter in the bean attributes.
     * @param key
     * @param value
     */
    public void setAttribute( Object key, Object value )
    {
    	attributes.put( key, value );
    }
    
	/** Sets the FileContainer object in the user session
	 * @param fileContainerAttName the name of the FileContainer
	 * @param fileContainer the FileContainer object to store
	 * @param userSession the user session
	 */
	public static void setFileContainer(String fileContainerAttName, FileContainer fileContainer, UserSession userSession )
	{
		userSession.setAttribute(fileContainerAttName, fileContainer);
	}
   
	/** Sets the file display size dimension of the FileContainer.
	 *  @param dimension
	 */
	public void setFileSizeDimension(short dimension)
	{
		this.dimension = dimension;
	}
	
	/** Set a new <code>SerializedObject</code> for this <code>FileContainer</code> replacing the old
	  * <code>SerializedObject</code>.
	  * @param serializedObject 
	  */
	public void setSerializedObject(SerializedObject serializedObject)
	{
		// Keeps the file reference in step with the new URL so lengths reflect the new file.
		this.serializedObject = serializedObject;
		this.file = new File(serializedObject.getUrl().getFile());		
	}

}
