/*
 * Holds constant defaults: an error code, a parameter count, and default names for the customer,
 * runtime, division, database, database user, the DB2 instance on Windows and Unix, and the Unix
 * Oracle user.
 */
package com.ibm.it.rome.slm.install.util.upgrade;

public class CmIntegrationConfigDefault {
  
  public static final String CR = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
  
  public static final int ERROR_CODE = 100;
  
  public static final int PARAMETERS_SIZE = 10;

  public static final String DEFAULT_CUSTOMER_NAME = "IBM_CM";
  
  public static final String DEFAULT_RUNTIME_NAME = "TMR_runtime";
  
  public static final String DEFAULT_DIVISION_NAME = "DIV_CM";
  
  public static final String DEFAULT_CM_DB_NAME = "cm_db";
  
  public static final String DEFAULT_CM_DB_USER_NAME = "invtiv";
  
  public static final String DEFAULT_INSTANCE_NAME_WIN = "DB2";
  
  public static final String DEFAULT_INSTANCE_NAME_UNIX = "db2inst1";
  
  public static final String DEFAULT_ORACLE_USER_UNIX = "oracle";
  
}
