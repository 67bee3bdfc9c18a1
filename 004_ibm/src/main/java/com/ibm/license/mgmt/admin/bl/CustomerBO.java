package com.ibm.license.mgmt.admin.bl;

import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * A customer (organization) of adm.customer, found by id or by name.
 */
public class CustomerBO {

    private static final String SELECT = "SELECT id, name, country_code FROM adm.customer WHERE ";

    private long oid;

    private String name;

    private String countryCode;

    public long getOid() {
        return oid;
    }

    public String getName() {
        return name;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /** Reads the customer of the id; CODDB2002E when there is none. */
    public void load(long id) throws SlmException {
        // The fields change only after the customer is found, so on CODDB2002E this object keeps
        // its old state.
        CustomerBO bo = findById(id);
        if (bo == null) {
            throw new SlmException("CODDB2002E");
        }
        oid = bo.oid;
        name = bo.name;
        countryCode = bo.countryCode;
    }

    /** The customer of the id, or null when there is none. */
    public static CustomerBO findById(long id) throws SlmException {
        return find(SELECT + "id = ?", Long.valueOf(id));
    }

    /**
     * The customer of the name, or null when there is none; DEFAULT_CUSTOMER, the name the
     * command-line service gives, is the default customer (Customer.DEFAULT_CUSTOMER_ID).
     */
    public static CustomerBO findByName(String name) throws SlmException {
        // Checked before any lookup, so a stored customer actually named DEFAULT_CUSTOMER is never
        // found by name.
        if ("DEFAULT_CUSTOMER".equals(name)) {
            return findById(Customer.DEFAULT_CUSTOMER_ID);
        }
        return find(SELECT + "name = ?", name);
    }

    private static CustomerBO find(String sql, Object key) throws SlmException {
        List<CustomerBO> l = BOSupport.query(sql, new Object[] { key }, new BOSupport.RowReader<CustomerBO>() {
            public CustomerBO read(ResultSet rs) throws SQLException {
                CustomerBO bo = new CustomerBO();
                bo.oid = rs.getLong(1);
                bo.name = rs.getString(2);
                bo.countryCode = rs.getString(3);
                return bo;
            }
        });
        // When several rows match, only the first is used.
        return l.isEmpty() ? null : l.get(0);
    }
}
