/*
 * Describes TMERestartOserv to the JavaBeans introspector, exposing only the nodeName and limit
 * properties and tagging the bean with a details text and a category path. Both descriptors are
 * built on the first request and cached in instance fields.
 */
package com.syrerio.cmismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TMERestartOservBeanInfo extends SimpleBeanInfo
{
   public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
"5724-C06\n" +
"(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   private PropertyDescriptor pds[] = null;
   private BeanDescriptor bd = null;
   private static final Class BEANCLASS = TMERestartOserv.class;


   public PropertyDescriptor[] getPropertyDescriptors()
   {
      if( pds == null )
      {
         pds = new PropertyDescriptor[2];

         try
         {
            // A descriptor built from a name finds its getter and setter by reflection. Renaming
            // getNodeName, setNodeName, getLimit or setLimit makes construction throw
            // IntrospectionException, which is turned into an Error below.
            pds[0] = new PropertyDescriptor("nodeName", BEANCLASS);

            pds[1] = new PropertyDescriptor("limit", BEANCLASS);
         }
         catch( IntrospectionException exc )
         {
            // If we couldn't create the property descriptors, we can't create a proper
            // bean descriptor either.  Just throw an error.
            throw new Error( exc.getMessage() );
         }
      }

      return pds;
   }

   public BeanDescriptor getBeanDescriptor()
   {
      if ( bd == null )
      {
         // SimpleBeanInfo returns null by default, so a new BeanDescriptor for the action class is
         // normally created before the details and category values are set.
         bd = super.getBeanDescriptor();

         if ( bd == null )
            bd = new BeanDescriptor( BEANCLASS );

         bd.setValue( "details", "Restarts the Oserv and tests whether it is running after the restart."  );
         bd.setValue( "categories", "'/Tivoli/CM/TME'" );
      }

      return bd;
   }

}
