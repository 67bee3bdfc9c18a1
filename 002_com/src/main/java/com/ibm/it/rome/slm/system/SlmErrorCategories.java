package com.ibm.it.rome.slm.system;

import com.ibm.it.rome.common.CmnErrorCategories;

/**
 * The error categories of the server's exceptions: those of the common layer.
 */
public interface SlmErrorCategories extends CmnErrorCategories
{
}
