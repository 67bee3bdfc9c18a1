package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.slm.report.export.EntityVisitor;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.NoSuchElementException;

/**
 * Result subclass which implements the root of the Results tree.
 * It contains a reference to the Query and the root Nodes.
 */
public class RootResult extends NodeResult {

    static final String COPYRIGHT = "(C) Copyright Acme Ltd 2001-2005. All rights reserved.";

    /* reference to the originating query */
    private Query query;

    /**
     * Constructor. Creates a Root Result backed by the specified query.
     */
    public RootResult(Query query) {
        // The root has no parent node, so null is passed up to NodeResult.
        super(null);
        this.query = query;
    }

    /**
     * Returns the Query.
     */
    public Query getQuery() {
        return query;
    }

    /**
     * The EntityData associated to this node. Is <code>null</code> for RootResult.
     */
    public EntityData getEntityData() {
        return null;
    }

    /** Not supported by the root node. */
    public void setEntityData(EntityData entityData) {
        throw new UnsupportedOperationException("setEntityData not implemented in RootResult");
    }

    /**
     * Returns <code>true</code>.
     */
    public boolean isRoot() {
        return true;
    }

    /**
     * Returns itself.
     */
    public RootResult getRoot() {
        return this;
    }

    /** The root node has no parent. */
    public Result getParent() {
        // Callers must check isRoot() before asking for a parent, because the root throws instead
        // of returning null.
        throw new NoSuchElementException("RootResult haven't any parent");
    }

    /**
     * Returns 0.
     */
    public int getDepth() {
        return 0;
    }

    /** {@inheritDoc} */
    public String toString() {
        // The query is printed ahead of the tree. A null query makes this throw a
        // NullPointerException.
        return "Result details:" + LINE_SEPARATOR + query.toString() + LINE_SEPARATOR + super.toString();
    }

    /** The root node carries no entity data to visit. */
    public void accept(EntityVisitor visitor) {
    }

    /**
     * Builds a result tree without data, using a query that gathers nothing.
     *
     * @param entityDataClass the EntityData types of each level
     * @return the empty root result
     * @throws SlmException
     */
    public static RootResult getEmptyRootResult(final Class[] entityDataClass) throws SlmException {
        // This is an anonymous query whose executeQuery gathers nothing, so execute() builds only
        // the level structure given by entityDataClass.
        Query query = new Query() {

            /** {@inheritDoc} */
            public Class[] getDataLevelTypes() {
                return entityDataClass;
            }

            /**
             * Do not gather data.
             */
            protected void executeQuery() throws SlmException {
            }

        };

        // The returned root has no child nodes, but it still reports the requested level types.
        return query.execute();
    }

}
