package com.syrerio.cmismp.util;

/**
 * Creates appropriate database object.
 */
public class DBFactory {

    public static final String COPYRIGHT = 
       "Licensed Materials - Property of Example Vendor\n" +
       "5724-C06\n" +
       "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n" +
       "US Government Users Restricted Rights - Use, duplication or\n" +
       "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n" +
       "\n";

   /**
    * DB2 identification.
    */
   public static final String DB2 = "DB2";
   /**
    * Oracle identification.
    */
   public static final String ORACLE = "Oracle";
   /**
    * MS SQL identification.
    */
   public static final String MSSQL = "MS_SQL";
   /**
    * Sybase identification.
    */
   public static final String SYBASE = "Sybase";
   /**
    * Informix identification.
    */
   public static final String INFORMIX = "Informix";
   /**
    * Cloudscape identification.
    */
   public static final String CLOUDSCAPE = "Cloudscape";

   // prevent instantiation
   private DBFactory () {
   }

   /**
    * Creates and returns appropriate db subclass object.
    *
    * @param dbtype type of data (DB2, MSSQL, etc.)
    * @param install_dir directory where data is installed
    *
    * @return DBInterface which will handle data actions
    */
   public static DBInterface getDB(String dbtype, String install_dir) {
      // dbtype is matched case-insensitively, so "db2" and "DB2" both work; a null dbtype throws
      // NullPointerException.
      DBInterface database = null;

      if (dbtype.equalsIgnoreCase(DB2)) {
         database = new DB2Database(install_dir);
      } // end-if
      else
      if (dbtype.equalsIgnoreCase(MSSQL)) {
         database = new MSSQLDatabase(install_dir);
      } // end-else-if
      else
      if (dbtype.equalsIgnoreCase(ORACLE)) {
         database = new OracleDatabase(install_dir);
      } // end-else-if
      else
      if (dbtype.equalsIgnoreCase(SYBASE)) {
         database = new SybaseDatabase(install_dir);
      } // end-else-if
      else
      if (dbtype.equalsIgnoreCase(INFORMIX)) {
         database = new InformixDatabase(install_dir);
      } // end-else-if
      else
      if (dbtype.equalsIgnoreCase(CLOUDSCAPE)) {
         database = new CloudscapeDatabase(install_dir);
      } // end-else-if
      else {
         // Any unmatched name, such as "MSSQL" instead of "MS_SQL", ends up here.
         throw new IllegalArgumentException("Unsupported database type");
      } // end-if
      
      // The factory never returns an object whose access software is missing; callers get an
      // exception instead.
      if (!database.validateInstall())
      {
         throw new IllegalArgumentException("Database access software not installed");
      } // end-if

      return database;
   }

}
