/*
 * Describes TMERunCommandProdAction to the JavaBeans introspector, exposing tmeCommand,
 * standardInput and stopOnError and caching the descriptors after the first call. standardInput
 * gets a multi-line string editor, and the bean descriptor carries a details text and a category
 * path.
 */
package com.syrerio.cmismp.product.actions;

import com.installshield.beans.editors.StringMultiLineEditor;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TMERunCommandProdActionBeanInfo extends SimpleBeanInfo
{
   public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
"5724-C06\n" +
"(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   private PropertyDescriptor pds[] = null;
   private BeanDescriptor bd = null;
   private static final Class BEANCLASS = TMERunCommandProdAction.class;


   public PropertyDescriptor[] getPropertyDescriptors()
   {
      if( pds == null )
      {
         // The array length must match the three entries set below. The names map to
         // getTmeCommand/setTmeCommand, getStandardInput/setStandardInput and
         // isStopOnError/setStopOnError by JavaBeans naming, so renaming any of these methods
         // makes construction fail.
         pds = new PropertyDescriptor[3];

         try
         {
            pds[0] = new PropertyDescriptor( "tmeCommand", BEANCLASS );
            pds[1] = new PropertyDescriptor( "standardInput", BEANCLASS );
            pds[1].setPropertyEditorClass(StringMultiLineEditor.class);
            pds[2] = new PropertyDescriptor( "stopOnError" , BEANCLASS);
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
         // SimpleBeanInfo returns null here, so a new descriptor for the action class is normally
         // built and then given its details and category values. The read-only exit value and
         // output getters are not exposed as properties.
         bd = super.getBeanDescriptor();

         if ( bd == null )
            bd = new BeanDescriptor( BEANCLASS );

         bd.setValue( "details", "Executes a TME w-command."  );
         bd.setValue( "categories", "'/Tivoli/CM/TME'" );
      }

      return bd;
   }
}
