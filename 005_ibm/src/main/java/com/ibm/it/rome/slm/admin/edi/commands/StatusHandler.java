/*
 * Holds the progress of one EDI command run: its name, the input file currently being read, the
 * date format shared with readers and writers, processed-file and processed-entity counters, and a
 * start time taken at construction. The commands bump the counters as they work, and close reports
 * the elapsed time.
 */
package com.ibm.it.rome.slm.admin.edi.commands;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This keeps track of the status of a command executed by an EDI instance.
 *
 */
public final class StatusHandler implements CommandsDefs {
	private final TraceHandler.TraceFeeder trace;
	private File currentInput = null;
	/**
	 * This default pattern is used until setCurrentDateFormat replaces it, and the same instance
	 * is handed to every reader and writer.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	private int processedFiles = 0;
	private int failureFiles = 0;
	private int processedEntities = 0;
	private int failureEntities = 0;
	private String commandName;
	private long startingTimeStamp = new Date().getTime();

    /**
     * This instantiate a <code>StatusHandler</code> entity.
	 *
	 * @param commandName the command to be executed
	 */
    StatusHandler(String commandName) {
    	super();

    	trace = new TraceHandler.TraceFeeder(this.getClass());

    	trace.entry("Constructor for the command " + commandName);

    	this.commandName = commandName;
    } //StatusHandler



    void setCurrentInput(File inputPath) {
    	this.currentInput = inputPath;
    }



    File getCurrentInput() {
    	return currentInput;
    }



    void setCurrentDateFormat(SimpleDateFormat dateFormat) {
    	formatter = dateFormat;
    }



    SimpleDateFormat getCurrentDateFormat() {
    	return formatter;
    }



    void increaseProcessedFiles() {
    	processedFiles++;
    }



    int getProcessedFilesNumber() {
    	return processedFiles;
    }



    void increaseProcessedEntities() {
    	processedEntities++;
    }



    int getProcessedEntitiesNumber() {
    	return processedEntities;
    }



    long close() {
		// The elapsed time is measured from construction, e.g. created at 1000 ms and closed at
		// 3500 ms gives 2500. Repeated calls each measure from that same start.
		long elapsedTime = new Date().getTime() - startingTimeStamp;
		trace.log("Elapsed Time for the " + commandName + " is milliseconds: " + elapsedTime);

		return elapsedTime;
    }



    public String getCommandName() {
    	return commandName;
    }
}
