package com.ibm.it.rome.slm.util;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Uses some JAXP mechanism (xerces or xalan) to transform an XML source into
 * another type; the considered sources are the Java Source Object objects
 *
 */
public final class XmlTransformer
{
  /**
   * Constructor which sets the Result object to write output stream.
   *
   * @param outputStream a Java OutputStream instance where the serialized DOM source
   * has to be extracted.
   */
  public XmlTransformer(OutputStream outputStream)
  {
    result = new StreamResult(outputStream);
  }

  /**
   * Constructor which sets the Result object to write output DOM.
   *
   * @param outputDocument a DOM that will contain the output
   * has to be extracted.
   */
  public XmlTransformer(Document outputDocument)
  {
    result = new DOMResult(outputDocument);
  }

  /**
   * Constructor which sets the Result object to write the output in the Node object.
   *
   * @param outputNode a DOM that will contain the output
   * has to be extracted.
   */
  public XmlTransformer(Node outputNode)
  {
    result = new DOMResult(outputNode);
  }

  /** Sets the result object instance
   * @param result the java.xml.transform.Result instance.
   */
  public void setResult(Result result)
  {
    this.result = result;
  }
  /**
   * Sets the java.xml.transform.Source xslSource. If not set the output will
   * just be the copy of the input.
   * @param newXslSource the java.xml.transform.Source
   */
  public void setXslSource(Source newXslSource)
  {
    xslSource = newXslSource;
  }

  /**
   * <BR>Activates the transform of the given source, writing the output to the
   * Result object of this transformer.
   *
   * @param source the javax.xml.transform.Source object containing the XML
   * document to be serialized; it can be a javax.xml.transform.stream.StreamSource,
   * a javax.xml.transform.sax.SAXSource or javax.xml.transform.dom.DOMSource.
   * @param sourceFileName the name of the file associated to the Source.
   *
   * @throws SlmException is there is an error when transforming the XML.
   */
  public void transform(Source source, String sourceFileName) throws SlmException
  {
    tracer.trace("Entering the transform method.");

    Transformer transformer = null;
    try
    {
      // When no stylesheet is set, the identity transformer copies the input unchanged; indenting
      // is switched on only in that case, so a stylesheet keeps control of its own output format.
      if(xslSource != null)
        transformer = factory.newTransformer(xslSource);
      else
      {
        transformer = factory.newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        // The indent amount is a processor-specific output property, not a standard JAXP key. A
        // processor that does not recognise it may ignore it or reject it.
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      }
    }
    catch (TransformerConfigurationException e)
    {
      // The message has two placeholders but only the class name is passed, so the message
      // placeholder gets no value.
      tracer.trace("An exception occurred while transforming an XML source. Exception:[{0}] Message:[{1}]", e.getClass().getName());
      Object []param = new Object[1];
      param[0] = sourceFileName;
      // A configuration failure, such as an unreadable stylesheet, is reported with a different
      // message code than a failure during the transform itself. Both messages carry the source
      // file name.
      throw new SlmException("CODWI7940E",param);
    }

    try
    {
      // The result is whatever was last set through a constructor or setResult. A StreamResult
      // writes to the caller's stream, and this method never closes that stream.
      transformer.transform(source, result);
    }
    catch (TransformerException e)
    {
      tracer.trace("An exception occurred while transforming an XML source. Exception:[{0}] Message:[{1}]", e.getClass().getName());
      Object []param = new Object[1];
      param[0] = sourceFileName;
      throw new SlmException("CODWI7941E",param);
    }

    tracer.trace("Leaving the transform method.");
  }

  /**
   * The default result discards all output, so a transformer with no result set still runs without
   * failing.
   */
  private Result result = new StreamResult(new NullOutputStream());
  private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());
  /**
   * A new factory is created for each instance, so instances share no transformer configuration.
   */
  private final TransformerFactory factory = TransformerFactory.newInstance();
  private Source xslSource = null;
}
