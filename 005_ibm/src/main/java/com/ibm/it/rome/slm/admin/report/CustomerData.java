/*
 * Holds one customer's name, country code, security level and profile id for reports. load reads
 * the first three from a Customer business object found by the inherited id. It then passes itself
 * to the owning query's fillEntity for additional fields. The isLoaded flag inherited from
 * EntityData limits the lookup to a call made while it is still false.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Keeps customer data.
 *
 */
public class CustomerData extends EntityData
{
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2004. All rights reserved.";
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(CustomerData.class);

	private String name = null;
	private String countryCode = null;
	/**
	 * -1 marks a security level not yet read; load replaces it with the value from the customer's
	 * parameters.
	 */
	private int securityLevel = -1;
	private Integer profileId = null;

	/**
	 * Instantiates a customer data.
	 *
	 * @param id customer id
	 */
	public CustomerData(long id)
	{
		super(id);
	}

	/**
	 * Instantiates an empty customer data.
	 * Set the ID before using this
	 * container.
	 */
	public CustomerData()
	{
		super();
	}

	public String getName()
	{
		return name;
	}

	public String getCountryCode()
	{
		return countryCode;
	}

	public int getSecurityLevel()
	{
		return securityLevel;
	}

	public Integer getProfileId()
	{
		return profileId;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setCountryCode(String countryCode)
	{
		this.countryCode = countryCode;
	}

	public void setSecurityLevel(int securityLevel)
	{
		this.securityLevel = securityLevel;
	}

	public void setProfileId(Integer profileId)
	{
		this.profileId = profileId;
	}

	public void load() throws SlmException
	{
		trace.debug("Loading customer data");

		// Skipped once isLoaded is true, so a second call neither queries the customer nor asks
		// the query to fill fields again.
		if (!isLoaded)
		{
			Customer customer = new Customer();
			customer.load(id);
			name = customer.getName();
			countryCode = customer.getCountryCode();
			securityLevel = customer.getPars().getSecurityLevel();

			// automatic loading of additional fields
			containerResult.getRoot().getQuery().fillEntity(this);
		}

		isLoaded = true;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return	"[ id=" + id + ", " +
					"name=" + name + ", " +
					"countryCode=" + countryCode + ", " +
					"securityLevel=" + securityLevel + ", " +
					"profileId=" + profileId + "]";
	}
}
