package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.server.LicenseHWMFilterNotIPLA;

import java.util.Date;
import java.util.Map;

/**
 * <p>This object must be used to build an usage event list by components
 */
public class UsageEventListComponent extends AbstractUsageEventList
{
	private static final String COPYRIGHT = "(C) Copyright Example Software Inc. 2001-2003. All rights reserved.";

	public static final int PRODUCT_MAP_INDEX = 0;
	public static final int VERSION_MAP_INDEX = 1;
	public static final int RELEASE_MAP_INDEX = 2;

	/**
	 * The map count 3 must match the three indexes handled in getEventId.
	 */
	public UsageEventListComponent(boolean sessionModel)
	{
		// Call the constructor, to initialize the map array to 3 elements
		// Product/Version/Release
		super(3, sessionModel);
	}

	// Get the component identified by mapIndex
	// The index in the map array is the following (if array dimension == 3)
	// mapFilter[0] = Product
	// mapFilter[1] = Version
	// mapFilter[2] = Release
	protected Long getEventId(UsageEvent event, int mapIndex)
	{
		UsageEvent.Component component = (UsageEvent.Component) event;

		switch (mapIndex)
		{
			case PRODUCT_MAP_INDEX :
				// An id of 0 returns null, which keeps the event out of that level's map.
				return (component.getProductId() == 0) ? null : new Long(component.getProductId());
			case VERSION_MAP_INDEX :
				return (component.getVersionId() == 0) ? null : new Long(component.getVersionId());
			case RELEASE_MAP_INDEX :
				return (component.getReleaseId() == 0) ? null : new Long(component.getReleaseId());
			default :
				// mapIndex out of range!
				throw new IllegalArgumentException("mapIndex out of range: " + mapIndex);
		}
	}

	// Add a new event to the filter of a specific map, creating the filter if
	// necessary
	protected int insertIntoSpecificMap(UsageEvent event, Long eventId, int mapIndex)
	{
		Map map = getFilterMap(mapIndex);
		UsageEvent.Component component = (UsageEvent.Component) event;

		byte type = component.getType();
		long time = component.getTime();

		// Insert event into the map filter
		LicenseHWMFilterNotIPLA mapFilter = (LicenseHWMFilterNotIPLA) map.get(eventId);

		// If the filter does not exist, create a new one
		if (mapFilter == null)
		{
			// Create a new map filter that will process the list
			mapFilter = new LicenseHWMFilterNotIPLA(new Date(startTimestamp));

			// Store it into the map
			map.put(eventId, mapFilter);
		}

		// assume that every event, in case of is or not session model, has a
		// relative quantity == 1
		int HWMUsage = mapFilter.insertEvent(type, new Date(time));
		// Returns the high-water usage the filter reports for this eventId after the event.
		return HWMUsage;
	}

	/**
	 * Return the map filter corresponding to the release components
	 * @return The release map filter
	 */
	public Map getReleaseFilterMap()
	{
		return getFilterMap(RELEASE_MAP_INDEX);
	}

	/**
	 * Return the map filter corresponding to the version components
	 * @return The version map filter
	 */
	public Map getVersionFilterMap()
	{
		return getFilterMap(VERSION_MAP_INDEX);
	}

	/**
	 * Return the map filter corresponding to the product components
	 * @return The product map filter
	 */
	public Map getProductFilterMap()
	{
		return getFilterMap(PRODUCT_MAP_INDEX);
	}

}
