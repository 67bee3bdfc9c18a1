package com.syrerio.cmismp.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class will create a set of parameters
 */
public class ParmSet {
	public static final String COPYRIGHT =
		  "Licensed Materials - Property of Example Vendor\n"
		+ "5724-C06\n"
		+ "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n" ;
	
	/**
	 * These values are the group keys used in ParmDefaults tables, so renaming one changes which
	 * rows a lookup matches.
	 */
	public static final String DB2= "DB2";
	public static final String ORACLE = "Oracle";
	public static final String SYBASE = "Sybase";
	public static final String INFORMIX = "Informix";
	public static final String MSSQL = "MS/SQL";
	public static final String TWG = "TWG";
	
	/**
	 * This is the RimVendor value for MS/SQL. It differs from the MSSQL group key by its
	 * separator.
	 */
	public static final String MSSQLRIM = "MS_SQL";
		
	public static final String RDBMS_RIM_VENDOR = "RimVendor";
	public static final String RDBMS_DBA_USER = "DBAUser";
	public static final String RDBMS_DBCLI_LOCATION = "DBCLILocation";
	public static final String RDBMS_CLIENT_PATH = "ClientPath";
	public static final String RDBMS_DB2INSTANCE = "DB2Instance";
	public static final String RDBMS_SERVERID = "DBServerId";
	
	public static final String RDBMS_SHOW_ADMIN = "showadmin";
	public static final String RDBMS_TYPE = "dbtype";
	public static final String RDBMS_RIM_USER = "cm_user";
	
	public static final String TWG_DMS_DIRECTORY = "DMSDirectory";
	public static final String TWG_HTTP_SERVER_DIRECTORY = "HttpServerHomeDir";
	public static final String TWG_DB2_HOME_DIRECTORY = "Db2HomeDirectory";
	public static final String TWG_ACCESS_MANAGER_JARHOME = "AccessManagerJarHome";
	/**
	 * This key's string is "dmsadmin", the same text as its DB2 default value.
	 */
	public static final String TWG_DB_USER = "dmsadmin";
	
	/**
	 * Hashtable rejects null keys and values, so add() throws NullPointerException on either.
	 */
	private Hashtable db = null;
	
	//constructor
	public ParmSet()
	{
		db = new Hashtable();
	}
	
	/**
	 * Adds an element to the parameter set
	 * @param key the key value for the parameter
	 * @param data, the acutal parameter value
	 */
	public void add(String key, String data)
	{
		db.put(key, data);
	}

	/**
	 * Retrieves the specified parameter.  If the parameter isn't in the
	 * list, the key will be returned
	 * @param key the key value for the parameter
	 */
	public String get(String key)
	{
		String ce = (String)db.get(key);
		if(ce != null)
			return ce;
		else
			return key;
	}
	
	/**
	 * Displays the parameters in the parameter set
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		Enumeration e = db.keys();
		
		while(e.hasMoreElements())
		{
			String key = e.nextElement().toString();
			
			String ce = (String)db.get(key);
			sb.append(new StringBuffer("Key=").append(key).append(" Value=").append(ce).toString());
		}
		
		return sb.toString();
	}

}
