/*
 * Backup step of server maintenance: takes the row chosen in the candidate table that
 * ServersMaintainFirstAction built under the "ServerMaintain" target, records its id as the backup
 * server on the stored server, then runs the backup. ServersMaintainSecondAction supplies the
 * stored server and reports the resulting message.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.ServerModelObject;
import com.ibm.it.rome.slm.report.EntityData;

/**
 * Back up class.
 */
public class ServersMaintainBackUpAction extends ServersMaintainSecondAction implements StorableAction {
    private static final String COPYRIGHT = "(C) Copyright Example Company 2001-2002. All rights reserved.";
    public static final String ACTION_ID = "ad_m_s_m_01";


    /**
     * ServersMaintainBackUpAction constructor.
     */
    public ServersMaintainBackUpAction() {
        super(ACTION_ID, new String[] { "SelectionTable" });
    }

	protected void manageServer(ServerModelObject server) throws CmnException {
        // Gets the selected backup server
        AbstractModelManager manager = (AdminModelManager)AbstractModelManager.getManager(userSession);
        manager.selectModel("ServerMaintain");
        // Only the first selected row is used; an empty selection makes the [0] index throw.
        EntityData data = manager.getSelectedEntities()[0];
        server.setBackUpServerOid(new Long(data.getId()));

        server.backupServer();
    }
}
