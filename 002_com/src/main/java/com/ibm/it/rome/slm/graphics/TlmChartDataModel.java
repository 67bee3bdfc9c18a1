/*
 * Gives chart code one plot line's values, dividing each raw Y figure it reads by the line's Y
 * scale; coordinate arrays and X values come straight from the line's own getters.
 */
package com.ibm.it.rome.slm.graphics;

import com.ibm.it.rome.slm.admin.report.PlotData;
import com.ibm.it.rome.slm.admin.report.PlotLine;

public class TlmChartDataModel {

    private final PlotLine plotLine;
    private final double yScale;

    /**
     * The scale is read once here; with a scale of 1000, a raw maximum of 2500 is reported as 2.5.
     * A zero scale yields Infinity or NaN, not an exception.
     */
    public TlmChartDataModel(PlotData pd) {
        this.plotLine = pd.getPlotLine();
        this.yScale = plotLine.getYScale();

    }

    /**
     * Unlike the other Y getters, the average is always divided and returned as a primitive.
     */
    public double getAverage() {
        Number yAvg = plotLine.getYAverage();
        double result = yAvg.doubleValue();
        result = result / yScale;
        return result;
    }

    public Number[] getSampledXCoordinates() {
        return plotLine.getSampledXCoordinates();
    }

    public Number[] getSampledYCoordinates() {
        return plotLine.getScaledSampledYCoordinates();
    }

    public Number[] getXCoordinates() {
        return plotLine.getXCoordinates();
    }

    public Number getXHWM() { return plotLine.getHwmX(); }

    public Number getXLWM() { return plotLine.getLwmX(); }

    public Number getXMax() {
        return plotLine.getXMax();
    }

    public Number getXMin() {
        return plotLine.getXMin();
    }

    public Number getYCoordinates()[] {
        return plotLine.getScaledYCoordinates();
    }

    /**
     * A scale of exactly 1.0 returns the plot line's own Number object; any other scale returns a
     * new Double.
     */
    public Number getYHWM() {
        Number yHwm = plotLine.getHwmValue();
        if(yScale==1.0)
            return yHwm;
        double result = yHwm.doubleValue();
        result = result / yScale;
        return new Double(result);
    }

    public Number getYLWM() {
        Number yLwm = plotLine.getLwmValue();
        if(yScale==1.0)
            return yLwm;
        double result = yLwm.doubleValue();
        result = result / yScale;
        return new Double(result);
    }

    public Number getYMax() {
        Number yMax = plotLine.getYMax();
        if(yScale==1.0)
            return yMax;
        double result = yMax.doubleValue();
        result = result / yScale;
        return new Double(result);
    }

    public Number getYMin() {
        Number yMin = plotLine.getYMin();
        if(yScale==1.0)
            return yMin;
        double result = yMin.doubleValue();
        result = result / yScale;
        return new Double(result);
    }

    /**
     * Package-private; the sampled coordinate getters read from the same plot line that this call
     * resamples.
     */
    void setSamples(int nSamples) {
        plotLine.sample(nSamples);
    }
}
