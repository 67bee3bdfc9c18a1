/*
 * Parses the viewer's arguments: -t or -m with an optional locale, -q query or -f query file, -s
 * text|html, -h, and a run of .log file names. It turns them into Log2Xml arguments, the viewer's
 * argument list and a new output file. Each setX method returns how many extra arguments it used,
 * so the parse loop can skip them, and throws if its option repeats. Getters fill in defaults:
 * trace input, html output, a query selecting every record with the format's columns, and en_US
 * for message logs. Input files are either every non-empty .xml file in the log directory, or the
 * named .log files mapped to .xml paths there.
 */
package com.ibm.it.rome.common.serviceability;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.ibm.it.rome.slm.util.MessageBundle;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class LogViewerParamHandler {

  private final String TRACE_OPTION = "-t";
  private final String FILENAME_OPTION = "-f";
  private final String MSG_OPTION   = "-m";
  private final String QUERY_OPTION = "-q";
  private final String OUT_FORMAT_OPTION  = "-s";
  private final String HELP_OPTION  = "-h";
  private final String TEXT_SUB_OPTION  = "text";
  private final String HTML_SUB_OPTION  = "html";
  /**
   * Used only for message input when no locale was given; trace input keeps a null locale.
   */
  private final Locale DEFAULT_LOCALE = new Locale("en","US");
  /**
   * Column lists for the default query, one per input format.
   */
  private final String TRACE_COLUMNS  = "time,LogText,Thread,Exception,SourceFile,LogAttribs";
  private final String MSG_COLUMNS  = "time,severity,messageid,LogText,LogAttribs";
  private final String DOT_LOG_EXTENSION = ".log";
  private final String XML_EXTENSION = ".xml";
  private final String TRACE_OUT_FILENAME = "trace-";
  private final String MESSAGE_OUT_FILENAME = "message-";

  private String inputFormat = null;
  private String outputFormat = null;
  private String query = null;
  private String queryFilename = null;
  private Locale locale = null;
  private CliConfig cliConfig = null;
  private List inputFiles = null;

  public LogViewerParamHandler(CliConfig cliConfig, String[] argv) throws ServToolsException {
    this.cliConfig = cliConfig;
    parseParameters(argv);
  }

  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  public int setQueryFilename( String filename ) throws ServToolsException {
    // Rejects a missing value (the option came last), a second -q or -f, or a value that begins
    // with "-". The file must already exist.
    if ( ( filename != null ) && ( query == null ) && ( queryFilename == null ) && !filename.startsWith("-") ) {
      File file = new File( filename );
      if ( file.exists() ) {
        queryFilename = filename;
        return 1;
      }
      throw new ServToolsException("viewer.fileNotFuond", filename );
    }
    throw new ServToolsException("viewer.syntax");
  }

  public int setQuery(String q) throws ServToolsException {
    // A value ending in .log is rejected, so a log name is never taken as the query.
    if ( ( q != null ) && ( query == null ) && ( queryFilename == null ) && !q.startsWith("-") && !q.endsWith(DOT_LOG_EXTENSION) ) {
      query = q;
      return 1;
    }
    throw new ServToolsException("viewer.syntax");
  }

  public int setOutputFormat(String of) throws ServToolsException {
    // Only "text" or "html" is accepted; any other value is a syntax error.
    if ( (of != null) && (outputFormat == null) && !of.startsWith("-") && !of.endsWith(DOT_LOG_EXTENSION) ) {
      if ( of.equals(TEXT_SUB_OPTION) )
        outputFormat = TEXT_SUB_OPTION;
      else if ( of.equals(HTML_SUB_OPTION) )
        outputFormat = HTML_SUB_OPTION;
      else throw new ServToolsException("viewer.syntax");
      return 1;
    }
    throw new ServToolsException("viewer.syntax");
  }

  public int setInputFormat(String inputF, String l) throws ServToolsException {
    if (this.inputFormat != null) throw new ServToolsException("viewer.syntax");
    int numStep = 0;

    // l is the next argument. It counts as a locale only if it neither begins with "-" nor ends in
    // .log; otherwise it is left for the parse loop, and 0 is returned.
    if (l != null) {
      if ( !l.startsWith("-") &&
           !l.toLowerCase().endsWith(DOT_LOG_EXTENSION) ) {
        // parseParameters always passes null for -t, so this guard holds only for other callers.
        if ( inputF.equals( TRACE_OPTION ) )
          throw new ServToolsException("viewer.syntax");
        try {
          setLocale( MessageBundle.parseLocale(l) );
          numStep = 1;
        } catch( CmnException c ) {
          throw new ServToolsException("log2xml.badlocale", MessageBundle.getSupportedLocalesAsString());
        }
      } else numStep = 0;
    }
    inputFormat = inputF;
    // The return value is 1 if l contains the locale, i.e. the number
    // of extra arguments the caller has to skip
    return numStep;
  }

  public String getDefaultQuery() {
    String query;
    String columns = null;
    if ( getInputFormat().equals(TRACE_OPTION) ) {
      columns = TRACE_COLUMNS;
    } else {
      columns = MSG_COLUMNS;
    }
    // For trace input this gives "select time,LogText,Thread,Exception,SourceFile,LogAttribs where
    // true".
    query = "select " + columns + " where true";
    return query;
  }

  public Locale getLocale() {
    if ( locale != null ) {
      return locale;
    }
    else if ( !getInputFormat().equals(TRACE_OPTION) ) {
      return DEFAULT_LOCALE;
    }
    // Reached only for trace input with no locale, so it returns null.
    return locale;
  }

  public String getQuery() {
    if ( query == null ) {
      return getDefaultQuery();
    } else {
      return query;
    }
  }

  public String getOutputFormat() {
    if ( outputFormat == null ) {
      return HTML_SUB_OPTION;
    } else {
      return outputFormat;
    }
  }

  public String getInputFormat() {
    if ( inputFormat != null ) {
      return inputFormat;
    } else {
      return TRACE_OPTION;
    }
  }

  /**
   * The directory is the trace log dir, or the message log dir plus the locale. The result is
   * stored in inputFiles, which the parse step may already have filled.
   */
  public List getInputFiles() throws ServToolsException {

    String logDir = null;
    if ( getInputFormat().equals(TRACE_OPTION) ) {
      logDir =  cliConfig.getTraceLogDir();
    } else {
      logDir =  cliConfig.getMessageLogDir() + File.separator + getLocale();
    }
    File dir = new File( logDir );

    if ( inputFiles == null ) {
      inputFiles = new ArrayList();
      File[] list = dir.listFiles();
      // A directory that is missing or can't be listed gives an empty list with no error; an empty
      // directory also skips the loop and returns an empty list.
      if ( list == null )
        return inputFiles;
      else {
        for ( int i = 0; i < list.length; i++ ) {
          File file = list[i];
          String filename = file.getAbsolutePath();
          if ( file.isDirectory() ) {
            // do nothing
          } else if ( filename.toLowerCase().endsWith(XML_EXTENSION) ) {
            if ( file.length() > 0 ) {
              inputFiles.add(file.getAbsolutePath());
            }
          }
          // The check runs only after the last entry: if no non-empty .xml file was found, it
          // throws.
          if ( i+1 == list.length ) {
            if ( inputFiles.size() == 0 ) {
              throw new ServToolsException("log2xml.emptylogdir", dir.getAbsolutePath() );
            }
          }
        }
      }
    } else {
      for ( int i = 0; i < inputFiles.size(); i++ ) {
        String file;
        // Named files are rewritten in place, so "a.log" becomes "<log dir>/a.xml", and that
        // converted file must exist.
        file = dir.getAbsolutePath() + File.separator + replaceXmlExtensionToLog( (String)inputFiles.get( i ) );
        File f = new File(file);
        if ( f.exists() ) {
          inputFiles.set(i, file );
        } else {
          throw new ServToolsException("viewer.fileNotFuond", file );
        }
      }
    }
    return inputFiles;
  }

  /**
   * For example ["-t"] for trace, or ["-m","it_IT"] for message logs.
   */
  public String[] getLog2XmlParams() {
    String[] s;
    String i = getInputFormat();
    if ( i.equals(TRACE_OPTION) ) {
      s = new String[1];
      s[0] = i;
    } else {
      s = new String[2];
      s[0] = i;
      s[1] = getLocale().toString();
    }
    return s;
  }

  public File getOutputFile() {

    File file = null;
    // Names end with year.month.day-hour.minute.second and the output format as the extension.
    DateFormat dataFormat = new SimpleDateFormat("yyyy.MM.dd-HH.mm.ss");
    StringBuffer logName = null;
    if ( getInputFormat().equals(TRACE_OPTION) ) {
      logName = new StringBuffer(cliConfig.getTraceLogDir());
      logName.append(File.separator).append(TRACE_OUT_FILENAME);
    } else {
      logName = new StringBuffer(cliConfig.getMessageLogDir());
      logName.append(File.separator).append(getLocale()).append(
                                                            File.separator).append(
                                                                                 MESSAGE_OUT_FILENAME);
    }
    file = new File( logName.toString() + dataFormat.format(new Date(System.currentTimeMillis())) + "." + getOutputFormat() );
    try {
      int i = 0;
      // If the name is taken, -1, -2 and so on are appended, with the timestamp recomputed each
      // time.
      while ( file.exists() ) {
        i++;
        file = new File( logName.toString() + dataFormat.format(new Date(System.currentTimeMillis())) + "-" + i + "." + getOutputFormat() );
      }
      // Creating the empty file reserves the name, so a second call in the same second gets a new
      // suffix. An IOException is only printed, and the file is returned anyway.
      file.createNewFile();
    } catch( IOException ex ) {
      ex.printStackTrace();
    }
    return file;
  }

  /**
   * Yields, for example, ["-q", query, "-s", "html", file1.xml, ...]. A query file replaces the -q
   * pair with "-f", file.
   */
  public String[] getTivoliViewerParams() throws ServToolsException {

    String[] targ = null;

    List list = new ArrayList();
    if ( getQueryFilename() == null ) {
      list.add(QUERY_OPTION);
      list.add(getQuery());
    }
    else {
      list.add(FILENAME_OPTION);
      list.add(getQueryFilename());
    }
    list.add(OUT_FORMAT_OPTION);
    list.add(getOutputFormat());
    // May throw when the log directory holds no usable .xml file.
    List fileList = getInputFiles();
    for ( int i = 0; i < fileList.size(); i++ ) {
      list.add((String)fileList.get( i ) );
    }
    targ = new String[list.size()];
    list.toArray( targ );
    return targ;
  }
  
  public String getQueryFilename() {
    return queryFilename;
  }

  private void parseParameters(String[] argv) throws ServToolsException {

    int length = argv.length;
    // i moves past option values by the counts that the setX methods return.
    for ( int i = 0; i < length; i++ ) {
      String argv1 = argv[i];
      String argv2 = null;
      if ( (i+1) < argv.length ) {
        argv2 = argv[i+1];
      }
      if ( argv1.equals(MSG_OPTION) ) {
        i += setInputFormat( argv1, argv2 );
      } else if ( argv1.equals(TRACE_OPTION) ) {
        // -t never uses the next argument.
        setInputFormat( argv1, null );
      } else if ( argv1.equals(QUERY_OPTION) ) {
        i += setQuery( argv2 );
      } else if ( argv1.equals(OUT_FORMAT_OPTION) ) {
        i += setOutputFormat( argv2 );
      } else if ( argv1.equals(FILENAME_OPTION) ) {
        i += setQueryFilename( argv2 );
      } else if ( argv1.equals(HELP_OPTION) ) {
        // -h prints the usage and ends the JVM right away.
        CmdMessagePrinter.printMessage("viewer.syntax", this, "parseParameters");
        System.exit(0);
      } else if ( argv1.toLowerCase().endsWith(DOT_LOG_EXTENSION) ) {
        if ( inputFiles == null ) {
          inputFiles = new ArrayList();
          inputFiles.add(argv1);
          // argv2 always holds argv[i+1] here, and the loop stops at the first name that doesn't
          // end in .log.
          while ( ((i+1) < length) && (argv2.toLowerCase().endsWith(DOT_LOG_EXTENSION)) ) {
            inputFiles.add(argv2);
            i++;
            if ( ( (i+1) < argv.length ) ) {
              argv2 = argv[i+1];
            }
          }
        } else {
          throw new ServToolsException("viewer.syntax");
        }
      } else throw new ServToolsException("viewer.syntax");
    }
  }

  private String replaceXmlExtensionToLog(String xml) {

    // The check ignores case, so "t1.LOG" becomes "t1.xml"; names without .log come back
    // unchanged.
    if ( xml.toLowerCase().endsWith(DOT_LOG_EXTENSION) ) {
      return xml.substring( 0, xml.length()-4 ) + XML_EXTENSION;
    } else
      return xml;
  }
}
