package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.itam.utils.date.TimeManager;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Arrays;
import java.util.Date;

/**
 * The Query class contains all information related to a query.
 * It is responsible of the retrieval of all data afferent its
 * attributes.
 */
public abstract class Query{

  static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

  private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(Query.class);

  /**
   * The system property containing the line separator string
   */
  protected static final String LINE_SEPARATOR = System.getProperty("line.separator");

  /**
   * maximum size for id list in query parameters
   */
  public static final int MAX_ID_LIST_SIZE = Integer.parseInt(SlmSystem.getInstance().getProperty("maxReportIdListSize"));

  /**
   * A reference to the map containing the properties of this Query and of all its child Results.
   */
  protected QueryParameterMap queryParameterMap;

  /**
   * A reference to the root of the result tree
   */
  protected RootResult rootResult;

  /**
   * A reference to the historical time used for getting the correct historical values
   */
  protected Date historicalTime;

  /**
   * Indicates if this query is run as part of a batch program
   */
  protected boolean batch = false;

  protected abstract void executeQuery() throws SlmException;

  /**
   * Returns an array with the implementation of the EntityData relative to each
   * level for this query.
   * @return Class[] the array of the class type to be used for each leevel of the result
   * tree for this query
   */
  public abstract Class[] getDataLevelTypes();

  protected boolean preFetchInputParameters() throws SlmException {
    return true;
  }

  /**
   * calculateConfidenceLevel
   * @return Double
   * @exception SlmException
   */
  protected Double calculateConfidenceLevel() throws SlmException {
    return null;
  }


  /**
   * Use this method to retrieve the data associated with this query
   *
   * @return Results of the query execution
   */
  public final RootResult execute() throws SlmException {
    trace.entry("execute for " + getClass());
    trace.trace("queryParameterMap= {0}", queryParameterMap);

    // Checked before any work, so an oversized id array fails with CODDB2006E before anything is
    // built.
    checkMaxArrayLength();

    rootResult = new RootResult(this);

    // A subclass returns false to skip executeQuery and return an empty root.
    boolean ok = preFetchInputParameters();
    if (ok)
      executeQuery();

    trace.exit("execute for " + getClass());
    // remove rootResult so that each call to execute has to set it
    RootResult resultToReturn = rootResult;
    // Cleared so the next execute() needs a fresh tree; insertRow needs a non-null rootResult and
    // is only usable during executeQuery.
    rootResult = null;
    return resultToReturn;
  }

  /**
   * return the number of the different types of EntityData composing the DataUnit of this query
   * @return int
   */
  public int getResultDepth() {
    return getDataLevelTypes().length;
  }

  /**
   * Sets the queryParameterMap to these query
   * @param newQueryParameterMap QueryParameterMap
   */
  public final void setQueryParameter(QueryParameterMap newQueryParameterMap) {
    queryParameterMap = newQueryParameterMap;
  }

  /**
   * This method returns the queryParameterMap of this Query
   * @return QueryParameterMap
   */
  public final QueryParameterMap getQueryParameter() {
    return queryParameterMap;
  }

  /**
   * Returns the dump of the query and the data part of the result
   * @return String
   */
  public String toString() {
    return this.getClass().toString() + LINE_SEPARATOR +
           "queryParameter=" + queryParameterMap + LINE_SEPARATOR +
           "dataLevelTypes=" + Arrays.asList(getDataLevelTypes()).toString() + LINE_SEPARATOR +
           "historicalTime=" + historicalTime + LINE_SEPARATOR +
           "batch=" + batch;
  }


  /**
   * Fills the input entity data; the default implementation does nothing.
   */
  public void fillEntity(EntityData entityData) throws SlmException {
    return;
  }


  /**
   * Returns an array of Long, parsing the array passed by parameter
   * @return the array of Long, of valid for not null parmeter, null otherwise
   */
  public static final Long[] getEntityIds(EntityData[] selectionData) {
    if (selectionData == null)
      return null;

    Long[] ids = new Long[selectionData.length];
    for (int i = 0; i < selectionData.length; i++)
      ids[i] = new Long(selectionData[i].getId());

    return ids;
  }


  /**
   * Creates a Result object not associated with any parent
   * @param id long identification number of the EntityData
   * @param depth int the depth of the Result object (right depth of the parent for a leaf or +1 for a node)
   * @return Result
   */
  final Result createUnlinkedNode(long id, int depth) {
    Class[] typeArray = getDataLevelTypes();
    // Only the last level gives a leaf; for three levels, depth 2 gives a LeafResult and depths 0
    // and 1 give NodeResult. A depth beyond the array throws ArrayIndexOutOfBoundsException.
    return createNode(id, typeArray[depth], (depth==getResultDepth()-1));
  }


  /**
   * Returns the position of the specified class data level
   * @param dataLevelClass Class
   * @return int the position of the specified class data level
   * @throw IllegalArgumentException if the class is not valid for this query
   */
  protected final int getDataLevel(Class dataLevelClass) {
    Class[] levelList = getDataLevelTypes();
    for (int i = 0; i < levelList.length; i++) {
      if (dataLevelClass.equals(levelList[i]))
        return i;
    }

    //Oops, the class is not a valid class for our datastruture
    throw new IllegalArgumentException("input class " + "(" + dataLevelClass + ")" + "not valid for query " + this.getClass());
  }


  /**
   * Inserts the new data in the result tree in respect of the Ids and classes
   * structures.
   * Note: this structure is the one returned by the getDataLevelTypes()
   * @param idArray Long[] contains all items of the structure from root to leaf (the first one)
   * @param classArray Class[] the class which should be applied to each
   */
  protected final void insertRow(Long[] idArray, Class[] classArray) {


    if (trace.isTraceable(8)) {
      trace.data("inserting row in rootResult:" + Arrays.asList(idArray).toString());
    }

    insertRow(idArray, classArray, rootResult, 0);
  }


  /**
   * Inserts the new data in the result tree in respect of the Ids and classes
   * structures.
   * Note: this structure is the one returned by the getDataLevelTypes()
   * @param idArray Long[] contains all items of the structure from root to leaf (the first one)
   * @param classArray Class[] the class which should be applied to each
   * @param parent NodeResult insert the data following the subTree specified by this parameter
   * @param level int the deepness of the request
   */
  protected final void insertRow(Long[] idArray, Class[] classArray, NodeResult parent, int level) {

    // A null id stops the insert at this level, so a row can end above the leaf level and leave a
    // childless node.
    if(idArray[level]==null) //id is not set
      return;

    // Leaf status comes from the length of idArray, not from getDataLevelTypes.
    boolean isLeaf = (idArray.length-1==level);
    // Lookup by class and id reuses an existing branch, so rows that share a prefix merge into one
    // subtree.
    Result nodeResult = parent.getChildById(idArray[level], classArray[level]);
    if (nodeResult == null) {
        //Ok the node's not already present in our structure
        nodeResult = createNode(idArray[level].longValue(), classArray[level], isLeaf);
        parent.addChild(nodeResult);
    }

    if(!isLeaf){ //The node is not the leaf
      insertRow(idArray, classArray, (NodeResult)nodeResult, level+1);
    }
  }


  /**
   * Create the Result entity of the specified type
   * @param id long the id of this Result object
   * @param nodeClass Class the class expected for this Result
   * @param isLeaf booleam true if this node must be a leaf, false for a node
   * @return Result the entity created
   * @throw IllegalArgumentException if the node cannot be created
   */
  protected Result createNode(long id, Class nodeClass, boolean isLeaf) {
    try {

      trace.data("Creating node [" + id + "," + nodeClass + ",isLeaf=" + isLeaf + "]");
      // Needs a public no-argument constructor; any failure, including a class that is not
      // EntityData, becomes IllegalArgumentException.
      EntityData entityData = (EntityData) nodeClass.newInstance();
      entityData.setId(id);
      // Historical time is only passed to entities that hold history.
      if (historicalTime != null && entityData instanceof EntityHistoricalData)
        ((EntityHistoricalData)entityData).setHistoricalData(historicalTime);


      if (isLeaf) {
          return new LeafResult(entityData);
        }
        else {
          return new NodeResult(entityData);
        }

    }catch (Exception e) {
      trace.error(e);
      throw new IllegalArgumentException("input class " + "(" + nodeClass + ")" + "not valid");
    }
  }


  protected void checkDate(Date date) throws SlmException {
    Date maxDate = new Date();
    // Dates up to the end of today are accepted; anything after that is in the future.
    maxDate = SqlUtility.endOfDay(maxDate);

    if (date.after(maxDate)) {
      trace.log("The date selection is in the future. t=" + date);
      trace.trace("Class: " + this.getClass().getName());
      trace.log("Throwing BL_BUSINESS_ERROR exception");
      throw new SlmException("CODDB2102E");
    }
  }

  protected void checkDates(java.util.Date t1, java.util.Date t2) throws com.ibm.license.mgmt.system.SlmException {
    checkDates(t1, t2, true);
  }

  protected void checkDates(java.util.Date t1, java.util.Date t2, boolean timeMgr) throws com.ibm.license.mgmt.system.SlmException {
    java.util.Date now = null;

    if (timeMgr) {
      now = TimeManager.getDate();
    }
    else {
      // Without TimeManager, "now" is the coming midnight, so any time today still passes.
      now = SqlUtility.ceilToMidnigth(new java.util.Date());
    }
    // Throws when the end is after "now" or the start is after the end; equal dates pass.
    if (t2.after(now) || t1.after(t2)) {
      trace.log("The date selection is in the future or with wrong order. start=" + t1 + ", end=" + t2 + ", actual=" + now);
      trace.trace("Class: " + this.getClass().getName());
      trace.log("Throwing BL_BUSINESS_ERROR exception");
      throw new SlmException("CODDB2102E");
    }

  }

  protected void compareDates(java.util.Date t1, java.util.Date t2) throws com.ibm.license.mgmt.system.SlmException {
    if (t1.after(t2)) {
      trace.log("The date selection is with wrong order. start=" + t1 + ", end=" + t2);
      trace.trace("Class: " + this.getClass().getName());
      trace.log("Throwing BL_BUSINESS_ERROR exception");
      throw new SlmException("CODDB2102E");
    }

  }


  /**
   * checks that all array in queryparameters is <= MAX_ID_LIST_SIZE
   * @throw SLMException if there is an array larger than MAX_ID_LIST_SIZE
   */
  protected void checkMaxArrayLength() throws SlmException {
    /* if queryParameterMap = null then the query constructor expects no parameters */
    if (queryParameterMap != null) {
      // A null map is taken to mean no parameters, so there is nothing to check.
      if (!queryParameterMap.validateArraysLength(MAX_ID_LIST_SIZE)) {
        trace.log("some parameters in the queryParameterMap exceed the maximum allowed");
        throw new SlmException("CODDB2006E");
      }
    }
  }


  /**
   * Explains that at least one of the input parameters are missing and throw an exception
   * @throw IllegalArgumentException alway throws an exception
   */
  protected void throwMissingParameterException() throws IllegalArgumentException {
    trace.jlog("throwMissingParameterException", "Missing mandatory parameters in " + this.getClass());
    // Throws NullPointerException instead if queryParameterMap is null.
    trace.jtrace("throwMissingParameterException", queryParameterMap.toString());
    throw new IllegalArgumentException("Invalid paramater for " + this.getClass());
	}

  /**
   * Indicates if this query is run as part of a batch program
   * @return boolean
   */
  public boolean isBatch() {
    return batch;
	}

  /**
   * Indicates if this query is run as part of a batch program
   * @param newBatch boolean
   */
  public void setBatch(boolean newBatch) {
    batch = newBatch;
	}
}
