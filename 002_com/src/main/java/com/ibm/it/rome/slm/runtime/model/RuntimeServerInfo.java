/*
 * Reads the server name and organization name from the control store through ControlManager, and
 * resolves the local host name through InetAddress.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.runtime.data.ControlManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This class represents the information about the local server on which SLM 
 is running.
*/

public class RuntimeServerInfo {

   public static String getName() {
	   return ControlManager.getInstance().getControl("serverName");
   }
   
   public static String getCustomerName() {
	   return ControlManager.getInstance().getControl("organizationName");
   }
   
   public static String getHostName() {
	   String retValue = null;
	   // Yields null when the local host cannot be resolved, since the exception is caught and
	   // dropped.
	   try {
		   InetAddress ia = InetAddress.getLocalHost();
		   retValue = (ia==null) ? null : ia.getHostName();
   	   } catch (UnknownHostException e) {}
	   return retValue;
   }
}
