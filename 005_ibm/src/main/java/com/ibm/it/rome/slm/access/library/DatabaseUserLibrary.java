package com.ibm.it.rome.slm.access.library;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.Administrator;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * This class serves as an interface to user informations in the database.
 */

public class DatabaseUserLibrary extends UserLibrary
{
  /**
   * The tracer field is static in UserLibrary and shared by every subclass, so each class that
   * initializes reassigns it for all library types.
   */
  static
  {
    // The shared tracer is bound to the library class loaded last
    tracer = new TraceHandler.TraceFeeder(DatabaseUserLibrary.class);
  }

  /**
   * The opaque object must be a runtime Administrator when running as Runtime, and an admin
   * Administrator otherwise, or the cast in setOpaque fails.
   */
  public DatabaseUserLibrary(Object opaque)
  {
    //Call super constructor to extract Administrator or Adm.
    super(opaque);

    // TRACE
    tracer.debug("DB user library configured on {0}", isRuntime ? "Runtime" : "Admin");
  }

  /**
   * Password can be changed
   * 
   * @return always true
   */
  static boolean isPasswordEditable()
  {
    // Read by UserLibraryFactory.initialize when the database module is the save module.
    return true;
  }

  /**
   * In database environment, changing either password or logon name is simply reduced 
   * to set a new user password.
   * 
   * @param    oldLogonName          The previous logon name of the user
   * @param    logonName             The new logon name of the user
   * @param    password              The user password
   * @exception    SlmException If an error occurs
   */
  public void setAccount(String oldLogonName, String logonName, String password) throws SlmException
  {
    // TRACE
    tracer.entry("setAccount");

    // A null password means no change at all, and the logon names are ignored because the database
    // keeps only the password here.
    if(password == null)
    {
        // TRACE
        tracer.debug("No need to change password");
    }
    else
    {
      // Check password validation rules.
      if(!UserLibraryFactory.passwordValidation(password))
        // Password is too short
        throw new SlmException("CODIF1104E", new Object[]{Integer.toString(UserLibraryFactory.getMinPasswdLength())} , null);

      // TRACE
      tracer.debug("Changing password");

      // Only the field matching the environment is set by setOpaque, so the other one stays null
      // and must not be used.
      Administrator admr = isRuntime ? admR : null;
      com.ibm.it.rome.slm.admin.bl.Administrator adma = !isRuntime ? admA : null;      
      if(isRuntime)
      {
        // TRACE
        tracer.debug("Setting user password for logon name {0}", admr.getLogonName());
        
        // The password is handed on as received, with no encryption step in this class.
        admr.setPassword(password);
      }
      else
      {
        // TRACE
        tracer.debug("Setting user password for logon name {0}", adma.getLogonName());

        adma.setPassword(password);
      }
    }

    // TRACE
    tracer.exit("setAccount");
  }

  /**
   * In database environment nothing has to be removed here.
   * 
   * @exception    SlmException If an error occurs
   */
  public void removeAccount() throws SlmException
  {
    // TRACE
    tracer.entry("removeAccount");

    // TRACE
    tracer.exit("removeAccount");
  }

  /**
   * Checks if the given password for this user is valid.
   *
   * @param  logonName The administrator or the user logon name.
   * @param  password  Password to match.
   *
   * @return boolean true if the password is valid, false otherwise.
   * 
   * @exception SlmException If an error occurs.
   */
  public boolean checkPassword(String logonName, String password) throws SlmException
  {
    // TRACE
    tracer.entry("checkPassword");

    // Pick the administrator object of the current environment
    Administrator admr = isRuntime ? admR : null;
    // Only one of the two administrator objects is set, and isRuntime decides which one is read.
    com.ibm.it.rome.slm.admin.bl.Administrator adma = !isRuntime ? admA : null;

    // The logonName argument is not used, since the check runs against the administrator object
    // bound at construction.
    boolean value = false;
    if(isRuntime)
    {
      // Check the password
      value = admr.checkPassword(password);

      // TRACE
      tracer.debug("Checked user password for logon name {0} and result is {1}", new Object[] {admr.getLogonName(), new Boolean(value)});
    }
    else
    {
      // Check the password
      value = adma.checkPassword(password);

      // TRACE
      tracer.debug("Checked user password for logon name {0} and result is {1}", new Object[] {adma.getLogonName(), new Boolean(value)});
    }

    // TRACE
    tracer.exit("checkPassword");

    // Return the result
    return value;
  }

  /**
   * Create a new administrator account. <br>
   * In a DB environment this only sets the administrator password.
   *
   * @param  logonName New administrator label.
   * @param  password  New administrator password.
   * 
   * @exception com.ibm.it.rome.slm.system.SlmException If an error occurs during the account creation.
   * 
   */
  public void createAccount(String logonName, String password) throws SlmException
  {
    // Set the password
    setAccount(null, logonName, password);
  }
}
