/*
 * Scans a comma-separated file list in order for the first line containing searchKeyword, and
 * stores the trimmed text after that line's first '=' in tagValue. execute resolves the list and
 * stops at the first file that produces a match. searchTag reads one file line by line, returns
 * whether it matched, and logs an unreadable file instead of failing, so the scan goes on to the
 * next file.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class RetrieveTagValue extends WizardAction {
		
	public String neededTag = "";
	public String searchKeyword = "";
	public String sourceFile = "$P(SLMRoot.installLocation)";
	/**
	 * Keeps its previous value when no file matches, so callers must not read it as fresh after a
	 * logged "not found".
	 */
	public String tagValue = "";
	
	public RetrieveTagValue() {
	}

	public void execute(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start execute()");
		super.execute(event);

		boolean found = false;
		String fileList = resolveString(sourceFile);

		String[] files = StringToArrayTokenizer.convert(fileList,",");

		int count = files.length;
		for(int i = 0; i < count && !found; i++){					
			found = searchTag(files[i]);
		}		
		
		if(!found){
			logEvent(this, "err", "Tag " + searchKeyword + " not found.");
		}

		logEvent(this, "msg2", "Stop execute()");
	}

	
	private boolean searchTag(String file){
		boolean retFlag = false;
		BufferedReader fileIn = null;
		String tmp;
	
		try{
		fileIn = null;
			fileIn = new BufferedReader(new FileReader(file));
			while((tmp = fileIn.readLine()) != null){
				// A substring match: an empty keyword matches the first line. With no '=' in the
				// line, indexOf returns -1 and the whole trimmed line is taken. Example: keyword
				// "port" on "db.port = 50000" gives "50000".
				if(tmp.indexOf(searchKeyword) != -1){
					tagValue = tmp.substring( tmp.indexOf("=") + 1 ).trim();
					logEvent(this, "dbg", "Tag Found, value " + tagValue);
					retFlag = true;
					break;
				}
			}
		} catch(Exception ex){
			logEvent(this, "msg1", "Cannot read source file " + file);
		} finally {
			// Closing in finally releases the reader after a match, at end of file, and after a
			// read error alike.
			try{
				if(null != fileIn)
					fileIn.close();
			} catch(IOException ioe){
				logEvent(this, "msg1", "Cannot close file " + file);
			}
		}
		return retFlag;
	}
	
	/**
	 * @return Returns the neededTag.
	 */
	public String getNeededTag() {
		return neededTag;
	}
	
	/**
	 * @return Returns the searchKeyword.
	 */
	public String getSearchKeyword() {
		return searchKeyword;
	}
	
	/**
	 * @return Returns the sourceFile.
	 */
	public String getSourceFile() {
		return sourceFile;
	}
	
	/**
	 * @return Returns the tagValue.
	 */
	public String getTagValue() {
		return tagValue;
	}

	/**
	 * @param neededTag The neededTag to set.
	 */
	public void setNeededTag(String neededTag) {
		this.neededTag = neededTag;
	}

	/**
	 * @param searchKeyword The searchKeyword to set.
	 */
	public void setSearchKeyword(String searchKeyword) {
		this.searchKeyword = searchKeyword;
	}

	/**
	 * @param sourceFile The sourceFile to set.
	 */
	public void setSourceFile(String sourceFile) {
		this.sourceFile = sourceFile;
	}
}
