/*
 * Holds one node record and writes it out in one of three forms: a CSV line, an XML element, or a
 * list of SQL statements that bring the node table in line with it. Callers fill the public
 * fields, call one writer, then call clean() to reset the instance for the next record. The text
 * "null", in any case, marks an absent optional field: the CSV writer leaves the column empty, the
 * XML writer drops the element and the SQL text gets an unquoted NULL. writeSQL first resolves
 * CustomerName through the inherited getCustomerId. It then reads any existing row by ext_id and
 * customer id, and chooses between a COMMIT placeholder, an UPDATE, or a counter increment
 * followed by an INSERT.
 */
package com.ibm.it.rome.slm.admin.edi.plugins;

import com.ibm.it.rome.slm.admin.edi.Bundle;
import com.loadnow.common.PreparedStmt;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class Node extends Operator
{
    /**
     * Parallel arrays: startTags[i] and endTags[i] open and close the same element. writeXml uses
     * indexes 1 to 8; index 0, the list wrapper, is not written here.
     */
    private String[] startTags = new String[9];
    private String[] endTags = new String[9];

    public String ext_id;
    public String Tag;
    public String SerialNumber;
    public String Platform;
    public String Location;
    public String Description;
    public boolean loadNow= false;

    public Node()
    {
        // Required fields start empty, while optional ones start as the "null" marker, so an unset
        // value is treated as absent by every writer.
        ext_id = new String();
        Tag = new String();
        SerialNumber = new String("null");
        Platform = new String("null");
        Location = new String("null");
        Description = new String("null");

        startTags[0] = "<SlmNodes>";
        startTags[1] = "<SlmNode>";
        startTags[2] = "<CustomerName>";
        startTags[3] = "<Id>";
        startTags[4] = "<Tag>";
        startTags[5] = "<SerialNumber>";
        startTags[6] = "<Platform>";
        startTags[7] = "<Location>";
        startTags[8] = "<Description>";

        endTags[0] = "</SlmNodes>";
        endTags[1] = "</SlmNode>";
        endTags[2] = "</CustomerName>";
        endTags[3] = "</Id>";
        endTags[4] = "</Tag>";
        endTags[5] = "</SerialNumber>";
        endTags[6] = "</Platform>";
        endTags[7] = "</Location>";
        endTags[8] = "</Description>";
    }

    /**
     * Restores the constructor defaults plus the inherited customer fields and rowState, so one
     * instance can be reused record after record. CustomerName goes back to the text "null" here.
     */
    public void clean()
    {
        ext_id = new String();
        Tag = new String();
        SerialNumber = new String("null");
        Platform = new String("null");
        Location = new String("null");
        Description = new String("null");

        CustomerName = new String("null");
        customer_id = 0;

        rowState = Bundle.getResource("skipped");
    }

    /**
     * Columns are customer, id, tag, serial number, platform, location, description. With
     * CustomerName "C1", ext_id "N1", Tag "H1", Platform "AIX" and the other optional fields left
     * as "null", the line is "C1,N1,H1,,AIX,,". The v1 argument is the Bundle key of the status
     * echoed to standard output.
     */
    public void writeCsv(PrintWriter out, String v1)
    {
        out.println(CustomerName + "," + ext_id + "," + Tag +
                    "," + optionalCsvParameter(SerialNumber) +
                    "," + optionalCsvParameter(Platform) +
                    "," + optionalCsvParameter(Location) +
                    "," + optionalCsvParameter(Description));

        System.out.println(Bundle.getResource("Node") + "\tID:" + ext_id + "\t" +
                           Bundle.getResource("CustomerName") + ":" +
                           CustomerName + "\t" + Bundle.getResource(v1));
        printDot();
    }

    /**
     * Returns the statements without running them: each entry is a String when loadNow is false
     * and a PreparedStmt otherwise. An unknown customer gives an empty vector and an SQLException
     * during the lookup gives null, so callers must tell these cases apart from a normal result.
     */
    public Vector writeSQL(Connection conn, String schema)
    {
        Vector parameterValues= new Vector();
        Vector results= new Vector();
        String query = null;
        PreparedStatement queryStmt;
        ResultSet queryResult;
        boolean insertFlag = true;

        long node_id= 0;
        // getCustomerId only assigns customer_id when a row matches, so zeroing it first makes an
        // unknown customer return 0 rather than the id left over from the previous record.
        customer_id = 0;

        customer_id = getCustomerId(conn, schema);
        if(customer_id == 0)
            return results;

        System.out.print(Bundle.getResource("Node") + "\tID:" + ext_id + "\t" +
                         Bundle.getResource("CustomerName") +
                         ":" + CustomerName + "\t" );

        try
        {
            // The schema prefix is joined straight onto the table name, so it must carry its own
            // separator: "adm." gives "adm.node".
            query = "SELECT id, tag, serial_number, platform, location, description " +
                    "FROM " + schema + "node " +
                    "WHERE ext_id = ? AND customer_id = ?";

            queryStmt = conn.prepareStatement(query);

            queryStmt.setString(1, ext_id);
            queryStmt.setLong(2, customer_id);

            queryResult= queryStmt.executeQuery();

            if(queryResult.next())
            {
                node_id= queryResult.getLong( "id" );

                insertFlag = false;
                // Every column is compared case-insensitively through stringCompare, and a
                // database NULL matches the input marker "null". One differing column is enough to
                // take the update branch.
                if( stringCompare(queryResult.getString( "Tag"), Tag) &&
                    stringCompare(queryResult.getString( "serial_number"), SerialNumber) &&
                    stringCompare(queryResult.getString( "platform"), Platform) &&
                    stringCompare(queryResult.getString( "location"), Location) &&
                    stringCompare(queryResult.getString( "Description"), Description))
                {
                    // node not changed, don't update the record;
                    parameterValues.removeAllElements();
                    // rowState is left as it was, so after clean() the record reports as skipped.
                    prepareStmt( "COMMIT", parameterValues, loadNow, results );
                }
                else
                {
                    // Tag is stored upper-cased. Each optional value is quote-doubled by
                    // toSQLString and then wrapped by optionalParameter, so Location "O'Hare"
                    // becomes 'O''Hare' while "null" becomes a bare SQL NULL.
                    query = "UPDATE adm.node SET " +
                            "tag = '" + toSQLString(Tag.toUpperCase()) + "', " +
                            "serial_number = " + optionalParameter(toSQLString(SerialNumber)) + ", " +
                            "platform = " + optionalParameter(toSQLString(Platform)) + ", " +
                            "location = " + optionalParameter(toSQLString(Location)) + ", " +
                            "description = " + optionalParameter(toSQLString(Description)) + ", " +
                            "ext_id = '" + toSQLString(ext_id) + "'" +
                            " WHERE id = " + node_id;
                    rowState = Bundle.getResource("updated");

                    // update the record;
                    parameterValues.removeAllElements();
                    prepareStmt(query, parameterValues, loadNow, results);
                }
            }
            queryResult.close();
            queryStmt.close();
            // Reached only when the lookup finished without error; the statements built above are
            // still only queued, not executed.
            conn.commit();
        }
        catch(SQLException SQLe)
        {
            System.out.println("SQL Error" + SQLe.getMessage());
            return null;
        }

        if(insertFlag)
        {
            // The insert path queues two statements, and their order matters: the counter row for
            // adm.node is incremented first, and the INSERT then reads the new last_id through a
            // subquery and uses it as the node's id.
            query = "UPDATE adm.oid SET last_id = last_id+1 WHERE table_name = 'adm.node'";
            parameterValues.removeAllElements();

            // Makes the same choice between PreparedStmt and plain String that prepareStmt makes.
            if(loadNow)
                results.addElement( new PreparedStmt( query, parameterValues));
            else
                results.addElement(query);

            query = "INSERT INTO adm.node(id, tag, serial_number, platform, location, description, ext_id, customer_id) VALUES((SELECT last_id FROM adm.oid WHERE table_name = 'adm.node')" +
                    ",'" + toSQLString(Tag.toUpperCase()) + "'," +
                    optionalParameter(toSQLString(SerialNumber)) + "," +
                    optionalParameter(toSQLString(Platform)) + "," +
                    optionalParameter(toSQLString(Location)) + "," +
                    optionalParameter(toSQLString(Description)) + "," + "'" + toSQLString(ext_id) + "'" +
                    "," + customer_id + ")";

            rowState = Bundle.getResource("imported");
            parameterValues.removeAllElements();

            prepareStmt(query, parameterValues, loadNow, results);
        }
        return results;
    }

    /**
     * Writes one SlmNode element with tab indentation. Values pass through toXmlString, so a Tag
     * of "a<b" is written as "a&lt;b", and each optional element is omitted when its field is
     * "null".
     */
    public void writeXml(PrintWriter out, String v1)
    {
        out.println("\t" + startTags[1]);
        out.println("\t\t" + startTags[2] + toXmlString(CustomerName) + endTags[2]);
        out.println("\t\t" + startTags[3] + toXmlString(ext_id) + endTags[3]);
        out.println("\t\t" + startTags[4] + toXmlString(Tag) + endTags[4]);
        if( !SerialNumber.equalsIgnoreCase("null"))
            out.println("\t\t" + startTags[5] + toXmlString(SerialNumber) + endTags[5]);
        if( !Platform.equalsIgnoreCase("null"))
            out.println("\t\t" + startTags[6] + toXmlString(Platform) + endTags[6]);
        if( !Location.equalsIgnoreCase("null"))
            out.println("\t\t" + startTags[7] + toXmlString(Location) + endTags[7]);
        if( !Description.equalsIgnoreCase("null"))
            out.println("\t\t" + startTags[8] + toXmlString(Description) + endTags[8]);
        out.println("\t" + endTags[1]);
        // A blank line separates consecutive node elements.
        out.println("");
        System.out.println(Bundle.getResource("Node") + "\tID:" + ext_id + "\t" +
                           Bundle.getResource("CustomerName") + ":" +
                           CustomerName + "\t" + Bundle.getResource(v1));
        printDot();
    }
}
