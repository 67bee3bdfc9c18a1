package com.ibm.it.rome.itam.utils.constants;

public interface ModuleType
{
    /**
     * Numeric codes used in signature configuration and as object types of monitored products to
     * select the plugin; grouped by hundreds per plugin family.
     */
    public static final String COPYRIGHT = "(C) Copyright Example Co. 2001-2004. All rights reserved.";
    
    // Constants used for signature configuration and object type of monitored products to identify the filemonitor plugin
    public static final int FILE = 0;    
    public static final int XSLM_ID = 10;    
    
    // Constants used for signature configuration and object type of monitored products to identify the registrymonitor plugin
    public static final int WIN_STRING = 100;    
    public static final int WIN_MULTI_STRING = 101;
    public static final int WIN_EXPAND_STRING = 102;    
    public static final int WIN_DWORD = 103;
    public static final int WIN_BINARY = 104;        
    
    // Constants used for signature configuration and object type of monitored products to identify the installanymonitor plugin
    public static final int INST_ANY_REGISTER = 150;    
    // Constants used for signature configuration and object type of monitored products to identify the installmonitor plugin
    public static final int INST_ISMP_REGISTER = 151;
    // Constants used for signature configuration and object type of monitored products to identify the installos400monitor plugin
    public static final int INST_OS_REGISTER = 152;

    // signature configuration and object type of monitored products for the WAS plugin
    public static final int APP_SERVER = 200;    
    public static final int J2EE_APP = 300;

    public static final int EXTENDED_SIGNATURE = 400;
    
}
