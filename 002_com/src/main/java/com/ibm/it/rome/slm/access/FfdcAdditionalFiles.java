/*
 * Two fixed lists of configuration file names, one for the admin server and one for the runtime
 * server, written as relative paths with / between subdirectory and file. Most names appear in
 * both lists. The runtime list adds communication and agent-install properties, including one
 * agent_install.properties per platform subdirectory, and each list has its own .SYS file.
 */
package com.ibm.it.rome.slm.access;

public interface FfdcAdditionalFiles {

  /**
   * Interface fields are implicitly public, static and final, so this string and both arrays are
   * public constants even where no modifier is written.
   */
  static final String  COPYRIGHT          = "(C) Copyright Northwind Labs 2010. All rights reserved.";
  
  public static final String[] ADMIN_CONFIG_FILES = new String[]{
    "CM_Conf.properties",
    "db.properties",
    "edi.properties",
    "event.log.properties",
    "help.properties",
    "ITLMADE020100.SYS",
    "locales.properties",
    "log.properties",
    "passwd.properties",
    "DB2ServerWIN_82_response.txt",
    "DB2ServerUnix_82_response.txt",
    "scpServices.xml" ,
    "stylesheets.properties",
    "system.properties",
    "WAS_60_response.txt",
    "WAS60_IHS60_Plugin_response.txt",
    "IBMHttpServer_60_response.txt",
    "xmlExport.properties",
    "users/psw.dtd",
    "users/psw.xml"
  };
  
  public static final String[] RUNTIME_CONFIG_FILES = new String[]{
    "agent_install.properties",
    "communication.properties",
    "db.properties",
    "edi.properties",
    "event.log.properties",
    "help.properties",
    "ITLMRTE020100.SYS",
    "locales.properties",
    "log.properties",
    "passwd.properties",
    "DB2ServerWIN_82_response.txt",
    "DB2ServerUnix_82_response.txt",
    "scpServices.xml" ,
    "stylesheets.properties",
    "system.properties",
    "WAS_60_response.txt",
    "WAS60_IHS60_Plugin_response.txt",
    "IBMHttpServer_60_response.txt",
    "xmlExport.properties",
    "aix/agent_install.properties",
    "hpux/agent_install.properties",
    "linux/agent_install.properties",
    "linux21/agent_install.properties",
    "linux390/agent_install.properties",
    "linuxppc/agent_install.properties",
    "sun32/agent_install.properties",
    "sun64/agent_install.properties",
    "win32/agent_install.properties",
    "users/psw.dtd",
    "users/psw.xml"
  };

}
