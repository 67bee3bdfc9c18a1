package com.ibm.it.rome.slm.system;

/**
 * Defines the possible values for the type of modules.
 *
 */
public interface ModuleType {
    
    /**
     * Copyright notice.
     */
    String COPYRIGHT = "(C) Copyright Example Software 2001-2004. All rights reserved.";

    // file
    
    /**
     * Module in file form when the agent is a Scanner; 0 represents the fact
     * that a module is in file form.
     */
    int FILE = 0;

    
    /**
     * Module of the <i>XSLM Inventory</i> tool.
     */
    int XSLM_ID = 10;

    /** 
     * Module in WIN32 string form when the agent is a Scanner; 100 represents the fact
     * that a module is in WIN32 string form.
     */
    int WIN_STRING = 100;

    /** 
     * Module in WIN32 multi-string form when the agent is a Scanner; 101 represents the fact
     * that a module is in WIN32 multi-string form.
     */
    int WIN_MULTI_STRING = 101;
    
    /** 
     * Module in WIN32 expanded string form when the agent is a Scanner; 102 represents the fact
     * that a module is in WIN32 expanded string form.
     */
    int WIN_EXPAND_STRING = 102;

    /** 
     * Module in WIN32 DWORD form when the agent is a Scanner; 103 represents the fact
     * that a module is in WIN32 DWORD form.
     */
    int WIN_DWORD = 103;

    /** 
     * Module in WIN32 binary form when the agent is a Scanner; 104 represents the fact
     * that a module is in WIN32 binary form.
     */
    int WIN_BINARY = 104;
    
    /** 
     * Module in <i>tally</i> form when installing an application; 150 represents the fact
     * that a module is in <i>tally</i> form for installing an application with any
     * registration.
     */
    int INST_ANY_REGISTER = 150;

    /** 
     * Module in <i>tally</i> form when installing an application; 151 represents the fact
     * that a module is in <i>tally</i> form for installing an application inside an
     * installer produced using the ISMP tool.
     */
    int INST_ISMP_REGISTER = 151;
    
    /** 
     * Module in <i>tally</i> form when installing an application; 152 represents the fact
     * that a module is in <i>tally</i> form for installing an application at the OS level.
     */
    int INST_OS_REGISTER = 152;
    
    /**
     * Module in <i>application server</i> form when scanning an application on an application server.
     */
    int APP_SERVER = 200;
      
    /**
     * Module in <i>J2EE application</i> form.
     */
    int J2EE_APP = 300;
  
}
