/*
 * Base for command-line commands: run validates the stored arguments through a
 * CommandLineParametersProcessor built on this object, optionally initializes the database, then
 * calls the subclass's executeCommand. The processor receives this command itself, so subclasses
 * must set the parameter templates, flag dependencies and syntax message id before run is called.
 * Any EdiException along the way stops the sequence and becomes return value 1; otherwise run
 * returns 0.
 */
package com.ibm.it.rome.slm.cli.tshellextension.util;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.log.Level;

public abstract class AbstractCliCommand implements ITLMServerCLIDefs {
	/** message to display if the wrong command line is used */
	protected String commandSyntaxMessageId = null;

	/** list of {@link ParameterTemplate} objects that will be used to validate parameters */
	protected ParameterTemplateList parametersList = null;
	
	/** dependency among flags */
	protected FlagDependencyList dependencyList = null;

	protected TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AbstractCliCommand.class);
	
	protected String[] command = null;
	
	protected boolean initializeDB = false;
	
	public AbstractCliCommand(String[] command, boolean initializeDB){
		this.command = command;
		this.initializeDB = initializeDB;
	}
	
	/**
	 * Handler for an argument that is not a flag. This base version always reports it as wrong
	 * syntax and fails, so subclasses that accept positional values must override it. The index
	 * argument is not used here.
	 */
	public void manageNotFlagParamatersElements(String elementValue, int index)
			throws EdiException {
		EdiBundle.printMessage("WrongSyntax", new Object[] { elementValue },
				Level.ERROR, this.getClass().getName(), "checkCommandSyntax");
		throw new EdiException();  
	}
 
	public void checkCommandSyntax(String[] cmdLine) throws EdiException {
		CommandLineParametersProcessor proc = new CommandLineParametersProcessor(this);

		try {
			proc.processArgs(cmdLine);
		} catch (EdiException ex) {
			// The syntax help is printed only when a subclass has set a message id, and the
			// original exception is rethrown either way so that run reports failure.
			if (commandSyntaxMessageId != null)
				EdiBundle.printMessage(commandSyntaxMessageId);
			throw ex;
		}
	}
	
	private void init(boolean initializeDB) throws EdiException{
		if(!initializeDB)
			return;
		
		try {
			trace.jdata("init()", "initializing the database..");
			DBHome.initialize();
			trace.jdata("init()", "database initialized the database");
		} catch (EdiException ex) {
			trace.jdata("init()",
					"A failure occurred while initializing the databse.");
			trace.jerror("init()", ex);

			EdiBundle.printMessage("dataexp.errorDbInitialization", null,
					Level.ERROR, this.getClass().getName(), "execute()");
			throw ex;
		}
	}
	
	public int run(){
		int result = 0;
		try{
			checkCommandSyntax(command);
			// Syntax is checked before the database is touched, so a bad command line fails
			// without initializing the database.
			init(initializeDB);
			executeCommand();
		}catch (EdiException e) {
			result = 1;
		}
		
		return result;
	}
	
	public abstract void executeCommand() throws EdiException;


	public String getCommandSyntaxMessageId() {
		return commandSyntaxMessageId;
	}

	public void setCommandSyntaxMessageId(String commandSyntaxMessageId) {
		this.commandSyntaxMessageId = commandSyntaxMessageId;
	}

	public ParameterTemplateList getParametersList() {
		return parametersList;
	}

	public void setParametersList(ParameterTemplateList parametersList) {
		this.parametersList = parametersList;
	}

	public FlagDependencyList getDependencyList() {
		return dependencyList;
	}

	public void setDependencyList(FlagDependencyList dependencyList) {
		this.dependencyList = dependencyList;
	}
	
}
