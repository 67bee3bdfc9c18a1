/*
 * Holds one agent's inventory from one scan: the agent id, the scan times and five parallel
 * arrays. Each array holds a component id, a scope, a scope id, an MI reason or a remote flag, and
 * the same index across them describes one entry. There is no constructor, so callers fill an
 * instance through the setters. toString walks the arrays by index to render them.
 */
package com.ibm.it.rome.itam.utils.admin;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;

import java.util.Date;

/**
 * Wrapper of all data related to inventory generated from the same scan of an agent
 * pertaining to a given node.
 */
public class InventoryInfo {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    public static final long INSTANCES_DEFAULT = 1;
    private long agentId;
    /**
     * The five arrays are read index by index together in toString, so position i of each must
     * describe the same entry.
     */
    private long[] components;
    private String[] scopes;
    private String[] scope_IDs;
    private int[] miReasons;
    private boolean[] areRemotes;
    private Date scanTime;
    /**
     * Starts as null and changes only through setLocalScanTime.
     */
    private Date localScanTime = null;

    /**
     * As no constructors are provided, a set of getters and setters is present for setting the fields
     */
    public long getAgentId() {
        return this.agentId;
    }
    public Date getScanTime() {
        return this.scanTime;
    }
    public Date getLocalScanTime() {
        return this.localScanTime;
    }
    /**
     * Each array getter returns the stored array itself, so changes a caller makes to its elements
     * show up in this object.
     */
    public long[] getComponents() {
        return this.components;
    }
    public String[] getScopes() {
        return this.scopes;
    }
    public String[] getScopeIDs() {
        return this.scope_IDs;
    }
    public int[] getMIReasons() {
        return this.miReasons;
    }
    public boolean[] getAreRemotes() {
        return this.areRemotes;
    }

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }
    public void setScanTime(Date scanTime) {
        this.scanTime = scanTime;
    }
    public void setLocalScanTime(Date remoteScanTime) {
        this.localScanTime = remoteScanTime;
    }
    /**
     * Each array setter keeps the caller's array reference rather than a copy.
     */
    public void setComponents(long[] components) {
        this.components = components;
    }
    public void setScopes(String[] scopes) {
        this.scopes = scopes;
    }
    public void setScopeIDs(String[] scope_IDs) {
        this.scope_IDs = scope_IDs;
    }
    public void setMIReasons(int[] mi_Reasons) {
        this.miReasons = mi_Reasons;
    }
    public void setAreRemotes(boolean[] areRemotes) {
        this.areRemotes = areRemotes;
    }

    public String toString() {

    	// One buffer per array, so each array is printed as its own group.
    	StringBuffer scope_buff = new StringBuffer();
    	StringBuffer scope_IDs_buff = new StringBuffer();
    	StringBuffer component_IDs_buff = new StringBuffer();
    	StringBuffer mi_reasons_buff = new StringBuffer();
    	StringBuffer are_remotes_buff = new StringBuffer();
    	// The loop runs over scopes.length. scopes must be non-null, and each of the other four
    	// arrays must have at least that many elements, or the indexing throws. Every element,
    	// including the last, is followed by " <-> ". For example, components {5, 6} print as "5
    	// <-> 6 <-> ".
    	for (int i=0; i < scopes.length; i++) {
    		scope_buff.append(scopes[i]);
    		scope_buff.append(" <-> ");
    		scope_IDs_buff.append(scope_IDs[i]);
    		scope_IDs_buff.append(" <-> ");
    		component_IDs_buff.append(components[i]);
    		component_IDs_buff.append(" <-> ");
    		mi_reasons_buff.append(miReasons[i]);
    		mi_reasons_buff.append(" <-> ");
    		are_remotes_buff.append(areRemotes[i]);
    		are_remotes_buff.append(" <-> ");
    	}

    	// localScanTime is not part of this text. Only scanTime is formatted through
    	// DB2Utility.formatDate.
    	return (new StringBuffer("InventoryInfo( agentId=").
                append(agentId).
                append("; scanTime=").
                append(DB2Utility.formatDate(scanTime)).
                append("; components=").
                append(component_IDs_buff).
                append("; scopes = ").
                append(scope_buff).
                append("; scope_IDs = ").
                append(scope_IDs_buff).
                append("; mi_Reasons = ").
                append(mi_reasons_buff).
                append("; areRemotes = ").
                append(are_remotes_buff).
                append(" )")).toString();
            }
}
