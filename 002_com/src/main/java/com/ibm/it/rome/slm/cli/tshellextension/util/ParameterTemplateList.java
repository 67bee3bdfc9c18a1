package com.ibm.it.rome.slm.cli.tshellextension.util;

import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.log.Level;

import java.util.ArrayList;
import java.util.List;

/**
 * The flags that a command accepts, in the order they were added. Flags are named without the
 * leading '-'.
 */
public class ParameterTemplateList {

	private final List templates = new ArrayList();

	public void addFlag(ParameterDefinitionTemplate template) {
		templates.add(template);
	}

	/** The template of the flag, or null when the command has no such flag. */
	public ParameterDefinitionTemplate findFlagParameterTemplate(String flag) {
		for (int i = 0; i < templates.size(); i++) {
			ParameterDefinitionTemplate t = (ParameterDefinitionTemplate) templates.get(i);
			// The match is exact and case-sensitive. The first template added wins, so a later
			// duplicate flag is never found.
			if (t.getExpectedFlag().equals(flag))
				return t;
		}
		return null;
	}

	/** Flags may stand at any position of the command line. */
	public boolean checkCorrectFlagPosition(int position, String flag) {
		// The position is ignored; any flag the command knows is accepted.
		return findFlagParameterTemplate(flag) != null;
	}

	/** Fails on the first flag that is not optional and was not given. */
	public void checkAllRequiredFlagsBeProcessed() throws EdiException {
		for (int i = 0; i < templates.size(); i++) {
			ParameterDefinitionTemplate t = (ParameterDefinitionTemplate) templates.get(i);
			// Only the first missing flag is reported, by its abbreviation, in the order the flags
			// were added.
			if (!t.isOptional() && !t.hasBeenParsed()) {
				EdiBundle.printMessage("edi.WrongCommandArgs", new Object[] { t.getAbbreviation() }, Level.ERROR,
						getClass().getName(), "checkAllRequiredFlagsBeProcessed");
				throw new EdiException();
			}
		}
	}
}
