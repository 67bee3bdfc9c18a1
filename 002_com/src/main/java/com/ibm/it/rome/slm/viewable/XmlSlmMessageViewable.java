/*
 * Renders an SlmMessage as XML. handleSetModelObject rejects any other model and names the root
 * Message. doDOM then fills that root with a Visible attribute, ID, Type and Text children, and
 * either a Help block or an empty NoHelp element, depending on the message type.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.message.CmnMessageTypes;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlSlmMessageViewable extends XmlViewable
{

  protected void handleSetModelObject() throws CmnException
  {
	  // Only an SlmMessage passes this check, since doDOM casts the model object to SlmMessage.
	  if (modelObject instanceof SlmMessage) 
	  {
		  rootName = "Message";
	  } 
	  else 
	  {
	      // The class is only used to name the expected type in the error.
    	throw new SlmException("CODWI7900E", new Object[]
                                                  { 
							this.modelObject.getClass().getName(), 
                            SlmMessage.class.getName() } );
	  }
  }

  public Document doDOM(Document doc) throws CmnException 
  {
    tracer.entry("doDOM");
    SlmMessage msg= (SlmMessage)modelObject;
    Element root= doc.getDocumentElement();
    root.setAttribute("Visible",String.valueOf(msg.isVisible()));

    // The message is formatted before any getter below is read, so the text written comes after
    // formatting. With no session, the message is written unformatted.
    if (userSession != null)
    	msg.format(userSession.getLocale());
    
    Element node= doc.createElement("ID");
    node.appendChild( doc.createTextNode(msg.getTMSID()));
    root.appendChild(node);
    String msgType= msg.getType();
    node= doc.createElement("Type");
    node.appendChild( doc.createTextNode(msgType));
    root.appendChild(node);
    node= doc.createElement("Text");
    node.appendChild( doc.createTextNode(msg.getText()));
    root.appendChild(node);
    // The type is compared with equals against the third entry of CmnMessageTypes.types. Every
    // other type goes to the Help branch.
    if (msgType.equals( CmnMessageTypes.types[2]))
    {
        // this message type gets no help section
        node= doc.createElement("NoHelp");
        root.appendChild(node);
    }
    else
    {
      // Explanation and Action are both built inside Help before Help is attached to root.
      Element help_node= doc.createElement("Help");
      node= doc.createElement("Explanation");
      node.appendChild( doc.createTextNode( msg.getExplanation()));
      help_node.appendChild(node);
      node= doc.createElement("Action");
      node.appendChild( doc.createTextNode( msg.getAction()));
      help_node.appendChild(node);

      root.appendChild(help_node);
    }
    tracer.exit("doDOM");
    return doc;
  }

  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
}
