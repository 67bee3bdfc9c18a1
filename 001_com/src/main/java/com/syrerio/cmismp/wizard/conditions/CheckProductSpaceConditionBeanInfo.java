/*
 * Supplies the JavaBeans metadata for CheckProductSpaceCondition: one property, directoryPath,
 * edited with a directory-name editor, and a bean descriptor that carries details and category
 * values. The property array and the descriptor are each built on the first request and cached in
 * instance fields.
 */
package com.syrerio.cmismp.wizard.conditions;

import com.installshield.beans.editors.DirectoryNameEditor;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

/**
 * Beaninfo to go with our custom condition
 *
 */
public class CheckProductSpaceConditionBeanInfo
	extends java.beans.SimpleBeanInfo {
		
	public static final String COPYRIGHT = 
	      "Licensed Materials - Property of IBM\n" + 
	      "5724-C06\n" +
	      "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
	      "US Government Users Restricted Rights - Use, duplication or\n" +
	      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
		 	     
	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;
	private static final Class BEANCLASS = CheckProductSpaceCondition.class;
	
	public PropertyDescriptor[] getPropertyDescriptors(){
		// Built only once per BeanInfo instance; later calls return the same cached array.
		if(pds == null){							
			pds = new PropertyDescriptor[1];
						
			try{
				/* property for path to a directory on the target machine*/
				pds[0] = new PropertyDescriptor("directoryPath", BEANCLASS);
				pds[0].setPropertyEditorClass( DirectoryNameEditor.class );
						
			}catch(IntrospectionException exc){
				// Introspection fails when the bean class lacks matching accessors for the
				// property name; the checked exception is rethrown as an Error.
				throw new Error(exc.getMessage());
			}
		}
		return pds;
	}
	
	public BeanDescriptor getBeanDescriptor(){
		if ( bd == null ){
			// SimpleBeanInfo returns null here, so the descriptor is created from BEANCLASS on the
			// next line.
			bd = super.getBeanDescriptor();
			if ( bd == null)
				bd = new BeanDescriptor(BEANCLASS);	
			bd.setValue("details", "Tests if there is enough space on a partition to install the selected products.");		    	    	    		    
		    bd.setValue("categories", "'/SWD'");	
		}
		return bd;
	}	
}
