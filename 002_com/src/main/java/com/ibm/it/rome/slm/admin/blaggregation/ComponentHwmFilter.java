package com.ibm.it.rome.slm.admin.blaggregation;

import java.util.Date;

public class ComponentHwmFilter extends AbstractHWMFilter {
	
    static final String COPYRIGHT = "(C) Copyright Example Software Co. 2010. All rights reserved.";

	public ComponentHwmFilter(Date startAggregationTime) {
		super(startAggregationTime);
	}

	/**
	 * Every event counts as exactly one unit whatever its type; a null timestamp is recorded as
	 * time 0.
	 */
	public int insertEvent(byte type, Date tstamp, Agent agent) {
		// just one unit of component used, regardless the event type
		this.addEvent(type, 1, (tstamp==null) ? 0 : tstamp.getTime() );
		// the single unit of component used
		return 1;
	}

}
