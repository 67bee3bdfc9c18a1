package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * <p>Class to build usage event lists
 */
public class UsageEventListBuilder
{
	private static final String COPYRIGHT = "(C) Copyright Example Software Inc. 2001-2003. All rights reserved.";

	private Integer licenseIdColumn;
	private Integer pLicenseIdColumn;
	private Integer componentIdColumn;
	private int quantityColumn;
	private int startTimeColumn;
	private int endTimeColumn;

	private int lparHashColumn;
	private int lparCapacityColumn;
	private int nodeHashColumn;
	private int nodeCapacityColumn;
	private int poolHashColumn;
	private int poolCapacityColumn;

	/**
	 * Build and fill an usage event list by components from the given result set
	 * @param rs The result set holding the component usages
	 * @param overviewDate The end of the overview period; END events after it are not added
	 * @param sessionModel Boolean to build the session model filter
	 * @return The UsageEventListComponent built 
	 * @exception SQLException On database error
	 */
	public UsageEventListComponent buildUsageEventListComponent(ResultSet rs, Date overviewDate, boolean sessionModel)
		throws SQLException
	{
		UsageEventListComponent usageEventList = new UsageEventListComponent(sessionModel);

		// Throws NullPointerException if overviewDate is null.
		long timestamp = overviewDate.getTime();

		String PRODUCT_HASH = "product_id";
		String VERSION_HASH = "version_id";
		String RELEASE_HASH = "release_id";

		Integer productIdColumn = SqlUtility.findOptColumnIndex(rs, PRODUCT_HASH);
		Integer versionIdColumn = SqlUtility.findOptColumnIndex(rs, VERSION_HASH);
		Integer releaseIdColumn = SqlUtility.findOptColumnIndex(rs, RELEASE_HASH);
		// Unlike the id columns, start_time and end_time are unboxed to int, so the result set
		// must contain them or unboxing a null index fails.
		int startTimeColumn = SqlUtility.findOptColumnIndex(rs, "start_time");
		int endTimeColumn = SqlUtility.findOptColumnIndex(rs, "end_time");

		while (rs.next())
		{
			// A missing id column yields 0, which the list later treats as no id for that level.
			long releaseId = (releaseIdColumn != null) ? rs.getLong(releaseIdColumn.intValue()) : 0;
			long versionId = (versionIdColumn != null) ? rs.getLong(versionIdColumn.intValue()) : 0;
			long productId = (productIdColumn != null) ? rs.getLong(productIdColumn.intValue()) : 0;
			Timestamp startTime = rs.getTimestamp(startTimeColumn);
			Timestamp endTime = rs.getTimestamp(endTimeColumn);

			// If startTime or endTime are not in database format, change them
			long startTimestamp = SqlUtility.getDbDate(startTime).getTime();
			// A zero or negative duration, including start equal to end, produces no events at
			// all.
			long endTimestamp = SqlUtility.getDbDate(endTime).getTime();

			// If endTimestamp > startTimestamp we have an event with positive  duration
			// Otherwise ignore the event
			if (endTimestamp > startTimestamp)
			{
				// Add the START event of the usage
				usageEventList.addUsageEvent(new UsageEvent.Component(UsageEvent.START_TYPE, startTimestamp, productId, versionId, releaseId));
				// Add the END event of the usage only if that end not happen after the end of the overview period
				if (endTimestamp <= timestamp)
					usageEventList.addUsageEvent(new UsageEvent.Component(UsageEvent.END_TYPE, endTimestamp, productId, versionId, releaseId));
			}
		}

		// Events are added in row order; sorting here is required before the list is processed in
		// time order.
		usageEventList.orderUsageEvents();

		return usageEventList;
	}

	/**
	 * Build and fill an usage event list by licenses from the given result set
	 * @param rs The result set holding the license usages
	 * @param overviewDate The end of the overview period; END events after it are not added
	 * @param sessionModel Boolean to build the session model filter
	 * @param ipla Boolean to read the IPLA columns and build IPLA events
	 * @return The UsageEventListLicense.License built 
	 * @exception SQLException On database error
	 */
	public UsageEventListLicense.License buildUsageEventListLicense(ResultSet rs, Date overviewDate, boolean sessionModel, boolean ipla)
		throws SQLException
	{
		UsageEventListLicense.License usageEventList = new UsageEventListLicense.License(sessionModel);

		// Usages still open at this instant get only a START event, so they count as in use up to
		// the end of the period.
		long timestamp = overviewDate.getTime();

		// Initialize column indexes
		getLicenseColumnIndex(rs);
		// The IPLA columns are looked up only here; without this call the IPLA fetch would read
		// with unset indexes of 0.
		if (ipla)
			getLicenseIPLAColumnIndex(rs);

		UsageEvent.License[] eventPair;

		while (rs.next())
		{
			if (ipla)
				eventPair = fetchLicenseIPLAEvent(rs);
			else
				eventPair = fetchLicenseNotIPLAEvent(rs);

			UsageEvent.License startEvent = eventPair[0];
			UsageEvent.License endEvent = eventPair[1];

			// If endTimestamp > startTimestamp we have an event with positive duration
			// Otherwise ignore the event
			if (endEvent.getTime() > startEvent.getTime())
			{
				// Add the START event of the usage
				usageEventList.addUsageEvent(startEvent);

				// Add the END event of the usage only if that end not happen after the end of the overview period
				if (endEvent.getTime() <= timestamp)
					usageEventList.addUsageEvent(endEvent);
			}
		}

		usageEventList.orderUsageEvents();

		return usageEventList;
	}

	private void getLicenseColumnIndex(ResultSet rs)
		throws SQLException
	{
		String LICENSE_HASH = "license_id";
		String PLICENSE_HASH = "plicense_id";
		String COMPONENT_HASH = "component_id";
		String QUANTITY = "quantity";

		// Get column index of the various values
		licenseIdColumn = SqlUtility.findOptColumnIndex(rs, LICENSE_HASH);
		pLicenseIdColumn = SqlUtility.findOptColumnIndex(rs, PLICENSE_HASH);
		componentIdColumn = SqlUtility.findOptColumnIndex(rs, COMPONENT_HASH);
		// quantity, start_time and end_time are required columns: their indexes are unboxed to int
		// and fail if the column is absent.
		quantityColumn = SqlUtility.findOptColumnIndex(rs, QUANTITY);
		startTimeColumn = SqlUtility.findOptColumnIndex(rs, "start_time");
		endTimeColumn = SqlUtility.findOptColumnIndex(rs, "end_time");
	}

	private void getLicenseIPLAColumnIndex(ResultSet rs)
		throws SQLException
	{
		// IPLA fields
		lparHashColumn = SqlUtility.findOptColumnIndex(rs, "lpar_hash");
		lparCapacityColumn = SqlUtility.findOptColumnIndex(rs, "lpar_capacity");
		nodeHashColumn = SqlUtility.findOptColumnIndex(rs, "node_hash");
		nodeCapacityColumn = SqlUtility.findOptColumnIndex(rs, "node_capacity");
		poolHashColumn = SqlUtility.findOptColumnIndex(rs, "pool_hash");
		poolCapacityColumn = SqlUtility.findOptColumnIndex(rs, "pool_capacity");
	}

	private UsageEvent.License[] fetchLicenseIPLAEvent(ResultSet rs)
		throws SQLException
	{
		long licenseId = (licenseIdColumn != null) ? rs.getLong(licenseIdColumn.intValue()) : 0;
		long plicenseId = (pLicenseIdColumn != null) ? rs.getLong(pLicenseIdColumn.intValue()) : 0;
		long componentId = (componentIdColumn != null) ? rs.getLong(componentIdColumn.intValue()) : 0;
		int quantity = rs.getInt(quantityColumn);
		Timestamp startTime = rs.getTimestamp(startTimeColumn);
		Timestamp endTime = rs.getTimestamp(endTimeColumn);

		// getLong and getInt return 0 for SQL NULL, so a null hash later reads as not set.
		long lparHash = rs.getLong(lparHashColumn);
		int lparCapacity = rs.getInt(lparCapacityColumn);
		long nodeHash = rs.getLong(nodeHashColumn);
		int nodeCapacity = rs.getInt(nodeCapacityColumn);
		long poolHash = rs.getLong(poolHashColumn);
		int poolCapacity = rs.getInt(poolCapacityColumn);

		// If startTime or endTime are not in database format, change them
		long startTimestamp = SqlUtility.getDbDate(startTime).getTime();
		long endTimestamp = SqlUtility.getDbDate(endTime).getTime();

		// Create the start and end event
		UsageEvent.LicenseIPLA eventStart = 
			new UsageEvent.LicenseIPLA(UsageEvent.START_TYPE, startTimestamp, quantity, licenseId, plicenseId, componentId, 
				poolHash, poolCapacity, lparHash, lparCapacity, nodeHash, nodeCapacity);
		UsageEvent.LicenseIPLA eventEnd = 
			new UsageEvent.LicenseIPLA(UsageEvent.END_TYPE, endTimestamp, quantity, licenseId, plicenseId, componentId,
				poolHash, poolCapacity, lparHash, lparCapacity, nodeHash, nodeCapacity);

		// Index 0 is always the START event and index 1 the END event; the builder relies on this
		// order.
		return new UsageEvent.License[] {eventStart, eventEnd};
	}

	private UsageEvent.License[] fetchLicenseNotIPLAEvent(ResultSet rs)
		throws SQLException
	{
		long licenseId = (licenseIdColumn != null) ? rs.getLong(licenseIdColumn.intValue()) : 0;
		long plicenseId = (pLicenseIdColumn != null) ? rs.getLong(pLicenseIdColumn.intValue()) : 0;
		long componentId = (componentIdColumn != null) ? rs.getLong(componentIdColumn.intValue()) : 0;
		int quantity = rs.getInt(quantityColumn);
		Timestamp startTime = rs.getTimestamp(startTimeColumn);
		Timestamp endTime = rs.getTimestamp(endTimeColumn);

		// If startTime or endTime are not in database format, change them
		long startTimestamp = SqlUtility.getDbDate(startTime).getTime();
		long endTimestamp = SqlUtility.getDbDate(endTime).getTime();

		// Create the start and end event
		UsageEvent.License eventStart = 
			new UsageEvent.License(UsageEvent.START_TYPE, startTimestamp, quantity, licenseId, plicenseId, componentId);
		UsageEvent.License eventEnd = 
			new UsageEvent.License(UsageEvent.END_TYPE, endTimestamp, quantity, licenseId, plicenseId, componentId);

		// Same START, END order as the IPLA variant.
		return new UsageEvent.License[] {eventStart, eventEnd};
	}
}
