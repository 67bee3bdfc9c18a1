package com.ibm.it.rome.slm.graphics;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.IOManager;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>
 * Implementation of object serializer to produce an image file using the Java Graphics. This enables
 * the rendering of charts diagram in the portal.
 * </p>
 *
 * @see com.ibm.it.rome.slm.graphics.RenderableFactory
 * @see com.ibm.it.rome.slm.graphics.ImageEncoder
 * @see com.ibm.it.rome.common.CmnException
 * @see com.ibm.it.rome.slm.system.SlmException
 */
public abstract class BufferedImageSerializer {
    /**
     * Copyright statement.
     */
    static final String COPYRIGHT = "(C) Copyright Sample Vendor 2010. All rights reserved."; //$NON-NLS-1$
    /**
     * The tracing feeder.
     */
    protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
    /**
     * Renderable factory.
     */
    private final RenderableFactory factory;
    /**
     * The image extension.
     */
    private final String fileExtension;
    /**
     * The image width.
     */
    protected int width = 600;
    /**
     * The image height.
     */
    protected int height = 400;
    /**
     * The image type as in {@link java.awt.image.BufferedImage}.
     */
    protected int imageType = BufferedImage.TYPE_INT_RGB;

    /**
     * Default constructor. Declared to be sure that it
     * cannot be called and cannot be overridden.
     */
    private BufferedImageSerializer() {
        // Fields are final, so this unreachable constructor still has to assign them.
        factory = null;
        fileExtension = null;
    }

    /**
     * Primary constructor.
     *
     * @param factory The renderable factory provided by this serializer. The factory will be invoked upon a serialize request.
     * @param fileExtension The file extension of the rendered object.
     */
    public BufferedImageSerializer(RenderableFactory factory, String fileExtension) {
        this.factory = factory;
        this.fileExtension = fileExtension;
    }

    /**
     * <p>
     * Creates the output file. This allows a file naming strategy as preferred by the implementation of this serializer
     * </p>
     *
     * @param userSession The user session object.
     * @return The file newly create file. Cannot be null.
     * @throws CmnException If something went wrong during the creation of the file.
     */
    abstract File createFile(UserSession userSession) throws CmnException;

    /**
     * Creates the image encoder to be used to render the image.
     *
     * @param stream The output stream in which the encoder will render.
     * @return The newly created image encoder. Cannot be null.
     */
    abstract ImageEncoder createImageEncoder(OutputStream stream);

    /**
     * @return Returns the file extension of the rendered object.
     */
    public final String getFileExtension() {
        return fileExtension;
    }

    /**
     * @return Returns the height.
     */
    public int getHeight() {
        return height;
    }

    /**
     * @return Returns the image type (see {@link java.awt.image.BufferedImage}).
     */
    public int getImageType() {
        return imageType;
    }

    /**
     * @return Returns the width.
     */
    public int getWidth() {
        return width;
    }

    /**
     * <p>
     * Renders the object into the chosen format
     * </p>
     *
     * @param userSession The user session object.
     * @return An object reference that allows the retrieving of the rendered object.
     * @throws SlmException if some I/O error occurs.
     */
    public final SerializedImage serialize(UserSession userSession) throws CmnException {
        File snapshotFile = null;
        OutputStream os = null;
        Renderable renderable = null;
        BufferedImage image = null;
        ImageRenderer renderer = null;
        try {
            tracer.trace("Entering the serialize method."); //$NON-NLS-1$
            // The same width and height size the render area, the buffered image and the returned
            // SerializedImage, so they always agree for one call.
            Rectangle renderArea = new Rectangle(width, height);
            // Creates the image to be used for the rendering.
            renderable = factory.createRenderable(renderArea);
            tracer.trace("Renderable created."); //$NON-NLS-1$
            image = new BufferedImage(width, height, imageType);
            // Image rendering information and initialization
            renderer = new ImageRenderer(image);
            // Image file creation
            snapshotFile = createFile(userSession);
            tracer.trace("Image will be rendered on file {0}.", snapshotFile.getCanonicalPath()); //$NON-NLS-1$

            // Opened only after the file exists; any earlier failure leaves os null, which the
            // finally block passes to closeStream.
            os = new FileOutputStream(snapshotFile);

            // Image rendering
            // Image is rendered on the file
            tracer.trace("Starting rendering process."); //$NON-NLS-1$
            renderer.render(renderable, os);
            tracer.trace("Rendering process successfully."); //$NON-NLS-1$

            // Flushed before the URL is built so the file content is complete when the result is
            // handed out.
            os.flush();
            tracer.trace("Leaving the serialize method."); //$NON-NLS-1$
            return new SerializedImage(width, height,
                snapshotFile.toURL(), IOManager.getTmpFolderName());
        }
        // Mapping only the I/O exceptions onto the portal one.
        catch (IOException e) {
            // Only IOException is mapped to SlmException; CmnException and runtime exceptions
            // propagate unchanged.
            tracer.trace("An IO exception occurred during the rendering process. IO class {0}. Message {1}.", //$NON-NLS-1$
                new Object[] { e.getClass().getName(), e.getMessage() } );
            throw new SlmException("CODIF1501E"); //$NON-NLS-1$
        }
        // Not mapping other exceptions onto the portal ones
        // Closing the streams
        finally {
            // Always runs, closing the file stream on success and failure alike.
            FileUtils.closeStream(os);
        }
    }

    /**
     * @param height The height to set.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * @param imageType The image type to set (see {@link java.awt.image.BufferedImage}).
     */
    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    /**
     * @param width The width to set.
     */
    public void setWidth(int width) {
        this.width = width;
    }

}
