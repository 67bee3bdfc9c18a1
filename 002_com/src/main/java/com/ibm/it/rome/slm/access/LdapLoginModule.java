package com.ibm.it.rome.slm.access;

import com.ibm.ISecurityUtilityImpl.PasswordUtil;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.AuthenticationException;
import javax.naming.AuthenticationNotSupportedException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

/**
 * Login module authenticating the user against an LDAP server.
 * ldap:    Connects to a Lightweight Directory Access Protocol (LDAP) server for 
 * 			authentication.
 * ldaps:	Connects over Secure Socket Layer (SSL) to an LDAP server. 
 */
public class LdapLoginModule extends AbstractServerLoginModule   {	

    /** Constant representing the ldaps protocol. */
    private static final String LDAPS_URL_PREFIX      = "ldaps://";

    /** Constant representing the ldap protocol. */
    private static final String LDAP_URL_PREFIX       = "ldap://";

    /** Constant representing the objectclass attribute name. */
    private static final String OBJECTCLASS_ATTRIBUTE_NAME = "objectclass";

    /** Constant representing the separator for DN components. */
    private static final String DN_SEPARATOR          = ",";  

    /** Constant representing the default authorization type. */
    private static final String DEFAULT_AUTHORIZATION_TYPE = "simple";

    /** Constant representing the default ldap factory. */
    private static final String DEFAULT_FACTORY       = "com.sun.jndi.ldap.LdapCtxFactory";
    
    /** Constant representing the password properties file name. */
    private static final String PASS_PROP_FILE_NAME = "passwd.properties";
    
    /** Constant representing a null value. */
    private static final String NULL_VALUE = "-";
    
    /** Property base_dn **/
    private static final String BASE_DN = "base_dn";
    
    /** Property bind_dn **/
    private static final String BIND_DN = "bind_dn";
    
    /** Property bind_password **/
    private static final String BIND_PASSWORD = "bind_password";
    
    /** Property hostname **/
    private static final String HOSTNAME = "hostname";
    
    /** Property login_attribute **/
    private static final String LOGIN_ATTRIBUTE = "login_attribute";
    
    /** Property port **/
    private static final String PORT = "port";
    
    /** Property ssl_enabled **/
    private static final String SSL_ENABLED = "ssl_enabled";
    
    /** Property user_filter **/
    private static final String USER_FILTER = "user_filter";
    
    /** Property referral **/
    private static final String REFERRAL = "referral";
    
    private static  TraceHandler.TraceFeeder trace =
    	new TraceHandler.TraceFeeder(
    			LdapLoginModule.class
        );

    /**
     * Validate the input credentials.
     * @throws LoginException Login exception
     */
    protected void validateCredentials() throws LoginException {
    	
        trace.entry("validateCredentials");
        
        if ( String.valueOf(password).equals("") ) {
        	final String emptyPwdErrorMsg = "The password is an empty string, this is not allowed";
        	trace.trace(emptyPwdErrorMsg);
            throw new FailedLoginException("Anonymous login is not allowed");
        }
        
        try {
        	createLdapInitContext();
        }
        catch ( UserNotFoundNamingException namingEx ) {
        	final String errMsg = "The user id cannot be found";
        	trace.trace(errMsg);
        	throw new UserNotExistantLoginException(namingEx.getMessage());
        }
        catch (MoreThanOneUserFoundNamingException e) {
        	final String errMsg = "More than one user found, the LDAP configuration doesnt identify univocally the user in the LDAP!";
        	trace.trace(errMsg);
        	throw new MoreThanOneUserFoundLoginException(e.getMessage());
		}
        catch ( AuthenticationException ne2 ) {
    		trace.trace("User id or password incorrect: authentication exception message={0}", ne2.getMessage() );
            throw new FailedLoginException( "Wrong UserId or Password, check the typed values" );
    	}
    	catch (AuthenticationNotSupportedException e) {
    		trace.trace("AuthenticationNotSupportedException: exception message={0}", e.getMessage() );
            throw new FailedLoginException( "Wrong UserId or Password, check the typed values" );
		}
    	catch (NamingException nex) { 	
    		trace.trace("Something went wrong during LDAP lookup: naming exception message={0}", nex.getMessage());
    		throw new LoginException(nex.getMessage());
    	}
        trace.exit("validateCredentials");
    }


	
    /**
     * Get the JNDI name.
     * @param result SearchResult object
     * @param searchBaseDN BaseDN parameter
     * @return String JNDI name
     */
    private String getNameInNamespace(final SearchResult result, final String searchBaseDN) {
        String nameInNameSpace = result.getName();
        String REGEXP_FOR_STRIP_HOST_AND_PORT = "(" + LDAP_URL_PREFIX + ")*" + "(" + LDAPS_URL_PREFIX + ")*" + "[0-9a-zA-Z0-9_\\.:-]+/";
        Pattern p = Pattern.compile(REGEXP_FOR_STRIP_HOST_AND_PORT);
        Matcher me = p.matcher(nameInNameSpace);
        if (result.isRelative()) {
        	// relative: append the searchBaseDN:
            return new StringBuffer().append(nameInNameSpace).append(DN_SEPARATOR).append(searchBaseDN).toString();
        }
        else {
        	// absolute: can get the nameInspace.
        	if (me.find()) {
        		// remove host and port:
            	return nameInNameSpace.substring(me.end());
        	}
        	else {
        		return nameInNameSpace;            
        	}
        }
    }


    /**
     * Create the ldap initial context.
     * @throws NamingException Naming Exception
     * @throws LoginException Login Exception
     */
    private void createLdapInitContext() throws NamingException, LoginException {
        trace.entry("createLdapInitContext");
            	
        final String pwd = String.valueOf(password);
    	final Properties firstAuthProperties = new Properties();   	
    	final Properties secondAuthProperties = new Properties();
    	
        //  log the login module options:    
        final Set entrySet = options.entrySet();
        for (final Iterator it =entrySet.iterator(); it.hasNext();  )  {
        	// log properties, except bind password:
        	final Map.Entry mapEntry = (Map.Entry)it.next();
        	final Object propName = mapEntry.getKey();
        	// log it only if not bind_password:
        	if (!  propName.equals(BIND_PASSWORD)) {
        		trace.trace("LDAP login module property: {0}={1}" ,  new Object[] {propName ,  mapEntry.getValue()});
        		
        	}
        }
        
        //  set initial context factory:
    	firstAuthProperties.setProperty(
    			Context.INITIAL_CONTEXT_FACTORY,
                DEFAULT_FACTORY
                ); 
    	
    	//  if anonymous account is used leave the content of bind_dn property "-"
    	String bindDn = (String)options.get(BIND_DN);
    	if (!bindDn.equals(NULL_VALUE)) {
    		//  for the search:
    		String bindPassword = getBindPassword();
    		trace.trace("For the LDAP search operation using this DN ({0})", bindDn);
    		firstAuthProperties.setProperty(
    				Context.SECURITY_PRINCIPAL,
    				bindDn);
    		
    		firstAuthProperties.setProperty(
    				Context.SECURITY_CREDENTIALS,
    				bindPassword);
    	}
    	else {
    		//  anonymous: 
    		trace.trace("For the LDAP search operation using anonymous account ...");
    	}

    	//  for the following operations use the specified referral, if valid
    	
    	String referralValue = (options.get(REFERRAL) == null) ? null : options.get(REFERRAL).toString().toLowerCase();
    	if ((referralValue == null) || (referralValue == NULL_VALUE) || 
    			(! ( (referralValue.equals("follow")) || 
    					(referralValue.equals("ignore")) ||
    					(referralValue.equals("throw"))
    					))) {
    		trace.trace("No referral or wrong referral specified. Default value will be determined by the provider.");
    	}
    	else {
	    	trace.trace("Referral set to {0}", referralValue);
	    	firstAuthProperties.setProperty(Context.REFERRAL, referralValue);
	    	secondAuthProperties.setProperty(Context.REFERRAL, referralValue);
    	}
        
        String hostname = (String)options.get(HOSTNAME);
        String portno = (String)options.get(PORT);
        boolean fIsSsl = 
            (Boolean.valueOf((String)options.get(SSL_ENABLED))).booleanValue();
        String searchUrl = (fIsSsl ? LDAPS_URL_PREFIX : LDAP_URL_PREFIX) + hostname + ":" + portno;
        trace.trace("Provider url is ({0})", searchUrl );
        
        // set value for search op
        firstAuthProperties.setProperty(Context.PROVIDER_URL, searchUrl);
    	
    	String ldapFilter = "(" + OBJECTCLASS_ATTRIBUTE_NAME + "=" + options.get(USER_FILTER) + ")";
    	String userIdFilterClause = "(" + (String)options.get(LOGIN_ATTRIBUTE) + "=" + escapeFilterValue(String.valueOf(username)) + ")";  	
    	String filter = "(&" + ldapFilter + userIdFilterClause + ")";
    	trace.trace("The filter is {0}" , filter);
    	
        /**
         * now connect to the ldap server and search for the
         * user, the search yields a possibly wrong dn, i.e. a dn containing
         * escaped characters.
         * 
         */
        javax.naming.directory.SearchControls searchControls= 
        	new javax.naming.directory.SearchControls(); 
        String[] returningAttributes = new String[0];
        searchControls.setSearchScope(javax.naming.directory.SearchControls.SUBTREE_SCOPE);
        searchControls.setReturningAttributes(returningAttributes);
        DirContext dirContext = new javax.naming.directory.InitialDirContext(firstAuthProperties);
        String ldapSearchBase = (String)options.get(BASE_DN);
        trace.trace("The base dn for the search is ({0}), performing search..." , ldapSearchBase);
        NamingEnumeration result = dirContext.search(ldapSearchBase,filter ,searchControls);
        dirContext.close();
        
        String userJndiDn = null;
        int numUsersFound = 0;

        while (result.hasMore()){
            /**
             * Get the next result string from the search
             */
            numUsersFound++;
            SearchResult entry = (SearchResult)result.next(); 
            userJndiDn = getNameInNamespace(entry,ldapSearchBase); 
            trace.trace("Found object with principal ({0})",userJndiDn );
        }
        // check for only one user found.
        if (numUsersFound == 0) {
        	trace.trace("No user found");
            throw new UserNotFoundNamingException("No user found");
        }
        else if (numUsersFound > 1) {
        	trace.trace("Found in the LDAP zero or more than one user, cannot authenticate");
            throw new 
            	MoreThanOneUserFoundNamingException(
            			"Found in the LDAP zero or more than one user, cannot authenticate"
                        );
        }
        
        //  now do the authentication:
        secondAuthProperties.setProperty(Context.INITIAL_CONTEXT_FACTORY, DEFAULT_FACTORY);
        secondAuthProperties.setProperty(Context.PROVIDER_URL, searchUrl);
    	secondAuthProperties.setProperty(
    			Context.SECURITY_AUTHENTICATION, 
    			DEFAULT_AUTHORIZATION_TYPE );
    	secondAuthProperties.setProperty(
    			Context.SECURITY_PRINCIPAL, 
    			userJndiDn );
    	secondAuthProperties.setProperty(
    			Context.SECURITY_CREDENTIALS, 
    			pwd );    	
    	trace.trace("Now performing authentication...");
    	// bind as the found user: a failure raises a naming exception
    	LdapContext ci = new InitialLdapContext(secondAuthProperties,  null);
    	ci.close();
    	trace.trace("Authentication ok!");
        
        trace.exit("createLdapInitContext");
    }

    /**
     * Escape the characters that have a special meaning in an LDAP search filter value.
     * @param value filter value
     * @return String escaped value
     */
    private static String escapeFilterValue(final String value) {
        if (value == null) {
            return null;
        }
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': escaped.append("\\5c"); break;
                case '*': escaped.append("\\2a"); break;
                case '(': escaped.append("\\28"); break;
                case ')': escaped.append("\\29"); break;
                case '\u0000': escaped.append("\\00"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    
    /** 
     * Get the pwd from password properties file.
     * @return String password
     * @throws LoginException  Login Exception
     */
    private String getBindPassword() throws LoginException {
    	
    	trace.entry("getBindPassword");
    	String configPath = 
    		new StringBuffer()
    			.append(SlmRoot.getInstance().getConfFileLocation())
    			.append(File.separator)
    			.append(PASS_PROP_FILE_NAME)
    			.toString();
    	File pwdFile= new File(configPath);
    	Properties pwdProps = new Properties();
    	FileInputStream is = null;
    	String pwd = null;
    	try {
	    	is = new FileInputStream(pwdFile);
			pwdProps.load(is);
			is.close();
			pwd = 
				PasswordUtil.passwordDecode(pwdProps.getProperty("ldapPassword"));
			if (null == pwd) {
				// no password stored: use the null value
				pwd = NULL_VALUE;
			}
		} catch (IOException ioe) {
			trace.error(ioe);
			throw new LoginException(ioe.getMessage());
		}
    	trace.exit("getBindPassword");
    	return pwd;
    }


}
