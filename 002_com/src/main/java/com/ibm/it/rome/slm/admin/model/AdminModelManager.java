package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.access.UserSessionMemento;

public class AdminModelManager extends AbstractModelManager implements AdminTargetIds {
    // --------------------------------------------------------
    // Protected methods
    // --------------------------------------------------------
    /**
     * Retrieves the set of reply definitions used by
     * the target model manager
     */
    protected Reply[] getReplySet() {
        // A new reply set is built on each call, so nothing is shared between calls.
        return new AdminTargetReplySet().getReplies();
    }
    
    // --------------------------------------------------------
    // Protected constructor: only the static 'createManager'
    // method can build a new AdminModelManager instance
    // --------------------------------------------------------
    protected AdminModelManager() {
        // The key passed here matches the session key used in createManager, under which the
        // manager is stored.
        super("model.manager");
    }
    
    // --------------------------------------------------------
    // Static factory method
    // --------------------------------------------------------
    public static final AdminModelManager createManager(UserSession us) {
        AdminModelManager manager = new AdminModelManager();
        // The locale is taken once at creation; a later locale change in the session does not
        // reach this manager.
        manager.locale = us.getLocale();
        // Storing the manager in the session memento lets later calls to getManager find it
        // instead of creating another one.
        UserSessionMemento.getMemento(us).putObjectParameter("model.manager", manager);
        return manager;
    }
}
