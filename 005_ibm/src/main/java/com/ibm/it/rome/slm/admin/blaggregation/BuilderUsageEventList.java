/*
 * Turns database rows of usage events into time-bounded event lists. One builder reads component
 * events, another reads license events and picks a richer event form for IPLA license types, and a
 * third merges a component stream with a license stream. The merge walks both result sets forward
 * in time order and keeps every accepted component event in one list. It buffers events that share
 * a timestamp so that a license event can cancel an opposite component event, and sends the events
 * left unmatched to a second list. Each builder reads its result sets to the end and closes its
 * list with stopInsertEvent before returning it.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no per-instance state, so one instance can run any number of builds; the only shared
 * member is the static trace feeder.
 */
public class BuilderUsageEventList {
	// TRACE
	private static final com.ibm.it.rome.common.trace.TraceHandler.TraceFeeder trace = new com.ibm.it.rome.common.trace.TraceHandler.TraceFeeder(
			com.ibm.it.rome.slm.admin.blaggregation.BuilderUsageEventList.class);

	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2004. All rights reserved.";

	//-----------------------------------------------------------
	/**
	 * Retrieves some information from a ResultSet and creates a
	 * UsageEventListComponent
	 * 
	 * @param rs the result set
	 * @param start start date
	 * @param stop stop date
	 * @param active true if active component
	 * @return UsageEventListComponent
	 */
	public UsageEventListComponent buildUsageEventListComponent(java.sql.ResultSet rs, Date start, Date stop, boolean active) throws java.sql.SQLException {
		trace.entry("buildUsageEventListComponent");
		UsageEventListComponent eventList = new UsageEventListComponent(active, start, stop);
		// Column positions are resolved once by name, before any row is read, and reused for every
		// row.
		int product_idIx = SqlUtility.findOptColumnIndex(rs, "product_id");
		int version_idIx = SqlUtility.findOptColumnIndex(rs, "version_id");
		int release_idIx = SqlUtility.findOptColumnIndex(rs, "release_id");
		int customer_idIx = SqlUtility.findOptColumnIndex(rs, "customer_id");
		int division_idIx = SqlUtility.findOptColumnIndex(rs, "division_id");
		int event_dateIx = SqlUtility.findOptColumnIndex(rs, "event_date");
		int event_typeIx = SqlUtility.findOptColumnIndex(rs, "event_type");

		int rowNum = 0;
		while (rs.next()) {
			long release_id = rs.getLong(release_idIx);
			long version_id = rs.getLong(version_idIx);
			long product_id = rs.getLong(product_idIx);
			long division_id = rs.getLong(division_idIx);
			long customer_id = rs.getLong(customer_idIx);
			// The event type arrives as text and is parsed to a byte, so a non-numeric or
			// out-of-range value such as "300" throws NumberFormatException and ends the build.
			byte event_type = Byte.parseByte(rs.getString(event_typeIx));
			long event_date = SqlUtility.getTimestampAsLong(rs, event_dateIx);
			eventList.addUsageEvent(new UsageEvent.Component(event_type, event_date, product_id, version_id, release_id, customer_id, division_id));
			rowNum++;
			// The mask keeps the low 12 bits, so progress is traced once every 4096 rows (at rows
			// 4096, 8192 and so on), together with the date of the row just read.
			if ((rowNum & 0x0FFF) == 0) {
				trace.trace("fetched " + rowNum + "  rows");
				trace.trace("processing time event: " + SqlUtility.formatDate(new Date(event_date)));
			}
		}
		// Called once after the last row, so the list is finished before it is returned; an empty
		// result set still yields a finished, empty list.
		eventList.stopInsertEvent();
		trace.exit("buildUsageEventListComponent");
		return eventList;
	}

	//-----------------------------------------------------------
	/**
	 * Retrieves some information from a ResultSet and creates a
	 * UsageEventListLicense
	 * 
	 * @param rs the result set
	 * @param start start date
	 * @param stop stop date
	 * @param active true if active component
	 * @return UsageEventListLicense
	 */
	public UsageEventListLicense buildUsageEventListLicense(java.sql.ResultSet rs, Date start, Date stop, boolean active) throws java.sql.SQLException {
		trace.entry("buildUsageEventListLicense");
		UsageEventListLicense eventList = new UsageEventListLicense(active, start, stop);

		int license_idIx = SqlUtility.findOptColumnIndex(rs, "license_id");
		int plicense_idIx = SqlUtility.findOptColumnIndex(rs, "plicense_id");
		int component_idIx = SqlUtility.findOptColumnIndex(rs, "component_id");
		int licenseQuantityIx = SqlUtility.findOptColumnIndex(rs, "quantity");
		int licenseTypeIx = SqlUtility.findOptColumnIndex(rs, "license_type");
		int licenseLparHashcodeIx = SqlUtility.findOptColumnIndex(rs, "lpar_hash");
		int licenseLparCapacityIx = SqlUtility.findOptColumnIndex(rs, "lpar_capacity");
		int licenseNodeHashcodeIx = SqlUtility.findOptColumnIndex(rs, "node_hash");
		int licenseNodeCapacityIx = SqlUtility.findOptColumnIndex(rs, "node_capacity");
		int licensePoolHashcodeIx = SqlUtility.findOptColumnIndex(rs, "pool_hash");
		int licensePoolCapacityIx = SqlUtility.findOptColumnIndex(rs, "pool_capacity");
		int event_dateIx = SqlUtility.findOptColumnIndex(rs, "event_date");
		int event_typeIx = SqlUtility.findOptColumnIndex(rs, "event_type");

		int rowNum = 0;
		while (rs.next()) {
			long license_id = rs.getLong(license_idIx);
			long plicense_id = rs.getLong(plicense_idIx);
			long component_id = rs.getLong(component_idIx);
			int licenseQuantity = rs.getInt(licenseQuantityIx);
			int licenseType = rs.getInt(licenseTypeIx);
			byte event_type = Byte.parseByte(rs.getString(event_typeIx));
			long event_date = SqlUtility.getTimestampAsLong(rs, event_dateIx);

			// Non-IPLA licenses carry only quantity, ids and type; the hash and capacity columns
			// are read only in the IPLA branch below.
			if (!LicenseType.isIPLA(licenseType)) {
				eventList.addUsageEvent(new UsageEvent.License(event_type, event_date, licenseQuantity, license_id, plicense_id, licenseType, component_id));
			} else {
				// Node, LPAR and pool values are read here but passed to LicenseIPLA in pool,
				// LPAR, node order, so argument order must follow that constructor, not the read
				// order.
				long licenseNodeHashcode = rs.getLong(licenseNodeHashcodeIx);
				int licenseNodeCapacity = rs.getInt(licenseNodeCapacityIx);

				long licenseLparHashcode = rs.getLong(licenseLparHashcodeIx);
				int licenseLparCapacity = rs.getInt(licenseLparCapacityIx);

				long licensePoolHashcode = rs.getLong(licensePoolHashcodeIx);
				int licensePoolCapacity = rs.getInt(licensePoolCapacityIx);

				eventList.addUsageEvent(new UsageEvent.LicenseIPLA(event_type, event_date, licenseQuantity, license_id, plicense_id, licenseType, component_id, licensePoolHashcode, licensePoolCapacity,
						licenseLparHashcode, licenseLparCapacity, licenseNodeHashcode, licenseNodeCapacity));
			}
			rowNum++;
			if ((rowNum & 0x0FFF) == 0) {
				trace.trace("fetched " + rowNum + "  rows");
				trace.trace("processing time event: " + SqlUtility.formatDate(new Date(event_date)));
			}
		}
		eventList.stopInsertEvent();
		trace.exit("buildUsageEventListLicense");
		return eventList;
	}

	/**
	 * Merges component and license events in time order and builds the list
	 * of component events together with the list of events not matched by
	 * an opposite license event.
	 * 
	 * @param compResultSet component events
	 * @param licResultSet license events
	 * @param releaseOidList sorted array of release ids to keep
	 * @param customer_id customer id
	 * @param start start date
	 * @param stop stop date
	 * @param active true if active component
	 * @return UsageEventListUnlicensedComponent[]
	 */
	public UsageEventListUnlicensedComponent[] buildUsageEventListUnlicensedComponent(ResultSet compResultSet, ResultSet licResultSet, long[] releaseOidList, long customer_id, Date start, Date stop,
			boolean active) throws SQLException {
		trace.entry("buildUsageEventListUnlicensedComponent");
		// Receives every component event that passes the release filter, in time order; returned
		// as element 0.
		UsageEventListUnlicensedComponent unlicensedUsageEventList = new UsageEventListUnlicensedComponent(active, start, stop);
		// Receives the events left in the buffer when their timestamp group closes, meaning those
		// not cancelled by an opposite event; returned as element 1.
		UsageEventListUnlicensedComponent justInComeUsageEventList = new UsageEventListUnlicensedComponent(active, start, stop);

		int product_idIx = SqlUtility.findOptColumnIndex(compResultSet, "product_id");
		int version_idIx = SqlUtility.findOptColumnIndex(compResultSet, "version_id");
		// These positions, found on the component result set, are also used to read the license
		// result set, so both queries must list product, version, release, event date and event
		// type at the same positions.
		int release_idIx = SqlUtility.findOptColumnIndex(compResultSet, "release_id");

		int event_dateIx = SqlUtility.findOptColumnIndex(compResultSet, "event_date");
		int event_typeIx = SqlUtility.findOptColumnIndex(compResultSet, "event_type");

		// One pending event per stream; null means the next row of that stream must be fetched
		// before the two are compared.
		UsageEvent.Component usageEventComp = null;
		UsageEvent.Component usageEventLic = null;

		boolean exitLoopComp = false;
		boolean exitLoopLic = false;

		// Buffer of events that all share one timestamp, that of its first element; it is emptied
		// into justInComeUsageEventList whenever a later timestamp arrives.
		java.util.List activeComponermEvents = new ArrayList();
		int rs1Counter = 0;
		int rs2Counter = 0;

		// Each pass refills whichever side is empty and consumes at most one event, so the loop
		// ends only after both result sets are exhausted and both pending events are used.
		while (!((exitLoopComp) && (exitLoopLic))) {

			if (usageEventComp == null) {
				// rs1Counter counts fetch attempts, including the final one that returns null.
				usageEventComp = getNextElement(compResultSet, releaseOidList, customer_id, release_idIx, version_idIx, product_idIx, event_dateIx, event_typeIx, false);
				rs1Counter++;
				if (usageEventComp == null) {
					exitLoopComp = true;
				} else {
					if ((rs1Counter & 0x0FFF) == 0) {
						trace.trace("fetched " + rs1Counter + " session rows");
						trace.trace("processing time event: " + SqlUtility.formatDate(new Date(usageEventComp.getTime())));
					}
				}
			}

			if (usageEventLic == null) {
				// The license flag makes getNextElement pass the event type through
				// UsageEvent.switchEventType, so a license event is compared as a counterpart of
				// component events of the same release.
				usageEventLic = getNextElement(licResultSet, releaseOidList, customer_id, release_idIx, version_idIx, product_idIx, event_dateIx, event_typeIx, true);
				if (usageEventLic == null) {
					exitLoopLic = true;
				}
				rs2Counter++;
				if (usageEventLic != null && (rs2Counter & 0x0FFF) == 0) {
					trace.trace("fetched " + rs2Counter + " license rows");
					trace.trace("processing time event: " + SqlUtility.formatDate(new Date(usageEventLic.getTime())));
				}
			}

			// On equal timestamps the component event is processed first.

			if ((usageEventComp != null) && ((usageEventLic == null) || (usageEventComp.getTime() <= usageEventLic.getTime()))) {
				// Component events go both to the full list and through the buffer; because the
				// component side wins ties, a license event at the same time finds the component
				// event already buffered and can cancel it.
				trace.debug("Processing session event");
				unlicensedUsageEventList.addUsageEvent(usageEventComp);
				processEvent(usageEventComp, activeComponermEvents, justInComeUsageEventList);
				usageEventComp = null;
			} else if ((usageEventLic != null) && ((usageEventComp == null) || (usageEventLic.getTime() < usageEventComp.getTime()))) {
				trace.debug("Processing license event");
				// License events never enter the full list; one with no opposite in the buffer
				// stays there and is later flushed into justInComeUsageEventList like a component
				// event.
				processEvent(usageEventLic, activeComponermEvents, justInComeUsageEventList);
				usageEventLic = null;
			}
		}

		// Flush remaining data.
		if (!activeComponermEvents.isEmpty()) {
			// The last group has no later event to trigger its flush, so it is flushed here.
			flushEventList(activeComponermEvents, justInComeUsageEventList);
		}

		trace.exit("buildUsageEventListUnlicensedComponent");
		return new UsageEventListUnlicensedComponent[] { unlicensedUsageEventList, justInComeUsageEventList };
	}

	/** Moves all buffered events into the given list and empties the buffer. */
	private static void flushEventList(java.util.List list, UsageEventListUnlicensedComponent justInComeUsageEventList) {
		Iterator it = list.iterator();
		while (it.hasNext()) {
			justInComeUsageEventList.addUsageEvent((UsageEvent.Component) it.next());
		}
		// Clearing keeps the rule that all buffered entries share one timestamp before the caller
		// adds the newer event.
		list.clear();
	}

	/**
	 * Removes the first buffered event opposite to the given one, or buffers
	 * the given event if none is found.
	 */
	private static void checkAndAddOpposite(java.util.List list, UsageEvent.Component usageEvent) {
		// Only the first match is removed, so if two buffered events are opposite to one incoming
		// event, just one of them is cancelled.
		Iterator it = list.iterator();
		boolean licensed = false;
		while (it.hasNext()) {
			if ((((UsageEvent.Component) it.next()).isOpposite(usageEvent))) {
				licensed = true;
				break;
			}
		}

		if (licensed) {
			trace.data("Event is licensed");
			// After the break the iterator's last returned element is the match, so remove deletes
			// exactly that entry; when nothing matched, the loop ran to the end and nothing is
			// removed.
			it.remove();
		} else {
			trace.debug("Element inserted into buffer, no match found");
			list.add(usageEvent);
		}
	}

	/**
	 * Get next element whose release is in the release list, or null when
	 * the result set is exhausted.
	 */
	private static UsageEvent.Component getNextElement(ResultSet res, long[] releaseOidList, long customer_id, int release_idIx, int version_idIx, int product_idIx, int event_dateIx,
			int event_typeIx, boolean licFlag) throws SQLException {
		long release_id;
		while (true) {
			if (!res.next()) {
				return null;
			}

			release_id = res.getLong(release_idIx);
			// binarySearch needs releaseOidList sorted ascending; rows whose release is not found
			// (negative position) are skipped and the next row is read.
			int pos = Arrays.binarySearch(releaseOidList, release_id);

			if (pos >= 0) {
				break;
			}
		}
		UsageEvent.Component event;
		long version_id = res.getLong(version_idIx);
		long product_id = res.getLong(product_idIx);
		byte event_type = Byte.parseByte(res.getString(event_typeIx));
		if (licFlag)
			event_type = UsageEvent.switchEventType(event_type);
		long event_date = SqlUtility.getTimestampAsLong(res, event_dateIx);

		// Division is set to 0 and the customer comes from the parameter rather than the row, so
		// all events of one call share that customer.
		event = new UsageEvent.Component(event_type, event_date, product_id, version_id, release_id, customer_id, 0L);

		if (trace.isTraceable(8))
			trace.data("Buffering event " + event + ", isLicense=" + licFlag);

		return event;
	}

	/** Process event. */
	private static void processEvent(UsageEvent.Component event, List list, UsageEventListUnlicensedComponent justInComeUsageEventList) {
		if (list.isEmpty()) {
			trace.debug("Element inserted into buffer, previously empty");
			list.add(event);
		} else {
			// The first element stands for the whole buffer, since every buffered event has the
			// same timestamp. Example: a component event at t=100 is buffered, and a license event
			// at t=100 that isOpposite matches removes it. A component event at t=200 then starts
			// a new buffer, and the final flush moves it to justInComeUsageEventList.
			UsageEvent.Component currentUsageEvent = ((UsageEvent.Component) list.get(0));
			long currentTimestamp = currentUsageEvent.getTime();

			// A later event closes the current timestamp group: the buffer goes to
			// justInComeUsageEventList and the event starts a new group.
			if (currentTimestamp < event.getTime()) {
				flushEventList(list, justInComeUsageEventList);
				list.add(event);
			} else {
				// An earlier event means the input was not sorted by event date; it is logged and
				// dropped, so it never reaches justInComeUsageEventList, although a component
				// event was already added to the full list.
				if (currentTimestamp > event.getTime()) {
					trace.log("ERROR: Timestamp in wrong order, skip event");
					trace.log("currentTimestamp=" + currentTimestamp + ", usageEvent=" + event);
				} else {
					checkAndAddOpposite(list, event);
				}
			}
		}
	}

}
