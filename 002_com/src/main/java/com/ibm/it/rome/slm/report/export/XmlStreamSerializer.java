package com.ibm.it.rome.slm.report.export;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public class XmlStreamSerializer
{
   static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

   private static final String INDENTATION_SPACE = "  ";

   private final Stack tags = new Stack();

   private static final Short EMPTY_CONTENT_ELEMENT_TYPE = new Short("0");

   private static final Short NOT_EMPTY_CONTENT_ELEMENT_TYPE = new Short("1");

   private final Stack elementContentTypes = new Stack();

   private Writer writer = null;

   private String rootTag = null;

   private boolean hasDocumentBeenStarted = false;

   private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());


   public XmlStreamSerializer(Writer writer)
   {
      super();
      this.writer = writer;
   }

   /**
    * Starts the Xml document, generates the root node of the xml document.
    * @param rootNodeName the name of the root node
    * @param attributes a map (key-value) of attributes of the root node of the
    * document
    * @param noNamespaceNamespaceName the value of the xmlns:xsi attribute, only
    * written when schemaLocation is given
    * @param schemaLocation where to find the schema, used for document validation;
    * omit this parameter if no validation is needed
    * @param styleSheetLocation the style sheet used to process the xml document
    * @throws SlmException if an IO error occurs
    */
   public final void startDocument(String rootNodeName, Map attributes, String noNamespaceNamespaceName, String schemaLocation, String styleSheetLocation)
         throws SlmException
   {
      tracer.entry("startDocument");

      rootTag = rootNodeName;

      try
      {
         writer.write ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
         writer.write ('\n');

         // Set before the stylesheet line is written, because addXSLProcessingInstruction refuses
         // to run until the document has been started.
         hasDocumentBeenStarted = true;

         if (styleSheetLocation != null)
         {
            // The stylesheet instruction has to come after the declaration and before the root
            // element, so this order must be kept.
            addXSLProcessingInstruction(styleSheetLocation);
         }

         if (schemaLocation == null)
         {
            /* Does not use the schemaLocation */
            writer.write('<');
            writer.write(rootNodeName);
            if (attributes != null)
            {
               writeAttributes(attributes);
            }
            writer.write('>');
            writer.write('\n');
         }
         else
         {
            writer.write('<');
            writer.write(rootNodeName);

            if (attributes != null)
            {
               writeAttributes(attributes);
            }

            writer.write(' ');
            // The xsi namespace is declared only here, when a schema location is given; without it
            // the root gets no xsi attributes at all.
            writer.write("xmlns:xsi=\"" + noNamespaceNamespaceName + "\"");

            writer.write(' ');
            writer.write("xsi:noNamespaceSchemaLocation=\"" + schemaLocation + "\"");

            writer.write('>');
            writer.write('\n');
         }
      }
      catch (IOException e)
      {
         tracer.jlog("startDocument", "An IO error occurred while starting document.");
         tracer.jerror("XmlStreamSerializer",e);
         throw new SlmException("CODIF1501E");
      }
      tracer.exit("startDocument");
   }

   /**
    * Starts the Xml document, generates the root node of the xml document.
    * @param rootNodeName the name of the root node
    * @param noNamespaceNamespaceName the value of the xmlns:xsi attribute, only
    * written when schemaLocation is given
    * @param schemaLocation where to find the schema, used for document validation;
    * omit this parameter if no validation is needed
    * @param styleSheetLocation the style sheet used to process the xml document
    * @throws SlmException if an IO error occurs
    */
   public final void startDocument(String rootNodeName, String noNamespaceNamespaceName, String schemaLocation, String styleSheetLocation)
         throws SlmException
   {
      startDocument(rootNodeName, null, noNamespaceNamespaceName, schemaLocation, styleSheetLocation);
   }

   /**
    * Starts the Xml document, generates the root node of the xml document.
    * @param rootNodeName the name of the root node
    * @param noNamespaceNamespaceName the value of the xmlns:xsi attribute, only
    * written when schemaLocation is given
    * @param schemaLocation where to find the schema, used for document validation;
    * omit this parameter if no validation is needed
    * @throws SlmException if an IO error occurs
    */
   public final void startDocument(String rootNodeName, String noNamespaceNamespaceName, String schemaLocation)
         throws SlmException
   {
      startDocument(rootNodeName, noNamespaceNamespaceName, schemaLocation, null);
   }

   /**
    * Starts the Xml document, generates the root node of the xml document.
    * @param rootNodeName the name of the root node
    * @throws SlmException if an IO error occurs
    */
   public final void startDocument(String rootNodeName)
         throws SlmException
   {
      startDocument(rootNodeName, null, null);
   }

   /**
    * Starts the Xml document, generates the root node of the xml document.
    * @param rootNodeName the name of the root node
    * @param attributes a map (key-value) of attributes of the root node
    * @throws SlmException if an IO error occurs
    */
   public final void startDocument(String rootNodeName, Map attributes)
         throws SlmException
   {
      startDocument(rootNodeName, attributes, null, null, null);
   }

   /**
    * Add XSL processing instruction to this Xml document.
    * This has the effect of binding an xsl file with this xml file allowing
    * the selection of a template xsl style sheet.
    * @param styleSheetPath the path to the xsl style sheet to use, this can be
    * a relative path or an absolute path
    * @throws SlmException if an IO error occurs
    */
   private final void addXSLProcessingInstruction(String styleSheetPath) throws SlmException, java.lang.IllegalStateException
   {
      if (hasDocumentBeenStarted == false)
      {
         throw new IllegalStateException("XML document root has not been yet created.");
      }

      try
      {
         writer.write ("<?xml-stylesheet type=\"text/xsl\" href=\"" + styleSheetPath + "\"?>");
         writer.write ('\n');
      }
      catch (IOException e)
      {
         tracer.jlog("addXSLProcessingInstruction", "An IO error occurred while adding XSL processing instruction.");
         tracer.jerror("addXSLProcessingInstruction", e);
         throw new SlmException("CODIF1501E");
      }
   }

   /**
    * Close the root document.
    * @throws SlmException if an IO error occurs
    */
   public final void endDocument() throws SlmException
   {
      tracer.entry("endDocument");

      try
      {
         // Uses the root name kept by startDocument; elements still open are not closed first, so
         // every startElement must already have been ended.
         writer.write("</" + rootTag + ">");
         writer.write('\n');
      }
      catch (IOException e)
      {
         tracer.jlog("endDocument", "An IO error occurred while ending document.");
         tracer.jerror("endDocument", e);
         throw new SlmException("CODIF1501E");
      }

      hasDocumentBeenStarted = false;

      tracer.exit("endDocument");
   }

   /**
    * Start a new element.
    * @param eleementName the name tag of the element
    * @param attributes a map (key-value) of attributes of the element
    * @throws SlmException if an IO error occurs
    */
   public final void startElement(String eleementName, Map attributes)
         throws SlmException
   {
      try
      {
         indentLine();
         writer.write('<');
         writer.write(eleementName);
         if ((attributes != null) && (!attributes.isEmpty()))
         {
            writeAttributes(attributes);
         }
         tags.push(eleementName);
         // Every push here must be matched by endElement; tags and elementContentTypes grow and
         // shrink together, one entry per open element.
         elementContentTypes.push(EMPTY_CONTENT_ELEMENT_TYPE);
      }
      catch (IOException e)
      {
         tracer.jlog("startElement", "An IO error occurred while starting element.");
         tracer.jerror("startElement", e);
         throw new SlmException("CODIF1501E");
      }
   }

   /**
    * Start a new element. This method should be used only if the new element
    * does not contain any attribute.
    * @param eleementName the name tag of the element.
    * @throws SlmException if an IO error occurs
    */
   public final void startElement(String eleementName)
         throws SlmException
   {
      startElement(eleementName, null);
   }

   /**
    * Close the current element.
    * @throws SlmException if an IO error occurs
    */
   public final void endElement()
         throws SlmException
   {
      try
      {
         // With nothing open this writes nothing, so a surplus call is silently ignored.
         if ((!tags.isEmpty()) && (!elementContentTypes.isEmpty()))
         {
            // An element that never got content is closed as "<name/>" on the same line; one with
            // content gets a closing tag on its own line, indented by the depth before popping.
            if (((Short)elementContentTypes.pop()).equals(NOT_EMPTY_CONTENT_ELEMENT_TYPE))
            {
               int size = tags.size();
               for (int i = 0; i < size; i++)
               {
                  writer.write(INDENTATION_SPACE);
               }
               String token = (String)tags.pop();
               writer.write("</" + token + ">");
               writer.write('\n');
            }
            else
            {
               writer.write("/>");
               writer.write('\n');
               tags.pop();
            }
         }
      }
      catch (IOException e)
      {
         tracer.jlog("endElement", "An IO error occurred while ending element.");
         tracer.jerror("endElement", e);
         throw new SlmException("CODIF1501E");
      }
   }

   /**
    * Write a piece of text into the tag element. This is used to create
    * a Xml document that will be parsed by a browser or xsl style sheet.
    * @param text the piece of text to write
    * @throws SlmException if an IO error occurs
    */
   public final void writeTextElement(String text)
         throws SlmException
   {
      try
      {
         indentLine();
         writer.write("<![CDATA[");
         // The text is wrapped in spaces and is not escaped; a "]]>" inside it would end the
         // section early.
         writer.write(" " + text + " ");
         writer.write("]]>");
         writer.write('\n');
      }
      catch (IOException e)
      {
         tracer.jlog("writeTextElement", "An IO error occurred while writing text element.");
         tracer.jerror("writeTextElement", e);
         throw new SlmException("CODIF1501E");
      }
   }

   /**
    * Write a leaf element which does not contain any sub-element.
    * @param elementName the name tag of the element
    * @param attributes a map (key-value) of attributes of the element
    * @param text the text content of the element
    * @throws SlmException if an IO error occurs
    */
   public final void writeLeafElement(String elementName, Map attributes, String text)
         throws SlmException
   {
      try
      {
         indentLine();
         writer.write("<");
         writer.write(elementName);
         if ((attributes != null) && (!attributes.isEmpty()))
         {
            writeAttributes(attributes);
         }
         // A null text gives a self-closing element, while an empty string gives an open and a
         // close tag with nothing between them.
         if (text != null)
         {
            writer.write(">" + escapeText(text) + "</" + elementName + ">");
            writer.write('\n');
         }
         else
         {
            writer.write("/>");
            writer.write('\n');
         }
      }
      catch (IOException e)
      {
         tracer.jlog("writeLeafElement", "An IO error occurred while writing leaf element.");
         tracer.jerror("writeLeafElement", e);
         throw new SlmException("CODIF1501E");
      }
   }

   /**
    * Write a leaf element which does not contain any sub-element.
    * @param elementName the name tag of the element
    * @param text the text content of the element
    * @throws SlmException if an IO error occurs
    */
   public final void writeLeafElement(String elementName, String text)
         throws SlmException
   {
      writeLeafElement(elementName, null, text);
   }

   /**
    * Write comments.
    * @param text the comments to write
    * @throws SlmException if an IO error occurs
    */
   public final void writeComment(String text)
         throws SlmException
   {
      try
      {
         indentLine();
         writer.write("<!--");
         // The text is not escaped; a "--" inside it gives a comment that is not well-formed XML.
         writer.write(" " + text + " ");
         writer.write("-->");
         writer.write('\n');
      }
      catch (IOException e)
      {
         tracer.jlog("writeComment", "An IO error occurred while writing comment.");
         tracer.jerror("writeComment", e);
         throw new SlmException("CODIF1501E");
      }
   }

   /**
    * Write element attributes.
    * @param attributes a map (key-value) of attributes to add to an element
    * @throws SlmException if an IO error occurs
    */
   private void writeAttributes(Map attributes)
         throws SlmException
   {
      Iterator attrsKeys = attributes.keySet().iterator();
      String key = null;
      String value = null;

      try
      {
         // Values that contain a double quote are wrapped in single quotes; since escapeText also
         // turns both quote kinds into entities, either wrapping gives well-formed output.
         while (attrsKeys.hasNext())
         {
            key = attrsKeys.next().toString();
            // The lookup uses the string form of the key, so a map keyed by non-String objects
            // whose string form is not itself a key gets null here and fails on toString.
            value = attributes.get(key).toString();

            if (value.indexOf('\"') == -1)
            {
               writer.write(" " + key + "=" + "\"" + escapeText(value) + "\"");
            }
            else
            {
               writer.write(" " + key + "=" + "'" + escapeText(value) + "'");
            }
         }
      }
      catch (IOException e)
      {
         tracer.jlog("writeAttributes", "An IO error occurred while writing attributes.");
         tracer.jerror("writeAttributes", e);
         throw new SlmException("CODIF1501E");
      }
   }

   /**
    * Perform indentation.
    * @throws IOException if a stream error occurs
    */
   private void indentLine()
         throws IOException
   {
      int size;

      if ((!tags.isEmpty()) && (!elementContentTypes.isEmpty()))
      {
         size = tags.size();

         // An element opened by startElement is left as "<name" with no closing bracket until its
         // first child, text or comment arrives; this closes it with ">" and marks it as having
         // content.
         if (((Short)elementContentTypes.peek()).equals(EMPTY_CONTENT_ELEMENT_TYPE))
         {
            writer.write(">");
            writer.write('\n');
            elementContentTypes.pop();
            elementContentTypes.push(NOT_EMPTY_CONTENT_ELEMENT_TYPE);
         }

         // Depth is taken before the bracket is closed, so with two open elements a child line
         // gets two spaces here plus the two added below, six in all.
         for (int i = 0; i < size; i++) writer.write(INDENTATION_SPACE);
      }

      // This extra level is always written, so even top-level lines under the root are indented by
      // one step.
      writer.write(INDENTATION_SPACE);
   }

   /**
    * Replace special characters (&, <, >, ", ') by corresponding escape sequences.
    *
    * @param text  String to be escaped.
    * @return escaped String.
    */
   protected static String escapeText(String text)
   {
      // Null stays null rather than becoming an empty string; writeLeafElement checks for null
      // before it calls this.
      if (text == null)
      {
         return null;
      }
      else
      {
         int len = text.length();
         // The buffer starts at the input length; each escaped character grows it, for example
         // "a&b" becomes "a&amp;b", 3 characters to 7.
         StringBuffer result = new StringBuffer(len);

         for (int i = 0; i < len; i++)
         {
            char c = text.charAt(i);

            switch (c)
            {
               case '<':
                  result.append("&lt;");
                  break;

               case '>':
                  result.append("&gt;");
                  break;

               case '&':
                  result.append("&amp;");
                  break;

               case '\"':
                  result.append("&quot;");
                  break;

               case '\'':
                  result.append("&apos;");
                  break;

               default:
                  result.append(c);
                  break;
            }
         }
         return result.toString();
      }
   }
}
