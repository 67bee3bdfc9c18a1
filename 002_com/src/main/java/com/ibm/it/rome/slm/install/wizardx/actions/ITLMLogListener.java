/*
 * Sets up two XML file loggers, one for messages and one for trace, and forwards selected
 * InstallShield log events to the trace logger. execute registers this action as a log listener,
 * then builds both loggers and their file handlers from the resolved file names and directory.
 * eventLogged writes to the trace logger that execute creates. The loggers, handlers, formatter
 * and catalog are static, so they are shared by every instance, and each run of execute replaces
 * them.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.log.FileHandler;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.log.PDXMLFormatter;
import com.ibm.log.util.MessageCatalog;
import com.installshield.util.LogListener;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

public class ITLMLogListener extends WizardAction implements LogListener
{
    /**
     * Built in execute and exposed through the static getMessageLogger; its entries go to
     * messageFile.
     */
    private static PDLogger messageLogger;
    
    /**
     * Receives the err, wrn and msg1 events forwarded by eventLogged, and writes them to
     * traceFile.
     */
    private static PDLogger traceLogger;

    private static FileHandler messageFile;
    
    private static FileHandler traceFile;
    
    /**
     * A single formatter instance is set on both file handlers, so both files are written as XML.
     */
    private static PDXMLFormatter xmlFormatter;
    
    private static MessageCatalog msgCat;
    
    private String tmp_path = null;
    
    private String msgFileName = null;
    
    private String traceFileName = null;
    
    private String traceDbFileName = null;

    /**
     * Used both to build msgCat and as the message file of messageLogger.
     */
    public static final String messageBundle = "com.installshield.wizardx.i18n.InstallMessageEWI";
    
    /**
     * Passed to setMaxFileSize on both file handlers.
     */
    private static final long MAX_MESSAGE_FILE_SIZE = 2048;
        
    /**
     * Redirects error, warning and msg1 messages from the InstallShield logger to the trace logger
     * @see com.installshield.util.LogListener#eventLogged(java.lang.Object, java.lang.String, java.lang.Object)
     */
    public void eventLogged(Object source, String type, Object message)
    {
    	// A null message is replaced with the text "null", so the toString call below always has
    	// an object.
    	if (message == null)
    		message = "null";
       	// Only these three event types are forwarded; others, such as msg2 and dbg, are dropped.
       	if ((type.compareTo("err") == 0) || (type.compareTo("wrn") == 0) || (type.compareTo("msg1") == 0)){
       		// Written at DEBUG_MIN, the same level that execute sets on traceLogger.
       		traceLogger.text(Level.DEBUG_MIN, source, "", message.toString());
       	}
    }
    
    public void execute(WizardBeanEvent evt)
    {
    	logEvent(this, "msg2", "Start execute()");
        
        super.execute(evt);
        
        this.getServices().addLogListener(this);
        
        // Every call creates new loggers and handlers and overwrites the static fields, so
        // getMessageLogger and getMessageFile return those from the most recent run.
        messageLogger = new PDLogger();
        traceLogger = new PDLogger();
        messageFile = new FileHandler();
        traceFile = new FileHandler();
        
        msgCat = new com.ibm.log.util.MessageCatalog(messageBundle);
        
        xmlFormatter = new PDXMLFormatter();
        traceFile.setFormatter(xmlFormatter);
        messageFile.setFormatter(xmlFormatter);
        messageFile.setMaxFileSize(MAX_MESSAGE_FILE_SIZE);
        traceFile.setMaxFileSize(MAX_MESSAGE_FILE_SIZE);
        
        // Both files go to the same resolved tmp_path directory, and their names may contain
        // installer expressions.
        messageFile.setFileNameAndDir(resolveString(msgFileName),resolveString(tmp_path));
        traceFile.setFileNameAndDir(resolveString(traceFileName),resolveString(tmp_path));
                
        messageLogger.setComponent("Install");
        messageLogger.setProduct("COD");
        traceLogger.setComponent("Install");
        traceLogger.setProduct("COD");
        
        // Only messageLogger is given the message bundle; traceLogger gets plain text through
        // text().
        messageLogger.setMessageFile(messageBundle);
        
        messageLogger.setLevel(Level.DEBUG_MIN);
        traceLogger.setLevel(Level.DEBUG_MIN);
                
        // Attaching the handlers links each logger to its own file.
        messageLogger.addLogEventListener(messageFile);
        traceLogger.addLogEventListener(traceFile);
        
        logEvent(this, "msg2", "Stop execute()");
    }

    /**
     * @return Returns the tmp_path.
     */
    public String getTmp_path()
    {
        return tmp_path;
    }

    /**
     * @param tmp_path The tmp_path to set.
     */
    public void setTmp_path(String tmp_path)
    {
        this.tmp_path = tmp_path;
    }

    /**
     * @return Returns the msgFileName.
     */
    public String getMsgFileName()
    {
        return msgFileName;
    }

    /**
     * @param msgFileName The msgFileName to set.
     */
    public void setMsgFileName(String msgFileName)
    {
        this.msgFileName = msgFileName;
    }

    /**
     * @return Returns the traceFileName.
     */
    public String getTraceFileName()
    {
        return traceFileName;
    }

    /**
     * @param traceFileName The traceFileName to set.
     */
    public void setTraceFileName(String traceFileName)
    {
        this.traceFileName = traceFileName;
    }

    /**
     * @return Returns the messageFile.
     */
    public static FileHandler getMessageFile()
    {
        return messageFile;
    }
    
    /**
     * @return Returns the messageLogger.
     */
    public static PDLogger getMessageLogger()
    {
        return messageLogger;
    }

    /**
     * @param messageFile The messageFile to set.
     */
    public static void setMessageFile(FileHandler messageFile)
    {
        // This replaces only the static field; the handler that execute attached to messageLogger
        // stays registered.
        ITLMLogListener.messageFile = messageFile;
    }

    /**
     * @return Returns the traceDbFileName.
     */
    public String getTraceDbFileName() {
        return traceDbFileName;
    }
    /**
     * @param traceDbFileName The traceDbFileName to set.
     */
    public void setTraceDbFileName(String traceDbFileName) {
        this.traceDbFileName = traceDbFileName;
    }
}
