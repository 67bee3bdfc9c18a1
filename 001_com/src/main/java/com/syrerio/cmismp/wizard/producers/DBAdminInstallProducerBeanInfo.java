/*
 * Lists the four properties of DBAdminInstallProducer shown to builder tools: the three validation
 * strings and dependenciesList. It also supplies a descriptor with a details text and a producer
 * category, and builds both once and caches them.
 */
package com.syrerio.cmismp.wizard.producers;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DBAdminInstallProducerBeanInfo extends SimpleBeanInfo {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;    
    private static final Class BEANCLASS=DBAdminInstallProducer.class;

    public PropertyDescriptor[] getPropertyDescriptors() {
        if (pds == null) {
            // Fixed size 4 matches the explicit indices 0 to 3 below, so adding a property means
            // growing both.
            pds = new PropertyDescriptor[4];
            try {
               // Each name must match a getter and setter on DBAdminInstallProducer or a
               // superclass. Otherwise IntrospectionException is raised and rethrown below as an
               // Error.
               pds[0] = new PropertyDescriptor ("dbNameValidate", BEANCLASS);
               pds[1] = new PropertyDescriptor ("userNameValidate", BEANCLASS);
               pds[2] = new PropertyDescriptor ("passwordValidate", BEANCLASS);
               pds[3] = new PropertyDescriptor ("dependenciesList",  BEANCLASS);
            } catch (IntrospectionException exc) {
                throw new Error (exc.toString());
            }
        }
        return pds;
    }    

    public BeanDescriptor getBeanDescriptor() {
    	if (bd==null) {
	    	bd = super.getBeanDescriptor();
    		if (bd == null) {
		    	bd = new BeanDescriptor(BEANCLASS);
	    	}
    		// Set only on the first call. The categories value is a quoted path string.
    		bd.setValue ("details", "Append an install database admin  script action to the consumer step list.");
    		bd.setValue ("categories","'/Tivoli/CM/Producers'");
    	}
		return bd;
    }
}
