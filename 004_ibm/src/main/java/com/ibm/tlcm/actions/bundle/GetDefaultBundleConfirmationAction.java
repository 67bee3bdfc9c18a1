/*
 * Groups the instance rows found for a set of instance ids and the inherited customerId into one
 * ProductBean per product, each carrying its instances as ProductInstanceBean entries. doAction
 * walks the rows, looks up or builds the product bean in the products map keyed by product id,
 * appends the row as an instance, and finally copies the map's values into bundleList.
 * setInstancesId should be called before doAction, and getBundleList returns null until then.
 */
package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.service.beans.ProductBean;
import com.ibm.license.mgmt.service.beans.ProductInstanceBean;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GetDefaultBundleConfirmationAction extends AbstractBundleAction {
    
    private ProductBean[] bundleList = null;
    
    private long[] instancesId = null;
    
    private ProductBean createBeanFromBO(ProductInventoryDetailsBO obj) {
        ProductBean bean = new ProductBean();
        bean.setProductId(obj.getProductId());
        bean.setProductName(obj.getProductName());
        bean.setProductVersion(obj.getProductVersion());
        return bean;
    }
   
    /**
     * The instance's productId is taken from the row's component id, and its network address from
     * the host name.
     */
    private ProductInstanceBean createProductInstanceBeanFromBO(ProductInventoryDetailsBO bo) {
        ProductInstanceBean bean = new ProductInstanceBean();
        bean.setAgentId(bo.getAgentId());
        bean.setDivisionName(bo.getDivisionName());
        bean.setProductId(bo.getComponentId());
        bean.setComponentName(bo.getComponentName());
        bean.setComponentVersion(bo.getComponentVersion());
        bean.setOsName(bo.getOsName());
        bean.setOsVersion(bo.getOsVersion());
        bean.setNetworkAddress(bo.getHostName());
        bean.setOsNameVersion(bo.getFullOsName());
        bean.setComponentNameVersion(bo.getFullComponentName());
        return bean;
    }
    
    /**
     * Keyed by product id so that rows of the same product share one bean; rows with product ids
     * 5, 5 and 7 give two beans, the one for 5 holding two instances.
     */
    private HashMap<Long, ProductBean> products = new HashMap<Long, ProductBean>();
    
    public void setInstancesId(long[] instanceId) {
        this.instancesId = instanceId;
    }
          
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        List instancesDO = ProductInventoryDetailsBO.findDefaultBundleConfirmation(this.instancesId, this.customerId);
        for (Iterator it= instancesDO.iterator(); it.hasNext();) {
            ProductInventoryDetailsBO element = (ProductInventoryDetailsBO)it.next();
            Long pID = element.getProductId();
            
            ProductBean productBean = products.get(pID);
            
            if (productBean == null) {                
                productBean = createBeanFromBO(element);
            }
            
            ProductInstanceBean[] productsArray = productBean.getInstances();
            
            List ll = null;
            
            // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList before the
            // add; the instance array is rebuilt for every row.
            if (productsArray != null) {
                List alist = Arrays.asList(productsArray);
                ll = new ArrayList(alist);                
            } else {
                ll = new ArrayList();
            }            
            ll.add(createProductInstanceBeanFromBO(element));

            productBean.setInstances((ProductInstanceBean[]) ll.toArray(new ProductInstanceBean[ll.size()]));
            // Putting the bean back is what stores a newly created bean; for an existing one it
            // replaces the same entry.
            products.put(pID, productBean);            
        }
        // HashMap values come back in no particular order, so the bundles are not sorted.
        this.bundleList = products.values().toArray(new ProductBean[products.size()]);
        trace.exit("doAction");
    }
    
    public ProductBean[] getBundleList() {
        return this.bundleList;
    }

}
