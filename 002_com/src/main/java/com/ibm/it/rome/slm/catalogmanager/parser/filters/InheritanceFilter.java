package com.ibm.it.rome.slm.catalogmanager.parser.filters;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * XMLFilter that handles attributes inheritance.
 * <p>
 * An attribute declared as inheritable for an element is propagated to all
 * the elements nested inside it, unless a nested element defines an attribute
 * with the same qualified name itself: in that case the element's own value
 * is kept.
 * </p>
 * <p>
 * Inheritable attributes are registered through <code>beInheritable</code>,
 * giving the element name and the attribute name.
 * </p>
 */
public class InheritanceFilter extends XMLFilterImpl 
{
	// the nestingLevel of the current EventHandler
    protected int nestingLevel=0;

	// inheritables is a list that holds all the attributes that must be
	// handled as inheritable, under the specific related element
	protected Map inheritables=new HashMap();

	// Every time an attribute is encountered:
	//  - if inheritable, it is put in attributes
	//  - when current nesting level ends, all the attributes with 
	//    nestingLevel greater than or equal to the current one are removed
	//
		
	protected Stack attributes=new Stack();
    /**
     * This holds the attributes of the most recent start tag, own values plus inherited ones. It
     * is rebuilt for every element.
     */
    private AttributesImpl currentAttributes;
		
	/**
	 * Creates a new filter on top of the given reader.
	 * @param parent the parent XML reader
	 */
	public InheritanceFilter(XMLReader parent) {
		
		super(parent);
	}
	
	/**
	 * Declares an attribute of an element as inheritable.
	 * @param elementName the name of the element
	 * @param attrName the name of the attribute
	 * @return the sender
	 */
	public InheritanceFilter beInheritable(String elementName, String attrName) {
		HashMap tmp;
		
		if (inheritables.get(elementName)==null)
		{
			tmp = new HashMap();
			// Only the key matters; the value is a marker, and containsKey is how lookups are
			// done.
			tmp.put(attrName, this); // inserted a dummy value
			inheritables.put(elementName, tmp);
		} 
		else
		{
			tmp=(HashMap)inheritables.get(elementName);
			tmp.put(attrName, this);
		}

		return this;
	}

	public boolean isInheritable(String elementName, String attrName) {
		// The lookup uses the element's local name and the attribute's local name. An unregistered
		// element is never inheritable.
		return ((inheritables.get(elementName)!=null && ((HashMap)inheritables.get(elementName)).containsKey(attrName)) ? true : false );
	}

	/**
	 * This pops entries whose level is at least the closing level, so an attribute lives only
	 * inside the element that declared it.
	 */
	public void endElement(String namespaceURI,   String localName,   String rawName) throws SAXException
	{
			
		// when current Element ends:
		//  -  all the attributes that had been defined at this
		//     level are poped from the attributes Stack.
		while(attributes.size() > 0 && ((InheritedAttribute)attributes.peek()).nestingLevel >= nestingLevel)
		{
			attributes.pop();
		}

		// The level drops only after the pop loop, because the loop compares against the level of
		// the element that is closing.
		nestingLevel--;

		super.endElement(namespaceURI, localName, rawName);

	}
		
	/**
	 * Inherited attributes are applied before this element pushes its own, so an element never
	 * inherits from itself.
	 */
	public void startElement(String namespaceURI,   String localName,  String rawName, Attributes attributes) throws SAXException
	{
		InheritedAttribute e;
		
		// entering a new nesting level
		nestingLevel++;

		// Set the incoming Attributes
		currentAttributes = new AttributesImpl(attributes);

		// the already seen attributes must be applied to 
		// the incoming Element, unless it defines them itself
		for (int i=this.attributes.size()-1;i>=0;i--)
		{
			e = (InheritedAttribute)this.attributes.elementAt(i);
			// Matching is by qualified name. An attribute the element already has is kept, and the
			// inherited copy is skipped.
			if (currentAttributes.getIndex(e.qName) == -1) 
				currentAttributes.addAttribute(e.uri, e.localName, e.qName, e.type, e.value);
		}

		// then all the incoming attributes that are to
		// be persisted are added to the attributes list
		for (int i=attributes.getLength()-1; i>=0;i--)
		{
			String attName = attributes.getLocalName(i);

			// The value is pushed only when this element is registered for it. Values passed down
			// from an ancestor are not pushed again.
			if (isInheritable(localName, attName)) 
			{

				e = new InheritedAttribute(attributes.getURI(i), attName, attributes.getQName(i),
				   						   attributes.getType(i), attributes.getValue(i), 
										   nestingLevel);
				this.attributes.push(e);
			}
		}

		super.startElement(namespaceURI, localName, rawName, currentAttributes);

	}

}
