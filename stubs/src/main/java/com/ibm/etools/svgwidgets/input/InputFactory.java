// Stand-in for the maker's SVG chart widgets (com.ibm.etools.svgwidgets), which can't be had here.
package com.ibm.etools.svgwidgets.input;

/** Makes the parts of a chart's input. */
public class InputFactory {

    public static final InputFactory INSTANCE = new InputFactory();

    private InputFactory() {
    }

    public Chart createChart() { return new Chart(); }
    public Configuration createConfiguration(Chart chart) { return new Configuration(); }
    public Size createSize(Chart chart) { return new Size(); }
    public PlotArea createPlotArea(Chart chart) { return new PlotArea(); }
    public TitleBar createTitleBar(Chart chart) { return new TitleBar(); }
    public Legend createLegend(Chart chart) { return new Legend(); }
    public Axes createAxes(Chart chart) { return new Axes(); }
    public AxisDefinition createAxisDefinition(Chart chart) { return new AxisDefinition(); }
    public UnitDefinition createUnitDefinition(Chart chart) { return new UnitDefinition(); }
    public Data createData(Chart chart) { return new Data(); }
    public Categories createCategories(Chart chart) { return new Categories(); }
    public Category createCategory(Chart chart) { return new Category(); }
    public CategoricalData createCategoricalData(Chart chart) { return new CategoricalData(); }
    public DataSets createDataSets(Chart chart) { return new DataSets(); }
    public DataSet createDataSet(Chart chart) { return new DataSet(); }
    public Coordinates createCoordinates(Chart chart) { return new Coordinates(); }
}
