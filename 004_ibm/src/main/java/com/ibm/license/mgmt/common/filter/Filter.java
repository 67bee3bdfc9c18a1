package com.ibm.license.mgmt.common.filter;


import java.util.List;

/**
 * One condition on a database field: the field, an operator ("=", "<>", ">=", ">", "<=", "<",
 * "IN", or the text conditions "strContains", "strStartsWith", "strEndsWith") and a value. The
 * value is always handed to the statement as a parameter.
 */
public class Filter {

    protected final String field;

    protected final String operator;

    protected final Object value;

    protected final boolean caseSensitive;

    public Filter(String field, String operator, Object value, boolean caseSensitive) {
        this.field = field;
        this.operator = operator;
        this.value = value;
        this.caseSensitive = caseSensitive;
    }

    public Filter(String field, String operator, Object value) {
        this(field, operator, value, true);
    }

    public String getField() {
        return field;
    }

    public String getOperator() {
        return operator;
    }

    public Object getValue() {
        return value;
    }

    /** Appends this condition to the SQL and its values to the parameters. */
    public void appendSql(StringBuffer sql, List<Object> parameters) {
        String f = caseSensitive ? field : "UPPER(" + field + ")";
        if (operator.startsWith("str")) {
            // A null value searches for empty text, so the pattern matches every non-null field
            // value.
            String text = value == null ? "" : value.toString();
            if (!caseSensitive) {
                text = text.toUpperCase();
            }
            // '!' is doubled first so that the escapes added for % and _ are not escaped again;
            // "5%_!" becomes "5!%!_!!".
            text = text.replace("!", "!!").replace("%", "!%").replace("_", "!_");
            if ("strStartsWith".equals(operator)) {
                text = text + "%";
            } else if ("strEndsWith".equals(operator)) {
                text = "%" + text;
            } else {
                text = "%" + text + "%";
            }
            sql.append(f).append(" LIKE ? ESCAPE '!'");
            parameters.add(text);
        } else {
            sql.append(f).append(' ').append(operator).append(" ?");
            // Only String values are upper-cased; numbers and dates go as they are even when the
            // filter ignores case.
            parameters.add(caseSensitive || !(value instanceof String) ? value : ((String) value).toUpperCase());
        }
    }
}
