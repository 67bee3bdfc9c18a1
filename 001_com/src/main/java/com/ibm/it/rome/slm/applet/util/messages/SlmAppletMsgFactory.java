/*
 * Loads one message bundle, chosen from the applet's locale, and formats coded messages with it.
 * getMessage looks up a code's text and fills in the arguments. Static state also holds one
 * pending message code with its arguments, which setMsgCode records and hasMsg and the two getters
 * read back.
 */
package com.ibm.it.rome.slm.applet.util.messages;

import com.ibm.it.rome.slm.applet.SlmInstallAgent;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

public class SlmAppletMsgFactory {

	private static ResourceBundle resources = null;
	private static String currentMsg = null;
	private static Object[] arguments = null;
	private static final String DEFAULT_CLASS = "com.ibm.it.rome.slm.applet.util.messages.SlmAppletMsgCatalog";
	private static Hashtable bundle = new Hashtable();
	static{
		// Maps the language key "it" to the catalog class name with "_it" appended; no other
		// locale has an entry, so every other locale ends on the default catalog.
		bundle.put(Locale.ITALIAN.toString().toLowerCase(), new StringBuffer().append(DEFAULT_CLASS).append("_").append(Locale.ITALIAN).toString());		
	}
	
	private SlmAppletMsgFactory(){
	
	}
	
	private static final ResourceBundle getBundle()
	{
	    // Built on the first call and cached in the static field for every later call.
	    if (resources == null){
		    try {
		    	String currentLocale = SlmInstallAgent.locale.toLowerCase();
		    	String className = DEFAULT_CLASS;
			    if (currentLocale != null && !currentLocale.equals(""))	
			    	className = (String)bundle.get(currentLocale);
			    
			    // Fall back to the language part of the locale
			    if (className == null) {
			       	// For example, "it_ch" has no entry, so its first two letters "it" are tried.
			       	currentLocale = currentLocale.substring(0, 2);
			    	className = (String)bundle.get(currentLocale);
	    		}
			    
			    if (className == null) 
			       	className = DEFAULT_CLASS;
			    
			    Class cls = Class.forName(className);
	            
			    try{
					resources = (ResourceBundle)cls.newInstance();
			    }catch(Exception e){
			    	System.err.println(e.getMessage());
					resources = null;
			    }
			} catch(ClassNotFoundException e){
	          System.err.println(e.getMessage());
	          resources = null;
			} catch(ClassFormatError cfe){
	          System.err.println("ClassFormatError: " + cfe.getMessage());
	          resources = null;
			} finally {
		    	// Any failure to find or create the chosen class leaves resources null, so the
		    	// default catalog is used instead.
		    	if (resources == null) {
		    		resources = new SlmAppletMsgCatalog();        
		    		System.err.println("Default message codes loaded");
		    	}
		    }
	    }
		
		return resources;
	}
	
	public final static String getMessage(String msgCode, Object[] args){
	
		ResourceBundle resources = getBundle();
		
		if(resources != null)
	        return new MessageFormat(resources.getString(msgCode)).format(args);
	    
	    return new java.lang.String("Missing Default Message");
	    
	}
	
	public final static String getMsgCode(){
		return currentMsg;
	}
	
	public final static Object[] getMsgCodeParameters(){
		return arguments;
	}
	
	public final static boolean hasMsg(){
		return (currentMsg != null);
	}
	
	public final static void setMsgCode(String msg){
		setMsgCode(msg, null);
	}
	
	// Only the first message code set is kept
	public final static void setMsgCode(String msg, Object[] params){
		// Nothing resets currentMsg, so once a code is recorded every later call is ignored, its
		// arguments included.
		if(currentMsg == null){
			currentMsg = msg;
			arguments = params;		
		}	
	}
}
