/*
 * Describes the TMEProductInstallAction bean to JavaBeans introspection and the installer builder.
 * It exposes five properties, gives the source directory a directory-name editor, and sets a
 * details text and a category path on the bean descriptor. Both results are built lazily on the
 * first call and then cached in fields.
 */
package com.syrerio.cmismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Helper Bean Class
 */
public class TMEProductInstallActionBeanInfo extends SimpleBeanInfo {

    public static final String COPYRIGHT = 
        "Licensed Materials - Property of ExampleCo\n" + 
        "5724-C06\n" +
        "(C)Copyright ExampleCo 2001, 2002. All Rights Reserved.\n"  +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with ExampleCo.\n\n";

    private PropertyDescriptor pds[] = null;
    private BeanDescriptor     bd = null;
    private final static Class BEANCLASS = TMEProductInstallAction.class;

    public PropertyDescriptor[] getPropertyDescriptors() {

        if( pds == null ) {
            // The five names must match accessor pairs on the action, such as getSourceDir and
            // setSourceDir, or isAbortOnPreinstallFailure for the boolean. If any pair is absent,
            // the constructor throws IntrospectionException, which is turned into an Error.
            pds = new PropertyDescriptor[ 5 ];
            try {
                pds[0] = new PropertyDescriptor("sourceDir", BEANCLASS);
                // This editor lets the builder edit sourceDir as a folder path.
                pds[0].setPropertyEditorClass(com.installshield.beans.editors.DirectoryNameEditor.class);

                pds[1] = new PropertyDescriptor("productInd", BEANCLASS);

                pds[2] = new PropertyDescriptor("installVars", BEANCLASS);

                pds[3] = new PropertyDescriptor("managedNode", BEANCLASS);

                pds[4] = new PropertyDescriptor("abortOnPreinstallFailure", BEANCLASS);

            } catch( IntrospectionException exc ) {
                throw new Error( exc.getMessage() );
            }
        }
        return pds;
    }


    public BeanDescriptor getBeanDescriptor(){
        if ( bd == null )
        {   
            // SimpleBeanInfo's default returns null, so in practice a new descriptor for the
            // action class is created here, and the attributes are set on it once.
            bd = super.getBeanDescriptor();
            if ( bd == null ) {
                bd = new BeanDescriptor( BEANCLASS );
            }
            bd.setValue( "details", "Installs TME products onto an existing TME framework installation.");
            bd.setValue( "categories", "'/Tivoli/CM/TME'");
        }        
        return bd;
    }
}
