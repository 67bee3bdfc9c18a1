package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.DivisionPars;
import com.ibm.it.rome.slm.admin.bl.Schedule;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;

/**
 * Model wrapper that delegates every operation to one Division business object created in the
 * constructor.
 */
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
	
	public DivisionPars getConfiguration() throws SlmException {
		return division.getConfiguration();
	}
	
	public String getName() {
		return division.getName();
	}
	
	public Object getOid() {
		return new Long(division.getOid());
	}
	
	public void load(long oid) throws SlmException {
		division.load(oid);
	}
	
	public void save() throws SlmException {
		division.save();
	}
	
	public void setConfiguration(DivisionPars pars) throws SlmException {
		division.setConfiguration(pars);
	}
	
	/**
	 * Reads the current configuration, changes only the schedule start and rate, then writes it
	 * back, so the other division parameters are kept.
	 */
	public void setSchedule(Date date, short rType, int rValue) throws SlmException {
		DivisionPars pars = getConfiguration();
		Schedule sched = pars.getSchedule();
		sched.start = date;
		sched.rateType = rType;
		sched.rateValue = rValue;
		division.setConfiguration(pars);
	}
}
