package com.ibm.it.rome.slm.cli.tshellextension.commands.security;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.log.Level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base of the security commands. The arguments are flags, each followed by its value
 * (-d dir -o org ...). They must hold all the flags of one of the mandatory sets, and besides
 * those only optional flags; inputFlagMap then maps each flag to its value and
 * mandatoryFormatIndex tells which mandatory set matched. Otherwise the syntax is printed.
 */
public abstract class ItlmSecurityCommand {


	protected TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

	protected final Map inputFlagMap = new HashMap();

	protected int mandatoryFormatIndex = -1;

	private final String[] inputArgs;

	private final String syntaxMessageKey;

	private final Set[] mandatoryFlagsSets;

	private final Set optionalFlagsSet;

	protected ItlmSecurityCommand(String[] inputArgs, String syntaxMessageKey, Set[] mandatoryFlagsSets, Set optionalFlagsSet) {
		// Null arguments count as none, so then only an empty mandatory set can match.
		this.inputArgs = inputArgs == null ? new String[0] : inputArgs;
		this.syntaxMessageKey = syntaxMessageKey;
		this.mandatoryFlagsSets = mandatoryFlagsSets;
		this.optionalFlagsSet = optionalFlagsSet == null ? new HashSet() : optionalFlagsSet;
	}

	/**
	 * @return 0 when the command succeeded, 1 otherwise
	 */
	public int run() {
		trace.entry("run");
		try {
			parseArgs();
			executeCommand();
			return 0;
		} catch (ItlmSecurityException e) {
			trace.jlog("run", "Command failed");
			return 1;
		} finally {
			trace.exit("run");
		}
	}

	protected abstract void executeCommand() throws ItlmSecurityException;

	private void parseArgs() throws ItlmSecurityException {
		for (int i = 0; i < inputArgs.length; i += 2) {
			String flag = inputArgs[i];
			// A flag must start with '-', be followed by a value, and occur once. syntaxError
			// always throws, so a bad flag is never stored.
			if (!flag.startsWith("-") || i + 1 >= inputArgs.length || inputFlagMap.containsKey(flag)) {
				syntaxError(flag);
			}
			inputFlagMap.put(flag, unquote(inputArgs[i + 1]));
		}
		// Sets are tried in order and the first match wins. Example: sets {-d} and {-d, -o}, no
		// optional flags, arguments -d x -o y. Set 0 leaves -o over and fails, set 1 matches, and
		// the index is 1.
		for (int i = 0; i < mandatoryFlagsSets.length; i++) {
			Set given = new HashSet(inputFlagMap.keySet());
			if (given.containsAll(mandatoryFlagsSets[i])) {
				given.removeAll(mandatoryFlagsSets[i]);
				given.removeAll(optionalFlagsSet);
				if (given.isEmpty()) {
					mandatoryFormatIndex = i;
					return;
				}
			}
		}
		// Reached when no set matched; the given flags are shown, e.g. "[-d, -o]".
		syntaxError(inputFlagMap.keySet().toString());
	}

	private void syntaxError(String argument) throws ItlmSecurityException {
		ItlmSecurityBundle.printMessage("wrongTypeOfArgs", new Object[] {argument}, Level.ERROR, getClass().getName(), "parseArgs");
		ItlmSecurityBundle.printMessage(syntaxMessageKey);
		trace.jlog("parseArgs", "Wrong arguments: " + argument);
		throw new ItlmSecurityException();
	}

	private static String unquote(String value) {
		// Removes one pair of enclosing double quotes, so "a b" with its quotes gives a b. A lone
		// quote character stays as it is.
		if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\""))
			return value.substring(1, value.length() - 1);
		return value;
	}
}
