/*
 * Supplies default installation parameters for each platform, grouped by product or database
 * vendor, as ParmSet name/value collections. getDefaultSet asks OSInfo for the platform code,
 * picks the matching static table and passes it to extractor. extractor copies every row of the
 * requested group into a fresh ParmSet. Each table row is a triple of group key, parameter name
 * and default value. The tables are fixed at class load, and no state is kept between calls.
 * Values such as $D(install) or $J(localhost.name) are stored as written; nothing here expands
 * them.
 */
package com.syrerio.cmismp.util;

/**
 * This class will determine the default properties
 * for different variables needed for an installation.
 */
public class ParmDefaults {
	public static final String COPYRIGHT =
		  "Licensed Materials - Property of Example Vendor\n"
		+ "5724-C06\n"
		+ "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n" ;
	
	//these are the windows unique ones
	private static final String[][] WIN_DEFAULTS=
	{	
		{ParmSet.TWG, ParmSet.TWG_DMS_DIRECTORY, "$D(install)\\TivTwg"},
		{ParmSet.TWG, ParmSet.TWG_HTTP_SERVER_DIRECTORY, "$D(install)\\IBMHttpServer"},
		{ParmSet.TWG, ParmSet.TWG_DB2_HOME_DIRECTORY, "$D(install)\\IBM\\SQLLIB"},
		{ParmSet.TWG, ParmSet.TWG_ACCESS_MANAGER_JARHOME, "$D(install)\\Tivoli\\Policy Director\\java\\export\\pdjrte"},
		{ParmSet.DB2, ParmSet.RDBMS_RIM_VENDOR, ParmSet.DB2},
		{ParmSet.DB2, ParmSet.RDBMS_DBA_USER, "db2admin"},
		{ParmSet.DB2, ParmSet.RDBMS_DBCLI_LOCATION, "$D(install)\\IBM\\Sqllib"},		
		{ParmSet.DB2, ParmSet.RDBMS_CLIENT_PATH, "$D(install)\\IBM\\Sqllib"},
		{ParmSet.DB2, ParmSet.RDBMS_DB2INSTANCE, "DB2"},
		{ParmSet.DB2, ParmSet.RDBMS_SERVERID, "tcpip"},
		{ParmSet.DB2, ParmSet.TWG_DB_USER, "dmsadmin"},

		{ParmSet.ORACLE, ParmSet.RDBMS_RIM_VENDOR, ParmSet.ORACLE},
		{ParmSet.ORACLE, ParmSet.RDBMS_DBA_USER, "system"},
		{ParmSet.ORACLE, ParmSet.RDBMS_DBCLI_LOCATION, "C:\\Oracle\\ora81"},
		{ParmSet.ORACLE, ParmSet.RDBMS_CLIENT_PATH, "C:\\Oracle"},
		{ParmSet.ORACLE, ParmSet.RDBMS_SERVERID, "$J(localhost.name)"},
		
		{ParmSet.SYBASE, ParmSet.RDBMS_RIM_VENDOR, ParmSet.SYBASE},
		{ParmSet.SYBASE, ParmSet.RDBMS_DBA_USER, "sa"},
		{ParmSet.SYBASE, ParmSet.RDBMS_DBCLI_LOCATION, "C:\\Sybase"},		
		{ParmSet.SYBASE, ParmSet.RDBMS_CLIENT_PATH, "C:\\Sybase"},
		{ParmSet.SYBASE, ParmSet.RDBMS_SERVERID, "$J(localhost.name)"},
		
		{ParmSet.INFORMIX, ParmSet.RDBMS_RIM_VENDOR, ParmSet.INFORMIX},
		{ParmSet.INFORMIX, ParmSet.RDBMS_DBA_USER, " "},
		{ParmSet.INFORMIX, ParmSet.RDBMS_DBCLI_LOCATION, "$D(install)\\informix"},		
		{ParmSet.INFORMIX, ParmSet.RDBMS_CLIENT_PATH, "$D(install)\\informix"},
		{ParmSet.INFORMIX, ParmSet.RDBMS_SERVERID, "$J(localhost.name)"},
		
		{ParmSet.MSSQL, ParmSet.RDBMS_RIM_VENDOR, ParmSet.MSSQLRIM},
		{ParmSet.MSSQL, ParmSet.RDBMS_DBA_USER, "sa "},
		{ParmSet.MSSQL, ParmSet.RDBMS_DBCLI_LOCATION, "$D(install)\\Microsoft SQL Server\\80\\Tools"},
		{ParmSet.MSSQL, ParmSet.RDBMS_CLIENT_PATH, "$D(install)\\Microsoft SQL Server"},
		{ParmSet.MSSQL, ParmSet.RDBMS_SERVERID, "$J(localhost.name)"},
	};
	//For LINUX
	private static final String[][] LINUX_DEFAULTS=
	{
		{ParmSet.TWG, ParmSet.TWG_DMS_DIRECTORY, "/opt/TivTwg"},
		{ParmSet.TWG, ParmSet.TWG_HTTP_SERVER_DIRECTORY, "/opt/IBMHttpServer"},
		{ParmSet.TWG, ParmSet.TWG_DB2_HOME_DIRECTORY, "/home/db2inst1/sqllib"},
		{ParmSet.TWG, ParmSet.TWG_ACCESS_MANAGER_JARHOME, "/opt/PolicyDirector/java/export/pdjrte"},
		{ParmSet.DB2, ParmSet.RDBMS_RIM_VENDOR, ParmSet.DB2},
		{ParmSet.DB2, ParmSet.RDBMS_DBA_USER, "db2inst1"},
		{ParmSet.DB2, ParmSet.RDBMS_DBCLI_LOCATION, "/home/db2inst1/sqllib"},		
		{ParmSet.DB2, ParmSet.RDBMS_CLIENT_PATH, "/home/db2inst1/sqllib"},
		{ParmSet.DB2, ParmSet.RDBMS_DB2INSTANCE, "db2inst1"},
		{ParmSet.DB2, ParmSet.RDBMS_SERVERID, "tcpip"},
		{ParmSet.DB2, ParmSet.TWG_DB_USER, "dmsadmin"},
		
		{ParmSet.ORACLE, ParmSet.RDBMS_RIM_VENDOR, ParmSet.ORACLE},
		{ParmSet.ORACLE, ParmSet.RDBMS_DBA_USER, "system"},
		{ParmSet.ORACLE, ParmSet.RDBMS_DBCLI_LOCATION, "/opt/oracle"},
		{ParmSet.ORACLE, ParmSet.RDBMS_CLIENT_PATH, "/opt/oracle"},
		{ParmSet.ORACLE, ParmSet.RDBMS_SERVERID, "$J(localhost.name)"},
		
		{ParmSet.SYBASE, ParmSet.RDBMS_RIM_VENDOR, ParmSet.SYBASE},
		{ParmSet.SYBASE, ParmSet.RDBMS_DBA_USER, "sa"},
		{ParmSet.SYBASE, ParmSet.RDBMS_DBCLI_LOCATION, "/opt/sybase"},		
		{ParmSet.SYBASE, ParmSet.RDBMS_CLIENT_PATH, "/opt/sybase"},
		{ParmSet.SYBASE, ParmSet.RDBMS_SERVERID, "$J(localhost.name)"},

		{ParmSet.INFORMIX, ParmSet.RDBMS_RIM_VENDOR, ParmSet.INFORMIX},
		{ParmSet.INFORMIX, ParmSet.RDBMS_DBA_USER, " "},
		{ParmSet.INFORMIX, ParmSet.RDBMS_DBCLI_LOCATION, "/opt/informix"},		
		{ParmSet.INFORMIX, ParmSet.RDBMS_CLIENT_PATH, "/opt/informix"},
		{ParmSet.INFORMIX, ParmSet.RDBMS_SERVERID, "$J(localhost.name)"},
		
		{ParmSet.MSSQL, ParmSet.RDBMS_RIM_VENDOR, ParmSet.MSSQLRIM},
		{ParmSet.MSSQL, ParmSet.RDBMS_DBA_USER, "sa "},
		{ParmSet.MSSQL, ParmSet.RDBMS_DBCLI_LOCATION, "$D(install)\\Microsoft SQL Server\\80\\Tools"},
		{ParmSet.MSSQL, ParmSet.RDBMS_CLIENT_PATH, "$D(install)\\Microsoft SQL Server"},
		{ParmSet.MSSQL, ParmSet.RDBMS_SERVERID, "$J(localhost.name)"},
	};
	//for AIX
	private static final String[][] AIX_DEFAULTS=
	{
		{ParmSet.TWG, ParmSet.TWG_DMS_DIRECTORY, "/usr/TivTwg"},
		{ParmSet.TWG, ParmSet.TWG_HTTP_SERVER_DIRECTORY, "/usr/IBMHttpServer"},
		{ParmSet.TWG, ParmSet.TWG_DB2_HOME_DIRECTORY, "/home/db2inst1/sqllib"},
		{ParmSet.TWG, ParmSet.TWG_ACCESS_MANAGER_JARHOME, "/opt/PolicyDirector/java/export/pdjrte"},
		{ParmSet.DB2, ParmSet.RDBMS_RIM_VENDOR, ParmSet.DB2},
		{ParmSet.DB2, ParmSet.RDBMS_DBA_USER, "db2inst1"},
		{ParmSet.DB2, ParmSet.RDBMS_DBCLI_LOCATION, "/home/db2inst1/sqllib"},		
		{ParmSet.DB2, ParmSet.RDBMS_CLIENT_PATH, "/home/db2inst1/sqllib"},
		{ParmSet.DB2, ParmSet.RDBMS_DB2INSTANCE, "db2inst1"},
		{ParmSet.DB2, ParmSet.RDBMS_SERVERID, "tcpip"},
		{ParmSet.DB2, ParmSet.TWG_DB_USER, "dmsadmin"},
		
		{ParmSet.ORACLE, ParmSet.RDBMS_RIM_VENDOR, ParmSet.ORACLE},
		{ParmSet.ORACLE, ParmSet.RDBMS_DBA_USER, "system"},
		{ParmSet.ORACLE, ParmSet.RDBMS_DBCLI_LOCATION, "/opt/oracle"},
		{ParmSet.ORACLE, ParmSet.RDBMS_CLIENT_PATH, "/opt/oracle"},
		{ParmSet.ORACLE, ParmSet.RDBMS_SERVERID, "$J(localhost.name)"},
		
		{ParmSet.SYBASE, ParmSet.RDBMS_RIM_VENDOR, ParmSet.SYBASE},
		{ParmSet.SYBASE, ParmSet.RDBMS_DBA_USER, "sa"},
		{ParmSet.SYBASE, ParmSet.RDBMS_DBCLI_LOCATION, "/opt/sybase"},		
		{ParmSet.SYBASE, ParmSet.RDBMS_CLIENT_PATH, "/opt/sybase"},
		{ParmSet.SYBASE, ParmSet.RDBMS_SERVERID, "$J(localhost.name)"},

		{ParmSet.INFORMIX, ParmSet.RDBMS_RIM_VENDOR, ParmSet.INFORMIX},
		{ParmSet.INFORMIX, ParmSet.RDBMS_DBA_USER, " "},
		{ParmSet.INFORMIX, ParmSet.RDBMS_DBCLI_LOCATION, "/opt/informix"},		
		{ParmSet.INFORMIX, ParmSet.RDBMS_CLIENT_PATH, "/opt/informix"},
		{ParmSet.INFORMIX, ParmSet.RDBMS_SERVERID, "$J(localhost.name)"},
		
		{ParmSet.MSSQL, ParmSet.RDBMS_RIM_VENDOR, ParmSet.MSSQLRIM},
		{ParmSet.MSSQL, ParmSet.RDBMS_DBA_USER, "sa "},
		{ParmSet.MSSQL, ParmSet.RDBMS_DBCLI_LOCATION, "$D(install)\\Microsoft SQL Server\\80\\Tools"},
		{ParmSet.MSSQL, ParmSet.RDBMS_CLIENT_PATH, "$D(install)\\Microsoft SQL Server"},
		{ParmSet.MSSQL, ParmSet.RDBMS_SERVERID, "$J(localhost.name)"},
	};
	//for SOLARIS
	private static final String[][] SOLARIS_DEFAULTS=
	{
		{ParmSet.TWG, ParmSet.TWG_DMS_DIRECTORY, "/opt/TivTwg"},
		{ParmSet.TWG, ParmSet.TWG_HTTP_SERVER_DIRECTORY, "/opt/IBMHttpServer"},
		{ParmSet.TWG, ParmSet.TWG_DB2_HOME_DIRECTORY, "/home/db2inst1/sqllib"},
		{ParmSet.TWG, ParmSet.TWG_ACCESS_MANAGER_JARHOME, "/opt/PolicyDirector/java/export/pdjrte"},
		{ParmSet.DB2, ParmSet.RDBMS_RIM_VENDOR, ParmSet.DB2},
		{ParmSet.DB2, ParmSet.RDBMS_DBA_USER, "db2inst1"},
		{ParmSet.DB2, ParmSet.RDBMS_DBCLI_LOCATION,"/export/home/db2inst1/sqllib"},		
		{ParmSet.DB2, ParmSet.RDBMS_CLIENT_PATH, "/export/home/db2inst1/sqllib"},
		{ParmSet.DB2, ParmSet.RDBMS_DB2INSTANCE, "db2inst1"},
		{ParmSet.DB2, ParmSet.RDBMS_SERVERID, "tcpip"},
		{ParmSet.DB2, ParmSet.TWG_DB_USER, "dmsadmin"},
		
		{ParmSet.ORACLE, ParmSet.RDBMS_RIM_VENDOR, ParmSet.ORACLE},
		{ParmSet.ORACLE, ParmSet.RDBMS_DBA_USER, "system"},
		{ParmSet.ORACLE, ParmSet.RDBMS_DBCLI_LOCATION, "/export/oracle/product/8.1.7"},
		{ParmSet.ORACLE, ParmSet.RDBMS_CLIENT_PATH, "/export/oracle/product/8.1.7"},
		{ParmSet.ORACLE, ParmSet.RDBMS_SERVERID, "$J(localhost.name)"},
		
		{ParmSet.SYBASE, ParmSet.RDBMS_RIM_VENDOR, ParmSet.SYBASE},
		{ParmSet.SYBASE, ParmSet.RDBMS_DBA_USER, "sa"},
		{ParmSet.SYBASE, ParmSet.RDBMS_DBCLI_LOCATION, "/export/sybase"},		
		{ParmSet.SYBASE, ParmSet.RDBMS_CLIENT_PATH, "/export/sybase"},
		{ParmSet.SYBASE, ParmSet.RDBMS_SERVERID, "$J(localhost.name)"},

		{ParmSet.INFORMIX, ParmSet.RDBMS_RIM_VENDOR, ParmSet.INFORMIX},
		{ParmSet.INFORMIX, ParmSet.RDBMS_DBA_USER, " "},
		{ParmSet.INFORMIX, ParmSet.RDBMS_DBCLI_LOCATION, "/opt/informix"},		
		{ParmSet.INFORMIX, ParmSet.RDBMS_CLIENT_PATH, "/opt/informix"},
		{ParmSet.INFORMIX, ParmSet.RDBMS_SERVERID, "$J(localhost.name)"},
		
		{ParmSet.MSSQL, ParmSet.RDBMS_RIM_VENDOR, ParmSet.MSSQLRIM},
		{ParmSet.MSSQL, ParmSet.RDBMS_DBA_USER, "sa "},
		{ParmSet.MSSQL, ParmSet.RDBMS_DBCLI_LOCATION, "$D(install)\\Microsoft SQL Server\\80\\Tools"},
		{ParmSet.MSSQL, ParmSet.RDBMS_CLIENT_PATH, "$D(install)\\Microsoft SQL Server"},
		{ParmSet.MSSQL, ParmSet.RDBMS_SERVERID, "$J(localhost.name)"},
	};
	//for HP_UX
	private static final String[][] HP_DEFAULTS=
	{ 
		{ParmSet.TWG, ParmSet.TWG_DMS_DIRECTORY, "/opt/TivTwg"},
		{ParmSet.TWG, ParmSet.TWG_HTTP_SERVER_DIRECTORY, "/opt/HttpServer"},
		{ParmSet.TWG, ParmSet.TWG_DB2_HOME_DIRECTORY, "/home/db2inst1/sqllib"},
		{ParmSet.TWG, ParmSet.TWG_ACCESS_MANAGER_JARHOME, "/opt/PolicyDirector/java/export/pdjrte"},
		{ParmSet.DB2, ParmSet.RDBMS_RIM_VENDOR, ParmSet.DB2},
		{ParmSet.DB2, ParmSet.RDBMS_DBA_USER, "db2inst1"},
		{ParmSet.DB2, ParmSet.RDBMS_DBCLI_LOCATION, "/home/db2inst1/sqllib"},				
		{ParmSet.DB2, ParmSet.RDBMS_CLIENT_PATH, "/home/db2inst1/sqllib"},
		{ParmSet.DB2, ParmSet.RDBMS_DB2INSTANCE, "db2inst1"},
		{ParmSet.DB2, ParmSet.RDBMS_SERVERID, "tcpip"},
		{ParmSet.DB2, ParmSet.TWG_DB_USER, "dmsadmin"},
		
		{ParmSet.ORACLE, ParmSet.RDBMS_RIM_VENDOR, ParmSet.ORACLE},
		{ParmSet.ORACLE, ParmSet.RDBMS_DBA_USER, "system"},
		{ParmSet.ORACLE, ParmSet.RDBMS_DBCLI_LOCATION, "/opt/oracle"},
		{ParmSet.ORACLE, ParmSet.RDBMS_CLIENT_PATH, "/opt/oracle"},
		{ParmSet.ORACLE, ParmSet.RDBMS_SERVERID, "$J(localhost.name)"},
		
		{ParmSet.SYBASE, ParmSet.RDBMS_RIM_VENDOR, ParmSet.SYBASE},
		{ParmSet.SYBASE, ParmSet.RDBMS_DBA_USER, "sa"},
		{ParmSet.SYBASE, ParmSet.RDBMS_DBCLI_LOCATION, "/opt/sybase"},		
		{ParmSet.SYBASE, ParmSet.RDBMS_CLIENT_PATH, "/opt/sybase"},
		{ParmSet.SYBASE, ParmSet.RDBMS_SERVERID, "$J(localhost.name)"},
		
		{ParmSet.INFORMIX, ParmSet.RDBMS_RIM_VENDOR, ParmSet.INFORMIX},
		{ParmSet.INFORMIX, ParmSet.RDBMS_DBA_USER, " "},
		{ParmSet.INFORMIX, ParmSet.RDBMS_DBCLI_LOCATION, "/opt/informix"},		
		{ParmSet.INFORMIX, ParmSet.RDBMS_CLIENT_PATH, "/opt/informix"},
		{ParmSet.INFORMIX, ParmSet.RDBMS_SERVERID, "$J(localhost.name)"},
		
		{ParmSet.MSSQL, ParmSet.RDBMS_RIM_VENDOR, ParmSet.MSSQLRIM},
		{ParmSet.MSSQL, ParmSet.RDBMS_DBA_USER, "sa "},
		{ParmSet.MSSQL, ParmSet.RDBMS_DBCLI_LOCATION, "$D(install)\\Microsoft SQL Server\\80\\Tools"},
		{ParmSet.MSSQL, ParmSet.RDBMS_CLIENT_PATH, "$D(install)\\Microsoft SQL Server"},
		{ParmSet.MSSQL, ParmSet.RDBMS_SERVERID, "$J(localhost.name)"},
	};
	
	/**
	 * Returns the defaults of one group, such as ParmSet.DB2 or ParmSet.TWG, for the platform this
	 * JVM runs on. The key must equal the first column exactly, so "Oracle" matches ParmSet.ORACLE
	 * but "ORACLE" yields an empty set. Each call returns a new ParmSet, so a caller may add or
	 * override entries without affecting later calls. Example: on Linux,
	 * getDefaultSet(ParmSet.DB2) gives seven entries, among them DB2Instance=db2inst1 and
	 * DBServerId=tcpip.
	 */
	public ParmSet getDefaultSet(String key)
	{
		// Every branch of the switch assigns this, so null never reaches the caller.
		ParmSet ps = null;
		
		// Platform code from OSInfo; the case labels below map 0 to Windows, 1 to AIX, 2 to
		// Solaris, 3 to HP-UX and 4 to Linux.
		int inter = OSInfo.getInstance().getInterpType();
		
		// Case labels are matched by value, so listing 3 before 2 has no effect on which table is
		// chosen.
		switch(inter)
		{
			case 0: // Windows
				// The Windows table uses backslash paths, several of them rooted at $D(install),
				// and a DB2 instance name of "DB2" rather than db2inst1.
				ps = extractor(key, WIN_DEFAULTS);
				break;
			case 1: // AIX
				// AIX puts the TWG DMS and HTTP server directories under /usr, where the Linux,
				// Solaris and HP-UX tables use /opt.
				ps = extractor(key, AIX_DEFAULTS);
				break;				
			case 3: // HP-UX
				// HP-UX differs from Linux in its HTTP server directory, /opt/HttpServer.
				ps = extractor(key, HP_DEFAULTS);
				break;				
			case 2: // Solaris
				// Solaris points the DB2 client paths at /export/home/db2inst1/sqllib, while its
				// TWG DB2 home stays /home/db2inst1/sqllib.
				ps = extractor(key, SOLARIS_DEFAULTS);
				break;
			case 4: // Linux
				ps = extractor(key, LINUX_DEFAULTS);
				break;
			// Any code outside 0 to 4 gets an empty ParmSet rather than an error. ParmSet.get then
			// returns each requested name unchanged, so callers see the parameter name as its
			// value.
			default:
				ps= new ParmSet();
				break;				
		}
		// Never null on any path.
		return ps;
	}
	/**
	 * Scans defs from start to end and copies columns 1 and 2 of each row whose column 0 equals
	 * key. ParmSet stores entries in a hash table, so a later row with the same parameter name
	 * replaces an earlier one. A key that matches no row gives an empty set, and so does a null
	 * key, because String.equals(null) is false. Every row needs at least three elements, and a
	 * non-null first and third element, or the scan throws.
	 */
	public ParmSet extractor(String key, String[][] defs)
	{
		// A fresh set for each call, so the results of separate calls never share entries.
		ParmSet ps = new ParmSet();
		
		// The loop does not stop when a group's rows end, so a group's rows may appear anywhere in
		// the table.
		for(int i = 0; i<defs.length; i++)
		{
			// Compares defs[i][0] against key, not the other way round, so a null key is
			// tolerated. Example: key "MS/SQL" matches five rows, and its RimVendor row stores
			// "MS_SQL", not the group key.
			if(defs[i][0].equals(key))
				ps.add(defs[i][1], defs[i][2]);
		}
		// Returned as built; for ParmSet.TWG the set holds the four directory entries.
		return ps;
	}
}
