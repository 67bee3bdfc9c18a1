package com.ibm.it.rome.slm.graphics;

import com.ibm.etools.svgwidgets.input.Chart;
import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;

/**
 * Renders a TlmChart as a JPEG image and wraps it with its description.
 */
public final class TlmChartImageFactory 
{  
    /**
     * Passed unchanged to the serializer; the default 1 applies until setImageType is called.
     */
    private int imageType = 1;
    
    protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
    
    public TlmChartImageFactory()
    {
        super();
    }   
    
    /**
     * Builds the chart, serializes it as a JPEG image and returns a handler
     * holding the image and the chart description.
     * @param chart
     * @param userSession
     * @return ChartImageHandler
     * @throws CmnException 
     */    
    public final ChartImageHandler createImageEntry(TlmChart chart, UserSession userSession)
    throws CmnException
    {
        tracer.trace("Entering the createChartImageEntries method.");

        // The sample count and image size are pushed into the chart before it is built, so
        // buildChart and buildDescription see these fixed values rather than whatever the chart
        // held before.
        chart.setSamples(SAMPLES);
    	chart.setImageHeight(IMAGE_HEIGHT);
        chart.setImageWidth(IMAGE_WIDTH);
        
        Chart svgChart = chart.buildChart();
        TlmChartDescription chartDescription = chart.buildDescription();
        BufferedImageSerializer imageSerializer = null;
        SerializedImage serializedImage = null;        

        ChartRenderableFactory renderableFactory = new ChartRenderableFactory(svgChart);
        tracer.trace("Creating JPEG image serializer.");
        imageSerializer = new JPEGImageSerializer(renderableFactory);
        // The serializer is sized from the same constants (400 by 325), keeping the raster size
        // equal to the size written into the chart.
        imageSerializer.setWidth(getImageWidth());
        imageSerializer.setHeight(getImageHeight());
        imageSerializer.setImageType(getImageType());
        tracer.trace("Starting image serialization.");
        // Serialization runs per user session; the resulting image is reachable through its URL,
        // which is traced next and must not be null here.
        serializedImage = imageSerializer.serialize(userSession);
        tracer.trace("Image serialized. URL=[{0}]", serializedImage.getUrl().toString());

        ChartImageHandler imageHandler = new ChartImageHandler(chart);
        imageHandler.setImage(serializedImage);
        imageHandler.setDescription(chartDescription);

        tracer.trace("Leaving the createChartImageEntries method.");

        // Clearing these locals has no effect on the caller; the returned handler still holds the
        // chart and image.
        chart = null;
        serializedImage = null;
        renderableFactory = null;
        imageSerializer = null;

        return imageHandler;
    }    
    
    
    /**
     * Returns the imageHeight.
     * @return int
     */
    public final int getImageHeight() 
    {
        return IMAGE_HEIGHT;
    }

    
    /**
     * Returns the imageType.
     * @return int
     */
    public final int getImageType() 
    {
        return imageType;
    }

    /**
     * Returns the imageWidth.
     * @return int
     */
    public final int getImageWidth() 
    {
        return IMAGE_WIDTH;
    }

    
    /**
     * Sets the imageType.
     * @param imageType The imageType to set
     */
    public final void setImageType(int imageType) 
    {
        this.imageType = imageType;
    }

    private static final int SAMPLES = 100;
    
    private static final int IMAGE_WIDTH = 400;
    
    private static final int IMAGE_HEIGHT = 325;
}
