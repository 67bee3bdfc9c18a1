/*
 * Lists, in a child JVM, the customers visible to a user whose roles come from LDAP groups, and
 * checks that list against mappings seeded in the database. The test inserts three customers and
 * maps one group to each, one group name containing a single quote. It then runs main with two of
 * the groups. main prints one customer line per result, which the test collects in order, and the
 * finally block deletes mappings before customers.
 */
package com.ibm.it.rome.slm.admin.report;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.RootResult;
import com.ibm.it.rome.testing.AdminServer;
import com.ibm.it.rome.testing.Jvm;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The customer list of a user whose roles come from LDAP groups, on the database of setup-postgresql.sh. */
class QueryCustomerLdapTest {

    /**
     * Fixed to the tlma database; no db property is read here.
     */
    private static final String URL = "jdbc:postgresql://localhost:5432/tlma";

    /** The admin server's start, then the splash panel's customer list for the groups given as arguments. */
    public static void main(String[] args) throws Exception {
        AdminServer.start();
        QueryParameterMap parameters = new QueryParameterMap();
        parameters.put(QueryParameterType.ADMIN_LOGON_NAME, "ldapuser");
        // Each command-line argument is one group name.
        parameters.put(QueryParameterType.GROUP_NAME_LIST, new ArrayList<>(List.of(args)));
        QueryCustomerLdap query = new QueryCustomerLdap();
        query.setQueryParameter(parameters);
        try {
            RootResult customers = query.execute();
            // One customer line per child of the result, in the query's order; the test keeps only
            // these lines.
            for (int i = 0; i < customers.getChildListSize(); i++)
                System.out.println("customer " + customers.getChildAt(i).getEntityData().getId());
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1);
        }
        System.exit(0);
    }

    @Test
    void theCustomersMappedToTheUsersGroupsAreListedAndAQuoteInAGroupNameIsNoFault() throws Exception {
        long[] ids = {990191, 990192, 990193};
        try (Connection db = DriverManager.getConnection(URL, "tlmsrv", "tlmsrv")) {
            try {
                for (int i = 0; i < ids.length; i++)
                    try (PreparedStatement insert = db.prepareStatement("INSERT INTO adm.customer (id, name) VALUES (?, ?)")) {
                        insert.setLong(1, ids[i]);
                        // Names run backwards from the ids: 990191 is customer C, 990192 is B and
                        // 990193 is A.
                        insert.setString(2, "LDAP customer " + (char) ('C' - i));
                        insert.executeUpdate();
                    }
                // The second field indexes ids. The quoted group maps to 990191, admins to 990192
                // and other to 990193, all with profile 1.
                String[][] mappings = {{"O'Neil admins", "0"}, {"admins", "1"}, {"other", "2"}};
                for (String[] mapping : mappings)
                    try (PreparedStatement insert = db.prepareStatement(
                            "INSERT INTO adm.cust_profile_to_ldapgroup (customer_id, group_name, profile_id) VALUES (?, ?, 1)")) {
                        insert.setLong(1, ids[Integer.parseInt(mapping[1])]);
                        insert.setString(2, mapping[0]);
                        insert.executeUpdate();
                    }
                // Passes the quoted group and admins but not other, so 990193 must be missing from
                // the list.
                Jvm run = AdminServer.run(QueryCustomerLdapTest.class,  "O'Neil admins", "admins");
                assertEquals(0, run.exit, run.toString());
                List<String> listed = new ArrayList<>();
                for (String line : run.out.split("\n"))
                    if (line.startsWith("customer "))
                        listed.add(line.trim());
                // ordered by name (B, then C); the third customer's group is not the user's
                assertEquals(List.of("customer 990192", "customer 990191"), listed, run.toString());
            } finally {
                try (PreparedStatement delete = db.prepareStatement(
                        "DELETE FROM adm.cust_profile_to_ldapgroup WHERE customer_id BETWEEN 990191 AND 990193")) {
                    delete.executeUpdate();
                }
                try (PreparedStatement delete = db.prepareStatement("DELETE FROM adm.customer WHERE id BETWEEN 990191 AND 990193")) {
                    delete.executeUpdate();
                }
            }
        }
    }
}
