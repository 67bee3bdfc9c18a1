package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.GroupedProductInstanceBean;
import com.ibm.license.mgmt.service.filters.GroupedProductInstanceFilters;
import com.ibm.license.mgmt.system.SlmException;

/**
 * Action which gets all installations of components.
 *
 *
 */
// CHECKSTYLE:OFF: RedundantModifier - api generation of modifiers on interfaces
// CHECKSTYLE:OFF: JavadocMethod - css in UI do not implement full java doc
public class GetAllInstancesOfBundleComponentsAction
        extends
        AbstractBundleAction {

    /**
     * global staring copyright text CHECKSTYLE:ON
     */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    /** This is list of returned instances */
    private GroupedProductInstanceBean[] instanceList = null;
    /** These are components ids passed here as a parameter */
    private long[] componentIds = null;
    /** Object contains all filters */
    private GroupedProductInstanceFilters filters = null;

    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        // Same grouping as for bundle products, but selected by component ids.
        instanceList = createGroupedProductInstanceBeanListFromBOList(ProductInventoryDetailsBO.findAllInstancesOfBundleComponents(
                componentIds, customerId, filters));
        trace.exit("doAction");
    }

    /** Returns instance list
     *
     * @return instanceList
     */
    public GroupedProductInstanceBean[] getInstanceList() {
        return instanceList;
    }

    /** Sets component ids
     *
     * @param componentIds the component ids
     */
    public void setComponentIds(long[] componentIds) {
        this.componentIds = componentIds;
    }

    /** Sets product and version filters
     *
     * @param filters with product and version
     */
    public void setFilters(GroupedProductInstanceFilters filters) {
        this.filters = filters;
    }

}
