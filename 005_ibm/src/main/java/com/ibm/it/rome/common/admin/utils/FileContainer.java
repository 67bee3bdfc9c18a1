package com.ibm.it.rome.common.admin.utils;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.export.SerializedObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * This class manages a serialized content archive.<br>
 * It allows to set and access all the important properties of a file archive.
 */
public class FileContainer {
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
	
	private SerializedObject serializedObject = null;
	
	private File file = null;
	
	private Map attributes = null;
	
	private String fileContainerName = null;
	
	private String fileDisplayName = null;
	
	private short dimension = 0;
	
	public static final short BYTES = 0;
	public static final short KBYTES = 1;
	public static final short MBYTES = 2;
	
	public static final Short ZIP_ENTRY_FILE_NAME = new Short((short)0);
	public static final Short ZIP_XSL_ENTRY_FILE_NAME = new Short((short)1);
	public static final Short ZIP_XSL_DICTIONARY_ENTRY_FILE_NAME = new Short((short)2);
	
	public static final String IPLA_XML_EXPORT_CONTAINER_NAME = "IPLAXmlExport";
	public static final String XML_EXPORT_CONTAINER_NAME = "XmlExport";
	
	/**
	 * This constructor creates an empty <code>FileContainer</code> with a specific
	 * name and specific display name.
	 * @param name The container name.
	 * @param displayName The container display name.
	 */
	public FileContainer(String name, String displayName){
		this.fileContainerName = name;
		this.fileDisplayName = displayName;
		this.attributes = new HashMap();
	}
	
	/**
	 * Creates a <code>FileContainer</code> based on a serialized object
	 * and defines its name and display name.
	 * @param serializedObject the serialized object used to create the container.
	 * @param name The container name.
	 * @param displayName The container display name.
	 */
	public FileContainer(SerializedObject serializedObject, String name, String displayName){
		// The backing file is taken from the path part of the serialized object's URL; a null
		// serialized object fails here before any field is set.
		this.file = new File(serializedObject.getUrl().getFile());	  
		this.serializedObject = serializedObject;
		this.fileContainerName = name;
		this.fileDisplayName = displayName;
		this.attributes = new HashMap();
	}

    /**
     * Returns the file display name.
     * @return The file display name.
     */
	public String getFileDisplayName(){
		return this.fileDisplayName;
	}
	
    /**
     * Returns the file container name.
     * @return The file container name.
     */
	public String getFileContainerName(){
		return this.fileContainerName;
	}
	
    /**
     * Returns an attribute of the container.
     * @param attributeName The attribute name.
     * @return The container attribute.
     */
	public Object getAttribute(Object attributeName){
		return attributes.get(attributeName);
	}
	
    /**
     * Sets a specific attribute of the container.
     * @param attributeName The attribute name.
     * @param value The attribute value.
     */
    public void setAttribute(Object attributeName, Object value){
		attributes.put(attributeName,value);	
	}
	
    /**
     * Returns the file size dimension constant.
     * @return The file size dimension type constant.
     */
	public short getFileSizeDimension(){
		return this.dimension;	 
	}
	
    /**
     * Sets the file size dimension.
     * @param size The file size dimension type constant.
     */
	public void setFileSizeDimension(short size){
		this.dimension = size; 
	}
	
    /**
     * Resets the attributes map.
     */
    public void resetAttributes(){
		attributes.clear();	
	}

    /**
     * Stores the specified file container in the user session.
     * @param containerName The session attribute name of the container.
     * @param fileContainer The file container to store.
     * @param sessionboss The user session.
     */
	public static void setFileContainer(String containerName, FileContainer fileContainer, UserSession sessionboss){
		sessionboss.setAttribute(containerName, fileContainer);
	}

    /**
     * Retrieves the file container.
     * @param sessionboss The user session.
     * @return The file container.
     * @throws SlmException Raised if the file container is not recognized.
     */
	public static FileContainer getFileContainer(UserSession sessionboss, String fileContainerName) throws SlmException{
		// The cast assumes whatever is stored under this name was put there by setFileContainer;
		// another object type stored under the same name raises ClassCastException.
		FileContainer fileContainer = (FileContainer)sessionboss.getAttribute(fileContainerName);		
		if(fileContainer == null){ 
			Object[] args = { "FileContainer" };
			throw new SlmException("CODWI7914E", null, args);
		}	
		return fileContainer;
	}
  
  	/**
     * Returns the relative path of the serialized object.
     * @return The relative path of the serialized object. 
     */
	public String getRelativeURLPath(){
		// Only valid after a serialized object was supplied; a container built with the name-only
		// constructor has none and this call fails.
		return this.serializedObject.getRelativeURLPath();
	}
	  
  	/**
     * Returns the content file length.
     * @param the file size dimension selected 
     * @return the file length
     */
	public Number getLength(short fileSizeDimension){
		Number n = null;
		switch(fileSizeDimension){
			case BYTES:
				// BYTES returns an exact Long, while KBYTES and MBYTES return fractional Doubles,
				// so callers must not assume one Number subtype.
				n = new Long(file.length()); 
			break;
	    
			case KBYTES:
				// Division is done in double, so 1536 bytes gives 1.5 rather than a truncated 1.
				n = new Double((double)(file.length())/1024);
			break;
	    
			case MBYTES:
				// 1024 * 1024 is 1048576; a 3145728 byte file reports 3.0.
				n = new Double((double)(file.length())/(1024 * 1024));
			break;     
			
			// Any unrecognized dimension constant falls back to the plain byte count instead of
			// failing.
			default:
				n = new Long(file.length()); 
		}
		return n;
	}
  
	/**
	 * Sets the serialized object.
	 * @param serializedObject The serialized object.
	 */
	public void setSerializedObject(SerializedObject serializedObject){
		// The file is rebuilt here so that getLength always reflects the newly assigned serialized
		// object.
		this.serializedObject = serializedObject;
		this.file = new File(serializedObject.getUrl().getFile());
	}
}
