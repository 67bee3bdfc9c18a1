/*
 * Describes the TMAExecSetup bean to JavaBeans introspection and the installer builder. It lists
 * ten bean properties, gives the setup directory a directory-name editor, and attaches a details
 * text and a category path to the bean descriptor. Both descriptors are built on the first call
 * and cached in fields, so later calls return the same objects.
 */
package com.syrerio.cmismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Helper Bean Class
 */
public class TMAExecSetupBeanInfo extends SimpleBeanInfo {

    public static final String COPYRIGHT = 
        "Licensed Materials - Property of ExampleCo\n" + 
        "5724-C06\n" +
        "(C)Copyright ExampleCo 2001, 2002. All Rights Reserved.\n"  +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with ExampleCo.\n\n";


   /**
    * Cached results for the two getters; null means the descriptor has not been built yet.
    */
   private PropertyDescriptor pds[] = null;
   private BeanDescriptor     bd = null;
   private final static Class BEANCLASS = TMAExecSetup.class;


    public PropertyDescriptor[] getPropertyDescriptors(){
        // Each PropertyDescriptor(name, class) looks for matching accessors (getX or isX, and
        // setX) on TMAExecSetup. If one is absent, the constructor throws IntrospectionException,
        // which becomes an Error, so callers never receive a partly filled array.
        if ( pds == null ){
            pds = new PropertyDescriptor[10];
            try {
                pds[0] = new PropertyDescriptor("setupFileName", BEANCLASS);

                pds[1] = new PropertyDescriptor("responseFileName",BEANCLASS);

                pds[2] = new PropertyDescriptor("setupDir", BEANCLASS);
                // The directory-name editor lets the builder edit setupDir as a folder path
                // instead of as free text.
                pds[2].setPropertyEditorClass(com.installshield.beans.editors.DirectoryNameEditor.class);

                pds[3] = new PropertyDescriptor("targetDirectory", BEANCLASS);

                pds[4] = new PropertyDescriptor("user", BEANCLASS);

                pds[5] = new PropertyDescriptor("password", BEANCLASS);

                pds[6] = new PropertyDescriptor("gatewayPort", BEANCLASS);

                pds[7] = new PropertyDescriptor("endpointPort", BEANCLASS);

                pds[8] = new PropertyDescriptor("options", BEANCLASS);
                
                pds[9] = new PropertyDescriptor("previousDirectoryList", BEANCLASS);
            } catch(IntrospectionException e){
                throw new Error("Unable to create PropertyDescriptors\n"+ e.getMessage() );
            }
        }
        return pds;
    }

    public BeanDescriptor getBeanDescriptor()
    {   if(bd==null){
            // SimpleBeanInfo returns null here by default, so the fallback below normally creates
            // the descriptor.
            bd = super.getBeanDescriptor();
            if(bd==null){
                bd = new BeanDescriptor(BEANCLASS);
            }
            // These attributes are set only inside the null check, so they are applied once, when
            // the descriptor is first built.
            bd.setValue("details", 
                "Installs a TMA on the local Windows machine by creating an ISS file that is used to silently invoke the LCF setup.exe");
            bd.setValue("categories", "'/Tivoli/CM/TME'");
        }        
        return bd;
    }
}
