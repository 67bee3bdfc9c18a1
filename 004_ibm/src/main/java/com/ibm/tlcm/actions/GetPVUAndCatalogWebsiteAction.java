package com.ibm.tlcm.actions;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lists a remote directory and picks the file matching fileRegex, preferring the newest date when
 * a date format is given.
 */
public class GetPVUAndCatalogWebsiteAction extends AbstractAction {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private String ftpDirectory = null;	
	private String fileRegex = null;
	private String dateFormat = null;
	
	private String website = null;
	private URL websiteAsURL = null;
	
	public GetPVUAndCatalogWebsiteAction() {		
	}
	
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		
		BufferedReader ftpResultReader = null;
		String latestFile = null;
		
		//Add a single group to the fileRegex pattern to be returned as the result
		Pattern pattern = Pattern.compile(".*(" + fileRegex + ")");
		
		//If there is no slash at the end of the path, add it
        if(!ftpDirectory.endsWith("/") && !ftpDirectory.endsWith("\\"))
		{
            ftpDirectory = ftpDirectory + "/";
		}
        
        URL ftpDirectoryURL = null;
        
		try {
			try {
				ftpDirectoryURL = new URL(ftpDirectory);
			} catch (IOException e) {
				trace.jerror("doAction", e);
				throw new SlmException("CODIF8121E");
			}
			// Open connection to target
			URLConnection connection = ftpDirectoryURL.openConnection();
			connection.connect();
			ftpResultReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String ftpLine;
			
			//The currently fetched date and file with the newest date
			Date latestDate = null;
			Date date;
			
			while ( (ftpLine = ftpResultReader.readLine()) != null) {
				// Check if file matches
				Matcher matcher = pattern.matcher(ftpLine);
				// matches() needs the whole line to fit, which the leading ".*" allows for listing
				// prefixes.
				if (matcher.matches()) {
					//Find a filename in a line (as a group) 
					String currFile = matcher.group(1);
					
					//If there is no timestamp in the reponse, simply return
					//the first file which matches the given regex
					if(dateFormat == null || dateFormat.equals(""))
					{
						latestFile = currFile;
						break;
					}
					
					//If there is a "Date" group in timestamp pattern, compare dates of the currently found
					//file and the newest found so far;
					else
					{
						
						//Find a date in a line 
						String currDateStr = matcher.group(2);
						
						//Parse date using dateFormat format
						date = new SimpleDateFormat(dateFormat).parse(currDateStr);
						//If the currently fetched date is written later that the last remembered date
						if(latestDate == null || (latestDate != null && date.compareTo(latestDate) > 0) )
						{
							//Remember the file and its newest date
							latestFile = currFile;
							latestDate = date;
						}
					}
				}
			}
			
		} catch(IOException e)
		{
			trace.jerror("doAction", e);
			throw new SlmException("CODIF8122E");
		} catch(ParseException e)
		{
			trace.jerror("doAction", e);
			throw new SlmException("CODIF8091E");
		} finally {
			// Runs on every path so the listing stream is closed even when parsing fails.
			FileUtils.closeStream(ftpResultReader);
		}

		website = latestFile == null ? null : ftpDirectory + latestFile;
		
		// No matching file is an error; website is left null.
		if (latestFile == null) {
			throw new SlmException("CODIF8127E");
		}
		
		try {
			websiteAsURL = new URL(website);
		} catch (MalformedURLException e) {
			trace.jerror("doAction", e);
			throw new SlmException("CODIF1509E");
		}
		
		trace.exit("doAction");
	}
	
	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}
	
	public void setFileRegex(String fileRegex) {
		this.fileRegex = fileRegex;
	}
	
	public void setFtpDirectory(String ftpDirectory) {
		this.ftpDirectory = ftpDirectory;
	}
	
	public String getWebsite() {
		return website;
	}
	
	public URL getWebsiteAsURL() {
		return websiteAsURL;
	}
}
