/*
 * Shows log records through an external viewer. Arguments are parsed first, the chosen logs are
 * then converted to XML through Log2Xml, and finally the viewer's Cli.main runs with standard
 * output sent to a new output file. execute builds the parameter handler first because both later
 * steps read from it. main takes the component name as its first argument, the same way Log2Xml
 * does.
 */
package com.ibm.it.rome.common.serviceability;

import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.syrerio.log.viewer.Cli;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class LogViewer {

  private CliConfig cliConfig = null;
  private LogViewerParamHandler paramHandler = null;

  public LogViewer(CliConfig cliConfig) throws ServToolsException {
    this.cliConfig = cliConfig;
  }

  public void execute(String[] argv) throws ServToolsException {
    // Bad arguments throw here, before any conversion or output file is made.
    paramHandler = new LogViewerParamHandler(cliConfig, argv);
    callLog2Xml();
    runViewer();
  }

  private void callLog2Xml() throws ServToolsException {
    Log2Xml l2x = new Log2Xml( cliConfig );
    // Passes ["-t"] or ["-m", locale], so the conversion matches the format and locale the viewer
    // reads.
    l2x.parseParameters( paramHandler.getLog2XmlParams() );
    l2x.execute();
  }

  private void runViewer() throws ServToolsException {

    // getOutputFile has already created this file, empty, with a name no other file uses.
    File outputFile = paramHandler.getOutputFile();
    PrintStream fileOut = null;
    try {
      fileOut = new PrintStream(new FileOutputStream( outputFile ) );
    } catch( FileNotFoundException fileNotFoundException ) {
      throw new ServToolsException("viewer.syntax");
    }
    // The viewer writes to standard output, so redirect it to the output file
    PrintStream oldPrintStream = System.out;
    // The viewer prints its result to System.out, so the output is captured by swapping the stream
    // for the whole JVM during the call.
    System.setOut( fileOut );
    try {
      Cli.main( paramHandler.getTivoliViewerParams() );
    } finally {
      // Runs even when the viewer throws, so System.out is always restored and the file closed.
      System.setOut( oldPrintStream );
      fileOut.close();
    }
    File f = new File ( outputFile.getAbsolutePath() );
    // Success is reported only when the viewer wrote something.
    if ( f.exists() && f.length() > 0 ) {
      Object[] o = new Object[1];
      o[0] = outputFile.getAbsolutePath();
			CmdMessagePrinter.printMessage("viewer.success", o, this, "runViewer");
    }
  }

  public static void main(String[] argv) {

    CmdMessagePrinter.setMessageBundle(argv[0] + "Commands");
    LogViewer logViewer = null;
    CliConfig cliConfig = null;
    try {
      cliConfig = CliConfig.getInstance(argv[0]);
    } catch( Exception ex) {
      ex.printStackTrace();
      return;
    }

    try {
      logViewer = new LogViewer(cliConfig);
      String[] myArgs = new String[argv.length-1];
      for ( int i = 1; i < argv.length; i++ ) {
        myArgs[i-1] = argv[i];
      }
      logViewer.execute( myArgs );
    } catch( ServToolsException s ) {
			CmdMessagePrinter.printMessage(s.getMessageKey(), s.getArguments(), LogViewer.class.getName(), "main");
      // ServToolsException exits with 1. On success main just returns, and other exceptions
      // propagate.
      System.exit(1);
    }
  }
}
