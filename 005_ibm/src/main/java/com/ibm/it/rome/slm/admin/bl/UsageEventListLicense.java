package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.server.LicenseHWMFilterIPLA;
import com.ibm.it.rome.slm.server.LicenseHWMFilterNotIPLA;

import java.util.Date;
import java.util.Map;

/**
 * <p>Base Usage event list class for license events
 */
public abstract class UsageEventListLicense extends AbstractUsageEventList
{
	private static final String COPYRIGHT = "(C) Copyright Example Software Inc. 2001-2003. All rights reserved.";

	protected UsageEventListLicense(int numMapsFilter, boolean sessionModel)
	{
		super(numMapsFilter, sessionModel);
	}

	// Add a new event to the filter of a specific map, creating the filter if
	// necessary
	protected int insertIntoSpecificMap(UsageEvent event, Long eventId, int mapIndex)
	{
		Map map = getFilterMap(mapIndex);
		UsageEvent.License license = (UsageEvent.License) event;
		byte type = license.getType();
		long time = license.getTime();
		int quantity = license.getQuantity();
		int HWMQuantity = 0;

		// The filter kind per eventId follows the first event inserted; mixing IPLA and non-IPLA
		// events under one id makes the cast fail with ClassCastException.
		if (license instanceof UsageEvent.LicenseIPLA)
		{
			UsageEvent.LicenseIPLA licenseIPLA = (UsageEvent.LicenseIPLA) license;
			// Insert event into the map filter
			LicenseHWMFilterIPLA mapFilter = (LicenseHWMFilterIPLA) map.get(eventId);
			// If the filter does not exist, create a new one
			if (mapFilter == null)
			{
				// Create a new map filter that will process the list
				mapFilter = new LicenseHWMFilterIPLA(new Date(startTimestamp));
				// Store it into the map
				map.put(eventId, mapFilter);
			}

			Long lparHash = null;
			Long poolHash = null;
			Long nodeHash = null;

			// Zero hashes become null, so the filter sees the pool, LPAR or node as absent;
			// capacities are passed as they are.
			if (licenseIPLA.getLparHash() != 0)
				lparHash = new Long(licenseIPLA.getLparHash());

			if (licenseIPLA.getPoolHash() != 0)
				poolHash = new Long(licenseIPLA.getPoolHash());

			if (licenseIPLA.getNodeHash() != 0)
				nodeHash = new Long(licenseIPLA.getNodeHash());

			HWMQuantity = mapFilter.insertEvent(type, new Date(time), lparHash, licenseIPLA.getLparCapacity(), poolHash, licenseIPLA.getPoolCapacity(), nodeHash, licenseIPLA.getNodeCapacity());
		}
		else
		{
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

			// Unlike component lists, license events weigh their quantity here.
			HWMQuantity = mapFilter.insertEvent(type, new Date(time), quantity);
		}

		return HWMQuantity;
	}

	/**
	 * For building Component overview
	 */
	public static class Component extends UsageEventListLicense
	{
		public static final int COMPONENT_MAP_INDEX = 0;

		public Component(boolean sessionModel)
		{
			// One map, matching the single COMPONENT_MAP_INDEX.
			super(1, sessionModel);
		}

		protected Long getEventId(UsageEvent event, int mapIndex)
		{
			UsageEvent.License license = (UsageEvent.License) event;
			switch (mapIndex)
			{
				case COMPONENT_MAP_INDEX :
					// Component id 0 returns null, so such events are not grouped by component.
					return (license.getComponentId() == 0) ? null : new Long(license.getComponentId());
				default :
					// mapIndex out of range!
					throw new IllegalArgumentException("mapIndex out of range: " + mapIndex);
			}
		}

		/**
		 * Return the map filter corresponding to the components
		 * @return The component filter map
		 */
		public Map getComponentFilterMap()
		{
			return mapFilter[COMPONENT_MAP_INDEX];
		}
	}

	/**
	 * For building License overview
	 */
	public static class License extends UsageEventListLicense
	{
		public static final int PLICENSE_MAP_INDEX = 0;
		public static final int LICENSE_MAP_INDEX = 1;

		public License(boolean sessionModel)
		{
			// Two maps, matching PLICENSE_MAP_INDEX and LICENSE_MAP_INDEX; getEventId throws for
			// any other index.
			super(2, sessionModel);
		}

		// Get the id identified by mapIndex
		// The index in the map array is the following (if array dimension == 2)
		// mapFilter[0] = PLicense Groups
		// mapFilter[1] = Licenses
		protected Long getEventId(UsageEvent event, int mapIndex)
		{
			UsageEvent.License license = (UsageEvent.License) event;
			switch (mapIndex)
			{
				case PLICENSE_MAP_INDEX :
					return (license.getPLicenseId() == 0) ? null : new Long(license.getPLicenseId());
				case LICENSE_MAP_INDEX :
					return (license.getLicenseId() == 0) ? null : new Long(license.getLicenseId());
				default :
					// mapIndex out of range!
					throw new IllegalArgumentException("mapIndex out of range: " + mapIndex);
			}
		}

		/**
		 * Return the map filter corresponding to the licenses
		 * @return The license filter map
		 */
		public Map getLicenseFilterMap()
		{
			return mapFilter[LICENSE_MAP_INDEX];
		}

		/**
		 * Return the map filter corresponding to the procured licenses
		 * @return The procured license filter map
		 */
		public Map getProcuredLicenseFilterMap()
		{
			return mapFilter[PLICENSE_MAP_INDEX];
		}
	}
}
