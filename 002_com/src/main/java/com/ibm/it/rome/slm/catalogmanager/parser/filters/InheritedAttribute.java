package com.ibm.it.rome.slm.catalogmanager.parser.filters;

/**
 * An attribute that InheritanceFilter passes down from the element that declares it to the
 * elements nested in it, with the nesting level of the declaring element.
 */
class InheritedAttribute
{
	/**
	 * These are the parts of an attribute as SAX reports them. They are final, so an entry never
	 * changes once it is recorded.
	 */
	final String uri;
	final String localName;
	final String qName;
	final String type;
	final String value;
	final int nestingLevel;

	InheritedAttribute(String uri, String localName, String qName, String type, String value, int nestingLevel)
	{
		this.uri = uri;
		this.localName = localName;
		this.qName = qName;
		this.type = type;
		this.value = value;
		this.nestingLevel = nestingLevel;
	}
}
