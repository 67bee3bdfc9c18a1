package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.CmnException;

/**
 * 
 * The <code>Updatable</code> interface indicates that a model object can be
 * saved or deleted.
 *
 */
public interface Updatable {
    /**
     * Delete this model object from the underlying persistence mechanism.
     * @throws CmnException
     */
    void delete() throws CmnException;

    /**
     * Save this model object to the underlying persistence mechanism.
     * @throws CmnException
     */
    void save() throws CmnException;
}
