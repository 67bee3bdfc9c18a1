/*
 * Describes the editable properties and the metadata of the DSWin install producer to the Java
 * Beans introspector. Both the property descriptors and the bean descriptor are built on the first
 * request and cached in instance fields, so later calls on the same instance return the same array
 * and object.
 */
package com.syrerio.cmismp.wizard.producers;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import com.installshield.beans.editors.DirectoryNameEditor;

/**
 ** Bean information for {@link DSWinInstallProducer}.
 **
 **/
public class DSWinInstallProducerBeanInfo extends SimpleBeanInfo
{

	public static final String COPYRIGHT
	= "Licensed Materials - Property of Example Vendor\n"
		+ "5724-C06\n"
		+ "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, "
		+ "duplication or\ndisclosure restricted by GSA ADP Schedule "
		+ "Contract with Example Vendor.\n\n";

	private PropertyDescriptor[] pds    = null;
	private BeanDescriptor       bd     = null;

	private static final Class BEANCLASS = DSWinInstallProducer.class;

	/**
	 ** Create the property descriptor array for this bean.
	 **
	 ** @return the array of property descriptors for this bean
	 **/
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		if ( pds == null )
		{
			pds  = new PropertyDescriptor[4];

			try
			{
				// Each name must match a get/set pair on the bean class, or the PropertyDescriptor
				// constructor throws IntrospectionException. The setup path is also given a
				// directory-name editor.
				pds[0] = new PropertyDescriptor( "setupPath", BEANCLASS );
				pds[0].setPropertyEditorClass(DirectoryNameEditor.class);

				pds[1] = new PropertyDescriptor( "setupFileName", BEANCLASS );
				pds[2] = new PropertyDescriptor(
					"dswinInstallLocation", BEANCLASS );
				pds[3] = new PropertyDescriptor( "dependenciesList", BEANCLASS );
			}
			catch ( IntrospectionException exc )
			{
				// The checked introspection failure is turned into an unchecked Error, so callers
				// of this getter need no exception handling.
				throw( new Error( exc.toString() ) );
			}
		}
		return pds;
	}

	/**
	 ** Create the bean descriptor for this bean.
	 **
	 ** @return the bean descriptor for this bean
	 **/
	public BeanDescriptor getBeanDescriptor()
	{
		if ( bd == null )
		{
			// The default descriptor is used if there is one; otherwise a new one is built from
			// the bean class. Either way a details text and a category path are then attached as
			// named values.
			bd = super.getBeanDescriptor();
			if ( bd == null )
			{
				bd = new BeanDescriptor( BEANCLASS );
			}

			bd.setValue( "details",
				"Append an Install Tivoli Desktop for Windows action to the consumer step list." );
			bd.setValue( "categories", "'/Tivoli/CM/Producers'" );
		}

		return bd;
	}
} // DSWinInstallProducerBeanInfo
