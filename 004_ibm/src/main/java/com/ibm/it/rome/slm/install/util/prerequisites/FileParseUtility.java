/*
 * Reads a text file line by line for two lookups: findServicePort finds the port of a named
 * service in a Windows services file, and parseWasProductFile pulls the text of a version element.
 * The file path is fixed at construction, and logging goes through the shared logger from
 * ServiceProvider.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.service.WizardLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;

public class FileParseUtility  extends WizardLog implements MessagesInterface {

	private File fileToParse;
	private WizardBean logger = null;	
	
	/**
	 * @param filePath - an absolute file path.
	 */
	public FileParseUtility( String filePath ) {
		logger = ServiceProvider.getLogger();
		logger.logEvent(this, "msg2", "FileParseUtility created");  
		logger.logEvent(this, "msg1", "fileToParse: " + filePath);
		fileToParse = new File(filePath);
	}
	

	/**
	 * Find the port associated to the service name in the services file: system32\drivers\etc\services
	 * @param serviceName - the service name. 
	 * @return the port associated to the service name.
	 */
	public String findServicePort(String serviceName) {
		BufferedReader br = null;		
		boolean found = false;
		String line   = null;
		logger.logEvent(this, "msg2", "Start findActiveService()");  
		try 
		{
			br = new BufferedReader(new FileReader (fileToParse));	
			while (( line = br.readLine()) != null)
			{
				String trimmedLine = line.trim();
				// The separators include '/', so db2c_DB2  50000/tcp splits into db2c_DB2, 50000
				// and tcp, and a search for db2c_DB2 returns 50000; the name may match any token
				// before a '#', not only the first.
				StringTokenizer st = new StringTokenizer(trimmedLine," \t/");
				found = false;
			 	while (st.hasMoreTokens() && !found)  
		       	{
					String token = st.nextToken();
					// A standalone '#' token ends the scan of this line, so names in trailing
					// comments are ignored; a '#' joined to a word does not count as a comment.
					if(token.equals("#")) 
					{
						found=true;
						continue;
					}
					if(token.equals(serviceName))
					{
						found = false;
						logger.logEvent(this, "msg1", "Line is: " + trimmedLine);		
						// If the name is the last token, nextToken throws and the catch returns
						// null.
						line = st.nextToken();
						logger.logEvent(this, "msg1", serviceName + " port is: " + line);		
						return(line);  
					}
		            
		       	}
			}
			logger.logEvent(this, "msg2", "Stop findActiveService()");  
		}
		catch (Exception e) 
		{
			logger.logEvent(this, "err", "Exception in findActiveService(): " + e);  
			line = null;
		}
		logger.logEvent(this, "msg1", "Service not found or not active");  
		// After the loop, readLine has returned null, so line is null here; a missing service and
		// a read failure both give null.
		return(line);
	}
	
	/**
	 * Returns the WAS version parsing the product file.
	 * @return the WAS version.
	 */
	public String parseWasProductFile() {
		BufferedReader br = null;		
		// No is returned when no line starts with the version tag or the file can't be read; if
		// several lines match, the last one wins.
		String version = "No";
		String line = null;

		logger.logEvent(this, "msg2", "Start parseWasProductFile()");  
		try 
		{
			br = new BufferedReader(new FileReader (fileToParse));
			String startToken    = "<version>";
			String endToken      = "</version>";
			
			while (( line = br.readLine()) != null)
			{
				line=line.trim();
				if (line.startsWith(startToken)) 
				{
					version = line.substring(line.indexOf(startToken) + startToken.length(), 
											 line.indexOf(endToken));
					logger.logEvent(this, "msg1", "WAS version: " + version);	  				
				}
			}
		}
		catch (Exception e) 
		{
			logger.logEvent(this, "err", "Exception in parseWasProductFile(): " + e);  
			return version;
		}
		logger.logEvent(this, "msg2", "Stop parseWasProductFile()");  
		return version;
	}

}
