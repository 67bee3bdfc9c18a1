/*
 * Holds the fixed port number for SSL web connections.
 */
package com.ibm.it.rome.itam.utils.constants;

public class Ports {

    final static String COPYRIGHT = "(C) Copyright Example Co. 2001,2008. All rights reserved.";
    
    public final static int WEB_SSL_PORT = 8888;
    
    
}
