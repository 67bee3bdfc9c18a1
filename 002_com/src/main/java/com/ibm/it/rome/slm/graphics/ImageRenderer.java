/*
 * Renderer bound to one buffered image: the inherited render writes the transcoded chart to the
 * stream, then renderingComplete hands the image to the encoder, if one was set.
 */
package com.ibm.it.rome.slm.graphics;

import com.ibm.it.rome.common.CmnException;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class ImageRenderer extends AbstractRenderer {

    protected ImageEncoder encoder = null;
    protected BufferedImage image = null;

    public ImageRenderer(BufferedImage image) {
        this.image = image;
    }

    protected Graphics2D createGraphicContext() throws CmnException {
        if (image == null)
            return null;
        return image.createGraphics();
    }

    public final ImageEncoder getEncoder() {
        return encoder;
    }


    /**
     * Without an encoder this does nothing, so the stream holds only the transcoder output.
     */
    protected void renderingComplete() throws CmnException {
        if (encoder == null)
            return;
        encoder.encode(image);
    }

    public final void setEncoder(ImageEncoder encoder) {
        this.encoder = encoder;
    }

}
