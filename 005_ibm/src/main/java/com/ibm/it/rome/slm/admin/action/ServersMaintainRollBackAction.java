package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.admin.model.ServerModelObject;

/**
 * Roll back class.
 */
public class ServersMaintainRollBackAction extends ServersMaintainSecondAction implements StorableAction {
    /**
     * Shares ACTION_ID with the other maintenance actions.
     */
    private static final String COPYRIGHT = "(C) Copyright Example Company 2001-2002. All rights reserved.";
    public static final String ACTION_ID = "ad_m_s_m_01";


    /**
     * ServersMaintainRollBackAction constructor.
     */
    public ServersMaintainRollBackAction() {
        super(ACTION_ID, new String[] { "SelectionTable" });
    }


	protected void manageServer(ServerModelObject server) throws CmnException {
        // Roll back operation requires no radio button selected:
        // therefore it needs to initialize member attribute
        // before performing the operation.
        server.setBackUpServerOid(null);
        server.rollBack();
    }
}
