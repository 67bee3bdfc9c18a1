/*
 * Parses the viewer's command-line arguments once, in the constructor, into an input format (-t
 * trace or -m message), an optional query or query file, an output format and an optional list of
 * .log files. getTivoliViewerParams then turns them into the viewer's argument array. Unset values
 * are filled in when read: trace input, html output, a select-all query for the input format, and
 * the non-empty .log files of the matching CliConfig log directory. getInputFiles and
 * getOutputFile touch the file system, so they can still fail after parsing has succeeded. Setting
 * any option twice raises VIEWER_USAGE.
 */
package com.ibm.it.rome.common.serviceability;

import com.ibm.it.rome.common.util.CmdMessagePrinter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class handles the viewer parameters
 */
class ParameterHandler {

    private static final String DQUOTE = "\"";

    private final String TRACE_OPTION = "-t";

    private final String FILENAME_OPTION = "-f";

    private final String MSG_OPTION = "-m";

    private final String QUERY_OPTION = "-q";

    private final String OUT_FORMAT_OPTION = "-s";

    private final String HELP_OPTION = "-h";

    private final String TEXT_SUB_OPTION = "text";

    private final String HTML_SUB_OPTION = "html";

    private final String TRACE_COLUMNS = "time,LogText,Thread,Exception,SourceFile,LogAttribs";

    private final String MSG_COLUMNS = "time,severity,messageid,LogText,LogAttribs";

    private final String DOT_LOG_EXTENSION = ".log";

    /**
     * Matches a quoted path such as "C:\x y\a.log" whose closing quote follows the extension.
     */
    private final String DOT_LOG_EXTENSION_WITH_SPACES = ".log\"";

    private final String TRACE_OUT_FILENAME = "trace";

    private final String MESSAGE_OUT_FILENAME = "message";

    private String inputFormat = null;

    private String outputFormat = null;

    private String query = null;

    private String queryFilename = null;

    private CliConfig cliConfig = null;

    /**
     * Null means no file was named on the command line, and getInputFiles then scans the log
     * directory; it is filled only by parseParameters.
     */
    private List inputFiles = null;

    /**
     * Returned by the setters so the parser can add it to its index and skip the option's value;
     * SUCCESS - 1 is also the help exit status.
     */
    private final int SUCCESS = 1;

    private final String DATE_FORMAT = "yyyy.MM.dd-HH.mm.ss";

    public ParameterHandler(CliConfig cliConf, String[] params) throws ServToolsException {
        cliConfig = cliConf;
        parseParameters(params);
    }

    /**
     * Rejects a missing value, a second -f, an earlier -q, and a value starting with '-' (the next
     * option). The file must already exist.
     */
    public int setQueryFilename(String fileName) throws ServToolsException {
        if (fileName == null || query != null || // query filename is mutually
                // exclusive with query parameters
                queryFilename != null || // cannot set twice query filename
                fileName.startsWith("-")) // cannot start with '-' char
            throw new ServToolsException(MsgCodes.VIEWER_USAGE); // wrong use
        // of -f option

        // check if the file exists
        File f = new File(fileName);
        if (!f.exists()) {
            throw new ServToolsException(MsgCodes.VIEWER_FILE_NOT_FOUND, fileName);
        }

        queryFilename = fileName;
        return SUCCESS;
    }

    public int setQuery(String q) throws ServToolsException {
        // A value ending in .log is rejected so that a log file name is not taken as the query
        // when the query itself is missing.
        if (q == null || query != null || // cannot set tiwce query
                queryFilename != null || // query filename is mutually
                // exclusive with query parameters
                q.startsWith("-") || // query cannot start with '-' char
                q.endsWith(DOT_LOG_EXTENSION))
            throw new ServToolsException(MsgCodes.VIEWER_USAGE); // wrong use
        // of -q option

        query = q;
        return SUCCESS;
    }

    public int setOutputFormat(String outputFormat) throws ServToolsException {
        if (outputFormat == null || this.outputFormat != null || // cannot set
                // output format
                // twice
                outputFormat.startsWith("-") || // output format cannot start
                // with '-'
                outputFormat.endsWith(DOT_LOG_EXTENSION) // output format cannot
                // end with
                // ".log" extension
                ) {
            throw new ServToolsException(MsgCodes.VIEWER_USAGE);
        }

        // Only the exact strings text and html are accepted.
        if (outputFormat.equals(TEXT_SUB_OPTION)) {
            this.outputFormat = TEXT_SUB_OPTION;
            return SUCCESS;
        } else if (outputFormat.equals(HTML_SUB_OPTION)) {
            this.outputFormat = HTML_SUB_OPTION;
            return SUCCESS;
        } else {
            throw new ServToolsException(MsgCodes.VIEWER_USAGE);
        }
    }

    /**
     * -t and -m share this field, so "-t -m" or "-t -t" is a usage error.
     */
    public void setInputFormat(String inputFormat) throws ServToolsException {
        if (this.inputFormat != null) {
            // the input format can be set only once
            throw new ServToolsException(MsgCodes.VIEWER_USAGE);
        }
        this.inputFormat = inputFormat;
    }

    public String getDefaultQuery() {
        String queryColumns = null;
        if (getInputFormat().equals(TRACE_OPTION)) {
            queryColumns = TRACE_COLUMNS;
        } else {
            queryColumns = MSG_COLUMNS;
        }

        // For trace input this gives "select time,LogText,Thread,Exception,SourceFile,LogAttribs
        // where true".
        return new StringBuffer("select ").append(queryColumns).append(" where true").toString();
    }

    public String getQuery() {

        if (query == null)
            return getDefaultQuery();
        else
            return query;
    }

    public String getOutputFormat() {
        if (outputFormat == null)
            return HTML_SUB_OPTION;
        return outputFormat;
    }

    public String getInputFormat() {
        if (inputFormat == null) {
            return TRACE_OPTION; // default format
        } else {
            return inputFormat;
        }
    }

    /**
     * The directory follows the input format: the trace log directory for -t and the message log
     * directory for -m.
     */
    public List getInputFiles() throws ServToolsException {
        File inputFilesDir = null;
        if (getInputFormat().equals(TRACE_OPTION)) {
            inputFilesDir = new File(cliConfig.getTraceLogDir());
        } else {
            inputFilesDir = new File(cliConfig.getMessageLogDir());
        }

        // The scan result is stored in inputFiles, so a second call takes the other branch and
        // only checks that the files exist.
        if (inputFiles == null) {
            // take whole dir
            inputFiles = new ArrayList();
            File[] inputFilesList = inputFilesDir.listFiles();
            // listFiles returns null when the path is missing or not a directory, and an empty
            // list is then returned with no error.
            if (inputFilesList == null)
                return inputFiles;

            for (int i = 0; i < inputFilesList.length; ++i) {
                File f = inputFilesList[i];
                String absoluteFilePath = f.getAbsolutePath();
                // The extension test ignores case, so a.LOG is kept, while empty files and
                // subdirectories are skipped.
                if (!f.isDirectory() && absoluteFilePath.toLowerCase().endsWith(DOT_LOG_EXTENSION) && f.length() > 0) {
                    inputFiles.add(f.getAbsolutePath());
                }
                // The empty-directory error is checked at the last entry, so a directory with no
                // entries at all returns an empty list instead.
                if (i + 1 == inputFilesList.length) {
                    if (inputFiles.size() == 0)
                        throw new ServToolsException(MsgCodes.VIEWER_EMPY_LOGDIR_ERROR, inputFilesDir.getAbsolutePath());

                }
            }

        } else {

            // in case of file list check each file if exists. Throws a
            // ServToolsException if not.
            for (int i = 0; i < inputFiles.size(); ++i) {
                String filePath = (String) inputFiles.get(i);
                File logFile = new File(filePath);

                if (!logFile.exists()) {
                    throw new ServToolsException(MsgCodes.VIEWER_FILE_NOT_FOUND, filePath);
                }

                inputFiles.set(i, filePath);
            }
        }

        return inputFiles;
    }

    /**
     * The name is the prefix, then the current time as yyyy.MM.dd-HH.mm.ss, then the output
     * format. For trace input in directory L/trace this gives L/trace/trace<stamp>.html.
     */
    public File getOutputFile() throws IOException {
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
        String directory;
        if (getInputFormat().equals(TRACE_OPTION))
            directory = cliConfig.getTraceLogDir() + File.separator + TRACE_OUT_FILENAME;
        else
            directory = cliConfig.getMessageLogDir() + File.separator + MESSAGE_OUT_FILENAME;

        File outputFile = new File(new StringBuffer(directory) // output dir
                .append(formatter.format(new Date(System.currentTimeMillis()))) // creation
                // date
                .append(".").append(getOutputFormat()).toString() // output
                // format
                // extension
                );

        int i = 0;
        // On a clash, -1, -2 and so on are added before the extension. The time is read again on
        // each pass, so the stamp can change between tries.
        while (outputFile.exists()) {
            ++i;
            outputFile = new File(new StringBuffer(directory) // output dir
                    .append(formatter.format(new Date(System.currentTimeMillis()))) // creation
                    // date
                    .append("-").append(i).append(".").append(getOutputFormat()).toString() // output
                    // format
                    // extension
                    );
        }

        // Creating the empty file reserves the name; the caller deletes it if the viewer writes
        // nothing to it.
        outputFile.createNewFile();
        return outputFile;
    }

    /**
     * The order is the query (-q text or -f file), then -s and the format, then one entry per
     * input file.
     */
    public String[] getTivoliViewerParams() throws ServToolsException {

        // query parameter
        List viewerParams = new ArrayList();
        if (getQueryFilename() == null) {
            viewerParams.add(QUERY_OPTION);
            viewerParams.add(getQuery());
        } else {
            viewerParams.add(FILENAME_OPTION);
            viewerParams.add(getQueryFilename());
        }

        // output format paramter
        viewerParams.add(OUT_FORMAT_OPTION);
        viewerParams.add(getOutputFormat());

        // input files
        List inputFileList = getInputFiles();
        for (int i = 0; i < inputFileList.size(); ++i) {
            String inputFile = (String) inputFileList.get(i);
            // For trace input each name's final .log, in any case, becomes .xml (a.LOG becomes
            // a.xml), since the viewer reads the converted XML files. Message files are passed
            // unchanged.
            viewerParams.add(getInputFormat().equals(TRACE_OPTION) ? inputFile.replaceAll("(?i)\\.log$", ".xml") : inputFile);
        }

        return (String[]) viewerParams.toArray(new String[viewerParams.size()]);
    }

    public String getQueryFilename() {
        return queryFilename;
    }

    /**
     * Walks the arguments left to right. Options with a value move the index past it, and an
     * unknown argument that does not end in .log raises VIEWER_USAGE.
     */
    private void parseParameters(String[] params) throws ServToolsException {
        String curParam;
        String nextParam;

        int length = params.length;
        for (int i = 0; i < length; ++i) {

            curParam = params[i];
            nextParam = null;
            if (i + 1 < params.length)
                nextParam = params[i + 1];

            if (curParam.equals(MSG_OPTION) || curParam.equals(TRACE_OPTION)) {
                setInputFormat(curParam);
            } else if (curParam.equals(QUERY_OPTION)) {
                if (nextParam == null)
                    throw new ServToolsException(MsgCodes.VIEWER_USAGE);

                // A query wrapped in double quotes has them removed: "\"select x\"" becomes select
                // x.
                if (nextParam.startsWith(DQUOTE) && nextParam.endsWith(DQUOTE)) {
                    nextParam = nextParam.substring(1, nextParam.length() - 1);
                }

                i = i + setQuery(nextParam);
            } else if (curParam.equals(OUT_FORMAT_OPTION)) {
                // A missing value reaches setOutputFormat as null, which raises the usage error.
                i = i + setOutputFormat(nextParam);
            } else if (curParam.equals(FILENAME_OPTION)) {
                i = i + setQueryFilename(nextParam);
            } else if (curParam.equals(HELP_OPTION)) {
                CmdMessagePrinter.printMessage(MsgCodes.VIEWER_USAGE, this, "parseParameters");
                // Help prints the usage message and ends the JVM with status 0; nothing after -h
                // is parsed.
                System.exit(SUCCESS - 1);
            } else
            // check if it is a file name ends with .log extensions
            if (curParam.toLowerCase().endsWith(DOT_LOG_EXTENSION) || // usual
                    // case
                    curParam.toLowerCase().endsWith(DOT_LOG_EXTENSION_WITH_SPACES)) { // windows
                // file
                // path
                // eventually
                // enclosed
                // with
                // double
                // quotes
                if (curParam.toLowerCase().endsWith(DOT_LOG_EXTENSION_WITH_SPACES) && curParam.startsWith(DQUOTE) && curParam.endsWith(DQUOTE))
                    curParam = curParam.substring(1, curParam.length() - 1);

                // All files must be one unbroken run. A second run after another option, as in
                // "a.log -s text b.log", is a usage error.
                if (inputFiles != null) {
                    throw new ServToolsException(MsgCodes.VIEWER_USAGE);
                }

                inputFiles = new ArrayList();
                inputFiles.add(curParam);

                // Consumes the following arguments while they end in .log. The index check comes
                // first, so a stale nextParam at the end of the array is never tested.
                while (i + 1 < length && (nextParam.toLowerCase().endsWith(DOT_LOG_EXTENSION) || nextParam.toLowerCase().endsWith(DOT_LOG_EXTENSION_WITH_SPACES))) {

                    if (nextParam.toLowerCase().endsWith(DOT_LOG_EXTENSION_WITH_SPACES) && nextParam.startsWith(DQUOTE) && nextParam.endsWith(DQUOTE))
                        nextParam = nextParam.substring(1, nextParam.length() - 1);
                    inputFiles.add(nextParam);
                    i = i + 1;
                    if (i + 1 < params.length) {
                        nextParam = params[i + 1];
                    }

                }
            } else {
                // error
                throw new ServToolsException(MsgCodes.VIEWER_USAGE);
            }
        }
    }

}
