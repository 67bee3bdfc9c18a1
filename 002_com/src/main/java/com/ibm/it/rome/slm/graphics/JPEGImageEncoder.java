package com.ibm.it.rome.slm.graphics;

import com.ibm.it.rome.common.CmnException;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Responsible for encoding a buffered image into the JPEG format.
 *
 * It is also responsible for writing the encoded image into an output stream.
 *
 * @see javax.imageio.ImageIO
 * @see javax.imageio.ImageWriter
 * @see com.sun.image.codec.jpeg.JPEGImageEncoder
 */
public final class JPEGImageEncoder extends ImageEncoder {

    /**
     * Copyright statement.
     */
    static final String COPYRIGHT = "(C) Copyright Sample Vendor 2010. All rights reserved."; //$NON-NLS-1$
    /**
     * Primary constructor.
     *
     * @param out The output stream in which the encoder will write the rendered image.
     */
    public JPEGImageEncoder(OutputStream out) {
        super(out);
    }
    /**
     * Encodes the image to JPEG format.
     *
     * @param image The image to be encoded.
     * @throws CmnException If something went wrong during the encoding process.
     */
    @Override
    public void encode(BufferedImage image) throws CmnException {
        tracer.trace("Entering the encode method."); //$NON-NLS-1$
        // A missing stream or image is not treated as an error; the call just returns after
        // tracing.
        if (getOutputStream() == null || image == null) {
            tracer.trace("Image or output stream null. Cannot render. Leaving encode method.");
            return;
        }
        try {
            javax.imageio.ImageIO.write(image, "jpg", out);
            tracer.trace("Leaving the encode method.");  //$NON-NLS-1$
        } catch (IOException e) {
        	// The IOException cause is dropped; only the fixed message code is kept.
        	throw new CmnException("CODIF1501E");
        }
    }
}
