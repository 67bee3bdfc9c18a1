/*
 * Excludes a batch of targets for one customer in a single call. The setters supply the beans, the
 * target type and the customer id. doValidatedAction then converts each bean to an
 * ExcludedTargetsBO and hands the whole list to ExcludedTargetsBO.excludeAll.
 */
package com.ibm.tlcm.actions;

import com.ibm.it.rome.itam.properties.aggr.ExclusionReason;
import com.ibm.license.mgmt.admin.bl.ExcludedTargetsBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.ClassificationBean;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.List;

public class ExcludeTargetAction extends AbstractReportSigningCheckingAction {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private ClassificationBean[] targetsList = null;
    private short targetType;

    public ExcludeTargetAction() {
    }

    protected void doValidatedAction() throws SlmException {
        trace.entry("doValidatedAction");

        List targetBOList = new ArrayList();
        // setTargetsList must be called before this runs, because the loop iterates the array
        // directly.
        for (ClassificationBean target : targetsList) {
            ExcludedTargetsBO targetBO = convertBeanToBO(target);

            targetBOList.add(targetBO);
        }

        // All beans are converted before this call, so a failed conversion throws before anything
        // is excluded.
        ExcludedTargetsBO.excludeAll(targetBOList, customerId);
        trace.exit("doValidatedAction");
    }

    private ExcludedTargetsBO convertBeanToBO(ClassificationBean target)
	{
		ExcludedTargetsBO targetBO = new ExcludedTargetsBO();
		targetBO.setTargetId(target.getTargetId());
		// The type comes from this action rather than from the bean, so every target in one batch
		// gets the same type.
		targetBO.setTargetType(this.targetType);
		targetBO.setProdId(target.getProdId());
		targetBO.setReason(ExclusionReason.valueOf(target.getReason()));
		targetBO.setComment(target.getComment());
		return targetBO;
	}

    public void setTargetsList(ClassificationBean [] targetsList) {
        this.targetsList = targetsList;
    }

    public void setTargetType(short targetType) {
        this.targetType = targetType;
    }

	/**
	 * Set customer id
	 * 
	 *  @param customerId the customer id
	 */
	public void setCustomerId(long customerId)
	{
		// customerId is inherited and is the id passed to excludeAll.
		this.customerId = customerId;
	}    
}
