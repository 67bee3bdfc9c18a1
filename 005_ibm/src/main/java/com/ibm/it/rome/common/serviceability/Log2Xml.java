/*
 * Converts each non-empty log file in either the trace or the message log directory into XML, from
 * the command line or from LogViewer. main takes the component name as its first argument, loads
 * CliConfig and the command message bundle, and passes the remaining arguments to parseParameters.
 * parseParameters sets choice and locale, so it must run before execute, which otherwise converts
 * trace logs. execute picks a converter and a directory, converts each file, and prints a count
 * summary. The converter is held in a static field that every instance shares.
 */
package com.ibm.it.rome.common.serviceability;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.ibm.it.rome.slm.util.MessageBundle;
import com.ibm.it.rome.slm.util.MessageLogXmlConverter;
import com.ibm.it.rome.slm.util.TraceXMLConverter;
import com.ibm.it.rome.slm.util.XmlLogConverter;

import java.io.File;
import java.util.Locale;

public class Log2Xml {

  private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
  
  private final int T_OPTION  = 0;
  private final int M_OPTION  = 1;
  private final int H_OPTION = 2;
  private final String[] parametersStrings =  { "-t", "-m", "-help" };
  private static XmlLogConverter converter = null;
  CliConfig cliConfig = null;
  private Locale locale = Locale.getDefault();
  private int choice = T_OPTION;

  public static void main(String[] args) {
    
    CliConfig cliConfig = null;
    try {
      // With no arguments, reading args[0] throws inside this try, so the stack trace is printed
      // and main returns.
      cliConfig = CliConfig.getInstance(args[0]);
    } catch( Exception ex) {
      ex.printStackTrace();
      return;
    }
    CmdMessagePrinter.setMessageBundle( args[0] + "Commands");
    Log2Xml l2x = new Log2Xml( cliConfig );
    // Drops the component name, so ["admin","-m","it_IT"] becomes ["-m","it_IT"].
    String[] myArgs = new String[args.length-1];
    for ( int i = 1; i<args.length; i++ ) {
      myArgs[i-1] = args[i];
    }

    try {
      l2x.parseParameters(myArgs);
      l2x.execute();
    } catch( ServToolsException s ) {
			// Expected failures become a localized message and exit code 1; any other exception
			// prints its stack trace and also exits with 1.
			CmdMessagePrinter.printMessage(s.getMessageKey(), s.getArguments(), Log2Xml.class.getName(), "main");
      System.exit(1);
    } catch( Exception ex) {
      ex.printStackTrace();
      System.exit(1);
    }
    System.exit(0);

  }

  public Log2Xml(CliConfig cliConfig) {
    this.cliConfig = cliConfig;
  }

  public void execute() throws ServToolsException {

    String dirLog = null;
    // Help prints the usage text and converts nothing.
    if ( choice == H_OPTION ) {
			CmdMessagePrinter.printMessage("log2xml.help", this, "execute");
      return;
    }

    try {
      if ( choice == M_OPTION ) {
        converter = new MessageLogXmlConverter( new MessageBundle( cliConfig.getMessageBundle(), locale ) );
        dirLog = cliConfig.getMessageLogDir();
      }
      if ( choice == T_OPTION ) {
        converter = new TraceXMLConverter( cliConfig.getTraceConverterType() );
        dirLog = cliConfig.getTraceLogDir();
      }
    } catch( CmnException c ) {
      // This one TMSID is reported as an unsupported locale, with the supported locales listed;
      // any other code from creating the converter becomes an internal error.
      String TMSID = c.getTMSID();
      ServToolsException servToolsException;
      if ( TMSID.equals("CODIF1511E") )
        servToolsException = new ServToolsException("log2xml.badlocale", MessageBundle.getSupportedLocalesAsString() );
      else
        servToolsException = new ServToolsException("internalerror");
      throw servToolsException;
    }

    String[] logArray = null;
    try {
      logArray = converter.parseDirectory(dirLog);
    } catch( CmnException c ) {
      String TMSID = c.getTMSID();
      ServToolsException servToolsException;
      // This one TMSID is reported as an empty log directory; any other parse failure is reported
      // as a missing directory.
      if ( TMSID.equals("CODIF1508E") )
        servToolsException = new ServToolsException("log2xml.emptylogdir", dirLog );
      else
        servToolsException = new ServToolsException("log2xml.logdirnotfound", dirLog );
      throw servToolsException;
    }

    int created = 0;
    for ( int i = 0; i < logArray.length; i++ ){
      try {
        File f = new File( dirLog + File.separator + logArray[i] );
        // Empty files are skipped and not counted. Each converted file gets a fresh XML document
        // first, so no content from the previous file carries over.
        if ( f.length() > 0 ) {
          converter.createNewXMLDocument();
          switch ( choice ) {
            case T_OPTION:
              converter.transform( logArray[i], null );
              break;
            case M_OPTION:
              // Message logs are transformed with the locale string, such as "it_IT"; trace logs
              // get null.
              converter.transform( logArray[i], locale.toString() );
          }
          created++;
        }
      } catch( CmnException c ) {
        Object[] message = new Object[1];
        message[0] = logArray[i];
        CmdMessagePrinter.printMessage("log2xmlError", message, Log2Xml.class.getName(), "execute");
      }
    }
    Object[] o = new Object[3];
    // For example, 3 converted out of 5 listed gives "3" and "5" as the first two message
    // arguments.
    o[0] = String.valueOf( created );
    if ( logArray != null )
      o[1] = String.valueOf( logArray.length );
    switch ( choice ) {
      case T_OPTION:
        o[2] = dirLog;
        break;
      case M_OPTION:
        // Message logs sit in a locale subdirectory, such as <message dir>/it_IT.
        o[2] = dirLog + File.separator + locale;
    }
		CmdMessagePrinter.printMessage("logConversionSuccessfull",o, Log2Xml.class.getName(), "execute");
  }

  public void parseParameters(String[] argv) throws ServToolsException {
    // Only argv[0] selects the mode. With no arguments the mode is trace, and "-help" ignores
    // anything after it.
    if ( argv.length == 0 ) {
      choice = T_OPTION;
    } else {
      if ( argv[0].equals(parametersStrings[H_OPTION]) ) {
        choice = H_OPTION;
      } else if ( argv[0].equals(parametersStrings[T_OPTION]) ) {
        // t option
        if ( argv.length > 1 ) {
          // there is more than one parameter
          throw new ServToolsException("log2xml.syntax", argv[1]);
        } else {
          choice = T_OPTION;
        }
      } else if ( argv[0].equals(parametersStrings[M_OPTION]) ) {
        // m option
        choice = M_OPTION;
        // "-m it_IT" sets that locale, "-m" alone uses Locale.US, and a third argument is a syntax
        // error that names it.
        if ( argv.length > 1 ) {
          // there is at least 1 parameter
          if ( argv.length > 2 ) {
            throw new ServToolsException("log2xml.syntax", argv[2]);
          } else {
            try {
              locale = MessageBundle.parseLocale( argv[1] );
            } catch( CmnException c ) {
              throw new ServToolsException("log2xml.badlocale", MessageBundle.getSupportedLocalesAsString());
            }
          }
        } else {
          locale = Locale.US;
        }
      } else {
        // invalid option
        throw new ServToolsException("log2xml.syntax", argv[0]);
      }
    }
  }
}
