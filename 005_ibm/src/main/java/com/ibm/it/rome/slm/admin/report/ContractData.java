/*
 * Holds one contract's fields for report output. Setters fill the fields directly, or load fetches
 * them from a Contract business object looked up by the id inherited from EntityData. The
 * inherited isLoaded flag guards load, so once set, later calls leave every field as it is,
 * including values changed through the setters.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Contract;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;

/**
 * Keeps contract data.
 *
 * 
 */
public class ContractData extends EntityData
{
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003. All rights reserved.";
	protected static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ContractData.class);
	
	/**
	 * Package-visible fields start as null or 0 until load or a setter fills them.
	 */
	String contractNumber;
	int type;
	String supplyVendor;
	int status;
	String owner;
	String modifiedBy;
	Date startDate;
	Date endDate;
	

	/**
	 * The id goes to EntityData and is the key load later uses to find the contract.
	 */
	public ContractData(long id)
	{
		super(id);

	}

	/**
	 * load reads the inherited id, so that id must hold the contract's key before load is called.
	 */
	public ContractData()
	{
		super();
	}

	
	public void setContractNumber(String s)
	{
		contractNumber = s;
	}

	public void setType( int n)
	{
		type = n;
	}

	public void setSupplyVendor( String s)
	{
		supplyVendor = s;
	}

	public void setStatus(int s)
	{
		status = s;
	}
	
	public void setOwner( String s)
	{
		owner = s;
	}
	public void setStartDate(Date s)
	{
		startDate = s;
	}

	public void setEndDate(Date s)
	{
		endDate = s;
	}
	
	public void setModifiedBy( String s)
	{
		modifiedBy = s;
	}


	public String getContractNumber()
	{
		return contractNumber;
	}
	public int getType()
	{
		return type;
	}
	public int getStatus()
	{
		return status;
	}
	public String getSupplyVendor()
	{
		return supplyVendor;
	}

	public String getOwner()
	{
		return owner;
	}

	public Date getStartDate()
	{
		return startDate;
	}

	public Date getEndDate()
	{
		return endDate;
	}
	
	public String getModifiedBy()
	{
		return modifiedBy;
	}


	public void load() throws SlmException
	{
		// Only a call made while isLoaded is false reads the contract; later calls keep whatever
		// the fields hold.
		if (!isLoaded)
        {
            Contract contract = new Contract();
            contract.load(id);

            contractNumber = contract.getContractNumber();
            type = contract.getType();
            status = contract.getStatus();
            supplyVendor = contract.getSupplyVendor();
            owner = contract.getOwner();
            startDate = contract.getStartDate();
            endDate = contract.getEndDate();
            modifiedBy = contract.getModifiedBy();

        }
            
        isLoaded = true;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Builds a single-line trace string of the id and every field, with null fields printed as
		// "null".
		return	new StringBuffer().append("ContractData (").append(id).append("): ").
								append("contract_number=").append(contractNumber).append(", ").
								append("type=").append(type).append(", ").
								append("status=").append(status).append(", ").
								append("supply_vendor=").append(supplyVendor).append(", ").
								append("owner=").append(owner).append(", ").
								append("start_date=").append(startDate).append(", ").
								append("end_date=").append(endDate).append(", ").
								append("modified_by=").append(modifiedBy).
								toString();
	}

}
