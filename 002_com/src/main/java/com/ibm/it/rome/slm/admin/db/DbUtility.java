/*
 * Builds SQL where-clause text and sub-selects for product, agent, user, license and date filters,
 * and converts between id collections, arrays and strings. Two ways of combining conditions run
 * side by side. The StringBuffer appendWhere grows a buffer in place and skips repeated text; the
 * adm.swproduct, adm.agent and adm.enduser builders use it, as do builders that take or return a
 * SqlQuery. The String appendWhere treats null as no condition and returns the joined text; the
 * adm.component and adm.usage builders use it, and each adds its result to an optional whereParts
 * string. Values go into the SQL as literals, with user-entered strings passed through
 * SqlUtility.printString. Every member is static and no mutable state is shared, so calls need no
 * set order.
 */
package com.ibm.it.rome.slm.admin.db;

import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.SqlUtility.SqlQuery;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Helpers for building SQL where clauses and converting id collections.
 */
public class DbUtility {

    static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";

    /**
     * Appends the clause with AND, unless it is empty or already contained in the buffer.
     */
    public static final StringBuffer appendWhere(StringBuffer where, String clause) {
        // A null or empty clause leaves the buffer as it is. The duplicate check runs only once
        // the buffer holds text, so the first clause always goes in; a later one is skipped when
        // its exact text already occurs anywhere in the buffer. Example: buffer "a=1" with clause
        // "b=2" becomes "a=1 AND b=2", and appending "b=2" again changes nothing.
        if (clause != null && clause.length() > 0) {
            if (where.length() != 0) {
                if (where.indexOf(clause) == -1) {
                    where.append(" AND ").append(clause);
                }
            } else
                where.append(clause);
        }
        // The same buffer object is returned; the callers in this class ignore the result and rely
        // on the buffer having been changed in place.
        return where;
    }

    /**
     * Writes each element through its toString, with commas and no spaces, so a collection
     * iterating 3 then 7 gives " IN (3,7)". A null collection yields null. An empty one yields "
     * IN (-1)", so the SQL does not end up with an empty "IN ()".
     */
    public static final String buildInClause(Collection vec) {
        if (vec != null) {
            int size = vec.size();
            if (size == 0) {
                return " IN (-1)";
            } else {
                Iterator iter = vec.iterator();
                StringBuffer inClause = new StringBuffer();
                inClause.append(" IN (");
                // All elements but the last are written with a trailing comma, and the last one
                // closes the list after the loop. This needs at least one element, which the empty
                // check above guarantees.
                for (int i = 0; i < (size - 1); i++) {
                    inClause.append(iter.next()).append(",");
                }
                inClause.append(iter.next()).append(")");
                return inClause.toString();
            }
        } else {
            return null;
        }
    }
    
    /**
     * Same shape as the Collection overload, for primitive longs: null gives null, an empty array
     * gives " IN (-1)", and {4, 9} gives " IN (4,9)".
     */
    public static final String buildInClause(long[] array) {
        if (array != null) {
            if (array.length == 0) {                
                return " IN (-1)";
            } else {
                StringBuffer inClause = new StringBuffer();
                inClause.append(" IN (");
                int i = 0;
                for (i = 0; i < (array.length - 1); i++) {
                    inClause.append(array[i]).append(",");
                }
                // After the loop i equals length - 1, so this writes the last element. For a
                // one-element array the loop body never runs and i stays 0.
                inClause.append(array[i]).append(")");
                return inClause.toString();
            }
        } else {
            return null;
        }
    }

    /**
     * Negated counterpart of buildInClause(long[]): {4, 9} gives " NOT IN (4,9)", an empty array
     * gives " NOT IN (-1)", and null gives null.
     */
    public static final String buildNotInClause(long[] array) {
        if (array != null) {
            if (array.length == 0) {                
                return " NOT IN (-1)";
            } else {
                StringBuffer inClause = new StringBuffer();
                inClause.append(" NOT IN (");
                int i = 0;
                for (i = 0; i < (array.length - 1); i++) {
                    inClause.append(array[i]).append(",");
                }
                inClause.append(array[i]).append(")");
                return inClause.toString();
            }
        } else {
            return null;
        }
    }

    /**
     * Each Number is written through toString, so Long and Short elements print as plain integers.
     * A null element throws NullPointerException at this call. A null array gives null and an
     * empty one gives " IN (-1)".
     */
    public static final String buildInClause(Number[] array) {
        if (array == null) {
            return null;
        } else if (array.length == 0) {
            return " IN (-1)";            
        } else {
            StringBuffer inClause = new StringBuffer();
            inClause.append(" IN (");
            int i = 0;
            for (i = 0; i < (array.length - 1); i++) {
                inClause.append(array[i].toString()).append(",");
            }
            inClause.append(array[i].toString()).append(")");
            return inClause.toString();
        }
    }

    /**
     * int variant of the same builder: {1, 2, 3} gives " IN (1,2,3)".
     */
    public static final String buildInClause(int[] array) {
        if (array == null) {
            return null;
        } else if (array.length == 0) {
            return " IN (-1)";            
        } else {
            StringBuffer inClause = new StringBuffer();
            inClause.append(" IN (");
            int i = 0;
            for (i = 0; i < (array.length - 1); i++) {
                inClause.append(array[i]).append(",");
            }
            inClause.append(array[i]).append(")");
            return inClause.toString();
        }
    }

    /**
     * short variant, which getCmpLicClauseQuery uses for license type ids: {1, 5} gives " IN
     * (1,5)".
     */
    public static final String buildInClause(short[] array) {
        if (array == null) {
            return null;
        } else if (array.length == 0) {
            return " IN (-1)";            
        } else {
            StringBuffer inClause = new StringBuffer();
            inClause.append(" IN (");
            int i = 0;
            for (i = 0; i < (array.length - 1); i++) {
                inClause.append(array[i]).append(",");
            }
            inClause.append(array[i]).append(")");
            return inClause.toString();
        }
    }

    /**
     * Builds a case-insensitive IN clause of escaped string literals.
     */
    public static final String buildInClause(String[] array) {
        // Null gives null, and an empty array gives " IN ('')" instead of the "-1" used by the
        // numeric builders. Otherwise each element becomes UPPER('s'), where s is what printString
        // returns for it, and the items are separated by commas. Callers put UPPER on the column
        // side, as buildAgentClause does for os_name.
        if (array != null) {
            if (array.length == 0) {
                return " IN ('')";
            }
            StringBuffer inClause = new StringBuffer();
            inClause.append(" IN (");
            int i = 0;
            for (i = 0; i < (array.length - 1); i++) {
                inClause.append("UPPER('").append(SqlUtility.printString(array[i])).append("'),");
            }
            inClause.append("UPPER('").append(SqlUtility.printString(array[i])).append("'))");
            return inClause.toString();
        } else {
            return null;
        }
    }

    /**
     * Tests that the date falls in the row's period, comparing each column to the date. The result
     * has the form "( t.begin<=X AND t.end>=X) ", where X is the text from
     * SqlUtility.printGmtDate. Clearing beginInclusive turns the first operator into "<", and
     * clearing endInclusive turns the second into ">". With those cleared, a row whose begin or
     * end equals the date no longer matches.
     */
    public static final String buildGmtBetweenClause(
        String tabName,
        java.util.Date date,
        String beginDate,
        String endDate,
        boolean beginInclusive,
        boolean endInclusive) {
        String beginOperator = "<=";
        String endOperator = ">=";
        if (!beginInclusive) {
        	beginOperator = "<";
        }
        if (!endInclusive) {
        	endOperator = ">";
        }
            
        return new StringBuffer()
            .append("( ")
            .append(tabName)
            .append(".")
            .append(beginDate)
            .append(beginOperator)
            .append(SqlUtility.printGmtDate(date))
            .append(" AND ")
            .append(tabName)
            .append(".")
            .append(endDate)
            .append(endOperator)
            .append(SqlUtility.printGmtDate(date))
            .append(") ")
            .toString();
    }    

    /**
     * Inclusive form with the date first, "X BETWEEN t.begin AND t.end", where X comes from
     * SqlUtility.printGmtDate. No parentheses are added around it, unlike the overload above.
     */
    public static final String buildGmtBetweenClause(
        String tabName,
        java.util.Date date,
        String beginDate,
        String endDate) {
        return new StringBuffer()
            .append(SqlUtility.printGmtDate(date))
            .append(" BETWEEN ")
            .append(tabName)
            .append(".")
            .append(beginDate)
            .append(" AND ")
            .append(tabName)
            .append(".")
            .append(endDate)
            .toString();
    }

    /**
     * Same shape as the GMT form, but the date is formatted with SqlUtility.printDay. A null date
     * yields null instead of a clause, so callers must handle the missing condition.
     */
    public static final String buildDayBetweenClause(
        String tabName,
        java.util.Date date,
        String beginDate,
        String endDate) {
        if (date != null) {
            return new StringBuffer()
                .append(SqlUtility.printDay(date))
                .append(" BETWEEN ")
                .append(tabName)
                .append(".")
                .append(beginDate)
                .append(" AND ")
                .append(tabName)
                .append(".")
                .append(endDate)
                .toString();
        } else
            return null;
    } 

    /**
     * The reverse of the overload above: the column is tested against two formatted days, "t.col
     * BETWEEN D1 AND D2 ", with a trailing space. If either date is null the result is null.
     */
    public static final String buildDayBetweenClause(
        String tabName,
        String dateWord,
        java.util.Date beginDate,
        java.util.Date endDate) {
        if ((beginDate != null) && (endDate != null)) {
            return new StringBuffer()
                .append(tabName)
                .append(".")
                .append(dateWord)
                .append(" BETWEEN ")
                .append(SqlUtility.printDay(beginDate))
                .append(" AND ")
                .append(SqlUtility.printDay(endDate))
                .append(" ")
                .toString();
        } else
            return null;
    } 

    /**
     * Builds an overlap condition between the given period and the row's begin/end fields.
     */
    public static final String buildGmtExtendedBetweenClause(
        String tabName,
        String beginField,
        String endField,
        java.util.Date beginDate,
        java.util.Date endDate) {
        // The row's period [beginField, endField] overlaps [beginDate, endDate] exactly when the
        // row ends no earlier than beginDate and starts no later than endDate; both bounds count.
        // Example: a row running from day 5 to day 8 matches a period from day 7 to day 10, since
        // 7 <= 8 and 10 >= 5. No null check is made on the dates.
        return new StringBuffer()
            .append("(")
            .append(SqlUtility.printGmtDate(beginDate))
            .append(" <=")
            .append(tabName)
            .append(".")
            .append(endField)
            .append(" AND ")
            .append(SqlUtility.printGmtDate(endDate))
            .append(" >= ")
            .append(tabName)
            .append(".")
            .append(beginField)
            .append(") ")
            .toString();
    } 

    /**
     * Same overlap test with adjustable bounds. endInclusive sets the operator between beginDate
     * and the row's endField, and beginInclusive the one between endDate and the row's beginField.
     * Example: with endInclusive false, the result is "(B<t.end AND E>=t.begin) ", so a row that
     * ends exactly at beginDate is left out.
     */
    public static final String buildGmtExtendedBetweenClause(
        String tabName,
        String beginField,
        String endField,
        java.util.Date beginDate,
        java.util.Date endDate,
        boolean beginInclusive,
        boolean endInclusive) {
        String beginOperator = "<=";
        String endOperator = ">=";
        if (!endInclusive) {
        	beginOperator = "<";
        }
        if (!beginInclusive) {
        	endOperator = ">";
        }
        return new StringBuffer()
            .append("(")
            .append(SqlUtility.printGmtDate(beginDate))
            .append(beginOperator)
            .append(tabName)
            .append(".")
            .append(endField)
            .append(" AND ")
            .append(SqlUtility.printGmtDate(endDate))
            .append(endOperator)
            .append(tabName)
            .append(".")
            .append(beginField)
            .append(") ")
            .toString();
    }     

    /**
     * Day-granular overlap test, formatted with SqlUtility.printDay, with both bounds inclusive.
     * It returns null when either date is missing, whereas the GMT form above has no null check.
     */
    public static final String buildDayExtendedBetweenClause(
        String tabName,
        String beginField,
        String endField,
        java.util.Date beginDate,
        java.util.Date endDate) {
        if ((beginDate != null) && (endDate != null)) {
            return new StringBuffer()
                .append("(")
                .append(SqlUtility.printDay(beginDate))
                .append(" <=")
                .append(tabName)
                .append(".")
                .append(endField)
                .append(" AND ")
                .append(SqlUtility.printDay(endDate))
                .append(" >= ")
                .append(tabName)
                .append(".")
                .append(beginField)
                .append(") ")
                .toString();
        } else
            return null;
    } 

    /**
     * Builds the agent filter; an explicit agent list overrides all other criteria.
     */
    public static final String buildAgentClause(
        Long custId,
        String[] osNames,
        Long[] divisions,
        Long[] agents,
        String hostName) {
        // Clauses are joined with AND through the StringBuffer appendWhere. With no criteria the
        // result is the empty string, not null. Example: custId 12 and divisions {3}, with agents
        // null, give "adm.agent.customer_id=12 AND adm.agent.division_id IN (3)".
        StringBuffer agentClause = new StringBuffer();
        if (agents == null) {
            if (custId != null)
                appendWhere(agentClause, new StringBuffer().append("adm.agent.customer_id=").append(custId.longValue()).toString());
            if (osNames != null)
                appendWhere(agentClause, new StringBuffer().append("UPPER(adm.agent.os_name)").append(buildInClause(osNames)).toString());
            if (divisions != null)
                appendWhere(agentClause, new StringBuffer().append("adm.agent.division_id").append(buildInClause(divisions)).toString());
            // The trailing % makes the host name a prefix match, and both sides are upper-cased,
            // so case is ignored.
            if (hostName != null) {
                String host = SqlUtility.printString(hostName);
                appendWhere(agentClause, new StringBuffer().append("UPPER(adm.agent.hostname) LIKE UPPER('").append(host).append("%')").toString());
            }
        } else {
            appendWhere(agentClause, new StringBuffer().append("adm.agent.id").append(buildInClause(agents)).toString());
        }
        return agentClause.toString();
    }

    public static final String buildUsageAgentClause(
        Long[] divisions,
        Long[] agents) {
        // Here an agent list does not replace the division list; both filters are ANDed when both
        // are given. Example: divisions {2} and agents {7, 8} give "adm.usage_comp.division_id IN
        // (2) AND adm.usage_comp.agent_id IN (7,8)". The result is the empty string when neither
        // is given.
        StringBuffer agentClause = new StringBuffer();
        if (divisions != null)
            appendWhere(agentClause, new StringBuffer().append("adm.usage_comp.division_id").append(buildInClause(divisions)).toString());
        if (agents != null)
            appendWhere(agentClause, new StringBuffer().append("adm.usage_comp.agent_id").append(buildInClause(agents)).toString());
        return agentClause.toString();
    }

    /**
     * Builds the product filter; platforms are matched through a sub-select.
     */
    public static final String buildComponentClause(
        Long[] vendors,
        Long[] platforms,
        Long[] products,
        String productName,
        Integer treeLevel,
        Short prodType,
        Boolean ibmInd,
        Boolean invInd) {
        StringBuffer prodWhereClause = new StringBuffer();
        if (products == null) {
            // Products is null on this path, so getProductQuery builds its full list of criteria.
            // Platforms is passed as null, so it adds no join; only the where text of prodQuery is
            // kept here, and the platform filter is written below as a sub-select instead.
            SqlQuery prodQuery =
                getProductQuery(vendors, null, products, productName, treeLevel, prodType, ibmInd, invInd);
            prodWhereClause = prodQuery.getWhereCondition();
            // Example: platforms {6} adds "adm.swproduct.id IN (SELECT prod.id FROM adm.swproduct
            // prod, adm.swprod_plat_rel plat WHERE prod.id = plat.product_id AND platform_id IN
            // (6))".
            if (platforms != null) {
                StringBuffer platQuery = new StringBuffer();
                platQuery
                    .append("SELECT prod.id FROM adm.swproduct prod, adm.swprod_plat_rel plat WHERE prod.id = plat.product_id AND platform_id")
                    .append(buildInClause(platforms));
                appendWhere(
                    prodWhereClause,
                    new StringBuffer().append("adm.swproduct.id IN (").append(platQuery).append(")").toString());
            }
        } else {
            // With explicit products, vendors, platforms, name, level, type and indicators are all
            // ignored. The clause is only the id list.
            prodWhereClause.append("adm.swproduct.id").append(buildInClause(products));
        }
        return prodWhereClause.toString();
    }

    public static final SqlQuery getProductQuery(
        Long[] vendors,
        Long[] platforms,
        Long[] products,
        String productName,
        Integer treeLevel,
        Short prodType,
        Boolean ibmInd,
        Boolean invInd) {
        // Selects adm.swproduct.id from adm.swproduct. Every condition goes into the where buffer
        // fetched on the next line, and platform filtering also adds an inner join to the returned
        // query.
        SqlQuery prodQuery = new SqlQuery("adm.swproduct.id", "adm.swproduct", null, null, null);
        StringBuffer prodWhereClause = prodQuery.getWhereCondition();
        if (products == null) {
            // Deleted products are excluded only on the criteria path; explicit ids are not
            // checked for deletion.
            appendWhere(prodWhereClause, "adm.swproduct.deleted = 0");
            if (vendors != null)
                appendWhere(prodWhereClause, new StringBuffer().append("adm.swproduct.vendor_id").append(buildInClause(vendors)).toString());
            if (platforms != null) {
                // The join ties each product to its platform relation rows, so the platform_id
                // condition that follows applies to the joined table.
                prodQuery.innerJoinTable("adm.swprod_plat_rel", "adm.swproduct.id = adm.swprod_plat_rel.product_id");
                appendWhere(prodWhereClause, new StringBuffer().append("adm.swprod_plat_rel.platform_id").append(buildInClause(platforms)).toString());
            }
            // is_ibm is stored as a number, so booleanToShort turns TRUE into 1 and FALSE into 0.
            if (ibmInd != null)
                appendWhere(prodWhereClause, new StringBuffer().append("adm.swproduct.is_ibm = ").append(DbUtility.booleanToShort(ibmInd.booleanValue())).toString());
            if (productName != null) {
                String prodName = SqlUtility.printString(productName);
                appendWhere(
                    prodWhereClause,
                    new StringBuffer().append("UPPER(adm.swproduct.name) LIKE UPPER('").append(prodName).append("%')").toString());
            }
            if (treeLevel != null)
                appendWhere(prodWhereClause, new StringBuffer().append("adm.swproduct.tree_level = ").append(treeLevel).toString());
            // The PRODUCT_TYPE_ALL value turns the type filter off. Any other non-null type must
            // match exactly.
            if (prodType != null && !prodType.equals(ReportConstants.PRODUCT_TYPE_ALL)) {
                appendWhere(prodWhereClause, new StringBuffer().append("adm.swproduct.type = ").append(prodType).toString());
            }
            // Status 2 is chosen only when invInd is TRUE. Null and FALSE both choose status 1, so
            // the criteria path always adds a status condition.
            if (invInd != null && invInd.booleanValue()){
            	appendWhere(prodWhereClause,"adm.swproduct.status = 2");
            }else
            	appendWhere(prodWhereClause,"adm.swproduct.status = 1");
        } else
            appendWhere(prodWhereClause, new StringBuffer().append("adm.swproduct.id ").append(buildInClause(products)).toString());
        return prodQuery;
    }

    /**
     * Restricts the query to products that are (or, for unlicensed, are not) covered by the customer's licenses.
     */
    public static final void buildComponentLicTypeClause(
        SqlQuery query,
        Short licType,
        Long custId,
        int hierLevel) {
        // licType and custId must not be null, since both are dereferenced. Licensed-install and
        // licensed-usage map to their lists of license type ids. Any other value, including
        // unlicensed, leaves the list null, so the sub-select accepts licenses of every type.
        short[] sLicTypes = null;
        if (licType.equals(ReportConstants.COMPONENT_LIC_TYPE_LICENSED_INSTALL)) {
            sLicTypes = LicenseType.INSTALL_LICENSE_TYPES_ID;
        }
        if (licType.equals(ReportConstants.COMPONENT_LIC_TYPE_LICENSED_USAGE)) {
            sLicTypes = LicenseType.USAGE_LICENSE_TYPES_ID;
        }
        
        SqlQuery subQuery = getCmpLicClauseQuery(sLicTypes, custId.longValue(), hierLevel);
        // Unlicensed keeps products whose id is missing from the customer's licensed hierarchy
        // ids; every other type keeps products whose id is present. Example: licensed-install adds
        // "adm.swproduct.id IN ( <sub-select> )", where the sub-select is limited to install
        // license types.
        if (licType.equals(ReportConstants.COMPONENT_LIC_TYPE_UNLICENSED)) { // UNLICENSED
            appendWhere(
                query.getWhereCondition(),
                new StringBuffer()
                .append("adm.swproduct.id NOT IN ( ")
                .append(subQuery.toString())
                .append(" )")
                .toString());
        } else {
            appendWhere(
                query.getWhereCondition(),
                new StringBuffer()
                .append("adm.swproduct.id IN ( ")
                .append(subQuery.toString())
                .append(" )")
                .toString());
        }

    }

    public static final SqlQuery getCmpLicClauseQuery(short[] sLicTypes, long custId, int hierLevel) {
        // The selected column follows hierLevel through getCompHierFieldName. A license's product
        // id matches a hierarchy row when it equals that row's release, version or product id, so
        // a license on a product covers every hierarchy row under it.
        String field = getCompHierFieldName(hierLevel);
        SqlQuery query =
            new SqlQuery(
                field,
                "adm.swprod_hier, adm.plic_prod_rel, adm.plicense",
                "(adm.plic_prod_rel.product_id = adm.swprod_hier.release_id OR adm.plic_prod_rel.product_id = adm.swprod_hier.version_id OR adm.plic_prod_rel.product_id = adm.swprod_hier.product_id ) AND adm.plic_prod_rel.plicense_id = adm.plicense.id ");
        StringBuffer where = query.getWhereCondition();
        // custId is written as a numeric literal. A null sLicTypes adds no license type condition.
        appendWhere(where, new StringBuffer().append("adm.plicense.customer_id= ").append(custId).toString());
        if (sLicTypes != null)
            appendWhere(where, new StringBuffer().append("adm.plicense.license_type ").append(buildInClause(sLicTypes)).toString());
        return query;
    }

    public static final SqlQuery buildNavigateHierarchyClause(int level, String value) {
        // value must be the rest of a condition, operator included. Example: level 2 with "= 42"
        // ends the where text with "adm.swprod_hier.version_id = 42". The select returns the
        // adm.swproduct ids that appear as the release, version or product of a matching hierarchy
        // row.
        String field = getCompHierFieldName(level);
        return new SqlQuery(
                "adm.swproduct.id",
                "adm.swproduct, adm.swprod_hier",
                new StringBuffer().append("(adm.swproduct.id = adm.swprod_hier.release_id OR adm.swproduct.id = adm.swprod_hier.version_id OR adm.swproduct.id = adm.swprod_hier.product_id ) AND ").append(field).append(" ").append(value).toString());
    }

    /**
     * Joins the hierarchy table for levels 2 and 1 and returns the field the value condition applies to.
     */
    public static final String buildCmpHierClause(
        SqlQuery query,
        String fieldName,
        String value,
        int hierLevel,
        boolean bOptim) {
        StringBuffer where = query.getWhereCondition();
        String field = null;
        String join = null;
        // At level 3 the value applies to fieldName itself and no join is added.
        if (hierLevel == 3) {
            field = fieldName;
        } else {
            if (hierLevel == 2) {
                // bOptim chooses which hierarchy column fieldName is joined on and which column is
                // returned for the value. At level 2, true joins on version_id and filters
                // release_id, while false joins on release_id and filters version_id. Level 1
                // works the same way, with product_id in place of version_id.
                if (bOptim) {
                    join = new StringBuffer().append(fieldName).append(" = adm.swprod_hier.version_id").toString();
                    field = "adm.swprod_hier.release_id";
                } else {
                    join = new StringBuffer().append(fieldName).append(" = adm.swprod_hier.release_id").toString();
                    field = "adm.swprod_hier.version_id";
                }
            } else {
                if (hierLevel == 1) {
                    if (bOptim) {
                        join = new StringBuffer().append(fieldName).append(" = adm.swprod_hier.product_id").toString();
                        field = "adm.swprod_hier.release_id";
                    } else {
                        join = new StringBuffer().append(fieldName).append(" = adm.swprod_hier.release_id").toString();
                        field = "adm.swprod_hier.product_id";
                    }
                }
            }
            query.innerJoinTable("adm.swprod_hier", join);
        }
        // A null value adds no condition, but the join is still added. The returned name is then
        // the column a caller's own condition must use.
        if (value!=null)
            appendWhere(where, new StringBuffer().append(field).append(" ").append(value).toString());
        return field;
    }
    
    public static final Timestamp MAX_END_TIMESTAMP = Timestamp.valueOf("9999-12-31 00:00:00.000000");

    public static String buildDiscoveryDisabledProductClause(Long custId) {
    	// Selects the product ids whose entitlement row for the customer has INV_STATUS 0, with
    	// custId concatenated as it is. The parentheses let the result follow IN or NOT IN
    	// directly.
    	String query = "Select PRODUCT_ID from adm.entitlement where INV_STATUS = 0 and CUSTOMER_ID = "+custId;
    	return new StringBuffer().append("(").append(query).append(")").toString();
    }

    /**
     * Maps a hierarchy level (3, 2, otherwise) to the matching column of adm.swprod_hier.
     */
    public static String getCompHierFieldName(int level) {
        String field;
        // Any level other than 3 or 2 falls through to product_id; besides 1, that includes 0,
        // negatives and values above 3.
        if (level == 3) {
            field = "adm.swprod_hier.release_id";
        } else {
            if (level == 2) {
                field = "adm.swprod_hier.version_id";
            } else {
                field = "adm.swprod_hier.product_id";
            }
        }
        return field;
    }

    public static final String buildUserClause(
        Long[] users,
        String userName,
        String lastName,
        String serialNo) {
        // A users list replaces the name criteria. Each name criterion is a case-insensitive
        // prefix match, and they are ANDed, so giving both userName and lastName requires both
        // prefixes to match. The result is the empty string when no criterion is given.
        StringBuffer userClause = new StringBuffer();
        if (users != null) {
            appendWhere(userClause, new StringBuffer().append("adm.enduser.id").append(buildInClause(users)).toString());
        } else {
            if (userName != null)
                appendWhere(
                    userClause,
                    new StringBuffer().append("UPPER(adm.enduser.logon_name) LIKE UPPER('").append(SqlUtility.printString(userName)).append("%')").toString());
            if (lastName != null)
                appendWhere(
                    userClause,
                    new StringBuffer().append("UPPER(adm.enduser.last_name) LIKE UPPER('").append(SqlUtility.printString(lastName)).append("%')").toString());
            if (serialNo != null)
                appendWhere(
                    userClause,
                    new StringBuffer().append("UPPER(adm.enduser.employee_no) LIKE UPPER('").append(SqlUtility.printString(serialNo)).append("%')").toString());
        }
        return userClause.toString();
    }

    public static final long[] sqlGetOidsArray(Collection collection) {
        // The array length comes from collection.size(), and the iterator advances once per slot.
        // Each element must be a Long: any other type throws ClassCastException, and a null
        // element or a null collection throws NullPointerException.
        long[] array = new long[collection.size()];
        Iterator oids = collection.iterator();
        for (int i = 0; i < array.length; i++) {
            array[i] = ((Long) oids.next()).longValue();
        }
        return array;
    }

    /**
     * Boxes each value in order. Null gives null and an empty array gives an empty array.
     */
    public static final Long[] sqlGetOidsArray(long[] array) {
        if (array == null)
            return null;
        Long[] vec = new Long[array.length];
        int i = 0;
        while (i < array.length) {
            vec[i] = new Long(array[i]);
            i++;
        }
        return vec;
    }

    /**
     * Unboxes each value in order; a null element throws NullPointerException.
     */
    public static final long[] sqlGetOidsArray(Long[] array) {
        if (array == null)
            return null;
        long[] vec = new long[array.length];
        int i = 0;
        while (i < array.length) {
            vec[i] = array[i].longValue();
            i++;
        }
        return vec;
    }

    /**
     * Copies the elements into a new list in order, leaving the enumeration used up.
     */
    public static final ArrayList getOidsList(Enumeration iter) {
        ArrayList list = new ArrayList();
        while (iter.hasMoreElements()) {
            list.add(iter.nextElement());
        }
        return list;
    }

    /**
     * Example: {1, 2, 3} gives "[1, 2, 3]", an empty array gives "[]", and null gives null. The
     * separator follows every element except the last.
     */
    public static final String arrayToString(long[] array) {
        if (array == null)
            return null;
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        int i = 0;
        for (; i < array.length; i++) {
            buffer.append(array[i]);
            if (i < (array.length - 1))
                buffer.append(", ");
        }
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * int variant with the same format: {7} gives "[7]".
     */
    public static final String arrayToString(int[] array) {
        if (array == null)
            return null;
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        int i = 0;
        for (; i < array.length; i++) {
            buffer.append(array[i]);
            if (i < (array.length - 1))
                buffer.append(", ");
        }
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Only 1 maps to true; 0, 2 and -1 all give false.
     */
    public static final boolean shortToBoolean(short number) {
        return (number == 1) ? true : false;
    }

    public static final short booleanToShort(boolean bInd) {
        return (short) (bInd ? 1 : 0);
    }

    /**
     * Null-safe equality check.
     */
    public static final boolean optEqualsTo(Object obj1, Object obj2) {
        return (obj1 == null) ? (obj2 == null) : obj1.equals(obj2);
    }

    // The clause builders of the older admin layer (001's selections and reports, on
    // adm.component, adm.agent and adm.usage): each returns the where part without WHERE, null
    // standing for no condition, and appends it to whereParts where one is given.

    /**
     * The two clauses joined with AND; either may be null.
     */
    public static final String appendWhere(String newWhere, String oldWhere) {
        // The result places the second argument first: appendWhere("b=2", "a=1") gives "a=1 AND
        // b=2". A null on either side yields the other unchanged, and two nulls yield null. Unlike
        // the StringBuffer overload, no duplicate check is made.
        return (oldWhere != null && newWhere != null) ? oldWhere + " AND " + newWhere : (newWhere != null ? newWhere : oldWhere);
    }

    public static final String buildOrClause(String sClause1, String sClause2) {
        // When both clauses are present, each is parenthesized and the pair is wrapped again with
        // a trailing space: "((a=1) OR (b=2)) ". With one null, the other is returned without
        // parentheses.
        return (sClause1 != null && sClause2 != null) ? "((" + sClause1 + ") OR (" + sClause2 + ")) " : (sClause1 != null ? sClause1 : sClause2);
    }

    /**
     * The field of the table between start and end; null unless both are given.
     */
    public static final String buildBetweenClause(String tableName, String fieldName, Timestamp start, Timestamp end) {
        // Both timestamps are quoted in Timestamp.toString form, yyyy-mm-dd hh:mm:ss.fffffffff,
        // and BETWEEN includes both ends.
        return (start != null && end != null) ? tableName + "." + fieldName + " BETWEEN '" + start + "' AND '" + end + "' " : null;
    }

    /**
     * The date between the two fields of the table, appended to whereParts.
     */
    public static final String buildBetweenClause(String tableName, Timestamp date, String fieldRangeA, String fieldRangeB, String whereParts) {
        // A null date adds nothing, so the result is whereParts unchanged, which may be null.
        return appendWhere(date == null ? null : "'" + date + "' BETWEEN " + tableName + "." + fieldRangeA + " AND " + tableName + "." + fieldRangeB, whereParts);
    }

    /**
     * The agents of adm.agent: the given agents, else those of the customer, divisions and host
     * name prefix given.
     */
    public static final String buildAgentClause(Long customerOid, long[] divisionOids, long[] agentOids, String agentSearchName, String whereParts) {
        return buildAgentClause("adm.agent", "id", "hostname", customerOid, divisionOids, agentOids, agentSearchName, whereParts);
    }

    /**
     * As buildAgentClause, on the agent columns of adm.usage.
     */
    public static final String buildUsageAgentClause(Long customerOid, long[] divisionOids, long[] agentOids, String agentSearchName, String whereParts) {
        // adm.usage keeps its own copies of the agent id and host name columns, so only the column
        // names differ from the adm.agent variant.
        return buildAgentClause("adm.usage", "agent_id", "agent_hostname", customerOid, divisionOids, agentOids, agentSearchName, whereParts);
    }

    private static String buildAgentClause(String tab, String id, String hostname, Long customerOid, long[] divisionOids,
        long[] agentOids, String agentSearchName, String whereParts) {
        String clause = null;
        // An agent list replaces all other criteria. Otherwise the customer, division and host
        // name prefix are ANDed in that order. Example: customer 12 and divisions {3} give
        // "adm.agent.customer_id=12 AND adm.agent.division_id IN (3)".
        if (agentOids != null) {
            clause = tab + "." + id + buildInClause(agentOids);
        } else {
            if (customerOid != null)
                clause = tab + ".customer_id=" + customerOid.longValue();
            if (divisionOids != null)
                clause = appendWhere(tab + ".division_id" + buildInClause(divisionOids), clause);
            if (agentSearchName != null)
                clause = appendWhere("UPPER(" + tab + "." + hostname + ") LIKE '" + SqlUtility.printString(agentSearchName.toUpperCase()) + "%'", clause);
        }
        // whereParts comes first in the result. With no criteria at all it is returned unchanged.
        return appendWhere(clause, whereParts);
    }

    /**
     * The components of adm.component below level 5: the given components, else those of the
     * vendors, operating systems and name prefix given.
     */
    public static final String buildComponentClause(long[] vendorOids, String[] osnames, long[] componentOids, String componentName, String whereParts) {
        // entitled 0 adds no entitlement filter, and the level limit is added after the component
        // criteria. Example: vendors {4} with a null whereParts gives "adm.component.vendor_id IN
        // (4) AND adm.component.level < 5".
        return appendWhere(appendWhere("adm.component.level < 5", buildComponentClause("adm.component.", vendorOids, osnames, componentOids, componentName, (short) 0, 0)), whereParts);
    }

    /**
     * As buildComponentClause, on the table (or alias) given, at any level.
     */
    public static final String buildComponentClause(String tableName, long[] vendorOids, String[] osnames, long[] componentOids, String componentName) {
        // Passing entitled 0 drops the entitlement filter, and no whereParts is combined, so the
        // result is null when no criterion is given.
        return buildComponentClause(tableName + ".", vendorOids, osnames, componentOids, componentName, (short) 0, 0);
    }

    /**
     * As buildComponentClause at any level; entitled 1 keeps the components that the customer
     * has an entitlement for, 2 those it has none for.
     */
    public static final String buildEntitlementComponentClause(long[] vendorOids, String[] osnames, long[] componentOids, String componentName,
        short entitled, long customerOid, String whereParts) {
        // An entitled value other than 1 or 2 adds no entitlement condition, and no level limit is
        // applied.
        return appendWhere(buildComponentClause("adm.component.", vendorOids, osnames, componentOids, componentName, entitled, customerOid), whereParts);
    }

    private static String buildComponentClause(String alias, long[] vendorOids, String[] osnames, long[] componentOids, String componentName,
        short entitled, long customerOid) {
        // An explicit component list returns at once, skipping the vendor, OS, name and
        // entitlement criteria.
        if (componentOids != null)
            return alias + "id" + buildInClause(componentOids);
        String clause = (vendorOids != null) ? alias + "vendor_id" + buildInClause(vendorOids) : null;
        if (osnames != null)
            clause = appendWhere("UPPER(" + alias + "os_name)" + buildInClause(osnames), clause);
        if (componentName != null)
            clause = appendWhere("UPPER(" + alias + "name) LIKE '" + SqlUtility.printString(componentName.toUpperCase()) + "%'", clause);
        // Example: entitled 2 with customer 9 and alias "adm.component." adds "adm.component.id
        // NOT IN (SELECT DISTINCT component_id FROM adm.entitlement WHERE customer_id = 9)".
        if (entitled == 1 || entitled == 2)
            clause = appendWhere(alias + "id " + (entitled == 1 ? "" : "NOT ") + "IN (SELECT DISTINCT component_id FROM adm.entitlement WHERE customer_id = " + customerOid + ")", clause);
        return clause;
    }

    /**
     * A timestamp read from the database as a date of this machine's time zone.
     */
    public static final java.util.Date getDbDate(Timestamp dbStamp) {
        // Adds the offset that getDateOffset gives at the stamp's own instant; null gives null.
        // Example: in a zone one hour ahead of UTC with no daylight time, a stamp whose
        // millisecond value reads 10:00 UTC becomes a Date reading 11:00 UTC.
        return (dbStamp == null) ? null : new java.util.Date(dbStamp.getTime() + getDateOffset(new java.util.Date(dbStamp.getTime())));
    }

    /**
     * A date of this machine's time zone as the timestamp that the database holds.
     */
    public static final Timestamp getDbTimestamp(java.util.Date stamp) {
        // A Timestamp argument is returned as it is, with no shift, so only plain Dates are
        // converted. For those, the offset at the date is subtracted, which undoes getDbDate.
        return (stamp == null || stamp instanceof Timestamp) ? (Timestamp) stamp : new Timestamp(stamp.getTime() - getDateOffset(stamp));
    }

    private static long getDateOffset(java.util.Date d) {
        java.util.TimeZone tz = java.util.TimeZone.getDefault();
        // The default zone's raw offset, plus a fixed hour when the zone uses daylight time and
        // the date falls inside it. Example: a raw offset of +1 hour during summer time gives
        // 7200000 ms.
        return tz.getRawOffset() + ((tz.useDaylightTime() && tz.inDaylightTime(d)) ? 3600000L : 0L);
    }
}
