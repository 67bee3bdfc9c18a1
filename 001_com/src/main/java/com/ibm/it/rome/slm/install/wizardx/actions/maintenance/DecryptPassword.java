package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * Beans.
 */
public class DecryptPassword extends WizardAction
{

  /**
   * Property.
   */
  private String encryptedPwd = null;

  /**
   * Property.
   */
  private String decryptedPwd = null;

  /**
   * Action's logic.
   *
   * @param WizardBeanEvent The Wizard Bean Event.
   */
  public void execute(WizardBeanEvent event)
  {
    logEvent(this, "msg2", "Start execute()");
    super.execute(event);

    try
    {
      // With a null or empty input, decryptedPwd keeps whatever value it already had.
      if( !isNullOrEmptyString( encryptedPwd ) )
      {
        logEvent(this, "msg2", "Decrypting encrypted password");
        // The encrypted value is resolved first, so it may be a wizard placeholder rather than
        // literal text.
        decryptedPwd = EncryptionAlgorithm.decrypt( resolveString( encryptedPwd ), "TLMEncode" );
      }
    }
    catch (Exception e) {
      logEvent(this, "err", "Error in descrypt password " + e.getStackTrace() );
    }
    logEvent(this, "msg2", "Stop execute()");
  }

  /**
   * Returns the encryptedPwd property value.
   *
   * @return String the encryptedPwd property value.
   */
  public String getEncryptedPwd()
  {
    return encryptedPwd;
  }

  /**
   * Sets the encryptedPwd property value.
   *
   * @param  String value The String the value of encryptedPwd..
   */
  public void setEncryptedPwd(String value)
  {
    encryptedPwd = value;
  }

  /**
   * Returns the decryptedPwd property value.
   *
   * @return String the decryptedPwd property value.
   */
  public String getDecryptedPwd()
  {
    return decryptedPwd;
  }

  /**
   * Sets the decryptedPwd property value.
   *
   * @param  String value The String the value of decryptedPwd..
   */
  public void setDecryptedPwd(String value)
  {
    decryptedPwd = value;
  }
  
  private boolean isNullOrEmptyString( String value )
  {
    return( (value == null || value.equals("")) ? true : false );
  }

}
