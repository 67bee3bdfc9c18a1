/*
 * Declares the product operations of the service layer for a customer: bundles and products, their
 * confirmed, unconfirmed and duplicated instances, moving instances into bundles, excluding or
 * including products on agents, and the product, server and instance lists for capacity analysis.
 * Every list that takes a filters object has a _count method with the same parameter types, so a
 * caller can ask for the total and for the rows with one set of conditions. Every method reports
 * failure with ServiceException.
 */
package com.ibm.license.mgmt.service;

import com.ibm.license.mgmt.service.beans.AnalyzeCapacityClassifyInstancesBean;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsInstanceBean;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsServerBean;
import com.ibm.license.mgmt.service.beans.AuditReportSummaryProductBean;
import com.ibm.license.mgmt.service.beans.BundleManagementSummaryBean;
import com.ibm.license.mgmt.service.beans.ClassificationBean;
import com.ibm.license.mgmt.service.beans.GroupedProductBean;
import com.ibm.license.mgmt.service.beans.GroupedProductInstanceBean;
import com.ibm.license.mgmt.service.beans.ProductBean;
import com.ibm.license.mgmt.service.beans.ProductDetailsBean;
import com.ibm.license.mgmt.service.beans.ProductInstanceBean;
import com.ibm.license.mgmt.service.beans.ProductWithInstancesBean;
import com.ibm.license.mgmt.service.filters.AnalyzeCapacityClassifyInstancesFilters;
import com.ibm.license.mgmt.service.filters.AnalyzeCapacityProductsFilters;
import com.ibm.license.mgmt.service.filters.ClassifiedInstanceFilters;
import com.ibm.license.mgmt.service.filters.ComponentFilters;
import com.ibm.license.mgmt.service.filters.GroupedProductInstanceFilters;
import com.ibm.license.mgmt.service.filters.ProductFilters;
import com.ibm.license.mgmt.service.filters.ProductInstanceFilters;
import com.ibm.license.mgmt.service.filters.ProductInstancesOnServerFilters;
import com.ibm.license.mgmt.service.filters.ServerWithInstancesOfProductFilters;
import java.util.Date;

/**
 * The business service of ProductService; see its implementation in the impl package.
 */
public interface IProductService {

    /** Exclusion reasons of a product instance, with the codes of ExclusionReason. */
    Short REASON_EVALUATION = Short.valueOf((short) 0);

    /**
     * Interface fields are implicitly public, static and final, and these boxed codes run from 0
     * to 6 with no gaps. Short.valueOf returns a cached instance for such small values, so two
     * codes from valueOf are the same object, but a Short built another way is not. Comparing with
     * equals is correct in both cases.
     */
    Short REASON_BACKUP = Short.valueOf((short) 1);

    Short REASON_BETA = Short.valueOf((short) 2);

    Short REASON_COMPONENT = Short.valueOf((short) 3);

    Short REASON_LICENSING = Short.valueOf((short) 4);

    Short REASON_COMPATIBLE = Short.valueOf((short) 5);

    /**
     * REASON_OTHER closes the range at 6; a new reason needs a code that does not reuse -2.
     */
    Short REASON_OTHER = Short.valueOf((short) 6);

    /** Not a reason: stands for an instance that is included, where a list mixes both. */
    Short FAKE_REASON_INCLUDED = Short.valueOf((short) -2);

    /**
     * addInstanceToBundle, assignUnconfirmedInstances and reassignInstances share one shape: a
     * target bundle id, the instances as a GroupedProductInstanceBean array and the customer id.
     * approveDefaultBundling and removeDuplicatedInstances take no bundle id. None of them returns
     * a value, so a failure shows only as ServiceException.
     */
    void addInstanceToBundle(long bundleId, GroupedProductInstanceBean[] instances, long customerId) throws ServiceException;

    void approveDefaultBundling(GroupedProductInstanceBean[] instances, long customerId) throws ServiceException;

    void assignUnconfirmedInstances(long bundleId, GroupedProductInstanceBean[] instances, long customerId) throws ServiceException;

    /**
     * Bundles are listed as ProductBean with ProductFilters, while the product lists below return
     * GroupedProductBean and take ComponentFilters.
     */
    ProductBean[] getAllBundles(long customerId, ProductFilters filters) throws ServiceException;

    int getAllBundles_count(long customerId, ProductFilters filters) throws ServiceException;

    ProductBean[] getAllUnconfirmedBundles(long customerId, ProductFilters filters) throws ServiceException;

    int getAllUnconfirmedBundles_count(long customerId, ProductFilters filters) throws ServiceException;

    GroupedProductBean[] getAllProducts(long customerId, ComponentFilters filters) throws ServiceException;

    int getAllProducts_count(long customerId, ComponentFilters filters) throws ServiceException;

    /**
     * Takes only an agent id, with no customer id or filters, and has no _count partner.
     */
    ProductBean[] getProductsInstalledOnAgent(long agentId) throws ServiceException;

    GroupedProductBean[] getAllUnconfirmedProducts(long customerId, ComponentFilters filters) throws ServiceException;

    int getAllUnconfirmedProducts_count(long customerId, ComponentFilters filters) throws ServiceException;

    GroupedProductBean[] getAllDuplicatedProducts(long customerId, ComponentFilters filters) throws ServiceException;

    int getAllDuplicatedProducts_count(long customerId, ComponentFilters filters) throws ServiceException;

    /**
     * customerId comes before productId, and both are long, so swapped arguments still compile.
     */
    ProductInstanceBean[] getInstances(long customerId, long productId) throws ServiceException;

    ProductInstanceBean[] getInstances(long customerId, long productId, ProductInstanceFilters filters) throws ServiceException;

    int getInstances_count(long customerId, long productId, ProductInstanceFilters filters) throws ServiceException;

    /**
     * The lists keyed by an id array take the array first and the customer id second. Because the
     * types differ, a swap does not compile, unlike the signatures with two longs.
     */
    GroupedProductInstanceBean[] getInstancesOfBundles( long[] bundlesIds, long customerId, GroupedProductInstanceFilters filters) throws ServiceException;

    int getInstancesOfBundles_count(long[] bundlesIds, long customerId, GroupedProductInstanceFilters filters) throws ServiceException;

    GroupedProductInstanceBean[] getInstancesOfProducts( long[] componentIds, long customerId, GroupedProductInstanceFilters filters) throws ServiceException;

    int getInstancesOfProducts_count( long[] componentIds, long customerId, GroupedProductInstanceFilters filters) throws ServiceException;

    GroupedProductInstanceBean[] getDuplicatedInstancesOfProducts( long[] componentIds, long customerId, GroupedProductInstanceFilters filters) throws ServiceException;

    int getDuplicatedInstancesOfProducts_count( long[] componentIds, long customerId, GroupedProductInstanceFilters filters) throws ServiceException;

    /**
     * getTargetBundles and getAllTargetBundles take instance ids and filters but no customer id.
     */
    ProductBean[] getTargetBundles(long[] instancesList, ProductFilters filters) throws ServiceException;

    int getTargetBundles_count(long[] instancesList, ProductFilters filters) throws ServiceException;

    ProductBean[] getAllTargetBundles(long[] instancesList, ProductFilters filters) throws ServiceException;

    int getAllTargetBundles_count(long[] instancesList, ProductFilters filters) throws ServiceException;

    GroupedProductInstanceBean[] getUnconfirmedInstancesOfBundles( long[] bundlesIds, long customerId, GroupedProductInstanceFilters filters) throws ServiceException;

    int getUnconfirmedInstancesOfBundles_count( long[] bundlesIds, long customerId, GroupedProductInstanceFilters filters) throws ServiceException;

    GroupedProductInstanceBean[] getUnconfirmedInstancesOfProducts( long[] componentIds, long customerId, GroupedProductInstanceFilters filters) throws ServiceException;

    int getUnconfirmedInstancesOfProducts_count( long[] componentIds, long customerId, GroupedProductInstanceFilters filters) throws ServiceException;

    /**
     * Takes the same instance ids as the target bundle lists plus the customer id, with no filters
     * and no _count partner.
     */
    ProductBean[] getDefaultBundlesConfirmation(long[] instancesList, long customerId) throws ServiceException;

    void reassignInstances(long bundleId, GroupedProductInstanceBean[] instances, long customerId) throws ServiceException;

    void removeDuplicatedInstances(GroupedProductInstanceBean[] instances, long customerId) throws ServiceException;

    /**
     * Takes plain instance ids where removeDuplicatedInstances takes beans, and answers with an
     * int. Nothing in the interface ties the two calls together or fixes their order.
     */
    int checkDuplicatedInstancesBeforeRemove(long[] instancesIds, long customerId) throws ServiceException;

    /**
     * Exclusion and inclusion take the same arguments: a ClassificationBean array and the customer
     * id.
     */
    void excludeProductOnAgent(ClassificationBean[] classificationList, long customerId) throws ServiceException;

    void includeProductOnAgent(ClassificationBean[] classificationList, long customerId) throws ServiceException;

    /**
     * csi, productId and agentOid are all long, so the compiler does not check their order. The
     * filtered overload and its _count keep the same order.
     */
    AuditReportDetailsInstanceBean[] getProductInstancesOnServer(long csi, long productId, long agentOid) throws ServiceException;

    AuditReportDetailsInstanceBean[] getProductInstancesOnServer(long csi, long productId, long agentOid, ProductInstancesOnServerFilters filters) throws ServiceException;

    int getProductInstancesOnServer_count(long csi, long productId, long agentOid, ProductInstancesOnServerFilters filters) throws ServiceException;

    AuditReportSummaryProductBean[] getProductsInInfrastructure(long customerId) throws ServiceException;

    AuditReportSummaryProductBean[] getProductsInInfrastructure(long customerId, AnalyzeCapacityProductsFilters filters) throws ServiceException;

    int getProductsInInfrastructure_count(long customerId, AnalyzeCapacityProductsFilters filters) throws ServiceException;

    /**
     * Returns a single Date for the customer and takes no filters.
     */
    Date getAnalyzeCapacityDate(long customerId) throws ServiceException;

    /**
     * customerId then productId, in the same order as getInstances.
     */
    AuditReportDetailsServerBean[] getServerDetails(long customerId, long productId) throws ServiceException;

    AuditReportDetailsServerBean[] getServerDetails(long customerId, long productId, ServerWithInstancesOfProductFilters filters) throws ServiceException;

    int getServerDetails_count(long customerId, long productId, ServerWithInstancesOfProductFilters filters) throws ServiceException;

    /**
     * The list calls its id array bundleOids and its _count calls it productOids; the types and
     * positions match, so the same array can go to both.
     */
    ProductWithInstancesBean[] getAllInstancesOfProducts(long customerOid, long[] bundleOids, ClassifiedInstanceFilters filters) throws ServiceException;

    int getAllInstancesOfProducts_count(long customerOid, long[] productOids, ClassifiedInstanceFilters filters) throws ServiceException;

    /**
     * Here the agent id array comes first and customerOid second, the reverse of
     * getAllInstancesOfProducts.
     */
    ProductWithInstancesBean[] getProductWithInstancesOnAgents(long[] agentOids, long customerOid, ClassifiedInstanceFilters filters) throws ServiceException;

    int getProductWithInstancesOnAgents_count(long[] agentOids, long customerOid, ClassifiedInstanceFilters filters) throws ServiceException;

    ProductBean[] getAllBundlesForClassifyInstances(long customerId, ProductFilters filters) throws ServiceException;

    int getAllBundlesForClassifyInstances_count(long customerId, ProductFilters filters) throws ServiceException;

    /**
     * Takes a bundle oid alone and returns one ProductDetailsBean rather than an array.
     */
    ProductDetailsBean getProductPidsAndPassportAdvantageNumbers(long bundleOid) throws ServiceException;

    /**
     * productId comes first and customerId second, the reverse of getInstances and
     * getServerDetails. Both are long, so swapped arguments still compile.
     */
    AnalyzeCapacityClassifyInstancesBean[] getClassificationInstancesForProductOnAgents(long productId, long customerId, long[] agentsIds) throws ServiceException;

    AnalyzeCapacityClassifyInstancesBean[] getClassificationInstancesForProductOnAgents(long productId, long customerId, long[] agentsIds, AnalyzeCapacityClassifyInstancesFilters filters) throws ServiceException;

    int getClassificationInstancesForProductOnAgents_count(long productId, long customerId, long[] agentsIds, AnalyzeCapacityClassifyInstancesFilters filters) throws ServiceException;

    /**
     * Returns a single summary bean for the customer and takes no filters.
     */
    BundleManagementSummaryBean getBundleManagementSummary(long customerId) throws ServiceException;
}
