/*
 * Sends the installer's log events to a trace log file once execute has built two static
 * PDLogger/FileHandler pairs, one for messages and one for trace. The order matters: execute
 * registers this object with the wizard's log service and then creates and configures both
 * loggers. After that, eventLogged turns each event type into a logging level on the trace logger.
 * Logging calls before execute has run would hit a null traceLogger. The loggers and file handlers
 * are static, so they are shared by all instances, and the most recent execute replaces them. The
 * message logger gets no events here; other code reaches it through the static getters.
 */
package com.ibm.itam.camt.install.client.wizardx.actions;

import com.ibm.itam.camt.common.CopyRight;
import com.ibm.itam.camt.install.actions.Utility;
import com.ibm.log.EnhancedFormatter;
import com.ibm.log.FileHandler;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.installshield.util.LogListener;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

public class ITAMLogListener extends WizardAction implements LogListener {
	
	private static PDLogger messageLogger = null;
	private static PDLogger traceLogger = null;
	private static FileHandler messageFile = null;
	private static FileHandler traceFile = null;
	private static EnhancedFormatter formatter = null;
	private String tmp_path = null;
	private String msgFileName = null;
	private String traceFileName = null;
	private String componentName = null;
	private String productName = null;
	private static final String CR = CopyRight.COPYRIGHT;
	public final static String messageBundle = "com.ibm.itam.camt.install.resources.client.InstallMessageEWI";
	private static final long MAX_MESSAGE_FILE_SIZE = 2048;    

	/**
	 * Maps the wizard's event type string to a level: "err" to FATAL, "wrn" to WARN, "msg1" or
	 * "msg2" to INFO, "dbg" to DEBUG_MAX. Any other type is dropped without output. A null type
	 * throws on the first compareTo.
	 */
	public void eventLogged(Object source,String type, Object message)
     {
  	   String strMessage = "null";
  	   
  	   Object msg = message;
  	   // A null message is logged as the literal text "null", so toString below never meets null.
  	   if (msg == null)
  	     msg = strMessage;
  	   // HTML markup from panel text is stripped before the text reaches the log file.
  	   if (Utility.isContainHTMLTags(msg.toString()))
  	     msg = Utility.removeHTMLTags(msg.toString());
  	   
  	   if (type.compareTo("err") == 0) {
  	     traceLogger.text(Level.FATAL,source,type,msg.toString());
  	   }
  	   if (type.compareTo("wrn") == 0) {
  	     traceLogger.text(Level.WARN,source,type,msg.toString());
  	   }
  	   if ((type.compareTo("msg1") == 0) || (type.compareTo("msg2") == 0)) {
  	     traceLogger.text(Level.INFO,source,type,msg.toString());
  	   }
  	   if (type.compareTo("dbg") == 0) {
  	     traceLogger.text(Level.DEBUG_MAX,source,type,msg.toString());
  	   }
  	   return;	             
  	     
    }
     
    public void execute(WizardBeanEvent ev)
    {
     // This runs before addLogListener, so this listener does not receive it.
     logEvent(this, "dbg", "Start execute()");
     super.execute(ev);
     getServices().addLogListener( this );  
     
     messageLogger = new PDLogger();
     traceLogger = new PDLogger();
     messageFile = new FileHandler();
     traceFile = new FileHandler();
     // One formatter instance is shared by both file handlers.
     formatter = new EnhancedFormatter(); 
     traceFile.setFormatter(formatter); 
     messageFile.setFormatter(formatter);
     // Both files get the same size cap through the same constant.
     messageFile.setMaxFileSize(MAX_MESSAGE_FILE_SIZE);   
     traceFile.setMaxFileSize(MAX_MESSAGE_FILE_SIZE); 
     
     // Both files go in the same directory, resolved from tmp_path. File names and the directory
     // are resolved at execute time, so the bean properties must be set before then.
     messageFile.setFileNameAndDir(resolveString(msgFileName),resolveString(tmp_path));
     traceFile.setFileNameAndDir(resolveString(traceFileName),resolveString(tmp_path));
     messageLogger.setComponent(resolveString(componentName));                
     messageLogger.setProduct(resolveString(productName));
     traceLogger.setComponent(resolveString(componentName));                
     traceLogger.setProduct(resolveString(productName));
     
     // Only the message logger gets the resource bundle for message keys.
     messageLogger.setMessageFile(messageBundle);     
     messageLogger.setLevel(Level.DEBUG_MIN); 
     // The trace logger is set to DEBUG_MAX, the same level eventLogged uses for "dbg", so debug
     // events are kept.
     traceLogger.setLevel(Level.DEBUG_MAX);     
     messageLogger.addLogEventListener(messageFile);
     traceLogger.addLogEventListener(traceFile);
     		     
     // This is logged after registration and logger setup, so unlike the start line it can reach
     // eventLogged.
     logEvent(this, "dbg", "Stop execute()");            
    }
        
    public String getTmp_path() {
		return tmp_path;
	}

	public void setTmp_path(String tmp_path) {
		this.tmp_path = tmp_path;
	}

	public String getMsgFileName() {
		return msgFileName;
	}

	public void setMsgFileName(String msgFileName) {
		this.msgFileName = msgFileName;
	}

	public String getTraceFileName() {
		return traceFileName;
	}

	public void setTraceFileName(String traceFileName) {
		this.traceFileName = traceFileName;
	}

	public static FileHandler getMessageFile() {
		return messageFile;
	}

	public static PDLogger getMessageLogger() {
		return messageLogger;
	}

	public static void setMessageFile(FileHandler mFile) {
		messageFile = mFile;
	}		
	
	public String getComponentName() {
		return componentName;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
