package com.ibm.it.rome.slm.runtime.data;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This class represents a division entity.
 * 
 */

public class Division extends Entity
{

    // **********************************************************************************
    //
    // CONSTRUCTOR
    //
    // **********************************************************************************

    /**
     * Constructor.
     * 
     * @param id ID of the new division.
     */

    public Division(long id)
    {
        // The server set starts empty, and the initializer block sets self-update to enabled. A
        // freshly built division therefore has no servers and self-update on.
        super(id);
        servers = new HashSet();
    }

    { // begin init
        selfUpdateEnablement = true;
    } // end init

    // **********************************************************************************
    //
    // PUBLIC METHODS
    //
    // **********************************************************************************

    /**
     * Retrieves the name of the division.
     * 
     * @return Name of the division.
     */

    public String getName()
    {
        return name;
    }

    /**
     * Sets the name of the division.
     * 
     * @param name New division name.
     */

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Retrieves the description of the division.
     * 
     * @return Description.
     */

    public String getDescription()
    {
        return description;
    }

    /**
     * Sets the description of the division.
     * 
     * @param description New division description.
     */

    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Retrieves the security level of the division.
     * 
     * @return Security level.
     */

    public int getSecurityLevel()
    {
        return securityLevel;
    }

    /**
     * Sets the security level of the division.
     * 
     * @param securityLevel New division security level.
     */

    public void setSecurityLevel(int securityLevel)
    {
        this.securityLevel = securityLevel;
    }

    /**
     * Retrieves the start date of the 30-day cycle for the computation of the monthly average of
     * installed components.
     * 
     * @return Start date in milliseconds.
     */

    public long getInvStartDate()
    {
        return invStartDate;
    }

    /**
     * Sets the start date of the 30-day cycle associated with the interested division.
     * 
     * @param invStartDate New start date in milliseconds.
     */

    public void setInvStartDate(long invStartDate)
    {
        this.invStartDate = invStartDate;
    }

    /**
     * Retrieves the kind of inventory reporting adopted by the division.
     * 
     * @return Inventory report type code.
     */

    public int getInvRateType()
    {
        return invRateType;
    }

    /**
     * Sets the kind of inventory reporting for the division.
     * 
     * @param invRateType New inventory report type code.
     */

    public void setInvRateType(int invRateType)
    {
        this.invRateType = invRateType;
    }

    /**
     * Retrieves the monthly percentage of the inventory changes which should be reported to the
     * server.
     * 
     * @return Required inventory change rate.
     */

    public int getInvRateValue()
    {
        return invRateValue;
    }

    /**
     * Sets the inventory reporting rate for the division.
     * 
     * @param invRateValue New required inventory change rate.
     */

    public void setInvRateValue(int invRateValue)
    {
        this.invRateValue = invRateValue;
    }

    /**
     * Enables or disables the self-update enablement for this division. This method should be used
     * only by package-visible classes.
     * 
     * @param selfUpdateEnablement true to enable self-update, false to disable it.
     */

    void setSelfUpdateEnablement(boolean selfUpdateEnablement)
    {
        this.selfUpdateEnablement = selfUpdateEnablement;
    }

    /**
     * Returns true if the division is enabled for self-update.
     * 
     * @return true if the self-update is enabled, false otherwise.
     */

    public boolean isSelfUpdateEnabled()
    {
        return selfUpdateEnablement;
    }

    /**
     * Adds a new server to the division. Note that this modification must be also replicated in the
     * corresponding server entity.
     * 
     * @param server ID of the new server.
     */

    public void linkServer(long server)
    {
        // IDs are boxed into Long so that set equality works by value. Linking the same server
        // twice keeps a single entry.
        servers.add(new Long(server));
    }

    /**
     * Adds a set of new servers to the division. Note that this modification must be also
     * replicated in the corresponding server entities.
     * 
     * @param servers IDs of the new servers.
     */

    public void linkAllServers(long[] servers)
    {
        // Duplicate IDs in the array collapse into one entry. A null array throws before any
        // server is added.
        for (int i = 0; i < servers.length; ++i)
        {
            this.servers.add(new Long(servers[i]));
        }
    }

    /**
     * Removes a server from the division. Note that this modification must be also replicated in
     * the corresponding server entity.
     * 
     * @param server ID of the server which should be unlinked.
     */

    public void unlinkServer(long server)
    {
        // Unlinking a server that is not present does nothing.
        servers.remove(new Long(server));
    }

    /**
     * Removes all linked servers from the division.
     */

    public void clearAllServers()
    {
        servers.clear();
    }

    /**
     * Returns true if the division contains a certain server.
     * 
     * @param server ID of the server which presence in the division should be checked.
     * @return true if the server belongs to the division, false otherwise.
     */

    public boolean hasLinkedServer(long server)
    {
        return servers.contains(new Long(server));
    }

    /**
     * Returns the IDs of all associated servers.
     * 
     * @return The array of server IDs.
     */

    public long[] getLinkedServers()
    {
        // The order follows HashSet iteration, so it is unspecified and may differ from the order
        // of linking.
        Object[] raw = servers.toArray();
        long[] ret = new long[raw.length];
        for (int i = 0; i < raw.length; ++i)
        {
            ret[i] = ((Long) (raw[i])).longValue();
        }

        return ret;
    }

    /**
     * Returns the variable-length list of associated servers. This method should be used only by
     * package-visible classes or subclasses.
     */

    Set getServerLinkSet()
    {
        // The live set is returned, not a copy, so changes made by package callers change this
        // division directly.
        return servers;
    }

    /**
     * Generates a copy of the division.
     * 
     * @return The desired clone.
     */

    public Division copy()
    {
        // Every field is copied, and the server set is copied into a new HashSet. Linking or
        // unlinking on the clone leaves the original untouched.
        Division clone = new Division(ID);
        clone.name = this.name;
        clone.description = this.description;
        clone.securityLevel = this.securityLevel;
        clone.invStartDate = this.invStartDate;
        clone.invRateType = this.invRateType;
        clone.invRateValue = this.invRateValue;
        clone.selfUpdateEnablement = this.selfUpdateEnablement;
        clone.servers = new HashSet(this.servers);

        return clone;
    }

    public String toString()
    {
        // Output looks like "DIVISION { ID=7, name=..., servers=[ 3 5 ] }", with each server ID
        // followed by a space.
        String ret = new StringBuffer().append("DIVISION {").append(" ID=").append(ID).append(", ")
                .append("name=").append(name).append(", ").append("description=").append(
                        description).append(", ").append("securityLevel=").append(securityLevel)
                .append(", ").append("invStartDate=").append(invStartDate).append(", ").append(
                        "invRateType=").append(invRateType).append(", ").append("invRateValue=")
                .append(invRateValue).append(", ").append("selfUpdateEnablement=").append(
                        selfUpdateEnablement).append(", ").append("servers=[ ").toString();
        Iterator i = servers.iterator();
        while (i.hasNext())
        {
            ret = new StringBuffer().append(ret).append(((Long) (i.next())).longValue()).append(
                    " ").toString();
        }

        return new StringBuffer().append(ret).append("] }").toString();
    }

    // **********************************************************************************
    //
    // DATA MEMBERS
    //
    // **********************************************************************************

    /**
     * @serial Descriptive name of the entity.
     */
    private String name;

    /**
     * @serial Textual description of the entity.
     */
    private String description;

    /**
     * @serial Security level associated with the division.
     */
    private int securityLevel;

    /**
     * @serial Start date of the 30-day cycle for the computation of the monthly average of
     *         installed components.
     */
    private long invStartDate;

    /**
     * @serial Flag enabling the inventory reporting to the server and defining its kind.
     */
    private int invRateType;

    /**
     * @serial Monthly percentage of the inventory changes which should be reported to the server.
     */
    private int invRateValue;

    /**
     * @serial Flag for self-update enablement.
     */
    private boolean selfUpdateEnablement;

    /**
     * Servers linked to the division.
     */
    private java.util.Set servers;

} // end of class Division
