package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.Schedule;
import com.ibm.it.rome.slm.report.EntityHistoricalData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Comparator;
import java.util.Date;

public class DivisionData extends EntityHistoricalData
{
    static final String	COPYRIGHT	= "(C) Copyright IBM Corporation 2010. All rights reserved.";

    private String name;
    private int assignedAgent = 0;
    private Date scheduledStartTime = null;
    private Short  scheduledRateType;
    private Integer scheduledRateValue;

    private Division division = null;

    public DivisionData(long entityId)
    {
        super(entityId);
    }

    public DivisionData()
    {
        super();
    }

    /** Returns the name of the division. */
    public String getName()
    {
        return name;
    }

    /** returns The number of assigned Agent to the receiver.
        @return int */
    public int getAssignedAgent()
    {
        return assignedAgent;
    }

    /** returns The Scheduled Check start time.
        @return Date */
    public Date getScheduledStartTime()
    {
        return scheduledStartTime;
    }

    /** Returns the Scheduled Rate Type.
        @return java.lang.Short */
    public Short getScheduledRateType()
    {
        return scheduledRateType;
    }

    /** Returns The Scheduled Check Rate Value.
        @return java.lang.Integer */
    public Integer getScheduledRateValue()
    {
        return scheduledRateValue;
    }

    /** returns The time of the Last Scan Event for the receiver, or null if not loaded.
        @return Date	*/
    public Date getLastScanReceived() throws SlmException {
        if (!isLoaded)
            return null;
        // Delegates to the Division loaded in load(); before loading, division is null, hence the
        // isLoaded guard.
        return division.getLastScanReceived();
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setAssignedAgent(int assignedAgent)
    {
        this.assignedAgent = assignedAgent;
    }

    /**
     * @see com.ibm.it.rome.slm.report.EntityData#load()
     */
    public void load() throws SlmException
    {
        if (!isLoaded)
        {
            this.division = new Division();

            // Without historical data the current division is loaded, otherwise the division as of
            // that historical data.
            if (historicalData == null)
                division.load(id);
            else
                division.load(id,historicalData);

            this.name = division.getName();

            AgentHome	aHome	 = new AgentHome();

            // The second argument is passed through unchanged to countByDivision; its meaning is
            // set by AgentHome.
            this.assignedAgent	= aHome.countByDivision(id, 1);

            // Fill Division Schedule info
            // load the schedule
            Schedule	schedule	= division.getDivParameter().getSchedule();

            this.scheduledStartTime = schedule.getStart();

            // No start time defined => no schedule defined

            this.scheduledRateType 	 = null;
            this.scheduledRateValue	 = null;

            // A non-null start time is taken to mean a schedule is defined.
            if (scheduledStartTime != null )
            {
                // if start time defined => schedule defined
                // in this case read the schedule rate info
                short rt = schedule.getRateType();
                this.scheduledRateType = new Short( rt );

                // A rate type of 0 leaves scheduledRateValue null; any other type also reads the
                // rate value.
                if ( rt != 0 )
                    this.scheduledRateValue = new Integer(schedule.getRateValue());
            }
        }
        isLoaded = true;
    }

    

    public String toString()
    {
        return new StringBuffer().append("[ id=").append(id)
                .append(", ")
                .append("historicalData=")
                .append(historicalData)
                .append(", ")
                .append("name=")
                .append(name)
                .append(", ")
                .append("assignedAgent=")
                .append(assignedAgent)
                .append(", ")
                .append("scheduledScanTime=")
                .append(scheduledStartTime)
                .append(", ")
                .append("scheduledRateType=")
                .append(scheduledRateType)
                .append(", ")
                .append("scheduledRateValue=")
                .append(scheduledRateValue)
                .append("]")
                .toString();
    }

    private static class ComparatorByName implements Comparator
	{       
        public int compare(Object a, Object b)
        {
        	DivisionData divisionData1 = (DivisionData)a;
			DivisionData divisionData2 = (DivisionData)b;
            
			// Throws NullPointerException if either division name is null.
			int out = divisionData1.getName().compareTo(divisionData2.getName());
			
			return out;
        }
    }
    
    public Comparator getDefaultComparator()
    {
        return COMPARATOR_BY_NAME;
    }
	
    private static final Comparator COMPARATOR_BY_NAME = new ComparatorByName();
	
	public static Comparator getComparatorByName()
	{
		return COMPARATOR_BY_NAME;
	}


}
