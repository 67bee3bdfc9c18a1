/*
 * Sends runtime events to the admin server through an EventUpdateClient and traces how the server
 * answered. For a regular update, the event list is split by runtime class into six typed lists,
 * whose Class objects are looked up by name once and then cached in static fields. For a snapshot,
 * the whole list goes out through the grant setter. Return code -501 makes the runtime core force
 * a plugin; other codes are only traced.
 */
package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.event.Event;
import com.ibm.it.rome.slm.scp.client.EventUpdateClient;

import java.util.ArrayList;
import java.util.List;

/**
 * This class manages the sending of events to the admin server.
 * 
 */
public class EventUpdate
{
	/**
	 * Trace object.
	 */
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
	
	/**
	 * This method collects all the passed events and sends them to the admin server.
	 * @param events A list of events to send.
	 * @param snapshotTime the time of last snapshot events
	 * @param forSnapshot true when the update is for a snapshot.
	 */
	public void sendEvents(List events, long snapshotTime, boolean forSnapshot)
	{		
		trace.entry("sendEvents");
		
		trace.trace("Sending events to the admin server");
		
		EventUpdateClient client = new EventUpdateClient();
		
		client.setSnapshot(forSnapshot);
		
		client.setSnapshotTime(snapshotTime);
		
		// Each setter gets only events that are instances of its class, subclasses included. An
		// event matching none of the six classes is not sent, and one matching several is sent in
		// each.
		if (forSnapshot==false) {
			client.setLicenseGrants(getEvents(events, licenseGrantClass==null?(licenseGrantClass=loadClass("com.ibm.it.rome.slm.runtime.event.LicenseGrant")):licenseGrantClass));
			client.setLicenseRegrants(getEvents(events, licenseRegrantClass==null?(licenseRegrantClass=loadClass("com.ibm.it.rome.slm.runtime.event.LicenseRegrant")):licenseRegrantClass));
			client.setLicenseReleases(getEvents(events, licenseReleaseClass==null?(licenseReleaseClass=loadClass("com.ibm.it.rome.slm.runtime.event.LicenseRelease")):licenseReleaseClass));
			client.setLicenseOfflineGrants(getEvents(events, licenseOfflineGrantClass==null?(licenseOfflineGrantClass=loadClass("com.ibm.it.rome.slm.runtime.event.LicenseOfflineGrant")):licenseOfflineGrantClass));
			client.setLicenseOfflineRegrants(getEvents(events, licenseOfflineRegrantClass==null?(licenseOfflineRegrantClass=loadClass("com.ibm.it.rome.slm.runtime.event.LicenseOfflineRegrant")):licenseOfflineRegrantClass));
			client.setLicenseOfflineUpdates(getEvents(events, licenseOfflineUpdateClass==null?(licenseOfflineUpdateClass=loadClass("com.ibm.it.rome.slm.runtime.event.LicenseOfflineUpdate")):licenseOfflineUpdateClass));
		} else {
			// The snapshot list is passed as given, without the filtering by class.
			client.setLicenseGrants(events);
		}
		
		// When execute() returns false, no return code is read and nothing is retried.
		if (client.execute()) {
			trace.debug("Communication successful");
			int rc = client.getReturnCode();		

			switch (rc) {
				case 0:
					trace.trace("Events accepted");
					break;
				case -503:
					trace.trace("Events refused: illegal update");
					break;
				case -501:
					trace.trace("Events refused: unknown server");
					RuntimeCore.getInstance().forcePlugin();
					break;
				case -999:
					trace.trace("Internal error on admin server");
					break;
				default:
					trace.debug("Unknown return code: value {0}", rc);
					break;
			}
		} else {
			trace.debug("Communication error: execute()");
		}
		
		trace.exit("sendEvents");
	}
	
	/**
	 * Builds a new list that keeps the input order; an empty input gives an empty list. Every
	 * element must be an Event, or the cast throws ClassCastException.
	 */
	private List getEvents(List events, Class eventClass) {
		List eventsOfClass = new ArrayList();
		
		for(int i=0, size=events.size(); i<size; i++) {
			Event event = (Event)events.get(i);
			if (eventClass.isInstance(event))
				eventsOfClass.add(event);
		}
		
		return eventsOfClass;
	}

	/**
	 * Each field stays null until the first non-snapshot call to sendEvents fills it.
	 */
	static Class licenseGrantClass;
	static Class licenseRegrantClass;
	static Class licenseReleaseClass;
	static Class licenseOfflineGrantClass;
	static Class licenseOfflineRegrantClass;
	static Class licenseOfflineUpdateClass;

	/**
	 * Rethrowing as NoClassDefFoundError turns a missing class into an unchecked Error, so
	 * sendEvents needs no throws clause.
	 */
	static Class loadClass(String fullyQualifiedName) {
		try {
			return Class.forName(fullyQualifiedName);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
