/*
 * Finds the duplicated instances of the given bundle component ids for the inherited customerId,
 * under optional instance filters, and stores them as GroupedProductInstanceBean entries. Set the
 * component ids and filters, then run doAction; getInstanceList returns null until doAction has
 * run.
 */
package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.GroupedProductInstanceBean;
import com.ibm.license.mgmt.service.filters.GroupedProductInstanceFilters;
import com.ibm.license.mgmt.system.SlmException;

import java.util.List;

public class GetDuplicatedInstancesOfBundleComponentsAction extends AbstractBundleAction {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private GroupedProductInstanceBean[] instanceList = null;
    private long[] componentsIds = null;
    private GroupedProductInstanceFilters filters = null;

    protected void doAction() throws SlmException {

        trace.entry("doAction");
        
        // Component ids and filters are read only here, so they must be set before doAction.
        List instancesDO = ProductInventoryDetailsBO.findDuplicatedInstancesOfBundleComponents(componentsIds, customerId, filters);
        
        // Turning the rows into grouped instance beans is left to the inherited helper.
        instanceList = createGroupedProductInstanceBeanListFromBOList(instancesDO);

        trace.exit("doAction");
    }

    public GroupedProductInstanceBean[] getInstanceList() {
        return instanceList;
    }
	 public void setComponentsIds(long[] obj) {
    	this.componentsIds = obj;
    }

    public void setFilters(GroupedProductInstanceFilters obj) {
        this.filters = obj;
    }

}
