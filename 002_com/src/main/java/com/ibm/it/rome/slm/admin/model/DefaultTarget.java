/*
 * Runs a report Query with a parameter map and, when a visitor is present, walks the RootResult
 * with it before returning. Callers set the map, then call execute. newCopy makes a target with
 * the same name and fresh query and visitor instances created by reflection, so the copy shares no
 * query or visitor state.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.Query;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.RootResult;
import com.ibm.it.rome.slm.report.export.AbstractEntityVisitor;
import com.ibm.it.rome.slm.system.SlmException;

public final class DefaultTarget {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    protected final TraceHandler.TraceFeeder tracer
        = new TraceHandler.TraceFeeder(this.getClass());
    
    private final int targetName;
    private final Query query;
    private final AbstractEntityVisitor visitor;
    /**
     * Null until setParameterMap is called; newCopy does not carry it over to the copy.
     */
    private QueryParameterMap parameterMap;
    
    public DefaultTarget(final int targetName, final Query query, 
                         final AbstractEntityVisitor visitor) {
        
        this.targetName = targetName;
        this.query = query;
        this.visitor = visitor;
    }
    
    public DefaultTarget(final int targetName, final Query query) {
        // With no visitor, execute returns the raw result.
        this(targetName, query, null);
    }
    
    public void setParameterMap(final QueryParameterMap parameterMap) {
        this.parameterMap = parameterMap;
    }
    
    public Result execute() throws SlmException {
        tracer.entry("execute");
        
        initQuery();
        
        // A target built with a null query fails here, after initQuery has already run.
        if (query == null)
            throw new IllegalStateException();
        
        // Passed as is, so it is null if setParameterMap was never called.
        query.setQueryParameter(parameterMap);

        final RootResult result = query.execute();
        
        if (visitor != null) {
            tracer.trace("starting Result post-processing.");
            visitor.doVisit(result);
        }
        
        tracer.exit("execute");
        
        return result;
    }
    
    /**
     * Empty hook run at the start of each execute.
     */
    protected void initQuery() {}

    public DefaultTarget newCopy() 
        throws IllegalAccessException, InstantiationException {
        
        Query query = null;
        
        if (this.query != null)
            query = newQuery();
        
        final AbstractEntityVisitor visitor = newVisitor();
        
        return new DefaultTarget(getTargetName(), query, visitor);
    }
    
    private AbstractEntityVisitor newVisitor() throws IllegalAccessException, 
        InstantiationException {
        
        AbstractEntityVisitor visitor = null;
        
        if (this.visitor != null) {
            // Needs an accessible no-argument constructor in the visitor class; otherwise the
            // reflection exception goes to the caller of newCopy.
            visitor 
                = (AbstractEntityVisitor) 
                    this.visitor.getClass().newInstance();
        }
        
        return visitor;
    }
    
    private Query newQuery()     
        throws IllegalAccessException, InstantiationException {
        
        // Reached only when this.query is not null, and the same constructor rule as in newVisitor
        // applies.
        final Query query = (Query) this.query.getClass().newInstance(); 
            
        return query;
    }

    public AbstractEntityVisitor getVisitor() {
        return visitor;
    }

    public int getTargetName() {
		return targetName;
	}
}
