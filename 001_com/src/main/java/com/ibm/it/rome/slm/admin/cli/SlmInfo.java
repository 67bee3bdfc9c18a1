package com.ibm.it.rome.slm.admin.cli;

import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.FileInputStream;
import java.util.Properties;

/**
 * Print software and environment information informations
 */
public class SlmInfo extends Command {
 
	/**
	 * Usage : slminfo
	 */
	public static void main(String[] aArgs) {

		try {
			// A command runs outside the server: the base path comes from -Ditlm.basepath.
			SlmRoot.initialize(System.getProperty("itlm.basepath"));
			SlmRoot aSlmRoot = SlmRoot.getInstance();
			// The file name is appended directly, so the configuration location must already end
			// with a path separator.
			FileInputStream aProps = new FileInputStream(aSlmRoot.getConfFileLocation() + "db.properties");
			Properties aDbProps = new Properties();
			aDbProps.load(aProps);
			System.out.println(getResource("slmVersion") + "   : " + "1.1");
			System.out.println(getResource("installPath") + "  : " + aSlmRoot.getInstallPath());
			System.out.println(getResource("dbName") + " : " + aDbProps.getProperty("dbName"));	
		}
		catch (Exception aEh) {
			System.err.println(getResource("propertiesLoadError"));
			aEh.printStackTrace();
		}
	}
}
