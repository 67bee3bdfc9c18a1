/*
 * Loads one shared file system record by its id and exposes it as a bean. The caller sets the id,
 * then doAction loads the record into a SharedFileSystemBO and copies its fields into a new
 * SharedFileSystemBean. getFileSystem returns that bean, or null if doAction has not run.
 */
package com.ibm.tlcm.actions.sharedFileSystem;

import com.ibm.license.mgmt.admin.bl.SharedFileSystemBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.SharedFileSystemBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

public class GetSharedFileSystemByIdAction extends AbstractAction  {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private long fileSystemId;

    private SharedFileSystemBean fileSystem = null;

    public void setFileSystemId(long fileSystemId) {
        this.fileSystemId = fileSystemId;
    }

    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        
        SharedFileSystemBO bo = new SharedFileSystemBO();
        // If setFileSystemId was never called, the load uses the long default of 0.
        bo.load(fileSystemId);
        
        // convert SharedFileSystemBO to a SharedFileSystemBean
        fileSystem = convertBoToBean(bo);
        
        trace.exit("doAction");
    }

    public SharedFileSystemBean getFileSystem() {
        return fileSystem;
    }

	private SharedFileSystemBean convertBoToBean(SharedFileSystemBO bo) {
		SharedFileSystemBean bean = new SharedFileSystemBean();
		bean.setId(bo.getOid());
		bean.setHostName(bo.getHostName());
		bean.setExportedDirectory(bo.getExportedDirectory());
		bean.setAgentId(bo.getAgentId());
		bean.setOverscanned(bo.isOverScanned());
		bean.setParentId(bo.getParentId());
		// status: 0 = linked to an agent, 1 = linked and overscanned, 2 = no agent
		if (null != bo.getAgentId() && !bo.isOverScanned()) {
			bean.setStatus(0);
		} else if (null != bo.getAgentId() && bo.isOverScanned()) {
			bean.setStatus(1);
		} else if (null == bo.getAgentId()) {
			bean.setStatus(2);
		}
		return bean;
	}

}
