package com.ibm.it.rome.slm.install.util.prerequisites;

public class ApplicationServerFactory 
{
	
	
	/**
	 * Never returns null. Any code other than 1 or 5 yields WebSphere6.
	 */
	public static AbstractPrerequisite getOSSpecificSupportedAS( int os )
	{

		// OS code 1 uses WebSphere 5, code 5 WebSphere 7, all others WebSphere 6
		AbstractPrerequisite result = null; 
		if (os == 1)
		{
			result = new WebSphere5();
		}
		else if( os == 5)
		{
			 result = new WebSphere7();
		}
		else
		{
			result = new WebSphere6();
		}
        
		return result;
	}

}
