package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.AgentTopologyData;
import com.ibm.it.rome.slm.system.SecurityLevel;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.Version;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Due to the presence of SecurityLevels starting from Agent 2.2, is necessary to
 * provide a class that allows to identify the correct SecurityLevel to display 
 * on the Web Console, according to the Agent Version.<br>
 * This class allows to allocate the correct localized SecurityLevel to the UI
 * according to the specified Locale
 * 
 */
public final class SecurityLevelDisplay implements SecurityLevel {
    
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
	
	private static final String BUNDLE_BASE_NAME = "controlValues";
	
	/**
	 * Private constructor; the class only offers a static method.
	 */
	private SecurityLevelDisplay(){
	}
	
	/**
	 * Gets the localized value representing the SecurityLevel.
	 */
	public static final String getLocalizedSecurityLevel(AgentTopologyData agTopologyData, Locale locale) throws SlmException {
		String versionAgent = agTopologyData.getVersion();
		short securityLevelAgent = agTopologyData.getSecurityLevel();
		String securityLevel = null;
   		try{
   			ResourceBundle rb = ResourceBundle.getBundle(BUNDLE_BASE_NAME, locale);
   			// The comparison is by version, so "2.10" counts as newer than "2.2" only as far as
   			// compareVersion orders it that way.
   			if(Version.compareVersion(versionAgent,"2.2")>=0){
   				// agents from 2.2 on: 0 = min, 1 = med, 2 = max
	   			if(securityLevelAgent==0){
	   				securityLevel = rb.getString("securityLevelMin");
	   		   	}else if (securityLevelAgent==1){
	   				securityLevel = rb.getString("securityLevelMed");
	   			}else if (securityLevelAgent==2){
	   		   		securityLevel = rb.getString("securityLevelMax");
	   		   	}else{
	   		   		securityLevel = rb.getString("undefined");
	   		   	}
   			}else{
   				// older agents: 1 = min, 4 = med
   				if(securityLevelAgent==1){
   		   			securityLevel = rb.getString("securityLevelMin");
   		   		}else if (securityLevelAgent==4){
   		   			securityLevel = rb.getString("securityLevelMed");
   		   		}else{
   		   			securityLevel = rb.getString("undefined");
   		   		}
   			}
   		}catch (MissingResourceException mrex) {
        	// A missing bundle or key is reported as an SlmException that names the properties
        	// file.
        	throw new SlmException ("CODIF6003E",new Object[] {BUNDLE_BASE_NAME + ".properties"});
        }
		return securityLevel;
	}

	/**
	 * Gets the localized value of a division's or customer's security level: 0 inherited,
	 * 1 disabled, 4 enabled, any other code undefined.
	 */
	public static final String getLocalizedSecurityLevel(int slmSecurityLevel, Locale locale) throws SlmException {
		try {
			ResourceBundle rb = ResourceBundle.getBundle(BUNDLE_BASE_NAME, locale);
			if (slmSecurityLevel == 0)
				return rb.getString("securityLevelInherited");
			if (slmSecurityLevel == 1)
				return rb.getString("securityDisabled");
			if (slmSecurityLevel == 4)
				return rb.getString("securityEnabled");
			return rb.getString("undefined");
		} catch (MissingResourceException mrex) {
			throw new SlmException("CODIF6003E", new Object[] {BUNDLE_BASE_NAME + ".properties"});
		}
	}
}
