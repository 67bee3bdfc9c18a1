/*
 * Holds a server's id, name, address and two port numbers. They are set by the constructor, read
 * by getters and can be changed one at a time through package-private setters, and toString prints
 * them all.
 */
package com.ibm.it.rome.slm.admin.blservices;

/**
* Carries server information from and to a user.
*/
public class ServerInfo
{
    static final private String COPYRIGHT = "(C) Copyright Acme Software 2001-2003.  All rights reserved.";

    private long serverId;
    private String name;
    private String address;
    /**
     * These initial values of 80 and 443 never survive construction, because the only constructor
     * assigns both ports from its arguments. For example, new ServerInfo(1, n, a, 8080, 8443)
     * reports 8080 and 8443.
     */
    private int portNumber = 80;            //Default value 
    private int SSLPortNumber = 443;        //Default value  
                    
    /**
     * Takes the plain port before the SSL port: protNumber goes to portNumber and sslPortNumber to
     * SSLPortNumber, with no range check on either.
     */
    public ServerInfo(  long serverId, 
                        String name, 
                        String address, 
                        int protNumber, 
                        int sslPortNumber )
    {
        this.serverId = serverId; 
        this.name = name;
        this.address = address;
        this.portNumber = protNumber;
        this.SSLPortNumber = sslPortNumber;
    }   

    public String getAddress()
    {
        return address;
    }

    public String getName()
    {
        return name;
    }

    public int getPortNumber()
    {
        return portNumber;
    }

    /**
     * Reads SSLPortNumber, which only the constructor or setSSLPortNumber sets.
     */
    public int getSSLPort()
    {
        return SSLPortNumber;
    }

    public long getServerId()
    {
        return serverId;
    }         

    void setAddress( String address )
    {
        this.address = address;
    }	

    void setName( String name )
    {
        this.name = name;
    }

    void setPortNumber( int protNumber )
    {
        this.portNumber = protNumber;
    }	
        
    void setSSLPortNumber( int sslPortNumber )
    {
        SSLPortNumber = sslPortNumber;
    }
        
    void setServerId( long serverId )
    {
        this.serverId = serverId;
    }

    public String toString()
    {
        return "ServerInfo( " + "serverId=" + serverId + "; " + "name=" + name + "; " + "adress=" + address + "; " + "portNumber=" + portNumber + "; " + "SSLPortNumber=" + SSLPortNumber + " )";
    }

}//ServerInfo
