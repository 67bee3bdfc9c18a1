/*
 * Holds one high-water-mark record for a report entity: the raw peak, its date, an average and the
 * capacity type used to scale them for display. Values arrive through the setters or through load,
 * which asks the root result's query to fill this object once. The "ToShow" getters convert the
 * raw numbers with CapacityType for the stored capacity type.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;

public class HwmData extends EntityData 
{
	private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2004. All rights reserved.";
	static Class hwmDataClass;
	/**
	 * The Class object is cached in hwmDataClass, so classForName runs only while that field is
	 * still null.
	 */
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(hwmDataClass == null ? (hwmDataClass = classForName("com.ibm.it.rome.slm.admin.report.HwmData")) : hwmDataClass);

	private int capacityType = 0;
	private boolean isIpla = false;
	private Integer hwm = null;
	private Date hwmDate = null;
	private Float average = null;

	public HwmData(long entityId) 
	{
		super(entityId);
	}

	public HwmData() 
	{
	}

	public Float getHwmToShow()
	{
		// A null hwm means no peak was recorded, so null is returned rather than a scaled zero.
		return hwm == null ? null : new Float(CapacityType.getQuantityToShow(capacityType, hwm.intValue()));
	}
	
	public Date getHwmDate()
	{
		return hwmDate;
	}
	
	public Float getAverageToShow()
	{
		// This is a float division by the capacity type's factor ratio, so the fraction is kept:
		// an average of 150 with a ratio of 100 gives 1.5.
		return average == null ? null : new Float(average.floatValue() / CapacityType.getFactorRatioToShow(capacityType));
	}

	public boolean isIpla()
	{
		return isIpla;
	}
	
	public void setCapacityType(int capacityType)
	{
		this.capacityType = capacityType;
	}

	public void setIpla(boolean isIpla)
	{
		this.isIpla = isIpla;
	}

	public void setHwm(Integer hwm)
	{
		this.hwm = hwm;
	}

	public void setHwmDate(Date hwmDate)
	{
		this.hwmDate = hwmDate;
	}

	public void setAverage(Float average)
	{
		this.average = average;
	}

	public void load() throws SlmException 
	{
		trace.debug("Loading Hwm data");
		// fillEntity runs only on the first call, so data changed after that first load is never
		// re-read.
		if (!isLoaded) {
			containerResult.getRoot().getQuery().fillEntity(this);
			trace.debug("Entity filled");
		}
		isLoaded = true;
		trace.debug("Component data loaded");
	}

	public String toString() 
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		sb.append("id=").append(this.id).append(", ");	
		sb.append("capacityType=").append(CapacityType.asString(this.capacityType)).append(", ");	
		sb.append("isIpla=").append(this.isIpla).append(", ");	
		sb.append("hwm=").append(this.hwm).append(", ");
		sb.append("hwmDate=").append(SqlUtility.formatDate(this.hwmDate)).append(", ");
		sb.append("average=").append(this.average);
		sb.append("]");

		return sb.toString();
	}

	static Class classForName(String className) 
	{
		try 
		{
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// An Error replaces the checked exception, so a failure surfaces while the static
			// trace field is being initialised.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
