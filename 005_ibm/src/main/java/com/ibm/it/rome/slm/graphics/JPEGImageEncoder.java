package com.ibm.it.rome.slm.graphics;

import com.ibm.it.rome.common.CmnException;
import com.sun.image.codec.jpeg.JPEGCodec;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This is a JPEG Codec library wrapper class. It encapsulates the use of the {@link JPEGCodec} class and enables
 * to render the provided {@link BufferedImage} object using JPEG image format.
 * 
 */
public final class JPEGImageEncoder extends ImageEncoder {

	/**
	 * Constructor, needs an OutputStream to write the encoded content on.
	 * 
	 * @param out Output stream.
	 */
	public JPEGImageEncoder(OutputStream out) {
		super(out);
	}

	/**
	 * Encodes the content of the provided {@link BufferedImage} to the output stream.
	 * @param image The {@link BufferedImage} to be rendered.
	 * @throws CmnException Common exception.
	 */
	public void encode(BufferedImage image) throws CmnException {
		tracer.trace("Entering the <encode> method.");
		// Null input is skipped silently, with no exception.
		if (getOutputStream() == null || image == null) {
			tracer.trace("Image or output stream null. Cannot render. Leaving <encode> method.");
			return;
		}
		try {
			// Writes straight to the inherited out field, the same stream that getOutputStream
			// checked.
			JPEGCodec.createJPEGEncoder(out).encode(image);				
		} catch (IOException e) {
			// The IOException's detail is dropped, and only the message code is kept.
			throw new CmnException("CODIF1501E", null, null);
		}
		tracer.trace("Leaving the <encode> method.");
	}

}
