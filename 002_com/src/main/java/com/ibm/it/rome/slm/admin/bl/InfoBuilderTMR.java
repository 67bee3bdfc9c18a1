/*
 * Writes the rows of a query to a UTF-8 file in a per-service folder under the web doc path, then
 * puts that file in an archive with the ".z" suffix in the same folder. exportInfo drives the
 * steps in order. createFileResource sets the folder and opens the writer. exportInfoOnFile runs
 * INFO_QUERY on the transaction's connection and writes a header and then the subclass's printInfo
 * output. The stream is then flushed and closed, and createZip builds the archive. Subclasses must
 * set INFO_NAME, INFO_QUERY, serviceId and the static trace before exportInfo runs.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.scp.util.LineAssembler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This class produces info image files and puts them, zipped, in the web doc
 * location accessible by agents.
 */
public abstract class InfoBuilderTMR
{
	public static final String COPYRIGHT =
	  "(C) Copyright IBM Corporation 2005. All rights reserved.";
  
	protected static TraceHandler.TraceFeeder trace;
		
	protected String INFO_NAME;
	protected String INFO_QUERY;
	protected File infoFile;	
	protected String WORK_DIR;
	protected boolean fileReady;
	protected OutputStreamWriter writer;
	protected String serviceId;

	protected static final String zipExt = ".z";
	protected static final String AGENT_DIRECTORY	= "agent";
	protected static final String WEB_DOC_PATH	= SlmRoot.getInstance().getWebDocFileLocation();
	protected static final String INFO_EXTENSION	= SlmSystem.getInstance().getProperty("catalogImageExtention");
	
	public boolean fileReady()
	{
		return fileReady;
	}

	/**
	 * Joins the catalogImageURL property, the service id, a slash, INFO_NAME and ".z". For service
	 * 7 and INFO_NAME "cat", the URI ends in "7/cat.z", the same file name that createZip gives
	 * the archive.
	 */
	public String getFileURI(long serviceID)
	{
		return new StringBuffer().append(SlmSystem.getInstance().getProperty("catalogImageURL"))
		.append(serviceID).append("/")
		.append(INFO_NAME).append(zipExt).toString();
	}
	/**
	 * Exports the info file, zipped, to the web doc path.
	 */
	public void exportInfo(long serviceOid)
	{
		Transaction localTrans = null;
		
		trace.jstart("exportInfo()", "Starting admin-cm info files export");
		
		// Cleared first, so a failed run reports false even after an earlier export succeeded.
		fileReady = false;
		
		try
		{
			// The file and writer are set up before the transaction exists, so a failure here
			// reaches the catch while localTrans is still null.
			createFileResource(serviceOid);
			localTrans = new Transaction("exportInfo()");
			exportInfoOnFile(localTrans);
			// The writer must be flushed and closed before createZip, or the archive may hold an
			// incomplete file.
			flushStream();	
			closeStream();
			createZip();
			localTrans.commit();
			// Set only once the archive exists and the transaction has committed.
			fileReady = true;
			trace.jstop("exportInfo()", "Ending admin-cm info files export");
		}
		catch (Exception e)
		{
			trace.jlog("exportInfo()", "An exception occurred while executing info files export");
			trace.jlog("exportInfo()", e.getMessage());
			trace.jerror("exportCatalog()", e);
			Transaction.rollbackTransaction(localTrans);
		}
		finally
		{
			Transaction.endTransaction(localTrans);
		}
	}
	/**
	 * Export records catalog to a stream file
	 */
	private void exportInfoOnFile(Transaction localTrans) throws IOException, SlmException 
	{
		Statement statement = null;
		ResultSet result = null;
		
		try
		{
			statement = localTrans.getConnection().createStatement();
			result = statement.executeQuery(INFO_QUERY);
			// The header is written only after executeQuery returns, so a query error leaves the
			// file empty.
			printAgentHeader();
			printInfo(result);
		}
		catch (SQLException exception)
		{
			trace.jlog("exportInfoOnFile()", "Error when composing file info");
			throw SqlUtility.sqlToSlmException(exception);
		}
		finally
		{
			SqlUtility.closeResultSet(result);
			SqlUtility.closeStatement(statement);
		}
	}
	
	
	protected abstract void printInfo(ResultSet result) throws IOException, SQLException;

	protected void createFileResource(long serviceOid) throws IOException
	{
		// For a WEB_DOC_PATH of /web and service 12, this gives /web/agent/12/ with a trailing
		// separator.
		WORK_DIR = new StringBuffer().append(WEB_DOC_PATH).append(File.separator)
		.append(AGENT_DIRECTORY).append(File.separator)
		.append(serviceOid).append(File.separator).toString();
	
		String filePath = new StringBuffer(WORK_DIR)
		.append(INFO_NAME).append(INFO_EXTENSION).toString();
		
		infoFile = new File(filePath);
		// do not create the directory if it exists.
		infoFile.getParentFile().mkdirs();  
		// The file is created and then deleted, which removes any file left at this path by an
		// earlier export before createWriter opens a new one.
		infoFile.createNewFile();
		//Delete the file, next call creates a new file.
		infoFile.delete();
		createWriter();
	}

	protected void createWriter() throws IOException
	{
		FileOutputStream fos = new FileOutputStream(this.infoFile);
		writer = new OutputStreamWriter(fos, "UTF8");
	}

	protected void flushStream() throws IOException
	{
		writer.flush();
	}

	protected void closeStream()
	{
		//close the stream
		FileUtils.closeStream(writer);
		// Setting the writer to null means print fails after this point until createFileResource
		// opens a new writer.
		writer = null;
	}

	protected void print(String string) throws IOException 
	{
		writer.write(string);
	}

	protected void printAgentHeader() throws IOException 
	{
		// The header has four lines in fixed order: the literal tag, the local host name, the
		// literal "2.2" and serviceId.
		print(LineAssembler.addEndLine("SLMAdmin"));
		print(LineAssembler.addEndLine(InetAddress.getLocalHost().getHostName()));
		print(LineAssembler.addEndLine("2.2"));
		print(LineAssembler.addEndLine(serviceId));
	}

	/**
	 * This method creates the zip archive for the component image file
	 */
	protected void createZip() throws IOException
	{
		// The archive sits next to the image, named INFO_NAME plus ".z", and holds only infoFile.
		String strZipFile = new StringBuffer(WORK_DIR).append(INFO_NAME).append(zipExt).toString();

		FileUtils.createArchive(new File(strZipFile), new File[]{infoFile});
	}
}
