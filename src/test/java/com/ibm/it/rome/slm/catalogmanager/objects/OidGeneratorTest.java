/*
 * Checks that the catalog's id generator does not hand out an id again after a rollback has undone
 * the block it reserved. Two DBCatalog instances, each on its own connection with autocommit off,
 * draw on the same swcat.oid row for swcat.module. The test saves last_id at the start and writes
 * it back in finally, so the shared counter row is left as it was found.
 */
package com.ibm.it.rome.slm.catalogmanager.objects;

import static com.ibm.it.rome.testing.Db.count;
import static com.ibm.it.rome.testing.Db.sql;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.Db;
import java.sql.SQLException;
import org.junit.jupiter.api.Test;

/** The catalog's id generator on the database of setup-postgresql.sh (swcat.oid). */
class OidGeneratorTest {

    /**
     * Reads the module counter's high-water mark; once the other session commits, this value is
     * the top of that session's block.
     */
    private static final String LAST_ID = "SELECT last_id FROM swcat.oid WHERE table_name = 'swcat.module'";

    /** After a failed insert rolls back the block a catalog reserved, its next id is not in the block another session reserves then. */
    @Test
    void anIdOfARolledBackBlockIsNotHandedOutAgain() throws Exception {
        long saved = count(LAST_ID);
        DBCatalog first = catalog();
        DBCatalog other = catalog();
        try {
            first.oidGenerator.getNextId(OidGenerator.SWCAT_MODULE);
            // The rollback undoes first's reservation in the database, so the other session's next
            // reservation can cover ids that first still holds in memory.
            first.logAndRollback(new SQLException("insert failed"));
            long otherId = other.oidGenerator.getNextId(OidGenerator.SWCAT_MODULE);
            other.conn.commit();
            long reserved = count(LAST_ID);
            long next = first.oidGenerator.getNextId(OidGenerator.SWCAT_MODULE);
            // Passes only if first reserves afresh above the committed block instead of continuing
            // the block it lost.
            assertTrue(next > reserved, "next id " + next + ", the other session's block " + otherId + ".." + reserved);
        } finally {
            first.conn.close();
            other.conn.close();
            // Restores the saved counter whether or not an assertion failed, so a rerun starts
            // from the same value.
            sql("UPDATE swcat.oid SET last_id = " + saved + " WHERE table_name = 'swcat.module'");
        }
    }

    private static DBCatalog catalog() throws Exception {
        DBCatalog catalog = new DBCatalog();
        catalog.conn = Db.db();
        // With autocommit off, the reservation stays in an open transaction that logAndRollback
        // can undo.
        catalog.conn.setAutoCommit(false);
        catalog.stFactory = new StatementFactory(catalog.conn);
        catalog.oidGenerator = new OidGenerator(catalog);
        return catalog;
    }
}
