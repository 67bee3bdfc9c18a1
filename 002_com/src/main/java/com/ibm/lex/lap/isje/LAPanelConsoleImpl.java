package com.ibm.lex.lap.isje;

import com.ibm.lex.lap.lapimport.LicenseManager;
import com.ibm.lex.lap.lapimport.LocaleManager;
import com.ibm.lex.lap.lapimport.ResourceManager;
import com.ibm.lex.lap.lapimport.TextUtil;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.console.DefaultConsoleWizardPanelImpl;

import java.util.Locale;
import java.util.Vector;

/**
 * Console panel that lets the user view the license agreement page by page
 * and accept or decline it.
 */

public class LAPanelConsoleImpl extends DefaultConsoleWizardPanelImpl
{
	/**
	 * Constant for the number of lines of text that can be displayed on each
	 * page of the License Agreement in console mode.
	 */
	private static final int LINES_OF_TEXT = 35;
	
	/**
	 * Constant for number of spaces to indent the lines of text displayed.
	 */
	private static final int INDENT = 5;
	
	/**
	 * Constant for number of characters wide the terminal is.
	 */
	private static final int TERM_WIDTH = 70;
	
	/**
	 * Member variable to store the TTYDisplay between method calls in.
	 */
	private TTYDisplay thisTTY = new TTYDisplay();
	
	private ResourceManager _resourceManager	= new ResourceManager();
	
	/**
	 * Shows the license agreement on the console and stores the user's choice.
	 * @param tty
	 */
	protected void consoleInteraction(TTYDisplay tty) {
		super.consoleInteraction(tty);
		// Keep the tty so the helper methods that prompt and print use the same display as this
		// interaction.
		thisTTY = tty;

		getLAPanel().createLicenseManager();
		getLAPanel().setCurrentLocale();
		// showLicenseAgreement returns 1 for accept and 2 for decline; the panel stores these as 0
		// and 1. Any other result, including 0 after an exception, leaves the stored option
		// unchanged.
		int option = showLicenseAgreement();
		switch(option) {
			case 1:
				getLAPanel().setSelectedOption(0);
				break;
			case 2:
				getLAPanel().setSelectedOption(1);
				// A confirmed decline ends the console session here.
				TTYDisplay.exit();
				break;
			default:
				break;
		}
	}
	/**
	 * Method to display confirm decline panel for query. 0 = back to the
	 * license text, 1 = yes, 2 = no
	 * @return response
	 */
	private int confirmDecline() {
		int response = -1;
		Vector confirm = TextUtil.breakText(_resourceManager.getText("clicfmmsg"), TERM_WIDTH);
		
		// Only 0 (back to the text), 1 or 2 leave this loop. Anything else, including non-numeric
		// input read as -1, prints the message again.
		while (!(response == 0 || response == 1 || response == 2)) {
			for (int i = 0; i < confirm.size(); i++)
				thisTTY.printLine((String) confirm.elementAt(i));
			response = getUserInput(thisTTY.prompt(""));
		}
		return response;
	} 
	
	/**
	 * Method get user input 
	 * @param key
	 * @return int user input, 0 for blank input, -1 if not a number
	 */
	private int getUserInput(String key) {
		int response = -1;
		try {
			// Blank input counts as 0, so pressing Enter alone means "next page" or "back".
			if (key.trim().equals("")) {
				response = 0;
			} else {
				response = (new Integer(key)).intValue();
			}
		} catch (NumberFormatException nfe) {
			response = -1;
		}
		return response;
	}
	
	/**
	 * Method to setup and display the language selection panel.
	 */
	private void showLanguageSelection()
	{		
		int response			= -1;
		String LANGUAGE_KEY 	= "English";
		
		if (LocaleManager.isMultiLocale() && LocaleManager.isSupportedInConsole()) {
			response = -1;
			// If the default language is active, swap first so the prompt texts below come from
			// the other locale's resources. A new ResourceManager is needed to pick up the swapped
			// locale.
			if (LocaleManager.getCurrentLocale().equals(LocaleManager.DEFAULT_LANGUAGE)) {
				LocaleManager.doSwapLocales();		
				_resourceManager = new ResourceManager();
			}
			Locale currentLocale = LocaleManager.getCurrentLocale();
			Vector promptBegin		= TextUtil.breakText(_resourceManager.getText("clilangmsg"), 
					TERM_WIDTH);
			Vector number			= TextUtil.breakText(_resourceManager.getText(LANGUAGE_KEY),
					TERM_WIDTH);
			Vector language			= TextUtil.breakText(_resourceManager.getText("clilangname"),
					TERM_WIDTH);
			Vector promptEnd		= TextUtil.breakText(_resourceManager.getText("clilang2msg"),
					TERM_WIDTH);
			
			// Only 1 or 2 is accepted. A blank entry (0) repeats the prompt.
			while (!(response == 1 || response == 2)) {
				for (int i = 0; i < promptBegin.size(); i++)
					thisTTY.printLine((String) promptBegin.elementAt(i));
					thisTTY.printLine();
				for (int i = 0; i < number.size(); i++)
					thisTTY.printLine((String) number.elementAt(i));
				for (int i = 0; i < language.size(); i++)
					thisTTY.printLine((String) language.elementAt(i));
				for (int i = 0; i < promptEnd.size(); i++)
					thisTTY.printLine((String) promptEnd.elementAt(i));
				response = getUserInput(thisTTY.prompt(""));
			}	
			switch (response) {
				case 1:
					// Choice 1 selects the default language and choice 2 the other one. Each swaps
					// only when the current locale differs from the choice.
					if (!currentLocale.equals(LocaleManager.DEFAULT_LANGUAGE)) {
						LocaleManager.doSwapLocales();		
					}
					break;
				case 2:
					if (currentLocale.equals(LocaleManager.DEFAULT_LANGUAGE)) {
						LocaleManager.doSwapLocales();		
					}
					break;
				default:
					break;
				} // end switch
		}
		// Rebuild the resources after any swap so that the intro text and the license follow the
		// chosen locale.
		_resourceManager = new ResourceManager();	
		Vector intro = TextUtil.breakText(_resourceManager.getText("climsg1"), TERM_WIDTH);
		for (int i = 0; i < intro.size(); i++)
			thisTTY.printLine((String) intro.elementAt(i));
		intro = TextUtil.breakText(_resourceManager.getText("climsg2"), TERM_WIDTH);
		for (int i = 0; i < intro.size(); i++)
			thisTTY.printLine((String) intro.elementAt(i));
		// This prompt only waits for the user; the value entered is not used.
		response = getUserInput(thisTTY.prompt(""));
		
	}

	/**
	 * Method to display the license agreement panel. Input 0 = next page,
	 * 1 = accept, 2 = decline, 99 = previous page, or language selection on
	 * the first page.
	 * 
	 * @return 1 = accept, 2 = decline, 0 on error
	 */
	public int showLicenseAgreement() {
		int offset = 0;
		int pageSize = LINES_OF_TEXT;
		int response = -1;
		try {
			
			// language selection if more than one locale is supported
			showLanguageSelection();
			
			// load up the text to display and build Vector of lines for display
			Vector content  = TextUtil.breakText(
									_resourceManager.getText("clicontmsg"), 
									TERM_WIDTH);
			// Lines left for license text per page after the prompt block and its blank line. For
			// example, a 3-line prompt gives 35 - 4 = 31 lines.
			pageSize 		-= (content.size() + 1);
			Vector agreement = TextUtil.breakText(
									LicenseManager.getInstance().
										getLicense(LocaleManager.getCurrentLocale()).toString(),
									TERM_WIDTH,
									INDENT);
			int numLines 	= agreement.size();
		
			while (true) {
				/*
				 * Get the appropriate number of lines of text from the Vector
				 * containing the license agreement and display it. Loop until the
				 * user indicates they're done.
				 */
				while (offset < numLines || (1 == response || 2 == response)) {
					// The last page may be short. Indexes at or beyond numLines are skipped.
					for (int i = offset; i < (offset + pageSize); i++) {
						if (i < numLines) {
							thisTTY.printLine((String) agreement.elementAt(i));
						}
					}
					
					// Don't display invalid input message first time in.
					response = -1;
					
					// loop until user enters valid response.
					while (!(response == 0 || response == 1 || response == 2 || response == 99)) {
						thisTTY.printLine();
						for (int i = 0; i < content.size(); i++)
							thisTTY.printLine((String) content.elementAt(i));
						response = getUserInput(thisTTY.prompt(""));
					}
								
					switch (response) {
						case 1:
							return response;
						case 2:
							// A decline answered with 0 returns to the current page instead of
							// leaving.
							response = confirmDecline();
							if (response == 1 || response == 2)
								return response;
							break;
						case 0:
							// offset may pass numLines. That ends the paging loop.
							if (offset < numLines)
								offset += pageSize;
							break;
						case 99:
							// Entering 99 on the first page reopens language selection. The
							// prompt, page size and license are then rebuilt for the new locale,
							// because their line counts may differ.
							if (0 == offset) {
								showLanguageSelection();
								content  = TextUtil.breakText(
												_resourceManager.getText("clicontmsg"), 
												TERM_WIDTH);
								pageSize = LINES_OF_TEXT - (content.size() + 1);
								agreement = TextUtil.breakText(
												LicenseManager.getInstance().
												getLicense(LocaleManager.getCurrentLocale()).toString(),
												TERM_WIDTH,
												INDENT);
								numLines 	= agreement.size();
								offset = 0;
							} else {
								offset -= pageSize;
								// Clamp so that stepping back from a partial offset never goes
								// below the first line.
								if (offset < 0 ) offset = 0;
							}
							break;
						default:
							break;
							
					} // end switch
					
				}
				
				/*
				 * This time when asking to accept license, include Vector with
				 * content that says that they can go no further if they decline.
				 */
				Vector accept = TextUtil.breakText(_resourceManager.getText("cliaccmsg"), TERM_WIDTH);
				response = -1;
				// Loop until user indicates that they either accept or decline
				while (!(1 == response || 2 == response)) {
					for (int j = 0; j < accept.size(); j++)
						thisTTY.printLine((String) accept.elementAt(j));
					response = getUserInput(thisTTY.prompt(""));
				}
				
				switch (response) {
					case 2:
						// confirm decline, 0 goes back to the start of the license text
						response = confirmDecline();
						// Answering 0 to the confirmation restarts the license from its first
						// page.
						if (response == 0) {
							response = -1;
							offset = 0;
							break;
						} else {
							return response;
						}
					default:
						// accepted
						return response;	
				} 
			}
		
		} catch (Exception e) {
			// Any failure reports 0, which consoleInteraction treats as making no choice.
			e.printStackTrace();
			return 0;
		}
	}
	
	/*
	 * Get the Java bean this console implementation represents.
	 * 
	 * @return A LAPanel object, which is the Java bean which this class
	 *         represents.
	 */
	private LAPanel getLAPanel() {
		// The cast assumes this implementation is always attached to an LAPanel.
		return (LAPanel) getPanel();
	}
}
