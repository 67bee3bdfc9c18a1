package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;

/**
 * Model object that reads and writes the scan schedule held in a division's configuration.
 */
public class ScheduleModelObject extends ModelObject
{
  private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
  
  // Scan occurence.
  public static final short SCAN_ONCE   = 0;
  public static final short SCAN_MONTLY = 3;
  public static final short SCAN_WEEKLY = 2;
  public static final short SCAN_DAILY  = 1;
  
  
  /**
   * Every accessor reads through this division, so schedule values mean nothing until load has
   * run.
   */
  private Division division = null;
  
  public ScheduleModelObject()
  {
    tracer = new TraceHandler.TraceFeeder(getClass());
    division = new Division();
  }
    
  /**
   * This method returns the Division name.
   * 
   * @return the division name
   */
  public String getDivisionName()
  {
    return division.getName();
	}
  
  /**
   * This method returns the schedule frequency type of a division.
   * 
   * @return the schedule frequency type
   */
  public short getScheduleFrequencyType()
  {
    // Throws if the division has no configuration or schedule.
    return division.getConfiguration().getSchedule().getRateType();
  }
  
  /**
   * This method sets the schedule frequency type of a division.
   * 
   * @param type the schedule frequency type
   */
  public void setScheduleFrequencyType(short type)
  {
    division.getConfiguration().getSchedule().setRateType( type );
  }
  
  public int getScheduleFrequencyValue()
  {
    return division.getConfiguration().getSchedule().getRateValue();
  }
  
  public void setScheduleFrequencyValue( int value)
  {
    division.getConfiguration().getSchedule().setRateValue( value ); 
  }
 
  
  /**
   *  Auxiliary method to return the start date of the scan schedule.
   * @return the start date
   */
  public Date getStartScanDate()
  {
    return division.getConfiguration().getSchedule().getStart();
  }
  
  /**
   * Utility method to set the start date of the scan schedule.
   * 
   * @param date
   */
  public void setStartSchedule( Date date )
  {
    division.getConfiguration().getSchedule().setStart( date );
  }
  
	/**
	 * This method loads an existing Division with scan schedule.
	 * 
	 * @param oid The OID of the Division to find in the DataBase.
	 * @throws SlmException If there are problems in DataBase transactions.
	 */
	public void load(long oid) throws SlmException
	{
		// Only the two error codes known to buildWarningMessage become a warning message; every
		// other SlmException is thrown again.
		try
		{
      division.load(oid);
		}
		catch(SlmException e)
		{
			message = buildWarningMessage(e);
			// check message is not null if exception won't be re-thrown
			if(message == null)
				throw e;
		}
  }

	/**
	 *  This method loads an existing Division using the model object's id.
	 */
	public void load() throws SlmException
	{
		tracer.entry("load");

    try
    {
      // The id field must hold a Long, or this cast throws ClassCastException.
      division.load(((Long)id).longValue());
    }
		catch(SlmException e)
		{
			tracer.trace("Transaction with database failed.");
            
			message = buildWarningMessage(e);
            // check message is not null if exception won't be re-thrown
            if (message == null)
              throw e;
		}

		//trace exit
		tracer.exit("load");
  }

	/**
	 * Deletion of a schedule model object is not supported.
	 * @throws UnsupportedOperationException always.
	 */
	public void delete() throws CmnException
	{
		//trace method's entry
		tracer.entry("delete");
		// Always throws; the entry trace has no matching exit.
		throw new UnsupportedOperationException("Schedule model object cannot be deleted.");
	}

	/**
	 * This method saves the schedule model object in the database
	 */
	public void save() throws SlmException
	{
		//trace method's entry
		tracer.entry("save");

		//enter in the try-catch block
		try
		{
			//save the division
			division.save();
		}
		catch(SlmException e)
		{
			//trace exception
			tracer.trace("Transaction with database failed.");
			message = buildWarningMessage(e);
			// check message is not null if exception won't be re-thrown
            if (message == null)
              throw e;
				
		}

		// A warning message from a failed save stays in place; only when there is none is the
		// success message created.
		if (message == null)
		{
			//trace information
			tracer.trace("Transaction with database succesfully executed.");
			// The success message shows the division name as its only argument.
			message = new SlmMessage("CODWI9935I",
							new Object[]{division.getName()},
							null);
		}

		//trace method exit
		tracer.exit("save");
	}

	/**
	 * This method returns the division's OID
	 */
	public Object getId()
	{
		//return the id of the division
		return new Long( division.getOid() );
    }


    /**
    * buildWarningMessage method
    *
    * This method builds a warning message for those exception that have to be
    * reformatted for the user; returns null for any other exception.
    */
	private SlmMessage buildWarningMessage(SlmException e)
	{
		//build a slm message to return
		SlmMessage message = null;

		// The error code must not be null, or equals throws NullPointerException.
		if(e.getErrorCode().equals("CODDB2002E"))
		{
					//create a new message
					message = new SlmMessage("CODWI8940W",null);
		}
		else if (e.getErrorCode().equals("CODDB2004E"))
			message = new SlmMessage("CODWI8941W",null);

		//return the message
		return message;
	}


  
}
