/*
 * Exposes four bean properties of RegisterQueriesProducer: policy, scriptDir, scriptsList and
 * dependenciesList. It also supplies a descriptor that files the producer under the shared
 * Producers category. Both results are built once and cached.
 */
package com.syrerio.cmismp.wizard.producers;

import com.installshield.beans.editors.DirectoryNameEditor;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class RegisterQueriesProducerBeanInfo extends SimpleBeanInfo {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;
	private static final Class BEANCLASS;
	
    static {
    	BEANCLASS = RegisterQueriesProducer.class;
    }
    
	public PropertyDescriptor[] getPropertyDescriptors() {
		if (pds == null) {
			pds = new PropertyDescriptor[4];			
			try {
				pds[0] = new PropertyDescriptor("policy", BEANCLASS);
				pds[1] = new PropertyDescriptor("scriptDir", BEANCLASS);
				// The editor is attached by array position, so index 1 must stay the scriptDir
				// descriptor if entries are reordered.
				pds[1].setPropertyEditorClass(DirectoryNameEditor.class);
				// scriptsList is a String[] property, matched to getScriptsList and setScriptsList
				// in the producer.
				pds[2] = new PropertyDescriptor("scriptsList", BEANCLASS);
				pds[3] = new PropertyDescriptor("dependenciesList", BEANCLASS);
			} catch (IntrospectionException exc) {
				throw new Error(exc.toString());
			}
		}
		return pds;
	}
	
	public BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			bd = super.getBeanDescriptor();
			if (bd == null) {
				bd= new BeanDescriptor(BEANCLASS);
			}
			bd.setValue("details", "Append a RegisterQueries action to the consumer step list.");
			bd.setValue("categories", "'/Tivoli/CM/Producers'");
		}
		return bd;
	}
}
