/*
 * Supplies JavaBeans introspection metadata for TMAConfigPanel: descriptors for four properties
 * and a bean descriptor carrying "details" and "categories" attributes. Each is built on first
 * request and cached in its field, so later calls return the same object.
 */
package com.syrerio.cmismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/*<BeanInfo>*/
public class TMAConfigPanelBeanInfo extends SimpleBeanInfo
{

	public static final String	COPYRIGHT		= "Licensed Materials - Property of Sample Vendor\n5724-C06\n(C)Copyright Sample Vendor 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
	private BeanDescriptor		bd;

	private PropertyDescriptor[]	pd;

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		if ( pd == null )
		{
			try
			{
				// Each descriptor's constructor looks up a getter and setter pair on
				// TMAConfigPanel by property name.
				pd = new PropertyDescriptor[4];

				pd[0] = new PropertyDescriptor( "directory", TMAConfigPanel.class );

				pd[1] = new PropertyDescriptor( "gatewayPort", TMAConfigPanel.class );

				pd[2] = new PropertyDescriptor( "endpointPort", TMAConfigPanel.class );

				pd[3] = new PropertyDescriptor( "options", TMAConfigPanel.class );
			}
			catch ( IntrospectionException ex )
			{
				// Clearing the cache means a failed build leaves no partial array, and the next
				// call retries.
				pd = null;
				throw new Error( ex.getMessage() );
			}
		}
		return pd;
	}

	public BeanDescriptor getBeanDescriptor()
	{
		if ( bd == null )
		{
			// SimpleBeanInfo's default returns null, so the fallback below normally creates the
			// descriptor.
			bd = super.getBeanDescriptor();
			if ( bd == null )
			{
				bd = new BeanDescriptor( TMAConfigPanel.class );
			}
			bd.setValue( "details", "Displays the TMA Configuration Panel for inputing TMA configuration values." );

			bd.setValue( "categories", "'/TMA'" );
		}
		return bd;
	}

	/*<REFLECTION>*/
	/*</REFLECTION>*/
}
/*</BeanInfo>*/
