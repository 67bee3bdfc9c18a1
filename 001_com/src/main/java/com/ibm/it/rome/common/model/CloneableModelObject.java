package com.ibm.it.rome.common.model;

/**
 * Base class for aggregated objects that must track whether they carry fragmentation data instead
 * of persisted data.
 */
public abstract class CloneableModelObject extends ModelObject {

    /**
     * Keep track of using this CloneModelObject as a fragmentation data
     */
    private boolean isClone = false;

    public boolean isClone() {
        return isClone;
    }

    public void setClone(boolean clone) {
        isClone = clone;
    }

}
