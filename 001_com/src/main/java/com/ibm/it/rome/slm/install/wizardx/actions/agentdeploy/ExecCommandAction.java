package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

/**
 * This class define a command to perform on a remote machine of type
 * exec command operation.
 */
class ExecCommandAction extends ActionToPerform 
{
	public ExecCommandAction(String com1)
	{
		super(com1);
		// Set after super() so isAnExecCommand reports true; path stays null and the driver change
		// flag false.
		operationType = EXEC_COMMAND;
	}
	
}
