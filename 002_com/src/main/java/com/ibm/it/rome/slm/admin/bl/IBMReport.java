package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class IBMReport extends Persistent
{
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2005. All rights reserved.";
	
	private Date startDate, endDate, generationTime;
	private String nullcomment;
	private short isExported, repType;
	private long oid;
	
	/**
	 * The inner union maps customer_comment to the label 'NOT NULL' or 'NULL', so only whether a
	 * comment exists is loaded, never its text.
	 */
	private static final String SQL_LOAD = "SELECT temp.generation_time, temp.start_date, temp.end_date, temp.is_exported, temp.nullcomment, temp.rep_type "
        + "FROM (SELECT id, generation_time, start_date, end_date, is_exported, 'NOT NULL' nullcomment, rep_type "
			+ "from adm.ibm_report where customer_comment is not null "
			+ "UNION "
			+ "SELECT id, generation_time, start_date, end_date, is_exported, 'NULL' nullcomment, rep_type "
    		+ "from adm.ibm_report where customer_comment is null) temp "
        + "WHERE id = ?";	
	
	/**
	 * Costruttore standard.
	 */
	public IBMReport()
	{
		super();
    	tableName = "adm.ibm_report";
	}
	
	/**
	 * Usato quando si vuol setta l'oid
	 * 
	 * @param a_oid
	 */
	public IBMReport(long a_oid)
	{
		super();
		tableName = "adm.ibm_report";
		oid = a_oid;
	}
	
	
	public String toString()
	{
	  return "IBM_Report ("+oid+"): generation_time="+generationTime+", start_date="+startDate+", end_date="+endDate+", nullcomment="+nullcomment;
	}
	
	/**
	 * Use this method in order to fill backed object with <I>endDate</I> data from gui.
	 * 
	 * @param a_endDate the endDate
	 */
	public void setEndDate(Date a_endDate)
	{
		endDate = a_endDate;
	}
	/**
	 * Use this method in order to fill backed object with <I>generationTime</I> data from gui.
	 * 
	 * @param a_generationTime the generationTime
	 */
	public void setGenerationTime(Date a_generationTime)
	{
		generationTime = a_generationTime;
	}
	/**
	 * Use this method in order to fill backed object with oid data from gui.
	 * 
	 * @param a_oid the oid
	 */
	public void setOid(long a_oid)
	{
		oid = a_oid;
	}
	/**
	 * Use this method in order to fill backed object with <I>startDate</I> data from gui.
	 * 
	 * @param a_startDate the startDate
	 */
	public void setStartDate(Date a_startDate)
	{
		startDate = a_startDate;
	}
	/**
	 * Use this method in order to fill backed object with <I>nullcomment</I> data from gui.
	 * 
	 * @param a_nullcomment the nullcomment
	 */
	public void setNullComment(String a_nullcomment)
	{
		nullcomment = a_nullcomment;
	}

	/**
	 * Use this method in order to fill backed object with "is_exported" data from gui.
	 * 
	 * @param a_isExported
	 */
	public void setIsExported(short a_isExported)
	{
		isExported = a_isExported;
	}
	
	/**
	 * Get the value of this attribute.
	 * 
	 * @return the value of this attribute
	 */
	public Date getEndDate()
	{
		return this.endDate;
	}
	/**
	 * Get the value of this attribute.
	 * 
	 * @return the value of this attribute
	 */
	public Date getGenerationTime()
	{
		return this.generationTime;
	}
	/**
	 * Get the value of this attribute.
	 * 
	 * @return the value of this attribute
	 */
	public long getOid()
	{
		return this.oid;
	}
	/**
	 * Get the value of this attribute.
	 * 
	 * @return the value of this attribute
	 */
	public Date getStartDate()
	{
		return this.startDate;
	}
	/**
	 * Get the value of this attribute.
	 * 
	 * @return the value of this attribute
	 */
	public String getNullComment()
	{
		return this.nullcomment;
	}
	/**
	 * Get the value of this attribute.
	 * 
	 * @return the value of this attribute
	 */
	public short getIsExported()
	{
		return this.isExported;
	}	
	public short getRepType()
	{
		return this.repType;
	}	
	
	/**
	 * Load a report by id.
	 * The attributes of the class are filled and the oid is set
	 * to the loaded oid.
	 * 
	 * @param oid the Object Identifier
	 */
	public void load(long oid) throws SlmException
	{
		trace.trace("load("+oid+")");
		sqlBegin();
		try {
			// sqlLoadObject binds oid and positions rs on the row; the column indexes below follow
			// the SELECT order of SQL_LOAD.
			sqlLoadObject(SQL_LOAD, oid);
			generationTime =SqlUtility.getDateTime(rs,1);
			startDate   =SqlUtility.getDateTime(rs,2);
			endDate    =SqlUtility.getDateTime(rs,3);
			isExported    =SqlUtility.getShort(rs,4);
			nullcomment=SqlUtility.getString(rs,5);
			repType = SqlUtility.getShort(rs,6);
			sqlCommit();
		}
    catch (SQLException sqlex) {
			throw sqlRollback(sqlex, "load");
    } finally {
      sqlEnd();
    }
    // The oid is set only after a successful load, so a failed load leaves the previous oid.
    this.oid = oid;
    trace.data("Loaded object "+this);
	} 
    /**
   * EXPLICIT NON IMPLEMENTATION!
   */
	void insert() throws SlmException {};
	/**
	 * insert and update do nothing; reports are not written through this class.
	 */
	void update() throws SlmException {};

	private static final String EXIST_DUPLICATE_NODE="select ref_id from adm.aggregation_property " +
		"where type = 2 and start_time >= ? and start_time <= ?";
	
	/**
	 * Checks that no aggregation property of type 2 starts inside the
	 * given interval.
	 * 
	 * @param a_startDate the start of the interval
	 * @param a_endDate the end of the interval
	 * @return true if no such aggregation property is found
	 */
	public boolean isAValidIPLAInterval(Date a_startDate, Date a_endDate) throws SlmException
	{
		boolean intervalExist = false;
		
		PreparedStatement st = null;
			
		sqlBegin();
		
		try {
			// The interval is widened to whole days before the query, so both bounds are inclusive
			// of the full first and last day.
			SqlUtility.beginOfDay(a_startDate);
			SqlUtility.ceilToMidnigth(a_endDate);
			
			st = conn.prepareStatement(EXIST_DUPLICATE_NODE);
			SqlUtility.setGmtTimestamp(st,1,new Timestamp(a_startDate.getTime()));
			SqlUtility.setGmtTimestamp(st,2,new Timestamp(a_endDate.getTime()));
			// One matching row is enough; only its existence is tested.
			rs = st.executeQuery();
			intervalExist = rs.next();
			
			conn.commit();   
		} catch (SQLException e) {
			throw sqlRollback(e, "isAValidIPLAInterval");
		} finally {
			SqlUtility.closeStatement(st);
			sqlEnd();
		}
		return !intervalExist;
	}	
	
}
