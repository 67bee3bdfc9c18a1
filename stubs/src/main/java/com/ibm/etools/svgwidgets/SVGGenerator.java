// Stand-in for the maker's SVG chart widgets (com.ibm.etools.svgwidgets), which can't be had here.
package com.ibm.etools.svgwidgets;

import com.ibm.etools.svgwidgets.input.AxisDefinition;
import com.ibm.etools.svgwidgets.input.CategoricalData;
import com.ibm.etools.svgwidgets.input.Category;
import com.ibm.etools.svgwidgets.input.Chart;
import com.ibm.etools.svgwidgets.input.Configuration;
import com.ibm.etools.svgwidgets.input.Coordinates;
import com.ibm.etools.svgwidgets.input.DataSet;
import com.ibm.etools.svgwidgets.input.UnitDefinition;

import java.io.StringWriter;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Draws a chart's input as a plain SVG document: the plot area, the axes with their labels and
 * ticks, the first data set as a line ("line" charts, x/y coordinates) or as bars
 * ("verticalBar" charts, one bar a category), and the data set's label as legend.
 */
public class SVGGenerator {

    private static final String SVG_NS = "http://www.w3.org/2000/svg";
    private static final int LEFT = 60, RIGHT = 20, TOP = 20, BOTTOM = 80;

    private Document doc;
    private double x0, y0, plotW, plotH;

    public Document generateGraphicDocument(Chart chart) throws SVGGeneratorException {
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (Exception e) {
            throw new SVGGeneratorException("Cannot create the SVG document", e);
        }
        Configuration cfg = chart.getConfiguration();
        int width = cfg.getSize().getWidth();
        int height = cfg.getSize().getHeight();
        Element svg = doc.createElementNS(SVG_NS, "svg");
        svg.setAttribute("width", String.valueOf(width));
        svg.setAttribute("height", String.valueOf(height));
        doc.appendChild(svg);
        x0 = LEFT;
        y0 = TOP;
        plotW = width - LEFT - RIGHT;
        plotH = height - TOP - BOTTOM;
        add(svg, "rect", new String[] {"x", "0", "y", "0", "width", "" + width, "height", "" + height, "fill", "#FFFFFF"});
        add(svg, "rect", new String[] {"x", "" + x0, "y", "" + y0, "width", "" + plotW, "height", "" + plotH,
                "fill", cfg.getPlotArea() != null ? cfg.getPlotArea().getBackgroundColor() : "#FFFFFF",
                "stroke", cfg.getPlotArea() != null && cfg.getPlotArea().isBorder() ? "#000000" : "none"});

        AxisDefinition xAxis = cfg.getAxes().getIndependentAxis();
        AxisDefinition yAxis = cfg.getAxes().getPrimaryDependentAxis();
        List sets = chart.getData().getDataSets().getDataSet();
        DataSet set = sets.isEmpty() ? null : (DataSet) sets.get(0);
        boolean bars = "verticalBar".equals(chart.getType());

        double yMin = isSet(yAxis.getMin()) ? yAxis.getMin() : 0;
        double yMax = isSet(yAxis.getMax()) ? yAxis.getMax() : yMin + 1;
        drawYAxis(svg, yAxis, yMin, yMax);
        if (bars) {
            drawBars(svg, set, yMin, yMax);
        } else {
            double[] xr = xRange(xAxis, set);
            drawXAxis(svg, xAxis, xr[0], xr[1]);
            drawLine(svg, set, xr[0], xr[1], yMin, yMax);
        }
        if (set != null && set.getLabel() != null)
            text(svg, set.getLabel(), x0 + plotW / 2, y0 + plotH + BOTTOM - 8, "middle", 0);
        return doc;
    }

    public String serializeGeneratedDocumentToString(Document document) throws SVGGeneratorException {
        try {
            StringWriter out = new StringWriter();
            javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
            t.transform(new DOMSource(document), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            throw new SVGGeneratorException("Cannot serialize the SVG document", e);
        }
    }

    private static boolean isSet(double v) {
        return !Double.isNaN(v);
    }

    private static double[] xRange(AxisDefinition axis, DataSet set) {
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        if (set != null) {
            for (int i = 0; i < set.getCoordinates().size(); i++) {
                double x = ((Coordinates) set.getCoordinates().get(i)).getValue1().doubleValue();
                min = Math.min(min, x);
                max = Math.max(max, x);
            }
        }
        if (isSet(axis.getMin())) min = axis.getMin();
        if (isSet(axis.getMax())) max = axis.getMax();
        if (min > max) { min = 0; max = 1; }
        if (min == max) max = min + 1;
        return new double[] {min, max};
    }

    private double px(double x, double min, double max) {
        return x0 + (x - min) / (max - min) * plotW;
    }

    private double py(double y, double min, double max) {
        return y0 + plotH - (y - min) / (max - min) * plotH;
    }

    private void drawYAxis(Element svg, AxisDefinition axis, double min, double max) {
        UnitDefinition unit = axis.getMajorUnit();
        double step = unit != null && unit.getValue() > 0 ? unit.getValue() : (max - min);
        for (double v = min; v <= max + step / 1000; v += step) {
            double y = py(v, min, max);
            if (unit != null && unit.isShowGridLine())
                line(svg, x0, y, x0 + plotW, y, "#C0C0C0");
            text(svg, label(axis, v), x0 - 4, y + 4, "end", 0);
        }
        if (axis.getLabel() != null)
            text(svg, axis.getLabel(), 12, y0 + plotH / 2, "middle", -90);
    }

    private void drawXAxis(Element svg, AxisDefinition axis, double min, double max) {
        UnitDefinition unit = axis.getMajorUnit();
        double step = unit != null && unit.getValue() > 0 ? unit.getValue() : (max - min);
        for (double v = min; v <= max + step / 1000; v += step) {
            double x = px(v, min, max);
            if (unit != null && unit.isShowGridLine())
                line(svg, x, y0, x, y0 + plotH, "#C0C0C0");
            text(svg, label(axis, v), x, y0 + plotH + 14, "end", -axis.getLabelRotation());
        }
        if (axis.getLabel() != null)
            text(svg, axis.getLabel(), x0 + plotW / 2, y0 + plotH + BOTTOM - 24, "middle", 0);
    }

    private void drawLine(Element svg, DataSet set, double xMin, double xMax, double yMin, double yMax) {
        if (set == null || set.getCoordinates().isEmpty())
            return;
        StringBuffer points = new StringBuffer();
        for (int i = 0; i < set.getCoordinates().size(); i++) {
            Coordinates c = (Coordinates) set.getCoordinates().get(i);
            points.append(px(c.getValue1().doubleValue(), xMin, xMax)).append(',')
                  .append(py(c.getValue2().doubleValue(), yMin, yMax)).append(' ');
        }
        add(svg, "polyline", new String[] {"points", points.toString().trim(), "fill", "none", "stroke", "#0000CC", "stroke-width", "2"});
    }

    private void drawBars(Element svg, DataSet set, double yMin, double yMax) {
        if (set == null || set.getDataPoint().isEmpty())
            return;
        List points = set.getDataPoint();
        double w = plotW / points.size();
        for (int i = 0; i < points.size(); i++) {
            CategoricalData d = (CategoricalData) points.get(i);
            double top = py(Math.max(yMin, Math.min(yMax, d.getValue())), yMin, yMax);
            add(svg, "rect", new String[] {"x", "" + (x0 + i * w), "y", "" + top, "width", "" + w,
                    "height", "" + (y0 + plotH - top), "fill", "#0000CC"});
            Category c = d.getCategoryId();
            if (c != null && c.getLabel() != null && c.getLabel().length() > 0)
                text(svg, c.getLabel(), x0 + i * w + w / 2, y0 + plotH + 14, "end", -30);
        }
    }

    /** The value's label: from the axis's custom formatter class, else the number. */
    private static String label(AxisDefinition axis, double v) {
        if (axis.getCustomFormat() != null && axis.getCustomFormat().getFormatClass() != null) {
            try {
                ICustomFormatter f = (ICustomFormatter) Class.forName(axis.getCustomFormat().getFormatClass())
                        .getDeclaredConstructor().newInstance();
                return f.format(new Double(v), Locale.getDefault(), null, null);
            } catch (ReflectiveOperationException e) {
                // falls back to the number
            }
        }
        return String.valueOf((long) v);
    }

    private void line(Element svg, double xa, double ya, double xb, double yb, String color) {
        add(svg, "line", new String[] {"x1", "" + xa, "y1", "" + ya, "x2", "" + xb, "y2", "" + yb, "stroke", color});
    }

    private void text(Element svg, String s, double x, double y, String anchor, double rotation) {
        Element t = add(svg, "text", new String[] {"x", "" + x, "y", "" + y, "font-size", "10",
                "font-family", "sans-serif", "text-anchor", anchor});
        if (rotation != 0)
            t.setAttribute("transform", "rotate(" + rotation + " " + x + " " + y + ")");
        t.appendChild(doc.createTextNode(s));
    }

    private Element add(Element parent, String name, String[] attributes) {
        Element e = doc.createElementNS(SVG_NS, name);
        for (int i = 0; i < attributes.length; i += 2)
            e.setAttribute(attributes[i], attributes[i + 1]);
        parent.appendChild(e);
        return e;
    }
}
