package com.ibm.it.rome.itam.utils.integration.dao;

import com.ibm.it.rome.itam.utils.exceptions.ResultIteratorException;

/**
 * Walks the objects of a query result; close frees the result.
 */
public interface IResultIterator {


    public boolean hasNext() throws ResultIteratorException;

    public Object next() throws ResultIteratorException;

    /**
     * Frees the result; it is needed whether or not the walk reached the end.
     */
    public void close();
}
