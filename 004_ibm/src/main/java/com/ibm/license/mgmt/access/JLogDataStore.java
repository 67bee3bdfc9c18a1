/*
 * Keeps the property file's name so that reload() can read that same file again into the inherited
 * props and then call restoreConfig(); loadProperties only passes the call to the superclass.
 */
package com.ibm.license.mgmt.access;

import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.log.mgr.PropertyFileDataStore;
import com.ibm.log.util.LogException;

import java.io.IOException;
import java.security.AccessControlException;
import java.util.Properties;

public class JLogDataStore extends PropertyFileDataStore {

  static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
  private String fileName;
  
  public JLogDataStore(String fileName) throws IOException, LogException {
    super(fileName);
    // Stored here because reload() needs the file name later.
    this.fileName = fileName;
  }
  
    public void reload() throws AccessControlException, IOException,
        LogException {
      // The file must be read before restoreConfig() runs, so that it works on the current file
      // contents.
      props = loadProperties(fileName);
      restoreConfig();
    }
  
  protected Properties loadProperties(String fileName) throws AccessControlException, IOException {
    return super.loadProperties(fileName);
  }

}
