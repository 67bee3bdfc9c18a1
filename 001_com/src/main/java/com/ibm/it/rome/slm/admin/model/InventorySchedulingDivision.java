/*
 * Adapts a Division to the updatable model. Load, save and delete pass straight to the wrapped
 * Division. The configuration methods read and write the inventory schedule that is held in the
 * division's agent parameters, and setSchedule chains them as read, change and write back.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.DivisionPars;
import com.ibm.it.rome.slm.admin.bl.Schedule;
import com.ibm.it.rome.slm.admin.blservices.AgentParametersInfo;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;

public class InventorySchedulingDivision extends UpdatableModelObject {
	
	private Division division = null;

	public InventorySchedulingDivision() {
		super();
		division = new Division();
		tracer = new TraceHandler.TraceFeeder(this.getClass());
	}
	
	public void delete() throws SlmException {
		division.delete();
	}
	
	/**
	 * The inventory schedule of the division, as its agents' parameters hold it.
	 */
	public DivisionPars getConfiguration() throws SlmException {
		DivisionPars pars = new DivisionPars();
		// Without agent parameters, the returned pars keep whatever schedule DivisionPars itself
		// starts with.
		if (division.getDivParameter() != null)
			pars.setSchedule(division.getDivParameter().getSchedule());
		return pars;
	}
	
	public String getName() {
		return division.getName();
	}
	
	public Object getOid() {
		return new Long(division.getOid());
	}
	
	/**
	 * Loads the object with the id it was given.
	 */
	public void load() throws SlmException
	{
		// The id must already be set and must be a Long, or the cast fails.
		load(((Long) getId()).longValue());
	}

	public void load(long oid) throws SlmException {
		division.load(oid);
	}
	
	public void save() throws SlmException {
		division.save();
	}
	
	public void setConfiguration(DivisionPars pars) throws SlmException {
		Schedule sched = pars.getSchedule();
		// The values are written into the division's own parameter object under the inv_ keys, so
		// that object must exist before this is called.
		AgentParametersInfo agentPars = division.getDivParameter();
		agentPars.setParameter("inv_start_date", sched.getStart());
		agentPars.setParameter("inv_rate_type", sched.getRateType());
		agentPars.setParameter("inv_rate_value", sched.getRateValue());
	}
	
	public void setSchedule(Date date, short rType, int rValue) throws SlmException {
		// Starts from the current configuration, so the same schedule object is changed and then
		// written back.
		DivisionPars pars = getConfiguration();
		Schedule sched = pars.getSchedule();
		sched.setStart(date);
		sched.setRateType(rType);
		sched.setRateValue(rValue);
		setConfiguration(pars);
	}
}
