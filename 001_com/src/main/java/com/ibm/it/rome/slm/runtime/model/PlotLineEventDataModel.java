package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.admin.bl.PlotLine;

public final class PlotLineEventDataModel extends PlotLineDataModel {
    static Class eventDataModelViewClass = null;

    public PlotLineEventDataModel(PlotLine plotLine) {
        // The view class is resolved by name on first use and cached in a static field; concurrent
        // first calls may each load it, which yields the same class.
        super(plotLine,
              (eventDataModelViewClass != null)?
              eventDataModelViewClass:(
              eventDataModelViewClass = loadClass("com.ibm.it.rome.slm.runtime.view.EventDataModelView"))
              );
    }

    /**
     * Load class by using its fully qualified dot delimited name.
     *
     * @return <code>Class</code>
     *
     * @throws NoClassDefFoundError
     *
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException e) {
            // A missing view class is rethrown as an error, so construction fails rather than
            // continuing with a null view class.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
