package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.CmnException;

/**
 * This class is a refinement of <code>ModelObject</code> that provides the methods to save and delete a <code>ModelObject</code> instance.
 * @see com.ibm.it.rome.common.model.ModelObject
 */
public abstract class UpdatableModelObject extends ModelObject {
    
    /** Deletes the object. */
    public abstract void delete() throws CmnException;
    
    /** Saves the object. */
    public abstract void save() throws CmnException;

  
}
