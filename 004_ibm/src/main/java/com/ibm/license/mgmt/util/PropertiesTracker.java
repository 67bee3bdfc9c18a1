package com.ibm.license.mgmt.util;

import java.io.File;

/** This helper class is used to track changes to the property file */
class PropertiesTracker {
  private long lastMod = 0;

  PropertiesTracker(long lastMod) {
    this.lastMod = lastMod;
  }

  void setLastModified(long lastMod) {
    this.lastMod = lastMod;
  }

  /**
   * A missing file reports time 0, which also counts as a change unless 0 was recorded.
   */
  synchronized boolean changed(File f) {
    long t = f.lastModified();

    if (t != lastMod)
      return true;
    else
      return false;
  }
}
