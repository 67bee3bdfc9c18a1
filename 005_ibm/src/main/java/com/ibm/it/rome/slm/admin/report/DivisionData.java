package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.Schedule;
import com.ibm.it.rome.slm.report.EntityHistoricalData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Comparator;
import java.util.Date;

/**
 * Keeps division data.
 *
 */
public class DivisionData extends EntityHistoricalData
{
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003. All rights reserved.";
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(DivisionData.class);

	private String name; // division name
	private int securityLevel = -1;
	private int assignedAgent = 0;
	private java.util.Date scheduledStartTime = null;
	private Short scheduledRateType;
	private Integer scheduledRateValue;

	private Division division = null;

	private static final Comparator COMPARATOR_BY_NAME = new ComparatorByName();

	/**
	 * Instantiate the DivisionData for division given by id.
	 *
	 * @param id of the division you want to handle
	 */
	public DivisionData(long id)
	{
		super(id);
	}

	/**
	 * Instantiate an empty division data.
	 */
	public DivisionData()
	{
		super();
	}

	/**
	 * Gets the division name
	 */
	public String getName()
	{
		return name;
	}

	public int getSecurityLevel()
	{
		return securityLevel;
	}

	public int getAssignedAgent()
	{
		return assignedAgent;
	}

	/**
	 * Returns scheduled start time.
	 *
	 * @return the scheduled start time
	 */
	public java.util.Date getScheduledStartTime()
	{
		return scheduledStartTime;
	}

	/**
	 * Returns the scheduled rate type.
	 * Note that null value is returned if scheduled start
	 * time not set.
	 */
	public Short getScheduledRateType()
	{
		return scheduledRateType;
	}

	/**
	 * Returns the scheduled rate value.
	 * Note that null value is returned if scheduled start
	 * time not set.
	 */
	public Integer getScheduledRateValue()
	{
		return scheduledRateValue;
	}

	/**
	 * Returns null until load has run, since the Division is kept only by load.
	 */
	public Date getLastScanReceived() throws SlmException
	{
		if (!isLoaded)
			return null;

		return division.getLastScanReceived();
	}

	/**
	 * Sets division name.
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	public void setAssignedAgent(int nAgent)
	{
		assignedAgent = nAgent;
	}

	/**
	 * @see com.ibm.it.rome.slm.report.EntityData#load()
	 */
	public void load() throws SlmException
	{
		if (!isLoaded)
		{
			division = new Division();

			// check if loading for historical data is required
			if (historicalData == null)
			{
				// no historical data
				division.load(id);
			}
			else
			{
				// calculate depending on historical data
				division.load(id, historicalData);
			}

			// let's load data
			name = division.getName();

			securityLevel = division.getCurrentSecurityLevel();

			AgentHome agentHome = new AgentHome();
			assignedAgent = agentHome.countByDivision(id);

			Schedule scheduling = division.getConfiguration().getSchedule();
			scheduledStartTime = scheduling.getStart();
			// Both are reset first so that a missing start time leaves the rate fields null, as
			// their getters state.
			scheduledRateType = null;
			scheduledRateValue = null;
			if (scheduledStartTime != null)
			{
				short rType = scheduling.getRateType();
				scheduledRateType = new Short(rType);
				// a rate value is kept only for non-zero rate types
				if (rType != 0)
				{
					scheduledRateValue = new Integer(scheduling.getRateValue());
				}
			}
		}

		isLoaded = true;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return	"[ id=" + id + ", " +
				"historicalData=" + historicalData + ", " +
				"name=" + name + ", " +
				"assignedAgent=" + assignedAgent + ", " +
				"securityLevel=" + securityLevel + ", " +
				"scheduledScanTime=" + scheduledStartTime + ", " +
				"scheduledRateType=" + scheduledRateType + ", " +
				"scheduledRateValue=" + scheduledRateValue + "]";
	}

	/**
	 * @see com.ibm.it.rome.slm.report.EntityData#getDefaultComparator()
	 */
	public Comparator getDefaultComparator()
	{
		return COMPARATOR_BY_NAME;
	}

	public static Comparator getComparatorByName()
	{
		return COMPARATOR_BY_NAME;
	}

	private static class ComparatorByName implements Comparator
	{
		/**
		 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
		 */
		public int compare(Object o1, Object o2)
		{
			// Throws ClassCastException for non-DivisionData, and NullPointerException if the
			// first name is null, which happens before load.
			DivisionData dd1 = (DivisionData)o1;
			DivisionData dd2 = (DivisionData)o2;

			return dd1.getName().
						compareTo(dd2.getName());
		}
	}
}
