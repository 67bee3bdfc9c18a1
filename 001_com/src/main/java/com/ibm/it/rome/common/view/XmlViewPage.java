/*
 * Renders a model object either as HTML through an XSL template or as an XML export file.
 * generateOutput checks the stream and the format. setViewable then derives an XmlViewable class
 * from the model's class name, instantiates it, and gives it the session, model and root name. For
 * Html, the viewable's DOM is transformed with the template named by context and written to the
 * stream. For Xml, the DOM is serialized to an export file, and the file's link, name and size
 * become a new Properties model. generateOutput is then re-entered in Html mode to render that
 * page, so an Xml request needs context too.
 */
package com.ibm.it.rome.common.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.admin.utils.FileContainer;
import com.ibm.it.rome.common.viewable.Viewable;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.util.export.SerializedObject;
import com.ibm.it.rome.slm.util.export.WebDocSerializer;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;

public class XmlViewPage extends ViewPage {
	private XmlViewable viewable = null;
	private static final String SLM_BASE_PATH = SlmRoot.getInstance().getBasePath();

	public void generateOutput(String format)
		throws CmnException, SlmException {

		tracer.trace( "Entering <generateOutput>");

		if (outputStream == null) {
			// Error 9912 reports a required object that was not set, and its argument names which
			// one.
			Object[] args = { "OutputStream"};
			throw new CmnException(9912, null, args);
		}

		// Only Xml and Html are accepted here, although FormatTypes also names Dom.
		if (!format.equals("Xml") && !format.equals("Html")) {
			Object[] args = { format };
			throw new CmnException(9911, null, args);
		}

		// Must run before getOutput because it builds the viewable for the current modelObject.
		// The nested call from toXml rebuilds it for the Properties model.
		setViewable();

			Document output = (Document) viewable.getOutput();
			if (format.equals("Html")) {
			// context names the XSL template and is checked only on the Html path.
			if (context == null) {
				Object[] args = { "Context" };
				throw new CmnException(9912, null, args);
			}
			toHtml(output);
		} else {
			toXml(output);
		}

		try {
			outputStream.flush();
			outputStream.close();
		} catch (IOException e) {
			throw new CmnException(1501, null, null);
		}

	}

	public String[] getSupportedOutputFormats() {
		return new String[] { "Xml", "Html" };
	}

	protected void setViewable() throws CmnException {

		tracer.trace("Entering <setViewable>");

		/**************************************************************************/
		/* Instantiates the correspondent XML viewable accordingly with the viewpage
		 */
		String viewableName = null;
		String viewablePackage = null;

		String PROTOCOL_ADMIN = "admin";

		XmlViewable instance = null;

		// Rewrites the Viewable package name: the token common becomes slm.admin and other tokens
		// are kept. For example, a.common.viewable becomes a.slm.admin.viewable.
		StringTokenizer st = new StringTokenizer(Viewable.getPackageName(), ".");
		StringBuffer toks = new StringBuffer(100);
		while (st.hasMoreTokens()) {
			String tok = st.nextToken();
			if (tok.equals(COMMON_PACKAGE)) {
				toks.append(SLM_PACKAGE).append(".").append(PROTOCOL_ADMIN).append(".");
			} else
				toks.append(tok).append(".");
		}
		String tmp = toks.toString();
		// Drops the trailing dot that the loop leaves.
		viewablePackage = tmp.substring(0, tmp.length() - 1);

		String temp = modelObject.getClass().getName();
		// The simple name of the model's class, for example Properties for java.util.Properties.
		viewableName = temp.substring(temp.lastIndexOf(".") + 1, temp.length());

		StringBuffer fullNameBuffer = new StringBuffer(100);
		// The name is the package, then Xml, then the model's simple name, then Viewable's class
		// suffix. For a Properties model the middle part is XmlProperties.
		fullNameBuffer.append(viewablePackage).append(".").append("Xml").append(
			viewableName).append(
			Viewable.getClassName());
		String fullName = fullNameBuffer.toString();

		try {
			tracer.trace("Attempting to instanciate class {0}", fullName);
			// The loaded class needs an accessible no-argument constructor. A failure to find,
			// access or instantiate it becomes CmnException 9890 carrying the class name.
			instance = (XmlViewable) Class.forName(fullName).newInstance();
			tracer.trace("Instanciation done");
		} catch (ClassNotFoundException e) {
			Object[] args = { fullName.toString()};
			throw new CmnException(9890, null, args);
		} catch (IllegalAccessException e) {
			Object[] args = { fullName.toString()};
			throw new CmnException(9890, null, args);
		} catch (InstantiationException e) {
			Object[] args = { fullName.toString()};
			throw new CmnException(9890, null, args);
		}

		viewable = (XmlViewable) instance;

		// In the nested Html render, these are the file Properties and the root PageInformation.
		viewable.setUserSession(userSession);
		viewable.setModelObject(modelObject);
		viewable.setRootName(viewableRootName);

		tracer.trace("Viewable set...leaving <setViewable>");
	}
	/**************************************************************************/

	/* Method used to serialize the Document object in HTML using Java XML APIs */
	private final void toHtml(Document document) throws CmnException {

		tracer.trace("Entering <toHtml>");

		// The template is chosen with the session locale when a session exists, otherwise with
		// userLocale, which defaults to US.
		XslView view =
			XslView.getView(
				context,
				(userSession != null ? userSession.getLocale() : userLocale));

		Transformer transformer = view.getTransformer();

		//
		// Perform the Transformation (assumes is a HTML Document)
		// The root document node to start the transformation with is extracted
		//
		DOMResult domResult = new DOMResult();
		try {
			// Transforms into an in-memory DOM. A failure becomes 9941 carrying the template
			// location.
			transformer.transform(new DOMSource(document), domResult);
		} catch (TransformerException e) {
			tracer.debug("Cause of the TransformerException: {0}", e.getCause());
			Object[] args = { view.getTemplateLocation()};
			throw new CmnException(9941, null, args);
		}
		tracer.trace("XSL transformation done");

		// All set to the serializtion on the receiveing output consumer
		HtmlSerializer.serializeHTML(
			domResult.getNode(),
			outputStream,
			context);
		tracer.trace("HTML serialized...leaving <toHtml>");

	}

	/* Method used to serialize the Document object in XML using Java XML APIs */
	private final void toXml(Document document) throws CmnException {
		tracer.trace("Entering the <toXML>");

		String fileSize = null;

		String RELATIVE_URL_PATH = "RelativeURLPath";
		String FILE_DISPLAY_NAME = "FileDisplayName";
		String FILE_SIZE = "FileSize";
		String FILE_SIZE_DIMENSION = "FileSizeDimension";

		String BYTES = "Bytes";
		String KBYTES = "KBytes";
		String MBYTES = "MBytes";

		Properties fileProperties = new Properties();

		// The Xml path needs userSession, which supplies the number locale, the serializer and the
		// file container. The Html path can fall back to userLocale instead.
		NumberFormat numberFormat =
			NumberFormat.getInstance(userSession.getLocale());

		WebDocSerializer serializer = new WebDocSerializer(userSession);
		SerializedObject result = serializer.serialize(document);
		// The serialized document goes to the XMLExport file container obtained for this session,
		// which then gives the link path and display name recorded below.
		FileContainer fileContainer = FileContainer.getFileContainer(userSession, "XMLExport");
		fileContainer.setSerializedObject(result);
		fileProperties.setProperty(RELATIVE_URL_PATH, fileContainer.getRelativeURLPath());
		fileProperties.setProperty(FILE_DISPLAY_NAME, fileContainer.getFileDisplayName());

		// The size is read in the unit the container reports, and at most two fraction digits are
		// shown.
		Number fileSizeNumber = fileContainer.getLength(fileContainer.getFileSizeDimension());
		numberFormat.setMaximumFractionDigits(2);
		// Unit code 0 is formatted as whole Bytes, 1 and 2 as decimals in KBytes and MBytes, and
		// any other code falls back to Bytes. For example, a length of 1.256 with code 1 shows as
		// 1.26 KBytes in an English locale.
		switch (fileContainer.getFileSizeDimension()) {
			case 0 :
				fileSize = numberFormat.format(fileSizeNumber.longValue());
				fileProperties.setProperty(FILE_SIZE_DIMENSION, BYTES);
				break;
			case 1 :
				fileSize = numberFormat.format(fileSizeNumber.doubleValue());
				fileProperties.setProperty(FILE_SIZE_DIMENSION, KBYTES);
				break;
			case 2 :
				fileSize = numberFormat.format(fileSizeNumber.doubleValue());
				fileProperties.setProperty(FILE_SIZE_DIMENSION, MBYTES);
				break;
			default :
				fileSize = numberFormat.format(fileSizeNumber.longValue());
				fileProperties.setProperty(FILE_SIZE_DIMENSION, BYTES);
				break;
		}
		fileProperties.setProperty(FILE_SIZE, fileSize);

		// The page now describes the export file rather than the original document, and Html
		// re-entry picks the viewable for a Properties model under the root PageInformation.
		modelObject = fileProperties;
		viewableRootName = "PageInformation";

		// Runs all of generateOutput again, which renders and closes the stream before the outer
		// call does its own flush and close.
		generateOutput("Html");

		tracer.trace("Leaving <toXML>");
	}

}
