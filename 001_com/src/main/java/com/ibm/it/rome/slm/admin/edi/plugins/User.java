/*
 * Holds one end-user record and writes it as a CSV line, an XML element, or a list of SQL
 * statements that bring adm.enduser in line with it. Callers fill the public fields, call one
 * writer, and call clean() before the next record; the constructor calls clean() itself. The text
 * "null", in any case, marks an absent optional field: empty in CSV, an omitted element in XML and
 * a bare NULL in SQL, while FirstName and LastName are written by every writer. writeSQL resolves
 * CustomerName with the inherited getCustomerId, then reads any existing row by ext_id and
 * customer id. From that it queues a COMMIT placeholder, an UPDATE, or a counter increment plus an
 * INSERT.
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

public class User extends Operator
{
    /**
     * Parallel tag arrays: writeXml uses indexes 1 to 12, and index 0, the list wrapper, is not
     * written here.
     */
    private String[] startTags = new String[13];
    private String[] endTags = new String[13];

    /**
     * Reset by clean; writeSQL keeps the matched row's key in a local variable instead of here.
     */
    private long id;
    public String ext_id;
    public String FirstName;
    /**
     * These initializers are repeated by clean(), which the constructor runs anyway.
     */
    public String MiddleName = new String("null");
    public String LastName;
    public String LogonName = new String("null");
    public String EmployeeNumber = new String("null");
    public String EmailAddress = new String("null");
    public String Location = new String("null");
    public String Phone = new String("null");
    public String Fax = new String("null");

    public boolean loadNow= false;

    public User()
    {
        // clean() touches only the data fields, so calling it before the tag arrays are filled has
        // no effect on them.
        clean();

        startTags[0] = "<SlmUsers>";
        startTags[1] = "<SlmUser>";
        startTags[2] = "<CustomerName>";
        startTags[3] = "<Id>";
        startTags[4] = "<FirstName>";
        startTags[5] = "<MiddleName>";
        startTags[6] = "<LastName>";
        startTags[7] = "<LogonName>";
        startTags[8] = "<EmployeeNumber>";
        startTags[9] = "<EmailAddress>";
        startTags[10] = "<Location>";
        startTags[11] = "<Phone>";
        startTags[12] = "<Fax>";

        endTags[0] = "</SlmUsers>";
        endTags[1] = "</SlmUser>";
        endTags[2] = "</CustomerName>";
        endTags[3] = "</Id>";
        endTags[4] = "</FirstName>";
        endTags[5] = "</MiddleName>";
        endTags[6] = "</LastName>";
        endTags[7] = "</LogonName>";
        endTags[8] = "</EmployeeNumber>";
        endTags[9] = "</EmailAddress>";
        endTags[10] = "</Location>";
        endTags[11] = "</Phone>";
        endTags[12] = "</Fax>";
    }

    /**
     * Unlike Node.clean, this sets CustomerName back to an empty string, not "null". Required
     * names and ext_id start empty, and optional fields start as the "null" marker.
     */
    public void clean()
    {
        ext_id = new String();
        id = 0;
        FirstName = new String();
        MiddleName = new String("null");
        LastName = new String();
        LogonName = new String("null");
        EmployeeNumber = new String("null");
        EmailAddress = new String("null");
        Location = new String("null");
        Phone = new String("null");
        Fax = new String("null");
        CustomerName = new String();
        customer_id = 0;
        rowState = Bundle.getResource("skipped");
    }

    /**
     * Columns are customer, id, first, middle, last, logon, employee number, email, location,
     * phone, fax. With only FirstName "F" and LastName "L" set among the names and optional
     * fields, the tail of the line reads "F,,L,,,,,,".
     */
    public void writeCsv(PrintWriter out, String v1)
    {
        out.println(CustomerName + "," + ext_id +
                    "," + FirstName + "," +
                    optionalCsvParameter(MiddleName) + "," + LastName +
                    "," + optionalCsvParameter(LogonName) +
                    "," + optionalCsvParameter(EmployeeNumber) +
                    "," + optionalCsvParameter(EmailAddress) +
                    "," + optionalCsvParameter(Location) +
                    "," + optionalCsvParameter(Phone) +
                    "," + optionalCsvParameter(Fax));

        System.out.println(Bundle.getResource("User") + "\tID:" + ext_id + "\t" +
                           Bundle.getResource("CustomerName") + ":" +
                           CustomerName + "\t" + Bundle.getResource(v1));
        printDot();
    }

    /**
     * Same contract as Node.writeSQL: statements are returned unexecuted, as Strings when loadNow
     * is false and as PreparedStmt objects otherwise. An unknown customer returns an empty vector,
     * and an SQLException in the lookup returns null.
     */
    public Vector writeSQL(Connection conn,String schema)
    {
        Vector parameterValues= new Vector();
        Vector results= new Vector();
        String query = null;
        PreparedStatement queryStmt;
        ResultSet queryResult;
        boolean insertFlag = true;

        long enduser_id= 0;
        // Zeroed because getCustomerId only assigns the field when a customer row matches.
        customer_id = 0;

        customer_id = getCustomerId(conn, schema);
        if(customer_id == 0)
            return results;
        System.out.print(Bundle.getResource("User") + "\tID:" + ext_id + "\t" +
                         Bundle.getResource("CustomerName") +
                         ":" + CustomerName + "\t" );

        try
        {
            // Unlike the customer lookup, this query names adm.enduser directly, so the schema
            // argument only affects getCustomerId.
            query = "SELECT id, first_name, middle_name, last_name, logon_name, employee_no, email_address, location, phone, fax FROM adm.enduser WHERE ext_id = ? AND customer_id = ?";

            queryStmt = conn.prepareStatement(query);

            queryStmt.setString(1, ext_id);
            queryStmt.setLong(2, customer_id);

            queryResult= queryStmt.executeQuery();

            if(queryResult.next())
            {
                enduser_id= queryResult.getLong( "id" );

                insertFlag = false;
                // All nine columns are compared case-insensitively by stringCompare, and a
                // database NULL matches the "null" marker. A single difference takes the update
                // branch.
                if( stringCompare(queryResult.getString( "first_name" ), FirstName ) &&
                    stringCompare(queryResult.getString( "middle_name" ), MiddleName ) &&
                    stringCompare(queryResult.getString( "last_name" ), LastName ) &&
                    stringCompare(queryResult.getString( "logon_name" ), LogonName ) &&
                    stringCompare(queryResult.getString( "employee_no" ), EmployeeNumber ) &&
                    stringCompare(queryResult.getString( "email_address" ), EmailAddress ) &&
                    stringCompare(queryResult.getString( "location" ), Location ) &&
                    stringCompare(queryResult.getString( "phone" ), Phone ) &&
                    stringCompare(queryResult.getString( "fax" ), Fax ) )
                {
                    // Unchanged rows are marked skipped explicitly and queue only a COMMIT
                    // placeholder.
                    rowState = Bundle.getResource("skipped");
                    parameterValues.removeAllElements();
                    prepareStmt( "COMMIT", parameterValues, loadNow, results );
                }
                else
                {
                    // First and last names are always quoted, and the other columns go through
                    // optionalParameter so the "null" marker becomes a bare NULL. Every value is
                    // quote-doubled first, so "x'y" becomes 'x''y'.
                    query = "UPDATE adm.enduser SET " +
                            "first_name = '" + toSQLString(FirstName) + "', " +
                            "middle_name = " + optionalParameter(toSQLString(MiddleName)) +", " +
                            "last_name = '" + toSQLString(LastName) + "', " +
                            "logon_name = " + optionalParameter(toSQLString(LogonName)) + ", " +
                            "employee_no = " + optionalParameter(toSQLString(EmployeeNumber)) + ", " +
                            "email_address = " + optionalParameter(toSQLString(EmailAddress)) +", " +
                            "location = " + optionalParameter(toSQLString(Location)) +", " +
                            "phone = " + optionalParameter(toSQLString(Phone)) +", " +
                            "fax = " + optionalParameter(toSQLString(Fax)) +
                            " WHERE id = " + enduser_id;

                    rowState = Bundle.getResource("updated");

                    // update the record;
                    parameterValues.removeAllElements();
                    prepareStmt( query, parameterValues, loadNow, results );
                    }
            }
            queryResult.close();
            queryStmt.close();
            // Only reached when the lookup ran without error; the queued statements have not been
            // executed yet.
            conn.commit();
        }
        catch(SQLException SQLe)
        {
            System.out.println("SQLResult" + SQLe.getMessage());
            return null;
        }

        if(insertFlag)
        {
            // Order matters: the adm.enduser counter is incremented first, and the INSERT below
            // reads the new last_id in a subquery and uses it as the row's id.
            query = "UPDATE adm.oid SET last_id = last_id+1 WHERE table_name = 'adm.enduser'";

            parameterValues.removeAllElements();
            // Makes the same choice between PreparedStmt and plain String that prepareStmt makes.
            if(loadNow)
                 results.addElement( new PreparedStmt( query, parameterValues));
            else
                results.addElement(query);

            // The column list and values follow the order of the SELECT above, with ext_id and
            // customer_id appended last.
            query = "INSERT INTO adm.enduser(id, First_Name, Middle_Name, " +
                    "Last_Name,Logon_Name, Employee_No, Email_Address, Location, " +
                    "Phone, Fax, ext_id, customer_id) VALUES((SELECT last_id FROM adm.oid " +
                    "WHERE table_name = 'adm.enduser')" + ",'" + toSQLString(FirstName) +
                    "'," + optionalParameter(toSQLString(MiddleName)) +
                    ",'" + toSQLString(LastName) + "'," + optionalParameter(toSQLString(LogonName)) +
                    "," + optionalParameter(toSQLString(EmployeeNumber)) +
                    "," + optionalParameter(toSQLString(EmailAddress)) +
                    "," + optionalParameter(toSQLString(Location)) +
                    "," + optionalParameter(toSQLString(Phone)) +
                    "," + optionalParameter(toSQLString(Fax)) +
                    ",'" + toSQLString(ext_id) + "'," + customer_id + ")";

            // Set when the INSERT is queued; nothing here confirms that it later runs.
            rowState = Bundle.getResource("imported");
            parameterValues.removeAllElements();

            prepareStmt(query, parameterValues, loadNow, results);
        }
        return results;
    }

    /**
     * Writes one SlmUser element with tab indentation. FirstName and LastName are always written,
     * other fields only when they are not "null", and every value is escaped by toXmlString.
     */
    public void writeXml(PrintWriter out, String v1)
    {
        out.println("\t" + startTags[1]);
        out.println("\t\t" + startTags[2] + toXmlString(CustomerName) + endTags[2]);
        out.println("\t\t" + startTags[3] + toXmlString(ext_id) + endTags[3]);
        out.println("\t\t" + startTags[4] + toXmlString(FirstName) + endTags[4]);
        if( !MiddleName.equalsIgnoreCase("null"))
            out.println("\t\t" + startTags[5] + toXmlString(MiddleName) + endTags[5]);
        out.println("\t\t" + startTags[6] + toXmlString(LastName) + endTags[6]);
        if( !LogonName.equalsIgnoreCase("null"))
            out.println("\t\t" + startTags[7] + toXmlString(LogonName) + endTags[7]);
        if( !EmployeeNumber.equalsIgnoreCase("null"))
            out.println("\t\t" + startTags[8] + toXmlString(EmployeeNumber) + endTags[8]);
        if( !EmailAddress.equalsIgnoreCase("null"))
            out.println("\t\t" + startTags[9] + toXmlString(EmailAddress) + endTags[9]);
        if( !Location.equalsIgnoreCase("null"))
            out.println("\t\t" + startTags[10] + toXmlString(Location) + endTags[10]);
        if( !Phone.equalsIgnoreCase("null"))
            out.println("\t\t" + startTags[11] + toXmlString(Phone) + endTags[11]);
        if( !Fax.equalsIgnoreCase("null"))
            out.println("\t\t" + startTags[12] + toXmlString(Fax) + endTags[12]);
        out.println("\t" + endTags[1]);
        // A blank line separates consecutive user elements.
        out.println("");
        // v1 is the Bundle key of the status shown on standard output after the record's id and
        // customer.
        System.out.println(Bundle.getResource("User") + "\tID:" + ext_id + "\t" +
                           Bundle.getResource("CustomerName") + ":" +
                           CustomerName + "\t" + Bundle.getResource(v1));
        printDot();
    }
}
