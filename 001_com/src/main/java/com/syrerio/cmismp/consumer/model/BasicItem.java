/*
 * Default Consumable whose consume steps all succeed without doing anything, so it serves as a
 * base that holds an item's settings. Plain options and protected settings are kept in two
 * Properties sets. loadConsumer reads both from fn.xml and the results from fnOut, decoding each
 * protected value; saveConsumer writes them back, encoding each protected value under its own
 * property name. setResults records an outcome and builds a diagnostic line from the ids and the
 * execclass option.
 */
package com.syrerio.cmismp.consumer.model;

import com.installshield.wizard.service.WizardServices;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.XmlObj;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

public class BasicItem implements Consumable {
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    
	public final static String BIK_DESCRIPTION = "description";
	public final static String BIK_CONSUMETIME = "consumetime";
	public final static String BIK_INDEX_KEY = "indexkey";
	public final static String BIK_INDEX_PATH = "indexpath";
	public final static String BIK_EXEC_CLASS = "execclass";
	public final static String BIK_TGT_NODE = "targetnode";
	public final static String BIK_IMG_NODE = "imgsrsnode";
	/**
	 * Printed into the diagnostic record together with checkPointId; both start as 0000.
	 */
	public String superClassId=null;
	public String checkPointId=null;
	public Properties options = null;
	public Properties secured = null;
	
	public ResultRecord results=null;
	/**
	 * Left null by this class, so the one-argument and argument-formatting getString calls return
	 * the key unless a subclass sets it.
	 */
	public ResourceBundle iBundle = null;
	/**
	 * Holds the message of the last exception swallowed by a lookup or a number parse.
	 */
	public String exMsg=null;
	private final static int DEFAULT_CONSUME_TIME=60;
	
	public BasicItem() {
		options=new Properties();
		secured=new Properties();
		results=new ResultRecord();
		options.setProperty(BIK_DESCRIPTION, BIK_DESCRIPTION);
		options.setProperty(BIK_CONSUMETIME, String.valueOf(DEFAULT_CONSUME_TIME));
		options.setProperty(BIK_TGT_NODE, ConsumerStore.getDefaultNode());
		superClassId="0000";
		checkPointId="0000";
		
	}
	

	public Properties getProperties() {
		return options;
	}

	public void setProperties(Properties props) {
		options = props;
	}
	
	public Properties getProtectedProperties() {
		return secured;
	}

	public void setProtectedProperties(Properties props) {
		secured = props;
	}	
	
	public String getDescription() {
		// ?? appears only when a loaded options set lacks the key, because the constructor sets
		// the description to its own key name.
		return (options.getProperty(BIK_DESCRIPTION,"??"));
	}
	public String[] getPreviewDetails()
	{
		return (new String[] {});
	}
	public long getConsumeTime() {
		long retVal=DEFAULT_CONSUME_TIME;
		try {
			// The value is trimmed before parsing, so " 30 " gives 30; a non-number such as 30s
			// falls back to 60 and leaves the error in exMsg.
			retVal = Long.valueOf(options.getProperty(BIK_CONSUMETIME, String.valueOf(DEFAULT_CONSUME_TIME)).trim()).longValue();
		} catch (Throwable t) {
			exMsg=t.getMessage();
		}
		return retVal;
	}
	public void setConsumeTime(String s) {
		options.setProperty(BIK_CONSUMETIME, s);
	}
	public ResultRecord getResultRecord() {
		return results;
	}
	
	public String getIndexKey() {
		return options.getProperty(BIK_INDEX_KEY);
	}	

	public void setIndexKeyPath(String s) {
		options.setProperty(BIK_INDEX_PATH, s);
	}	

	public String getIndexKeyPath() {
		return options.getProperty(BIK_INDEX_PATH);
	}	
	
	public String getTargetNode() {
		return options.getProperty(BIK_TGT_NODE);
	}

	public String getImageSourceNode()
	{
		return null;
	}
	public void setImageSourceNode(String newStr)
	{
	}
	
	public int preConsume(WizardServices wservices) {
		return RC_OK;
	}

	public int doConsume(WizardServices wservices) {
		return RC_OK;
	}

	public int postConsume(WizardServices wservices) {
		return RC_OK;
	}
	


	public void loadConsumer(String fn) {
		try {
			// Both sets come from the same fn.xml, matching the properties and secured sections
			// that saveConsumer writes under actions.
			options=ConsumerStore.loadProperties("actions.properties",(fn+".xml"));
			secured=ConsumerStore.loadProperties("actions.secured",(fn+".xml"));
			
			Enumeration e = secured.propertyNames();
			while (e.hasMoreElements()) {
				String prope = (String)e.nextElement();
				String value = secured.getProperty(prope, "NONE");
					// Each value is decoded with its property name as the key, matching
					// saveConsumer, which encodes under the same name.
					secured.setProperty(prope,ConsumerStore.decode(prope,value));
			}			
			
			results.loadResults(fn+"Out");
		} catch (Exception e) {
			ConsumerStore.logError(this,ConsumerStore.getString("Error_Generic_IO")+fn+".xml");
			ConsumerStore.logError(this,ExceptionHelper.convertStackTraceToString(e));
		}
	}

	public void saveConsumer(String fn) {
		try {
			XmlObj wholeObj=new XmlObj("actions");
            XmlObj itemObj=new XmlObj("properties",options);							


			// The encoded copies go into a separate set, so the protected values held in memory
			// stay readable.
			Properties encrypted=new Properties();
			Enumeration e = secured.propertyNames();
			while (e.hasMoreElements()) {
				String prope = (String)e.nextElement();
				String value = secured.getProperty(prope, "NONE");
				encrypted.setProperty(prope,ConsumerStore.encode(prope,value));
			}
			XmlObj secuObj =new XmlObj("secured",encrypted);
			
			wholeObj.add(itemObj);
			wholeObj.add(secuObj);
			wholeObj.writeToFile(fn+".xml",4);
			
			results.saveResults(fn+"Out");
		
		} catch (Exception e) {
			ConsumerStore.logError(this,ConsumerStore.getString("Error_Generic_IO")+fn+".xml");
			ConsumerStore.logError(this,ExceptionHelper.convertStackTraceToString(e));
		}
	}
	
	public ResourceBundle getSpecificBundle() {
		return iBundle;
	}
	
	public void setResults(int aRC, String command, String out, String err)
	{
		results.setResult(aRC,command,out,err);
		StringBuffer sb = new StringBuffer();
		// For aRC 8, the default ids and an execclass of MyExec, the line is 5-8-0000-0000 MyExec;
		// ?? takes the place of the class when execclass is unset.
		sb.append("5-");
		sb.append(aRC+"-");
		sb.append(superClassId+'-'+checkPointId+' ');
		sb.append(options.getProperty(BasicItem.BIK_EXEC_CLASS,"??"));
		results.setDiagnosticRecord(sb.toString());

	}
	public String getString(String key)
	{
		String retVal=key;
		try {
			retVal=iBundle.getString(key);
		} catch (Throwable t) {
			exMsg=t.getMessage();
				
		}
		return retVal;
	}
	public String getString(String catName,String key)
	{
		String retVal=key;
		try {
						
			// Loads the named bundle on every call, independent of iBundle.
			ResourceBundle resBundle= ResourceBundle.getBundle(catName);
			retVal=resBundle.getString(key);
		} catch (Throwable t) {
			exMsg=t.getMessage();
				
		}
		return retVal;
	}	
	public String getString(String key,Object[] args)
	{
		String retVal=key;
		try {
			// The pattern is the bundle text for key, so {0} in it becomes args[0]; any lookup or
			// pattern error returns the bare key.
			MessageFormat formatter = new MessageFormat("");
			formatter.applyPattern(iBundle.getString(key));
			retVal=formatter.format(args);
		} catch (Throwable t) {
			exMsg=t.getMessage();
				
		}
		return retVal;
	}
}
