/*
 * Renders a RadioGroup model as XML. handleSetModelObject accepts only a RadioGroup and sets the
 * root name to "RadioGroup". doDOM then writes the group's flags as attributes on the document
 * element, adds Label and TipText children, and appends one RadioButton element per button in
 * index order. doDOM casts modelObject without checking its type, so it depends on
 * handleSetModelObject having accepted the model first.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.model.RadioGroup;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class XmlRadioGroupViewable extends com.ibm.it.rome.common.viewable.XmlViewable {
	
	private static final String COPYRIGHT = "(C) Copyright Example Software 2001-2002. All rights reserved.";

protected void handleSetModelObject() throws com.ibm.it.rome.common.CmnException 
{
	// Any other model type is rejected with message CODWI7900E, whose arguments are the actual
	// class name and the expected one. The root name is not assigned in that case.
	if (modelObject instanceof RadioGroup) 
	{
		this.rootName = "RadioGroup";
	} 
	else 
	{
		Object[] args = {modelObject.getClass().getName(), RadioGroup.class.getName() };
		throw new com.ibm.it.rome.slm.system.SlmException("CODWI7900E", null, args);
	}
}
public Document doDOM(org.w3c.dom.Document document) throws com.ibm.it.rome.common.CmnException 
{
	tracer.entry( "doDOM" );
	RadioGroup radioGroup = (RadioGroup) modelObject;
	// The attributes go on the document element that already exists rather than on a new child, so
	// the document passed in must already have its root.
	Element root = document.getDocumentElement();	// root = "<RadioGroup>";
	// Set attributes
	root.setAttribute( "Id", radioGroup.getId() );
	// String.valueOf turns each boolean into the text "true" or "false".
	root.setAttribute( "IsEnabled", String.valueOf( radioGroup.isEnabled() ) );
	root.setAttribute( "HasError", String.valueOf( radioGroup.hasError() ) );
	root.setAttribute( "IsRequired", String.valueOf( radioGroup.isRequired() ) );

	// Label and TipText are appended before the loop, so they always come before any RadioButton
	// under the root.
	Node node = document.createElement( "Label" );	// node = "<Label>";
	Text text = document.createTextNode( radioGroup.getLabel() );	// text = <labelValue>;
	node.appendChild( text );		// node = "<Label><labelValue>";
	root.appendChild( node );		// root  = "<RadioGroup><Label><labelValue></Label>";

	node = document.createElement( "TipText" );		// node = "<TipText>";
	text = document.createTextNode( radioGroup.getTipText() );	// text = <tipValue>;
	node.appendChild( text );		// node = "<TipText><tipValue>";
	root.appendChild( node );		// root  = "<RadioGroup><Label><labelValue></Label>
									//			 <TipText><tipValue></TipText>";

	for( int i = 0; i < radioGroup.size(); i++ )
	{
		// Each button i becomes a RadioButton whose Position is its zero-based index. A group of
		// size 3 yields Position 0, 1 and 2 in that order, and an empty group adds no RadioButton
		// at all.
		Element element = document.createElement( "RadioButton" );	// element = "<RadioButton";
		element.setAttribute( "Id", radioGroup.getRadioButtonId( i ) );
		element.setAttribute( "Position", String.valueOf( i ) );

		node = document.createElement( "DisplayValue" );	// node = "<DisplayValue>";
		text = document.createTextNode( radioGroup.getRadioButtonDisplayValue( i ) );	// text = <displayValue>;
		node.appendChild( text );		// node = "<DisplayValue><displayValue>";
		element.appendChild( node );	// element = "<RadioButton Id='...' Position='...'><DisplayValue>";

		node = document.createElement( "IsEnabled" );		// node = "<IsEnabled>";
		// Unlike the group's own flags, a button's enabled and selected states are written as
		// child text elements, not as attributes.
		text = document.createTextNode( String.valueOf( radioGroup.isRadioButtonEnabled( i ) ) );	// text = <isEnabled>;
		node.appendChild( text );		// node = "<IsEnabled><isEnabled>";
		element.appendChild( node );	// element = "<RadioButton Id='...' Position='...'><DisplayValue><IsEnabled><isEnabled>";

		node = document.createElement( "Selected" );		// node = "<Selected>";
		text = document.createTextNode( String.valueOf( radioGroup.isRadioButtonSelected( i ) ) );	// text = <isSelected>;
		node.appendChild( text );		// node = "<Selected><isSelected>";
		element.appendChild( node );	// element = "<RadioButton Id='...' Position='...'><DisplayValue><IsEnabled><isEnabled><Selected><isSelected>";

		root.appendChild( element );	// root = "<RadioGroup>...<RadioButton Id='...' Position='...'><DisplayValue><IsEnabled><isEnabled><Selected><isSelected>";
	}

  	tracer.exit( "doDOM" );
  
  	// The same document that was passed in is returned, now filled in place.
  	return document;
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
