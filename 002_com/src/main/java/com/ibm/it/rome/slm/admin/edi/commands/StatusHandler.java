/*
 * Tracks progress for one command: the input file in use, a replaceable date format, counters of
 * processed files and entities, and the time since construction, which close() logs and returns.
 */
package com.ibm.it.rome.slm.admin.edi.commands;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Collects status information of a command execution.
 */
public final class StatusHandler implements CommandsDefs { 
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

  private final TraceHandler.TraceFeeder trace =
    new TraceHandler.TraceFeeder(StatusHandler.class);

 
  private File currentInput = null;
  /**
   * Defaults to yyyy-MM-dd with the US locale until setCurrentDateFormat replaces it.
   */
  private SimpleDateFormat
  formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
 
  private int processedFiles = 0;
  private int processedEntities = 0;
  private String commandName ;
  /**
   * Captured when the object is built, so elapsed time covers everything from construction onward.
   */
  private long startingTimeStamp = new Date().getTime();

  StatusHandler(String commandName) {
    trace.entry("Constructor for the command " + commandName);
    this.commandName = commandName;
  }
  
  void setCurrentInput(File inputPath) {
    currentInput = inputPath;
  }

  File getCurrentInput() {
    return currentInput;
  }

  void setCurrentDateFormat(SimpleDateFormat df) {
    formatter = df;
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
 
  /**
   * Logs and returns the elapsed time of the command execution
   * in milliseconds.
   */
  long close() {
    // Each call measures from construction: a start of 1000 and a call at 4500 return 3500, and a
    // later call returns a larger value.
    long finalTimeStamp = new Date().getTime();
    long elapsedTime = finalTimeStamp - startingTimeStamp;
    trace.log("Elapsed Time for the " + commandName + " is milliseconds: " + elapsedTime);
    return elapsedTime;
  }

  public String getCommandName(){
    return commandName;
  }
}
