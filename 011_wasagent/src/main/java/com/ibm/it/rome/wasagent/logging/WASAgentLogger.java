/*
 * Holds the agent's shared static trace and message loggers, their LogManager and the files they
 * write. getWASAgentFile picks a trace/ or message/ directory under a logs root, creates it and
 * records the file path in traceFile or messageFile. The logs root is itlm.wasagent.tcd when that
 * property is set, otherwise the Tivoli common directory. initializeLoggers takes a LogManager
 * from the toolkit or builds one from a given data store. It then fills the FFDC file-copy list
 * and the FFDC_DIR substitution, and binds or reconfigures both loggers. reload rereads the
 * current manager's data store and reapplies the recorded file paths, so it needs a prior
 * initialization.
 */
package com.ibm.it.rome.wasagent.logging;

import com.ibm.it.rome.agent.logging.JLogDataStore;
import com.ibm.it.rome.slm.trace.TivoliCommonDir;
import com.ibm.it.rome.wasagent.InitializationException;
import com.ibm.it.rome.wasagent.Toolkit;
import com.ibm.log.FileHandler;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.log.mgr.LogManager;
import com.ibm.tivoli.svc.commondir.CommonDirUtil;

import java.io.File;

public class WASAgentLogger {
	/**
	 * Read once at class load; null when the property is unset, which selects the Tivoli common
	 * directory in both getWASAgentFile and computeFFDCDir.
	 */
	public static final String WAS_AGENT_TCD = System.getProperty("itlm.wasagent.tcd");
    public static final String WAS_AGENT_SUBDIR = "was_agent";
    /**
     * Separators on both sides let the directory sit between the base path and the file name,
     * giving base/trace/trace.log.
     */
    public static final String WAS_AGENT_TRACE_DIR = File.separator+
                    "trace"+File.separator;
    public static final String WAS_AGENT_FILE_NAME = "trace.log";
    public static final String WAS_AGENT_MESSAGE_DIR = File.separator+
                    "message"+File.separator;
    public static final String WAS_AGENT_MESSAGE_NAME = "msg.log";
    /**
     * Selector codes for getWASAgentFile; any value other than TRACE_FILE selects the message
     * file.
     */
    public static final int TRACE_FILE = 0;
    public static final int MESSAGE_FILE = 1;
    
    /**
     * With the property set to T the trace path is T/<product id>/logs/was_agent/trace/trace.log.
     * Any Throwable is rethrown as InitializationException carrying only its message.
     */
    public static String getWASAgentFile(int file)throws InitializationException{
        String res = null;
        String filename = null;
        try{
        	// The component is set on the shared singleton even when the property overrides the
        	// path.
        	TivoliCommonDir.getInstance().setComponent(WAS_AGENT_SUBDIR);
        	String path = WAS_AGENT_TCD == null ? 
        			TivoliCommonDir.getInstance().getLogDirectory() :	WAS_AGENT_TCD + File.separator + 
        									TivoliCommonDir.TIVOLI_PRODUCT_ID + File.separator + "logs" + File.separator +
        									WAS_AGENT_SUBDIR;        	
            res = path + ((file == TRACE_FILE)?WAS_AGENT_TRACE_DIR:WAS_AGENT_MESSAGE_DIR);
            File dir = new File(res);
            // The mkdirs result is ignored, so an existing directory is fine and an uncreatable
            // one is not reported here.
            dir.mkdirs();
            if (file == TRACE_FILE) {
				WASAgentLogger.traceFile = filename = res + WAS_AGENT_FILE_NAME;
			}else{
				WASAgentLogger.messageFile = filename = res + WAS_AGENT_MESSAGE_NAME;
			}
        }catch(Throwable t){
            throw new InitializationException(t.getMessage());
        }
        return filename;
    }
    
    /**
     * Set by initializeLoggers and read by reload and getLogManager; reload requires it to be
     * non-null.
     */
    private static LogManager logManager;

    /**
     * Public and shared; after their first binding these objects are kept, and later
     * initializations only swap their configuration.
     */
    public static PDLogger messageLogger;
    public static PDLogger traceLogger;

    /**
     * Recorded by getWASAgentFile and reapplied by reload; null until that method has run for the
     * matching file.
     */
    public static String traceFile;
    public static String messageFile;
    
    /**
     * Supplies the LogManager when initializeLoggers is called without a data store.
     */
    private static Toolkit toolkitInstance;
    
    private static final String TRACE_LOGGER = "itlm.logger.trace";
    private static final String MESSAGE_LOGGER = "itlm.logger.message";
    
    private static final String TRACE_HANDLER = "itlm.handler.trace";
    private static final String MESSAGE_HANDLER = "itlm.handler.message";
    
    private static final String FILENAME_PROPERTY = "fileName";
    
    /**
     * Stores the toolkit before initializing, because the null-store path of initializeLoggers
     * reads it.
     */
    public static void setJavaToolkitInstance(Toolkit toolkit)throws InitializationException{
        toolkitInstance = toolkit;
        initializeLoggers(null);
    }

    /**
     * Quotes the name and turns backslashes into forward slashes, e.g. C:\a\b.log becomes
     * "C:/a/b.log".
     */
    private static String protectFileName(String s){
    	StringBuffer files = new StringBuffer();
    	files.append('"');
    	//use forward slashes as separators
		String str = s.replace('\\', '/');
		files.append(str);
		files.append('"');
		return files.toString();
    }

    /**
     * Lists a FileHandler's current file plus its rotated names. With /x/trace.log and max 3 it
     * yields "/x/trace.log" "/x/trace1.log" "/x/trace2.log", each followed by a space. The
     * handler's file name must contain a dot, since lastIndexOf returns -1 otherwise and substring
     * throws. A max of 1 or less lists only the base file.
     */
    private static String computeFiles(LogManager lm, String hd){
    	StringBuffer files = new StringBuffer();
    	String fileName;
        FileHandler handler = (FileHandler) lm.getObject(hd);
        int max = handler.getMaxFiles();
        fileName = handler.getFileName();
        int lastPointPos = fileName.lastIndexOf(".");
        String extension = fileName.substring(lastPointPos);
        String fileName_no_extension = fileName.substring(0,lastPointPos);
        files.append(protectFileName(fileName));
        files.append(" ");
        for(int i = 1; i < max; i++){
        	StringBuffer s = new StringBuffer();
        	s.append(fileName_no_extension);
        	s.append(i);
        	s.append(extension);
        	files.append(protectFileName(s.toString()));
            files.append(" ");
        }
        return files.toString();
    }

    /**
     * The trailing space from each handler list separates the groups; the last entry gets none.
     */
    private static String computeFiles(LogManager lm){
    	String agent = System.getProperty("itlm.agent.dir")+File.separator+"wasagent"+File.separator;
        StringBuffer files = new StringBuffer();
        files.append(computeFiles(lm, TRACE_HANDLER));
        files.append(computeFiles(lm, MESSAGE_HANDLER));
        //finally i add the itlm.log configuration file
        String tmp = agent+"itlm.log";
        files.append(protectFileName(tmp));
        files.append(" ");
        //and wasagentconfig.properties file
        tmp = agent+"wasagentconfig.properties";
        files.append(protectFileName(tmp));
        return files.toString();
    }
    
    /**
     * Produces base/<product id>/ffdc/was_agent, with base from the property or the common
     * directory.
     */
    static String computeFFDCDir()throws Exception{
    	String path = WAS_AGENT_TCD == null ? CommonDirUtil.getCommonDir().getAbsolutePath() : WAS_AGENT_TCD;
    	StringBuffer dir = new StringBuffer();
    	dir.append(path);
    	dir.append(File.separator);
    	dir.append(TivoliCommonDir.TIVOLI_PRODUCT_ID);
    	dir.append(File.separator);
    	dir.append("ffdc");
    	dir.append(File.separator);
    	dir.append(WAS_AGENT_SUBDIR);
        return dir.toString();
    }

    /**
     * A null store requires setJavaToolkitInstance to have stored a toolkit. A non-null store
     * discards the existing manager and builds a new one merged with that store.
     */
    static void initializeLoggers(JLogDataStore dataStore) throws InitializationException{
        if(isTraceActive()){
            traceLogger.entry(Level.DEBUG_MID, WASAgentLogger.class.getName(), "initializeLoggers()");  //$NON-NLS-1$
        }
        if(dataStore == null){
            logManager = toolkitInstance.getLogManager();
            //we need to get the datastore from the LogManager
            dataStore = (JLogDataStore) logManager.getDataStore();
        } else {
            if(isTraceActive()){
                traceLogger.text(Level.DEBUG_MAX, WASAgentLogger.class.getName(), "initializeLoggers()", "reload path");  //$NON-NLS-1$//$NON-NLS-2$
            }
            //notice that this works just during the initialization..because in the other case
            //we also delete the old loggers
            LogManager.deleteManager();
            logManager = LogManager.getManagerWithMergedDataStore(dataStore, false);
        }
        //and we set all the files to copy to the correct files in order to copy them in case of ffdc collection
        dataStore.getConfig("itlm.filecopyhandler").setProperty("filesToCopy", computeFiles(logManager));
        try{
            dataStore.substitute("FFDC_DIR", computeFFDCDir());
        }catch(Exception e){
            throw new InitializationException(e.getMessage());
        }
        //in any case we set the config to the LogManager's Loggers

        //in case of the message logger we need to separate the message logger from the others
        if(messageLogger == null){
            messageLogger = (PDLogger) logManager.getLogger(MESSAGE_LOGGER);
        } else {
            messageLogger.setConfig(((PDLogger) logManager.getLogger(MESSAGE_LOGGER)).getConfig());
        }
        //and in case of the trace logger we need to separate the trace logger from the others
        if(traceLogger == null){
            traceLogger = (PDLogger) logManager.getLogger(TRACE_LOGGER);
        } else {
            traceLogger.setConfig(((PDLogger) logManager.getLogger(TRACE_LOGGER)).getConfig());
        }

        if(isTraceActive()){
            traceLogger.text(Level.DEBUG_MAX, WASAgentLogger.class.getName(), "initializeLoggers()", "work done");  //$NON-NLS-1$//$NON-NLS-2$
            traceLogger.text(Level.DEBUG_MAX, WASAgentLogger.class.getName(), "initializeLoggers()", "trace logger properties: "+traceLogger);  //$NON-NLS-1$//$NON-NLS-2$
            traceLogger.text(Level.DEBUG_MAX, WASAgentLogger.class.getName(), "initializeLoggers()", "message logger properties: "+messageLogger);  //$NON-NLS-1$//$NON-NLS-2$
        }

        if(isTraceActive()){
            traceLogger.exit(Level.DEBUG_MID, WASAgentLogger.class.getName(), "initializeLoggers()");  //$NON-NLS-1$
        }
    }
    
    public static PDLogger getMessageLogger(){
        return messageLogger;
    }
    public static PDLogger getTraceLogger(){
        return traceLogger;
    }
    
    /**
     * Reapplying traceFile and messageFile after the store is reread keeps the handlers on the
     * paths chosen by getWASAgentFile. Any failure, including one inside initializeLoggers, is
     * rethrown as InitializationException.
     */
    public static void reload() throws InitializationException{
        if(isTraceActive()){
            traceLogger.entry(Level.DEBUG_MID, WASAgentLogger.class.getName(), "reload()");  //$NON-NLS-1$
        }
        JLogDataStore dataStore = (JLogDataStore) logManager.getDataStore();
        try{
            dataStore.reload();
            //set the file of the trace handler to the correct one
            dataStore.getConfig("itlm.handler.trace").setProperty(
                    "fileName",
                    traceFile);
            //set the file of the message capture to the correct one
            dataStore.getConfig("itlm.handler.message").setProperty(
                    "fileName",
                    messageFile);
            initializeLoggers(dataStore);
        }catch (Throwable t) {
            if(isTraceActive()){
                traceLogger.exception(Level.DEBUG_MIN, WASAgentLogger.class.getName(), "reload()", t, "reload failure");  //$NON-NLS-1$//$NON-NLS-2$
            }
            throw new InitializationException(t.getMessage());
        }
        if(isTraceActive()){
            traceLogger.exit(Level.DEBUG_MID, WASAgentLogger.class.getName(), "reload()");  //$NON-NLS-1$
        }
    }
    
    public static LogManager getLogManager(){
        return logManager;
    }
    
    /**
     * Tracing is gated only on the trace logger being bound, so the first initializeLoggers call
     * emits no entry trace.
     */
    private static boolean isTraceActive(){
        return traceLogger != null;
    }
}
