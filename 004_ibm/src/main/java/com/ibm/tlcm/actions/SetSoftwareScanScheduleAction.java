package com.ibm.tlcm.actions;

import com.ibm.it.rome.itam.utils.date.TimeManager;
import com.ibm.license.mgmt.admin.bl.CustomerBO;
import com.ibm.license.mgmt.admin.bl.DivisionBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.KeyValueBean;
import com.ibm.license.mgmt.service.beans.LocalDate;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.agent.SetAgentConfAction;

import java.util.Calendar;
import java.util.Date;

/**
 * Stores a division's scan schedule as three agent configuration keys: inv_start_date,
 * inv_rate_value and inv_rate_type.
 */
public class SetSoftwareScanScheduleAction extends  AbstractAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	private long divisionId;
	
	private LocalDate startDate;
	
	private int frequency;
	
	private int frequencyUnit;

	// setters
	public void setDivisionOid(long divisionId){
		this.divisionId = divisionId;
	}
	
	public void setFrequency(int frequency){
		this.frequency = frequency;
	}
	
	public void setFrequencyUnit(int frequencyUnit){
		this.frequencyUnit = frequencyUnit;
	}
	
	public void setStartDate(LocalDate startDate){
		this.startDate = startDate;
	}
	
	/**
	 * This method checks that attribute startDate is not before today
	 * and less than one month from today, and that the second scan
	 * begins within one month from startDate.
	 * @throws SlmException
	 */
	private void validate() throws SlmException {
		/*
		 * Frequency is a value greater than zero. 
		 * Unit is a value between 0 (none) and 3 (monthly).
		 * StartDate is a date not before today and the second scan 
		 * has to be in the month following the first one
		 * 
		 * NOTE: 
		 * if 'frequencyUnit'==0  we don't consider frequency even if it has another value
		 * (the capture is done only at the scheduled start date)
		 */
		trace.entry("validate");
		// One "now" is read once and reused for both the before-today check and the one-month
		// window, so the two checks see the same instant.
		Date now = TimeManager.getDate();
		if (startDate.getDateAsLocal().before(now)) {
			throw new SlmException("CODIF8065E"); // CODIF8065E /* start date
													// of the software scan
													// can't be before today
													// */
		}
		Calendar today = TimeManager.getGmtCalendar();
		today.setTime(now);
		Calendar startDateTime = TimeManager.getGmtCalendar();
		startDateTime.setTime(startDate.getDateAsLocal());
		Calendar endDateTime = TimeManager.getGmtCalendar();
		endDateTime.setTime(startDate.getDateAsLocal());
		// Kept as a variable so the window and the error chosen below follow it; with the value 1,
		// CODIF8068E is thrown rather than CODIF8092E.
		int monthsAfterStartDate = 1;

		if (false == lessThanXMonthsDiff(monthsAfterStartDate, today, startDateTime)) {
			if (monthsAfterStartDate == 1)
				throw new SlmException("CODIF8068E"); // CODIF8068E /* start date
														// of the software scan
														// has to be within one
														// month
														// from today */
			else
				throw new SlmException("CODIF8092E", new Object[] { new Integer(monthsAfterStartDate) });
		}
		// Frequency is checked only when a unit is set; with unit 0 any frequency, even zero or
		// negative, passes.
		if (frequencyUnit != 0) {
			if (frequency < 1)
				throw new SlmException("CODIF8067E"); // CODIF8067E /* the
														// specified frequency
														// is incorrect */
		}
		// endDateTime becomes the second scan, start plus frequency units. For example, a start of
		// 10 March with weekly frequency 5 gives 14 April, which is more than one month later and
		// fails below.
		switch (frequencyUnit) {
		case 0: // NONE
			break;
		case 1: // DAILY
			endDateTime.add(Calendar.DAY_OF_YEAR, frequency);
			break;
		case 2: // WEEKLY
			endDateTime.add(Calendar.WEEK_OF_YEAR, frequency);
			break;
		case 3: // MONTHLY
			endDateTime.add(Calendar.MONTH, frequency);
			break;
		// Units outside 0 to 3 are rejected with the same code as a bad frequency.
		default:
			throw new SlmException("CODIF8067E");
		}
		// With unit 0 endDateTime equals the start date, so this check always passes.
		if (false == lessThanXMonthsDiff(monthsAfterStartDate, startDateTime, endDateTime))
			throw new SlmException("CODIF8066E"); // CODIF8066E /* the first and
													// the second scheduled
													// software scan are
													// separated by more than
													// one month */
		trace.exit("validate");
	}

	/**
	 * Returns false if date2 is later than date1 plus diffInMonths months, otherwise true.
	 * 
	 * @param diffInMonths
	 * @param date1
	 * @param date2
	 * @return
	 */
	private boolean lessThanXMonthsDiff(int diffInMonths, Calendar date1, Calendar date2) {
		trace.entry("lessThanXMonthsDiff");
		// Works on a copy so that neither argument Calendar is changed.
		Calendar tmpDate = TimeManager.getGmtCalendar();
		tmpDate.setTime(date2.getTime());
		// Subtracting months from date2 instead of adding to date1 keeps the month-end clamping on
		// date2. For example, 31 March minus one month gives 28 or 29 February.
		tmpDate.add(Calendar.MONTH, -diffInMonths);
		// Equality counts as within range, so a difference of exactly diffInMonths months is
		// accepted.
		if (tmpDate.after(date1)) {
			trace.exit("lessThanXMonthsDiff");
			return false;
		}
		trace.exit("lessThanXMonthsDiff");
		return true;
	}

	/**
	 * Loads the division and its customer, validates the schedule and sets the
	 * scan start date, rate value and rate type as agent configuration of the division.
	 * 
	 * @throws SlmException If there is no divisionBO with ID equals to divisionId, throws CODIF8054E.
	 * Otherwise calls validate method.
	 */
	protected void doAction() throws SlmException {
		trace.entry("doAction");

		DivisionBO div = new DivisionBO();
		// Both names stay empty only if loading fails, and in that case the method throws before
		// they are used.
		String divisionName="", customerName="";
		
		try {
			div.load(divisionId);
			divisionName = div.getName();
			CustomerBO cust = new CustomerBO();
			cust.load(div.getCustomerOid());
			customerName = cust.getName();
		} 	catch (SlmException e ) {
			trace.error(e);
			// A load failure with CODDB2002E is reported as a missing division; any other error is
			// rethrown unchanged.
			if (e.getErrorCode().equals("CODDB2002E") )
				throw new SlmException("CODIF8054E"); // the specified division doesn't exist
			throw e;
		}	
		// Validation runs only after the division has been found, so a missing division is
		// reported before any schedule error.
		validate();  
		String dbStartDate = startDate.getDateAsDBString();
		SetAgentConfAction action = new SetAgentConfAction();
		action.setDivision(divisionName);
		KeyValueBean inv_start_date = new KeyValueBean("inv_start_date", dbStartDate);
		inv_start_date.setActive(true);
		action.setKeyValue(inv_start_date);
		action.setOrganizationName(customerName);
		// Each key is written in its own SetAgentConfAction with no shared transaction, so a
		// failure on a later key leaves the earlier keys already stored.
		action.executeNoTransaction();

		SetAgentConfAction action2 = new SetAgentConfAction();
		action2.setDivision(divisionName);
		KeyValueBean inv_rate_value = new KeyValueBean("inv_rate_value", Integer.valueOf(frequency));
		inv_rate_value.setActive(true);
		action2.setKeyValue(inv_rate_value);
		action2.setOrganizationName(customerName);
		action2.executeNoTransaction();

		SetAgentConfAction action3 = new SetAgentConfAction();
		action3.setDivision(divisionName);
		KeyValueBean inv_rate_type = new KeyValueBean("inv_rate_type", Integer.valueOf(frequencyUnit));
		inv_rate_type.setActive(true);
		action3.setKeyValue(inv_rate_type);
		action3.setOrganizationName(customerName);
		action3.executeNoTransaction();

		trace.exit("doAction");
	}
}
