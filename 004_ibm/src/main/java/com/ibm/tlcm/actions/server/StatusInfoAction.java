package com.ibm.tlcm.actions.server;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.zip.ZipUtility;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLITools;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.beans.ServerParameterBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.license.mgmt.trace.TivoliCommonDir;
import com.ibm.tlcm.actions.AbstractAction;
import com.ibm.ws.ant.utils.WasUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Collects configuration, WAS logs and the admin and msghandler event, message and trace logs into
 * a timestamped directory, zips it, then deletes the directory so only the zip remains. Each
 * category is copied only when its extract flag has been set before execution.
 */
public class StatusInfoAction extends AbstractAction {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
	 * Class variables declaration
	 */
     
			/** trace */
			private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(StatusInfoAction.class);
			
			/** flag to extract traces */
			private boolean extractTraces = false;
			
			/** flag to extract messages */
			private boolean extractMessages = false;
			
			/** flag to extract config */
			private boolean extractConfiguration = false;
			
			/** flag to extract events */
			private boolean extractEvents = false;
			
			/** flag to extract was logs */
			private boolean extractWAS = false;
			
			/** Tivoli Common Directory of ADMIN component */
			private String adminTivoliCommonDir = null;
			
			/** Tivoli Common Directory of MSG HANDLER component */
			private String msghandlerTivoliCommonDir = null;
			
			/** Directory to which status info must be extracted */
			private String statusInfoDir = null;
			
			/** Zip file containing the status info */
			private File statusInfoZip = null;
			/** Simple structure to contain source directories */
			private static class SourceDirectories {
				
				/** where to find server configuration file to copy */
				static String config = null;
				
				/** where to find admin logs to copy */
				static LogDirectories adminLogs = new LogDirectories();
				
				/** where to find msghandler logs to copy */
				static LogDirectories msghandlerLogs = new LogDirectories();
				
				/** where to find WebSphere Application Server logs to copy */
				static String was = null;
				
			}
			
			/** Simple structure to contain destination directories */
			private static class DestinationDirectories {
				
				/** where to copy server configuration file */
				static String config = null;
				
				/** where to copy admin logs */
				static LogDirectories adminLogs = new LogDirectories();
				
				/** where to copy msghandler logs */
				static LogDirectories msghandlerLogs = new LogDirectories();
				
				/** where to copy WAS logs */
				static String was = null;
				
			}
			
			/** Simple structure to contain log directories */
			private static class LogDirectories {
				
				/** trace */
				String trace = null;
				
				/** event */
				String event = null;
				
				/** message */
				String message = null;
				
			}
			

    //@see com.ibm.tlcm.actions.AbstractAction#doAction()
    protected void doAction() throws SlmException {
		// The order matters: destinations are derived from adminTivoliCommonDir, which is set only
		// by setSourceDirectories, and the directory can be deleted only after zipLogs has read
		// it.
		trace.entry("doAction");
		setSourceDirectories();
		setDestinationDirectories();
		copyLogs();
		zipLogs();
		// The return value of deleteDir is ignored, so a leftover directory does not fail the
		// action; the zip beside it is kept for getLogsAsByteArray.
		deleteDir(new File(statusInfoDir));
		trace.exit("doAction");
	}
	
    /** 
	 * Sets source directories from which logs have to be extracted.
	 * 
	 * @throws SlmException for errors during the operation
	 */
	private void setSourceDirectories() throws SlmException {
		trace.entry("setSourceDirectories");
		
		// These paths are stored in static fields of the nested holder classes, so they are shared
		// by every instance of this action and the last run overwrites them.
		SourceDirectories.config = SlmRoot.getInstance().getConfFileLocation();
		try {

			// setComponent changes which component the shared TivoliCommonDir instance reports on,
			// so each getLogDirectory call must come right after its own setComponent.
			TivoliCommonDir.getInstance().setComponent(TivoliCommonDir.ADMIN_COMPONENT_ID);
			adminTivoliCommonDir = TivoliCommonDir.getInstance().getLogDirectory();
			
			TivoliCommonDir.getInstance().setComponent(TivoliCommonDir.MSG_HANDLER_ID);
			msghandlerTivoliCommonDir = TivoliCommonDir.getInstance().getLogDirectory();

		}
		catch (Exception e) {
			trace.error(e);
			// Only the message is carried over into the SlmException; the original exception is
			// written to the trace just before.
			throw new SlmException(e.getMessage());
		}
		SourceDirectories.adminLogs.trace = adminTivoliCommonDir + File.separator + "trace";
		SourceDirectories.adminLogs.event = adminTivoliCommonDir + File.separator + "event";
		SourceDirectories.adminLogs.message = adminTivoliCommonDir + File.separator + "message";
		SourceDirectories.msghandlerLogs.trace = msghandlerTivoliCommonDir + File.separator + "trace";
		SourceDirectories.msghandlerLogs.event = msghandlerTivoliCommonDir + File.separator + "event";
		SourceDirectories.msghandlerLogs.message = msghandlerTivoliCommonDir + File.separator + "message";
		// WAS logs are taken from the logs folder under the default WAS user home, independent of
		// the Tivoli common directories.
		SourceDirectories.was = WasUtils.getDefaultWasUserHome() + File.separator + "logs";
		trace.exit("setSourceDirectories");
	}
	
	/** 
	 * Sets destination directories in which logs have to be extracted.
	 * 
	 */
	private void setDestinationDirectories() {
		trace.entry("setDestinationDirectories");
		String currTimeStamp = ITLMServerCLITools.getCurrTimeStamp();
		// indexOf returns -1 when the admin log directory has no "logs" in it, and substring(0,
		// -1) then throws StringIndexOutOfBoundsException. Example: "/opt/tcd/ADMIN/logs/" gives
		// the prefix "/opt/tcd/ADMIN/".
		int index = adminTivoliCommonDir.indexOf("logs");
		statusInfoDir = adminTivoliCommonDir.substring(0,index);
		//Set to directory of status info
		statusInfoDir = statusInfoDir.concat("statusinfo" + File.separator + currTimeStamp);
		trace.jlog("setDestinationDirectories", "directory of status info: " + statusInfoDir);
		DestinationDirectories.config = statusInfoDir + File.separator + "configuration";
		DestinationDirectories.adminLogs.trace = statusInfoDir + File.separator + "traceLogs" + File.separator + "admin";
		DestinationDirectories.adminLogs.event = statusInfoDir + File.separator + "eventLogs" + File.separator + "admin";
		DestinationDirectories.adminLogs.message = statusInfoDir + File.separator + "messageLogs" + File.separator + "admin";
		DestinationDirectories.msghandlerLogs.trace = statusInfoDir + File.separator + "traceLogs" + File.separator + "msghandler";
		DestinationDirectories.msghandlerLogs.event = statusInfoDir + File.separator + "eventLogs" + File.separator + "msghandler";
		DestinationDirectories.msghandlerLogs.message = statusInfoDir + File.separator + "messageLogs" + File.separator + "msghandler";
		DestinationDirectories.was = statusInfoDir + File.separator + "wasLogs";
		trace.exit("setDestinationDirectories");
	}
	
    /**
     * Writes every server parameter read from the database to serverDatabaseConf.properties in
     * whereToStore. Returns true on error, not on success, and never throws.
     */
    private boolean writeDatabaseConfiguration(String whereToStore) {
		boolean error = false;
		GetServerConfAction action = null;
		FileOutputStream config = null;
		try {
			action = new GetServerConfAction();
			// A null key name asks GetServerConfAction for its full parameter list rather than for
			// one key.
			action.setKeyName(null);
			action.executeNoTransaction();
			ServerParameterBean[] values = action.getServerParametersList();
			Properties properties = new Properties();
			for (ServerParameterBean bean : values) {
				properties.put(bean.getName(), bean.getValue());
			}
			config = new FileOutputStream(whereToStore + File.separator + "serverDatabaseConf.properties");
			properties.store(config, null);
		}
		catch (Exception e) {
			trace.jerror("writeDatabaseConfiguration", e);
			error = true;
		}
		finally {
			if (config != null) {
				try {
					config.close();
				}
				catch (IOException e) {
					trace.jerror("writeDatabaseConfiguration", e);
					// A failure to close is also reported as an error, because the properties may
					// not have been fully written.
					error = true;
				}
			}
		}
		return error;
	}
	
	/**
	 * Extract logs from source to destination directories
	 * 
	 */
	private void copyLogs() {
		trace.entry("copyLogs");
		if (isExtractConfiguration()) {
			trace.jlog("copyLogs", "Copying the configuration.");
			// FilteredCompleteCopy returns true on failure. An empty filter string is passed on
			// every call, and failures are only traced so that the other categories are still
			// collected.
			if (ITLMServerCLITools.CompleteCopier.FilteredCompleteCopy(SourceDirectories.config, DestinationDirectories.config, "")) {
				trace.jlog("copyLogs", "Error occurs during server configuration files copy. Application will continue.");
			}
			trace.jlog("copyLogs", "Reading and writing to file the configuration from database.");
			// This runs after the file copy, so the database properties file lands in the same
			// configuration folder.
			if (writeDatabaseConfiguration(DestinationDirectories.config)) {
				trace.jlog("copyLogs", "Error occurs during server database configuration files writing. Application will continue.");
			}
		}
		if (isExtractWAS()) {			
			trace.jlog("copyLogs", "Copying WAS logs.");
			if (ITLMServerCLITools.CompleteCopier.FilteredCompleteCopy(SourceDirectories.was, DestinationDirectories.was, "")) {
				trace.jlog("copyLogs", "Error occurs during WAS logs copy. Application will continue.");
			}
		}		
		if (isExtractEvents()) {
			trace.jlog("copyLogs", "Copying event logs.");
			if (ITLMServerCLITools.CompleteCopier.FilteredCompleteCopy(SourceDirectories.adminLogs.event, DestinationDirectories.adminLogs.event, "")) {
				trace.jlog("copyLogs", "Error occurs during admin event logs copy. Application will continue.");
			}
			if (ITLMServerCLITools.CompleteCopier.FilteredCompleteCopy(SourceDirectories.msghandlerLogs.event, DestinationDirectories.msghandlerLogs.event, "")) {
				trace.jlog("copyLogs", "Error occurs during msghandler event logs copy. Application will continue.");
			}
		}
		if (isExtractMessages()) {
			trace.jlog("copyLogs", "Copying message logs.");
			if (ITLMServerCLITools.CompleteCopier.FilteredCompleteCopy(SourceDirectories.adminLogs.message, DestinationDirectories.adminLogs.message, "")) {
				trace.jlog("copyLogs", "Error occurs during admin message logs copy. Application will continue.");
			}
			if (ITLMServerCLITools.CompleteCopier.FilteredCompleteCopy(SourceDirectories.msghandlerLogs.message, DestinationDirectories.msghandlerLogs.message, "")) {
				trace.jlog("copyLogs", "Error occurs during msghandler message logs copy. Application will continue.");
			}
		}
		if (isExtractTraces()) {
			trace.jlog("copyLogs", "Copying trace logs.");
			if (ITLMServerCLITools.CompleteCopier.FilteredCompleteCopy(SourceDirectories.adminLogs.trace, DestinationDirectories.adminLogs.trace, "")) {
				trace.jlog("copyLogs", "Error occurs during admin trace logs copy. Application will continue.");
			}
			if (ITLMServerCLITools.CompleteCopier.FilteredCompleteCopy(SourceDirectories.msghandlerLogs.trace, DestinationDirectories.msghandlerLogs.trace, "")) {
				trace.jlog("copyLogs", "Error occurs during msghandler trace logs copy. Application will continue.");
			}
		}
		trace.exit("copyLogs");
	}
	
	/**
	 * Zip logs
	 * 
	 * @throws SlmException
	 */
	private void zipLogs() throws SlmException {
		trace.entry("zipLogs");
		ArrayList<File> listOfFiles = new ArrayList<File>();
		// The whole status info directory is zipped as a single entry; the zip sits beside it with
		// the same name plus ".zip".
		listOfFiles.add(new File(statusInfoDir));
		statusInfoZip = new File(statusInfoDir + ".zip");
		try {
			ZipUtility zipper = new ZipUtility();
			zipper.zip(listOfFiles, statusInfoZip);
		}
		catch (Exception e) {
			throw new SlmException(e.getMessage());
		}
		trace.exit("zipLogs");
	}
	
	/** 
	 * Deletes a directory and its content.
	 * 
	 * @return true if the directory has been deleted correctly 
	 */
	private boolean deleteDir(File dir) {
		trace.entry("deleteDir");
		if (dir.isDirectory()) {
			// File.list returns null when the directory cannot be read, which would make the loop
			// below throw NullPointerException.
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++){
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// On the early return false path the exit trace is never written.
		trace.exit("deleteDir");
		return dir.delete();
	}
	
	/**
	 * Returns the zipped status info as byte array.
	 * 
	 * @return the zipped status info as byte array
	 * @throws SlmException 
	 */
	public byte[] getLogsAsByteArray() throws SlmException {
		FileInputStream zipFIS = null;
		byte[] logsAsByteArray = null;
		try {
			zipFIS = new FileInputStream(statusInfoZip);
			// The cast to int limits the buffer to files under 2 GB.
			logsAsByteArray = new byte[(int) statusInfoZip.length()];
			// A single read call is issued and its count is ignored, so the array is only fully
			// filled if the stream returns every byte at once.
			zipFIS.read(logsAsByteArray,0,logsAsByteArray.length);
		}
		catch (Exception e) {
			throw new SlmException(e.getMessage());
		}
		finally {
			if (zipFIS != null) {
				try {
					zipFIS.close();
				}
				catch (IOException e) {
					trace.jerror("getLogsAsByteArray",e);
				}
			}
		}
		return logsAsByteArray;
	}
	
	/**
	 * Returns the value "extractConfiguration"
	 */
	public boolean isExtractConfiguration() {
		return extractConfiguration;
	}
	/**
	 * Sets the value "extractConfiguration"
	 */
	public void setExtractConfiguration(boolean extractConfiguration) {
		this.extractConfiguration = extractConfiguration;
	}
	/**
	 * Returns the value "extractEvents"
	 */
	public boolean isExtractEvents() {
		return extractEvents;
	}
	/**
	 * Sets the value "extractEvents"
	 */
	public void setExtractEvents(boolean extractEvents) {
		this.extractEvents = extractEvents;
	}
	/**
	 * Returns the value "extractMessages"
	 */
	public boolean isExtractMessages() {
		return extractMessages;
	}
	/**
	 * Sets the value "extractMessages"
	 */
	public void setExtractMessages(boolean extractMessages) {
		this.extractMessages = extractMessages;
	}
	/**
	 * Returns the value "extractTraces"
	 */
	public boolean isExtractTraces() {
		return extractTraces;
	}
	/**
	 * Sets the value "extractTraces"
	 */
	public void setExtractTraces(boolean extractTraces) {
		this.extractTraces = extractTraces;
	}
	
	/**
	 * Returns the value "extractWAS"
	 */
	public boolean isExtractWAS() {
		return extractWAS;
	}
	/**
	 * Sets the value "extractWAS"
	 */
	public void setExtractWAS(boolean extractWAS) {
		this.extractWAS = extractWAS;
	}

}
