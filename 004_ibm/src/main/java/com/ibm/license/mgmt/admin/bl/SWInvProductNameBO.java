/*
 * Lists the components in one agent's inventory, each with its name, version and remote flag.
 * getProductsForAgent runs one query through BOSupport, and its row reader fills a new object for
 * each row.
 */
package com.ibm.license.mgmt.admin.bl;

import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * A product (component) found on an agent (adm.agent_inv), and whether it was found on a remote
 * file system.
 */
public class SWInvProductNameBO {

    private String productName;
    private String productVersion;
    private boolean remote;

    public String getProductName() { return productName; }

    public String getProductVersion() { return productVersion; }

    public String getFullProductName() { return SWInvProductCountBO.full(productName, productVersion); }

    public boolean isRemote() { return remote; }

    public static List<SWInvProductNameBO> getProductsForAgent(long agentId) throws SlmException {
        // Each inventory row is joined to its component and sorted by name, then version. An agent
        // with no rows gives an empty list.
        return BOSupport.query("SELECT c.name, c.version, inv.remote FROM adm.agent_inv inv JOIN adm.component c ON c.id = inv.component_id "
            + "WHERE inv.agent_id = ? ORDER BY c.name, c.version", new Object[] { Long.valueOf(agentId) }, new BOSupport.RowReader<SWInvProductNameBO>() {
                public SWInvProductNameBO read(ResultSet rs) throws SQLException {
                    SWInvProductNameBO bo = new SWInvProductNameBO();
                    bo.productName = rs.getString(1);
                    bo.productVersion = rs.getString(2);
                    // Only a stored 1 counts as remote. A 0, any other number, or SQL NULL (which
                    // getInt reads as 0) gives false.
                    bo.remote = rs.getInt(3) == 1;
                    return bo;
                }
            });
    }
}
