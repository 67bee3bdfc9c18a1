package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

/**
 * This class define a command to perform on a remote machine of type copy
 * operation.
 */


class CopyFileAction extends ActionToPerform 
{
	public CopyFileAction(String com1, boolean change, String p, boolean isAscii)
	{
		super(com1,change,p,isAscii);
		// Set after super() so isAnExecCommand reports false for copy actions.
		operationType = COPY_FILES_COMMAND;
	}
}
