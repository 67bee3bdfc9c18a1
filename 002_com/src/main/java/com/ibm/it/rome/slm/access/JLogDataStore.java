/*
 * Property-file log data store that keeps the file name it was built from. This lets reload read
 * that file again, put the fresh values in the inherited props and reapply them through
 * restoreConfig.
 */
package com.ibm.it.rome.slm.access;

import com.ibm.log.mgr.PropertyFileDataStore;
import com.ibm.log.util.LogException;

import java.io.IOException;
import java.security.AccessControlException;
import java.util.Properties;

public class JLogDataStore extends PropertyFileDataStore {

  private String fileName;

  static final String  COPYRIGHT          = "(C) Copyright Northwind Labs 2010. All rights reserved.";

  public JLogDataStore(String loggerProperties) throws IOException, LogException {
    super(loggerProperties);
    fileName = loggerProperties;

  }

  public void reload() throws AccessControlException, IOException, LogException {

    // The order matters: restoreConfig is called only after props holds the freshly loaded file.
    this.props = loadProperties(fileName);

    super.restoreConfig();
  }

  protected Properties loadProperties(String p_sourceORFileName) throws java.security.AccessControlException, java.io.IOException {
    return super.loadProperties(p_sourceORFileName);
  }

}
