package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * BackToBookmark. <br>
 *
 * This class just pick up the last bookmarked action from the
 * user session memento, and use it in order to build the
 * HTML response, displaying it again to the user.<br>
 */
public class BackToBookmarkAction extends Action{
    private static final String COPYRIGHT =
        "(C) Copyright Acme Software 2001-2002. All rights reserved.";

    private final static String ACTION_ID = "cmn_b_t_b";

    public BackToBookmarkAction () {
        super (ACTION_ID, null);
    }

    public void service() throws CmnException {

        /* 1. Pickup the bookmarked action in the user session memento. */
        final Action bookmarkedAction =
            UserSessionMemento.getMemento(this.userSession).getBookmarkedAction();
        /* 2. If present, take the dialog object and returns it. */
        if (bookmarkedAction != null) {
            // The stored model object is reused as it is, so any values the user entered earlier
            // are shown again.
            this.modelObject = bookmarkedAction.getModelObject();
        /* 3. Otherwise no bookmarked action is available: report an error. */
        } else {
            // Uses the same error code as BackAction when no target has been recorded.
            throw new SlmException(
                    "CODWI7919E",
                    null,
                    null);
        }
    }
    /**
     * Registers the last action for finalization, because this action has no state of its own to
     * commit.
     */
    public void registerToFinalize(UserSessionMemento memento) {
        memento.setFinalizeAction(memento.getLastAction());
    }
}
