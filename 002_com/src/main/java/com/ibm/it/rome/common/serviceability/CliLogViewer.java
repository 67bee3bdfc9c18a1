package com.ibm.it.rome.common.serviceability;

import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.syrerio.log.viewer.Cli;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * This class is the launcher to the Tivoli log viewer; the viewer output is
 * redirected to a file and the file is removed if it stays empty
 */
public class CliLogViewer {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private static final int ITLM_SERVER_CLI_OK = 0;

    private static final int ITLM_SERVER_CLI_ERROR = 1;

    private CliConfig cliConfig = null;

    private ParameterHandler paramHandler = null;

    public CliLogViewer(CliConfig cliConf) {
        cliConfig = cliConf;
    }

    /**
     * Execute viewer passing the paramenter
     * 
     * @param args the viewer parameters
     * @return the viewer exit code
     * @throws ServToolsException
     */
    public int execute(String[] args) throws ServToolsException {

        paramHandler = new ParameterHandler(cliConfig, args);
        // The trace logs are text records: the viewer reads them as Log2Xml converts them.
        if (paramHandler.getInputFormat().equals("-t")) {
            Log2Xml log2Xml = new Log2Xml(cliConfig);
            log2Xml.parseParameters(new String[] { "-t" });
            log2Xml.execute();
        }

        // pass the the parameter to the viewer.
        return runViewer();
    }

    /**
     * The output file is created first, so a failure there aborts before System.out is touched.
     */
    private int runViewer() throws ServToolsException {

        PrintStream viewerPrintStream = null, originalSystemPrintStream = null;
        File outputFile = null;
        try {
            outputFile = paramHandler.getOutputFile();
            viewerPrintStream = new PrintStream(new FileOutputStream(outputFile));
        } catch (IOException e) {
            throw new ServToolsException(MsgCodes.VIEWER_TCD_ERROR);
        }

        originalSystemPrintStream = System.out;
        // The viewer writes its result to System.out, so it is pointed at the file for the
        // duration of the call.
        System.setOut(viewerPrintStream);
        try {
            // Log viewer invokation
            Cli.main(paramHandler.getTivoliViewerParams());
        } finally {
            // restore the original system out
            System.setOut(originalSystemPrintStream);
            // Closing flushes the stream; the emptiness check below relies on the flushed length.
            viewerPrintStream.close();
            // delete void file
            if (outputFile.length() == 0)
                outputFile.delete();
        }

        // check if the viewer produces a result
        File viewerGeneratedFile = new File(outputFile.getAbsolutePath());

        // Success means a non-empty file still exists; an empty one was deleted in the finally
        // block.
        if (viewerGeneratedFile.exists() && (viewerGeneratedFile.length() > 0)) {
            CmdMessagePrinter.printMessage(MsgCodes.VIEWER_SUCCESS, new Object[] { outputFile.getAbsolutePath() }, this, "runViewer");
            return ITLM_SERVER_CLI_OK;
        } else {
            CmdMessagePrinter.printMessage(MsgCodes.VIEWER_ERROR, this, "runViewer");
            return ITLM_SERVER_CLI_ERROR;
        }
    }

    /**
     * @param args component + tivoli viewer parameter
     */
    public static void main(String[] args) {
        // args[0] is the component name and selects both the bundle, e.g. "admin" gives
        // "adminCommands", and the configuration; no arguments makes this throw.
        CmdMessagePrinter.setMessageBundle(new StringBuffer(args[0]).append("Commands").toString());

        CliConfig cliConfig = null;
        try {
            // used to get output directory
            cliConfig = CliConfig.getInstance(args[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            CliLogViewer cliLogViewer = new CliLogViewer(cliConfig);

            // Everything after the component name is handed to the viewer unchanged.
            String[] params = new String[args.length - 1];
            for (int i = 1; i < args.length; i++) {
                params[i - 1] = args[i];
            }

            // execute: the viewer's result (1 when it produced no output) is the exit status
            System.exit(cliLogViewer.execute(params));

        } catch (ServToolsException e) {
            CmdMessagePrinter.printMessage(e.getMessageKey(), e.getArguments(),
                    CliLogViewer.class.getName(), "main");
            // Usage and file errors exit with 1, as an empty viewer output does; a configuration
            // failure just prints the trace and returns.
            System.exit(1);
        }
    }

}
