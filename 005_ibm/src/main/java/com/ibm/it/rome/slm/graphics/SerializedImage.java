package com.ibm.it.rome.slm.graphics;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * This class represents an image object which is characterized by its width and
 * its height (expressed using pixels). Such object refers to a file on a server
 * position defined by URL.
 * 
 */
public class SerializedImage {

    private final int width, height;
    private URL url;
    private String relativeURLPath = null;

    private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());

    /**
     * Constructor.
     */
    private SerializedImage() {
        // Never used. Instances always come from the public constructors.
        width = height = 0;
        url = null;
    }

    /**
     * Constructor.
     * 
     * @param w Image width (expressed using pixels).
     * @param h Image height (expressed using pixels).
     * @param f File image needed for the URL derivation.
     * @throws MalformedURLException Malformed URL.
     */
    public SerializedImage(int w, int h, File f) throws MalformedURLException {
        // With no marker, the relative path is the full URL string.
        this(w, h, f.toURL(), null);
    }

    /**
     * Constructor.
     * 
     * @param w Image width (expressed using pixels).
     * @param h Image height (expressed using pixels).
     * @param f File image needed for the URL derivation.
     * @param regexp
     *            Text marking the start of the relative part of the image
     *            file (excluding the initial server directory).
     * @throws MalformedURLException Malformed URL.
     */
    public SerializedImage(int w, int h, File f, String regexp) throws MalformedURLException {
        this(w, h, f.toURL(), regexp);
    }

    /**
     * Constructor.
     * 
     * @param w Image width.
     * @param h Image height.
     * @param newUrl URL pointing to the file image.
     */
    public SerializedImage(int w, int h, URL newUrl) {
        this(w, h, newUrl, null);
    }

    /**
     * Constructor.
     * 
     * @param w Image width.
     * @param h Image height.
     * @param newUrl URL pointing to the file image.
     * @param regexp Text marking the start of the relative part of the image
     *            file (excluding the initial server directory).
     */
    public SerializedImage(int w, int h, URL newUrl, String regexp) {
        this.width = w;
        this.height = h;
        this.url = newUrl;
        // Must run after url is set, because it reads url.
        this.relativeURLPath = createRelativeURLPathName(regexp);
    }

    /**
     * Creates a relative path branching the image tmp sub-folders from the
     * definitive image url.
     * 
     * @param regexp Text identifying the beginning of the path.
     * @return Relative Path.
     */
    private String createRelativeURLPathName(String regexp) {
        // A null URL throws a NullPointerException here.
        String urlName = url.toString();
        if (regexp == null) {
            return urlName;
        }
        // Plain substring search, not a regular expression. The result keeps the marker itself.
        // For example, ".../web/tmp/a.jpg" with marker "tmp" gives "tmp/a.jpg".
        int regexpIndex = urlName.indexOf(regexp);
        if (regexpIndex >= 0) {
            return urlName.substring(regexpIndex);
        }
        // If the marker is not found, the full URL is returned.
        return urlName;
    }

    /**
     * Gets the image height (expressed in pixels).
     * 
     * @return Image height.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Gets a relative path concatenating tmp directories to exclude common part
     * of the $SAPRoot path.
     * 
     * @return the relativeURLPathName.
     */
    public String getRelativeUrlPathName() {
        return relativeURLPath;
    }

    /**
     * Gets the URL.
     * 
     * @return URL.
     */
    public final URL getUrl() {
        return url;
    }

    /**
     * Gets image width (expressed in pixels).
     * 
     * @return Image width.
     */
    public int getWidth() {
        return width;
    }

}
