/*
 * Pages through a search result held in memory as the inherited vector of oids. resultIndex marks
 * the last index shown. The three page methods cut a sublist of oids, pass it to the subclass's
 * getResultObjectsMap to turn oids into model objects, and then move resultIndex. When the oid
 * vector is null an empty container is returned; a request past either end throws CmnException
 * CODWI7961E with "Next", "Previous" or the page number.
 */
package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Model Objects retrieved by a <code>BufferedSearchOperation</code> are stored in a buffer and displayed by page.
 *
 */
public abstract class BufferedSearchOperation extends SearchOperation {

    protected TraceHandler.TraceFeeder tracer = null;

    public BufferedSearchOperation() {
        tracer = new TraceHandler.TraceFeeder(getClass());
    }

    public BufferedSearchOperation(String[] argNames) {
        super(argNames);
        tracer = new TraceHandler.TraceFeeder(getClass());
    }

    @Override
    public Map getAll() throws CmnException {
        // Returning the buffered result
        if (oidsResult != null) {
            // Converts every oid at once rather than one page.
            return getResultObjectsMap(oidsResult);
        }
        // This is the case of an empty result when allowed
        tracer.debug("Returning an empty result");
        return new KeyValueContainer();
    }

    @Override
    public Map getNextPage() throws CmnException {
        Map currentPage = null;
        int first, last;
        if (oidsResult != null) {
            if (hasNextPage()) {
                // Starts right after the last index shown. For example, with pageSize 10,
                // resultIndex 19 and 25 oids, first is 20 and last is clamped to 25.
                first = resultIndex + 1;
                if (resultIndex + 1 + pageSize <= oidsResult.size()) {
                    last = resultIndex + 1 + pageSize;
                } else {
                    last = oidsResult.size();
                }
                List sublist = oidsResult.subList(first, last);
                Vector resultVector = new Vector(sublist);
                currentPage = new KeyValueContainer(resultVector.size());
                currentPage = getResultObjectsMap(resultVector);
            } else {
                Object[] parms = {"Next"};
                throw new CmnException("CODWI7961E", null, parms);
            }
            // Updating the resultIndex
            resultIndex += pageSize;
        } else {
            tracer.debug("Returning an empty result");
            // This is the case of an empty result when allowed
            return new KeyValueContainer();
        }
        return currentPage;
    }

    @Override
    public Map getPage(int pageNumber) throws CmnException {
        Map currentPage = null;
        int first, last;
        if (oidsResult != null) {
            // Check whether the required page exists
            if (pageNumber > 0
                    && pageNumber <= (int) (Math.ceil(oidsResult.size()
                    / pageSize) + 1)) {
                // Page n covers indices pageSize*(n-1) up to pageSize*n, exclusive; page 3 of 25
                // oids is 20 to 25.
                first = pageSize * (pageNumber - 1);
                if (pageSize * pageNumber < oidsResult.size()) {
                    last = pageSize * pageNumber;
                } else {
                    last = oidsResult.size();
                }
                List sublist = oidsResult.subList(first, last);
                Vector resultVector = new Vector(sublist);
                currentPage = new KeyValueContainer(resultVector.size());
                currentPage = getResultObjectsMap(resultVector);
            } else {
                // throw the exception
                Object[] parms = {new Integer(pageNumber)};
                throw new CmnException("CODWI7961E", null, parms);
            }
            // Updating the resultIndex
            resultIndex = pageSize * pageNumber - 1;
        } else {
            tracer.debug("Returning an empty result");
            // This is the case of an empty result when allowed
            return new KeyValueContainer();
        }
        return currentPage;
    }

    @Override
    public Map getPreviousPage() throws CmnException {
        Map currentPage = null;
        int first, last;
        if (hasPreviousPage()) {
            // Selects the page before the one ending at resultIndex; with resultIndex 29 and
            // pageSize 10 that is indices 10 to 20. hasPreviousPage requires resultIndex >=
            // pageSize.
            first = resultIndex - (2 * pageSize) + 1;
            last = resultIndex - pageSize + 1;
            List sublist = oidsResult.subList(first, last);
            currentPage = getResultObjectsMap(new Vector(sublist));
        } else {
            Object[] parms = {"Previous"};
            throw new CmnException("CODWI7961E", null, parms);
        }
        // Updating the resultIndex
        resultIndex -= pageSize;
        return currentPage;
    }

    /**
     * Subclasses turn the given oids into a map of model objects.
     */
    protected abstract Map getResultObjectsMap(Vector resultVector)
            throws CmnException;

    public int getTotalNumberOfEntries() {
        // A null result counts as zero entries.
        return oidsResult == null ? 0 : oidsResult.size();
    }

}
