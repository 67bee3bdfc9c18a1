/*
 * Wraps a PlotLine for PlotLineDataModel and always passes EventDataModelView up as the view class
 * to use.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.admin.bl.PlotLine;
import com.ibm.it.rome.slm.runtime.view.EventDataModelView;

public final class PlotLineEventDataModel extends PlotLineDataModel {

    public PlotLineEventDataModel(PlotLine plotLine) {
        super(plotLine,
              EventDataModelView.class);
    }

}
