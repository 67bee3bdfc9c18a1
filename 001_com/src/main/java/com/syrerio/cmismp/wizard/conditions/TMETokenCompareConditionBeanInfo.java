/*
 * Describes TMETokenCompareCondition to the builder. It exposes four properties, with
 * comparisonType edited as an enumeration of the class's four constants. The bean descriptor
 * carries a details text and the '/TME' category. Both the property array and the descriptor are
 * built on first request and cached in fields. The static BEANCLASS initializer ties every
 * descriptor to the condition class.
 */
package com.syrerio.cmismp.wizard.conditions;

import com.installshield.beans.editors.EnumerationPropertyEditor;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TMETokenCompareConditionBeanInfo extends SimpleBeanInfo 
{
   public static final String COPYRIGHT = "Licensed Materials - Property of Acme Software Ltd.\n" +
                                          "5724-C06\n" +
                                          "(C)Copyright Acme Software Ltd. 2001, 2002. All Rights Reserved.\n" +
                                          "US Government Users Restricted Rights - Use, duplication or\n" +
                                          "disclosure restricted by GSA ADP Schedule Contract with Acme Software Ltd.\n\n";

	/**
	 * Lazy caches; null means not built yet.
	 */
	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;

	private final static Class BEANCLASS;

	static
	{

		BEANCLASS = TMETokenCompareCondition.class;
	}

	public PropertyDescriptor[] getPropertyDescriptors() 
	{
		if ( pds == null ) 
		{
			// Index order fixes the property order the builder receives.
			pds = new PropertyDescriptor[ 4 ];
			try 
			{
				pds[ 0 ] = new PropertyDescriptor( "compareString", BEANCLASS );
                pds[ 1 ] = new PropertyDescriptor( "tokens", BEANCLASS );
                pds[ 2 ] = new PropertyDescriptor( "delimiterCharacters", BEANCLASS );
                pds[ 3 ] = new PropertyDescriptor( "comparisonType", BEANCLASS );
                pds[ 3 ].setPropertyEditorClass( EnumerationPropertyEditor.class );
                // Values are laid out as triples of display label, Integer code and an empty
                // string, in the order of the constants 0 to 3.
                pds[ 3 ].setValue( "enumerationValues", new Object [] {
                   "Exact Match", new Integer(TMETokenCompareCondition.EXACT_MATCH), "",
                   "Starts With", new Integer(TMETokenCompareCondition.STARTS_WITH), "",
                   "Ends With",   new Integer(TMETokenCompareCondition.ENDS_WITH),   "",
                   "Contains",    new Integer(TMETokenCompareCondition.CONTAINS),    ""
                   } );
			} 
			catch ( IntrospectionException exc ) 
			{
				// The IntrospectionException is rethrown as an Error carrying only its message.
				throw new Error( exc.getMessage() );
			}
		}
		return pds;
	}

	public BeanDescriptor getBeanDescriptor() 
	{
		if ( bd == null ) 
		{
			// SimpleBeanInfo returns null here, so the next branch creates a descriptor for
			// BEANCLASS.
			bd = super.getBeanDescriptor();
			if ( bd == null ) 
			{
				bd = new BeanDescriptor( BEANCLASS );
			}
			bd.setValue( "details", "Tests if a specified string is found in a list of tokens" );
			bd.setValue( "categories", "\'/TME\'" );
		}
		return bd;
	}    
}
