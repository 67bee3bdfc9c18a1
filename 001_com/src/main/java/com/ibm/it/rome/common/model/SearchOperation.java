package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Base for searches: holds arguments, parameters and the result (oids or objects) and tracks the
 * navigation position through resultIndex.
 */
public abstract class SearchOperation implements SearchOperationConstants {

    /**
     * The arguments' names list. <br>E.g.: argumentNames[0] = "machine" <br>argumentNames[1] = "line" <br>argumentNames.length == 2
     */
    protected String[] argumentNames = null;

    /**
     * Stores the <argumentName>, <Argument> pairs
     */
    protected Map arguments = new HashMap();

    /**
     * Stores the <parameterName>, <parameterValue> pairs
     */
    protected Map parameters = new HashMap();

    /**
     * Stores the current index of navigation inside the result
     */
    protected int resultIndex = 0;

    /**
     * Stores a vector of <code>Long</code> objects; these contains the oids to retrieve for getting the search result
     */
    protected Vector oidsResult = new Vector();

    /**
     * Stores a Map of model objects
     */
    protected KeyValueContainer objectsResult = null;

    /**
     * The number of entries shown into a result page
     */
    protected int pageSize = DEFAULT_PAGE_SIZE;

    /**
     * The user session object of the performer of the search
     */
    protected UserSession userSession = null;
    
    /**
     * This flag allows to specify if the search of all the objects that meet the search constraints
     * is allowed when there are no arguments
     */
    protected boolean isAllAllowed = true;
    
    /**
     * This flag allows to specify if the empty result is allowed to be returned by the search
     */
    protected boolean isEmptyResultAllowed = false;

    public SearchOperation() {
        argumentNames = null;
    }

    public SearchOperation(String[] argNames) {
        this.argumentNames = new String[argNames.length];
        System.arraycopy(argNames, 0, this.argumentNames, 0, argNames.length);
    }

    /**
     * performs the real search
     *
     * @throws SlmException
     */
    public abstract void doSearch() throws SlmException;

    /**
     * Returns all the retrieved entries
     *
     * @return a KeyValueContainer containing all the fetched entries
     * @throws CmnException
     */
    public abstract Map getAll() throws CmnException;

    /**
     * Returns the argument names of the search
     *
     * @return argument names
     */
    public String[] getArgumentNames() {
        return argumentNames;
    }

    /**
     * Moves to the next page of the current result
     *
     * @return the map of the entries of the next page
     * @throws CmnException
     */
    public abstract Map getNextPage() throws CmnException;

    /**
     * Returns the page at the position indicated by pageNumber
     *
     * @param pageNumber the page number (the first page is 1)
     * @return a Map containing the required page
     * @throws CmnException
     */
    public abstract Map getPage(int pageNumber) throws CmnException;

    /**
     * Returns the total number of pages of the current result
     *
     * @return the total number of pages of the result
     */
    public int getPagesNumber() {
        if (oidsResult != null) {
            if (oidsResult.size() % pageSize == 0) {
                // Integer division before Math.ceil: the second branch adds one page for a partial
                // tail. With 25 entries and pageSize 10 this gives 3, and an empty result gives 0.
                return (int) Math.ceil(oidsResult.size() / pageSize);
            } else {
                return (int) Math.ceil(oidsResult.size() / pageSize) + 1;
            }
        } else {
            // When oidsResult is null objectsResult must be set, otherwise this throws
            // NullPointerException.
            if (objectsResult.size() % pageSize == 0) {
                return (int) Math.ceil(objectsResult.size() / pageSize);
            } else {
                return (int) Math.ceil(objectsResult.size() / pageSize) + 1;
            }
        }
    }

    /**
     * Moves to the previous page of the current result
     *
     * @return the map of the entries of the previous page
     * @throws CmnException
     */
    public abstract Map getPreviousPage() throws CmnException;

    /**
     * Returns the number of entries that will be displayed over the pages
     *
     * @return the total number of entries contained in the search result
     */
    public abstract int getTotalNumberOfEntries();

    /**
     * Checks whether it exists a next page or not
     *
     * @return true if the next page exists and false if the result has ended
     */
    public boolean hasNextPage() {
        if (oidsResult != null) {
            // True while any entry lies past resultIndex.
            if ((oidsResult.size() - 1) >= (resultIndex + 1)) {
                return true;
            } else {
                return false;
            }
        } else {
            if ((objectsResult.size() - 1) >= (resultIndex + 1)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Checks whether it exists a previous page or not
     *
     * @return true if the previous page exists
     */
    public boolean hasPreviousPage() {
        // A previous page exists once resultIndex has reached the end of page two or further.
        if (resultIndex >= pageSize) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tells whether the argument with the given name is required
     */
    public boolean isArgumentRequired(String argName) {
        // Throws NullPointerException when no argument was set under this name.
        return ((Argument) arguments.get(argName)).isRequired();
    }

    /**
     * Removes the current search result, if exists
     */
    public void removeResult() {
        if ((objectsResult != null) && (!objectsResult.isEmpty())) {
            objectsResult.clear();
        }
    }

    /**
     * Resets the result index for the navigation into the result containing fetched entries
     *
     * @param index the new index
     */
    public void resetResultIndex(int index) {
        this.resultIndex = index;
    }

    /**
     * When the search has no arguments this method allows to know if the <code>All</code> has to be allowed to the user or not
     */
    public void setAllAllowed(boolean value) {
    	this.isAllAllowed = value;
    }

    public void setArgument(String argName, Argument argument) {
        arguments.put(argName, argument);
    }
    
    public void setEmptyResultAllowed(boolean value) {
    	isEmptyResultAllowed = value;
    } 

    public void setPageSize(int size) {
        pageSize = size;
    }

    public void setParameter(String parmName, Object parmValue) {
        parameters.put(parmName, parmValue);
    }

    public void setUserSession(UserSession session) {
        this.userSession = session;
    }
}
