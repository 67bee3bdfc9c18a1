/*
 * The finish step of the change flow; all its behaviour is inherited, and only the action id is
 * its own.
 */
package com.ibm.it.rome.slm.admin.action;

public class ProfileFinishChangeAction extends ProfileAbstractFinishSettingAction {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    private static final String ACTION_ID = "ad_d_p_f_c";

    public ProfileFinishChangeAction() {
        super( ACTION_ID );
    }

}
