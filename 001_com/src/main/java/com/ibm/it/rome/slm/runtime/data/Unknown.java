package com.ibm.it.rome.slm.runtime.data;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This class represents the <b>UNKNOWN</b> database table.<br>
 * It is used to store data related to the &quot;unknown modules&quot;.
 *
 */
public class Unknown extends Entity {
	private String name;
	private long size;
	private String path;
	private int type;
	private String osName;
	private long checksum;
	private String description;
	private String version;
	private String text1;
	private String text2;
	private boolean installed;
	private boolean sent;

	/**
	 * Holds agent IDs as Long objects; being a set, linking the same agent twice keeps a single
	 * entry.
	 */
	private Set agents = new HashSet();

    /**
     * Constructs a new <code>Unknown</code> instance, reusing an already existing ID.
     *
     * @param ID an existing module ID.
     */
    public Unknown(long ID) {
        // An ID of 0 is what the handler uses to mean "not stored yet" and triggers allocation of
        // a new ID.
        super(ID);
    }

	/**
	 * Clears the links with agents.
	 */
	public void clearAllAgents() {
		// Only the in-memory links change; the database is touched when the module is stored with
		// links bound.
		agents.clear();
	}

    /**
     * Gets a copy of this unknown module, without referencing it.
     *
     * @return a new entity instance cloning this one
     */
    public Unknown copy() {
    	// The copy keeps the same ID, so storing it updates the same row as the original.
    	Unknown copy = new Unknown(ID);
    	copy.name = this.name;
    	copy.size = this.size;
    	copy.path = this.path;
    	copy.type = this.type;
    	copy.osName = this.osName;
    	copy.checksum = this.checksum;
    	copy.description = this.description;
    	copy.version = this.version;
    	copy.text1 = this.text1;
    	copy.text2 = this.text2;
    	copy.installed = this.installed;
    	copy.sent = this.sent;
    	// A new set is made so that linking or unlinking agents on the copy leaves the original's
    	// links untouched.
    	copy.agents = new HashSet(this.agents);

    	return copy;
    }

	/**
	 * Returns a reference to the set that manages links to agents.
     *
	 * @return Set a reference to a <code>Set</code> object
	 * @see Set
	 */
	public Set getAgentLinkSet() {
		// The live set is returned, not a copy: anything added or removed through it changes this
		// module's links, as loadLinks does when filling it.
		return agents;
	}

	/**
	 * Returns the checksum data for the file represented by this unknown module.
     *
	 * @return a long containing checksum data
	 */
	public long getChecksum() {
		return checksum;
	}

	/**
	 * Returns the description for this unknown module.
     *
	 * @return a <code>String</code> representing the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Returns a list of the IDs for agents, that are linked to this unknown module.
     *
	 * @return long[] an array of agent IDs
	 */
	public long[] getLinkedAgents()	{
		// The order of the returned IDs follows the hash set's iteration order, not the order of
		// linking; no links gives an empty array.
		Object[] data = agents.toArray();
		long[] links = new long[data.length];

		for (int i=0; i<data.length; i++) {
			// Every element must be a Long, including those added directly through
			// getAgentLinkSet, or this cast fails.
			links[i] = ((Long)data[i]).longValue();
		}

		return links;
	}

	/**
	 * Returns the name of this unknown module.
     *
	 * @return a <code>String</code> representing the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the platform name for this unknown module.
     *
	 * @return a <code>String</code> representing the OS name
	 */
	public String getOsName() {
		return osName;
	}

	/**
	 * Returns the filesystem path for this unknown module.
     *
	 * @return a <code>String</code> representing the path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Returns the file size information for this unknown module.
     *
	 * @return a long with size data
	 */
	public long getSize() {
		return size;
	}

	/**
	 * Returns the generic information for this unknown module.
     *
	 * @return a <code>String</code> representing generic data
	 */
	public String getText1() {
		return text1;
	}

	/**
	 * Returns the generic information for this unknown module.
     *
	 * @return a <code>String</code> representing generic data
	 */
	public String getText2() {
		return text2;
	}

	/**
	 * Returns the file type information for this unknown module.
     *
	 * @return an int representing file type data
	 */
	public int getType() {
		return type;
	}

	/**
	 * Returns the version data for this unknown module.
     *
	 * @return a <code>String</code> representing version data
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Checks if this unknown module has a link with the agent, which have its ID passed as an argument.
     *
	 * @param agentID a long containing the ID of the agent to check
	 * @return true if a link is found with the specified agent, false otherwise
	 */
	public boolean hasLinkedAgent(long agentID) {
		// Lookup relies on Long value equality, so a Long made here matches one added by
		// linkAgent, e.g. linkAgent(5) then hasLinkedAgent(5) is true.
		return agents.contains(new Long(agentID));
	}

	/**
	 * Returns true if this unknown entry represents an installed file.
     *
	 * @return <code>true</code> if this is an <i>installed</i> unknown module
	 */
	public boolean isInstalled() {
		return installed;
	}

	/**
	 * Returns the &quot;<i>sent</i>&quot; status for this unknown module.
     *
	 * @return true if this module is &quot;<i>sent</i>&quot;
	 */
	public boolean isSent() {
		return sent;
	}

	/**
	 * Links this module to the agent, which have its ID passed as an argument.
     *
	 * @param agentID a long containing the agent ID
	 */
	public void linkAgent(long agentID) {
		agents.add(new Long(agentID));
	}

	/**
	 * Links this module to the list of agents, which have their IDs contained in the input field.
     *
	 * @param agentList an array of long containing agent IDs
	 */
	public void linkAllAgents(long[] agentList) {
		// IDs already linked are skipped silently by the set; the array itself must not be null.
		for (int i=0; i<agentList.length; i++) {
			agents.add(new Long(agentList[i]));
		}
	}

	/**
	 * Sets a value for the checksum data of this unknown module.
     *
	 * @param checksum a long with data
	 */
	public void setChecksum(long checksum) {
		this.checksum = checksum;
	}

	/**
	 * Sets the value for the description of this unknown module.
     *
	 * @param description a String with data
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Sets the install status value for this unknown module.
     *
	 * @param installed a boolean value indicating the status
	 */
	public void setInstalled(boolean installed) {
		this.installed = installed;
	}

	/**
	 * Sets a value for the name of this unknown module.
     *
	 * @param name a String with data
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the value for the OS name of this unknown module.
     *
	 * @param osName a String with data
	 */
	public void setOsName(String osName) {
		this.osName = osName;
	}

	/**
	 * Sets the value for the path of this unknown module.
     *
	 * @param path a String with data
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Sets the &quot;<i>sent</i>&quot; state for this unknown module.
     *
	 * @param sent a boolean value representing the state
	 */
	public void setSent(boolean sent) {
		this.sent = sent;
	}

	/**
	 * Sets the value for the size of this unknown module.
     *
	 * @param size a long with data
	 */
	public void setSize(long size) {
		this.size = size;
	}

	/**
	 * Sets the value for the generic info of this unknown module.
     *
	 * @param text1 a String with data
	 */
	public void setText1(String text1) {
		this.text1 = text1;
	}

	/**
	 * Sets the value for the generic info of this unknown module.
     *
	 * @param text2 a String with data
	 */
	public void setText2(String text2) {
		this.text2 = text2;
	}

	/**
	 * Sets the value for the type of this unknown module.
     *
	 * @param type an int with data
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Sets the value for the version of this unknown module.
     *
	 * @param version a String with data
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Returns a <code>String</code> description containing main information for this <code>Unknown</code> entity.
     *
	 * @return a <code>String</code> with unknown module info
	 */
	public String toString() {
		String text = "UNKNOWN { " +
			"ID=" + ID + ", " +
			"name=" + name + ", " +
			"size=" + size + ", " +
			"path=" + path + ", " +
			"type=" + type + ", " +
			"osName=" + osName + ", " +
			"checksum=" + checksum + ", " +
			"description=" + description + ", " +
			"version=" + version + ", " +
			"text1=" + text1 + ", " +
			"text2=" + text2 + ", " +
			"installed=" + installed + ", " +
			"sent=" + sent + ", " +
			"agents=[ ";

		// Agents are listed in set iteration order, each followed by a space, e.g. "agents=[ 3 7 ]
		// }".
		for (Iterator i = agents.iterator(); i.hasNext(); ) {
			text = text + i.next() + " ";
		}

		return text + "] }";
	}

	/**
	 * Removes the agent, whose ID is passed as argument, from the list of linked agents for this unknown module.
     *
	 * @param agentID a long containing the agent ID
	 */
	public void unlinkAgent(long agentID) {
		// Removing an agent that is not linked leaves the set unchanged.
		agents.remove(new Long(agentID));
	}
}
