/*
 * Report entity for a server. load reads the Server business object once by id and copies its
 * fields, and counts the server's agents separately through AgentHome. The setters let a query
 * fill the same fields without calling load. Every field except active has a setter.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;

public class ServerData extends EntityData {

    static final String COPYRIGHT = 
        "(C) Copyright IBM Corporation 2010. All rights reserved."; 

     
    private final static TraceHandler.TraceFeeder trace= new TraceHandler.TraceFeeder(ServerData.class);

     
    /**
     * All fields keep these defaults (null, false, 0) until load or a setter fills them.
     */
    private String  name               = null;
    private String  address            = null;
    private boolean plugged            = false;
    private boolean active             = false;
    private int     connectedAgent     = 0;
    private String  location           = null;
    private String  version            = null;
    private Short   agtSecurityLevel    = null;
    private Date    lastServiceDate     = null;
	private String  softwareCatalogVersion = null;
    
    /**
     * The no-argument form leaves the id to the EntityData default. load needs the id from the
     * long form.
     */
    public ServerData() {};

    public ServerData(long serverOid) {
        super(serverOid);
    }
    
    // ----------   Properties' accessors    
    
    public String  getName          () { return name          ; }
    public String  getAddress       () { return address       ; }
    public boolean isPlugged        () { return plugged       ; }
    public boolean isActive         () { return active        ; }
    public int     getConnectedAgent() { return connectedAgent; }
    public Date    getLastServiceDate() { return lastServiceDate; }
    public String  getLocation      () { return location      ; }
    public String  getVersion       () { return version       ; }
    public Short   getAgtSecurityLevel() { return agtSecurityLevel; }
     
    public void setName           (String   name                  ) { this.name        = name        ; }
    public void setAddress        (String   address               ) { this.address     = address     ; }
    public void setPlugged        (boolean  plugged               ) { this.plugged     = plugged     ; }
    public void setConnectedAgent (int      connectedAgent        ) { this.connectedAgent     = connectedAgent     ; }
    public void setLastServiceDate(Date     lastServiceDate     ) { this.lastServiceDate     = lastServiceDate     ; }
    public void setLocation       (String   location              ) { this.location    = location    ; }
    public void setVersion        (String   version               ) { this.version     = version     ; }
    public void setAgtSecurityLevel(Short agtSecurityLevel        ) { this.agtSecurityLevel = agtSecurityLevel; }


    // ----------   Methods
    
    public void load() throws SlmException {
        trace.debug("Loading server data");
        // A guard so that repeated calls skip the database. A load that throws leaves isLoaded
        // false, so the next call tries again.
        if (!isLoaded) {
        	
        	Server s=new Server();
        	s.load(id);
        	
            this.name         = s.getName();
            this.address      = s.getAddress();
            this.plugged      = s.isPlugged();
            this.active       = s.isActive();
            this.lastServiceDate    = s.getLastServiceDate();
            this.location     = s.getLocation();
            this.version      = s.getVersion();
            this.softwareCatalogVersion = s.getSoftwareCatalogVersion();
            // The security level is kept only when the server reports a version. With a null
            // version it stays null, whatever level the Server object holds.
            this.agtSecurityLevel = version == null ? null : new Short(s.getAgtSecurityLevel());
            
            // The connected-agent count comes from an AgentHome count query on this server id, not
            // from the Server object, so it reflects the agents at load time.
            this.connectedAgent = new AgentHome().countByServer(this.id, 1);
        }
        // Set whether or not this call did the loading, so an entity filled through the setters
        // and then marked loaded is never read again from the database.
        isLoaded = true;
        
        trace.debug("Server data loaded");
    }
    
	/**
	 * Lists every field, softwareCatalogVersion included, for trace output. Values not yet loaded
	 * print as null, false or 0.
	 */
	public String toString() {
		
		return new StringBuffer()
			.append("[ id=").append(id).append(",")
			.append("name="               ).append(name               ).append(",")
			.append("address="            ).append(address            ).append(",")
			.append("isPlugged="          ).append(plugged            ).append(",")
			.append("isActive="           ).append(active             ).append(",")
			.append("location="           ).append(location           ).append(",")
			.append("version="            ).append(version            ).append(",")
			.append("agtSecurityLevel="     ).append(agtSecurityLevel  ).append(",")
			.append("lastServiceDate="    ).append(lastServiceDate    ).append(",")
			.append("softwareCatalogVersion=").append(softwareCatalogVersion).append(",")
			.append("connectedAgent="     ).append(connectedAgent     )
			.append("]")
			
			.toString();
	
	}
	/**
	 * Set only by load or by the setter below. It is null until one of them runs.
	 */
	public String getSoftwareCatalogVersion() {
		return softwareCatalogVersion;
	}
	public void setSoftwareCatalogVersion(String softwareCatalogVersion) {
		this.softwareCatalogVersion = softwareCatalogVersion;
	}

}
