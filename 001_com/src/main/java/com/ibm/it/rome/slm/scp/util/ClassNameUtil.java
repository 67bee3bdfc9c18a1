/*
 * Builds fully qualified names by putting the service or util package in front of a simple name.
 * Any dot marks a name as already qualified.
 */
package com.ibm.it.rome.slm.scp.util;

public class ClassNameUtil
{
    private ClassNameUtil() {};
    
    public static final String getServiceFullyQualified( String name )
    { return "com.ibm.it.rome.slm.scp.service." + name; }
    
    public static final String getStreamPolicyFullyQualified( String name )
    { return "com.ibm.it.rome.slm.scp.util." + name; }
    
    public static boolean isFullyQualified( String name )
    { return ( name.indexOf( "." ) >= 0 ) ; }
}
