package com.ibm.it.rome.slm.access.library;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * This class serves as an interface to user informations in a LDAP server.
 */

public class LdapUserLibrary extends UserLibrary
{
  /**
   * Loading this class rebinds the tracer shared by all user libraries.
   */
  static
  {
    // The shared tracer is bound to the library class loaded last
    tracer = new TraceHandler.TraceFeeder(LdapUserLibrary.class);
  }

  /**
   * Even though the LDAP methods do nothing, the opaque object is still cast by type in setOpaque,
   * so a mismatched type fails here.
   */
  public LdapUserLibrary(Object opaque)
  {
    super(opaque);
  }

  /**
   * Password can not be changed
   * 
   * @return always false
   */
  public static boolean isPasswordEditable()
  {
    // Read by UserLibraryFactory.initialize, so password editing is turned off whenever LDAP is
    // the save module.
    return false;
  }

  /**
   * Not supported for LDAP: does nothing.
   * 
   * @param    oldLogonName          The previous logon name of the user
   * @param    logonName             The new logon name of the user to identify
   * @param    password              The user password
   * @exception    SlmException If an error occurs
   */
  public void setAccount(String oldLogonName, String logonName, String password) throws SlmException
  {}

  /**
   * Not supported for LDAP: does nothing.
   * 
   * @exception    SlmException If an error occurs
   */
  public void removeAccount() throws SlmException
  {}

  /**
   * Not supported for LDAP: always returns false.
   * 
   * @param    logonName             The logonname of user
   * @param    password              The password of user
   * @exception    SlmException If an error occurs
   */
  public boolean checkPassword(String logonName, String password) throws SlmException
  {
    // Credentials cannot be confirmed through this library, so a caller relying on it rejects
    // every password.
    return false;
  }

  /**
   * Not supported for LDAP: does nothing.
   * 
   * @param    logonName             The new logon name of the user.
   * @param    password              The user password
   * @exception    SlmException If an error occurs
   */
  public void createAccount(String logonName, String password) throws SlmException
  {}
}
