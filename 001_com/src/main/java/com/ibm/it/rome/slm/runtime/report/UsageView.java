package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.slm.runtime.data.Division;
import com.ibm.it.rome.slm.runtime.data.License;

/**
 * This class contains the data required to represent a License Usage
 * by wrapping the relative License, the Division and the data of the
 * Agent which uses the license.
 */

public class UsageView extends EntityView {

	private License license;
	private Division division;
	/**
	 * Value set by setID; nothing in this class ties it to the IDs of the wrapped License or
	 * Division.
	 */
	private long ID;
	private String hostname;
	/**
	 * These agent fields start as null and stay null unless their setters are called.
	 */
	private String nodeTag;
	private String logonName;
	private String groupName;
	/**
	 * The numeric fields default to 0 until set, so a 0 value cannot be told apart from an unset
	 * one.
	 */
	private long checkTime;
	private long checkPeriod;
	private long grantDate;
	private int inUse;
	/**
	 * Returned by isDescriptionLocalized; false until setDescriptionLocalized is called.
	 */
	private boolean localized;

	/**
	 * This parameterless constructor creates an empty UsageView.<br>
	 * It will be followed by a set of specific initialization methods.
	 * @see #setHostname(String)
	 * @see #setNodeTag(String)
	 * @see #setLogonName(String)
	 * @see #setGroupName(String)
	 * @see #setCheckTime(long)
	 * @see #setCheckPeriod(long)
	 * @see #setGrantDate(long)
	 * @see #setInUse(int)
	 * @see #setDescriptionLocalized(boolean)
	 */
	public UsageView() {
		// No entity is passed to EntityView; the fields of this view are filled in afterwards
		// through the setters.
		super(null);
	}

	/**
	 * This getter returns the last task check period.
	 * @return The last task check period.
	 */
	public long getCheckPeriod() {
		return checkPeriod;
	}

	/**
	 * This getter returns the last task check time.
	 * @return The last task check time.
	 */
	public long getCheckTime() {
		return checkTime;
	}

	/**
	 * This getter returns the Division wrapped
	 * by this UsageView instance.
	 * @return The Division wrapped by this UsageView.
	 */
	public Division getDivision() {
		// Returns the wrapped reference itself, so changes made through it are seen by this view.
		return(division);
	}

	/**
	 * This getter returns grant date for the license
	 * @return the grant date for the license
	 */
	public long getGrantDate() {
		return grantDate;
	}
	
	/**
	 * This getter returns the name of the group to which
	 * belongs the Agent wrapped by this UsageView instance,
	 * if the Agent belongs to a group. Null is returned otherwise.
	 * @return The string name of the Agent group, if the Agent
	 * belongs to a group. Null is returned otherwise.
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * This getter returns the hostname of the Agent wrapped
	 * by this UsageView instance.
	 * @return The hostname of the Agent wrapped by this UsageView.
	 */
	public String getHostname() {
		return hostname;
	}

	/**
	 * This getter returns a long value identifying
	 * this UsageView instance.
	 * @return The identifier value for this UsageView instance.
	 */
	public long getID() {
		return ID;
	}

	/**
	 * This getter returns the in_use value of the
	 * InstalledComponent wrapped by this UsageView.
	 * @return The in_use value of the related InstalledComponent.
	 */
	public int getInUse() {
		return inUse;
	}

	/**
	 * This getter returns the License wrapped by this UsageView instance.
	 * @return The License wrapped by this UsageView.
	 */
	public License getLicense() {
		return license;
	}

	/**
	 * This getter returns the logon name (user) of the Agent
	 * wrapped by this UsageView instance.
	 * @return The logon name of the user of the Agent wrapped by this UsageView.
	 */
	public String getLogonName() {
		return logonName;
	}

	/**
	 * This getter returns the node tag string assigned to the
	 * Agent wrapped by this UsageView.
	 * @return The node tag of the Agent wrapped by this UsageView.
	 */
	public String getNodeTag() {
		return nodeTag;
	}

	/**
	 * This getter returns the status of the description of
	 * the Component wrapped by this UsageView instance.
	 * @return True if and only if a localized description
	 * is associated to the Component wrapped by this UsageView,
	 * otherwise it returns false.
	 */
	public boolean isDescriptionLocalized() {
		return localized;
	}

	/**
	 * This setter assigns the last task check period.
	 */
	public void setCheckPeriod(long period) {
		checkPeriod = period;
	}

	/**
	 * This setter assigns the last check time for the
	 * Agent wrapped by this UsageView instance.
	 */
	public void setCheckTime(long time) {
		checkTime = time;
	}

	/**
	 * This setter assigns the state for the description of
	 * the Component wrapped by this UsageView instance.
	 */
	public void setDescriptionLocalized(boolean flag) {
		localized = flag;
	}

	/**
	 * This setter assigns the Division wrapped
	 * by the UsageView instance.
	 */
	public void setDivision(Division division) {
		this.division = division;
	}

	/**
	 * This setter assigns the grant date for the license
	 */
	public void setGrantDate(long grantDate) {
		this.grantDate = grantDate;
	}
	
	/**
	 * This setter assigns the name of the group to which
	 * belongs the Agent wrapped by this UsageView instance.
	 */
	public void setGroupName(String name) {
		groupName = name;
	}

	/**
	 * This setter assigns the hostname for the Agent wrapped
	 * by this UsageView instance.
	 */
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	/**
	 * This setter assigns a long value identifying
	 * this UsageView instance.
	 */
	public void setID(long ID) {
		this.ID = ID;
	}

	/**
	 * This setter assigns the in_use value of the
	 * InstalledComponent wrapped by this UsageView instance.
	 */
	public void setInUse(int inUse) {
		this.inUse = inUse;
	}

	/**
	 * This setter assigns the License wrapped
	 * by the UsageView instance.
	 */
	public void setLicense(License license) {
		this.license = license;
	}

	/**
	 * This setter assigns the logon name of the Agent wrapped
	 * by this UsageView instance.
	 */
	public void setLogonName(String logonName) {
		this.logonName = logonName;
	}

	/**
	 * This setter assigns the node tag of the Agent wrapped
	 * by this UsageView instance.
	 */
	public void setNodeTag(String nodeTag) {
		this.nodeTag = nodeTag;
	}

	/**
	 * This method builds and returns a string representation
	 * for the class using the string conversion of the objects
	 * wrapped and the string value of internal variables of the class.
	 */
	public String toString() {
		// Null fields print as "null" here, and the license and division appear through their own
		// toString output.
		return new StringBuffer("USAGE_VIEW { license : ").append(license).append(", ")
		.append("division : ").append(division).append(", ")
		.append("ID=").append(ID).append(", ")
		.append("hostname=").append(hostname).append(", ")
		.append("nodeTag=").append(nodeTag).append(", ")
		.append("logonName=").append(logonName).append(", ")
		.append("groupName=").append(groupName).append(", ")
		.append("checkTime=").append(checkTime).append(", ")
		.append("checkPeriod=").append(checkPeriod).append(", ")
		.append("grantDate=").append(grantDate).append(", ")
		.append("inUse=").append(inUse).append(", ")
		.append("localized=").append(localized).append(" }")
		.toString();
	}

}
