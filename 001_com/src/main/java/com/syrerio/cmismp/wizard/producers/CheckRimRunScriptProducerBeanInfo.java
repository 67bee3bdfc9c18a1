/*
 * Bean metadata for CheckRimRunScriptProducer, exposing its four own properties plus the inherited
 * dependenciesList. It also supplies a description and category for a builder tool. Descriptors
 * are created once on first request and cached.
 */
package com.syrerio.cmismp.wizard.producers;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CheckRimRunScriptProducerBeanInfo extends SimpleBeanInfo {
    public static final String CR = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  private PropertyDescriptor pds[] = null;
  private BeanDescriptor bd = null;
  private final static Class BEANCLASS = com.syrerio.cmismp.wizard.producers.CheckRimRunScriptProducer.class;
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (pds == null) {
      // Five slots, indices 0 to 4; adding a property means growing this size too.
      pds = new PropertyDescriptor[5];
      try {
        pds[0] = new PropertyDescriptor("rimNameList",BEANCLASS);
        pds[1] = new PropertyDescriptor("regProduct",BEANCLASS);
        pds[2] = new PropertyDescriptor("scriptDir",BEANCLASS);
          // scriptDir alone gets a directory-name editor, so it is edited as a folder path rather
          // than free text.
          pds[2].setPropertyEditorClass(com.installshield.beans.editors.DirectoryNameEditor.class);

        pds[3] = new PropertyDescriptor("scriptsList",BEANCLASS);
        pds[4] = new PropertyDescriptor("dependenciesList",BEANCLASS);

      } catch (IntrospectionException exc) {
        // A missing accessor pair surfaces as an Error on first use, not a checked exception.
        throw new Error(exc.toString());
      }
    }
    return pds;
  }
  public BeanDescriptor getBeanDescriptor() {
    if (bd == null) {
      // SimpleBeanInfo yields null, so the fallback below builds the descriptor.
      bd = super.getBeanDescriptor();
      if (bd == null) {
        bd = new BeanDescriptor(BEANCLASS);
      }
      bd.setValue("details","Append a Check RIM and Run Script to  the consumer step list.");
      bd.setValue("categories","'/Tivoli/CM/Producers'");
    }
    return bd;
  }
}
