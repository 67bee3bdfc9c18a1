package com.ibm.log.mgr;

import com.ibm.log.util.LogException;
import com.ibm.log.util.LogUtil;
import com.ibm.log.util.MessageCatalog;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.AccessControlException;
import java.util.Enumeration;
import java.util.Properties;

/**
 * A simple implementation of the DataStore interface that uses
 * a Java properties file to hold the configuration information.
 * <p>
 * Only "in-memory" operations are supported (.ie the saveConfig method does
 * nothing).
 */
public class PropertyDataStore extends DataStoreSupport {

	private static final String CR =
		"(C) Copyright Sample Works 2000, 2001.";


   	protected Properties props;
	protected String propFileName;
	protected BufferedInputStream is;


	/**
	* Creates a DataStore object to hold and maintain the config information
	* for Log objects.
	* 
	* @param	propertiesFileName  The name of the resource containing the
	*                      			properties.
	* @throws	IOException
	* @throws	LogException
	* @throws	AccessControlException
	*			The caller does not have the requested permission.
	*/
    	public PropertyDataStore(String propertiesFileName) 
		throws IOException, LogException, AccessControlException {
	
		// This is set before loading so that error messages can name the resource.
		propFileName = propertiesFileName;

		props = loadProperties(propertiesFileName);

		restoreConfig();

	}


	/**
	 * Load the properties from the specified resource.
	 * <p>
	 * @param	propertiesFileName
	 *			Resource name containing the properties.
	 * @return	A <code>Properties</code> object containing the provided
	 *			properties file contents.
	 * @throws	IOException
	 * @throws	AccessControlException
	 *			The caller does not have the requested permission.
	 */ 
    	protected Properties loadProperties(String propertiesFileName)
		throws IOException, AccessControlException {

		Properties props = new Properties();
		InputStream fis;

		ClassLoader cl;

		cl = MessageCatalog.getClassLoader();

		if (cl == null) {
	    		// Without a catalog class loader, the name is resolved relative to this class's
	    		// package unless it starts with a slash.
	    		fis = this.getClass().getResourceAsStream(propertiesFileName);
		} else {
	    		// A class loader takes no leading slash, which a name for getResourceAsStream above may have.
	    		fis = cl.getResourceAsStream(propertiesFileName.startsWith("/") ? propertiesFileName.substring(1) : propertiesFileName);
		}
	
		// A missing resource is only logged; the stream wrapper and load below then fail.
		if (fis == null) {
            		// error msg
            		LogUtil.errorMsg(LogUtil.getLogMsg("ERR_FILE_NOT_FOUND", propFileName));
		}
		
		is  = new BufferedInputStream(fis);
		props.load(is);
		is.close();

		return props;

    	}

 
	/**
	 * Set the Config data for a Log object.
	 * <p>
	 * @throws	LogException
	 */
	protected void restoreConfig()
		throws LogException {

		// Iterate thru all the properties, separate out the Log Object
		// names from the properties, and set the properties into the
		// config object.
		DataStoreConfig config = null;
		Enumeration propertyNames = props.propertyNames();
	
		String objName = "";
		String propName = "";
		String propVal = "";
		StringBuffer errBuf = null;
		boolean errOcc = false;
		
		while (propertyNames.hasMoreElements()) {
	
			String key = (String)propertyNames.nextElement();
			// Trimming the key here means getProperty below looks up the trimmed key, so a key
			// with surrounding spaces gets no value.
			key = key.trim();

			String val = props.getProperty(key);
	
			// Set the Object name and property name.
			int propIndex = key.lastIndexOf('.');
			if (propIndex != -1) {
				objName = key.substring(0, propIndex);
				propName = key.substring(propIndex + 1);
			} else {  
				objName = "";
				propName = "";
			}

			// Bad keys are all collected into one message instead of stopping at the first, and
			// the valid entries are still stored.
			if (objName.equals("") || propName.equals("")) {
				propVal = key + "=" + val;
	
				errOcc = true;
				if (errBuf == null) {
					errBuf = new StringBuffer();
				}
				errBuf.append(System.getProperty("line.separator"));
				errBuf.append(propVal);
	
			} else {
	
				config = getConfig(objName);

				config.setProperty(propName, val);
				config.setLoadedFromDataStore(true);
	
			}
	
		}
	
		if (errOcc) {
			String errMsg = LogUtil.getLogMsg("ERR_DATA_STORE", propFileName);

			errMsg += errBuf.toString();

			// When any key was invalid, initialized stays false.
			throw new LogException(errMsg);
	
		}
	
		initialized = true;
	
    }



    /**
     * By default, this is a read-only DataStore implementation.
     * <p>
     * @throws Exception
     */
    public void saveConfig(boolean overwrite)
        throws Exception {
    }

}
