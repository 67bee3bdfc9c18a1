/*
 * Bundles a chart with its rendered image and its text description; the chart is fixed at
 * construction, while image and description stay null until their setters run.
 */
package com.ibm.it.rome.slm.graphics;

public class ChartImageHandler {

    private SerializedImage image;
    private TlmChartDescription description;
    private final TlmChart chart;

    public ChartImageHandler(TlmChart chart) {
        this.chart = chart;
    }

    public TlmChartDescription getDescription() {
        return description;
    }

    public SerializedImage getImage() {
        return image;
    }

    public void setDescription(TlmChartDescription description) {
        this.description = description;
    }

    public void setImage(SerializedImage image) {
        this.image = image;
    }

    /**
     * Asks the chart on every call; nothing is cached in this class.
     */
    public TlmChartDataModel getChartDataModel() {
        return chart.getDataModel();
    }
}
