package com.ibm.license.mgmt.admin.bl;

import com.ibm.license.mgmt.admin.dal.SWInvAlgorithmDAO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A software inventory algorithm (mapping rule) and its enablement for organizations: each
 * organization has a relationship to each algorithm (adm.algorithm_relationship, type 1 "apply
 * to", target type 1) whose enablement is an adm.base_property (owner type 3, type 100, value 1
 * when enabled).
 */
public class SWInvAlgorithmBO {

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SWInvAlgorithmBO.class);

    /**
     * Ends with "AND " so find can append the customer condition. The parameters are bound in the
     * order target type, rule name, target.
     */
    private static final String SELECT_ENABLEMENT =
        "SELECT b.id, c.name, i.name, b.value_int"
        + " FROM adm.algorithm_relationship r, adm.sw_inv_algorithm i, adm.customer c, adm.base_property b"
        + " WHERE i.id = r.sw_inv_algorithm_id AND r.type = 1 AND r.target_type = ? AND r.target_id = c.id"
        + " AND b.owner_type = 3 AND b.owner_id = r.id AND b.type = 100 AND i.name = ? AND ";

    private List<SWInvAlgorithmDAO.SWAlgorithmEnablement> enablements = new ArrayList<SWInvAlgorithmDAO.SWAlgorithmEnablement>();

    /** The id of the algorithm of the name, or null when there is none. */
    public static Long findByName(String name) throws SlmException {
        Object id = BOSupport.queryValue("SELECT id FROM adm.sw_inv_algorithm WHERE name = ?", new Object[] { name });
        // The id is read as any Number and widened to long.
        return id == null ? null : Long.valueOf(((Number) id).longValue());
    }

    /**
     * Reads the enablements of the rule for the target of the type, given by its id (byId) or
     * by its name.
     */
    public void find(String targetType, String target, String ruleName, boolean byId) throws SlmException {
        trace.entry("find");
        // The target always joins to adm.customer, whatever the target type, matching its id or
        // its name.
        String sql = SELECT_ENABLEMENT + (byId ? "c.id = ?" : "c.name = ?");
        // Integer.valueOf and Long.valueOf throw NumberFormatException, so the target type must be
        // a decimal integer, and with byId so must the target.
        enablements = BOSupport.query(sql, new Object[] { Integer.valueOf(targetType), ruleName, byId ? (Object) Long.valueOf(target) : target },
            new BOSupport.RowReader<SWInvAlgorithmDAO.SWAlgorithmEnablement>() {
                public SWInvAlgorithmDAO.SWAlgorithmEnablement read(ResultSet rs) throws SQLException {
                    return new SWInvAlgorithmDAO.SWAlgorithmEnablement(rs.getLong(1), rs.getString(2), rs.getString(3), rs.getShort(4));
                }
            });
        trace.exit("find");
    }

    public List<SWInvAlgorithmDAO.SWAlgorithmEnablement> getSWAlgEnablementList() {
        return enablements;
    }

    /** Enables or disables the rule for the targets read by find. */
    public void update(boolean enable) throws SlmException {
        for (SWInvAlgorithmDAO.SWAlgorithmEnablement e : enablements) {
            // Each property is updated by its own statement, so an exception partway leaves the
            // earlier ones changed.
            BOSupport.update("UPDATE adm.base_property SET value_int = ? WHERE id = ?",
                new Object[] { Integer.valueOf(enable ? 1 : 0), Long.valueOf(e.getOid()) });
        }
    }
}
