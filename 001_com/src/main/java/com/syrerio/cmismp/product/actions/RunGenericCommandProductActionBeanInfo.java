/*
 * Describes RunGenericCommandProductAction to the JavaBeans introspector. It exposes
 * genericCommand, standardInput and stopOnError, plus a bean descriptor carrying details and
 * categories values. Both results are built on first request and cached in the instance.
 */
package com.syrerio.cmismp.product.actions;

import com.installshield.beans.editors.StringMultiLineEditor;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class RunGenericCommandProductActionBeanInfo extends SimpleBeanInfo
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp" + '\n' + "5724-C06" + '\n' + "(C)Copyright Example Corp. 2001, 2003. All Rights Reserved." + '\n' + "US Government Users Restricted Rights - Use, duplication or" + '\n' +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp." + '\n' + '\n';

	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;
	private static final Class BEANCLASS = RunGenericCommandProductAction.class;

	public RunGenericCommandProductActionBeanInfo()
	{
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		if (pds == null)
		{
			pds = new PropertyDescriptor[3];
			try
			{
				pds[0] = new PropertyDescriptor( "genericCommand", BEANCLASS );
				pds[1] = new PropertyDescriptor( "standardInput", BEANCLASS );
				// standardInput uses a multi-line string editor so that input spanning several
				// lines can be entered.
				pds[1].setPropertyEditorClass( StringMultiLineEditor.class );
				// stopOnError is a boolean, so introspection looks for isStopOnError and
				// setStopOnError; waitOutput is not exposed here.
				pds[2] = new PropertyDescriptor( "stopOnError", BEANCLASS );
			}
			catch (IntrospectionException exc)
			{
				throw new Error( exc.getMessage() );
			}
		}
		return (pds);
	}

	public BeanDescriptor getBeanDescriptor()
	{
		if (bd == null)
		{
			// SimpleBeanInfo yields null here, so the fallback descriptor is the one normally
			// used.
			bd = super.getBeanDescriptor();
			if (bd == null)
			{
				bd = new BeanDescriptor( BEANCLASS );
			}
			bd.setValue( "details", "Executes a Generic command." );
			bd.setValue( "categories", "'/Tivoli/CM'" );
		}
		return (bd);
	}

}
