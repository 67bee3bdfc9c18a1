package com.ibm.it.rome.slm.admin.db;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;
import java.util.Vector;

/**
 * This class manages some operations to prepare arguments (parameters) for queries to db
 *
 */

 public class DbUtility{

    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
    public final static String MAX_END_TIME = "9999-12-31-00.00.00.000000";

	/**
	 * Append existing where and new where parts
	 * @param newWhere String with a where (only the where part, non the form <code>where clauses...</code>)
	 * @param oldWhere String with a where to append
	 * @return String with appended wheres
	 */
	public static final String appendWhere(String newWhere, String oldWhere)
	{
		String newWhereClause = null;
		
		// The output order is the reverse of the parameter order, with the old part first. For
		// example, appendWhere("b=2","a=1") gives "a=1 AND b=2". Parts are joined without
		// parentheses, so a part containing OR should be wrapped first, as buildOrClause does. If
		// both are null the result is null.
		if (oldWhere != null && newWhere != null)
		{
			newWhereClause = new StringBuffer(oldWhere).append(" AND ").append(newWhere).toString();
		}
		else if(newWhere != null)
		{
			newWhereClause = newWhere; 
		}
		else if(oldWhere != null)
			newWhereClause = oldWhere;

		return newWhereClause;
	}
	
	/**
	 * Build agents query where part 
	 * @param customerOid Long for customerId (usually from the session context not user inserted)
	 * @param divisionOids Long [] with divisionIds user is allowed to access
	 * @param agentOids Long [] with agentIds selected by user
	 * @param agentSearchName if the previous ids are not used this is the contains key for searches
	 * @return String the where part of a sql query (without the 'where'
	 */
	public static final String buildAgentClause(Long customerOid, long[] divisionOids, long[] agentOids,
						String agentSearchName)
	{
		// These are the adm.agent column names. buildUsageAgentClause applies the same rules to
		// adm.usage with agent_id and agent_hostname.
		return buildAgentClause("adm.agent", "id", "hostname",  customerOid, divisionOids, agentOids,
						agentSearchName);
	}

	/**
	 * Build agents query where part 
	 * @param customerOid Long for customerId (usually from the session context not user inserted)
	 * @param divisionOids Long [] with divisionIds user is allowed to access
	 * @param agentOids Long [] with agentIds selected by user
	 * @param agentSearchName if the previous ids are not used this is the contains key for searches
	 * @param whereParts a string with some where clause to append existing where
	 * @return String the where part of a sql query (without the 'where'
	 */
	public static final String buildAgentClause(Long customerOid, long[] divisionOids, long[] agentOids,
					String agentSearchName, String whereParts) 
	{
		String newWhereClause = buildAgentClause(customerOid, divisionOids, agentOids, agentSearchName);
		
		// The new agent clause is placed after whereParts and joined with AND.
		return appendWhere(newWhereClause, whereParts);
	}
	
	/**
	 * Build agents query where part 
	 * @param tab table name to use for prefixing part of clause related to columns on table
	 * @param id name of the id column
	 * @param hostname name of the hostname column
	 * @param customerOid Long for customerId (usually from the session context not user inserted)
	 * @param divisionOids Long [] with divisionIds user is allowed to access
	 * @param agentOids Long [] with agentIds selected by user
	 * @param agentSearchName if the previous ids are not used this is the contains key for searches
	 * @return String the where part of a sql query (without the 'where'
	 */
	private static final String buildAgentClause(String tab, String id, String hostname, Long customerOid,
		long[] divisionOids, long[] agentOids, String agentSearchName)
	{
		// When agentOids is non-null it alone decides the result, and the customer, division and
		// name filters are dropped. With customer 7 and divisions {1,2} on adm.agent the result is
		// "adm.agent.customer_id=7 AND adm.agent.division_id IN (1,2)". If everything is null the
		// result is null.
		String clause = null;
		String tableAlias = tab;
		// the agentoids are selected by using the agent id: i don't care about the other ids
		if(agentOids == null)
		{
			// if customer id is null all customers can be seen
			if(customerOid != null)
			{
				// The id is numeric and is appended directly. A null customer adds no customer
				// restriction.
				clause = appendWhere(tableAlias+".customer_id="+customerOid.longValue(), clause);
			}
			
			// same for division
			if(divisionOids != null)
			{
				clause = appendWhere(tableAlias+".division_id"+buildInClause(divisionOids), clause);
			}
	
			// same for agent name LIKE
			if(agentSearchName != null)
			{
				// The text is upper-cased before its apostrophes are doubled and is then
				// prefix-matched against the upper-cased column. For example, "ab" gives
				// UPPER(adm.agent.hostname) LIKE 'AB%'.
				agentSearchName = sqlCheckString(agentSearchName.toUpperCase());
				clause = appendWhere(new StringBuffer("UPPER(").append(tableAlias).append(".").append(hostname).
													append(") LIKE '").append(agentSearchName).
													append("%'").toString(), clause);
			}
		}
		else
		{
			// in case of selected items it is good ...
			clause =new StringBuffer(tableAlias).append(".").append(id).append(buildInClause(agentOids)).toString();
		}
		return clause;
	}
		
	public static final String buildAndClause(String sClause1, String sClause2)
	{
		String sClause = null;
		// Each side is wrapped in parentheses so an OR inside either one cannot bind across the
		// AND. The trailing space lets more text follow.
		if(sClause1 != null && sClause2 != null)
			sClause = new StringBuffer("((").append(sClause1).append(") AND (").append(sClause2).append(")) ").toString();
		else if(sClause1 != null)
			sClause = sClause1;
		else if(sClause2 != null)
			sClause = sClause2;
		return sClause;
	}
	
	/**
	 * Method to creare the Between sql sentence
	 * @param tableName String
	 * @param fieldName field of the between clause
	 * @param start start date
	 * @param end end date
	 * @return String 
	 */
	public static final String buildBetweenClause(String tableName, String fieldName, Timestamp start, Timestamp end)
	{
		String sClause = null;
		// Both bounds are required. If either is null the result is null, so the filter is dropped
		// instead of becoming half-open. The bounds are written in Timestamp.toString form as
		// quoted literals.
		if(start != null && end != null)
			sClause = new StringBuffer(String.valueOf(tableName)).append(".").append(fieldName).append(" BETWEEN '").append(start).
				append("' AND '").append(end).append("' ").toString();
		return sClause;
	}

	/**
	 * Method to creare the Between sql sentence
	 * @param tableName String
	 * @param fieldName field of the between clause
	 * @param start start date
	 * @param end end date
	 * @param whereParts a string with some where clause to append existing where
	 * @return String 
	 */
	public static final String buildBetweenClause(String tableName, String fieldName, Timestamp start, Timestamp end,
								String whereParts)
	{
		String newWhereClause = buildBetweenClause(tableName, fieldName, start,end);
		
		// If either bound is null, whereParts is returned on its own.
		return appendWhere(newWhereClause, whereParts);
	}
	
	/**
	 * Equivalent to the previous but check a data against start end ranges
	 * @param tableName String
	 * @param date date to check
	 * @param fieldRangeA field with the start of the range
	 * @param fieldRangeB field with the end of the range
	 * @return String 
	 */
	public static final String buildBetweenClause(String tableName, Timestamp date,
		String fieldRangeA, String fieldRangeB)
	{
		String sClause = null;
		// This is the reverse form, testing a literal instant against two columns, and SQL BETWEEN
		// includes both ends. A null date gives null.
		if(date != null)
			sClause = new StringBuffer("'").append(date).append("' BETWEEN ").append(tableName).
						append(".").append(fieldRangeA).append(" AND ").append(tableName).append(".").
						append(fieldRangeB).toString();
		return sClause;
	}

	/**
	 * Equivalent to the previous but check a data against start end ranges
	 * @param tableName String
	 * @param date date to check
	 * @param fieldRangeA field with the start of the range
	 * @param fieldRangeB field with the end of the range
	 * @param whereParts a string with some where clause to append existing where
	 * @return String 
	 */
	public static final String buildBetweenClause(String tableName, Timestamp date,
		String fieldRangeA, String fieldRangeB, String whereParts)
	{
		String newWhereClause = buildBetweenClause(tableName, date, fieldRangeA, fieldRangeB);
		
		return appendWhere(newWhereClause, whereParts);
	}

	/**
	 * Build entitlements component selection section
	 * @param tableName table to be prefixed in the where order (alias)
	 * @param vendorOids vendors ids selection builds up an 'and' query from item coming from user
	 * @param osnames names selection builds up an 'and' query from item coming from user
	 * @param componentOids if it is not null on its own: it is not used if the previous are
	 * @param componentName like of name or null
	 * @return String with the where part to be appended
	 */
	public static final String buildComponentClause(String tableName, long[] vendorOids, 
			String[] osnames,
			long[] componentOids, String componentName)
	{
		String clause = null;
		String clauseAlias = "";
		String componentNameCheck = "";
		// The table name is used as given as a column prefix. A non-null componentOids overrides
		// every other filter, and if all filters are null the result is null.
		String sComponentTableName = tableName + ".";
		// vendors selection
		if((componentOids == null) && (vendorOids != null || osnames != null || componentName != null))
		{
			if(vendorOids != null){
				clause = new StringBuffer(clauseAlias).append(sComponentTableName).append("vendor_id").
												append(buildInClause(vendorOids)).toString();
			}
			// os selection
			if(osnames != null)
			{
				// upper case for searches, quotes escaped
				for(int i=0; i< osnames.length; i++)
				{
					// This writes back into the caller's array: every element is left upper-cased
					// with its apostrophes doubled, so passing the same array in a second time
					// doubles the apostrophes again.
					osnames[i] = sqlCheckString(osnames[i].toUpperCase());
				}

				clause = appendWhere(new StringBuffer(clauseAlias).append("UPPER(").append(sComponentTableName).
					append("os_name)").append(buildInClause(osnames)).toString(), clause);

			}		
			// component like selection
			if(componentName != null)
			{
				// componentNameCheck is empty, so the name is only upper-cased, escaped and
				// prefix-matched.
				componentName = componentNameCheck + sqlCheckString(componentName.toUpperCase());
				clause = appendWhere(new StringBuffer(clauseAlias).append("UPPER(").append(sComponentTableName).
					append("name) LIKE '").append(componentName).
					append("%'").toString(), clause);
			}
		}
		else if(componentOids != null)
		{
			clause = new StringBuffer(clauseAlias).append(sComponentTableName).append("id").
			append(buildInClause(componentOids)).toString();
		}

		return clause;
	}


	/**
	 * Build entitlements component selection section
	 * @param vendorOids vendors ids selection builds up an 'and' query from item coming from user
	 * @param osnames names selection builds up an 'and' query from item coming from user
	 * @param componentOids if it is not null on its own: it is not used if the previous are
	 * @param componentName like of name or null
	 * @return String with the where part to be appended
	 */
	public static final String buildComponentClause(long[] vendorOids, 
			String[] osnames,
			long[] componentOids, String componentName)
	{
		String clause = null;
		String clauseAlias="adm.component.";
		String componentNameCheck = "";
		// vendors selection
		if((componentOids == null) && (vendorOids != null || osnames != null || componentName != null))
		{
			if(vendorOids != null){
				clause = new StringBuffer(clauseAlias).append("vendor_id").
												append(buildInClause(vendorOids)).toString();
			}
			// os selection
			if(osnames != null)
			{
				// upper case for searches, quotes escaped
				for(int i=0; i< osnames.length; i++)
				{
					// As in the table-prefixed version, the caller's array elements are
					// overwritten, and a second call with the same array doubles the apostrophes
					// again.
					osnames[i] = sqlCheckString(osnames[i].toUpperCase());
				}

				clause = appendWhere(new StringBuffer("UPPER(").append(clauseAlias).append("os_name)").
													append(buildInClause(osnames)).toString(), clause);

			}		
			// component like selection
			if(componentName != null)
			{
				componentName = componentNameCheck + sqlCheckString(componentName.toUpperCase());
				clause = appendWhere(new StringBuffer("UPPER(").append(clauseAlias).append("name) LIKE '").
										append(componentName).append("%'").toString(), clause);
			}
		}
		else if(componentOids != null)
		{
			clause = new StringBuffer(clauseAlias).append("id").
			append(buildInClause(componentOids)).toString();
		}

		// final where appending
		clause = appendWhere(clauseAlias+"level < 5", clause);

		// "level < 5" is appended in every case, so this version never returns null, unlike the
		// table-prefixed one.
		return clause;
	}

	
	
	/**
	 * Build entitlements component selection section
	 * @param vendorOids vendors ids selection builds up an 'and' query from item coming from user
	 * @param osnames names selection builds up an 'and' query from item coming from user
	 * @param componentOids if it is not null on its own: it is not used if the previous are
	 * @param componentName like of name or null
	 * @param whereParts a string with some where clause to append existing where
	 * @return String with the where part to be appended
	 */
	public static final String buildComponentClause(long[] vendorOids, 
			String[] osnames,
			long[] componentOids, String componentName, String whereParts)
	{
		String where = buildComponentClause(vendorOids, osnames, componentOids, componentName);

		
		return appendWhere(where, whereParts);
	}

    /**
     * Build entitlements component selection section
     * @param vendorOids vendors ids selection builds up an 'and' query from item coming from user
     * @param osnames names selection builds up an 'and' query from item coming from user
     * @param componentOids if it is not null on its own: it is not used if the previous are
     * @param componentName like of name or null
     * @param entitled 1 to search entitled components, 2 to search not entitled components
     * @param customerOid customer the entitlements belong to
     * @return String with the where part to be appended
     */
    public static final String buildEntitlementComponentClause(long[] vendorOids, 
            String[] osnames,
            long[] componentOids, String componentName, short entitled, long customerOid)
    {
        // An entitled value of 1 or 2 enables filtering even when no other filter is set, and any
        // other value adds no entitlement filter. customerOid is used only in the subqueries, and
        // no level filter is added here.
        String clause = null;
        String clauseAlias = "adm.component.";
        String componentNameCheck = "";
        // vendors selection
        if((componentOids == null) && (vendorOids != null || osnames != null || componentName != null || entitled ==1|| entitled ==2))
        {
            if(vendorOids != null){
                clause = new StringBuffer(clauseAlias).append("vendor_id").
                                                append(buildInClause(vendorOids)).toString();
            }
            // os selection
            if(osnames != null)
            {
                // upper case for searches, quotes escaped
                for(int i=0; i< osnames.length; i++)
                {
                    // The caller's array elements are overwritten here too, so reusing the array
                    // for another call doubles the apostrophes again.
                    osnames[i] = sqlCheckString(osnames[i].toUpperCase());
                }

                clause = appendWhere(new StringBuffer("UPPER(").append(clauseAlias).append("os_name)").
                                                    append(buildInClause(osnames)).toString(), clause);

            }       
            // component like selection
            if(componentName != null)
            {
                componentName = componentNameCheck + sqlCheckString(componentName.toUpperCase());
                clause = appendWhere(new StringBuffer("UPPER(").append(clauseAlias).append("name) LIKE '").
                                        append(componentName).append("%'").toString(), clause);
            }
            // entitled/unentitled section
            if(entitled==1)
            {
                // This keeps only components that have at least one entitlement row for this
                // customer.
                clause = appendWhere( new StringBuffer(clauseAlias)
                 .append("id IN (SELECT DISTINCT component_id FROM adm.entitlement WHERE customer_id = ")
                 .append(customerOid).append(")").toString(),clause);
            }
            else if(entitled==2)
            {
                // This keeps only components that have no entitlement row for this customer.
                clause = appendWhere( new StringBuffer(clauseAlias)
                 .append("id NOT IN (SELECT DISTINCT component_id FROM adm.entitlement WHERE customer_id = ")
                 .append(customerOid).append(")").toString(),clause);
            }

        }
        else if(componentOids != null)
        {
            clause = new StringBuffer(clauseAlias).append("id").
            append(buildInClause(componentOids)).toString();
        }

        return clause;
    }

    /**
     * Build entitlements component selection section
     * @param vendorOids vendors ids selection builds up an 'and' query from item coming from user
     * @param osnames names selection builds up an 'and' query from item coming from user
     * @param componentOids if it is not null on its own: it is not used if the previous are
     * @param componentName like of name or null
     * @param entitled 1 to search entitled components, 2 to search not entitled components
     * @param customerOid customer the entitlements belong to
     * @param whereParts a string with some where clause to append existing where
     * @return String with the where part to be appended
     */
    public static final String buildEntitlementComponentClause(long[] vendorOids, 
            String[] osnames,
            long[] componentOids, String componentName, short entitled, long customerOid, String whereParts)
    {
        String where = buildEntitlementComponentClause(vendorOids, osnames, componentOids, componentName, entitled, customerOid);

        
        return appendWhere(where, whereParts);
    }

	
	/**
	 * Build an in clause from a given vector
	 * @param inData the vector to convert to a in clause
	 * @return String the in clause like: ' IN (1,2,..)'
	 */
	@SuppressWarnings("unchecked")
	public static final String buildInClause(Vector inData)
	{
		String sClause = null;
		
		// if inData is not null it cannot be empty due to a cut of where clause!!
		if(inData != null)
		{
			// The leading space lets the result follow a column name directly. For example,
			// {1,2,3} gives " IN (1,2,3)".
			sClause = " IN (";
			// An empty Vector makes elementAt(0) throw ArrayIndexOutOfBoundsException, so it has
			// to be passed as null instead.
			int i = 0;
			
			// size -1 to avoid the , addtion on last element
			for(i=0;i<inData.size()-1;i++)
			{
				// Every element must be a Long. Any other type throws ClassCastException, and a
				// null element throws NullPointerException.
				sClause = new StringBuffer(sClause).append(((Long)inData.elementAt(i)).toString()).append(",").toString();
			}
			
			// we have to get the last item and close the parethesys
			sClause = new StringBuffer(sClause).append(((Long)inData.elementAt(i)).toString()).append(")").toString();
		}
		
		return sClause;
	}

	/**
	 * Build an in clause from a given long array
	 * @param inData the long array to convert to a in clause
	 * @return String the in clause like: ' IN (1,2,..)'
	 */
	public static final String buildInClause(long [] inData)
	{
		String sClause = null;
		
		// if inData is not null it cannot be empty due to a cut of where clause!!
		if(inData != null)
		{
			sClause = " IN (";
			// As with the Vector version, i ends on the last index. An empty array throws
			// ArrayIndexOutOfBoundsException, while null gives a null clause.
			int i = 0;
			
			// size -1 to avoid the , addtion on last element
			for(i=0;i<inData.length-1;i++)
			{
				sClause = new StringBuffer(sClause).append(inData[i]).append(",").toString();
			}
			
			// we have to get the last item and close the parenthesis
			sClause = new StringBuffer(sClause).append(inData[i]).append(")").toString();
		}
		
		return sClause;
	}
	
	public static final String buildInClause(String [] inData)
	{
		String sClause = null;
		
		// if inData is not null it cannot be empty due to a cut of where clause!!
		if(inData != null)
		{
			sClause = " IN (";
			// i is declared outside the loop so that it indexes the last element afterwards. An
			// empty array has no last element and throws ArrayIndexOutOfBoundsException, so
			// callers must pass null instead of an empty array.
			int i = 0;
			// size -1 to avoid the , addtion on last element
			for(i=0;i<inData.length-1;i++)
			{
				// Values are quoted but not escaped here, so callers double apostrophes first, as
				// buildComponentClause does with sqlCheckString.
				sClause = new StringBuffer(sClause).append("'").append(inData[i]).append("',").toString();
			}
			
			// we have to get the last item and close the parethesys
			sClause = new StringBuffer(sClause).append("'").append(inData[i]).append("')").toString();
		}
		
		return sClause;
	}

	public static final String buildOrClause(String sClause1, String sClause2)
	{
		String sClause = null;
		// Each side is wrapped in parentheses for the same reason as in buildAndClause. If one
		// side is null the other is returned unchanged.
		if(sClause1 != null && sClause2 != null)
			sClause = new StringBuffer("((").append(sClause1).append(") OR (").append(sClause2).append(")) ").toString();
		else if(sClause1 != null)
			sClause = sClause1;
		else if(sClause2 != null)
			sClause = sClause2;
		return sClause;
	}
	
	/**
	 * Build agents query where part 
	 * @param customerOid Long for customerId (usually from the session context not user inserted)
	 * @param divisionOids Long [] with divisionIds user is allowed to access
	 * @param agentOids Long [] with agentIds selected by user
	 * @param agentSearchName if the previous ids are not used this is the contains key for searches
	 * @return String the where part of a sql query (without the 'where'
	 */
	public static final String buildUsageAgentClause(Long customerOid, long[] divisionOids, long[] agentOids,
						String agentSearchName)
	{
		return buildAgentClause("adm.usage","agent_id", "agent_hostname", customerOid, divisionOids, agentOids, agentSearchName);
	}
	
	/**
	 * Build agents query where part 
	 * @param customerOid Long for customerId (usually from the session context not user inserted)
	 * @param divisionOids Long [] with divisionIds user is allowed to access
	 * @param agentOids Long [] with agentIds selected by user
	 * @param agentSearchName if the previous ids are not used this is the contains key for searches
	 * @param whereParts a string with some where clause to append existing where
	 * @return String the where part of a sql query (without the 'where'
	 */
	public static final String buildUsageAgentClause(Long customerOid, long[] divisionOids, long[] agentOids,
						String agentSearchName, String whereParts)
	{
		String newWhereClause =  buildUsageAgentClause(customerOid, divisionOids, agentOids, agentSearchName);
		return appendWhere(newWhereClause,whereParts);
	}
	
	private final static long getDateOffset(Date d)
    {
        // The JVM default zone is read on every call, so changing the default zone changes every
        // later conversion.
        TimeZone tz = TimeZone.getDefault();
        long offset = tz.getRawOffset();
        if (tz.useDaylightTime())
        {
	        if (tz.inDaylightTime(d))
        	{
	        	// Daylight saving always counts as exactly one hour here, whatever the zone's own
	        	// saving amount is.
	        	offset += (1000L * 60L* 60L);
			}
		}
    	return offset;
    }
	
	/*
	 * Method to convert a timestamp read from db in a Date correct for application (before presentation):i.e. correct with time zone offsets
	 */
	public static final Date getDbDate(Timestamp dbStamp)
	{
		if(dbStamp == null)
			return null;
		else
		{
			Date tempStamp = new Date(dbStamp.getTime());
			// The offset is taken at the stored instant and added. For example, a raw offset of
			// 3,600,000 ms during daylight time gives 7,200,000, so a stored 10:00 becomes 12:00.
			// getDbTimestamp subtracts it again, and the two only cancel when both instants have
			// the same offset.
			return new Date((dbStamp.getTime() + DbUtility.getDateOffset(tempStamp)));
		}
	}
	
	/*
	 * Method to convert a Date to a Timestamp correct for application (before presentation): also check time zone offsets
	 */
	public static final Timestamp getDbTimestamp(Date stamp)
	{
		if(stamp == null)
			return null;
		else
		{
			// Timestamp extends Date, so this check has to come before the subtraction. A
			// Timestamp is returned unchanged with no offset removed, and only a warning goes to
			// standard error.
			if(stamp instanceof Timestamp)
			{
				System.err.println("WARNING: using Timestamp instead of Date as input of getDbTimestamp");
				return (Timestamp) stamp;
			}
			else
				return new Timestamp((stamp.getTime() - DbUtility.getDateOffset(stamp)));
		}
	}
	
	/**
	 * Get oids from a list and create an array of long
	 * @param arrayOids a list of Long oids: it is only ' trimmed'
	 * @return long [] with oids
	 */
	@SuppressWarnings("unchecked")
	public static final long[] getOidsArray(ArrayList arrayOids)
	{
		long oidsArray [] = null;
		// first trims the array 
		arrayOids.trimToSize();
		// trimToSize changes only the list's capacity, not its contents. A null list throws
		// NullPointerException, a null element throws NullPointerException on unboxing, and a
		// non-Long element throws ClassCastException.
		oidsArray = new long[arrayOids.size()];
		for(int i=0;i< arrayOids.size();i++){
			oidsArray[i] = ((Long)arrayOids.get(i)).longValue();
		}
		return oidsArray;
	}
	
	/**
	 * Get a list of oids from an enumeration
	 * @param enumeration with Long oids elements
	 * @return ArrayList with oids
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList getOidsList(Enumeration enumeration){
		ArrayList list = new ArrayList();
		while(enumeration.hasMoreElements()){
			// This consumes the enumeration, so it has no elements left afterwards.
			list.add(enumeration.nextElement());
		}
		return list;
	}
	
	/**
	 * Set a parameter related to an int
	 * @param statement PreparedStatement to set int
	 * @param index int index of the parameter, starting from 1
	 * @param value Integer value to be set (can be null)
	 * @throws SQLException 
	 */
	public static void setStatementInt(PreparedStatement statement, int index,
		Integer value) throws SQLException
	{
		// Unboxing a null Integer would throw NullPointerException, so null is sent as a typed SQL
		// NULL instead.
		if(value == null) 
			statement.setNull(index,Types.INTEGER);
		else
			statement.setInt(index, value.intValue());
	}
	
	/**
	 * Set a parameter related to a long
	 * @param statement PreparedStatement to set long
	 * @param index int index of the parameter, starting from 1
	 * @param value Long value to be set (can be null)
	 * @throws SQLException 
	 */
	public static void setStatementLong(PreparedStatement statement, int index,
		Long value) throws SQLException
	{
		// A null Long is sent as a BIGINT NULL instead of being unboxed.
		if(value == null) 
			statement.setNull(index,Types.BIGINT);
		else
			statement.setLong(index, value.longValue());
					
	}
	/**
	 * Set a parameter related to a string
	 * @param statement PreparedStatement to set string
	 * @param index int index of the parameter, starting from 1
	 * @param value String value to be set (can be null)
	 * @throws SQLException 
	 */
	public static void setStatementString(PreparedStatement statement, int index,
		String value) throws SQLException
	{
		// A null string is sent as a VARCHAR NULL.
		if(value == null) 
			statement.setNull(index,Types.VARCHAR);
		else
			statement.setString(index, value);
	}
	
	
	/**
	 * Set a parameter related to a timestamp
	 * @param statement PreparedStatement to set timestamp
	 * @param index int index of the parameter, starting from 1
	 * @param value Timestamp value to be set (can be null)
	 * @throws SQLException 
	 */
	public static void setStatementTimestamp(PreparedStatement statement, int index,
		Timestamp value) throws SQLException
	{
		// A null value is sent as a TIMESTAMP NULL.
		if(value == null) 
			statement.setNull(index,Types.TIMESTAMP);
		else
			statement.setTimestamp(index, value);
	}
	
	
	/**
	 * Verify that a string could be accepted as a SQL parameter and eventually modify it
	 * (basically it doubles ' chars).
	 */
	// use a private char for check
	private static final char APO = '\'';
	 /**
	  * Only apostrophes are changed. A string without one is returned as the same instance, and a
	  * null argument throws NullPointerException from indexOf.
	  */
	 public static String sqlCheckString(String s)
	 {
	 	// check if i NEED to do operations
	 	int next_apo = s.indexOf(APO);
	 	if(next_apo == -1)
	 		return s;
	 	// i definitely need to change the string
	 	StringBuffer result=new StringBuffer(s.length()+1);
	 	int start=0;
	 	while(next_apo != -1){
	 		result.append(s.substring(start, next_apo)); 
	 		// The apostrophe at next_apo is appended once here, and start stays on it so the next
	 		// substring copies it a second time. For example, O'Neil becomes O''Neil.
	 		result.append(APO);
	 		// next iteration starts with the char i copied previously
	 		start=next_apo;
	 		//get next one
	 		next_apo=s.indexOf(APO, next_apo+1);
	 	}
	 	// add end string
	 	result.append(s.substring(start));
	 	
	 	// return result
	 	return result.toString();
	 }

	/**
	 * Get oids from a list and create an array of long
	 * @param arrayOids a list of Long oids: it is only ' trimmed'
	 * @return long [] with oids
	 */
	@SuppressWarnings("unchecked")
	public static final long [] sqlGetOidsArray(ArrayList arrayOids)
	{
		long oidsArray [] = null;
		// first trims the array 
		arrayOids.trimToSize();
		// This behaves the same as getOidsArray: the contents stay unchanged, and elements must be
		// non-null Longs.
		oidsArray = new long[arrayOids.size()];
		for(int i=0;i< arrayOids.size();i++){
			oidsArray[i] = ((Long)arrayOids.get(i)).longValue();
		}
		return oidsArray;
	}

}
