/*
 * Exec step built from a command alone and tagged EXEC_COMMAND, so isAnExecCommand returns true.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

class ExecCommandAction extends ActionToPerform {
    
    public ExecCommandAction(String command) {
        super(command);
        operationType= EXEC_COMMAND;
    }

}
