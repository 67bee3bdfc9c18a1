/*
 * Holds a node's id, name, platform and tag, filled by the constructor and read by getters.
 * Package-private setters let code in this package change each field later, and toString prints
 * all four.
 */
package com.ibm.it.rome.slm.admin.blservices;

/**
* Carries node information from and to a user.
*/
public class NodeInfo
{
    static final private String COPYRIGHT = "(C) Copyright Acme Software 2001-2003.  All rights reserved.";

    private long nodeId;
    private String name;
    private String platform;
    private String tag;
                
    public NodeInfo(    long nodeId,
                        String name,
                        String platform,
                        String tag )
    {
        this.nodeId = nodeId;
        this.name = name;
        this.platform = platform;
        this.tag = tag;
    }                     

    public long getNodeId()
    {
        return nodeId;
    }
    
    public String getName()
    {
        return name;
    }
    
    public String getPlatform()
    {
        return platform;
    }

    public String getTag()
    {
        return tag;
    }

    /**
     * get the serial number.
     * @return serial number, never null!
     */    
    public String getSerialNumber()
    {
        // Returns a fixed constant rather than a stored value, since no field holds a serial
        // number, so the result is the same for every node.
        return "";
    }

    void setNodeId( long nodeId )
    {
        this.nodeId = nodeId;
    }	
    
    void setName( String name )
    {
        this.name = name;
    }
    
    void setPlatform( String platform )
    {
        this.platform = platform;
    }

    void setTag( String tag )
    {
        this.tag = tag;
    }

    public String toString()
    {
        // Values join by String concatenation, so a null name, platform or tag appears as the text
        // null.
        return "NodeInfo( " + "nodeId=" + nodeId + "; " + "name=" + name + "; " + "platform=" + platform + "; " + "tag=" + tag + " )";
    }       
}//NodeInfo
