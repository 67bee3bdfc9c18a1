package com.ibm.it.rome.slm.admin.blreport;

import java.util.Date;

/**
 * This class gives information about a single in use token.
 *
 */

public class UsageView extends EntityView {

	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002.  All rights reserved.";
	/**
	 * Unique identifier of this usage.
	 */
	public long id;
	/**
	 * Server identifier.
	 */
	public long serverOid;
	/**
	 * Name of component in use by this usage.
	 */
	public String componentName;
	/**
	 * Agent from wich this token is held.
	 */
	public String agentHostname;
	/**
	 * End user holding this token.
	 */
	public String logonName;
	/**
	 * Group from which this token was granted.
	 */
	public String groupName;
	/**
	 * Identifier of the license by which this token is granted.
	 */
	public long licenseOid;
	/**
	 * Capacity type of this component.
	 */
	public int capacityType;
	/**
	 * Quantity of tokens granted.
	 */
	public int quantityGranted;
	/**
	 * Time when this usage started.
	 */
	public Date startTime;
	/**
	 * Time when this usage ended.
	 */
	public Date endTime;

/**
 * Creates a usage view with the given identifier.
 */
public UsageView (long id) {
	
	// The identifier goes to the base view; the public id field is separate and stays 0 until it
	// is set.
	super(id);

}
/**
 * Returns a string representation of this <code>UsageView</code>.
 * @return  	String representation of this <code>UsageView</code>
 */
public String toString(){
     	// Fields never set print as null for text and dates and 0 for numbers, so a partly filled
     	// view can still be logged.
     	return (new StringBuffer()
                .append("USAGE_VIEW { usageId : ")
                .append(id)
                .append(", ")
                .append("serverOid : ")
                .append(serverOid)
                .append(", ")
                .append("componentName=")
                .append(componentName)
                .append(", ")
                .append("agentHostname=")
                .append(agentHostname)
                .append(", ")
                .append("logonName=")
                .append(logonName)
                .append(", ")
                .append("groupName=")
                .append(groupName)
                .append(", ")
                .append("licenseOid=")
                .append(licenseOid)
                .append(", ")
                .append("capacityType=")
                .append(capacityType)
                .append(", ")
                .append("quantityGranted=")
                .append(quantityGranted)
                .append(", ")
                .append("startTime=")
                .append(startTime)
                .append(", ")
                .append("endTime=")
                .append(endTime)
                .append(" }"))
                .toString();
 	}
}
