/*
 * Holds WebSphere and DB2 details in public fields and publishes them as JVM system properties;
 * any exception while setting them is printed to standard output and not rethrown.
 */
package com.ibm.it.rome.slm.install.util;

public class SetProperty {
	public String [] wsInstalled = {"3.5","4.0"};	
	public String [] dbInstalled = {"7.1"};
	//WebSphere
	public String wsVersion = "";
	public String wsPath = "";
	public String wsJvm = "";
	public String wsDrive = "";
	public String wsJavaExe = "";
	//DB
	public String dbVersion = "";
	public String dbPath = "";
	
	public void setWSInstalled(String[] inst) {
		String tmp = null;
		

		// Builds a code from inst[0] and wsInstalled[1]: No/No gives "No", No/other gives "1",
		// other/No gives "0", and otherwise "Both". With the default wsInstalled, inst[0]="No"
		// gives "1".
		if (inst[0].equals("No")) {
			if (wsInstalled[1].equals("No")) tmp = "No";
			else tmp = "1";
		} else {
			if (wsInstalled[1].equals("No")) tmp = "0";
			else tmp = "Both";
		}
		
		setWSInstalled(tmp);
	}
	
	public void setWSInstalled(String ver) {
		try {
			if (ver.equals("Both")) System.setProperty("webSphere.installed", ver);	
			System.setProperty("webSphere.version", ver);
		}
		catch (Exception e) {
			System.out.println("Error: setInstalled "+e);
		}		
	}
	
	public void setWSAllInfo() {
		
		try {
			//WebSphere
			System.setProperty("webSphere.version", wsVersion);
			System.setProperty("webSphere.path", wsPath);
			System.setProperty("webSphere.jvm", wsJvm);
			System.setProperty("webSphere.drive", wsDrive);
			System.setProperty("webSphere.java.exe", wsJavaExe);			
		}
		catch (Exception e) {
			System.out.println("Error"+e);
		}	
	}
	
	public void setDBAllInfo() {
		
		try {
			//DB
			System.setProperty("db2.version", dbVersion);
			System.setProperty("db2.path", dbPath);			
		}
		catch (Exception e) {
			System.out.println("Error"+e);
		}	
	}

}
