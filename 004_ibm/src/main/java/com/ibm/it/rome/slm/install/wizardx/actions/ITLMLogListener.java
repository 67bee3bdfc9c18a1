/*
 * Sets up two XML file loggers for the installer and mirrors selected wizard log events into the
 * trace file. execute must run first: it registers this object as a wizard log listener and
 * creates the loggers, file handlers and formatter. These are held in static fields shared by
 * every instance and replaced on each run. eventLogged then forwards events through traceLogger,
 * and other code reaches the message logger and its file through the static getters.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.log.FileHandler;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.log.PDXMLFormatter;
import com.ibm.log.util.MessageCatalog;
import com.installshield.util.LogListener;
import com.installshield.wizard.WizardBeanEvent;

public class ITLMLogListener extends com.installshield.wizard.WizardAction implements LogListener
{

	// log files
    private static PDLogger messageLogger=null;
    private static PDLogger traceLogger=null;
	private static FileHandler messageFile=null;
	private static FileHandler traceFile=null;
	private static PDXMLFormatter xmlFormatter=null;
	private static MessageCatalog msgCat=null;
	
	/**
	 * Directory, resolved through wizard variables, used for both the message file and the trace
	 * file.
	 */
	private String tmp_path=null;
	private String msgFileName=null;
	private String traceFileName=null;	
	/**
	 * Only stored and returned; execute does not use it.
	 */
	private String traceDbFileName=null;

	public static final String messageBundle ="InstallMessageEWI";
		
	private final static long MAX_MESSAGE_FILE_SIZE = 1024 * 2;

public ITLMLogListener()
	{
	}
	
public void eventLogged(java.lang.Object obj, java.lang.String s, java.lang.Object obj1)
	{
		if (obj1 == null)
			obj1 = "null";
		// Only err, wrn and msg1 events are written, all at DEBUG_MIN; msg2 and dbg are dropped,
		// and a null message is written as the text null.
		if (s.compareTo("err") == 0 || s.compareTo("wrn") == 0 || s.compareTo("msg1") == 0)
		{
			traceLogger.text(Level.DEBUG_MIN, obj, "", obj1.toString());
		}
	}
public void execute(WizardBeanEvent wizardbeanevent)
{
	logEvent(this,"msg2","Start execute()");
	
	super.execute(wizardbeanevent);
	getServices().addLogListener(this);
	
	
	messageLogger = new PDLogger();
	traceLogger = new PDLogger();
	
	messageFile = new FileHandler();
	traceFile = new FileHandler();
	
	this.msgCat = new MessageCatalog(messageBundle);
	this.xmlFormatter = new PDXMLFormatter();
				
	traceFile.setFormatter(xmlFormatter);
	messageFile.setFormatter(xmlFormatter);
		
	messageFile.setMaxFileSize(MAX_MESSAGE_FILE_SIZE);
	traceFile.setMaxFileSize(MAX_MESSAGE_FILE_SIZE);

	messageFile.setFileNameAndDir(resolveString(msgFileName), resolveString(tmp_path));
	traceFile.setFileNameAndDir(resolveString(traceFileName), resolveString(tmp_path));
	
	// Each run starts both files afresh instead of adding to existing content.
	messageFile.setAppending(false);
	traceFile.setAppending(false);
	
	messageLogger.setComponent("Install");
	messageLogger.setProduct("COD");
	traceLogger.setComponent("Install");
	traceLogger.setProduct("COD");
	messageLogger.setMessageFile(messageBundle);

	// activated all level
	messageLogger.setLevel(Level.DEBUG_MIN);
	traceLogger.setLevel(Level.DEBUG_MIN);
	
	// event registration
	messageLogger.addLogEventListener(messageFile);
	traceLogger.addLogEventListener(traceFile);
		
	logEvent(this,"msg2","Stop execute()");
}
public String getTmp_path() {
		return tmp_path;
	}

public void setTmp_path(String string) {
	tmp_path = string;
	}

	public String getMsgFileName() {
		return msgFileName;
	}

	public void setMsgFileName(String string) {
		msgFileName = string;
	}

	public String getTraceFileName() {
		return traceFileName;
	}

	public void setTraceFileName(String string) {
		traceFileName = string;
	}
	public static FileHandler getMessageFile() {
		return messageFile;
	}

	public static PDLogger getMessageLogger() {
		return messageLogger;
	}
	public static void setMessageFile(FileHandler handler) {
		messageFile = handler;
	}
	public String getTraceDbFileName() {
		return traceDbFileName;
	}

	public void setTraceDbFileName(String string) {
		traceDbFileName = string;
	}
}
