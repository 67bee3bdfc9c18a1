package com.ibm.it.rome.common.admin.utils;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.export.SerializedObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * This class acts like a container between the upload file operations and
 * some business logics on the uploaded file.
 * <p>
 *
 */
public class FileContainer {
  static final String COPYRIGHT = 
        "(C) Copyright Sample Vendor 2001-2005. " +
        "All rights reserved.";

  /**
   * Set only by the second constructor or setSerializedObject; until then getRelativeURLPath fails
   * on a null reference.
   */
  private SerializedObject serializedObject = null;
  private Map attributes = null;
  private String fileContainerName = null;
  private String fileDisplayName = null;
  
  /**
   * Derived from the serialized object's URL file part and replaced whenever that object changes,
   * so the two always describe the same file.
   */
  private File file = null;
  /**
   * Holds one of BYTES, KBYTES or MBYTES; it is only stored here, and getLength takes its own unit
   * argument.
   */
  private short dimension = 0;
  
  public static final short BYTES = 0;
  public static final short KBYTES = 1;
  public static final short MBYTES = 2;

  /**
   * Attribute keys are Short objects, so lookups must pass an equal Short; an Integer or a plain
   * string with the same number finds nothing.
   */
  public static final Short ZIP_ENTRY_FILE_NAME = new Short( (short)0 );

  /**
   * Key for the zipEntry attribute which contains the name of the xsl entry.
   */
  public static final Short ZIP_XSL_ENTRY_FILE_NAME = new Short( (short)1 );
  
  /**
   * Key for the zipEntry attribute which contains the name of the xsl dictionary entry.
   */
  public static final Short ZIP_XSL_DICTIONARY_ENTRY_FILE_NAME = new Short( (short)2 );
  
  public static final String IPLA_XML_EXPORT_CONTAINER_NAME = "IPLAXmlExport";
  public static final String XML_EXPORT_CONTAINER_NAME = "XmlExport";

  
 /**
  * Constructor for FileContainer.
  * <p> 
  * 
  * @param fileContainerName 
  * @param fileDisplayName 
  * 
  **/
  public FileContainer (String fileContainerName, String fileDisplayName) {
    this.fileContainerName = fileContainerName;
    this.fileDisplayName = fileDisplayName;
    this.attributes = new HashMap();
  }

 /**
  * Constructor for FileContainer.
  * <p> 
  * 
  * @param serializedObject 
  * @param fileContainerName 
  * @param fileDisplayName 
  * 
  **/
  public FileContainer (SerializedObject serializedObject, String fileContainerName, String fileDisplayName) {
    // The file is built before the fields are set, so a serialized object with no URL fails here
    // and no half-filled container is returned.
    this.file = new java.io.File( serializedObject.getUrl().getFile() );
    this.serializedObject = serializedObject;
    this.fileContainerName = fileContainerName;
    this.fileDisplayName = fileDisplayName;
    this.attributes = new HashMap();
  }
  
 /**
  * Returns the fileDisplayName field.
  * <p> 
  * 
  * @return fileDisplayName
  * 
  **/
  public String getFileDisplayName() {
    return this.fileDisplayName;
  }

 /**
  * Returns the fileContainerName field.
  * <p> 
  * 
  * @return fileContainerName
  * 
  **/
  public String getFileContainerName() {
    return this.fileContainerName;
  }
  
 /**
  * Retrieve the attribute value associated with the specified key.
  * <p> 
  * 
  * @param key the attribute key
  * @return the attribute value
  * 
  **/
  public Object getAttribute (Object key) {
    return this.attributes.get (key);
  }

 /**
  * Associates the attribute value to the specified key.
  * <p> 
  * 
  * @param key the attribute key
  * @param value the attribute value
  * 
  **/
  public void setAttribute (Object key, Object value) {
    this.attributes.put (key, value);
  }

 /**
  * Returns the dimension field.
  * <p> 
  * 
  * @return the dimension field
  * 
  **/
  public short getFileSizeDimension() {
    return this.dimension;
  }

 /**
  * Set the specified value to the dimension field.
  * <p> 
  * 
  * @param dimension the specified dimension
  * 
  **/
  public void setFileSizeDimension( short dimension ) {
    this.dimension = dimension;
  }

 /**
  * Reset all attributes values.
  * <p> 
  * 
  **/
  public void resetAttributes() {
    this.attributes.clear();
  }

 /**
  * Initialize the specified session attribute with the specified value.
  * <p> 
  * 
  * @param fileBeanName the session attribute name
  * @param fileContainer the session attribute object
  * @param session the current session
  * 
  **/
  public static void setFileContainer (String fileBeanName, FileContainer fileContainer, UserSession session) {
    session.setAttribute (fileBeanName, fileContainer);
  }

 /**
  * Retrieves a FileContainer containing the file uploaded from the client.
  * <p> 
  * 
  * @param fileBeanName the managed bean name
  * @param session the current session
  * @return the FileContainer of the file uploaded from the client
  * @throws SlmException if the file cannot be retrieved
  * 
  **/
  public static FileContainer getFileContainer( UserSession session, String fileBeanName ) throws SlmException {
    FileContainer fileContainer = null;
    // The cast fails if another kind of object was stored under this session name.
    fileContainer = (FileContainer) session.getAttribute (fileBeanName);
    if ( fileContainer != null ) {
      return fileContainer;
    } else {
      Object msgArgs[] = new Object[1];
      msgArgs[0] = "FileContainer";
      // A missing container is an error rather than a null return, so callers never have to check
      // for null.
      throw new SlmException ("CODWI7914E", msgArgs);
    } 
  }

 /**
  * Returns the relativeURLPath field.
  * <p> 
  * 
  * @return the relativeURLPath field
  * 
  **/
  public String getRelativeURLPath() {
    // Only valid for containers that have a serialized object.
    return this.serializedObject.getRelativeURLPath();
  }
  
 /**
  * Returns the length of the File managed by this Container.
  * <p> 
  * 
  * @param measurementUnit the measurement unit 
  * @return the length of the File managed by this Container
  * 
  **/
  public Number getLength( short measurementUnit ) {
		// Results are not rounded, for example 1536 bytes gives a KBYTES value of 1.5 and an
		// MBYTES value of about 0.0015.
		switch( measurementUnit ) {
		  	case BYTES :
		  		return new Long( this.file.length() );

		  	case KBYTES :
		  		return new Double( this.file.length() / 1024.0 );

		  	case MBYTES :
		  		return new Double( this.file.length() / 1048576.0 );
		}
		// Any unit other than the three constants falls back to the length in bytes.
		return new Long( this.file.length() );
  }

  /**
   * Keeps file and serializedObject in step, as the second constructor does.
   */
  public void setSerializedObject (SerializedObject serializedObject) {
    this.serializedObject = serializedObject;
    this.file = new java.io.File( serializedObject.getUrl().getFile() );
  }
}
