/*
 * Base for migrating chosen settings from an old configuration file to a new one. The constructor
 * parses the old file into oldProperty. A subclass adds keys to toBeMigratedParameters21, and its
 * migrateConfiguration calls load21Configuration and fills toBeChangedParametersMap22.
 * storeNewConfiguration passes that map to ConfigurationUpdater for the new file.
 */
package com.ibm.it.rome.slm.install.util.upgrade;

import com.ibm.it.rome.slm.install.util.ConfigurationUpdater;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * CM Configuration Migrator
 */

public abstract class ConfigurationMigrator {
  
  private String oldConfFileLocation = null;
  private String newConfFileLocation = null;
  protected Properties oldProperty = null;
  /**
   * Old-format key names that subclasses append to in their constructors.
   */
  protected List toBeMigratedParameters21 = new ArrayList();
  protected HashMap toBeMigratedParametersMap21 = new HashMap();
  protected HashMap toBeChangedParametersMap22 = new HashMap();
    
  public ConfigurationMigrator(String oldConfFileLocation, String newConfFileLocation ) throws IOException {
    this.oldConfFileLocation = oldConfFileLocation;
    this.newConfFileLocation = newConfFileLocation;
    oldProperty = new Properties();
    BufferedReader propertiesReader = new BufferedReader(new FileReader( oldConfFileLocation ) );
    // Starts as "#" so the first pass skips parsing and only reads the first real line.
    String propertyLine = "#";
    String key = "*";
    String val = "*";
    do {
        // Skips lines starting with "#" and lines of two characters or fewer after trimming, e.g.
        // "a=b" is parsed but "a=" is not.
        if( !propertyLine.startsWith("#") && (propertyLine.trim().length() > 2)  ) {
        try {
          // Splits on '=' and keeps only the first two tokens, so "k=a=b" stores "a". A line such
          // as "k=" yields one token and is skipped.
          StringTokenizer lineTokens = new StringTokenizer( propertyLine,"=" );
          if ( lineTokens.countTokens()>1 ) {
            key = lineTokens.nextToken().trim();
            val = lineTokens.nextToken().trim();
            oldProperty.put( key, val );
          }
        } catch ( Throwable e ) {
          }
          }
        propertyLine = propertiesReader.readLine();
    } while ( propertyLine != null );
    propertiesReader.close();
  }
  
  /**
   * Keys missing from the old file map to "" so that subclasses always get a non-null value.
   */
  public void load21Configuration() {
    for(int i=0; i<toBeMigratedParameters21.size(); i++) {
      String prop21 = (String)toBeMigratedParameters21.get(i);
      toBeMigratedParametersMap21.put( new String(prop21), oldProperty.getProperty(prop21,"") );
    }
  }
  
  public abstract void migrateConfiguration();
  
  /**
   * Writes whatever the map holds; called before migrateConfiguration, it passes an empty map.
   */
  public void storeNewConfiguration() throws FileNotFoundException, IOException {
    ConfigurationUpdater logConfUpdater = new ConfigurationUpdater( toBeChangedParametersMap22, newConfFileLocation );
    logConfUpdater.updateConfiguration();
  }
  
  public String getOldConfFileLocation() {
    return oldConfFileLocation;
  }

  /**
   * Changing this after construction does not re-read the file, because parsing happens only in
   * the constructor.
   */
  public void setOldConfFileLocation(String oldConfFileLocation) {
    this.oldConfFileLocation = oldConfFileLocation;
  }

  public String getNewConfFileLocation() {
    return newConfFileLocation;
  }

  public void setNewConfFileLocation(String newConfFileLocation) {
    this.newConfFileLocation = newConfFileLocation;
  }

}
