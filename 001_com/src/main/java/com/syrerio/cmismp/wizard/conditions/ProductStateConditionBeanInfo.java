/*
 * Exposes the three editable properties of ProductStateCondition: product name, product version
 * and version rule. The version rule gets an enumeration editor fed from
 * ProductStateConditionConstants.VALUES. The array is built on first use, and the BeanInfo
 * subclasses for the installed, selected and installable conditions inherit it.
 */
package com.syrerio.cmismp.wizard.conditions;

import com.installshield.beans.editors.EnumerationPropertyEditor;
import com.syrerio.cmismp.util.ProductStateConditionConstants;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ProductStateConditionBeanInfo extends SimpleBeanInfo {

    public static final String COPYRIGHT = "Licensed Materials - Property of Acme Software Ltd.\n" +
                                           "5724-C06\n" +
                                           "(C)Copyright Acme Software Ltd. 2001, 2002. All Rights Reserved.\n" +
                                           "US Government Users Restricted Rights - Use, duplication or\n" +
                                           "disclosure restricted by GSA ADP Schedule Contract with Acme Software Ltd.\n\n";

    /**
     * Built lazily by getPropertyDescriptors and then returned as the same array on every call.
     */
    private PropertyDescriptor pd[];
   
    public PropertyDescriptor[] getPropertyDescriptors() {
            if ( pd == null ) {
                pd = new PropertyDescriptor[3];
                try {
                      // Each descriptor needs matching get and set methods on
                      // ProductStateCondition, otherwise an IntrospectionException is thrown.
                      pd[0] = new PropertyDescriptor("spbProductName", ProductStateCondition.class);

                      pd[1] = new PropertyDescriptor("spbProductVersion",ProductStateCondition.class);

                      pd[2] = new PropertyDescriptor("versionNumberMustBe", ProductStateCondition.class);
                      pd[2].setPropertyEditorClass( EnumerationPropertyEditor.class );
                      pd[2].setValue( "enumerationValues", ProductStateConditionConstants.VALUES );
                   } catch ( IntrospectionException ex ) {
                      // Clears the partly filled array so that a later call retries, then raises
                      // an Error carrying the exception message.
                      pd = null;
                      throw new Error ( ex.getMessage() );
                   }
                }
                return pd;
             }
   
}
