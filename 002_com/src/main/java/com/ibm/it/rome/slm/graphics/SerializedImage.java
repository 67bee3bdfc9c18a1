package com.ibm.it.rome.slm.graphics;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Represents the result of a serialization process and offers information about the image file.
 *
 */
public class SerializedImage {

    /**
     * Copyright statement.
     */
    static final String COPYRIGHT = "(C) Copyright Sample Vendor 2010. All rights reserved."; //$NON-NLS-1$
    /**
     * The image height.
     */
    private final int height;
    /**
     * The relative URL path name.
     */
    private String relativeURLPath = null;
    /**
     * The image url.
     */
    private URL url;
    /**
     * The image width.
     */
    private final int width;

    /**
     * Default constructor. Declared to be sure that it cannot be called and cannot be overridden.
     */
    @SuppressWarnings("unused")
    private SerializedImage() {
        // Fields are final, so this unused constructor still has to assign them.
        height = 0;
        width = 0;
        url = null;
    }

    /**
     * Secondary constructor. The url is obtained from the specified file.
     *
     * @param width The image width.
     * @param height The image height.
     * @param file The image file.
     * @throws MalformedURLException If the file URL cannot be created.
     */
    public SerializedImage(int width, int height, File file) throws MalformedURLException {
        this(width, height, file.toURL(), null);
    }

    /**
     * Secondary constructor. The url is obtained from the specified file.
     *
     * @param width The image width.
     * @param height The image height.
     * @param file The image file.
     * @param serverRelativePathName The path name from which the relative URL starts.
     * @throws MalformedURLException If the file URL cannot be created.
     */
    public SerializedImage(int width, int height, File file, String serverRelativePathName) throws MalformedURLException {
        // Both file constructors use File.toURL, which does not escape characters that are not
        // legal in a URL.
        this(width, height, file.toURL(), serverRelativePathName);
    }

    /**
     * Secondary constructor.
     *
     * @param width The image width.
     * @param height The image height.
     * @param url The image url.
     */
    public SerializedImage(int width, int height, URL url) {
        this(width, height, url, null);
    }

    /**
     * Primary constructor.
     *
     * @param width The image width.
     * @param height The image height.
     * @param url The image url.
     * @param serverRelativePathName The path name from which the relative URL starts.
     */
    public SerializedImage(int width, int height, URL url, String serverRelativePathName) {
        this.width = width;
        this.height = height;
        this.url = url;
        // Runs after url is set, because the relative path is cut from the URL string.
        this.relativeURLPath = createRelativeURLPathName(serverRelativePathName);
    }

    /**
     * This method returns a string containing the URL for the chart image file,
     * containing only the relative URL from the specified <code>serverRelativePathName</code>
     * string value.
     * <p>
     * Example:
     * <br>url = .../doc/imagePath/imageName.jpg
     * <br>serverRelativePathName = "imagePath"
     * <br>returns: serverRelativePathName + "/imageName.jpg"
     * </p>
     * If the <code>serverRelativePathName</code> is null or not found then the returned string is the same as
     * the entire {@link #url}.
     *
     * @return A string containing the URL for the chart image file, starting from
     * the specified <code>serverRelativePathName</code> string value.
     *
     * @see com.ibm.it.rome.slm.util.IOManager#getTmpFolderName()
     */
    private String createRelativeURLPathName(String serverRelativePathName) {
        // A null url fails here with a NullPointerException.
        String relativeURLPathName = this.url.toString();
        if (serverRelativePathName == null)
            return relativeURLPathName;
        // Matches the first occurrence anywhere in the URL, including earlier path segments with
        // the same text.
        int index = relativeURLPathName.indexOf(serverRelativePathName);
        if (index >= 0)
            relativeURLPathName = relativeURLPathName.substring(index);
        return relativeURLPathName;
    }

    /**
     * @return The image height.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Returns the relative path name of this image file.
     *
     * @return A String containing the image URL starting from the server relative path name.
     */
    public String getRelativeUrlPathName() {
        return relativeURLPath;
    }
    /**
     * Returns this image url.
     *
     * @return The image url.
     */
    public final URL getUrl() {
        return url;
    }

    /**
     * @return The image width.
     */
    public int getWidth() {
        return width;
    }
}
