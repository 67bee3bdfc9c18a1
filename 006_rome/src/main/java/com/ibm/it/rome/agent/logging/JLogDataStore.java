/*
 * Loads the logging configuration as properties and applies each entry to a named configuration.
 * Loading reads the file named at construction, and if that fails for any reason it reads a
 * classpath resource of the same name instead. Each key is split at its last dot into a
 * configuration name and a property name. An invalid key, or a failed update, raises LogException.
 */
package com.ibm.it.rome.agent.logging;

import com.ibm.log.mgr.DataStoreConfig;
import com.ibm.log.mgr.PropertyFileDataStore;
import com.ibm.log.util.LogException;
import com.ibm.log.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.AccessControlException;
import java.util.Properties;

public class JLogDataStore extends PropertyFileDataStore {

	private String fileName;
	
  /**
   * @param propFileName
   */
  public JLogDataStore(String propFileName) throws IOException, LogException {
	super(propFileName);
	this.fileName = propFileName;
  }

  /**
   * @see com.ibm.log.mgr.PropertyFileDataStore#reload()
   */
  public void reload() throws AccessControlException, IOException, LogException {
	// Goes through loadProperties, so the resource fallback also applies on reload; restoreConfig
	// then applies the loaded entries.
	props = loadProperties(fileName);
	
    restoreConfig();
  }

  protected Properties loadProperties(String name) throws AccessControlException, IOException {
	try {
	  return super.loadProperties(name);  
	} catch (Throwable t) {
	  // try as resource
	  Properties props = new Properties();
	  // The leading slash makes the name absolute for Class.getResourceAsStream; it is stripped
	  // again for the ClassLoader lookup, e.g. "jlog.properties" becomes "/jlog.properties" and
	  // then "jlog.properties".
	  String path = new StringBuffer().append("/").append(name).toString();
	  InputStream in;
	  ClassLoader cloader = LogUtil.getClassLoaderForResource(path);
	  if (cloader == null) {
		in = getClass().getResourceAsStream(path);
	  }
	  else {
		String s = path;
		if (s != null && s.startsWith("/")) {
		  s = s.substring(1);
		}
		in = cloader.getResourceAsStream(s);
	  }
	  BufferedInputStream bIn = new BufferedInputStream(in);
	  props.load(bIn);
	  bIn.close();
      return props;
	}
  }

  /**
   * @see PropertyFileDataStore#restoreProp(java.lang.String, java.lang.String)
   */
  protected void restoreProp(String key, String val) throws LogException {
    boolean exitFlag = false;
    String invalidProps = "";

    // For example, "a.b.level" gives configuration "a.b" and property "level"; a key with no dot,
    // or with its last dot first or last, is rejected.
    int lastDotIndex = key.lastIndexOf('.');
    if (lastDotIndex == -1) {
      exitFlag = true;
      invalidProps = invalidProps + System.getProperty("line.separator") + key + "=" + val; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
    else {
      String configName = key.substring(0, lastDotIndex);
      String configProp = key.substring(lastDotIndex+1);

      if (configName.equals("") || configProp.equals("")) //$NON-NLS-1$ //$NON-NLS-2$
      {
        exitFlag = true;
        invalidProps = invalidProps + System.getProperty("line.separator") + key + "=" + val; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      }
      else {
        DataStoreConfig config = getConfig(configName);
        config.setProperty(configProp, val);
        config.setLoadedFromDataStore(true);
        try {
          updateConfig(config);
        } 
        catch (Throwable t1) {
          // The configuration is dropped so that a failed update does not stay registered.
          removeConfig(config);
          throw new LogException(t1.getMessage());
        }
      }
    }

    if (exitFlag) {
      invalidProps = LogUtil.getLogMsg("ERR_DATA_STORE", propFileName) + invalidProps; //$NON-NLS-1$
      throw new LogException(invalidProps);
    }
  }

}
