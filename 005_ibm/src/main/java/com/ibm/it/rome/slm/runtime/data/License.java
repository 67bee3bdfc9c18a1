/*
 * Holds one license record in memory: a set of scalar attributes plus three sets of linked
 * component, user and target IDs stored as Long values. Setters and getters change the scalars,
 * and the link methods add, drop, test and export IDs, with duplicates collapsing because the
 * collections are sets. The package-private set accessors hand out the live sets so the handler in
 * the same package can fill them while loading. copy produces an independent instance whose link
 * sets can change without affecting this one, and toString renders every field and link for
 * tracing.
 */
package com.ibm.it.rome.slm.runtime.data;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class License extends Entity {
	private String refCode;
	private String softwareName;
	private int treeLevel;
	private int licenseType;
	private int capacityType;
	private int multiInstance;
	private int hardStop;
	private long startDate;
	private long expirationDate;
	private int targetType;
	private int threshold;
	private int quantity;
	private boolean allUsers;
	private boolean allTargets;
	/**
	 * Each link set holds boxed Long IDs, and every link method wraps its long argument in a Long
	 * so equals and hashCode match the stored elements.
	 */
	private Set components = new HashSet();
	private Set users = new HashSet();
	private Set targets = new HashSet();
	
	/**
	 * The ID is passed to Entity; LicenseHandler.storeLicense treats an ID of 0 as not yet stored
	 * and replaces it with a freshly allocated one.
	 */
	public License(long id) {
		super(id);
	}

	public String getRefCode() {
		return this.refCode;
	}
	public void setRefCode(String refCode) {
		this.refCode = refCode;
	}
	
	public String getSoftwareName() {
		return this.softwareName;
	}
	public void setSoftwareName(String softwareName) {
		this.softwareName = softwareName;
	}
	
	public int getTreeLevel() {
		return this.treeLevel;
	}
	public void setTreeLevel(int treeLevel) {
		this.treeLevel = treeLevel;
	}
	
	public int getLicenseType() {
		return this.licenseType;
	}
	public void setLicenseType(int licenseType) {
		this.licenseType = licenseType;
	}
	
	public int getCapacityType() {
		return this.capacityType;
	}
	public void setCapacityType(int capacityType) {
		this.capacityType = capacityType;
	}
	
	public int getMultiInstance() {
		return this.multiInstance;
	}
	public void setMultiInstance(int multiInstance) {
		this.multiInstance = multiInstance;
	}
	
	public int getHardStop() {
		return this.hardStop;
	}
	public void setHardStop(int hardStop) {
		this.hardStop = hardStop;
	}
	
	public long getStartDate() {
		return this.startDate;
	}
	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}
	
	public long getExpirationDate() {
		return this.expirationDate;
	}
	public void setExpirationDate(long expirationDate) {
		this.expirationDate = expirationDate;
	}
	
	public int getTargetType() {
		return this.targetType;
	}
	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}
	
	public int getThreshold() {
		return this.threshold;
	}
	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}
	
	public int getQuantity() {
		return this.quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	
	public void setAllUsers(boolean allUsers) {
		this.allUsers = allUsers;
	}
	public boolean getAllUsers() {
		return this.allUsers;
	}
	
	public void setAllTargets(boolean allTargets) {
		this.allTargets = allTargets;
	}
	public boolean getAllTargets() {
		return this.allTargets;
	}
	
	public void linkComponent(long componentId) {
		this.components.add(new Long(componentId));
	}
	/**
	 * Adds every ID in the array; IDs already present are kept once, and an empty array changes
	 * nothing.
	 */
	public void linkAllComponents(long[] componentIds) {
		for (int i = 0; i < componentIds.length; i++)
			this.components.add(new Long(componentIds[i]));
	}
	/**
	 * Removing an ID that is not linked leaves the set unchanged.
	 */
	public void unlinkComponent(long componentId) {
		this.components.remove(new Long(componentId));
	}
	public void clearAllComponents() {
		this.components.clear();
	}
	public boolean hasLinkedComponent(long componentId) {
		return this.components.contains(new Long(componentId));
	}
	/**
	 * Unboxes the set into a new array sized to the current link count, so an empty set yields a
	 * zero-length array. Element order follows HashSet iteration and is not sorted, and changing
	 * the returned array does not touch the set.
	 */
	public long[] getLinkedComponents() {
		Object[] data = this.components.toArray();
		long[] ids = new long[data.length];
		for (int i = 0; i < data.length; i++)
			ids[i] = ((Long) data[i]).longValue();
		return ids;
	}

	public void linkUser(long userId) {
		this.users.add(new Long(userId));
	}
	public void linkAllUsers(long[] userIds) {
		for (int i = 0; i < userIds.length; i++)
			this.users.add(new Long(userIds[i]));
	}
	public void unlinkUser(long userId) {
		this.users.remove(new Long(userId));
	}
	public void clearAllUsers() {
		this.users.clear();
	}
	public boolean hasLinkedUser(long userId) {
		return this.users.contains(new Long(userId));
	}
	public long[] getLinkedUsers() {
		Object[] data = this.users.toArray();
		long[] ids = new long[data.length];
		for (int i = 0; i < data.length; i++)
			ids[i] = ((Long) data[i]).longValue();
		return ids;
	}

	public void linkTarget(long targetId) {
		this.targets.add(new Long(targetId));
	}
	public void linkAllTargets(long[] targetIds) {
		for (int i = 0; i < targetIds.length; i++)
			this.targets.add(new Long(targetIds[i]));
	}
	public void unlinkTarget(long targetId) {
		this.targets.remove(new Long(targetId));
	}
	public void clearAllTargets() {
		this.targets.clear();
	}
	public boolean hasLinkedTarget(long targetId) {
		return this.targets.contains(new Long(targetId));
	}
	public long[] getLinkedTargets() {
		Object[] data = this.targets.toArray();
		long[] ids = new long[data.length];
		for (int i = 0; i < data.length; i++)
			ids[i] = ((Long) data[i]).longValue();
		return ids;
	}

	/**
	 * Returns the live set rather than a copy, so LicenseHandler.fetchEntity can add loaded link
	 * IDs straight into this license.
	 */
	Set getComponentLinkSet() {
		return this.components;
	}
	Set getTargetLinkSet() {
		return this.targets;
	}
	Set getUserLinkSet() {
		return this.users;
	}
	
	/**
	 * True only when the license type is exactly 101; any other value, including 0 for an unset
	 * type, gives false.
	 */
	public boolean isInstallLicense() {
		return this.licenseType == 101;
	}
	
	/**
	 * Keeps the same ID, so the copy maps to the same stored row. The three link sets are rebuilt
	 * as new HashSets holding the same Long elements, so linking or unlinking on the copy leaves
	 * the original's sets unchanged.
	 */
	public License copy() {
		License newLicense = new License(this.ID);
		newLicense.refCode = this.refCode;
		newLicense.softwareName = this.softwareName;
		newLicense.treeLevel = this.treeLevel;
		newLicense.licenseType = this.licenseType;
		newLicense.capacityType = this.capacityType;
		newLicense.multiInstance = this.multiInstance;
		newLicense.hardStop = this.hardStop;
		newLicense.startDate = this.startDate;
		newLicense.expirationDate = this.expirationDate;
		newLicense.targetType = this.targetType;
		newLicense.threshold = this.threshold;
		newLicense.quantity = this.quantity;
		newLicense.allUsers = this.allUsers;
		newLicense.allTargets = this.allTargets;
		newLicense.components = new HashSet(this.components);
		newLicense.users = new HashSet(this.users);
		newLicense.targets = new HashSet(this.targets);
		return newLicense;
	}
	
	/**
	 * Each link ID is followed by a space inside brackets, so a license with ID 7, components 3
	 * and 5 and no users or targets ends as "components=[ 3 5 ], users=[ ], targets=[ ] }", with
	 * component order set by HashSet iteration.
	 */
	public String toString() {
		String output = "LICENSE { ID="+ this.ID;
		output += ", refCode="+ this.refCode;
		output += ", softwareName="+ this.softwareName;
		output += ", treeLevel="+ this.treeLevel;		
		output += ", licenseType="+ this.licenseType;
		output += ", capacityType="+ this.capacityType;
		output += ", multiInstance="+ this.multiInstance;
		output += ", hardStop="+ this.hardStop;
		output += ", startDate="+ this.startDate;
		output += ", expirationDate="+ this.expirationDate;
		output += ", targetType="+ this.targetType;
		output += ", threshold="+ this.threshold;
		output += ", quantity="+ this.quantity;
		output += ", allUsers="+ this.allUsers;
		output += ", allTargets="+ this.allTargets;

		output += ", components=[ ";
		Iterator iter1 = this.components.iterator();
		while (iter1.hasNext())
			output += iter1.next() +" ";
		output += "], users=[ ";
		Iterator iter2 = this.users.iterator();
		while (iter2.hasNext())
			output += iter2.next() +" ";
		output += "], targets=[ ";
		Iterator iter3 = this.targets.iterator();
		while (iter3.hasNext())
			output += iter3.next() +" ";
		output += "] }";
		return output;
	}
	
}
