package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.VersionTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;

public class WebSphere5 extends WebSphere implements MessagesInterface {
  
  /**
   * Hides the base field of the same name; checkVersion here reads this value, not 5.1.1.0.
   */
  protected final String MIN_WAS5_VERSION = "5.1.1.8";

  protected boolean checkVersion( String version ) {
    if ( version.startsWith("5") ) {
      VersionTokenizer tokenized_version = new VersionTokenizer( version );
      VersionTokenizer min_tokenized_version = new VersionTokenizer( MIN_WAS5_VERSION );
      if ( tokenized_version.isLowerThan( min_tokenized_version ) ) {
        return false;
      } else {
        return true;
      }
    } else {
      return false;
    }
  }
}
