package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Renders an SlmException as a "Message" element with ID, Type, Category, Text and a Help section
 * holding Explanation and Action.
 */
public class XmlSlmExceptionViewable extends XmlViewable
{
	private static final String COPYRIGHT = "(C) Copyright Example Software 2001-2002. All rights reserved.";

	private java.util.Locale userLocale = Locale.US;	// acts as default user Locale

public void handleSetModelObject() throws com.ibm.it.rome.slm.system.SlmException
{
	// Only an SlmException is accepted, because doDOM casts modelObject without checking it again.
	if (modelObject instanceof SlmException) {
		this.rootName = "Message";
	} else {
		Object[] args = {modelObject.getClass().getName(), SlmException.class.getName() };
		throw new com.ibm.it.rome.slm.system.SlmException("CODWI7900E", null, args);
	}
}
public Document doDOM(org.w3c.dom.Document doc) throws com.ibm.it.rome.slm.system.SlmException
{
	tracer.entry( "doDOM" );

	SlmException toViewError = (SlmException) modelObject;

	// user is computed but not used below.
	String user = (userSession != null) ? userSession.getUserRef() : null;

	// Root element
	Node myRoot = doc.getDocumentElement();	// myRoot = "<Message>";

	// Messages must be formatted before the getters are read. The session locale wins when there
	// is a session; otherwise userLocale is used, which starts as Locale.US.
	toViewError.formatMessages( (userSession != null) ? userSession.getLocale() : userLocale );

	Node node = doc.createElement( "ID" );
	Text text = doc.createTextNode( toViewError.getTMSID() );	// text = <ID>;
	node.appendChild( text );		// node = "<ID><ID>";
	myRoot.appendChild( node );		// root  = "<Message><ID>";

	node = doc.createElement( "Type" );
	text = doc.createTextNode( toViewError.getType() );	// text = <typeValue>;
	node.appendChild( text );		// node = "<Type><typeValue>";
	myRoot.appendChild( node );		// root  = "<Message><ID><typeValue>";

	node = doc.createElement( "Category" );
	// The category is converted with String.valueOf, so a numeric category such as 2 becomes "2".
	text = doc.createTextNode( String.valueOf(toViewError.getErrorCategory()) );	// text = <errorCategory>;
	node.appendChild( text );		// node = "<Category><errorCategory>";
	myRoot.appendChild( node );		// root  = "<Message><ID><type><errorCategory>";

	node = doc.createElement( "Text" );
	text = doc.createTextNode( toViewError.getText() );	// text = text-value;
	node.appendChild( text );		// node = "<Text><text-value>";
	myRoot.appendChild( node );		// root = "<Message><ID><type><errorCategory><text-value>";

	// Explanation and Action are grouped under Help, not placed directly under the root.
	Element elm = doc.createElement( "Help" );
	node = doc.createElement( "Explanation" );
	text = doc.createTextNode( toViewError.getExplanation() );	// text = explanation text;
	node.appendChild( text );	// node = "<Explanation><explanation text>";
	elm.appendChild( node );
	
	node = doc.createElement( "Action" );
	text = doc.createTextNode( toViewError.getAction() );	// text = action text;
	node.appendChild( text );	// node = "<Action><action text>";
	elm.appendChild( node );

	myRoot.appendChild( elm );

    tracer.exit( "doDOM" );

    return doc;
}
/**
 * It allows to change the user's locale so that the SlmException instance can display messages
 * taking into account language preferences. The default locale is en_US.
 * @param l  java.util.Locale new user's locale
 */
public final void setUserLocale( java.util.Locale l )
{
	// This only takes effect when no user session is set, because a session's locale always takes
	// precedence in doDOM.
	userLocale = l;
}
        
       /** Loads the named class, reporting a missing class as NoClassDefFoundError. */
        static Class class$(String className) {
          try {
            return Class.forName(className);
          } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
          }
        }

}
