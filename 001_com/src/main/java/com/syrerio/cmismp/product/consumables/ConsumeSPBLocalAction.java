/*
 * Describes an install step that runs a software package action locally. The data constructors
 * fill options through loadAction with the action class, operation, package names, options, force
 * flag and a description. They fill keylist from the variables, given either as an array or as a
 * comma-separated string. setActionProperties later copies these onto the action in exec, adding
 * the block path and name only for install operations, and getPreviewDetails lists the keylist
 * entries.
 */
package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.SWDSoftwarePackageAction;
import com.syrerio.cmismp.util.DescriptionStore;
import com.syrerio.cmismp.util.IndexDescription;

import java.util.List;

public class ConsumeSPBLocalAction extends ProductItem implements Consumable {
	
    public static final String CR="Licensed Materials - Property of Examplesoft\n" +
    "5724-C06\n" +
    "(C)Copyright Examplesoft 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n"; //$NON-NLS-1$

	public ConsumeSPBLocalAction(){
    	super();    	
    }
    
    public ConsumeSPBLocalAction(String spName, String spbPath, String spbName, String[] spbVars,   String spbOptions, String force, String operation){    	
    	this();
    	// Package variables are not passed here; the next call stores the array under keylist
    	// instead.
    	loadAction(spName, spbPath, spbName, "", spbOptions, force,  operation); //$NON-NLS-1$
    	processVariablesArray("keylist", spbVars);
    }

    public ConsumeSPBLocalAction(String spName, String spbPath, String spbName, String spbVars, String spbOptions, String force, String operation){
    	this();
    	loadAction(spName, spbPath, spbName, spbVars, spbOptions, force, operation);    
    	processVariablesList("keylist", spbVars, ","); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    private void loadAction(String spName, String spbPath, String spbName, String spbVars,  String spbOptions, String force, String operation){
		String execClass = SWDSoftwarePackageAction.class.getName();
    	options.setProperty("execclass",execClass);    	    	 //$NON-NLS-1$
    	
    	//check for a null or empty operation
    	if(operation== null || operation.length()==0) operation = "INSTALL"; //$NON-NLS-1$
    	
    	IndexDescription iD=DescriptionStore.getIndexDescription(spbName);
    	// Any operation that starts with INSTALL, such as INSTALLUNDO, or that equals
    	// CHECK_INSTALL records the block name and path under indexkey and indexpath;
    	// setActionProperties repeats the same test.
    	if(operation.startsWith("INSTALL") || "CHECK_INSTALL".equals(operation)){ //$NON-NLS-1$ //$NON-NLS-2$
	    	options.put("indexkey",spbName); //$NON-NLS-1$
	    	options.put("indexpath",spbPath); // $NON-NLS-1$
	    }

        String descr = iD.getProductDescription();
    	//get consume description based on the install type
    	String description = operation;
    	
    	// Each operation picks its own localized text with the product description substituted.
    	// CHECK_INSTALL shares the INSTALL text and CHECK_REMOVE the REMOVE text, while an
    	// unmatched operation such as FOO keeps its raw name as the description.
    	if("INSTALLUNDO".equals(operation)) //$NON-NLS-1$
    		description = getString("Consume_Inst_Undo", new Object [] { descr } ); //$NON-NLS-1$
    	if("INSTALL".equals(operation)) //$NON-NLS-1$
    		description = getString("Consume_Install", new Object [] { descr } ); //$NON-NLS-1$
		if("CHECK_INSTALL".equals(operation)) //$NON-NLS-1$
    		description = getString("Consume_Install", new Object [] { descr } ); //$NON-NLS-1$
		if("UNDO".equals(operation)) //$NON-NLS-1$
    		description = getString("Consume_Undo", new Object [] { descr } ); //$NON-NLS-1$
		if("ACCEPT".equals(operation)) //$NON-NLS-1$
    		description = getString("Consume_Accept", new Object [] { descr } ); //$NON-NLS-1$
		if("REMOVE".equals(operation)) //$NON-NLS-1$
    		description = getString("Consume_Remove", new Object [] { descr } ); //$NON-NLS-1$
		if("CHECK_REMOVE".equals(operation)) //$NON-NLS-1$
    		description = getString("Consume_Remove", new Object [] { descr } ); //$NON-NLS-1$
		
    	options.setProperty("description", description ); //$NON-NLS-1$ 
    		
    	options.put("spName",spName); //$NON-NLS-1$=spName
    	options.put("spbPath",spbPath); //$NON-NLS-1$=spbPath
    	options.put("spbName",spbName); //$NON-NLS-1$=spbName
    	options.put("options",spbOptions); //$NON-NLS-1$=options
		options.put("force",force); //$NON-NLS-1$=force
		options.put("operation",operation); //$NON-NLS-1$=operation
   }
    
	public void setActionProperties() throws Exception{
		try {												
			SWDSoftwarePackageAction spb = (SWDSoftwarePackageAction)exec;
			spb.setSoftwarePackageName(options.getProperty("spName","NONE")); //$NON-NLS-1$
			spb.setOptions(options.getProperty("options","NONE")); //$NON-NLS-1$
			String operation=options.getProperty("operation","NONE"); //$NON-NLS-1$
			spb.setOperation(operation);
			// Boolean.valueOf is true only for true in any letter case, so a missing or other
			// force value gives false.
			boolean force = Boolean.valueOf(options.getProperty("force","false")).booleanValue(); //$NON-NLS-1$=force
			spb.setForce(force);
			if(operation.startsWith("INSTALL") || "CHECK_INSTALL".equals(operation)){ //$NON-NLS-1$ //$NON-NLS-2$
				// The block path comes from indexpath, which loadAction set only under the same
				// install test.
				spb.setSoftwarePackageBlockPath(options.getProperty("indexpath","NONE")); //$NON-NLS-1$
				spb.setSoftwarePackageBlockName(options.getProperty("spbName","NONE")); //$NON-NLS-1$
			} 
			// Variables are built from keylist for every operation, not only for installs.
			spb.setVariables(buildProductArray("keylist")); //$NON-NLS-1$
		} catch (Exception ex) {
			throw ex;
		}			 				   
	}

	public String[] getPreviewDetails(){
		List parms = buildPreviewFromProperty("keylist"); //$NON-NLS-1$
		return (String[])parms.toArray(new String[parms.size()]);
	}

}
