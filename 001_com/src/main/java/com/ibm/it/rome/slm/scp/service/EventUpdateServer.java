package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.UpdateUsageGrantInformation;
import com.ibm.it.rome.slm.admin.blservices.UpdateUsageReleaseInformation;
import com.ibm.it.rome.slm.admin.blservices.UsageGrantInfo;
import com.ibm.it.rome.slm.admin.blservices.UsageReleaseInfo;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.system.Version;

import java.io.IOException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * <p>Event Update service</p>
 *
 */
public class EventUpdateServer extends ServiceSkeleton {
    /**
     * Returned by getServiceId to name the service this server executes.
     */
    private final String service = "EventUpdate";
    /**
     * Static so the no-argument constructor can reuse the factory set by the last call to the
     * one-argument constructor.
     */
    private static SlmContentStreamFactory slmStreamFactory;

	/**
	 * Set on each doProcess and read by fetchGrantInfo to decide whether a sequence number field
	 * is present.
	 */
	private String protocolVersion;

    // The Business logic return code
    private int blReturnCode = 0;

    //--------------
    // METHODS
    //--------------
    /**
     * <p>Skeleton constructor
     */
    public EventUpdateServer() { super(slmStreamFactory); }

	public EventUpdateServer(SlmContentStreamFactory scsf) {
		super(scsf);
		slmStreamFactory = scsf;
	}

    /**
     * <p>Upload Usage Event using SCP protocol
     * 
     * @param si : subject identity of the client
     * @return   return code for the client side
     */
    public int doProcess(SubjectIdentity si) {
		
        int code = 0;

		String runtimeName, snapshotTime;
		boolean fullUpdate;

        protocolVersion = si.getProtocolVersion();

        try {
  
            // read the request
            runtimeName = this.getLine();
			// Kept as a string; getLocalEventDate converts it when the grant update runs.
			snapshotTime = this.getLine();
            fullUpdate = Boolean.valueOf(this.getLine()).booleanValue();

			trace.data("Event Update info acquired : RuntimeID {0} RuntimeName {1} SnapshotTime (not yet corrected) ={2} ", 
				new Object[]{new Long(getRuntimeID()), new String(runtimeName),snapshotTime});

			// The events table comes before the end-of-request line, so it is read before that
			// check.
			code = fetchEvents(getRuntimeID(), runtimeName, snapshotTime, fullUpdate);

			// Code 3 here means the events table did not start or end where expected.
			if (code != 0) {
				closeResponseContent(code, blReturnCode, SCPerror.getMessage(code));
            	return code;
			}

            // We must be in the end of the request.
			this.getLine();
            if (!isWellEndedRequest()) {
                trace.debug("Wrong end request : value {0}", getLastString());
                // request not well terminated
                code = 3;

				closeResponseContent(code, blReturnCode, SCPerror.getMessage(code));
            	return code;
            }
          

            trace.trace("Upload Event successfull scperror {0} service error {1}", new Object[] {new Integer(code), new Integer(blReturnCode)});

			//send final response
			closeResponseContent(code, blReturnCode, SCPerror.getMessage(code));
        } catch(Exception e) {
            trace.error(e);
            code = 2;

			closeResponseContent(code, blReturnCode, SCPerror.getMessage(code) + "/" + e);
        }

        return code;
    }

	/**
	 * Returns 3 when the events table is missing or not ended, otherwise 0; business-logic failures go into
	 * blReturnCode instead.
	 */
	private int fetchEvents(long runtimeID, String runtimeName, String snapshotTime, boolean fullUpdate) throws IOException
	{

		int resultCode = 0;

		UpdateUsageGrantInformation bl2;
		UpdateUsageReleaseInformation bl3;
		String line, eventType;
		boolean endTable;

            // tokenize usage events
		line = this.getLine();
		if(!isStartTable("events"))
			return 3;
                
		List grantUsageList= new LinkedList();
		List releaseUsageList= new LinkedList();

		StringTokenizer st;

		// Reads until the end of the events table or end of stream; each line is pipe-separated
		// with the event type first.
		while((line = this.getLine()) != null) {
			endTable = isEndTable("events");
			if(endTable)
				break;

			trace.data("entering in fetchevents while cycle {0}",line);
				
			st = new StringTokenizer(line, "|");
			eventType = st.nextToken();
					
			// 1 = grant event, 2 = release event
			switch(Integer.parseInt(eventType)) {
			case 1:
				grantUsageList.add(fetchGrantInfo(st));
				break;
			case 2:
				releaseUsageList.add(fetchReleaseInfo(st));
				break;
			default:
				break;
			}
		}
			
		if (line == null)
			return 3;

			// Even when no grant Events have to be recorded,
			// the BL must be called if a full update is requested.

			//transform lists in array
			UsageGrantInfo[] grantUsageArray = new UsageGrantInfo[grantUsageList.size()];
			grantUsageList.toArray(grantUsageArray);
			UsageReleaseInfo[] releaseUsageArray = new UsageReleaseInfo[releaseUsageList.size()];
			releaseUsageList.toArray(releaseUsageArray);

			//call business logic
			if (grantUsageArray.length > 0 || fullUpdate)
			{
	  			bl2 =  new UpdateUsageGrantInformation(runtimeID, this.getRuntimePassword());
				bl2.update(grantUsageArray, fullUpdate, this.getLocalEventDate(snapshotTime));
				blReturnCode = bl2.getErrorCode();
				// A grant failure skips the release update; resultCode is still 0, so only
				// blReturnCode carries the error.
				if (blReturnCode != 0)
					return resultCode;
			}

			if (releaseUsageArray.length > 0)
			{
				bl3 = new UpdateUsageReleaseInformation(runtimeID, this.getRuntimePassword());
				bl3.update(releaseUsageArray);
				blReturnCode = bl3.getErrorCode();
				if (blReturnCode != 0)
					return resultCode;
			}

		
		return resultCode;
	}


	/**
	 * Field order: runtime id, sequence list, serial list, disambiguator, component id, request
	 * id, event date, then a sequence number only from protocol 1.1.
	 */
	private UsageGrantInfo fetchGrantInfo(StringTokenizer st)
	{
		long runtime_id, disambiguator, sequence_number;
		Date event_date;
		String component_id, request_id;
		long[] sequence;
		int[] serialNr;

		runtime_id = Long.parseLong(st.nextToken());

		sequence = fetchLongList(st.nextToken());

		serialNr = fetchIntList(st.nextToken());

		disambiguator = Long.parseLong(st.nextToken());
		component_id = st.nextToken();
		request_id = st.nextToken();
		event_date = getLocalEventDate(st.nextToken());

		// Older protocols send no sequence number, so 0 is used.
		sequence_number = 0l;
		if (Version.compareVersion(protocolVersion, "1.1")>=0)
			sequence_number = Long.parseLong(st.nextToken());

		return new UsageGrantInfo(runtime_id, 
			sequence, serialNr, disambiguator,
			sequence_number, component_id, request_id, event_date);
	}


	/**
	 * Field order is runtime id then event date; extra tokens are ignored.
	 */
	private UsageReleaseInfo fetchReleaseInfo(StringTokenizer st)
	{
		long runtime_id;
		Date event_date;

		runtime_id =  Long.parseLong(st.nextToken());
		event_date = getLocalEventDate(st.nextToken());

		return new UsageReleaseInfo(runtime_id, event_date);
	}
	
    /**
     * <p>Returns the service name which this server is able to execute
     *
     * @return      service name
     */
    public String getServiceId() {
        return service;
    }
}
