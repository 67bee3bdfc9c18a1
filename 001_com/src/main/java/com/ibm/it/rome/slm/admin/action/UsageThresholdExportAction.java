/*
 * Prepares an XML export of the usage threshold report held in the session. It picks either one
 * page or every row and copies the row objects into a vector that becomes the model for the
 * "XmlExport" view. It also registers a file container and an export filter in the session, where
 * the filter pairs a SimpleExportFilter with the usage threshold algorithm.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.admin.utils.FileContainer;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.util.export.AbstractExportFilter;
import com.ibm.it.rome.slm.util.export.ExportFilterUtil;
import com.ibm.it.rome.slm.util.export.SimpleExportFilter;
import com.ibm.it.rome.slm.util.export.UsageThresholdFilterAlgorithm;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class UsageThresholdExportAction extends Action {
	
    /** Constant for current page export. */
    private static final int EXPORT_CURRENT_PAGE = 1;
    /** Constant for all rows export. */
    private static final int EXPORT_ALL_DOCUMENT = 2;
	
	public UsageThresholdExportAction() {
		super("UsageThresholdExport", new String[]{"ExportSelection", "CurrentPage"});
	}

	public final void service() throws CmnException
	{
		tracer.trace("Entering service");

		int
			currentPage, 
			exportSelection;

		KeyValueContainer
			params = null;

		Map
			page = null;

		Vector
			exportVector = null;

		Report
			report = null;
			
		FileContainer
			fileContainer = null;

		params = new KeyValueContainer();
		page = null;
        exportVector = new Vector();
		report = null;
		
		tracer.trace("Getting arguments of the request");

		// Both arguments must be numeric, since Integer.parseInt throws NumberFormatException
		// otherwise.
		exportSelection = Integer.parseInt(getArgumentValues(getIndexOfArgumentName("ExportSelection"))[0]);
        currentPage = Integer.parseInt(getArgumentValues(getIndexOfArgumentName("CurrentPage"))[0]);
		report = Report.getReport("UsageThreshold", userSession);

		fileContainer = new FileContainer("XMLExport", "FILE");
		fileContainer.setFileSizeDimension((short) 1);
		FileContainer.setFileContainer(fileContainer.getFileContainerName(), fileContainer, userSession);

		// Selection 1 exports only the page numbered by CurrentPage, while 2 and any other value
		// export the whole report; for example, 7 falls to the default branch.
		switch (exportSelection){
			case EXPORT_CURRENT_PAGE:
			           page = report.getPage(currentPage);
					   break;
			case EXPORT_ALL_DOCUMENT:
			           page = report.getAll();
					   break;
            default:
                       page = report.getAll();
		}
		
		// Only the map's values are exported, in the map's key iteration order, and trimToSize
		// then shrinks the vector's capacity to the row count.
		Iterator i = page.keySet().iterator();
		while (i.hasNext()) {
			exportVector.addElement(page.get(i.next()));
		}
		exportVector.trimToSize();
		
		modelObject = (Object) exportVector;
		viewableRootName = "XmlExport";
		
	
		AbstractExportFilter filter = new SimpleExportFilter();
		UsageThresholdFilterAlgorithm algo = new UsageThresholdFilterAlgorithm();
		filter.setAlgorithm(algo);
		
		ExportFilterUtil.assignExportFilter(this.userSession, filter);
		
		tracer.trace("Service done");
	}

}
