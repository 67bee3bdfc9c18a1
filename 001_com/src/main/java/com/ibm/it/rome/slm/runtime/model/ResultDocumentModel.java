/*
 * Pairs a ResultDocument with the ResultDocumentView class. createView builds a view of that class
 * through View.createView and hands it this model, so the view can reach the document through
 * getObject.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.runtime.view.ResultDocumentView;
import com.ibm.it.rome.slm.runtime.view.View;

/**
 * Links <code>ResultDocument</code> to its associated view java class
 * <code>com.ibm.it.rome.slm.runtime.view.ResultDocumentView</code> .
 *
 */
public final class ResultDocumentModel implements Model {

    private final ResultDocument resultDocument;

    public ResultDocumentModel(ResultDocument resultDocument) {
    	this.resultDocument = resultDocument;
    }

    /**
     * Creates a <code>View</code> templating the <code>ResultDocument</code>
     */
    public final View createView() throws CmnException {
        // Any CmnException raised while creating the view goes straight to the caller before
        // setModel runs.
        View view = View.createView(getViewClass());
        view.setModel(this);
        return view;
    }

    public final Object getObject() {
        return resultDocument;
    }

    public final Class getViewClass() {
        return ResultDocumentView.class;
    }
}
