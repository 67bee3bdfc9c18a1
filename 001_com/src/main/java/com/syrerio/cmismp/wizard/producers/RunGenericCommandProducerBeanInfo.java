package com.syrerio.cmismp.wizard.producers;

import com.installshield.beans.editors.StringMultiLineEditor;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * The RunGenericCommandProducerBeanInfo class defines all of the bean properties, the bean descriptor, and the built
 * time property editor for the Run Generic Command Producer.
 */
public class RunGenericCommandProducerBeanInfo extends SimpleBeanInfo {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;
	private static final Class BEANCLASS;
	
    static {
    	BEANCLASS = RunGenericCommandProducer.class;
    }
    
	/**
	 * Built once and cached; property names must match getter/setter pairs on the producer, such
	 * as getGenericCommand.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		if (pds == null) {
			pds = new PropertyDescriptor[4];			
			try {
				pds[0] = new PropertyDescriptor("genericCommand", BEANCLASS);
				pds[1] = new PropertyDescriptor("standardInput", BEANCLASS);
				// The multi-line editor lets the standard input span several lines.
				// Index 1 must remain standardInput, since the editor is attached by position.
				pds[1].setPropertyEditorClass(StringMultiLineEditor.class);
				pds[2] = new PropertyDescriptor("stopOnError", BEANCLASS);
				pds[3] = new PropertyDescriptor("dependenciesList", BEANCLASS);
			} catch (IntrospectionException exc) {
				// A name with no matching accessor makes construction fail, which surfaces here as
				// an Error.
				throw new Error(exc.toString());
			}
		}
		return pds;
	}
	
	public BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			// Uses the superclass descriptor when there is one, otherwise one built for the
			// producer class.
			bd = super.getBeanDescriptor();
			if (bd == null) {
				bd= new BeanDescriptor(BEANCLASS);
			}
			bd.setValue("details", "Append an Execute command action to the consumer step list.");
			bd.setValue("categories", "'/Tivoli/CM/Producers'");
		}
		return bd;
	}
}
