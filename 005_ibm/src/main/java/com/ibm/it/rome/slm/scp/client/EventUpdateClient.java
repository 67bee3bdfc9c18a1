/*
 * Streams license events to the EventUpdate service as a series of named tables. The caller fills
 * the event lists and the snapshot flag through the setters before the exchange. sendServiceData
 * then writes the snapshot time, the flag and the tables, each through one of three writers that
 * turn one event into one complex line. A snapshot sends only the online grant table; otherwise
 * six tables follow in a fixed order. The service sends nothing back, so receiveServiceData reads
 * no data and returns 0.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.event.LicenseRelease;
import com.ibm.it.rome.slm.runtime.event.SessionGrantEvent;
import com.ibm.it.rome.slm.runtime.event.SessionReleaseEvent;
import com.ibm.it.rome.slm.scp.util.ScpContainer;

import java.io.IOException;
import java.util.List;

/** Client for Event Update Service. It reports grants, re-grants and releases.
 */
public class EventUpdateClient extends ClientSkeleton {
	/**
	 * Set through setSnapshot; when true, every table after online_grant is skipped.
	 */
	private boolean snapshot =false;
	private long snapshotTime =0L;
	/**
	 * Each list stays null until its setter is called; a null list still produces its table,
	 * opened and closed with no rows.
	 */
	private List grantsList=null;
	private List regrantsList=null;
	private List releasesList=null;
	private List offlineGrantsList=null;
	private List offlineRegrantsList=null;
	private List offlineUpdatesList=null;

		
	public void setLicenseGrants(List events) {
		this.grantsList=events;
	}

	public void setLicenseRegrants(List events) {
		this.regrantsList=events;
	}

	/**
	 * Elements must be LicenseRelease events, since writeLicenseReleaseTable casts each one to
	 * that type.
	 */
	public void setLicenseReleases(List events) {
		this.releasesList=events;
	}
	
	public void setLicenseOfflineGrants(List events) {
		this.offlineGrantsList=events;
	}

	public void setLicenseOfflineRegrants(List events) {
		this.offlineRegrantsList=events;
	}
	public void setLicenseOfflineUpdates(List events) {
		this.offlineUpdatesList=events;
	}

	
	public EventUpdateClient() {
		super ("EventUpdate");
	}
	public void setSnapshot(boolean snapshot) {
		this.snapshot=snapshot;
	}
	public void setSnapshotTime(long time) {
		this.snapshotTime=time;
	}
	/**
	 * Returns 0 when every table is written and 2 when any write or cast throws; in that case the
	 * tables after the failing one are not sent, while the ones before it were already written.
	 */
	protected int sendServiceData() {
		trace.entry ("sendServiceData()");
		int returnCode=0;
		try {

			trace.trace("Sending Event Update request");
			
			// The header is two lines: the snapshot time, then the flag spelled true or false.
			putLine (snapshotTime);
            putLine (snapshot?"true":"false");
			
			writeOnlineLicenseTable(grantsList, "online_grant");
			// a snapshot carries only the online grants
			if (!snapshot) {
				writeLicenseReleaseTable(releasesList, "online_release");
				writeOnlineLicenseTable(regrantsList, "online_regrant");
				writeOfflineLicenseTable (offlineGrantsList,"offline_grant");
				writeOfflineLicenseTable (offlineRegrantsList,"offline_regrant");
				writeOfflineLicenseTable (offlineUpdatesList,"offline_update");
			}
			
			trace.exit ("sendServiceData()");
			return returnCode;

		} catch (Exception ex) {
			trace.error (ex);
			return 2;
		}		
	}

	protected int receiveServiceData() { return 0; }

	/**
	 * Writes one row per SessionGrantEvent with 15 fields, from the transaction ID through the
	 * node capacity.
	 */
	private void writeOnlineLicenseTable(List list, String tableName) throws IOException {
		
        openTable(tableName);

        if (list!=null) {
			ScpContainer container = new ScpContainer();
			for (int i=0; i<list.size(); i++) {
				// A single container is reused across rows, so it is emptied before each event, or
				// the previous row's fields would be sent again.
				container.removeAllElements();
                SessionGrantEvent event = (SessionGrantEvent)list.get(i);
                container.add(event.getTransactionID());
                container.add(event.getComponentID());
                container.add(event.getLicenseID());
                container.add(event.getAmount());
                container.add(event.getAgentID());
                container.add(event.getLogonName());
                container.add(event.getGroupName());
                container.add(event.getGrantDate());
                container.add(event.getDivisionID());
                container.add(event.getLparHash());
                container.add(event.getLparCapacity());
                container.add(event.getPoolHash());
                container.add(event.getPoolCapacity());
                container.add(event.getNodeHash());
                container.add(event.getNodeCapacity());
                putComplexLine(container.iterator());
			}
        }
        
        closeTable(tableName);
	}
	
	/**
	 * Release rows carry only two fields, the transaction ID and the release date.
	 */
	private void writeLicenseReleaseTable(List list, String tableName) throws IOException {
		
        openTable(tableName);

        if (list!=null) {
			ScpContainer container = new ScpContainer();
			for (int i=0; i<list.size(); i++) {
				container.removeAllElements();
				SessionReleaseEvent event = (LicenseRelease)list.get(i);
				container.add(event.getTransactionID());
				container.add(event.getReleaseDate());
                putComplexLine(container.iterator());
			}
        }
        
        closeTable(tableName);
	}

	/**
	 * Offline rows have 17 fields: the online layout plus the unmasked agent ID after the agent ID
	 * and the release date after the division ID.
	 */
	private void writeOfflineLicenseTable(List list, String tableName) throws IOException {
		
        openTable(tableName);
        if (list!=null) {
			ScpContainer container = new ScpContainer();
			for (int i=0; i<list.size(); i++) {
				SessionGrantEvent event = (SessionGrantEvent)list.get(i);
				container.removeAllElements();
				container.add(event.getTransactionID());
				container.add(event.getComponentID());
				container.add(event.getLicenseID());
				container.add(event.getAmount());
				container.add(event.getAgentID());
				container.add(event.getUnmaskedAgentID());
				container.add(event.getLogonName());
				container.add(event.getGroupName());
				container.add(event.getGrantDate());
				container.add(event.getDivisionID());
				container.add(event.getReleaseDate());
                container.add(event.getLparHash());
                container.add(event.getLparCapacity());
                container.add(event.getPoolHash());
                container.add(event.getPoolCapacity());
                container.add(event.getNodeHash());
                container.add(event.getNodeCapacity());
                putComplexLine(container.iterator());
			}
        }
        
        closeTable(tableName);
	}	
}
