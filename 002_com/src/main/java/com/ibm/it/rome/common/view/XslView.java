/*
 * Loads an XSL stylesheet by name and compiles it into reusable Templates for one locale. The
 * constructor resolves the file path and checks that the locale's language pack exists, falling
 * back to US if it does not. It then parses the stylesheet into a namespace-aware DOM, compiles it
 * with a URI resolver, and sets default HTML output properties. The locale must be chosen before
 * compiling, since the resolver reads it while includes are loaded. Each getTransformer call then
 * returns a new Transformer carrying the current output properties.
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

public class XslView {

  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  private XslView(String stylesheetName, final Locale locale) throws CmnException {

    tracer = new TraceHandler.TraceFeeder(getClass());
    // in stylesheetPath ho il percorso del file XSL
    stylesheetPath = WebResourcesLocator.getInstance().getStylesheetPath(stylesheetName);
    // A locale counts as available only when both its dict and info directories exist; the
    // resolver reads from those same directories.
    if (checkLanguagePack(locale)) this.locale = locale;
    else {
      this.locale = Locale.US;
      tracer.debug("Default locale set instead of {0} locale as {1} language pack is missing or corrupted.", new Object[] { locale.toString(), locale.toString() });
    }

    // ora parso il file xml contenente lo stylesheet
    final Document stylesheetDOM = parseStylesheet();
    createTemplate(stylesheetDOM);
    setDefaultOutputProperties();

  }

  private final boolean checkLanguagePack(final Locale l) {
    //verifica se e' presente il language-pack relativo al locale passato
    File dicFile = new File(BASE_SYSTEM_ID + "dict" + File.separator + l.toString());
    File infoFile = new File(BASE_SYSTEM_ID + "info" + File.separator + l.toString());
    return (dicFile.exists() && infoFile.exists());
  }

  private final void setDefaultOutputProperties() {
    outputProperties = new Properties();
    // The defaults give indented HTML 4.0 output; setOutputProperties can replace the whole set
    // before getTransformer is called.
    outputProperties.setProperty(OutputKeys.METHOD, "HTML");
    outputProperties.setProperty(OutputKeys.INDENT, "yes");
    outputProperties.setProperty(OutputKeys.VERSION, "4.0");

  }

  /**
   * Creates a new view on every call, so the stylesheet is parsed and compiled again each time;
   * nothing is cached here.
   */
  public final static XslView getView(String stylesheetName, Locale locale) throws CmnException {
    return new XslView(stylesheetName, locale);
  }

  private final Document parseStylesheet() throws CmnException {
    tracer.entry("parseStylesheet");
    DocumentBuilder parser = null;
    Document document = null;

    InputSource source = null;

    try {

      // The file is opened inside the try block, so once it is open the finally block closes it
      // whether parsing succeeds or fails.
      source = getXslSource();

      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      parser = factory.newDocumentBuilder();

      tracer.trace("parsing stylesheet..");
      document = parser.parse(source);

    }

    catch (ParserConfigurationException e) {
      Object[] messageArgs = { e.getMessage()};
      throw new SlmException("CODWI7932E", messageArgs);
    }

    catch (SAXException e) {
      // Messages name only the part after the last separator, for example "report.xsl" from
      // <base>report.xsl, not the full path.
      Object[] messageArgs = { stylesheetPath.substring(stylesheetPath.lastIndexOf(File.separator) + 1) };
      throw new SlmException("CODWI7932E", messageArgs);
    }

    catch (IOException e) {
      // An I/O failure during parsing is reported with a fixed message key and no arguments.
      throw new CmnException("CODIF1501E");
    }
    // to avoid illegal argument
    catch (IllegalArgumentException e) {
      Object[] messageArgs = { stylesheetPath.substring(stylesheetPath.lastIndexOf(File.separator) + 1) };
      throw new SlmException("CODWI7932E", messageArgs);

    }

    finally {

      FileUtils.closeStream(source);
    }

    tracer.trace("Stylesheet {0} parsed.", stylesheetPath);
    tracer.exit("parseStylesheet");
    return document;
  }

  /*
   * Opens the stylesheet file as an InputSource.
   */
  private final InputSource getXslSource() throws CmnException {
    tracer.entry("getXslSource");
    FileInputStream pippo = null;
    try {
      tracer.debug(new StringBuffer().append("getting source for: ").append(stylesheetPath).toString());
      pippo = new FileInputStream(stylesheetPath);

    }
    catch (FileNotFoundException e) {
      tracer.error(e);
      Object[] messageArgs = { stylesheetPath.substring(stylesheetPath.lastIndexOf(File.separator) + 1) };
      throw new CmnException("CODIF1500E", messageArgs);
    }

    InputSource source = new InputSource(pippo);

    tracer.exit("getXslSource");
    return source;
  }

  /*
   * Creates the template from the parsed stylesheet.
   */
  private void createTemplate(Document stylesheetDoc) throws CmnException {

    // The resolver is set on the factory before newTemplates, so xsl:include and xsl:import in the
    // stylesheet are loaded through it during compilation.
    TransformerFactory factory = TransformerFactory.newInstance();

    // setta un URI resolver per cercare i file di
    // dizionario nella struttura corretta...

    factory.setURIResolver(new TemplateURIResolver());
    DOMSource dstyle = new DOMSource(stylesheetDoc);

    // And now it's a template...

    try {
      tracer.trace("creating new template..");
      template = factory.newTemplates(dstyle);
    }
    catch (TransformerConfigurationException e) {
      tracer.debug("TransformerConfigurationException: {0}", e.getCause());
      Object[] messageArgs = { stylesheetPath.substring(stylesheetPath.lastIndexOf(File.separator) + 1) };
      throw new CmnException("CODWI7940E", messageArgs);
    }

    tracer.trace("Template based on stylesheet {0} created.", stylesheetPath);
  }

  public Transformer getTransformer() throws CmnException {
    Transformer t = null;
    try {
      // The Templates object is compiled once per view; each call gets its own Transformer, since
      // a JAXP Transformer is not meant to be shared between threads.
      t = template.newTransformer();
    }
    catch (TransformerConfigurationException e) {
      tracer.debug("TransformerConfigurationException: {0}", e.getCause());
      Object[] messageArgs = { stylesheetPath.substring(stylesheetPath.lastIndexOf(File.separator) + 1) };
      throw new CmnException("CODWI7940E", messageArgs);
    }
    // The current properties are applied to each new transformer, so a change made through
    // setOutputProperties affects only transformers created afterwards.
    t.setOutputProperties(outputProperties);
    return t;
  }

  public void setOutputProperties(Properties op) {
    outputProperties = op;
  }

  public Properties getOutputProperties() {
    return outputProperties;
  }

  public String getTemplateLocation() {
    return stylesheetPath;
  }

  class TemplateURIResolver implements URIResolver {

    private static final String DICTIONARY = "Dictionary";

    private static final String INFO = "Info";

    /**
     * Parses the referenced file itself and returns it as a DOMSource; any failure, including a
     * missing file, is rethrown as a TransformerException.
     */
    public Source resolve(String href, String base) throws TransformerException {
      tracer.entry("resolve");

      FileInputStream pippo = null;
      DOMSource domSource = null;
      Document doc = null;
      String resource = null;
      StringBuffer sb;

      try {
        tracer.debug(new StringBuffer().append("href: ").append(href).append(" base: ").append(base).toString());
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        DocumentBuilder parser = factory.newDocumentBuilder();

        // Uses the enclosing view's locale, which is US when the requested language pack was
        // missing.
        resource = getTemplateLocation(locale, href);
        tracer.debug(new StringBuffer().append("template location : ").append(resource).toString());
        pippo = new FileInputStream(resource);

        doc = parser.parse(new InputSource(pippo));

      }

      catch (Exception e) {
        tracer.error(e);
        throw new javax.xml.transform.TransformerException(e);
      }
      finally {

        FileUtils.closeStream(pippo);
      }

      domSource = new DOMSource(doc);

      sb = new StringBuffer();
      sb.append(FILE_PROTOCOL_PREFIX).append(resource);
      tracer.trace(new StringBuffer().append("setting systemID into source: ").append(sb.toString()).toString());
      domSource.setSystemId(sb.toString());
      tracer.exit("resolve");

      return domSource;

    }

    /*
     * Locates the dictionary or info file the stylesheet is asking for,
     * otherwise resolves the href against the base path.
     */
    private final String getTemplateLocation(final Locale locale, final String href) {
      tracer.entry("getTemplateLocation");
      StringBuffer sb = null;
      String location;

      sb = new StringBuffer(100);
      tracer.trace(new StringBuffer().append("TemplateURIResolver href: ").append(href).toString());

      // The checks run in this order, so an href containing both "Dictionary" and "Info" goes to
      // the dict directory. Both are case-sensitive substring matches anywhere in the href. For
      // locale it_IT and href "Dictionary.xml" the result is <base>dict/it_IT/Dictionary.xml;
      // other hrefs are appended straight to the base.
      if (isDictionary(href)) {
        sb.append(BASE_SYSTEM_ID).append("dict").append(File.separator).append(locale.toString());
        sb.append(File.separator).append(href);
        location = sb.toString();
      } else if (isInfo(href)) {
        sb.append(BASE_SYSTEM_ID).append("info").append(File.separator).append(locale.toString());
        sb.append(File.separator).append(href);
        location = sb.toString();
      } else {
        // ritorna il path ritornato dallo stylesheet
        sb.append(BASE_SYSTEM_ID).append(href);
        location = sb.toString();
      }

      tracer.exit("getTemplateLocation");
      // file separators are turned into URL separators
      return location.replace(File.separator.charAt(0), URL_SEPARATOR.charAt(0));
    }

    private boolean isDictionary(String resource) {

      return (resource.indexOf(DICTIONARY) != -1);

    }

    private boolean isInfo(String resource) {

      return (resource.indexOf(INFO) != -1);

    }

  }

  /**
   * Compiled once in the constructor and reused by every getTransformer call.
   */
  private Templates template = null;

  private String stylesheetPath = null;

  /**
   * Stored by reference, so later edits to a Properties object passed to setOutputProperties also
   * reach transformers created afterwards.
   */
  private Properties outputProperties = null;

  private Locale locale = null;

  private TraceHandler.TraceFeeder tracer = null;

  private static final String URL_SEPARATOR = "/";

  private static final String FILE_PROTOCOL_PREFIX = "file:///";
    
  /**
   * Computed once when the class is initialized, from the root base path, the xslBasePath system
   * property and a trailing separator. Later changes to either are not seen, and directory names
   * can be appended to it directly.
   */
  private static final String BASE_SYSTEM_ID = SlmRoot.getInstance().getBasePath() + SlmSystem.getInstance().getProperty("xslBasePath") + File.separator;

}
