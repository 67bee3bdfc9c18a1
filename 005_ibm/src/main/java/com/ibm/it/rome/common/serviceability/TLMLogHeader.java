/*
 * Supplies the header values for a PDLOG document: a fixed product id, a component label chosen by
 * one of three factory methods, and the local host's address, resolved once at construction.
 */
package com.ibm.it.rome.common.serviceability;

import java.net.InetAddress;

/**
	 * Log header
	 * PDLOG 3.0
	 */
 
public class TLMLogHeader implements PdLogHeader {
private static String COMPONENT_ADMIN_SERVER  = "Administration server";
private static String COMPONENT_RUNTIME_SERVER= "Runtime server";
private static String COMPONENT_CATALOG_MANAGER= "Catalog manager";
private static String TLM_PRODUCT_ID ="COD";


/**
 * Static and shared by all instances, so every header reports the same product id.
 */
private static String productId  = TLM_PRODUCT_ID;
private String component=null;
private String hostAddress=null;

/**
 * Private, so instances come only from the factory methods below.
 */
private TLMLogHeader(String component){
	
	this.component=component;
	// Any exception while resolving the local host leaves the address as UNKNOWN, so construction
	// does not fail here.
	try{
		this.hostAddress=InetAddress.getLocalHost().getHostAddress();
	}catch(Exception ex){
		hostAddress="UNKNOWN";
	}
}



	public static TLMLogHeader newRuntimeHeader(){
		return new TLMLogHeader(COMPONENT_RUNTIME_SERVER);	
	}
	
	public static TLMLogHeader newAdminHeader(){
		return new TLMLogHeader(COMPONENT_ADMIN_SERVER);	
	}
	
	public static TLMLogHeader newCatalogMangerHeader(){
		return new TLMLogHeader(COMPONENT_CATALOG_MANAGER);
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.common.serviceability.PdLogHeader#getServerHost()
	 */
	public String getServerHost() {
		return this.hostAddress;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.common.serviceability.PdLogHeader#getServerFormat()
	 */
	public String getServerFormat() {
		
		// Constant for every instance, whatever text the address lookup produced.
		return PdLogHeader.SERVER_FORMAT_IP_CDATA;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.common.serviceability.PdLogHeader#getProductId()
	 */
	public String getProductId() {
		
		return productId;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.common.serviceability.PdLogHeader#getComponent()
	 */
	public String getComponent() {
		return this.component;
	}

}
