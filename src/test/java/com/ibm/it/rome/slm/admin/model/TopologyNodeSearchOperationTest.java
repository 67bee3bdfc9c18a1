/*
 * Runs the topology node search with every node chosen and checks that both nodes of one customer
 * come back. The test writes customer 990301 and nodes 990321 and 990322 straight into the
 * database, runs main in a separate JVM through AdminServer.run and reads what it prints. main
 * sets up the server's runtime, builds the Node argument, runs doSearch and prints the names
 * found. The rows are deleted before the run, to clear any that an earlier run left, and again in
 * finally.
 */
package com.ibm.it.rome.slm.admin.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.testing.AdminServer;
import com.ibm.it.rome.testing.Db;
import com.ibm.it.rome.testing.Jvm;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeSet;
import org.junit.jupiter.api.Test;

/** The topology screens' node search, on the database of setup-postgresql.sh: two nodes of a customer. */
class TopologyNodeSearchOperationTest {

    /** The server's start, then the search with "all" chosen among the two nodes; prints the nodes found. */
    public static void main(String[] args) throws Exception {
        AdminServer.bind("tlma");
        // The root folder comes from the itlm.basepath property and must be set before SlmInit
        // starts the runtime.
        SlmRoot.initialize(System.getProperty("itlm.basepath"));
        SlmInit.initialize();
        // The two selections carry the ids of the nodes the test inserts, with their names as
        // labels.
        StringArgument nodes = new StringArgument("Node", Arrays.asList(new Selection(990321, "search node one"),
                new Selection(990322, "search node two")), true, Argument.DEFAULT_KEY, "", Locale.US, true, true);
        // ALL_KEY chooses every node offered instead of one id.
        nodes.setChosenValues(new Long[] { SearchOperationConstants.ALL_KEY });
        TopologyNodeSearchOperation search = new TopologyNodeSearchOperation();
        search.setArgument("Node", nodes);
        search.doSearch();
        // A TreeSet sorts the names, so the printed list has a fixed order that the test can match
        // as one string.
        TreeSet<String> found = new TreeSet<>();
        for (Iterator i = search.getAll().values().iterator(); i.hasNext();)
            found.add(((TopologyNode) i.next()).getName());
        System.out.println("found " + found);
        // The runtime is stopped and the JVM exits with 0, the exit code the test requires.
        SlmInit.terminate();
        System.exit(0);
    }

    @Test
    void allChosenFindsEveryNode() throws Exception {
        String delete = "DELETE FROM adm.node WHERE id IN (990321, 990322); DELETE FROM adm.customer WHERE id = 990301";
        Db.sql(delete);
        Db.sql("INSERT INTO adm.customer (id, name, unlicensed_feature) VALUES (990301, 'search customer', 0);"
                + " INSERT INTO adm.node (id, customer_id, name, tag, hash) VALUES (990321, 990301, 'search node one', 'search node one', 's1'),"
                + " (990322, 990301, 'search node two', 'search node two', 's2')");
        try {
            Jvm run = AdminServer.run(TopologyNodeSearchOperationTest.class);
            // run.out is the failure message, so a failing run shows what main printed.
            assertEquals(0, run.exit, run.out);
            assertTrue(run.out.contains("found [search node one, search node two]"), run.out);
        } finally {
            Db.sql(delete);
        }
    }
}
