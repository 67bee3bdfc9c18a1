/*
 * Runs QueryInventoryDetailByProduct in a separate JVM and checks that the install of the chosen
 * branch comes back. The test inserts a customer, an agent and an install, all under the id
 * 990591, and runs main with the customer id and the branch id. It then looks for the install's id
 * in what main prints. main puts both ids into a QueryParameterMap, executes the query and prints
 * the entity id of each child of the result.
 */
package com.ibm.it.rome.slm.admin.report;

import static com.ibm.it.rome.testing.Db.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.RootResult;
import com.ibm.it.rome.testing.AdminServer;
import com.ibm.it.rome.testing.Jvm;
import org.junit.jupiter.api.Test;

/** The agents that hold a product's install, as the inventory details by product screen asks for them. */
class QueryInventoryDetailByProductTest {

    /** The admin server's start, then the query for the customer and the component's branch given as arguments. */
    public static void main(String[] args) throws Exception {
        AdminServer.start();
        QueryParameterMap parameters = new QueryParameterMap();
        parameters.put(QueryParameterType.CUSTOMER_ID, Long.valueOf(args[0]));
        SWComponentData component = new SWComponentData();
        // Only the branch id is set on the component, and the query is given a list holding just
        // this one.
        component.setBranchId(Long.parseLong(args[1]));
        parameters.put(QueryParameterType.SWCOMPONENT_LIST, new SWComponentData[] {component});
        QueryInventoryDetailByProduct query = new QueryInventoryDetailByProduct();
        query.setQueryParameter(parameters);
        RootResult installs = query.execute();
        for (int i = 0; i < installs.getChildListSize(); i++)
            System.out.println("install " + installs.getChildAt(i).getEntityData().getId());
        System.exit(0);
    }

    @Test
    void theInstallOfTheComponentChosenIsListed() throws Exception {
        try {
            // The one id 990591 is given for the placeholders, so customer, agent, install and
            // branch share it, which is why main gets it twice; the install stays open from 2000
            // to 9999-12-31.
            sql(990591, "INSERT INTO adm.customer (id, name) VALUES (?, 'Inventory customer')",
                    "INSERT INTO adm.agent (id, customer_id, division_id, hostname) VALUES (?, ?, 1, 'invhost')",
                    "INSERT INTO adm.prod_hinv (id, agent_id, branch_id, start_time, end_time) VALUES (?, ?, ?, '2000-01-01', '9999-12-31')");
            Jvm run = AdminServer.run(QueryInventoryDetailByProductTest.class, "990591", "990591");
            assertEquals(0, run.exit, run.toString());
            assertTrue(run.out.contains("install 990591"), run.toString());
        } finally {
            // The rows are deleted in the reverse order of the inserts, install, then agent, then
            // customer, even when the run fails.
            sql(990591, "DELETE FROM adm.prod_hinv WHERE id = ?", "DELETE FROM adm.agent WHERE id = ?", "DELETE FROM adm.customer WHERE id = ?");
        }
    }
}
