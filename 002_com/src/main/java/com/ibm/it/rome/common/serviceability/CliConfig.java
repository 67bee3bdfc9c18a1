/*
 * Builds the directory layout and component settings used by the command-line serviceability
 * tools, as one shared instance. The constructor sets the component on TivoliCommonDir, derives
 * four log directories from its log directory, and picks a message bundle set and a trace
 * converter number from the component name. Everything else is read-only getters.
 */
package com.ibm.it.rome.common.serviceability;

import com.ibm.it.rome.slm.trace.TivoliCommonDir;
import com.ibm.it.rome.slm.util.MessageBundle;

import java.io.File;

public class CliConfig {

    private static CliConfig cliConfig;

    private String logDir;

    private String cliTraceDir;

    private String cliMessageDir;

    private String traceLogDir;

    private String messageLogDir;

    private static final String traceFilterFile = "log.properties";

    private String[] messageBundle = null;

    private int traceConverterType = -1;

    /**
     * The first call creates the instance and fixes the component for the life of the JVM; later
     * calls return that instance and ignore their argument.
     */
    public static CliConfig getInstance(String componentType) throws Exception {

        if (cliConfig == null) {
            synchronized (CliConfig.class) {
                if (cliConfig == null) {
                    cliConfig = new CliConfig(componentType);
                }
            }
        }
        return cliConfig;
    }

    private CliConfig(String componentType) throws Exception {
        TivoliCommonDir.getInstance().setComponent(componentType);
        logDir = TivoliCommonDir.getInstance().getLogDirectory();
        // With a log directory L, the paths become L/cli/trace, L/cli, L/trace and L/message,
        // using the platform separator.
        cliTraceDir = logDir + File.separator + "cli" + File.separator + "trace";
        cliMessageDir = logDir + File.separator + "cli";
        traceLogDir = logDir + File.separator + "trace";
        messageLogDir = logDir + File.separator + "message";

        // Components other than admin, runtime and catman keep a null bundle array and a converter
        // type of -1.
        if (componentType.equals("admin")) {
            messageBundle = MessageBundle.SERVER_BUNDLES;
            traceConverterType = 0;
        } else if (componentType.equals("runtime")) {
            messageBundle = MessageBundle.SERVER_BUNDLES;
            traceConverterType = 1;
        } else if (componentType.equals("catman")) {
            messageBundle = MessageBundle.CATMAN_BUNDLES;
            traceConverterType = 3;
        }
    }

    public String getCliTraceLogDir() {
        return cliTraceDir;
    }

    public String getCliMessageLogDir() {
        return cliMessageDir;
    }

    public String getLogDir() {
        return logDir;
    }

    public String getTraceFilterFile() {
        return traceFilterFile;
    }

    public String getTraceLogDir() {
        return traceLogDir;
    }

    public String getMessageLogDir() {
        return messageLogDir;
    }

    public String[] getMessageBundle() {
        return messageBundle;
    }

    public int getTraceConverterType() {
        return traceConverterType;
    }

    // class object used as the singleton lock

}
