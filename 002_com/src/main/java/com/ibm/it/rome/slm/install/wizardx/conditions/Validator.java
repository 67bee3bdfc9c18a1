package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Stack;
import java.util.Vector;

/** This class implements validation of user input and environment enabling/disabling of custom panels.
 */
public class Validator implements MessagesInterface {
 	/**
	 * Default characters allowed in password fields.
	 */
	private static String validChar =
		"ABCDEFGHILMNOPQRSTUVZKYJXW" +
		"abcdefghilmnopqrstuvzkyjxw" +
		"0123456789+-=";
	/**
	 * Host and user names may not contain '/', '?', ':', ';', '#', '=' or a space.
	 */
	private static String invalidChar = "/?:;#= ";
	private static String invalidCharDest = "%<>?;*=+";

	private static final String lineSeparator = System.getProperty("line.separator");

	/**
	* Validates password.<br>
	* @param password String password to validate
	* @param result result buffer
	* @return true if ok<br>false if ko
	*/
	public static boolean checkPassword(String password, StringBuffer result) {
		// The checks run in this order, longest first, so a 25 character password reports
		// passwordTooLong even if it also has bad characters. A null password throws a
		// NullPointerException.
		if (password.length() > 20) {
			result.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "passwordTooLong"));
			return false;
		}
		if (password.length() == 0) {
			result.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "passwordNull") + lineSeparator);
			return false;
		}

		// Stops at the first character outside validChar and adds only one message.
		for (int i=0; i<password.length();i++) {
		if (validChar.indexOf(password.charAt(i)) == -1) {
			result.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "characterAllowed"));
			return false;
		}
		}
		return true;
	}


	/**
	 * Validates password.<br>
	 *
	 * @param password String password to validate
	 * @param password2 String password to validate
	 * @param result result message
	 * @return <i>true</i> if ok<br><i>false</i> if ko
	 */
	public static boolean matchPassword(String password, String password2, StringBuffer result) {
		if (!password.equals(password2)) {
			result.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "passwdsDoNotMatch") + lineSeparator);
			return false;
		}
		return true;
	}


	/**
	 * Validate port.<br>
	 *
	 * @param portStr String value of port to validate
	 * @param result is the message result buffer
	 * @return <i>true</i> true if the string is not null and a valid port number<br><i>false</i> otherwise
	 */
	public static boolean checkPort(String portStr, StringBuffer result) {

		// Only "" counts as empty; " 80" fails parseInt and is reported as invalidPort.
		if (portStr.length() == 0) {
			result.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "portNull") + lineSeparator);
			return false;
		}

		try {
			int port = Integer.parseInt(portStr);
			// Accepts 0 to 65535, so "0" passes even though it is not a usable port.
			if (port < 0 || port > 65535)
				throw new NumberFormatException();

		} catch (NumberFormatException e) {
			result.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "invalidPort") + lineSeparator);
			return false;
		}
		return true;
	}


	/**
	 * Validate an integer field.<br>
	 *
	 * @param int_ String value of integer to validate
	 * @param zero If <i>true</i> '0' is accepted
	 * @param result buffer
	 * @return <i>true</i> If integer is ok<br><i>false</i> otherwise
	 */
	public static boolean checkIntegerValue(String int_, boolean zero, StringBuffer result) {
		int min = 0;

		if (int_.length() == 0) {
			result.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "genericNotNull") + lineSeparator);
			return false;
		}
		// Zero is allowed only when the flag is set; the upper bound 65535 matches checkPort.
		min = (zero == true) ? 0 : 1;

		try {
			int  i = Integer.parseInt(int_);
			if (i < min || i > 65535)
				throw new NumberFormatException();

		} catch (NumberFormatException e) {
			result.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "invalidValue") + lineSeparator);
			return false;
		}
		return true;
	}


	/**
	 * Validates a Linux on zSeries capacity: an integer (0 allowed when canBeNull) not above
	 * maxValue when hasMaximumValue.
	 */
	public static boolean checkLinux390Capacityvalues(String checkedCapacity, boolean canBeNull, String maxValue, boolean hasMaximumValue, StringBuffer errorString) {
		if (!checkIntegerValue(checkedCapacity, canBeNull, errorString))
			return false;
		if (hasMaximumValue && Integer.parseInt(checkedCapacity) > Integer.parseInt(maxValue)) {
			errorString.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "invalidCapacity.error") + lineSeparator);
			return false;
		}
		return true;
	}

	/**
	 * Validates that the drive (the root) of the given installation path exists.
	 */
	public static boolean checkValidInstallationDriver(String checkedString, StringBuffer errorString) {
		java.io.File driver = new java.io.File(checkedString);
		while (driver.getParentFile() != null)
			driver = driver.getParentFile();
		if (!driver.exists()) {
			errorString.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "invalidDriver.error") + lineSeparator);
			return false;
		}
		return true;
	}

	/**
	 * Validate a positive field.<br>
	 * 0 is accepted as positive value.
	 * @param str String value of int to validate
	 * @param result result buffer
	 * @return <i>true</i> If integer is ok<br><i>false</i> otherwise
	 */
	public static boolean checkPositiveValue(String str, StringBuffer result) {
		if (str.length() == 0) {
			result.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "genericNotNull") + lineSeparator);
			return false;
		}

		try {
			int i = Integer.parseInt(str);
			// Values up to Integer.MAX_VALUE pass; anything larger overflows parseInt and is
			// reported as invalidValue.
			if (i < 0)
				throw new NumberFormatException();

		} catch (NumberFormatException e) {
			result.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "invalidValue") + lineSeparator);
			return false;
		}
		return true;
	}


	/**
	 * Validate a field<br>
	 *
	 * @param null_values <i>true</i> to report an error message for empty fields.
	 * @param value field to validate
	 * @param err_msg extended error message
	 * @return <i>true</i> If field is ok<br><i>false</i> otherwise
	 */
	public static boolean checkNotNullField(boolean null_values, String value, StringBuffer err_msg) {
		// When null_values is false, a blank field still returns false but adds no message.
		if (value == null || value.trim().length() == 0) {
			if (null_values == true)
				err_msg.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "genericNotNull") + lineSeparator);
			return false;

		} else {
			return true;
		}
	}


	/**
	 * Validate a field<br>
	 *
	 * @param name Object's name
	 * @param value field to validate
	 * @param err_msg extended error message
	 * @return <i>true</i> If field is ok<br><i>false</i> otherwise
	 */
	public static boolean checkNotNullField(String name, String value, StringBuffer err_msg) {
		// name is not used; the message is the same generic one as in the other overload.
		if (value == null || value.trim().length() == 0) {
			String error = "";
			err_msg.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "genericNotNull") + lineSeparator);
			return false;

		} else {
			return true;
		}
	}


	/**
	 * Validate length field<br>.
	 *
	 * @param value field to validate
	 * @param length field length
	 * @param err_msg extended error message
	 * @return <i>true</i> If field is ok<br><i>false</i> otherwise
	 */
	public static boolean checkMaxLengthField(String value, int length, StringBuffer err_msg) {
		// A null value fails and reports genericTooLong; the length is measured after trim, so
		// padding spaces do not count.
		if (value != null && value.trim().length() <= length) {
			return true;
		} else {
			err_msg.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "genericTooLong") + lineSeparator);
			return false;
		}
	}


	/**
	 * Validate that the field not containing spaces.<br>
	 *
	 * ie: On UNIX systems 'nohup' parameter is not recognized if the spaces are not encoded
	 *
	 * @param value to validate
	 * @param err_msg extended error message
	 * @return <i>true</i> If field is ok<br><i>false</i> otherwise
	 */
	public static boolean checkBlank(String value, StringBuffer err_msg) {
		// Only inner spaces are caught, because leading and trailing ones are trimmed; tabs pass.
		if (value.trim().indexOf(' ') != -1) {
			err_msg.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "fieldBlank") + lineSeparator);
			return false;
		}
		return true;
	}


	/**
	 * Validate host name field
	 *
	 * @param host_name host name to validate
	 * @param err_msg extended error message
	 * @return <i>true</i> If host_name is ok<br><i>false</i> otherwise
	 */
	public  static boolean checkHostName(String host_name, StringBuffer err_msg)  {

		// The loop bound uses the trimmed length but indexes the untrimmed string, so with leading
		// spaces the trailing characters are never checked.
		for (int i = 0; i < host_name.trim().length(); i++) {

			if (invalidChar.indexOf(host_name.charAt(i)) != -1) {
				err_msg.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "characterNotAllowed") + lineSeparator);
				return false;
			}
		}
		return true;
	}


	/**
	 * Validate user name field
	 *
	 * @param user_name user name to validate
	 * @param err_msg extended error message
	 * @return <i>true</i> If user_name is ok<br><i>false</i> otherwise
	 */
	public  static boolean checkUserName(String user_name, StringBuffer err_msg)  {

		for (int i = 0; i < user_name.trim().length(); i++) {

			if (invalidChar.indexOf(user_name.charAt(i)) != -1) {
				err_msg.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "characterNotAllowed") + lineSeparator);
				return false;
			}
		}
		return true;
	}


	/**
	 * Validate a destination field.
	 * The '<i>%</i>', '<i> < </i>', '<i> > </i>', '<i>?</i>','<i>;</i>','<i>*</i>','<i>=</i>','<i>+</i>' are not allowed.
	 *
	 * @param destination string to validate
	 * @param errorMsg error message
	 * @return <i>true</i> destination is ok<br><i>false</i>otherwise
	 */
	public  static boolean checkDestinationPanel(String destination, StringBuffer errorMsg)  {

		for (int i = 0; i < destination.trim().length(); i++) {

			if (invalidCharDest.indexOf(destination.charAt(i)) != -1) {
				errorMsg.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "errorCharacter") + lineSeparator);
				return false;
			}
		}
		return true;
	}


	/**
	 * Validate configuration field for Prerequisite panel
	 * The '<i>%</i>', '<i> < </i>', '<i> > </i>', '<i>?</i>','<i>;</i>','<i>*</i>','<i>=</i>','<i>+</i>' are not allowed.
	 *
	 * @param source_url string to validate
	 * @param errorMsg error message
	 * @return <i>true</i> configuration is ok<br><i>false</i>otherwise
	 */
	public  static boolean checkPrereqConfiguration(String source_url, StringBuffer errorMsg) {

		// Same rule as checkDestinationPanel, but errorMsg is never written, so the caller gets
		// only false.
		for (int i = 0; i < source_url.trim().length(); i++) {

			if (invalidCharDest.indexOf(source_url.charAt(i)) != -1) {
			    return false;
			}
		}
		return true;
	}


	/**
	 * Check if the files can write the specified directory.<br>
	 * If the directory does not exist, its creation is tried and then undone.
	 *
	 * @param filesys FileService for check directory
	 * @param dir directory to validate
	 * @return <i>true</i> If dir is ok or <i>false</i> otherwise
	 */
	public static boolean isDirectoryValid(FileService filesys, String dir) {

		try {
			// Checks writability by creating the missing part of the path and then removing it; an
			// existing directory is checked in place.
			if (filesys.fileExists(dir) == true) {
				// If dir exists...
				if (filesys.isDirectoryWritable(dir) == false)
					//...and isn't writable return false
					throw (new IOException("Directory exists and its read-only"));
			} else {
				// check if one of the parents is writable
				Stack st = new Stack();

				String parent = dir;

				// Walks up to the nearest existing ancestor; the stack then lets the directories
				// be created from the top down.
				while (parent != null && filesys.fileExists(parent) == false) {
					st.push(parent);
					parent = filesys.getParent(parent);
				}
				Vector v = new Vector();
				while (!st.isEmpty()) {
					parent = (String) st.pop();
					filesys.createDirectory(parent);
					v.addElement(parent);
				}

				// clean up created path
				for (int i = (v.size() - 1); i >= 0; i--) {
					filesys.deleteDirectory( (String) v.elementAt(i));
				}
			}

		} catch (Exception e) {
			return false;
		}
		return true;
	}


	/**
	 * Check if the port is free or not.
	 *
	 * @param port value of port to validate
	 * @param check_error buffer for the warning message, may be null
	 * @return <i>true</i> If port is free or <i>false</i> otherwise
	 */
	public static boolean isPortFree(String port, StringBuffer check_error) {

		Process startProcess = null;
		BufferedReader in;
		String answer = "";
		String command = "netstat -an | grep '\\." + port + "'";
		String cmdWindows = "netstat -an | grep ':" + port + "'";
		String cmdWin9X = "netstat -an | find \":" + port + "\"";
		String shell = "/bin/sh"; // UNIX like shell
		String flag = "-c";    // UNIX like shell flag
		boolean check = false;  // check port if true
		int os = OSInfo.getInstance().getInterpType();

		if(check_error != null)
			check = true;

		// only digits may reach the shell command
		for (int i = 0; i < port.length(); i++) {
			if (!Character.isDigit(port.charAt(i))) {
				if(check)
					check_error.append(LocalizedStringResolver.
						resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "portBusyWarning") + lineSeparator);
				return false;
			}
		}

		// Type 4 uses ":port" in the grep pattern, and type 0 switches to cmd with find; every
		// other type uses the Unix "\.port" form.
		if(os == 4)
			command = cmdWindows;
		if(os == 0) {
			command = cmdWin9X;
			shell = "cmd";
			flag = "/c";
		}

		try {
			// ask OS if port is ready
			String[] cmd = {shell,flag,command};
			startProcess = Runtime.getRuntime().exec(cmd);
			in = new BufferedReader(new InputStreamReader(startProcess.getInputStream()));

			// Only the first line of netstat output is checked, so an empty result counts as free.
			if ((answer = in.readLine()) == null)
				answer = "";

			// A substring match, so port 80 also matches a line for 8080 and is reported busy.
			if (answer.indexOf(port) == -1) {
				in.close();
				//	The port is free
				return true;
			} else{
				//	The port is busy
				if(check)
					check_error.append(LocalizedStringResolver.
						resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "portBusyWarning") + lineSeparator);
				return false;
			}
		} catch (IOException ex) {
			//	The port is busy
			if(check)
				check_error.append(LocalizedStringResolver.
					resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "portBusyWarning") + lineSeparator);
			return false;
		}
	}

}
