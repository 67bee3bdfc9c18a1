package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.util.TimeManager;

import java.util.Arrays;
import java.util.Date;

/**
 * File            : Query.java
 * <br>
 * Description     : base class of the report queries, building a RootResult tree<br>
 * 
 */
public abstract class Query {

	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";
	
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(Query.class);
	protected static final String LINE_SEPARATOR = System.getProperty("line.separator");
	/**
	 * This value is read from system properties once, when the class loads. A missing or
	 * non-numeric property makes class initialisation fail.
	 */
	public static final int MAX_ID_LIST_SIZE =  Integer.parseInt(SlmSystem.getInstance().getProperty("maxReportIdListSize"));

	protected QueryParameterMap queryParameterMap;
	protected RootResult rootResult;
	/**
	 * This is set from the queryMaxRows property for each instance. Null means no row limit.
	 */
	protected Integer maxNumberOfLeaf = Integer.valueOf(SlmSystem.getInstance().getProperty("queryMaxRows")); 
	/**
	 * if null no historical search is done<br>
	 */
	protected Date historicalTime;
	/**
	 * if batch is true, the Query is launched as batch process
	 * default is false
	 */
	protected boolean batch=false;
	
	/**
	 * The entity Class contained at every level of query
	 * Es: a query can return org[], dept[], user[] data
	 * @return
	 */
	public abstract Class[] getDataLevelTypes();
	
	/**
	 * Main method to execute a query on database and return the result in a 
	 * RootResult structure
	 * @return
	 */
	public final RootResult execute() throws SlmException {
		trace.entry("execute for "+ getClass());
		trace.trace("queryParameterMap= {0}",queryParameterMap);
		// Oversized id lists are rejected before any tree is built or any database work is done.
		checkMaxArrayLength();
		rootResult = new RootResult(this);
		// If the pre-fetch returns false, the query is skipped and an empty root is returned.
		if(preFetchInputParameters()){
			executeQuery();
		}
		trace.exit("execute for "+ getClass());
		RootResult ret = rootResult;
		// The field is cleared so the finished tree is not held by this Query; it exists only
		// while the query runs. The same Query object can then execute again.
		rootResult = null;
		return ret;
	}
	
	public int getResultDepth(){
		return getDataLevelTypes().length;
	}
	
	/**
	 * Set the query parameter
	 * @param qp
	 */
	public final void setQueryParameter(QueryParameterMap qp){
		this.queryParameterMap = qp;		
	}
	
	public final QueryParameterMap getQueryParameter(){
		return this.queryParameterMap;
	}
	
	/**
	 * This parameter limit the number of row fetched from database.
	 * if maxNumber is null no limit is applayed.
	 * @param maxNumber
	 */
	public void setMaxNumberOfLeaf(Integer maxNumber) {
		maxNumberOfLeaf=maxNumber;
	}

	/**
	 * This parameter limit the number of row fetched from database.
	 * if maxNumber is null no limit is applayed.
	 * @return the maximum number of rows
	 */
	public Integer getMaxNumberOfLeaf() {
		return maxNumberOfLeaf;
	}
	
	/**
	 * Debug to string
	 */
	public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append(getClass().toString()).append(LINE_SEPARATOR)
			.append("queryParameter=").append(queryParameterMap).append(LINE_SEPARATOR)
			.append("dataLevelTypes=").append(Arrays.asList(getDataLevelTypes()).toString()).append(LINE_SEPARATOR)
			.append("historicalTime=").append(historicalTime).append(LINE_SEPARATOR)
			.append("batch=").append(batch).append(LINE_SEPARATOR)
			.append("maxNumberOfLeaf=").append(maxNumberOfLeaf);
		return buf.toString();
	}

	/**
	 * Fill the input entity with data
	 * @param inputEntity
	 * @throws SlmException
	 */
	public void fillEntity ( EntityData inputEntity ) throws SlmException {
		return;
	}
	
	/**
	 * Extract the id of a list of entity as a Long[]
	 * @param inputEntities
	 * @return
	 */
	public static final Long[] getEntityIds(EntityData[] inputEntities) {
		if(inputEntities == null) {
			return null;
		}
		Long[] ids = new Long[inputEntities.length];
		for(int i=0;i<inputEntities.length;i++) {
			ids[i]= new Long(inputEntities[i].getId());
		}
		return ids;
	}

	/**
	 * Create a NodeResult or LeafResult depending on the depth level of the
	 * result set. Does not add new node in result set
	 * @param depth
	 * @return
	 */
	final Result createUnlinkedNode(long id, int depth){
		// The last level in getDataLevelTypes() makes leaves. For example, with three types, depth
		// 2 gives a LeafResult and depths 0 and 1 give NodeResults.
		return createNode(id, getDataLevelTypes()[depth], (depth==getResultDepth()-1));
	}
	
	/**
	 * Apply the query returning the table of data
	 * @return
	 */
	protected abstract void executeQuery() throws SlmException;
	
	protected boolean preFetchInputParameters() throws SlmException{
		return true;
	}
	
	/**
	 * calculate the confidenceLevel for the current QueryParameterMap
	 * @return
	 */
	protected Double calculateConfidenceLevel() throws SlmException{
		return null;
	}	
	
	/**
	 * Return the data level of the query that holds the given type
	 * @param type one of the classes returned by getDataLevelTypes()
	 * @return the index ranging from 0.. getDataLevelTypes().length-1
	 */
	protected final int getDataLevel(Class type){
		for(int i=0;i<getDataLevelTypes().length;i++){
			if(type.equals(getDataLevelTypes()[i])){
				return i;
			}
		}
		throw new IllegalArgumentException("input class ("+type+")not valid for query "+getClass());
	}
	
	protected final void insertRow(Long[] ids, Class[] type){
		if(trace.isTraceable(8)) {
			trace.data("inserting row in rootResult:" + Arrays.asList(ids).toString());
		}
		insertRow(ids, type, rootResult, 0);
	}
	/**
	 * This method insert a branch in rootResult.
	 * @param ids an array of ids of the entity.
	 * 	the array must follows the hierarchical order of entityList
	 * @param type an array of input entity classes
	 * @param parentResult the first entry point of inserted result
	 * @param index actual position of execution
	 */
	protected final void insertRow(Long[] ids, Class[] type, NodeResult parentResult, int index){
		// A null id cuts the branch short at this level, so the deeper ids in the row are ignored.
		if(ids[index]==null){
			return;
		}
		// The last id of the row is the leaf. Ids must follow the level order of
		// getDataLevelTypes().
		boolean isLeaf = ids.length-1 == index;
		// Existing nodes are reused, so rows that share a prefix merge into one branch instead of
		// duplicating it.
		Result ret = parentResult.getChildById(ids[index], type[index]);
		if(ret==null){
			ret = createNode(ids[index].longValue(), type[index], isLeaf);
			parentResult.addChild(ret);
		}
		if(!isLeaf){
			insertRow(ids, type, (NodeResult)ret, index+1);
		}
	}
	protected Result createNode(long id, Class type, boolean isLeaf){
		try {
			trace.data("Creating node ["+id+","+type+",isLeaf="+isLeaf+"]");
			// Each entity class needs an accessible no-argument constructor. Any failure is
			// reported as an invalid class.
			EntityData ret = (EntityData) type.newInstance();
			ret.setId(id);
			if(historicalTime!=null && ret instanceof EntityHistoricalData){
				((EntityHistoricalData)ret).setHistoricalData(historicalTime);
			}
		    return (isLeaf)?new LeafResult(ret):new NodeResult(ret);
		} catch (Exception e) {
			trace.error(e);
			throw new IllegalArgumentException("input class ("+type+")not valid");
		}
	}
	
	/**
	 * Common method that throws SlmException if the date is in the future
	 * @throws SlmException
	 */
	protected void checkDate ( Date inputDate ) throws SlmException {
		// check the date to be prior or equals to the actual date 
		Date currentDate = SqlUtility.endOfDay(new Date());
		
		// lexical check
		if ( inputDate.after(currentDate) ) {
			trace.log("The date selection is in the future. t="+inputDate);
			trace.trace("Class: "+this.getClass().getName());
			trace.log("Throwing BL_BUSINESS_ERROR exception");
			throw new SlmException ( "CODDB2102E" );
		}
	}
	
	/**
	 * Common method that throws SlmException if the dates are in the future
         * Use the TimeManager
	 * 
	 * @throws SlmException
	 */
	protected void checkDates ( Date startDate, Date endDate ) throws SlmException {
		checkDates(startDate, endDate, true);
	}
	
	/**
	 * Common method that throws SlmException if the end date is in the future
	 * or the start date is after the end date.
	 * The current date is taken from the TimeManager only if checkWithTimeManager is true
	 * 
	 * @throws SlmException
	 */
	protected void checkDates ( Date startDate, Date endDate, boolean checkWithTimeManager ) throws SlmException {
		// check the startDate to be prior or equals to the endDate
		Date currentDate = null;
		if(checkWithTimeManager) {
			currentDate = TimeManager.getDate();
		} else {
			currentDate = SqlUtility.ceilToMidnigth(new Date());
		}
		
		// lexical check
		if ( endDate.after(currentDate) || startDate.after(endDate)  ) {
			trace.log("The date selection is in the future or with wrong order. start="+startDate+", end="+endDate+", actual="+currentDate);
			trace.trace("Class: "+this.getClass().getName());
			trace.log("Throwing BL_BUSINESS_ERROR exception");
			throw new SlmException ( "CODDB2102E" );
		}
	}
	
	
	/**
	 * Common method that throws SlmException if the startDate is after the endDate
	 * @throws SlmException
	 */
	protected void compareDates ( Date startDate, Date endDate ) throws SlmException {
		// check the startDate to be prior or equals to the endDate
		
		// lexical check
		if ( startDate.after(endDate) ) {
			trace.log("The date selection is with wrong order. start="+startDate+", end="+endDate);
			trace.trace("Class: "+this.getClass().getName());
			trace.log("Throwing BL_BUSINESS_ERROR exception");
			throw new SlmException ( "CODDB2102E" );
		}
	}
	
	protected void checkMaxArrayLength() throws SlmException{
		// A null parameter map skips this check.
		if ( queryParameterMap != null && !queryParameterMap.validateArraysLength(MAX_ID_LIST_SIZE)) {
			trace.log("some parameters in the queryParameterMap exceed the maximum allowed");
			throw new SlmException("CODDB2006E");
		}
	}
	
	protected void throwMissingParameterException() throws IllegalArgumentException {
		trace.jlog("throwMissingParameterException", "Missing mandatory parameters in " + this.getClass()); 
		// The map is dereferenced here, so this path expects queryParameterMap to be set.
		trace.jtrace("throwMissingParameterException", queryParameterMap.toString());

		throw new IllegalArgumentException("Invalid paramater for " + this.getClass());
	}
	
	public boolean isBatch(){
		return this.batch;
	}

	public void setBatch(boolean batch){
		this.batch=batch;
	}
	    
} //Query
