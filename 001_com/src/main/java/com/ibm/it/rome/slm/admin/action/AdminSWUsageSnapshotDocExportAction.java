/*
 * Export action for the software usage snapshot document. Memento validation and building the
 * exported object come from AdminModelExportAction; this class supplies only the filter. A
 * WebDocSerializer with file prefix "swu_" sits inside a SerializerExportFilter. That filter uses
 * a NodeSelectionFilterAlgorithm on "ProductEntry" and "XMLExport", carrying the Customer
 * attribute. The result is wrapped in a ResultDocumentExportFilter with page group number 10.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.util.export.AbstractExportFilter;
import com.ibm.it.rome.slm.util.export.AbstractFilterAlgorithm;
import com.ibm.it.rome.slm.util.export.ExportFilter;
import com.ibm.it.rome.slm.util.export.NodeSelectionFilterAlgorithm;
import com.ibm.it.rome.slm.util.export.ResultDocumentExportFilter;
import com.ibm.it.rome.slm.util.export.SerializerExportFilter;
import com.ibm.it.rome.slm.util.export.WebDocSerializer;

public class AdminSWUsageSnapshotDocExportAction extends AdminModelExportAction implements StorableAction {
	/**
	 *
	 * Costruttore di default
	 */
	public AdminSWUsageSnapshotDocExportAction () {
		super("SWU_SNAPSHOT_DOC_EXPORT");
	}
	/**
	 *
	 * Costruisci il filtro per l'export della funktional card
	 */
	protected ExportFilter createExportFilter () throws CmnException {
		// create filter
		WebDocSerializer wds = new WebDocSerializer(userSession);
		wds.setFilePrefix("swu_");
		AbstractExportFilter serializerExportFilter = new SerializerExportFilter(userSession, wds);
		AbstractFilterAlgorithm filterAlgorithm = new NodeSelectionFilterAlgorithm("ProductEntry", "XMLExport");
		// createAttributes puts the customer name under "Customer" and can throw CmnException.
		filterAlgorithm.setAttributes(createAttributes());
		serializerExportFilter.setAlgorithm(filterAlgorithm);
		ResultDocumentExportFilter resultExportFilter = new ResultDocumentExportFilter(userSession, serializerExportFilter);
		resultExportFilter.setPageGroupNumber(10);
		return resultExportFilter;
		
	}
}
