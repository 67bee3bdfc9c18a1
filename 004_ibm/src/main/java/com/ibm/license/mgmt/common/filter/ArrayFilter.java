/*
 * Builds a condition of a field against a list of values, binding each value as a parameter.
 */
package com.ibm.license.mgmt.common.filter;


import java.util.List;

/** A condition of a field on a list of values, such as field IN (...). */
public class ArrayFilter extends Filter {

    public ArrayFilter(String field, String operator, Object[] values) {
        super(field, operator, values);
    }

    public void appendSql(StringBuffer sql, List<Object> parameters) {
        Object[] values = (Object[]) value;
        // An empty IN matches no row. Any other operator with an empty list adds "1 = 1", which
        // matches every row and binds nothing.
        if (values.length == 0) {
            sql.append("IN".equalsIgnoreCase(operator) ? "1 = 0" : "1 = 1");
            return;
        }
        // Example: values {a, b} give "field IN (?, ?)", with a and b added in that order.
        sql.append(field).append(' ').append(operator).append(" (");
        for (int i = 0; i < values.length; i++) {
            sql.append(i == 0 ? "?" : ", ?");
            parameters.add(values[i]);
        }
        sql.append(')');
    }
}
