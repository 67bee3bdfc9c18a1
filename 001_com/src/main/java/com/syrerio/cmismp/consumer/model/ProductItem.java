/*
 * Drives a Consumable through three phases by handing each one to an Executable whose class name
 * is read from the "execclass" option. preConsume discards any previous Executable and builds a
 * new one through execInit, and doConsume and postConsume reuse that same instance, so they rely
 * on a preConsume that got past execInit. Each phase sets checkPointId, records the return code
 * and output with setResults, and turns any exception into return code 12. The remaining helpers
 * move comma-separated key lists into and out of the inherited options and secured property
 * stores: normalizeKey maps each key to its stored name, and isKeySpecial sends password keys to
 * secured.
 */
package com.syrerio.cmismp.consumer.model;

import com.installshield.wizard.service.WizardServices;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Product Item is use for any Consumable that
 * have Executable managing its go through preConsume,
 * doConsume and postConsume.<br>
 * Direct user of this class would need to implement the
 * method setActionProperties since it is part of the
 * Consumable interface this latter issue is no longer critical.
 *
 * @see com.syrerio.cmismp.consumer.model.Consumable
 * @see com.syrerio.cmismp.consumer.model.Executable
 * @see com.syrerio.cmismp.consumer.model.BasicItem
 */
public class ProductItem extends BasicItem implements Consumable {

    public static final String CR_02 = "Licensed Materials - Property of Example Vendor\n5724-C06\n(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor\n\n";
    /**
     * Stays null until execInit creates it; preConsume resets it, so each preConsume gets a
     * freshly built and initialized Executable.
     */
    public Executable exec = null;

    /**
     * Both the resources class (a static field shared by every instance) and the bundle are looked
     * up here; a missing class is raised as NoClassDefFoundError and aborts construction.
     */
    public ProductItem() {
        superClassId = "0001";

        if (consumeNlsResourcesClass == null) {
            try {
                consumeNlsResourcesClass = Class.forName("com.syrerio.cmismp.product.consumables.ConsumeNLSResources");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        // A failed bundle lookup is only recorded in exMsg, so the object is still built with
        // iBundle unchanged.
        try {
            iBundle = ResourceBundle.getBundle(consumeNlsResourcesClass.getName());
        } catch (RuntimeException e) {
            exMsg = e.getMessage();
        }
    }

    /**
     * This body is usually common to all Consumable.
     * Users may override set/get properties to change the property base dialog.
     *
     * @param wservices The WizardService object passed by the wizard
     *                  framework and used by various entities to communicate
     *                  with the end user.
     *
     * @return consumable return code
     */
    public int preConsume(WizardServices wservices) {

        ConsumerStore.logInfo(this, "preConsume");

        // Clearing exec makes execInit below build a new Executable instead of reusing one from an
        // earlier run.
        exec = null;
        int rc = 0;

        try {
            execInit(wservices);
            // Set only after execInit returns, so a checkpoint of "0000" shows initialization
            // finished before preExec ran.
            checkPointId = "0000";
            rc = exec.preExec();
            setResults(rc, exec.getCommand(), exec.getStdOut(), exec.getStdErr());
        } catch (Exception e) {
            // Any failure, including one thrown by execInit, becomes return code 12; the localized
            // message plus the exception text is stored as output and the stack trace as error
            // output.
            rc = 12;
            setResults(rc, "preConsume",
                    new StringBuffer(String.valueOf(getString("Error_Exec_Exception"))).
                    append(' ').
                    append(e.getMessage()).
                    toString(),
                    ExceptionHelper.convertStackTraceToString(e));
            ConsumerStore.logError(this, ExceptionHelper.convertStackTraceToString(e));
        }
        ConsumerStore.logInfo(this, new StringBuffer("preConsume RC:").append(rc).toString());
        return rc;
    }

    public int doConsume(WizardServices wservices) {

        ConsumerStore.logInfo(this, "doConsume");

        int rc = 0;

        try {
            checkPointId = "0001";
            //
            // exec may assume and execInit() has been called!
            //
            rc = exec.exec();
            setResults(rc, exec.getCommand(), exec.getStdOut(), exec.getStdErr());
        } catch (Exception e) {
            rc = 12;
            setResults(rc, "doConsume",
                    new StringBuffer(String.valueOf(getString("Error_Exec_Exception"))).
                    append(' ').
                    append(e.getMessage()).
                    toString(),
                    ExceptionHelper.convertStackTraceToString(e));
            ConsumerStore.logError(this, ExceptionHelper.convertStackTraceToString(e));
        }

        ConsumerStore.logInfo(this, new StringBuffer("doConsume RC:").append(rc).toString());

        return rc;
    }

    public int postConsume(WizardServices wservices) {
        ConsumerStore.logInfo(this, "postConsume");

        int rc = 0;
        try {
            checkPointId = "0010";
            //
            // postExec may assume and execInit() has been called!
            //
            rc = exec.postExec();
            setResults(rc, exec.getCommand(), exec.getStdOut(), exec.getStdErr());
        } catch (Exception e) {
            rc = 12;
            setResults(rc, "postConsume",
                    new StringBuffer(String.valueOf(getString("Error_Exec_Exception"))).
                    append(' ').
                    append(e.getMessage()).
                    toString(),
                    ExceptionHelper.convertStackTraceToString(e));
            ConsumerStore.logError(this, ExceptionHelper.convertStackTraceToString(e));
        }
        ConsumerStore.logInfo(this, new StringBuffer("postConsume RC:").append(rc).toString());
        return rc;
    }

    /**
     * Inherited classes must override this method to set there specific
     * properties, otherwise they can use the properties set in super class.
     * @throws Exception
     */

    public void setActionProperties() throws Exception {
    }

    /**
     * Inherited classes can choose when and where to create
     * and initialize there Executable objects.
     * @param wservices The WizardService object passed by the wizard
     *                  framework and used by various entities to communicate
     *                  with the end user.
     * @throws java.lang.Exception
     */
    public void execInit(WizardServices wservices) throws Exception {

        ConsumerStore.logInfo(this, "execInit");

        try {
            // Creation only happens when exec is null, so repeated calls keep the existing
            // instance and do not run setActionProperties again.
            if (exec == null) {
                checkPointId = "0011";
                // When the option is absent the placeholder name cannot be loaded, so
                // Class.forName throws and the failure reaches the caller.
                final String className = options.getProperty("execclass", "Unkown Exec Class??");
                ConsumerStore.logInfo(this, new StringBuffer("execInit Instance For: ").
                        append(className).toString());
                final Class c = Class.forName(className);
                exec = (Executable) c.newInstance();
                // The checkpoint moves from "0011" to "0100" to "0101" as loading, initializing
                // and setting properties succeed, so its last value shows which step failed.
                checkPointId = "0100";

                ConsumerStore.logInfo(this, "execInit Initializing");
                exec.initialize(wservices);
                checkPointId = "0101";
                ConsumerStore.logInfo(this, "execInit Setting Props");
                // Runs after initialize, so a subclass can rely on the Executable being
                // initialized when it sets its properties.
                setActionProperties();
            }

        } catch (Exception e) {

            ConsumerStore.logError(this, new StringBuffer("execInit Exception Detected: ").
                    append(e.toString()).toString());
            //
            // Should honor the fact that exec may not be null
            // for this reason this exception cannot be completely ignored.
            //
            throw e;
        }
        ConsumerStore.logInfo(this, "execInit Done");
    }

    /**
     * Pairs of incoming key and stored key; a key matched here is returned without the "@"
     * stripping below.
     */
    protected String[][] keyConverter = {
        {"targetdir.UNIX", "targetdirUNIX"},
        {"targetdir.PC", "targetdirPC"},
        {"DMS.Destination", "DMSDestination"} };

    protected String normalizeKey(String k) {
        for (int i = 0; i < keyConverter.length; i++) {
            if (keyConverter[i][0].equals(k))
                return keyConverter[i][1];
        }

        // A key wrapped in markers loses its first and last characters, e.g. "@HOST@" becomes
        // "HOST".
        if (k.startsWith("@"))
            return k.substring(1, k.length() - 1);

        return k;
    }

    /**
     * Matched exactly and case-sensitively; values for these keys are kept in secured rather than
     * options.
     */
    protected String[] specialKeys = {
        "Password", "instDBPassword", "instDBAdminPassword","PD_ADMIN_PW"};
    static Class consumeNlsResourcesClass;
    static Class commonNlsResourcesClass;

    protected boolean isKeySpecial(String k) {
        for (int i = 0; i < specialKeys.length; i++) {
            if (specialKeys[i].equals(k))
                return true;
        }
        return false;
    }

    /**
     * A key missing from its store yields a single space rather than null or an empty string.
     */
    protected String getKeyValue(String k) {
        if (isKeySpecial(k))
            return secured.getProperty(k, " ");

        return options.getProperty(k, " ");
    }

    protected String buildProductVars(String prope, String separator) {
        StringBuffer sb = new StringBuffer();
        {
            boolean first = true;

            final String varList = options.getProperty(prope, "");
            final StringTokenizer st = new StringTokenizer(varList, ",");
            while (st.hasMoreTokens()) {
                if (!first) {
                    sb.append(separator);
                }
                first = false;

                final String trueKey = st.nextToken();
                final String userKey = normalizeKey(trueKey);
                final String varValu = getKeyValue(userKey);
                sb.append(new StringBuffer(String.valueOf(trueKey)).append('=').
                        append(varValu).append(' ').toString());
            }

        }
        return sb.toString();
    }

    /**
     * Same lookup as buildProductVars, but each "key=value" becomes its own array element with no
     * trailing space or separator.
     */
    protected String[] buildProductArray(String prope) {
        Vector sb = new Vector();
        {
            final String varList = options.getProperty(prope, "");
            final StringTokenizer st = new StringTokenizer(varList, ",");
            while (st.hasMoreTokens()) {

                final String trueKey = st.nextToken();
                final String userKey = normalizeKey(trueKey);
                final String varValu = getKeyValue(userKey);
                sb.add(new StringBuffer(String.valueOf(trueKey)).append('=').
                        append(varValu).toString());
            }
        }
        return (String[])sb.toArray(new String[sb.size()]);
    }

    protected Vector buildPreviewFromProperty(String prope) {
        final String varList = options.getProperty(prope, "");
        return buildPreviewFromString(varList);
    }

    /**
     * Builds display lines of "label=value", taking the label from getString on the normalized
     * key. Missing values show as "...".
     */
    protected Vector buildPreviewFromString(String varList) {

        Vector sb = new Vector();
        {

            final StringTokenizer st = new StringTokenizer(varList, ",");
            while (st.hasMoreTokens()) {

                final String trueKey = st.nextToken();
                final String userKey = normalizeKey(trueKey);
                String varValu = options.getProperty(userKey, "...");

                // "From" and "Password" are left out of the preview in any letter case, even
                // though their value was already read.
                if ("From".equalsIgnoreCase(userKey) || "Password".equalsIgnoreCase(userKey))
                    continue;

                // Literal true/false values are replaced by the localized TRUE/FALSE text; the
                // common resources class is loaded once and cached in the static field.
                if ("true".equals(varValu)) {

                    if (commonNlsResourcesClass == null) {
                        try {
                            commonNlsResourcesClass = Class.forName("com.syrerio.cmismp.wizard.panels.CommonNLSResources");
                        } catch (ClassNotFoundException e) {
                            throw new NoClassDefFoundError(e.getMessage());
                        }
                    }
                    varValu = getString(commonNlsResourcesClass.getName(),"TRUE");

                } else if ("false".equals(varValu)) {

                    if (commonNlsResourcesClass == null) {
                        try {
                            commonNlsResourcesClass = Class.forName("com.syrerio.cmismp.wizard.panels.CommonNLSResources");
                        } catch (ClassNotFoundException e) {
                            throw new NoClassDefFoundError(e.getMessage());
                        }
                    }
                    varValu = getString(commonNlsResourcesClass.getName(),"FALSE");
                }
                sb.add(new StringBuffer(String.valueOf(getString(userKey))).append('=').
                        append(varValu).toString());
            }
        }
        return sb;
    }

    /**
     * Splits s on sep, then each token on "=". Only tokens with exactly two parts are stored, so
     * "A=b" is kept while "A=" and "A=b=c" are dropped. The value is stored under the normalized
     * key, in secured or options.
     */
    protected void processVariablesList(String listName, String s, String sep) {

        StringBuffer keyList = new StringBuffer(); {

            final StringTokenizer st = new StringTokenizer(s, sep);
            while (st.hasMoreTokens()) {
                final String token = st.nextToken();
                final StringTokenizer tst = new StringTokenizer(token, "=");

                if (tst.countTokens() == 2) {
                    final String trueKey = tst.nextToken();
                    final String userKey = normalizeKey(trueKey);
                    final String inValue = tst.nextToken();

                    // The list records keys as written, each followed by a comma, e.g. "A,B,".
                    keyList.append(new StringBuffer(String.valueOf(trueKey)).append(',').toString());

                    if (isKeySpecial(userKey)) {
                        secured.put(userKey, inValue);
                    } else {
                        options.put(userKey, inValue);
                    }
                }
            }
        }
        // The key list replaces any earlier value of listName, even when nothing matched, in which
        // case it becomes "".
        options.put(listName, keyList.toString());
    }

    protected void processVariablesArray(String listName, String[] s) {   // property list may not have leading @
        StringBuffer keyList = new StringBuffer(); {
            for (int i = 0; i < s.length; i++) {
                final StringTokenizer tst = new StringTokenizer(s[i], "=");

                if (tst.countTokens() == 2) {
                    final String trueKey = tst.nextToken();
                    final String userKey = normalizeKey(trueKey);
                    final String inValue = tst.nextToken();

                    keyList.append(new StringBuffer(String.valueOf(trueKey)).append(',').toString());

                    if (isKeySpecial(userKey)) {
                        secured.put(userKey, inValue);
                    } else {
                        options.put(userKey, inValue);
                    }
                } else {
                    // Also accepts an empty value such as "CFG_ENV1=", storing ""; "=x" is still
                    // skipped because its "=" sits at index 0.
                    if (tst.countTokens() == 1 && s[i].indexOf("=") > 0) { // sth like CFG_ENV1=
                        final String trueKey = tst.nextToken();
                        final String userKey = normalizeKey(trueKey);

                        keyList.append(new StringBuffer(String.valueOf(trueKey)).append(',').toString());
                        if (isKeySpecial(userKey))
                            secured.put(userKey, "");
                        else
                            options.put(userKey, "");
                    }
                }
            }
        }
        options.put(listName, keyList.toString());
    }

    /**
     * Splits each entry at its first "=" only, so "A=b=c" stores "b=c" under A and "A=" stores "".
     * Entries without "=" are ignored.
     */
    protected void processTmeVariables(String listName, String[] s) {
        StringBuffer keyList = new StringBuffer(); {
            for (int i = 0; i < s.length; i++) {

                //
                // We do not have space issue here
                // we can find the = sign and also presupose
                // that everything before is a key and
                // everything after is a value
                //
                final int equalInd = s[i].indexOf("=");

                if (equalInd != -1) {

                    final String trueKey = s[i].substring(0, equalInd);
                    final String userKey = normalizeKey(trueKey);
                    final String inValue = s[i].substring(equalInd + 1, s[i].length());

                    keyList.append(new StringBuffer(String.valueOf(trueKey)).append(',').toString());

                    if (isKeySpecial(userKey)) {
                        secured.put(userKey, inValue);
                    } else {
                        options.put(userKey, inValue);
                    }
                }
            }
        }
        options.put(listName, keyList.toString());
    }

}
