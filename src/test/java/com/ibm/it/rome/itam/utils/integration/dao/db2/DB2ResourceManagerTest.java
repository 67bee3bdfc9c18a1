package com.ibm.it.rome.itam.utils.integration.dao.db2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.it.rome.itam.utils.exceptions.TransactionException;
import org.junit.jupiter.api.Test;

/** The resource manager in a process where the default pooler's data source is not found. */
class DB2ResourceManagerTest {

    @Test
    void aCallerThatNoPoolerServesGetsATransactionException() {
        TransactionException e = assertThrows(TransactionException.class, () -> DB2ResourceManager.getInstance().getConnection());
        assertEquals("CODDB3013E", e.getErrorCode());
    }
}
