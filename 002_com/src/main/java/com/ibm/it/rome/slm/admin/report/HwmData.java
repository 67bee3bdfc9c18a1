package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;

/**
 * Holds a high water mark row whose values are set by the report query through the setters, not
 * read from business objects.
 */
public class HwmData extends EntityData
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	static Class hwmDataClass;

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder (
		hwmDataClass == null ? hwmDataClass = loadClass("com.ibm.it.rome.slm.admin.report.HwmData") : hwmDataClass);

	private int				capacityType	= 0;
	private boolean			isIpla			= false;
	
	private Integer			hwm;
	private Date			hwmDate;
	private Float			average; 
	/**
	 * It represents the high water mark as number
	 * of agents or number of program instances multiplied
	 * by a factor specific for the given capacity type 
	 * (hwm, avg data is the SQL query result)
	 */
	
    public HwmData(long entityId)
	{
		super(entityId);
	}
	
	
    public HwmData()
    {
        super();
    }


    /** Returns the high water mark expressed in the right unit.
     *  The quantity is converted with
     *  <code>CapacityType.getQuantityToShow(capacityType, hwm)</code>
     */
	public Float getHwmToShow()
	{
		// The stored hwm is in internal units; CapacityType converts it for the given capacity
		// type. A null hwm gives null.
		return hwm == null ? null : new Float(CapacityType.getQuantityToShow(capacityType, hwm.intValue()));
	}
	
	public Date getHwmDate()
	{
		return hwmDate;
	}
	
	public Float getAverageToShow()
	{
		// Average is divided by the capacity type's display ratio; for example, 200 with a ratio
		// of 100 shows as 2.0.
		return average == null ? null : new Float(average.floatValue() / CapacityType.getFactorRatioToShow(capacityType));
	}
	
	public boolean isIpla()
	{
		return isIpla;
	}
	
	public void setCapacityType(int i)
	{
		this.capacityType = i;
	}
	
	public void setIpla(boolean b)
	{
		this.isIpla = b;
	}
	
	public void setHwm(Integer num)
	{
		this.hwm = num;
	}
	public void setHwmDate(Date d)
	{
		this.hwmDate = d;
	}
	public void setAverage(Float f)
	{
		this.average = f;
	}
	
	/**
	 * @see com.ibm.it.rome.slm.report.EntityData#load()
	 */
	public void load() throws SlmException
	{
        trace.debug("Loading Hwm data");
        // Only the report query fills this entity; there is no separate object lookup.
        if ( !isLoaded )
		{
			// Fill the entity with the data returned by the query.
			containerResult.getRoot().getQuery().fillEntity(this);
            trace.debug("Entity filled");

		}

		isLoaded = true;
		trace.debug("Component data loaded");
	}
	
    public String toString()
    {
        return new StringBuffer().append("[id=").append(id)
			.append(", ")
			.append("capacityType=")
			.append(CapacityType.asString(this.capacityType))
			.append(", ")
			.append("isIpla=")
			.append(isIpla)
			.append(", ")
			.append("hwm=")
			.append(hwm)
			.append(", ")
			.append("hwmDate=")
			.append(SqlUtility.formatDate(hwmDate))
			.append(", ")
			.append("average=")
			.append(average)
			.append("]")
            .toString();
    }

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException exc)
        {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }
}
