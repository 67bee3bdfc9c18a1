/*
 * Renders a model object in one of two formats, both starting from a DOM Document produced by an
 * XmlDialogViewable that also carries session data. For "Html" the document goes through the XSL
 * stylesheet named by context and is written straight to the stream. For "Xml" the document is
 * saved as a downloadable file for the session. The page then swaps its model for a dialog
 * describing that file and runs itself again in "Html" mode, so the caller always receives an HTML
 * page.
 */
package com.ibm.it.rome.common.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.admin.utils.FileContainer;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.message.SlmMessage;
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

  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  public XmlViewPage() {
    super();

  }

  /**
   * Needs outputStream set beforehand, and context for both formats, because the "Xml" path ends
   * by rendering HTML. Format names are compared case-sensitively.
   */
  public void generateOutput(String outputFormat) throws CmnException {
    tracer.entry("generateOutput");
    if (outputStream == null) {
      Object[] args = { "OutputStream" };
      throw new CmnException("CODWI7912E", args);
    }

    if (!outputFormat.equals("Xml") && !outputFormat.equals("Html")) {
      Object[] args = { outputFormat };
      throw new CmnException("CODWI7911E", args);
    }

    // The viewable is rebuilt on every call, so the second pass from toXml wraps the dialog just
    // stored in modelObject rather than the original model.
    setViewable();

    final Document output = (Document) viewable.getOutput();

    if (outputFormat.equals("Html")) {
      if (context == null) {
        Object[] args = { "Context" };
        throw new CmnException("CODWI7912E", args);
      }
      toHtml(output);

    } else {
      toXml(output);
    }

    tracer.exit("generateOutput");
  }

  public String[] getSupportedOutputFormats() {

    String[] out = { "Xml", "Html" };
    return out;
  }

  protected void setViewable() throws CmnException {
    // in this viewable we export all the session informations...
    viewable = new XmlDialogViewable();
    viewable.setUserSession(userSession);
    viewable.setModelObject(modelObject);
    //parte per la sessione esportata
    viewable.setIncludeSessionData(true);

  }

  private final void  toHtml(Document document) throws CmnException {
    tracer.entry("toHtml");
    // The stylesheet is compiled for the session locale when a session exists, otherwise for
    // userLocale; XslView falls back to US when the language pack is missing.
    XslView view = XslView.getView(context, userSession != null ? userSession.getLocale() : userLocale);
    Transformer transformer = view.getTransformer();
    // The result is kept as a DOM node so HtmlSerializer can write it out; context is passed as
    // the template name for its error message.
    DOMResult result = new DOMResult();
    try {
      transformer.transform(new DOMSource(document), result);
    } catch (TransformerException e) {
      tracer.debug("TransformerException: {0}", e.getCause());
      Object[] messageArgs = { view.getTemplateLocation() };
      throw new CmnException("CODWI7941E", messageArgs);
    }
    HtmlSerializer.serializeHTML(result.getNode(), this.outputStream, this.context);
    tracer.exit("toHtml");
}

  private final void toXml(Document document) throws CmnException {

    tracer.entry("toXml");
    Properties dialogProp = new Properties();
    // Requires a non-null userSession, because the number format, file container, unit labels and
    // dialog formatting all use its locale.
    NumberFormat numberFormat = NumberFormat.getInstance(userSession.getLocale());

    WebDocSerializer serializer = new WebDocSerializer(userSession);
    SerializedObject sob = serializer.serialize(document);
    FileContainer fc = FileContainer.getFileContainer(userSession, "XmlExport");
    fc.setSerializedObject(sob);
    dialogProp.setProperty("RelativeURLPath", fc.getRelativeURLPath());
    dialogProp.setProperty("FileDisplayName", fc.getFileDisplayName());

    // The length is requested in the unit the container reports, and the switch below chooses the
    // matching label.
    Number length = fc.getLength(fc.getFileSizeDimension());

    // Caps decimals at two, so in a US locale a length of 1.236 in kilobytes shows as "1.24";
    // bytes are formatted from longValue, so 1234 shows as "1,234".
    numberFormat.setMaximumFractionDigits(2);

    String lengthS = null;
    String dimensionS = null;
    // 0 = bytes, 1 = kilobytes, 2 = megabytes
    switch (fc.getFileSizeDimension()) {

      case 0:
        {
          lengthS = numberFormat.format(length.longValue());
          dimensionS = "Bytes";
          dialogProp.setProperty("FileSizeDimension", DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), dimensionS));
          break;
        }
      case 1:
        {
          lengthS = numberFormat.format(length.doubleValue());
          dimensionS = "KBytes";
          dialogProp.setProperty("FileSizeDimension", DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), dimensionS));
          break;

        }
      case 2:
        {
          lengthS = numberFormat.format(length.doubleValue());
          dimensionS = "MBytes";
          dialogProp.setProperty("FileSizeDimension", DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), dimensionS));
          break;
        }
      // Unknown unit codes are labelled as bytes and formatted as whole numbers.
      default :
        {
          lengthS = numberFormat.format(length.longValue());
          dimensionS = "Bytes";
          dialogProp.setProperty("FileSizeDimension", DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), dimensionS));
        }

    }
    dialogProp.setProperty("FileSize", lengthS);

    AdminDialogFactory factory = AdminDialogFactory.getInstance();

    // The dialog is built with userLocale but formatted below with the session locale; its
    // properties carry the file link, display name, size and unit label.
    Dialog dialog = factory.createDefaultAdministrationDialog("cmn_r_e", userLocale);
    dialog.setTaskAssistantReference("cmn_r_e");
    SlmMessage message = new SlmMessage("CODWI9900I", null);
    dialog.addMessage(message);
    feeder.log(message);
    factory.setButtonReply(dialog, "close", "HtmlBack", true, false);
    dialog.setDialogProperty(dialogProp);
    dialog.format(userSession.getLocale());
    // Replacing the model makes the next generateOutput call render this dialog instead of the
    // exported document; the recursion ends because that call takes the "Html" branch.
    this.modelObject = dialog;

    generateOutput("Html");
    
    tracer.exit("toXml");

    
  }

  private XmlViewable viewable = null;

  private MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(getClass());

}
