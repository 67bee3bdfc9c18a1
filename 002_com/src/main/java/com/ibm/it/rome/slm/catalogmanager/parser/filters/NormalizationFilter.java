package com.ibm.it.rome.slm.catalogmanager.parser.filters;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * Managed filter for path normalization:
 * <p>
 * If during parsing process 2 sibling XML elements with the same name are
 * encountered, they are grouped so that the handlers receive them as a
 * single path.
 * </p>
 * <p>
 * The filter can be set with an element list (via the method 
 *   <code>addElement</code>). Attributes are not inspected when elements
 *   are compared (so the same Component, for example, can appear more times
 *   in the document). 
 * </p>
 */
public class NormalizationFilter extends XMLFilterImpl {

	/** XML elements stack */
	private Stack elementsStack = new Stack();
	 
	/** List of elements that will be involved during normalization */
	private Set elementList = new HashSet();  

	/**
	 * Constructor.
	 * @param parent the parent XML reader
	 */
	public NormalizationFilter(XMLReader parent) {
		super(parent);
	}
	
	/**
	 * Adds an element to be filtered.
	 * @param name the name of the element to be handled
	 * @return the sender
	 */
	public NormalizationFilter addElement(String name)
	{
		elementList.add(name);
		
		return this;
	}
		
	/**
	 * When a tracked element appears again somewhere along the open path, the path is cut back to
	 * it and re-opened. Downstream handlers therefore see one continuous element group.
	 */
	public void startElement (String namespaceURI
, 							 String localName
, 							 String qName
, 							 Attributes atts)
	throws SAXException 
	{
		XMLElement previous;
		XMLElement current;
		int index;
	
		if (elementList.contains(localName))
		{
			// If the current element is in the filtered list, it is intercepted: 
			current = new XMLElement(namespaceURI, localName, qName, new AttributesImpl(atts));
						
			// When startElement event is received for this, the stack is
			// checked: if an equal XMLElement exists along the path, all the
			// elements above it are popped from the stack.
			index = elementsStack.indexOf(current);
			// Equality ignores attributes. The stacked entry is replaced, so re-opened elements
			// carry the newest attributes.
			if (index>-1) 
			{
				// replace the stacked element with the current one
				elementsStack.setElementAt(current, index);
				// drop the elements above it
				while(elementsStack.size()>index+1)
				{
					elementsStack.pop();
				}
				
				// re-open all the stacked elements
				for (int i=0;i<=elementsStack.size()-1;i++)
				{
					previous = (XMLElement)elementsStack.get(i);
					// Each element on the path, from the bottom up, is started again. The repeated
					// element is started with its new attributes.
					super.startElement(previous.uri, previous.localName, previous.qName, previous.attrs);
				}
				
			} 
			else  
			{
				// open it and add to the stack
				elementsStack.add(current);
				super.startElement(namespaceURI, localName, qName, atts);
			}

		}
		else
		{
			super.startElement(namespaceURI, localName, qName, atts);
		}

	}
	
	/**
	 * A tracked end tag closes the whole stacked path from the top down. Tracked elements are
	 * never popped here, so the stack keeps them for later grouping.
	 */
	public void endElement
						(String namespaceURI
, 							 String localName
, 							 String qName)
	throws SAXException 
	{
		XMLElement current;
		XMLElement previous;
		
		if (elementList.contains(localName))
		{
			// There are no attributes here, because equals compares only the URI, the local name
			// and the qualified name.
			current = new XMLElement(namespaceURI, localName, qName);
			
			// check if the current element is the one on the head of the stack:
			// if it is not, the track is lost
			if (!current.equals(elementsStack.peek())) { return; }

			// close all the stacked elements, from the top down
			for (int i=elementsStack.size()-1; i>=0; i--)
			{
				previous = (XMLElement)elementsStack.get(i);
				super.endElement(previous.uri, previous.localName, previous.qName);
			}
		}
		else
		{
			super.endElement(namespaceURI, localName, qName);
		}
	}
	
	private class XMLElement {

		String uri;
		String localName;
		String qName;
		Attributes attrs;
		
		public XMLElement(String uri, String localName, String qName, Attributes attrs) {
			this.uri = uri;
			this.localName = localName;
			this.qName = qName;
			this.attrs = attrs;
		}

		public XMLElement(String uri, String localName, String qName) {
			this(uri, localName, qName, null);
		}

		/**
		 * Attributes are left out of the comparison on purpose, so that repeated elements with
		 * different attributes still group. Fields are assumed non-null.
		 */
		public boolean equals(Object o) {

			XMLElement e;
			
			if (o == null) return false;

			if (o == this) return true;

			if (!(o instanceof XMLElement)) return false;

			e = (XMLElement)o;
			
			if (!(e.uri.equals(uri))) return false;
			
			if (!(e.localName.equals(localName))) return false;
			
			if (!(e.qName.equals(qName))) return false;
			
			return true;
		}
		
		public java.lang.String toString() {
			
			StringBuffer retValue = new StringBuffer();
			
			retValue.append("element: ").append(localName);
			
			return retValue.toString();
		}
		

	}

}
