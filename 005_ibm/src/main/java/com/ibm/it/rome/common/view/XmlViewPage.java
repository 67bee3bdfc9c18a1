/*
 * Renders a dialog model either as HTML or as an exported XML file. generateOutput checks the
 * stream and format, builds an XmlDialogViewable from the session and modelObject, and takes its
 * output Document. For HTML, that document runs through the stylesheet named by context, and the
 * result is serialized to the stream. For XML, the document is saved through a FileContainer, and
 * a new administration dialog describing the file replaces modelObject. generateOutput is then
 * called again with HTML, so both paths end in HTML output and both need an output stream and a
 * context set beforehand.
 */
package com.ibm.it.rome.common.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.admin.utils.FileContainer;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.util.export.SerializedObject;
import com.ibm.it.rome.slm.util.export.WebDocSerializer;
import com.ibm.it.rome.slm.viewable.XmlDialogViewable;

import java.text.NumberFormat;
import java.util.Properties;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;

public class XmlViewPage extends ViewPage {

  private final static String COPYRIGHT = "(C) Copyright Example Software Inc. 2001-2002. " +
                                          "All rights reserved.";
  private XmlViewable viewable = null;
  private final static String SLM_BASE_PATH =
    SlmRoot.getInstance().getBasePath(); 
  private MessageGenerator.MessageFeeder feeder =
    new MessageGenerator.MessageFeeder(getClass()); 

  public XmlViewPage() {
    super();
  }

  public void generateOutput(String type) throws CmnException {
    
    tracer.entry("generateOutput");
    Object[] args = null;

    if (outputStream == null) {
      args = new String[1];
      args[0] = "OutputStream";
      throw new CmnException("CODWI7912E",null,args);
    }

    // The comparison is case-sensitive against "Xml" and "Html", so "xml" or "HTML" is rejected
    // with code CODWI7911E.
    if (!type.equals(FormatTypes.XML) && !type.equals(FormatTypes.HTML)) {
      args = new String[1];
      args[0] = type;
      throw new CmnException("CODWI7911E",null,args);
    }

    // The viewable is rebuilt from the current modelObject on each call, which lets toXml swap in
    // its confirmation dialog and re-enter this method to render that dialog instead of the
    // original model.
    setViewable();  
    
    Document resultDoc = (Document)viewable.getOutput();
    
    if (type.equals(FormatTypes.HTML)) {
      
      // Context is checked only on the HTML path because it names the stylesheet XslView loads;
      // the XML path reaches this check through its recursive call, so it fails here too if
      // context is unset.
      if (context == null) {
        args = new String[1];
        args[0] = "Context";
        throw new CmnException("CODWI7912E",null,args);  
      }
      
      toHtml(resultDoc);
    }
    else
      toXml(resultDoc);

    tracer.exit("generateOutput"); 
  }

  protected void setViewable() throws CmnException {
    viewable = new XmlDialogViewable();
    viewable.setUserSession(userSession);
    viewable.setModelObject(modelObject);
    // Each call creates a new viewable, so nothing from a previous render is reused.
    viewable.setIncludeSessionData(true);
  }

  public String[] getSupportedOutputFormats() {
    return new String[] {FormatTypes.XML, FormatTypes.HTML};
  }

  private final void toHtml(Document in) throws CmnException {
    
    tracer.entry("toHtml");
    
    // The session locale takes precedence over userLocale when a session exists; XslView itself
    // drops to Locale.US if that locale's language folders are absent, and it parses and compiles
    // the stylesheet anew on each call.
    XslView view = XslView.getView(context,(userSession != null ?
      userSession.getLocale() : userLocale));
    Transformer transformer = view.getTransformer();
    DOMResult result = new DOMResult();
   
    DOMSource source = new DOMSource(in);

    try {
      // The stylesheet output is collected in an in-memory DOMResult first, then HtmlSerializer
      // writes that node to the stream.
      transformer.transform(source,result);
    }
    catch (TransformerException e) {
      tracer.debug("TransformerException: {0}", e.getCause());
      Object[] args = {view.getTemplateLocation()};
      throw new CmnException("CODWI7941E", null, args);
    }
    
    HtmlSerializer.serializeHTML(result.getNode(),outputStream,context);
    
    tracer.exit("toHtml"); 
  }
  
  private final void toXml(Document in) throws CmnException {
    
    tracer.entry("toXml");
    
    Properties properties = new Properties();
    // The number format follows the session locale, so with two fraction digits a size of 1234.567
    // KBytes prints as 1,234.57 for Locale.US and as 1.234,57 for Locale.GERMANY.
    NumberFormat format = NumberFormat.getInstance(userSession.getLocale());
    SerializedObject so = (new WebDocSerializer(userSession)).serialize(in);
    FileContainer fc = FileContainer.getFileContainer(userSession, "XmlExport");
    fc.setSerializedObject(so);
     
    /** put relativeURLpath in properties */
    properties.setProperty("RelativeURLPath",fc.getRelativeURLPath());
    properties.setProperty("FileDisplayName", fc.getFileDisplayName());
    // The same dimension code is passed to getLength and to the switch, so the number and its
    // label agree: code 0 is labelled Bytes, 1 KBytes, 2 MBytes, and any other code falls back to
    // the Bytes label.
    Number length = fc.getLength(fc.getFileSizeDimension());
    String size = null;
    format.setMaximumFractionDigits(2);
    switch (fc.getFileSizeDimension()) {
      // Bytes are formatted from longValue, so no fraction ever shows, while KBytes and MBytes use
      // doubleValue and are rounded to two decimals, for example 2.456 becomes 2.46.
      case 0: size = format.format(length.longValue());
              properties.setProperty
              ("FileSizeDimension",DisplayNamesBundle.getStringFromBundle( userSession.getLocale(), "Bytes"));
              break;
      case 1: size = format.format(length.doubleValue());
              properties.setProperty
              ("FileSizeDimension",DisplayNamesBundle.getStringFromBundle( userSession.getLocale(), "KBytes"));
              break;
      case 2: size = format.format(length.doubleValue());
              properties.setProperty
              ("FileSizeDimension",DisplayNamesBundle.getStringFromBundle( userSession.getLocale(), "MBytes"));
              break;
      default:size = format.format(length.longValue());
              properties.setProperty
              ("FileSizeDimension",DisplayNamesBundle.getStringFromBundle( userSession.getLocale(), "Bytes"));
              break;
    }
    properties.setProperty("FileSize", size);
    
    // Creates a default administration dialog.

    AbstractDialogFactory factory = AdminDialogFactory.getInstance();
    // The same identifier is used to create the dialog and as its task assistant reference.
    Dialog d = factory.createDefaultAdministrationDialog("cmn_r_e", userLocale); 
    d.setTaskAssistantReference("cmn_r_e");
    
    // Writes a feed-back message on the dialog.
    SlmMessage msg = new SlmMessage("CODWI9900I", null);
    d.addMessage(msg);
    feeder.log(msg);
    
    factory.setButtonReply(d, "close", "HtmlBack", true, false);
    
    d.setDialogProperty(properties);
    d.format(userSession.getLocale());
    // The exported XML is not written to the stream; the dialog carries its relative URL, display
    // name and size in the properties, and rendering it as HTML is what the caller receives.
    modelObject = d;
    this.generateOutput(FormatTypes.HTML);
    tracer.exit("toXml"); 
  }
}
