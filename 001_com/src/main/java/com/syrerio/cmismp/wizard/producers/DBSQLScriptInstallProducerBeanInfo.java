/*
 * Exposes the twelve configurable properties of DBSQLScriptInstallProducer to builder tools in
 * display order. It attaches file and directory chooser editors to the script file and database
 * store directory properties. The property array and bean descriptor are created on the first
 * request and reused afterward.
 */
package com.syrerio.cmismp.wizard.producers;

import com.installshield.beans.editors.DirectoryNameEditor;
import com.installshield.beans.editors.FileNameEditor;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DBSQLScriptInstallProducerBeanInfo extends SimpleBeanInfo {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private PropertyDescriptor[] pds = null;
    private BeanDescriptor bd = null;    
    private static final Class BEANCLASS=DBSQLScriptInstallProducer.class;
    /**
     * Matches the twelve descriptors created below, which the index++ sequence relies on.
     */
    private static final int LENGTH=12;

    public PropertyDescriptor[] getPropertyDescriptors() {
        int index=0;
        if (pds == null) {
            pds = new PropertyDescriptor[LENGTH];
            try {
               pds[index++] = new PropertyDescriptor ("rdbmsVendor", BEANCLASS);
               pds[index++] = new PropertyDescriptor ("rdbmsHome",  BEANCLASS);
               // This slot is filled without advancing index, so the next line can set an editor
               // on the same element, and that line's index++ then moves on. For example, index 2
               // holds sqlScriptFile and serverName lands at 3.
               pds[index] = new PropertyDescriptor ("sqlScriptFile",  BEANCLASS);
               pds[index++].setPropertyEditorClass(FileNameEditor.class);                    
               pds[index++] = new PropertyDescriptor ("serverName",  BEANCLASS);
               pds[index++] = new PropertyDescriptor ("dbName",  BEANCLASS);
               pds[index++] = new PropertyDescriptor ("userName",  BEANCLASS);
               pds[index++] = new PropertyDescriptor ("password",  BEANCLASS);
               pds[index++] = new PropertyDescriptor ("instanceName",  BEANCLASS);
		// Both flags are booleans. useDbName is read through getUseDbName and performErrorCheck
		// through isPerformErrorCheck, and either accessor form is accepted for a boolean
		// property.
		pds[index++] = new PropertyDescriptor ("useDbName",  BEANCLASS);
		pds[index++] = new PropertyDescriptor ("performErrorCheck",  BEANCLASS);
               // Same two-step pattern as sqlScriptFile: index 10 gets the descriptor and
               // DirectoryNameEditor, then dependenciesList takes index 11.
               pds[index] = new PropertyDescriptor ("databaseStoreDirectory",  BEANCLASS);
	pds[index++].setPropertyEditorClass(DirectoryNameEditor.class);
               pds[index++] = new PropertyDescriptor ("dependenciesList",  BEANCLASS);

            } catch (IntrospectionException exc) {
                throw new Error (exc.toString());
            }
         }
         return pds;
     }    

    public BeanDescriptor getBeanDescriptor() {
    	if (bd==null) {
	    	bd = super.getBeanDescriptor();
    		if (bd == null) {
		    	bd = new BeanDescriptor(BEANCLASS);
	    	}
    		bd.setValue ("details", "Append an Execute Database SQL script action to the consumer step list.");
    		bd.setValue ("categories","'/Tivoli/CM/Producers'");
    	}
		return bd;
    }
}
