/*
 * Tells the JavaBeans introspector which eight properties of SPBCMLocalActionProducer appear on
 * its property sheet, and supplies its descriptor. The producer declares none of these accessors
 * itself. Introspection finds them on SPBLocalActionProducer and, for dependenciesList, further up
 * the hierarchy. Both results are built on the first call and cached in this instance.
 */
package com.syrerio.cmismp.wizard.producers;

import com.installshield.beans.editors.DirectoryNameEditor;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/*******************************************************************************
 * This class represents a Wizard Bean.  This bean extends the SimpleBeanInfo
 * class to describe the bean, the bean's properties, and how the bean's property
 * sheet is presented and operates.
 *
 */
public class SPBCMLocalActionProducerBeanInfo extends SimpleBeanInfo {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;
	private static final Class BEANCLASS;
	
    static {
    	BEANCLASS = SPBCMLocalActionProducer.class;
    }
    
	public PropertyDescriptor[] getPropertyDescriptors() {
		if (pds == null) {
			// force maps to the boolean pair isForce and setForce, and variables is a String[]
			// property. A missing accessor throws IntrospectionException, which becomes an Error.
			pds = new PropertyDescriptor[8];			
			try {
				pds[0] = new PropertyDescriptor("softwarePackageName", BEANCLASS);
				pds[1] = new PropertyDescriptor("operation", BEANCLASS);
				pds[2] = new PropertyDescriptor("variables", BEANCLASS);
				pds[3] = new PropertyDescriptor("options", BEANCLASS);
				pds[4] = new PropertyDescriptor("force", BEANCLASS);
				pds[5] = new PropertyDescriptor("softwarePackageBlockName", BEANCLASS);
				pds[6] = new PropertyDescriptor("softwarePackageBlockPath", BEANCLASS);
				pds[6].setPropertyEditorClass(DirectoryNameEditor.class);
				pds[7] = new PropertyDescriptor("dependenciesList", BEANCLASS);
			} catch (IntrospectionException exc) {
				throw new Error(exc.toString());
			}
		}
		return pds;
	}
	
	public BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			// SimpleBeanInfo yields null here, so a new descriptor for the producer class is
			// created once and both values are set on it.
			bd = super.getBeanDescriptor();
			if (bd == null) {
				bd= new BeanDescriptor(BEANCLASS);
			}
			bd.setValue("details",
					"Append an execute action on the Software Package Block on the local machine to the consumer step list.");
			bd.setValue("categories", "'/Tivoli/CM/Producers'");
		}
		return bd;
	}
}
