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

/**
 * Every check appends a localized message to the buffer on failure and returns false, stopping at
 * the first problem found.
 */
public class Validator implements MessagesInterface {

	private static String validChar	="ABCDEFGHILMNOPQRSTUVZKYJXWabcdefghilmnopqrstuvzkyjxw0123456789+-=";
	/**
	 * The blank at the end makes hostnames and usernames with inner spaces fail.
	 */
	private static String invalidChar="/?:;#= ";
	private static String invalidCharDest="%<>?;*=+";
	private static final String lineSeparator = System.getProperty("line.separator");

	/**
	 * Function for check  the validity of a password according to the following rules:
	 * must be at most 20 characters;
	 * must be made up with a character of the following character set:
	 * uppercase A-Z lowercase a-z, digits 0-9 and + - =
	 * @return <b>true</b> if the password is correct<br>
	 *         <b>false</b> if the password is wrong
	 */
	public static boolean checkPassword (String password, StringBuffer messages){

		// Length is checked before emptiness, so a null password throws instead of returning
		// false.
		if (password.length()>20){
			messages.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "passwordTooLong"));
			return false;
		}
		if (password.length()==0){
			messages.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "passwordNull")+lineSeparator);
			return false;
		}

		for (int i=0; i< password.length(); i++) {

			// Any character outside the set fails, for example "abc!" fails on '!'.
			if (validChar.indexOf(password.charAt(i)) == -1) {
				messages.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "characterAllowed"));
				return false;
			}
		}

		return true;
	}

	/**
	 * Function for check the matching of two password
	 * @return <b>true</b> if the two password match <br>
	 *         <b>false</b> if the two password don't match
	 */
	public static boolean matchPassword (String password, String passwordConf, StringBuffer messages){
		if (!password.equals(passwordConf)) {
			messages.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "passwdsDoNotMatch")+lineSeparator);
			return false;
		}
		return true;
	}
	/**
	 * Function for check the validity of a port physically(from 0 to 65535)
	 * @return <b>true</b> if the port is correct <br>
	 *         <b>false</b> if the port is wrong
	 */
	public static boolean checkPort (String port,StringBuffer messages){

		if (port.length()==0){
			messages.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "portNull")+lineSeparator);
			return false;
		}
		try {

			// The parse accepts a leading sign, so "-1" parses and is then rejected by the range
			// check, while "+80" parses and passes.
			int numero = Integer.parseInt(port);
			if (numero < 0 || numero> 65535)
				throw (new NumberFormatException());
		} catch (NumberFormatException e) {
			messages.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "invalidPort")+lineSeparator);
			return false;
		}
		return true;
	}

	/**
	 * Function for check an integer value (from 0, or 1 if zero is not accepted, to 65535)
	 * @return <b>true</b> if the value is correct <br>
	 *         <b>false</b> if the value is wrong
	 */
	public static boolean checkIntegerValue(String value,boolean acceptZero, StringBuffer messages){


		if (value.length()==0){
			messages.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "genericNotNull")+lineSeparator);
			return false;
		}
		int min=0;
		// With acceptZero false, "0" is rejected and "1" to "65535" are accepted.
		if (acceptZero) min=0; else min=1;
		try {

			int numero = Integer.parseInt(value);
			if (numero < min || numero> 65535)
				throw (new NumberFormatException());
		} catch (NumberFormatException e) {
			messages.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "invalidValue")+lineSeparator);
			return false;
		}
		return true;	
	}

	/**
	 * Function for check a field not null
	 * @return <b>true</b> if the field is not null <br>
	 *         <b>false</b> if the field is null
	 */
	public static boolean checkNotNullField(String fieldLabel, String value, StringBuffer messages){

		if ((value==null)||(value.trim().length()==0)) {
			// This assignment only changes the local parameter; the caller never sees it.
			fieldLabel="";
			messages.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "genericNotNull")+lineSeparator);
			return false;
		}

		return true;
	}

	/**
	 * Function for check the length of a field
	 * @return <b>true</b> if the field is valid <br>
	 *         <b>false</b> if the field is not valid
	 */
	public static boolean checkMaxLengthField(String value, int maxLength, StringBuffer messages){

		// Null fails here as too long. Length is measured after trimming, so surrounding spaces do
		// not count.
		if ((value==null)||(value.trim().length()>maxLength)) {
			messages.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "genericTooLong")+lineSeparator);
			return false;
		}

		return true;
	}

	/**
	 * Function for check a field if it has BLANK character
	 * @return <b>true</b> if the field is not contain the character BLANK <br>
	 *         <b>false</b> if the field conteins the character BLANK
	 */
	public static boolean checkBlank(String fieldValue,StringBuffer messages){


		// Only inner blanks fail, because leading and trailing ones are trimmed first.
		if (fieldValue.trim().indexOf(' ')!=-1){
			messages.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "fieldBlank")+lineSeparator);
			return false;
		}

		return true;
	}

	/**
	 * Function for check the validity of a hostName
	 * @return <b>true</b> if the hostname is correct <br>
	 *         <b>false</b> if the hostname is wrong
	 */
	public static boolean checkHostName (String hostName,StringBuffer messages){

		// The bound is the trimmed length but characters are read from the untrimmed string, so
		// leading spaces shift which characters get checked.
		for (int i=0; i< hostName.trim().length(); i++) {
			if (invalidChar.indexOf(hostName.charAt(i)) != -1) {
				messages.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "characterNotAllowed")+lineSeparator);
				return false;
			}
		}

		return true;
	}

	/**
	 * Function for check the validity of a username
	 * @return <b>true</b> if the username is correct <br>
	 *         <b>false</b> if the username is wrong
	 */
	public static boolean checkUserName (String userName, StringBuffer messages){

		for (int i=0; i< userName.trim().length(); i++) {
			if (invalidChar.indexOf(userName.charAt(i)) != -1) {
				messages.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "characterNotAllowed")+lineSeparator);
				return false;
			}
		}

		return true;
	}

	/**
	 * Function for check the validity of a destination panel
	 * @return <b>true</b> if the destination panel is correct <br>
	 *         <b>false</b> if the destination panel is wrong
	 */
	public static boolean checkDestinationPanel (String destinationPanel, StringBuffer messages) {

		for (int i=0; i< destinationPanel.trim().length(); i++) {
			if (invalidCharDest.indexOf(destinationPanel.charAt(i)) != -1) {
				messages.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "errorCharacter")+lineSeparator);
				return false;
			}
		}

		return true;
	}

	/**
	 * Function for check the validity of a pre-requisite configuration value
	 * @return <b>true</b> if the value is correct <br>
	 *         <b>false</b> if the value is wrong
	 */
	public static boolean checkPrereqConfiguration (String value, StringBuffer messages) {

		for (int i=0; i< value.trim().length(); i++) {
			if (invalidCharDest.indexOf(value.charAt(i)) != -1) {
				messages.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "errorCharacter")+lineSeparator);
				return false;
			}
		}

		return true;
	}

	/**
	 * Function for check the validity of a directory destination
	 * @return <b>true</b> if the destination directory is correct <br>
	 * <b>false</b> if the destination directory is wrong
	 */
	public static boolean isDirectoryValid(FileService fileService,String dir) {

		try {
			// if exists dir ok if directory writable, not for files
			if (fileService.fileExists(dir)) {
				if (!fileService.isDirectoryWritable(dir))
					throw new IOException("Directory exists and its read-only");
			}
			else {
				// if not exist try to check
				Stack stack = new Stack();
				// A directory that does not exist is tested by building each missing level, from
				// the top existing parent downward, and then removing them all.
				String cdir = dir; // walks up to the first existing parent
				while (cdir != null && !fileService.fileExists(cdir)) {
					// The stack keeps the deepest path at the bottom, so the pops create parents
					// before children.
					stack.push(cdir); // directories still to be created
					cdir = (fileService.getParent(cdir));
				}
				Vector created = new Vector();
				while (!stack.isEmpty()) {
					String newDir = (String)stack.pop();
					fileService.createDirectory(newDir);
					created.addElement(newDir);
				}
				// Directories are removed in the reverse order they were created, so each child
				// goes before its parent. If creation throws partway, the directories made so far
				// stay on disk and false is returned.
				for (int index = created.size()-1; index >= 0; index--)
					fileService.deleteDirectory((String)created.elementAt(index));
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Function for check if a port is free or not
	 * @return <b>true</b> if the port is free <br>
	 * <b>false</b> if the port is busy
	 */
	public static boolean isPortFree(String portN,StringBuffer messages) {
		// only plain digits are passed on to the shell command
		if (portN == null || !portN.matches("[0-9]+")) {
			// A null buffer is allowed: messages are then skipped and only the result is returned.
			if (messages != null)
				messages.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "portBusyError")+lineSeparator);
			return false;
		}
		// The dotted form matches "address.port" netstat output, while the colon form below
		// matches "address:port".
		String cmd1=("netstat -an | grep '\\.")+portN+"'";
		String cmd2=("netstat -an | grep ':")+portN+"'";
		String cmd3=("netstat -an | find \":")+portN+"\"";
		String cmd=cmd1;
		String shellToExe="/bin/sh";
		String interpreterSwitch="-c";
		String output="";
		boolean messagesActive=true;
		
		int test = OSInfo.getInstance().getInterpType();
		
		if(messages==null) messagesActive=false;
		
		// Interpreter type 4 selects the colon-form grep, and type 0 selects the Windows find
		// command run through cmd /c.
		if(test == 4) cmd=cmd2;
		if (test == 0) {
			cmd = cmd3;
			shellToExe="cmd";
			interpreterSwitch="/c";
		}
		try {
			String [] shell={shellToExe,interpreterSwitch,cmd};
			Process p = Runtime.getRuntime().exec(shell);
			BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));
			// first line of the netstat output
			output = stdInput.readLine();
			
			if (output == null) output="";
			// With no output the port is reported free. The reader is closed only on this free
			// branch.
			if (output.indexOf(portN)!=-1){ 
				if(messagesActive) 
					messages.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "portBusyWarning")+lineSeparator);
				return false;
			}
			else {
				stdInput.close();
				return true;
			}
		} catch (IOException e) {
			if(messagesActive) 
				messages.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "portBusyError")+lineSeparator);
			return false;
		}
	}
	
	
}
