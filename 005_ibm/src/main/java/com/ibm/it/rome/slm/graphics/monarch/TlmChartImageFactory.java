/*
 * Turns a chart into a stored JPEG image with its description. It sets the sample count, builds
 * the chart view and description, and serializes the view at a fixed 400 by 300 pixels for the
 * user's session. Image and description are then packaged in a ChartImageHandler. Only the image
 * type can be changed between calls.
 */
package com.ibm.it.rome.slm.graphics.monarch;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.graphics.BufferedImageSerializer;
import com.ibm.it.rome.slm.graphics.ChartImageHandler;
import com.ibm.it.rome.slm.graphics.JPEGImageSerializer;
import com.ibm.it.rome.slm.graphics.SerializedImage;
import com.ibm.it.rome.slm.graphics.TlmChart;
import com.ibm.it.rome.slm.graphics.TlmChartDescription;

import lt.monarch.chart.View;

public final class TlmChartImageFactory {

    private static final int IMAGE_WIDTH = 400;

    private static final int IMAGE_HEIGHT = 300;

    /**
     * Passed to the serializer on each call; it changes only through setImageType.
     */
    private int imageType = 1;

    protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(TlmChartImageFactory.class);

    private static final int SAMPLES = 187;

    public TlmChartImageFactory() {
        super();
    }

    public final ChartImageHandler createImageEntry(TlmChart chart, UserSession us) throws CmnException {
        tracer.trace("Entering the <createChartImageEntries> method.");

        // Set before the chart and its description are built.
        chart.setSamples(SAMPLES);
        View cv = null;
        TlmChartDescription ci = null;
        SerializedImage serializedImage = null;
        BufferedImageSerializer bis = null;

        cv = chart.buildChart();
        ci = chart.buildDescription();
        JPEGImageSerializer jis = null;
        ChartRenderableFactory crf = null;
        crf = new ChartRenderableFactory(cv);
        tracer.trace("Creating JPEG image serializer.");
        jis = new JPEGImageSerializer(crf);
        bis = jis;
        bis.setWidth(this.getImageWidth());
        bis.setHeight(this.getImageHeight());
        bis.setImageType(this.getImageType());
        tracer.trace("Starting image serialization.");
        // Serialization runs for the given user session, and the trace below calls toString on the
        // image URL, so a null URL would throw here.
        serializedImage = bis.serialize(us);
        tracer.trace("Image serialized. URL=[{0}]", serializedImage.getUrl().toString());
        ChartImageHandler cie = new ChartImageHandler(chart);
        cie.setImage(serializedImage);
        cie.setDescription(ci);
        tracer.trace("Leaving the <createChartImageEntries> method.");
        cv = null;
        serializedImage = null;
        ci = null;
        jis = null;
        return cie;
    }

    /**
     * Width and height are constants, so every image from this factory is 400 by 300.
     */
    public final int getImageHeight() {
        return IMAGE_HEIGHT;
    }

    public final int getImageType() {
        return imageType;
    }

    public final int getImageWidth() {
        return IMAGE_WIDTH;
    }

    public final void setImageType(int iType) {
        this.imageType = iType;
    }
}
