/*
 * Describes CMIAPMUserPanel to the wizard builder through a lazily created bean descriptor with
 * category and details values, and two property descriptors that expose userName and password.
 */
package com.syrerio.cmismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Customized <b>SimpleBeanInfo</b> class. It contains the BeanDescriptor
 * and the PropertyDescriptors of CMIAPMUserPanel.
 */

public class CMIAPMUserPanelBeanInfo extends SimpleBeanInfo {

	/** the copyright for this class */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Created on the first getBeanDescriptor call and returned as the same object afterwards.
   */
  private BeanDescriptor bd = null;
 
  
  public BeanDescriptor getBeanDescriptor(){
    
    if(bd == null){
       bd = new BeanDescriptor(CMIAPMUserPanel.class);
   }
   // Set on every call, outside the null check, so repeated calls rewrite the same keys with the
   // same values.
   String categories = "'/Panels/User Display' '/Product Related'";
   bd.setValue("categories", categories);   	 
   bd.setValue("details", "Usually displayed after all other panels. "
       		          + "Informs the user what items were installed, what errors occured, and "
			  + "any failure messages.");
	   
   return bd;
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor descriptors[] = new PropertyDescriptor[2];

			// java.beans looks up getUserName and setUserName on the panel class and throws an
			// IntrospectionException if either is missing.
			descriptors[0] = new PropertyDescriptor("userName", CMIAPMUserPanel.class);
			descriptors[1] = new PropertyDescriptor("password", CMIAPMUserPanel.class);
		
 	    return descriptors;
        }
        catch (Exception e) {
            // An introspection failure becomes an Error rather than a null or partial array.
            throw new Error("Unable to create PropertyDescriptors\n" + e.getMessage());
        }
    } 
 
}
