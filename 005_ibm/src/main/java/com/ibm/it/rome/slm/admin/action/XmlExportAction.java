package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.admin.utils.FileContainer;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.XmlExportManager;
import com.ibm.it.rome.slm.admin.report.XmlExportMap;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.export.AbstractExportSerializer;
import com.ibm.it.rome.slm.util.export.WebDocSerializer;

import java.util.Properties;

import org.w3c.dom.Document;

/**
 * Template for XML export pages: subclasses supply the target, the export map, the file container
 * and the URL, and this class builds, serializes and publishes the document.
 */
public abstract class XmlExportAction extends DialogAction
{
	private final static String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

	private static final String RELATIVE_URL_PATH = "RelativeURLPath";
	private static final String FILE_DISPLAY_NAME = "FileDisplayName";

	/**
	 * Class constructor
	 *
	 * @param next_actionId
	 * @param parms_keys
	 */
	public XmlExportAction(final String next_actionId, final String[] parms_keys)
	{
		super(next_actionId, parms_keys);
	}

	/**
	 * Class constructor
	 *
	 * @param next_actionId
	 * @param input_widgetsNames
	 * @param input_eventKeys
	 */
	public XmlExportAction(final String next_actionId, final String[] input_widgetsNames, final String[] input_eventKeys)
	{
		super(next_actionId, input_widgetsNames, input_eventKeys);
	}

	/**
	 * Protected abstract method called everytime the child classes invoke Export model XML to populate the XML Document
	 * @throws SlmException
	 * @return the map describing the export
	 */
	protected abstract XmlExportMap createExportMap()
		throws SlmException;

	/**
	 * Protected abstract method called everytime the child classes have to get a FileContainer
	 * @return a FileContainer object
	 */
	protected abstract FileContainer getFileContainer();

	/**
	 * Protected abstract method called everytime the child classes have to get the relative URL path where the serialized file will be saved
	 * @return a String object representing the relative URL path
	 */
	protected abstract String getRelativeUrlPath();

	/**
	 * Protected abstract method called everytime the child classes have to get the target of the Export Operation
	 * @throws CmnException
	 * @return an integer representing the target of the Export operation
	 */
	protected abstract int getExportTarget()
		throws CmnException;

	/**
	 * Protected method can be eventually overridden by child classes whenever a post processing has to be performed
	 * @param document_in
	 * @throws SlmException
	 * @return the post-processed XML Document
	 */
	protected Document postProcessing(final Document document_in)
		throws SlmException
	{
	    //If no post processing has to be performed simply return the same document instance
	    return document_in;
	}

	/**
	 * Method called to export the XML model
	 *
	 * @throws CmnException
	 */
	protected void execute()
	throws CmnException
	{
	    // The target must be set before createXMLModel, because the manager builds the model for
	    // the current target.
	    final XmlExportManager manager = XmlExportManager.getXmlExportManager(userSession);

		//Set the target of the query
	    manager.setTarget(getExportTarget());

		//Create main Dialog
		final AbstractDialogFactory factory = AdminDialogFactory.getInstance();
		// The dialog uses this action's own name, not a fixed id, so each subclass gets its own
		// page.
		final Dialog dialog = factory.createDefaultAdministrationDialog(name, userSession.getLocale());

		//The close button goes back to the previous page
		factory.setButtonReply(dialog, "close", "HtmlBack", true, false);

	    final QueryParameterMap parameterMap = DialogAction.getQueryParameterMap(userSession);

	    Document xmlDocument = null;
	    try { xmlDocument = manager.createXMLModel(createExportMap(),parameterMap); }
	    catch(SlmException slmEx)
	    {
	        // CODWI7962E is shown to the user on the dialog with no file produced; every other
	        // error propagates.
	        if (slmEx.getErrorCode().equals("CODWI7962E"))
	        {
	            dialog.addMessage(new SlmMessage(slmEx.getErrorCode(), null));
	            modelObject = dialog;
	            return;
	        }
	        else throw slmEx;
	    }

	    // Post-processing runs after the model is built and before serialization, so subclass
	    // changes are present in the exported file.
	    xmlDocument = postProcessing(xmlDocument);

	    final FileContainer fileContainer = getFileContainer();

        // The serialized result is stored in the subclass container; the dialog properties then
        // give the page the relative URL and display name to link the file.
        final AbstractExportSerializer exportSerializer = new WebDocSerializer(userSession, false);
        Object serializedObject = exportSerializer.serialize(xmlDocument);
        fileContainer.setSerializedObject(serializedObject);

	    Properties dialogProperty = new Properties();
	    dialogProperty.setProperty(RELATIVE_URL_PATH, getRelativeUrlPath());
	    dialogProperty.setProperty(FILE_DISPLAY_NAME, fileContainer.getFileDisplayName());

	    dialog.addMessage(new SlmMessage("CODWI9900I", null));
	    dialog.setDialogProperty(dialogProperty);
	    modelObject = dialog;
	}
}
