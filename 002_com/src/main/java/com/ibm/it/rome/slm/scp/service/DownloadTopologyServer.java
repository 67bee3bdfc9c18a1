package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.AgentParametersInfo;
import com.ibm.it.rome.slm.admin.blservices.DivisionInfo;
import com.ibm.it.rome.slm.admin.blservices.DownloadTopology;
import com.ibm.it.rome.slm.admin.blservices.ServerInfo;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpContainer;
import com.ibm.it.rome.slm.system.Version;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Download Topology service.
 * This class reads the last download time sent by the agent and calls the business service.
 * On the answer this class writes these tables to the Agent:
 *  - nodes (removed when SCP is 2.2 or later)
 *  - deletedNodes (removed when SCP is 2.2 or later)
 *  - divisions
 *  - deletedDivisions
 *  - servers
 *  - deletedServers
 *
 */
public class DownloadTopologyServer extends ServiceSkeleton {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

    /**
     * Pattern used to parse the inventory start dates read from the agent parameters; the parsed
     * value is sent as epoch milliseconds.
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd-HH.mm.ss.SSS";
    public static final TimeZone TZ = TimeZone.getTimeZone("UTC");
    public static final Calendar GMT_CAL = Calendar.getInstance(TZ);
    /**
     * SimpleDateFormat is not thread safe and this instance is static and shared by every service
     * object, so every parse is synchronized on it. Its time zone is set to TZ, so it parses in
     * UTC.
     */
    public static final DateFormat GMT_DAY_FORMAT = new SimpleDateFormat(TIME_FORMAT, Locale.US);
    static {
        GMT_DAY_FORMAT.setTimeZone(TZ);
    }

	/**
	 * Set by the public doProcess before anything is written; sendDummyResponse reads it to choose
	 * the table layout, so an empty value selects the 2.1 layout.
	 */
	String protocolVersion = "";

    /**
     * DownloadTopologyServer constructor
     */
    public DownloadTopologyServer() {
        super("DownloadTopology");
    }

    /**
	 * Method called to process the service,
     *  this method:
     *  <ol>
     *  <li> Fetches the download time from the Agent  </li>
     *  <li> Executes DownloadTopology </li>
     *  <li> Sends the result </li>
	 *  </ol>
	 *
	 * @return int: the SCPerror to send to the agent as response
	 */
    public int doProcess() {
    	
    	// Each flag below is true for that version and every later one, so a 2.3.3 agent has all
    	// four set and each newer step only adds columns to the older layout.
    	protocolVersion = scpRequest.getProtocolVersion();
    	
    	/* Use only variables so it is easy to identify the service version used for a protocolVersion */
    	// Identify services output characteristics
    	boolean isServices22 = Version.compareVersion(protocolVersion, "2.2") >= 0;
    	boolean isServices231 = Version.compareVersion(protocolVersion, "2.3.1") >= 0;
    	boolean isServices232 = Version.compareVersion(protocolVersion, "2.3.2") >= 0;
    	boolean isServices233 = Version.compareVersion(protocolVersion, "2.3.3") >= 0;
    	
    	return doProcess(isServices22, isServices231, isServices232, isServices233);
    }
    
    /**
     * The response layout depends only on the flags: below 2.2 the nodes tables are sent, from 2.2
     * they are not, and from 2.3.1 up the division rows grow. The agent reads columns by position,
     * so the order of the tables and fields must stay fixed.
     */
    private int doProcess(boolean isServices22, boolean isServices231, boolean isServices232, boolean isServices233) {

        trace.entry("doProcess(is at least: "+
        		"2.2=" + isServices22 + ", "+
        		"2.3.1=" + isServices231 + ", "+
        		"2.3.2=" + isServices232 + ", "+
        		"2.3.3=" + isServices233 + ")");

		int scpError = 0;
		int serviceReturnCode = 0;
        long iLastDownloadTime = 0;
		// The request is the last download time in epoch milliseconds, then one line that is
		// skipped, then the end marker. A value that is not a number goes to the catch and returns
		// error 2.
		try {
			// read input data sent by the agent:
			// last download time
			iLastDownloadTime = Long.parseLong(getLine());
			trace.data("Download topology parameters : downloadTime={0}", new Object[]{Long.toString(iLastDownloadTime)});
			// This line is skipped on purpose; the end marker checked next is expected after it.
			getLine();

			if ( !isWellEndedRequest() ){
				// wrong end request
				trace.log("Wrong end request: value ="+getLastString());
				// 3 is the SCP error for a malformed request; no table is written before the
				// response is closed.
				scpError = 3;
				closeResponseContent(scpError, serviceReturnCode, SCPerror.getMessage(scpError));
				return scpError;
			}

			//we are ready to build the DownloadTopology object
			DownloadTopology downloadTopo = new DownloadTopology(getAuthenticatedRuntime(), protocolVersion);

			//set the last download time sent by the agent
			downloadTopo.setLastDownloadTime(new Date(iLastDownloadTime));

			// execute the businness service
			boolean bExecution = downloadTopo.execute();
			serviceReturnCode = downloadTopo.getReturnCode();

			// On a failed service the tables are still sent, but empty, with a download time of 0,
			// so the agent can parse the usual layout. The SCP code stays 0 and only
			// serviceReturnCode carries the failure.
			if( !bExecution ){
				//the businness service failed: send empty tables
				if (isServices22) {
					sendDummyResponse22();
				} else {
					sendDummyResponse21();
				}
			}
			else{
				//send the download time and the topology
				putLine(Long.toString(downloadTopo.getDownloadTime().getTime()));
				if (isServices22) {
					sendTopology22(downloadTopo, isServices231, isServices232, isServices233);
				} else {
					sendTopology21(downloadTopo);
				}
			}
			
			trace.trace("Download Topology executed" +
					" with the follwing return code: scp={0} service={1}",
					new Object[]{Integer.toString(scpError), Integer.toString(serviceReturnCode)});
			
			closeResponseContent(scpError, serviceReturnCode, SCPerror.getMessage(scpError));
			
		} catch (Exception e) {
	        trace.error(e);
	        scpError = 2;
			// use the error message to carry the exception info
	        closeResponseContent(scpError, serviceReturnCode, SCPerror.getMessage(scpError)+"/"+e);
			return scpError;
		}
        trace.exit("doProcess()");
		return scpError;
    }
    
    /**
     * Same version check as doProcess, so the empty layout matches the one a successful call would
     * have sent.
     */
    @Override
    protected void sendDummyResponse() {
    	boolean isServices22 = Version.compareVersion(protocolVersion, "2.2") >= 0;
    	if (isServices22) {
    		sendDummyResponse22();
    	} else {
    		sendDummyResponse21();
    	}
    }

    /**
     * 2.1 layout: a download time of 0, then six empty tables in the same order as sendTopology21.
     */
    private void sendDummyResponse21(){
    	try {
        	//send empty topology
			putLine(0L);
			sendEmptyTable("nodes");
			sendEmptyTable("deletedNodes");
			sendEmptyTable("divisions");
			sendEmptyTable("deletedDivisions");
			sendEmptyTable("servers");
			sendEmptyTable("deletedServers");
		} catch (IOException e) {
	        trace.error(e);
		}
    }

    /**
     * 2.2 layout: the same as 2.1 without the nodes and deletedNodes tables.
     */
    private void sendDummyResponse22(){
    	try {
        	//send empty topology
			putLine(0L);
			
			// There are no nodes table in 2.2
			sendEmptyTable("divisions");
			sendEmptyTable("deletedDivisions");
			sendEmptyTable("servers");
			sendEmptyTable("deletedServers");
		} catch (IOException e) {
	        trace.error(e);
		}
    }
	
    /**
     * Divisions are sent in one of two layouts: from 2.3.2 as nested agentParametersList tables,
     * before that as flat rows. deletedServers is always empty.
     */
    private void sendTopology22(DownloadTopology downloadTopo, boolean isServices231, boolean isServices232, boolean isServices233)
			throws IOException, ParseException {
		trace.entry("sendTopology22, is at least 2.3.2="+isServices232);
    	// NODEs table is no more present in 2.2
    	if (isServices232) {
			sendDivisions232(downloadTopo.getDivisions(), isServices233);
    	} else {
    		sendDivisions22(downloadTopo.getDivisions(), isServices231);
    	}
		sendDeletedDivisions(downloadTopo.getDeletedDivisions());
		sendServer(downloadTopo.getServer());
		sendEmptyTable("deletedServers");
		trace.exit("sendTopology22");
	}

	/**
	 * The nodes and deletedNodes tables are kept empty only so that 2.1 agents get the table order
	 * they expect.
	 */
	private void sendTopology21(DownloadTopology downloadTopo) throws IOException {
		trace.entry("sendTopology21");
		sendEmptyTable("nodes");
		sendEmptyTable("deletedNodes");
		sendDivisions21(downloadTopo.getDivisions());
		sendDeletedDivisions(downloadTopo.getDeletedDivisions());
		sendServer(downloadTopo.getServer());
		sendEmptyTable("deletedServers");
		trace.exit("sendTopology21");
	}
    
    /**
     * Each row holds id, name, description, inv start date as the raw string, rate type, rate
     * value, security level, and then the server ids.
     */
    private void sendDivisions21(List divisions) throws IOException {
		trace.entry("sendDivisions21");
		DivisionInfo divInfo;
		ScpContainer divisionLine = new ScpContainer();

		openTable("divisions");

		for (Iterator iter = divisions.iterator(); iter.hasNext();) {
			//fill the Container with all data that
			//has to be insert on the Division table
			divInfo = (DivisionInfo)iter.next();

			divisionLine.removeAllElements();
			divisionLine.add(divInfo.getDivisionID());
			divisionLine.add(divInfo.getName());
			divisionLine.add(divInfo.getDescription());
			divisionLine.add(divInfo.getAgentDefaultParameters().getParameter("inv_start_date"));
			divisionLine.add(divInfo.getAgentDefaultParameters().getParameter("inv_rate_type"));
			divisionLine.add(divInfo.getAgentDefaultParameters().getParameter("inv_rate_value"));
			divisionLine.add(divInfo.getSecLevel());

			//get the list of server id
			long [] aServId = divInfo.getServerId();
			//build the server id list 
			if( aServId != null && aServId.length > 0 ){
				StringBuffer buff = new StringBuffer();
				for( int k=0; k<aServId.length; k++){
					if( k > 0 ) {
						buff.append(" ");
					}
					buff.append(aServId[k]);
				}
				divisionLine.add(buff.toString());
				putComplexLine(divisionLine.iterator());
			}else{
				divisionLine.add("none");
				putComplexLine(divisionLine.iterator());
			}
		}
		//close the table
		closeTable("divisions");
		trace.exit("sendDivisions");
	}

    /**
     * @param divisions
     * @param isServices231 true when the hardware inventory parameters have to be sent too
     * @throws ParseException 
     */
    private void sendDivisions22(List divisions, boolean isServices231) throws IOException, ParseException {
		trace.entry("sendDivisions22, is at least 2.3.1="+isServices231);
		DivisionInfo divInfo;
		ScpContainer parmsLine = new ScpContainer();

		openTable("divisions");

		for (Iterator iter = divisions.iterator(); iter.hasNext();) {
			//fill the Container with all data that
			//has to be insert on the Division table
			divInfo = (DivisionInfo)iter.next();

			parmsLine.removeAllElements();
			parmsLine.add(divInfo.getDivisionID());
			parmsLine.add(divInfo.getName());
			parmsLine.add(divInfo.getDescription());
			String inv_start_date_string = divInfo.getAgentDefaultParameters().getParameter("inv_start_date");
			trace.jdata("sendDivisions22", "Inv start date string = "+inv_start_date_string);
			synchronized (GMT_DAY_FORMAT) { parmsLine.add(GMT_DAY_FORMAT.parse(inv_start_date_string).getTime()); }
			parmsLine.add(divInfo.getAgentDefaultParameters().getParameter("inv_rate_type"));
			parmsLine.add(divInfo.getAgentDefaultParameters().getParameter("inv_rate_value"));
			parmsLine.add(divInfo.getAgentDefaultParameters().getParameter("update_enabled"));

			// From 2.3.1 five hardware scan fields are added, and the hardware start date is
			// converted the same way.
			if (isServices231) {
				String hw_inv_start_date_string = divInfo.getAgentDefaultParameters().getParameter("hw_inv_start_date");
				trace.jdata("sendDivisions22", "HW Inv start date string = "+hw_inv_start_date_string);
				synchronized (GMT_DAY_FORMAT) { parmsLine.add(GMT_DAY_FORMAT.parse(hw_inv_start_date_string).getTime()); }
				parmsLine.add(divInfo.getAgentDefaultParameters().getParameter("hw_inv_rate_type"));
				parmsLine.add(divInfo.getAgentDefaultParameters().getParameter("hw_inv_rate_value"));
				parmsLine.add(divInfo.getAgentDefaultParameters().getParameter("hw_scan_enabled"));
				parmsLine.add(divInfo.getAgentDefaultParameters().getParameter("virtual_hw_scan_disabled"));
			}
			
			// put the data on the table
			putComplexLine(parmsLine.iterator());
		}
		//close the table
		closeTable("divisions");
		trace.exit("sendDivisions22");
	}

    /**
     * Each division row is followed by its own agentParametersList table. The default parameters
     * come first, when present, then one row per platform specific set, all with the same columns.
     */
    private void sendDivisions232(List divisions, boolean isServices233) throws IOException {
		trace.entry("sendDivisions232");
		DivisionInfo divInfo;
		AgentParametersInfo parmsInfo;
		ScpContainer divCont = new ScpContainer();

		openTable("divisions");

		for (Iterator iter = divisions.iterator(); iter.hasNext();) {
			//fill the Container with all data that
			//has to be insert on the Division table
			divInfo = (DivisionInfo)iter.next();
			trace.entry("Division to send ID: " + divInfo.getDivisionID());
			divCont.removeAllElements();
			divCont.add(divInfo.getDivisionID());
			divCont.add(divInfo.getName());
			divCont.add(divInfo.getDescription());
			
			// put the data on the table
			putComplexLine(divCont.iterator());

			// now send the agent parameters
			openTable("agentParametersList");
			
			// send the default agent parms
			divCont.removeAllElements();
			// Unlike the older layouts, a division without default parameters is allowed here; its
			// default row is left out instead of failing.
			parmsInfo = divInfo.getAgentDefaultParameters();
			if (parmsInfo != null) {
				trace.entry("Filling with division parameters to send");
				divCont.add(parmsInfo.getID());
				divCont.add(parmsInfo.getParameter("inv_start_date"));
				divCont.add(parmsInfo.getParameter("inv_rate_type"));
				divCont.add(parmsInfo.getParameter("inv_rate_value"));
				divCont.add(parmsInfo.getParameter("resend_times"));
				divCont.add(parmsInfo.getParameter("update_enabled"));
				divCont.add(parmsInfo.getParameter("update_period"));
				divCont.add(parmsInfo.getParameter("update_start"));
				divCont.add(parmsInfo.getParameter("update_interval"));
				divCont.add(parmsInfo.getParameter("ping_period"));
				divCont.add(parmsInfo.getParameter("down_parms_period"));
				divCont.add(parmsInfo.getParameter("upload_usage_period"));
				divCont.add(parmsInfo.getParameter("proc_list_period"));
				divCont.add(parmsInfo.getParameter("sys_update_period"));
				divCont.add(parmsInfo.getParameter("was_check_period"));
				divCont.add(parmsInfo.getParameter("upload_unk_period"));
				divCont.add(parmsInfo.getParameter("hw_scan_enabled"));
				divCont.add(parmsInfo.getParameter("virtual_hw_scan_disabled"));
				divCont.add(parmsInfo.getParameter("hw_inv_start_date"));
				divCont.add(parmsInfo.getParameter("hw_inv_rate_type"));
				divCont.add(parmsInfo.getParameter("hw_inv_rate_value"));
				// From 2.3.3 one more column is added at the end; it must match the same column in
				// the platform rows below.
				if (isServices233) {
					divCont.add(parmsInfo.getParameter("native_scan_enabled"));
				}
				
				// put the data on the table
				putComplexLine(divCont.iterator());
			}
			
			// send all the platform specific agent parms
			for (Iterator itParms = divInfo.getAgentParameters().iterator(); itParms.hasNext();) {
				parmsInfo = (AgentParametersInfo)itParms.next();
				trace.entry("AgentParametersInfo to send Agent ID: " + parmsInfo.getID());
				
				divCont.removeAllElements();
				divCont.add(parmsInfo.getID());
				divCont.add(parmsInfo.getParameter("inv_start_date"));
				divCont.add(parmsInfo.getParameter("inv_rate_type"));
				divCont.add(parmsInfo.getParameter("inv_rate_value"));
				divCont.add(parmsInfo.getParameter("resend_times"));
				divCont.add(parmsInfo.getParameter("update_enabled"));
				divCont.add(parmsInfo.getParameter("update_period"));
				divCont.add(parmsInfo.getParameter("update_start"));
				divCont.add(parmsInfo.getParameter("update_interval"));
				divCont.add(parmsInfo.getParameter("ping_period"));
				divCont.add(parmsInfo.getParameter("down_parms_period"));
				divCont.add(parmsInfo.getParameter("upload_usage_period"));
				divCont.add(parmsInfo.getParameter("proc_list_period"));
				divCont.add(parmsInfo.getParameter("sys_update_period"));
				divCont.add(parmsInfo.getParameter("was_check_period"));
				divCont.add(parmsInfo.getParameter("upload_unk_period"));
				divCont.add(parmsInfo.getParameter("hw_scan_enabled"));
				divCont.add(parmsInfo.getParameter("virtual_hw_scan_disabled"));
				divCont.add(parmsInfo.getParameter("hw_inv_start_date"));
				divCont.add(parmsInfo.getParameter("hw_inv_rate_type"));
				divCont.add(parmsInfo.getParameter("hw_inv_rate_value"));
				if (isServices233) {
					divCont.add(parmsInfo.getParameter("native_scan_enabled"));
				}
				// put the data on the table
				putComplexLine(divCont.iterator());
			}
			
			// close the table
			closeTable("agentParametersList");
		}
		//close the table
		closeTable("divisions");
		trace.exit("sendDivisions232");
	}


	/**
	 * Each deleted division is sent as a single id line; the list is expected to hold Long values
	 * only.
	 */
	private void sendDeletedDivisions(List deletedDivisions) throws IOException {
		trace.entry("sendDeletedDivisions");
		Long lId;
		trace.trace("Sending deleted divisions...");
		openTable("deletedDivisions");
		for (Iterator iter = deletedDivisions.iterator(); iter.hasNext();) {
			lId = (Long)iter.next();
			putLine(lId.longValue());
		}
		closeTable("deletedDivisions");
		trace.exit("sendDeletedDivisions");
	}

	/**
	 * The table always holds exactly one row, and serverInfo must not be null.
	 */
	private void sendServer(ServerInfo serverInfo) throws IOException {
		trace.entry("sendServers");
		ScpContainer servCont = new ScpContainer();

		trace.trace("Sending servers...");

		// send servers
		openTable("servers");
		servCont.removeAllElements();
		servCont.add(serverInfo.getServerId());
		servCont.add(serverInfo.getName());
		servCont.add(serverInfo.getAddress());
		servCont.add(serverInfo.getPortNumber());
		servCont.add(serverInfo.getSSLPort());

		// put the data on the table
		putComplexLine(servCont.iterator());

		// close the table
		closeTable("servers");
		trace.exit("sendServers");
	}
}
