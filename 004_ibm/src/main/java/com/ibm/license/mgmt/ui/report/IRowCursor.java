package com.ibm.license.mgmt.ui.report;

import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.ui.framework.ItemDescriptor;

/**
 * Defines interface for an abstract cursor. 
 * It allows to iterate over rows of data set.
 * 
 */

public interface IRowCursor 
{
	/**
     * Copyright.
     */
    String COPYRIGHT = Copyright.COPYRIGHT_2007; 
    
    



	/**
	 *
	 * @return total number of data rows 
	 */
	int getRowCount();
	
	/**
	 * Fetches the row with specified index.
	 * 
	 * @param index of row to fetch.
	 * @return items of the row
	 */
	ItemDescriptor[]  fetchRow(int index);
	
	
	
}
