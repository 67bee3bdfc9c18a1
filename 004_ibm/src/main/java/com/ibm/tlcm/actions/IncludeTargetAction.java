/*
 * Re-includes previously excluded targets for a customer. Each supplied ClassificationBean is
 * turned into an ExcludedTargetsBO, and the whole list goes to ExcludedTargetsBO.includeAll in a
 * single call.
 */
package com.ibm.tlcm.actions;

import com.ibm.it.rome.itam.properties.aggr.ExclusionReason;
import com.ibm.license.mgmt.admin.bl.ExcludedTargetsBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.ClassificationBean;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.List;

public class IncludeTargetAction extends AbstractReportSigningCheckingAction {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private short targetType;
    private ClassificationBean[] targetsList = null;

    /**
     * Every converted target gets the one target type set on the action, whatever the bean holds.
     * The bean's reason string is mapped through ExclusionReason.valueOf.
     */
    private ExcludedTargetsBO convertBeanToBO(ClassificationBean bean) {
        ExcludedTargetsBO excl = new ExcludedTargetsBO();
        excl.setTargetId(bean.getTargetId());
        excl.setTargetType(this.targetType);
        excl.setProdId(bean.getProdId());
        excl.setReason(ExclusionReason.valueOf(bean.getReason()));
        excl.setComment(bean.getComment());
        return excl;
    }

    @Override
    protected void doValidatedAction() throws SlmException {
        trace.entry("doValidatedAction");

        List<ExcludedTargetsBO> bos = new ArrayList<ExcludedTargetsBO>();
        // targetsList starts as null, so setTargetsList must be called first. An empty array still
        // reaches includeAll, with an empty list.
        for (ClassificationBean bean : this.targetsList) {
            bos.add(convertBeanToBO(bean));
        }

        ExcludedTargetsBO.includeAll(bos, this.customerId);

        trace.exit("doValidatedAction");
    }

    /**
     * @param collection
     *            The targets to include.
     */
    public void setTargetsList(ClassificationBean[] collection) {
        this.targetsList = collection;
    }

    /**
     * A single type applies to the whole batch, so mixed target types need separate runs.
     */
    public void setTargetType(short targetType) {
        this.targetType = targetType;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }
}
