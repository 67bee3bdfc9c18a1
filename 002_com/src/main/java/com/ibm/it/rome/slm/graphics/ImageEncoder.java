package com.ibm.it.rome.slm.graphics;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.awt.image.BufferedImage;
import java.io.OutputStream;

/**
 * Responsible for encoding a buffered image into a given encoding format.
 * It is also responsible for writing the encoded image into an output stream.
 * <p>
 * To allow a decoration of the image before the writing just extend this class
 * and implement the method <code>encode</code>.
 * </p>
 *
 * @see javax.imageio.ImageIO
 * @see javax.imageio.ImageWriter
 * @see com.sun.image.codec.jpeg.JPEGImageEncoder
 */
public abstract class ImageEncoder {

    /**
     * The output stream in which the encoder can write the rendered image.
     */
    protected OutputStream out = null;
    /**
     * A tracer.
     */
    protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());

    /**
     * Primary constructor.
     *
     * @param outputStream The output stream in which the encoder will render.
     */
    public ImageEncoder(OutputStream outputStream) {
        // The stream may be null; subclasses must check for that before writing.
        this.out = outputStream;
    }

    /**
     * Encodes the image.
     *
     * @param image The image to be encoded.
     * @throws CmnException If something went wrong during the encoding process. It could depend on the concrete implementation.
     */
    public abstract void encode(BufferedImage image) throws CmnException;

    /**
     * @return The image encoder output stream.
     */
    public final OutputStream getOutputStream() {
        return out;
    }

    /**
     * Set the output stream.
     *
     * @param outputStream The output stream.
     */
    public final void setOutputStream(OutputStream outputStream) {
        // Lets one encoder be redirected to another stream without being rebuilt.
        this.out = outputStream;
    }

}
