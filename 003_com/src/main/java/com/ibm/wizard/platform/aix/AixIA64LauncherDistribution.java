/*
 * Describes the AIX launcher distribution for IA64 machines: the distribution key, the JVM key,
 * the aixppk verify jar and launcher script, and the OS properties a target must match.
 * getSystemCompatibility returns 5 only when AixPlatformTools.isCompatible() holds and os.arch is
 * not an excluded POWER name, otherwise 0, and it logs the result at level 128.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.isje.wizard.LauncherDistribution;

import java.util.Properties;

public class AixIA64LauncherDistribution extends LauncherDistribution{

	private static final String copyright = "(C) Copyright IBM Corporation 2003.";
	
	public static final String KEY = "aix_ia64_launcher";
	
	protected String getDistributionKey(){
		return KEY;
	}
	
	
	protected String getJVMKeyImpl(){
		return "aix_ia64";
	}
	
	
	protected String getVerifyClassResource(){
		return "aixppk/Verify.jar";
	}
	
	
	protected String getPlatformLauncherResource(){
		return "aixppk/scriptlauncherstub.sh";
	}
	
	
	protected Properties getOSCompatibilityPropertiesImpl(){
		
		Properties osCompat = new Properties();
		
		osCompat.put("os.name", "AIX");	
		osCompat.put("os.version", "");
		osCompat.put("os.arch", "IA64");
		osCompat.put("os.chmod", "true");
		return osCompat;
	}
	
	
	public int getSystemCompatibility(){

		int returnableComp = 0;
		
		if( AixPlatformTools.isCompatible() )
		{
			// os.arch may be null, and null takes the compatible branch: null gives 5, while
			// "POWER_RS" (eight characters) gives 0.
			String osarch = System.getProperty("os.arch");
			
			// POWER architectures (an 8 character name such as POWER_RS, or POWER_PC) are not served by this launcher
			if( osarch != null && (osarch.length() == 8 || osarch.equalsIgnoreCase("POWER_PC")) )
				returnableComp = 0;
			else
				returnableComp = 5;
		}
		AixPlatformTools.aixDebugLog(128,"getSystemCompatibility in FileService returning: "+returnableComp);
		return returnableComp;
	
	}
	

}
