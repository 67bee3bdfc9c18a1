package com.syrerio.cmismp.producer.wizard.conditions;

import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.producer.SpbEngineStore;
import com.syrerio.cmismp.producer.util.SpbPackageInfo;
import com.syrerio.cmismp.util.XmlObj;

import java.util.List;

/**
 * Represents a condition that checks whether a flag is reported by the
 * selected installable SPBs
 */
public class SpbIsFlagReportedCondition extends WizardBeanCondition {

  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
      + "5724-C06\n"
      + "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
      + '\n';

  /** 
   * Evaluates whether or not this condition is true.
   * @return True if condition is staisfied, false if not
   */
  public boolean evaluateTrueCondition() {
    // Returns true if any selected installable package reports the flag
    logEvent( this, "dbg", "Enter evaluateTrueCondition" );
    boolean reported = false;

    // Only packages marked as selected are scanned; with no selected packages, or none that names
    // the flag, the result stays false.
    List installable = SpbEngineStore.getProcessInfo().getInstallablePacksList();
    
    for ( int i = 0; i < installable.size(); i++ ) {
      SpbPackageInfo pinf = (SpbPackageInfo) installable.get( i );
      if ( pinf.getSelected() ) {
        List instPackList = pinf.getPackElements();
        for ( int k = 0; k < instPackList.size(); k++ ) {
          XmlObj pelem = (XmlObj) instPackList.get( k );
          String flagReported = pelem.getElementValue( "productElement.flagToReport" );
          // Elements with no flagToReport value are skipped, and the match ignores case, so
          // "Reboot" and "REBOOT" count as the same flag.
          if ( flagReported!=null && flagReported.equalsIgnoreCase( this.getFlagToCheck() ) ) {
            reported = true;
            break;
          }
        }
        // The inner break leaves only the element loop, so this second check is what stops the
        // scan at the first match.
        if ( reported ) {
          break;
        }
      }
    }

    logEvent( this, "dbg", "Exit evaluateTrueCondition" );
    return reported;
  }
    
  public String defaultName() {
    return "SPB Flag Reported Check";
  }

  public String describe() {
    String text = "Flag " + this.getFlagToCheck();
    // An evaluate value of 1 is worded as "must"; any other value is worded as "must not".
    if ( this.getEvaluate() == 1)
      text += " must ";
    else
      text += " must not ";

    text += "be reported by installable SPBs.";

    return text;
  }
  
  /** 
   * Gets the flag to check for
   * @return Name of flag
   */
  public String getFlagToCheck() {
    return flagToCheck;
  }

  /** 
   * Sets the flag to check for
   * @param flag Name of flag to check for
   */
  public void setFlagToCheck( String flag ) {
    flagToCheck = flag;
  }

  
  public void build( WizardBuilderSupport support ) {
    super.build( support );
  }

  /**
   * Starts empty, so an unset flag only matches a package element whose flag value is also empty.
   */
  private String flagToCheck = "";
    
}
