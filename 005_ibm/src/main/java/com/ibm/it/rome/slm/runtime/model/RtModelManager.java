/*
 * A runtime model manager whose targets come from RtTargetReplySet. createManager makes one, gives
 * it the session's locale and stores it in the session memento under "model.manager", the same
 * name the constructor passes to the superclass.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;

public class RtModelManager extends AbstractModelManager implements RtTargetIds
{
    protected AbstractModelManager.Reply[] getReplySet()
    {
        // Each call builds a new RtTargetReplySet, which returns its own copy of the shared reply
        // array.
        return new RtTargetReplySet().getReplies();
    }

    protected RtModelManager()
    {
        super("model.manager");
    }

    public static final RtModelManager createManager(UserSession userSession)
    {
        RtModelManager model_manager = new RtModelManager();
        model_manager.locale = userSession.getLocale();
        UserSessionMemento.getMemento(userSession).putObjectParameter("model.manager", model_manager);
        return model_manager;
    }
}
