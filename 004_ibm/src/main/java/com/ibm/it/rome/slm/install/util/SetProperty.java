/*
 * Publishes detected WebSphere and DB2 install details as JVM system properties. Callers fill the
 * public fields first, then call setWSAllInfo or setDBAllInfo. setWSInstalled instead reduces two
 * installation flags to one code, which it writes under webSphere.version and, for "Both" only,
 * under webSphere.installed as well.
 */
package com.ibm.it.rome.slm.install.util;

public class SetProperty
{
	public String[] wsInstalled = {"3.5","4.0"};
	public String[] dbInstalled = {"7.1"};
	public String wsVersion = "";
	public String wsPath = "";
	public String wsJvm = "";
	public String wsDrive = "";
	public String wsJavaExe = "";
	public String dbVersion = "";
	public String dbPath = "";
			
	public void setWSInstalled(String[] sValues)
	{
		String sInstalled = null;
		// Example: sValues[0] "No" with the default wsInstalled[1] "4.0" yields "1"; if both are
		// "No" the result is "No".
		if(sValues[0].equals("No"))
		{
			if(wsInstalled[1].equals("No"))
			   sInstalled = "No";
			 else
			   sInstalled = "1";
		}
		else
		{
			if(wsInstalled[1].equals("No"))
			   sInstalled = "0";
			 else
			   sInstalled = "Both";
		}
		
		setWSInstalled(sInstalled);
	} 
	
	public void setWSInstalled(String sValue)
	{
		try 
		{
			if(sValue.equals("Both"))
			{
			  System.setProperty("webSphere.installed", sValue);
			}
			
			System.setProperty("webSphere.version", sValue);


		} 
		catch (Exception e) 
		{
			System.out.println("Error: setInstalled " + e);
		}
	}	
	
	public void setWSAllInfo()
	{
		// System.setProperty throws NullPointerException for a null field, and that exception is
		// caught and printed here.
		try
		{
			System.setProperty("webSphere.version", wsVersion);
			System.setProperty("webSphere.path", wsPath);
			System.setProperty("webSphere.jvm", wsJvm);
			System.setProperty("webSphere.drive", wsDrive);
			System.setProperty("webSphere.java.exe", wsJavaExe);
		}
        catch(Exception e)
        {
			System.out.println("Error" + e);	
		}	
	}

	public void setDBAllInfo()
	{
		try
		{
			 System.setProperty("db2.version", dbVersion);
			 System.setProperty("db2.path", dbPath);
		}
		catch(Exception e)
		{
			 System.out.println("Error" + e);
		}
	}

}
