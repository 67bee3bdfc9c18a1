package com.ibm.it.rome.slm.errorhandling;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.view.HtmlSerializer;
import com.ibm.it.rome.common.view.XslView;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.viewable.XmlDialogViewable;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.xml.transform.Transformer;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;

/**
 * Turns an exception into an HTML error dialog written straight to the servlet output stream; all
 * work, including sending, happens inside the constructor.
 */
public class ErrorHandler
{
    // ================================================================================
    //
    // Class static variables
    //
    // ================================================================================

    static final String COPYRIGHT =
      "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    private static final String ERROR_MESSAGE_TEMPLATE_KEY = "Message";
    private static final String ERROR_MESSAGE_DIALOG_ID = "ERROR_DIALOG";

    // Task Assistance References for the localizable texts required to fill the Task Assistance
    // panel for an error dialog.
    //
    private static final String TECHNICAL_ERROR_TA_REF = "t_e";
    private static final String BUSINESS_ERROR_TA_REF = "b_e";
    private static final String UNEXPECTED_ERROR_TA_REF = "u_e";
    private static final String USER_INPUT_ERROR_TA_REF = "u_i_e";
    private static final String AUTHENTICATION_FAILED_ERROR = "a_f_e";
    private static final String APPLICATION_COMPONENT_DISABLED_ERROR = "a_c_d_e";

    // Prefix to determine the proper "Message" template asset name to associate to an application
	private String applicationPrefix = null;

    // ================================================================================
    //
    // Class variables
    //
    // ================================================================================

    /** the exception to be elaborated */
    private SlmException modelObject = null;

    /** the stream to convey the error message document through */
    private ServletOutputStream outputStream = null;

    /** the user session object holding information about the logged in user */
    private UserSession userSession = null;

    /** the locale of the user to whom send the message */
    private Locale userLocale = null;

    /** the DOM Document to convey through the output stream */
    private Document domDocument = null;

    /** The feeder used for the trace service */
    private TraceHandler.TraceFeeder tracer = null;

    // ================================================================================
    //
    // Constructor
    //
    // ================================================================================

    /**
     * Builds an ErrorHandler object on the basis of the exception thrown by
     * the component stack and prepares the view to be displayed through the
     * given output stream.
     *
     * @param cmnExceptionParam the exception thrown by the component
     * @param out the ServletOutputStream through which send the message document
     * @param userSession a reference to the UserSession object
     * @param applicationPrefix string value to be used for the components prefix
     * @throws Exception in case an error occurs in creating the HTML response document
     */
    public ErrorHandler(Exception cmnExceptionParam, ServletOutputStream out, UserSession userSession,
	                    String applicationPrefix)
        throws Exception
    {
        // The tracer is created before the try block because the catch block uses it to log any
        // failure.
        tracer = new TraceHandler.TraceFeeder(getClass());
        try
        {
            // No wrapping is needed in case an SlmException is thrown;
            // any other exception is expected to be a CmnException and gets wrapped.
           	this.modelObject = cmnExceptionParam instanceof SlmException ? (SlmException)cmnExceptionParam :
           	                                                               new SlmException((CmnException)cmnExceptionParam);
            // Any exception that is neither an SlmException nor a CmnException makes the cast
            // above fail, which is caught below and ends in the plain-text warning page.
            this.outputStream = out;
            this.userSession = userSession;

            // In case no userSession is passed to the constructor,
            // the default locale is set to Locale.US
            this.userLocale = this.userSession != null ? this.userSession.getLocale() : Locale.US;

			// Message template prefix.
	        this.applicationPrefix = applicationPrefix;

            // Log the error message
            new MessageGenerator.MessageFeeder(getClass()).log(this.modelObject);

            // Build the dialog and set the target document
            this.domDocument = buildXmlDocument(createErrorDialog());

            // Go and send the DOM document to the output stream
            sendHtmlDocument();
        }
        catch (Exception gotcha) {
            // Any failure while building or sending the dialog falls back to a hard-coded HTML
            // page on the same stream, so the constructor itself does not rethrow.
            tracer.error(gotcha);
            // The writer is closed here, which also closes the underlying servlet stream; nothing
            // more can be written to the response afterwards.
            PrintWriter writer = new PrintWriter(out);
		 	// If the failure came from the cast, modelObject is still null and printWarning leaves
		 	// the message fields out.
		 	printWarning(gotcha, writer);
		 	writer.flush();
		 	writer.close();
        }

    } // END of constructor #1


    /**
     * Builds an ErrorHandler object on the basis of the exception thrown by
     * the component stack and prepares the view to be displayed through the
     * given output stream.
     *
     * @param cmnExceptionParam the exception thrown by the component
     * @param out the ServletOutputStream through which send the message document
     * @param userLocale the locale of the given user
     * @param applicationPrefix string value to be used for the components prefix
     * @throws Exception in case an error occurs in creating the HTML response document
     */
    public ErrorHandler(Exception cmnExceptionParam, ServletOutputStream out, Locale userLocale,
	                    String applicationPrefix)
        throws Exception
    {
        tracer = new TraceHandler.TraceFeeder(getClass());
        try
        {
            // No wrapping is needed in case an SlmException is thrown;
            // any other exception is expected to be a CmnException and gets wrapped.
           	this.modelObject = cmnExceptionParam instanceof SlmException ? (SlmException)cmnExceptionParam :
           	                                                               new SlmException((CmnException)cmnExceptionParam);
            this.outputStream = out;
            // userSession stays null on this path, so buildXmlDocument and sendHtmlDocument use
            // userLocale and leave session data out of the dialog.
            this.userLocale = userLocale;
			// Message template prefix.
	        this.applicationPrefix = applicationPrefix;

            // Log the error message
            new MessageGenerator.MessageFeeder(getClass()).log(this.modelObject);

            // Build the dialog and set the target document
            this.domDocument = buildXmlDocument(createErrorDialog());

            // Go and send the DOM document to the output stream
            sendHtmlDocument();
        }
        catch (Exception gotcha)
        {
            // Same fallback as the session-based constructor: trace the failure, then write the
            // plain warning page.
            tracer.error(gotcha);
            PrintWriter writer = new PrintWriter(out);
		 	printWarning(gotcha, writer);
		 	writer.flush();
		 	writer.close();
        }

    } // END of constructor #2

    /**
     * Builds an ErrorHandler object on the basis of the exception thrown by
     * the component stack and prepares the view to be displayed through the
     * given output stream.
     *
     * @param cmnExceptionParam the exception thrown by the component
     * @param out the ServletOutputStream through which send the message document
     * @param userSession a reference to the UserSession object
     * @throws Exception in case an error occurs in creating the HTML response document
     */
    public ErrorHandler(Exception cmnExceptionParam, ServletOutputStream out, UserSession userSession)
        throws Exception
    {
        // A null prefix makes getTemplateName fall back to the administration server template
        // "Message".
        this(cmnExceptionParam, out, userSession, null);
    }

    /**
     * Builds an ErrorHandler object on the basis of the exception thrown by
     * the component stack and prepares the view to be displayed through the
     * given output stream.
     *
     * @param cmnExceptionParam the exception thrown by the component
     * @param out the ServletOutputStream through which send the message document
     * @param userLocale the locale of the given user
     * @throws Exception in case an error occurs in creating the HTML response document
     */
    public ErrorHandler(Exception cmnExceptionParam, ServletOutputStream out, Locale userLocale)
        throws Exception
    {
        // A null prefix makes getTemplateName fall back to the administration server template
        // "Message".
        this(cmnExceptionParam, out, userLocale, null);
    }

    // ================================================================================
    //
    // Private methods: XML/DOM-based document building
    //
    // ================================================================================

    /**
     * Builds the XML DOM document describing the given dialog.
     *
     * @param dialog the dialog to use for building the XML document
     * @return the built Dialog XML DOM document
     * @throws Exception an exception occurs while building the DOM document
     */
    private Document buildXmlDocument(Dialog dialog)
        throws Exception
    {
        tracer.entry("buildXmlDocument");

        // Build a viewable and link it to a dialog
        XmlDialogViewable viewable = new XmlDialogViewable();
        viewable.setModelObject(dialog);

        // Without a session only the locale is known, so the viewable is told not to include
        // session data; with a session, the session itself supplies the locale.
        if (this.userSession == null) {
            viewable.setUserLocale(this.userLocale);
            viewable.setIncludeSessionData(false);
        }
        else {
            viewable.setUserSession(this.userSession);
            viewable.setIncludeSessionData(true);
        }

        // The cast assumes XmlDialogViewable produces a DOM Document as its output.
        Document output = (Document)viewable.getOutput();
        tracer.exit("buildXmlDocument");

        return output;
    }

    // ================================================================================
    //
    // Private methods: Message visualization through DOM
    //
    // ================================================================================

    /**
     * Prepares and sends the HTML document to the given output stream in order
     * to be visualized on the client side.
     *
     * @throws Exception in case any has occurred
     */
    private void sendHtmlDocument() throws Exception {

        tracer.entry("sendHtmlDocument");

        // Use the built xml Document as source
        DOMSource domSource = new DOMSource(this.domDocument);

        // Build the template object
        Locale locale = this.userSession != null ? this.userSession.getLocale() : this.userLocale;
        // getTemplateName is called twice in this method; its value is the same both times because
        // the first call already fixes applicationPrefix.
        XslView view = XslView.getView(getTemplateName(), locale);
        Transformer transformer = view.getTransformer();

        // Transform into a DOM result
        DOMResult domResult = new DOMResult();
        // The XSL template converts the dialog XML into the HTML DOM that is then serialized.
        transformer.transform(domSource, domResult);

        // Serialize the result document from DOM to HTML stream
        HtmlSerializer.serializeHTML(domResult.getNode(), this.outputStream, getTemplateName());

        tracer.exit("sendHtmlDocument");
    }

    /**
     * Creates a dialog object starting from the exception object thrown by
     * the component.
     *
     * @return the built dialog object
     */
    private Dialog createErrorDialog() throws Exception {

        tracer.entry("createErrorDialog");

        // The order of steps matters: the message, buttons and task-assistance reference are all
        // added before the final dialog.format call localizes them.
        Dialog dialog = new Dialog(ERROR_MESSAGE_DIALOG_ID);
        // Message panel
        SlmMessage errorMessage = new SlmMessage(this.modelObject.getTMSID(), this.modelObject.getTextParameters());
        // The message is formatted with userLocale, so the session locale is used only when the
        // constructor copied it into userLocale.
        errorMessage.format(this.userLocale);
        dialog.addMessage(errorMessage);

		// Get the error dialog buttons on the basis of the error category
		dialog.addWidgets(getButtons());

		// Set Task Assistance panel
		setTaskAssistanceReference(dialog);

		// Format all the exception reference messages
		this.modelObject.formatMessages(this.userLocale);

		// Set the error dialog category
		dialog.setDialogProperty("ErrorDialogCategory",
		                         String.valueOf(this.modelObject.getErrorCategory()));

		// Set the form action
		dialog.setDialogProperty("FormAction", this.userSession != null ? (String)userSession.getAttribute("FormAction") : "");

		// Format the stuff just added
		dialog.format(this.userLocale);
		tracer.exit("createErrorDialog");

		return dialog;
    }

    /**
     * Creates a set of buttons with the required configuration.
     *
     * @return a list of buttons to be added to the error dialog
     */
    private List getButtons() {

        List buttons = new ArrayList();

        // The category codes are 1 user input, 2 technical, 3 business, 4 unexpected, 5
        // authentication failed and 6 component disabled. Every case except 6 adds the same four
        // buttons in the order back, next, close, cancel, and only the enabled flag and target
        // differ.
        switch (this.modelObject.getErrorCategory()) {
            case 1 : // user input error: close and cancel are enabled
                buttons.add(new Button("back", null, false, this.userLocale));
                buttons.add(new Button("next", null, false, this.userLocale));
                buttons.add(new Button("close", "HtmlBack", true, this.userLocale));
                buttons.add(new Button("cancel", "HtmlHome", true, this.userLocale));
				break;
        	case 2 : // technical error
                buttons.add(new Button("back", null, false, this.userLocale));
                buttons.add(new Button("next", null, false, this.userLocale));
                buttons.add(new Button("close", null, false, this.userLocale));
                buttons.add(new Button("cancel", null, false, this.userLocale));
				break;
        	case 3 : // business error: only cancel is enabled
                buttons.add(new Button("back", null, false, this.userLocale));
                buttons.add(new Button("next", null, false, this.userLocale));
                buttons.add(new Button("close", null, false, this.userLocale));
                buttons.add(new Button("cancel", "HtmlHome", true, this.userLocale));
				break;
        	case 4 : // unexpected error
                buttons.add(new Button("back", null, false, this.userLocale));
                buttons.add(new Button("next", null, false, this.userLocale));
                buttons.add(new Button("close", null, false, this.userLocale));
                buttons.add(new Button("cancel", null, false, this.userLocale));
				break;
        	// Category 6 returns an empty list, so the dialog shows no buttons.
        	case 6 :  // application component disabled: no buttons
				break;
        	case 5 : // authentication failed
                buttons.add(new Button("back", null, false, this.userLocale));
                buttons.add(new Button("next", null, false, this.userLocale));
                buttons.add(new Button("close", null, false, this.userLocale));
                buttons.add(new Button("cancel", null, false, this.userLocale));
				break;
            // Not foreseen errors: the same as unexpected error
        	default:
                buttons.add(new Button("back", null, false, this.userLocale));
                buttons.add(new Button("next", null, false, this.userLocale));
                buttons.add(new Button("close", null, false, this.userLocale));
                buttons.add(new Button("cancel", null, false, this.userLocale));
				break;
		}

        return buttons;
    }

    /**
     * Set a reference to the task assistance template file that is associated with the given dialog
     *
     * @param dialog the dialog to set the reference on
     */
    private void setTaskAssistanceReference(Dialog dialog) {
        // The category codes here must match the ones in getButtons; an unknown category falls
        // back to the unexpected-error reference.
        switch (this.modelObject.getErrorCategory()) {
        	case 2 :
        	 	dialog.setTaskAssistantReference(TECHNICAL_ERROR_TA_REF);
				break;
        	 case 3 :
			 	dialog.setTaskAssistantReference(BUSINESS_ERROR_TA_REF);
				break;
        	 case 4 :
			 	dialog.setTaskAssistantReference(UNEXPECTED_ERROR_TA_REF);
				break;
        	 case 1 :
			 	dialog.setTaskAssistantReference(USER_INPUT_ERROR_TA_REF);
				break;
        	 case 5 :
			 	dialog.setTaskAssistantReference(AUTHENTICATION_FAILED_ERROR);
				break;
        	 case 6 :
			 	dialog.setTaskAssistantReference(APPLICATION_COMPONENT_DISABLED_ERROR);
				break;

           default:
			 	dialog.setTaskAssistantReference(UNEXPECTED_ERROR_TA_REF);
			break;
		}
	}



	/**
	 * Returns the proper "Message" template asset name on the basis of the application prefix.
	 * @return the "Message" template asset name
	 */
	private final String getTemplateName() {
		// A null prefix is stored back as the administration prefix, so later calls see a non-null
		// value.
		this.applicationPrefix = this.applicationPrefix == null ? ApplicationPrefixes.ADMINISTRATION_SERVER_PREFIX : this.applicationPrefix;
		// The administration server uses the bare key ("Message"), while other prefixes are
		// prepended, e.g. "Ag" + "Message" gives "AgMessage".
		if (this.applicationPrefix.equals(ApplicationPrefixes.ADMINISTRATION_SERVER_PREFIX))
			return ERROR_MESSAGE_TEMPLATE_KEY;
		else
			return this.applicationPrefix + ERROR_MESSAGE_TEMPLATE_KEY;
	}



	/**
	 * prints the cause of the unhandled error as text to
	 * the response stream as follows
	 *
	 * @param exFromErrHandler
	 *			the exception that was not handled by Error Handler
	 * @param writer
	 *			the print writer used to print the causes
	 */
	private final void printWarning(Exception exFromErrHandler, PrintWriter writer) {



		// The text is fixed in English and does not follow the user locale, because localization
		// may itself be what failed.
		writer.println("<html lang=\"en-US\"");
		writer.println("<head>");
		writer.println("<title>");
		writer.println("IBM Tivoli License Manager - Unhandled Error");
		writer.println("</title>");
		writer.println("</head>");
		writer.println("<body>");
		writer.println("<align=\"left\">");
		writer.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+2\">");
		writer.println("<b>");
		writer.println("Error Handler was not able to display the following error message."); //HardCoded NLS
		writer.println("</b>");
		writer.println("</font>");
		writer.println("<br/><br/>");
		writer.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+1\">");
		if (this.modelObject != null) {
		writer.println("<b>");
		writer.println("Message text: " + this.modelObject.getText()); //HardCoded NLS
		writer.println("</b>");
		writer.println("<br/></br>");
		writer.println("<b>");
		writer.println("Explanation : " + this.modelObject.getExplanation()); //HardCoded NLS
		writer.println("</b>");
		writer.println("<br/></br>");
		writer.println("<b>");
		writer.println("Action      : " + this.modelObject.getAction()); //HardCoded NLS
		writer.println("</b>");
		writer.println("<br/></br>");
		writer.println("Code            : " + this.modelObject.getErrorCode()); //HardCoded NLS
		writer.println("<br/>");
		writer.println("Category        : " + this.modelObject.getErrorCategory()); //HardCoded NLS
		}
		writer.println("</font>");
		writer.println("<br/><br/><br/>");
		writer.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+1\">");
		writer.println("<b>");
		writer.println("The cause is printed below:"); //HardCoded NLS
		writer.println("</b>");
		writer.println("<br/><br/>");

		// The stack trace is printed as raw text inside the HTML body.
		exFromErrHandler.printStackTrace(writer);

		writer.println("</font>");
		writer.println("<br/>");
		writer.println("<br/>");
		writer.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+1\">");
		writer.println("<b>");
		writer.println("Please contact IBM Software Support."); //HardCoded NLS
		writer.println("</b>");
		writer.println("</font>");
		writer.println("</align>");
		writer.println("</body>");
		writer.println("</html>");

	}
}
