package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This class represents an administrator.
 * The administrator is characterized by:
 * <ul>
 * <li>a logon name
 * <li>a first name, an optional middle name and a last name
 * <li>an encrypted password
 * <li>an optional email address
 * <li>an optional phone and fax
 * <li>a flag (eventNotification) that indicates if events must be notified
 * to the administrator by email
 * <li>an External Identifier (used for EDI synchronization)
 * </ul>
 */
public class Administrator extends Persistent
{
  /** Constant COPYRIGHT. */
  static final String COPYRIGHT = 
    "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  /** Administrator logon name. */
  private String logonName;
  /** Administrator first name. */
  private String firstName;
  /** Administrator middle name. */
  private String middleName;
  /** Administrator last name. */
  private String lastName;
  /** Administrator encrypted password. */
  private String password;
  /** Administrator email address. */
  private String emailAddress;
  /** Administrator phone. */
  private String phone;
  /** Administrator fax. */
  private String fax;
  /** Event notification flag. */
  private short eventNotification = 0;
  /** External key. */
  private String extId;
  
  /** Profiles. */
  private List profiles = null;

  /** Time the current password was set. */
  private Timestamp passwordCreationTime;
  /** Failed logons since the last successful one. */
  private short failedLogins = 0;
  /** Time of the last failed logon. */
  private Timestamp lastFailedLogin;

  /** Constant DEFAULT_EVENT_NOTIFICATION. */
  public static final int DEFAULT_EVENT_NOTIFICATION = 0;

  /** Constant ROOT_ADMINISTRATOR_ID. */
  public static final long ROOT_ADMINISTRATOR_ID = 1;
  /** Constant ROOT_ADMINISTRATOR_LOGON_NAME. */
  public static final String ROOT_ADMINISTRATOR_LOGON_NAME = "tlmroot";

  /** Constant SQL_LOAD. */
  private static final String SQL_LOAD =
    "SELECT logon_name, first_name, middle_name, last_name, password, " +
    "email_address, event_notification, phone, fax, ext_id, last_modified " +
    "FROM adm.administrator WHERE id = ?";

  /** Constant SQL_INSERT.  */
  private static final String SQL_INSERT =
    "INSERT INTO adm.administrator " +
    "(id, logon_name, first_name, middle_name, last_name, password, " +
    "email_address, event_notification, phone, fax) " +
    "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

  /** Constant SQL_UPDATE. */
  private static final String SQL_UPDATE =
    "UPDATE adm.administrator " +
    "SET logon_name = ?, first_name = ?, middle_name = ?, last_name = ?, " +
    "password = ?, email_address = ?, event_notification = ?, " +
    "phone = ?, fax = ? " +
    "WHERE id = ?";

  /** Constant SQL_LOAD_LOGON: the password and logon state of the account. */
  private static final String SQL_LOAD_LOGON =
    "SELECT pwd_creation_time, failed_logins, last_failed_login " +
    "FROM adm.administrator WHERE id = ?";

  /** Constant SQL_UPDATE_FAILED_LOGINS. */
  private static final String SQL_UPDATE_FAILED_LOGINS =
    "UPDATE adm.administrator SET failed_logins = ?, last_failed_login = ? WHERE id = ?";

  /** Constant SQL_INSERT_PASSWORD_HISTORY: keeps the password being replaced. */
  private static final String SQL_INSERT_PASSWORD_HISTORY =
    "INSERT INTO adm.admin_pwd_history (administrator_id, password) " +
    "SELECT id, password FROM adm.administrator WHERE id = ? AND password IS NOT NULL";

  /** Constant SQL_UPDATE_PASSWORD. */
  private static final String SQL_UPDATE_PASSWORD =
    "UPDATE adm.administrator SET password = ?, pwd_creation_time = ? WHERE id = ?";

  /** Constant SQL_GET_PASSWORD_HISTORY. */
  private static final String SQL_GET_PASSWORD_HISTORY =
    "SELECT password FROM adm.admin_pwd_history WHERE administrator_id = ?";

  /** Constant SQL_DELETE_LINKS.  */
  private static final String SQL_DELETE_LINKS = 
      "DELETE FROM adm.admin_cust_rel " +
      "WHERE administrator_id = ?";

  /** Constant SQL_GET_ROOT_DESCRIPTION. */
  private static final String SQL_GET_ROOT_DESCRIPTION =
    "SELECT description FROM adm.profile WHERE id = 1";

  /** Constant SQL_GET_PROFILES. */
  private static final String SQL_GET_PROFILES =
    "SELECT adm.profile.id, " +
    "adm.profile.description, " +
    "adm.admin_cust_rel.customer_id, " +
    "adm.admin_cust_rel.hide_host_inv, " +
    "adm.admin_cust_rel.hide_host, " +
    "adm.admin_cust_rel.hide_user, " +
    "adm.admin_cust_rel.hide_group " +
    "FROM adm.profile, adm.admin_cust_rel " +
    "WHERE adm.admin_cust_rel.profile_id = adm.profile.id " +
    "AND adm.admin_cust_rel.administrator_id = ?";

  /** Constant SQL_INSERT_PROFILE. */
  private static final String SQL_INSERT_PROFILE =
      "INSERT INTO adm.admin_cust_rel " +
      "(administrator_id, customer_id, profile_id, " +
      "hide_host_inv, hide_host, hide_user, hide_group) " +
      "VALUES (?, ?, ?, ?, ?, ?, ?)";
  
  /** Constant SQL_GET_PROFILE_ACTIONS. */
  private static final String SQL_GET_PROFILE_ACTIONS =
    "SELECT action_key FROM adm.profile_action " +
    "WHERE profile_id = ? " +
    "AND  action_value = 'false'";
  /** Constant SQL_LOAD_EDI.  */
  private static final String SQL_LOAD_EDI =
    "SELECT id, logon_name, first_name, middle_name, last_name, " +
    "email_address, event_notification, phone " +
    "FROM adm.administrator WHERE ext_id = ?";

  /** Constant SQL_INSERT_EDI.  */
  private static final String SQL_INSERT_EDI =
    "INSERT INTO adm.administrator " +
    "(id, logon_name, first_name, middle_name, last_name, " +
    "email_address, event_notification, phone, ext_id) " +
    "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";

  /** Constant SQL_UPDATE_EDI. */
  private static final String SQL_UPDATE_EDI =
    "UPDATE adm.administrator " +
    "SET logon_name = ?, first_name = ?, middle_name = ?, last_name = ?, " +
    "email_address = ?, event_notification = ?, phone = ? " +
    "WHERE id = ?";

  /**
   * Constructor.
   */
  public Administrator()
  {
    tableName = "adm.administrator";
  }

  /**
   * Constructor.
   * @param logonName Logon name
   * @param firstName First name
   * @param lastName Last name
   */
  public Administrator(String logonName, String firstName, String lastName)
  {
    tableName = "adm.administrator";
    this.logonName = logonName;
    this.firstName = firstName;
    this.lastName = lastName;
  }

  /**
   * Gives the administrator information as human readable string.
   * @return The string
   */
  public String toString()
  {
    // The password hash is left out of this string; load writes it to the trace.
    String s = "Administrator (" + oid + "): " +
               "logonName=" + logonName + ", " +
               "firstName=" + firstName + ", " +
               "middleName=" + middleName + ", " +
               "lastName=" + lastName + ", " +
               "emailAddress=" + emailAddress + ", " +
               "phone=" + phone + ", " +
               "fax=" + fax + ", " +
               "eventNotification=" + eventNotification + ", " +
               "ext_id=" + extId + ", " +
               "profiles=";
    if (profiles != null)
    {
      for (int i = 0; i < profiles.size(); i++)
      {
        Profile it = (Profile)profiles.get(i);
        s += it.toString() + ", ";
      }
    }
    return s;
  }

  /**
   * Sets the logon name.
   * @param logonName Logon name
   */
  public void setLogonName(String logonName)
  {
    this.logonName = logonName;
  }

  /**
   * Sets the first name.
   * @param firstName First name.
   */
  public void setFirstName(String firstName)
  {
    this.firstName = firstName;
  }

  /**
   * Sets the middle name
   * @param middleName Middle name
   */
  public void setMiddleName(String middleName)
  {
    this.middleName = middleName;
  }

  /**
   * Sets the last name.
   * @param lastName Last name.
   */
  public void setLastName(String lastName)
  {
    this.lastName = lastName;
  }

  /**
   * Sets the email address.
   * @param emailAddress Email address
   */
  public void setEmailAddress(String emailAddress)
  {
    this.emailAddress = emailAddress;
  }

  /**
   * Sets the phone.
   * @param phone Phone
   */
  public void setPhone(String phone)
  {
    this.phone = phone;
  }

  /**
   * Sets the fax.
   * @param fax Fax
   */
  public void setFax(String fax)
  {
    this.fax = fax;
  }

  /**
   * Sets the event notification flag.
   * @param b Event notification flag.
   */
  public void setEventNotification(boolean b)
  {
    eventNotification = DbUtility.booleanToShort(b);
  }

  
  /**
   * Sets the password.
   * @param plainPassword Password to hash and store
   */
  public void setPassword(String plainPassword)
  {
    // Only the hash is kept in memory. Nothing reaches the database until update or savePassword
    // runs.
    this.password = EncryptionAlgorithm.sha1HashWithSaltHexString(plainPassword);
  }
  
  /**
   * Sets the password.
   * @param password Password as a Hex String
   */
  public void setEncryptedPassword(String password)
  {
    // Expects the value already hashed, in the hex form checkPassword compares against.
    this.password = password;
  }

  
  /**
   * Returns the logon name.
   * @return Logon name
   */
  public String getLogonName()
  {
    return logonName;
  }

  /**
   * Returns the first name.
   * @return First name.
   */
  public String getFirstName()
  {
    return firstName;
  }

  /**
   * Returns the middle name.
   * @return Middle name.
   */
  public String getMiddleName()
  {
    return middleName;
  }

  /**
   * Returns the last name.
   * @return Last name.
   */
  public String getLastName()
  {
    return lastName;
  }

  /**
   * Returns the email address.
   * @return Email address.
   */
  public String getEmailAddress()
  {
    return emailAddress;
  }

  /**
   * Returns the phone number.
   * @return Phone number.
   */
  public String getPhone()
  {
    return phone;
  }

  /**
   * Returns the fax number.
   * @return Fax number.
   */
  public String getFax()
  {
    return fax;
  }

  /**
   * Returns the external ID.
   * @return external ID.
   */
  public String getExtId()
  {
    return extId;
  }

  /**
   * Returns the event notification.
   * @return Event notification.
   */
  public boolean getEventNotification()
  {
    return DbUtility.shortToBoolean(eventNotification);
  }

  /**
   * Null when the column holds no time.
   */
  public Date getPasswordCreationTime()
  {
    return passwordCreationTime;
  }

  public short getFailedLogins()
  {
    return failedLogins;
  }

  public Date getLastFailedLogin()
  {
    return lastFailedLogin;
  }

  /**
   * Stores the number of failed logons; a failed logon also records its time.
   * @param failedLogins the number of failed logons since the last successful one
   * @throws SlmException If something goes wrong.
   */
  public void setFailedLogins(short failedLogins)
    throws SlmException
  {
    // A failed logon (count above zero) stamps the current time; a reset to zero keeps the
    // previous last-failure time, so the last failure stays on record after a successful logon.
    Timestamp now = (failedLogins > 0) ? new Timestamp(System.currentTimeMillis()) : lastFailedLogin;
    sqlBegin();
    try
    {
      stmt = conn.prepareStatement(SQL_UPDATE_FAILED_LOGINS);
      stmt.setShort(1, failedLogins);
      stmt.setTimestamp(2, now);
      stmt.setLong(3, oid);
      stmt.execute();
      sqlCommit();
    }
    catch(SQLException e)
    {
      throw sqlRollback(e, "setFailedLogins");
    }
    finally
    {
      sqlEnd();
    }
    // The fields change only after the commit succeeds; if the update throws, the object keeps its
    // old count and time.
    this.failedLogins = failedLogins;
    this.lastFailedLogin = now;
  }

  /**
   * Stores the password set with setPassword, keeping the replaced one in the password history.
   * @throws SlmException If something goes wrong.
   */
  public void savePassword()
    throws SlmException
  {
    Timestamp now = new Timestamp(System.currentTimeMillis());
    sqlBegin();
    try
    {
      // This must run before the password update: it copies the password still stored in the row
      // into the history. When the row has no password, no history row is written.
      stmt = conn.prepareStatement(SQL_INSERT_PASSWORD_HISTORY);
      stmt.setLong(1, oid);
      stmt.execute();
      stmt.close();
      stmt = conn.prepareStatement(SQL_UPDATE_PASSWORD);
      SqlUtility.setOptString(stmt, 1, password);
      stmt.setTimestamp(2, now);
      stmt.setLong(3, oid);
      stmt.execute();
      // The history copy and the new password are committed together. If either fails, neither is
      // committed.
      sqlCommit();
    }
    catch(SQLException e)
    {
      throw sqlRollback(e, "savePassword");
    }
    finally
    {
      sqlEnd();
    }
    // The creation time is updated only after a successful commit.
    passwordCreationTime = now;
  }

  /**
   * Returns the hashes of the passwords the administrator had before the current one.
   * @throws SlmException If something goes wrong.
   */
  public List getPasswordHistory()
    throws SlmException
  {
    // With no history the list is empty. The query has no ORDER BY, so the order of the hashes is
    // not defined.
    List history = new ArrayList();
    sqlBegin();
    try
    {
      stmt = conn.prepareStatement(SQL_GET_PASSWORD_HISTORY);
      stmt.setLong(1, oid);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        history.add(rs.getString(1));
      }
      sqlCommit();
    }
    catch(SQLException e)
    {
      throw sqlRollback(e, "getPasswordHistory");
    }
    finally
    {
      sqlEnd();
    }
    return history;
  }

  /**
   * Returns administrator's password.
   * @return Password in hex format
   */
  public String getPassword()
  {
    return password;
  }

  /**
   * Load an administrator object from the db.
   * @param oid Administrator OID
   * @exception SlmException if something goes wrong.
   */
  public void load(long oid)
    throws SlmException
  {
    trace.trace("load(" + oid + ")");

    sqlBegin();
    try
    {
      sqlLoadObject(SQL_LOAD, oid);
      logonName = SqlUtility.getString(rs, 1);
      firstName = SqlUtility.getString(rs, 2);
      middleName = SqlUtility.getOptString(rs, 3);
      lastName = SqlUtility.getString(rs, 4);
      password = SqlUtility.getOptString(rs, 5);
      emailAddress = SqlUtility.getOptString(rs, 6);
      eventNotification = SqlUtility.getShort(rs, 7);
      phone = SqlUtility.getOptString(rs, 8);
      fax = SqlUtility.getOptString(rs, 9);
      extId = SqlUtility.getString(rs, 10);
      lastModified = SqlUtility.getGmtTimestamp(rs, 11);
      rs.close();
      stmt.close();

      // The second query reads the logon state of the same row. JDBC returns null for NULL
      // timestamps and 0 for a NULL failed_logins.
      stmt = conn.prepareStatement(SQL_LOAD_LOGON);
      stmt.setLong(1, oid);
      rs = stmt.executeQuery();
      SqlUtility.forceNextResultSet(rs);
      passwordCreationTime = rs.getTimestamp(1);
      failedLogins = rs.getShort(2);
      lastFailedLogin = rs.getTimestamp(3);

      sqlCommit();
    }
    catch(SQLException e)
    {
      throw sqlRollback(e, "load");
    }
    finally
    {
      sqlEnd();
    }
    // oid is set only after a successful load; the queries above use the parameter.
    this.oid = oid;

    trace.data("Loaded object " + this);
  }

  /**
   * Inserts the administrator into the database.
   * @exception SlmException If something goes wrong.
   */
  void insert()
    throws SlmException
  {
    trace.entry("insert");

    // Checks run before the transaction opens, so inconsistent data never reaches the database.
    doChecks();

    sqlBegin();
    try
    {
      sqlInsertObject(SQL_INSERT);
      SqlUtility.setLong(stmt, 1, oid);
      SqlUtility.setString(stmt, 2, logonName);
      SqlUtility.setString(stmt, 3, firstName);
      SqlUtility.setOptString(stmt, 4, middleName);
      SqlUtility.setString(stmt, 5, lastName);
      SqlUtility.setOptString(stmt, 6, password);
      SqlUtility.setOptString(stmt, 7, emailAddress);
      SqlUtility.setShort(stmt, 8, eventNotification);
      SqlUtility.setOptString(stmt, 9, phone);
      SqlUtility.setOptString(stmt, 10, fax);
      stmt.execute();

      // Profile links are written in the same transaction as the administrator row.
      insertProfiles();

      lastModified = getDbLastModified();

      sqlCommit();
    }
    catch(SQLException e)
    {
      throw sqlRollback(e, "insert");
    }
    finally
    {
      sqlEnd();
    }

    trace.exit("insert");
  }

  /**
   * Updates the administrator in the database.
   * @exception SlmException If something goes wrong.
   */
  void update()
    throws SlmException
  {
    trace.entry("update");

    doChecks();

    sqlBegin();
    try
    {
      sqlUpdateObject(SQL_UPDATE);
      SqlUtility.setString(stmt, 1, logonName);
      SqlUtility.setString(stmt, 2, firstName);
      SqlUtility.setOptString(stmt, 3, middleName);
      SqlUtility.setString(stmt, 4, lastName);
      // Unlike savePassword, this writes the password without keeping the old one in the history
      // and leaves pwd_creation_time unchanged.
      SqlUtility.setOptString(stmt, 5, password);
      SqlUtility.setOptString(stmt, 6, emailAddress);
      SqlUtility.setShort(stmt, 7, eventNotification);
      SqlUtility.setOptString(stmt, 8, phone);
      SqlUtility.setOptString(stmt, 9, fax);
      SqlUtility.setLong(stmt, 10, oid);
      stmt.execute();

      // Delete-then-insert replaces the whole set of customer links with the in-memory list.
      removeProfiles();
      insertProfiles();
      
      lastModified = getDbLastModified();

      sqlCommit();
      trace.exit("update");
    }
    catch(SQLException e)
    {
      throw sqlRollback(e, "update");
    }
    finally
    {
      sqlEnd();
    }
  }

  /**
   * Save an administrator object from EDI synchronization.
   * @param external_id extId value
   * @exception SlmException If an error occurs reading/writing to database
   */
  public void ediSave(String external_id)
      throws SlmException
  {
    // external_id must not be null, because length() is called on it below.
    trace.jtrace("ediSave", "(" + external_id + ")");
    // An empty Id is no external id: it matches no row, and the row is stored without one.
    if (external_id.length() == 0) external_id = null;

    doChecks();

    sqlBegin();
    try
    {
      stmt = conn.prepareStatement(SQL_LOAD_EDI);
      SqlUtility.setOptString(stmt, 1, external_id);
      rs = stmt.executeQuery();

      // Only the first row with this external id is used.
      if (rs.next())
      {
        /* Object found */
        oid = SqlUtility.getLong(rs, 1);
        String old_logon_name = SqlUtility.getString(rs, 2);
        String old_first_name = SqlUtility.getString(rs, 3);
        String old_middle_name = SqlUtility.getOptString(rs, 4);
        String old_last_name = SqlUtility.getString(rs, 5);
        String old_email = SqlUtility.getOptString(rs, 6);
        short old_event_notification = SqlUtility.getShort(rs, 7);
        String old_phone = SqlUtility.getOptString(rs, 8);
        SqlUtility.closeResultSet(rs);
        SqlUtility.closeStatement(stmt);

        // Only the columns written by SQL_UPDATE_EDI are compared; fax and password are neither
        // compared nor changed by EDI.
        if (old_logon_name.equals(logonName) &&
            old_first_name.equals(firstName) &&
            DbUtility.optEqualsTo(old_middle_name, middleName) &&
            old_last_name.equals(lastName) &&
            DbUtility.optEqualsTo(old_email, emailAddress) &&
            old_event_notification == eventNotification &&
            DbUtility.optEqualsTo(old_phone, phone))
        {
          trace.jlog("ediSave", "Skipping object");
        }
        else
        {
          trace.jlog("ediSave", "Updating object");
          stmt = conn.prepareStatement(SQL_UPDATE_EDI);
          SqlUtility.setString(stmt, 1, logonName);
          SqlUtility.setString(stmt, 2, firstName);
          SqlUtility.setOptString(stmt, 3, middleName);
          SqlUtility.setOptString(stmt, 4, lastName);
          SqlUtility.setOptString(stmt, 5, emailAddress);
          SqlUtility.setShort(stmt, 6, eventNotification);
          SqlUtility.setOptString(stmt, 7, phone);
          SqlUtility.setLong(stmt, 8, oid);
          stmt.execute();
          SqlUtility.closeStatement(stmt);
        }
        
        // Profiles are rewritten even when the row itself was skipped as unchanged.
        removeProfiles();
        insertProfiles();      
      }
      else
      {
        /* Object not found. Insert it. */
        SqlUtility.closeResultSet(rs);
        SqlUtility.closeStatement(stmt);

        trace.jlog("ediSave", "Inserting object");
        // The new row gets a fresh oid and is written with no value for the password column.
        oid = getNextOid();
        stmt = conn.prepareStatement(SQL_INSERT_EDI);
        SqlUtility.setLong(stmt, 1, oid);
        SqlUtility.setString(stmt, 2, logonName);
        SqlUtility.setString(stmt, 3, firstName);
        SqlUtility.setOptString(stmt, 4, middleName);
        SqlUtility.setString(stmt, 5, lastName);
        SqlUtility.setOptString(stmt, 6, emailAddress);
        SqlUtility.setShort(stmt, 7, eventNotification);
        SqlUtility.setOptString(stmt, 8, phone);
        SqlUtility.setOptString(stmt, 9, external_id);
        stmt.execute();
        SqlUtility.closeStatement(stmt);
        
        // A new oid has no links yet, so nothing needs to be removed first.
        insertProfiles();      
      }
      sqlCommit();
    }
    catch(SQLException e)
    {
      throw sqlRollback(e, "Administrator.ediSave");
    }
    finally
    {
      sqlEnd();
    }
  }
  
  
  /**
   * Returns true if the administrator is the root admin.
   * @return true if root administrator; false otherwise
   */
  public boolean isRoot()
  {
    // Root is decided by oid alone, not by logon name.
    if (oid == ROOT_ADMINISTRATOR_ID)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Check the password.
   * 
   * @param plainPassword Password (clear text)
   * @return True if the password is correct, false otherwise
   */
  public boolean checkPassword(String plainPassword)
  {
    trace.trace("checkPassword()");

    // An administrator with no stored password never matches. The check relies on
    // sha1HashWithSaltHexString returning the same string for the same input every time.
    if (password != null &&
        EncryptionAlgorithm.sha1HashWithSaltHexString(plainPassword).compareTo(password) == 0)
    {
      trace.jdebug("checkPassword", "Password is correct");
      return true;
    }
    else
    {
      trace.jdebug("checkPassword", "Password is incorrect");
      return false;
    }
  }

  /**
   * Gets the associated grants.
   * 
   * If it is the root admin, the service creates Profiles onthefly
   * @return Profiles.
   * @throws SlmException If something goes wrong
   */
  public List getProfiles()
      throws SlmException
  {
    trace.trace("getProfiles()");
    // Profiles are loaded once and then cached. Later database changes are not seen by this
    // object.
    if (profiles == null)
    {
      loadProfiles();
    }
    return profiles;
  }

  /**
   * Returns the profile of an administrator for a given customer.
   * @param customerOid Customer ID
   * @return The Profile object or null if not found
   * @throws SlmException If something goes wrong.
   */
  public Profile getProfile(long customerOid)
      throws SlmException
  {
    trace.trace("getProfile(customerOid)");
    if (profiles == null)
    {
      loadProfiles();
    }
    Profile found = null;
    // The loop does not stop at the first match. Loaded profiles hold one role each, so a customer
    // with two roles gives two entries, and the last one is returned.
    for (int i = 0; i < profiles.size() ; i++)
    {
      if (((Profile)profiles.get(i)).getCustomerOid() == customerOid)
      {
        found = (Profile)profiles.get(i);
      }
    }
    return found;
  }
  
  /**
   * Sets the profile for a given customer.
   * @param profile Profile to assign
   * @throws SlmException If something goes wrong
   */
  public void setProfile(Profile profile)
      throws SlmException
  {
    trace.trace("setProfile(Profile)");
    
    if (isRoot())
    {
      trace.jlog("setProfile", "Cannot save root administrator");
      throw businessErrorSlmException();
    }
    // Profile id 1 is the one loadProfiles gives the root administrator, so refusing it keeps the
    // root grant out of ordinary administrators' rows.
    long[] profileOids = profile.getProfileOid();
    for (int j = 0; j < profileOids.length; j++)
    if (profileOids[j] == 1)
    {
      trace.jlog("setProfile", "Cannot create root administrators");
      throw businessErrorSlmException();
    }
    
    if (profiles == null)
    {
      loadProfiles();
    }
    
    // remove(i--) steps back so the element that moved into slot i is checked too. Every entry for
    // this customer is dropped, leaving exactly one after the add.
    for (int i = 0; i < profiles.size() ; i++)
    {
      if (((Profile)profiles.get(i)).getCustomerOid() == profile.getCustomerOid())
      {
        profiles.remove(i--);
      }
    }
    profiles.add(profile);
  }

  /**
   * Removes the profile for a given customer.
   * @param customerOid Customer oid.
   * @throws SlmException If something goes wrong
   */
  public void removeProfile(long customerOid)
      throws SlmException
  {
    trace.trace("removeProfile(customerOid)");
    
    if (isRoot())
    {
      throw businessErrorSlmException();
    }
    
    if (profiles == null)
    {
      loadProfiles();
    }
    
    for (int i = 0; i < profiles.size() ; i++)
    {
      if (((Profile)profiles.get(i)).getCustomerOid() == customerOid)
      {
        profiles.remove(i--);
      }
    }
  }
  
  
  /**
   * Loads the associated profiles.
   * 
   * If it is the root admin, it creates them onthefly
   * @throws SlmException if an error occurs.
   */
  private void loadProfiles()
    throws SlmException
  {
    trace.trace("loadProfiles()");

    final int hideHostInvValue = 0;
    final int hideHostValue = 0;
    final int hideUserValue = 0;
    final int hideGroupValue = 0;
    
    /* Profile description */
    String description;
    // This is assigned before the queries run. After an exception the list stays non-null and
    // holds the rows read so far, so later calls do not reload it.
    profiles = new Vector();
    sqlBegin();
    try
    {
      if (isRoot())
      {
        /* Create Grant onthefly */
        trace.debug("loadProfiles", "This is the root administrator");
        // The root administrator gets one profile per customer, each with profile id 1, all four
        // hide flags built from 0, and no restricted actions. None of these profiles is read from
        // adm.admin_cust_rel.
        description = this.sqlExecuteQueryString(SQL_GET_ROOT_DESCRIPTION);
        CustomerHome customerHome = new CustomerHome();
        Enumeration customers = customerHome.findAll();
        while (customers.hasMoreElements())
        {
          Long customerId = (Long)customers.nextElement();
          Profile profile =
            new Profile(oid, customerId.longValue(), new long[] {1},
                        DbUtility.shortToBoolean((short)hideHostInvValue),
                        DbUtility.shortToBoolean((short)hideHostValue),
                        DbUtility.shortToBoolean((short)hideUserValue),
                        DbUtility.shortToBoolean((short)hideGroupValue),
                        Collections.EMPTY_LIST, description);
          profiles.add(profile);
          trace.data("loadProfiles", "Created profile:" + profile);
        }
      }
      else
      {
        /* Load values from the database */
        trace.jdebug("loadProfiles", "Loading profiles");
        stmt = conn.prepareStatement(SQL_GET_PROFILES);
        stmt.setLong(1, oid);
        rs = stmt.executeQuery();
        while(rs.next())
        {
          long profileId = SqlUtility.getLong(rs, 1);
          description = SqlUtility.getString(rs, 2);
          long customerId = SqlUtility.getLong(rs, 3);
          short hideHostInvShort = SqlUtility.getShort(rs, 4);
          short hideHostShort = SqlUtility.getShort(rs, 5);
          short hideUserShort = SqlUtility.getShort(rs, 6);
          short hideGroupShort = SqlUtility.getShort(rs, 7);

          /* Load the list of actions */
          PreparedStatement stmt2 = conn.prepareStatement(SQL_GET_PROFILE_ACTIONS);
          stmt2.setLong(1, profileId);
          ResultSet rs2 = stmt2.executeQuery();
          List actionList = new ArrayList();
          while (rs2.next())
          {
            actionList.add(rs2.getString(1));
          }
          rs2.close();
          stmt2.close();

          Profile profile =
            new Profile(oid, customerId, new long[] {profileId},
                        DbUtility.shortToBoolean(hideHostInvShort),
                        DbUtility.shortToBoolean(hideHostShort),
                        DbUtility.shortToBoolean(hideUserShort),
                        DbUtility.shortToBoolean(hideGroupShort),
                        actionList, description);
          profiles.add(profile);
          trace.jdata("loadProfiles", "Created profile:" + profile);
        }
      }
      sqlCommit();
    }
    catch(SQLException e)
    {
      throw sqlRollback(e, "loadProfiles");
    }
    finally
    {
      sqlEnd();
    }
  }

  /** 
   * Inserts the associated profiles into the database.
   * @throws SlmException if an error occurs.
   */
  private void insertProfiles()
      throws SlmException
  {
    trace.entry("insertProfiles()");
    // Null means the profiles were never loaded or set. In that case the stored links are left as
    // they are.
    if (profiles == null)
    {
      trace.jdebug("insertProfiles", "No profiles or root customer. Cannot save profiles.");
      trace.exit("insertProfiles()");
    }
    else if (isRoot())
    {
      throw businessErrorSlmException();
    }
    else if (profiles.size() == 0)
    {
      trace.jdebug("insertProfiles", "No profiles defined.");
      trace.exit("insertProfiles()");
    }
    else
    {
      trace.jdata("insertProfiles", "Profiles:" + profiles);
      PreparedStatement stmt2 = null;
      try
      {
        // The statement runs on the caller's connection and is not committed here. The rows become
        // part of the caller's transaction.
        stmt2 = conn.prepareStatement(SQL_INSERT_PROFILE);
        for (int i=0; i<profiles.size(); i++)
        {
          Profile profile = (Profile)profiles.get(i);
          long customerId  = profile.getCustomerOid();
          long[] profileIds = profile.getProfileOid();
          short hideHostInv = DbUtility.booleanToShort(profile.getHideHostInv());
          short hideHost = DbUtility.booleanToShort(profile.getHideHost());
          short hideUser = DbUtility.booleanToShort(profile.getHideUser());
          short hideGroup = DbUtility.booleanToShort(profile.getHideGroup());
          trace.jdata("insertProfiles", "Saving profile " + profile.toString());
          // One row a role of the customer.
          for (int j = 0; j < profileIds.length; j++) {
          SqlUtility.setLong(stmt2, 1, oid);
          SqlUtility.setLong(stmt2, 2, customerId);
          SqlUtility.setLong(stmt2, 3, profileIds[j]);
          SqlUtility.setShort(stmt2, 4, hideHostInv);
          SqlUtility.setShort(stmt2, 5, hideHost);
          SqlUtility.setShort(stmt2, 6, hideUser);
          SqlUtility.setShort(stmt2, 7, hideGroup);
          stmt2.execute();
          }
        }
        trace.exit("insertProfiles()");
      }
      catch(SQLException e)
      {
        throw sqlRollback(e, "insertProfiles");
      }
      finally
      {
        SqlUtility.closeStatement(stmt2);
      }
    }
  }  

  /** 
   * Removes the associated profiles from the database.
   * @throws SlmException if an error occurs.
   */
  private void removeProfiles()
      throws SlmException
  {
    trace.entry("removeProfiles()");
    // Links are deleted only when the profiles were loaded or set, and never for the root
    // administrator.
    if (profiles == null || isRoot())
    {
      trace.jdebug("removeProfiles", "No profiles or root customer. Cannot remove profiles.");
      trace.exit("removeProfiles()");
    }
    else
    {
      // An empty list still deletes every link; this is how all grants are removed.
      if (profiles.size() == 0)
      {
        trace.jdebug("removeProfiles", "No profiles defined.");
      }
      trace.jdebug("removeProfiles", "Delete old profiles");
      PreparedStatement stmt2 = null;
      try
      {
        stmt2 = conn.prepareStatement(SQL_DELETE_LINKS);        
        stmt2.setLong(1, oid);
        stmt2.execute();
        trace.exit("removeProfiles()");
      }
      catch(SQLException e)
      {
        throw sqlRollback(e, "insertProfiles");
      }
      finally
      {
        SqlUtility.closeStatement(stmt2);
      }
    }
  }

  
  /**
   * Helper method that checks for consistency.
   * @throws SlmException if something goes wrong.
   */
  private void doChecks()
      throws SlmException
  {
    trace.jtrace("doChecks", "Performing consistency checks");
    if (profiles != null)
    {
      Iterator it = profiles.iterator();
      while (it.hasNext())
      {
        Profile profile = (Profile)it.next();
        if (!profile.isDataPrivacyConsistent())
        {
          trace.jlog("doChecks", "Inconsistent profile values: " + profile.toString());
          // Both failures report the same message code.
          throw new SlmException("CODDB2102E");
        }
      }
    }
    // Notification needs an address. Only null is rejected; an empty string passes.
    if (this.getEventNotification() && this.getEmailAddress() == null)
    {
      trace.jlog("doChecks", "Event notification set without an email address");
      throw new SlmException("CODDB2102E");
    }
  }
}
