package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.message.CmnMessageTypes;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The Slm Message Viewable Class.
 */
public class XmlSlmMessageViewable extends XmlViewable
{
	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

	private Locale userLocale = Locale.US;

	/**
	 * Checks the model object type and sets the root name.
	 *
	 * @throws CmnException if the model object is not a message
	 */
	protected void handleSetModelObject() throws CmnException
	{
		// Only an SlmMessage passes this check, since doDOM casts the model object to SlmMessage.
		if (!(modelObject instanceof SlmMessage))
			throw new SlmException("CODWI7900E", null, new Object[] { modelObject.getClass().getName(), SlmMessage.class.getName()});

		// The root name must be set here, before doDOM runs, because doDOM fills the existing
		// document element instead of creating its own.
		rootName = "Message";
	}

	/**
	 * Builds the message document.
	 *
	 * @param doc the document to fill
	 * @return the filled document
	 * @throws CmnException
	 */
	public Document doDOM(Document doc) throws CmnException                    
	{
		tracer.entry("doDOM");

		/* Used to create the Message structure */
		Element        message; //root
				
		Node messageID; // ID of the message
		
		Node messageTypeNode; // type of the message
		
		Node messageText; // text of the message
		
		Node messageHelp; // additional infos
		
		Node messageExplanation; //  explanation for additional infos
		
		Node messageAction; // action for additional infos

		/* Model object now properly cast */
		SlmMessage messageModelObject;

		messageModelObject = (SlmMessage)modelObject;
		message = doc.getDocumentElement();
		message.setAttribute("Visible",String.valueOf(messageModelObject.isVisible()));

		if (userSession != null)
		{
			// Formatting must happen before the ID, text, explanation and action are read, so that
			// they come out in the session locale. Without a session, the message keeps whatever
			// text it already holds.
			messageModelObject.format(userSession.getLocale());
		}

		messageID = doc.createElement("ID");
		
		messageID.appendChild(doc.createTextNode(messageModelObject.getTMSID()));
		//now append the ID to the message
		message.appendChild(messageID);

		String messageType = messageModelObject.getType();

		messageTypeNode = doc.createElement("Type");
		
		messageTypeNode.appendChild(doc.createTextNode(messageType));
		//now append the type to the message
		message.appendChild(messageTypeNode);

		messageText = doc.createElement("Text");
		
		messageText.appendChild(doc.createTextNode(messageModelObject.getText()));
		//now append the text to the message
		message.appendChild(messageText);

		// Messages of the third type in CmnMessageTypes.types get an empty NoHelp marker instead
		// of the Help block with its Explanation and Action.
		if (messageType.equals(CmnMessageTypes.types[2]))
		{
			message.appendChild(doc.createElement("NoHelp"));
		}
		else
		{
			messageHelp = doc.createElement("Help");

			messageExplanation = doc.createElement("Explanation");
			
			messageExplanation.appendChild(doc.createTextNode(messageModelObject.getExplanation()));
			
			messageHelp.appendChild(messageExplanation);

			messageAction = doc.createElement("Action");
			
			messageAction.appendChild(doc.createTextNode(messageModelObject.getAction()));
			
			messageHelp.appendChild(messageAction);
			
			//since all has been set properly, add the message help to the message infos
			message.appendChild(messageHelp);
		}
		tracer.exit("doDOM");
		return doc;
	}

	
} /* class XmlSlmMessageViewable */
