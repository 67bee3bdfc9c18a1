/*
 * Keeps a set of paged report models for one user session, one per target id, and handles
 * navigation over them. A subclass supplies Reply descriptors through getReplySet. setTarget turns
 * a matching Reply into a ModelEntry and makes it current; the entry holds its own query, page
 * loader, data model, result and paging counters. createModel or createModelById then fills the
 * current entry's result and loads page 1. The paging methods compute an index range into that
 * result and pass it to the entry's PageLoader. Most public methods dereference modelEntry, so
 * setTarget or createErrorReportTable must run first; earlier entries stay in the list so another
 * target's selections can add to, remove from, subtract from or drill into the current one.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.bulkactions.Action;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.Query;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.RootResult;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Locale;

public abstract class AbstractModelManager
{ 
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    /**
     * Built with the runtime class, so trace output names the concrete subclass rather than this
     * abstract one.
     */
    private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder( this.getClass() );
	
	/**
	 * Initial rows per page for every new ModelEntry; setPageSize and changePageSize change it per
	 * entry, and the error report entry uses 15 instead.
	 */
	private  static final int DEFAULT_PAGE_SIZE = 6;
	/**
	 * Memento key read by getManager(UserSession) when no explicit manager id is given.
	 */
	protected static final String MODEL_MANAGER_ID = "model.manager";
        /**
         * Copied onto each data model by ModelEntry.initDataModel so the model carries the id of
         * its manager; it is null only through the private constructor.
         */
        private final String managerId;
        
	/**
	 * Passed to every PageLoader.load call and to setLocale on the data model; it stays null
	 * unless a subclass or same-package code assigns it.
	 */
	protected Locale locale = null;

        //as for tables, we need to manage all the target ids that have been selected in a given page
        //during the last report request. Such holder is here instantiated.
        private ArrayList modelEntryList = new ArrayList(); 
        
        //every reference to the modelentry elements with the user session refers to this one
        protected ModelEntry modelEntry = null; 

	/**
	 * Subclass hook listing the targets this manager can serve; setTarget uses only the first
	 * Reply whose target id matches.
	 */
	protected abstract Reply[] getReplySet();

        /**
         * Changes only the stored size of the current entry: no page is reloaded and numberOfPages
         * keeps its old value, unlike changePageSize, which reloads and recounts.
         */
        public void setPageSize (int size)
        {
            this.modelEntry.pageSize=size;        
        }
        
        /**
         * Private, so every subclass has to go through the constructor that takes a manager id.
         */
        private AbstractModelManager()
        {
            this.managerId=null;
        }

        /**
         * @param managerId The reference to the manager.
         */
        protected AbstractModelManager (String managerId)
        { 
             this.managerId=managerId;
        }
        
	/**
	 * Get the structure of parameters of an already done query.
	 * 
	 * @return the parameter structure of an already done query.
	 */
	public QueryParameterMap getParameters()
	{ return this.modelEntry.queryParameters; }
        
        /**
         * Get the result of an already done query.
         * 
         * @return the result of an already done query.
	 * @throws IllegalStateException if the model has not been yet populated with data.
         */
        public Result getResult() throws IllegalStateException
        {
            // isQueryExecuted only checks that the current entry's result is non-null, so an empty
            // result still counts as executed.
            if(!this.isQueryExecuted())
                throw new IllegalStateException("Model has not been yet populated with data.");
                        
            return this.modelEntry.queryTotalResult;
        }

	/**
	 * Builds a new ModelEntry from the first Reply whose target id equals target and makes it
	 * current. The entry has no result until createModel or createModelById runs. If no Reply
	 * matches, the current entry and the list are left as they were and only a trace is written.
	 */
	public void setTarget(String target)
	{
		Reply[] replies = this.getReplySet();
		ModelEntry modEnt;
		Reply rep;

		for (int i=0;i<replies.length;++i) {
			if (replies[i].getTargetId().equals(target)) {
				rep = replies[i];
				modEnt  = new ModelEntry(rep);
				// ModelEntry.equals compares target ids only, so this removes the first stored
				// entry for the same target; choosing a target again therefore starts from a new
				// entry and drops that target's old result and paging.
				if (this.modelEntryList.remove(modEnt)) { 
					this.tracer.trace("Removed old target data model [{0}].",target);
				}
				this.modelEntryList.add(modEnt);
				this.modelEntry = modEnt;

		 		this.tracer.trace("Created new target data model [{0}].",target);
				this.tracer.trace(this.toString());
				return;
			}
		}
	
		this.tracer.trace("Target set into AbstractModelManager.");
	}

	/**
	 * The index counts over the whole result, not over the current page.
	 */
	protected EntityData getEntityData(int index)
	{ return this.modelEntry.queryTotalResult.getChildAt(index).getEntityData(); }

	/**
 	 * Method getSelectedEntities.
         * 
	 * @return the set of the selected entities' data.
	 */
	public EntityData[] getSelectedEntities()
	{ return this.getSelectedEntities(this.modelEntry); }

        /**
         * Selected positions from the data model are used directly as indexes into the entire
         * result's children, so they must be absolute row indexes. When nothing is selected it
         * returns null rather than an empty array, and callers test for null.
         */
        private EntityData[] getSelectedEntities (ModelEntry modelEntry)
        {
	    int[] selection = modelEntry.dataModel.getSelectedPositions();
	    if (selection==null || selection.length==0) { 
	        this.tracer.trace("Data Model has no selections.");
		return null;
	    }

	    EntityData[] ret_val = new EntityData[selection.length];
	    for (int i=0;i<ret_val.length;++i)
	        ret_val[i] = modelEntry.queryTotalResult.getChildAt(selection[i]).getEntityData();
	    
	    return ret_val;
        }
	
	/**
	 * currPage is 1-based, and page n covers indexes pageSize*(n-1) through pageSize*n-1, clamped
	 * to the last child. Example: with pageSize 6, 14 children and currPage 2, startindex is 12,
	 * lastindex is min(13, 17) = 13, and currPage becomes 3. On the last page, or with no
	 * children, the model is returned unchanged.
	 */
	public DataModel getNextPage() throws SlmException
	{
		int startindex;
		int lastindex;

		if (this.modelEntry.currPage>=this.modelEntry.numberOfPages || !this.modelEntry.queryTotalResult.hasChild()) {
			return this.modelEntry.dataModel;
		}
	
		this.modelEntry.dataModel.reset();

		// Computed before the increment, so it uses the old page number to find the first row of
		// the following page.
		startindex = this.modelEntry.pageSize*this.modelEntry.currPage;
		lastindex  = Math.min(this.modelEntry.queryTotalResult.getChildListSize()-1,this.modelEntry.pageSize*(this.modelEntry.currPage+1)-1);

		++this.modelEntry.currPage;

		// The page number is set on the model before loading, the same order that every paging
		// method here follows.
		this.modelEntry.dataModel.setPageNumber(this.modelEntry.currPage);
		this.modelEntry.pageLoader.load(this.modelEntry.dataModel,this.modelEntry.queryTotalResult,startindex,lastindex,this.locale);
		this.modelEntry.dataModel.setTotalEntriesNumber(this.modelEntry.queryTotalResult.getChildListSize());
		
		this.tracer.trace("Next page generated.");
		
		return this.modelEntry.dataModel;
	}

        /**
         * @param newPageSize The number of entries per page the model must display.
         * @return The updated model filled with a new set of pages. 
         *          Actually few pages, related to the old partition,
         *          could be replaced with wider or smaller subset of entries.
	 * @throws SlmException 
         */
        public DataModel changePageSize (int newPageSize) throws SlmException
        {
            //PRE: neither old page size nor new page size could be 0, the model must hold entries. 

		if (!this.modelEntry.queryTotalResult.hasChild()) {
			return this.modelEntry.dataModel;
		}
		
  	        this.modelEntry.dataModel.reset();

                // Keeps the first row of the current page visible. Its index pageSize*(currPage-1)
                // is divided by the new size to find the page that holds it. Example: with old
                // size 6 and currPage 3, the first row is 12; with new size 5, 12/5+1 = 3, so rows
                // 10..14 load. A newPageSize of 0 would throw ArithmeticException here.
                int newStartPage = this.modelEntry.pageSize*(this.modelEntry.currPage-1)/newPageSize+1;
		int startindex = (newStartPage-1)*(newPageSize);
		int lastindex  = Math.min(this.modelEntry.queryTotalResult.getChildListSize()-1,newPageSize*newStartPage-1);

		this.modelEntry.currPage = newStartPage;
                this.modelEntry.pageSize=newPageSize;
                // Page count is the ceiling of children/pageSize. For example, 14 children at size
                // 5 give 14/5 = 2, plus 1 for the remainder 4, so 3 pages.
                this.modelEntry.numberOfPages = this.modelEntry.queryTotalResult.getChildListSize()/this.modelEntry.pageSize;
                if( this.modelEntry.queryTotalResult.getChildListSize() % this.modelEntry.pageSize > 0 ) 
                {
                    this.modelEntry.numberOfPages++;
                }
                
		this.modelEntry.dataModel.setPageNumber(this.modelEntry.currPage);
		this.modelEntry.pageLoader.load(this.modelEntry.dataModel,this.modelEntry.queryTotalResult,startindex,lastindex,this.locale); 

 		// Only this paging method refreshes the total page count, because the count depends on the
 		// page size.
 		this.modelEntry.dataModel.setTotalPageNumber(this.modelEntry.numberOfPages);
 		this.modelEntry.dataModel.setTotalEntriesNumber(this.modelEntry.queryTotalResult.getChildListSize());

		this.tracer.trace("Next page generated.");
		return this.modelEntry.dataModel;
        }
			
	/**
	 * Moves from page p to page p-1, loading rows pageSize*(p-2) through pageSize*(p-1)-1. With
	 * size 6 and p = 3, that is rows 6..11. On page 1, or with no children, the model is returned
	 * unchanged.
	 */
	public DataModel getPrevPage() throws SlmException
	{
		int startindex;
		int lastindex;

		if (this.modelEntry.currPage==1 || !this.modelEntry.queryTotalResult.hasChild()) {
			return this.modelEntry.dataModel;
		}

  	        this.modelEntry.dataModel.reset();

		// Decremented before the indexes are computed, unlike getNextPage, which computes the
		// indexes from the old value.
		--this.modelEntry.currPage;

		this.modelEntry.dataModel.setPageNumber(this.modelEntry.currPage);
		startindex = this.modelEntry.pageSize*(this.modelEntry.currPage-1);
		lastindex  = this.modelEntry.pageSize*this.modelEntry.currPage-1;

		this.modelEntry.pageLoader.load(this.modelEntry.dataModel,this.modelEntry.queryTotalResult,startindex,lastindex,this.locale);
		this.modelEntry.dataModel.setTotalEntriesNumber(this.modelEntry.queryTotalResult.getChildListSize());

		this.tracer.trace("Previous page generated.");
		return this.modelEntry.dataModel;
	}

	/**
	 * Jumps to a page number given as text. Surrounding spaces are trimmed. A non-numeric value,
	 * or one outside 1..numberOfPages, sets a page error on the model and returns it without
	 * reset, so the rows on screen stay. Example: " 4 " with 3 pages gives an error, and "2" loads
	 * rows 6..11 at size 6.
	 */
	public DataModel getPage(String pageAsString) throws SlmException
	{ 
	 	int startindex;
		int lastindex;
	 	int page=0;
	
		if (!this.modelEntry.queryTotalResult.hasChild()) {
			return this.modelEntry.dataModel;
		}

	 	String pageString = pageAsString.trim();

		try {
	 		// Integer.valueOf accepts a leading sign, so "-2" parses and is then rejected by the
	 		// range check below.
	 		page = Integer.valueOf(pageString).intValue();
	 	} catch (NumberFormatException e) {
	 		this.tracer.trace("Requested page is not a number.");
			this.modelEntry.dataModel.setPageError(pageString);
			return this.modelEntry.dataModel;
	 	}
	 
	 	if (page<=0 || page>this.modelEntry.numberOfPages) {
	 		this.tracer.trace("Requested page is out of range.");
			this.modelEntry.dataModel.setPageError(pageString);
			return this.modelEntry.dataModel;
	 	}

    	        this.modelEntry.dataModel.reset();

		this.modelEntry.currPage = page;

		this.modelEntry.dataModel.setPageNumber(this.modelEntry.currPage);
		startindex = this.modelEntry.pageSize*(this.modelEntry.currPage-1);
		// Clamped so that a short last page stops at the final child. Example: size 6, 14
		// children, page 3 gives min(17, 13) = 13.
		lastindex  = Math.min(this.modelEntry.pageSize*this.modelEntry.currPage-1,this.modelEntry.queryTotalResult.getChildListSize()-1);

		this.modelEntry.pageLoader.load(this.modelEntry.dataModel,this.modelEntry.queryTotalResult,startindex,lastindex,this.locale);
		this.modelEntry.dataModel.setTotalEntriesNumber(this.modelEntry.queryTotalResult.getChildListSize());

	 	this.tracer.trace("Requested page generated.");
		return this.modelEntry.dataModel;
	 }
	
	/**
	 * Reloads the current page. It first calls forceLoad on the entity data of each row in the
	 * page range, so that only this page's rows go through forceLoad before the loader reads them.
	 */
	public DataModel reloadCurrentPage() throws SlmException
	{
		int startindex;
		int lastindex;

		if (!this.modelEntry.queryTotalResult.hasChild()) {
			return this.modelEntry.dataModel;
		}

		this.modelEntry.dataModel.reset();

		startindex = this.modelEntry.pageSize*(this.modelEntry.currPage-1);
		lastindex  = Math.min(this.modelEntry.pageSize*this.modelEntry.currPage-1,this.modelEntry.queryTotalResult.getChildListSize()-1);

		for (int i=startindex;i<=lastindex;++i) {
			this.modelEntry.queryTotalResult.getChildAt(i).getEntityData().forceLoad();
		}

		this.modelEntry.dataModel.setPageNumber(this.modelEntry.currPage);
		this.modelEntry.pageLoader.load(this.modelEntry.dataModel,this.modelEntry.queryTotalResult,startindex,lastindex,this.locale);
		// Unlike next, previous and getPage, a reload applies the default selection again after
		// loading.
		this.modelEntry.dataModel.applyDefaultSelection();
		this.modelEntry.dataModel.setTotalEntriesNumber(this.modelEntry.queryTotalResult.getChildListSize());

		this.tracer.trace("requested page generated in AbstractModelManager");
		return this.modelEntry.dataModel;
        }      

	/**
	 * Returns the current model as it is, which holds the loaded page; throws
	 * IllegalStateException before any result exists.
	 */
	public DataModel getExportModel()
	{
		if (!this.isQueryExecuted()) throw new IllegalStateException();

		return this.modelEntry.dataModel;
	}

	/**
	 * Loads a clone of the current model with every child, 0 through size-1, and marks it as a
	 * single page; the entry's currPage and numberOfPages are not touched. With an empty result
	 * the clone is returned without a reset or load.
	 */
	public DataModel getExportCompleteModel() throws SlmException
	{
		DataModel ret_val;
		if (!this.isQueryExecuted()) throw new IllegalStateException();

		ret_val = (DataModel)this.modelEntry.dataModel.clone();

		if (this.modelEntry.queryTotalResult.hasChild()) {
			ret_val.reset();
			this.modelEntry.pageLoader.load(ret_val,this.modelEntry.queryTotalResult,0,this.modelEntry.queryTotalResult.getChildListSize()-1,this.locale);
			ret_val.setTotalPageNumber(1);
		}
		
		this.tracer.trace("Model generated completely.");

		return ret_val;
	}

	/**
	 * Drills into one child row. It finds the stored entry for target and copies its result into
	 * the current entry. It then scans that result's children from index 0 for the entity whose id
	 * equals entityId and makes that child the current entry's result. Paging restarts at page 1
	 * over the child's own children, and the current entry's previous result is replaced.
	 */
	public DataModel loadSubReport(long entityId, String target) throws SlmException
	{
	   	boolean found = false;
	   	int i=0;
	   	long idSearched = 0;
                ModelEntry modEnt = null;
                this.tracer.entry("loadSubReport"); 
                
                for (int z=0, size = this.modelEntryList.size(); z < size; ++z) 
                {
                    modEnt = (ModelEntry)this.modelEntryList.get(z);
                    if (modEnt.targetId.equals(target))
                    {
                        this.modelEntry.queryTotalResult = modEnt.queryTotalResult;     
                        this.tracer.trace("Old target model [{0}] successfully retrieved.", target );

                        break;
                    } 
                    else this.tracer.trace("Skipping target [{0}].", modEnt.targetId );
                }
                
                // Fails with code CODWI7909E when the current entry still has no result at this
                // point.
                if( this.modelEntry.queryTotalResult == null ) throw new SlmException( "CODWI7909E", new Object[] { target } );
                
	   	while(found == false)
	   	{
	   		// hasChild is tested on every pass, but the result only changes once a match is found,
	   		// so this acts as a check for an empty result before the scan.
	   		if (!this.modelEntry.queryTotalResult.hasChild()) {
				this.tracer.exit("loadSubReport");
	   			return this.modelEntry.dataModel;
	   		}
	   		else
	   		{
	   			idSearched = this.modelEntry.queryTotalResult.getChildAt(i).getEntityData().getId();
	   			if (idSearched == entityId)
	   			{
			   		this.modelEntry.queryTotalResult = this.modelEntry.queryTotalResult.getChildAt(i);
			   		found = true;
	   			}
	   			i++;
	   		}
	   	}

                this.modelEntry.dataModel.reset();
                
                // Ceiling page count for the drilled result. For example, 7 children at size 6
                // give 1 plus 1 for the remainder, so 2 pages.
                this.modelEntry.numberOfPages = this.modelEntry.queryTotalResult.getChildListSize()/this.modelEntry.pageSize;
                if( this.modelEntry.queryTotalResult.getChildListSize() % this.modelEntry.pageSize > 0 )
                    this.modelEntry.numberOfPages++;
                
                this.modelEntry.currPage = 1;

		this.modelEntry.dataModel.setPageNumber(this.modelEntry.currPage);

                if (this.modelEntry.queryTotalResult.hasChild())
	   	{
                    // Loads the first pageSize rows when there are more children than that,
                    // otherwise all of them. For example, 4 children at size 6 load rows 0..3.
                    if( this.modelEntry.pageSize < this.modelEntry.queryTotalResult.getChildListSize() )
                        this.modelEntry.pageLoader.load( this.modelEntry.dataModel, this.modelEntry.queryTotalResult, 0, this.modelEntry.pageSize-1, this.locale );
                    else
		   	this.modelEntry.pageLoader.load(this.modelEntry.dataModel,this.modelEntry.queryTotalResult,0,this.modelEntry.queryTotalResult.getChildListSize()-1,this.locale);
		   	this.modelEntry.dataModel.applyDefaultSelection();
	
		   	this.modelEntry.dataModel.setTotalPageNumber(this.modelEntry.numberOfPages);
		   	this.modelEntry.dataModel.setTotalEntriesNumber(this.modelEntry.queryTotalResult.getChildListSize());
		   	this.modelEntry.dataModel.setLocale(this.locale);

			this.tracer.exit("loadSubReport");
		   	return this.modelEntry.dataModel;
	   	}

		// With a childless sub-result only page number 1 was set; totals, selection and locale are
		// not updated.
		this.tracer.exit("loadSubReport");
	   	return this.modelEntry.dataModel;
	}
	
	/**
	 * Looks for the target in the stored list and returns the clone() of that entry's parameter
	 * map. If no entry has the target, it throws SlmException with code CODWI7909E.
	 */
	public QueryParameterMap findParameterMap(String target) throws SlmException
	{
            ModelEntry modEnt = null;
            for (int z=0, size = this.modelEntryList.size(); z < size; ++z) 
            {
                modEnt = (ModelEntry)this.modelEntryList.get(z);
                if (modEnt.targetId.equals(target))
                {
                    this.tracer.trace("Map of query parameters retrieved from model manager.");
                    this.tracer.exit("findParameterMap");
                    return (QueryParameterMap)modEnt.queryParameters.clone();
                }
                this.tracer.trace("Skipping target [{0}].", modEnt.targetId );    
            }
      
            throw new SlmException( "CODWI7909E", new Object[] { target } );
	}

	/**
	 * Rebuilds the current target's model. It takes a new data model, runs the entry's query,
	 * recomputes paging and loads page 1 through updateModelEntry, then puts the page size into
	 * the rows-per-page list. The query comes from the Reply, so the Reply must have been given a
	 * query.
	 */
	public DataModel createModel() throws SlmException
	{
          this.tracer.entry("createModel"); 
          
	  // Replaces the model with a new one from the Reply's template, so nothing set on the
	  // previous model object is carried over.
	  this.modelEntry.initDataModel();////remainings from prev getPage method

          this.modelEntry.queryTotalResult = this.modelEntry.query.execute();
  	  this.tracer.trace("Query executed.");

          this.updateModelEntry();
	   
          this.tracer.exit("createModel");
          
          // Only table-type models have a rows-per-page list, and its selected value is kept equal
          // to the entry's page size.
          if (this.modelEntry.dataModel instanceof SelectionTable)
            ((SelectionTable)this.modelEntry.dataModel).getRowsPerPageList(). 
              setSelectedValues(new Object[] {new Integer(this.modelEntry.pageSize) });
          
          if (this.modelEntry.dataModel instanceof Table)
              ((Table)this.modelEntry.dataModel).getRowsPerPageList(). 
              setSelectedValues(new Object[] {new Integer(this.modelEntry.pageSize) });
          
          return this.modelEntry.dataModel;
	}

    /**
     * Like createModel but with no query. The result starts as an empty root over the loader's
     * entity classes and gets one child per id, in array order. An empty array gives an empty
     * result, and only page number 1 is set.
     */
    public DataModel createModelById( Long[] ids ) throws SlmException
    {
        this.tracer.entry("createModel");
          
	this.modelEntry.initDataModel();////remainings from prev getPage method
          
        this.modelEntry.queryTotalResult = RootResult.getEmptyRootResult(this.modelEntry.pageLoader.getEntityClasses());
        
        for(int i=0; i < ids.length; i++)
        {
            ((RootResult)this.modelEntry.queryTotalResult).addChildById( ids[i] );
        }
  	

        this.updateModelEntry();
	   
        this.tracer.exit("createModel");
          
        if (this.modelEntry.dataModel instanceof SelectionTable)
            ((SelectionTable)this.modelEntry.dataModel).getRowsPerPageList(). 
              setSelectedValues(new Object[] {new Integer(this.modelEntry.pageSize) });
                    
        if (this.modelEntry.dataModel instanceof Table)
            ((Table)this.modelEntry.dataModel).getRowsPerPageList(). 
            setSelectedValues(new Object[] {new Integer(this.modelEntry.pageSize) });
             
        return this.modelEntry.dataModel;
    }
    
    /**
     * Shared by createModel, createModelById, subtractResult, addSelected and removeSelected. It
     * recomputes the page count, moves to page 1 and loads the first page. It needs pageSize above
     * 0 and a non-null result. With no children only page number 1 is set; totals, selection,
     * locale and forceEmpty(false) are applied only when rows exist.
     */
    void updateModelEntry() throws SlmException
    {
          this.modelEntry.numberOfPages = this.modelEntry.queryTotalResult.getChildListSize()/this.modelEntry.pageSize;
          if( this.modelEntry.queryTotalResult.getChildListSize() % this.modelEntry.pageSize > 0 )
              this.modelEntry.numberOfPages++;
	  this.modelEntry.currPage = 1;
  
          this.modelEntry.dataModel.setPageNumber(this.modelEntry.currPage);
          if (this.modelEntry.queryTotalResult.hasChild())
		{
                        // Strict comparison: 20 children at size 6 load rows 0..5, while exactly 6
                        // take the else branch and load rows 0..5 as well.
                        if( this.modelEntry.pageSize < this.modelEntry.queryTotalResult.getChildListSize() )
                            this.modelEntry.pageLoader.load( this.modelEntry.dataModel, this.modelEntry.queryTotalResult, 0, this.modelEntry.pageSize-1, this.locale );
                        else
			    this.modelEntry.pageLoader.load( this.modelEntry.dataModel, this.modelEntry.queryTotalResult, 0, 
                                                  this.modelEntry.queryTotalResult.getChildListSize()-1,this.locale );
                        this.modelEntry.dataModel.applyDefaultSelection();
  
		  	this.modelEntry.dataModel.setTotalPageNumber(this.modelEntry.numberOfPages);
			this.modelEntry.dataModel.setTotalEntriesNumber(this.modelEntry.queryTotalResult.getChildListSize());
			this.modelEntry.dataModel.setLocale(this.locale);  
                        // Undoes a forceEmpty(true) set earlier by createEmptyModel, because real
                        // rows are now loaded.
                        this.modelEntry.dataModel.forceEmpty(false);
		}   
    }
	  
	/**
	 * Compile a new query on the basis of the given parameters and executes it, loading the <code>DataModel</code> with the first page of data. 
	 * 
	 * @param params the new parameter structure.
	 * @return the DataModel.
	 */
	public DataModel createModel(QueryParameterMap params) throws SlmException
	{
		// Parameters go onto the query before createModel runs it. They are also stored so that
		// getParameters and findParameterMap return them.
		this.modelEntry.query.setQueryParameter(params);
		this.modelEntry.queryParameters = params; 
		return this.createModel();
	}

	/**
	 * Gets the taskHistory: a nysinglerun model that keeps the history of the chosen task in the taskadm page.
	 * 
	 * @return the DataModel.
	 */
	public DataModel getTaskHistory()
	{
		// Returns whatever createTaskHistory last stored through setSummaryData.
		return this.modelEntry.dataModel.getSummaryData();
	}

	/**
	 * Creates the chain of historical reports required by any drilldown navigation.
         * This method must be invoked before any <i>drill down</i> request on a table row (one that brings to a sub report). 
         * We here have a target (passed through the session) and a collection of target (passed as queryResult) to 
         * show a drilling chain (append, but different targets keep their own data, except the root target, that is unique).
	 * 
	 * @param targets the targets whose selected rows make up the drilldown history.
	 * @param userSession the user session.
	 */

	public void createTaskHistory(String[] targets,UserSession userSession) throws SlmException
	{
   		// For each target in order, finds its stored entry and loads that entry's first selected
   		// row into a new Table with the same columns. Each table is handed to the current model's
   		// setSummaryData; whether tables add up or replace each other depends on DataModel. Only
   		// the table for targets[0] gets the history title. Targets that have no stored entry or no
   		// selection are skipped.
   		for(int i=0;i<targets.length;i++)
   		{
                    ModelEntry modEnt = null;
                    for (int z=0; z < this.modelEntryList.size(); ++z) 
                    {
                        modEnt = (ModelEntry)this.modelEntryList.get(z);
                        if (modEnt.targetId.equals(targets[i]))
                        {
                            DataModel dataModel = modEnt.dataModel;
                            // Only the first selected row of each target is used. A target with no
                            // selection is skipped.
                            int[] sp = dataModel.getSelectedPositions();
                            if (sp == null || sp.length == 0) break;
                            int si = sp[0];
                               
                            // getSelectedEntities maps sp[0] through the same absolute index, so
                            // this is the entity at row si; forceLoad runs on it before the row is
                            // loaded.
                            EntityData ed = (this.getSelectedEntities(modEnt))[0];
                            ed.forceLoad();
                                                
                            Table table = new Table(((AbstractDataModel)dataModel).getColIDs());
                            table.loadColDisplayNames(this.locale);
                            if(i==0){
				table.setTitle("drillDownHistory",null);
                                table.loadTitle(this.locale);
                            }
                                
                            // The range si..si loads exactly one row, counted in the target's
                            // whole result.
                            modEnt.pageLoader.load( table, modEnt.queryTotalResult, si, si, this.locale );
                            this.modelEntry.dataModel.setSummaryData(table);              
                            break;
                        }
                    }
		}
	}

	/**
	 * Removes from the current root result what Result.subtractResult finds in the other target's
	 * root, then builds a new model and loads page 1. getModelEntry checks the current entry
	 * first, so the target may be the current one. An unknown target throws code CODWI7909E.
	 */
	public DataModel subtractResult(String targetAsString) throws SlmException
	{
		ModelEntry modEnt = this.getModelEntry(targetAsString); 
		if (modEnt!=null)
		{
			this.modelEntry.queryTotalResult.getRoot().subtractResult(modEnt.queryTotalResult.getRoot());
			this.modelEntry.initDataModel();
			this.updateModelEntry();
			return this.modelEntry.dataModel;
		}
		else throw new SlmException( "CODWI7909E", new Object[] { targetAsString } );
	}
	
	/**
	 * Adds the entities selected in the other target's model to the current root, by id, then
	 * rebuilds page 1. If nothing is selected there, the current model is returned without
	 * reloading.
	 */
	public DataModel addSelected(String targetAsString) throws SlmException
	{
                this.tracer.trace("Target ID {0}", targetAsString);
		ModelEntry modEnt = this.getModelEntry(targetAsString); 
		if (modEnt!=null)
		{
			EntityData[] selected = this.getSelectedEntities(modEnt);
			if (selected!=null) {
				this.modelEntry.queryTotalResult.getRoot().addChildrenByIds(Query.getEntityIds(selected));      	
				this.modelEntry.initDataModel();
				this.updateModelEntry();
				return this.modelEntry.dataModel;
			}
			else return this.modelEntry.dataModel;
		}
		else throw new SlmException( "CODWI7909E", new Object[] { targetAsString } );
	}

	/**
	 * Removes the entities selected in the other target's model from the current root and rebuilds
	 * page 1; with no selection the model comes back unchanged.
	 */
	public DataModel removeSelected(String targetAsString) throws SlmException
	{
		ModelEntry modEnt = this.getModelEntry(targetAsString); 
		if (modEnt!=null)
		{
			EntityData[] selected = this.getSelectedEntities(modEnt);
			if (selected!=null) {
				this.modelEntry.queryTotalResult.getRoot().removeChildren(selected);
				this.modelEntry.initDataModel();
				this.updateModelEntry();
				return this.modelEntry.dataModel;
			}
			else return this.modelEntry.dataModel;
		}
		else throw new SlmException( "CODWI7909E", new Object[] { targetAsString } );
	}

        /**
         * Checks the current entry first, then the list in order. It returns null instead of
         * throwing, and its callers turn null into SlmException CODWI7909E.
         */
        protected ModelEntry getModelEntry(String target)
        {
            if( this.modelEntry.targetId.equals(target) ) return this.modelEntry;
  
            ModelEntry ret_val = null;
            for( int i=0, size =modelEntryList.size(); i< size; ++i )
            {
                ret_val = (ModelEntry)modelEntryList.get(i);
                if(ret_val.targetId.equals(target) )  return ret_val;
                this.tracer.trace("Skipping target [{0}]", ret_val.targetId );
            }
                
            return null;
        }
	
	/**
	 * Returns the set of entities' ids contained as result of the last query. 
	 * This method does not load any <code>DataModel</code> with any rows.
	 * 
	 * @return the set of entities' ids contained in this model target query result.
	 */
	public Long[] getTotalEntitiesIds()
	{ 
            // Before any query this returns an empty array, where getResult would throw instead.
            if( !this.isQueryExecuted() ) 
                return new Long[0];
            
            int i = this.modelEntry.queryTotalResult.getChildListSize();
            Long[] ret_val = new Long[i];
            this.modelEntry.queryTotalResult.getChildIterator();
            for (i=0;i<ret_val.length;++i)
                    ret_val[i] = new Long(this.modelEntry.queryTotalResult.getChildAt(i).getEntityData().getId());

             return ret_val;
	}
	
	
    /**
     * Marks the current model as empty without touching the result or the paging counters; a later
     * updateModelEntry that finds rows clears the mark.
     */
    public DataModel createEmptyModel() throws SlmException
    {
         this.modelEntry.dataModel.forceEmpty(true);
         return this.modelEntry.dataModel;
    }
        
    public DataModel createEmptyModel(String emptyModelMark) throws SlmException
    {
         // Same as the method above, and also stores the given mark on the model.
         this.modelEntry.dataModel.forceEmpty(true);
         this.modelEntry.dataModel.setEmptyModelMark(emptyModelMark);    
         return this.modelEntry.dataModel;
    }
        
	/**
	 * Changes the target associated to the relative state of the model. 
	 * In order to create (or to overwrite) a given model, please use the createModel method.
	 * 
	 * @param target the new target model.
	 * @exception SlmException if the model cannot be found.
	 */
	public final void selectModel(String target) throws CmnException
	{
            // Only switches the current entry; the chosen entry keeps its data, page and
            // selections as they were left. An unknown target throws SlmException CODWI7909E and
            // leaves the current entry unchanged.
            this.tracer.entry("selectModel"); 
            ModelEntry modEnt = null;

            if( this.modelEntry.targetId.equals(target) ) 
            {
                this.tracer.exit("selectModel");
                return; //the current target model is already selected.
            }
		
            for (int z=0, size = this.modelEntryList.size(); z < size; ++z) 
            { 
                modEnt = (ModelEntry)this.modelEntryList.get(z);
                if (modEnt.targetId.equals(target))
                {
                    this.modelEntry = modEnt;
                    this.tracer.trace("Target model [{0}] successfully selected.", target );
                    this.tracer.exit("selectModel");
                    return;
                } 
                else this.tracer.trace("Skipping target [{0}].", modEnt.targetId );
            }

            throw new SlmException( "CODWI7909E", new Object[] { target } );
	}

	public String getCurrentTarget()
	{ return this.modelEntry.targetId; }

	/**
	 * Returns true if the management is concerning this target. 
	 * @param target the target under question
	 * @return true if the target is concerned by this manager
	 */
	public final boolean hasModel(String target)
	{
		// Checks the current entry, then the stored list; apart from tracing it has no side
		// effects.
		this.tracer.entry("hasModel"); 
                ModelEntry modEnt = null;

		if (this.modelEntry.targetId.equals(target)) {
			this.tracer.exit("hasModel");
			return true;
		}
		
                for (int z=0, size = this.modelEntryList.size(); z < size; ++z)
                {
                    modEnt = (ModelEntry)this.modelEntryList.get(z);
                    if (modEnt.targetId.equals(target)) {
				this.tracer.trace("Target model [{0}] successfully found.", target );
				this.tracer.exit("hasModel");
                                return true;
			}
			else this.tracer.trace("Skipping target [{0}].", modEnt.targetId );
		}

		this.tracer.exit("hasModel");
		return false;
	}

	public static final AbstractModelManager getManager(UserSession u)
	{
                // Reads the manager stored in the session memento under MODEL_MANAGER_ID; the cast
                // throws ClassCastException if some other type is stored there.
                return (AbstractModelManager)UserSessionMemento.getMemento(u).getObjectParameter(MODEL_MANAGER_ID);
	}

	public static final AbstractModelManager getManager(UserSession u, String managerId)
	{ 
                // Same lookup as above, under a key the caller gives.
                return (AbstractModelManager)UserSessionMemento.getMemento(u).getObjectParameter(managerId);
	}
	
	protected boolean isQueryExecuted()
	{ 
            return this.modelEntry.queryTotalResult != null; 
        }

	public DataModel executeAction(Action action) throws CmnException
	{
		// Runs a bulk action on the ids of the entities selected in the current model. An empty
		// titled ErrorReportTable is returned both when nothing is selected and when the action's
		// result has no children. Otherwise each child of the result becomes a row of a paged
		// error report.
		this.tracer.entry("executeAction");

		EntityData[] tmp = this.getSelectedEntities();
		
		if (tmp==null || tmp.length==0) {
			this.tracer.trace("No entities available. Unable to execute action.");
			ErrorReportTable ret_val = new ErrorReportTable();
			ret_val.setTitle("errorReport",null);
			return ret_val;
		}

		long[] selectedIds = new long[tmp.length];
		
		for (int i=0;i<selectedIds.length;++i) {
			selectedIds[i] = tmp[i].getId();
		}

		this.tracer.trace("Attempting to execute BL action on [{0}] entities.",Integer.toString(selectedIds.length));
		Result result = action.execute(selectedIds);

		if (result.getChildListSize()==0) {
			this.tracer.trace("Action execution succeeded.");
			ErrorReportTable ret_val = new ErrorReportTable();
			ret_val.setTitle("errorReport",null);
			return ret_val; 
		}
		
		this.tracer.trace("Action failed to execute on one or more entities. Returning an error report.");
		return this.createErrorReportTable(result);
	}
	
	/**
	 * Makes a new ERROR_REPORT_ENTRY entry the current one, appends it to the list and pages the
	 * failures 15 per page. For example, 31 failures give 31/15 = 2, plus 1 for the remainder, so
	 * 3 pages, with rows 0..14 loaded. The previous current entry stays in the list and can be
	 * chosen again with selectModel.
	 */
	public ErrorReportTable createErrorReportTable(Result result) throws SlmException
	{
		
		ErrorReportTable errorReport = new ErrorReportTable();
		errorReport.setTitle("errorReport",null);
		Reply errorRep = new Reply("ERROR_REPORT_ENTRY",null,new ErrorReportLoader(),errorReport);
		this.modelEntry = new ModelEntry(errorRep);
		this.modelEntry.pageSize = 15;
		this.modelEntry.dataModel = errorReport;
		this.modelEntry.dataModel.setTargetId("ERROR_REPORT_ENTRY");
		this.modelEntryList.add(this.modelEntry);
		this.modelEntry.queryTotalResult = result;
        // Replaces the loader clone made by the ModelEntry constructor with a new
        // ErrorReportLoader.
        this.modelEntry.pageLoader = new ErrorReportLoader();
		
	    this.modelEntry.numberOfPages = this.modelEntry.queryTotalResult.getChildListSize()/this.modelEntry.pageSize;
	    if( this.modelEntry.queryTotalResult.getChildListSize() % this.modelEntry.pageSize > 0 )
	        this.modelEntry.numberOfPages++;
	        
	    this.modelEntry.currPage = 1;
	  
		this.modelEntry.dataModel.setPageNumber(this.modelEntry.currPage); 
		if (this.modelEntry.queryTotalResult.hasChild())
			{
		    if( this.modelEntry.pageSize < this.modelEntry.queryTotalResult.getChildListSize() )
		       this.modelEntry.pageLoader.load( this.modelEntry.dataModel, this.modelEntry.queryTotalResult, 0, this.modelEntry.pageSize-1,this.locale );     
		     else
				this.modelEntry.pageLoader.load( this.modelEntry.dataModel, this.modelEntry.queryTotalResult, 0, 
		   		                                 this.modelEntry.queryTotalResult.getChildListSize()-1,this.locale  );
		  this.modelEntry.dataModel.applyDefaultSelection();
		     
		  this.modelEntry.dataModel.setTotalPageNumber(this.modelEntry.numberOfPages);
		  this.modelEntry.dataModel.setTotalEntriesNumber(this.modelEntry.queryTotalResult.getChildListSize());
		  this.modelEntry.dataModel.setLocale(this.locale);	
		  
		  return (ErrorReportTable)this.modelEntry.dataModel;
			}
		  
		  return (ErrorReportTable)this.modelEntry.dataModel;
	}

        public String toString()
        {
            // Lists the target ids of the stored entries in list order, for example "Model Manager
            // content [a,b]".
            StringBuffer tmp = new StringBuffer("Model Manager content [");
            
            for( int i=0, size=this.modelEntryList.size(); i< size; ++i )
            {
                tmp.append(((ModelEntry)this.modelEntryList.get(i)).targetId);
                if( i != size-1 ) tmp.append(",");
            }
            tmp.append("]");
            
            return tmp.toString();
        }
        
        /**
         * Holds the state of one target: the query, the loader, the current model, the full result
         * and the paging counters. It is an inner class so that initDataModel can read managerId.
         * equals and hashCode use only targetId, which lets ArrayList.remove in setTarget find an
         * older entry for the same target.
         */
        protected final class ModelEntry
        {
            private final String targetId;
            private final Reply rep;
            
            private QueryParameterMap queryParameters = null;
            private com.ibm.it.rome.slm.report.Query query = null;
            protected PageLoader pageLoader = null;
            protected DataModel dataModel = null;

	    private Result queryTotalResult = null;

	    /**
	     * Each new entry starts at the default of 6 rows per page.
	     */
	    private int pageSize = DEFAULT_PAGE_SIZE;
	    private int numberOfPages = 0;
	    /**
	     * Stays 0 until updateModelEntry, loadSubReport or createErrorReportTable sets it to 1.
	     */
	    private int currPage = 0;
            
            
            ModelEntry( Reply rep)
            { 
                this.rep = rep;
                // Target id, query and loader are fixed when the entry is built; the query is a
                // new instance from Reply.getQuery.
                this.targetId = rep.getTargetId();
                this.query = rep.getQuery();
                // The Reply already hands out a clone, and it is cloned once more here.
                this.pageLoader=(PageLoader)rep.getPageLoader().clone();
                this.initDataModel();
            }
            
            private void initDataModel()
            {
                // Takes a model from the Reply's template and tags it with this entry's target id
                // and the manager's id; createModel and the add, remove and subtract methods call
                // this again to start from a new model.
                this.dataModel = (DataModel)this.rep.getDataModel().clone();
                this.dataModel.setTargetId(rep.getTargetId());
                this.dataModel.setManagerId(managerId);
            }
            
            public final boolean equals(Object o)
            {
                return this.targetId.equals(((ModelEntry)o).targetId) ;
            }
            
            public final int hashCode()
            {
                // Consistent with equals, since both depend only on targetId.
                return 71*(this.targetId.hashCode());
            }
        }
        
        
	/**
	 * Describes one target. It keeps the query's class rather than the query object, so getQuery
	 * can build a new query per entry through the no-arg constructor. The loader and the model are
	 * handed out through clone().
	 */
	public static class Reply
	{
            private Class query;
            private PageLoader pageLoader;
            private String targetId;
            private DataModel dataModel;
		
            public Reply(String targetId, Query query, PageLoader pageLoader, DataModel dataModel)
            {
                this.targetId = targetId;
                // A null query stays null, as in the error report Reply, which never runs a query.
                this.query = (query==null)?null:query.getClass();
                this.pageLoader = pageLoader;
                this.dataModel = dataModel;
            }
		
            public Query getQuery() 
            {
                try
                {
                    // Needs an accessible no-arg constructor; if instantiation fails, it returns
                    // null instead of throwing.
                    return (this.query==null)?null:(Query)this.query.newInstance();
                }

                catch(IllegalAccessException e) { return null; }
                catch(InstantiationException e) { return null; }
            }
		
            public PageLoader getPageLoader() { return (PageLoader)this.pageLoader.clone(); }
            public DataModel getDataModel() { return (DataModel)this.dataModel.clone(); }
            public String getTargetId() { return this.targetId; }
	}
        
}
