/*
 * Report entity for one license, possibly as it stood at a historical point. load copies the
 * quantity, targets, users and reference code from a License business object. It takes the license
 * type, capacity type and software name from the ProcuredLicense that the License points to, then
 * lets the root result's query fill the rest. The ToShow getters scale raw quantities by the
 * capacity type for display. Setters exist too, but a first load overwrites every field it copies.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.report.EntityHistoricalData;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmException;

public class LicenseData extends EntityHistoricalData 
{
	private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003. All rights reserved.";

	private int quantity;
	private int targetType;
	private String referenceCode;
	private boolean allTargets;
	private boolean allUsers;
	private int numTargets;
	private int numUsers;
	private int licenseType;
	private int capacityType;
	private String softwareName;
	/**
	 * Optional; when it is null, the hwm and used-quantity getters return -1 instead of a scaled
	 * value.
	 */
	private UsageStatistics usageStatistics;



	public LicenseData(long licenseId) 
	{
		super(licenseId);
	}

	public LicenseData() 
	{
		super();
	}
	
	public void setQuantity(int quantity) 
	{
		this.quantity = quantity;
	}

	public void setAllTargets(boolean allTargets) 
	{
		this.allTargets = allTargets;
	}

	public void setAllUsers(boolean allUsers) 
	{
		this.allUsers = allUsers;
	}

	public void setNumTargets(int numTargets) 
	{
		this.numTargets = numTargets;
	}

	public void setNumUsers(int numUsers) 
	{
		this.numUsers = numUsers;
	}

	public void setCapacityType(int capacityType) 
	{
		this.capacityType = capacityType;
	}

	public void setLicenseType(int licenseType) 
	{
		this.licenseType = licenseType;
	}

	public void setUsageStatistics(UsageStatistics usageStatistics) 
	{
		this.usageStatistics = usageStatistics;
	}
	
	public void setTargetType(int targetType)
	{
		this.targetType = targetType;
	}

	public void setReferenceCode(String refCode) 
	{
		this.referenceCode = refCode;
	}
	
	public int getQuantity() 
	{
		return quantity;
	}

	public boolean isAllTargets() 
	{
		return allTargets;
	}

	public boolean isAllUsers() 
	{
		return allUsers;
	}

	public int getNumTargets() 
	{
		return numTargets;
	}

	public int getNumUsers() 
	{
		return numUsers;
	}

	public int getCapacityType() 
	{
		return this.capacityType;
	}

	public int getLicenseType() 
	{
		return this.licenseType;
	}
	
	public int getTargetType()
	{
		return this.targetType;
	}

	public String getSoftwareName() 
	{
		return this.softwareName;
	}
	
	public String getReferenceCode()
	{
		return referenceCode;
	}
	
	public UsageStatistics getUsageStatistics() 
	{
		return usageStatistics;
	}

	public float getHwmToShow() 
	{
		// -1 is the sentinel meaning no usage statistics were attached.
		if (usageStatistics == null)
			return -1;
		else
			return CapacityType.getQuantityToShow(capacityType, usageStatistics.getHwm());
	}

	public float getUsedQuantityToShow() 
	{
		if (usageStatistics == null)
			return -1;
		else
			return CapacityType.getQuantityToShow(capacityType, usageStatistics.getSessionCount());
	}

	public int getQuantityToShow()
	{
		// This is integer division and truncates: a quantity of 250 with a factor ratio of 100
		// shows as 2, not 2.5, and a ratio of zero would throw ArithmeticException.
		return quantity / CapacityType.getFactorRatioToShow(this.capacityType);
	}
	
	public void load() throws SlmException 
	{
		if (!isLoaded) 
		{
			License myBLLicense = new License();
			ProcuredLicense myBLPL = new ProcuredLicense();
			// With no historical data the current records are loaded; otherwise both loads take
			// historicalData, so License and ProcuredLicense are read for the same point.
			if (historicalData == null) 
			{
				myBLLicense.load(id);
				// ProcuredLicense must be loaded after License, because its key is the
				// procured-license OID read from that License.
				myBLPL.load(myBLLicense.getProcuredLicenseOid());
			} 
			else 
			{
				myBLLicense.load(id, historicalData);
				myBLPL.load(myBLLicense.getProcuredLicenseOid(), historicalData);
			}
			this.quantity = myBLLicense.getQuantity();
			this.targetType = myBLLicense.getTargetType();
			this.referenceCode = myBLLicense.getRefCode();
			this.allTargets = myBLLicense.getAllTargets();
			this.allUsers = myBLLicense.getAllUsers();
			// A null users or targets array counts as zero rather than failing.
			this.numUsers = (myBLLicense.getUsers() == null ? 0 : myBLLicense.getUsers().length);
			this.numTargets = (myBLLicense.getTargets() == null ? 0 : myBLLicense.getTargets().length);
			this.licenseType = myBLPL.getLicenseType();
			this.capacityType = myBLPL.getCapacityType();
			this.softwareName = myBLPL.getSoftwareName();
			
			// fillEntity runs last, after the copied fields are set, so any field it assigns takes
			// precedence over them.
			containerResult.getRoot().getQuery().fillEntity(this);
		}
		// isLoaded is set outside the check, so repeated calls do nothing further and a later load
		// never refreshes the data.
		isLoaded = true;
	}

	public String toString() 
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[ id=").append(this.id).append(", ");
		sb.append("historicalData=").append(historicalData).append(", ");
		sb.append("quantity=").append(quantity).append(", ");
		sb.append("allTargets=").append(allTargets).append(", ");
		sb.append("allUsers=").append(allUsers).append(", ");
		sb.append("numTargets=").append(this.numTargets).append(", ");
		sb.append("numUsers=").append(this.numUsers).append(", ");
		sb.append("capacityType=").append(this.capacityType).append(", ");
		sb.append("licenseType=").append(this.licenseType).append(", ");
		sb.append("softwareName=").append(this.softwareName).append(", ");
		sb.append("usageStatistics=").append(this.usageStatistics).append(", ");
		sb.append("targetType=").append(targetType).append(", ");
		sb.append("referenceCode=").append(referenceCode).append("]");
		
		return sb.toString();
	}
}
