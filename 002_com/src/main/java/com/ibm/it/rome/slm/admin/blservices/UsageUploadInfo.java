/*
 * Holds the details of a single usage upload: transaction, component, scope, agent, logon name,
 * and start and end times. Callers fill it through a constructor and can change any field later
 * through the public setters. toString gives a one-line dump in which the two dates are formatted
 * by SqlUtility.formatDate.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;

public class UsageUploadInfo  {

   static final String COPYRIGHT = "(C) Copyright Acme Software 2001-2005. All rights reserved.";
	
   // data members
   private long transactionId;
   private long componentId;
   private String scopeId;
   /**
    * Stays 0 when the constructor without agent data is used, because Java sets unassigned long
    * fields to zero.
    */
   private long agentId;
   private String logonName;
   /**
    * Both Date fields keep the reference they are given, so a later change the caller makes to
    * that Date object also shows up here.
    */
   private Date startTime;
   private Date endTime;
   
    /*
     * Constructor with Agent informations
     */
   public UsageUploadInfo( long transactionId, long componentId,
                           String scopeId, long agentId,
                           String logonName, Date startTime,
                           Date endTime) 
   {
      this.transactionId = transactionId;
      this.componentId = componentId;
      this.scopeId = scopeId;
      this.agentId = agentId;
      this.logonName = logonName;
      this.startTime = startTime;
      this.endTime   = endTime;
   }
    
    /*
     * Constructor without Agent informations
     */
    public UsageUploadInfo ( long transactionId, long componentId,
    		                 String scopeId, String logonName,
    		                 Date startTime, Date endTime) 
    {
    	// agentId is never assigned in this constructor, so getAgentId returns 0 until setAgentId
    	// is called.
    	this.transactionId = transactionId;
        this.componentId = componentId;
        this.scopeId = scopeId;
        this.logonName = logonName;
        this.startTime = startTime;
        this.endTime   = endTime;
    }

    /**
     * Gets the endTime.
     */
    public Date getEndTime() {
        return endTime;
    }

    public long getTransactionId() {
        return transactionId;
    }
    public long getComponentId() {
        return componentId;
    }
    public String getScopeId() {
        return scopeId;
    }
    public long getAgentId() {
        return agentId;
    }
    public String getLogonName() {
        return logonName;
    }
    public Date getStartTime() {
        return startTime;
    }
    
    /**
     * Sets the endTime.
     * @param endTime The endTime to set
     */
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    
    public void setTransactionId(long tx) {
        transactionId=tx;
    }
    public void setComponentId(long cId) {
        componentId = cId;
    }
    public void setScopeId(String sId) {
        scopeId = sId;
    }
    public void setAgentId(long aId) {
        agentId = aId;
    }
    public void setLogonName(String lug) {
        logonName = lug;
    }
    public void setStartTime(Date startT) {
        startTime = startT;
    }


    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // String fields are joined in directly, so a null scopeId or logonName prints as "null".
        // Only the two dates go through SqlUtility.formatDate.
        return "UsageUploadInfo" + '(' + " transactionId=" + transactionId +
                            "; componentId=" + componentId +
                            "; scopeId=" + scopeId + 
                            "; agentId=" + agentId +
                            "; logonName=" + logonName +
                            "; startTime=" + SqlUtility.formatDate(startTime) +
                            "; endTime=" + SqlUtility.formatDate(endTime) +
        					")";
    }

}
