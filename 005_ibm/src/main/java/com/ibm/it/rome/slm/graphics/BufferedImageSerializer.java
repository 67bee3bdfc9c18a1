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
 * This class represents an image serializer.
 * 
 */
public abstract class BufferedImageSerializer {

    protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());
    
	private final RenderableFactory factory;
	private final String fileExtension; 

	/**
	 * Image type.
	 */
	protected int imageType = BufferedImage.TYPE_INT_RGB;
	/**
	 * Image width (in pixels).
	 */
	protected int width = 600;
	/**
	 * Image height (in pixels).
	 */
	protected int height = 400;

	/**
	 * Never used. It exists to block construction without a factory.
	 */
	private BufferedImageSerializer() {
		factory = null;
		fileExtension = null;
	}

	/**
	 * Constructor, needs a Renderable factory to create the renderable to be
	 * serialized.
	 * 
	 * @param factory Renderable factory.
	 * @param fileExtension Image file extension.
	 */
	public BufferedImageSerializer(RenderableFactory factory, String fileExtension) {
		this.factory = factory;
		this.fileExtension = fileExtension;
	}

	/**
	 * Creates the file the image is rendered on.
	 * @param userSession User session. 
	 * @return Image file.
	 */
	abstract File createFile(UserSession userSession) throws CmnException;

	/**
	 * Creates the image encoder to be used.
	 * @param out Output stream.
	 * @return ImageEncoder
	 */
	abstract ImageEncoder createImageEncoder(OutputStream out);

	public final String getFileExtension() {
		return this.fileExtension;
	}
	
	/**
	 * Gets the height of the image to be generated.
	 * 
	 * @return height.
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Gets the type of the image to be generated.
	 * 
	 * @return image type.
	 */
	public int getImageType() {
		return imageType;
	}

	/**
	 * Gets the width of the image to be generated.
	 * 
	 * @return width.
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Serializes the renderable created by the factory into an image file.
	 * 
	 * @param userSession User session.
	 * @return Serialized image.
	 * @throws CmnException Common exception.
	 */
	public final SerializedImage serialize(UserSession userSession) throws CmnException {
		// Kept outside the try so the finally block can close it on every path.
		OutputStream out = null;
		SerializedImage serializedImage = null;
		try {
			tracer.trace("Entering the <serialize> method.");
			// The bounds match the image size, so the renderable is laid out at the same
			// dimensions.
			Rectangle render = new Rectangle(width, height);
			final Renderable renderable = factory.createRenderable(render);
			tracer.trace("Renderable created.");
			// Width and height must be positive, or BufferedImage throws IllegalArgumentException.
			final BufferedImage image = new BufferedImage(width, height, imageType);
			final ImageRenderer bufferedImageRenderer = new ImageRenderer(image);
			File file = this.createFile(userSession);
			tracer.trace("Image will be rendered on file {0}.", file.getCanonicalPath());
			out = new FileOutputStream(file);
			final ImageEncoder encoder = createImageEncoder(out);
			bufferedImageRenderer.setEncoder(encoder);
			tracer.trace("Starting rendering process.");
			bufferedImageRenderer.render(renderable);
			tracer.trace("Rendering process successfully.");
			// Flushed here. The stream is closed in the finally block even when rendering fails.
			out.flush();
			tracer.trace("Leaving the <serialize> method.");
			// Built only after rendering succeeds. The tmp folder name trims the URL down to a
			// relative path.
			serializedImage = new SerializedImage(width, height, file.toURL(), IOManager.getTmpFolderName());
		} catch (IOException ioExc) {
			tracer.trace("An IO exception occurred during the rendering process. IO class {0}. Message {1}.", new Object[] {ioExc.getClass().getName(), ioExc.getMessage()});
			// The IOException's detail goes to the trace only. Callers see just the message code.
			throw new SlmException("CODIF1501E", null, null);
		} finally {
			// Also runs when out is still null, because the failure happened before the file was
			// opened.
			FileUtils.closeStream(out);
		}
		
		return serializedImage;
	}

	/**
	 * Sets image height in pixels.
	 * 
	 * @param h
	 *            Image height.
	 */
	public void setHeight(int h) {
		height = h;
	}

	/**
	 * Sets the image type.
	 * 
	 * @param x
	 *            Image type.
	 */
	public void setImageType(int x) {
		imageType = x;
	}

	/**
	 * Sets image width in pixels.
	 * 
	 * @param w
	 *            Image width.
	 */
	public void setWidth(int w) {
		width = w;
	}

}
