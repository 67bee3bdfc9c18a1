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

public abstract class AbstractModelManager {
	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved."; //$NON-NLS-1$
	
	
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
	
	// AbstractModelManager (abstract class) describes a model manager that is able to retrieve a collection of models, based on
	// a predefined number of Query elements and PageLoader elements.
	//
	// It is this model manager responsibility to load data needed to serve the page of a table requested by the user,
	// for a given model among the set of currently loaded models.
	

	
	protected static final String MODEL_MANAGER_ID = "model.manager";
	private static final int DEFAULT_PAGE_SIZE = 6;
		
	
	// Locale used by the 'pageLoader' to load a page of the model
	protected Locale			locale			= null;
	
	// Internal objects
	private final String 		managerId;
	private ArrayList			modelEntryList	= new ArrayList();
	protected ModelEntry 		modelEntry 		= null;
	
	
	// Set of standard replies. The setTarget method looks up the requested target among them
	// in order to correctly set up internal variables
	
	/**
	 * Returns a preloaded set of Reply elements, containing the data corresponding to the default targets
	 * the current AbstractModelManager should have set up.
	 */
	protected abstract Reply[] getReplySet();
	
	
	/**
	 * This class helps to implement a typeset of (target -> dataset) association with a
	 * permitted set of manipulations allowed onto the pair. 
	 */
	protected final class ModelEntry {
		
		private final String		targetId;
		private final Reply 		rep;
		private QueryParameterMap	queryParameters	= null;
		private Query				query			= null;
		protected PageLoader		pageLoader		= null;
		protected DataModel         dataModel		= null;
		private Result				queryTotalResult= null;
		
		/**
		 * Pages are 1-based once a result is loaded: currPage 1 covers children 0 to pageSize-1. A
		 * value of 0 means nothing has been paged yet.
		 */
		private int					pageSize		= DEFAULT_PAGE_SIZE;
		private int	   		        numberOfPages	= 0;
		private int					currPage		= 0;
		
		
		ModelEntry(Reply rep) {
			this.rep = rep;
			
			targetId 		= rep.getTargetId();
			query			= rep.getQuery();
			// The loader and data model are cloned here, and the Reply getters clone them too.
			// Each entry can therefore change its copies without touching the shared defaults in
			// the reply set.
			pageLoader      = (PageLoader)rep.getPageLoader().clone();
			
			initDataModel();
		}		

		private void initDataModel() {
			dataModel = (DataModel)rep.getDataModel().clone();
			dataModel.setTargetId(rep.getTargetId());
			dataModel.setManagerId(managerId);
		}
		
		/**
		 * Two entries are equal when their targetIds match, whatever their query, result or paging
		 * state. This is what lets setTarget replace an older entry for the same target.
		 */
		public final boolean equals(Object obj) {
			return targetId.equals(((ModelEntry)obj).targetId);
		}

		public final int hashCode() {
			return 71*targetId.hashCode();
		}
	}
	
	
	/**
	 * A Reply is the default content for a new model associated to a given target 
	 */
	public static class Reply {
		/**
		 * Only the query class is kept, so every getQuery call returns a new, unconfigured
		 * instance. Parameters set on one instance are never seen by another.
		 */
		private Class		query;
		private PageLoader	pageLoader;
		private String		targetId;
		private DataModel	dataModel;
		
		/**
		 * Creates a brand new Reply. The query may be null; only its class is kept, and
		 * a fresh instance of it is created on each getQuery call.
		 */

		public Reply(String targetId ,Query query, PageLoader pageLoader, DataModel dataModel) {
			this.targetId		= targetId;
			this.query			= query == null ? null : query.getClass();
			this.pageLoader		= pageLoader;
			this.dataModel		= dataModel;
		}
		
		public Query getQuery() {
			Query currQuery						= null;
			
			try {		
				// If the class cannot be instantiated, both exceptions are swallowed and null is
				// returned. A null query passed to the constructor also yields null.
				currQuery = query == null ? null : (Query)query.newInstance();
			} catch (IllegalAccessException iae){
			} catch (InstantiationException ie){
			}
			
			return currQuery;
		}
		
		public PageLoader getPageLoader() {
			return (PageLoader)pageLoader.clone();
		}
		
		public DataModel getDataModel() {
			return (DataModel)dataModel.clone();
		}
		
		public String getTargetId() {
			return targetId;
		}
	}
	
	
	/**
	 * it sets the page size for the model which has the current target
	 */
	public void setPageSize(int pageSize){
		modelEntry.pageSize = pageSize ;
		
	}
	
	/**
	 * Creates an instance of this specific model manager.
	 */
	private AbstractModelManager() {
		managerId = null;
	}
	
	protected AbstractModelManager(String managerId) {		
		this.managerId = managerId;
		// NOTE: modelEntry varies as the current target varies!!
	}
	
	public QueryParameterMap getParameters() {
		return modelEntry.queryParameters;
	}
	
	
	
	/**
	 * For each target stored within the ModelManager a ModelEntry object (which includes 
	 * information on Query, PageLoader and DataModel objects)
	 * ensures that useful information for the given target are correctly loaded and served when needed.
	 */
	public void setTarget(String targetId) {
		// Each call builds a fresh ModelEntry from the matching Reply, so any result, parameters
		// and page position held for that target are discarded. An unknown target leaves the
		// current modelEntry and the list unchanged.
		Reply[] repSet						= getReplySet();
		ModelEntry expectedModelEntry		= null;
		
		for (int i=0; i<repSet.length; i++) {
			if (repSet[i].getTargetId().equals(targetId)) {
				//target found	   
				expectedModelEntry	= new ModelEntry(repSet[i]);
				
				// remove old occurrence, if any
				if (modelEntryList.remove(expectedModelEntry)) {
					tracer.trace("Removed old target data model [{0}].", targetId);
				}
				
				// FINAL SETTINGS
				modelEntryList.add(expectedModelEntry);
				modelEntry	= expectedModelEntry;
								
				tracer.trace("Created new target data model [{0}].", targetId);
				tracer.trace(toString());
				
				return;
			}
		}
		
		tracer.trace("Target set into AbstractModelManager."); 
	}
	
	
	/**
	 * Returns the entity data of the child at the given index of the current result.
	 */
	protected EntityData getEntityData(int index) {		
		return modelEntry.queryTotalResult.getChildAt(index).getEntityData();
	}
	
	public EntityData[] getSelectedEntities() {
		return getSelectedEntities(modelEntry);
	}
	
	private EntityData[] getSelectedEntities(ModelEntry currModelEntry) {
		EntityData[] currSelectedList		= null;
		int[] 		 selectedEntities		= currModelEntry.dataModel.getSelectedPositions();
		
		if (selectedEntities==null || selectedEntities.length==0) {
			tracer.trace("Data Model has no selections.");
			return null;
			
		} else {
			currSelectedList = new EntityData[selectedEntities.length];
			for (int j=0; j<currSelectedList.length; j++) {
				currSelectedList[j] = currModelEntry.queryTotalResult.getChildAt(selectedEntities[j]).getEntityData();
			}
		}
		
		return currSelectedList;
	}
	
	public DataModel getNextPage() throws SlmException {
		// Once currPage reaches numberOfPages, or the result has no children, the current model is
		// returned unchanged without a reset.
		if (modelEntry.currPage < modelEntry.numberOfPages && modelEntry.queryTotalResult.hasChild()) {
		 	modelEntry.dataModel.reset();
			
			// The start index is taken before currPage is incremented, so it points to the first
			// row of the next page. With pageSize 6 and 14 children, moving from page 1 gives rows
			// 6 to 11, and moving from page 2 gives rows 12 to 13.
			int startingIndex=modelEntry.pageSize * modelEntry.currPage;
			int endingIndex=Math.min( modelEntry.queryTotalResult.getChildListSize()-1, modelEntry.pageSize * (modelEntry.currPage+1)-1);
						
			modelEntry.currPage++;
			modelEntry.dataModel.setPageNumber(modelEntry.currPage);
			modelEntry.pageLoader.load(modelEntry.dataModel,modelEntry.queryTotalResult,startingIndex,endingIndex, locale);
			modelEntry.dataModel.setTotalEntriesNumber(modelEntry.queryTotalResult.getChildListSize());
			tracer.trace("Next page generated.");

			return modelEntry.dataModel;
			
		} else {
			// No next page to load. Return the current model.
			return modelEntry.dataModel;
		}
	}
	
	
	public DataModel getPrevPage() throws SlmException {
		// Page 1 has no predecessor, so the model is returned as it is.
		if ( modelEntry.currPage == 1 || !modelEntry.queryTotalResult.hasChild()) { 
			return modelEntry.dataModel;
		} 
		
		modelEntry.dataModel.reset();
		modelEntry.currPage--;
		modelEntry.dataModel.setPageNumber(modelEntry.currPage);
		
		int startingIndex=modelEntry.pageSize * (modelEntry.currPage-1);
		// No min is taken here because any page that precedes another page is always full. With
		// pageSize 6, going back to page 2 gives rows 6 to 11.
		int endingIndex=modelEntry.pageSize * (modelEntry.currPage) - 1;
		
		modelEntry.pageLoader.load(modelEntry.dataModel,modelEntry.queryTotalResult,startingIndex,endingIndex, locale);
		modelEntry.dataModel.setTotalEntriesNumber(modelEntry.queryTotalResult.getChildListSize());
		tracer.trace("Previous page generated.");

		return modelEntry.dataModel;
	}
	
	
	public DataModel getPage(String page) throws SlmException {
		int currPage = 0;
		
		if (!modelEntry.queryTotalResult.hasChild()) {
			//Filler model, no need to do anything
			return modelEntry.dataModel;
		}
		
		// The raw trimmed text is handed to setPageError for both a non-numeric request and an
		// out-of-range one. A valid page must lie between 1 and numberOfPages.
		String strNoBlank = page.trim();
		
		try {
			currPage = Integer.valueOf(strNoBlank).intValue();
		} catch (NumberFormatException nfe) {
			//The requested page is not a number
			tracer.trace("Requested page is not a number.");
			modelEntry.dataModel.setPageError(strNoBlank);
			return modelEntry.dataModel;
		}
		
		if (currPage <= 0 || currPage > modelEntry.numberOfPages) {
			// The page is out of range
			tracer.trace("Requested page is out of range.");
			modelEntry.dataModel.setPageError(strNoBlank);
			return modelEntry.dataModel;
		}
		
		
		modelEntry.dataModel.reset();
		
		modelEntry.currPage = currPage;
		modelEntry.dataModel.setPageNumber(modelEntry.currPage);
		
		int startingIndex=modelEntry.pageSize * (modelEntry.currPage-1);
		// The last page may be short. With pageSize 6 and 14 children, page 3 gives rows 12 to 13.
		int endingIndex=Math.min(modelEntry.pageSize * modelEntry.currPage - 1, modelEntry.queryTotalResult.getChildListSize()-1);
		
		modelEntry.pageLoader.load(modelEntry.dataModel,modelEntry.queryTotalResult,startingIndex,endingIndex, locale);
		modelEntry.dataModel.setTotalEntriesNumber(modelEntry.queryTotalResult.getChildListSize());
		tracer.trace("Requested page generated.");

		
		return modelEntry.dataModel;
	}
	
	
	public DataModel reloadCurrentPage() throws SlmException {
		if (!modelEntry.queryTotalResult.hasChild()) {
			return modelEntry.dataModel;
		}

		int startingIndex;
		int endingIndex;

		modelEntry.dataModel.reset();

		startingIndex=modelEntry.pageSize * (modelEntry.currPage - 1);
		endingIndex=Math.min(modelEntry.pageSize * modelEntry.currPage - 1, modelEntry.queryTotalResult.getChildListSize()-1);
		
		//Tell to each EntityData involved to contact the database, in the hope
		//of requiring a fresh copy of the data
 		for (int i=startingIndex;i<=endingIndex;i++) {
			modelEntry.queryTotalResult.getChildAt(i).getEntityData().forceLoad();
		}
			
		modelEntry.dataModel.setPageNumber(modelEntry.currPage);
		modelEntry.pageLoader.load(modelEntry.dataModel,modelEntry.queryTotalResult,startingIndex,endingIndex, locale);
		
		// Applies default selection to the table
		modelEntry.dataModel.applyDefaultSelection();

		modelEntry.dataModel.setTotalEntriesNumber(modelEntry.queryTotalResult.getChildListSize());

		tracer.trace("requested page generated in AbstractModelManager");
		return modelEntry.dataModel;
	}

	
	/**
	 * Returns the current data model, as loaded so far
	 * @return DataModel
	 */
	public DataModel getExportModel() {
		// The export methods require a query result, and throw IllegalStateException if none has
		// been produced yet.
		if (!isQueryExecuted()) {throw new IllegalStateException();}

		return modelEntry.dataModel;
	}
	
	
	public DataModel getExportCompleteModel() throws SlmException {
		if (!isQueryExecuted()) {throw new IllegalStateException();}

		// The full export works on a clone, so the paged model the user is viewing keeps its rows
		// and page number. It loads every child as a single page.
		DataModel dataModel = (DataModel)modelEntry.dataModel.clone();
		
		if (modelEntry.queryTotalResult.hasChild()) {
		
			dataModel.reset();
			modelEntry.pageLoader.load(dataModel,modelEntry.queryTotalResult,0,modelEntry.queryTotalResult.getChildListSize()-1, locale);
			dataModel.setTotalPageNumber(1);
		}	
		
		tracer.trace("Model generated completely.");
		
		return dataModel;
	}
	

	/**
	 * Loads a subReport in the dataModel
	 * @param childResultID: the entity id of the object you want to load the report
	 * in order to create the new result set
	 * @param currTarget: target identifier for which the childResultID is valid.
	 * @throws SlmException 
	 */
	public DataModel loadSubReport(long childResultID, String currTarget) throws SlmException {
		tracer.entry("loadSubReport");
		
		int currEntry					= 0;
		boolean trovato					= false;
		int size = modelEntryList.size();
		
		// Find the old target and get its result
		for (int i=0; i<size; i++) {
			ModelEntry currModelEntry = (ModelEntry)modelEntryList.get(i);
			
			if (currModelEntry.targetId.equals(currTarget)) {
				modelEntry.queryTotalResult = currModelEntry.queryTotalResult;
				tracer.trace("Old target model [{0}] successfully retrieved.", currTarget);
				break;
			}
			
			tracer.trace("Skipping target [{0}].", currModelEntry.targetId);
		}
		
		if (modelEntry.queryTotalResult == null) {
			throw new SlmException ("CODWI7909E", null, new Object[] { currTarget });
		}
		
		// The loop scans children in order and takes the first one whose id matches. That child
		// becomes the current result, so the sub-report pages through that child's own children.
		while(!trovato) {
			if (!modelEntry.queryTotalResult.hasChild()) {
				tracer.exit("loadSubReport");
				return modelEntry.dataModel;				
			}			
			
			if ( modelEntry.queryTotalResult.getChildAt(currEntry).getEntityData().getId() == childResultID ) {
				trovato = true;
				modelEntry.queryTotalResult = modelEntry.queryTotalResult.getChildAt(currEntry);
			}
			currEntry++;
			
		}
		
		modelEntry.dataModel.reset();
		// The page count is rounded up: 14 children with pageSize 6 gives 14/6 = 2, plus 1 for the
		// remainder, so 3 pages.
		modelEntry.numberOfPages = modelEntry.queryTotalResult.getChildListSize() / modelEntry.pageSize;
		if (modelEntry.queryTotalResult.getChildListSize() % modelEntry.pageSize > 0)  
			modelEntry.numberOfPages++;
		modelEntry.currPage = 1;
		modelEntry.dataModel.setPageNumber(modelEntry.currPage);

		if (modelEntry.queryTotalResult.hasChild()) {			
			// When everything fits on one page, the end index is the last child and not
			// pageSize-1.
			if (modelEntry.pageSize < modelEntry.queryTotalResult.getChildListSize()) {
				modelEntry.pageLoader.load(modelEntry.dataModel,modelEntry.queryTotalResult,0,modelEntry.pageSize - 1, locale);
			} else {
				modelEntry.pageLoader.load(modelEntry.dataModel,modelEntry.queryTotalResult,0,modelEntry.queryTotalResult.getChildListSize() - 1, locale);
				
			} // end IF
			
			// Applies default selection to the table
			modelEntry.dataModel.applyDefaultSelection();	

			modelEntry.dataModel.setTotalPageNumber(modelEntry.numberOfPages);
			modelEntry.dataModel.setTotalEntriesNumber(modelEntry.queryTotalResult.getChildListSize());
			modelEntry.dataModel.setLocale(locale);
			
			tracer.exit("loadSubReport");
			return modelEntry.dataModel;
		} 

		tracer.exit("loadSubReport");
		return modelEntry.dataModel;
	}
	
	/**
	 * Returns a copy of the map which contains all the query parameters for a given
	 * target available for the model.
	 * 
	 * @throws SlmException if the target is not available
	 */
	public QueryParameterMap findParameterMap(String targetId) throws SlmException { 
		ModelEntry currModelEntry 				= null; 
		int size								= modelEntryList.size();
		
		for (int i=0; i<size; i++) {
			currModelEntry = (ModelEntry)modelEntryList.get(i);
			
			if (currModelEntry.targetId.equals(targetId)) {
				tracer.trace("Map of query parameters retrieved from model manager.");
					
				tracer.exit("findParameterMap");
				// A clone is returned so that callers cannot alter the parameters stored with the
				// entry.
				return (QueryParameterMap)currModelEntry.queryParameters.clone();
			}
			
			tracer.trace("Skipping target [{0}].", currModelEntry.targetId);
		}
		
		throw new SlmException ("CODWI7909E", null, new Object[] { targetId });
	}
	
	
	
	public DataModel createModel() throws SlmException {
			tracer.entry("createModel");	
			modelEntry.initDataModel();
			modelEntry.queryTotalResult = modelEntry.query.execute();
			tracer.trace("Query executed.");
			
			// The query must already be executed, and the data model reinitialised, before this
			// call. updateModelEntry only paginates what queryTotalResult holds.
			updateModelEntry();
			
			tracer.exit("createModel");
			return modelEntry.dataModel;
	}
		
	public DataModel createModelById(Long[] entityIds) throws SlmException {
			tracer.entry("createModel");
			
			modelEntry.initDataModel();
			//set the rootresult with the entityIds
			modelEntry.queryTotalResult = RootResult.getEmptyRootResult(modelEntry.pageLoader.getEntityClasses());
			for(int i=0; i<entityIds.length;i++){
				((RootResult)modelEntry.queryTotalResult).addChildById(entityIds[i]);
			}
			

			updateModelEntry();
			
			
			tracer.exit("createModel");
			return modelEntry.dataModel;
	}
		
	/*
	 * Update the AbstractModelManager with
	 * the result of the query
	 */
	void updateModelEntry() throws SlmException{
		

			//AT THIS POINT THE modelEntry WHICH REPRESENTS THE
			//DEFAULT DATAMODEL SHOULD HAVE ALL THE FIELDS ALREADY
			//CONFIGURED, SO IT'S ONLY NECESSARY TO TELL TO EACH OF
			//THEM THE RESULT OBTAINED BY THE QUERY ...
			// + pagination.
			//

			modelEntry.numberOfPages = modelEntry.queryTotalResult.getChildListSize() / modelEntry.pageSize;
			if (modelEntry.queryTotalResult.getChildListSize() % modelEntry.pageSize > 0)  
				modelEntry.numberOfPages++;
			modelEntry.currPage = 1;
			modelEntry.dataModel.setPageNumber(modelEntry.currPage);
			
			
			if (modelEntry.queryTotalResult.hasChild()) {				
				if (modelEntry.pageSize < modelEntry.queryTotalResult.getChildListSize()) {
					modelEntry.pageLoader.load(modelEntry.dataModel,modelEntry.queryTotalResult,0,modelEntry.pageSize - 1, locale);
				} else {
					modelEntry.pageLoader.load(modelEntry.dataModel,modelEntry.queryTotalResult,0,modelEntry.queryTotalResult.getChildListSize() - 1, locale);
					
				} // end IF
				
				// Applies default selection to the table
				modelEntry.dataModel.applyDefaultSelection();	

				modelEntry.dataModel.setTotalPageNumber(modelEntry.numberOfPages);
				modelEntry.dataModel.setTotalEntriesNumber(modelEntry.queryTotalResult.getChildListSize());
				modelEntry.dataModel.setLocale(locale);
				// Only a non-empty result clears the empty flag that createEmptyModel set. An
				// empty result leaves it as it was.
				modelEntry.dataModel.forceEmpty(false);

			}
	}
	
	
	
	public DataModel createModel(QueryParameterMap parameters) throws SlmException {

		// SETTING QUERY STUFF INTO MODEL 
		modelEntry.query.setQueryParameter(parameters);
		modelEntry.queryParameters=parameters;

		return createModel();
	}

	public void createTaskHistory(String[] targetList, UserSession session) throws SlmException {
		DataModel dataModel 			= null;
		ModelEntry currModelEntry		= null;
		Table taskHistoryTable			= null;
		
		for (int i = 0; i <targetList.length; i++) {
		
			int curSelectedPosition=0;
			
			currModelEntry 			= null;
			int size=modelEntryList.size();
			for (int j=0; j<size; j++) {
				currModelEntry = (ModelEntry)modelEntryList.get(j);
				
				// We look for the related targetId to find the corresponding datamodel
				if (currModelEntry.targetId.equals(targetList[i])) {
					dataModel=currModelEntry.dataModel;					
				
					int[] selectedPositions = dataModel.getSelectedPositions();
						
					// Only the first selected row of each target is used. A target with no
					// selection is skipped.
					if (selectedPositions == null || selectedPositions.length == 0) {
						tracer.trace("Data Model has no selections.");
						break;
					}
					curSelectedPosition = selectedPositions[0];
				
					EntityData[] enData= getSelectedEntities(currModelEntry);
										
					enData[0].forceLoad();
		
					taskHistoryTable = new Table(((AbstractDataModel)dataModel).getColIDs());
		
					taskHistoryTable.loadColDisplayNames(locale);
			
					// Only the first target's table gets the drill-down history title.
					if (i == 0) {
						taskHistoryTable.setTitle("drillDownHistory",null);
						taskHistoryTable.loadTitle(locale);
					}

					// The loader fills a one-row table for the selected position.
					currModelEntry.pageLoader.load(taskHistoryTable,currModelEntry.queryTotalResult,curSelectedPosition,curSelectedPosition ,locale); 		
						
					// The summary is set on the current model for every matching target, so each
					// later target replaces the earlier one.
					this.modelEntry.dataModel.setSummaryData(taskHistoryTable); 
										
					break;
				}
			}
		}
		
	}	
	
	/**
	 * Returns a DataModel built by subtracting lines from the model belonging to the referred targetId from 
	 * the TARGET 
	 */
	public DataModel subtractResult(String targetId) throws SlmException {
		ModelEntry currModelEntry	= null;
		
		currModelEntry = getModelEntry(targetId);
		
		if (currModelEntry != null) {
			// The other target's rows are subtracted from the current result in place. The data
			// model is then rebuilt and paginated from page 1.
			modelEntry.queryTotalResult.getRoot().subtractResult(currModelEntry.queryTotalResult.getRoot());
			
			//AT THIS POINT THE modelEntry WHICH REPRESENTS THE
			//DEFAULT DATAMODEL SHOULD HAVE ALL THE FIELDS ALREADY
			//CONFIGURED, SO IT'S ONLY NECESSARY TO TELL TO EACH OF
			//THEM THE RESULT OBTAINED BY THE QUERY ...
			//
			modelEntry.initDataModel();
			updateModelEntry();
			
			return modelEntry.dataModel;
		}
		
		throw new SlmException ("CODWI7909E" , null, new Object[] { targetId });
		
	}
	
	
	/**
	 * Starting from the given target (which should be some kind of list you refer to to get the elements you're asking for), the
	 * method returns a correspondly updated dataModel for the retrieved elements belonging to the target 
	 */
	public DataModel addSelected(String targetId) throws SlmException {
			ModelEntry currModelEntry	    = null;
			EntityData[] enData             = null;
			tracer.trace("Target ID {0}",targetId);
							
			currModelEntry = getModelEntry(targetId);
			
			if (currModelEntry != null) {
				enData = getSelectedEntities(currModelEntry);
				
				if (enData != null) {
					// The selected rows of the other target are added by id to the current result.
					// If nothing is selected, the model is returned as it was, without a rebuild.
					modelEntry.queryTotalResult.getRoot().addChildrenByIds(Query.getEntityIds(enData));
				
					//AT THIS POINT THE modelEntry WHICH REPRESENTS THE
					//DEFAULT DATAMODEL SHOULD HAVE ALL THE FIELDS ALREADY
					//CONFIGURED, SO IT'S ONLY NECESSARY TO TELL TO EACH OF
					//THEM THE RESULT OBTAINED BY THE QUERY ...
					//
					modelEntry.initDataModel();
					updateModelEntry();
				}
				
				return modelEntry.dataModel;
			}
			
			throw new SlmException ("CODWI7909E" , null, new Object[] { targetId});
	}
	
	/**
	 * Starting from the given target (which should be some kind of list you refer to to remove the elements you're asking for), the
	 * method returns a correspondly updated dataModel for the retrieved elements belonging to the target
	 */
	public DataModel removeSelected(String targetId) throws SlmException {
		ModelEntry currModelEntry	= null; 
		EntityData[] enData     	= null;

		currModelEntry = getModelEntry(targetId);
		
		if (currModelEntry != null) {
			enData = getSelectedEntities(currModelEntry);
			
			if (enData != null) {
				// The selected rows of the other target are removed by id from the current result.
				// If nothing is selected, the model is returned as it was, without a rebuild.
				modelEntry.queryTotalResult.getRoot().removeChildrenByIds(Query.getEntityIds(enData));
			
				//AT THIS POINT THE modelEntry WHICH REPRESENTS THE
				//DEFAULT DATAMODEL SHOULD HAVE ALL THE FIELDS ALREADY
				//CONFIGURED, SO IT'S ONLY NECESSARY TO TELL TO EACH OF
				//THEM THE RESULT OBTAINED BY THE QUERY ...
				//
				modelEntry.initDataModel();
				updateModelEntry();
			}
			
			return modelEntry.dataModel;
		}
		
		throw new SlmException("CODWI7909E" , null, new Object[] { targetId });
	}
	
	protected ModelEntry getModelEntry(String targetId) {
		ModelEntry currModelEntry = null;
		
		// The current entry is checked first, so it is found even if it is not in the list.
		if (this.modelEntry.targetId.equals(targetId)) {
			return this.modelEntry;
		}
		
		int size=modelEntryList.size();
		
		for (int i=0; i<size; i++) {
			currModelEntry=(ModelEntry)modelEntryList.get(i);		
			
			if (currModelEntry.targetId.equals(targetId)) {
				return currModelEntry;
			}
			
			tracer.trace("Skipping target [{0}]", currModelEntry.targetId);
		}
		
		return null;
	}

	/**
	 * Returns an ordered array of EntityData ids which are mapped to the current target ...
	 * 
	 */
	public Long[] getTotalEntitiesIds() {
		// An empty array, never null, is returned before any query has run.
		if (!isQueryExecuted()) {return new Long[0];}

		int totalNumber=modelEntry.queryTotalResult.getChildListSize();
		Long[]			foundIds = new Long[totalNumber];
		modelEntry.queryTotalResult.getChildIterator();
		
		for (int i=0; i<totalNumber;i++) {		
			foundIds[i] =new Long(modelEntry.queryTotalResult.getChildAt(i).getEntityData().getId());			
		}
		
		return foundIds;
		
	}

	public DataModel createEmptyModel() throws SlmException {
		modelEntry.dataModel.forceEmpty(true);
		return modelEntry.dataModel;
	}
	
	
	public DataModel createEmptyModel(String methodResultMessage) throws SlmException {
		modelEntry.dataModel.forceEmpty(true);
		modelEntry.dataModel.setEmptyModelMark(methodResultMessage);
		return modelEntry.dataModel;
	}
	
					
	/**
	 * Sets current modelEntry to the one registered for the given target.
	 */
	public final void selectModel(String targetId) throws CmnException {
	
		tracer.entry("selectModel");
		ModelEntry currModelEntry = null;
		
		// Quick check
		if (modelEntry.targetId.equals(targetId)) {
			// Keep modelEntry as-is
			tracer.exit("selectModel");
			return;
		}
		
		
		int size=modelEntryList.size();
		for (int i=0; i<size; i++) {
			currModelEntry=(ModelEntry)modelEntryList.get(i);		
			
			if (currModelEntry.targetId.equals(targetId)) {
				modelEntry = currModelEntry;
				tracer.trace("Target model [{0}] successfully selected.", targetId);
				
				tracer.exit("selectModel");
				return;
			}
			
			tracer.trace("Skipping target [{0}].", currModelEntry.targetId);
		}
		
		// If the target is neither current nor in the list, this throws, and modelEntry stays
		// unchanged.
		throw new SlmException ("CODWI7909E" , null, new Object[] { targetId });
	}
	
	public String getCurrentTarget() {
		return modelEntry.targetId;
	}

	public final boolean hasModel(String targetId) {
		ModelEntry currModelEntry = null;
		tracer.entry("hasModel");
		
		if (modelEntry.targetId.equals(targetId)) {
			// Exit confirming
			tracer.exit("hasModel");
			return true;
		}
		
		int size=modelEntryList.size();
		for (int i=0; i<size; i++) {
			currModelEntry=(ModelEntry)modelEntryList.get(i);
			
			if (currModelEntry.targetId.equals(targetId)) {
				tracer.trace("Target model [{0}] successfully found.", targetId);
				
				tracer.exit("hasModel");
				return true;
			}
			
			tracer.trace("Skipping target [{0}].", currModelEntry.targetId);
		}
		tracer.exit("hasModel");
		return false;
	}
	
	
	public static final AbstractModelManager getManager(UserSession userSession) {
		// The manager is stored in the user session memento under MODEL_MANAGER_ID. The second
		// overload reads it under a caller-supplied key instead.
		return (AbstractModelManager)UserSessionMemento.getMemento(userSession).getObjectParameter(MODEL_MANAGER_ID);
	}
	
	public static final AbstractModelManager getManager(UserSession userSession, String managerId) {
		return (AbstractModelManager)UserSessionMemento.getMemento(userSession).getObjectParameter(managerId);
	}
	
	
	/**
	 * A query counts as executed once any result has been stored, including one built from ids or
	 * taken from an action.
	 */
	protected boolean isQueryExecuted() {
		return modelEntry.queryTotalResult != null;
	}
	
	
	/**
	 * Executes a BL action
	 */
	public DataModel executeAction(Action action) throws CmnException {
		AbstractDataModel dataModel				= null;
		
		tracer.entry("executeAction");
		
		// Support model, in case of error
		dataModel = new ErrorReportTable();
		dataModel.setTitle("errorReport", null);		
		
		// Gets selected entities
		EntityData[] selectedEntities = getSelectedEntities();
		
		if (selectedEntities == null || selectedEntities.length == 0) {
			tracer.trace("No entities available. Unable to execute action.");
			return dataModel;
		}
		
		// Copies IDs from entities.
		long[] ids = new long[selectedEntities.length];
		for (int i=0; i<ids.length; i++) {
			ids[i] = selectedEntities[i].getId();
		}
		
		//-----Action execution------
		tracer.trace("Attempting to execute BL action on [{0}] entities.", Integer.toString(ids.length));
		Result actionResult = action.execute(ids);
		//---------------------------
		
		if (actionResult.getChildListSize() == 0) {
			// No errors have been detected. The action has succesfully executed
			tracer.trace("Action execution succeeded.");
			return dataModel;
		}
		
		// There are errors. Deliver an error report
		tracer.trace("Action failed to execute on one or more entities. Returning an error report.");
		Reply rep = new Reply("ERROR_REPORT_ENTRY", null, new ErrorReportLoader(), dataModel);
		// The error report becomes the current entry and is added to the list with a page size of
		// 15. Its data model is the same error table, not a clone.
		modelEntry = new ModelEntry(rep);
		modelEntry.pageSize = 15;
		modelEntry.dataModel = dataModel;
		modelEntry.dataModel.setTargetId("ERROR_REPORT_ENTRY");
		
		modelEntryList.add(modelEntry);
				
		modelEntry.queryTotalResult = actionResult;
		modelEntry.pageLoader = new ErrorReportLoader();
		
		//------
		modelEntry.numberOfPages = modelEntry.queryTotalResult.getChildListSize() / modelEntry.pageSize;
		if (modelEntry.queryTotalResult.getChildListSize() % modelEntry.pageSize > 0)  
			modelEntry.numberOfPages++;
		modelEntry.currPage = 1;
		modelEntry.dataModel.setPageNumber(modelEntry.currPage);

		if (modelEntry.queryTotalResult.hasChild()) {			
			if (modelEntry.pageSize < modelEntry.queryTotalResult.getChildListSize()) {
				modelEntry.pageLoader.load(modelEntry.dataModel,modelEntry.queryTotalResult,0,modelEntry.pageSize - 1, locale);
			} else {
				modelEntry.pageLoader.load(modelEntry.dataModel,modelEntry.queryTotalResult,0,modelEntry.queryTotalResult.getChildListSize() - 1, locale);
				
			} // end IF
			
			// Applies default selection to the table
			modelEntry.dataModel.applyDefaultSelection();	

			modelEntry.dataModel.setTotalPageNumber(modelEntry.numberOfPages);
			modelEntry.dataModel.setTotalEntriesNumber(modelEntry.queryTotalResult.getChildListSize());
			modelEntry.dataModel.setLocale(locale);
		} 
		
		return modelEntry.dataModel;
		//----
	}
	
	
	public String toString() {
		StringBuffer buff = new StringBuffer("Model Manager content [");

		int size=modelEntryList.size();

		for (int i=0; i<size;i++) {
			buff.append(((ModelEntry)modelEntryList.get(i)).targetId);
			// The commas go between target ids only, so one target prints as "[a]" and none as
			// "[]".
			if (i!=size-1) {
				buff.append(",");
			}
		}
		buff.append("]");
		
		return buff.toString();
	}

		
		
}
