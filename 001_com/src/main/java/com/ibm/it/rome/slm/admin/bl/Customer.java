/*
 * Maps one customer record to the database through the SQLJ runtime. Each operation runs as one
 * unit of work, opened by sqlBegin and closed by sqlCommitEnd, or by sqlRollbackEnd when an
 * SQLException is caught. Public setters change fields in memory and set isChanged; the
 * package-private insert and update write them back, while load and getPars read rows into the
 * object. insert, load and update keep lastModified equal to the row's stored timestamp, and
 * update compares that value with the current one before writing, so a copy read before someone
 * else's change is refused. delete removes the rows that depend on the customer before the
 * customer row itself, and clears oid only once the commit has run.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;
import java.sql.Timestamp;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.ResultSetIterImpl;

/**
 * connCtx, oid, lastModified, isChanged, trace and the sqlBegin/sqlCommitEnd/sqlRollbackEnd and
 * exception helpers are not declared here but come from the superclass chain; the methods in this
 * class only sequence SQL statements around them.
 */
public class Customer extends Persistent {
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";

    /**
     * The four text columns of the customer row: insert and update bind them in the order name,
     * accountID, countryCode, description, and load reads them back from result columns 1 to 4 in
     * that same order.
     */
    String name;
    String accountID;
    String countryCode;
    String description;
    /**
     * Visibility flags changed only through their setters, which mark the object changed in the
     * same way as the text fields.
     */
    boolean hideHostname;
    boolean hideUserInformation;
    boolean hideGroupInformation;
    /**
     * Holds the thresholds from the last successful getPars call; it stays null until getPars has
     * completed once, and getPars is the only method here that assigns it.
     */
    CustomerPars parameters;

    /**
     * Leaves isChanged at its default and every field unset, so an object built this way is meant
     * to be filled by load, which sets the text fields, lastModified and oid.
     */
    public Customer() {
        trace = new TraceHandler.TraceFeeder( this );
    }

    /**
     * Customer constructor.
     * @param name the customer name
     */
    public Customer(String name) {
        // Unlike the no-argument constructor, this one sets isChanged to true straight away, so
        // the object counts as changed even before any setter is called.
        this.name = name;
        isChanged = true;
        trace = new TraceHandler.TraceFeeder( this );
    }

    /**
     * Deletes the customer together with all the rows that depend on it.
     * @throws SlmException
     */
    public void delete() throws SlmException {
        // The persistence check comes before sqlBegin, so deleting an object that isPersistent
        // rejects throws without opening a unit of work and without any statement running.
        trace.debug("Deleting customer " + name);
        if (!isPersistent()) {
            throw objectNotPersistentSlmException();
        }
        // Every delete below shares this single unit of work: an SQLException in any step sends
        // control to the catch, which rolls back the steps already done, and nothing is committed
        // until the final customer-row step has run.
        sqlBegin();
        try {
            trace.debug("Deleting customer aggregated usage");
            {
                // Each block takes a local copy of connCtx and checks both it and its execution
                // context before use; a missing context is reported through RuntimeRefErrors
                // before any statement is registered.
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                long customerOid = this.oid;
                // Register, bind, execute and release happen while holding the execution context's
                // lock, so another thread using the same context cannot register its own statement
                // in between; releaseStatement sits in finally so the context is freed even when
                // executeUpdate fails.
                synchronized (execCtx) {
                    // Statement 2 of profile key 0 takes the customer oid as its only parameter
                    // and runs under the aggregated usage trace message.
                    RTStatement statement = execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 2);
                    try {
                        statement.setLong(1, customerOid);
                        execCtx.executeUpdate();
                    } finally {
                        execCtx.releaseStatement();
                    }
                }
            }
            {
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                synchronized (execCtx) {
                    // This statement is executed with no bound values, so nothing from this
                    // object, not even its oid, is passed to it; the same pattern recurs after
                    // several of the oid-bound steps below.
                    execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 3);
                    try {
                        execCtx.executeUpdate();
                    } finally {
                        execCtx.releaseStatement();
                    }
                }
            }

            trace.debug("Deleting customer usage");
            {
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                long customerOid = this.oid;
                synchronized (execCtx) {
                    // Usage step: one oid-bound statement followed by one that runs with no bound
                    // values.
                    RTStatement statement = execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 4);
                    try {
                        statement.setLong(1, customerOid);
                        execCtx.executeUpdate();
                    } finally {
                        execCtx.releaseStatement();
                    }
                }
            }
            {
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                synchronized (execCtx) {
                    execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 5);
                    try {
                        execCtx.executeUpdate();
                    } finally {
                        execCtx.releaseStatement();
                    }
                }
            }

            trace.debug("Deleting customer division history");
            {
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                long customerOid = this.oid;
                synchronized (execCtx) {
                    // Division history takes two oid-bound statements, 6 and 7, followed by
                    // statement 8 with no bound values.
                    RTStatement statement = execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 6);
                    try {
                        statement.setLong(1, customerOid);
                        execCtx.executeUpdate();
                    } finally {
                        execCtx.releaseStatement();
                    }
                }
            }
            {
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                long customerOid = this.oid;
                synchronized (execCtx) {
                    RTStatement statement = execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 7);
                    try {
                        statement.setLong(1, customerOid);
                        execCtx.executeUpdate();
                    } finally {
                        execCtx.releaseStatement();
                    }
                }
            }
            {
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                synchronized (execCtx) {
                    execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 8);
                    try {
                        execCtx.executeUpdate();
                    } finally {
                        execCtx.releaseStatement();
                    }
                }
            }

            trace.debug("Deleting customer license history");
            {
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                long customerOid = this.oid;
                synchronized (execCtx) {
                    // License history takes three oid-bound statements, 9 to 11, followed by
                    // statement 12 with no bound values.
                    RTStatement statement = execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 9);
                    try {
                        statement.setLong(1, customerOid);
                        execCtx.executeUpdate();
                    } finally {
                        execCtx.releaseStatement();
                    }
                }
            }
            {
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                long customerOid = this.oid;
                synchronized (execCtx) {
                    RTStatement statement = execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 10);
                    try {
                        statement.setLong(1, customerOid);
                        execCtx.executeUpdate();
                    } finally {
                        execCtx.releaseStatement();
                    }
                }
            }
            {
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                long customerOid = this.oid;
                synchronized (execCtx) {
                    RTStatement statement = execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 11);
                    try {
                        statement.setLong(1, customerOid);
                        execCtx.executeUpdate();
                    } finally {
                        execCtx.releaseStatement();
                    }
                }
            }
            {
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                synchronized (execCtx) {
                    execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 12);
                    try {
                        execCtx.executeUpdate();
                    } finally {
                        execCtx.releaseStatement();
                    }
                }
            }

            trace.debug("Deleting customer agents");
            {
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                long customerOid = this.oid;
                synchronized (execCtx) {
                    // Agent step: statement 13 binds the oid, then statement 14 runs with no bound
                    // values.
                    RTStatement statement = execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 13);
                    try {
                        statement.setLong(1, customerOid);
                        execCtx.executeUpdate();
                    } finally {
                        execCtx.releaseStatement();
                    }
                }
            }
            {
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                synchronized (execCtx) {
                    execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 14);
                    try {
                        execCtx.executeUpdate();
                    } finally {
                        execCtx.releaseStatement();
                    }
                }
            }

            trace.debug("Deleting customer nodes");
            {
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                long customerOid = this.oid;
                synchronized (execCtx) {
                    // Node step: statement 15 binds the oid, then statement 16 runs with no bound
                    // values.
                    RTStatement statement = execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 15);
                    try {
                        statement.setLong(1, customerOid);
                        execCtx.executeUpdate();
                    } finally {
                        execCtx.releaseStatement();
                    }
                }
            }
            {
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                synchronized (execCtx) {
                    execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 16);
                    try {
                        execCtx.executeUpdate();
                    } finally {
                        execCtx.releaseStatement();
                    }
                }
            }

            trace.debug("Deleting customer servers");
            {
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                long customerOid = this.oid;
                synchronized (execCtx) {
                    // Server and division steps each run a single oid-bound statement and have no
                    // follow-up without bound values.
                    RTStatement statement = execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 17);
                    try {
                        statement.setLong(1, customerOid);
                        execCtx.executeUpdate();
                    } finally {
                        execCtx.releaseStatement();
                    }
                }
            }

            trace.debug("Deleting customer divisions");
            {
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                long customerOid = this.oid;
                synchronized (execCtx) {
                    RTStatement statement = execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 18);
                    try {
                        statement.setLong(1, customerOid);
                        execCtx.executeUpdate();
                    } finally {
                        execCtx.releaseStatement();
                    }
                }
            }

            trace.debug("Deleting customer");
            {
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                long customerOid = this.oid;
                synchronized (execCtx) {
                    // The customer row itself is removed last, after every dependent step above
                    // has run in the same unit of work.
                    RTStatement statement = execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 19);
                    try {
                        statement.setLong(1, customerOid);
                        execCtx.executeUpdate();
                    } finally {
                        execCtx.releaseStatement();
                    }
                }
            }
        } catch (SQLException ex) {
            // The rollback runs before the exception is converted, so the caller receives the
            // SlmException only after the unit of work has been undone; oid is not cleared on this
            // path.
            sqlRollbackEnd(ex, "Customer.delete");
            throw sqlToSlmException(ex);
        }
        // Commit first, then clear oid: if any step fails, control never reaches here, so the
        // object still carries the oid of its row and the delete can be attempted again.
        sqlCommitEnd();
        oid = 0;
    }

    public String getAccountID() {
        return accountID;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDescription() {
        return description;
    }

    public boolean getHideGroupInformation() {
        return hideGroupInformation;
    }

    public boolean getHideHostname() {
        return hideHostname;
    }

    public boolean getHideUserInformation() {
        return hideUserInformation;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads the customer thresholds from the database.
     * @return the customer parameters
     * @throws SlmException
     */
    public CustomerPars getPars() throws SlmException {
        // Checked before sqlBegin, so reading thresholds for an object that isPersistent rejects
        // fails without opening a unit of work.
        if (!isPersistent()) {
            throw objectNotPersistentSlmException();
        }
        sqlBegin();
        // Declared outside the try so the values read inside it are still in scope when
        // CustomerPars is built after the commit.
        long customerUsageThreshold;
        int customerLicenseThreshold;
        try {
            ConnectionContext connCtx = this.connCtx;
            if (connCtx == null) {
                RuntimeRefErrors.raise_NULL_CONN_CTX();
            }
            ExecutionContext execCtx = connCtx.getExecutionContext();
            if (execCtx == null) {
                RuntimeRefErrors.raise_NULL_EXEC_CTX();
            }
            long customerOid = this.oid;
            RTResultSet resultSet;
            synchronized (execCtx) {
                // Statement 0 binds the customer oid and is read as a single-row select into two
                // columns.
                RTStatement statement = execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 0);
                try {
                    statement.setLong(1, customerOid);
                    resultSet = execCtx.executeQuery();
                } finally {
                    execCtx.releaseStatement();
                }
            }
            try {
                // checkColumns checks the result against the two columns read below; then exactly
                // one row must come back, since no row raises NO_ROW_SELECT_INTO and a second row
                // raises MULTI_ROW_SELECT_INTO.
                ResultSetIterImpl.checkColumns(resultSet, 2);
                if (!resultSet.next()) {
                    RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                }
                // The NoNull getters reject a NULL column with an error rather than yielding 0, so
                // an unset threshold ends in the catch below and is rolled back; the usage
                // threshold is read as a long, the license threshold as an int.
                customerUsageThreshold = resultSet.getLongNoNull(1);
                customerLicenseThreshold = resultSet.getIntNoNull(2);
                if (resultSet.next()) {
                    RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                }
            } finally {
                // Closed in finally so the result set is freed on the row-count errors as well as
                // on success.
                resultSet.close();
            }
        } catch (SQLException ex) {
            sqlRollbackEnd(ex, "Customer.getPars");
            throw sqlToSlmException(ex);
        }
        sqlCommitEnd();
        // Built only after the commit has run; for example, a usage threshold of 500 and a license
        // threshold of 3 give CustomerPars(500, 3), which is both cached in parameters and
        // returned.
        parameters = new CustomerPars(customerUsageThreshold, customerLicenseThreshold);
        return parameters;
    }

    void insert() throws SlmException {
        trace.debug("Creating customer " + name);
        // No persistence check here: insert is how the object gets its oid, and the whole insert
        // plus the timestamp read form one unit of work.
        sqlBegin();
        try {
            // The new oid is obtained inside the try, so any SQLException it raises is rolled back
            // and converted in the same way as a failing statement.
            oid = getTableOid("adm.customer");
            {
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                // Bound in the order oid, name, accountID, countryCode, description; statement
                // 20's five parameters depend on this order, and only these fields are written.
                long customerOid = this.oid;
                String customerName = this.name;
                String customerAccountID = this.accountID;
                String customerCountryCode = this.countryCode;
                String customerDescription = this.description;
                synchronized (execCtx) {
                    RTStatement statement = execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 20);
                    try {
                        statement.setLong(1, customerOid);
                        statement.setString(2, customerName);
                        statement.setString(3, customerAccountID);
                        statement.setString(4, customerCountryCode);
                        statement.setString(5, customerDescription);
                        execCtx.executeUpdate();
                    } finally {
                        execCtx.releaseStatement();
                    }
                }
            }
            {
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                long customerOid = this.oid;
                RTResultSet resultSet;
                synchronized (execCtx) {
                    // Reads back the stored timestamp of the row just inserted, using the new oid,
                    // so that lastModified starts from the database's own value and the first
                    // update's comparison can match.
                    RTStatement statement = execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 21);
                    try {
                        statement.setLong(1, customerOid);
                        resultSet = execCtx.executeQuery();
                    } finally {
                        execCtx.releaseStatement();
                    }
                }
                try {
                    // Exactly one timestamp column and one row are expected; either row-count
                    // error lands in the catch, which rolls the insert back too.
                    ResultSetIterImpl.checkColumns(resultSet, 1);
                    if (!resultSet.next()) {
                        RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                    }
                    lastModified = resultSet.getTimestamp(1);
                    if (resultSet.next()) {
                        RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                    }
                } finally {
                    resultSet.close();
                }
            }
        } catch (SQLException ex) {
            sqlRollbackEnd(ex, "Customer.insert");
            throw sqlToSlmException(ex);
        }
        sqlCommitEnd();
    }

    /**
     * @param l_oid the oid of the customer to load
     * @throws SlmException
     */
    public void load(long l_oid) throws SlmException {
        // No persistence check: load is how an object built with the no-argument constructor gets
        // its oid and field values in the first place.
        sqlBegin();
        try {
            ConnectionContext connCtx = this.connCtx;
            if (connCtx == null) {
                RuntimeRefErrors.raise_NULL_CONN_CTX();
            }
            ExecutionContext execCtx = connCtx.getExecutionContext();
            if (execCtx == null) {
                RuntimeRefErrors.raise_NULL_EXEC_CTX();
            }
            long customerOid = l_oid;
            RTResultSet resultSet;
            synchronized (execCtx) {
                // Statement 1 binds the requested oid, not this.oid, and must return exactly one
                // row of five columns.
                RTStatement statement = execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 1);
                try {
                    statement.setLong(1, customerOid);
                    resultSet = execCtx.executeQuery();
                } finally {
                    execCtx.releaseStatement();
                }
            }
            try {
                ResultSetIterImpl.checkColumns(resultSet, 5);
                if (!resultSet.next()) {
                    RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                }
                // Fields are overwritten in column order; if a second row follows, they have
                // already been replaced when MULTI_ROW_SELECT_INTO is raised, but oid below is
                // not.
                name = resultSet.getString(1);
                accountID = resultSet.getString(2);
                countryCode = resultSet.getString(3);
                description = resultSet.getString(4);
                // The stored timestamp becomes the baseline that update later compares against
                // before writing.
                lastModified = resultSet.getTimestamp(5);
                if (resultSet.next()) {
                    RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                }
            } finally {
                resultSet.close();
            }

            // oid is assigned only after the row has been read in full, so an oid with no matching
            // row leaves the previous oid unchanged.
            oid = l_oid;
        } catch (SQLException ex) {
            sqlRollbackEnd(ex, "Customer.load");
            throw sqlToSlmException(ex);
        }
        sqlCommitEnd();
    }

    /**
     * Each setter only changes memory and sets isChanged; no setter touches the database, and the
     * text fields reach it only through insert or update.
     */
    public void setAccountID(String string) {
        accountID = string;
        isChanged = true;
    }

    public void setCountryCode(String string) {
        countryCode = string;
        isChanged = true;
    }

    public void setDescription(String string) {
        description = string;
        isChanged = true;
    }

    public void setHideGroupInformation(boolean b) {
        hideGroupInformation = b;
        isChanged = true;
    }

    public void setHideHostname(boolean b) {
        hideHostname = b;
        isChanged = true;
    }

    public void setHideUserInformation(boolean b) {
        hideUserInformation = b;
        isChanged = true;
    }

    public void setName(String string) {
        name = string;
        isChanged = true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Multi-line dump of the oid and the four text fields; the hide flags and parameters are
        // not included. For oid 42 the result starts with "Customer (42)", then one line per
        // field.
        String string = "Customer (" + oid + ")";
        string += "\n name        : " + name;
        string += "\n accountID   : " + accountID;
        string += "\n countryCode : " + countryCode;
        string += "\n description : " + description;
        return string;
    }

    void update() throws SlmException {
        trace.debug("Updating customer " + name);
        // The timestamp check and the write run in one unit of work, so the comparison and the
        // update both happen before a single commit.
        sqlBegin();
        try {
            Timestamp ts;
            {
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                long customerOid = this.oid;
                RTResultSet resultSet;
                synchronized (execCtx) {
                    // Statement 22 reads the row's current stored timestamp; a missing row raises
                    // NO_ROW_SELECT_INTO and is rolled back like any SQL error.
                    RTStatement statement = execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 22);
                    try {
                        statement.setLong(1, customerOid);
                        resultSet = execCtx.executeQuery();
                    } finally {
                        execCtx.releaseStatement();
                    }
                }
                try {
                    ResultSetIterImpl.checkColumns(resultSet, 1);
                    if (!resultSet.next()) {
                        RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                    }
                    ts = resultSet.getTimestamp(1);
                    if (resultSet.next()) {
                        RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                    }
                } finally {
                    resultSet.close();
                }
            }
            // the row was changed by someone else since it was read
            if (!ts.equals(lastModified)) {
                // Nothing has been written yet, so the unit of work is closed with a commit and
                // then the optimistic-locking exception is thrown. lastModified keeps its old
                // value, so retrying without a reload fails again. Example: loaded at T1, another
                // writer stores T2; ts is T2 and lastModified is T1, so the write is refused.
                // Timestamp.equals also compares nanoseconds, and a null lastModified never
                // matches.
                sqlCommitEnd();
                throw optimisticLockingSlmException();
            }
            {
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                String customerName = this.name;
                String customerAccountID = this.accountID;
                String customerCountryCode = this.countryCode;
                String customerDescription = this.description;
                // The oid is bound last, as parameter 5, after the four text fields in the same
                // order that insert uses; statement 23 depends on this order.
                long customerOid = this.oid;
                synchronized (execCtx) {
                    RTStatement statement = execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 23);
                    try {
                        statement.setString(1, customerName);
                        statement.setString(2, customerAccountID);
                        statement.setString(3, customerCountryCode);
                        statement.setString(4, customerDescription);
                        statement.setLong(5, customerOid);
                        execCtx.executeUpdate();
                    } finally {
                        execCtx.releaseStatement();
                    }
                }
            }
            {
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                long customerOid = this.oid;
                RTResultSet resultSet;
                synchronized (execCtx) {
                    // Re-reads the timestamp after the write so lastModified equals the newly
                    // stored value; without this step, a second update from the same object would
                    // fail the comparison above.
                    RTStatement statement = execCtx.registerStatement(connCtx, Customer_SJProfileKeys.getKey(0), 24);
                    try {
                        statement.setLong(1, customerOid);
                        resultSet = execCtx.executeQuery();
                    } finally {
                        execCtx.releaseStatement();
                    }
                }
                try {
                    ResultSetIterImpl.checkColumns(resultSet, 1);
                    if (!resultSet.next()) {
                        RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                    }
                    lastModified = resultSet.getTimestamp(1);
                    if (resultSet.next()) {
                        RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                    }
                } finally {
                    resultSet.close();
                }
            }
        } catch (SQLException ex) {
            // Rolls back both the timestamp read and any partial write; lastModified keeps its
            // value from before this call.
            sqlRollbackEnd(ex, "Customer.update");
            throw sqlToSlmException(ex);
        }
        sqlCommitEnd();
    }
}
