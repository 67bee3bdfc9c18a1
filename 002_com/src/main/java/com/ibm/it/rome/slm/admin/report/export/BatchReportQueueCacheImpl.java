/*
 * Keeps an in-memory copy of the batch report request table, so that status and attribute lookups
 * read from memory instead of querying the database on each call. A single instance is built
 * lazily, and its constructor loads every row of ADM.BATCH_REPORT. Each mutating method first
 * calls the matching superclass method and then applies the same change to the cache, so an
 * exception from the superclass leaves the cache unchanged. Readers call checkExistence and then
 * read the cached array for that id. Synchronized methods serialize writers and scans on this
 * instance, while the inner map is also a synchronized map for the readers that take no lock.
 */
package com.ibm.it.rome.slm.admin.report.export;

import com.ibm.it.rome.slm.admin.bl.OidGenerator;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.util.TimeManager;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BatchReportQueueCacheImpl extends BatchReportQueue 
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * Stays null until the first successful getInstance call.
	 */
	private static BatchReportQueueCacheImpl instance = null;
	private static final Object instanceSemaphore = new Object();	
	/**
	 * Maps each request id to a six-slot array indexed by the QueueCache constants; it is replaced
	 * as a whole only when refreshCache fails and restores its backup.
	 */
	private QueueCache cache = new QueueCache();
	

	
	private BatchReportQueueCacheImpl() throws SlmException 
	{
		refreshCache();
	}


	/**
	 * The outer null test skips locking once the instance exists, and the inner test stops two
	 * threads that both saw null from building two instances. If the constructor throws, instance
	 * stays null and the next call retries the full load.
	 */
	public static final BatchReportQueueCacheImpl getInstance() throws SlmException 
	{
		if (instance == null)
			synchronized(instanceSemaphore)
			{
				if (instance == null)
					instance = new BatchReportQueueCacheImpl();
			}
				
		return instance;
	}


	// Reload from DB the whole status of the queue.
	private final synchronized QueueCache refreshCache() throws SlmException
	{
		tracer.entry("refreshCache");
		
		Connection dbConnection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		
		// Snapshot taken before clearing, so that a failed query can restore the earlier contents
		// instead of leaving an empty or half-filled cache.
		QueueCache backup = new QueueCache(cache);
		cache.clear();
						
		try
		{
			dbConnection = SqlUtility.getDirectConnection(getClass().getName());
			statement = dbConnection.createStatement();
			resultSet = statement.executeQuery("SELECT ID, CUSTOMER_ID, TYPE, STATUS, USER_ID, REQUEST_TIME, GENERATION_TIME" +
				                               " FROM ADM.BATCH_REPORT");
			while (resultSet.next())
			{	
				// Columns map by position onto put's parameter order: 1 id, 2 customer, 3 type, 4
				// status, 5 user, 6 request time, 7 generation time. The SELECT lists STATUS
				// before USER_ID to match that order, and the generation time is read with
				// getOptDateTime rather than getDateTime.
				cache.put(resultSet.getLong(1), resultSet.getLong(2), resultSet.getString(3), resultSet.getString(4), 
						resultSet.getString(5), SqlUtility.getDateTime(resultSet, 6), SqlUtility.getOptDateTime(resultSet, 7));
			}
			// Ends the read transaction on the direct connection before the finally block releases
			// it.
			dbConnection.commit();
			tracer.trace("Cache of requests refreshed: {0}.", cache.toString());
		}
		catch (SQLException sql)
		{
			SqlUtility.rollback(dbConnection);
			// Puts back the contents from before the refresh; the exception is still rethrown, so
			// the constructor or caller sees the failure.
			cache = backup;
			tracer.log("Could not refresh queue cache: " + sql.getMessage());
			throw SqlUtility.sqlToSlmException(sql);
		}
		finally
		{
			SqlUtility.closeResultSet(resultSet);
			SqlUtility.closeStatement(statement);
			SqlUtility.releaseConnection(dbConnection);
		}
		tracer.exit("refreshCache");
		
		return cache;
	}
		
			
	// Safety method: forcibly removes a request from the queue.
	protected final synchronized void forceRemove(long batchReportId) throws SlmException 
	{
		// The cache entry is dropped only after the superclass call returns without throwing.
		super.forceRemove(batchReportId);
		
		cache.remove(batchReportId);
		
		tracer.exit("forceRemove");
	} // forceRemove()
	
	
	// Removes a request from the queue.
	public final synchronized void remove(long batchReportId) throws SlmException
	{
		// super.remove deletes through forceRemove above, which also drops the entry from the cache.
		super.remove(batchReportId);
		
		tracer.exit("remove");
	} // remove()
	
	
	// Stores the report, set its status to complete and the "generation time" attribute (associated to a completed
	// request). 
	public final synchronized void complete(long batchReportId, File reportFile, Date generationTime) throws SlmException
	{
		super.complete(batchReportId, reportFile, generationTime);
				
		// Sets status to REPORT_STATUS[2] and records generationTime, keeping customer, type, user
		// and request time.
		cache.setStatusToCompleted(batchReportId, generationTime);
									
		tracer.exit("complete");
	} // complete()

	
	// Gets the customer Id associated to a request.
	public long getCustomerId(long batchReportId) throws SlmException
	{				
		// The check must come before the lookup, because the QueueCache getters index the stored
		// array directly and would throw NullPointerException for an id that is not in the map.
		checkExistence(batchReportId);
		
		return cache.getCustomerId(batchReportId);
	} // getCustomerId()


	// Gets the type of the report this request refers to.
	public final String getType(long batchReportId) throws SlmException
	{
		checkExistence(batchReportId);
		return cache.getType(batchReportId);
	} // getType()
	
	
	// Gets the instant the request was put on the queue 'waiting' status.
	public final Date getRequestTime(long batchReportId) throws SlmException
	{
		checkExistence(batchReportId);
		return cache.getRequestTime(batchReportId);
	} // getRequestTime()
	
	
	// Gets the instant the requested report was actually generated.
	public final Date getReportGenerationTime(long batchReportId) throws SlmException
	{
		checkExistence(batchReportId);
		return cache.getReportGenerationTime(batchReportId);
	} // getReportGenerationTime()


	// Safety method: forces the status of a request.
	protected final synchronized void forceStatus(long batchReportId, String status) throws SlmException 
	{
		// As with the other mutators, the cache is updated only if the superclass call succeeds.
		super.forceStatus(batchReportId, status);
		cache.updateStatus(batchReportId, status);
		tracer.exit("forceStatus");
	}


	// Queues a new request for a batch report. Returns a unique ID to be used to refer to the request in the queue.
	public final synchronized long enqueue(String reportName, String requestorId, QueryParameterMap parameters) throws SlmException 
	{
	    tracer.entry("enqueue");

	    // The type is resolved before any database work, so a failure here opens no connection.
	    String type = BatchReportTypeProvider.getReportType(reportName, parameters);
	    
	    Connection dbConnection = null;
	    PreparedStatement insertStatement = null;
	    
	    long requestId = 0L;
	    Date requestTime = null;
	    long customerId = retrieveCustomerId(parameters);
	    
	    try
	    {
	    	// The id is drawn before the connection is opened, so the failure logs below can name
	    	// it.
	    	requestId = OidGenerator.getInstance().getNextId("adm.batch_report");
	    
	    	dbConnection = SqlUtility.getDirectConnection(getClass().getName());				
	    	// New rows are always written with status 'q'; the cached copy added after the commit
	    	// gets REPORT_STATUS[0] through the five-argument put.
	    	insertStatement = dbConnection.prepareStatement("INSERT INTO ADM.BATCH_REPORT (ID, CUSTOMER_ID, TYPE, REQUEST_TIME, " +
					                                                  "USER_ID, STATUS, PARAMETERS) VALUES (?, ?, ?, ?, ?, 'q', ?)");
	    	// Captured once, so the stored row and the cached entry carry the same request time.
	    	requestTime = TimeManager.getDate();
	    	SqlUtility.setLong(insertStatement, 1, requestId);
	    	SqlUtility.setLong(insertStatement, 2, customerId);
	    	SqlUtility.setString(insertStatement, 3, type);
	    	SqlUtility.setDateTime(insertStatement, 4, requestTime);
	    	SqlUtility.setString(insertStatement, 5, requestorId);
	    	// Serializes the parameter map into the blob column; an IOException from that step is
	    	// caught below and rolls back the insert.
	    	SqlUtility.setBlob(insertStatement, 6, getParamsObjectInputStream(parameters));
	    	SqlUtility.executeUpdate(insertStatement);
	    
	    	dbConnection.commit();
	    	tracer.trace("Enqueued request for batch report of family {0} and type {1}, with Id {2}.",
	    			new Object[]{ reportName, type, new Long(requestId) });
	    }
	    catch (SQLException sql)
	    {
	    	tracer.log("Failed to enqueue request for batch report with Id " + requestId + ": " + sql.getMessage());
	    	SqlUtility.rollback(dbConnection);
	    	throw SqlUtility.sqlToSlmException(sql);
	    }
	    catch (IOException ioe)
	    {
	    	tracer.log("Failed to enqueue request for batch report with Id " + requestId + ": " + ioe.getMessage());
	    	tracer.error(ioe);
	    	SqlUtility.rollback(dbConnection);
	    	// I/O failures are reported under one fixed message code, with the detail going only
	    	// to the trace.
	    	throw new SlmException("CODIF1501E");
	    }
	    finally
	    {				
	    	SqlUtility.closeStatement(insertStatement);
	    	SqlUtility.releaseConnection(dbConnection);
	    }
				
	    // Reached only after the commit, because every failure path above throws. The cache
	    // therefore never holds a request whose insert did not commit.
	    cache.put(requestId, customerId, type, requestorId, requestTime);
	    tracer.exit("enqueue");
	    return requestId;
	} // enqueue()


	// Gets the current status of a request.
	public final String getStatus(long batchReportId) throws SlmException 
	{
		tracer.entry("getStatus");
		checkExistence(batchReportId);
		String status = cache.getStatus(batchReportId);

		// A status loaded by refreshCache that isValid rejects is reported as CODDB2116E with the
		// id and the bad status, rather than being returned.
		if (!isStatusValid(status))
			throw new SlmException("CODDB2116E", new Object[]{new Long(batchReportId), status});

		tracer.exit("getStatus");
		return status;
	} // getStatus()


	// Gets the identifier of the user whose requested the report.
	public final String getUser(long batchReportId) throws SlmException
	{
		checkExistence(batchReportId);		
		return cache.getUser(batchReportId);
	}
	
	
	// Gets the identifier of the report which was requested first for generation.
	public final synchronized Long getFirstToComplete()
	{
		tracer.jdata("getFirstToComplete", "start");
		
		// Returns null at once when no request has the waiting status, skipping the scan.
		if (! isAnyToComplete())
			return null;

		Long firstToCompleteId = null;
		// Starting from the current time means only waiting requests stamped strictly before now
		// can be chosen. For example, with waiting requests at 10:00 and 09:30, the scan keeps
		// whichever it meets first and then switches to the 09:30 one. On equal times, the one met
		// first in the map's iteration order wins, because before is strict.
		Date firstRequestTime = TimeManager.getDate();

		// Status is compared case-insensitively against REPORT_STATUS[0], the same test
		// isAnyToComplete uses.
		for (Long requestId : (Set<Long>) cache.keySet())
			if (cache.getStatus(requestId).equalsIgnoreCase(REPORT_STATUS[0]))
				if (cache.getRequestTime(requestId).before(firstRequestTime))			
				{				
					firstRequestTime = cache.getRequestTime(requestId);
					firstToCompleteId = requestId;
				}

		tracer.jdata("getFirstToComplete", "first id to complete: " + firstToCompleteId);
		return firstToCompleteId;
	} // getFirstToComplete()


	// Returns true if the queue contains at least one request to be completed, false otherwise.
	public final synchronized boolean isAnyToComplete()
	{
		// Stops at the first waiting request, so the cost is at most one pass over the map.
		for (Object[] values : (Collection<Object[]>) cache.values())
			if (((String) values[QueueCache.REQUEST_STATUS]).equalsIgnoreCase(REPORT_STATUS[0]))
				return true;

		return false;
	} // isAnyToComplete()


	// Returns true is any of the request is being run.
	public final synchronized boolean isAnyRunning()
	{
		// Same scan as isAnyToComplete, but for REPORT_STATUS[1].
		for (Object[] values : (Collection<Object[]>) cache.values())
			if (((String) values[QueueCache.REQUEST_STATUS]).equalsIgnoreCase(REPORT_STATUS[1]))
				return true;

		return false;
	} // isAnyRunning()


	/**
	 * After the superclass reset succeeds, every cached request in REPORT_STATUS[1] goes back to
	 * REPORT_STATUS[0], so it becomes eligible again for getFirstToComplete.
	 */
	protected final synchronized void resetRunningRequests() throws SlmException 
	{
		super.resetRunningRequests();
		cache.resetRunningRequests();
		tracer.exit("resetRunningRequests");
	}


	// Clear the requests queue.
	public final synchronized void clear() throws SlmException 
	{
		// Empties the cache only after the superclass clear succeeds.
		super.clear();
		cache.clear();
		tracer.exit("clear");
	}


	// Gets the size of the requests queue.
	public final int size()
	{
		// Takes no lock on this instance; the count comes from the synchronized map itself.
		return cache.size();
	}


	// Says if the requests queue is empty.
	public final boolean isEmpty()
	{
		return cache.isEmpty();
	}


	// Says if a request is in the requests queue.
	public final boolean contains(long batchReportId) 
	{
		return cache.containsKey(batchReportId);
	}


	// Returns a string describer.
	public final synchronized String toString() 
	{
		return cache.toString();
	}
	
	
	/**
	 * Stores each request as a positional Object array whose slots are named by the index
	 * constants below; every accessor boxes the long id into a Long key.
	 */
	private final class QueueCache
	{
		private static final int REQUEST_CUSTOMER = 0;
		private static final int REQUEST_TYPE = 1;
		private static final int REQUEST_STATUS = 2;
		private static final int REQUEST_USER = 3;
		private static final int REQUEST_TIME = 4;
		private static final int REPORT_GENERATION_TIME = 5;
		
		
		private Map cache = null;

		private QueueCache()
		{
			// Wrapping the map lets unsynchronized outer methods such as size and contains read it
			// while synchronized methods change it.
			cache = Collections.synchronizedMap(new HashMap());
		}


		private QueueCache(QueueCache queue)
		{
			// The new map holds the same keys and the same array references; the arrays are not
			// duplicated.
			cache = Collections.synchronizedMap(new HashMap(queue.cache));
		}


		// Adds a new request to the map.
		private final void put(long requestId, long customerId, String type, String status, String user, Date creationTime, Date generationTime)
		{
			cache.put(new Long(requestId), new Object[]{ new Long(customerId), type, status, user, creationTime, generationTime });
		}


		// Adds a new 'waiting' request to the map.
		private final void put(long requestId, long customerId, String type, String requestor, Date requestTime)
		{
			// A new request starts as REPORT_STATUS[0] with no generation time.
			put(requestId, customerId, type, REPORT_STATUS[0], requestor, requestTime, null);
		}
		
		
		// Updates the status of a specific request in the queue.
		private final void updateStatus(long requestId, String status) 
		{			
			// Builds a fresh array that copies every slot except status, so an array shared with
			// an older snapshot is not changed. An unknown id throws NullPointerException at the
			// first get.
			cache.put(new Long(requestId), new Object[]{ 
					((Object[]) cache.get(new Long(requestId)))[REQUEST_CUSTOMER],
					((Object[]) cache.get(new Long(requestId)))[REQUEST_TYPE], 
					status,
					((Object[]) cache.get(new Long(requestId)))[REQUEST_USER],
					((Object[]) cache.get(new Long(requestId)))[REQUEST_TIME],
					((Object[]) cache.get(new Long(requestId)))[REPORT_GENERATION_TIME]} );
		}


		private final void setStatusToCompleted(long batchReportId, Date generationTime)
		{			
			// Same copy pattern as updateStatus, replacing both the status slot and the
			// generation-time slot.
			cache.put(new Long(batchReportId), new Object[]{ 
					((Object[]) cache.get(new Long(batchReportId)))[REQUEST_CUSTOMER],
					((Object[]) cache.get(new Long(batchReportId)))[REQUEST_TYPE], 
					REPORT_STATUS[2],
					((Object[]) cache.get(new Long(batchReportId)))[REQUEST_USER],
					((Object[]) cache.get(new Long(batchReportId)))[REQUEST_TIME],
					generationTime } );
		}


		private final String getStatus(long requestId) 
		{
			return (String) ((Object[]) cache.get(new Long(requestId)))[REQUEST_STATUS];
		}


		private final long getCustomerId(long requestId)
		{
			return ((Long) ((Object[]) cache.get(new Long(requestId)))[REQUEST_CUSTOMER]).longValue();
		}
		
		
		private final String getType(long requestId) 
		{
			return (String) ((Object[]) cache.get(new Long(requestId)))[REQUEST_TYPE];
		}

		
		private final String getUser(long requestId) 
		{
			return (String) ((Object[]) cache.get(new Long(requestId)))[REQUEST_USER];
		}
		
		
		private final Date getRequestTime(long requestId) 
		{
			return (Date) ((Object[]) cache.get(new Long(requestId)))[REQUEST_TIME];
		}
		
		
		private final Date getReportGenerationTime(long requestId) 
		{
			return (Date) ((Object[]) cache.get(new Long(requestId)))[REPORT_GENERATION_TIME];
		}

		
		private final boolean containsKey(long requestId)
		{
			return cache.containsKey(new Long(requestId));
		}

		private final void remove(long requestId)
		{
			cache.remove(new Long(requestId));
		}

		
		private final int size()
		{
			return cache.size();
		}


		private final void resetRunningRequests() 
		{
			tracer.entry("resetRunningRequests");
			Long key;
			Object[] values = null;
			for (Iterator it = cache.keySet().iterator(); it.hasNext();) 
			{
				key = (Long) it.next();
				values = (Object[]) cache.get(key);
				String status = (String) values[REQUEST_STATUS];

				// Exact, case-sensitive match on REPORT_STATUS[1].
				if (status.equals(REPORT_STATUS[1]))
				{
					// Changes the existing array in place. Re-putting under a key that is already
					// present is not a structural change, so the open key iterator does not throw
					// ConcurrentModificationException.
					values[REQUEST_STATUS] = REPORT_STATUS[0];
					cache.put(key, values);
				}
			}
			tracer.exit("resetRunningRequests");
		}


		private final void clear()
		{
			cache.clear();
		}

		
		private final boolean isEmpty()
		{
			return cache.isEmpty();
		}


		private final Set keySet()
		{
			return cache.keySet();
		}


		private final Collection values()
		{
			return cache.values();
		}
				
		
		/**
		 * Writes one bracketed line per request, with fields in slot order and a null generation
		 * time printed as null.
		 */
		public String toString()
		{
			StringBuffer output = new StringBuffer();
			Object requestId = null;
			Object[] values = null;		
			for (Iterator it = cache.keySet().iterator(); it.hasNext();) 
			{
				requestId = it.next();
				values = (Object[]) cache.get(requestId);
				output.append("[Id " + requestId + ": "
						+ values[REQUEST_CUSTOMER] + ", " + values[REQUEST_TYPE] + ", "
						+ values[REQUEST_STATUS] + ", " + values[REQUEST_USER] + ", " 
						+ values[REQUEST_TIME] + ", " + values[REPORT_GENERATION_TIME] + "]\n");
			}
			return output.toString();
		}
		
	} // QueueCache

} // BatchReportQueueCacheImpl
