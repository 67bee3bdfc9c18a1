package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.NoSuchElementException;

/**
 * This class represent the root of result tree
 * 
 */
public class RootResult extends NodeResult {
    /** Copyright */
    private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003. All rights reserved.";  
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(RootResult.class);
    
    private Query query;
    private Double confidenceLevel = null;
    
    /**
     * Constructor method
     * @param query query used for obtain the result.
     */
    public RootResult(Query query) {
        // The root has no entity data, so the parent constructor gets null.
        super(null);
        this.query = query;
    }

    /**
     * @return Query 
     */
    public Query getQuery() {
        return query;
    }
    
    /**
     * @return dataLevelTypes
     */
    public Class[] getDataLevelTypes() {
        // The data level types always come from the owning query, so the root and query cannot
        // disagree.
        return query.getDataLevelTypes();
    }
    
    /**
     * Obtain the class type of specific depth
     * @param depth
     * @return Class
     */
    public Class getDataLevelType(int depth) {
    	try {
	        // The root sits at depth 0, but this index selects the type of the entities stored at
	        // that level.
	        return getDataLevelTypes()[depth];
    	}
    	catch(IndexOutOfBoundsException e) {
    		trace.error(e);
    		// The bounds error is turned into an IllegalArgumentException that reports both the
    		// requested depth and the maximum.
    		throw new IllegalArgumentException("depth not allowed: depth" + depth 
		    									+ ", maxDepth: " + getDataLevelTypes().length);
    	}
    }
    
    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.report.Result#getEntityData()
     */
    public EntityData getEntityData() {
        // The root carries no entity, so callers walking up the tree must stop here or check
        // isRoot.
        return null;
    }

    /**
     * no setter for root
     * @param entityData entity data
     */
    public void setEntityData(EntityData entityData) {
        throw new UnsupportedOperationException("setEntityData not implemented in RootResult");
    }
    
    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.report.Result#isRoot()
     */
    public boolean isRoot() {
        return true;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.report.Result#getRoot()
     */
    public RootResult getRoot() {
        return this;
    }

    /** 
     * summary level not applicable for root
     */
    public Result getParent() {
        // Code that walks up through parents must test isRoot first, because asking the root for
        // its parent throws.
        throw new NoSuchElementException("RootResult haven't any parent");
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.report.Result#getDepth()
     */
    public int getDepth() {
        // Depth counts from the root, so direct children are at depth 1.
        return 0;
    }

    /**
     * @return confidence level of this query
     */
    public Double getConfidenceLevel() {
        return confidenceLevel;
    }

    /**
     * @param confidenceLevel confidence level of this query
     */
    public void setConfidenceLevel(Double confidenceLevel) {
        this.confidenceLevel = confidenceLevel;
    }
    
     /**
      * @return result details
      */
     public String toString() {
         StringBuffer result = new StringBuffer();
         result.append("Result details:").append(LeafResult.LINE_SEPARATOR);
         result.append(query.toString()).append(LeafResult.LINE_SEPARATOR);
         result.append("confidenceLevel=").append(confidenceLevel).append(LeafResult.LINE_SEPARATOR);
         result.append(super.toString());
         return result.toString();
     }
    
    /**
     * Visitors only process entity data, and the root has none, so visiting it does nothing; its
     * children are not visited from here.
     */
    public void accept(EntityVisitor entityVisitor) {
        //override accept, nothing done.
    }

    /**
     * Factory method for building a RootResult that don't result in real query execution.
     * The returned RootResult has dataLevelType describing data type of entities level.
     * @param entityDataClass array of classes used for declared entity data types (each one for each level)
     */
    public static RootResult getEmptyRootResult(final Class[] entityDataClass) throws SlmException {
        //execute empty query
        Query query = new Query() {
            public Class[] getDataLevelTypes() {
                return entityDataClass;
            }
            protected void executeQuery() throws SlmException {
                //do nothing
            }
        };

        // Going through execute keeps the usual root construction and setup, even though no data
        // is fetched.
        return query.execute();
    }

}
