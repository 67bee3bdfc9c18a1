package com.syrerio.cmismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CMIAddTivoliRootRolesBeanInfo extends SimpleBeanInfo {

  /////////////////////////////////////////////////////////////////////////////
  //    CONSTANTS
  /////////////////////////////////////////////////////////////////////////////
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
    + "5724-C06\n"
    + "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
    + '\n';

  /*
   * this class obtains information about the CMIAddTivoliRootRoles class for
   * use in the GUI.
   */
  public PropertyDescriptor[ ] getPropertyDescriptors() {
    // The array is built lazily on first call and then reused. Only roleList is exposed as a
    // property.
    if ( pds == null ) {
      pds = new PropertyDescriptor[1];
	  	
      try {
        pds[0] = new PropertyDescriptor( "roleList", BEANCLASS );
      } catch ( IntrospectionException exc ) {
        // An IntrospectionException here means CMIAddTivoliRootRoles has no usable roleList getter
        // and setter, so it is raised as an Error.
        throw new Error( exc.getMessage() );
      } //end try .. catch block
    }//end if pds == null block
    return pds;
  }//end getPropertyDescriptors()
  
  /*
   * return the bean descriptor with the appropriate categories and details.
   */
  public BeanDescriptor getBeanDescriptor() {
    if ( bd == null ) {
      // The descriptor from SimpleBeanInfo is used first, with a new one for the bean class as a
      // fallback.
      bd = super.getBeanDescriptor();
      if ( bd == null ) {
        bd = new BeanDescriptor( BEANCLASS );
      }//end if bd == null block
      bd.setValue( "details", "Set the Tivoli Roles specified in the list to the root user." );
      // The categories value keeps its single quotes as part of the string.
      bd.setValue( "categories", "'/Tivoli/CM/TME'" );
    }
    return bd;
  }//end getBeanDescriptor

  /////////////////////////////////////////////////////////////////////////////
  //    private VARIABLES
  /////////////////////////////////////////////////////////////////////////////
  private PropertyDescriptor[ ] pds = null;
  private BeanDescriptor bd = null;
  private static final Class BEANCLASS;

  static {
    // The static initializer loads the bean class when the class is first set up. If that
    // class is missing, class initialization fails with a NoClassDefFoundError.
    BEANCLASS = CMIAddTivoliRootRoles.class;
  }
}//end CMIAddTivoliRootRolesBeanInfo class
