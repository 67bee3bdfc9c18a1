/*
 * Loads an XSL stylesheet from disk and compiles it into JAXP Templates, from which a fresh
 * HTML-producing Transformer is made on request. The constructor resolves the stylesheet path and
 * keeps the requested locale only if its dict and info folders exist, otherwise it uses Locale.US.
 * It then parses the file into a namespace-aware DOM, compiles it, and sets default HTML output
 * properties. While compiling, stylesheet references are loaded through TemplateURIResolver. The
 * resolver sends names containing Dictionary or Info into the locale's dict or info folder and
 * everything else to the XSL base folder. getView builds a new instance on every call.
 */
package com.ibm.it.rome.common.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.language.WebResourcesLocator;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The XslView class loads an XSL stylesheet and provides the transformers
 * used to turn the xml representation of a page into html.<br><br>
 * 
 *    The Xml representation is formatted by using the XSLT Processor 
 * taken from JAXP.<br>
 *
 */
public class XslView {

  private final static String COPYRIGHT = "(C) Copyright Example Software Inc. 2001-2002. " +
                                          "All rights reserved.";
  private Templates template = null;
  private String stylesheetPath = null;
  private Properties outputProperties = null;
  private Locale locale = null;

  private TraceHandler.TraceFeeder tracer = null;

  private final static String URL_SEPARATOR = "/";
  private final static String FILE_PROTOCOL_PREFIX= "file:///";
  /**
   * Computed once at class load as install base path, then the xslBasePath system property, then a
   * separator; the language folders and every resolved template sit under this prefix.
   */
  private final static String BASE_SYSTEM_ID = new StringBuffer().append(SlmRoot.getInstance().getBasePath()).
      append(SlmSystem.getInstance().getProperty("xslBasePath")).append(File.separator).toString();
  
  /**
   * Creates a new XslView
   */
  private XslView(String styleSheet, Locale locale) throws CmnException {
   
    tracer = new TraceHandler.TraceFeeder(getClass());
    
    stylesheetPath =
      WebResourcesLocator.getInstance().getStylesheetPath(styleSheet);
  
    // The locale must be settled before createTemplate runs, because the resolver reads
    // this.locale while the stylesheet is compiled.
    if (checkLanguagePack(locale))
      this.locale = locale;
    else {
      this.locale = Locale.US;
      tracer.debug("Default locale set instead of {0} locale as {1} " +
        "language pack is missing or corrupted.",new Object[] { locale.toString(),
        locale.toString()});
    }
  
    // Parsing and compiling happen before the output properties are set, but those properties are
    // applied only later in getTransformer, so the order between these two calls does not affect
    // compilation.
    createTemplate(parseStylesheet());
    setDefaultOutputProperties();
  }

  /**
   * A locale counts as installed only when both folders exist; for Locale.FRANCE these are
   * BASE_SYSTEM_ID + dict/fr_FR and BASE_SYSTEM_ID + info/fr_FR.
   */
  private final boolean checkLanguagePack(Locale locale) {
    File dict = new File(new StringBuffer().append(BASE_SYSTEM_ID).
      append("dict").append(File.separator).append(locale.toString()).toString());
    File info = new File(new StringBuffer().append(BASE_SYSTEM_ID).
      append("info").append(File.separator).append(locale.toString()).toString());
    return dict.exists() && info.exists();
  } 

  private final void setDefaultOutputProperties() {
    outputProperties = new Properties();
    // Every transformer from getTransformer receives these settings (HTML method, indentation on,
    // version 4.0) unless setOutputProperties has replaced the set.
    outputProperties.setProperty(OutputKeys.METHOD, "HTML");        
    outputProperties.setProperty(OutputKeys.INDENT, "yes");
    outputProperties.setProperty(OutputKeys.VERSION, "4.0");
  }

  /**
   * To instantiate an XslView to use a given stylesheet <b>xslSource</b>.
   *
   * @param xslSource the stylesheet
   */
  public static final XslView getView(String xslSource, Locale locale) throws CmnException {

    return new XslView(xslSource, locale);
  }

  private final Document parseStylesheet() throws CmnException {
    
    Object[] args = null;
    Document document = null;
    DocumentBuilderFactory fact = null;
    DocumentBuilder builder = null;
    InputSource input = null;

    try {
      input = getXslSource();
      fact = DocumentBuilderFactory.newInstance();
      fact.setNamespaceAware(true);
      builder = fact.newDocumentBuilder();
      // Namespace awareness lets the XSLT processor recognise the xsl: elements when this DOM is
      // compiled into Templates.
      document = builder.parse(input);
    }
    catch (ParserConfigurationException e) {
      throw new SlmException("CODWI7932E", null, null);
    }
    catch (SAXException e) {
      args = new String[1];
      args[0] = stylesheetPath.substring(stylesheetPath.lastIndexOf(File.separator) + 1);
      throw new SlmException("CODWI7932E", null, args);
    }
    catch (IOException e) {
      throw new CmnException("CODIF1501E", null, null);
    }
    catch (IllegalArgumentException e) {
      args = new String[1];
      args[0] = stylesheetPath.substring(stylesheetPath.lastIndexOf(File.separator) + 1);
      throw new SlmException("CODWI7932E", null, args);
    }
    finally {  
      // The InputSource is handed to FileUtils.closeStream whether parsing succeeded or threw.
      FileUtils.closeStream(input);
    }
    tracer.trace("Stylesheet {0} parsed.",stylesheetPath);
    return document;
  }

  private final InputSource getXslSource() throws CmnException {

    InputStream is = null;
    InputSource input = null;
    Object[] args = null;

    try {
      is = new FileInputStream(stylesheetPath);
    }
    catch (FileNotFoundException e) {
      args = new String[1];
      args[0] = stylesheetPath.substring(stylesheetPath.lastIndexOf(File.separator) + 1);
      throw new CmnException("CODIF1500E",args,args);
    }

    input = new InputSource(is);

    return input;
  }

  private void createTemplate(Document document) throws CmnException {

    TransformerFactory factory = TransformerFactory.newInstance();
    // The resolver must be installed before newTemplates, since stylesheet includes and imports
    // are resolved while the templates are compiled.
    factory.setURIResolver(new TemplateURIResolver());
    DOMSource domSource = new DOMSource(document);
    try {
      // JAXP Templates objects are safe to share across threads while Transformers are not, which
      // is why the compiled template is kept and getTransformer makes a new Transformer on each
      // call.
      template = factory.newTemplates(domSource);
    }
    catch (TransformerConfigurationException e) {
      tracer.debug("TransformerConfigurationException: {0}", e.getCause());
      Object[] args = {stylesheetPath.substring(stylesheetPath.lastIndexOf(File.separator) + 1)};
      throw new CmnException("CODWI7940E", null, args);
    }
    tracer.trace("Template based on stylesheet {0} created.",stylesheetPath);
  }

  public Transformer getTransformer() throws CmnException {

    Transformer transformer = null;

    try {
      transformer = template.newTransformer();
    }
    catch (TransformerConfigurationException e) {
      tracer.debug("TransformerConfigurationException: {0}", e.getCause());
      Object[] args = {stylesheetPath.substring(stylesheetPath.lastIndexOf(File.separator) + 1)};
      throw new CmnException("CODWI7940E", null, args);
    }

    // The current outputProperties are applied at creation time, so a later setOutputProperties
    // call affects only transformers created afterwards.
    transformer.setOutputProperties(outputProperties);
    return transformer;
  }

  public void setOutputProperties(Properties properties) {
    outputProperties = properties;
  }

  public Properties getOutputProperties() {
    return outputProperties;
  }

  public String getTemplateLocation() {
    return stylesheetPath;
  }

  /**
   * As an inner class it reads the enclosing view's locale and tracer, so it resolves names for
   * whichever locale the constructor settled on.
   */
  class TemplateURIResolver implements URIResolver {

    public Source resolve(String href, String base) throws TransformerException {
      Document doc = null;
      DocumentBuilderFactory factory = null;
      DocumentBuilder builder = null;
      try {
        factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        builder = factory.newDocumentBuilder();
        // Each referenced file is parsed into a namespace-aware DOM like the main stylesheet; any
        // failure is logged and rethrown as a TransformerException to the XSLT processor.
        doc = builder.parse(getTemplateLocation(locale, href));
      }
      catch (Exception e) {
        tracer.error(e);  
        throw new TransformerException(e);
      }
      return new DOMSource(doc);
    }

    private final String getTemplateLocation(Locale locale, String template) {
      
      StringBuffer path = null;
      String templateLocation = null;
      path = new StringBuffer(100);
      
      // Dictionary is tested before Info, so a name containing both goes to dict; matching is a
      // case-sensitive substring test, and with fr_FR the name MainDictionary.xsl maps to
      // BASE_SYSTEM_ID + dict/fr_FR/MainDictionary.xsl.
      if (isDictionary(template)) {
        path.append(XslView.BASE_SYSTEM_ID).append("dict").append(File.separator).  
          append(locale.toString());
        path.append(File.separator).append(template);
        templateLocation = path.toString();
      }
      else {
        if (isInfo(template)) {
          path.append(XslView.BASE_SYSTEM_ID).append("info").append(File.separator).  
          append(locale.toString());
          path.append(File.separator).append(template);
          templateLocation = path.toString();
        }
        else {
          // Names matching neither marker resolve directly under the XSL base folder; the base URI
          // supplied by the processor is not consulted in any branch.
          path.append(XslView.BASE_SYSTEM_ID).append(template);
          templateLocation = path.toString(); 
        }  
      }  

      // must be sure to use "/" in filenames
      templateLocation = templateLocation.replace(File.separator.charAt(0), URL_SEPARATOR.charAt(0));
      // must add "file:///" to pathnames
      templateLocation = FILE_PROTOCOL_PREFIX + templateLocation;

      return templateLocation;
    }

    private boolean isDictionary(String template) {
      return template.indexOf(DICTIONARY) != -1; 
    }
 
    private boolean isInfo(String template) {
      return template.indexOf(INFO) != -1; 
    }
    
    private static final String DICTIONARY = "Dictionary";
    private static final String INFO = "Info";
  }
}
