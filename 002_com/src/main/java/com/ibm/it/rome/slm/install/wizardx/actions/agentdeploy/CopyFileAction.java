/*
 * Copy step that passes all four values to the base class and is tagged COPY_FILES_COMMAND, so
 * isAnExecCommand returns false.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

class CopyFileAction  extends ActionToPerform{

    public CopyFileAction(String command, boolean requireDriverChange, String path, boolean isAsciMode) {
        super(command, requireDriverChange, path, isAsciMode);
        operationType= COPY_FILES_COMMAND;
    }

}
