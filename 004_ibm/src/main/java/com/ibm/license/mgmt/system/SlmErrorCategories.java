package com.ibm.license.mgmt.system;

import com.ibm.license.mgmt.common.CmnErrorCategories;

/**
 * Interface which contains the error categories symbolic names
 * 
 */
public interface SlmErrorCategories extends CmnErrorCategories
{
}
