package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * Interface for loading paged reports in a data model. 
 * 
 * Implementation of this interface loads a certain amount of data from result into given model.
 */
public interface PageLoader extends Cloneable, ReportHeaderIds {

	String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

	/**
	 * Load the data into model. 
	 * 
	 * @param model target DataModel
	 * @param result the result containing the data
	 * @param fromRow from which to load
	 * @param toRow to which to load
	 * @param locale the locale for localization
	 * @throws SlmException on load error
	 */
	void load(DataModel model, Result result, int fromRow, int toRow, Locale locale) throws SlmException ;
  
	/**
	 * Returns a list with all entity classes 
	 * that should be loaded while executing report.
	 * 
	 * @return the entity classes
	 */
	Class[] getEntityClasses();
  
	/**
	 * Clones this loader.
	 * 
	 * @return Object
	 */
	Object clone();
}
