/*
 * Declares an empty marker interface; implementing it only tags a class by type.
 */
package com.ibm.it.rome.common.action;

public interface StorableAction 
{
	
}
