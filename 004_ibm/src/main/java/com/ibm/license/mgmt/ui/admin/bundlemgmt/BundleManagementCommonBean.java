/*
 * Holds the state shared by the bundle management wizard's panels: the chosen path id, product and
 * instance ids, the grouped instance beans and the target bundle id. saveBundling turns that state
 * into one product service call. load must run before saveBundling, because load is the only place
 * productService is set. setUtm must run before an unknown path is reached, because that branch
 * posts a message to the manager. save and verifyChanges are empty, and getCapabilities returns
 * null.
 */
package com.ibm.license.mgmt.ui.admin.bundlemgmt;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.GroupedProductInstanceBean;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;

public class BundleManagementCommonBean 
	implements DataBean, BundleManagementElements
{
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	/**
	 * Holds one of the PATH_*_ID values 1 to 5; the int default 0 matches none of them and sends
	 * saveBundling to its error branch.
	 */
	private int 							  currentPathId;
	/**
	 * Both id arrays are stored by reference with no copy; saveBundling reads neither of them,
	 * only instancesBeans.
	 */
	private long[] 							  productIds;
	private long[] 							  instanceIds;
	private GroupedProductInstanceBean[]	  instancesBeans;
	/**
	 * Used by the assign, add and reassign paths; the confirm-default and remove paths ignore it.
	 */
	private long 							  targetBundleId;
	private static TraceHandler.TraceFeeder   trace = new TraceHandler.TraceFeeder(BundleManagementCommonBean.class);
	IProductService 						  productService;
	/**
	 * Fixed at 1 with no setter, and passed unchanged to every service call.
	 */
	private int 							  customerId = 1;
	private UserTaskManager utm;
	private Locale locale;


	public BundleManagementCommonBean(Locale locale) {
		this.locale = locale;		
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#getCapabilities()
	 */
	public Capabilities getCapabilities()
	{
		return null;
	}
	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#load()
	 */
	public void load() 
	{
			// This is the only place productService is assigned; before load runs, any known path
			// in saveBundling would throw a NullPointerException.
			productService = ServiceFactory.getProductService();
	}
	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#save()
	 */
	public void save() 
	{
	}
	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#verifyChanges()
	 */
	public void verifyChanges() throws IllegalUserDataException
	{
	}
	public int getCurrentPathId()
	{
		return currentPathId;
	}
	public void setCurrentPathId(int currentPathId)
	{
		this.currentPathId = currentPathId;
	}
	public long[] getInstanceIds()
	{
		return instanceIds;
	}
	public void setInstanceIds( long[] instanceIds)
	{
		this.instanceIds = instanceIds;
	}
	public long[] getProductIds()
	{
		return productIds;
	}
	public void setProductIds(long[] productIds)
	{
		this.productIds = productIds;
	}
	public long getTargetBundleId()
	{
		return targetBundleId;
	}
	public void setTargetBundleId(long targetBundleId)
	{
		this.targetBundleId = targetBundleId;
	}	
	
	/**
     * This function is responsible for calling the correct life cycle method 
     * based on current wizard path 
     * @throws ServiceException 
     * 
     */
    public void saveBundling() throws ServiceException
    {

        trace.jtrace("saveBundling()", "Invoking BL to save new bundling");

        // Path ids map one to one onto service methods. For example, currentPathId 4 calls
        // reassignInstances(targetBundleId, instancesBeans, 1). A ServiceException from any of
        // these calls propagates to the caller.
        switch (currentPathId) {
        case BundleManagementElements.PATH_ASSIGN_UNCONFIRMED_INSTANCES_ID: {
            productService.assignUnconfirmedInstances(
            		targetBundleId, 
            		instancesBeans, customerId);
            break;
        }
        case BundleManagementElements.PATH_CONFIRM_DEFAULT_INSTANCES_ID: {
            productService.approveDefaultBundling(
            		instancesBeans,
                    customerId);

            break;
        }
        case BundleManagementElements.PATH_ADD_INSTANCES_TO_BUNDLE_ID: {
            productService.addInstanceToBundle(
            		targetBundleId, instancesBeans, customerId);

            break;
        }
        case BundleManagementElements.PATH_REASSIGN_INSTANCES_ID: {
            productService.reassignInstances(
            		targetBundleId, instancesBeans, customerId);

            break;
        }
        case BundleManagementElements.PATH_REMOVE_INSTANCES_ID: {
            productService.removeDuplicatedInstances(instancesBeans,  customerId);

            break;
        }
        // Unknown ids, including 0, do not throw. They trace an error, post message CODUI7003E in
        // the bean's locale, call the helper that removes duplicate messages from the manager, and
        // return with nothing saved.
        default: {
            trace.jtrace("saveBundling()", "Unknown path");
            trace.jerror("saveBundling()", new Throwable(
                    "Unknown path of the wizard. Internal error!"));
            utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
                    "CODUI7003E", null, locale));
            InlineMessageHelper.removeDuplicateMessages(utm);
            return;
        }
        }
    }
	/**
	 * @param utm The utm to set.
	 */
	public void setUtm(UserTaskManager utm) 
	{
		this.utm = utm;
	}
	/**
	 * @return Returns the instancesBeans.
	 */
	public GroupedProductInstanceBean[] getInstancesBeans()
	{
		return instancesBeans;
	}
	/**
	 * @param instancesBeans The instancesBeans to set.
	 */
	public void setInstancesBeans(GroupedProductInstanceBean[] instancesBeans)
	{
		// Stored by reference; this is the array that every saveBundling path sends to the
		// service.
		this.instancesBeans = instancesBeans;
	}
}
