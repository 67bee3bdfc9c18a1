package com.ibm.it.rome.slm.util.export;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.language.WebResourcesLocator;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.util.IOManager;
import com.ibm.it.rome.slm.util.XmlTransformer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Node;

/**
 * A WebDocSerializer instance is a specific implementer of the
 * ExportSerializer interface meaning that the DOM Object received
 * will be poured into a well-formed XML object to be written on a file
 * with the extension: xml (by default).
 *
 */
public final class WebDocSerializer
  extends AbstractExportSerializer
{

  /**
   * Constructor which specifies if XSL stylesheet has to be used on the input data.
   *
   * @param useXsl specifies if the xslt stylesheet has to be used on the input
   * handled by this object.
   * @param currentUserSession the current UserSession instance.
   */
  public WebDocSerializer(UserSession currentUserSession, boolean useXsl)
  {
    super(currentUserSession);
    this.useXsl = useXsl;
    // The output directory is taken from SlmRoot when the serializer is built; setOutputDirPath
    // can replace it later.
    outputDirPath = SlmRoot.getInstance().getWebDocFileLocation();
  }

  /**
   * Constructor that bounds the use of the xslt stylesheet to the current process.
   * The constructor simply calls the WebDocSerializer(UserSession, boolean) constructor with
   * true to be passed as useXsl value parameter.
   *
   * @param currentUserSession the current UserSession instance.
   */
  public WebDocSerializer(UserSession currentUserSession)
  {
    this(currentUserSession, true);
  }

  /**
   * Gets the extension of the output file.
   */
  public String getFileExtension()
  {
    return fileExtension;
  }

  /**
   * Gets the prefix of the output file name.
   */
  public String getFilePrefix()
  {
    return filePrefix;
  }

  /**
   * Gets the system id of the DOM source.
   */
  public String getSystemId()
  {
    return systemId;
  }

  /**
   * Template method that actually serializes a Node instance to a SerializedObject object.
   *
   * @param userSession the UserSession instance to use when trying to serialize the input Node.
   * @param nodeToSerialize the Node instance to serialize to the specified SerializedObject.
   *
   * @return a SerializedObject instance that represents the serialized input Node.
   * @throws SlmException if an error occurs when serializing the input Node object.
   */
  protected SerializedObject handleSerialize(UserSession userSession, Node nodeToSerialize)
    throws CmnException
  {
    try
    {
      IOManager ioManager = IOManager.getInstance();

      //creates the output directory.
      File outputFolder = ioManager.createTmpDir(outputDirPath);

      File outputFile = null;
      // A null prefix selects the createFile overload that takes no prefix.
      if(getFilePrefix() != null)
        outputFile = ioManager.createFile(userSession, outputFolder, getFilePrefix(), getFileExtension());
      else
        outputFile = ioManager.createFile(userSession, outputFolder, getFileExtension());

      OutputStream outputStream = new FileOutputStream(outputFile);

      XmlTransformer xmlTransformer = new XmlTransformer(outputStream);
      if(useXsl)
        xmlTransformer.setXslSource(new StreamSource(new File(WebResourcesLocator.getInstance().getStylesheetPath(EXPORT_CONTEXT))));

      //builds the DOM source required by the transform method.
      DOMSource domSource = null;
      // The system id lets relative references in the source be resolved; a null id uses the
      // constructor without one.
      if(getSystemId() == null)
        domSource = new DOMSource(nodeToSerialize);
      else
        domSource = new DOMSource(nodeToSerialize, getSystemId());

      tracer.trace("Starting XML serialization process on output file [{0}]", outputFile.getCanonicalPath());
      xmlTransformer.transform(domSource, outputFile.getCanonicalPath());
      // The stream is closed only on success. If the transform throws an SlmException, or an
      // IOException occurs, it stays open.
      outputStream.flush();
      outputStream.close();

      //extracts the SerializedObject instance containing the result information about the serialization process
      SerializedObject serializedObject = new SerializedObject(outputFile, IOManager.getTmpFolderName());
      tracer.trace("XML serialization successfully. Returning serialized object.");
      return serializedObject;

    }
    catch(IOException ioException)
    {
      tracer.trace("An IO ERROR occurred while exporting document.");
    }

    // This is reached only after an IOException; the original exception is traced but not attached
    // to the thrown exception.
    throw new SlmException("CODIF1501E");
  }

  /**
   * Sets the extension of the output file.
   */
  public void setFileExtension(String newFileExtension)
  {
    fileExtension = newFileExtension;
  }

  /**
   * Sets the prefix of the output file name.
   */
  public void setFilePrefix(String newFilePrefix)
  {
    filePrefix = newFilePrefix;
  }

  /**
   * Sets the system id of the DOM source.
   */
  public void setSystemId(String newSystemId)
  {
    systemId = newSystemId;
  }
  
  /**
   * @param outputDirPath The outputDirPath to set.
   */
  public void setOutputDirPath(String outputDirPath) {
    this.outputDirPath = outputDirPath;
  }

  private String systemId = null;
  private String fileExtension = "xml";
  private String outputDirPath = "";
  private String filePrefix = null;
  protected final boolean useXsl;
}
