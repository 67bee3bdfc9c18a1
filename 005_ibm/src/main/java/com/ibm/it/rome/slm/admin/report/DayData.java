package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.EntityVisitor;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;

/**
 * Keeps date information.
 *
 * 
 */
public class DayData extends EntityData
{
	private Date date;

	/**
	 * Instantiates the day data with the date given.
	 *
	 * @param date you want to handle
	 */
	public DayData(Date date)
	{
		// The id is the date's millisecond value, so two DayData for the same instant share an id.
		// A null date throws here.
		super(date.getTime());
		this.date = date;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.report.EntityData#load()
	 */
	public void load() throws SlmException
	{
	}

	public Date getDate()
	{
		return date;
	}
    /**
     * Changes only the date; the id keeps the value from the constructor.
     */
    public void setDate(Date date)
    {
    this.date = date;

    }
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return	new StringBuffer("id=").append(id).append(", ").
								append("date=").append(SqlUtility.formatDate(date)).
								toString();
	}

	/**
	 * @see com.ibm.it.rome.slm.report.EntityData#accept(com.ibm.it.rome.slm.report.EntityVisitor)
	 */
	public void accept(EntityVisitor v) throws SlmException
	{
		v.visit(this);
	}
}
