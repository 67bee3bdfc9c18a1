/*
 * Shows catalog manager messages either as Swing dialogs or as plain text on a print stream,
 * building the text from resource bundles keyed by message id. displayMessage logs the message,
 * classifies it by the last letter of its id, and raises the shared returnCode. It then formats
 * the text through getMessage and prints it or shows a modal UilMessageBoxBean. optionDialog asks
 * a question in a JOptionPane and returns that pane, so the caller can read the chosen option. All
 * state is static, so returnCode, cliUsage and output are shared by every caller.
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
import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class AlertDialog {

   static final String COPYRIGHT =
         "(C) Copyright Example Corp 2010. All rights reserved.";
   /**
    * Trace output is tagged with this class.
    */
   private static TraceHandler.TraceFeeder trace = 
      new TraceHandler.TraceFeeder(AlertDialog.class);

   public static final CatalogManagerBundle bundle = new CatalogManagerBundle("CatalogManager");
   
   private static final String BUNDLE_WINDOW_PREFIX = "AlertDialog.";

   private static final String WINDOW_TITLE = 
      bundle.getResource("Title.CatalogManager");

   /**
    * Both arrays are indexed by ERROR_TYPE, WARNING_TYPE and INFO_TYPE (0, 1, 2), so their element
    * order must match those constants.
    */
   private static int[]             msgTypes   = { JOptionPane.ERROR_MESSAGE, JOptionPane.WARNING_MESSAGE,
                                                   JOptionPane.INFORMATION_MESSAGE};
   private static CatalogManagerBundle[] bundles  = { new CatalogManagerBundle("errorBundle"),
                                                   new CatalogManagerBundle("warningBundle"),
                                                   new CatalogManagerBundle("infoBundle")};

   private static final int ERROR_TYPE   = 0;
   private static final int WARNING_TYPE = 1;
   private static final int INFO_TYPE    = 2;

   public  static final int RET_CODE_OK           = 0;
   public  static final int RET_CODE_WARNING      = 4;
   public  static final int RET_CODE_ERROR        = 8;

   /**
    * Only displayMessage changes it, and never downward: a warning lifts 0 to 4, an error sets 8,
    * and an info leaves it as is.
    */
   public  static int    returnCode  = RET_CODE_OK;
   private static boolean cliUsage    = false;
   /**
    * setPrintStream is an instance method, yet it replaces this static field, so the change
    * affects every caller.
    */
   private static PrintStream output = System.out;

   public static final int YES_NO_CANCEL_OPTION = JOptionPane.YES_NO_CANCEL_OPTION;
   public static final int YES_NO_OPTION        = JOptionPane.YES_NO_OPTION;
   public static final int OK_CANCEL_OPTION     = JOptionPane.OK_CANCEL_OPTION;

   public static void setCliUsage(boolean flag) {
      cliUsage = flag;
   }
   

   public static void displayMessage(Component owner,
                                     CmnMessage     cmnMessage,
                                     MessageGenerator.MessageFeeder  msgFeeder) {
      trace.entry("displayMessage");
   
      msgFeeder.log(cmnMessage);

      UilMessageBoxBean mb     = new UilMessageBoxBean();
      int               msgTyp = ERROR_TYPE;

      // The id's final letter selects the type. It is uppercased with Locale.ENGLISH so that
      // locale case rules cannot change it. For example, "CODCT2000W" gives box type 2 and lifts
      // returnCode from 0 to 4. An id ending in anything other than W or I, including E, takes the
      // error branch.
      if(cmnMessage.getTMSID().toUpperCase(Locale.ENGLISH).endsWith("W")) {
         mb.setType(2);
         if (returnCode < RET_CODE_WARNING) {
            returnCode = RET_CODE_WARNING;
         }
         msgTyp = WARNING_TYPE;
      } else if(cmnMessage.getTMSID().toUpperCase(Locale.ENGLISH).endsWith("I")) {
         mb.setType(3);
         msgTyp = INFO_TYPE;
      } else {
         mb.setType(1);
         returnCode = RET_CODE_ERROR;
      }

      // The bundle is chosen by the type found above, so a warning id is looked up in
      // warningBundle.
      String messageText = getMessage(cmnMessage.getTMSID(),
              cmnMessage.getTextParameters(),
              bundles[msgTyp]);
      trace.data(messageText);

      // With no owner, or once setCliUsage(true) has been called, the text is printed without a
      // trailing println. Every section built by getMessage already ends in a newline.
      if(owner == null || cliUsage) {
         output.print(messageText);
      } else {
         mb.setMessageId(cmnMessage.getTMSID());
         mb.setMessageText(messageText);
         mb.setModal(true);
         Date today = new Date(System.currentTimeMillis());
         mb.setTimeStamp(DateFormat.getDateTimeInstance().format(today));
         // An owner that is neither a Frame nor a Dialog leaves the message box's owner unset.
         if(owner instanceof Frame) {
            mb.setOwner((Frame)owner);
         } else if (owner instanceof Dialog) {
            mb.setOwner((Dialog)owner);
         }
         mb.displayMessage();
      }

      trace.exit("displayMessage");

   }

   public static void displayEnglishErrorMessage(Component owner,
                                                 String    messageText) {
      trace.entry("displayEnglishErrorMessage");
      trace.data(messageText);
      // A null owner falls back to printing the text on output; returnCode is not touched here.
      if(owner != null) {
         JOptionPane op = getCustomJOptionPane();
         op.setMessage(messageText);
         op.setMessageType(msgTypes[ERROR_TYPE]);
         JDialog     dl = op.createDialog(owner,WINDOW_TITLE);
         dl.show();
      } else {
         output.print(messageText);
      }

      trace.exit("displayEnglishErrorMessage");

   }

   public static JOptionPane optionDialog(Component     owner,
                                          CmnMessage    cmnMessage,
                                          int           optionType,
                                          MessageGenerator.MessageFeeder msgFeeder) {
      return optionDialog(owner,
              cmnMessage,
              null,
              null,
              null,
              optionType,
              msgFeeder);
   }

   /**
    * The text always comes from warningBundle, whatever the id's suffix, and returnCode is left
    * unchanged. The dialog from createDialog is modal, so show() blocks until it closes; the
    * returned pane's getValue then holds the chosen option.
    */
   public static JOptionPane optionDialog(Component     owner,
                                          CmnMessage    cmnMessage,
                                          Object[]      messageParams,
                                          Object[]      actionParams,
                                          Object[]      explanationParams,
                                          int           optionType,
                                          MessageGenerator.MessageFeeder msgFeeder) {
      msgFeeder.log(cmnMessage);
      String   warningText = getMessage(cmnMessage.getTMSID(),messageParams,bundles[WARNING_TYPE]);
      JOptionPane op = getCustomJOptionPane();
      op.setMessage(warningText);
      op.setMessageType(JOptionPane.QUESTION_MESSAGE);
      op.setOptionType(optionType);      
      JDialog     dl = op.createDialog(owner,WINDOW_TITLE);
      dl.show();
      return op;
   }
   
    public void setPrintStream(PrintStream stream){
    	output = stream;
    }

   /**
    * Always formats from errorBundle with messageParams only.
    */
   public static String getErrorMessage(String messageId,
                                        Object[] messageParams,
                                        Object[] actionParams,
                                        Object[] explanationParams) {
      return getMessage(messageId,
              messageParams,
              bundles[ERROR_TYPE]);
   }



   private static JOptionPane getCustomJOptionPane() {
      // Overrides JOptionPane's per-line character limit so that long message lines wrap at 100
      // characters.
      return new JOptionPane() {
               public int getMaxCharactersPerLineCount() {
                  return 100;
               }
            };
   }
   /**
    * Builds "[id]" followed by labelled Message, Explanation and Action lines, each ending in a
    * newline, from the bundle keys id + ".txt", ".exp" and ".act".
    */
   private static String getMessage(String messageId,
                                    Object[] messageParams,
                                    CatalogManagerBundle msgBundle) {
      StringBuffer msg          = null;
      MessageFormat msgTxt      = new MessageFormat(msgBundle.getResource(messageId + ".txt"));
      MessageFormat msgExp      = null;
      MessageFormat msgAct      = null;

      // When dealing with an info message,
      // we don't need explanation and action resources
      if(!msgBundle.equals(bundles[INFO_TYPE])) {

         String explanation = msgBundle.getResource(messageId + ".exp");
         if(explanation != null) {
            msgExp = new MessageFormat(explanation);
         }

         String action = msgBundle.getResource(messageId + ".act");
         if(action != null) {
            msgAct = new MessageFormat(action);
         }
      }

      // For "CODCT2000W" the text starts "[CODCT2000W]\n", then gets the "AlertDialog.Message"
      // label, a space and the formatted text.
      msg = new StringBuffer("[" + messageId + "]\n");

      String msgTxtText = msgTxt.format(messageParams);
                  
      // Sections whose formatted text is empty are left out entirely, label included.
      if(msgTxtText.length() > 0) {            
         msg.append(bundle.getResource(BUNDLE_WINDOW_PREFIX + "Message")).
             append(" ").
             append(msgTxtText).
             append("\n");
      }

      if (!msgBundle.equals(bundles[INFO_TYPE])) {
	      if(msgExp != null) {
	         // Explanation and action are formatted with no arguments, so messageParams reach only
	         // the ".txt" text.
	         String msgExpText = msgExp.format(null);
	      
	         if(msgExpText.length() > 0) {
	            msg.append(bundle.getResource(BUNDLE_WINDOW_PREFIX + "Explanation")).
	                append(" ").
	                append(msgExpText).
	                append("\n");
	         }
	      }
	      if(msgAct != null) {
	         String msgActText = msgAct.format(null);
	         if(msgActText.length() > 0) {
	            msg.append(bundle.getResource(BUNDLE_WINDOW_PREFIX + "Action")).
	            append(" ").
	            append(msgActText).
	            append("\n");
	         }
	      }
      }
      return msg.toString();
   }

}
