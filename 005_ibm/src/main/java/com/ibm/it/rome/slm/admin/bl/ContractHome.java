/*
 * Creates contracts and finds them by customer in adm.contract, using the query helpers inherited
 * from Home. create builds a Contract through the four-argument constructor, which normalizes the
 * start date and scales the cost to two decimals. It then calls save() on the new contract before
 * returning it.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Enumeration;

public class ContractHome extends Home
{
    //-----------------------------------------------------------------------------------------
    // Fields definition
    //-----------------------------------------------------------------------------------------
    private static final String COPYRIGHT =
        "(C) Copyright Acme Software 2001-2003. " +
        "All rights reserved.";

    // SQL Statements ----------------------------------------------------------------------------------------------------------------
    private static final String SQL_FIND_BY_CUSTOMER =
        "SELECT id " +
        "FROM adm.contract " +
        "WHERE customer_id = ?";

    //-----------------------------------------------------------------------------------------
    // Constructors
    //-----------------------------------------------------------------------------------------
    public ContractHome()
    {
        super();
        // Points the inherited Home helpers at the contract table.
        this.tableName = "adm.contract";
    }

    //-----------------------------------------------------------------------------------------
    // Public methods
    //-----------------------------------------------------------------------------------------
    public Contract create(String contractNumber, 
                             int type,
                             Date startDate,
                             long customerOid)
        throws SlmException
    {
        Contract contract = null;
        contract = new Contract(contractNumber, type, startDate, customerOid);
        // Any SlmException from save() propagates, so no Contract is returned on failure.
        contract.save();
        return contract;
    }

    public Enumeration findByCustomer(long customerOid) throws SlmException
    {
        trace.trace("findByCustomer(customerOid)");
        // Binds customerOid as the only long parameter of SQL_FIND_BY_CUSTOMER and returns the
        // Vector from sqlFind as an Enumeration of ids.
        return sqlFind(SQL_FIND_BY_CUSTOMER, new long[] { customerOid }, null, null).elements();
    }
}
