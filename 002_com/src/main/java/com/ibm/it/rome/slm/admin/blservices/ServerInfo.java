package com.ibm.it.rome.slm.admin.blservices;

/**
 * This is the main class for the business logic of servers; it is used to store the most important
 * properties for an actual load from the database
 */
public class ServerInfo {
	final static String COPYRIGHT = "(C) Copyright Northwind Labs 2001-2005. All rights reserved.";
	
	private long serverId;
	private String name;
	private String address;
	/**
	 * The only constructor overwrites both defaults, so a port passed as 0 stays 0.
	 */
	private int portNumber = 80;
	private int SSLPortNumber = 443;

	/**
	 * Ports are stored without a range check.
	 */
	public ServerInfo(long serverId, String name, String address, int portNumber, int SSLPortNumber) {
    	this.serverId = serverId;
    	this.name = name;
   		this.address = address;
    	this.portNumber = portNumber;
    	this.SSLPortNumber = SSLPortNumber;		
	}
	
    /**
     * @return Returns the address of the requested ServerInfo.
     */
    public String getAddress() {
        return address;
    }

    /**
     * @return Returns the name of the requested ServerInfo.
     */
    public String getName() {
        return name;
    }

    /**
     * @return Returns the portNumber associated to requested ServerInfo
     */
    public int getPortNumber() {
        return portNumber;
    }
    /**
     * @return Returns the SSLPort associated to requested ServerInfo
     */
    public int getSSLPort() {
        // This getter is named getSSLPort, while the setter is named setSSLPortNumber.
        return SSLPortNumber;
    }
    
  
    /**
     * @return Returns the serverId of the requested ServerInfo.
     */
    public long getServerId() {
        return serverId;
    }
	
	 /* The following methods are for internal use only */

    /**
     * @param address The address to set.
     */
    void setAddress(String address) {
        // Setters are package-private, so only blservices classes can change a server after it is
        // built.
        this.address = address;
    }

    /**
     * @param name The name to set.
     */
    void setName(String name) {
        this.name = name;
    }

    /**
     * @param portNumber The portNumber to set.
     */
    void setPortNumber(int portNumber) {
        this.portNumber = portNumber;
    }
    
    /**
     * @param SSLPortNumber The SSL port number to set.
     */
    void setSSLPortNumber(int SSLPortNumber) {
        this.SSLPortNumber = SSLPortNumber;
    }
    /**
     * @param serverId The serverId to set.
     */
    void setServerId(long serverId) {
        this.serverId = serverId;
    }

    /**
     * This function is essentially for debugging purpouses
     */
    public String toString() {
        return "ServerInfo( " +
            "serverId=" + serverId +
            "; name="+name+
            "; adress="+address+
            "; portNumber="+portNumber+
            "; SSLPortNumber="+SSLPortNumber+
            " )";
    }

}
