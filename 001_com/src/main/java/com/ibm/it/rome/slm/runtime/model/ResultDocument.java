/*
 * Holds the ordered list of ResultPageContainer objects that make up a paged result, together with
 * a current-container index and separate counts of pages, entries and pages per container.
 * Containers are appended through addPageContainer, and a current one is chosen through either
 * setCurrentPageContainer overload. Until one is chosen, the index stays at -1 and
 * getCurrentPageContainer returns null. The counts are stored by their setters and are never
 * derived from the list, so callers must keep them consistent. getResultDocument recovers a
 * document kept in a user session's memento state.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.access.UserSessionMemento;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * ResultDocument constitutes the summary results of a research. ResultDocument manages
 * all the ResultPage objects (but not directly). Hence, pages of
 * results can be split into one or more containers. Functionalities are provided to move
 * in between pages and containers, respectively.
 *
 */
public class ResultDocument extends AbstractDocument implements Serializable {

    public static final String RESULT_DOCUMENT_NAME = "Document";
    protected ArrayList listOfResultPageContainers = null;
    /**
     * Stays at -1 (no selection) until a setter receives a valid index or a container that is in
     * the list.
     */
    protected int currentRPCIndex = -1; // index that addresses the current ResultPageContainer

    /**
     * Serves both as the no-argument constructor's list capacity and as the default value of
     * maxNumOfPagesPerContainer.
     */
    public static final int DEFAULT_PAGE_CONTAINERS = 10;

    protected int numberOfResultPages = 0;
    protected int numberOfEntries = 0;

    /**
     * Only stored and returned here; no method checks container sizes against it.
     */
    protected int maxNumOfPagesPerContainer = DEFAULT_PAGE_CONTAINERS;

    /**
     * Creates a ResultDocument with an initial capacity of DEFAULT_PAGE_CONTAINERS containers.
     *
     */
    public ResultDocument() {
	super();
	this.listOfResultPageContainers = new ArrayList(DEFAULT_PAGE_CONTAINERS);
    }

    /**
     * Creates a ResultDocument with an initial capacity of initialCapacity containers.
     *
     * @param initialCapacity
     */
    public ResultDocument(int initialCapacity) {
	super();
	this.listOfResultPageContainers = new ArrayList(initialCapacity);
    }

    protected boolean addPageContainer(ResultPageContainer r) {
	return this.listOfResultPageContainers.add(r);
    }

    public ResultPageContainer getCurrentPageContainer() {
	ResultPageContainer r = null;
	// The range check covers both the initial -1 and an index that no longer fits the list, and
	// returns null in either case instead of throwing.
	if (this.currentRPCIndex >= 0 && this.currentRPCIndex < this.listOfResultPageContainers.size()) {
	    r = (ResultPageContainer) this.listOfResultPageContainers.get(this.currentRPCIndex);
	}
	return r;
    }

    public final int getCurrentPageContainerIndex() {
	return this.currentRPCIndex;
    }

    public ResultPageContainer getFirstPageContainer() throws NoSuchElementException {
	// On an empty list this returns null rather than throwing the declared exception;
	// getLastPageContainer does the same.
	if (this.listOfResultPageContainers.isEmpty()) {
	    return null;
	}
	return (ResultPageContainer) this.listOfResultPageContainers.get(0);
    }

    public ResultPageContainer getLastPageContainer() throws NoSuchElementException {
	if (this.listOfResultPageContainers.isEmpty()) {
	    return null;
	}
	return (ResultPageContainer) this.listOfResultPageContainers.get(this.listOfResultPageContainers.size() - 1);
    }

    public int getMaxNumOfPagesPerContainer() {
        return this.maxNumOfPagesPerContainer;
    }

    public final int getNumberOfEntries() {
	return this.numberOfEntries;
    }

    public int getNumberOfResultPages() {
	return this.numberOfResultPages;
    }

    public ResultPageContainer getPageContainerAt(int i) throws IndexOutOfBoundsException {
    	return (ResultPageContainer) this.listOfResultPageContainers.get(i);
    }

    /**
     * Retrieves a ResultDocument from a given user session.
     * This method simply get the session memento and cast the
     * underlying object to a ResultDocument.
     *
     * @param us
     * @return the document, or null if the session holds none
     */
    public static final ResultDocument getResultDocument(UserSession us) {
        ResultDocument rd = null;
        Object anObject = UserSessionMemento.getMemento(us).getState();
        // The state may hold the document itself or a Model wrapping it. Any other object,
        // including null, leaves rd as null.
        if (anObject instanceof ResultDocument) {
            rd = (ResultDocument) anObject;
        }
        else if (anObject instanceof Model) {
            // Unwraps exactly one level; for a ResultDocumentModel, getObject returns its
            // document.
            anObject = ((Model) anObject).getObject();
            if (anObject instanceof ResultDocument) {
                rd = (ResultDocument) anObject;
            }
        }
        return rd;
    }

    public boolean hasNext(ResultPageContainer rpc) {
	boolean res = false;
	int i = this.listOfResultPageContainers.indexOf(rpc);
	// Returns false for a container not in the list (indexOf gives -1) and for the last one. For
	// example, with 3 containers, index 2 fails i < 2.
	if (i >= 0 && i < this.listOfResultPageContainers.size() - 1) {
	    res = true;
	}
	return res;
    }

    public boolean hasPrev(ResultPageContainer rpc) {
	// Returns false both for the first container (index 0) and for a container not in the list
	// (-1).
	return (this.listOfResultPageContainers.indexOf(rpc) > 0);
    }

    public int indexOf(ResultPageContainer rpc) {
	return this.listOfResultPageContainers.indexOf(rpc);
    }

    public boolean isEmpty() {
        return this.listOfResultPageContainers.isEmpty();
    }

    /**
     * Reads the neighbour without moving currentRPCIndex. With nothing selected (-1) it returns
     * element 0. With 3 containers and index 2, get(3) fails and a NoSuchElementException is
     * thrown instead.
     */
    public ResultPageContainer nextPageContainer() throws NoSuchElementException {
	try {
	    return (ResultPageContainer) this.listOfResultPageContainers.get(this.currentRPCIndex + 1);
	} catch (IndexOutOfBoundsException ibe) {
	    throw new NoSuchElementException();
	}
    }

    public ResultPageContainer prevPageContainer() throws NoSuchElementException {
	try {
	    // At index 0 this reads get(-1), and with no selection get(-2). Both fail and become
	    // NoSuchElementException.
	    return (ResultPageContainer) this.listOfResultPageContainers.get(this.currentRPCIndex - 1);
	} catch (IndexOutOfBoundsException ibe) {
	    throw new NoSuchElementException();
	}
    }

    public void setCurrentPageContainer(int i) {
    	// An out-of-range index is ignored silently and the current selection is kept.
    	if (i >= 0 && i < this.listOfResultPageContainers.size()) {
    	    this.currentRPCIndex = i;
    	}
    	return;
    }

    public void setCurrentPageContainer(ResultPageContainer rpc) {
    	// Matches by equals through indexOf; a container that is not in the list leaves the
    	// selection unchanged.
    	int i = this.listOfResultPageContainers.indexOf(rpc);
    	if (i >= 0) {
    	    this.currentRPCIndex = i;
    	}
    }

    public void setMaxNumOfPagesPerContainer(int i) {
        this.maxNumOfPagesPerContainer = i;
        return;
    }

    final void setNumberOfEntries(int i) {
	this.numberOfEntries = i;
	return;
    }

    void setNumberOfResultPages(int i) {
    	this.numberOfResultPages = i;
    	return;
    }

    public int size() {
	return this.listOfResultPageContainers.size();
    }
}
