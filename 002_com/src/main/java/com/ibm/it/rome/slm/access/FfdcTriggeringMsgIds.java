/*
 * Three public arrays of message ids, each ending in E, that name which messages count as
 * triggers. catManagerTriggeringMsgIds holds CODCT ids, adminTriggeringMsgIds holds CODIF, CODWI,
 * CODDB and CODCS ids, and runtimeTriggeringMsgIds is the admin array itself.
 */
package com.ibm.it.rome.slm.access;

public interface FfdcTriggeringMsgIds {

  static final String  COPYRIGHT          = "(C) Copyright Northwind Labs 2005. All rights reserved.";

  public static final String[] catManagerTriggeringMsgIds = new String[]{                   
    "CODCT3008E",
    "CODCT3009E",
    "CODCT3201E",
    "CODCT3206E",
    "CODCT3208E",
    "CODCT3209E",
    "CODCT3210E",
    "CODCT3211E",
    "CODCT3212E",
    "CODCT3214E",
    "CODCT3215E",
    "CODCT3216E",
    "CODCT3217E",
    "CODCT3218E",
    "CODCT3222E",
    "CODCT3224E",
    "CODCT3226E",
    "CODCT3227E",
    "CODCT3228E",
    "CODCT3229E",
    "CODCT3230E",
    "CODCT3234E",
    "CODCT3242E",
    "CODCT3243E",
    "CODCT3251E",
    "CODCT3252E",
    "CODCT3501E" 
  };  
  
  public final static String[] adminTriggeringMsgIds = new String[]{
    "CODIF0666E",
    "CODIF1102E",
    "CODIF1105E", 
    "CODIF1106E",
    "CODWI7004E",
    "CODWI7005E",
    "CODIF1507E", 
    "CODIF1508E",
    "CODIF1514E",
    "CODIF1516E",
    "CODIF1517E",
    "CODIF1517E", 
    "CODDB2001E", 
    "CODDB2002E",
    "CODDB2005E",
    "CODDB2101E", 
    "CODDB2102E",
    "CODCS2201E",
    "CODIF2805E",
    "CODIF4000E",
    "CODIF4001E",
    "CODIF6003E",
    "CODIF6011E",
    "CODIF6013E",
    "CODWI7890E",
    "CODWI7891E", 
    "CODWI7900E", 
    "CODWI7909E",
    "CODWI7911E",
    "CODWI7912E",
    "CODWI7913E",
    "CODWI7914E", 
    "CODWI7915E",
    "CODWI7916E",
    "CODWI7920E",
    "CODWI7930E", 
    "CODWI7931E", 
    "CODWI7932E", 
    "CODWI7940E", 
    "CODWI7941E", 
    "CODWI7942E",
    "CODWI7943E",
    "CODWI7944E",
    "CODWI7945E",
    "CODWI7950E", 
    "CODIF7951E",
    "CODWI7962E"
    
  };
  
  /**
   * This copies the reference, not the array, so both names point at one array and a change made
   * through either shows through the other. Runtime ids cannot differ from admin ids without a
   * separate array here.
   */
  public final static String[] runtimeTriggeringMsgIds = adminTriggeringMsgIds;
  
}
