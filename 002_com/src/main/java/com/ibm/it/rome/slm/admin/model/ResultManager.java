package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.export.AbstractEntityVisitor;

/**
 * The class is the manager of the report
 */
public class ResultManager {
	
	protected static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ResultManager.class);
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * Targets come from targetSet by query type; target holds the one chosen last and stays null
     * until setTarget succeeds.
     */
    private TargetSet targetSet = new TargetSet();
    
    private DefaultTarget target = null;

    /**
     * Query type ids passed to setTarget.
     */
    public static final int INVENTORY_BY_PRODUCT_TARGET_ID = 1;
    public static final int INVENTORY_BY_AGENT_TARGET_ID = 2;
    public static final int COMPLEX_PRODUCT_TARGET_ID = 3;
    public static final int NODE_AGENT_DETAILS_TARGET_ID = 4;
    public static final int INVENTORY_BY_AGENT_CP_TARGET_ID = 5;
    
    protected static final String RESULT_MANAGER_ID = "result.manager";

    /**
	 * Executes the current target with the given parameters and loads the whole result
	 * 
	 * @param queryParameterMap The QueryParameterMap  
	 * @return The Result of the query
	 * @throws CmnException
	 */
    public Result createModel(QueryParameterMap queryParameterMap) throws CmnException{
    	tracer.entry("createModel");
        
        if(target == null){
        	throw new IllegalStateException("target is null");
        }
        
        target.setParameterMap(queryParameterMap);
        Result result = target.execute();
        // The whole result is loaded here, so the returned Result needs no further loading.
        result.loadAll();
        
        tracer.exit("createModel");
        return result;
    }

    /**
	 * Allows to generated a Visitor for the Export to File feature
	 * 
	 * @return The visitor that allows to export Result entities in a definite
	 * 		   File Format
	 */
    public AbstractEntityVisitor getVisitor(){
    	// Throws NullPointerException if setTarget was never called, since unlike createModel
    	// there is no null check.
    	return target.getVisitor();
    }
    
    /**
     * One manager per user session, created on first use and cached under RESULT_MANAGER_ID, so
     * the chosen target carries over between requests of the same session.
     */
    public static final ResultManager getManager(UserSession userSession) {
        ResultManager manager = (ResultManager) userSession.getAttribute(RESULT_MANAGER_ID);

        if (manager != null) { 
            return manager;
        }
        else {
            manager = new ResultManager();
            userSession.setAttribute(RESULT_MANAGER_ID, manager);

            return manager;
        }
    }

    /**
     * 
     * Gets the target from the target set and assigns it to the field target.
     * 
     * @param queryType
     */
    public void setTarget(int queryType) throws CmnException {
        try {
            tracer.debug("setting target.");
            target = targetSet.getTarget(queryType);
        } catch (IllegalAccessException e) {
            tracer.error(e);
            throw new CmnException("CODIF0666E");
        } catch (InstantiationException e) {
            tracer.error(e);
            throw new CmnException("CODIF0666E");
        }
    }
}
