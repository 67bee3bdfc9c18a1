/*
 * Describes the seven editable properties of ManagedNodeInstallProducer and its bean descriptor to
 * the JavaBeans introspector. Each result is built on the first request and the same instance is
 * returned afterwards. imagePath uses the directory-name editor, and the other properties use
 * default editors.
 */
package com.syrerio.cmismp.wizard.producers;

import com.installshield.beans.editors.DirectoryNameEditor;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ManagedNodeInstallProducerBeanInfo extends SimpleBeanInfo {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;
	private static final Class BEANCLASS;
	
    static {
    	// The class is resolved once per class load; a missing class aborts loading with
    	// NoClassDefFoundError.
    	BEANCLASS = ManagedNodeInstallProducer.class;
    }
    
	/**
	 * Each PropertyDescriptor(name, BEANCLASS) finds the accessors by JavaBeans naming. For
	 * example, "hostName" needs getHostName or isHostName plus setHostName. A missing accessor
	 * raises IntrospectionException, which is rethrown as an Error.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		if (pds == null) {
			pds = new PropertyDescriptor[7];			
			try {
				pds[0] = new PropertyDescriptor("hostName", BEANCLASS);
				pds[1] = new PropertyDescriptor("interp", BEANCLASS);
				pds[2] = new PropertyDescriptor("userName", BEANCLASS);
				pds[3] = new PropertyDescriptor("password", BEANCLASS);
				pds[4] = new PropertyDescriptor("instDir", BEANCLASS);
				pds[5] = new PropertyDescriptor("imagePath", BEANCLASS);
				pds[5].setPropertyEditorClass(DirectoryNameEditor.class);
				pds[6] = new PropertyDescriptor("dependenciesList", BEANCLASS);
			} catch (IntrospectionException exc) {
				throw new Error(exc.toString());
			}
		}
		return pds;
	}
	
	public BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			// SimpleBeanInfo returns null here, so the fallback below creates the descriptor that
			// carries the details and categories values.
			bd = super.getBeanDescriptor();
			if (bd == null) {
				bd= new BeanDescriptor(BEANCLASS);
			}
			bd.setValue("details", "Append a Managed Node install action  to the consumer step list.");
			bd.setValue("categories", "'/Tivoli/CM/Producers'");
		}
		return bd;
	}
}
