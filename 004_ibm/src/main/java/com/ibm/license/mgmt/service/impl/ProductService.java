/*
 * Puts a service interface over a set of action objects for bundles, product instances, duplicates
 * and capacity analysis. Each method builds a fresh action, passes it the customer id, id arrays
 * and optional filters, calls execute, and then reads one result getter. Most reads come as a list
 * method plus an _count twin with the same inputs. The count comes either from a separate count
 * action or from the list action run in count-only mode and read through getRowCount. An
 * SlmException from execute is traced and rethrown as the ServiceException built by
 * ServiceUtility, and the exit trace is only written on success.
 */
package com.ibm.license.mgmt.service.impl;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.ServiceException;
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
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.ExcludeTargetAction;
import com.ibm.tlcm.actions.IncludeTargetAction;
import com.ibm.tlcm.actions.ancap.GetAnalyzeCapacityDateAction;
import com.ibm.tlcm.actions.ancap.GetInstancesForClassifyInstancesAction;
import com.ibm.tlcm.actions.ancap.GetInstancesOfComponentsOnServerAction;
import com.ibm.tlcm.actions.ancap.GetProductsInInfrastructureAction;
import com.ibm.tlcm.actions.ancap.GetServersWithInstancesOfProductAction;
import com.ibm.tlcm.actions.bundle.AddInstanceToBundleAction;
import com.ibm.tlcm.actions.bundle.ApproveDefaultBundlingAction;
import com.ibm.tlcm.actions.bundle.CheckDuplicatedInstancesBeforeRemoveAction;
import com.ibm.tlcm.actions.bundle.GetAllBundlesForClassifyInstancesAction;
import com.ibm.tlcm.actions.bundle.GetAllBundlesProductsInstancesAction;
import com.ibm.tlcm.actions.bundle.GetAllBundlesWithInstancesAction;
import com.ibm.tlcm.actions.bundle.GetAllDuplicatedProductsWithInstancesAction;
import com.ibm.tlcm.actions.bundle.GetAllInstancesOfBundleComponentsAction;
import com.ibm.tlcm.actions.bundle.GetAllProductsWithInstancesAction;
import com.ibm.tlcm.actions.bundle.GetAllTargetBundlesAction;
import com.ibm.tlcm.actions.bundle.GetAllUnconfirmedBundlesWithInstancesAction;
import com.ibm.tlcm.actions.bundle.GetAllUnconfirmedProductsWithInstancesAction;
import com.ibm.tlcm.actions.bundle.GetCountOfAllBundlesProductsInstancesAction;
import com.ibm.tlcm.actions.bundle.GetCountOfAllBundlesWithInstancesAction;
import com.ibm.tlcm.actions.bundle.GetCountOfAllDuplicatedProductsWithInstancesAction;
import com.ibm.tlcm.actions.bundle.GetCountOfAllInstancesOfBundleComponentsAction;
import com.ibm.tlcm.actions.bundle.GetCountOfAllProductsWithInstancesAction;
import com.ibm.tlcm.actions.bundle.GetCountOfAllTargetBundlesAction;
import com.ibm.tlcm.actions.bundle.GetCountOfAllUnconfirmedBundlesWithInstancesAction;
import com.ibm.tlcm.actions.bundle.GetCountOfAllUnconfirmedProductsWithInstancesAction;
import com.ibm.tlcm.actions.bundle.GetCountOfBundlesForClassifyInstancesAction;
import com.ibm.tlcm.actions.bundle.GetCountOfDuplicatedInstancesOfBundleComponentsAction;
import com.ibm.tlcm.actions.bundle.GetCountOfTargetBundlesAction;
import com.ibm.tlcm.actions.bundle.GetCountOfUnconfirmedBundlesProductsInstancesAction;
import com.ibm.tlcm.actions.bundle.GetCountOfUnconfirmedInstancesOfBundleProductsAction;
import com.ibm.tlcm.actions.bundle.GetDefaultBundleConfirmationAction;
import com.ibm.tlcm.actions.bundle.GetDuplicatedInstancesOfBundleComponentsAction;
import com.ibm.tlcm.actions.bundle.GetTargetBundlesAction;
import com.ibm.tlcm.actions.bundle.GetUnconfirmedBundlesProductsInstancesAction;
import com.ibm.tlcm.actions.bundle.GetUnconfirmedInstancesOfBundleProductsAction;
import com.ibm.tlcm.actions.bundle.ReassignInstancesAction;
import com.ibm.tlcm.actions.bundle.RemoveDuplicatedInstancesAction;
import com.ibm.tlcm.actions.product.GetAllInstancesOfProductsAction;
import com.ibm.tlcm.actions.product.GetBundleManagementSummaryAction;
import com.ibm.tlcm.actions.product.GetCountOfAllInstancesOfProductsAction;
import com.ibm.tlcm.actions.product.GetCountOfProductWithInstancesOnAgentsAction;
import com.ibm.tlcm.actions.product.GetProductPidsAndPassportAdvantageNumbersAction;
import com.ibm.tlcm.actions.product.GetProductWithInstancesOnAgentsAction;
import com.ibm.tlcm.actions.swinv.CountProductInstancesForCustomerAction;
import com.ibm.tlcm.actions.swinv.GetProductInstancesForCustomerAction;
import com.ibm.tlcm.actions.swinv.GetProductsForAgentAction;

import java.util.Date;

/**
 * The class has no instance fields. Every method works only on its arguments and on an action
 * object it creates itself, so calls made through one instance share nothing but the static trace
 * feeder.
 */
public class ProductService implements IProductService {

    static final String COPYRIGHT =  Copyright.COPYRIGHT_2007;

    /**
     * One feeder serves the whole class and is keyed to ProductService.class. Every method writes
     * an entry first and an exit only after a normal return, and writes error or jerror in its
     * catch block. A call that ends in an exception therefore leaves an entry with no matching
     * exit in the trace.
     */
    protected static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ProductService.class);

    
    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.license.mgmt.service.IProductService#addInstanceToBundle(long,
     *      com.ibm.license.mgmt.service.beans.GroupedProductInstanceBean[],
     *      long)
     */
    @Override
    public void addInstanceToBundle(long bundleId, GroupedProductInstanceBean[] instances,
	    long customerId) throws ServiceException {
	// Adds the given instances to bundle bundleId for the customer by configuring one
	// AddInstanceToBundleAction. All three setters run before execute, because execute works on
	// whatever inputs the action holds when it is called. This method hands the array over as it
	// is, without copying it or checking it for null.
	trace.entry("addInstanceToBundle");
	AddInstanceToBundleAction action = new AddInstanceToBundleAction();
	action.setCustomerId(customerId);
	action.setBundleId(bundleId);
	action.setInstancesBeans(instances);
	try {
	    // Nothing is read back afterwards. The only effect is what execute does, and a normal
	    // return just means no SlmException was thrown.
	    action.execute();
	} catch (SlmException e) {
	    // error(e) records only the exception. The jerror calls used by many read methods below
	    // also carry the method name, so the trace lines written on failure look different from
	    // method to method.
	    trace.error(e);
	    // Only SlmException is translated here. The statement always leaves the method by
	    // throwing, which is why the exit trace below is never written after a failure.
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("addInstanceToBundle");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.license.mgmt.service.IProductService#approveDefaultBundling(com.ibm.license.mgmt.service.beans.GroupedProductInstanceBean[], long)
     */
    @Override
    public void approveDefaultBundling(GroupedProductInstanceBean[] instances, long customerId)
	    throws ServiceException {
	// Follows the same pattern as addInstanceToBundle, but no bundle id is set on
	// ApproveDefaultBundlingAction. The only inputs are the customer and the instance beans, so
	// any target bundle must come from the beans or from the action itself.
	trace.entry("approveDefaultBundling");
	ApproveDefaultBundlingAction action = new ApproveDefaultBundlingAction();
	action.setCustomerId(customerId);
	action.setInstancesBeans(instances);
	try {
	    action.execute();
	} catch (SlmException e) {
	    trace.error(e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("approveDefaultBundling");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.license.mgmt.service.IProductService#assignUnconfirmedInstances(long, com.ibm.license.mgmt.service.beans.GroupedProductInstanceBean[], long)
     */
    @Override
    public void assignUnconfirmedInstances(long bundleId, GroupedProductInstanceBean[] instances, long customerId) throws ServiceException {
	// Builds and configures a ReassignInstancesAction exactly as reassignInstances does, with the
	// same customer, bundle id and instance beans. The two methods differ only in the names they
	// write to the trace, so a change to one should be weighed against the other.
	trace.entry("assignUnconfirmedInstances");
	ReassignInstancesAction action = new ReassignInstancesAction();
	action.setCustomerId(customerId);
	action.setBundleId(bundleId);
	action.setInstancesBeans(instances);
	try {
	    action.execute();
	} catch (SlmException e) {
	    trace.error(e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("assignUnconfirmedInstances");
    }

    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getAllBundles(long, com.ibm.license.mgmt.service.filters.ProductFilters)
     */
    @Override
    public ProductBean[] getAllBundles(long customerId, ProductFilters filters) throws ServiceException {
	// List read for bundles. The action runs with the customer id and ProductFilters, and
	// getBundleList is then read inside the try block, so it is only touched after execute
	// succeeds. getAllBundles_count takes the same two arguments.
	trace.entry("getAllBundles");
	GetAllBundlesWithInstancesAction action = new GetAllBundlesWithInstancesAction();
	action.setCustomerId(customerId);
	action.setFilters(filters);
	// The null start value is never returned. Either execute succeeds and getBundleList replaces
	// it, or the catch block throws.
	ProductBean[] bundleList = null;
	try {
	    action.execute();
	    bundleList = action.getBundleList();
	} catch (SlmException e) {
	    trace.jerror("getAllBundles",e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getAllBundles");
	return bundleList;
    }
  
    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getAllBundles_count(long, com.ibm.license.mgmt.service.filters.ProductFilters)
     */
    @Override
    public int getAllBundles_count(long customerId, ProductFilters filters) throws ServiceException{
	// Counts through its own GetCountOfAllBundlesWithInstancesAction instead of taking the length
	// of the getAllBundles result. The two numbers agree only if both actions apply the filters
	// the same way, and passing the same filters object to both methods is up to the caller.
	trace.entry("getAllBundles_count");
	GetCountOfAllBundlesWithInstancesAction action = new GetCountOfAllBundlesWithInstancesAction();
	action.setCustomerId(customerId);
	action.setFilters(filters);
	// Starts at 0, but 0 is never returned from a failure: the catch block throws before the
	// return is reached.
	int result = 0;
	try {
	    action.execute();
	    result = action.getBundlesCount();
	} catch (SlmException e) {
	    trace.jerror("getAllBundles_count",e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getAllBundles_count");
	return result;
    }

    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getAllUnconfirmedBundles(long, com.ibm.license.mgmt.service.filters.ProductFilters)
     */
    @Override
    public ProductBean[] getAllUnconfirmedBundles(long customerId, ProductFilters filters) throws ServiceException {
	// Same flow as getAllBundles, but uses the unconfirmed-bundles action. The result is again
	// read through getBundleList and only after a successful execute.
	trace.entry("getAllUnconfirmedBundles");
	GetAllUnconfirmedBundlesWithInstancesAction action = new GetAllUnconfirmedBundlesWithInstancesAction();
	action.setCustomerId(customerId);
	action.setFilters(filters);
	ProductBean[] bundleList = null;
	try {
	    action.execute();
	    bundleList = action.getBundleList();
	} catch (SlmException e) {
	    trace.jerror("getAllUnconfirmedBundles",e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getAllUnconfirmedBundles");
	return bundleList;
    }
    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getAllUnconfirmedBundles_count(long, com.ibm.license.mgmt.service.filters.ProductFilters)
     */
    @Override
    public int getAllUnconfirmedBundles_count(long customerId, ProductFilters filters) throws ServiceException{
	// The count twin of getAllUnconfirmedBundles. It takes the same customer id and
	// ProductFilters, and reads the number through getBundlesCount from a separate count action.
	trace.entry("getAllUnconfirmedBundles_count");
	GetCountOfAllUnconfirmedBundlesWithInstancesAction action = new GetCountOfAllUnconfirmedBundlesWithInstancesAction();
	action.setCustomerId(customerId);
	action.setFilters(filters);
	int result = 0;
	try {
	    action.execute();
	    result = action.getBundlesCount();
	} catch (SlmException e) {
	    trace.jerror("getAllUnconfirmedBundles_count",e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getAllUnconfirmedBundles_count");
	return result;
    }

    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getAllProducts(long, com.ibm.license.mgmt.service.filters.ComponentFilters)
     */
    @Override
    public GroupedProductBean[] getAllProducts(long customerId, ComponentFilters filters) throws ServiceException {
	// Takes ComponentFilters instead of the ProductFilters used by the bundle methods. It returns
	// GroupedProductBean entries, read through getProductsList once execute has returned.
	trace.entry("getAllProducts");
	GetAllProductsWithInstancesAction action = new GetAllProductsWithInstancesAction();
	action.setCustomerId(customerId);
	action.setFilters(filters);
	GroupedProductBean[] productsList = null;
	try {
	    action.execute();
	    productsList = action.getProductsList();

	} catch (SlmException e) {
	    trace.jerror("getAllProducts",e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getAllProducts");
	return productsList;
    } 
    
    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getAllProducts_count(long, com.ibm.license.mgmt.service.filters.ComponentFilters)
     */
    @Override
    public int getAllProducts_count(long customerId, ComponentFilters filters) throws ServiceException {
	// The count twin of getAllProducts. It uses a separate count action with the same customer and
	// ComponentFilters, and reads getProductsCount inside the try block.
	trace.entry("getAllProducts_count");
	GetCountOfAllProductsWithInstancesAction action = new GetCountOfAllProductsWithInstancesAction();
	action.setCustomerId(customerId);
	action.setFilters(filters);
	int result=0;
	try {
	    action.execute();
	    result = action.getProductsCount();
	} catch (SlmException e) {
	    trace.jerror("getAllProducts_count",e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getAllProducts_count");
	return result;
    }

    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getProductsInstalledOnAgent(long)
     */
    @Override
    public ProductBean[] getProductsInstalledOnAgent(long agentId)
	    throws ServiceException {
	// The agent id goes to the action through its constructor instead of a setter. Unlike most
	// methods here, it is also joined into the entry, error and exit trace text, so agent 42 is
	// traced as getProductsInstalledOnAgent(42).
	trace.entry("getProductsInstalledOnAgent("+agentId+")");
	GetProductsForAgentAction action = new GetProductsForAgentAction(agentId);
	try {
	    action.execute();
	} catch (SlmException e) {
	    trace.jerror("getProductsInstalledOnAgent("+agentId+")",e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getProductsInstalledOnAgent("+agentId+")");
	// The getter is called after the try block. That point is only reached when execute returned
	// normally, because the catch block always throws.
	return action.getProductsForAgent();
    }
    
    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getAllUnconfirmedProducts(long, com.ibm.license.mgmt.service.filters.ComponentFilters)
     */
    @Override
    public GroupedProductBean[] getAllUnconfirmedProducts(long customerId, ComponentFilters filters) throws ServiceException{
	// Same flow as getAllProducts with the unconfirmed-products action. The ComponentFilters pass
	// through unchanged and the GroupedProductBean array comes from getProductsList.
	trace.entry("getAllUnconfirmedProducts");
	GetAllUnconfirmedProductsWithInstancesAction action = new GetAllUnconfirmedProductsWithInstancesAction();
	action.setCustomerId(customerId);
	action.setFilters(filters);
	GroupedProductBean[] productsList = null;
	try {
	    action.execute();
	    productsList = action.getProductsList();

	} catch (SlmException e) {
	    trace.jerror("getAllUnconfirmedProducts",e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getAllUnconfirmedProducts");
	return productsList;
    }

    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getAllUnconfirmedProducts_count(long, com.ibm.license.mgmt.service.filters.ComponentFilters)
     */
    @Override
    public int getAllUnconfirmedProducts_count(long customerId, ComponentFilters filters) throws ServiceException{
	// Counts unconfirmed products through GetCountOfAllUnconfirmedProductsWithInstancesAction and
	// reads the result with getProductsCount, using the same customer and filters as the list
	// method.
	trace.entry("getAllUnconfirmedProducts_count");
	GetCountOfAllUnconfirmedProductsWithInstancesAction action = new GetCountOfAllUnconfirmedProductsWithInstancesAction();
	action.setCustomerId(customerId);
	action.setFilters(filters);
	int result = 0;
	try {
	    action.execute();
	    result = action.getProductsCount();
	} catch (SlmException e) {
	    trace.jerror("getAllUnconfirmedProducts",e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getAllUnconfirmedProducts");
	return result;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getAllDuplicatedProducts(long, com.ibm.license.mgmt.service.filters.ComponentFilters)
     */
    @Override
    public GroupedProductBean[] getAllDuplicatedProducts(long customerId, ComponentFilters filters) throws ServiceException{
	// Lists duplicated products for the customer with ComponentFilters. The action class is the
	// only difference from getAllProducts, and the result type is again GroupedProductBean.
	trace.entry("getAllDuplicatedProducts");
	GetAllDuplicatedProductsWithInstancesAction action = new GetAllDuplicatedProductsWithInstancesAction();
	action.setCustomerId(customerId);
	action.setFilters(filters);
	GroupedProductBean[] productsList = null;
	try {
	    action.execute();
	    productsList = action.getProductsList();

	} catch (SlmException e) {
	    trace.jerror("getAllDuplicatedProducts",e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getAllDuplicatedProducts");
	return productsList;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getAllDuplicatedProducts_count(long, com.ibm.license.mgmt.service.filters.ComponentFilters)
     */
    @Override
    public int getAllDuplicatedProducts_count(long customerId, ComponentFilters filters) throws ServiceException{
	// The count twin of getAllDuplicatedProducts. It runs its own count action and reads
	// getProductsCount, so it does not depend on a prior list call.
	trace.entry("getAllDuplicatedProducts_count");
	GetCountOfAllDuplicatedProductsWithInstancesAction action = new GetCountOfAllDuplicatedProductsWithInstancesAction();
	action.setCustomerId(customerId);
	action.setFilters(filters);
	int result = 0;
	try {
	    action.execute();
	    result = action.getProductsCount();
	} catch (SlmException e) {
	    trace.jerror("getAllDuplicatedProducts_count",e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getAllDuplicatedProducts_count");
	return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.license.mgmt.service.IProductService#getInstances(long,
     *      long)
     */
    @Override
    public ProductInstanceBean[] getInstances(long customerId, long productId) throws ServiceException {
	// Convenience overload that delegates to the three-argument getInstances with null filters.
	// The action therefore receives setFilters(null), and the trace shows this method's entry and
	// exit wrapped around the inner pair. Both overloads take the customer id first, then the
	// product id.
	trace.entry("getInstances(long productId, long customerId)");
	// No catch is needed here: a ServiceException from the inner call passes straight through, and
	// then this method's exit trace is skipped as well.
	ProductInstanceBean[] result = getInstances(customerId, productId, null);
	trace.exit("getInstances(long productId, long customerId)");
	return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.license.mgmt.service.IProductService#getInstances(long,
     *      long, com.ibm.license.mgmt.service.filters.ProductInstanceFilters)
     */
    @Override
    public ProductInstanceBean[] getInstances(long customerId, long productId, ProductInstanceFilters filters)
	    throws ServiceException {
	// The customer and product ids go to the action's constructor, and the filters are set
	// afterwards. The filters may be null when this method is reached from the two-argument
	// overload.
	trace.entry("getInstances(long productId, long customerId, ProductInstanceFilters filters)");
	GetProductInstancesForCustomerAction action = new GetProductInstancesForCustomerAction(customerId, productId);
	action.setFilters(filters);
	try {
	    action.execute();
	} catch (SlmException e) {
	    trace.jerror("getInstances(long productId, long customerId)",e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getInstances(long productId, long customerId, ProductInstanceFilters filters)");
	// The list is read after the try block, so it is only returned when execute returned normally.
	return action.getProductInstancesForCustomer();
    }
    
    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getInstances_count(long, long, com.ibm.license.mgmt.service.filters.ProductInstanceFilters)
     */
    @Override
    public int getInstances_count(long customerId, long productId, ProductInstanceFilters filters)
	    throws ServiceException {
	trace.entry("getInstances_count(long productId, long customerId, ProductInstanceFilters filters)");
	// Uses CountProductInstancesForCustomerAction, which is separate from the list's
	// GetProductInstancesForCustomerAction but built from the same two ids and filters. The count
	// is read through getResult, not through a method named after instances.
	CountProductInstancesForCustomerAction action = new CountProductInstancesForCustomerAction(customerId, productId);
	action.setFilters(filters);
	int count = 0;
	try {
	    action.execute();
	    count = action.getResult();
	} catch (SlmException e) {
	    trace.jerror("getInstances_count(long productId, long customerId)",e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getInstances_count(long productId, long customerId, ProductInstanceFilters filters)");
	return count;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.license.mgmt.service.IProductService#getInstancesOfBundles(long[],
     *      long, com.ibm.license.mgmt.service.filters.GroupedProductInstanceFilters)
     */
    @Override
    public GroupedProductInstanceBean[] getInstancesOfBundles(
	    long[] bundlesIds, long customerId,
	    GroupedProductInstanceFilters filters) throws ServiceException {
	// The bundle id array goes to the action through setProductIds. The customer and filters are
	// set next to it, and all three are in place before execute.
	trace.entry("getInstancesOfBundles");
	GetAllBundlesProductsInstancesAction action = new GetAllBundlesProductsInstancesAction();
	action.setCustomerId(customerId);
	action.setProductIds(bundlesIds);
	action.setFilters(filters);
	GroupedProductInstanceBean[] instanceList = null;
	try {
	    action.execute();
	    instanceList = action.getInstanceList();
	} catch (SlmException e) {
	    trace.jerror("getInstancesOfBundles",e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getInstancesOfBundles");
	return instanceList;
    }

    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getInstancesOfBundles_count(long[], long, com.ibm.license.mgmt.service.filters.GroupedProductInstanceFilters)
     */
    @Override
    public int getInstancesOfBundles_count(long[] bundlesIds,
	    long customerId, GroupedProductInstanceFilters filters) throws ServiceException {
	// The count twin of getInstancesOfBundles. It takes the same bundle ids, customer and filters,
	// passes the ids through setProductIds in the same way, and reads getInstancesCount.
	trace.entry("getInstancesOfBundles_count");
	GetCountOfAllBundlesProductsInstancesAction action = new GetCountOfAllBundlesProductsInstancesAction();
	action.setCustomerId(customerId);
	action.setProductIds(bundlesIds);
	action.setFilters(filters);
	int result = 0;
	try {
	    action.execute();
	    result = action.getInstancesCount();
	} catch (SlmException e) {
	    trace.jerror("getInstancesOfBundles_count",e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getInstancesOfBundles_count");
	return result;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.license.mgmt.service.IProductService#getInstancesOfProducts(long[],
     *      long, com.ibm.license.mgmt.service.filters.GroupedProductInstanceFilters)
     */
    @Override
    public GroupedProductInstanceBean[] getInstancesOfProducts(
	    long[] componentIds, long customerId,
	    GroupedProductInstanceFilters filters) throws ServiceException {
	// Takes component ids and uses the bundle-components action, whereas getInstancesOfBundles
	// works from bundle ids. Both return GroupedProductInstanceBean arrays read through
	// getInstanceList.
	trace.entry("getInstancesOfProducts");
	GetAllInstancesOfBundleComponentsAction action = new GetAllInstancesOfBundleComponentsAction();
	action.setCustomerId(customerId);
	action.setComponentIds(componentIds);
	action.setFilters(filters);
	GroupedProductInstanceBean[] instanceList = null;
	try {
	    action.execute();
	    instanceList = action.getInstanceList();

	} catch (SlmException e) {
	    trace.jerror("getInstancesOfProducts",e);
	    throw ServiceUtility.convertSlmException(e);
	}

	trace.exit("getInstancesOfProducts");
	return instanceList;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getInstancesOfProducts_count(long[], long, com.ibm.license.mgmt.service.filters.GroupedProductInstanceFilters)
     */
    @Override
    public int getInstancesOfProducts_count(
	    long[] componentIds, long customerId,
	    GroupedProductInstanceFilters filters) throws ServiceException {
	// The count twin of getInstancesOfProducts. It passes the component ids through
	// setComponentIds on the count action and reads getInstancesCount after execute.
	trace.entry("getInstancesOfProducts_count");
	GetCountOfAllInstancesOfBundleComponentsAction action = new GetCountOfAllInstancesOfBundleComponentsAction();
	action.setCustomerId(customerId);
	action.setComponentIds(componentIds);
	action.setFilters(filters);
	int result=0;
	try {
	    action.execute();
	    result = action.getInstancesCount();

	} catch (SlmException e) {
	    trace.jerror("getInstancesOfProducts_count",e);
	    throw ServiceUtility.convertSlmException(e);
	}

	trace.exit("getInstancesOfProducts_count");
	return result;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.license.mgmt.service.IProductService#getDuplicatedInstancesOfProducts(long[],
     *      long, com.ibm.license.mgmt.service.filters.GroupedProductInstanceFilters)
     */
    @Override
    public GroupedProductInstanceBean[] getDuplicatedInstancesOfProducts(
	    long[] componentIds, long customerId,
	    GroupedProductInstanceFilters filters) throws ServiceException {
	// The duplicated-instance actions take their ids through setComponentsIds, spelled differently
	// from the setComponentIds used by the other component actions in this class.
	trace.entry("getDuplicatedInstancesOfProducts");
	GetDuplicatedInstancesOfBundleComponentsAction action = new GetDuplicatedInstancesOfBundleComponentsAction();
	action.setCustomerId(customerId);
	action.setComponentsIds(componentIds);
	action.setFilters(filters);
	GroupedProductInstanceBean[] instanceList = null;
	try {
	    action.execute();
	    instanceList = action.getInstanceList();
	} catch (SlmException e) {
	    trace.jerror("getDuplicatedInstancesOfProducts",e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getDuplicatedInstancesOfProducts");
	return instanceList;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getDuplicatedInstancesOfProducts_count(long[], long, com.ibm.license.mgmt.service.filters.GroupedProductInstanceFilters)
     */
    @Override
    public int getDuplicatedInstancesOfProducts_count(
	    long[] componentIds, long customerId,
	    GroupedProductInstanceFilters filters) throws ServiceException {
	// Counts duplicated instances with the same component ids, customer and filters as
	// getDuplicatedInstancesOfProducts, again through setComponentsIds. The number is read through
	// getInstancesCount.
	trace.entry("getDuplicatedInstancesOfProducts_count");
	GetCountOfDuplicatedInstancesOfBundleComponentsAction action = new GetCountOfDuplicatedInstancesOfBundleComponentsAction();
	action.setCustomerId(customerId);
	action.setComponentsIds(componentIds);
	action.setFilters(filters);
	int instancesCount = 0;
	try {
	    action.execute();
	    instancesCount = action.getInstancesCount();
	} catch (SlmException e) {
	    trace.jerror("getDuplicatedInstancesOfProducts_count",e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getDuplicatedInstancesOfProducts_count");
	return instancesCount;
    }
    

    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getTargetBundles(long[], com.ibm.license.mgmt.service.filters.ProductFilters)
     */
    @Override
    public ProductBean[] getTargetBundles(long[] instancesList, ProductFilters filters) throws ServiceException {
	// Works from instance ids alone. No customer id is set on GetTargetBundlesAction, so any
	// scoping to a customer has to come from the instances or the filters.
	trace.entry("getTargetBundles");
	GetTargetBundlesAction action = new GetTargetBundlesAction();
	action.setInstancesId(instancesList);
	action.setFilters(filters);
	ProductBean[] bundleList = null;
	try {
	    action.execute();
	    bundleList = action.getBundleList();
	} catch (SlmException e) {
	    // This list method traces failures with error(e), while its count twin below uses jerror
	    // together with the method name.
	    trace.error(e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getTargetBundles");
	return bundleList;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getTargetBundles_count(long[], com.ibm.license.mgmt.service.filters.ProductFilters)
     */
    @Override
    public int getTargetBundles_count(long[] instancesList, ProductFilters filters) throws ServiceException  {
	trace.entry("getTargetBundles_count");
	// The count twin of getTargetBundles. It passes the same instance ids and filters, again
	// without a customer id, and reads getBundlesCount.
	GetCountOfTargetBundlesAction action = new GetCountOfTargetBundlesAction();
	action.setInstancesId(instancesList);
	action.setFilters(filters);
	int result = 0;
	try {
	    action.execute();
	    result = action.getBundlesCount();
	} catch (SlmException e) {
	    trace.jerror("getTargetBundles_count",e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getTargetBundles_count");
	return result;
    }

    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getAllTargetBundles(long[], com.ibm.license.mgmt.service.filters.ProductFilters)
     */
    @Override
    public ProductBean[] getAllTargetBundles(long[] instancesList,
	    ProductFilters filters) throws ServiceException {
	// Takes the same inputs as getTargetBundles, instance ids and ProductFilters, but runs
	// GetAllTargetBundlesAction. No customer id is supplied here either.
	trace.entry("getAllTargetBundles");
	GetAllTargetBundlesAction action = new GetAllTargetBundlesAction();
	action.setInstancesId(instancesList);
	action.setFilters(filters);
	ProductBean[] bundleList = null;
	try {
	    action.execute();
	    bundleList = action.getBundleList();
	} catch (SlmException e) {
	    trace.error(e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getAllTargetBundles");
	return bundleList;
    }    
    
    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getAllTargetBundles_count(long[], com.ibm.license.mgmt.service.filters.ProductFilters)
     */
    @Override
    public int getAllTargetBundles_count(long[] instancesList, ProductFilters filters) throws ServiceException  {
	trace.entry("getAllTargetBundles_count");
	// Counts through GetCountOfAllTargetBundlesAction with the same instance ids and filters as
	// getAllTargetBundles.
	GetCountOfAllTargetBundlesAction action = new GetCountOfAllTargetBundlesAction();
	action.setInstancesId(instancesList);
	action.setFilters(filters);
	int result = 0;
	try {
	    action.execute();
	    result = action.getBundlesCount();
	} catch (SlmException e) {
	    trace.jerror("getAllTargetBundles_count",e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getAllTargetBundles_count");
	return result;
    }

    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getUnconfirmedInstancesOfBundles(long[], long, com.ibm.license.mgmt.service.filters.GroupedProductInstanceFilters)
     */
    @Override
    public GroupedProductInstanceBean[] getUnconfirmedInstancesOfBundles(
	    long[] bundlesIds, long customerId,
	    GroupedProductInstanceFilters filters) throws ServiceException {
	// The bundle ids go in through setProductIds, as in getInstancesOfBundles, but the action used
	// returns only unconfirmed instances.
	trace.entry("getUnconfirmedInstancesOfBundles");
	GetUnconfirmedInstancesOfBundleProductsAction action = new GetUnconfirmedInstancesOfBundleProductsAction();
	action.setCustomerId(customerId);
	action.setProductIds(bundlesIds);
	action.setFilters(filters);
	GroupedProductInstanceBean[] instanceList = null;
	try {
	    action.execute();
	    instanceList = action.getInstanceList();

	} catch (SlmException e) {
	    trace.jerror("getUnconfirmedInstancesOfBundles",e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getUnconfirmedInstancesOfBundles");
	return instanceList;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getUnconfirmedInstancesOfBundles_count(long[], long, com.ibm.license.mgmt.service.filters.GroupedProductInstanceFilters)
     */
    @Override
    public int getUnconfirmedInstancesOfBundles_count(
	    long[] bundlesIds, long customerId,
	    GroupedProductInstanceFilters filters) throws ServiceException {
	trace.entry("getUnconfirmedInstancesOfBundles_count");
	// The count twin of getUnconfirmedInstancesOfBundles. It uses the same setters in the same
	// order and reads getInstancesCount.
	GetCountOfUnconfirmedInstancesOfBundleProductsAction action = new GetCountOfUnconfirmedInstancesOfBundleProductsAction();
	action.setCustomerId(customerId);
	action.setProductIds(bundlesIds);
	action.setFilters(filters);
	int result=0;
	try {
	    action.execute();
	    result = action.getInstancesCount();

	} catch (SlmException e) {
	    trace.jerror("getUnconfirmedInstancesOfBundles_count",e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getUnconfirmedInstancesOfBundles_count");
	return result;
    }

    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getUnconfirmedInstancesOfProducts(long[], long, com.ibm.license.mgmt.service.filters.GroupedProductInstanceFilters)
     */
    @Override
    public GroupedProductInstanceBean[] getUnconfirmedInstancesOfProducts(
	    long[] componentIds, long customerId,
	    GroupedProductInstanceFilters filters) throws ServiceException {
	// This method passes component ids through setComponentIds to
	// GetUnconfirmedBundlesProductsInstancesAction. Go by the action class and the setter, not the
	// method name, when tracing what it queries.
	trace.entry("getUnconfirmedInstancesOfProducts");
	GetUnconfirmedBundlesProductsInstancesAction action = new GetUnconfirmedBundlesProductsInstancesAction();
	action.setCustomerId(customerId);
	action.setComponentIds(componentIds);
	action.setFilters(filters);
	GroupedProductInstanceBean[] instanceList = null;
	try {
	    action.execute();
	    instanceList = action.getInstanceList();

	} catch (SlmException e) {
	    trace.jerror("getUnconfirmedInstancesOfProducts",e);
	    throw ServiceUtility.convertSlmException(e);
	}

	trace.exit("getUnconfirmedInstancesOfProducts");
	return instanceList;
    }

    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getUnconfirmedInstancesOfProducts_count(long[], long, com.ibm.license.mgmt.service.filters.GroupedProductInstanceFilters)
     */
    @Override
    public int getUnconfirmedInstancesOfProducts_count(
	    long[] componentIds, long customerId,
	    GroupedProductInstanceFilters filters) throws ServiceException {
	trace.entry("getUnconfirmedInstancesOfProducts_count");
	// Counts with the same component ids, customer and filters as
	// getUnconfirmedInstancesOfProducts, through its count action's getInstancesCount.
	GetCountOfUnconfirmedBundlesProductsInstancesAction action = new GetCountOfUnconfirmedBundlesProductsInstancesAction();
	action.setCustomerId(customerId);
	action.setComponentIds(componentIds);
	action.setFilters(filters);
	int result=0;
	try {
	    action.execute();
	    result = action.getInstancesCount();

	} catch (SlmException e) {
	    trace.jerror("getUnconfirmedInstancesOfProducts_count",e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getUnconfirmedInstancesOfProducts_count");
	return result;
    }


    /**
     * For the given instance ids and customer, returns the bundle list produced by
     * GetDefaultBundleConfirmationAction. It takes no filters. This class does not link it to
     * approveDefaultBundling, so any order between the two is left to the caller.
     */
    @Override
    public ProductBean[] getDefaultBundlesConfirmation(long[] instancesList, long customerId) throws ServiceException{
	trace.entry("getDefaultBundlesConfirmation");
	GetDefaultBundleConfirmationAction action = new GetDefaultBundleConfirmationAction();
	action.setCustomerId(customerId);
	action.setInstancesId(instancesList);
	ProductBean[] bundleList = null;
	try {
	    action.execute();
	    bundleList = action.getBundleList();
	} catch (SlmException e) {
	    trace.error(e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getDefaultBundlesConfirmation");
	return bundleList;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.license.mgmt.service.IProductService#reassignInstances(long,com.ibm.license.mgmt.service.beans.GroupedProductInstanceBean[],
     *      long)
     */
    @Override
    public void reassignInstances(long bundleId, GroupedProductInstanceBean[] instances,
	    long customerId) throws ServiceException {
	// Moves the given instances into bundle bundleId through ReassignInstancesAction. The setup is
	// line for line the same as in assignUnconfirmedInstances.
	trace.entry("reassignInstances");
	ReassignInstancesAction action = new ReassignInstancesAction();
	action.setCustomerId(customerId);
	action.setBundleId(bundleId);
	action.setInstancesBeans(instances);
	try {
	    action.execute();
	} catch (SlmException e) {
	    trace.error(e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("reassignInstances");
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.license.mgmt.service.IProductService#removeDuplicatedInstances(com.ibm.license.mgmt.service.beans.GroupedProductInstanceBean[],
     *      long)
     */
    @Override
    public void removeDuplicatedInstances(GroupedProductInstanceBean[] instances, long customerId) throws ServiceException {
	// Runs RemoveDuplicatedInstancesAction on the instance beans for the customer. It does not
	// call checkDuplicatedInstancesBeforeRemove first, so a caller that wants that check must make
	// it itself, passing instance ids instead of beans.
	trace.entry("removeDuplicatedInstances");
	RemoveDuplicatedInstancesAction action = new RemoveDuplicatedInstancesAction();
	action.setCustomerId(customerId);
	action.setInstancesBeans(instances);
	try {
	    action.execute();
	} catch (SlmException e) {
	    trace.jerror("removeDuplicatedInstances", e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("removeDuplicatedInstances");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.license.mgmt.service.IProductService#checkDuplicatedInstancesBeforeRemove(long[],
     *      long)
     */
    @Override
    public int checkDuplicatedInstancesBeforeRemove(long[] instancesIds, long customerId) throws ServiceException{
	// Takes instance ids, not beans, and returns the value the action reports through
	// getNumberOfWrongInstallations. No threshold is applied here, so deciding whether to go on
	// with removeDuplicatedInstances is left to the caller.
	trace.entry("checkDuplicatedInstancesBeforeRemove");
	CheckDuplicatedInstancesBeforeRemoveAction action = new CheckDuplicatedInstancesBeforeRemoveAction();
	action.setCustomerId(customerId);
	action.setInstancesIds(instancesIds);
	int result=0;
	try {
	    action.execute();
	    result = action.getNumberOfWrongInstallations();
	} catch (SlmException e) {
	    trace.jerror("checkDuplicatedInstancesBeforeRemove",e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("checkDuplicatedInstancesBeforeRemove");
	return result;
    }
  

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.license.mgmt.service.IProductService#excludeProductOnAgent(com.ibm.license.mgmt.service.beans.ClassificationBean[],
     *      long)
     */
    @Override
    public void excludeProductOnAgent(ClassificationBean[] classificationList, long customerId)
	    throws ServiceException {
	// ExcludeTargetAction receives the classification list as its targets and a fixed target type
	// of 1. includeProductOnAgent passes the same value to IncludeTargetAction, so the two methods
	// differ only in the action class they run.
	trace.entry("excludeProductOnAgent");
	ExcludeTargetAction action = new ExcludeTargetAction();
	action.setCustomerId(customerId);
	action.setTargetsList(classificationList);
	action.setTargetType((short) 1);
	try {
	    action.execute();

	} catch (SlmException e) {
	    trace.error(e);
	    throw ServiceUtility.convertSlmException(e);
	}

	trace.exit("excludeProductOnAgent");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.license.mgmt.service.IProductService#includeProductOnAgent(com.ibm.license.mgmt.service.beans.ClassificationBean[],
     *      long)
     */
    @Override
    public void includeProductOnAgent(ClassificationBean[] classificationList, long customerId)
	    throws ServiceException {
	// Mirrors excludeProductOnAgent: same customer, same classification list and same target type
	// 1, with IncludeTargetAction in place of ExcludeTargetAction.
	trace.entry("includeProductOnAgent");
	IncludeTargetAction action = new IncludeTargetAction();
	action.setCustomerId(customerId);
	action.setTargetsList(classificationList);
	action.setTargetType((short) 1);

	try {
	    action.execute();

	} catch (SlmException e) {
	    trace.error(e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("includeProductOnAgent");
    }

    @Override
    public AuditReportDetailsInstanceBean[] getProductInstancesOnServer(long csi, long productId, long agentOid) throws ServiceException {
	// Unfiltered overload. The action is built from csi, productId and agentOid and setFilters is
	// never called, so it runs with whatever filter state its constructor leaves. Both overloads
	// write the same trace name, so the trace alone does not tell them apart.
	trace.entry("getProductInstancesOnServer");
	GetInstancesOfComponentsOnServerAction action = new GetInstancesOfComponentsOnServerAction(csi, productId, agentOid);
	try {
	    action.execute();
	} catch (SlmException e) {
	    trace.error(e);
	    throw ServiceUtility.convertSlmException(e);
	} 
	trace.exit("getProductInstancesOnServer");
	return action.getInstancesOfComponentsOnServer();
    }

    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getProductInstancesOnServer(long, long, long, com.ibm.license.mgmt.service.filters.ProductInstancesOnServerFilters)
     */
    @Override
    public AuditReportDetailsInstanceBean[] getProductInstancesOnServer(long csi, long productId, long agentOid, ProductInstancesOnServerFilters filters) throws ServiceException{
	trace.entry("getProductInstancesOnServer");
	// Same action and constructor arguments as the unfiltered overload, with setFilters added
	// before execute. The result is read through getInstancesOfComponentsOnServer after the try
	// block.
	GetInstancesOfComponentsOnServerAction action = new GetInstancesOfComponentsOnServerAction(csi, productId, agentOid);
	action.setFilters(filters);
	try {
	    action.execute();
	} catch (SlmException e) {
	    trace.error(e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getProductInstancesOnServer");
	return action.getInstancesOfComponentsOnServer();
    }

    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getProductInstancesOnServer_count(long, long, long, com.ibm.license.mgmt.service.filters.ProductInstancesOnServerFilters)
     */
    @Override
    public int getProductInstancesOnServer_count(long csi, long productId, long agentOid, ProductInstancesOnServerFilters filters) throws ServiceException {
	// Reuses the list action instead of a separate count action. setCountOnly(true) is set with
	// the filters before execute, and the answer is read through getRowCount, not through the list
	// getter.
	trace.entry("getProductInstancesOnServer_count");
	GetInstancesOfComponentsOnServerAction action = new GetInstancesOfComponentsOnServerAction(csi, productId, agentOid);
	action.setFilters(filters);
	action.setCountOnly(true);
	try {
	    action.execute();
	} catch (SlmException e) {
	    trace.error(e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getProductInstancesOnServer_count");
	// The row count is read after the try block, so it is only returned once execute has finished
	// without an SlmException.
	return action.getRowCount();
    }

    @Override
    public AuditReportSummaryProductBean[] getProductsInInfrastructure(long customerId) throws ServiceException{
	// Unfiltered overload. Only the customer id is given, through the constructor, and setFilters
	// is not called before execute.
	trace.entry("getProductsInInfrastructure");
	GetProductsInInfrastructureAction action = new GetProductsInInfrastructureAction(customerId);
	try {
	    action.execute();
	} catch (SlmException e) {
	    trace.error(e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getProductsInInfrastructure");
	return action.getProductsInInfrastructure();
    }

    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getProductsInInfrastructure(long, com.ibm.license.mgmt.service.filters.AnalyzeCapacityProductsFilters)
     */
    @Override
    public AuditReportSummaryProductBean[] getProductsInInfrastructure(long customerId, AnalyzeCapacityProductsFilters filters) throws ServiceException{
	// The customer id is joined into the trace text, so customer 7 is traced as
	// getProductsInInfrastructure(7, filters). The filters object itself is not printed.
	trace.entry("getProductsInInfrastructure("+customerId +", filters)");
	GetProductsInInfrastructureAction action = new GetProductsInInfrastructureAction(customerId);
	action.setFilters(filters);
	try {
	    action.execute();
	} catch (SlmException e) {
	    trace.error(e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getProductsInInfrastructure("+customerId +", filters)");
	return action.getProductsInInfrastructure();
    }
    
    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getProductsInInfrastructure_count(long, com.ibm.license.mgmt.service.filters.AnalyzeCapacityProductsFilters)
     */
    @Override
    public int getProductsInInfrastructure_count(long customerId, AnalyzeCapacityProductsFilters filters) throws ServiceException{
	// Count by the same method as getProductInstancesOnServer_count: the list action in count-only
	// mode, read through getRowCount, with the customer id also joined into the trace text.
	trace.entry("getProductsInInfrastructure_count("+customerId +", filters)");
	GetProductsInInfrastructureAction action = new GetProductsInInfrastructureAction(customerId);
	action.setFilters(filters);
	action.setCountOnly(true);
	try {
	    action.execute();
	} catch (SlmException e) {
	    trace.error(e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getProductsInInfrastructure_count("+customerId +", filters)");
	return action.getRowCount();
    }
    
    @Override
    public Date getAnalyzeCapacityDate(long customerId) throws ServiceException {
	// Returns the Date that GetAnalyzeCapacityDateAction holds for the customer after execute. The
	// object is passed back as the getter returns it, so whether it can be null depends on the
	// action.
	trace.entry("getAnalyzeCapacityDate");
	GetAnalyzeCapacityDateAction action = new GetAnalyzeCapacityDateAction(customerId);
	try {
	    action.execute();
	} catch (SlmException e) {
	    trace.error(e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getAnalyzeCapacityDate");
	return action.getAnalyzeCapacityDate();
    }

    @Override
    public AuditReportDetailsServerBean[] getServerDetails(long customerId, long productId) throws ServiceException {
	// Unfiltered overload. The customer and product go to the constructor, and the server list is
	// read through getServersWithInstancesOfProduct once execute returns.
	trace.entry("getServerDetails");
	GetServersWithInstancesOfProductAction action = new GetServersWithInstancesOfProductAction(customerId, productId);
	try {
	    action.execute();
	} catch (SlmException e) {
	    trace.error(e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getServerDetails");
	return action.getServersWithInstancesOfProduct();
    }

    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getServerDetails(long, long, com.ibm.license.mgmt.service.filters.ServerWithInstancesOfProductFilters)
     */
    @Override
    public AuditReportDetailsServerBean[] getServerDetails(long customerId, long productId, ServerWithInstancesOfProductFilters filters) throws ServiceException{
	// Same as the unfiltered overload plus setFilters before execute. Both overloads trace under
	// getServerDetails.
	trace.entry("getServerDetails");
	GetServersWithInstancesOfProductAction action = new GetServersWithInstancesOfProductAction(customerId, productId);
	action.setFilters(filters);
	try {
	    action.execute();
	} catch (SlmException e) {
	    trace.error(e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getServerDetails");
	return action.getServersWithInstancesOfProduct();
    }
    
    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getServerDetails_count(long, long, com.ibm.license.mgmt.service.filters.ServerWithInstancesOfProductFilters)
     */
    @Override
    public int getServerDetails_count(long customerId, long productId, ServerWithInstancesOfProductFilters filters) throws ServiceException{
	// Count-only run of the same server action with the same customer, product and filters.
	// setCountOnly(true) is applied before execute, and the result is taken from getRowCount.
	trace.entry("getServerDetails_count");
	GetServersWithInstancesOfProductAction action = new GetServersWithInstancesOfProductAction(customerId, productId);
	action.setFilters(filters);
	action.setCountOnly(true);
	try {
	    action.execute();
	} catch (SlmException e) {
	    trace.error(e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getServerDetails_count");
	return action.getRowCount();
    }

    @Override
    public ProductWithInstancesBean[] getAllInstancesOfProducts(long customerOid, long[] bundleOids, ClassifiedInstanceFilters filters) throws ServiceException {
	// The parameter is named bundleOids but goes to setProductOids. The count method below passes
	// its productOids to the same setter on its own action, so both methods feed the array in the
	// same way.
	trace.entry("getAllInstancesOfProducts");
	GetAllInstancesOfProductsAction action = new GetAllInstancesOfProductsAction();
	action.setCustomerOid(customerOid);
	action.setProductOids(bundleOids);
	action.setFilters(filters);
	ProductWithInstancesBean[] productsInfo = null;
	try {
	    action.execute();
	    productsInfo = action.getProductsInfo();
	} catch (SlmException e) {
	    // Failures here are traced with error(e), while the count twin uses jerror with the method
	    // name.
	    trace.error(e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getAllInstancesOfProducts");
	return productsInfo;
    }

    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getAllInstancesOfProducts_count(long, long[], com.ibm.license.mgmt.service.filters.ClassifiedInstanceFilters)
     */
    @Override
    public int getAllInstancesOfProducts_count(long customerOid, long[] productOids, ClassifiedInstanceFilters filters) throws ServiceException {
	trace.entry("getAllInstancesOfProducts_count");
	// The count twin of getAllInstancesOfProducts. It uses the same customer oid, the same oid
	// array through setProductOids and the same ClassifiedInstanceFilters, and reads
	// getInstancesCount.
	GetCountOfAllInstancesOfProductsAction action = new GetCountOfAllInstancesOfProductsAction();
	action.setCustomerOid(customerOid);
	action.setProductOids(productOids);
	action.setFilters(filters);
	int result = 0;
	try {
	    action.execute();
	    result = action.getInstancesCount();
	} catch (SlmException e) {
	    trace.jerror("getAllInstancesOfProducts_count", e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getAllInstancesOfProducts_count");
	return result;
    }

    @Override
    public ProductWithInstancesBean[] getProductWithInstancesOnAgents(long[] agentOids, long customerOid, ClassifiedInstanceFilters filters) throws ServiceException {
	// Scopes the query by agent oids and customer oid, with ClassifiedInstanceFilters. It returns
	// ProductWithInstancesBean entries from getProductsInfo, the same bean type that
	// getAllInstancesOfProducts returns.
	trace.entry("getProductWithInstancesOnAgents");
	GetProductWithInstancesOnAgentsAction action = new GetProductWithInstancesOnAgentsAction();
	action.setCustomerOid(customerOid);
	action.setAgentsOids(agentOids);
	action.setFilters(filters);
	ProductWithInstancesBean[] productsInfo = null;
	try {
	    action.execute();
	    productsInfo = action.getProductsInfo();
	} catch (SlmException e) {
	    trace.jerror("getProductWithInstancesOnAgents", e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getProductWithInstancesOnAgents");
	return productsInfo;
    }

    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getProductWithInstancesOnAgents_count(long[], long, com.ibm.license.mgmt.service.filters.ClassifiedInstanceFilters)
     */
    @Override
    public int getProductWithInstancesOnAgents_count(long[] agentOids, long customerOid, ClassifiedInstanceFilters filters) throws ServiceException {
	trace.entry("getProductWithInstancesOnAgents_count");
	// The count twin of getProductWithInstancesOnAgents. It takes the same agent oids, customer
	// and filters, and reads the number through getInstancesCount.
	GetCountOfProductWithInstancesOnAgentsAction action = new GetCountOfProductWithInstancesOnAgentsAction();
	action.setCustomerOid(customerOid);
	action.setAgentsOids(agentOids);
	action.setFilters(filters);
	int instancesCount = 0;
	try {
	    action.execute();
	    instancesCount = action.getInstancesCount();
	} catch (SlmException e) {
	    trace.jerror("getProductWithInstancesOnAgents_count", e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getProductWithInstancesOnAgents_count");
	return instancesCount;
    }



    /**
     * Returns ProductBean entries, read through getInstanceList. Here the filters are set before
     * the customer id, the reverse of the other methods, and both are in place before execute.
     */
    @Override
    public ProductBean[] getAllBundlesForClassifyInstances(long customerId, ProductFilters filters) throws ServiceException {
	trace.entry("getAllBundlesForClassifyInstances");
	GetAllBundlesForClassifyInstancesAction action = new GetAllBundlesForClassifyInstancesAction();
	action.setFilters(filters);
	action.setCustomerId(customerId);
	ProductBean[] instanceList = null;
	try {
	    action.execute();
	    instanceList = action.getInstanceList();
	} catch (SlmException e) {
	    // The jerror label includes a parameter list that does not match this method's two
	    // parameters. The trace text is fixed here and is not built from the arguments.
	    trace.jerror("getAllBundlesForClassifyInstances(long customerId)", e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getAllBundlesForClassifyInstances");
	return instanceList;
    }

    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getAllBundlesForClassifyInstances_count(long, com.ibm.license.mgmt.service.filters.ProductFilters)
     */
    @Override
    public int getAllBundlesForClassifyInstances_count(long customerId, ProductFilters filters) throws ServiceException {
	trace.entry("getAllBundlesForClassifyInstances_count");
	// Counts through GetCountOfBundlesForClassifyInstancesAction with the same customer and
	// ProductFilters, and reads getBundlesCount.
	GetCountOfBundlesForClassifyInstancesAction action = new GetCountOfBundlesForClassifyInstancesAction();
	action.setCustomerId(customerId);
	action.setFilters(filters);
	int result = 0;
	try {
	    action.execute();
	    result = action.getBundlesCount();
	} catch (SlmException e) {
	    trace.jerror("getAllBundlesForClassifyInstances_count", e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getAllBundlesForClassifyInstances_count");
	return result;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getProductPidsAndPassportAdvantageNumbers(long)
     */
    @Override
    public ProductDetailsBean getProductPidsAndPassportAdvantageNumbers(long bundleOid) throws ServiceException {
	// Takes a single bundle oid through the constructor and returns one ProductDetailsBean instead
	// of an array. No customer id is involved in this lookup.
	trace.entry("getProductPidsAndPassportAdvantageNumbers");
	GetProductPidsAndPassportAdvantageNumbersAction action = new GetProductPidsAndPassportAdvantageNumbersAction(bundleOid);
	try {
	    action.execute();
	} catch (SlmException e) {
	    trace.jerror("getProductPidsAndPassportAdvantageNumbers", e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getProductPidsAndPassportAdvantageNumbers");
	return action.getProductPidsAndPassportAdvantageNumbers();
    }

    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getClassificationInstancesForProductOnAgents(long, long, long[])
     */
    @Override
    public AnalyzeCapacityClassifyInstancesBean[] getClassificationInstancesForProductOnAgents(long productId, long customerId, long[] agentsIds)
	    throws ServiceException {
	// Unfiltered overload. The product, customer and agent ids all go to the constructor, and the
	// result comes from getInstances after execute.
	trace.entry("getClassificationInstancesForProductOnAgents");
	GetInstancesForClassifyInstancesAction action = new GetInstancesForClassifyInstancesAction(productId, customerId, agentsIds);
	try {
	    action.execute();
	} catch (SlmException e) {
	    trace.jerror("getClassificationInstancesForProductOnAgents", e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getClassificationInstancesForProductOnAgents");
	return action.getInstances();
    }
   
    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getClassificationInstancesForProductOnAgents(long, long, long[], com.ibm.license.mgmt.service.filters.AnalyzeCapacityClassifyInstancesFilters)
     */
    @Override
    public AnalyzeCapacityClassifyInstancesBean[] getClassificationInstancesForProductOnAgents(long productId, long customerId, long[] agentsIds,
	    AnalyzeCapacityClassifyInstancesFilters filters) throws ServiceException {
	// Same constructor arguments as the unfiltered overload, with setFilters added before execute.
	// Both overloads write the same trace name.
	trace.entry("getClassificationInstancesForProductOnAgents");
	GetInstancesForClassifyInstancesAction action = new GetInstancesForClassifyInstancesAction(productId, customerId, agentsIds);
	action.setFilters(filters);
	try {
	    action.execute();
	} catch (SlmException e) {
	    trace.jerror("getClassificationInstancesForProductOnAgents", e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getClassificationInstancesForProductOnAgents");
	return action.getInstances();
    }   
    
    /* (non-Javadoc)
     * @see com.ibm.license.mgmt.service.IProductService#getClassificationInstancesForProductOnAgents_count(long, long, long[], com.ibm.license.mgmt.service.filters.AnalyzeCapacityClassifyInstancesFilters)
     */
    @Override
    public int getClassificationInstancesForProductOnAgents_count(long productId, long customerId, long[] agentsIds,
	    AnalyzeCapacityClassifyInstancesFilters filters) throws ServiceException {
	// Count-only run of GetInstancesForClassifyInstancesAction. The filters and setCountOnly(true)
	// are set before execute, and the count is read through getRowCount.
	trace.entry("getClassificationInstancesForProductOnAgents_count");
	GetInstancesForClassifyInstancesAction action = new GetInstancesForClassifyInstancesAction(productId, customerId, agentsIds);
	action.setFilters(filters);
	action.setCountOnly(true);
	try {
	    action.execute();
	} catch (SlmException e) {
	    trace.jerror("getClassificationInstancesForProductOnAgents_count", e);
	    throw ServiceUtility.convertSlmException(e);
	}
	trace.exit("getClassificationInstancesForProductOnAgents_count");
	return action.getRowCount();
    }
    

    
    /**
     * Builds GetBundleManagementSummaryAction for the customer and returns its single summary
     * bean. The getter is read after the try block, which is only reached when execute returned
     * normally.
     */
    @Override
    public BundleManagementSummaryBean getBundleManagementSummary(long customerId)
    	throws ServiceException {
    	trace.entry("getBundleManagementSummary");
    	GetBundleManagementSummaryAction action 
    		= new GetBundleManagementSummaryAction();
    	action.setCustomerId(customerId);
    	try {
    		action.execute();
    	} catch (SlmException e) {
    		trace.jerror("getBundleManagementSummary", e);
    		throw ServiceUtility.convertSlmException(e);
    	}
    	trace.exit("getBundleManagementSummary");
    	return action.getSummaryBean();
        }
      
}
