/*
 * Drives a paged report for one user. It keeps a search operation and its named arguments, is
 * stored in the session under the report's name, and keeps the current page of model objects.
 * setSearchOperation and setArgument must come before doSearch, which pushes every argument into
 * the search operation, runs it and caches the total count. The page methods delegate to the
 * search operation and then update the current page, its size and the page number. The block
 * methods group page numbers into blocks of blockSize for navigation.
 */
package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Report implements ReportConstants{

	private SearchOperation searchOperation = null;

	private Map arguments = new HashMap();

	/**
	 * Maps oid to model object for the last page fetched; getModelObject looks only here.
	 */
	private Map currentPage = new KeyValueContainer();

	private int blockSize = 10;

	protected TraceHandler.TraceFeeder tracer = null;

	private int currentPageNumberOfEntries = 0;

	/**
	 * Updated only by doSearch.
	 */
	private int totalNumberOfEntries = 0;
	
	/**
	 * One-based counter kept by the report itself; it changes only after the search operation has
	 * returned a page, since a thrown exception skips the update.
	 */
	private int currentPageNumber = 1;

	public Report() {
		tracer = new TraceHandler.TraceFeeder(this.getClass());
	}
	
	/**
	 * Requires setSearchOperation first, otherwise the null search operation causes a
	 * NullPointerException.
	 */
	public void doSearch() throws SlmException {
		Iterator iterator = arguments.keySet().iterator();
		String argumentName = null;
		Argument argument = null;
		while(iterator.hasNext()) {
			argumentName = (String)iterator.next();
			argument = (Argument)arguments.get(argumentName);
			searchOperation.setArgument(argumentName,argument);
		}
		tracer.trace("Arguments set in Search operation...invoking <doSearch>");
		searchOperation.doSearch();
		totalNumberOfEntries = searchOperation.getTotalNumberOfEntries(); 
	}

	public void dumpArguments() {
		Iterator it = arguments.keySet().iterator();
		Object[] values = null;
		String key = null;
		Argument arg = null;
		tracer.trace("Dumping Report arguments");
		while(it.hasNext()) {
			key = (String)it.next();			
			arg = (Argument)arguments.get(key);
			values  = arg.getChosenValues();	
			tracer.trace("Argument name: {0}", key);
			// getChosenValues returns null until setChosenValues has stored something, so such
			// arguments are reported as having no values chosen.
			if (values == null || values.length == 0) {
				tracer.trace("No values chosen"); 
			}
			else {
				for (int i=0; i <values.length; i++) {
					tracer.data("{0}", values[i]);	
				}
			}
		}
	}

    public Map getAll() throws CmnException {
        // Clearing empties the map returned by the previous call before the field points to the
        // new one, so callers still holding that map see it empty.
        this.currentPage.clear();
        this.currentPage = searchOperation.getAll();
        return this.currentPage;
    }
    
	public Argument getArgument(String argName) throws CmnException {
        Argument arg = (Argument) arguments.get(argName);
        if (arg == null) {
            Object[] parms = {argName};
            throw new CmnException("CODWI7913E", null, parms);
        }
        return arg;
    }
	
	public String[] getArgumentNames() {
		Set keys = arguments.keySet();
		Iterator it = keys.iterator();
		String[] names = new String[keys.size()];
		int i = 0;
		while(it.hasNext()) {
			names[i++] = (String)it.next();
		}
		return names;
	}
	
	public int getBlockSize() {
		return this.blockSize;
	}
	
	/**
	 * The division is between ints, so the ceil call has no effect, and pages fall into blocks of
	 * blockSize. With blockSize 10, pages 1 to 10 give 1 and pages 11 to 20 give 11.
	 */
	public int getCurrentBlockLowerBound(int currentPage) {
		int currentBlockNumber = 0;
		if ((currentPage % this.blockSize) == 0) {
			currentBlockNumber = (currentPage / this.blockSize) - 1;
		}
		else {
			currentBlockNumber = (int)Math.ceil(currentPage / this.blockSize);
		}
		return this.blockSize * currentBlockNumber + 1;
	}
	
	public int getCurrentBlockUpperBound(int currentPage) {
		int currentBlockNumber = 0;
		if ((currentPage % this.blockSize) == 0) {
			currentBlockNumber = (currentPage / this.blockSize) - 1;
		}
		else {
			currentBlockNumber = (int)Math.ceil(currentPage / this.blockSize);
		}
		// The upper bound is clamped to the page count; for example, page 13 with 15 pages gives
		// 15, not 20.
		if (this.blockSize * (currentBlockNumber + 1) < this.searchOperation.getPagesNumber()) {
			return this.blockSize * (currentBlockNumber + 1);
		}
		else {
			return this.searchOperation.getPagesNumber();
		}
	}
	
	public int getCurrentPageNumber() {
		return this.currentPageNumber;
	}

	public int getCurrentPageNumberOfEntries() throws CmnException {
		return this.currentPageNumberOfEntries;
	}
	
	/**
	 * Only the current page is searched; an oid that is not there throws SlmException CODWI7906E.
	 */
	public ModelObject getModelObject(Object oid) throws CmnException {
		ModelObject modelObject = (ModelObject)currentPage.get(oid);
		if (modelObject == null) {
			throw new SlmException("CODWI7906E", null, null);
		}
		else {
			tracer.trace("Model object with oid {0} got", oid);
		}
		return modelObject;
	}


	public Map getNextPage() throws CmnException {
        this.currentPage.clear();
        this.currentPage = searchOperation.getNextPage();
		this.currentPageNumberOfEntries = this.currentPage.size();
		this.currentPageNumber++;
        return this.currentPage;
	}
	
	public Map getPage(int pageNumber) throws CmnException {
        this.currentPage.clear();
        this.currentPage = searchOperation.getPage(pageNumber);
		this.currentPageNumberOfEntries = this.currentPage.size();
		this.currentPageNumber = pageNumber;
        return this.currentPage;
	}
	
	public int getPagesNumber() {
		return this.searchOperation.getPagesNumber();
	}
	
	public Map getPreviousPage() throws CmnException {
        this.currentPage.clear();
        this.currentPage = searchOperation.getPreviousPage();
		this.currentPageNumberOfEntries = this.currentPage.size();
		this.currentPageNumber--;
        return this.currentPage;
	}

    /**
     * Reports live as session attributes under their name; a missing one throws SlmException
     * CODWI7917E.
     */
    public static final Report getReport(String reportName, UserSession session) throws SlmException {
    	Report report = (Report) session.getAttribute(reportName); 
        if (report == null) {
            Object[] parms = {reportName};
            throw new SlmException("CODWI7917E", null, parms);
        }
        return report;
    }
	
	public int getTotalNumberOfEntries() throws CmnException {
		return this.totalNumberOfEntries;
	}
	
	/**
	 * Blocks are counted from 1. With blockSize 10 and 25 pages, lastBlock is 3, so page 13 (block
	 * 2) has a next block and page 21 (block 3) does not.
	 */
	public boolean hasNextBlock(int currentPage) {
		int lastBlock = 0;
		if ((this.searchOperation.getPagesNumber() % this.blockSize) == 0) {
			lastBlock = this.searchOperation.getPagesNumber() / this.blockSize;
		}
		else {
			lastBlock = (int)Math.ceil(this.searchOperation.getPagesNumber() / this.blockSize) + 1;
		}

		int currentBlock = 0;
		if ((currentPage % this.blockSize) == 0) {
			currentBlock = currentPage / this.blockSize;
		}
		else {
			currentBlock = (int)Math.ceil(currentPage / this.blockSize) + 1;
		}		
		return lastBlock > currentBlock;
	}
	
	public boolean hasNextPage() {
		return this.searchOperation.hasNextPage();
	}
	
	/**
	 * With blockSize 10 this is true from page 11 onward.
	 */
	public boolean hasPreviousBlock(int currentPage) {
		int currentBlock = 0;
		if ((currentPage % this.blockSize) == 0) {
			currentBlock = currentPage / this.blockSize;
		}
		else {
			currentBlock = (int)Math.ceil(currentPage / this.blockSize) + 1;
		}		
		return currentBlock > 1;
	}
	
	public boolean hasPreviousPage() {
		return this.searchOperation.hasPreviousPage();
	}
	
	public boolean isArgumentRequired(String argName) {
		return this.searchOperation.isArgumentRequired(argName);
	}

	/**
	 * Lets callers add entries so that getModelObject can find them.
	 */
	public void putIntoCurrentPage(Object key, Object value) {
		this.currentPage.put(key, value);
	}

    public void removeArgument(String argumentName) {
        arguments.remove(argumentName);
    }
	
	public void removeResult() {
		this.searchOperation.removeResult();
	}
	
	public void resetCurrentPageNumber() {
		this.currentPageNumber = 1;
	}
	
	/**
	 * Does not change currentPageNumber; callers keep the two in step.
	 */
	public void resetResultIndex(int index) {
		this.searchOperation.resetResultIndex(index);
	}
	
	public void setArgument(String name, Argument argument) {
		arguments.put(name, argument);
	}

	public void setBlockSize(short size) {
		this.blockSize = size;
	}
    
    public void setCurrentPageNumber(int pageNumber) {
    	this.currentPageNumber = pageNumber;
    } 
	
	/**
	 * The page size lives in the search operation, which uses it for page counts and slicing.
	 */
	public void setPageSize(int size) {
		this.searchOperation.setPageSize(size);
	}

    public static final void setReport(String reportName, Report report, UserSession session) {
    	session.setAttribute(reportName, report);
    }

	public void setSearchOperation(SearchOperation searchOperation) {
		this.searchOperation = searchOperation;
	}
}
