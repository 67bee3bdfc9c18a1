/*
 * Holds the data of one command: a target kind and id, an action with string parameters, whether
 * it needs confirmation, and an admin status and sent time that only protected accessors reach.
 * Every member is a plain field read or write, and nothing here checks values against the constant
 * groups.
 */
package com.ibm.it.rome.slm.admin.bl;

import java.util.Date;

public class CommandInfo {
	
	private final static  String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002.  All rights reserved.";
	
	
	/**
	 * Target kinds meant for targetType; the constructor and setter still accept any int.
	 */
	public final static int TARGET_RUNTIME = 0;
	public final static int TARGET_AGENT = 1;
	
	/**
	 * Values meant for the type field, telling whether the command waits for confirmation.
	 */
	public final static int TYPE_TO_BE_CONFIRMED = 0;
	public final static int TYPE_NOT_TO_BE_CONFIRMED = 1;
	
	/**
	 * Status codes; no field in this class is typed to them, and adminStatus is a nullable Integer
	 * that stays null until set.
	 */
	public final static int STATUS_WAIT = 0;
	public final static int STATUS_SENT = 1;
	public final static int STATUS_FAILED = 2;
	public final static int STATUS_UNKNOWN = 3;
	public final static int STATUS_OBSOLETE = 4;
	public final static int STATUS_COMPLETE = 5;
	
	private long commandId;
	private int targetType;
	private long targetId;
	private String description;
	private int action;
	private String[] parameters;
	private int type;
	
	private Integer adminStatus;
	private Date sentTime;
	
	public CommandInfo() {
	}
	
	/**
	 * description, adminStatus and sentTime stay null here; the parameters array is stored by
	 * reference, so later changes to the caller's array show through getParameters.
	 */
	public CommandInfo(long commandId, int targetType, long targetId, int action, String[] parameters, int type) {
		this.commandId = commandId;
		this.targetType = targetType;
		this.targetId = targetId;
		this.action = action;
		this.parameters = parameters;
		this.type = type;
	}

	public int getAction() {
		return action;
	}

	/**
	 * @return the adminStatus
	 */
	protected Integer getAdminStatus() {
		return adminStatus;
	}

	public long getCommandId() {
		return commandId;
	}

	public String getDescription() {
		return description;
	}

	public String[] getParameters() {
		return parameters;
	}

	/**
	 * @return the sentTime
	 */
	protected Date getSentTime() {
		return sentTime;
	}

	public long getTargetId() {
		return targetId;
	}

	public int getTargetType() {
		return targetType;
	}
	
	public int getType(){
		return type;
	}
	
	public void setAction(int action) {
		this.action = action;
	}

	/**
	 * @param adminStatus the adminStatus to set
	 */
	protected void setAdminStatus(Integer adminStatus) {
		this.adminStatus = adminStatus;
	}

	public void setCommandId(long commandId) {
		this.commandId = commandId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setParameters(String[] parameters) {
		this.parameters = parameters;
	}

	/**
	 * @param sentTime the sentTime to set
	 */
	protected void setSentTime(Date sentTime) {
		this.sentTime = sentTime;
	}

	public void setTargetId(long targetId) {
		this.targetId = targetId;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}
	
	public void setType(int type){
		this.type = type;
	}
}
