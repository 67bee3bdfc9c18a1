/*
 * Base class of report queries that build a RootResult tree from rows of entity ids. execute
 * validates the parameter array sizes, creates a fresh root, and lets the subclass pre-fetch
 * inputs, run its query and compute a confidence level. It then hands back the root and clears its
 * own reference. Subclasses list one EntityData class per tree level. Rows of ids are inserted
 * level by level, and missing nodes are created by reflective instantiation of those classes,
 * stamped with historicalTime when it is set. The date helpers throw SlmException for future or
 * reversed date ranges.
 */
package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Arrays;
import java.util.Date;

public abstract class Query
{

  private static final String COPYRIGHT =
   "(C) Copyright Example Corp 2001-2003. All rights reserved.";

  private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder( Query.class);

  protected static final String LINE_SEPARATOR = System.getProperty("line.separator");

	/**
	 * Read once, at class initialisation, from the maxReportIdListSize system property; a
	 * non-numeric value makes parseInt throw and fails class initialisation.
	 */
	public final static int MAX_ID_LIST_SIZE = Integer.parseInt(SlmSystem.getInstance().getProperty( "maxReportIdListSize" ));


  protected QueryParameterMap queryParameterMap;

  /**
   * Non-null only while execute runs; insertRow and the subclasses' executeQuery build into it.
   */
  protected RootResult rootResult;

  /**
   * In QueryJDBC a null value means no row limit.
   */
  protected Integer maxNumberOfLeaf;

  /**
   * When non-null, every created entity that is an EntityHistoricalData receives it through
   * setHistoricalData.
   */
  protected java.util.Date historicalTime;

  /**
   * One class per tree level, the root's children first. The array length is the result depth, and
   * each class needs a no-argument constructor that newInstance can call.
   */
  public abstract Class[] getDataLevelTypes();

  public Query()
  {
    super();
  }

  public final RootResult execute() throws SlmException
  {
    trace.entry("execute for "+getClass());
    trace.trace("queryParameterMap= {0}", queryParameterMap);
    // Runs before a root exists, so oversized parameters fail with CODDB2006E before any database
    // work.
    checkMaxArrayLength();

    rootResult = new RootResult(this);
    RootResult executedRoot;

    // When pre-fetching returns false, the query and confidence level are skipped and an empty
    // root is returned.
    if ( preFetchInputParameters() )
    {
      executeQuery();

      Double confidenceLevel = calculateConfidenceLevel();
      rootResult.setConfidenceLevel(confidenceLevel);
    }


    trace.exit("execute for "+getClass());
    executedRoot = rootResult;
    // Clearing the field leaves the query holding no reference to the returned tree, and a later
    // execute starts from a new root.
    rootResult = null;
    return executedRoot;
  }

  public int getResultDepth()
  {
    return getDataLevelTypes().length;
  }

  public final void setQueryParameter(QueryParameterMap  queryParameter)
  {
    this.queryParameterMap = queryParameter;
  }

  public final QueryParameterMap getQueryParameter()
  {
    return queryParameterMap;
  }

  public void setMaxNumberOfLeaf(Integer maxNumberOfLeaf)
  {
    this.maxNumberOfLeaf = maxNumberOfLeaf;
  }

  public Integer getMaxNumberOfLeaf()
  {
    return maxNumberOfLeaf;
  }

  public String toString()
  {
    return new StringBuffer()
      .append(getClass().toString())
      .append(LINE_SEPARATOR)
      .append("queryParameter=")
      .append(queryParameterMap)
      .append(LINE_SEPARATOR)
      .append("dataLevelTypes=")
      .append(Arrays.asList(getDataLevelTypes()).toString())
      .append(LINE_SEPARATOR)
      .append("historicalTime=")
      .append(historicalTime)
      .append(LINE_SEPARATOR)
      .append("maxNumberOfLeaf=")
      .append(maxNumberOfLeaf).toString();
  }


  public void fillEntity(EntityData p_EntityData) throws SlmException
  {
  }

  /**
   * Keeps the input order; an empty array gives an empty array.
   */
  public final static Long[] getEntityIds(EntityData[] entityData)
  {
    Long[] entityIds = new Long[entityData.length];
    for(int i=0;i<entityData.length;i++)
    {
      entityIds[i] = new Long(entityData[i].getId());
    }
    return entityIds;
  }

  // the node at the last data level is created as a leaf
  final Result createUnlinkedNode(long key, int depth)
  {
    return createNode(key, getDataLevelTypes()[depth], (depth == getResultDepth() - 1));
  }

  protected abstract void executeQuery() throws SlmException;


  /**
   * Returning false makes execute skip both executeQuery and calculateConfidenceLevel.
   */
  protected boolean preFetchInputParameters() throws SlmException
  {
    return true;
  }


  protected Double calculateConfidenceLevel() throws SlmException
  {
      return null;
  }

  /**
   * A linear search by exact class equality, so a subclass of a level type does not match. An
   * unknown class throws IllegalArgumentException.
   */
  protected final int getDataLevel(Class inputClass)
  {
    for(int i=0; i<getDataLevelTypes().length; i++)
    {
      if (inputClass.equals(getDataLevelTypes()[i]))
      {
        return i;
      }
    }

    throw new IllegalArgumentException("input class ("+inputClass+")not valid for query "+this.getClass());
  }

  protected final void insertRow(Long[] entityIdRow, Class[] typeCodeRow)
  {
    if ( trace.isTraceable( 8 ) )
      trace.data("inserting row in rootResult:"+Arrays.asList(entityIdRow).toString());
    // Always starts at depth 0 under the current root, so it is only usable while execute is
    // running.
    insertRow(entityIdRow, typeCodeRow, rootResult, 0);
  }


  // walks down the tree along the row ids, creating missing nodes; stops at the first null id
  protected final void insertRow(Long[] entityIdRow, Class[] typeCodeRow, NodeResult parentNode, int startDepth)
  {

    // A null id ends the row. For example, row {10, null, 30} adds only 10, and 30 is never
    // inserted. The leaf flag follows the row length: in a row of three ids, only depth 2 is a
    // leaf.
    if ( entityIdRow[startDepth] != null )
    {
      boolean leaf = ( (entityIdRow.length - 1) == startDepth );
      // Rows that share a prefix share nodes. Rows {1,2} and {1,3} give one node 1 with children 2
      // and 3.
      Result newResult = parentNode.getChildById(entityIdRow[startDepth]);
      if (newResult == null)
      {
        newResult = createNode(entityIdRow[startDepth].longValue(), typeCodeRow[startDepth], leaf);
        parentNode.addChild(newResult);
      }
      if (!leaf)
      {
        // Non-leaf depths are created as NodeResult, which is what this cast expects for nodes
        // built here.
        insertRow(entityIdRow, typeCodeRow, (NodeResult)newResult, startDepth+1);
      }
    }

  }

  protected final Result createNode(long key, Class nodeClass, boolean leaf)
  {
    Result newResult;
    try
    {
      trace.data( "Creating node [" + key + "," + nodeClass + ",isLeaf=" + leaf + "]");
      // Any failure here, such as a missing no-argument constructor or a class that is not an
      // EntityData, is logged and turned into IllegalArgumentException.
      EntityData newEntity = (EntityData) nodeClass.newInstance();
      newEntity.setId(key);
      if ( (historicalTime != null) && (newEntity instanceof EntityHistoricalData) )
      {
        ((EntityHistoricalData)newEntity).setHistoricalData(historicalTime);
      }
      newResult = leaf ? new LeafResult(newEntity) : new NodeResult(newEntity);
    }
    catch (Exception e)
    {
      trace.error(e);
      throw new IllegalArgumentException("input class ("+nodeClass+")not valid");
    }

    return newResult;
  }

  protected void checkDate(java.util.Date t)
    throws SlmException
  {

    java.util.Date now = new java.util.Date();
    // Compared with the moment of the call, so any later date fails with CODDB2102E.
    if (t.after(now))
    {
      trace.log("The date selection is in the future. t=" + t);
      trace.trace("Class: " + this.getClass().getName() );
      trace.log("Throwing BL_BUSINESS_ERROR exception");
      String[] _param = null;
      String[] _subParam = null;
      throw new SlmException("CODDB2102E", _param, _subParam);
    }
  }

  protected void checkDates(java.util.Date startTime, java.util.Date endTime)
    throws SlmException
  {
    checkDates(startTime, endTime, true);
  }
  protected void checkDates(java.util.Date startTime, java.util.Date endTime, boolean currentTimestamp)
    throws SlmException
  {

		Date now = null;
		// With currentTimestamp false, an end time later today is accepted. For example, at 10:00
		// an end of 18:00 today passes, but it fails when currentTimestamp is true.
		if(currentTimestamp) {
			// Now date as current timestamp
			now = new java.util.Date();
		} else {
			// Now date as current timestamp rounded up to midnight
			now = SqlUtility.ceilToMidnigth(new java.util.Date());
		}
    // Fails both when the end is in the future and when the start is after the end; an equal start
    // and end pass.
    if (endTime.after(now) || startTime.after(endTime))
    {
      trace.log("The date selection is in the future or with wrong order. start=" + startTime + ", end=" + endTime + ", actual=" + now);
      trace.trace("Class: " + this.getClass().getName() );
      trace.log("Throwing BL_BUSINESS_ERROR exception");
      String[] _param = null;
      String[] _subParam = null;
      throw new SlmException("CODDB2102E", _param, _subParam);
    }

  }

  protected void compareDates(java.util.Date startTime, java.util.Date endTime)
    throws SlmException
  {
    // Only the order is checked here; future dates pass.
    if (startTime.after(endTime))
    {
      trace.log("The date selection is with wrong order. start=" + startTime + ", end=" + endTime);
      trace.trace("Class: " + this.getClass().getName() );
      trace.log("Throwing BL_BUSINESS_ERROR exception");
      String[] _param = null;
      String[] _subParam = null;
      throw new SlmException("CODDB2102E", _param, _subParam);
    }

  }

  protected void checkMaxArrayLength()
    throws SlmException
  {
    // A null parameter map skips the check.
    if ((queryParameterMap!=null)&&(!queryParameterMap.validateArraysLength(MAX_ID_LIST_SIZE)))
    {
      trace.log("some parameters in the queryParameterMap exceed the maximum allowed");
      String[] _param = null;
      String[] _subParam = null;
      throw new SlmException("CODDB2006E", _param, _subParam);
    }
  }
}
