/*
 * Builds localized message text from three severity bundles and shows it as a modal message box, a
 * JOptionPane, or plain text on a print stream. displayMessage logs the message, picks a severity
 * from the last letter of its ID, raises the shared returnCode to match, and formats the text
 * through getMessage. getMessage fetches the ".txt", ".exp" and ".act" patterns for the ID and
 * joins the non-empty sections under an "[ID]" header. All state is static, so setCliUsage and
 * setPrintStream change where every later message goes.
 */
package com.ibm.it.rome.slm.catalogmanager.alertdialogs;

import com.ibm.it.rome.common.message.CmnMessage;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.catalogmanager.nls.CatalogManagerBundle;
import com.ibm.ps.uil.dialogs.UilMessageBoxBean;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.io.PrintStream;
import java.sql.Date;
import java.text.DateFormat;
import java.text.Format;
import java.text.MessageFormat;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class AlertDialog {

  // =========================================================================
  // Copyright entry	
  // =========================================================================
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";

  // =========================================================================
  // Class variables for tracing.
  // =========================================================================
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AlertDialog.class);
	
	/**
	 * Supplies the window title and the Message, Explanation and Action section labels. It is
	 * separate from the severity bundles that hold message text.
	 */
	public static final CatalogManagerBundle bundle = new CatalogManagerBundle("CatalogManager");
	private static final String BUNDLE_WINDOW_PREFIX = "AlertDialog.";
	private static final String WINDOW_TITLE  = bundle.getResource("Title.CatalogManager");

  // =========================================================================
  // Class variables
  // =========================================================================
	private static int[] msgTypes = new int[]{JOptionPane.ERROR_MESSAGE,
																						JOptionPane.WARNING_MESSAGE,
																						JOptionPane.INFORMATION_MESSAGE};
	/**
	 * Indexed by ERROR_TYPE, WARNING_TYPE and INFO_TYPE, so this order must match those constants
	 * and msgTypes.
	 */
	private static CatalogManagerBundle[] bundles = new CatalogManagerBundle[]{new CatalogManagerBundle("errorBundle"),
																																						 new CatalogManagerBundle("warningBundle"),
																																						 new CatalogManagerBundle("infoBundle")};

	private static final int ERROR_TYPE   = 0;
	private static final int WARNING_TYPE = 1;
	private static final int INFO_TYPE    = 2;
	
  // =========================================================================
  // Codes returned by the complete Catalog Manager.
  // =========================================================================
  public static final int RET_CODE_OK      = 0;
  public static final int RET_CODE_WARNING = 4;
  public static final int RET_CODE_ERROR   = 8;
  
  /**
   * displayMessage never lowers this value: a warning raises it to 4 only when it is below 4, and
   * an error always sets 8.
   */
  public static int returnCode = RET_CODE_OK;
  
  // =========================================================================
  // Several variables to manage the AlertDialog in different
  // user interfaces:
  // 
  // cliUsage :
  //   indicates whether an user interface or a command-line interface is used.
  // 
  // output:
  //   PrintStream where to output.
  // =========================================================================
  private static boolean     cliUsage = false;
	/**
	 * Used whenever no dialog can be shown; setPrintStream swaps it for all callers.
	 */
	private static PrintStream output   = System.out;

  public static void setCliUsage(boolean flag) {
    cliUsage = flag;
  }

	/**
	 * The message is logged through msgFeed before anything is shown, even when it is only
	 * printed.
	 */
	public static void displayMessage(Component parent, CmnMessage msg, MessageGenerator.MessageFeeder msgFeed) {

		trace.entry("displayMessage");
		
		msgFeed.log(msg);

		int bundleIdx;

		UilMessageBoxBean msgBean = new UilMessageBoxBean();
		
		// The ID is upper-cased, so "codct1001i" counts as info. "CODCT2004W" is a warning, and
		// any other ending, including "E", falls through to error.
		if (msg.getTMSID().toUpperCase().endsWith("W")) {
		  
			bundleIdx = WARNING_TYPE;
			
		  // warning message box
		  msgBean.setType(2);

      // Example: a warning moves the code from 0 to 4, a later error sets 8, and a warning after
      // that leaves it at 8.
      if (returnCode < RET_CODE_WARNING) {
        returnCode = RET_CODE_WARNING;
      }

		} else if (msg.getTMSID().toUpperCase().endsWith("I")) {
		  
			bundleIdx = INFO_TYPE;
			
		  // information message box
		  msgBean.setType(3);
		  
		} else {
			
			// Everything else is considered an error.
			bundleIdx = ERROR_TYPE;

		  // error message box
		  msgBean.setType(1);
		  
      returnCode = RET_CODE_ERROR;
		}

		String message = getMessage(msg.getTMSID(),
																msg.getTextParameters(),
																msg.getExplanationParameters(),
																msg.getActionParameters(),
																bundles[bundleIdx]);

		trace.data(message);

		// The message box is used only when there is a parent and CLI mode is off; otherwise the
		// formatted text goes to output.
		if (parent != null && !cliUsage) {

		  msgBean.setMessageId(msg.getTMSID());
		  
		  msgBean.setMessageText(message);     
		      
		  msgBean.setModal(true);

		  Date currentDate = new Date(System.currentTimeMillis());
		  
		  msgBean.setTimeStamp(DateFormat.getDateTimeInstance().format(currentDate));
		  
		  // A parent that is neither a Frame nor a Dialog leaves the bean without an owner.
		  if (parent instanceof Frame) {    
		    msgBean.setOwner((Frame)parent);
		  } else if (parent instanceof Dialog) {    
      msgBean.setOwner((Dialog)parent);
      }
		  
		  msgBean.displayMessage();

		} else {
      output.print(message);
		}
		trace.exit("displayMessage");
	}

	/**
	 * Shows the string as given, with no bundle lookup. It ignores cliUsage and does not touch
	 * returnCode.
	 */
	public static void displayEnglishErrorMessage(Component parent, String message) {

		trace.entry("displayEnglishErrorMessage");
		trace.data(message);

		if (parent != null) {
			JOptionPane errorDialog    = new JOptionPane(message, msgTypes[ERROR_TYPE]);
			JDialog     errorJDialog   = errorDialog.createDialog(parent, WINDOW_TITLE);
			
			errorJDialog.show();

		} else {
			output.print(message);
		}
		trace.exit("displayEnglishErrorMessage");
	}

	public final static int YES_NO_CANCEL_OPTION    = JOptionPane.YES_NO_CANCEL_OPTION;
	public final static int YES_NO_OPTION           = JOptionPane.YES_NO_OPTION;
	public final static int OK_CANCEL_OPTION        = JOptionPane.OK_CANCEL_OPTION;

	/**
	 * The parameter arrays are passed as null, so MessageFormat leaves each placeholder as literal
	 * "{n}" text.
	 */
	public static JOptionPane optionDialog(Component parent,
																				 CmnMessage msg,
																				 int optionType,
																				 MessageGenerator.MessageFeeder msgFeed) {
		return optionDialog(parent, msg, null, null, null, optionType, msgFeed);
	}
	
	/**
	 * The pattern always comes from the warning bundle, whatever the ID suffix, and returnCode is
	 * left unchanged. The caller reads the user's choice from the returned pane's value.
	 */
	public static JOptionPane optionDialog(Component parent,
																				 CmnMessage msg,
																				 Object[]   txtParams,
																				 Object[]   expParams,
																				 Object[]   actParams,
																				 int optionType,
																				 MessageGenerator.MessageFeeder msgFeed) {

		msgFeed.log(msg);

		String message      = getMessage(msg.getTMSID(),
																			 txtParams,
																			 expParams,
																			 actParams,
																			 bundles[WARNING_TYPE]);
		JOptionPane queryDialog = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, optionType);

		JDialog     dialog      = queryDialog.createDialog(parent, WINDOW_TITLE);

		// createDialog returns a modal dialog, so this blocks until the user closes it; only then
		// is the pane returned with its value set.
		dialog.show();
		return queryDialog;
	}	

	/**
	 * Although this is an instance method, it replaces the static stream used by every static
	 * display method.
	 */
	public void setPrintStream(PrintStream pStream) {
		output = pStream;
	}
	
	/**
	 * Formats from the error bundle only, with no logging, display or returnCode change.
	 */
	public static String getErrorMessage(String msgID, Object[] txtParams, Object[] expParams, Object[] actParams) {
		return getMessage(msgID, txtParams, expParams, actParams, bundles[ERROR_TYPE]);
	}

	private static String getMessage(String msgID,
																	 Object[] txtParams,
																	 Object[] expParams,
																	 Object[] actParams,
																	 CatalogManagerBundle bundle) {

		Format textFormat        = new MessageFormat(bundle.getResource(msgID + ".txt"));
		Format expFormat    = null;
		Format actionFormat = null;

   
    // Info bundles supply text only, so explanation and action patterns are looked up only for
    // error and warning bundles.
    if (!bundle.equals(bundles[INFO_TYPE])) {
			String expString = bundle.getResource(msgID + ".exp");
			if (expString != null) {
				expFormat = new MessageFormat(expString);
			}

			String actionString = bundle.getResource(msgID + ".act");
			if (actionString != null) {
				actionFormat = new MessageFormat(actionString);
			}
		}

		// Example result: "[CODCT6001E]\n", then the Message label, a space, the text and "\n",
		// followed by Explanation and Action lines in the same form.
		StringBuffer messageText = new StringBuffer("[" + msgID + "]\n");

		String textSection = textFormat.format(txtParams);

		// Section labels come from the Catalog Manager bundle, not the message bundle
		if (textSection.length() > 0) {
			// A section whose formatted text is empty is left out completely, label included.
			messageText.append(AlertDialog.bundle.getResource(BUNDLE_WINDOW_PREFIX + "Message") 
												 + " " + textSection + "\n");
		}

		if (!bundle.equals(bundles[INFO_TYPE])) {

			String expSection = null;

			if (expFormat != null) {
				expSection = expFormat.format(expParams);
				if (expSection.length() > 0) {
					messageText.append(AlertDialog.bundle.getResource(BUNDLE_WINDOW_PREFIX + "Explanation") 
														 + " " + expSection + "\n");
				}
			}

			String actionSection = null;
			if (actionFormat != null) {
				actionSection = actionFormat.format(actParams);
				if (actionSection.length() > 0) {
					messageText.append(AlertDialog.bundle.getResource(BUNDLE_WINDOW_PREFIX + "Action") 
														+ " " + actionSection + "\n");
				}
			}
		}

		return messageText.toString();
	}
}
