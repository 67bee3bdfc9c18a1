/*
 * Maps one end-user row to an object and keeps the two in step through transaction helpers
 * inherited from Persistent. Each database method opens a unit with sqlBegin and runs statements,
 * picked by index from the User_SJProfileKeys profile, through the connection's ExecutionContext.
 * It ends with sqlCommitEnd, or on SQLException with sqlRollbackEnd and a converted SlmException.
 * The oid and lastModified fields tie the methods together: load and insert set both, update
 * compares lastModified with the stored timestamp before writing and refreshes it afterwards, and
 * delete sets oid to 0. Setters only change fields and raise isChanged; nothing is written until
 * insert or update runs.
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

//------------------------------------------------------------------------------

/**
 * A persistent User object that is part of the management model.
 */
public class User extends Persistent
{
    static private final String COPYRIGHT =
        "(C) Copyright Example Vendor 2001-2002.  All rights reserved.";
        
    //------------------------------------------------------------------------------

    String logonName;
    /**
     * These fields have package access, so classes in this package can read or set them directly,
     * bypassing the setters and therefore the isChanged flag.
     */
    String firstName;
    String middleName;
    String lastName;
    String employeeNo;
    String emailAddress;
    String location;
    String phone;
    String fax;
    /**
     * Primitive, so it cannot hold null; load reads it with getLongNoNull and insert and update
     * bind it with setLong.
     */
    long customerOid;

    /**
     * Creates an empty user for load to fill; unlike the named constructor it does not raise
     * isChanged.
     */
    public User()
    {
        super();
        trace = new TraceHandler.TraceFeeder(this);
    }

    /**
     * Sets only first name, last name and customer, and raises isChanged because the object now
     * holds data that has not been written.
     */
    public User(String first, String last, long customerOid)
    {
        super();
        firstName = first;
        lastName = last;
        this.customerOid = customerOid;
        isChanged = true;
        trace = new TraceHandler.TraceFeeder(this);
    }

    /**
     * deletes the object.
     *
     * @exception com.ibm.it.rome.slm.system.SlmException
     */
    public void delete()
        throws SlmException
    {
        // Checked before sqlBegin, so a refused call opens no transaction and needs no rollback.
        if (!isPersistent()) throw objectNotPersistentSlmException();

        sqlBegin();
        try {
            // The first statement, profile index 1, reads the row's oid back by oid as an
            // existence check. No row raises NO_ROW_SELECT_INTO and more than one raises
            // MULTI_ROW_SELECT_INTO, both as SQLException, which is rolled back below.
            ConnectionContext __connCtx = connCtx;
            if (__connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
            final ExecutionContext __execCtx = __connCtx.getExecutionContext();
            if (__execCtx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
            RTResultSet Users_ITER = null;
            long Users_OID = oid;
            // Registering, binding, executing and releasing happen under the execution context's
            // lock, so threads sharing the context cannot interleave statements; the finally
            // releases the statement even if execution fails.
            synchronized (__execCtx)  {
                RTStatement __stmt = __execCtx.registerStatement(__connCtx, User_SJProfileKeys.getKey(0), 1);
                try {
                    __stmt.setLong(1, Users_OID);
                    Users_ITER = __execCtx.executeQuery();
                } finally {
                    __execCtx.releaseStatement();
                }
            }

            try {
                {
                    ResultSetIterImpl.checkColumns(Users_ITER, 1);
                    if (!Users_ITER.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                    oid = Users_ITER.getLongNoNull(1);
                    if (Users_ITER.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                }
            } finally {
                // Closed in finally so a NO_ROW or MULTI_ROW error does not leave the result set
                // open.
                Users_ITER.close();
            }
        } catch(SQLException __e) {
            // Rolling back and throwing here stops the method, so the delete statement never runs
            // for a missing row.
            sqlRollbackEnd(__e, "User.delete");
            throw sqlToSlmException(__e);
        }

        //delete
        try {
            ConnectionContext __connCtx = connCtx;
            if (__connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
            final ExecutionContext __execCtx = __connCtx.getExecutionContext();
            if (__execCtx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
            long Users_OID = oid;
            synchronized (__execCtx)  {
                // Profile index 2 is bound to the same oid and run as an update; its row count is
                // not checked.
                RTStatement __stmt = __execCtx.registerStatement(__connCtx, User_SJProfileKeys.getKey(0), 2);
                try {
                    __stmt.setLong(1, Users_OID);
                    __execCtx.executeUpdate();
                } finally {
                    __execCtx.releaseStatement();
                }
            }
            oid = 0;
        } catch(SQLException __e) {
            sqlRollbackEnd(__e, "User.delete");
            throw sqlToSlmException(__e);
        }

        //end of transaction
        sqlCommitEnd();
    }

    public long getCustomerOid()
    {
        return customerOid;
    }

    public String getEmailAddress()
    {
        return emailAddress;
    }

    public String getEmployeeNo()
    {
        return employeeNo;
    }

    public String getFax()
    {
        return fax;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public String getLocation()
    {
        return location;
    }

    public String getLogonName()
    {
        return logonName;
    }

    public String getMiddleName()
    {
        return middleName;
    }

    public String getPhone()
    {
        return phone;
    }

    /**
     * Package-private. It takes a fresh oid for adm.enduser and writes all eleven columns. It then
     * reads the row's timestamp back into lastModified, so a later update's optimistic check has a
     * baseline.
     */
    void insert()
        throws SlmException
    {
        //begin of transaction
        sqlBegin();
        try {
            //getOid
            oid = getTableOid("adm.enduser");
            //insert
            {
                ConnectionContext __connCtx = connCtx;
                if (__connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
                final ExecutionContext __execCtx = __connCtx.getExecutionContext();
                if (__execCtx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
                long Users_OID = oid;
                synchronized (__execCtx)  {
                    RTStatement __stmt = __execCtx.registerStatement(__connCtx, User_SJProfileKeys.getKey(0), 3);
                    try {
                        // Bind order must match the statement at profile index 3: oid first, then
                        // the nine strings from logonName to fax, then customerOid last.
                        __stmt.setLong(1, Users_OID);
                        __stmt.setString(2, logonName);
                        __stmt.setString(3, firstName);
                        __stmt.setString(4, middleName);
                        __stmt.setString(5, lastName);
                        __stmt.setString(6, employeeNo);
                        __stmt.setString(7, emailAddress);
                        __stmt.setString(8, location);
                        __stmt.setString(9, phone);
                        __stmt.setString(10, fax);
                        __stmt.setLong(11, customerOid);
                        __execCtx.executeUpdate();
                    } finally {
                        __execCtx.releaseStatement();
                    }
                }
            }

            ConnectionContext __connCtx = connCtx;
            if (__connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
            final ExecutionContext __execCtx = __connCtx.getExecutionContext();
            if (__execCtx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
            RTResultSet Users_ITER = null;
            long Users_OID = oid;
            synchronized (__execCtx)  {
                // Profile index 4 selects one timestamp column for the new oid; the value read
                // from the database is what update later compares against.
                RTStatement __stmt = __execCtx.registerStatement(__connCtx, User_SJProfileKeys.getKey(0), 4);
                try {
                    __stmt.setLong(1, Users_OID);
                    Users_ITER = __execCtx.executeQuery();
                } finally {
                    __execCtx.releaseStatement();
                }
            }

            try {
                {
                    ResultSetIterImpl.checkColumns(Users_ITER, 1);
                    if (!Users_ITER.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                    lastModified = Users_ITER.getTimestamp(1);
                    if (Users_ITER.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                }
            } finally {
                Users_ITER.close();
            }
        } catch(SQLException __e) {
            // Rollback comes first so the transaction is closed before the exception leaves.
            // SQLState 70001 is replaced by a new SQLException with vendor code -803 and a
            // duplicate-logon message before conversion; every other error is converted as is.
            sqlRollbackEnd(__e, "User.insert");
            // check if the user already exists or not.
            if (__e.getSQLState().equals("70001")) throw sqlToSlmException(
                new SQLException("The user with the specified logon name already exists", null, -803));
            else throw sqlToSlmException(__e);
        }

        //end of transaction
        sqlCommitEnd();
    }

    /**
     * Reads the eleven columns of the row with the given oid into the fields. this.oid is set only
     * after the read succeeds, so a missing row, raised as an error and rolled back, leaves the
     * previous oid in place; isChanged is not touched here.
     */
    public void load(long oid)
        throws SlmException
    {
        sqlBegin();
        try {
            ConnectionContext __connCtx = connCtx;
            if (__connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();

            final ExecutionContext __execCtx = __connCtx.getExecutionContext();
            if (__execCtx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

            RTResultSet Users_ITER = null;
            long Users_OID = oid;
            synchronized (__execCtx)  {
                // Profile index 0; the column order 1 to 11 read below must match that statement's
                // select list.
                RTStatement __stmt = __execCtx.registerStatement(__connCtx, User_SJProfileKeys.getKey(0), 0);
                try {
                    __stmt.setLong(1, Users_OID);
                    Users_ITER = __execCtx.executeQuery();
                } finally {
                    __execCtx.releaseStatement();
                }
            }

            try {
                {
                    ResultSetIterImpl.checkColumns(Users_ITER, 11);
                    if (!Users_ITER.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                    logonName = Users_ITER.getString(1);
                    firstName = Users_ITER.getString(2);
                    middleName = Users_ITER.getString(3);
                    lastName = Users_ITER.getString(4);
                    employeeNo = Users_ITER.getString(5);
                    emailAddress = Users_ITER.getString(6);
                    location = Users_ITER.getString(7);
                    phone = Users_ITER.getString(8);
                    fax = Users_ITER.getString(9);
                    // Column 10 goes through getLongNoNull into the primitive customerOid; column
                    // 11 restores lastModified for update's optimistic check.
                    customerOid = Users_ITER.getLongNoNull(10);
                    lastModified = Users_ITER.getTimestamp(11);
                    if (Users_ITER.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                }
            } finally {
                Users_ITER.close();
            }
            this.oid = oid;
        } catch(SQLException __e) {
            sqlRollbackEnd(__e, "User.load");
            throw sqlToSlmException(__e);
        }
        sqlCommitEnd();
    }

    /**
     * Each setter only stores the value and raises the inherited isChanged flag, with no
     * validation; nothing reaches the database until insert or update runs.
     */
    public void setCustomerOid(long customerOid)
    {
        this.customerOid = customerOid;
        isChanged = true;
    }

    public void setEmailAddress(String emailAddress)
    {
        this.emailAddress = emailAddress;
        isChanged = true;
    }

    public void setEmployeeNo(String employeeNo)
    {
        this.employeeNo = employeeNo;
        isChanged = true;
    }

    public void setFax(String fax)
    {
        this.fax = fax;
        isChanged = true;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
        isChanged = true;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
        isChanged = true;
    }

    public void setLocation(String location)
    {
        this.location = location;
        isChanged = true;
    }

    /**
     * Attribute setting methods
     */
    public void setLogonName(String logonName)
    {
        this.logonName = logonName;
        isChanged = true;
    }

    public void setMiddleName(String middleName)
    {
        this.middleName = middleName;
        isChanged = true;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
        isChanged = true;
    }

    /**
     * @return String
     */
    public String toString()
    {
        // Shows oid, logon name, the three name parts joined by " - " and the employee number;
        // nulls print as null, e.g. name : Ann - null - Lee when there is no middle name.
        String workStr = "User (" + oid + ")";
        workStr += "\n logonName  : " + logonName;
        workStr += "\n name       : " + firstName + " - " + middleName + " - " + lastName;
        workStr += "\n employeeNo : " + employeeNo;
        return workStr;
    }

    /**
     * Package-private write of every field under optimistic locking: it reads the stored
     * timestamp, refuses to write if that differs from lastModified, updates the row by oid, then
     * reads the new timestamp back into lastModified.
     */
    void update()
        throws SlmException
    {
        //begin of transaction
        sqlBegin();
        try {
            //Optimistic checking
            {
                Timestamp lastMod = null;

                ConnectionContext __connCtx = connCtx;
                if (__connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
                final ExecutionContext __execCtx = __connCtx.getExecutionContext();
                if (__execCtx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

                RTResultSet User_ITER = null;
                long User_OID = oid;
                synchronized (__execCtx)  {
                    RTStatement __stmt = __execCtx.registerStatement(__connCtx, User_SJProfileKeys.getKey(0), 5);
                    try {
                        __stmt.setLong(1, User_OID);
                        User_ITER = __execCtx.executeQuery();
                    } finally {
                        __execCtx.releaseStatement();
                    }
                }

                try {
                    {
                        ResultSetIterImpl.checkColumns(User_ITER, 1);
                        if (!User_ITER.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                        lastMod = User_ITER.getTimestamp(1);
                        if (User_ITER.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                    }
                } finally {
                    User_ITER.close();
                }
                // A different timestamp means the row changed since this object last read or wrote
                // it. For example, if it was loaded at t1 and another client then updated it to
                // t2, t2 differs from t1 and the write is refused. The unit is ended with a commit
                // since nothing has been written yet, and the SlmException thrown is not caught by
                // the SQLException handler below.
                if (!lastMod.equals(lastModified)) {
                    sqlCommitEnd();
                    throw optimisticLockingSlmException();
                }
            }
            //update
            {
                ConnectionContext __connCtx = connCtx;
                if (__connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
                final ExecutionContext __execCtx = __connCtx.getExecutionContext();
                if (__execCtx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
                long User_OID = oid;
                synchronized (__execCtx)  {
                    // Profile index 6 binds the nine strings and customerOid in the same order as
                    // insert, but the oid comes last as the eleventh parameter, the key of the
                    // update.
                    RTStatement __stmt = __execCtx.registerStatement(__connCtx, User_SJProfileKeys.getKey(0), 6);
                    try {
                        __stmt.setString(1, logonName);
                        __stmt.setString(2, firstName);
                        __stmt.setString(3, middleName);
                        __stmt.setString(4, lastName);
                        __stmt.setString(5, employeeNo);
                        __stmt.setString(6, emailAddress);
                        __stmt.setString(7, location);
                        __stmt.setString(8, phone);
                        __stmt.setString(9, fax);
                        __stmt.setLong(10, customerOid);
                        __stmt.setLong(11, User_OID);
                        __execCtx.executeUpdate();
                    } finally {
                        __execCtx.releaseStatement();
                    }
                }
            }

            ConnectionContext __connCtx = connCtx;
            if (__connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
            final ExecutionContext __execCtx = __connCtx.getExecutionContext();
            if (__execCtx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
            RTResultSet Users_ITER = null;
            long Users_OID = oid;
            synchronized (__execCtx)  {
                // Profile index 7 fetches the timestamp after the update; storing it in
                // lastModified lets the next update on this object pass the optimistic check.
                RTStatement __stmt = __execCtx.registerStatement(__connCtx, User_SJProfileKeys.getKey(0), 7);
                try {
                    __stmt.setLong(1, Users_OID);
                    Users_ITER = __execCtx.executeQuery();
                } finally {
                    __execCtx.releaseStatement();
                }
            }

            try {
                {
                    ResultSetIterImpl.checkColumns(Users_ITER, 1);
                    if (!Users_ITER.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                    lastModified = Users_ITER.getTimestamp(1);
                    if (Users_ITER.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                }
            } finally {
                Users_ITER.close();
            }
        } catch(SQLException __e) {
            // Same handling as insert: rollback first, then SQLState 70001 becomes a
            // duplicate-logon SQLException with code -803 and anything else is converted
            // unchanged.
            sqlRollbackEnd(__e, "User.update");
            // check if the user already exists or not.
            if (__e.getSQLState().equals("70001")) throw sqlToSlmException(
                new SQLException("The user with the specified logon name already exists", null, -803));
            else throw sqlToSlmException(__e);
        }

        //end of transaction
        sqlCommitEnd();
    }
}
