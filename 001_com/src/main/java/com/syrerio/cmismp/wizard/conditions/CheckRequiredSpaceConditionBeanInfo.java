/*
 * Supplies the JavaBeans metadata for CheckRequiredSpaceCondition: directoryPath with a
 * directory-name editor, requiredSpace with no editor class set, and a bean descriptor with
 * details and category values. Both the property array and the descriptor are built on the first
 * request and cached in instance fields.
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
public class CheckRequiredSpaceConditionBeanInfo
	extends java.beans.SimpleBeanInfo {
		
	public static final String COPYRIGHT = 
	      "Licensed Materials - Property of IBM\n" + 
	      "5724-C06\n" +
	      "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
	      "US Government Users Restricted Rights - Use, duplication or\n" +
	      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
		 	     
	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;
	private static final Class BEANCLASS = CheckRequiredSpaceCondition.class;
	
	public PropertyDescriptor[] getPropertyDescriptors(){
		if(pds == null){							
			// The array length has to equal the number of descriptors filled in below, two here,
			// or an unfilled slot stays null.
			pds = new PropertyDescriptor[2];
						
			try{
				/* property for path to a directory on the target machine */
				pds[0] = new PropertyDescriptor("directoryPath", BEANCLASS);
				pds[0].setPropertyEditorClass( DirectoryNameEditor.class );

				// required space
				pds[1] = new PropertyDescriptor("requiredSpace", BEANCLASS);
						
			}catch(IntrospectionException exc){
				// An IntrospectionException for either property, such as one thrown for a missing
				// accessor, becomes an Error so callers need not declare it.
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
			// These values are attached only when the descriptor is first built; later calls
			// return the cached one unchanged.
			bd.setValue("details", "Tests if there is enough space on a partition to contain an specified amount.");		    	    	    		    
		    bd.setValue("categories", "'/SWD'");	
		}
		return bd;
	}
			
}
