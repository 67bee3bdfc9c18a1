package com.ibm.it.rome.slm.admin.db;

import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * This class declares some utility methods and static values used to build database queries.
 */
public class DbUtility {

    private final static String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003. All rights reserved.";

    /**
     * Used as an open-ended upper bound so that interval comparisons never need a null end date.
     */
    public static final Timestamp MAX_END_TIMESTAMP = Timestamp.valueOf("9999-12-31 00:00:00.000000");

	/**
	 * Appends <code>clause</code> to where <code>sb</code> preceded by an "AND" operator (if not the first clause).
	 * It doesn't append anything when <code>clause</code> is empty.
	 */
	public static final StringBuffer appendWhere(StringBuffer sb, String clause) {
		// Null and empty clauses are ignored, so optional filters can be passed unconditionally.
		// The first non-empty clause is written without a leading AND.
		if (clause!=null && clause.length()>0) {
			if (sb.length()!=0) {
				sb.append(" AND ").append(clause);
			} else {
				sb.append(clause);
			}
		}
		return sb;
	}

	/**
	 * constructs an IN clause from a list of identifiers e.g.
	 * IN (1,2,3,4)
	 */
	public static final String buildInClause(Collection ids) {
		// An empty collection yields "IN (-1)" so that the generated SQL stays valid and matches
		// no rows. This assumes that -1 is never a real id. A null collection yields null.
		if (ids != null) {
			int idsSize = ids.size();
			if (idsSize == 0) {
				return "IN (-1)";
			} else {
				Iterator iterator = ids.iterator();
				StringBuffer sbuf = new StringBuffer();
				sbuf.append(" IN (");
				// The loop emits size-1 elements each followed by a comma, then the last element
				// closes the list. For example, {1,2,3} gives " IN (1,2,3)".
				for (int i = 0; i < idsSize - 1; i++) {
					sbuf.append(iterator.next()).append(",");
				}
				sbuf.append(iterator.next()).append(")");
				return sbuf.toString();
			}
		} else {
			return null;
		}
	}

    /**
     * This method constructs an IN clause from a list of long identifiers e.g.
     * <pre>IN (1,2,3,4)</pre>
     * @param ids The long array, from which a clause selection will be created.
     * @return The String representing the IN clause.
     */
    public static final String buildInClause(long ids[]) {
        if (ids != null) {
            if (ids.length == 0) {
                return "IN (-1)";
            } else {
                StringBuffer sbuf = new StringBuffer();
                sbuf.append(" IN (");
                int i;
                for (i = 0; i < ids.length - 1; i++) {
                    sbuf.append(ids[i]).append(",");
                }
                sbuf.append(ids[i]).append(")");
                return sbuf.toString();
            }
        } else {
            return null;
        }
    }

    /**
     * Constructs an IN clause from a list of Number identifiers e.g.
     * <code>IN (1,2,3,4)</code>.
     * @param ids an array of Number elements (can't be null elements)
     * @return a <code>String</code>, the IN clause for the array of identifiers
     */
    public static final String buildInClause(Number[] ids) {
		String ret;
		if (ids==null) {
			ret = null;
		} else if (ids.length==0) {
			ret = "IN (-1)";
		} else {
			StringBuffer sbuf = new StringBuffer();
			sbuf.append(" IN (");
			int i;
			for (i=0; i<ids.length-1; i++) {
				// Each element is rendered with toString(), so a null element throws
				// NullPointerException.
				sbuf.append(ids[i].toString()).append(",");
			}
			sbuf.append(ids[i].toString()).append(")");
			ret = sbuf.toString();
		}
		return ret;
	}
	
    /**
     * Constructs an IN clause from a list of int identifiers e.g.
     * <pre>IN (1,2,3,4)</pre>
     * @param ids an array of int elements
     * @return a <code>String</code>, the IN clause for the array of identifiers
     */
    public static final String buildInClause(int[] ids) {
		String ret;
		if (ids==null) {
			ret = null;
		} else if (ids.length==0) {
			ret = "IN (-1)";
		} else {
			StringBuffer sbuf = new StringBuffer();
			sbuf.append(" IN (");
			int i;
			for (i=0; i<ids.length-1; i++) {
				sbuf.append(ids[i]).append(",");
			}
			sbuf.append(ids[i]).append(")");
			ret = sbuf.toString();
		}
		return ret;
	}

    /**
     * Constructs an IN clause from a list of String e.g.
     * <pre>IN (UPPER('ID1'), UPPER('ID2'), UPPER('ID3'))</pre>
     *
     * @param ids an array of <code>String</code> elements
     * @return a <code>String</code>, the IN clause for the array of String identifiers
     */
    public static final String buildInClause(String[] ids) {
		String ret;
		if (ids==null) {
			ret = null;
		} else if (ids.length == 0) {
			ret = " IN ('')";
		} else {
			StringBuffer sbuf = new StringBuffer();

			sbuf.append(" IN (");
			int i;
			for (i=0; i<ids.length-1; i++) {
                // Each value is escaped by SqlUtility.printString and wrapped in UPPER(), so the
                // comparison is case-insensitive against an UPPER() column. For example,
                // {"aix","Linux"} gives " IN (UPPER('aix'),UPPER('Linux'))".
                sbuf.append("UPPER('").append(SqlUtility.printString(ids[i])).append("'),");
			}
            sbuf.append("UPPER('").append(SqlUtility.printString(ids[i])).append("'))");
			ret = sbuf.toString();
		}
		return ret;
	}

    /**
     * Constructs a reversed BETWEEN booleanExpression,
     * e.g. <pre>'timeStampValue' BETWEEN table.time1 AND table.time2</pre>
     * @param tableName the name of the table containing the selected
     * columns e.g: <pre>tablename</pre>
     * @param timeStamp the value tested against the columns.
     * @param column1Name the name of the first Timestamp-typed column;
     * e.g: <pre>time1</pre>.
     * @param column2Name the name of the second Timestamp-typed column;
     * e.g: <pre>time2</pre>.
     * @return a Between expression;
     * e.g: <pre>'timeStampValue' BETWEEN table.time1 AND table.time2</pre>.
     * or <code>null</code> if <code>timeStamp</code> is <code>null</code>.
     */
    public static final String buildBetweenClause(
            String tableName,
            Timestamp timeStamp,
            String column1Name,
            String column2Name) {

        // Null means "no condition". appendWhere skips a null clause, so callers can pass the
        // result straight through.
        if (timeStamp == null) {
            return null;
        }

        // The value and the columns are reversed compared with an ordinary BETWEEN. The condition
        // holds when the given instant lies between the row's two timestamp columns.
        return new StringBuffer().
                append(SqlUtility.printTimestamp(timeStamp)).
                append(" BETWEEN ").
                append(tableName).
                append(".").
                append(column1Name).
                append(" AND ").
                append(tableName).
                append(".").
                append(column2Name).
                toString();
    }

	public static final String buildBetweenClause(String tableName, String columnName,
												  Timestamp inizioModifiche,Timestamp fineModifiche) {
		
		// Both ends are required. A half-open range yields null rather than a partial clause.
		if ((inizioModifiche == null) || (fineModifiche == null)) {
			return null;
		}

		return new StringBuffer().
					append(tableName).
					append(".").
					append(columnName).
					append(" BETWEEN ").
					append(SqlUtility.printTimestamp(inizioModifiche)).
					append(" AND ").
					append(SqlUtility.printTimestamp(fineModifiche)).
					append(" ").toString();
	}

	
	
	public static final String buildInBetweenClause(
			String tableName,
			String column1Name,
			String column2Name,
			Timestamp inizioModifiche,
			Timestamp fineModifiche)
	{
		
		if ((inizioModifiche == null) || (fineModifiche == null))
			{
			return null;
			}

        // A row matches when either of its two timestamps falls inside the requested range. A row
        // that starts before and ends after the range is not matched here.
        String btwStm1=buildBetweenClause( tableName, column1Name, inizioModifiche, fineModifiche);
        String btwStm2=buildBetweenClause( tableName, column2Name, inizioModifiche, fineModifiche);

		return new StringBuffer().append("( (").append(btwStm1).append(") OR (").append(btwStm2).append(") )").toString();
	}

    /**
     * This method creates a selection on the table, where the interval between the column1Name and
     * column2Name columns overlaps the date interval of inizioModifiche and fineModifiche.
     */
    public static final String buildExtendedBetweenClause(
            final String tableName,
            final String column1Name,
            final String column2Name,
            final Timestamp inizioModifiche,
            final Timestamp fineModifiche) {

        if ((inizioModifiche == null) || (fineModifiche == null)) {
            return null;
        }

        // Two intervals overlap when each one starts no later than the other ends. For example,
        // rows 10..20 and 15..30 match because 15 <= 20 and 30 >= 10. This also catches rows that
        // fully enclose the requested range, which a plain BETWEEN on either column would miss.
        return new StringBuffer().
                append("(").
                append(SqlUtility.printTimestamp(inizioModifiche)).
                append(" <=").
                append(tableName).
                append(".").
                append(column2Name).
                append(" AND ").
                append(SqlUtility.printTimestamp(fineModifiche)).
                append(" >= ").
                append(tableName).
                append(".").
                append(column1Name).
                append(") ").
                toString();
    }

	
	/**
	 * Constructs a SQL where condition clause for agents selection
	 */
	public static final String buildAgentClause(
			Long customerId,
			String[] osnames,
			Long[] divisionIds,
			Long[] agentIds,
			String hostname) {

		StringBuffer buf = new StringBuffer();

		// An explicit agent id list overrides all the other filters, which are then ignored.
		if (agentIds == null) {

			if (customerId != null) {
				appendWhere(buf, new StringBuffer("adm.agent").append(".customer_id=").append(customerId.longValue()).toString());
			}
			if (osnames != null) {
				appendWhere(buf, new StringBuffer("UPPER(adm.agent.os_name)").append(DbUtility.buildInClause(osnames)).toString());
			}
			if (divisionIds != null) {
				appendWhere(buf, new StringBuffer("adm.agent").append(".division_id").append(DbUtility.buildInClause(divisionIds)).toString());
			}
			if (hostname != null) {
				String escapedHostnameString = SqlUtility.printString(hostname);
				// The hostname acts as a case-insensitive prefix: "srv" matches "SRV01". After
				// escaping, any % or _ in the input still act as LIKE wildcards.
				appendWhere(buf, new StringBuffer("UPPER(adm.agent.hostname) LIKE UPPER('").append(escapedHostnameString).append("%')").toString());
			}

		} else {
			appendWhere(buf, new StringBuffer("adm.agent").append(".id").append(DbUtility.buildInClause(agentIds)).toString());
		}

		return buf.toString();
	}

	/**
	 * Constructs a SQL where condition clause for usage_comp selection
	 */
	public static final String buildUsageAgentClause(
			Long[] divisionIds,
			Long[] agentIds) {

		StringBuffer buf = new StringBuffer();

		// Both filters are optional and are ANDed together. With neither given, the result is an
		// empty string.
		if (divisionIds != null) {
			appendWhere(buf, new StringBuffer("adm.usage_comp").append(".division_id").append(DbUtility.buildInClause(divisionIds)).toString());
		}

		if (agentIds != null) {
			appendWhere(buf, new StringBuffer("adm.usage_comp").append(".agent_id").append(DbUtility.buildInClause(agentIds)).toString());
		}

		return buf.toString();
	}

	/**
	 * Constructs a SQL where condition clause for component selection
	 */
	public static final String buildComponentClause(
			Long[] vendorIds,
			String[] osnames,
			Long[] componentIds,
			String name,
			Integer treeLevel) {

		StringBuffer buf = new StringBuffer();
		// A component id list overrides every other filter, including the level_ restriction.
		if (componentIds == null) {
			if (vendorIds != null) {
				// vendorIds is appended directly rather than through appendWhere, because it is
				// the first possible clause and the buffer is still empty.
				buf.append("adm.component").append(".vendor_id").append(DbUtility.buildInClause(vendorIds));
			}
			if (osnames != null) {
				appendWhere(buf, new StringBuffer("UPPER(adm.component.os_name)").append(DbUtility.buildInClause(osnames)).toString());
			}
			if (name != null) {
				String escapedNameString = SqlUtility.printString(name);
				appendWhere(buf, new StringBuffer("UPPER(adm.component.name) LIKE UPPER('").append(escapedNameString).append("%')").toString());
			}
			if (treeLevel != null) {
				appendWhere(buf, new StringBuffer("adm.component.tree_level = ").append(treeLevel).toString());
			}
			// This restriction is always added when filtering by attributes, so components with
			// level_ 5 or above never match.
			appendWhere(buf, "adm.component.level_ < 5");

		} else {
			buf.append("adm.component").append(".id").append(DbUtility.buildInClause(componentIds));
		}
		return buf.toString();
	}

	/**
	 * Constructs a SQL "AND" clause for component licences type selection
	 */
	public static final void buildComponentLicTypeClause(
                SqlUtility.SqlQuery query,
				Short licenseType,
				Long customerId,
				int hierLevel) {

		SqlUtility.SqlQuery cmpLicClauseQuery;
		int[] licenseTypes = null;

		// Only the two licensed kinds pick a license type array. For any other value licenseTypes
		// stays null, and the subquery then matches licenses of every type for the customer.
		if (licenseType.equals(ReportConstants.COMPONENT_LIC_TYPE_LICENSED_INSTALL)) {
			licenseTypes = ProcuredLicense.LICENSE_TYPE_INSTALL_ARRAY;
		}
		if (licenseType.equals(ReportConstants.COMPONENT_LIC_TYPE_LICENSED_USAGE)) {
			licenseTypes = ProcuredLicense.LICENSE_TYPE_USE_ARRAY;
		}
		// The subquery is built before the branch because both the IN and NOT IN forms embed the
		// same text. customerId must not be null, since it is unboxed here.
		cmpLicClauseQuery = getCmpLicClauseQuery(licenseTypes, customerId.longValue(), hierLevel);


		// An unlicensed request keeps components whose id is absent from the licensed subquery.
		// Every other type keeps those present in it.
		if (licenseType.equals(ReportConstants.COMPONENT_LIC_TYPE_UNLICENSED)) {
			appendWhere(query.getWhereCondition(), "adm.component.id"
                    + " NOT IN ( " + cmpLicClauseQuery.toString() + " )");
		} else {
			appendWhere(query.getWhereCondition(), "adm.component.id"
                    + " IN ( " + cmpLicClauseQuery.toString() + " )");
		}

	}

	/**
	 * NOTE: Table PLICENSE_ORDER is not involved
	 * Returns the SQL Query statement for search PLICENSE linked with specific components hierarchy
	 */
	public static final SqlUtility.SqlQuery getCmpLicClauseQuery(
                int[] licenseTypes,
				long customerId,
				int hierLevel) {

		// Any level other than 2 or 3 selects product_id, so out-of-range values fall back to the
		// product level.
		String hierLevelAttName = getCompHierFieldName(hierLevel);

		// A license linked to a product, version or release matches every hierarchy row containing
		// that component. The OR over all three columns lets the selected hierarchy column roll
		// licenses up to the requested level.
		String whClause = "(adm.plic_comp_rel.component_id = adm.comp_hier.release_id"
                + " OR adm.plic_comp_rel.component_id = adm.comp_hier.version_id"
                + " OR adm.plic_comp_rel.component_id = adm.comp_hier.product_id ) AND "
                + "adm.plic_comp_rel.plicense_id = adm.plicense.id ";

		SqlUtility.SqlQuery query = new SqlUtility.SqlQuery(
                hierLevelAttName,
                "adm.comp_hier, adm.plic_comp_rel, adm.plicense",
                whClause );

		StringBuffer cons = query.getWhereCondition();
		appendWhere(cons, "adm.plicense.customer_id" + "= " + customerId);
		if (licenseTypes != null) {
			appendWhere(cons, "adm.plicense.license_type" + " " + DbUtility.buildInClause(licenseTypes));
		}

		return query;
	}


	/**
	 * Construct the SQL Query statement for navigation in the component hierarchy table
	 */
	public static final SqlUtility.SqlQuery buildNavigateHierarchyClause(
				int hierLevel,
				String hierUpOrDown
            ) {

		String hierLevelAttName = getCompHierFieldName(hierLevel);


		// hierUpOrDown is appended as raw SQL after the hierarchy column, for example "IN (...)"
		// or "= 5". It must therefore be a complete predicate tail.
		String whClause = "(adm.component.id = adm.comp_hier.release_id"
                + " OR adm.component.id = adm.comp_hier.version_id"
                + " OR adm.component.id = adm.comp_hier.product_id ) AND "
                + hierLevelAttName + " " + hierUpOrDown;

		return new SqlUtility.SqlQuery(
			"adm.component.id",
			"adm.component, adm.comp_hier",
			whClause);
	}


    /**
     * Constructs an ON clause for Component Table and Component Hierarchy Table join.
     *
     * @param query a valid SQL query object;
     * @param fieldName the name of the column containing component id, used to compose ON clause;
     * @param treeLevelClause used to compose WHERE clause;
     * @param treeLevel the hierarchy level: 1 product, 2 version, 3 release;
     * @param inLite when true, <code>fieldName</code> is joined to the hierarchy column of the given
     * <code>treeLevel</code> and the release column is returned;
     * when false, <code>fieldName</code> is joined to the release column and the hierarchy
     * column of the given <code>treeLevel</code> is returned.
     * For a release level, the <code>fieldName</code> value is returned.
     * @return the selected Component Hierarchy column (or <code>fieldName</code> value).
     */
    public static final String buildCmpHierClause(
                SqlUtility.SqlQuery query,
                String fieldName,
                String treeLevelClause,
                int treeLevel,
                boolean inLite) {

            String ret                  = null;
            String relationTableName    = "adm.comp_hier";

            // Levels other than 1, 2 and 3 leave ret null and the tables unchanged.
            switch (treeLevel) {
                // Level 1: the join adds "INNER JOIN adm.comp_hier ON <fieldName> =
                // adm.comp_hier.product_id" when inLite is true, or joins on release_id otherwise.
                // The other hierarchy column is returned so the caller can select or group by it.
                case 1:
                    // Product
                    if ( inLite ) {
                        query.setTables(
                            new StringBuffer().append(query.getTables()).append(" INNER JOIN ").append(relationTableName).append(" ON ").append(fieldName).append(" = ").toString() +
                            new StringBuffer().append(relationTableName).append(".").append("product_id").toString());
                        ret = new StringBuffer().append(relationTableName).append(".").append("release_id").toString();
                        }
                    else {
                        query.setTables(
                            new StringBuffer().append(query.getTables()).append(" INNER JOIN ").append(relationTableName).append(" ON ").append(fieldName).append(" = ").toString() +
                            new StringBuffer().append(relationTableName).append(".").append("release_id").toString());
                        ret = new StringBuffer().append(relationTableName).append(".").append("product_id").toString();
                        }
                break;

                // Level 2 follows the same pattern as level 1, using version_id in place of
                // product_id.
                case 2:
                    // Version

                    if ( inLite ) {
                        query.setTables(
                            new StringBuffer().append(query.getTables()).append(" INNER JOIN ").append(relationTableName).append(" ON ").append(fieldName).append(" = ").toString() +
                            new StringBuffer().append(relationTableName).append(".").append("version_id").toString());
                            ret = new StringBuffer().append(relationTableName).append(".").append("release_id").toString();
                    }
                    else {
                            query.setTables(
                            new StringBuffer().append(query.getTables()).append(" INNER JOIN ").append(relationTableName).append(" ON ").append(fieldName).append(" = ").toString() +
                            new StringBuffer().append(relationTableName).append(".").append("release_id").toString());
                            ret = new StringBuffer().append(relationTableName).append(".").append("version_id").toString();
                    }
                break;

                // A release is already the finest level, so no join is needed and the caller's own
                // column is returned.
                case 3:
					// Release
                    ret = fieldName;
                break;

            } // switch End

            // The returned column becomes the left operand of treeLevelClause, for example
            // "adm.comp_hier.product_id IN (...)". It is ANDed onto any existing WHERE text by
            // appendWhere.
            if ( treeLevelClause != null ) {
                appendWhere(query.getWhereCondition(), ret );
                query.getWhereCondition().append(" "); // for query syntax correctness
                query.getWhereCondition().append(treeLevelClause);
            } // if End
            return ret;
    }


	/**
	 * Returns the component hierarchy column for the given level:
	 * 3 release, 2 version, otherwise product.
	 */
	public static String getCompHierFieldName(int hierLevel ) {
		String hierLevelAttName;

		if (hierLevel == 3) {
			hierLevelAttName = "adm.comp_hier.release_id";
		} else if (hierLevel == 2) {
			hierLevelAttName = "adm.comp_hier.version_id";
		} else {
			hierLevelAttName = "adm.comp_hier.product_id";
		}
        return hierLevelAttName;
	}



	/**
	 * Constructs a SQL where condition clause for USER selection.
	 */
	public static final String buildUserClause(Long[] usersIds, String logonName, String lastName, String employeeNo) {

		StringBuffer buf = new StringBuffer();

		// A user id list overrides the name and number filters. Each of those filters is otherwise
		// a case-insensitive prefix match.
		if (usersIds != null) {

			appendWhere(buf, new StringBuffer("adm.enduser.id").append(DbUtility.buildInClause(usersIds)).toString());

		} else {

			if (logonName != null) {
				appendWhere(buf, new StringBuffer("UPPER(adm.enduser").append(".").append("logon_name)").append(" LIKE UPPER('").append(SqlUtility.printString(logonName)).append("%')").toString());
			}

			if (lastName != null) {
				appendWhere(buf, new StringBuffer("UPPER(adm.enduser").append(".").append("last_name)").append(" LIKE UPPER('").append(SqlUtility.printString(lastName)).append("%')").toString());
			}

			if (employeeNo != null) {
				appendWhere(buf, new StringBuffer("UPPER(adm.enduser").append(".").append("employee_no)").append(" LIKE UPPER('").append(SqlUtility.printString(employeeNo)).append("%')").toString());
			}
		}

		return buf.toString();
	}


     /**
      * Returns an array of oids (longs) representing the elements in a
      * collection.
      */
     public static final long[] sqlGetOidsArray(Collection collection)
     {
         // Every element must be a non-null Long. Any other type makes the cast fail, and a null
         // element fails on unboxing.
         long[] tmp = new long[collection.size()];
         Iterator iter = collection.iterator();
         for (int i=0; i <tmp.length; ++i)
             tmp[i]=  (Long)iter.next();

         return tmp;
     }
	 
	 /**
     * Converte un array di long in un array di Long.
     * Se elements e' null, restituisce null.
     * @param elements l'array di long da convertire.
     * @return l'array di Long.
     */
    public static final Long[] sqlGetOidsArray(long[] elements) {

        Long[] tmp=null;

        if (elements != null) {
            tmp = new Long[elements.length];
            for (int i = 0; i < elements.length; ++i) {
                tmp[i] = new Long(elements[i]);
            }
        }
        return tmp;
    }
    /**
     * Converte un array di Long in un array di long
     * @param elements l'array di Long da convertire.
     * @return l'array di long.
     */
    public static final long[] sqlGetOidsArray(Long[] elements) {

        long[] tmp=null;

        if (elements != null) {
            tmp = new long[elements.length];
            for (int i = 0; i < elements.length; ++i) {
                // A null element throws NullPointerException. A null array returns null.
                tmp[i] = elements[i].longValue();
            }
        }
        return tmp;
    }



    /**
     * Returns the content of given Enumeration as an ArrayList of Objects.
     */
    public static final ArrayList getOidsList(Enumeration eOids) {

        ArrayList externalProcurements = new ArrayList();
        while(eOids.hasMoreElements()) {

            externalProcurements.add(eOids.nextElement());
        }

        return externalProcurements;

    } // getOidsList End


    /**
     * Formats the array for logging, for example {1,2} as "[1, 2]". A null array returns null, and
     * an empty array returns "[]".
     */
    public static final String arrayToString(long[] array) {
		if (array == null)
			return null;
		StringBuffer buf = new StringBuffer();
		buf.append("[");
		for (int i = 0; i < array.length; i++) {
			buf.append(array[i]);
			if (i < array.length - 1) {
				buf.append(", ");
			}
		}
		buf.append("]");
		return buf.toString();
    }

    public static final String arrayToString(int[] array) {
		if (array == null)
			return null;
		StringBuffer buf = new StringBuffer();
		buf.append("[");
		for (int i = 0; i < array.length; i++) {
			buf.append(array[i]);
			if (i < array.length - 1) {
				buf.append(", ");
			}
		}
		buf.append("]");
		return buf.toString();
    }

    /**
     * Converts a short value to a boolean.
     * If the short value is 1 the method returns true, otherwise false.
     */
    public static final boolean shortToBoolean(short value)
    {
        // Any value other than 1, including 2 or -1, maps to false.
        return value == 1;
    }

    /**
     * Converts a boolean value to a short.
     * If the boolean value is false the method returns 0
     * If the boolean value is true the method return 1
     */
    public static final short booleanToShort(boolean value) {
         return value ? (short) 1 : (short) 0;
    }


    /**
     * Compares two objects, either of which may be null.
     * Two null objects are considered equal.
     */
     public static final boolean optEqualsTo(Object o1, Object o2) {

        if (o1 == null) {

            return (o2 == null);

        } else {

            // When o1 is not null, equality follows o1's own equals method.
            return o1.equals(o2);
        }
     } // end of optEqualsTo





	/**
	* This function prepares data to be stored in database,
	* transforming a date into a timestamp.
	*/
	public static final Timestamp getDbTimestamp(Date d)
	{
        return SqlUtility.getDbTimestamp(d);
	}

	public static final Date getDbDate(Timestamp timestamp)
		{
		return SqlUtility.getDbDate(timestamp);
		}


}
