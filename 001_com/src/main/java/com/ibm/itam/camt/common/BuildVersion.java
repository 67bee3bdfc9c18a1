package com.ibm.itam.camt.common;

/**
 * This interface is related to the use of versioning information as part of the displayed product data
 */

public interface BuildVersion 
{
    public static final String COPYRIGHT = CopyRight.COPYRIGHT;

    /** 
    * Defines the product version.<br> 
    * 1 byte
    */
    public static final String VERSION = "4";
    
    /**
    * Defines the product release level<br>
    * 1 byte
    */  
    public static final String RELEASE = "2";
    
    
    /**
     * Modification level, kept as a string like the other version parts.
     */
    public static final String MODIFICATION = "0";
    
    
    /**
     * Fix pack number; unlike VERSION and RELEASE it takes two characters.
     */
    public static final String FIXPACK = "36";    

    /**
     * Defines the product level (build number)<br>
	 * 12 bytes <br>
	 * format: "yyyyMMddHHMM"
     */
    public static final String LEVEL = "200702221547";
 
}
