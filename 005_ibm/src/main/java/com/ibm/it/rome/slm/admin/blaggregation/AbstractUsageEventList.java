/*
 * Builds two-level indexes of high-water-mark filters for usage events that fall between a start
 * and an end date. addUsageEvent first calls setEventId, then reads the current keys from the
 * shared arrays filter1Array and filter2Array, where a null slot means that index is skipped.
 * createMaps adds any missing maps and filters, and insertEvent then runs once for every non-null
 * key pair. When partial event lists are enabled, each insertion also appends a UsageEvent
 * carrying insertEvent's return code to a list kept beside that filter. stopInsertEvent advances
 * every filter to the end date, and insertEmptyFilter adds filters that span the window without
 * any event.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.server.AbstractHWMFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An abstract class which represents a list of usage events and a list of its covering filters.
 */
public abstract class AbstractUsageEventList 
{	
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved."; 
    /**
     * Filled lazily by the initializer of trace, which loads this class by name through loadClass
     * when the field is still null.
     */
    static Class traceClass;
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
    		(traceClass == null ? traceClass = AbstractUsageEventList.loadClass(
    				"com.ibm.it.rome.slm.admin.blaggregation.AbstractUsageEventList") : traceClass));

   /**
     * For each first-level index, maps a first-level key to its array of second-level filter maps.
     */
    private final Map[] mapFilter1Level;
    
    /**
     * Mirrors mapFilter1Level, but each second-level map holds Lists of partial events instead of
     * filters; it is null when partial lists are disabled.
     */
    private final Map[] partialEventList1Level;
    
    /**
     * Fixed at construction; getPartialEventListMap and getPartialEventList dereference
     * partialEventList1Level without checking this flag.
     */
    private final boolean needPartialEventList;
    
    /**
     * Starting time and ending time of this set.
     */
 	protected final long startTimestamp;
 	/** Ending time.
 	  */
 	protected final long endTimestamp;
    
 	/**
 	 * Start of every empty filter created by createMaps.
 	 */
 	protected final Date startDate;
    
 	/**
 	 * Target time for stopInsertEvent and for empty filters.
 	 */
 	protected final Date endDate;
 	 	
	private final int numFilter2Level;
	private final int numFilter1Level; 	
 	
 	/**
 	 * Current key for each first-level index, shared between a subclass and addUsageEvent;
 	 * insertEmptyFilter overwrites it and leaves its own single key in place afterwards.
 	 */
 	protected final Long[] filter1Array;
 	protected final Long[] filter2Array;
 	
 	
 	/**
 	 * Passed to toArray only so that the result is typed Long[].
 	 */
 	protected static final Long[] EMPTY_LONG_ARRAY  = new Long[0];
 	
    /**
     * Both dates must be non-null because getTime is called on them; sizes of zero give empty
     * arrays, so addUsageEvent then inserts nothing.
     */
    protected AbstractUsageEventList(int filter1LevelSize, int filter2LevelSize, boolean partialEventList, Date startDate, Date endDate)
    {
        super();
        
        numFilter1Level = filter1LevelSize;
        numFilter2Level = filter2LevelSize;
        
        filter1Array = new Long[filter1LevelSize];
        filter2Array = new Long[filter2LevelSize];
        mapFilter1Level = new HashMap[filter1LevelSize];
        
        for(int filter1LevelIndex = 0; filter1LevelIndex < filter1LevelSize; filter1LevelIndex++ )
        	mapFilter1Level[filter1LevelIndex] = new HashMap();
        
        this.needPartialEventList = partialEventList;
        if( needPartialEventList)
        	{
        	partialEventList1Level = new HashMap[filter1LevelSize];
        	for(int filter1LevelIndex = 0; filter1LevelIndex < filter1LevelSize; filter1LevelIndex++ )
            	partialEventList1Level[filter1LevelIndex] = new HashMap();
        	}
        else
        	partialEventList1Level = null;
        
        this.startDate = startDate;
        this.endDate = endDate;
  
        endTimestamp = endDate.getTime();
        startTimestamp = startDate.getTime();
    }
    

    
    /**
     * Inserts the event into every filter selected by the current first- and second-level keys.
     * @param event the usage event to insert
     */
    public final void addUsageEvent(UsageEvent event)
    {
    	int rc;
    	// Type and time are read up front so that each partial event can copy them.
    	final byte type = event.getType();
    	final long time = event.getTime();
    	if( trace.isTraceable(8))
		{
    		trace.data("Inserting event: " + event);
		}
    		
    
    	// Must run before createMaps, because the keys in the arrays at that point decide which
    	// filters are created and updated.
    	setEventId(event);
    	
    	// Guarantees that a filter exists for every non-null key pair, so the lookup below finds
    	// one; a newly created filter is built from this event and then also receives it through
    	// insertEvent.
    	createMaps(event);
    	
    	// Covers every combination of non-null keys, e.g. filter1Array {A, null} and filter2Array
    	// {X, Y} give two insertEvent calls: (0,A,0,X) and (0,A,1,Y).
    	for(int filter1LevelIndex = 0; filter1LevelIndex < numFilter1Level; filter1LevelIndex++)
    		{    		
    		if( filter1Array[filter1LevelIndex] == null )
    			continue;
    		for(int filter2LevelIndex = 0; filter2LevelIndex < numFilter2Level; filter2LevelIndex++)
				{				
				if( filter2Array[filter2LevelIndex] == null )
	    			continue;
				rc = insertEvent(getAbstractFilter(filter1LevelIndex, filter1Array[filter1LevelIndex], filter2LevelIndex, filter2Array[filter2LevelIndex]), event);
				if( needPartialEventList)
					{
					// Records the type and time together with the code returned for this
					// particular filter.
					UsageEvent partialEvent = new UsageEvent(type, time, rc);
					getPartialEventList(filter1LevelIndex, filter1Array[filter1LevelIndex], filter2LevelIndex, filter2Array[filter2LevelIndex]).add(partialEvent); 
					}
				}
    		}
    }    
  
    
    
    /**
     * The int result is stored in the partial event when partial lists are enabled.
     */
    protected abstract int insertEvent(AbstractHWMFilter filter, UsageEvent event);
    
    /**
     * Called only for a key pair seen for the first time while an event is being added.
     */
    protected abstract AbstractHWMFilter createHWMFilter(UsageEvent event);
    
    protected abstract void setEventId(UsageEvent event);

    /**
     * Moves the current time of every filter to the end date of this set.
     */
    public final void stopInsertEvent()
    {
    	// Walks all three levels, visiting every filter, whether it was created from an event or
    	// left empty.
    	for( int filter1LevelIndex = 0; filter1LevelIndex < mapFilter1Level.length; filter1LevelIndex++)
    		{
    		Map filter1LevelMaps = mapFilter1Level[filter1LevelIndex];
    		for( Iterator iterFilter = filter1LevelMaps.values().iterator(); iterFilter.hasNext(); )
    			{
    			Map[] filter2LevelMaps = (Map[])iterFilter.next();
    			for( int filter2LevelIndex = 0; filter2LevelIndex < filter2LevelMaps.length; filter2LevelIndex++)
    				{
    				for( Iterator iterHWMFilter = filter2LevelMaps[filter2LevelIndex].values().iterator(); iterHWMFilter.hasNext();)
    					{
    					AbstractHWMFilter filter = (AbstractHWMFilter)iterHWMFilter.next();
    					filter.moveCurrentTime(endDate);
    					}
    				}
    			}
    		}
    }
    
    /**
     * Includes the partial lists, which toStringReduced omits.
     */
    public String toString()
    {
    	StringBuffer output = new StringBuffer();
        output.append("[");
        output.append("startDate=").append(startDate);
        output.append(", endDate=").append(endDate);
        
        output.append(", mapFilter=").append(printMapFilter());
        output.append(", needPartialEventList=" + needPartialEventList);
        
        if( needPartialEventList)
        	{
        	output.append(", partialEventList = " + Arrays.asList(partialEventList1Level));
        	}
        
        output.append("]");
        
        return output.toString();
    }
    
    public String toStringReduced()
    {
    	StringBuffer output = new StringBuffer();
        output.append("[");
        output.append("startDate=").append(startDate);
        output.append(", endDate=").append(endDate);
        
        output.append(", mapFilter=").append(printMapFilter());
        output.append(", needPartialEventList=" + needPartialEventList);        
        
        output.append("]");
        
        return output.toString();
    }
    
    
    public long getStartTimestamp()
    {
    	return startTimestamp;
    }
    
    
    public long getEndTimestamp()
    {
    	return endTimestamp;
    }
    
    /**
     * Return whether this instance has the partial eventlist to express each component usage history during time.
     */
    public boolean hasPartialEventlist()
    {
    	return needPartialEventList;
    }
    
    
    /**
     * Gets the number of first-level filter indexes.
     */
    protected int getFilter1LevelSize()
    {
    	return numFilter1Level;
    }
    
    
    protected int getFilter2LevelSize()
    {
    	return numFilter2Level;
    }
    
    /**
     * Gets all the first-level keys stored for a given first-level index.
     */
    protected Long[] getFilter1LevelKeys(int filter1LevelIndex)
    {    	
    	// Returns an empty array when no key has been stored for this index.
    	return (Long[])mapFilter1Level[filter1LevelIndex].keySet().toArray(EMPTY_LONG_ARRAY);
    }
    
    
    /**
     * Returns null for a first-level key that createMaps never stored.
     */
    protected Map[] getAll2LevelFilterMaps(int filter1LevelIndex, Long filter1LevelKey)
    {
    	return (Map[])mapFilter1Level[filter1LevelIndex].get(filter1LevelKey);
    }
    
    
    protected Map getFilterMap2Level(int filter1LevelIndex, Long filter1LevelKey, int filter2LevelIndex)
    {
    	// Throws NullPointerException when the first-level key is absent.
    	return ((Map[])mapFilter1Level[filter1LevelIndex].get(filter1LevelKey))[filter2LevelIndex];
    }
    
    
    protected AbstractHWMFilter getAbstractFilter(int filter1LevelIndex, Long filter1LevelKey, int filter2LevelIndex, Long filter2LevelKey)
    {
    	// Returns null when the second-level key has no filter.
    	return (AbstractHWMFilter)getFilterMap2Level(filter1LevelIndex, filter1LevelKey, filter2LevelIndex).get(filter2LevelKey);
    }
    
    
    protected Map getPartialEventListMap(int filter1LevelIndex, Long filter1LevelKey, int filter2LevelIndex)
    {
    	// Needs partial lists enabled and the first-level key already created.
    	return ((Map[])partialEventList1Level[filter1LevelIndex].get(filter1LevelKey))[filter2LevelIndex];
    }
    
    /**
     * Gets the partial  eventlist  for the provided key.
     */
    protected List getPartialEventList(int filter1LevelIndex, Long filter1LevelKey, int filter2LevelIndex, Long filter2LevelKey)
    {
    	return (List)getPartialEventListMap(filter1LevelIndex, filter1LevelKey, filter2LevelIndex).get(filter2LevelKey);
    }
    
    /**
     * Clears both key arrays so that only this one pair is touched, then calls createMaps with
     * null to add an empty filter, but only if the pair has none yet.
     */
    protected void insertEmptyFilter(int filter1LevelIndex, Long filter1LevelKey, int filter2LevelIndex, Long filter2LevelKey)
    {
    	Arrays.fill(filter1Array, null);
    	filter1Array[filter1LevelIndex] = filter1LevelKey;
    	Arrays.fill(filter2Array, null);
    	filter2Array[filter2LevelIndex] = filter2LevelKey;
    	createMaps(null);
    }
    
    
    /**
     * Keys that already have a filter are skipped by createMaps, so duplicates do nothing.
     */
    protected void insertEmptyFilterList(int filter1LevelIndex, Long filter1LevelKey, int filter2LevelIndex, Long[] filter2LevelKeys)
    {
    	for( int keyIndex = 0; keyIndex < filter2LevelKeys.length; keyIndex++ )
    		{
    		insertEmptyFilter(filter1LevelIndex, filter1LevelKey, filter2LevelIndex,  filter2LevelKeys[keyIndex]);
    		}
    }
    
    
    private final void createMaps(UsageEvent event)
    {
		// On first sight of a first-level key, allocates one HashMap per second-level index, plus
		// the parallel partial-list maps when they are enabled.
		for( int filter1LevelIndex = 0; filter1LevelIndex < filter1Array.length; filter1LevelIndex++ )
    		{
			Long filter1LevelKey = filter1Array[filter1LevelIndex];
			if( filter1LevelKey == null)
				continue;
    		Map[] filter2LevelMaps = (Map[])mapFilter1Level[filter1LevelIndex].get(filter1LevelKey);
    		if( filter2LevelMaps == null)
    			{
    			filter2LevelMaps = new Map[numFilter2Level];
    			for( int filter2LevelIndex = 0; filter2LevelIndex < filter2LevelMaps.length; filter2LevelIndex++)
    				{
    				filter2LevelMaps[filter2LevelIndex] = new HashMap();
    				}
    			mapFilter1Level[filter1LevelIndex].put(filter1LevelKey, filter2LevelMaps);
    			if( needPartialEventList)
    				{
    				Map[] partialEventListMaps = new Map[numFilter2Level];
    				for( int filter2LevelIndex = 0; filter2LevelIndex < partialEventListMaps.length; filter2LevelIndex++)
    					{
    					partialEventListMaps[filter2LevelIndex] = new HashMap();
    					}
    				partialEventList1Level[filter1LevelIndex].put(filter1LevelKey, partialEventListMaps);
    				}
    			}
    		
    		for( int filter2LevelIndex = 0; filter2LevelIndex < filter2Array.length; filter2LevelIndex++ )
    			{
    			Long filter2LevelKey = filter2Array[filter2LevelIndex];
    			if( filter2LevelKey == null)
    				continue;    			
    			// An existing filter is never replaced, so its state and its partial list survive
    			// repeated keys.
    			if( filter2LevelMaps[filter2LevelIndex].containsKey(filter2LevelKey) )
    				continue;
    			
    			AbstractHWMFilter filter = null;
    			
    			// A null event means an empty filter from startDate that is moved straight to
    			// endDate.
    			if( event == null )
    				{
    				filter = AbstractHWMFilter.getEmptyFilter(startDate);
    				filter.moveCurrentTime(endDate);
    				}
    			else
    				{
    				filter = createHWMFilter(event);
    				}
    			filter2LevelMaps[filter2LevelIndex].put(filter2LevelKey, filter);
    			
    			 if( needPartialEventList)
    			 	{
    			 	// Empty filters share the immutable Collections.EMPTY_LIST, while filters
    			 	// created from an event get their own ArrayList.
    			 	List partialList = (event == null) ? Collections.EMPTY_LIST : new ArrayList();
    				getPartialEventListMap(filter1LevelIndex, filter1LevelKey, filter2LevelIndex).put(filter2LevelKey, partialList);
    			 	}    			
    			}    		
    		}
    	    
    }
    
    
    
    /**
     * Appends each first-level key with its second-level maps, and adds ", " after every index,
     * including indexes with no keys.
     */
    private String printMapFilter()
    {
    	StringBuffer output = new StringBuffer();
    	output.append("[");
    	for( int filter1LevelIndex = 0; filter1LevelIndex < mapFilter1Level.length; filter1LevelIndex++ )
    		{
    		Map elementMap = mapFilter1Level[filter1LevelIndex];
    		for( Iterator iterElement = elementMap.keySet().iterator(); iterElement.hasNext();)
    			{
    			Long filter1LevelKey = (Long)iterElement.next();
    			Map[] filter2LevelMaps = (Map[])elementMap.get(filter1LevelKey);
    			output.append("{1LevelKey=" + filter1LevelKey);
    			output.append(", filters=" + Arrays.asList(filter2LevelMaps).toString());
    			output.append("} - ");
    			}
    		output.append(", ");
    		}
    	return output.toString();
    }
    
    
   /**
    * Wraps the checked ClassNotFoundException in NoClassDefFoundError so that the static
    * initializer of trace can call it.
    */
   static Class loadClass(String s) {
		try {
   			return Class.forName(s);
		}
   		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}   
}
