/*
 * Shared base for the product actions. It holds the customer scope and turns flat
 * product-inventory rows into one ProductWithInstancesBean per product on each agent, collecting
 * the component names from every row for that pair. Subclasses fetch rows from
 * ProductInventoryDetailsBO using customerOid and their own filters, then call createBeansFromBOs.
 * Exclusion reasons are translated to IProductService codes along the way.
 */
package com.ibm.tlcm.actions.product;

import com.ibm.it.rome.itam.properties.aggr.ExclusionReason;
import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.beans.ProductWithInstancesBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractProductAction
        extends AbstractAction
{
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    protected long customerOid;

    public long getCustomerOid() {
        return customerOid;
    }

    public void setCustomerOid(long customerOid) {
        this.customerOid = customerOid;
    }

    /**
     * Makes two passes over the same list. The first pass groups full component names under a
     * "productId-agentId" key, in list order. The second pass builds a bean from the first row
     * seen for each key and then removes that key, so later rows for the pair are skipped. Rows
     * (P1,A1,x), (P1,A1,y) and (P2,A1,z) give two beans: P1 on A1 with [x, y] and P2 on A1 with
     * [z]. All bean fields except the instance names come from that first row only. An empty list
     * gives an empty array.
     */
    protected ProductWithInstancesBean[] createBeansFromBOs(List<ProductInventoryDetailsBO> pidBoList) throws SlmException {
        
        Map<String, List<String>> productsAndInstances = new HashMap<String, List<String>>();
        
        // go over the PIDs and group them by product and agent
        for (ProductInventoryDetailsBO pid : pidBoList)
        {
            String recordId = "" + pid.getProductId() + "-" + pid.getAgentId();
            List<String> instances = null;
            
            if (productsAndInstances.containsKey(recordId))
            {
                instances = productsAndInstances.get(recordId);
                instances.add(pid.getFullComponentName());
            } else
            {
                instances = new ArrayList<String>();
                instances.add(pid.getFullComponentName());
                productsAndInstances.put(recordId, instances);
            }
        }
        
        // now process records for every product once
        ProductWithInstancesBean[] beansArray = new ProductWithInstancesBean[productsAndInstances.size()];
        
        // Counts the beans filled so far. Each distinct key is emitted exactly once, so c ends
        // equal to the array length.
        int c = 0;
        for (ProductInventoryDetailsBO pid : pidBoList)
        {
            // Must be built exactly as in the first pass; if the keys differed, every row would
            // look already processed and the array would stay full of nulls.
            String recordId = "" + pid.getProductId() + "-" + pid.getAgentId();
            
            // if records was already processed continue
            if (!productsAndInstances.containsKey(recordId))
            {
                continue;
            } else
            {
                ProductWithInstancesBean pwib = new ProductWithInstancesBean();
                
                pwib.setProductId(pid.getProductId());
                pwib.setAgentId(pid.getAgentId());
                pwib.setDivision(pid.getDivisionName());
                pwib.setNetworkAddress(pid.getHostName());
                pwib.setOfferingName(pid.getFullProductName());
                pwib.setExcludedReason(getReasonMapping(pid.getExcludedReason()));
                pwib.setExcludedComment(pid.getExcludedComment());
                pwib.setIncluded(pid.isIncluded());
                
                String[] instancesArray = null;
                List<String> instances = productsAndInstances.get(recordId);
                
                instancesArray = new String[instances.size()];
                for (int i = 0; i < instances.size(); i++) {
                    instancesArray[i] = instances.get(i);
                }
                
                pwib.setInstancesNames(instancesArray);
                
                // now remove this entry from map to indicate that is was processed
                productsAndInstances.remove(recordId);
                
                beansArray[c++] = pwib;
            }
        }

        return beansArray;
    }
    
    /**
     * Translates the numeric ExclusionReason into an IProductService REASON constant: 0
     * evaluation, 1 backup, 2 beta, 3 component, 4 licensing, 5 compatible, 6 other. A null reason
     * stays null. Any other number falls back to REASON_OTHER through the initial value.
     */
    private Short getReasonMapping(ExclusionReason reason)
    {
        if (reason == null)
        {
            return null;
        }
        
        short r = IProductService.REASON_OTHER;
        
        switch (reason.intValue())
        {
            case 1:
                r = IProductService.REASON_BACKUP;
                break;
            case 5:
                r = IProductService.REASON_COMPATIBLE;
                break;
            case 3:
                r = IProductService.REASON_COMPONENT;
                break;
            case 4:
                r = IProductService.REASON_LICENSING;
                break;
            case 0:
                r = IProductService.REASON_EVALUATION;
                break;
            case 2:
                r = IProductService.REASON_BETA;
                break;
            case 6:
                r = IProductService.REASON_OTHER;
                break;
        }
        
        return new Short(r);
    }
}
