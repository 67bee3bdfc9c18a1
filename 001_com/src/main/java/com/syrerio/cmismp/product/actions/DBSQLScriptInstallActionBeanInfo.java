/*
 * Describes DBSQLScriptInstallAction to bean tools by listing its nine configurable properties and
 * supplying a bean descriptor with details and category values. The script property gets a
 * file-name editor and the store directory gets a directory-name editor. Both descriptor sets are
 * built on first request and cached in instance fields.
 */
package com.syrerio.cmismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * DBSQLScriptInstallActionBeanInfo extends SimpleBeanInfo
 */
public class DBSQLScriptInstallActionBeanInfo extends SimpleBeanInfo {

	public static final String COPYRIGHT    = 	"Licensed Materials - Property of Example Vendor\n" +
												"5724-C06\n" +
												"(C)Copyright Example Vendor Ltd. 2001, 2002. All Rights Reserved.\n" +
												"US Government Users Restricted Rights - Use, duplication or\n" +
												"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";

	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;
	private static final Class BEANCLASS = DBSQLScriptInstallAction.class;

	/**
	 * getPropertyDescriptors() returns an array of PropertyDescriptor objects
	 * @return PropertyDescriptor[]
	 */
	public PropertyDescriptor [] getPropertyDescriptors() {
		// Each name must match a getter and setter pair on DBSQLScriptInstallAction, otherwise the
		// constructor throws IntrospectionException.
		if (pds == null) {
			pds = new PropertyDescriptor[9];
			try {
				pds[0] = new PropertyDescriptor("sqlScriptFile", BEANCLASS);
				pds[0].setPropertyEditorClass(com.installshield.beans.editors.FileNameEditor.class);
				pds[1] = new PropertyDescriptor("serverName", BEANCLASS);
				pds[2] = new PropertyDescriptor("dbName", BEANCLASS);
				pds[3] = new PropertyDescriptor("userName", BEANCLASS);
				pds[4] = new PropertyDescriptor("password", BEANCLASS);
				pds[5] = new PropertyDescriptor("instanceName", BEANCLASS);
				pds[6] = new PropertyDescriptor("useDbName", BEANCLASS);
                pds[7] = new PropertyDescriptor("performErrorCheck", BEANCLASS);
				pds[8] = new PropertyDescriptor("databaseStoreDirectory", BEANCLASS);
				pds[8].setPropertyEditorClass(com.installshield.beans.editors.DirectoryNameEditor.class);
			}
			catch (IntrospectionException exc) {
				// A missing accessor is turned into an Error, because getPropertyDescriptors
				// cannot declare checked exceptions.
				throw new Error(exc.getMessage());
			}
		}

		return pds;
	}

	/**
	 * getBeanDescriptor() returns a BeanDescriptor object
	 * @return  BeanDescriptor
	 */
	public BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			// SimpleBeanInfo returns null by default, so a fresh BeanDescriptor for the action
			// class is normally created here.
			bd = super.getBeanDescriptor();

			if (bd == null) {
				bd = new BeanDescriptor(BEANCLASS);
			}

			// These named values are attached to the descriptor once, when it is first built.
			bd.setValue("details", "Installs (runs) a SQL script on a database.");	
			bd.setValue("categories", "'/Tivoli/CM/DB'");
		}

		return bd;
	}
}
