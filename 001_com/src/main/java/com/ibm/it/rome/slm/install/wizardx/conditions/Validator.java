/*
 * Static checks for installer panel input. On failure, each check appends a localized message from
 * the InstallMessageEWI bundle to the caller's StringBuffer, usually followed by the platform line
 * separator, and returns false. On success it returns true and leaves the buffer as it was, so one
 * buffer can gather the messages of several checks. Besides these text checks, the class tests
 * whether a directory can be created by building and then removing it, and whether a port number
 * appears in netstat output by running a shell command.
 */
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

public class Validator implements MessagesInterface {

	/**
	 * The only characters checkPassword accepts: letters of both cases, digits and the symbols + -
	 * =. A space or any other symbol fails.
	 */
	private static String validChar = "ABCDEFGHILMNOPQRSTUVZKYJXWabcdefghilmnopqrstuvzkyjxw0123456789+-=";
	/**
	 * Characters rejected by checkHostName and checkUserName, space included.
	 */
	private static String invalidChar = "/?:;#= ";
	/**
	 * Characters rejected by checkDestinationPanel and checkPrereqConfiguration.
	 */
	private static String invalidCharDest = "%<>?;*=+";
	private static final String lineSeparator = System.getProperty("line.separator");

	/**
	 * The tests run in order: longer than 20, then empty, then each character; the first failure
	 * decides. So a 25-character password with bad characters reports only the too-long message.
	 */
	public static boolean checkPassword(String password, StringBuffer errorText) {
		if (password.length() > 20) {
			errorText.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
					"passwordTooLong"));

			return false;
		}

		if (password.length() == 0) {
			errorText.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "passwordNull"))
					.append(lineSeparator);
			return false;
		}

		for (int i = 0; i < password.length(); i++)
			if (validChar.indexOf(password.charAt(i)) == -1) {
				errorText.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
						"characterAllowed"));
				return false;
			}
		return true;
	}

	public static boolean matchPassword(String passwd1, String passwd2, StringBuffer errorText) {
		if (passwd1.equals(passwd2) != true) {
			errorText.append(
					LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "passwdsDoNotMatch"))
					.append(lineSeparator);
			return false;
		}
		return true;
	}

	/**
	 * Accepts decimal 0 through 65535 (0xffff). "70000" parses but is too high and "-1" is too
	 * low; both are rethrown as NumberFormatException so they share the invalidPort branch with
	 * unparsable text such as "8o80".
	 */
	public static boolean checkPort(String port, StringBuffer errorText) {
		if (port.length() == 0) {
			errorText.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "portNull"))
					.append(lineSeparator);
			return false;
		}
		try {

			int userPort = Integer.parseInt(port);
			if (userPort < 0 || userPort > 0xffff)
				throw new NumberFormatException();
		} catch (NumberFormatException e) {
			errorText.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "invalidPort"))
					.append(lineSeparator);
			return false;
		}

		return true;
	}

	public static boolean checkIntegerValue(String value, boolean zeroIsAllowed, StringBuffer errorText) {
		if (value.length() == 0) {
			errorText.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "genericNotNull"))
					.append(lineSeparator);
			return false;
		}

		// zeroIsAllowed only lowers the floor from 1 to 0, so "0" passes only when it is true. The
		// ceiling stays at 65535.
		int minValue = (zeroIsAllowed) ? 0 : 1;
		try {

			int valueConv = Integer.parseInt(value);
			if (valueConv < minValue || valueConv > 0xffff)
				throw new NumberFormatException();
		} catch (NumberFormatException e) {
			errorText.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "invalidValue"))
					.append(lineSeparator);
			return false;
		}

		return true;
	}

	public static boolean checkPositiveValue(String value, StringBuffer errorText) {
		if (value.length() == 0) {
			errorText.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "genericNotNull"))
					.append(lineSeparator);
			return false;
		}

		try {
			int valueConv = Integer.parseInt(value);
			// There is no upper bound other than the int range: "0" passes, while a number above
			// Integer.MAX_VALUE fails inside parseInt.
			if (valueConv < 0)
				throw new NumberFormatException();
		} catch (NumberFormatException e) {
			errorText.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "invalidValue"))
					.append(lineSeparator);
			return false;
		}

		return true;
	}

	/**
	 * dispMess controls only whether a message is appended. A null field or one that is only
	 * whitespace counts as empty either way.
	 */
	public static boolean checkNotNullField(boolean dispMess, String field, StringBuffer errorText) {
		if (field == null || field.trim().length() == 0) {
			if (dispMess) {
				errorText.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
						"genericNotNull")).append(lineSeparator);
			}
			return false;
		} else {
			return true;
		}
	}

	public static boolean checkNotNullField(String english_label, String field, StringBuffer errorText) {
		// For an empty field, break leaves the labeled block and falls through to the failure
		// path; a non-empty field returns true inside the block.
		emptyField: {
			if (field == null || field.trim().length() == 0) {
				break emptyField;
			}
			return true;

		}
		english_label = "";

		errorText.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "genericNotNull"))
				.append(lineSeparator);
		return false;
	}

	public static boolean checkMaxLengthField(String field, int maxLength, StringBuffer errorText) {
		// Length is measured after trim, so surrounding spaces do not count. A null field fails
		// with the genericTooLong message.
		if (field != null && field.trim().length() <= maxLength) {
			return true;
		}
		errorText.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "genericTooLong"))
				.append(lineSeparator);
		return false;
	}

	public static boolean checkBlank(String valueField, StringBuffer errorText) {
		// Only interior spaces fail, because the value is trimmed first: " host " passes, "my
		// host" fails.
		if (valueField.trim().indexOf(' ') != -1) {
			errorText.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "fieldBlank"))
					.append(lineSeparator);
			return false;
		} else
			return true;
	}

	public static boolean checkHostName(String valueHost, StringBuffer errorText) {
		for (int i = 0; i < valueHost.trim().length(); i++) {
			// Stops at the first character found in invalidChar, so only one message is appended
			// however many such characters occur.
			if (invalidChar.indexOf(valueHost.charAt(i)) != -1) {
				errorText.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
						"characterNotAllowed")).append(lineSeparator);
				return false;
			}
		}
		return true;
	}

	public static boolean checkUserName(String valueHost, StringBuffer errorText) {
		for (int i = 0; i < valueHost.trim().length(); i++) {
			// Same character set and loop as checkHostName.
			if (invalidChar.indexOf(valueHost.charAt(i)) != -1) {
				errorText.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
						"characterNotAllowed")).append(lineSeparator);
				return false;
			}
		}
		return true;
	}

	public static boolean checkDestinationPanel(String valueDestination, StringBuffer errorText) {
		for (int i = 0; i < valueDestination.trim().length(); i++) {
			if (invalidCharDest.indexOf(valueDestination.charAt(i)) != -1) {
				errorText.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "errorCharacter"))
						.append(lineSeparator);
				return false;
			}
		}

		return true;
	}

	/*
	 * Come checkDestinationPanel, ma senza aggiungere messaggi di errore.
	 */
	public static boolean checkPrereqConfiguration(String valueDestination, StringBuffer errorText) {
		for (int i = 0; i < valueDestination.trim().length(); i++) {
			// For example, a path containing '*' or '%' returns false.
			if (invalidCharDest.indexOf(valueDestination.charAt(i)) != -1)
				return false;
		}
		return true;
	}

	/**
	 * Tests whether path can be used as a directory. It fails if path exists but is not writable;
	 * otherwise it creates every missing directory on the way to path, then removes them again.
	 */
	public static boolean isDirectoryValid(FileService fs, String path) {
		try {
			if (fs.fileExists(path) && !fs.isDirectoryWritable(path))
				throw new IOException("Directory exists and its read-only");

			Stack s = new Stack();
			// Walks up through the parents until it reaches one that exists or getParent gives
			// null. For /a/b/c where only /a exists, the stack holds /a/b/c and then /a/b.
			for (String cur = path; cur != null && !fs.fileExists(cur); cur = fs.getParent(cur))
				s.push(cur);

			Vector v = new Vector();
			// Popping creates the outermost directory first (/a/b before /a/b/c), so each parent
			// exists before its child is created.
			while (!s.isEmpty()) {
				String pop = (String) s.pop();
				fs.createDirectory(pop);
				v.addElement(pop);
			}

			// Deletes in reverse order of creation, innermost first, so each directory is empty
			// when it is removed.
			for (int i = v.size() - 1; i >= 0; --i)
				fs.deleteDirectory((String) v.elementAt(i));

		} catch (Exception ex) {
			// Any exception from the FileService calls, or the read-only check, ends in false.
			return false;
		}
		return true;
	}

	/*
	 * Dato un numero di porta controlla, con netstat, se e' libera sulla piattaforma corrente.
	 */

	public static boolean isPortFree(String port, StringBuffer errorText) {
		final String COMMMAND_FOR_PORT_UNIX = new StringBuffer("netstat -an | grep '\\.").append(port).append("'").toString();
		final String COMMMAND_FOR_PORT_LINUX = new StringBuffer("netstat -an | grep ':").append(port).append("'").toString();
		final String COMMMAND_FOR_PORT_WIN = new StringBuffer("netstat -an | find \":").append(port).append("\"").toString();

		String command = COMMMAND_FOR_PORT_UNIX;
		String shell = "/bin/sh";
		String option = "-c";
		String result = "";
		boolean popUp = true;
		// The interpreter type picks the command. Type 4 selects the colon pattern, type 0 selects
		// cmd /c with find, and any other value keeps /bin/sh -c with the dot pattern, for example
		// netstat -an | grep '\.8080'.
		int osType = OSInfo.getInstance().getInterpType();

		// With a null buffer the method runs silently and returns only the verdict; the other
		// checks in this class need a non-null buffer.
		if (errorText == null)
			popUp = false;

		// la porta finisce in un comando di shell: solo cifre
		if (!port.matches("[0-9]+")) {
			if (popUp)
				errorText.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "invalidPort"))
						.append(lineSeparator);
			return false;
		}

		if (osType == 4)
			command = COMMMAND_FOR_PORT_LINUX;

		if (osType == 0) {
			command = COMMMAND_FOR_PORT_WIN;
			shell = "cmd";
			option = "/c";
		}

		try {
			Process p;
			String[] commandList = { shell, option, command };
			p = Runtime.getRuntime().exec(commandList);

			// Only the first line of the command's standard output is read. No output gives "",
			// which counts as free.
			BufferedReader stdError = new BufferedReader(new InputStreamReader(p.getInputStream()));
			result = stdError.readLine();
			if (result == null)
				result = "";

			// Returns true only when that first line does not contain the port text.
			if (result.indexOf(port) == -1) {
				stdError.close();
				return true;
			}
		} catch (java.io.IOException ioe) {
			if (popUp)
				errorText.append(
						LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "portBusyWarning"))
						.append(lineSeparator);
			return false;
		}
		// The port text was found in the output, so the port is reported as busy.
		if (popUp)
			errorText.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "portBusyWarning"))
					.append(lineSeparator);
		return false;

	}

};
