package com.ibm.it.rome.slm.graphics;

import com.ibm.etools.svgwidgets.util.SVGTranscode;
import com.ibm.it.rome.common.CmnException;

import java.awt.Graphics2D;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.batik.transcoder.TranscoderException;

/**
 * Base for renderers that write a Renderable's SVG data to a stream as JPEG, then call the
 * renderingComplete hook.
 */
public abstract class AbstractRenderer {

    /**
     * Creates a new graphic context on which the rendering will be performed.
     *
     * @return The new graphic context.
     * @throws CmnException If something went wrong during the creation of the context.
     */
    protected abstract Graphics2D createGraphicContext() throws CmnException;
    /**
     * Renders the given renderable in the given stream.
     * The SVG data of the renderable is transcoded to JPEG; transcoding errors are only printed.
     *
     * @param renderable The renderable to be rendered.
     * @param stream The stream in which to render.
     * @throws CmnException If something went wrong during the rendering process.
     */
    public void render(Renderable renderable, OutputStream stream) throws CmnException {
        // A null renderable writes nothing and skips renderingComplete, so the stream is left
        // untouched.
        if (renderable == null)
            return;

        // Content is obtained from the renderable
        String svgSnapshotChartData = renderable.getSVGChartData();

        //Render to jpgStream
        try {
			// The graphic context from createGraphicContext is never used here; the JPEG bytes
			// come only from transcoding the SVG string.
			SVGTranscode.transcode2JPEG(svgSnapshotChartData, stream);
		} catch (IOException e) {
			// I/O and transcoder failures are printed and swallowed, so the caller cannot tell
			// whether anything was written.
			e.printStackTrace();
		} catch (TranscoderException e) {
			e.printStackTrace();
		}

        // Runs even when transcoding failed, so subclasses must cope with a partly written or
        // empty stream.
        renderingComplete();


    }

    /**
     * This method is called when the rendering process has terminated.
     * An implementation can be provided, for example, to generate the final snapshot of the image.
     * <p>
     * <b>Note:</b> In case of use for other purpose, with particular reference to meta file generation,
     * extend this method appropriately.
     * </p>
     *
     * @throws CmnException If something went wrong during the rendering completion process.
     */
    protected abstract void renderingComplete() throws CmnException;

}
