package com.ibm.it.rome.slm.access.library;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.DOMlibrary;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.system.SlmException;

public class XMLUserLibrary extends UserLibrary
{
  /**
   * The DOM library is obtained in the constructor and used with docSource for every file
   * operation.
   */
  protected DOMlibrary library = null;
  protected String docSource = null;

  static
  {
    // The shared tracer is bound to the library class loaded last
    tracer = new TraceHandler.TraceFeeder(XMLUserLibrary.class);
  }

  public XMLUserLibrary(Object opaque)
  {
    //Call super constructor to extract Administrator or Adm.
    super(opaque);

    // Password file access
    library = DOMlibrary.getLibrary();
    // The file location is read once per instance, so it stays fixed for the life of the object.
    docSource = DOMlibrary.GetXmlFileLocation();
  }

  /**
   * Password can be changed
   * 
   * @return always true
   */
  static boolean isPasswordEditable()
  {
    return true;
  }

  public boolean checkPassword(String logonName, String password) throws SlmException
  {
    // TRACE
    tracer.entry("checkPassword");

    // The password file stores encrypted passwords, so the input is encrypted before comparing.
    String storedPassword = library.GetPassword(docSource, logonName);

    // TRACE
    tracer.debug("Logon name is {0}", logonName);

    //Here we compare the password stored in 
    //xml file with the encrypted password received by user.
    String checkPassw = EncryptionAlgorithm.encrypt(password);

    // TRACE
    tracer.exit("checkPassword");

    // Check the password
    return checkPassw.equals(storedPassword);
  }

  public void setAccount(String oldLogonName, String logonName, String password) throws SlmException
  {
    // TRACE
    tracer.entry("setAccount");

    // TRACE
    boolean nameChanged = oldLogonName == null ? false : !oldLogonName.equals(logonName);
    // A password counts as changed only when it differs from the one stored under the old logon
    // name. Resubmitting the current password is treated as no change and skips validation.
    boolean passwordChanged = password == null ? false : !checkPassword(oldLogonName, password);

    // Check password validation rules.
    if(passwordChanged && !UserLibraryFactory.passwordValidation(password))
        // Password is too short
       throw new SlmException("CODIF1104E", new Object[]{Integer.toString(UserLibraryFactory.getMinPasswdLength())} , null);

    // TRACE
    tracer.debug("logon name is {0}, password is {1}", new Object[] {nameChanged ? "changed" : "unchanged", passwordChanged ? "changed" : "unchanged"}); 

    // If changing both the password and the logon name
    if(passwordChanged && nameChanged)
    {
      // TRACE
      tracer.debug("Replacing user node");

      // Replace user logon name and password into password file
      library.replaceUserNode(docSource, logonName, oldLogonName, password);
    }
    else
      // Only the logon name has changed
      if(!passwordChanged && nameChanged)
      {
        // TRACE
        tracer.debug("Replacing user id");
        
        // Revisit database for this user
        library.replaceUserId(docSource, logonName, oldLogonName);
      }
      else
        // User password has changed
        if(passwordChanged && !nameChanged)
        {
          // TRACE
          tracer.debug("Replacing user password");
          
          // User credentials changed
          library.replaceUserPassword(docSource, logonName, password);
        }
    
    // TRACE
    tracer.exit("setAccount");
  }

  /**
   * Removes the account of the current administrator from the XML file.
   */
  public void removeAccount() throws SlmException
  {
    // TRACE
    tracer.entry("removeAccount");

    // Obtain the logon name of the administrator
    String logonName = isRuntime ? admR.getLogonName() : admA.getLogonName();

    // TRACE
    tracer.debug("Removing account with logon name {0}", logonName);

    // The logon name is used as a user id in the xml file
    library.RemoveUser(docSource, logonName);

    // TRACE
    tracer.debug("Account successfully removed");

    // TRACE
    tracer.exit("removeAccount");
  }

  /**
   * Unlike setAccount, the length rule is always applied here, so a null password throws.
   */
  public void createAccount(String logonName, String password) throws SlmException
  {
    // TRACE
    tracer.entry("createAccount");

    // Check password validation rules.
    if(!UserLibraryFactory.passwordValidation(password))
      // Password is too short
      throw new SlmException("CODIF1104E", new Object[]{Integer.toString(UserLibraryFactory.getMinPasswdLength())} , null);

    // Create a new node into password file
    library.createUserNode(docSource, logonName, password);

    // TRACE
    tracer.exit("createAccount");
  }
}
