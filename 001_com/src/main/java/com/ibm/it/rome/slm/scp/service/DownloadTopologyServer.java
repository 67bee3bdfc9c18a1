/*
 * Serves a topology download over SCP as three tables, nodes, divisions and servers, written in
 * that order. For protocol 1.1 or above, the request starts with a snapshot time, and each table
 * is followed by a table of deleted ids, giving six tables instead of three. DownloadTopology
 * hands its rows out in pages: each getter is called until it returns null. fetchTopology runs the
 * three stages in order and stops at the first nonzero error code. Empty tables fill in for the
 * stages it skips, so the table order stays the same whatever happens.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.DivisionInfo;
import com.ibm.it.rome.slm.admin.blservices.DownloadTopology;
import com.ibm.it.rome.slm.admin.blservices.NodeInfo;
import com.ibm.it.rome.slm.admin.blservices.ServerInfo;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.ScpStringBuffer;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.Version;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * <p>Download Topology</p>
 *
 */ 
public class DownloadTopologyServer extends ServiceSkeleton {
    private final String service = "DownloadTopology";
    /**
     * Static and shared by all instances; the no-arg constructor passes whatever the last one-arg
     * constructor stored.
     */
    private static SlmContentStreamFactory slmStreamFactory;

	//--------------
	// METHODS
	//--------------
	/**
	 * <p>Skeleton constructor
	 */
    public DownloadTopologyServer() { super(slmStreamFactory); }

	public DownloadTopologyServer(SlmContentStreamFactory scsf) {
		super(scsf);
		slmStreamFactory = scsf;
	}
    
	public int doProcess(SubjectIdentity si) {

        int code = 0;
        int blSubcode = 0;
		// Stays 0 for clients older than 1.1, so start() then receives Date(0).
		long snapshotTime = 0l;
		
		String scpProtocolVersion = si.getProtocolVersion();
		
		boolean longVersion = false;

		// A compareVersion result of 0 or above means the version is at least 1.1; "1.0" leaves
		// longVersion false.
		if(Version.compareVersion(scpProtocolVersion, "1.1")>=0)
			longVersion = true;
		
        try {
            // read the request
			
			long runtimeId = getRuntimeID();

			// Line order depends on the version: 1.1 or later sends snapshot, name, end; older
			// clients send name, end.
			if (longVersion)
				snapshotTime = Long.parseLong(this.getLine());
			
            // The runtime name is only traced; the id comes from getRuntimeID().
            String runtimeName = this.getLine();
			
			trace.data("Runtime info acquired : value {0} {1} {2}",
				new Object[]{new Long(runtimeId), new String(runtimeName),new Long(snapshotTime)});
		
					
            // The end check applies to the line read here.
            getLine();
            if (!isWellEndedRequest()) {
                trace.debug("Wrong end request: value {0} ", getLastString());
                // request not well terminated
                code = 3;

				closeResponseContent(code, blSubcode, SCPerror.getMessage(code));
                return code;
            }
			
			//business object call
            DownloadTopology dt = new DownloadTopology(runtimeId, this.getRuntimePassword());
				dt.start(new Date(snapshotTime));
				
				blSubcode = dt.getErrorCode();
				
				// The download time goes out before any table, even when the business object has
				// failed.
				if (longVersion)
					this.putLine(Long.toString(dt.getDownloadTime().getTime()));
				
				// if the business object failed, send only empty tables
				if(blSubcode != 0) {
					// Same table order as the success path, so the client's reading order does not
					// change on failure.
					this.sendEmptyTable("nodes");
					if (longVersion)
						this.sendEmptyTable("deletedNodes");
					this.sendEmptyTable("divisions");
					if (longVersion)
						this.sendEmptyTable("deletedDivisions");
					this.sendEmptyTable("servers");
					if (longVersion)
						this.sendEmptyTable("deletedServers");
				}
				else blSubcode = fetchTopology(dt, longVersion);
			dt.stop();
			
            trace.trace("Download Topology successful scperror {0} service error {1}", new Object[] {new Integer(code), new Integer(blSubcode)});

			// Code stays 0 here, so topology failures are reported only through blSubcode.
			closeResponseContent(code, blSubcode, SCPerror.getMessage(code));
        } catch(Exception e) {
			// The root exception data is put in the response content.
            trace.error(e);
			code = 2;
			// Tables already written stay ahead of this error close.
			closeResponseContent(code, blSubcode, SCPerror.getMessage(code) + "/" + e);
        }
        
        return code;
    }

	/**
	 * Each stage runs only while the result is 0. If getNodes returns 5, divisions and servers are
	 * sent empty and 5 is returned. Because the result is never reset, a divisions failure also
	 * empties servers. Any exception becomes -999.
	 */
	private int fetchTopology(DownloadTopology dt, boolean longVersion) throws IOException
	{
		int resultCode = 0;

		try {
			resultCode = getNodes(dt, longVersion);

			if (resultCode==0)
				resultCode = getDivisions(dt, longVersion);
			else
			{
				this.sendEmptyTable("divisions");
				if (longVersion)
					this.sendEmptyTable("deletedDivisions");
			}

			if (resultCode==0)
				resultCode = getServers(dt, longVersion);
			else
			{
				this.sendEmptyTable("servers");
				if (longVersion)
					this.sendEmptyTable("deletedServers");
			}

		} catch (Exception e) {
            trace.error(e);
			// general failure
			resultCode = -999;
		}

		return resultCode;
	}
	
	/**
	 * One row per division: id, name, description, inventory start date in epoch milliseconds,
	 * rate type, rate value and the server ids. The table of deleted division ids is added only
	 * for the long version.
	 */
	private int getDivisions(DownloadTopology dt, boolean longVersion) throws SlmException, IOException
	{
		
		DivisionInfo currentDivision;

			trace.trace("fetching divisions");
			this.openTable("divisions");
			List divisions = null;
			ScpStringBuffer sb = null;

			// Pages are consumed until the business object returns null; an empty page writes
			// nothing but the loop goes on.
			while((divisions = dt.getDivisions()) != null) {
				for (Iterator it = divisions.iterator(); it.hasNext(); )
				{
					currentDivision = (DivisionInfo)it.next();

					sb = new ScpStringBuffer();
					sb.append(currentDivision.divisionID);
					sb.appendSeparator();
					sb.append(currentDivision.name);
					sb.appendSeparator();
					sb.append(currentDivision.description);
					sb.appendSeparator();
					sb.append(currentDivision.invStartDate.getTime());
					sb.appendSeparator();
					sb.append(currentDivision.invRateType);
					sb.appendSeparator();
					sb.append(currentDivision.invRateValue);
					sb.appendSeparator();
					// The server ids are joined by single spaces, so {4, 7} becomes "4 7". An
					// empty array writes "none" so the field is never blank.
					long [] serversIDList = currentDivision.serverId;
					if (serversIDList.length > 0)
					{
						for (int i=0; i < serversIDList.length; i++)
						{
							if (i > 0)
								sb.append(" ");
							sb.append(serversIDList[i]);
						}
						this.putLine(sb.toString());
					}
					else
					{
						sb.append("none");
						this.putLine(sb.toString());
					}
				}
			}
			this.closeTable("divisions");
			trace.trace("Divisions fetched");

			if (longVersion)
			{
				trace.trace("fetching deleted divisions");
				this.openTable("deletedDivisions");
				while((divisions = dt.getDeletedDivisions()) != null) {
					for (Iterator it = divisions.iterator(); it.hasNext(); )
					{
						// Deleted entries are Long ids, one per line.
						Long val = (Long)it.next();
						sb = new ScpStringBuffer();
						sb.append(val);
						this.putLine(sb.toString());
					}

				}
				this.closeTable("deletedDivisions");
			}

			trace.trace("fetched deleted divisions");
			
		// Read after every page is consumed, so an error raised while paging is still reported.
		return dt.getErrorCode();
	}
	
	/**
	 * One row per node: nodeId, serialNumber, platform, tag, followed by the deleted node ids in
	 * the long version.
	 */
	private int getNodes(DownloadTopology dt, boolean longVersion) throws SlmException, IOException
	{
		NodeInfo currentNode;

			trace.trace("fetching nodes");
			this.openTable("nodes");
			List nodes = null;
			ScpStringBuffer sb = null;

			while((nodes = dt.getNodes()) != null) {
				for (Iterator it = nodes.iterator(); it.hasNext(); )
				{
					currentNode = (NodeInfo)it.next();
					
					sb = new ScpStringBuffer();
					sb.append(currentNode.nodeId);
					sb.appendSeparator();
					sb.append(currentNode.serialNumber);
					sb.appendSeparator();
					sb.append(currentNode.platform);
					sb.appendSeparator();
					sb.append(currentNode.tag);
					
					this.putLine(sb.toString());
				}
			}
			this.closeTable("nodes");
			trace.trace("fetched nodes");
			if (longVersion)
			{
				trace.trace("fetching deleted nodes");
				this.openTable("deletedNodes");
				while((nodes = dt.getDeletedNodes()) != null) {
					for (Iterator it = nodes.iterator(); it.hasNext(); )
					{
						Long val = (Long)it.next();
						sb = new ScpStringBuffer();
						sb.append(val);
						this.putLine(sb.toString());
					}

				}
				this.closeTable("deletedNodes");
			}
			trace.trace("fetched deleted nodes");
		// Read only after both tables are drained; the caller uses it to decide whether divisions
		// are fetched.
		return dt.getErrorCode();
	}
	
	/**
	 * One row per server: serverId, name, address, portNumber, followed by the deleted server ids
	 * in the long version.
	 */
	private int getServers(DownloadTopology dt, boolean longVersion) throws SlmException, IOException
	{
		ServerInfo currentServer;

			trace.trace("fetching servers");
			this.openTable("servers");
			List servers = null;
			ScpStringBuffer sb = null;

			while((servers = dt.getServers()) != null) {
				for (Iterator it = servers.iterator(); it.hasNext(); )
				{
					currentServer = (ServerInfo)it.next();
					
					sb = new ScpStringBuffer();
					sb.append(currentServer.serverId);
					sb.appendSeparator();
					sb.append(currentServer.name);
					sb.appendSeparator();
					sb.append(currentServer.address);
					sb.appendSeparator();
					sb.append(currentServer.portNumber);
					
					this.putLine(sb.toString());
				}
			}
			this.closeTable("servers");
			trace.trace("fetched servers");
			if (longVersion)
			{
				trace.trace("fetching deleted servers");
				this.openTable("deletedServers");
				while((servers = dt.getDeletedServers()) != null) {
					for (Iterator it = servers.iterator(); it.hasNext(); )
					{
						Long val = (Long)it.next();
						sb = new ScpStringBuffer();
						sb.append(val);
						this.putLine(sb.toString());
					}

				}
				this.closeTable("deletedServers");
			}
			trace.trace("fetched deleted servers");
		// This value becomes fetchTopology's result and then the response subcode.
		return dt.getErrorCode();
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
