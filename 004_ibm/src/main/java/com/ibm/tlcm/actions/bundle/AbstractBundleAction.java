package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.CustomerBO;
import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.GroupedProductBean;
import com.ibm.license.mgmt.service.beans.GroupedProductInstanceBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class acts as parent class for all bundle action classes.
 * It creates bean list from BOs and from bean array create Map used as a parameter for add instances to bundle api.
 * Also there is method to get long value from given customer name or id.
 * As we have common parameter for all actions here we have ordered setters and getter for customer name and id
 */
public abstract class AbstractBundleAction extends AbstractAction {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    /**
     * Inner class. We need it only in this class to compare lists and avoid data redundancy.
     */
    private class InstanceGroupedProperties {
        /**
         * Filled only through add(), so position i in this list always pairs with position i in
         * prodInvLastModifiedTimes.
         */
        private List<Long> prodInvIds;
        private List<Timestamp> prodInvLastModifiedTimes;

        public InstanceGroupedProperties() {
            prodInvIds = new ArrayList<Long>();
            prodInvLastModifiedTimes = new ArrayList<Timestamp>();
        }

        public List<Long> getProdInvIds() {
            return prodInvIds;
        }
        public List<Timestamp> getProdInvLastModifiedTimes() {
            return prodInvLastModifiedTimes;
        }

        /**
         * Appends the id and its timestamp together, so both lists stay the same length.
         */
        public void add(Long prodInvId, Timestamp timestamp) {
            prodInvIds.add(prodInvId);
            prodInvLastModifiedTimes.add(timestamp);
        }
    }

    // Customer's id. In order to get specified data this is needed in some BOs methods
    protected Long customerId;

    // Customer's name. In order to get specified data this is needed in some BOs methods.
    protected String customerName;

    /** Creates a bean from given BO.
     *
     * @param prodInvDetails  BO to create bean from
     * @return GroupedProductBean from given BO.
     */
    private GroupedProductBean createGroupedProductBeanFromBOForComponents(final ProductInventoryDetailsBO prodInvDetails) {
        // Only the name, version and full name are copied. The grouping below uses this bean as a
        // map key, so what counts as "equal" depends on the bean's equals and hashCode.
        GroupedProductBean bean = new GroupedProductBean();
        bean.setProductName(prodInvDetails.getComponentName());
        bean.setProductVersion(prodInvDetails.getComponentVersion());
        bean.setFullProductName(prodInvDetails.getFullComponentName());
        return bean;
    }

    /** Creates a bean from given BO.
     *
     * @param prodInvDetails  BO to create bean from
     * @return GroupedProductInstanceBean from given BO.
     */
    private GroupedProductInstanceBean createGroupedProductInstanceBeanFromBO(final ProductInventoryDetailsBO prodInvDetails) {
        // The BO's component fields fill the bean's product fields, and its product fields fill
        // the bundle fields. Prodinv ids and times are left unset here and are filled per group
        // later.
        GroupedProductInstanceBean bean = new GroupedProductInstanceBean();
        bean.setProductId(prodInvDetails.getComponentId());
        bean.setAgentId(prodInvDetails.getAgentId());
        bean.setNetworkAddress(prodInvDetails.getHostName());
        bean.setOsName(prodInvDetails.getOsName());
        bean.setOsVersion(prodInvDetails.getOsVersion());
        bean.setProductName(prodInvDetails.getComponentName());
        bean.setProductVersion(prodInvDetails.getComponentVersion());
        bean.setDivisionName(prodInvDetails.getDivisionName());
        bean.setBundleId(prodInvDetails.getProductId());
        bean.setBundleName(prodInvDetails.getProductName());
        bean.setBundleVersion(prodInvDetails.getProductVersion());
        bean.setScopeId(prodInvDetails.getScopeId());
        bean.setFullProductName(prodInvDetails.getFullComponentName());
        bean.setFullBundleName(prodInvDetails.getFullProductName());
        bean.setFullOsName(prodInvDetails.getFullOsName());
        return bean;
    }

    /** Casts list of Long objects to array of longs
     *
     * @param listToCast list to cast
     *
     * @return array of long from given list. If listToCast == null return empty array
     */
    private long[] castLongListToPrimitiveLongArray(final List<Long> listToCast) {
        // A null list gives an empty array, never null.
        if (listToCast == null) {
            return new long[0];
        }
        // Null elements become 0. For example, [5, null, 7] gives {5, 0, 7}.
        long[] returnedArray = new long[listToCast.size()];
        // Null elements are stored as 0
        int i = 0;
        for (Long longValue : listToCast) {
            if (longValue != null) {
                returnedArray[i++] = longValue;
            } else {
                returnedArray[i++] = 0;
            }
        }
        return returnedArray;
    }

    /**
     * Copies InstancesBeans properties to the Map returned from function.
     * In Map longs are used as keys, and values equals Prod Inv Last Modified Times.
     *
     * @param instancesBeans list of beans from which we getting instances ids and
     * last modified times
     * @return Map populated with longs and dates
     */
    protected Map<Long, Timestamp> getIdsAndTimes(final GroupedProductInstanceBean[] instancesBeans) {
        // LinkedHashMap keeps the order of the beans and of their ids. A repeated id keeps its
        // first position but takes the timestamp of its last occurrence.
        Map<Long, Timestamp> idsAndTimesMap = new LinkedHashMap<Long, Timestamp>();

        // instancesBeans must not be null. Each bean's timestamp array must be at least as long as
        // its id array.
        for (GroupedProductInstanceBean curBean : instancesBeans) {
            long[] prodInvIds = curBean.getProdInvIds();
            Timestamp[] prodInvLastModifiedTimes = curBean.getProdInvLastModifiedTimes();
            // This values are in each bean corresponding values.
            // Value on index 0 in first array corresponds to Timestamp on index 0 in second array,
            // value on index 1 in first array corresponds to Timestamp on index 1 in second array, etc.
            // In both arrays corresponding values are on the same positions.
            for(int i = 0; i < prodInvIds.length; ++i) {
                idsAndTimesMap.put(prodInvIds[i], prodInvLastModifiedTimes[i]);
            }
        }
        return idsAndTimesMap;
    }

    /** Creates GroupedProductBeans for components, grouping equal beans together.
     *
     * @param list list of bos to create a bean from
     * @return GroupedProductBean[] list of beans
     */
    protected GroupedProductBean[] createGroupedProductBeanListFromBOListForComponents(final List<ProductInventoryDetailsBO> list) {
        // Equal beans collapse into one that holds every matching component id. For example, three
        // BOs where two share name and version give two beans, one of them with two ids.
        trace.entry("createGroupedProductBeanListFromBOListForComponents");

        // LinkedHashMap keeps each group in the order its first BO appeared in the list.
        Map<GroupedProductBean, List<Long>> beansMap = new LinkedHashMap<GroupedProductBean, List<Long>>();
        for (ProductInventoryDetailsBO bo : list) {

            GroupedProductBean beanForBO = createGroupedProductBeanFromBOForComponents(bo); // create a bean for the given bo
            List<Long> idSet = null;
                                        // check if a bean for exactly this bo already exists
            idSet = beansMap.get(beanForBO);  // if so, then bean is contained in map
                                // and we will get the list of component ids from the map.

            if (idSet == null) {        // No bean equivalent to the newly created one so far: need to put it into map
                idSet = new ArrayList<Long>();
                idSet.add(bo.getComponentId());
                beansMap.put(beanForBO, idSet);
            } else {        // Equivalent bean exists
                idSet.add(bo.getComponentId());
            }
        }

        // We built a map where keys are beans and values are lists of component ids.
        // Now we need to calculate long[] corresponding to a bean and
        // store it in this bean.
        for (GroupedProductBean currentBean : beansMap.keySet()) {
            List<Long> prodInvIdsList = beansMap.get(currentBean);
            // Overwrites any product ids the bean had before.
            currentBean.setProductIds(castLongListToPrimitiveLongArray(prodInvIdsList));
        }

        trace.exit("createGroupedProductBeanListFromBOListForComponents");
        // An empty input list gives an empty array.
        return beansMap.keySet().toArray(new GroupedProductBean[beansMap.keySet().size()]);
    }

    /** Creates GroupedProductInstanceBeans for instances, grouping equal beans together.
     *
     * @param list list of bos to create a bean from
     * @return GroupedProductInstanceBean[] list of beans
     */
    protected GroupedProductInstanceBean[] createGroupedProductInstanceBeanListFromBOList(final List<ProductInventoryDetailsBO> list) {
        // Same grouping as for components, but each group collects prodInvId and lastModified
        // pairs.
        trace.entry("createGroupedProductInstanceBeanListFromBOList");

        Map<GroupedProductInstanceBean, InstanceGroupedProperties> beansMap = new LinkedHashMap<GroupedProductInstanceBean, InstanceGroupedProperties>();
        for (ProductInventoryDetailsBO bo : list) {
            GroupedProductInstanceBean beanForBO = createGroupedProductInstanceBeanFromBO(bo); // create a bean for the given bo
            InstanceGroupedProperties igp = null;
                                        // check if a bean for exactly this bo already exists
            igp = beansMap.get(beanForBO);  // if so, then bean is contained in map
                                // and we will get the list of prodInvIds from the map.

            if (igp == null) {        // No bean equivalent to the newly created one so far: need to put it into map
                igp = new InstanceGroupedProperties();
                igp.add(bo.getProdInvId(), bo.getLastModified());
                beansMap.put(beanForBO, igp);
            } else {        // Equivalent bean exists
                igp.add(bo.getProdInvId(), bo.getLastModified());
            }
        }

        // We built a map where keys are beans and values are lists of interesting
        // T_PROD_INV values.
        // Now we need to calculate long[] and Timestamp[] corresponding to a bean and
        // store them in this bean.
        for (GroupedProductInstanceBean currentBean : beansMap.keySet()) {
            // Ids and timestamps come from the same InstanceGroupedProperties, so the two arrays
            // stay parallel.
            currentBean.setProdInvIds(castLongListToPrimitiveLongArray(beansMap.get(currentBean).getProdInvIds()));
            List<Timestamp> timestampsList = beansMap.get(currentBean).getProdInvLastModifiedTimes();
            Timestamp[] timestampsArray = timestampsList.toArray(new Timestamp[timestampsList.size()]);
            currentBean.setProdInvLastModifiedTimes(timestampsArray);
        }

        trace.exit("createGroupedProductInstanceBeanListFromBOList");
        return beansMap.keySet().toArray(new GroupedProductInstanceBean[beansMap.keySet().size()]);
    }

    /** Set the customer id
     * @param customerId customer id to set
     */
    public void setCustomerId(final long customerId) {
        trace.entry("setCustomerId");
        // Setting the id clears the name and setting the name clears the id, so the last setter
        // called decides the lookup.
        this.customerId = customerId;
        // Clear the name so that getCustomerId() uses the id
        this.customerName = null;
        trace.exit("setCustomerId");
    }

    /** Set the customer name
     * @param customerName customer name to set
     */
    public void setCustomerName(final String customerName) {
        trace.entry("setCustomerName");
        this.customerName = customerName;
        this.customerId = null;
        trace.exit("setCustomerName");
    }

    /** Gets the customerId from BO or gets it stored by setCustomerId method.
     *
     * @return customerId
     * @throw SlmException when customer name cannot be found
     * @throw SlmException when customer id is not set (it's null)
     */
    public long getCustomerId() throws SlmException {
        // A set name takes precedence and is looked up again on every call.
        if (customerName != null) {
            CustomerBO customer = CustomerBO.findByName(customerName);
            if (customer == null) {
                // The same message code is used for an unknown name and for neither value being
                // set.
                throw new SlmException ("CODIF8034E");
            } else {
                return customer.getOid();
            }
        } else {
            if (customerId == null) {
                throw new SlmException ("CODIF8034E");
            } else {
                return customerId;
            }
        }
    }
}
