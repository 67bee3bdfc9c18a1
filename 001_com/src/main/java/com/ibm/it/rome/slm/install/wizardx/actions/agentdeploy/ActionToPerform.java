package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

/**
 * This class define a command to perform on a remote machine.
 */
class ActionToPerform {
    private String command;
    private boolean requireDriverChange;
    private String path;
    private boolean isAsciMode;

    /**
     * Operation kinds checked by isAnExecCommand; subclasses set operationType to one of these in
     * their constructors.
     */
    protected static final int EXEC_COMMAND = 0;
    protected static final int COPY_FILES_COMMAND = 1;

    /**
     * Stays -1 for a plain ActionToPerform, so isAnExecCommand returns false unless a subclass
     * assigns a type.
     */
    protected int operationType = -1;

    private ActionToPerform(){}

    /**
     * Constructs a new ActionToPerform specifying all the parameters.
     *
     * @param      com1   the command to perform.
     * @param      change the driver change.
     * @param      p the path to change if any.
     * @param      isAscii the ascii mode.
     */
    public ActionToPerform(String com1,boolean change,String p,boolean isAscii) 
    {
        command = com1;
        requireDriverChange = change;
        path = p;
		isAsciMode = isAscii;
    }
    /**
     * Constructs a new ActionToPerform specifying the command to perform.
     *
     * @param      com1   the command to perform.
     */
    public ActionToPerform(String com1) {
        // This constructor leaves isAsciMode at its default of false.
        command = com1;
        requireDriverChange = false;
        path = null;
    }
    /**
     * Return the command to perform.
     * @return the command representing the action to perform.
     */
    public String getCommand()
    {
        return command;
    }
    /**
     * Return the path to change. If no change is required this method
     * return null.
     * @return   the path to change.
     */
    public String getPath()
    {
        return path;
    }
    /**
     * Return true if the command need a driver change otherwise false.
     * @return   true if the command need a driver change otherwise false.
     */
    public boolean isRequireDriverChange()
    {
        return requireDriverChange;
    }

    public void setCommand(String com1)
    {
        command=com1;
    }

    public void setPath(String p)
    {
        path=p;
    }

    public void setRequireDriverChange(boolean change)
    {
        requireDriverChange =change;
    }
	
	/**
     * Return true if the ascii mode is on, false otherwise.
     * @return   the ascii mode.
     */
	public boolean isAsciMode()
	{
		return isAsciMode;
	}
	
	public void setAsciMode(boolean isAscii)
	{
		isAsciMode = isAscii;
	}
	
	/**
	 * True only when operationType equals EXEC_COMMAND; a plain instance (-1) and a CopyFileAction
	 * both give false.
	 */
	public boolean isAnExecCommand()
	{
		if(operationType == EXEC_COMMAND)
			return true;
		else
			return false;
	}
}
