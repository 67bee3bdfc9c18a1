/*
 * Detects WebSphere 7 by reading the version from properties/version/WAS.product under the given
 * path, replacing the base class's jar-based detection. It accepts versions that start with "7"
 * and are at least 7.0.0.0.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.VersionTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.file.FileService;

public class WebSphere7 extends WebSphere implements MessagesInterface {
  
  public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
  
  protected final String MIN_WAS7_VERSION = "7.0.0.0";

  /**
   * Any version starting with "7" passes unless it compares lower than 7.0.0.0.
   */
  protected boolean checkVersion( String version ) {
    if ( version.startsWith("7") ) {
      VersionTokenizer tokenized_version = new VersionTokenizer( version );
      VersionTokenizer min_tokenized_version = new VersionTokenizer( MIN_WAS7_VERSION );
      if ( tokenized_version.isLowerThan( min_tokenized_version ) ) {
        return false;
      } else {
        return true;
      }
    } else {
      return false;
    }
  }
  
  /**
   * version is set whenever the file is readable, even when the version is unsupported. installed,
   * versionSupported and path are set only when checkVersion passes, and never reset to false
   * here.
   */
  public void gatherInfoFromPath(String userPath) {
    wizardBean.logEvent(this, "dbg", "gatherInfoFromPath started");
    try {
      String versionFile = FileUtils.normalizeFileName( userPath + "/properties/version/WAS.product" );

      wizardBean.logEvent(this, "dbg", "Checking File: " + versionFile );
      FileService fs = (FileService)wizardBean.getService("fileService");

      if( fs.fileExists(versionFile) && fs.isFile(versionFile) && fs.canRead(versionFile) ) {
        String[] contents = fs.readAsciiFile(versionFile);

        // If no line contains a <version> tag, this value is kept and checkVersion rejects it.
        String readVersion = "0.0.0.0";
        for(int i=0; i<contents.length; i++) {
          if( contents[i].indexOf("<version>") >= 0  ) {
            String s = contents[i].trim();
            readVersion = s.substring( s.indexOf("<version>")+"<version>".length(), s.indexOf("</version>") );
              break;
          }
        }
        version = readVersion;
        wizardBean.logEvent(this, "dbg", "Got version: " + readVersion );

        if ( checkVersion(readVersion) ) {
          versionSupported = true;
          installed = true;
          path = userPath;

        }
      } 
      wizardBean.logEvent(this, "msg1", "WebSphere version supported: " + versionSupported + " : " + version);
    } catch ( Exception e ) {
      wizardBean.logEvent(this, "err", "Exception: " + e);
    }
    wizardBean.logEvent(this, "msg2", "gatherInfoFromPath ended");
  }
  
}
