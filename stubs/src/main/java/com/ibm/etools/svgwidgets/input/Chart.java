// Stand-in for the maker's SVG chart widgets (com.ibm.etools.svgwidgets), which can't be had here.
package com.ibm.etools.svgwidgets.input;

/** The input of a chart: its type ("line" or "verticalBar"), configuration and data. */
public class Chart {
    private String type;
    private String version;
    private Configuration configuration;
    private Data data;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public Configuration getConfiguration() { return configuration; }
    public void setConfiguration(Configuration configuration) { this.configuration = configuration; }
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }
}
