/*
 * Turns a DataModel of x/y samples into an EventDataModel element with three children in order:
 * statistics, axis labels and one Event per sample. X values are read as millisecond instants and
 * printed as SHORT date-times in GMT. Y values and statistics are printed with the locale's number
 * format. The locale is the session's, falling back to US, and a null model yields an empty root
 * element.
 */
package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.runtime.model.DataModel;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EventDataModelView extends View {

    /**
     * Set by the constructor and replaced by each non-null model given to handleCreateNode.
     */
    private DataModel dataModel;

    /**
     * Element and attribute names for the generated XML; the events, stats and labels names
     * contain a dot.
     */
    public static final String DATA_MODEL_NAME = "EventDataModel";

    public static final String DATA_MODEL_EVENTS_NAME = "EventDataModel.events";

    public static final String DATA_MODEL_STATS_NAME = "EventDataModel.stats";

    public static final String DATA_MODEL_LABELS_NAME = "EventDataModel.labels";

    public static final String DATA_MODEL_X_LABEL_NAME = "XLabel";

    public static final String DATA_MODEL_Y_LABEL_NAME = "YLabel";

    public static final String DATA_MODEL_AVERAGE_NAME = "Avg";

    public static final String DATA_MODEL_MAX_X_NAME = "MaxX";

    public static final String DATA_MODEL_MAX_Y_NAME = "MaxY";

    public static final String DATA_MODEL_MIN_X_NAME = "MinX";

    public static final String DATA_MODEL_MIN_Y_NAME = "MinY";

    public static final String DATA_MODEL_MAX_PEAK_NAME = "MaxPeak";

    public static final String DATA_MODEL_MIN_PEAK_NAME = "MinPeak";

    public static final String DATA_MODEL_EVENT_NAME = "Event";

    public static final String DATA_MODEL_VALUE_ATTR_NAME = "value";

    public static final String DATA_MODEL_TIME_ATTR_NAME = "time";

    private static final String DEFAULT_X_LABEL = "x";

    private static final String DEFAULT_Y_LABEL = "y";

    public EventDataModelView() {
        this(null);
    }

    public EventDataModelView(DataModel dataModel) {
        this.dataModel = dataModel;
    }

    public final DataModel getDataModel() {
        return dataModel;
    }

    /**
     * A non-null model must be a DataModel, since it is cast without a check; it also replaces the
     * stored model for later calls.
     */
    protected Node handleCreateNode(Document doc, Object model)
            throws CmnException {
        if (model != null)
            this.setDataModel((DataModel) model);

        DataModel dataModel = getDataModel();

        Node eventsNode = doc.createElement(DATA_MODEL_NAME);

        //
        // if there is nothing to display returns an empty EventDataModel node.
        //
        if (dataModel == null)
            return eventsNode;

        Locale loc = Locale.US;
        if (userSession!=null){
        	loc = userSession.getLocale();
        	if (loc==null)
        		loc=Locale.US;
        }
        	

        // The three container nodes are appended before they are filled, so their output order is
        // stats, labels, events whatever order they are filled in below.
        Node statsNode = doc.createElement(DATA_MODEL_STATS_NAME);
        eventsNode.appendChild(statsNode);

        Node labelsNode = doc.createElement(DATA_MODEL_LABELS_NAME);
        eventsNode.appendChild(labelsNode);

        Node eventSet = doc.createElement(DATA_MODEL_EVENTS_NAME);
        eventsNode.appendChild(eventSet);

        Number[] xValues = dataModel.getXValues();
        Number[] yValues = dataModel.getYValues();
        // The sample count comes from the x array; the y array must have at least as many entries
        // or the loop fails with an index error.
        int length = xValues.length;
        NumberFormat nf = NumberFormat.getNumberInstance(loc);

        // The GMT zone means every time is printed in UTC, independent of the JVM default zone.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                DateFormat.SHORT, loc);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));

        Element statElem = doc.createElement(DATA_MODEL_AVERAGE_NAME);
        statElem.setAttribute(DATA_MODEL_VALUE_ATTR_NAME, nf.format(dataModel
                .getAvg()));
        statsNode.appendChild(statElem);

        // MaxX and MinX are x values, so they are printed as date-times: an x of 86400000 prints
        // as midnight of January 2, 1970, GMT.
        statElem = doc.createElement(DATA_MODEL_MAX_X_NAME);
        statElem.setAttribute(DATA_MODEL_VALUE_ATTR_NAME, df
                .format(new Date(dataModel.getMaxX().longValue())));
        statsNode.appendChild(statElem);

        statElem = doc.createElement(DATA_MODEL_MIN_X_NAME);
        statElem.setAttribute(DATA_MODEL_VALUE_ATTR_NAME, df
                .format(new Date(dataModel.getMinX().longValue())));
        statsNode.appendChild(statElem);

        statElem = doc.createElement(DATA_MODEL_MAX_Y_NAME);
        statElem.setAttribute(DATA_MODEL_VALUE_ATTR_NAME, nf.format(dataModel
                .getMaxY()));
        statsNode.appendChild(statElem);

        statElem = doc.createElement(DATA_MODEL_MIN_Y_NAME);
        statElem.setAttribute(DATA_MODEL_VALUE_ATTR_NAME, nf.format(dataModel
                .getMinY()));
        statsNode.appendChild(statElem);

        // MaxPeak pairs the x of the maximum peak, printed as a time, with the overall MaxY value;
        // MinPeak does the same with the minimum peak and MinY.
        statElem = doc.createElement(DATA_MODEL_MAX_PEAK_NAME);
        statElem.setAttribute(DATA_MODEL_TIME_ATTR_NAME, df
                .format(new Date(dataModel.getMaxPeakX().longValue())));
        statElem.setAttribute(DATA_MODEL_VALUE_ATTR_NAME, nf.format(dataModel
                .getMaxY()));
        statsNode.appendChild(statElem);

        statElem = doc.createElement(DATA_MODEL_MIN_PEAK_NAME);
        statElem.setAttribute(DATA_MODEL_TIME_ATTR_NAME, df
                .format(new Date(dataModel.getMinPeakX().longValue())));
        statElem.setAttribute(DATA_MODEL_VALUE_ATTR_NAME, nf.format(dataModel
                .getMinY()));
        statsNode.appendChild(statElem);

        // A null or whitespace-only label falls back to x here, and the y label below falls back
        // to y.
        String label = dataModel.getXLabel();
        if (label == null || label.trim().length() == 0)
            label = DEFAULT_X_LABEL;

        Node labelNode = doc.createElement(DATA_MODEL_X_LABEL_NAME);
        labelNode.appendChild(doc.createTextNode(label));
        labelsNode.appendChild(labelNode);

        label = dataModel.getYLabel();
        if (label == null || label.trim().length() == 0)
            label = DEFAULT_Y_LABEL;

        labelNode = doc.createElement(DATA_MODEL_Y_LABEL_NAME);
        labelNode.appendChild(doc.createTextNode(label));
        labelsNode.appendChild(labelNode);

        String unit = null;
        // Each sample becomes an Event in array order. Y is converted with longValue before
        // formatting, so fractions are dropped toward zero: 2.7 prints as 2 and -2.7 as -2.
        for (int i = 0; i < length; i++) {
            Element elem = doc.createElement(DATA_MODEL_EVENT_NAME);
            elem.setAttribute(DATA_MODEL_TIME_ATTR_NAME, df.format(new Date(
                    xValues[i].longValue())));
            elem.setAttribute(DATA_MODEL_VALUE_ATTR_NAME, nf
                    .format(yValues[i].longValue()));
            eventSet.appendChild(elem);
        }

        return eventsNode;
    }

    /**
     * Sets the dataModel.
     * 
     * @param dataModel
     *            The dataModel to set
     */
    public final void setDataModel(DataModel dataModel) {
        this.dataModel = dataModel;
    }
}
