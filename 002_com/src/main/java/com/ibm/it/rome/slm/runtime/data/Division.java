package com.ibm.it.rome.slm.runtime.data;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Definition of a division.
 */
public class Division extends Entity {

	/**
	 * Name of the division.
	 */
	private String name;
	/**
	 * Description of the division.
	 */
	 private String description;
	/**
	 * Starting date of initial inventory distribution.
	 */
	 private long invStartDate;
	/**
	 * Rate type to be applied to inventory.
	 */
	 private int invRateType;
	/**
	 * Rate value to be applied to inventory.
	 */
	 private int invRateValue;

	/**
	 * If true, the division is enabled to self update.
	 */
	 private boolean selfUpdateEnablement = true;
	/**
	 * Security level of the division.
	 */
	 private int securityLevel;

	 /** The agent parameters of the division, AgentParameters entries, filled in place. */
	 private final List parametersList = new ArrayList();

	/**
	 * Constructor.
	 * @param entityId
	 */
	public Division(final long entityId) {
		super(entityId);
	}

	/**
	 * Get the name of the division.
	 * @return The name of the division.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name of the division.
	 * @param name The name of the division.
	 */
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Get the description of the division.
	 * @return The description of the division.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description of the division.
	 * @param description The description of the division.
	 */
	public void setDescription(final String description) {
		this.description = description;
	}

	/**
	* Get the starting inventory date.
	* @return The starting inventory date.
	*/
	public long getInvStartDate() {
		return invStartDate;
	}

	/**
	* Sets the starting inventory date.
	* @param date The starting inventory date.
	*/
	public void setInvStartDate(long date) {
		this.invStartDate = date;
	}

	/**
	* Gets the inventory scheduling ratio type.
	* @return The inventory scheduling ratio type.
	*/
	public int getInvRateType() {
		return invRateType;
	}

	/**
	* Sets the inventory scheduling ratio type.
	* @param rateType The inventory scheduling ratio type.
	*/
	public void setInvRateType(int rateType) {
		this.invRateType = rateType;
	}

	/**
	* Gets the inventory scheduling ratio value.
	* @return The inventory scheduling ratio value.
	*/
	public int getInvRateValue() {
		return invRateValue;
	}

	/**
	* Sets the inventory scheduling ratio value.
	* @param rateValue The inventory scheduling ratio value.
	*/
	public void setInvRateValue(int rateValue) {
		this.invRateValue = rateValue;
	}

	/**
	 * set the self update is enabled or not
	 * @param enable
	 */
	public void setSelfUpdateEnablement(boolean enable){
		this.selfUpdateEnablement = enable;
	}

	/**
	 * check if self update is enabled or not.
	 * @return true if allowed self update.
	 */
	public boolean isSelfUpdateEnabled(){
		return selfUpdateEnablement;
	}

	public int getSecurityLevel() {
		return securityLevel;
	}

	public void setSecurityLevel(int securityLevel) {
		this.securityLevel = securityLevel;
	}

	/**
	 * Creates a new copy of this division.
	 * @return A new copy of this division.
	 */
	public Division copy() {
		Division newDivision = new Division(this.ID);
		newDivision.name = this.name;
		newDivision.description = this.description;
		newDivision.invStartDate = this.invStartDate;
		newDivision.invRateType = this.invRateType;
		newDivision.invRateValue = this.invRateValue;
		newDivision.selfUpdateEnablement = this.selfUpdateEnablement;
		newDivision.securityLevel = this.securityLevel;
		return newDivision;
	}

	/**
	 * Returns a detailed debug description.
	 */
	public String toString()  {
		StringBuffer sb=new StringBuffer();
		 sb.append("DIVISION { ")
		   .append("ID=").append(ID).append(", ")
		   .append("name=").append(name).append(", ")
		   .append("description=").append(description).append(", ")
		   .append("invStartDate=").append(invStartDate).append(", ")
		   .append("invRateType=").append(invRateType).append(", ")
		   .append("invRateValue=").append(invRateValue).append(", ")
		   .append("selfUpdateEnablement=").append(selfUpdateEnablement).append(" }");
		 return sb.toString();
	  }

	public List getParametersList() {
		return parametersList;
	}

	/** The IDs (Long) of the servers linked to the division, filled by its handler. */
	private final Set servers = new HashSet();

	/**
	 * Returns the IDs of the servers linked to the division, in no given order.
	 */
	public long[] getLinkedServers() {
		Object[] linkedServers = servers.toArray();
		long[] result = new long[linkedServers.length];
		for (int i = 0; i < linkedServers.length; i++) {
			result[i] = ((Long)linkedServers[i]).longValue();
		}
		return result;
	}

	/**
	 * Returns the live set of linked server IDs.
	 */
	public Set getServerLinkSet() {
		return servers;
	}
}
