/*
 * Declares the contract for a step that is initialized with the wizard services and has
 * pre-execution, execution and post-execution phases, each returning one of the integer codes
 * below. The command and its captured standard output and error are exposed.
 */
package com.syrerio.cmismp.consumer.model;

import com.installshield.wizard.service.WizardServices;

public interface Executable {
    static final String COPYRIGHT =
            "Licensed Materials - Property of Example Corp.\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    public static final int VERSION = 4;

    public static final int RC_OK = 0;
    /**
     * Shares the value 2 with RC_POST_REBOOT_WHEN_DONE, so its meaning depends on which phase
     * returned it.
     */
    public static final int RC_PRE_SKIPSTEP = 2;
    public static final int RC_POST_REBOOT_WHEN_DONE = 2;
    public static final int RC_POST_REBOOT_NOW_RESTART = 3;
    public static final int RC_WARNING = 4;
    public static final int RC_ERROR = 8;
    public static final int RC_SEVERE = 12;

    void initialize(WizardServices ws);

    int preExec();
    int exec();
    int postExec();

    String getCommand();
    String getStdOut();
    String getStdErr();
}
