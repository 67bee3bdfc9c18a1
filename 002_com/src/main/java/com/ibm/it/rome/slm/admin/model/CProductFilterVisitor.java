package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.FilterVisitor;
import com.ibm.it.rome.slm.admin.report.SWComponentData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the components of a complex product tree that still require a mapping to
 * their deployment: the linkable ones, that have no simple or simplified branch yet.
 */
public class CProductFilterVisitor extends AbstractTreeVisitor implements FilterVisitor {


	/**
	 * Filled in visiting order and never cleared, so a visitor serves one tree walk.
	 */
	private final List filteredEntities = new ArrayList();

	public void visit(SWComponentData data) throws SlmException {
		// Loading the component lets its query tell whether it is linkable.
		data.load();
		if (data.isLinkable()) {
			filteredEntities.add(data);
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List getFilteredEntities() {
		return filteredEntities;
	}
}
