/*
 * Supplies JavaBeans introspection metadata for TMAWebGWServerDirectoriesPanel. Four property
 * descriptors and one bean descriptor are built on first request and cached in fields, so later
 * calls return the same objects. Each PropertyDescriptor(name, class) call finds the property's
 * read method (get or is) and its set method on the panel class.
 */
package com.syrerio.cmismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/*
 * Title: TMAWebGWServerDirectoriesPanelBeanInfo.java
 * Description: BeanInfo for the TMA Web Gateway Server directories panel.
 *
 */
public class TMAWebGWServerDirectoriesPanelBeanInfo extends SimpleBeanInfo {
    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5724-C06\n(C)Copyright Examplesoft 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";
    private BeanDescriptor     bd;
    private PropertyDescriptor pd[];

    // Properties
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Builds the array only once; later calls return the cached array.
        if(pd == null) {

			pd = new PropertyDescriptor[4];

			try {
								
				pd[0] = new PropertyDescriptor("wasHomeDirectory", 
                   TMAWebGWServerDirectoriesPanel.class);
                   
				pd[1] = new PropertyDescriptor("httpServerHomeDir", 
                   TMAWebGWServerDirectoriesPanel.class);
                   	
                pd[2] = new PropertyDescriptor("cluster", 
                   TMAWebGWServerDirectoriesPanel.class);                   				   	

				// showCluster is the boolean the Swing view reads through isShowCluster() to
				// decide whether the cluster choice is shown.
				pd[3] = new PropertyDescriptor("showCluster", 
                   TMAWebGWServerDirectoriesPanel.class);    	

                                     	
			}
			catch (IntrospectionException ex) {
				// Clearing the cache means a later call retries rather than returning a
				// half-filled array, and the Error passes the introspection message on to the
				// caller.
				pd = null;
				throw new Error(ex.getMessage());
			}

		}
		return pd;

  
    }
	
	public BeanDescriptor getBeanDescriptor() {
	    // Bean descriptor.
		if (bd == null) {
			// First see if the descriptor was defined in the .java panel
			bd = super.getBeanDescriptor();

			// If not, create the descriptor with our specific panel.
			if(bd == null) {
		    	// SimpleBeanInfo's own getBeanDescriptor returns null, so in this class the
		    	// descriptor is always built here.
		    	bd = new BeanDescriptor(TMAWebGWServerDirectoriesPanel.class);
			}
			// Set some values.
			bd.setValue("details", "Displays the TMA Web Gateway Server Pre-reqs Directories Panel.");
			// Both values are written on every first build, whether the descriptor came from the
			// superclass or was created here.
			bd.setValue("categories", "'/TMA'");
		}
		return bd;
	}

}
