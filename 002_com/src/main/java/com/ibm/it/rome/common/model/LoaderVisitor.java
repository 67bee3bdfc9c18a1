package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.report.export.EntityVisitor;

/**
 * A visitor of the report entities that loads the details of the visited
 * entity into a model, which the caller reads back with getModel.
 */
public interface LoaderVisitor extends EntityVisitor {


	/**
	 * Returns the model loaded by the last visit.
	 */
	public Object getModel();
}
