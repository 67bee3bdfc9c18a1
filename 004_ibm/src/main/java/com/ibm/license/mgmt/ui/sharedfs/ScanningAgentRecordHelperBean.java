package com.ibm.license.mgmt.ui.sharedfs;

import com.ibm.license.mgmt.copyright.Copyright;

/**
* This is a helper class used to pass information about a scanning agent
*/
public class ScanningAgentRecordHelperBean {

	/**
	 * Holds a file system and agent ID pair; both are plain longs, so zero is stored like any
	 * other value and no check is made.
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	private long filesystemId;
	private long agentId;
	
	public ScanningAgentRecordHelperBean(long filesystemId, long agentId) {
		this.filesystemId = filesystemId;
		this.agentId = agentId;
	}
	
	/**
	 * @return ID of agent to be assigned to a file system
	 */
	public long getAgentId() {
		return agentId;
	}
	/**
	 * @param agentId ID of agent to be assigned to a file system
	 */
	public void setAgentId(long agentId) {
		this.agentId = agentId;
	}
	/**
	 * @return ID of a filesystems considered in scope of this operation
	 */
	public long getFilesystemId() {
		return filesystemId;
	}
	/**
	 * @param filesystemId ID of a filesystems considered in scope of this operation
	 */
	public void setFilesystemId(long filesystemId) {
		this.filesystemId = filesystemId;
	}
	
    /**
     * @return string representation of this object
     */
    public String toString() {
    	// Gives, for example, "[File system id: 5,Agent id: 12]" for file system 5 and agent 12,
    	// with no space after the comma.
    	StringBuffer res=new StringBuffer();
    	res.append("[File system id: ");
    	res.append(filesystemId);
    	res.append(",Agent id: ");
    	res.append(agentId);
    	res.append("]");
    	return res.toString();
    }
	
	
}
