/*
 * Builds a model manager whose replies come from a TargetReplySet, copies the session locale into
 * it and registers it in the session memento.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.model.TargetReplySet;
import com.ibm.it.rome.slm.access.UserSessionMemento;

public class DataModelManager extends AbstractModelManager {
	 
	private TargetReplySet replies = null;

	private DataModelManager(TargetReplySet replies) {
        super("model.manager");
		this.replies = replies;
	}
	
	/**
     * @return the replies of the target reply set
     */
    protected Reply[] getReplySet() {
        return replies.getReplies();
    }

	public static final DataModelManager createManager(UserSession session, TargetReplySet replySet) {
		DataModelManager manager = new DataModelManager(replySet);
		manager.locale = session.getLocale();
		UserSessionMemento memento = UserSessionMemento.getMemento(session);
		// Uses the same "model.manager" key the constructor passes to the superclass.
		memento.putObjectParameter("model.manager", manager);
		return manager;
	}
}
