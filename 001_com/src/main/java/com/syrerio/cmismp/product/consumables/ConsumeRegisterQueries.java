/*
 * Describes an install step that assigns a policy and runs a list of query scripts. Either data
 * constructor stores the policy, the script directory and a comma-joined script list in options,
 * along with the action class and a description. setActionProperties later reads these back,
 * splits the list on commas and passes everything to the action held in exec, so it must run after
 * exec holds an instance of that action type.
 */
package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.RegisterQueriesAction;

import java.util.StringTokenizer;

public class ConsumeRegisterQueries extends ProductItem implements Consumable {
	
	public static final String CR="Licensed Materials - Property of Examplesoft\n" +
	"5724-C06\n" +
    "(C)Copyright Examplesoft 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n"; //$NON-NLS-1$

	public ConsumeRegisterQueries(){
		super();
	}

    public ConsumeRegisterQueries(String pol, String query_dir, String[] query_list) {
    	this();
		String execClass = RegisterQueriesAction.class.getName();
    	options.setProperty("execclass",execClass);    	    	
    	options.put("pol", pol); //$NON-NLS-1$
    	options.put("query_dir", query_dir); //$NON-NLS-1$
    	//need to convert query_list to a string of ',' seperated scripts
    	String scriptList = ""; //$NON-NLS-1$
    	// Joins the names with commas in array order, so {"a.sql","b.sql"} becomes "a.sql,b.sql";
    	// an empty array leaves the list empty.
    	for (int i=0; i< query_list.length; i++){
    		if (scriptList == ""){ //$NON-NLS-1$
    			scriptList = query_list[i];
    		} else {
    			scriptList = scriptList + ',' + query_list[i];
    		}
    	}
		options.put("query_list",scriptList); //$NON-NLS-1$
    	options.setProperty("description", getString("Assign_policy ")); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    public ConsumeRegisterQueries(String pol, String query_dir, String query_list) {    
    	this();
		String execClass = RegisterQueriesAction.class.getName();
    	options.setProperty("execclass",execClass);    	    	
    	options.put("pol", pol); //$NON-NLS-1$
    	options.put("query_dir", query_dir); //$NON-NLS-1$    	
    	// The string is stored as given, so it must already be comma-separated to be split
    	// correctly in setActionProperties.
    	options.put("query_list", query_list); //$NON-NLS-1$
    	options.setProperty("description", getString("Assign_policy ")); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
	public void setActionProperties() throws Exception{
		try {												
			RegisterQueriesAction rQuery = (RegisterQueriesAction)exec;			
			rQuery.setPolicy(options.getProperty("pol","NONE")); //$NON-NLS-1$ //$NON-NLS-2$
			rQuery.setScriptDir(options.getProperty("query_dir", "NONE")); //$NON-NLS-1$ //$NON-NLS-2$
			String value = options.getProperty("query_list", "NONE"); //$NON-NLS-1$ //$NON-NLS-2$
			//parse query_list again
			String delims=","; //$NON-NLS-1$
			// Empty tokens are skipped, so "a,,b" gives two scripts and an empty list gives an
			// empty array; a missing key gives the single script NONE.
			StringTokenizer st = new StringTokenizer(value,delims);
			String [] scriptList =new String[st.countTokens()];
			int i=0;
			while(st.hasMoreTokens()) {					
				scriptList[i]=st.nextToken();									
				i++;
			}			
			rQuery.setScriptsList(scriptList);
		} catch (Exception ex) {
			throw ex;
		}							
	}
}
