/*
 * Supplies the default English texts for the applet's message codes as key/value pairs of a
 * ListResourceBundle. SlmAppletMsgFactory.getMessage passes each text to MessageFormat, which
 * fills {0}, {1} from the stored arguments in order; for example, SlmSecureDownload sets
 * CODIN0904E with localFile, so {0} names the file that failed verification. The factory also
 * builds this catalog directly whenever the locale-specific bundle cannot be loaded, and a code
 * missing here makes getString throw MissingResourceException.
 */
package com.ibm.tlcm.msghandler.applet.util.messages;

import com.ibm.it.rome.itam.copyright.Copyright;

import java.util.ListResourceBundle;

/**
 * This class is used to translate the error messages from the Applet.
 *
 */
public class SlmAppletMsgCatalog extends ListResourceBundle {
/**
 * The constant is not an entry of contents, so it cannot be looked up as a message.
 */
static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	/**
	 * The contents field.
	 */
	static final Object[][] contents = { 
		{ "SlmInstallAgent developed by IBM Italy", "SlmInstallAgent developed by IBM Italy." },
		{ "CODIN0901E",
					"An error occurred downloading file: {0}.\n" + 
					"The destination directory {1} might be full." },
			{ "CODIN0902E",
					"An error occurred registering Tivoli License Manager Agent.\n" + 
					"Return code: {0}.\n"+
					"Please contact the Tivoli License Manager Administrator" },
			{ "CODIN0903E",
					"You are not logged on with administrative/root rights.\n " + 
					"You are not allowed to register the Tivoli License Manager Agent.\n" +
				    "Return code: {0}." },
			{ "CODIN0904E",
					"Error verifying file: {0}.\n" +
					"It might be corrupted!\n" + 
					"Please contact the Tivoli License Manager Administrator" },
			{ "CODIN0905E",
					"Some problems occurred. You are not registered!\n" + 
					"Internal Error.\n"+
					"Please contact the Tivoli License Manager Administrator" },
			{ "CODIN0906E",
					"Your operating system is not yet supported.\n" +
					"Please contact the Tivoli License Manager Administrator" },
			{ "CODIN0907E",
					"The Registration failed because you may have not accepted the Applet certificate." },
			{"CODIN0908E",
			"Some problems occurred. You are not registered!\n" +
			"Please contact the Tivoli License Manager Administrator"},
			{"CODIN0909I", "Starting registration... It may take a while..." },
			{ "CODIN0910I",
					"Congratulations! You are registered." }
	};

	/**
	 * This method retrieves the information in the contents array.
	 * 
	 * @return contents The message codes and their texts.
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// Returns the shared static array, not a copy, so every instance serves the same entries.
		return contents;

	}

}
