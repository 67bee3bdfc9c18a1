/*
 * Holds the display values for one server as a report entity. The fields start at defaults and can
 * be set one by one through setters, or filled together by load, which reads a Server by the
 * inherited id and counts its agents through AgentHome. The inherited isLoaded flag makes load
 * touch the database only on its first successful call, and toString renders every field for
 * tracing.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;

//------------------------------------------------------------------------------------
/**
 * Stores the data that will be displayed by the report generator for a single server.
 * <br>
 * <code>ServerData</code> is a subclass of <code>EntityData</code>.
 *
 * @see com.ibm.it.rome.slm.report.EntityData
 *
 */
//------------------------------------------------------------------------------------

public class ServerData extends EntityData {

    private static final String COPYRIGHT =
        "(C) Copyright Example Vendor 2001-2003. All rights reserved.";

    // The TraceFeeder for this class
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ServerData.class);

    // Server data
    private String name = null;
    private String address = null;
    private boolean plugged = false;
    /**
     * Has no setter here, so only load changes it from false.
     */
    private boolean active = false;
    /**
     * Not stored on Server: load derives it from AgentHome.countByServer on the same id.
     */
    private int connectedAgent = 0;
    /**
     * Starts at -1 and keeps that value until load or setOutageStatus assigns one.
     */
    private short outageStatus = -1;
    private String location = null;
    private String version = null;
    private Date lastServiceDate = null;

    /**
     * Constructor
     * @param entityId the server ID
     */
    public ServerData(long entityId) {
        super(entityId);
    }

    /**
     * Empty constructor
     */
    public ServerData() {
        super();
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public boolean isPlugged() {
        return plugged;
    }

    public boolean isActive() {
        return active;
    }

    public int getConnectedAgent() {
        return connectedAgent;
    }

    public Date getLastServiceDate() {
        return lastServiceDate;
    }

    public short getOutageStatus() {
        return outageStatus;
    }

    public String getLocation() {
        return location;
    }

    public String getVersion() {
        return version;
    }

    public void setName(String value) {
        name = value;
    }

    public void setAddress(String value) {
        address = value;
    }

    public void setPlugged(boolean value) {
        plugged = value;
    }

    public void setConnectedAgent(int value) {
        connectedAgent = value;
    }

    public void setLastServiceDate(Date value) {
        lastServiceDate = value;
    }

    public void setOutageStatus(short value) {
        this.outageStatus = value;
    }

    public void setLocation(String value) {
        location = value;
    }

    public void setVersion(String value) {
        version = value;
    }

    /**
     * Retrieves the data from the corresponding entity instance
     * @throws SlmException
     */
    public void load() throws SlmException {

        trace.debug("Loading server data");
        // Skipped once loaded, so values set through setters before the first load are overwritten
        // by the stored server values, while values set afterwards survive later calls.
        if(!isLoaded) {
            Server server = new Server();
            // If this throws SlmException, the method leaves before any field is assigned and
            // before isLoaded is set, so a later call retries the load.
            server.load(id);

            name = server.getName();
            address = server.getAddress();
            plugged = server.isPlugged();
            active = server.isActive();
            lastServiceDate = server.getLastServiceDate();
            outageStatus = server.getOutageStatus();
            location = server.getLocation();
            version = server.getVersion();
            // A database lookup separate from Server.load; its result is the count the report
            // shows as connected agents.
            connectedAgent = (new AgentHome()).countByServer(id);
        }

        isLoaded = true;
        trace.debug("Server data loaded");
    }

    /**
     * Returns the server data in text format
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Null fields appear as the text null, and lastServiceDate is rendered through
        // Date.toString.
        String text = "[ id=" + id + ","
                + "name=" + name + ","
                + "address=" + address + ","
                + "isPlugged=" + plugged + ","
                + "isActive=" + active + ","
                + "outageStatus=" + outageStatus + ","
                + "location=" + location + ","
                + "version=" + version + ","
                + "lastServiceDate=" + lastServiceDate + ","
                + "connectedAgent=" + connectedAgent + "]";
        return text;
    }

}
