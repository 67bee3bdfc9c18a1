/*
 * Fetches the inventory rows for the given product oids within customerOid, narrowed by the
 * optional filters, and groups them into per-product-and-agent beans via createBeansFromBOs. Set
 * productOids, filters and customerOid before doAction; getProductsInfo returns null until then.
 * filters defaults to null and is passed on as null.
 */
package com.ibm.tlcm.actions.product;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.ProductWithInstancesBean;
import com.ibm.license.mgmt.service.filters.ClassifiedInstanceFilters;
import com.ibm.license.mgmt.system.SlmException;

import java.util.List;

public class GetAllInstancesOfProductsAction extends AbstractProductAction {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private long[] productOids;
    private ClassifiedInstanceFilters filters = null;
    private ProductWithInstancesBean[] productsInfo;

    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        
        List<ProductInventoryDetailsBO> products = null;
        products = ProductInventoryDetailsBO.findAllInstancesOfProducts(productOids, customerOid, filters);
        
        productsInfo = createBeansFromBOs(products);
        trace.exit("doAction");
    }

    public ProductWithInstancesBean[] getProductsInfo() {
        return productsInfo;
    }

    public void setProductOids(long[] productOids)
    {
        this.productOids = productOids;
    }

    public void setFilters(ClassifiedInstanceFilters filters) {
        this.filters = filters;
    }
}
