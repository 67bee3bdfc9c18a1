package com.ibm.it.rome.slm.access.library;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.Administrator;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

/**
 * Subclasses are created only by UserLibraryFactory.getLibrary, according to the module configured
 * to save credentials.
 */
public abstract class UserLibrary
{

  /**
   * Trace object shared by the user library classes.
   */
  protected static TraceHandler.TraceFeeder tracer = null;

  /**
   * The Administrator object.
   */
  protected Administrator admR = null;

  /**
   * The admin Administrator object.
   */
  protected com.ibm.it.rome.slm.admin.bl.Administrator admA = null;

  /**
   * Flag for the Runtime install. 
   */
  protected boolean isRuntime = false;


  /**
   * isRuntime has to be set before setOpaque runs, because it decides which field receives the
   * object and which cast is applied.
   */
  public UserLibrary (Object opaque)
  {
    // Execution environment
    isRuntime = SlmSystem.getInstance().isRuntime();

    // Store opaque
    setOpaque(opaque);
  }
  
  /**
   * If the type does not match the environment, a ClassCastException is thrown. A null object is
   * stored as null and only fails later, at first use.
   */
  public void setOpaque(Object opaque)
  {
    // Only one of admR and admA is set. The other keeps its previous value, which is null after
    // construction.
    if(isRuntime)
      admR = (Administrator) opaque;
    else
      admA = (com.ibm.it.rome.slm.admin.bl.Administrator) opaque;

  }

  /**
   * Create a new administrator account.
   * 
   * @param    logonName             The new logon name of the user.
   * @param    password              The user password
   * @exception    SlmException If an error occurs
   */
  abstract public void createAccount(String logonName, String password) throws SlmException;

  /**
   * Modify an existing account
   * 
   * @param    oldLogonName          The previous logon name of the user
   * @param    logonName             The new logon name of the user to identify in password file
   * @param    password              The user password
   * @exception    SlmException If an error occurs
   */
  abstract public void setAccount(String oldLogonName, String logonName, String password) throws SlmException;

  /**
   * Remove an account
   * 
   * @exception    SlmException If an error occurs
   */
  abstract public void removeAccount() throws SlmException;

  /**
   * Validate credentials
   * 
   * @param    logonName             The logonname of user
   * @param    password              The password of user
   * @exception    SlmException If an error occurs
   */
  abstract public boolean checkPassword(String logonName, String password) throws SlmException;
}
