/*
 * Sets up two loggers that write XML-formatted records to a message file and a trace file. It also
 * registers itself with the wizard's log service, so wizard log events are copied into the trace
 * file. execute builds the loggers and handlers into static fields, so the static getters return
 * whatever the latest execute created. Set tmp_path, msgFileName and traceFileName before execute,
 * because they are resolved there.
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

/**
 * ATTENTION The content of this asset is not subjected to translation
 */
public class ITLMLogListener extends WizardAction implements LogListener {

    /**
     * Static, so all instances share them, and each call to execute replaces them.
     */
    private static PDLogger messageLogger;
    private static PDLogger traceLogger;
    private static FileHandler messageFile;
    private static FileHandler traceFile;
    private static PDXMLFormatter xmlFormatter;
    private static MessageCatalog msgCat;
 
    private String tmp_path = null;
    private String msgFileName = null;
    private String traceFileName = null;
    private String traceDbFileName = null;
    private String componentName = "Install";
    private String productName = "COD";
    public static final String messageBundle = "com.ibm.it.rome.slm.install.resources.InstallMessageEWI";
    /**
     * Both file handlers are given this same maximum size.
     */
    private static final long MAX_MESSAGE_FILE_SIZE = 2048;


    /**
     * Receives every event the wizard log service reports once this listener is registered. A null
     * message is replaced with the text "null" so that toString is safe to call.
     */
    public void eventLogged(Object source, String aLevel, Object message) {

    	if (null == message)
    		message = "null";
    		
    	// Only the exact lowercase levels err, wrn and msg1 are forwarded, so msg2 and dbg events
    	// are dropped. Every forwarded event is written at DEBUG_MIN whatever its wizard level, so
    	// in the trace file errors and msg1 messages share one level.
    	if (aLevel.compareTo("err") == 0 || aLevel.compareTo("wrn") == 0 || aLevel.compareTo("msg1") == 0) 
    		traceLogger.text(Level.DEBUG_MIN, source, "", message.toString());

    }

    
    public void execute(WizardBeanEvent event) {
    	logEvent(this, "msg2", "Start execute()");
       
        super.execute(event);

        // From here on, eventLogged receives this wizard's log events, including the Stop message
        // at the end of execute.
        getServices().addLogListener(this);

        messageLogger = new PDLogger();
        traceLogger = new PDLogger();

        
        messageFile = new FileHandler();
        traceFile   = new FileHandler();

        msgCat = new MessageCatalog(messageBundle);
        
        xmlFormatter = new PDXMLFormatter();
        traceFile.setFormatter( xmlFormatter );
        
        messageFile.setFormatter( xmlFormatter );

        messageFile.setMaxFileSize(MAX_MESSAGE_FILE_SIZE);
        traceFile.setMaxFileSize(MAX_MESSAGE_FILE_SIZE);
        
        // Both files go into the same resolved tmp_path directory, and their names may also hold
        // wizard variables.
        messageFile.setFileNameAndDir(resolveString(msgFileName), resolveString(tmp_path));
        traceFile.setFileNameAndDir(resolveString(traceFileName), resolveString(tmp_path)); 
                
        messageLogger.setComponent(componentName);
        messageLogger.setProduct(productName);
        traceLogger.setComponent(componentName);
        traceLogger.setProduct(productName);
        
        // Only the message logger is given the message bundle; the trace logger has none.
        messageLogger.setMessageFile(messageBundle);
        
        messageLogger.setLevel(Level.DEBUG_MIN);
        traceLogger.setLevel(Level.DEBUG_MIN);
        
        // The handlers are attached after their formatter, size and location are set, and each
        // logger writes only to its own file.
        messageLogger.addLogEventListener( messageFile );
        traceLogger.addLogEventListener( traceFile );
    
        logEvent(this, "msg2", "Stop execute()");
    }


	/**
	 * @return the tmp_path
	 */
	public String getTmp_path() {
		return tmp_path;
	}


	/**
	 * @param tmp_path the tmp_path to set
	 */
	public void setTmp_path(String tmp_path) {
		this.tmp_path = tmp_path;
	}


	/**
	 * @return the msgFileName
	 */
	public String getMsgFileName() {
		return msgFileName;
	}


	/**
	 * @param msgFileName the msgFileName to set
	 */
	public void setMsgFileName(String msgFileName) {
		this.msgFileName = msgFileName;
	}


	/**
	 * @return the traceFileName
	 */
	public String getTraceFileName() {
		return traceFileName;
	}


	/**
	 * @param traceFileName the traceFileName to set
	 */
	public void setTraceFileName(String traceFileName) {
		this.traceFileName = traceFileName;
	}


	/**
	 * @return the messageFile
	 */
	public static FileHandler getMessageFile() {
		return messageFile;
	}


	/**
	 * @return the messageLogger
	 */
	public static PDLogger getMessageLogger() {
		return messageLogger;
	}


	/**
	 * @param messageFile the messageFile to set
	 */
	public static void setMessageFile(FileHandler messageFile) {
		ITLMLogListener.messageFile = messageFile;
	}


	/**
	 * @return the traceDbFileName
	 */
	public String getTraceDbFileName() {
		return traceDbFileName;
	}


	/**
	 * @param traceDbFileName the traceDbFileName to set
	 */
	public void setTraceDbFileName(String traceDbFileName) {
		this.traceDbFileName = traceDbFileName;
	}


	/**
	 * @return the componentName
	 */
	public String getComponentName() {
		return componentName;
	}


	/**
	 * @param componentName the componentName to set
	 */
	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}


	/**
	 * @return the productName
	 */
	public String getProductName() {
		return productName;
	}


	/**
	 * @param productName the productName to set
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

}
