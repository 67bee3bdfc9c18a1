/*
 * Holds process-wide static configuration for authentication and password handling and builds the
 * matching user library. initialize must run first: it builds the PasswordValidator from system
 * properties, picks the JAAS entry from the system name, and reads that entry's delegate option to
 * choose the saver module. For LDAP it also loads and checks the group and user options,
 * optionally pushing connection settings into LdapQueryHandler. getLibrary, passwordValidation and
 * isPasswordEditable then read that stored state, and the getters expose the LDAP values.
 */
package com.ibm.it.rome.slm.access.library;

import com.ibm.ISecurityUtilityImpl.PasswordUtil;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.LdapQueryHandler;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

public class UserLibraryFactory {

    public static final String DB_SYSTEM = "db";
    public static final String LDAP_SYSTEM = "ldap";

    /**
     * Returned by getModuleCode when the name matches no entry in modules, and the value of
     * saverModule before initialize succeeds.
     */
    public static final int NO_MODULE = -1;

    public static final String TLCM_JAAS_DB_ENTRY = "TLCM_DB_Authentication";
    public static final String TLCM_JAAS_LDAP_ENTRY = "TLCM_LDAP_Authentication";

    /**
     * Placeholder meaning no value: a tlmroot_user_id of this value becomes null, and a bind
     * password that decodes to null becomes this value.
     */
    public static final String NULL_VALUE = "-";

    //codes for selecting the user system
    public static final String DB_MODULE ;
    public static final int DB_MODULE_CODE = 0;

    public static final String LDAP_MODULE;
    public static final int LDAP_MODULE_CODE = 1;

    static {
        // Fully qualified login module class names, compared with the JAAS delegate option.
        DB_MODULE = com.ibm.it.rome.slm.access.DatabaseServerLoginModule.class.getName();
        LDAP_MODULE = com.ibm.it.rome.slm.access.LdapLoginModule.class.getName();
    }
    
    /**
     * Array positions must match DB_MODULE_CODE and LDAP_MODULE_CODE, since getModuleCode returns
     * the index as the code.
     */
    protected static String [] modules = {
        DB_MODULE,
        LDAP_MODULE};

    /**
     * Linear search by exact, case-sensitive string match; for example the DB login module's class
     * name returns 0 and an unknown name returns NO_MODULE.
     */
    protected static int getModuleCode(String module) {
        for (int i = 0; i < modules.length; i++) {
            if (modules[i].equals(module)) {
                return i;
            }
        }
        return NO_MODULE;
    }
    
    protected static Map options = null;
    
    /**
     * Set by initialize from the JAAS delegate option; getLibrary switches on it.
     */
    protected static int saverModule = NO_MODULE;

    /**
     * Starts true and is overwritten by initialize with the selected library's static
     * isPasswordEditable result.
     */
    protected static boolean passwordEditable = true;
    
    protected static TraceHandler.TraceFeeder tracer =
        new TraceHandler.TraceFeeder(
            UserLibraryFactory.class);

    /**
     * Name of the JAAS application entry read by initialize; it switches to the LDAP entry when
     * the system name is ldap.
     */
    private static String currentJaasEntry = TLCM_JAAS_DB_ENTRY; // default

    // JAAS module entries properties
    private static final String DELEGATE = "delegate";

    // JAAS module entries properties
    private static final String PROFILES_FROM_LDAP = "profiles_from_ldap";
    private static final String GROUP_FILTER = "group_filter";
    private static final String GROUP_ATTRIBUTE = "group_attribute";
    private static final String GROUP_MEMBER_ATTRIBUTE = "group_member_attribute";
    private static final String TLMROOT_USER_ID = "tlmroot_user_id";
    private static final String BASE_DN = "base_dn";
    private static final String BIND_DN = "bind_dn";
    private static final String SSL_ENABLED = "ssl_enabled";
    private static final String HOSTNAME = "hostname";
    private static final String PORT = "port";
    private static final String USER_FILTER = "user_filter";
    private static final String LOGIN_ATTRIBUTE = "login_attribute";
    private static final String USER_MAIL_ATTRIBUTE = "user_mail_attribute";
    
    /**
     * These LDAP values are only assigned when initialize runs for the ldap system; otherwise they
     * keep their defaults of false and null.
     */
    private static boolean profilesFromLdap = false;
    private static String groupFilter;
    private static String groupAttribute;
    private static String groupMemberAttribute;
    private static String tlmrootUserId;

    private static String userMailAttribute;

    /**
     * Created in initialize, and passwordValidation dereferences it, so initialize must run before
     * any password is validated.
     */
    private static PasswordValidator pwdValidator = null;
    
    private static final String PASS_PROP_FILE_NAME = "passwd.properties";

    /**
     * @return the minimum password length, the "minimumPasswordLength" system property
     */
    public static int getMinPasswdLength() {
        // Reads the property on every call; Integer.parseInt throws NumberFormatException when it
        // is missing or not a whole number.
        return Integer.parseInt(SlmSystem.getInstance().getProperty("minimumPasswordLength"));
    }

    /**
     * Initializes the password validator and selects the saver module
     * from the JAAS configuration entry of the given authentication system.
     * @throws InconsistentConfigException
     */
    public static void initialize(String authSystemName) throws InconsistentConfigException {
        tracer.entry("Initializing " + authSystemName + " authentication system...");

        tracer.trace("Initializing password validator");

        // instantiate password validator
        pwdValidator = new PasswordValidator();
        // The three policy limits are parsed before the system name is checked, so a missing or
        // non-numeric property stops initialization with NumberFormatException, and the validator
        // is replaced even if a later check throws.
        pwdValidator.setMinPasswdLength(
            Integer.
                parseInt(
                    SlmSystem.
                        getInstance().
                            getProperty("minimumPasswordLength")));
        pwdValidator.setMinimumNumberNonAlphaChars(
            Integer.
                parseInt(
                    SlmSystem.
                        getInstance().
                            getProperty("minimumNumberNonAlphaChars")));
        pwdValidator.setMaxNumberCharsRepeated(
            Integer.
            parseInt(
                    SlmSystem.
                        getInstance().
                            getProperty("maxNumberCharsRepeated")));

        // Names match case-insensitively, so "DB" or "Ldap" are accepted; any other name throws
        // before the JAAS configuration is read.
        if (authSystemName.equalsIgnoreCase(UserLibraryFactory.DB_SYSTEM)
            || authSystemName.equalsIgnoreCase(UserLibraryFactory.LDAP_SYSTEM)) {
                if (authSystemName.equalsIgnoreCase(UserLibraryFactory.DB_SYSTEM)) {
                    currentJaasEntry = TLCM_JAAS_DB_ENTRY;
                }
                if (authSystemName.equalsIgnoreCase(UserLibraryFactory.LDAP_SYSTEM)) {
                    currentJaasEntry = TLCM_JAAS_LDAP_ENTRY;
                }
		    } else {
		        tracer.log("Wrong auth system name");
		        throw new InconsistentConfigException();
		    }
        
        // parse jaas configuration
        AppConfigurationEntry[] entries = Configuration.getConfiguration().getAppConfigurationEntry(currentJaasEntry);
        String serverModule = null;
        String signModule = null;
        String ldapModule = null;
        // Exactly one login module must be listed under the entry; a missing entry, no modules or
        // several modules all end in InconsistentConfigException.
        if (entries != null && entries.length == 1) {
            AppConfigurationEntry tlcm = entries[0];
            // This map is local to the call, and its options come from the single JAAS module
            // entry.
            Map options = tlcm.getOptions();
            
            // The delegate option names the login module class that decides which library
            // getLibrary will build.
            serverModule = (String) options.get(DELEGATE);
            if (serverModule == null) {
                tracer.log("Found inconsistent JAAS configuration: no delegate option");
                throw new InconsistentConfigException();
            }
            tracer.debug("JAAS module entry: {0}",serverModule);

            saverModule = getModuleCode(serverModule);
            if (saverModule == NO_MODULE) {
                tracer.debug("Found inconsistent JAAS configuration: no save module");
                throw new InconsistentConfigException();
            }
            // After the NO_MODULE check the code is 0 or 1, so one case always runs and copies
            // that library's editability.
            switch(saverModule) {
                case DB_MODULE_CODE:
                    tracer.debug("DB saver module has been selected");
                    passwordEditable = DatabaseUserLibrary.isPasswordEditable();
                    break;
                case LDAP_MODULE_CODE:
                    tracer.debug("LDAP saver module has been selected");
                    passwordEditable = LdapUserLibrary.isPasswordEditable();
                    break;
            }

            // The six LDAP-only options are all stored first and then required in the order
            // checked below; the first one missing aborts initialization.
            if (authSystemName.equalsIgnoreCase(UserLibraryFactory.LDAP_SYSTEM)) {
                String profilesFromLdapValue = (String) options.get(PROFILES_FROM_LDAP);
                groupFilter = (String) options.get(GROUP_FILTER);
                groupAttribute = (String) options.get(GROUP_ATTRIBUTE);
                groupMemberAttribute = (String) options.get(GROUP_MEMBER_ATTRIBUTE);
                tlmrootUserId = (String) options.get(TLMROOT_USER_ID);
                userMailAttribute = (String) options.get(USER_MAIL_ATTRIBUTE);
                
                if (profilesFromLdapValue == null) {
                	tracer.log("Found inconsistent JAAS configuration: no profiles_from_ldap option");
                	throw new InconsistentConfigException();
				}
				
				if (groupFilter == null) {
					tracer.log("Found inconsistent JAAS configuration: no group_filter option");
					throw new InconsistentConfigException();
				}
				
				if (groupAttribute == null) {
					tracer.log("Found inconsistent JAAS configuration: no group_attribute option");
					throw new InconsistentConfigException();
				}
				
				if (groupMemberAttribute == null) {
					tracer.log("Found inconsistent JAAS configuration: no group_member_attribute option");
					throw new InconsistentConfigException();
				}
				
				if (tlmrootUserId == null) {
					tracer.log("Found inconsistent JAAS configuration: no tlmroot_user_id option");
					throw new InconsistentConfigException();
				}
				if (userMailAttribute == null) {
					tracer.log("Found inconsistent JAAS configuration: no user_mail_attribute option");
					throw new InconsistentConfigException();
				}
				
                // assign config field values
				profilesFromLdap = Boolean.valueOf(profilesFromLdapValue).booleanValue();
				// A tlmroot_user_id of "-" is stored as null, so getTlmrootUserId returns null
				// instead of the placeholder.
				if (tlmrootUserId.equals(NULL_VALUE)) {
                	tlmrootUserId = null;
                }
				
				tracer.trace("profiles_from_ldap:{0}, groupFilter:{1}, groupAttribute:{2}, groupMemberAttribute:{3}, tlmrootUserId:{4}, userMailAttribute:{5}", new Object[]{Boolean.valueOf(profilesFromLdap), groupFilter, groupAttribute, groupMemberAttribute, tlmrootUserId, userMailAttribute});

				// Connection options are copied into LdapQueryHandler only when profiles come from
				// LDAP; the bind password read here can itself fail with
				// InconsistentConfigException.
				if (profilesFromLdap) {
					tracer.jtrace("", "Getting profile info from ldap, initializing LdapQueryHandler...");
					// BIND password
					LdapQueryHandler.setBind_dn((String) options.get(BIND_DN));
					LdapQueryHandler.setBind_password(getBindPassword());
					LdapQueryHandler.setSslEnabled(Boolean.valueOf((String) options.get(SSL_ENABLED)));
					LdapQueryHandler.setHostname((String) options.get(HOSTNAME));
					LdapQueryHandler.setPort((String) options.get(PORT));
					LdapQueryHandler.setUserFilter((String) options.get(USER_FILTER));
					LdapQueryHandler.setLoginAttribute((String) options.get(LOGIN_ATTRIBUTE));
					LdapQueryHandler.setBase_dn((String) options.get(BASE_DN));
					LdapQueryHandler.setGroupFilter(groupFilter);
					LdapQueryHandler.setGroupMemberAttribute(groupMemberAttribute);
					LdapQueryHandler.setGroupAttribute(groupAttribute);
					LdapQueryHandler.setUserMailAttribute(userMailAttribute);
				}
            }
        } else {
            tracer.log(
                "Found inconsistent JAAS configuration: no configuraion entry defined with the name "
                    + currentJaasEntry);
            throw new InconsistentConfigException();
        }
        tracer.exit("initialize");
    }

    /**
     * Retrives ldap 'bind' password from passwd.properties file
     * @return String the password decoded
     * @throws InconsistentConfigException
     */
    private static String getBindPassword() throws InconsistentConfigException {
    	tracer.entry("getBindPassword");
    	// The file sits in the configuration directory reported by SlmRoot, and its ldapPassword
    	// property is decoded with PasswordUtil.
    	File propFile = new File(SlmRoot.getInstance().getConfFileLocation() + File.separator + PASS_PROP_FILE_NAME);
    	Properties prop = new Properties();
    	String passwd = null;
    	InputStream in = null;
    	try {
			//load properties
			in = new FileInputStream(propFile);
			prop.load(in);
			in.close();

			//get and decode ldapPassword value
			passwd = PasswordUtil.passwordDecode(prop.getProperty("ldapPassword"));
			
			// -> assign "-" when the decoded password is null..
			if (null == passwd) {
				// When decoding gives null, the "-" placeholder is returned instead, so callers do
				// not receive null.
				passwd = NULL_VALUE;
			}
			
		} catch (IOException e) {
			tracer.error(e);
			// A missing or unreadable file surfaces as InconsistentConfigException carrying the
			// I/O message.
			throw new InconsistentConfigException(e.getMessage());
		}
    	
    	tracer.exit("getBindPassword");
    	return passwd;
    }

    /**
     * Reflects the saver module picked by initialize: true for the database library, false for
     * LDAP, and true if initialize never selected one.
     */
    public static boolean isPasswordEditable(){
        return passwordEditable;
    }
    
    /**
     * Provides a user library instance for the selected saver module.
     * @param opaque the operational user the library works on
     * (an Administrator)
     */
    public static UserLibrary getLibrary(Object opaque) {
        tracer.entry("getLibrary");
        UserLibrary result = null;
        
            // While saverModule is still NO_MODULE, as before a successful initialize, neither
            // case matches and null is returned; each call builds a new library around the given
            // administrator object.
            switch(saverModule) {
                case DB_MODULE_CODE:
                    result = new DatabaseUserLibrary(opaque);
                    tracer.debug("DB library selected and created");
                    break;
                case LDAP_MODULE_CODE:
                    result = new LdapUserLibrary(opaque);
					tracer.debug("LDAP library selected and created");
                    break;
            }
        
        tracer.exit("getLibrary");
        return result;
    }

    /**
     * Validates the password with the configured validator and
     * traces the validation notes.
     * @param aStrPassword
     */
    public static final boolean passwordValidation(String aStrPassword) {
        // Validator notes are collected in a list first and then traced one by one under the
        // PasswordValidator class, so the policy limits and the measured counts appear in the
        // trace.
        List messages = new ArrayList();
        TraceHandler.TraceFeeder tf =
            new TraceHandler.TraceFeeder(
                PasswordValidator.class);
        boolean result = pwdValidator.passwordValidation(aStrPassword, messages);
        for(int i=0;i<messages.size();i++) {
            tf.jtrace("passwordValidation",(String)messages.get(i));
        }
        return result;
    }

    /**
     * The JAAS entry that initialize reads, which is the DB entry by default.
     */
    public static String getCurrentJaasEntry() {
        return currentJaasEntry;
    }

    /**
     * False unless initialize ran for ldap with profiles_from_ldap set to true.
     */
    public static boolean isProfilesFromLdap() {
		return profilesFromLdap;
	}

	/**
	 * @return Returns the groupAttribute.
	 */
	public static String getGroupAttribute() {
		return groupAttribute;
	}

	/**
	 * @return Returns the groupFilter.
	 */
	public static String getGroupFilter() {
		return groupFilter;
	}

	/**
	 * @return Returns the groupMemberAttribute.
	 */
	public static String getGroupMemberAttribute() {
		return groupMemberAttribute;
	}
	
	/**
	 * @return Returns the tlmrootUserId.
	 */
	public static String getTlmrootUserId() {
		// Null when the option was "-" or when initialize never ran for ldap.
		return tlmrootUserId;
	}

}
