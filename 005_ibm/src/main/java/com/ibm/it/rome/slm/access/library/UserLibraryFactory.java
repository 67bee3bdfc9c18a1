package com.ibm.it.rome.slm.access.library;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.DatabaseServerLoginModule;
import com.ibm.it.rome.slm.access.LdapLoginModule;
import com.ibm.it.rome.slm.access.XmlLoginModule;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

/**
 * All of the state here is static and set up once per class loader. initialize must run before
 * getLibrary, or getLibrary returns null.
 */
public class UserLibraryFactory
{
  /**
   * This is resolved when the class loads, giving for example "TLMruntimeAuthentication" or
   * "TLMadminAuthentication".
   */
  public static final String TLM_JAAS_ENTRY ="TLM" + (SlmSystem.getInstance().isRuntime() ? "runtime" : "admin") + "Authentication";

  public static final int NO_MODULE = -1;

  public static final String XML_MODULE = XmlLoginModule.class.getName();
  public static final int XML_MODULE_CODE = 0;

  public static final String DB_MODULE = DatabaseServerLoginModule.class.getName();
  public static final int DB_MODULE_CODE = 1;

  public static final String LDAP_MODULE = LdapLoginModule.class.getName();
  public static final int LDAP_MODULE_CODE = 2;

  /**
   * The array index is the module code, so the order must stay XML, DB, LDAP to match the *_CODE
   * constants.
   */
  protected static String[] modules = { XML_MODULE, DB_MODULE, LDAP_MODULE };
  protected static Map options = null;
  protected static int saverModule = NO_MODULE;
  protected static boolean passwordEditable = true;
  protected static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(UserLibraryFactory.class);
  protected static int minPasswdLength;

  /**
   * Load minimum password length from SLM param file.
   */
  static
  {
    // A missing or non-numeric property falls back to 6. A negative value is accepted as it is,
    // which makes any non-null password valid.
    try
    {
      // Parsing minimum number of char for the new password
      minPasswdLength = Integer.parseInt(SlmSystem.getInstance().getProperty("minimumPasswordLength"));
    }
    catch(NumberFormatException nfe)
    {
      // Default minimum password length
      minPasswdLength = 6;
    }
  }

  protected static int getModuleCode(String moduleName)
  {
    for(int i=0; i<modules.length; i++)
      if(modules[i].equals(moduleName))
        return i;

    // An unknown delegate class gives NO_MODULE, and then initialize reports that no save module
    // was found.
    return NO_MODULE;
  }

  /**
   * Once a save module is recorded, later calls return at once, so changes to the JAAS
   * configuration afterwards are not picked up.
   */
  public static void initialize() throws InconsistentConfigException
  {
    // Trace
    tracer.entry("initialize"); 

    // Already initialized?
    if(saverModule != NO_MODULE)
      return;

    // Get the JAAS authentication entry for the administrator access
    AppConfigurationEntry[] authModules = Configuration.getConfiguration().getAppConfigurationEntry(TLM_JAAS_ENTRY);
    // An entry with no "delegate" option is skipped.
    String value1 = null;
    String moduleName = null, saverModuleName = null;
    AppConfigurationEntry acEntry = null;

    // Trace
    tracer.debug("JAAS configuration entries found: {0}", authModules.length);

    // Search for save module
    for(int j=0; j<authModules.length; j++)
    {
      // Current module info
      acEntry = authModules[j];

      // Name of the real module
      moduleName = (String) acEntry.getOptions().get("delegate");

      if(moduleName != null)
      {
        tracer.debug("JAAS entry: {0}", moduleName);

        // Search for save functionality
        value1 = (String) acEntry.getOptions().get("save");
        // Any "save" option on a second delegate is rejected once a module is set, even "false". A
        // "false" seen before the save module is ignored.
        if(value1 != null)
          if(saverModule != NO_MODULE)
          {
            // Trace
            tracer.debug("Found inconsistent JAAS configuration: multiple save module");

            // Inconsistent login configuration
            throw new InconsistentConfigException();
          }
          else if(value1.equalsIgnoreCase("true"))
          {
            // Trace
            tracer.debug("Save module found: {0}", moduleName);

            // Bingo! save module is here
            saverModuleName = moduleName;
            // If the delegate name is unknown, saverModule stays NO_MODULE and the search goes on.
            saverModule = getModuleCode(saverModuleName);
          }
      }
    }

    // No save module found
    if(saverModule == NO_MODULE)
    {
      // Trace
      tracer.debug("Found inconsistent JAAS configuration: no save module");

      // Inconsistent login configuration
      throw new InconsistentConfigException();
    }

    // Trace
    switch(saverModule)
    {
      // Each case copies the editability flag from the matching library class.
      case XML_MODULE_CODE :
        tracer.debug("XML saver module has been selected");
        passwordEditable = XMLUserLibrary.isPasswordEditable();
        break;
      case DB_MODULE_CODE :
        tracer.debug("DB saver module has been selected");
        passwordEditable = DatabaseUserLibrary.isPasswordEditable();
        break;
      case LDAP_MODULE_CODE :
        tracer.debug("LDAP saver module has been selected");
        passwordEditable = LdapUserLibrary.isPasswordEditable();
        break;
    }

    // Trace
    tracer.exit("initialize"); 
  }

  /**
   * The default of true applies until initialize has selected a module.
   */
  public static boolean isPasswordEditable()
  {
    return passwordEditable;
  }

  /**
   * Return a repository object to manage user's credentials
   * 
   * @param opaque The administrator object
   * @return the library of the save module, or null if none is selected
   */
  public static UserLibrary getLibrary(Object opaque)
  {
    // Trace
    tracer.entry("getLibrary"); 

    // NO_MODULE matches no case, so null is returned when initialize has not succeeded.
    UserLibrary library = null;
    switch(saverModule)
    {
      case XML_MODULE_CODE : 
        library = new XMLUserLibrary(opaque);
        tracer.debug("XML library selected and created");  
        break;
      case DB_MODULE_CODE : 
        library = new DatabaseUserLibrary(opaque);
        tracer.debug("DB library selected and created");  
        break;
      case LDAP_MODULE_CODE : 
        library = new LdapUserLibrary(opaque);
        tracer.debug("LDAP library selected and created");  
        break;
    }

    // Trace
    tracer.exit("getLibrary"); 

    return library;
  }

  /**
   * Return minimum password length.
   * 
   * @return minimum password length reading in
   *         SlmSystem.getInstance().getProperty("minimumPasswordLength");
   */
  public static final int getMinPasswdLength()
  {
    // Fixed when the class loads, so later changes to the property have no effect.
    return minPasswdLength;
  }

  /**
   * Return true if parameter password has the right length.
   * Compare password length with getProperty("minimumPasswordLength") value. 
   * 
   * @param password String to check.
   */
  public static final boolean passwordValidation(String password)
  {
    // Check if password is null string
    if(password == null)
    {
      // Trace: should not be null
      tracer.log("The password should not be null");
      
      // A null password is always rejected. Otherwise a password of exactly minPasswdLength
      // characters, for example 6 when the default applies, passes.
      return false;
    }
    else
      // Length check
      return password.length() >= minPasswdLength;
  }
}
