package com.ibm.it.rome.slm.admin.edi;

import com.ibm.it.rome.slm.admin.edi.commands.CommandsDefs;
import com.ibm.it.rome.slm.admin.edi.commands.ConvertionCommand;
import com.ibm.it.rome.slm.admin.edi.commands.ExportCommand;
import com.ibm.it.rome.slm.admin.edi.commands.ImportCommand;
import com.ibm.log.Level;

/**
 * This is a static class returning the correct Command implementation to the
 * main given the String array provided by command line.
 */
public final class CommandFactory implements CommandsDefs {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	private CommandFactory() {
	}

	/**
	 * Returns the command to be executed.
	 * 
	 * @param args
	 * @return the command to be executed.
	 * @throws EdiException
	 */
	public static Command createCommand(String args[]) throws EdiException {
		// Only args[0] picks the command; the conversions get the whole array and read their own
		// options. An empty array throws ArrayIndexOutOfBoundsException here, not EdiException.
		// The import and export read their own arguments from the first on, so the word that
		// picks them is left out.
		String[] rest = new String[args.length - 1];
		System.arraycopy(args, 1, rest, 0, rest.length);
		if (args[0].equals("import"))
			return new ImportCommand(rest);
		else if (args[0].equals("export"))
			return new ExportCommand(rest);
		else if (args[0].equals("xml2csv")
				|| args[0].equals("csv2xml"))
			return new ConvertionCommand(args);

		// Any other first word, including different case, prints the error and then throws, so no
		// null command reaches the caller.
		EdiBundle.printMessage("edi.UnknownCommand", null, Level.ERROR,
				"Command", "createCommand");
		throw new EdiException();
	}

}
