package com.ibm.it.rome.slm.util.export;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A SerializedObject instance is a  generic representation of a persistent
 * object which has been saved
 *
 */
public class SerializedObject
{
  private SerializedObject()
  {
    super();
    url = null;
  }

  /**
   * Constructor.
   *
   * @param destinationFile the URL element to create the Object for.
   */
  public SerializedObject(File destinationFile)
    throws MalformedURLException
  {
    // File.toURL does not escape characters such as spaces, so the stored URL can contain
    // unescaped characters.
    this(destinationFile.toURL(), null);
  }

  /**
   * Constructor.
   *
   * @param destinationFile the URL element to create the Object for.
   */
  public SerializedObject(File destinationFile, String contextName)
    throws MalformedURLException
  {
    this(destinationFile.toURL(), contextName);
  }

  /**
   * Constructor.
   *
   * @param url the URL element to create the Object for.
   */
  public SerializedObject(URL url)
  {
    this(url, null);
  }

  /**
   * Constructor.
   *
   * @param url the URL element to create the Object for.
   */
  public SerializedObject(URL url, String contextName)
  {
    this.url = url;
    // This must run after url is assigned, because createRelativeURLPathName reads it.
    relativeURLPath = createRelativeURLPathName(contextName);
  }

  /**
   * Creates the Relative Path for a URL object: the part of the URL string starting at
   * the first occurrence of <code>contextName</code>.
   *
   * E.g.: If the <code>url</code> attribute is: file://C:/docs/conf/sample/Template/file.xml
   * and <code>contextName</code> is conf, the relative path will be conf/sample/Template/file.xml
   *
   * @param contextName the name of the path component which is considered as the root of
   * the relative path; if null or not found, the whole URL string is returned.
   *
   * @return a String object that represents the relative path
   */
  private String createRelativeURLPathName(String contextName)
  {
    String urlString = url.toString();

    if(contextName == null)
      return urlString;

    // The first match anywhere in the URL string is used, even a partial match inside a longer
    // path component. For example, "conf" in "file:/a/myconf/conf/x.xml" matches at
    // "conf/conf/x.xml".
    int relativePathStartIndex = urlString.indexOf(contextName);
    if(relativePathStartIndex >= 0)
      return urlString.substring(relativePathStartIndex);
    return urlString;
  }

  /**
   * Gets the relative path of the URL.
   *
   * @return a String object that represents the relative path
   */
  public String getRelativeURLPath()
  {
    return relativeURLPath;
  }

  /**
   * Gets the <code>URL</code> attribute.
   *
   * @return the <code>URL</code> attribute.
   */
  final public URL getUrl()
  {
    return url;
  }

  // represents the location of the serialized file.
  private final URL url;

  //represents the relative path of the url.
  private String relativeURLPath = null;
}
