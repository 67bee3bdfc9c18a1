/*
 * Loads, for one product, its PIDs and Passport Advantage part numbers in query order, and builds
 * a map from each PID to its part numbers and names.
 */
package com.ibm.license.mgmt.admin.bl;

import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The PIDs of a product and the Passport Advantage parts (number and name) of each PID, from
 * adm.product_pid.
 */
public class ProductDetailsBO {

    /**
     * Linked sets keep the ORDER BY order and drop repeats. load only adds to these fields, so a
     * second load merges with the first.
     */
    private final Set<String> pids = new LinkedHashSet<String>();
    private final Set<String> passportAdvantageNumbers = new LinkedHashSet<String>();
    private final Dictionary<String, Dictionary<String, String>> productDetails = new Hashtable<String, Dictionary<String, String>>();

    public void load(long productId) throws SlmException {
        BOSupport.query("SELECT pid, pa_number, pa_name FROM adm.product_pid WHERE product_id = ? ORDER BY pid, pa_number",
            new Object[] { Long.valueOf(productId) }, new BOSupport.RowReader<Object>() {
                public Object read(ResultSet rs) throws SQLException {
                    String pid = rs.getString(1);
                    String number = rs.getString(2);
                    pids.add(pid);
                    // A PID gets its dictionary even when the row has no part number, so every PID
                    // in pids is a key of productDetails.
                    if (productDetails.get(pid) == null) {
                        productDetails.put(pid, new Hashtable<String, String>());
                    }
                    if (number != null) {
                        passportAdvantageNumbers.add(number);
                        // A missing part name is stored as an empty string, since a Hashtable
                        // rejects null values.
                        productDetails.get(pid).put(number, rs.getString(3) == null ? "" : rs.getString(3));
                    }
                    // load ignores the list that query builds from these return values; the rows
                    // are kept through the fields.
                    return pid;
                }
            });
    }

    public String[] getPids() { return pids.toArray(new String[pids.size()]); }

    public String[] getPassportAdvantageNumbers() { return passportAdvantageNumbers.toArray(new String[passportAdvantageNumbers.size()]); }

    /** For each PID, its Passport Advantage part numbers and their names. */
    public Dictionary<String, Dictionary<String, String>> getProductDetails() { return productDetails; }
}
