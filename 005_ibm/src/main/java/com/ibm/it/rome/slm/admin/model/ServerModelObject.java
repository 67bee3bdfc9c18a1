package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.PasswordModelObject;
import com.ibm.it.rome.common.model.PersistentModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.Version;

import java.util.Locale;

/**
 * <p>Description: GUI Presentation Model Object for BL Server. </p>
 * <p>
 *  ServerModelObject implements the UI GUI Presentation Model Object for BL server object.
 *  It loads, saves and deletes the BL server object and provides the accessor methods
 *  needed by the UI.
 * </p>
 */
public class ServerModelObject extends PasswordModelObject {

    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
    /**
     * Ports are bounded to the unsigned 16-bit range, 0 through 65535 inclusive.
     */
    public static final int MIN_PORT_NUMBER = 0;
    public static final int MAX_PORT_NUMBER = 65535;
    private Server server = null;
    /**
     * backUpServerOid
     */
    private Long backUpServerOid = null;

    /**
     * Constructor ServerModelObject <p>
     * Creates a new ServerModelObject with no attributes.
     */
    public ServerModelObject() {
        tracer = new TraceHandler.TraceFeeder(this.getClass());
        server = new Server();
    }

    /**
     * Constructor ServerModelObject
     * 
     * @param id
     *            id
     */
    public ServerModelObject(long id) {
        tracer = new TraceHandler.TraceFeeder(this.getClass());
        server = new Server();
        // Only this constructor sets id, so save() on an object built here counts as an update,
        // not a create.
        this.id = new Long(id);
    }

    /**
     * Constructor ServerModelObject .
     * 
     * @param id
     *            id
     * @param name
     *            name
     * @param address
     *            address
     */
    public ServerModelObject(long id, String name, String address) {
        tracer = new TraceHandler.TraceFeeder(this.getClass());
        // This constructor and the next leave the inherited id null, so a later save() takes the
        // create path and then adopts the new oid.
        server = new Server(name, address, id);
    }

    /**
     * Constructor ServerModelObject
     * 
     * @param id
     *            id
     * @param name
     *            name
     * @param location
     *            location
     * @param port
     *            port
     * @param address
     *            address
     */
    public ServerModelObject(long id, String name, String location, int port, String address) {
        tracer = new TraceHandler.TraceFeeder(this.getClass());
        server = new Server(name, address, location, id, port);
    }

    /**
     * Method setLocale Sets the locale of the Presentation Model Object
     * 
     * @param userLocale
     */
    public void setLocale(Locale userLocale) {
        this.userLocale = userLocale;
    }

    // //////////////////////////////////////////////////////////
    /** Accessors */
    // //////////////////////////////////////////////////////////

    /**
     * Method getId Returns the ModelObject Id
     * 
     * @return Object
     */
    public Object getId() {
        return id;
    }

    /**
     * Method getName .
     * 
     * @return String
     */
    public String getName() {
        return ModelObject.getValue(server.getName());
    }

    /**
     * Method getAddress .
     * 
     * @return String
     */
    public String getAddress() {
        return ModelObject.getValue(server.getAddress());
    }

    /**
     * Method getPort .
     * 
     * @return int
     */
    public int getPort() {
        return server.getPortNumber();
    }

    /**
     * Method getSSLPort .
     * 
     * @return int
     */
    public int getSSLPort() {
        return server.getSslPortNumber();
    }

    /**
     * Method isSSLEnabled .
     * 
     * @return boolean
     */
    public boolean isSSLEnabled() {
        return server.getSslEnabled();
    }

    /**
     * Method getPassword .
     * 
     * @return String
     */
    public String getPassword() {
        return server.getPassword();
    }

    /**
     * Method getLocation .
     * 
     * @return String
     */
    public String getLocation() {
        return server.getLocation();
    }

    /**
     * Method setLocation .
     * 
     * @param location
     *            location
     */
    public void setLocation(String location) {
        server.setLocation(location);
    }

    /**
     * Method setCustomerId .
     * 
     * @param id
     *            id
     */
    public void setCustomerId(long id) {
        server.setCustomerOid(id);
    }

    /**
     * Method setName .
     * 
     * @param name
     *            name
     */
    public void setName(String name) {
        server.setName(name);
    }

    /**
     * Method setAddress .
     * 
     * @param address
     *            address
     */
    public void setAddress(String address) {
        server.setAddress(address);
    }

    /**
     * Method setPort .
     * 
     * @param port
     *            port
     */
    public void setPort(int port) {
        server.setPortNumber(port);
    }

    /**
     * Method setSSLPort .
     * 
     * @param port
     *            port
     */
    public void setSSLPort(int port) {
        server.setSslPortNumber(port);
    }

    /**
     * Method setSSLEnabled
     * 
     * @param enabled
     */
    public void setSSLEnabled(boolean enabled) {
        server.setSslEnabled(enabled);
    }

    /**
     * Method setPassword
     * 
     * @param password
     */
    public void setPassword(String password) {
        server.setPassword(password);
    }

    // //////////////////////////////////////////////////////////
    /** Business methods */
    // //////////////////////////////////////////////////////////

    /**
     * Method load Loads the ModelObject from the BL layer
     * 
     * @throws CmnException
     */
    public void load() throws CmnException {
        tracer.entry("load");

        try {
            server.load((Long) id);
            isTransactionExecuted = true;
        } catch (CmnException ce) {
            // Only a missing entity becomes a warning; every other error code goes back to the
            // caller unchanged.
            if (!ce.getErrorCode().equals("CODDB2002E")) { // entity not found on
                // tlmserver DB
                throw ce;
            }
            // After a not-found load, isTransactionExecuted stays false, so checkStatus() does
            // nothing.
            warningCode = PersistentModelObject.WARNING_CODE[1];
            message = new SlmMessage("CODWI8961W", null, null, null);
            tracer.log("Exception with TMSID " + ce.getErrorCode() + " transformed into Message with TMSID "
                    + message.getTMSID() + ".");
        }
        tracer.exit("load");
    }

    /**
     * Method save .
     * 
     * @see com.ibm.it.rome.common.model.ModelObject#save()
     */
    public void save() throws CmnException {
        tracer.entry("save");

        try {
            server.save();
            isTransactionExecuted = true;

            // A null id means the server was just created, so the message says "created" rather
            // than "updated"; the check must run before id is filled in below.
            message = id == null ? new SlmMessage("CODWI9958I", new Object[] { server.getName() }) : new SlmMessage(
                    "CODWI9955I", new Object[] { server.getName() });
        } catch (CmnException ce) {
            // Only these four codes are turned into UI messages; any other code is rethrown before
            // id is assigned.
            if (!ce.getErrorCode().equals("CODDB2002E") // entity not found on
                    // tlmserver DB
                    && !ce.getErrorCode().equals("CODDB2004E") // link with server
                    // already exists in
                    // tlmserver DB
                    && !ce.getErrorCode().equals("CODDB2003E") // server with same
                    // name and physical
                    // address already
                    // exists in tlmserver
                    // DB
                    && !ce.getErrorCode().equals("CODDB2007E")) { // server not
                // found
                throw ce;
            }

            // transformation called directly in order to be able to put four
            // different messages
            // CODDB2002E
            if (ce.getErrorCode().equals("CODDB2002E")) {
                warningCode = PersistentModelObject.WARNING_CODE[1];
                message = new SlmMessage("CODWI8962W", null, null, null);
            }

            // CODDB2004E
            if (ce.getErrorCode().equals("CODDB2004E")) {
                warningCode = PersistentModelObject.WARNING_CODE[0];
                message = new SlmMessage("CODWI8963W", null, null, null);
            }

            // CODDB2003E on save
            if (id != null && ce.getErrorCode().equals("CODDB2003E")) {
                warningCode = PersistentModelObject.WARNING_CODE[2];
                message = new SlmMessage("CODWI8964W", null, null, new Object[] { server.getName(), server.getAddress() });
            }

            // CODDB2003E on create
            if (id == null && ce.getErrorCode().equals("CODDB2003E")) {
                warningCode = PersistentModelObject.WARNING_CODE[2];
                message = new SlmMessage("CODWI8967W", null, new Object[] { server.getName(), server.getAddress() }, null);
            }

            // CODDB2007E gets a message with no warningCode set, whether or not id is null.
            if (ce.getErrorCode().equals("CODDB2007E")) {
                message = new SlmMessage("CODDB2007E", null);
            }
            tracer.log("Exception with TMSID " + ce.getErrorCode() + " transformed into Message with TMSID "
                    + message.getTMSID() + ".");
        }
        // This also runs after a handled error, so on a failed create id takes whatever oid the
        // server holds.
        if (id == null) {
            id = new Long(server.getOid());
        }
        tracer.exit("save");
    }

    /**
     * Method delete Deletes the cuurent loaded server
     * 
     * @throws CmnException
     */
    public void delete() throws CmnException {
        tracer.entry("delete");

        try {
            // The server is reloaded by id before delete, so a row that has already gone shows up
            // as CODDB2002E and becomes a warning.
            server.load((Long) id);
            server.delete();
            isTransactionExecuted = true;

            message = new SlmMessage("CODWI9956I", new Object[] { server.getName() });

        } catch (CmnException ce) {
            if (!ce.getErrorCode().equals("CODDB2002E") // if entity not found on
                    // tlmserver DB
                    && !ce.getErrorCode().equals("CODDB2004E")) { // link with
                // server already exists in tlmserver
                // DB
                throw ce;
            }

            // transform CmnException in a GUI Message
            // CODDB2002E
            if (ce.getErrorCode().equals("CODDB2002E")) {
                warningCode = PersistentModelObject.WARNING_CODE[1];
                message = new SlmMessage("CODWI8965W", null, null, null);
            }

            // CODDB2004E
            if (ce.getErrorCode().equals("CODDB2004E")) {
                warningCode = PersistentModelObject.WARNING_CODE[0];
                message = new SlmMessage("CODWI8966W", null, null, null);
            }

            tracer.log("Exception with TMSID " + ce.getErrorCode() + " transformed into Message with TMSID "
                    + message.getTMSID() + ".");

        }
        tracer.exit("delete");
    }

    /**
     * Method isRollBackAllowed .
     * 
     * @return boolean
     */
    public boolean isRollBackAllowed() {
        // if outage status is Planned or Restore ->rollback is allowed
        short status = server.getOutageStatus();
        // Rollback is allowed from status 1 or 3, the two states rollBack() knows how to step back
        // from.
        return status == 1 || status == 3;
    }

    /**
     * Method isRestoreAllowed .
     * 
     * @return boolean
     */
    public boolean isRestoreAllowed() {
        // if outage status is BackupActive ->restore is allowed
        short status = server.getOutageStatus();
        return status == 2;
    }

    /**
     * Method isBackupServerAllowed .
     * 
     * @return boolean
     */
    public boolean isBackupServerAllowed() {
        // if outage status is None ->can backupServer
        short status = server.getOutageStatus();
        return status == 0;
    }

    /**
     * Method rollBack .
     * 
     * @throws CmnException
     */
    public void rollBack() throws CmnException {
        // step the outage status back and save
        short old = server.getOutageStatus();
        // Steps back one state: 3 goes to 2 and 1 goes to 0; any other status is saved unchanged.
        if (old == 3) { // restore ->go back to backup status
            server.setOutageStatus((short) 2);
        }

        if (old == 1) { // planned outage ->go back to none
            server.setOutageStatus((short) 0);
        }

        try {
            save();
        } catch (CmnException ce) {
            // Only CODDB2102E is replaced with a message; every other CmnException from save() is
            // rethrown.
            if (ce.getErrorCode().equals("CODDB2102E")) {
                // this is a warning ,it is already mapped in a message
                message = new SlmMessage("CODWI8963W", null, null, null);
            } else
                throw ce;
        }
    }

    /**
     * Method restore .
     * 
     * @throws CmnException
     */
    public void restore() throws CmnException {
        // Moves to status 3, and isRollBackAllowed() then lets rollBack() return it to 2.
        server.setOutageStatus((short) 3);
        save();
    }

    /**
     * Method backupServer .
     * 
     * @throws CmnException
     */
    public void backupServer() throws CmnException {
        // Whatever setBackUpServerOid() last stored is copied, including null.
        server.setBackupServerId(backUpServerOid);
        // Status 1 is the state from which rollBack() returns to 0.
        server.setOutageStatus((short) 1); // planned outage
        save();
    }

    /**
     * Method setBackUpServerOid .
     * 
     * @param oid
     *            oid
     */
    public void setBackUpServerOid(Long oid) {
        this.backUpServerOid = oid;
    }

    /**
     * Check backupServer's status.
     */
    public void checkStatus() {
        // Runs only after a successful load or save, so it never replaces an error message from a
        // failed call.
        if (!isTransactionExecuted) {
            return;
        }

        // A server with a nonzero outage status but no backup id has lost its backup, so the
        // status is reported as invalid.
        if (server.getBackupServerId() == null && server.getOutageStatus() != 0) { // this
            // is
            // the
            // case
            // in
            // which
            // the
            // backupServer
            // has
            // been
            // erased
            tracer.trace("Server status invalid. backup server has been deleted.");
            isTransactionExecuted = false;
            message = new SlmMessage("CODWI8969W", null, null, null);
            warningCode = PersistentModelObject.WARNING_CODE[1];
        }
    }

    /**
     * Method isMaintenable .
     * 
     * @return boolean
     */
    public boolean isMaintenable() {
        String version = server.getVersion();
        if (version == null) {
            return false;
        }

        // Servers with no version, or with a version lower than 1.2, are not maintainable.
        return Version.compareVersion(version, "1.2") >= 0;
    }

    public SlmMessage getServerOutageStatusMessage() throws SlmException {
        short outageStatus = server.getOutageStatus();
        String msgId = null;
        switch (outageStatus) {
        case 0:
            msgId = "CODWI9965I";
            break;
        case 1:
            msgId = "CODWI9964I";
            break;
        case 2:
            msgId = "CODWI9966I";
            break;
        case 3:
            msgId = "CODWI9967I";
            break;
        default:
            // Only statuses 0 through 3 have a message; any other value throws.
            throw new SlmException("CODIF0666E", new Object[] { "invalid outage status" }, null);
        }
        return new SlmMessage(msgId, new Object[] { getName() });
    }

    public boolean checkPassword(String passw) {
        tracer.entry("Check password of Server");
        // The plain text is encrypted and compared with the stored value, so getPassword() must
        // hold the encrypted form; a null stored password throws here.
        return getPassword().equals(EncryptionAlgorithm.encrypt(passw));
    }

}
