package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchResult;

public class LdapQueryHandler {
	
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
    
    /** Constant representing a null value. */
    private static final String NULL_VALUE = "-";
    
    /** base_dn **/
    private static String base_dn;
    
    /** bind_dn **/
    private static String bind_dn;
    
    /** bind_password **/
    private static String bind_password;
    
    /** hostname **/
    private static String hostname;
    
    /** port **/
    private static String port;
    
    /** ssl_enabled **/
    private static boolean sslEnabled;
    
    /** group_filter **/
    private static String groupFilter;
    
    /** group_attribute **/
    private static String groupAttribute;
    
    /** group_member_attribute **/
    private static String groupMemberAttribute;
    
    /** user_filter **/
    private static String userFilter;
    
    /** login_attribute **/
    private static String loginAttribute;
    
    /** user_mail_attribute **/
    private static String userMailAttribute;
    
    private static  TraceHandler.TraceFeeder trace =
    	new TraceHandler.TraceFeeder(
    			LdapQueryHandler.class
        );

	/**
	 * @param bind_dn The bind_dn to set.
	 */
	public static void setBind_dn(String bind_dn) {
		LdapQueryHandler.bind_dn = bind_dn;
	}
	/**
	 * @param bind_password The bind_password to set.
	 */
	public static void setBind_password(String bind_password) {
		LdapQueryHandler.bind_password = bind_password;
	}

	/**
	 * @param groupAttribute The groupAttribute to set.
	 */
	public static void setGroupAttribute(String groupAttribute) {
		LdapQueryHandler.groupAttribute = groupAttribute;
	}
	/**
	 * @param groupFilter The groupFilter to set.
	 */
	public static void setGroupFilter(String groupFilter) {
		LdapQueryHandler.groupFilter = groupFilter;
	}
	/**
	 * @param groupMemberAttribute The groupMemberAttribute to set.
	 */
	public static void setGroupMemberAttribute(String groupMemberAttribute) {
		LdapQueryHandler.groupMemberAttribute = groupMemberAttribute;
	}
	/**
	 * @param hostname The hostname to set.
	 */
	public static void setHostname(String hostname) {
		LdapQueryHandler.hostname = hostname;
	}
	/**
	 * @param port The port to set.
	 */
	public static void setPort(String port) {
		LdapQueryHandler.port = port;
	}
	/**
	 * @param sslEnabled The sslEnabled to set.
	 */
	public static void setSslEnabled(boolean sslEnabled) {
		LdapQueryHandler.sslEnabled = sslEnabled;
	}

	
	/**
	 * Searches the user data into the ldap directory and retrieves the fulll dn.
	 * @param userId
	 * @return String full dn of the user
	 * @throws NamingException
	 */
	public static String getFullDnByUserId(String userId) throws NamingException {
		
		trace.entry("getFullDnByUserId");

    	final Properties firstAuthProperties = new Properties();
        //  set initial context factory:
    	firstAuthProperties.setProperty(
    			Context.INITIAL_CONTEXT_FACTORY,
                DEFAULT_FACTORY
    	); 

    	//  if anonymous account is used leave the content of bind_dn property "-"
    	if (!bind_dn.equals(NULL_VALUE)) {
    		//  for the search:
			trace.jtrace("getFullDnByUserId", "For the LDAP search operation using this DN ({0})", bind_dn);
    		firstAuthProperties.setProperty(
    				Context.SECURITY_PRINCIPAL,
    				bind_dn);
    		
    		firstAuthProperties.setProperty(
    				Context.SECURITY_CREDENTIALS,
    				bind_password);
    	}
    	else {
    		//  anonymous: 
    		trace.trace("For the LDAP search operation using anonymous account ...");
    	}
        
        // set value for search op
        String searchUrl = (sslEnabled ? LDAPS_URL_PREFIX : LDAP_URL_PREFIX) + hostname + ":" + port;
        trace.jtrace("getFullDnByUserId", "Provider url is ({0})", searchUrl );
        firstAuthProperties.setProperty(Context.PROVIDER_URL, searchUrl);
    	
    	String ldapFilter = "(" + OBJECTCLASS_ATTRIBUTE_NAME + "=" + userFilter + ")";
    	String userIdFilterClause = "(" + loginAttribute + "=" + escapeFilterValue(userId) + ")";  	
    	String filter = "(&" + ldapFilter + userIdFilterClause + ")";
    	trace.jtrace("getFullDnByUserId", "The filter is {0}" , filter);
    	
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
        String ldapSearchBase = base_dn;
        trace.jtrace("getFullDnByUserId", "The base dn for the search is ({0}), performing search..." , ldapSearchBase);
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
            userJndiDn = 
            	new StringBuffer()
            		.append(entry.getName())
            		.append(",")
            		.append(base_dn).toString();
            
            trace.jtrace("getFullDnByUserId", "Found object with principal ({0})",userJndiDn );
        }
        // check for only one user found.
        if (numUsersFound != 1) {
        	trace.jtrace("getFullDnByUserId", "Found in the LDAP zero or more than one user, cannot authenticate");
        	return null;
        }
        
        return userJndiDn;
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
	 * Search for the list of group names given a full user dn
	 * @param userDn
	 * @return List of group names
	 */
	public static List getGroupListByFullDn(String userDn) throws NamingException {
		
		trace.entry("getGroupListByFullDn");

    	final Properties firstAuthProperties = new Properties();
        //  set initial context factory:
    	firstAuthProperties.setProperty(
    			Context.INITIAL_CONTEXT_FACTORY,
                DEFAULT_FACTORY
    	); 

    	//  if anonymous account is used leave the content of bind_dn property "-"
    	if (!bind_dn.equals(NULL_VALUE)) {
    		//  for the search:
			trace.jtrace("getGroupListByFullDn", "For the LDAP search operation using this DN ({0})", bind_dn);
    		firstAuthProperties.setProperty(
    				Context.SECURITY_PRINCIPAL,
    				bind_dn);
    		
    		firstAuthProperties.setProperty(
    				Context.SECURITY_CREDENTIALS,
    				bind_password);
    	}
    	else {
    		//  anonymous: 
    		trace.trace("For the LDAP search operation using anonymous account ...");
    	}
        
        // set value for search op
        String searchUrl = (sslEnabled ? LDAPS_URL_PREFIX : LDAP_URL_PREFIX) + hostname + ":" + port;
        trace.jtrace("getGroupListByFullDn", "Provider url is ({0})", searchUrl );
        firstAuthProperties.setProperty(Context.PROVIDER_URL, searchUrl);
    	
    	String ldapFilter = "(" + OBJECTCLASS_ATTRIBUTE_NAME + "=" + groupFilter + ")";
    	String groupMemberFilterClause = "(" + groupMemberAttribute + "=" + escapeFilterValue(userDn) + ")";
    	String filter = "(&" + ldapFilter + groupMemberFilterClause + ")";
    	trace.jtrace("getGroupListByFullDn", "The filter is {0} ",filter);
    	trace.jtrace("getGroupListByFullDn", "The group attribute is {0} ",groupAttribute);
    	

        String[] returningAttributes = new String[1];
        returningAttributes[0] = groupAttribute;
        javax.naming.directory.SearchControls searchControls= 
        	new javax.naming.directory.SearchControls(); 
        searchControls.setSearchScope(javax.naming.directory.SearchControls.SUBTREE_SCOPE);
        searchControls.setReturningAttributes(returningAttributes);
        
        DirContext dirContext = new javax.naming.directory.InitialDirContext(firstAuthProperties);
        String ldapSearchBase = base_dn;
        trace.jtrace("getGroupListByFullDn", "The base dn for the search is ({0}), performing search..." , ldapSearchBase);
        NamingEnumeration result = dirContext.search(ldapSearchBase,filter ,searchControls);
        dirContext.close();
        List groupList = new ArrayList();
        int numGroupsFound = 0;
        while(result.hasMore()) {
            numGroupsFound++;
			SearchResult entry = (SearchResult)result.next();  
            trace.jtrace("getGroupListByFullDn", "Found object ({0})" , entry.getName());
            Object groupDbName = entry.getAttributes().get(groupAttribute).getAll().nextElement();
            groupList.add(groupDbName);
        }

        // check for no group found.
        if (numGroupsFound == 0) {
        	trace.jtrace("getGroupListByFullDn", "Found in the LDAP zero , cannot proceed");
        }
		
		return groupList;		
	}
	
	/**
	 * For each full DN in the set, returns the corresponding 
	 * LdapUser object
	 * @param fullDnSet
	 * @return List
	 * @throws NamingException
	 */	
	public static List getLdapUserByFullDnSet(Set fullDnSet) throws NamingException {
		
        trace.entry("getLdapUserByFullDnSet");
        
        if (fullDnSet == null || fullDnSet.isEmpty()) {
        	trace.jtrace("getLdapUserByFullDnSet", "The input full dn set is null or empty, returning null...");
        	return null;
        }
        
        List ldapUserList = new ArrayList();
        Iterator fullDnIterator = fullDnSet.iterator();
        while(fullDnIterator.hasNext()) {
        	String nextUserFullDn = (String)fullDnIterator.next();
        	LdapUser ldapUser = getLdapUserByFullDn(nextUserFullDn);
        	if (ldapUser != null) {
        		ldapUserList.add(ldapUser);	
        	}
        }
        
        trace.exit("getLdapUserByFullDnSet");
        
        return ldapUserList;
		
	}

	/**
	 * Returns the email address and the logon name of the full user distinguished name passed
	 * @param userFullDn
	 * @return LdapUser
	 * @throws NamingException
	 */
	public static LdapUser getLdapUserByFullDn(String userFullDn) throws NamingException {

		LdapUser ldapUser = new LdapUser();
		trace.entry("getLdapUserByFullDn");

    	final Properties firstAuthProperties = new Properties();
        //  set initial context factory:
    	firstAuthProperties.setProperty(
    			Context.INITIAL_CONTEXT_FACTORY,
                DEFAULT_FACTORY
    	); 

    	//  if anonymous account is used leave the content of bind_dn property "-"
    	if (!bind_dn.equals(NULL_VALUE)) {
    		//  for the search:
			trace.jtrace("getLdapUserByFullDn", "For the LDAP search operation using this DN ({0})", bind_dn);
    		firstAuthProperties.setProperty(
    				Context.SECURITY_PRINCIPAL,
    				bind_dn);
    		
    		firstAuthProperties.setProperty(
    				Context.SECURITY_CREDENTIALS,
    				bind_password);
    	}
    	else {
    		//  anonymous: 
    		trace.trace("For the LDAP search operation using anonymous account ...");
    	}
        
        // set value for search op
        String searchUrl = (sslEnabled ? LDAPS_URL_PREFIX : LDAP_URL_PREFIX) + hostname + ":" + port;
        trace.jtrace("getLdapUserByFullDn", "Provider url is ({0})", searchUrl );
        firstAuthProperties.setProperty(Context.PROVIDER_URL, searchUrl);
    	
    	String ldapFilter = "(" + OBJECTCLASS_ATTRIBUTE_NAME + "=" + userFilter + ")";
    	trace.jtrace("getLdapUserByFullDn", "The filter is {0} ",ldapFilter);

        String[] returningAttributes = new String[2];
        returningAttributes[0] = userMailAttribute;
        returningAttributes[1] = loginAttribute;
        
        javax.naming.directory.SearchControls searchControls= 
        	new javax.naming.directory.SearchControls(); 
        searchControls.setSearchScope(javax.naming.directory.SearchControls.SUBTREE_SCOPE);
        searchControls.setReturningAttributes(returningAttributes);
       
        DirContext dirContext = new javax.naming.directory.InitialDirContext(firstAuthProperties);
        String ldapSearchBase = userFullDn;
        trace.jtrace("getLdapUserByFullDn", "The base dn for the search is ({0}), performing search..." , ldapSearchBase);

        NamingEnumeration result;
        try {
			result = dirContext.search(ldapSearchBase,ldapFilter ,searchControls);
        }catch(NameNotFoundException nnfe) {
			trace.jerror("getLdapUserByFullDn", nnfe);
			// manage non existing object
        	trace.jtrace("getLdapUserByFullDn", "The passed name doesn't exist");
			dirContext.close();
			return null;
            
		}        
        dirContext.close();
        
        if(result.hasMore()) {
        	
        	SearchResult entry = (SearchResult)result.next(); 
        	trace.jtrace("getLdapUserByFullDn", "Found object ({0})", entry.toString());
        	Attributes attrs = entry.getAttributes();
        	Attribute emailAttribute = attrs.get(userMailAttribute);
        	if (emailAttribute != null) {
	            String userEmailAddress = (String)emailAttribute.getAll().nextElement();
	            ldapUser.setEMailAddress(userEmailAddress);
        	}
        	else {
            	String errMsg =
            		new StringBuffer()
            			.append("The attribute ")
            			.append(userMailAttribute)
            			.append(" name doesn't exist")
            			.toString();
        		trace.jtrace("getLdapUserByFullDn", errMsg);
        	
            	return null;
        	}
        	
        	Attribute logOnNameAttribute = attrs.get(loginAttribute);
        	if (logOnNameAttribute != null) {
	            String userLogOnName = (String)logOnNameAttribute.getAll().nextElement();
	            ldapUser.setLogonName(userLogOnName);
        	}
        	else {
            	String errMsg =
            		new StringBuffer()
            			.append("The attribute ")
            			.append(loginAttribute)
            			.append(" name doesn't exist")
            			.toString();
        		trace.jtrace("getLdapUserByFullDn", errMsg);
        	
            	return null;
        	}
        	
        	return ldapUser;
        }// if

        return null;
		
	}
	
	/**
	 * Returns the full dns of the members of the given groups.
	 * @param groupDbIdList
	 * @return Set of member full dns
	 */
	public static Set getGroupMembers(List groupDbIdList) throws NamingException {
		
		trace.entry("getGroupMembers");
        
        if (groupDbIdList == null || (groupDbIdList.size()==0)) {
        	trace.jtrace("getGroupMembers", "Input group list is null or empty, returning null");
        	return null;
        }
        
		final Properties firstAuthProperties = new Properties();
        //  set initial context factory:
    	firstAuthProperties.setProperty(
    			Context.INITIAL_CONTEXT_FACTORY,
                DEFAULT_FACTORY
    	); 

    	//  if anonymous account is used leave the content of bind_dn property "-"
    	if (!bind_dn.equals(NULL_VALUE)) {
    		//  for the search:
			trace.jtrace("getGroupMembers", "For the LDAP search operation using this DN ({0})", bind_dn);
    		firstAuthProperties.setProperty(
    				Context.SECURITY_PRINCIPAL,
    				bind_dn);
    		
    		firstAuthProperties.setProperty(
    				Context.SECURITY_CREDENTIALS,
    				bind_password);
    	}
    	else {
    		//  anonymous: 
    		trace.trace("For the LDAP search operation using anonymous account ...");
    	}
        
        // set value for search op
        String searchUrl = (sslEnabled ? LDAPS_URL_PREFIX : LDAP_URL_PREFIX) + hostname + ":" + port;
        trace.jtrace("getGroupMembers", "Provider url is ({0})", searchUrl );
        firstAuthProperties.setProperty(Context.PROVIDER_URL, searchUrl);
        
        String ldapFilter = "(" + OBJECTCLASS_ATTRIBUTE_NAME + "=" + groupFilter + ")";
        
        StringBuffer inClause = new StringBuffer();
        for (int i=0;i<groupDbIdList.size(); i++) {
        	inClause.append("(");
        	inClause.append(groupAttribute);
        	inClause.append("=");
        	inClause.append((String)groupDbIdList.get(i));
        	inClause.append(")");	
        }
        
        String realInClause = "(|" + inClause.toString() + ")";
    	
    	String filter = "(&" + ldapFilter + realInClause + ")";
    	trace.jtrace("getGroupMembers", "The filter is {0} ",filter);
        
        String[] returningAttributes = new String[1];
        returningAttributes[0] = groupMemberAttribute;
        javax.naming.directory.SearchControls searchControls= 
        	new javax.naming.directory.SearchControls(); 
        searchControls.setSearchScope(javax.naming.directory.SearchControls.SUBTREE_SCOPE);
        searchControls.setReturningAttributes(returningAttributes);
        
        DirContext dirContext = new javax.naming.directory.InitialDirContext(firstAuthProperties);
        String ldapSearchBase = base_dn;
        trace.jtrace("getGroupMembers", "The base dn for the search is ({0}), performing search..." , ldapSearchBase);
        NamingEnumeration result = dirContext.search(ldapSearchBase,filter ,searchControls);
        dirContext.close();
        Set fullDnSet = new HashSet();
        while(result.hasMore()) {
			SearchResult entry = (SearchResult)result.next();  
            trace.jtrace("getGroupMembers", "Found object ({0})", entry.toString());
            Attributes attrs = entry.getAttributes();
            Attribute attr = attrs.get(groupMemberAttribute);
            if (attr != null) {
                Enumeration en = attr.getAll();
                while (en.hasMoreElements()) {
                    fullDnSet.add((String)en.nextElement());
                }//while            	
            }//if
        }// while
		
		return fullDnSet;
	}

	/**
	 * @param userFilter The userFilter to set.
	 */
	public static void setUserFilter(String userFilter) {
		LdapQueryHandler.userFilter = userFilter;
	}
	
	/**
	 * @param loginAttribute The loginAttribute to set.
	 */
	public static void setLoginAttribute(String loginAttribute) {
		LdapQueryHandler.loginAttribute = loginAttribute;
	}

	/**
	 * @param base_dn The base_dn to set.
	 */
	public static void setBase_dn(String base_dn) {
		LdapQueryHandler.base_dn = base_dn;
	}

	/**
	 * @param userMailAttribute The userMailAttribute to set.
	 */
	public static void setUserMailAttribute(String userMailAttribute) {
		LdapQueryHandler.userMailAttribute = userMailAttribute;
	}
	
    public static class LdapUser {
    	
    	private String eMailAddress;
    	private String logonName;
		/**
		 * @return Returns the eMailAddress.
		 */	
		public String getEMailAddress() {
			return eMailAddress;
		}
		/**
		 * @param mailAddress The eMailAddress to set.
		 */
		public void setEMailAddress(String mailAddress) {
			eMailAddress = mailAddress;
		}
		/**
		 * @return Returns the logonName.
		 */
		public String getLogonName() {
			return logonName;
		}
		/**
		 * @param logonName The logonName to set.
		 */
		public void setLogonName(String logonName) {
			this.logonName = logonName;
		}
    }
	


}
