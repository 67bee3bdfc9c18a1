package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

/**
This class represents an administrator of SLM system.
It allows to retrieve and set information on administrator.
 */

public class Administrator extends Entity {

  private String logonName;
  private String firstName;
  private String middleName;
  private String lastName;
  /**
   * Package visible so AdministratorHandler can read and write the encrypted value directly,
   * without calling setPassword, which would encrypt it a second time.
   */
  String password;
  private String emailAddress;
  private boolean notification;
  private String phone;
  private String fax;
  private boolean hideHost;
  private boolean hideUser;
  private boolean hideGroup;
  private long profileID;

  /**
   * It creates an instance of administrator class.
   * 
   * @param id
   *          the MD ID of the administrator
   */
  public Administrator(long id) {
    super(id);
  }

  /**
   * It allows to verify if the administrator is the Root administrator.
   * 
   * @return <code>true</code> if Administrator ID is equal to 1,
   *         <code>false</code> otherwise
   */
  public boolean isRoot() {
    // The root administrator is identified only by its ID being 1.
    return (ID == 1);
  }

  /**
   * It returns the logon name of the administrator.
   * 
   * @return The logon name of the administrator
   */
  public String getLogonName() {
    return logonName;
  }

  /**
   * It allows to set the logon name of the administrator.
   * 
   * @param value
   *          the logon name of the administrator
   */
  public void setLogonName(String value) {
    logonName = value;
  }

  /**
   * It returns the first name part of the administrator nominative.
   * 
   * @return The first name of the administrator.
   */
  public String getFirstName() {
    return firstName;
  }

  /**
   * It allows to set the first name of the administrator.
   * 
   * @param value
   *          The first name of the administrator.
   */
  public void setFirstName(String value) {
    firstName = value;
  }

  /**
   * It returns the middle name part of the administrator nominative.
   * 
   * @return The middle name of the administrator.
   */
  public String getMiddleName() {
    return middleName;
  }

  /**
   * It allows to set the middle name of the administrator.
   * 
   * @param value
   *          The middle name of the administrator.
   */
  public void setMiddleName(String value) {
    middleName = value;
  }

  /**
   * It returns the last name part of the administrator nominative.
   * 
   * @return The last name of the administrator.
   */
  public String getLastName() {
    return lastName;
  }

  /**
   * It allows to set the last name of the administrator.
   * 
   * @param value
   *          The last name of the administrator.
   */
  public void setLastName(String value) {
    lastName = value;
  }

  /**
   * It allows to set the password of the administrator.
   * The passed string will be stored into an encrypted form.
   * 
   * @param value1
   *          The password of the administrator.
   */
  public void setPassword(String value1) {
    // Only the encrypted form is kept; no getter returns it, and checkPassword compares encrypted
    // forms.
    password = encrypt(value1);
  }

  /**
   * It returns the email address of the administrator.
   * @return The email address of the administrator.
   */
  public String getEmailAddress() {
    return emailAddress;
  }

  /**
   * It allows to set the email address of the administrator.
   * @param value The email address of the administrator.
   */
  public void setEmailAddress(String value) {
    emailAddress = value;
  }

  /**
   * It returns if the administrator can receive notification emails.
   * @return <code>true</code> if the administrator can receive notification
   * emails, <code>false</code> otherwise.
   */
  public boolean getNotification() {
    return notification;
  }

  /**
   * It allows to enable/disable the notification to administrator.
   * @param value <code>true</code> to enable the administrator to receive
   * notification emails, <code>false</code> otherwise.
   */
  public void setNotification(boolean value) {
    notification = value;
  }

  /**
   * It returns the phone number of the administrator.
   * @return The phone number of the administrator.
   */
  public String getPhone() {
    return phone;
  }

  /**
   * it allows to set the phone number of the administrator.
   * @param value The phone number of the administrator.
   */
  public void setPhone(String value) {
    phone = value;
  }

  /**
   * It returns the fax number of the administrator.
   * @return The fax number of the administrator.
   */
  public String getFax() {
    return fax;
  }

  /**
   * It allows to set the fax number of the administrator.
   * @param value The fax number of the administrator.
   */
  public void setFax(String value) {
    fax = value;
  }

  /**
   * It returns if the managed hosts are hidden to the administrator.
   * @return <code>true</code> if the hosts/agents are hidden,
   * <code>false</code> otherwise.
   */
  public boolean getHideHost() {
    return hideHost;
  }

  /**
   * It allows to enable/disable the administrator to see the hosts/agents.
   * @param value <code>true</code> to hide hosts/agents,
   * <code>false</code> otherwise.
   */
  public void setHideHost(boolean value) {
    hideHost = value;
  }

  /**
   * It returns if the authorized users are hidden to the administrator.
   * @return <code>true</code> if the users are hidden,
   * <code>false</code> otherwise.
   */
  public boolean getHideUser() {
    return hideUser;
  }

  /**
   * It allows to enable/disable the administrator to see the
   * authorized users.
   * @param value <code>true</code> to hide the users,
   * <code>false</code> otherwise.
   */
  public void setHideUser(boolean value) {
    hideUser = value;
  }

  /**
   * It returns if the groups are hidden to the administrator.
   * @return <code>true</code> if the groups are hidden,
   * <code>false</code> otherwise.
   */
  public boolean getHideGroup() {
    return hideGroup;
  }

  /**
   * It allow to enable/disable the administrator to see the groups.
   * @param value <code>true</code> to hide the groups,
   * <code>false</code> otherwise.
   */
  public void setHideGroup(boolean value) {
    hideGroup = value;
  }

  /**
   * It returns the ID of profile associated to the administrator object.
   * @return The ID of profile associated to the administrator.
   */
  public long getProfileID() {
    return profileID;
  }

  /**
   * It allows to associate a given profile to the administrator.
   * @param value The ID of the profile to be associated to the
   * administrator.
   */
  public void setProfileID(long value) {
    profileID = value;
  }

  /**
   * It verifies if a given password is the same which is currently
   * stored for the administrator authentication.
   * @param value The password to be checked as a String object
   * @return <code>true</code> if password is correct,
   * <code>false</code> otherwise.
   */
  public boolean checkPassword(String value) {
    // The candidate is encrypted with the same routine and compared with the stored form, so the
    // two match only if encryptSalt gives the same output for the same input.
    return encrypt(value).equals(password);
  }

  /**
   * It returns a copy of the current administrator object.
   * @return The copy of the administrator object.
   */
  public Administrator copy() {

    // The copy carries the password in its stored, encrypted form; lastModified is not copied.
    Administrator o = new Administrator(ID);

    o.logonName = logonName;
    o.firstName = firstName;
    o.middleName = middleName;
    o.lastName = lastName;
    o.password = password;
    o.emailAddress = emailAddress;
    o.notification = notification;
    o.phone = phone;
    o.fax = fax;
    o.hideHost = hideHost;
    o.hideUser = hideUser;
    o.hideGroup = hideGroup;
    o.profileID = profileID;

    return o;
  }

  /**
   * It converts the administrator object to a String.
   * @return The administrator as a String object.
   */
  public String toString() {

    // The password is left out of the text form.
    return new StringBuffer()
      .append("ADMINISTRATOR { ID=")
      .append(ID)
      .append(", ")
      .append("logonName=")
      .append(logonName)
      .append(", ")
      .append("firstName=")
      .append(firstName)
      .append(", ")
      .append("middleName=")
      .append(middleName)
      .append(", ")
      .append("lastName=")
      .append(lastName)
      .append(", ")
      .append("emailAddress=")
      .append(emailAddress)
      .append(", ")
      .append("notification=")
      .append(notification)
      .append(", ")
      .append("phone=")
      .append(phone)
      .append(", ")
      .append("fax=")
      .append(fax)
      .append(", ")
      .append("hideHost=")
      .append(hideHost)
      .append(", ")
      .append("hideUser=")
      .append(hideUser)
      .append(", ")
      .append("hideGroup=")
      .append(hideGroup)
      .append(", ")
      .append("profileID=")
      .append(profileID)
      .append(" }")
      .toString();
  }


  /**
   * It returns a complete name of the administrator, which includes first
   * name, middle name, last name of the administrator.
   * @return The complete name of the administrator.
   */
  public String getCompleteName() {
    // Empty or blank parts are skipped and each part is trimmed, so "Ann", null and " Lee " give
    // "Ann Lee"; the result is "" when all three are missing.
    String usr = "";
    if (firstName !=null) {
      if ( !firstName.trim().equals("") ) {
        usr=usr.concat(firstName.trim() + " ");
      }
    }
    if (middleName !=null) {
      if ( !middleName.trim().equals("") ) {
        usr=usr.concat(middleName.trim() + " ");
      }
    }
    if (lastName !=null) {
      if ( !lastName.trim().equals("") ) {
        usr=usr.concat(lastName.trim() + " ");
      }
    }
    return usr.trim();
  }




// *****************************************************************************
// OPERATION SECTION
// *****************************************************************************

  /**
   * It stores the administrator object into following order:
   * <ol>
   * <li> If it is new, a valid MD ID is assigned.</li>
   * <li> Database information related to the administrator object
   *      are modified according to parameters in the administrator object.</li>
   * </ol>
   *
   * @exception SlmException
   *	        It is thrown if the support system encounters a problem
   *		which stops database access, if the administrator does not
   *		exist or if its last modified date is different to the one
   *		present in database.
   */
  public void store() throws SlmException {

    // local transaction
    Transaction txLocal = null;

    // Optimistic check: an existing administrator is saved only if its stored LAST_MODIFIED still
    // equals the one this object was loaded with.
    try {

      txLocal = new Transaction();
      AdministratorHandler myHandler = new AdministratorHandler(txLocal);
      Entity cEntity = null;

      //check LastModified timestamp
      if (this.ID != 0) {
        cEntity = myHandler.loadAdministrator(this.ID);
        if (cEntity == null) {
          throw new SlmException ("CODDB2002E");
        } else if (!cEntity.getLastModified().equals(lastModified) ) {
          throw new SlmException ("CODDB2004E");
        }
      }
      // Save into DB
      myHandler.storeAdministrator(this);
      txLocal.commit();

      // AFTER operation update
      this.load();

    } catch (SlmException se) {
      if (txLocal != null) {
        txLocal.rollback();
      }
      throw se;
    } finally {
      Transaction.endTransaction(txLocal);
    }

  }



  /**
   * It deletes the database information related to the administrator,
   * if present.
   *
   * @exception SlmException
   *	        It is thrown if the support system encounters a problem
   *		which stops database access, or if the last modified date
   *		of the administrator is different to the one present
   *            in database.
   */
  public void remove() throws SlmException {

    // Transaction
    Transaction txLocal = null;

    // Removing an administrator that no longer exists is not an error; a stale timestamp is.
    try {

      txLocal = new Transaction();
      AdministratorHandler myHandler = new AdministratorHandler(txLocal);

      Entity cEntity = myHandler.loadAdministrator(this.ID);
      if (cEntity!= null) {
        if (!cEntity.getLastModified().equals(lastModified) ) {
          throw new SlmException ("CODDB2004E");
        }
        myHandler.removeAdministrator(this.ID);
      }
      txLocal.commit();

    } catch (SlmException se) {
      if (txLocal != null)  {
        txLocal.rollback();
      }
      throw se;
    } finally {
      Transaction.endTransaction(txLocal);
    }

  }



  /**
   * It synchronizes the current object with the associated database
   * information. This command forces the current object to be refreshed with
   * the content in the support system of the associated database information.
   * It is a low level operation that does not imply the execution of any
   * algorithmic operation but just a direct mapping.
   *
   * @exception SlmException
   *	        It is thrown if the support system encounters a problem
   *		which stops database access, or if the administrator
   *		does not exist.
   *
   */
  public void load() throws SlmException  {

    // Local Transaction
    Transaction txLocal = null;

    try {

      txLocal = new Transaction();
      AdministratorHandler tHandler = new AdministratorHandler(txLocal);

      Administrator cAdministrator = tHandler.loadAdministrator(this.ID);
      if (cAdministrator == null) {
        throw new SlmException ("CODDB2002E");
      }
      // Committed before the fields are copied, so a failed read leaves this object unchanged.
      txLocal.commit();

      this.logonName = null;
      this.firstName = null;
      this.middleName = null;
      this.lastName = null;
      this.password = null;
      this.emailAddress = null;
      this.notification = false;
      this.phone = null;
      this.fax = null;
      this.hideHost = false;
      this.hideUser = false;
      this.hideGroup = false;
      this.profileID = 0;

      this.logonName = cAdministrator.logonName;
      this.firstName = cAdministrator.firstName;
      this.middleName = cAdministrator.middleName;
      this.lastName = cAdministrator.lastName;
      this.password = cAdministrator.password;
      this.emailAddress = cAdministrator.emailAddress;
      this.notification = cAdministrator.notification;
      this.phone = cAdministrator.phone;
      this.fax = cAdministrator.fax;
      this.hideHost = cAdministrator.hideHost;
      this.hideUser = cAdministrator.hideUser;
      this.hideGroup = cAdministrator.hideGroup;
      this.profileID = cAdministrator.profileID;
      // Refreshing lastModified is what allows the next store or remove to pass the timestamp
      // check.
      this.lastModified = cAdministrator.lastModified;

     } catch (SlmException se) {
      if (txLocal != null) {
        txLocal.rollback();
      }
      throw se;
    } finally {
      Transaction.endTransaction(txLocal);
    }

  }


  /**
   * the input string is encrypted by using the SLM encryption algorithm.
   *
   * @param input
   *   It is the string which is to be encrypted.
   * @return String
   *   It is the encrypted string.
   */
  private String encrypt(String input) {
    return EncryptionAlgorithm.sha1HashWithSaltHexString(input);
  }

}
