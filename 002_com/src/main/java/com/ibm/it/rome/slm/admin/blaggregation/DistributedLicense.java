/*
 * Models one distribution of a procured license's quantity and decides whether an agent or user
 * may be charged against it. The target type picks the agent rule: the owning customer, or
 * membership of the agent's division, node or the agent itself in the set filled by addTarget.
 * Users match through the allUser flag or the set filled by addUser. A lazily cached score weighs
 * quantity by capacity ratio and release count, and two comparators order distributions by id or
 * by target type.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.LicenseType;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * This class models a DistributedLicense
 */


public class DistributedLicense {
	static final String COPYRIGHT = "(C) Copyright Example Software Ltd. 2005. All rights reserved.";


	public static final Comparator ID_COMPARATOR = new IdComparator();
	public static final Comparator EXCLUSIVE_COMPARATOR = new ExclusiveComparator();


	private final Long id;
	private final ProcuredLicense procuredLicense;
	private final int quantity;
	private final short targetType;
	private final boolean allUser;

	/**
	 * Set of TargetLicense for the target_node, target_division, target_agent
	 * targetType cases
	 */
	private Set targetLicenseSet;
	/**
	 * Null when allUser is true, so addUser and the set lookup in isUserAssignable are only
	 * reached for licenses with allUser false.
	 */
	private Set targetUserSet;
	/**
	 * -1 marks the score as not yet computed, which toString also shows until getScore has run.
	 */
	private int score;

	DistributedLicense(Long id, int quantity, short targetType,
			boolean allUser, ProcuredLicense procuredLicense){
		this.targetLicenseSet = new HashSet();

		this.id = id;
		this.quantity = quantity;
		this.targetType = targetType;
		this.allUser = allUser;
		if(!allUser){
			this.targetUserSet = new HashSet();
		}
		this.procuredLicense = procuredLicense;
		this.score = -1;
	}


	public Long getId(){
		return this.id;
	}

	public ProcuredLicense getProcuredLicense() {
		return this.procuredLicense;
	}


	public int getScore(){
		if(this.score == -1){
			int factorRatioToShow = CapacityType.getFactorRatioToShow(this.procuredLicense.getLicenseType().getCapacityType());
			// 10000 is divided by the ratio first, all in integer arithmetic: quantity 5, ratio
			// 100 and 2 releases give 5 * 100 / 2 = 250.
			this.score = quantity * (10000 / factorRatioToShow) / procuredLicense.getNumberOfReleases();
		}
		return this.score;
	}

	public boolean isAgentAssignable(Agent agent){

		Node node = agent.getNode(null);
		// Agents on nodes whose name starts with TLM_ are refused before any target type is
		// checked.
		if(node.getNodeName().startsWith("TLM_")){
			return false;
		}

		switch(this.targetType){
		case 1://target_assigned (customer)
			// Customers are compared by reference, so both sides must be the same loaded instance.
			return agent.getCustomer() == this.procuredLicense.getCustomer();
		case 2://target_division
			return this.targetLicenseSet.contains(agent.getDivision());
		case 3://target_node
			return this.targetLicenseSet.contains(node);
		case 4://target_agent
			return this.targetLicenseSet.contains(agent);
		default:
			return false;
		}
	}

	public boolean isAllUser() {
		return this.allUser;
	}

	public boolean isUserAssignable(User user) {
		if(this.allUser){
			return true;
		}
		// A null user is never assignable to a restricted license, and ANY_USER matches by
		// identity without a set lookup.
		return (user!=null)&&((User.ANY_USER==user)||this.targetUserSet.contains(user));
	}

	/**
	 * The quantity of the distributed license
	 */
	public int getQuantity(){
		return this.quantity;
	}

	/**
	 * It registers that the passed target is assigned to a given
	 * distribution, for distribution type:
	 * target_division,target_node,target_agent.
	 *
	 * @param targetLicense
	 *            the passed target.
	 */
	public void addTarget(TargetLicense targetLicense){
		this.targetLicenseSet.add(targetLicense);
	}

	/**
	 * It registers that the user is assigned to a given distribution.
	 *
	 * @param user
	 *            the passed user.
	 */
	public void addUser(User user){
		this.targetUserSet.add(user);
	}

	public short getTargetType(){
		return this.targetType;
	}

	public String toString(){
		Object plicenseId = this.procuredLicense==null?null:this.procuredLicense.getId();
		return new StringBuffer().append("DistributedLicense (").
		append(this.id).append("): ").
		append("procuredLicense=").append(plicenseId).
		append(", quantity=").append(this.quantity)
		.append(", targetType=").append(this.targetType)
		.append(", allUser=").append(this.allUser)
		.append(", score=").append(this.score).toString();
	}

	private static class ExclusiveComparator implements Comparator {
		public int compare(Object o1, Object o2){

			DistributedLicense dl1 = (DistributedLicense)o1;
			DistributedLicense dl2 = (DistributedLicense)o2;
			// Differing target types sort ascending for values 1 to 4, so 1 comes first and 4
			// last; for types 2 and 1, the check on targetType1==2 returns 1.
			if(dl1.getTargetType() != dl2.getTargetType()){
				short targetType1 = dl1.getTargetType();
				short targetType2 = dl2.getTargetType();
				//The bigger the value the smaller will be the priority
				if(targetType1==4){
					return 1;
				}
				if(targetType2==4){
					return -1;
				}
				if(targetType1==3){
					return 1;
				}
				if(targetType2==3){
					return -1;
				}
				if(targetType1==2){
					return 1;
				}
				return -1;
			}

			LicenseType lt1 = dl1.getProcuredLicense().getLicenseType();
			LicenseType lt2 = dl2.getProcuredLicense().getLicenseType();

			// With equal target types only the usage flag breaks ties; otherwise the two compare
			// equal.
			if(lt1.isUsage() ^ lt2.isUsage()){
				// usage licenses come first
				return lt1.isUsage()?-1:1;
			}
			return 0;
		}
	}



	private static class IdComparator implements Comparator {
		public int compare(Object o1, Object o2){

			DistributedLicense dl1 = (DistributedLicense)o1;
			DistributedLicense dl2 = (DistributedLicense)o2;

			return dl1.getId().compareTo(dl2.getId());
		}
	}



}
