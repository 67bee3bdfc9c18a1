package com.ibm.license.mgmt.admin.bl;

import com.ibm.it.rome.itam.properties.aggr.ExclusionReason;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;

import java.util.List;

/**
 * A target (of the given type, such as a computer) whose instances of a product are excluded
 * from the calculation of a customer, with the reason and a comment, in adm.excluded_target.
 */
public class ExcludedTargetsBO {

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ExcludedTargetsBO.class);

    private static final String DELETE =
        "DELETE FROM adm.excluded_target WHERE customer_id = ? AND target_id = ? AND target_type = ? AND product_id = ?";

    private long targetId;
    private short targetType;
    private long prodId;
    private ExclusionReason reason;
    private String comment;

    public void setTargetId(long targetId) { this.targetId = targetId; }

    public void setTargetType(short targetType) { this.targetType = targetType; }

    public void setProdId(long prodId) { this.prodId = prodId; }

    public void setReason(ExclusionReason reason) { this.reason = reason; }

    public void setComment(String comment) { this.comment = comment; }

    /** Excludes the targets, replacing the reason and comment of those already excluded. */
    public static void excludeAll(List targets, long customerId) throws SlmException {
        trace.entry("excludeAll");
        for (Object o : targets) {
            // The list is raw, so every element must be an ExcludedTargetsBO.
            ExcludedTargetsBO t = (ExcludedTargetsBO) o;
            // Deleting first means a target that is already excluded gets its reason and comment
            // replaced instead of a second row. A target not yet excluded simply loses nothing.
            BOSupport.update(DELETE, t.key(customerId));
            // reason must be set, because its intValue is stored. The short targetType is passed
            // as an Integer, the same as in key.
            BOSupport.update("INSERT INTO adm.excluded_target (customer_id, target_id, target_type, product_id, reason, comment) "
                + "VALUES (?, ?, ?, ?, ?, ?)",
                new Object[] { Long.valueOf(customerId), Long.valueOf(t.targetId), Integer.valueOf(t.targetType), Long.valueOf(t.prodId),
                    Integer.valueOf(t.reason.intValue()), t.comment });
        }
        trace.exit("excludeAll");
    }

    /** Takes the targets back into the calculation. */
    public static void includeAll(List<ExcludedTargetsBO> targets, long customerId) throws SlmException {
        trace.entry("includeAll");
        for (ExcludedTargetsBO t : targets) {
            // A target that is not excluded deletes no row and is skipped without error.
            BOSupport.update(DELETE, t.key(customerId));
        }
        trace.exit("includeAll");
    }

    private Object[] key(long customerId) {
        return new Object[] { Long.valueOf(customerId), Long.valueOf(targetId), Integer.valueOf(targetType), Long.valueOf(prodId) };
    }
}
