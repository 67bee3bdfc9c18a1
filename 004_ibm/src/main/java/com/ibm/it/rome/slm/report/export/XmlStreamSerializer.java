/*
 * Streams an XML document to a Writer one construct per call and indents each line by two spaces
 * per nesting level. startDocument writes the declaration, an optional stylesheet instruction and
 * the root start tag. startElement and endElement keep two parallel stacks: the open element names
 * and whether each element has received content. The leaf, text and comment writers place their
 * line inside the innermost open element, and endDocument closes the root. For well-formed output,
 * calls must follow document order: startDocument first, every startElement matched by endElement,
 * then endDocument. Every IOException is traced and rethrown as SlmException.
 */
package com.ibm.it.rome.slm.report.export;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public class XmlStreamSerializer {

    
	/**
	 * One indentation level; a line's depth is this string repeated.
	 */
	private static final String INDENTATION_SPACE = "  ";
	
	/**
	 * Names of open elements below the root, since the root is never pushed; its size is the
	 * nesting depth used for indentation and for closing tags.
	 */
	private final Stack tags = new Stack();
	/**
	 * A start tag is left open without its '>' while its marker is this value; such an element
	 * closes as "/>" if nothing is written inside it.
	 */
	private static final Short EMPTY_CONTENT_ELEMENT_TYPE = new Short("0");
	/**
	 * Marks an element whose start tag has already been closed with '>', so endElement must write
	 * a full "</tag>" line.
	 */
	private static final Short NOT_EMPTY_CONTENT_ELEMENT_TYPE = new Short("1");
	/**
	 * Always pushed and popped together with tags, so both stacks keep the same size.
	 */
	private final Stack elementContentTypes = new Stack();
	private Writer writer = null;
	private String rootTag = null;
	/**
	 * Set once the XML declaration is written; addXSLProcessingInstruction checks it, and
	 * endDocument clears it.
	 */
	private boolean hasDocumentBeenStarted = false;

	static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

	private final TraceHandler.TraceFeeder tracer;

	/**
	 * This class never flushes or closes the writer; the caller owns it.
	 */
	public XmlStreamSerializer(Writer writer) {
		tracer = new TraceHandler.TraceFeeder(getClass());
		this.writer = writer;
	}

	public final void startDocument(String rootTag, Map rootTagAttributes,
			String xsiNamespace, String xsiNoNamespaceSchemaLocation,
			String xslStylesheet) throws SlmException {
		tracer.entry("startDocument");
		
		// Kept so endDocument can write the matching closing tag.
		this.rootTag = rootTag;
		try {
			writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            writer.write('\n');
			// Set before the stylesheet step because addXSLProcessingInstruction throws while it
			// is false.
			hasDocumentBeenStarted = true;
			// The stylesheet instruction is written before the root start tag, so it ends up in
			// the prolog.
			if (xslStylesheet != null) {
				addXSLProcessingInstruction(xslStylesheet);
			}
			// The schema attributes are added only when a schema location is given; xsiNamespace
			// is otherwise ignored.
			if (xsiNoNamespaceSchemaLocation == null) {
				writer.write('<');
				writer.write(rootTag);
				if (rootTagAttributes != null) {
				    writeAttributes(rootTagAttributes);
				}
                writer.write('>');
                writer.write('\n');

			} else {
				writer.write('<');
				writer.write(rootTag);
				if (rootTagAttributes != null) {
				    writeAttributes(rootTagAttributes);
				}
				// For example, root "report", namespace "N" and location "r.xsd" give <report
				// xmlns:xsi="N" xsi:noNamespaceSchemaLocation="r.xsd"> followed by a newline.
				writer.write(' ');
				writer.write("xmlns:xsi=\"" + xsiNamespace + "\"");
				writer.write(' ');
				writer.write("xsi:noNamespaceSchemaLocation=\"" + xsiNoNamespaceSchemaLocation
						+ "\"");
				writer.write('>');
				writer.write('\n');
			}

		} catch (IOException e) {
            tracer.jlog("startDocument", "An IO error occurred while starting document.");
            tracer.jerror("XmlStreamSerializer", e);
			throw new SlmException("CODIF1501E");
		}
		tracer.exit("startDocument");
	}
	
	/**
	 * Passes null for root attributes.
	 */
	public final void startDocument(String rootTag, String xsiNamespace,
            String xsiNoNamespaceSchemaLocation, String xslStylesheet) throws SlmException {
	    startDocument(rootTag, null, xsiNamespace, xsiNoNamespaceSchemaLocation, xslStylesheet);
	}

	public final void startDocument(String rootTag, String xsiNamespace,
			String xsiNoNamespaceSchemaLocation) throws SlmException {
		startDocument(rootTag, xsiNamespace, xsiNoNamespaceSchemaLocation, null);
	}

	/**
	 * Writes only the declaration and a bare root start tag.
	 */
	public final void startDocument(String rootTag) throws SlmException {
		startDocument(rootTag, null, null);
	}

    /**
     * Root attributes, but no schema attributes and no stylesheet.
     */
    public final void startDocument(String rootTag, Map rootTagAttributes) throws SlmException {
        startDocument(rootTag, rootTagAttributes, null, null, null);
    }

	/**
	 * The href value is written without escaping.
	 */
	private final void addXSLProcessingInstruction(String xslStylesheet) throws SlmException, IllegalStateException {
		if (!hasDocumentBeenStarted) throw new IllegalStateException("XML document root has not been yet created.");
		try {
			writer.write("<?xml-stylesheet type=\"text/xsl\" href=\""
					+ xslStylesheet + "\"?>");
			writer.write('\n');
		} catch (IOException e) {
            tracer.jlog("addXSLProcessingInstruction", "An IO error occurred while adding XSL processing instruction.");
            tracer.jerror("addXSLProcessingInstruction", e);
			throw new SlmException("CODIF1501E");
		}
	}

	/**
	 * Writes the closing root tag at the left margin. It does not look at the tags stack, so
	 * elements still open stay unclosed. The flag is cleared only if the write succeeds.
	 */
	public final void endDocument() throws SlmException {
		tracer.entry("endDocument");
		try {
			writer.write("</" + rootTag + ">");
			writer.write('\n');
		} catch (IOException e) {
            tracer.jlog("endDocument", "An IO error occurred while ending document.");
            tracer.jerror("endDocument", e);
			throw new SlmException("CODIF1501E");
		}
        hasDocumentBeenStarted = false;
		tracer.exit("endDocument");
	}
	
	
	/**
	 * Writes "<tag" and any attributes but defers the '>' by pushing the EMPTY marker. Example
	 * directly under the root: startElement("a"), startElement("b"), endElement(), endElement()
	 * write "  <a>", "    <b/>" and "  </a>". An empty map is treated like null.
	 */
	public final void startElement(String tag, Map attrs) throws SlmException {
		try {
            // Closes the parent's pending start tag, if any, before this element's line starts.
            indentLine();
            writer.write('<');
			writer.write(tag);
			if (attrs != null) {
            	if (!attrs.isEmpty()) {
            	    writeAttributes(attrs);
            	}
			}
			tags.push(tag);
			elementContentTypes.push(EMPTY_CONTENT_ELEMENT_TYPE);
		} catch (IOException e) {
            tracer.jlog("startElement", "An IO error occurred while starting element.");
            tracer.jerror("startElement", e);
			throw new SlmException("CODIF1501E");
		}
	}
	
	
	public final void startElement(String tag) throws SlmException {
	    startElement(tag, null);
	}

	public final void endElement() throws SlmException {
		try {
            // With empty stacks nothing is written, so an extra call is ignored.
            if (!tags.isEmpty() && ! elementContentTypes.isEmpty()) {
                if (((Short) elementContentTypes.pop()).equals(NOT_EMPTY_CONTENT_ELEMENT_TYPE)) {
                    // The depth is read before the pop, so it counts this element. This matches
                    // the depth + 1 levels indentLine used when the element opened, which counted
                    // only its ancestors.
                    int depth = tags.size();
                    for (int i = 0; i < depth; i++)
                        writer.write(INDENTATION_SPACE);
                    writer.write("</" + (String) tags.pop() + ">");
                    writer.write('\n');
                } else {
                    // Completes the still-open start tag on the same line.
                    writer.write("/>");
                    writer.write('\n');
                    tags.pop();
                }    
            }
		} catch (IOException e) {
            tracer.jlog("endElement", "An IO error occurred while ending element.");
            tracer.jerror("endElement", e);
			throw new SlmException("CODIF1501E");
		}
	}
	
	/**
	 * Writes a CDATA section on its own line. The value is padded with one space on each side and
	 * is not escaped.
	 */
	public final void writeTextElement(String val) throws SlmException {
		try {
            indentLine();
            writer.write("<![CDATA[");
			writer.write(' ' + val + ' ');
			writer.write("]]>");
			writer.write('\n');
		} catch (IOException e) {
            tracer.jlog("writeTextElement", "An IO error occurred while writing text element.");
            tracer.jerror("writeTextElement", e);
			throw new SlmException("CODIF1501E");
		}
	}
	
	
	/**
	 * Writes a complete element on one line without touching the stacks, so no endElement follows
	 * it. A null value gives "<tag/>" and an empty string gives "<tag></tag>".
	 */
	public final void writeLeafElement(String tag, Map attrs,  String value) throws SlmException {
		try {
            indentLine();
            writer.write("<");
			writer.write(tag);
			if (attrs != null) {
				if (!attrs.isEmpty()) {
				    writeAttributes(attrs);
				}
			}
			if (value != null) {
				// Example: tag "n" with value "a<b" gives <n>a&lt;b</n>.
				writer.write(">" + escapeText(value) + "</" + tag + ">");
				writer.write('\n');
			} else {
			    writer.write("/>");
			    writer.write('\n');
			}
		} catch (IOException e) {
            tracer.jlog("writeLeafElement", "An IO error occurred while writing leaf element.");
            tracer.jerror("writeLeafElement", e);
			throw new SlmException("CODIF1501E");
		}
	}
	
	public final void writeLeafElement(String tag, String value) throws SlmException {
	    writeLeafElement(tag, null, value);
	}
	
	
    /**
     * The text is padded with a space on each side and is not escaped.
     */
    public final void writeComment(String val) throws SlmException {
        try {
            indentLine();
            writer.write("<!--");
            writer.write(' ' + val + ' ');
            writer.write("-->");
            writer.write('\n');
        } catch (IOException e) {
            tracer.jlog("writeComment", "An IO error occurred while writing comment.");
            tracer.jerror("writeComment", e);
            throw new SlmException("CODIF1501E");
        }
    }	
	
	
	/**
	 * Writes each entry as a leading space plus name=value, in the map's iteration order. Example:
	 * {id=7} gives  id="7". Both keys and values are turned into strings with toString.
	 */
	private void writeAttributes(Map attrs) throws SlmException {
		Iterator names = attrs.keySet().iterator();
		Object value = null;
		Object attrName = null;
		try {
			while (names.hasNext()) {
				attrName = names.next().toString();
				value = attrs.get(attrName).toString();
				// values containing a double quote are delimited by single quotes
				if (((String)value).indexOf('\"') == -1)
					writer.write(" " + (String) attrName + "=\"" + escapeText((String)value) + "\"");
				else
					writer.write(" " + (String) attrName + "=\'" + escapeText((String)value) + '\'');
			}
		} catch (IOException e) {
            tracer.jlog("writeAttributes", "An IO error occurred while writing attributes.");
            tracer.jerror("writeAttributes", e);
			throw new SlmException("CODIF1501E");
		}
	}
    
    // Closes a still open start tag of the parent element and indents the next line
    private void indentLine() throws IOException {
        // Inside an element whose start tag is still open, the tag is closed with ">" and a
        // newline and marked NOT_EMPTY, so its endElement writes a full closing tag.
        if (!tags.isEmpty() && !elementContentTypes.isEmpty()) {
            int i;
            int depth = tags.size();
            if (((Short) elementContentTypes.peek()).equals(EMPTY_CONTENT_ELEMENT_TYPE)) {
                    writer.write('>');
                writer.write('\n');
                elementContentTypes.pop();
                elementContentTypes.push(NOT_EMPTY_CONTENT_ELEMENT_TYPE);
            }
            // One level per open ancestor.
            for (i = 0; i < depth; i++)
                writer.write(INDENTATION_SPACE);
        }
        // The extra level stands for the root, which is not on the tags stack, so children of the
        // root get two spaces.
        writer.write(INDENTATION_SPACE); 
    }
    
    
	
	/**
	 * Escapes the characters in a <code>String</code> using XML entities.
	 * @param str  the <code>String</code> to escape, may be null
	 * @return a new escaped <code>String</code>, <code>null</code> if null string input
	 */
	protected static String escapeText(final String str) {
		// Example: "a<b & 'c'" becomes "a&lt;b &amp; &apos;c&apos;".
		if (str == null) {
			return null;
		}

		final int length = str.length();
		// Sized to the input; the buffer grows when entities lengthen the output.
		StringBuffer buffer = new StringBuffer(length);
		for (int i = 0; i < length; i++) {
			char c = str.charAt(i);

			// Only the five predefined XML entities are replaced; every other character, including
			// control characters, is copied unchanged.
			switch (c) {
			case '<':
				buffer.append("&lt;");
				break;
			case '>':
				buffer.append("&gt;");
				break;
			case '&':
				buffer.append("&amp;");
				break;
			case '"':
				buffer.append("&quot;");
				break;
			case '\'':
				buffer.append("&apos;");
				break;
			default:
				buffer.append(c);
			}
		}
		return buffer.toString();
	}

}
