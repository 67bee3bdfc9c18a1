package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;

/**
 * L'oggetto contiene tutte le informazioni relative ad un inventario da inviare all'agente server
 */
public class InventoryInfo {

	/**
	 * Class Copyright declaration.  
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    // OID dell'agente (repliche comprese) con cui mi e' stato mandato un inventario
    private long agentId;
    
    // Orario con cui viene identificato un inventario
    private java.util.Date scanTime;
    
    // Lista di componenti
    private long[] components;
    
    // Scope dell'istanza del component
    private String[] scopes;

	private String[] scope_IDs;

    
    // MI reason

    private int[] miReasons;
     
    /**
     * Valore di istanze di default
     */
    public static final long INSTANCES_DEFAULT = 1;
    
public long getAgentId() {
	return agentId;
}
/**
 * @return java.util.Date
 */
public java.util.Date getScanTime() {
	return scanTime;
}
public long[] getComponents() {
	return components;
}

/**
 *
 * @return String[]
 */
public String[] getScopes() {
	return scopes;
}

/**
 *
 * @return String[]
 */
public String[] getScopeIDs() {
	return scope_IDs;
}

public int[] getMIReasons() {
	return miReasons;
}

public void setAgentId(long agentId) {
	this.agentId = agentId;
}
/**
 * @param newScanTime java.util.Date
 */
public void setScanTime(java.util.Date newScanTime) {
	scanTime = newScanTime;
}
public void setComponents(long[] components) {
	this.components = components;
}
public void setScopes(String[] scopes) {
	this.scopes = scopes;
}

public void setScopeIDs(String[] scopeIDs) {
	scope_IDs = scopeIDs;
}

public void setMIReasons(int[] param){
	miReasons = param ;
}

/**
 * @return java.lang.String
 */
public String toString() {
    

    StringBuffer screenscopes = new StringBuffer();
	StringBuffer screenscopeIDs = new StringBuffer();
    StringBuffer screencomponents = new StringBuffer();
    StringBuffer screenmiReasons = new StringBuffer();
    
    // The loop uses the length of scopes, so scope_IDs, components and miReasons must have at
    // least that many entries. A null scopes array throws NullPointerException.
    for(int i=0; i<scopes.length; i++) {
    	screenscopes.append(scopes[i]);
    	screenscopes.append(" <-> ");
    	screenscopeIDs.append(scope_IDs[i]);
		screenscopeIDs.append(" <-> ");
    	screencomponents.append(components[i]);
    	screencomponents.append(" <-> ");
    	screenmiReasons.append(miReasons[i]);
    	screenmiReasons.append(" <-> ");
    }

	// Each element is followed by " <-> ", so every list ends with that separator; an empty scopes
	// array gives empty lists.
	return new String(
			  "InventoryInfo( agentId=" + agentId + "; scanTime=" + SqlUtility.formatDate(scanTime) + "; components="+ screencomponents +
			  "; scopes = " + 	screenscopes + "; scope_IDs = " + 	screenscopeIDs + "; mi_Reasons = " + screenmiReasons +" )");
		
}
}
