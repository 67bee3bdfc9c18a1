package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

  /** BeanInfo for class DBLocateServiceAction. This class controls
   * visibility of properties. */
  public class DBLocateServiceActionBeanInfo extends SimpleBeanInfo {

    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-C06\n" +
        "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
        + "\n";

	   /**
	    * Array of property descriptors
	    */
	   private PropertyDescriptor[] pds = null;

	   /**
	    * Bean descriptor
	    */
	   private BeanDescriptor bd = null;

	   /**
	    * Bean class
	    */
	   private final static Class BEANCLASS = com.syrerio.cmismp.wizard.actions.DBLocateServiceAction.class;

	   /** Returns descriptor of properties of the controlled bean.
	    * @return descriptor of properties of the controlled bean. */
	   public PropertyDescriptor[] getPropertyDescriptors() {

		   // The descriptors are built once and cached. databaseLocation is given a directory
		   // editor, so the builder offers a directory chooser for it.
		   if (pds == null) {

			   pds = new PropertyDescriptor[2];
			   try {
	           pds[0] = new PropertyDescriptor("databaseLocation",
	                                           BEANCLASS);
	               pds[0].setPropertyEditorClass(
	                       com.installshield.beans.editors.DirectoryNameEditor.class);

	           pds[1] = new PropertyDescriptor("databaseType",
	                                           BEANCLASS);

			   }
			   catch (IntrospectionException exc) {
				   // A failed introspection means a property name does not match its accessors, so
				   // it is raised as a fatal Error.
				   throw new Error(exc.getMessage());
			   }
		   }

		   return pds;
	   }

	   /** Returns descriptor of bean of the controlled bean.
	    * @return descriptor of bean of the controlled bean. */
	   public BeanDescriptor getBeanDescriptor() {

		   if (bd == null) {

			   // An inherited descriptor is kept when present, and the details and categories
			   // values are added to it once.
			   bd = super.getBeanDescriptor();

			   if (bd == null)
				   bd = new BeanDescriptor(BEANCLASS);

			   bd.setValue("details", "Locates the database server/client install directory and checks if it is installed.");
			   bd.setValue("categories", "'/DB'");
		   }

		   return bd;
	   }
  }
