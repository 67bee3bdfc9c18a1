/*
 * Base class shared by the record types: it keeps the customer name and id, the per-row state text
 * and two counters, and supplies helpers the subclasses use while writing CSV, XML and SQL.
 * Subclasses resolve the customer with getCustomerId and collect statements through prepareStmt.
 * Statement lists made only of Strings can be run with executeSQL, and printReport then prints the
 * counter totals.
 */
package com.ibm.it.rome.slm.admin.edi.plugins;

import com.ibm.it.rome.slm.admin.edi.Bundle;
import com.loadnow.common.PreparedStmt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Vector;

public class Operator
{
    /**
     * Counters are kept per instance. executeSQL, getCustomerId, processingError and rowProcessed
     * advance them, and printDot reads processedRows.
     */
    private int processedRows= 0;
    private int processingErrors= 0;

    public String CustomerName = new String();
    public long customer_id = 0;

    // DateTime
    public SimpleDateFormat usDateFormatter = new SimpleDateFormat("MM/dd/yyyy");
    public SimpleDateFormat isoDateFormatter = new SimpleDateFormat("yyyy/MM/dd");
    public SimpleDateFormat inputDateFormatter = new SimpleDateFormat("yyyy/MM/dd");

    // Track processing row state: skipped, updated, imported, UnknownCustomer
    public String rowState = Bundle.getResource("skipped");

    public int bool2int(boolean bFlag)
    {
        return (bFlag) ? 1 : 0;
    }

    /**
     * Runs each entry in order as its own statement, casting it to String, so the list must come
     * from a writer called with loadNow false. The whole list counts as one processed row. On the
     * first SQLException it also counts an error and returns false, leaving later entries unrun.
     * No commit is issued here, and an empty list still counts a row and returns true.
     */
    public boolean executeSQL(Vector dbQueries, Connection dbConnection)
    {
        PreparedStatement queryStmt;

        for(int i=0; i<dbQueries.size(); i++ )
        {
            try
            {
                queryStmt = dbConnection.prepareStatement((String)dbQueries.elementAt(i));
                queryStmt.executeUpdate();
                queryStmt.close();
            }
            catch( SQLException sqle )
            {
                System.out.print("SQL Error:" + sqle.getMessage());
                processedRows++;
                processingErrors++;
                return false;
            }
        }
        processedRows++;
        printDot();
        return true;
    }

    /**
     * A missing customer leaves customer_id unchanged, so callers zero it first. A result of 0
     * counts an error and marks the row UnknownCustomer. An SQLException is printed and the
     * current customer_id is returned without counting an error.
     */
    public long getCustomerId(Connection conn, String schema)
    {
        PreparedStatement queryStmt;
        ResultSet queryResult;

        try
        {
            queryStmt = conn.prepareStatement("SELECT id FROM " + schema + "customer WHERE name = ?");
            queryStmt.setString(1, CustomerName);

            queryResult= queryStmt.executeQuery();

            if(queryResult.next())
                customer_id = queryResult.getLong(1);

            queryResult.close();
            queryStmt.close();

            if(customer_id == 0)
            {
                processingErrors++;
                rowState = Bundle.getResource("UnknownCustomer");
            }

        }
        catch(SQLException SQLe)
        {
            System.out.println("SQL Error:" + SQLe.getMessage());
        }
        return customer_id;
    }

    /**
     * Maps the "null" marker, in any case, to an empty CSV column and returns other values
     * unchanged.
     */
    public String optionalCsvParameter(String value)
    {
        return (value.compareToIgnoreCase("NULL") == 0)? "": value;
    }

    /**
     * Quotes a value for SQL text unless it is the "null" marker: "abc" becomes 'abc', while
     * "Null" stays bare and SQL reads it as NULL.
     */
    public String optionalParameter(String value)
    {
        return (value.equalsIgnoreCase("NULL"))? value:"'" + value + "'";
    }

    public void prepareStmt( String stmt, Vector parVals,
                             boolean loadNow, Vector parStmts )
    {
        if( loadNow )
            parStmts.addElement(
                new PreparedStmt(stmt, parVals)
            );
        else
            parStmts.addElement(stmt);
    }

    /**
     * Prints a dot on standard error when processedRows is 1, 11, 21 and so on.
     */
    public void printDot()
    {
        if (processedRows % 10 == 1)
            System.err.print(".");
    }

    public void printReport()
    {
        System.err.println("\n" + Bundle.getResource("procRows") +
                           processedRows + " - " + Bundle.getResource("Errors")+ processingErrors);
    }

    public void processingError()
    {
        processingErrors++;
    }

    public void rowProcessed()
    {
        processedRows++;
    }

    /**
     * Case-insensitive equality in which a database NULL equals only the input "null" marker;
     * inVal must not be null.
     */
    public boolean stringCompare(String dbVal, String inVal)
    {
        if(dbVal == null)
            return ((inVal.compareToIgnoreCase("null") == 0));
        else
            return (dbVal.compareToIgnoreCase(inVal) == 0);
    }

    /**
     * After each insert, i skips the added quote so it is not scanned again; "O'Hare" becomes
     * "O''Hare".
     */
    public String toSQLString(String input)
    {
        StringBuffer output = new StringBuffer(input);
        for(int i = 0; i < output.length(); i++)
        {
            if(output.charAt(i) == '\'')
            {
                // double single quotes
                output = output.insert(i,"\'");
                i++;
            }
        }
        return output.toString();
    }

    /**
     * Replaces &, ', ", < and > with their XML entities in place. The loop then steps past the
     * entity's '&', and the rest of the entity holds no special characters, so "a<b" becomes
     * "a&lt;b" with no double escaping.
     */
    public String toXmlString(String input)
    {
        StringBuffer output = new StringBuffer(input);
        for(int i = 0; i < output.length(); i++)
        {
            switch(output.charAt(i))
            {
                case '&':
                    output = output.deleteCharAt(i).insert(i,"&amp;");
                    break;

                case '\'':
                    output = output.deleteCharAt(i).insert(i,"&apos;");
                    break;

                case '"':
                    output = output.deleteCharAt(i).insert(i,"&quot;");
                    break;

                case '<':
                    output = output.deleteCharAt(i).insert(i,"&lt;");
                    break;

                case '>':
                    output = output.deleteCharAt(i).insert(i,"&gt;");
                    break;
            }
        }
        return output.toString();
    }
}
