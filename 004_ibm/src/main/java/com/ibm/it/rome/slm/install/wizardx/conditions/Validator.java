/*
 * Static checks for values typed into installer panels: ports, integers, passwords, names, paths
 * and directories. Most take the value plus a caller-owned StringBuffer, append a localized
 * message from the InstallMessageEWI bundle when the value fails, and return false, so a panel can
 * run several checks and show every appended message together. The checks share no mutable state,
 * only the constant character sets below. checkLinux390Capacityvalues builds on checkIntegerValue,
 * isDirectoryValid probes the disk through a FileService, and isPortFree runs netstat through a
 * shell.
 */
package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Stack;
import java.util.Vector;

/**
 * Class Validator. It contains validator functions for the panel passwords
 * 
 *  
 */
public class Validator implements MessagesInterface {
	
	/**
	 * Whitelist for checkPassword: a password character passes only if it appears in this string.
	 */
	private static String validChar =      "ABCDEFGHILMNOPQRSTUVZKYJXWabcdefghilmnopqrstuvzkyjxw0123456789+-="; 
	/**
	 * Blacklist shared by checkHostName and checkUserName.
	 */
	private static String invalidChar =    "/?;#= "; 
	/**
	 * Blacklist shared by checkDestinationPanel and checkPrereqConfiguration.
	 */
	private static String invalidCharDest ="%<>?;*=+"; 
	private final static String lineSeparator = System.getProperty( "line.separator" );
	
	/**
	 * Checks run in order and stop at the first failure: more than 20 characters, then empty, then
	 * any character outside validChar. So a 25-character password reports only passwordTooLong,
	 * even if it also has disallowed characters.
	 */
	public static boolean checkPassword(String pwd, StringBuffer errorString) 
	{
		// Check password number of characters
		if (pwd.length() > 20)
		{
			errorString.append(LocalizedStringResolver.resolve("InstallMessageEWI", "passwordTooLong"));
			return false;
		}
		
		if (pwd.length() == 0) {
			errorString.append(LocalizedStringResolver.resolve("InstallMessageEWI",
			"passwordNull") + lineSeparator);
			return false;
		}
		
		// Check if password is composed only with allowed characters 
		for (int i = 0; i < pwd.length(); i++)
		{
			if ( validChar.indexOf((pwd.charAt(i))) == -1 )
			{
				errorString.append(LocalizedStringResolver.resolve("InstallMessageEWI", "characterAllowed"));
				return false;
			}
		}
		
		return true;
	}
	
	public static boolean matchPassword(String pwd, String pwdConfirmation,
			StringBuffer errorString) {

		if (pwd.equals(pwdConfirmation) == false) {
			errorString.append(LocalizedStringResolver.resolve("InstallMessageEWI",
					"passwdsDoNotMatch") + lineSeparator);
			return false;
		}
		return true;
	}

	public static boolean checkPort(String port, StringBuffer errorString) {

		if (port.length() == 0) {
			errorString.append(LocalizedStringResolver.resolve("InstallMessageEWI",
					"portNull") + lineSeparator);
			return false;
		}

		try {
			// Out-of-range values are routed into the same catch as unparsable text, so both
			// report invalidPort. For example, "80" returns true, while "70000" and "abc" both
			// append invalidPort.
			int checkValue = Integer.parseInt(port);
			if ((checkValue >= 0) && (checkValue <= 65535))
				return true;
			throw new NumberFormatException();
		} catch (NumberFormatException e) {
			errorString.append(LocalizedStringResolver.resolve("InstallMessageEWI",
					"invalidPort")
					+ lineSeparator);
			return false;
		}
	}

	public static boolean checkIntegerValue(String value, boolean canBeNullable,
			StringBuffer errorString) {
		int valueMin = 0, valueMax = 65535;

		if (value.length() == 0) {
			errorString.append(LocalizedStringResolver.resolve("InstallMessageEWI",
					"genericNotNull") + lineSeparator);
			return false;
		}

		// When zero is not allowed the lower bound becomes 1. With canBeNullable false, "0" then
		// fails with invalidValue, while "1" through "65535" pass.
		if (!canBeNullable)
			valueMin = 1;

		try {
			int checkValue = Integer.parseInt(value);
			if ((checkValue >= valueMin) && (checkValue <= valueMax))
				return true;
			throw new NumberFormatException();
		} catch (NumberFormatException e) {
			errorString.append(LocalizedStringResolver.resolve("InstallMessageEWI",
					"invalidValue")
					+ lineSeparator);
			return false;
		}

	}
	
	public static boolean checkLinux390Capacityvalues(String checkedCapacity, boolean canBeNull, String maxValue, boolean hasMaximumValue, StringBuffer errorString ) {

		int valueMin =0, valueMax = 0;
				
		// Running checkIntegerValue first means the parseInt of checkedCapacity below cannot
		// throw. maxValue is parsed unguarded, so non-numeric text there throws
		// NumberFormatException to the caller.
		if (!checkIntegerValue(checkedCapacity, canBeNull, errorString))
			return false;
		
		if (hasMaximumValue) {
			int checkValue = Integer.parseInt(checkedCapacity);
			valueMax = Integer.parseInt(maxValue);
			// For example, capacity "12" with maxValue "10" appends invalidCapacity.error; "10"
			// passes because the test is strictly greater.
			if (checkValue > valueMax) { 
				errorString.append(LocalizedStringResolver.resolve("InstallMessageEWI",
				"invalidCapacity.error") + lineSeparator ); return false;}
		}
		
		return true;
	}
	
	public static boolean checkPositiveValue(String value, StringBuffer errorString) {

		if (value.length() == 0) {
			errorString.append(LocalizedStringResolver.resolve("InstallMessageEWI",
					"genericNotNull") + lineSeparator);
			return false;
		}

		try {
			int checkValue = Integer.parseInt(value);
			if (checkValue >= 0)
				return true;
			throw new NumberFormatException();
		} catch (NumberFormatException e) {
			errorString.append(LocalizedStringResolver.resolve("InstallMessageEWI",
					"invalidValue")
					+ lineSeparator);
			return false;
		}

	}

	public static boolean checkNotNullField(boolean canBeNullable,
			String checkedString, StringBuffer errorString) {

		// A null or whitespace-only value always returns false. A message is appended only when
		// canBeNullable is true.
		if (checkedString == null || checkedString.trim().length() == 0) {
			if (canBeNullable == false) {
				return false;
			}
			if (canBeNullable == true) {
				errorString.append(LocalizedStringResolver.resolve(
						"InstallMessageEWI", "genericNotNull")
						+ lineSeparator);
				return false;
			}
		}
		return true;

	}

	// versione con panel corrente
	public static boolean checkNotNullField(String checkedPanel,
			String checkedString, StringBuffer errorString) {

		if (checkedString == null || checkedString.trim().length() == 0) {

			String result = "";
			errorString.append(LocalizedStringResolver.resolve("InstallMessageEWI",
					"genericNotNull")
					+ lineSeparator);
			return false;
		}
		return true;
	}

	public static boolean checkValidInstallationDriver(String checkedString,
			StringBuffer errorString) {

		// Check if drive exists!
		File driver = new File(checkedString);
		// Climbs getParentFile until none is left, so only the top-most component is tested for
		// existence. For example, "C:\\a\\b" is reduced to "C:\\", and the relative "a/b" is
		// reduced to "a".
		while (true) {
			if ((driver.getParentFile()) == null)
				break;
			driver = driver.getParentFile();
		}

		if (!(driver.exists())) {
			errorString.append(LocalizedStringResolver.resolve("InstallMessageEWI",
					"invalidDriver.error")
					+ lineSeparator);
			return false;
		}

		return true;
	}

	public static boolean checkMaxLengthField(String checkedString, int maxValue,
			StringBuffer errorString) {

		// A null value fails, and the length is measured after trimming. For maxValue 3, " abc "
		// passes and "abcd" fails.
		if (checkedString == null || checkedString.trim().length() > maxValue) {
			errorString.append(LocalizedStringResolver.resolve("InstallMessageEWI",
					"genericTooLong")
					+ lineSeparator);
			return false;
		}

		return true;

	}

	public static boolean checkBlank(String checkedString, StringBuffer errorString) {

		// Trimming first means only inner spaces fail: "a b" is rejected, " ab " is accepted.
		if ((checkedString.trim()).indexOf(' ') != -1) {
			errorString.append(LocalizedStringResolver.resolve("InstallMessageEWI",
					"fieldBlank")
					+ lineSeparator);
			return false;
		}

		return true;
	}

	public static boolean checkHostName(String checkedString, StringBuffer errorString) {

		for (int i = 0; i < checkedString.trim().length(); i++) {
			if (invalidChar.indexOf((checkedString.charAt(i))) != -1) {
				errorString.append(LocalizedStringResolver.resolve(
						"InstallMessageEWI", "characterNotAllowed")
						+ lineSeparator);
				return false;
			}
		}

		return true;
	}

	public static boolean checkUserName(String checkedString, StringBuffer errorString) {

		for (int i = 0; i < checkedString.trim().length(); i++) {
			if (invalidChar.indexOf((checkedString.charAt(i))) != -1) {
				errorString.append(LocalizedStringResolver.resolve(
						"InstallMessageEWI", "characterNotAllowed")
						+ lineSeparator);
				return false;
			}
		}

		return true;
	}
	
	
	public static boolean checkDestinationPanel(String checkedString, StringBuffer errorString) {
		
		for (int i = 0; i < checkedString.trim().length(); i++) {
			if (invalidCharDest.indexOf((checkedString.charAt(i))) != -1) {
				errorString.append(LocalizedStringResolver.resolve(
						"InstallMessageEWI", "errorCharacter")
						+ lineSeparator);
				return false;
			}
		}

		return true;
	}
	
	public static boolean checkPrereqConfiguration(String checkedString, StringBuffer errorString) {
		
		// Uses the same characters as checkDestinationPanel but only returns the verdict,
		// appending no message.
		for (int i = 0; i < checkedString.trim().length(); i++) {
			if (invalidCharDest.indexOf((checkedString.charAt(i))) != -1) {
				return false;
			}
		}

		return true;
	}
	
	/**
	 * Tests whether the path can be used by creating every missing level and then removing the
	 * levels it created. Any exception from the FileService yields false.
	 */
	public static boolean isDirectoryValid(FileService fs, String directoryPath)
	{
		try {
			// An existing directory must be writable; throwing here lands in the catch and returns
			// false.
			if (fs.fileExists(directoryPath) && !fs.isDirectoryWritable(directoryPath))
				throw new IOException("Directory exists and its read-only");
				
			Stack parents = new Stack();
			
			String curPath = directoryPath;
			// Pushes missing levels from the deepest upward until an existing ancestor is found.
			// For /opt/x/y with only /opt present, the stack holds /opt/x/y, then /opt/x.
			while (curPath!=null && !fs.fileExists(curPath))
			{
				parents.push(curPath);
				curPath = fs.getParent(curPath);
			}
			
			Vector newDirs = new Vector();
			while(!parents.isEmpty())
			{
				// Popping yields the shallowest missing level first, so each parent exists before
				// its child is created: /opt/x, then /opt/x/y.
				curPath = (String)parents.pop();
				fs.createDirectory(curPath);
				newDirs.addElement(curPath);
			}
			//Now loop in inverse direction (to avoid deletion of dir not empty)
			for (int i=newDirs.size()-1; i>=0; i--)
			{
				// Deletes in reverse creation order (/opt/x/y before /opt/x), so each directory is
				// empty when removed. Directories that already existed are never touched.
				fs.deleteDirectory((String)newDirs.elementAt(i));
			}
		} catch (Exception e) {
			return false;
		}		
		return true;		
	}
	

	/**
	 * Decides whether a port is free by scanning netstat output for it. Passing a null errorString
	 * suppresses every message but keeps the same return values.
	 */
	static public boolean isPortFree(String sPort, StringBuffer errorString)
	{
		int interpType = OSInfo.getInstance().getInterpType();
		boolean printError = true;

		// The default form matches ports printed after a dot in netstat output. The other two
		// forms match ports printed after a colon, using grep through /bin/sh or find through cmd.
		String command1 = "netstat -an | grep '\\." + sPort + "'"; 
		String command2 = "netstat -an | grep ':" + sPort + "'";	
		String command20 = "netstat -an | find \":" + sPort + "\"";	
		String command0 = command1;	
		String sh = "/bin/sh";	
		String option = "-c";	
		String posHint = "";	
		if (errorString==null) printError = false;

		// Only plain port numbers may reach the shell command
		for (int i = 0; sPort != null && i < sPort.length(); i++) {
			if (!Character.isDigit(sPort.charAt(i))) {
				if (printError)
				{
					errorString.append(LocalizedStringResolver.resolve("InstallMessageEWI", "portBusyWarning") + lineSeparator);
				}
				return false;
			}
		}

		// Linux on zSeries: netstat shows the port after a colon
		if (interpType == 4) 
			command0 = command2;

		// Interpreter type 0 switches to cmd /c with find instead of /bin/sh -c with grep.
		if ((interpType == 0)) {
			command0 = command20;	
			sh = "cmd";	
			option = "/c";	
		}
		
		try
		{	
			String[] envCmd = {sh, option, command0};			
			Process p = Runtime.getRuntime().exec(envCmd);
			BufferedReader vRes = new BufferedReader(new InputStreamReader(p.getInputStream()));
			// Only the first output line is inspected. No output is treated as an empty line,
			// which means the port is reported free.
			posHint = vRes.readLine();
			if (posHint == null) 
				posHint = "";
			// The port counts as free when that line does not contain the port text. Every other
			// path, including an IOException from exec, appends portBusyWarning and returns false.
			if (posHint.indexOf(sPort) == -1)
			{
				vRes.close();
				return true;
			}
		}
		
		catch (IOException e)
		{

			if (printError)
			{
				errorString.append(LocalizedStringResolver.resolve("InstallMessageEWI", "portBusyWarning") + lineSeparator);
			}
			return false;
		}

		if (printError)
		{	
			errorString.append(LocalizedStringResolver.resolve("InstallMessageEWI", "portBusyWarning") + lineSeparator);
		}
		return false;
	}


}
