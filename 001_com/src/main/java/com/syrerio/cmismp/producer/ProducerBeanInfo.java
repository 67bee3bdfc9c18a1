/*
 * Supplies JavaBeans metadata for Producer: an empty property list and a descriptor carrying a
 * details text and a category path. Both are built on first request and cached in fields, so later
 * calls return the same objects.
 */
package com.syrerio.cmismp.producer;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ProducerBeanInfo extends SimpleBeanInfo 
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-C06\n(C)Copyright Acme Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
  
	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;

	private static final Class BEANCLASS;

	public PropertyDescriptor[] getPropertyDescriptors() 
	{
		if ( pds == null ) {
			pds = new PropertyDescriptor[0];
		}

		return pds;
	}

	public BeanDescriptor getBeanDescriptor() 
	{
		if ( bd == null ) {
            bd = super.getBeanDescriptor();

			// Falls back to a descriptor built for Producer when the superclass returns none.
			if ( bd == null ) 
				bd = new BeanDescriptor( BEANCLASS );

			bd.setValue( "details", "Produces the consumable step list." );
			bd.setValue( "categories", "'/Tivoli/CM/Producer'" );
		}

		return bd;
	}
static {
        BEANCLASS = Producer.class;
    }
}
