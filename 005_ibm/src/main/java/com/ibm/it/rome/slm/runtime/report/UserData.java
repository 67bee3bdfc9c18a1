package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.runtime.data.User;
import com.ibm.it.rome.slm.runtime.data.UserHandler;
import com.ibm.it.rome.slm.system.SlmException;

public class UserData extends EntityData {

    private String firstName;
    private String middleName;
    private String lastName;
    private String logonName;

    /**
     * The class used for the trace feeder is resolved once and cached in the static agentDataClass
     * field.
     */
    private static TraceHandler.TraceFeeder trace =
            new TraceHandler.TraceFeeder((UserData.agentDataClass != null ? UserData.agentDataClass :
                    (UserData.agentDataClass = classForName("com.ibm.it.rome.slm.runtime.report.UserData"))));

    private static final String SEP = ", ";

    /**
     * @return Returns the firstName.
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @param firstName The firstName to set.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @return Returns the middleName.
     */
    public String getMiddleName() {
        return middleName;
    }

    /**
     * @param middleName The middleName to set.
     */
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    /**
     * @return Returns the lastName.
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @param lastName The lastName to set.
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * @return Returns the logonName.
     */
    public String getLogonName() {
        return logonName;
    }

    /**
     * @param logonName The logonName to set.
     */
    public void setLogonName(String logonName) {
        this.logonName = logonName;
    }

    /**
     * Executes the loading of the entity
     *
     * @throws com.ibm.it.rome.slm.system.SlmException if the loading fails
     */
    public void load() throws SlmException {

        Transaction t = null;

        // Loading runs at most once; isLoaded is set only after commit, so a failed load can be
        // retried on a later call.
        if (isLoaded) {
            return;
        }

        try {
            trace.entry("load");
            t = new Transaction();
            trace.data("User logonName is {0}", logonName);
            loadOnContext(t);
            t.commit();
            isLoaded = true;
            trace.data("Loaded: " + this);
            trace.exit("load");
        } catch (SlmException sE) {
            // t is null only if the Transaction constructor threw; after rolling back, the
            // original exception is rethrown to the caller.
            if (t != null) {
                t.rollback();
            }
            throw sE;
        } finally {
            Transaction.endTransaction(t);
        }
    }

    /**
     * Executes the loading into a previously established Transaction context
     *
     * @param t the Transaction context
     * @throws com.ibm.it.rome.slm.system.SlmException if the loading fails
     */
    private void loadOnContext(Transaction t) throws SlmException {
        User user;
        UserHandler hUser = new UserHandler(t);
        // The user is looked up by logonName; if none is found, the name fields keep their earlier
        // values (null if never set).
        user = hUser.loadUserByKey(logonName);
        if (user != null) {
            firstName = user.getFirstName();
            middleName = user.getMiddleName();
            lastName = user.getLastName();
        }
        // Runs whether or not a user was found, so the query always gets a chance to fill this
        // entity.
        containerResult.getRoot().getQuery().fillEntity(this);
        trace.data("User data loaded successfully");
    }

    /**
     * Dumps used only for debug
     */
    public String toString() {
        // Unset fields print as "null".
        return (
                "USER_DATA { " +
                "firstname=" + firstName + SEP +
                "middlename=" + middleName + SEP +
                "lastname=" + lastName + SEP +
                "logonName=" + logonName + " }"
        );
    }

    static Class agentDataClass;

    /**
     * Rethrow the NoClassDefFoundError
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
