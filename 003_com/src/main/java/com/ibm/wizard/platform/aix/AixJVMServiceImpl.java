/*
 * JVM service for AIX, built on the pure Java service. getSystemCompatibility returns 5 when
 * AixPlatformTools.isCompatible() holds and 0 otherwise. getPlatformId picks the id from os.arch,
 * runs the native launcher check at most once per instance, and stores the result in the
 * __AIX_JVM_RESOLUTION__ system property. Both resource getters return aixppk resources.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.jvm.PureJavaJVMServiceImpl;

public class AixJVMServiceImpl extends PureJavaJVMServiceImpl
{

	private static final String copyright = "(C) Copyright IBM Corporation 2003.";
	
	public int getSystemCompatibility()
	{
		int returnableComp = 0;
		
		if( AixPlatformTools.isCompatible() )
		{
			returnableComp = 5;
		}
		AixPlatformTools.aixDebugLog( 128, "getSystemCompatibility in JVMService returning: "+returnableComp);
		return returnableComp;
	}
	
	
	public String getPlatformId()
	{
		String retVal = null;
		AixPlatformTools.aixDebugLog( 128, "Entering AixJVMServiceImpl.getPlatformId()");
		String osarch = System.getProperty("os.arch");
		
		
		// The match ignores case, so "ia64" also gives aixppk.ia64; a null or any other value
		// takes the pSeries branch.
		if( osarch != null && osarch.equalsIgnoreCase("IA64") )
		{
			AixPlatformTools.aixDebugLog( 128, "Returning aixppk.ia64 from AixJVMServiceImpl.getPlatformId()");
			retVal = "aixppk.ia64";
		}
		else //pSeries
		{
			String aix432 = "aix.432";
			String aixppk = "aixppk";
			
			// the native launcher support check is done only once, and only if the JNI library is loaded
			if( LAUNCHER_SUPPORT_CHECKED == -1 && AixPlatformTools.AixJNILoaded ){
				LAUNCHER_SUPPORT_CHECKED = nativeCheckLauncherSupport();
				AixPlatformTools.aixDebugLog (4, "Checked for launcher supported: "+LAUNCHER_SUPPORT_CHECKED);
			}
			// without launcher support in this SDK the aix.432 resolution is only logged
			if(LAUNCHER_SUPPORT_CHECKED == RESOLUTION_UNSUPPORTED_4_3_2_0){
				
				AixPlatformTools.aixDebugLog( 128, "Returning "+aix432+" from AixJVMServiceImpl.getPlatformId()");
				retVal = aix432;
			}
			// pSeries always resolves to aixppk
			AixPlatformTools.aixDebugLog( 128, "Returning "+aixppk+" from AixJVMServiceImpl.getPlatformId()");
			
			retVal = aixppk;
			
		}
		 // Each call overwrites this system property. retVal is non-null here because both
		 // branches assign a literal, so the put into the Properties table cannot fail on a null
		 // value.
		 System.getProperties().put( "__AIX_JVM_RESOLUTION__", retVal );
		return retVal;


	}
	

	
	/**
	 * -1 means the native check has not run yet. After it runs, the field holds the native result,
	 * which getPlatformId compares with RESOLUTION_UNSUPPORTED_4_3_2_0. It is an instance field,
	 * so each new service object checks again.
	 */
	private int LAUNCHER_SUPPORT_CHECKED = -1;
	private static final int RESOLUTION_SUPPORTED = 0;
	private static final int RESOLUTION_SUPPORTED_4_3_2_0 = 1;
	private static final int RESOLUTION_UNSUPPORTED_4_3_2_0 = 2;
	
	/**
	 * getPlatformId calls this only when AixPlatformTools.AixJNILoaded is true.
	 */
	native private int nativeCheckLauncherSupport();

	public String getVerifyClassResource() throws ServiceException
	{
		AixPlatformTools.aixDebugLog( 128, "In AixJVMServiceImpl.getVerifyClassResource()");
			
			return "aixppk/Verify.jar";

	}

	public String getPlatformLauncherResource() throws ServiceException
	{
		AixPlatformTools.aixDebugLog( 128, "In AixJVMServiceImpl.getPlatformLauncherResource()");
		String osarch = System.getProperty("os.arch");
		
		if( osarch != null && osarch.equalsIgnoreCase("IA64") )
			return "aixppk/scriptlauncherstub.sh";
		else
			return "aixppk/scriptlauncherstub.sh";
	}

}
