package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.SQLScriptException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * This Class is used to install a database schema to a CM database. The user
 * provides connection information and a Sql Script file for a database, which
 * this Class then connects to and runs the script against. The user can then
 * validate the existence of the tables, views and triggers the Sql script
 * creates.
 */
public class DBSchemaInstallAction extends DBSQLScriptInstallAction implements Executable {

    public static final String CR_02 = "Licensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
            + "5724-C06\n" //$NON-NLS-1$
            + "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n" //$NON-NLS-1$
            + "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n"; //$NON-NLS-1$

    private static final char STARCHAR = '*';

    /**
     * Holds the missing-object messages from the last failed validation. This text becomes the
     * install failure message.
     */
    private String validationError = ""; //$NON-NLS-1$
    /**
     * The default "*" validates every table, view and trigger the script creates.
     */
    private String tableValidateList = "*"; //$NON-NLS-1$
    private String viewValidateList = "*"; //$NON-NLS-1$
    private String triggerValidateList = "*"; //$NON-NLS-1$
    /**
     * Both flags keep the result of the most recent check. They are overwritten on each install or
     * exec.
     */
    private boolean dbInst = false;
    private boolean dbConn = false;

    /**
     * Constructor for DBSchemaInstallAction.
     */
    public DBSchemaInstallAction() {
        super();
    }

    /**
     * Sets the tableValidateList bean property. Comma separated list of
     * tables to be validated during install.
     * 
     * @param list
     */
    public void setTableValidateList(String list) {
        tableValidateList = list;
    }

    /**
     * Returns comma separated list of tables to be validated.
     * 
     * @return String
     */
    public String getTableValidateList() {
        return tableValidateList;
    }

    /**
     * Sets the viewValidateList bean property. Comma separated list of views
     * to be validated during install.
     * 
     * @param list
     */
    public void setViewValidateList(String list) {
        viewValidateList = list;
    }

    /**
     * Returns comma separated list of views to be validated.
     * 
     * @return String
     */
    public String getViewValidateList() {
        return viewValidateList;
    }

    /**
     * Sets the triggerValidateList bean property. Comma separated list of
     * triggers to be validated during install.
     * 
     * @param list
     */
    public void setTriggerValidateList(String list) {
        triggerValidateList = list;
    }

    /**
     * Returns comma separated list of triggers to be validated.
     * 
     * @return String
     */
    public String getTriggerValidateList() {
        return triggerValidateList;
    }

    /**
     * Used by the installer to Install the SQL script contained in the
     * scriptFile variable, to the database indicated by the bean properties.
     * 
     * @param ac
     */
    public void install(ProductActionSupport ac) throws ProductException {
        String file = getValidatedScriptFile();
        String server = getResolvedServerName();
        String db = getResolvedDbName();
        String user = getResolvedUserName();
        String passwd = getResolvedPassword();
        String instance = getResolvedInstance();

        logEvent(this, "dbg", "Enter install"); //$NON-NLS-1$ //$NON-NLS-2$

        // set the progress label for the install
        setProgressBarLabel(ac, "Run_Str"); //$NON-NLS-1$

        // Test to see if the database access software is installed
        try {
            dbInst = checkIfDatabaseInstalled();
        } catch (ServiceException se) {
            registerInstallFailure(getString("ERROR_db_access_not_installed")); //$NON-NLS-1$
            updateProgressBar(ac);
            logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(se)); //$NON-NLS-1$
            throw new ProductException(601, "Database access software not installed"); //$NON-NLS-1$
        }
        // The order is fixed: check that access software is present, check the connection, run the
        // script, then validate. Each failure records its message, advances the progress bar and
        // throws code 601, so no later step runs.
        if (dbInst) {
            /* We only attempt to run the sql if the database access software is installed */
            // Test to see if we can connect to the target database
            try {
                dbConn = checkIfDatabaseConnected(server, db, user, passwd, instance);
            } catch (ServiceException se) {
                registerInstallFailure(getString("ERROR_cli_execute_fail")); //$NON-NLS-1$
                updateProgressBar(ac);
                logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(se)); //$NON-NLS-1$
                throw new ProductException(601, "Database access software not connected"); //$NON-NLS-1$
            }
            if (dbConn) {
                /* We only attempt to run the sql if we can connect to the database */
                try {
                    runSQLScript(file, server, db, user, passwd, instance);

                    // Validation runs only after the script has completed without an exception. A
                    // false result means at least one expected object is absent, and
                    // validationError holds one line per missing object.
                    if (!validate(file, server, db, user, passwd, instance)) {
                        registerInstallFailure(validationError);
                        updateProgressBar(ac);
                        throw new ProductException(601, "SQL script validation failed"); //$NON-NLS-1$
                    }
                } catch (ServiceException se) {
                    // A script error is reported with its own message. Any other service failure
                    // gets the generic execution-failure message.
                    Throwable th = ExceptionHelper.unwrap(se);
                    if (th instanceof SQLScriptException) {
                        registerInstallFailure(th.getMessage());
                        updateProgressBar(ac);
                        throw new ProductException(601, "SQL script execution failed"); //$NON-NLS-1$
                    }
                    registerInstallFailure(getString("ERROR_cli_execute_fail")); //$NON-NLS-1$
                    updateProgressBar(ac);
                    throw new ProductException(601, "CLI executor threw an Exception"); //$NON-NLS-1$
                } catch (IOException ex) {
                    registerInstallFailure(getString("ERROR_db_script_access_fail")); //$NON-NLS-1$
                    updateProgressBar(ac);
                    logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(ex)); //$NON-NLS-1$
                    throw new ProductException(601, "Unable to open SQL script file"); //$NON-NLS-1$
                }
            } else {
                registerInstallFailure(getString("ERROR_cli_execute_fail")); //$NON-NLS-1$
                logEvent(this, "err", "Database access software not connected"); //$NON-NLS-1$ //$NON-NLS-2$
                updateProgressBar(ac);
                throw new ProductException(601, "Database access software not connected"); //$NON-NLS-1$
            }
        } else {
            registerInstallFailure(getString("ERROR_db_access_not_installed")); //$NON-NLS-1$
            logEvent(this, "err", "Database access software not installed"); //$NON-NLS-1$ //$NON-NLS-2$
            updateProgressBar(ac);
            throw new ProductException(601, "Database access software not installed"); //$NON-NLS-1$
        }

        // The step has been successful. Update the progress bar appropriately.
        updateProgressBar(ac);

        // Set a status flag to indicate the successful completion of this step
        registerInstallSuccess(""); //$NON-NLS-1$

        logEvent(this, "dbg", "Exit install"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Method uninstall.
     * 
     * @param ac
     */
    public void uninstall(ProductActionSupport ac) throws ProductException {
        // Uninstall only logs. Objects created by the script are left in the database.
        logEvent(this, "dbg", "Enter uninstall"); //$NON-NLS-1$ //$NON-NLS-2$
        /*
         * This action does not support an explicit uninstall.
         */
        logEvent(this, "dbg", "Exit uninstall"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Method build.
     * 
     * @param obj
     */
    public void build(ProductBuilderSupport obj) {
        // The superclass is added to the build as well, so it is available at install time. A
        // failure here is only logged and does not stop the build.
        super.build(obj);

        try {
            // Add DBSQLScriptInstallAction as a class of DBSchemaInstallAction
            // into the build
            obj.putClass(DBSQLScriptInstallAction.class.getName());
        } catch (Exception ex) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex)); //$NON-NLS-1$
        }
    }

    /**
     * Validates tables and/or views and/or triggers. The validation lists are
     * retrieved from their appropriate class members. If a list starts with
     * '*', the validation will verify the existence of all tables and/or views
     * and/or triggers found in the sql file.
     * 
     * @param file
     * @param server
     * @param db
     * @param user
     * @param passwd
     * @param instance
     * @return boolean
     */
    private boolean validate(String file, String server, String db, String user, String passwd,
            String instance) throws ServiceException, IOException, ProductException {
        boolean success = true;
        // Wrapped as a Boolean so it can be passed through the reflective service call.
        final Boolean useDb = new Boolean(getUseDbName());
        boolean errorsDetected;
        boolean allTables = false;
        boolean allViews = false;
        boolean allTriggers = false;
        Set tables;
        Set views;
        Set triggers;
        Set dbTables;
        Set dbViews;
        Set dbTriggers;

        try {
            errorsDetected = false;
            final String tableStr = getResolvedString(getTableValidateList());
            final String viewStr = getResolvedString(getViewValidateList());
            final String triggerStr = getResolvedString(getTriggerValidateList());

            // A list counts as "all" when its first non-blank character is '*'. Any names after
            // the star are then ignored. An empty list validates nothing of that kind.
            if (tableStr.length() > 0 && tableStr.trim().charAt(0) == STARCHAR) {
                allTables = true;
            }

            if (viewStr.length() > 0 && viewStr.trim().charAt(0) == STARCHAR) {
                allViews = true;
            }

            if (triggerStr.length() > 0 && triggerStr.trim().charAt(0) == STARCHAR) {
                allTriggers = true;
            }
            tables = new HashSet();
            views = new HashSet();
            triggers = new HashSet();
            // The script is parsed at most once, filling all three sets together. The kinds that
            // were given as explicit lists are then cleared below and replaced with their own
            // names.
            if (allTables || allViews || allTriggers) {
                parseSqlScriptFile(file, tables, views, triggers);
            }

            if (!allTables) {
                tables.clear();
                parseTokenString(tableStr, tables);
            }

            logEvent(this, "dbg", new StringBuffer("Tables to validate: ").append(tables) //$NON-NLS-1$ //$NON-NLS-2$
                    .toString());

            if (!allViews) {
                views.clear();
                parseTokenString(viewStr, views);
            }

            logEvent(this, "dbg", new StringBuffer("Views to validate: ").append(views) //$NON-NLS-1$ //$NON-NLS-2$
                    .toString());

            if (!allTriggers) {
                triggers.clear();
                parseTokenString(triggerStr, triggers);
            }

            logEvent(this, "dbg", new StringBuffer("Triggers to validate: ") //$NON-NLS-1$ //$NON-NLS-2$
                    .append(triggers).toString());

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            String table;
            String view;
            String trigger;

            GenericCustomService service = (GenericCustomService) getService("DBService"); //$NON-NLS-1$

            // An empty set skips the database call, so that kind passes trivially.
            if (!tables.isEmpty()) {
                // The parameter types are built from the runtime classes of the arguments. They
                // must match the service method's signature exactly. Any null connection value
                // throws a NullPointerException here, before the call.
                dbTables = (Set) service.invokeMethod("validateTables", //$NON-NLS-1$
                        new Class[] {setClass != null ? setClass
                                : (setClass = class$("java.util.Set")),
                                server.getClass(), db.getClass(), user.getClass(),
                                passwd.getClass(), instance.getClass(), useDb.getClass()},
                        new Object[] {tables, server, db, user, passwd, instance, useDb});

                logEvent(this, "dbg", new StringBuffer("Valid tables: ") //$NON-NLS-1$ //$NON-NLS-2$
                        .append(dbTables).toString());

                final String msg = getString("ERROR_db_table_create_fail"); //$NON-NLS-1$

                for (Iterator it = tables.iterator(); it.hasNext();) {
                    table = (String) it.next();

                    // The match is an exact, case-sensitive lookup. The service must return names
                    // in the same uppercased form as the requested set, or every entry is reported
                    // as missing.
                    if (!dbTables.contains(table)) {
                        errorsDetected = true;
                        pw.println(MessageFormat.format(msg, table));
                    }
                }
            }

            if (!views.isEmpty()) {
                dbViews = (Set) service.invokeMethod("validateViews", //$NON-NLS-1$
                        new Class[] {setClass != null ? setClass
                                : (setClass = class$("java.util.Set")),
                                server.getClass(), db.getClass(), user.getClass(),
                                passwd.getClass(), instance.getClass(), useDb.getClass()},
                        new Object[] {views, server, db, user, passwd, instance, useDb});

                logEvent(this, "dbg", new StringBuffer("Valid views: ") //$NON-NLS-1$ //$NON-NLS-2$
                        .append(dbViews).toString());

                final String msg = getString("ERROR_db_view_create_fail"); //$NON-NLS-1$

                for (Iterator it = views.iterator(); it.hasNext();) {
                    view = (String) it.next();

                    if (!dbViews.contains(view)) {
                        errorsDetected = true;
                        pw.println(MessageFormat.format(msg, view));
                    }
                }
            }

            if (!triggers.isEmpty()) {
                dbTriggers = (Set) service.invokeMethod("validateTriggers", //$NON-NLS-1$
                        new Class[] {setClass != null ? setClass
                                : (setClass = class$("java.util.Set")),
                                server.getClass(), db.getClass(), user.getClass(),
                                passwd.getClass(), instance.getClass(), useDb.getClass()},
                        new Object[] {triggers, server, db, user, passwd, instance, useDb});

                logEvent(this, "dbg", new StringBuffer("Valid triggers: ") //$NON-NLS-1$ //$NON-NLS-2$
                        .append(dbTriggers).toString());

                final String msg = getString("ERROR_db_trigger_create_fail"); //$NON-NLS-1$

                for (Iterator it = triggers.iterator(); it.hasNext();) {
                    trigger = (String) it.next();

                    if (!dbTriggers.contains(trigger)) {
                        errorsDetected = true;
                        pw.println(MessageFormat.format(msg, trigger));
                    }
                }
            }

            pw.flush();
            pw.close();

            // validationError is written only when something is missing. After a successful call
            // it keeps whatever an earlier call left in it.
            if (errorsDetected) {
                validationError = sw.toString();
                logEvent(this, "err", validationError); //$NON-NLS-1$
            }
        } catch (IOException ex) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex)); //$NON-NLS-1$
            throw ex;
        } catch (ServiceException se) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se)); //$NON-NLS-1$
            throw se;
        }

        success = !errorsDetected;

        return success;
    }

    /**
     * Collects the tables, views and triggers created by the SQL script file.
     * Objects dropped later in the script are removed again.
     * 
     * @param file
     * @param tables
     * @param views
     * @param triggers
     */
    private void parseSqlScriptFile(String file, Set tables, Set views, Set triggers)
            throws IOException {
        BufferedReader rd = null;
        String line;
        StringTokenizer st;
        String token;
        String object;
        boolean createDetected = false;
        boolean dropDetected = false;
        boolean tableDetected = false;
        boolean viewDetected = false;
        boolean triggerDetected = false;

        // The file is opened outside the try, so a missing or unreadable file throws IOException
        // before there is a reader to close.
        rd = new BufferedReader(new FileReader(file));

        try {
            while ((line = rd.readLine()) != null) {
                // Only lines whose first two characters are "--" are skipped. An indented comment
                // or a trailing "--" comment is tokenized like SQL, so words in it can still be
                // taken as keywords or object names.
                if (line.startsWith("--")) //$NON-NLS-1$
                {
                    continue;
                }

                // Parentheses are delimiters, so "CREATE TABLE foo(id INT)" yields the name token
                // "foo" with no trailing text. The flags below are not reset at line ends, so a
                // statement split as "CREATE TABLE" on one line and "foo" on the next is still
                // recognised.
                st = new StringTokenizer(line, " ;\t()"); //$NON-NLS-1$

                while (st.hasMoreTokens()) {
                    token = st.nextToken();

                    if ("create".equalsIgnoreCase(token)) //$NON-NLS-1$
                    {
                        createDetected = true;
                    } else if ("replace".equalsIgnoreCase(token)) //$NON-NLS-1$
                    {
                        createDetected = true;
                    } else if ("drop".equalsIgnoreCase(token)) //$NON-NLS-1$
                    {
                        dropDetected = true;
                    } else if ("table".equalsIgnoreCase(token)) //$NON-NLS-1$
                    {
                        if (createDetected || dropDetected) {
                            tableDetected = true;
                        }
                    } else if ("view".equalsIgnoreCase(token)) //$NON-NLS-1$
                    {
                        if (createDetected || dropDetected) {
                            viewDetected = true;
                        }
                    } else if ("trigger".equalsIgnoreCase(token)) //$NON-NLS-1$
                    {
                        if (createDetected || dropDetected) {
                            triggerDetected = true;
                        }
                    } else {
                        // Any token that is not one of the six keywords ends the current
                        // statement. If a create or drop plus an object type is pending, the token
                        // is taken as the object name. Either way all flags are cleared. So
                        // "CREATE OR REPLACE VIEW v" works: "OR" clears the flags, then "REPLACE"
                        // sets create again and "V" is added to views. "CREATE UNIQUE INDEX x"
                        // adds nothing.
                        object = token.toUpperCase();

                        // Names are stored exactly as tokenized and uppercased. A qualified name
                        // such as "s.t" stays "S.T", so it matches only a returned name written
                        // the same way.
                        if (tableDetected) {
                            if (createDetected) {
                                tables.add(object);
                            } else if (dropDetected) {
                                // A drop later in the script removes a name created earlier. A
                                // drop that comes before the create is undone by that create.
                                // Order in the file therefore decides the final set.
                                tables.remove(object);
                            }
                        } else if (viewDetected) {
                            if (createDetected) {
                                views.add(object);
                            } else if (dropDetected) {
                                views.remove(object);
                            }
                        } else if (triggerDetected) {
                            if (createDetected) {
                                triggers.add(object);
                            } else if (dropDetected) {
                                triggers.remove(object);
                            }
                        }

                        createDetected = false;
                        dropDetected = false;
                        tableDetected = false;
                        viewDetected = false;
                        triggerDetected = false;
                    }
                }
            }
        } finally {
            rd.close();
        }
    }

    /**
     * Parses a comma separated list and adds the token to the set. The token is
     * uppercased.
     * 
     * @param tokenStr
     * @param items
     */
    private void parseTokenString(String tokenStr, Set items) {
        // Space, comma, semicolon and tab all separate names. For example "a, b;c" adds A, B and
        // C. Repeated names collapse in the set.
        StringTokenizer st = new StringTokenizer(tokenStr, " ,;\t"); //$NON-NLS-1$

        while (st.hasMoreTokens()) {
            items.add((st.nextToken()).toUpperCase());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * Returns 0 on success, 8 on an execution failure and 12 on a general
     * failure.
     * 
     * @see com.syrerio.cmismp.consumer.model.Executable#exec()
     */
    public int exec() {
        // The outer catch turns any remaining exception into 12. This includes an IOException from
        // reading the script during validate.
        try {
            String file = getValidatedScriptFile();
            String server = getResolvedServerName();
            String db = getResolvedDbName();
            String user = getResolvedUserName();
            String passwd = getResolvedPassword();
            String instance = getResolvedInstance();

            try {
                dbInst = checkIfDatabaseInstalled();
                // A check that completes but returns false gives 8. An exception from the service
                // gives 12.
                if (!dbInst) {
                    errorStr.append(getString("ERROR_db_access_not_installed")); //$NON-NLS-1$
                    return 8;
                }
            } catch (ServiceException se) {
                errorStr.append(getString("ERROR_db_service_exception")).append('\n'). //$NON-NLS-1$
                        append(ExceptionHelper.convertStackTraceToString(se));
                logEvent(this, "dbg", errorStr.toString()); //$NON-NLS-1$
                return 12;
            }

            try {
                dbConn = checkIfDatabaseConnected(server, db, user, passwd, instance);
                // Results are fetched after the connection check but before its outcome is tested,
                // so they are fetched even when the connection failed.
                getSQLResults();
                if (!dbConn) {
                    errorStr.append(getString("ERROR_db_not_connected")); //$NON-NLS-1$
                    return 8;
                }
            } catch (ServiceException se) {
                errorStr.append(getString("ERROR_db_service_exception")).append('\n').append( //$NON-NLS-1$
                        ExceptionHelper.convertStackTraceToString(se));
                logEvent(this, "dbg", errorStr.toString()); //$NON-NLS-1$
                return 12;
            }

            try {
                runSQLScript(file, server, db, user, passwd, instance);
                getSQLResults();
     
                // Only this path returns 0: installed, connected, script run and all objects
                // found.
                if (!validate(file, server, db, user, passwd, instance)) {
                    errorStr.append(getString("ERROR_db_validation_script_failed")); //$NON-NLS-1$
                    return 8;
                }
                return 0;
            } catch (ProductException pe) {
                errorStr.append(getString("ERROR_db_script_access_fail")).append('\n').append( //$NON-NLS-1$
                        ExceptionHelper.convertStackTraceToString(pe));
                logEvent(this, "dbg", errorStr.toString()); //$NON-NLS-1$
                return 12;
            }
        } catch (Exception se) {
            errorStr.append(getString("ERROR_db_unexpected_exception")).append('\n').append( //$NON-NLS-1$
                    ExceptionHelper.convertStackTraceToString(se));
            logEvent(this, "dbg", errorStr.toString()); //$NON-NLS-1$
            return 12;
        }
    }
    /**
     * Loads a class by name. A ClassNotFoundException is rethrown as NoClassDefFoundError, so
     * callers need no checked exception.
     */
    static Class class$(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Cached java.util.Set class, used for the parameter types of the
     * validation service calls.
     */
    static Class setClass;

}
