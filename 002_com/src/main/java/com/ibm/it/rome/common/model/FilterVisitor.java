package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.report.export.EntityVisitor;

import java.util.List;

/**
 * A visitor of the report entities that collects the entities passing its filter; the
 * tree reads them back with getFilteredEntities after the visit.
 */
public interface FilterVisitor extends EntityVisitor {


	/**
	 * Returns the entities collected by the visit.
	 */
	public List getFilteredEntities();
}
