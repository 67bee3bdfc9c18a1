/*
 * Data holder for one agent deployment step: a command string, an optional path, and the
 * requireDriverChange and isAsciMode flags. Subclasses mark the step as an exec or a file copy
 * through operationType.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

class ActionToPerform{

	private String command;
	private boolean requireDriverChange;
	private String path;
	private boolean isAsciMode;

	/**
	 * The initial operationType of -1 matches neither constant, so isAnExecCommand is false until
	 * a subclass sets EXEC_COMMAND.
	 */
	protected static final int EXEC_COMMAND=0;
	protected static final int COPY_FILES_COMMAND=1;
	/*derived class must initialize this value*/
	protected int operationType=-1;

	private ActionToPerform(){
		//do nothing
	}

	public ActionToPerform(String command, boolean requireDriverChange, String path, boolean isAsciMode){
		this.command=command;
		this.requireDriverChange=requireDriverChange;
		this.path=path;
		this.isAsciMode=isAsciMode;
	}

	/**
	 * Leaves path null, requireDriverChange false and isAsciMode at its default false.
	 */
	public ActionToPerform(String command) {
		this.command=command;
		this.requireDriverChange=false;
		this.path=null;
	}

	public String    getCommand() {
		return command;
	}
	public String    getPath() {
		return path;
	}
	public boolean   isRequireDriverChange() {
		return requireDriverChange;
	}
	public void      setCommand(String newCommand) {
		command=newCommand;
	}
	public void      setPath(String path) {
		this.path = path;
	}
	public void      setRequireDriverChange(boolean b) {
		requireDriverChange=b;
	}

	public boolean   isAsciMode() {
		return isAsciMode;
	}
	public void      setAsciMode(boolean b) {
		isAsciMode=b;
	}
	/**
	 * True only for steps tagged EXEC_COMMAND; copy steps and untagged instances give false.
	 */
	public boolean isAnExecCommand() {
		return operationType==EXEC_COMMAND;
	}
}
