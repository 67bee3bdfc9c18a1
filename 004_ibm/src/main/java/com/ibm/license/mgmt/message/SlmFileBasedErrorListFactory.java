/*
 * Hands out error-message template lists: with a base name set through setFileBaseName and a
 * non-null locale it loads an SlmFileBasedErrorList from that resource bundle, and in any other
 * case it returns the shared default list from SlmFileBasedErrorList. The factory is one lazily
 * created instance, so the base name is state shared by every caller of getInstance and has to be
 * set before createErrorMessageTemplateList.
 */
package com.ibm.license.mgmt.message;

import com.ibm.license.mgmt.common.message.CmnErrorMessageListFactory;
import com.ibm.license.mgmt.common.message.CmnErrorMessageTemplateList;

import java.util.Locale;
import java.util.MissingResourceException;

public final class SlmFileBasedErrorListFactory extends CmnErrorMessageListFactory {

	private static final Object semaphore = new Object();
	private static CmnErrorMessageListFactory uniqueInstance = null;

	private String fileBaseName = null;

	/** Creates a new list of error message templates, gathers data from specified resource bundle
	 * @param localization the locale used to load the resource bundle
	 * @return the new list of template messages to be used in message filling
	 */   
	public CmnErrorMessageTemplateList createErrorMessageTemplateList(Locale localization) {
		// A base name that was never set, or a null locale, skips the bundle lookup entirely, so
		// such calls always get the default list.
		if((fileBaseName != null) && (localization != null)){
			try{
				return new SlmFileBasedErrorList(fileBaseName, localization);
			}catch(MissingResourceException mre){
				String errmsg = "SlmFileBasedErrorListFactory caught an exception in method createErrorMessageTemplateList. \n";
				errmsg += "No error list correspondent to base file name " + fileBaseName + " and locale " + localization.toString() + " can be generated! \n";
				errmsg += "Replacing with default. \n";
				errmsg += "Exception: " + mre.getMessage();
				System.err.println(errmsg);
				
				return SlmFileBasedErrorList.getDefaultErrorMessageTemplateList();
			}
		}else{
			String errorMsg = "No error message template list can be retrieved.";
			errorMsg += "Locale or fileBaseName are null.";
			errorMsg += "Replacing with default.";
			System.err.println(errorMsg);
			return SlmFileBasedErrorList.getDefaultErrorMessageTemplateList();
		}
   	}

	public static final CmnErrorMessageListFactory getInstance(){
		if(uniqueInstance == null){
			synchronized(semaphore){
				// The second check under the lock stops two threads that both saw null from each
				// creating an instance.
				if(uniqueInstance == null){
					uniqueInstance = new SlmFileBasedErrorListFactory();    					
				}
			}			
		}
		return uniqueInstance;
	    }
	
	private SlmFileBasedErrorListFactory() {}

	public void setFileBaseName(String fileBaseName) {
	       this.fileBaseName = fileBaseName;
	}
	
	public CmnErrorMessageTemplateList createDefaultErrorMessageTemplateList(){
		return SlmFileBasedErrorList.getDefaultErrorMessageTemplateList();
	}
	
}
