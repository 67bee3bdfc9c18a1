package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.admin.model.ServerModelObject;

/**
 * The restore step of server maintenance; it needs no backup server choice.
 */
public class ServersMaintainRestoreAction extends ServersMaintainSecondAction implements StorableAction {
    private static final String COPYRIGHT = "(C) Copyright Example Company 2001-2002. All rights reserved.";
    public static final String ACTION_ID = "ad_m_s_m_01";


    public ServersMaintainRestoreAction() {
        super(ACTION_ID, new String[] { "SelectionTable" });
    }

	protected void manageServer(ServerModelObject server) throws CmnException {
		// Restore operation requires no radio button selected:
		// therefore it needs to initialize member attribute
		// before performing the operation.
		server.setBackUpServerOid(null);
		server.restore();
	}
}
