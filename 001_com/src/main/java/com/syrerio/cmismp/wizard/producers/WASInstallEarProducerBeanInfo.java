/*
 * Describes the WASInstallEarProducer bean to java.beans introspection tooling.
 * getPropertyDescriptors builds five property descriptors on the first call and caches them,
 * giving operationType an enumeration editor. getBeanDescriptor builds and caches a descriptor
 * that carries details and categories attributes. Both caches are instance fields, so each
 * BeanInfo instance builds each of them at most once.
 */
package com.syrerio.cmismp.wizard.producers;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WASInstallEarProducerBeanInfo extends SimpleBeanInfo 
{

 	public static final String COPYRIGHT = 
 		"Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    
    /**
     * Cached descriptor array; stays null until the first getPropertyDescriptors call fills it.
     */
    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;

	/*	begin	bean scaffolding	*/
    private static final Class BEANCLASS = WASInstallEarProducer.class;
    public PropertyDescriptor[] getPropertyDescriptors() 
    {
        if ( pds != null ) 
            return pds;
        // The length 5 must equal the number of descriptors stored below. Each PropertyDescriptor
        // constructor looks up the getter and setter on BEANCLASS by property name.
        pds = new PropertyDescriptor[ 5 ];
        int index = 0;
        try 
        {
            pds[index++] = new PropertyDescriptor ( "earFileName", BEANCLASS );
            pds[index++] = new PropertyDescriptor ( "earFilePath", BEANCLASS );
            pds[index++] = new PropertyDescriptor ( "applicationName", BEANCLASS );
            pds[index++] = new PropertyDescriptor ( "installOptions", BEANCLASS );
            pds[index] = new PropertyDescriptor ( "operationType", BEANCLASS );
            pds[index].setPropertyEditorClass ( com.installshield.beans.editors.StringEnumerationPropertyEditor.class );
            // The six enumeration entries form two groups of three, one per choice: INSTALL and
            // UNINSTALL each appear twice, followed by an empty string.
            pds[index++].setValue ( "enumerationValues", new Object[] {
                "INSTALL",
                "INSTALL",
                "",
                "UNINSTALL",
                "UNINSTALL",
                ""
            });
            
        } 
        catch (IntrospectionException exc) 
        {
            // A missing or mismatched accessor raises IntrospectionException, which is rethrown as
            // an unchecked Error so callers need no checked handling.
            throw new Error (exc.getMessage());
        }
        return pds;
    }

    public BeanDescriptor getBeanDescriptor() 
    {
        if ( bd != null ) 
        return bd;
        // SimpleBeanInfo's default getBeanDescriptor returns null, so the fallback below is what
        // builds the descriptor.
        bd = super.getBeanDescriptor();
        if ( bd == null ) 
        bd = new BeanDescriptor(BEANCLASS);
        bd.setValue ( "details", "Installs an ear file on the local WAS Server." );
        bd.setValue("categories", "'/tivoli/Leonardo'");
        return bd;
    }
    
    
}
