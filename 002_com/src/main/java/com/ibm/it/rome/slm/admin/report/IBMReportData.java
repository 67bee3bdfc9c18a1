/*
 * Report entity data for a report list. load() reads the report record by this entity id once and
 * copies its dates, comment flag, export flag and type into fields. It then passes the instance to
 * the container query's fillEntity. The setters let the query or other callers overwrite those
 * fields, and the getters return whatever value was set last.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.IBMReport;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;

public class IBMReportData extends EntityData
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	static Class ibmReportDataClass;

	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder (
		ibmReportDataClass == null ? ibmReportDataClass = loadClass("com.ibm.it.rome.slm.admin.report.IBMReportData") : ibmReportDataClass);

	private Date          	  startDate;
	private Date    		  endDate;
	private Date    		  generationTime;
	private boolean           hasComment;
	private boolean           isExported;
	private short			  reportType;

	public IBMReportData(long entityId)
	{
		super(entityId);
	}

	public IBMReportData()
	{
		super();
	}
	
	public void setEndDate( Date date )
	{
		this.endDate = date;
	}
	
	public void setGenerationTime( Date date )
	{
		this.generationTime = date; 
	}
	
	public void setStartDate( Date date )
	{
		this.startDate = date;
	}
	
	public void setHasComment(boolean status)
	{
		this.hasComment = status;		
	}
	
	public void setIsExported(boolean isExported)
	{
		this.isExported = isExported;	
	}

	public Date getEndDate()
	{
		return this.endDate; 
	}
	
	public Date getGenerationTime()
	{
		return this.generationTime;
	}
	
	public Date getStartDate()
	{
		return this.startDate;
	}	
	
	public boolean getHasComment()
	{
		return this.hasComment;
	}
	
	public boolean getIsExported()
	{
		return this.isExported;	
	}	

	public short getType()
	{
		return this.reportType;	
	}	
	
	public void load() throws SlmException
	{
		trace.debug("Loading IBM report data");
		
		// Guarded by the inherited isLoaded flag, so the record is read only on the first call.
		if ( !isLoaded )
		{
			IBMReport ibmRep = new IBMReport();
			ibmRep.load(this.id);

			this.generationTime = ibmRep.getGenerationTime();
			this.startDate      = ibmRep.getStartDate();
			this.endDate        = ibmRep.getEndDate();

			// hasComment is false only when getNullComment returns exactly the string "NULL", and
			// any other text counts as a comment.
			this.hasComment = (ibmRep.getNullComment().equals("NULL")? false : true );

			// The export flag is held as a short in the record and converted by
			// DbUtility.shortToBoolean.
			this.isExported = DbUtility.shortToBoolean(ibmRep.getIsExported());

			// A short type code, which getType returns unchanged.
			this.reportType = ibmRep.getRepType();

			// Fills the entity with the data returned by the query.
			containerResult.getRoot().getQuery().fillEntity(this);
		}

		// Set after the guard, so it runs on every call.
		isLoaded = true;		
		trace.debug("IBM report data loaded");
	}

	public String toString()
	{
		return new StringBuffer().append("[ id=")
			.append(id)
			.append(", ")
			.append("generation_time=")
			.append(this.generationTime)
			.append(", ")
			.append("start_date, ")
			.append(this.startDate)
			.append(", ")
			.append("end_date")
			.append(this.endDate)
			.append("report_type")
			.append(this.reportType)
			.append("]")
			.toString();
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError so the method can be
	 * called from the static trace initializer.
	 */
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
