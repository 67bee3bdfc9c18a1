/*
 * Supplies introspection metadata for TMEProductInstallProducer. It builds six property
 * descriptors and a bean descriptor on first use and caches both in instance fields. An
 * IntrospectionException is rethrown as an Error.
 */
package com.syrerio.cmismp.wizard.producers;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TMEProductInstallProducerBeanInfo extends SimpleBeanInfo
{
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
        "5724-C06\n" +
        "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." +
        "\n\n";

    private PropertyDescriptor[] pds	= null;
    private BeanDescriptor bd			= null;

    private static final Class BEANCLASS	= TMEProductInstallProducer.class;

    public PropertyDescriptor[] getPropertyDescriptors()
    {
	if (pds == null)
            {
	    pds = new PropertyDescriptor[6];
	    try
		{
		    	// Property names follow the accessors, not the fields: sourceDir resolves to
		    	// getSourceDir and setSourceDir. sourceDir is the only property given the
		    	// directory-name editor.
		    	pds[0] = new PropertyDescriptor( "sourceDir", BEANCLASS );
		    	pds[0].setPropertyEditorClass( com.installshield.beans.editors.DirectoryNameEditor.class );

		    	pds[1] = new PropertyDescriptor( "productInd", BEANCLASS );

				pds[2] = new PropertyDescriptor( "installVars", BEANCLASS );

				pds[3] = new PropertyDescriptor( "managedNode", BEANCLASS );

				// This is a boolean property, so the read method looked up is
				// isAbortOnPreinstallFailure rather than a get method.
				pds[4] = new PropertyDescriptor( "abortOnPreinstallFailure", BEANCLASS );

				pds[5] = new PropertyDescriptor( "dependenciesList", BEANCLASS );

	    }
	    catch ( IntrospectionException exc )
		{
		    throw new Error( exc.toString() );
		}
	}
	return pds;
    }

    public BeanDescriptor getBeanDescriptor()
    {
	if ( bd == null ) 
	    {
		// SimpleBeanInfo returns null, so a new descriptor for BEANCLASS is made before the
		// attributes are set.
		bd = super.getBeanDescriptor();
		if ( bd == null )
		    {
			bd = new BeanDescriptor( BEANCLASS );
		   }
		bd.setValue("details","Append an Install Tivoli Component (winstall) action to the consumer step list.");
		bd.setValue("categories","'/Tivoli/CM/Producers'");
	    }
	return bd;
    }
}
