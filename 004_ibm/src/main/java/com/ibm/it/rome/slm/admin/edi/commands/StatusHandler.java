package com.ibm.it.rome.slm.admin.edi.commands;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.admin.bl.CommandsDefs;
import com.ibm.license.mgmt.common.trace.TraceHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Provides methods to track the status of the current command
 * including
 *
 *  - the statistics (amount of time required, objects and files
 *    handled, ...)
 *  - the current input file
 *  - the current date format
 *
 */
public final class StatusHandler implements CommandsDefs
{
  static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

  // the current input, if applicable
  private File           currentInput        = null;

  // the formatter for dates expected in the current DATE command
  private SimpleDateFormat formatter           = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

  // the number of files processed so far by this command
  private int            processedFiles      = 0;

  // the number of entities processed so far by this command
  private int            processedEntities   = 0;

  // the name of the current command
  private String         commandName;

  // the starting time for this command
  private long           startingTimeStamp   = new Date().getTime();

  // the Trace infrastructure
  private final TraceHandler.TraceFeeder trace;

  /**
   * Constructor for the class.
   */
  public StatusHandler(String commandName)
  {
    // The trace is created before the entry call below, which depends on it.
    this.trace = new TraceHandler.TraceFeeder(StatusHandler.class);
    trace.entry("Constructor for the command " + commandName);
    this.commandName = commandName;
  }

  /**
   * Sets the current input file.
   */
  public void setCurrentInput(File currentInput)
  {
    this.currentInput = currentInput;
  }

  /**
   * Return the current input file.
   */
  public File getCurrentInput()
  {
    return this.currentInput;
  }

  /**
   * Sets the current date format.
   */
  public void setCurrentDateFormat (SimpleDateFormat formatter)
  {
    // Replaces the default "yyyy-MM-dd" US-locale formatter; a null argument is stored as given.
    this.formatter = formatter;
  }

  /**
   * Returns the current date format.
   */
  public SimpleDateFormat getCurrentDateFormat()
  {
    return this.formatter;
  }

  /**
   * Increases by one the value of the handled files amount.
   */
  public void increaseProcessedFiles()
  {
    // Counter is an int with no overflow check, and nothing here makes it safe for use from
    // several threads.
    this.processedFiles++;
  }

  /**
   * Returns the number of files processed so far.
   */
  public int getProcessedFilesNumber()
  {
    return this.processedFiles;
  }

  /**
   * Increases by one the value of the handled entities amount.
   */
  public void increaseProcessedEntities()
  {
    this.processedEntities++;
  }

  /**
   * Returns the number of entities processed so far.
   */
  public int getProcessedEntitiesNumber()
  {
    return this.processedEntities;
  }

  /**
   * Terminates the current command.
   */
  public long close()
  {
    // Elapsed time is measured from object construction, not from a separate start call, so
    // creating the handler starts the clock.
    long elapsedTime = new Date().getTime() - this.startingTimeStamp;
    // The same value is logged and returned, so callers can report it without timing it again.
    trace.log("Elapsed Time for the " + this.commandName + " is milliseconds: " + elapsedTime);
    return elapsedTime;
  }

  /**
   * Returns the name of the running command.
   */
  public String getCommandName()
  {
    return this.commandName;
  }
}
