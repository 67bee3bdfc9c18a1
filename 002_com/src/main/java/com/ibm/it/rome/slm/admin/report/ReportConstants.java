/*
 * Shared numeric codes for report options, grouped by meaning. Codes repeat across groups (1 is
 * both PLOT_BY_LICENSE and AVERAGE), so a value only means something within its own group. Because
 * each constant is a separately created Short, compare it with equals or by its short value, not
 * with ==.
 */
package com.ibm.it.rome.slm.admin.report;

public interface ReportConstants {

   // Component license types
   public static final Short COMPONENT_LIC_TYPE_LICENSED_USAGE  =  new Short((short)1);    
   public static final Short COMPONENT_LIC_TYPE_LICENSED_INSTALL = new Short((short)2);    
   /**
    * 3 is 1 plus 2, the usage and install codes together.
    */
   public static final Short COMPONENT_LIC_TYPE_LICENSED         = new Short((short)3);    
   public static final Short COMPONENT_LIC_TYPE_UNLICENSED       = new Short((short)4);
   /**
    * 7 is 1 + 2 + 4, covering usage, install and unlicensed.
    */
   public static final Short COMPONENT_LIC_TYPE_ALL              = new Short((short)7);     // ALL (1+2+4)
      
   // Product types
   public static final Short PRODUCT_TYPE_SIMPLE = new Short((short)1);
   public static final Short PRODUCT_TYPE_COMPLEX = new Short((short)2);
   public static final Short PRODUCT_TYPE_ALL = new Short((short)7);          // ALL (1+2+4)
 
   // Component types
   public static final int MANAGED_COMPONENT_TYPE = 20;
   public static final int CHARGE_COMPONENT_TYPE = 11;
   public static final int NO_CHARGE_COMPONENT_TYPE = 10;
   
   
   // Node topology
   public static final Short TOPOLOGY_TLM = new Short((short)1);
   
   
   // Report plot types
   public static final Short PLOT_BY_LICENSE = new Short((short)1);
   public static final Short PLOT_BY_CAPACITY = new Short((short)2);
   public static final Short PLOT_BY_SESSION = new Short((short)3);
  
   // Report control
   public static final Short AVERAGE = new Short((short)1);
   public static final Short HWM = new Short((short)2);
   /**
    * The four ordering codes share one sequence, 1 to 4, though name/quantity choose a field and
    * ascending/descending choose a direction.
    */
   public static final Short ORDER_BY_NAME = new Short((short)1);
   public static final Short ORDER_BY_QUANTITY = new Short((short)2);
   public static final Short ORDER_ASCENDING = new Short((short)3);
   public static final Short ORDER_DESCENDING = new Short((short)4);
   
   /**
    * The value 2 means both states, disabled and enabled.
    */
   public static final Short PROPERTY_VALUE_DISABLED = new Short((short)0);
   public static final Short PROPERTY_VALUE_ENABLED = new Short((short)1);
   public static final Short PROPERTY_VALUE_BOTH = new Short((short)2);
   
   
   /**
    * The value 2, hybrid, is a mixed state next to disabled (0) and enabled (1).
    */
   public static final Short STATUS_DISABLED = new Short((short)0);
   public static final Short STATUS_ENABLED = new Short((short)1);
   public static final Short STATUS_HYBRID = new Short((short)2);
   
// IBMREPORT: account type

   public static final Short IBM_REPORT_TEST = new Short((short)0);
   public static final Short IBM_REPORT_PRODUCTION = new Short((short)1);
     
// IBMREPORT: severity

   public static final Short SEVERITY_CRITICAL = new Short((short)0);
   public static final Short SEVERITY_MEDIUM = new Short((short)1);
   public static final Short SEVERITY_LOW = new Short((short)2);
}
