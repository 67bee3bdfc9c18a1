package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.PlotLine;
import com.ibm.it.rome.slm.server.AbstractHWMFilter;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * This class rappresent a list of UsageEvent.
 * This class can build some statistical data.
 *
 */
public abstract class AbstractUsageEventList
{
	private static final String copyright = "(C) Copyright Acme Software 2001-2003. All rights reserved.";
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AbstractUsageEventList.class);

	protected List eventList ;

	/** It can be an array of map... */
	protected Map[] mapFilter; // hashMap<id,hwmFilter>;

	private boolean needPartialEventList;
	/** It can be an array of map... */
	protected Map[] partialEventList; // hashMap<id,list_of_usageEvent>;

	protected boolean isTimeOrdered ;
	protected ListIterator eventListIterator;

	protected long startTimestamp;
	protected long endTimestamp;

	protected AbstractUsageEventList( int filterCount, boolean hasPartialEventlist )
	{
		eventList = new ArrayList();

		// One filter map, and optionally one partial event map, per filter index; index arguments
		// must be below filterCount.
		mapFilter = new HashMap[filterCount];
		for( int i = 0; i < filterCount; i++ )
		{
			mapFilter[i] = new HashMap();
		}
		needPartialEventList = hasPartialEventlist;
		if( needPartialEventList )
		{
			partialEventList = new HashMap[filterCount];
			for( int i = 0; i < filterCount; i++ )
			{
				partialEventList[i] = new HashMap();
			}
		}

		endTimestamp = 0;
		startTimestamp = 0;
		isTimeOrdered = true;
	}

	/* **************************************************************** */

	public void addUsageEvent( UsageEvent usageEvent )
	{
		eventList.add( usageEvent );
		// Any addition invalidates the sorted state until orderUsageEvents runs again.
		isTimeOrdered = false; // the list must be sorted again
	}

	/* **************************************************************** */
	/**	Calculate statistical data from report start date to end date
	*/
	public void calculateStatisticalData( Date startDate, Date endDate )
	{
		trace.data( "calculateStaticalData from "+startDate+" to "+endDate );

		long newStartTimestamp = startDate.getTime();
		long newEndTimestamp = endDate.getTime();

		// A round that starts exactly where the previous one ended keeps the filters and iterator
		// position and only resets the high water marks, so events are scanned once across
		// consecutive rounds, e.g. 0-100 then 100-200.
		if( newStartTimestamp == endTimestamp )
		{
			/* We can reset high water mark of previous round */
			trace.data( "reset HWM" );
			resetAllMapFilterToEndTimestamp();
		}
		else if( newStartTimestamp == startTimestamp )
		{
			/* We can't reset HWM.
			We need to scan the list again; at start for filters, after end
			time report  */
			trace.data( "append to old data" );
		}
		else
		{
			/* we need to clean old data  */
			trace.data( "cleaning preexisting data" );
			// Any other start restarts the scan from the first event and drops all filter state.
			eventListIterator = eventList.listIterator();
			clearAllMapFilter( );
		}

		startTimestamp = newStartTimestamp;
		endTimestamp = newEndTimestamp;

		boolean exit = false;

		// Precondition: eventListIterator is set only by the "clean" branch above, so the first
		// call must start at a new timestamp or this dereferences null; the list is expected to be
		// time ordered (orderUsageEvents) for the early stop to be valid.
		while( eventListIterator.hasNext() && exit == false )
		{
			UsageEvent event = (UsageEvent) eventListIterator.next();
			if( event.getTime() > newEndTimestamp )
			{
				exit = true;
				// Steps back so the event beyond the report end is read first by the next call
				// that continues from here, instead of being lost.
				eventListIterator.previous();	// go back 1 element
			}
			else
			{
				insertEventIntoMap( event, newStartTimestamp );
			}
		}

		// All filters, including ones without events in this round, end at the report end date.
		moveTimeToEndReport( endDate );
		trace.data( "calculateStaticalData ended" );
	}
	/* **************************************************************** */

	/**	Returns the start timestamp associated with statistical data
	 *  calculated.
	 */
  	public long getStartTimestamp()
	{
		return startTimestamp;
	}

	/**	Returns the end timestamp associated with statistical data
	 *  calculated.
	 */
	public long getEndTimestamp()
	{
		return endTimestamp;
	}
	/**	Returns the list of total events
	 */
	public List getEventList( )
	{
		return eventList;
	}

	/**	Returns the items of the report
	 */
	public Map getFilterMap( int index )
	{
		return mapFilter[index];
	}

	public int getFilterMapSize( )
	{
		return mapFilter.length;
	}

	public boolean hasPartialEventlist()
	{
		return needPartialEventList;
	}
	public List getPartialEventList( Long id, int filterIndex )
	{
		// Throws NullPointerException when the list was built without partial event lists, since
		// partialEventList is then null.
		List result = (List)partialEventList[filterIndex].get( id );

		if( result == null )
		{
			// Returns the shared immutable empty list when no events were recorded for id.
			result = Collections.EMPTY_LIST;
		}
		return result;
	}
	/** Insert a filter associated with Long id; if it present,
	use existing one. */
	public void insertEmptyFilter( Long id, int filterIndex )
	{
		Map filtersMap = mapFilter[filterIndex];
		AbstractHWMFilter hwmFilter = (AbstractHWMFilter) filtersMap.get( id );
		if( hwmFilter == null ) {
			// A new filter spans the currently stored round, from startTimestamp to endTimestamp.
			hwmFilter = AbstractHWMFilter.getEmptyFilter( new Date( startTimestamp ) );
			hwmFilter.moveCurrentTime( new Date( endTimestamp ) );
			filtersMap.put( id, hwmFilter );
			if( needPartialEventList )
			{
				// Shared immutable list; entries added later for this id go through
				// insertIntoMapOfList.
				List emptyEventList = Collections.EMPTY_LIST;
				Map partialEventListMap = partialEventList[filterIndex];
				partialEventListMap.put( id, emptyEventList );
			}
		}
	}
	/** Insert an empty list of elem in collection as empty filters*/
	public void insertEmptyFilterList( Collection ids, int filterIndex )
	{
		Iterator iterator = ids.iterator();
		while( iterator.hasNext() )
		{
			insertEmptyFilter( (Long) iterator.next(), filterIndex );
		}
	}
	/** Create a PlotLine that can be used to format a generic graph */
	public PlotLine buildPlotLine( Long id, int filterIndex, int resId )
	{
		// Throws NullPointerException if no filter exists for id; insertEmptyFilter can be used to
		// guarantee one.
		AbstractHWMFilter hwmFilter = (AbstractHWMFilter) mapFilter[filterIndex].get( id );
		PlotLine plotLine;
		int totalQuantity;
		List eventList = getPartialEventList( id, filterIndex );
		// Capacity is one point per partial event plus the start and end points.
		plotLine = new PlotLine( eventList.size() + 2, resId );
		// The plot starts from the filter's quantity at its start date and adds each relative
		// quantity in order; e.g. start 5 with events +2 and -1 gives points 5, 7, 6, and a final
		// point 6 at the current event date.
		totalQuantity = hwmFilter.getStartQuantity();
		Date startDate = hwmFilter.getStartDate();
		plotLine.addPoint( new Long( startDate.getTime() ), new Long( totalQuantity ), 0 );
		for( int j = 0; j < eventList.size(); j++ )
		{
			UsageEvent event = (UsageEvent) eventList.get( j );
			totalQuantity += event.getRelativeQuantity();
			plotLine.addPoint( new Long( event.getTime() ), new Long( totalQuantity ), j + 1 );
		}
		plotLine.addPoint( new Long( hwmFilter.getCurrentEventDate().getTime() ), new Long( totalQuantity ), eventList.size() + 1 );
		plotLine.calculateBoundaries();
		return plotLine;
	}
	/* **************************************************************** */

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append( "[" );
		buffer.append( "startTimestamp=" ).append (new Date( startTimestamp ) );
		buffer.append( ", endTimestamp=" ).append (new Date( endTimestamp ) );
		buffer.append( ", eventList=" ).append( eventList.toString() );
		buffer.append( ", mapFilter=" ).append( Arrays.asList( mapFilter).toString() );
		buffer.append( ", needPartialEventList=" + needPartialEventList );
		if( needPartialEventList )
		{
			buffer.append( ", partialEventList = " ).append (Arrays.asList(partialEventList) );
		}
		buffer.append( "]" );
		return buffer.toString();
	}

	/** Like toString but reduce its output only for startTimestamp
	endTimestamp, mapFilter, needPartialEventList.
	Useful for debug. */
	public String toStringReduced()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append( "[" );
		buffer.append( "startTimestamp=" ).append (new Date( startTimestamp ) );
		buffer.append( ", endTimestamp=" ).append (new Date( endTimestamp ) );
		buffer.append( ", mapFilter=" ).append( Arrays.asList( mapFilter).toString() );
		buffer.append( ", needPartialEventList=" + needPartialEventList );
		buffer.append( "]" );
		return buffer.toString();
	}

/* ******************************************************************* */

  /** Order list of events */
	protected void orderUsageEvents()
	{
		trace.data( "ordering usageEvents" );
		if( isTimeOrdered == false )
		{
			// Relies on UsageEvent being Comparable; sorting is skipped when nothing was added
			// since the last sort.
			Collections.sort( eventList );
		}
		isTimeOrdered = true;
	}

/* ******************************************************************* */

	/** Determine the eventID and map. Then calculate filter and insert it */
	protected void insertEventIntoMap( UsageEvent event, long startTimestamp )
	{
		byte type = event.getType();
		long time = event.getTime();

		if( trace.isTraceable( 8 ))
		{
			trace.data( "Inserting event: "+event );
		}

		for( int i = 0; i < mapFilter.length; i++ )
		{
			// A null id means the event does not belong to filter map i and is skipped for it.
			Long uniqueEventId = getEventId( event, i );
			/* Now I need to compute uniqueEventID and use appropriate map */
			if( uniqueEventId != null )
			{
				// The returned total, not the event's relative quantity, is stored in the partial
				// event.
				int totalQuantity = insertIntoSpecificMap( event, uniqueEventId, i );
				// Events before the report start still update the filter totals but are kept out
				// of the partial lists, so plot points only fall inside the report period.
				if( needPartialEventList && time >= startTimestamp )
				{
					insertIntoPartialEventList( type, totalQuantity, time, uniqueEventId, i );
				}
			}
		}
	}

	protected abstract Long getEventId( UsageEvent event, int index );
	protected abstract int insertIntoSpecificMap( UsageEvent event, Long ID, int index );

/* ******************************************************************* */

	/** Reset the HWM of each filter and clear the partial event lists. */
	protected void resetAllMapFilterToEndTimestamp()
	{
		// Filters stay in the maps; only their high water marks are reset, while partial lists are
		// emptied.
		for( int i = 0; i < mapFilter.length; i++ )
		{
			resetMapFilter( mapFilter[i] );
		}
		if( needPartialEventList )
		{
			for( int i = 0; i < partialEventList.length; i++ )
			{
				partialEventList[i].clear();
			}
		}
	}

	/** Remove all elements from map. */
	protected void clearAllMapFilter( )
	{
		for( int i = 0; i < mapFilter.length; i++ )
		{
			mapFilter[i].clear();
		}
		if( needPartialEventList )
		{
			for( int i = 0; i < partialEventList.length; i++ )
			{
				partialEventList[i].clear();
			}
		}
	}

	/* **************************************************************** */
	private void insertIntoPartialEventList(
									byte type,
									int quantity,
									long time,
									Long uniqueEventId,
									int index )
	{
		UsageEvent partialEvent = new UsageEvent( type, time, quantity );
		SqlUtility.insertIntoMapOfList( partialEventList[index], uniqueEventId, partialEvent );
	}

	/** Reset the HWM of every filter in the map. */
	private void resetMapFilter( Map map )
	{
		Iterator iterator = map.values().iterator();

		while( iterator.hasNext() )
		{
			AbstractHWMFilter hwmFilter = (AbstractHWMFilter) iterator.next();
			hwmFilter.resetHwm();
		}
	}

	private void moveTimeToEndReport( Date currentTime )
	{
		for( int i = 0; i < mapFilter.length; i++ )
		{
			moveTimeToEndReport( currentTime, mapFilter[i] );
		}
	}

	/* Moves the current time of each filter to the report end date. */
	private void moveTimeToEndReport( Date currentTime, Map filtersMap )
	{
		Iterator iterator = filtersMap.values().iterator();

		while( iterator.hasNext() )
		{
			AbstractHWMFilter filter = (AbstractHWMFilter) iterator.next();
			filter.moveCurrentTime( currentTime );
		}
	}
}
