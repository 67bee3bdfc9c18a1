/*
 * Wizard action that searches a comma-separated list of files, resolved from sourceFile, for the
 * first line containing searchKeyword, and stores the text after that keyword in tagValue. execute
 * tries each path in turn through searchTag and stops at the first match.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.BufferedReader;
import java.io.FileReader;

public class RetrieveTagValue extends WizardAction{
	
	public String neededTag="";
	public String searchKeyword="";
	public String sourceFile="$P(SLMRoot.installLocation)";
	public String tagValue="";
	
	
	
	public void execute(WizardBeanEvent event){
		logEvent(this, "msg2", "Start execute()");
		super.execute(event);
		boolean trovato=false;
		String[] origins=StringToArrayTokenizer.convert(resolveString(sourceFile),",");
		 // The loop body is empty: the condition assigns trovato and stops the loop at the first
		 // file that yields a match.
		 for (int i=0,mx=origins.length;i<mx && !(trovato=this.searchTag(origins[i]));i++ );				

		 if (!trovato)
			 this.logEvent(this, "err", "Tag Not Found in the search path");

logEvent(this, "msg2", "Stop execute()");		
		 
	}




	private boolean searchTag(String source) {
	String cur_line="";	
	int myPosition=-1;
	BufferedReader buff=null;	
	
		try{			
			buff = new BufferedReader(new FileReader(source));	
			while ((cur_line=buff.readLine())!=null){
				// Only the first matching line counts. An empty keyword matches the first line.
				if ( (myPosition=cur_line.indexOf(this.searchKeyword))!=-1){		
					if (neededTag.equals("<TLM_DB_ADMIN_USER>")){
						// Skips the keyword plus two characters and drops the last character, so
						// user="admin" with keyword user gives admin.
						tagValue=cur_line.substring(myPosition+this.searchKeyword.length()+2,cur_line.length()-1);
					}
					else
						tagValue=cur_line.substring(myPosition+this.searchKeyword.length()+1);
						logEvent(this, "dbg", "Tag Found, value "+tagValue);
					return true;
				}
			}
		}
		catch (Exception e){
			// Any exception, including a substring range error, is logged here, and the file
			// counts as not found.
			this.logEvent(this,"msg1", "Cannot read source file "+source);			
		}
		
	return false;
	}


	public String getNeededTag() {
		return neededTag;
	}


	public String getSearchKeyword() {
		return searchKeyword;
	}


	public String getSourceFile() {
		return sourceFile;
	}


	public String getTagValue() {
		return tagValue;
	}


	public void setNeededTag(String neededTag) {
		this.neededTag = neededTag;
	}


	public void setSearchKeyword(String searchKeyword) {
		this.searchKeyword = searchKeyword;
	}


	public void setSourceFile(String sourceFile) {
		this.sourceFile = sourceFile;
	}


}
