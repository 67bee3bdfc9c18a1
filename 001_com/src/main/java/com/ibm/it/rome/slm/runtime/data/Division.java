/*
 * Holds one division: a name, a description, three inventory settings, and a set of linked server
 * IDs kept as Long values. The link methods add, remove and test IDs in that set, and
 * getLinkedServers turns the set into a long array. copy gives the new division its own set.
 */
package com.ibm.it.rome.slm.runtime.data;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Division extends Entity {
    private String name;
    private String description;
    private long invStartDate;
    private int invRateType;
    private int invRateValue;

    /**
     * Because this is a set, linking the same ID twice keeps a single entry. Iteration follows
     * HashSet order, not the order in which servers were linked.
     */
    private Set servers;

    public Division(long newID) {
        super(newID);

        /* allocated memory for servers */
        this.servers = new HashSet();
    }

    public void clearAllServers() {
        servers.clear();
    }

    public Division copy() {
        Division newDivision = new Division(ID);
        newDivision.name = name;
        newDivision.description = description;
        newDivision.invStartDate = invStartDate;
        newDivision.invRateType = invRateType;
        newDivision.invRateValue = invRateValue;
        // The copy gets a new HashSet with the same Long elements, so linking or unlinking on the
        // copy does not touch the original.
        newDivision.servers = new HashSet(servers);
        return newDivision;
    }

    public String getDescription() {
        return description;
    }

    public int getInvRateType() {
        return invRateType;
    }

    public int getInvRateValue() {
        return invRateValue;
    }

    public long getInvStartDate() {
        return invStartDate;
    }

    /**
     * Unboxes each element, so anything added through getServerLinkSet must be a Long or this cast
     * fails. For example, linking 7, 3 and then 7 again yields a two-element array.
     */
    public long[] getLinkedServers() {
        Object[] linkedServers = servers.toArray();
        long[] result = new long[linkedServers.length];
        for (int i = 0; i < linkedServers.length; i++) {
            result[i] = ((Long)linkedServers[i]).longValue();
        }
        return result;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live set itself, not a copy, so changes made through it change this division.
     */
    public Set getServerLinkSet() {
        return servers;
    }

    /**
     * Boxes the ID so the lookup uses Long equality, matching how linkServer stores IDs.
     */
    public boolean hasLinkedServer(long ID) {
        return servers.contains(new Long(ID));
    }

    public void linkAllServers(long[] IDs) {
        for (int i = 0; i < IDs.length; i++) {
            servers.add(new Long(IDs[i]));
        }
    }

    public void linkServer(long ID) {
        servers.add(new Long(ID));
    }

    public void setDescription(String newDescription) {
        this.description = newDescription;
    }

    public void setInvRateType(int newInvRateType) {
        this.invRateType = newInvRateType;
    }

    public void setInvRateValue(int newInvRateValue) {
        this.invRateValue = newInvRateValue;
    }

    public void setInvStartDate(long newInvStartDate) {
        this.invStartDate = newInvStartDate;
    }

    public void setName(String newName) {
        this.name = newName;
    }

    public String toString() {
        String result = "DIVISION { ";
        result += "ID=" + ID + ", ";
        result += "name=" + name + ", ";
        result += "description=" + description + ", ";
        result += "invStartDate=" + invStartDate + ", ";
        result += "invRateType=" + invRateType + ", ";
        result += "invRateValue=" + invRateValue + ", ";
        result += "servers=[ ";
        Iterator iter = servers.iterator();
        while (iter.hasNext()) {
            result += (Long)iter.next() + " ";
        }
        return result + "] }";
    }

    public void unlinkServer(long ID) {
        servers.remove(new Long(ID));
    }
}
