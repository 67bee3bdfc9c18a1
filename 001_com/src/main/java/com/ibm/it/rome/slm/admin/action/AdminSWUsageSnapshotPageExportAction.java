/*
 * Builds the export for the usage snapshot page. A serializer that writes files prefixed with
 * "swu_" is wrapped in an export filter, and that filter gets a node-selection algorithm keyed on
 * "ProductEntry" and "XMLExport", carrying the attributes from createAttributes.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.util.export.AbstractExportFilter;
import com.ibm.it.rome.slm.util.export.AbstractFilterAlgorithm;
import com.ibm.it.rome.slm.util.export.ExportFilter;
import com.ibm.it.rome.slm.util.export.NodeSelectionFilterAlgorithm;
import com.ibm.it.rome.slm.util.export.SerializerExportFilter;
import com.ibm.it.rome.slm.util.export.WebDocSerializer;

/**
 * This is the exporter action of Usage overview pages
 */
public class AdminSWUsageSnapshotPageExportAction extends AdminModelExportAction implements StorableAction {

	public AdminSWUsageSnapshotPageExportAction() {
		// Registers this action under the identifier "SWU_SNAPSHOT_PAGE_EXPORT".
		super("SWU_SNAPSHOT_PAGE_EXPORT");
	}
	/**
	 * Builds the export filter selecting the product entries of the page.
	 */
	protected ExportFilter createExportFilter() throws CmnException {

		WebDocSerializer serial = new WebDocSerializer(userSession);
		// The "swu_" prefix marks files written by this export.
		serial.setFilePrefix("swu_");
		
		AbstractExportFilter filter = new SerializerExportFilter (userSession, serial);

		AbstractFilterAlgorithm filterAlgorithm = new NodeSelectionFilterAlgorithm("ProductEntry", "XMLExport");  
		// Attributes are set on the algorithm before it is attached to the filter.
		filterAlgorithm.setAttributes(createAttributes());
		filter.setAlgorithm(filterAlgorithm);

		return filter;
	}

}
