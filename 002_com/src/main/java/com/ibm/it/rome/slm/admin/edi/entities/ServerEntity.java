/*
 * Exports one runtime server from the database as XML. load reads a Server by id and copies its
 * customer name, name, address and both port numbers into fields. toXML writes those fields as a
 * Runtime element in a fixed order.
 */
package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.csv.CSVEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.log.Level;

public final class ServerEntity extends Entity implements EntityDefs, CSVEntity, XMLEntity, DBEntity {

    static final String COPYRIGHT =
            "(C) Copyright IBM Corporation 2010. All rights reserved.";

    /**
     * Runtime name
     */
    private String name = "";

    /**
     * Runtime address
     */
    private String address = "";

    /**
     * Port number
     */
    private int portNumber;

    /**
     * SSL port number
     */
    private int sslPortNumber;

    /**
     * Runtime to export
     */
    private Server runtime;

    /**
     * getName. (@see com.ibm.it.rome.slm.admin.edi.entities.Entity)
     * 
     * @return The Entity name.
     */
    public String getName() {
        return "Runtime";
    }

    /**
     * getNames.(@see com.ibm.it.rome.slm.admin.edi.entities.Entity)
     * 
     * @return The Entity names.
     */
    public String getNames() {
        return "Runtimes";
    }

    // ///////////////////////////////////////
    // EDI XML DB Entity
    // ///////////////////////////////////////

    /**
     * @see com.ibm.it.rome.slm.admin.edi.db.DBEntity#load(long,
     *      com.ibm.it.rome.slm.admin.edi.db.DBHome)
     */
    public void load(long extId, DBHome home) throws EdiException {
        trace.entry("load (" + extId + ")");

        // A new Server is loaded into the runtime field on each call.
        runtime = new Server();

        // The customer name lookup and all getters are inside the try, so a failure in any of them
        // is logged with the id and rethrown as EdiException; fields set before the failure keep
        // their new values.
        try {

            runtime.load(extId);

            // convert customer id to name
            customerName = DBHome.getCustomerName((runtime.getCustomerOid()));

            //name
            name = runtime.getName();

            //address
            address = runtime.getAddress();

            //port
            portNumber = runtime.getPortNumber();

            //SSL port
            sslPortNumber = runtime.getSslPortNumber();

        }

        catch (Exception e) {
            EdiBundle.printMessage("dataexp.errorLoadingEntity",
                    new Object[] {getName(), new Long(extId)}, Level.ERROR,
                    this.getClass().getName(), "load");
            trace.error(e);
            throw new EdiException();
        }

        trace.exit("load(" + extId + ")");
    }

    /**
     * @see com.ibm.it.rome.slm.admin.edi.db.DBEntity#save(com.ibm.it.rome.slm.admin.edi.db.DBHome)
     */
    public void save(DBHome home) throws EdiException {
        trace.entry("save not implemented");

    }

    // ///////////////////////////////////////////
    // EDI XML Entity
    // ///////////////////////////////////////////

    /**
     * @see com.ibm.it.rome.slm.admin.edi.xml.XMLEntity#toXML()
     */
    public String toXML() {

        /**
         * <Runtime>
         * 
         * <OrganizationName/>
         * 
         * <Name/>
         * 
         * <Address/>
         * 
         * <PortNumber/>
         * 
         * <SslPortNumber/>
         * 
         * </Runtime>
         */

        StringBuffer xml = new StringBuffer();
        // Runtime element: text values go through toXMLString, while the two port numbers are
        // appended as plain decimal ints, which are 0 before any load.
        xml.append('\t').append(openTag("Runtime")).append(NEW_LINE);

        xml.append('\t').append('\t').append(openTag("OrganizationName"))
        		.append(toXMLString(customerName))
                .append(closeTag("OrganizationName"));

        xml.append('\t').append('\t').append(openTag("Name")).append(
                toXMLString(name)).append(closeTag("Name"));

        xml.append('\t').append('\t').append(openTag("Address")).append(
                toXMLString(address)).append(closeTag("Address"));
        
        xml.append('\t').append('\t').append(openTag("PortNumber")).append(
                portNumber).append(closeTag("PortNumber"));
        
        xml.append('\t').append('\t').append(openTag("SslPortNumber")).append(
                sslPortNumber).append(closeTag("SslPortNumber"));


        xml.append('\t').append(closeTag("Runtime"));
        
        return xml.toString();
    }

    /**
     * @see com.ibm.it.rome.slm.admin.edi.xml.XMLEntity#setAttribute(java.lang.String,
     *      java.lang.String)
     */
    public void setAttribute(String qName, String attrValue) {
        trace.trace("setAttribute not implemented");

    }

    // /////////////////////////////////
    // CSV edi entity
    // /////////////////////////////////

    /**
     * @see com.ibm.it.rome.slm.admin.edi.csv.CSVEntity#toCSVHeader()
     */
    public String toCSVHeader() {

        trace.entry("toCSV not implemented");
        return "";

    }

    /**
     * @see com.ibm.it.rome.slm.admin.edi.csv.CSVEntity#toCSV()
     */
    public String toCSV() {
        trace.entry("toCSV not implemented");
        return "";
    }
}
