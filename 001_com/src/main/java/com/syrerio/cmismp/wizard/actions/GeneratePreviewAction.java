package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.FileUtils;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.consumer.model.ItemHandle;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileHelper;
import com.syrerio.cmismp.wizard.panels.CommonNLSResources;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/** This action is used to generate a preview report of what will be installed. */
public class GeneratePreviewAction extends WizardAction {

    /** The copyright string for this class. */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * The bundle is loaded lazily by getString and then reused.
     */
    private ResourceBundle bundle = null;
    /**
     * Maps each target node to its list of report lines. It is rebuilt on every report, and
     * getDataFromResultHolder empties part of it.
     */
    private Hashtable resultHolder = null;
    private boolean successful = false;
    private String resultsText = null;
    private boolean showParams = false;
    private boolean showByNode = false;
    private boolean doPreExec = false;
    /**
     * When null or blank, generateFileName falls back to a log file in the temp directory.
     */
    private String resultsOutputFile = null;

    /**
     * When the result produced by this wizard action is understood to be "successful", this should
     * return true. When the result produced by this wizard action is understood to be
     * "unsuccessful", this should return false.
     * @return boolean
     */
    public boolean isSuccessful() {
        return successful;
    } //end of isSuccessful

    /**
     * This is the text we generate. This will be filled in by execute.
     * 
     * @return java.lang.String
     */
    public String getText() {
        return resultsText;
    } //end of getText

    public void setText(String ttext) {
        resultsText = ttext;
    }

    /**
     * Returns boolean
     * 
     * @return boolean
     */
    public boolean isShowParams() {
        return showParams;
    } //end of isShowParams

    /**
     * Sets showParams property value.
     * @param showParms showParams property value
     */
    public void setShowParams(boolean showParms) {
        showParams = showParms;
    }

    /** this is the main worker for this preview class */
    public void execute(WizardBeanEvent evt) {
        logEvent(this, "dbg", "Enter execute");
        // The file name is resolved first; an empty result means the report is only kept in
        // memory.
        String filename = generateFileName();
        // The text is stored even when generation failed; in that case it holds the stack trace.
        resultsText = generatePreviewReport();
        if (filename.length() > 0) {
            generateOutputFile(filename, resultsText);
        }
        logEvent(this, "dbg", "Exit execute");
    } //end of execute

    /**
     * Builds the preview report of the items to install.
     * 
     * @return the report text
     */
    public String generatePreviewReport() {
        // A fresh table for each run stops nodes from an earlier run from showing up in this
        // report.
        resultHolder = new Hashtable();
        String reportStr = "";
        boolean nothingToDo = true;
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);

        try {
            // Any exception from the store, including this check, goes to the catch below, which
            // marks the run unsuccessful.
            ConsumerStore.checkStoreContent();
            // Step 1, for packages to install
            if (ConsumerStore.getStateCounter(0) > 0) {
                pw.println(getString("SUMMARY_InstallHeader"));
                while (true) {
                    // getNext returns null once no more state-0 items remain, and that ends the
                    // loop.
                    ItemHandle pItem = ConsumerStore.getNext(0);
                    if (pItem == null)
                        break;
                    // With doPreExec, an item is listed only if preConsume returns 0. A failing
                    // item is logged and skipped, and the report goes on.
                    if (doPreExec) {
                        try {
                            Consumable zItem = pItem.getItem();
                            int rc = zItem.preConsume(this.getServices());
                            if (rc == 0) {
                                nothingToDo = false;
                                this.addItemToResultHolder(pItem);
                            }
                        } //end of try
                        catch (Exception e1) {
                            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e1));
                        }
                    }
                    else {
                        nothingToDo = false;
                        this.addItemToResultHolder(pItem);
                    }
                    // Every fetched item is put back with false, whether or not it was listed or
                    // its preConsume failed.
                    pItem.putItem(false);
                } //end of while
                // This runs only when the header was printed, so node output always follows the
                // install header.
                this.getDataFromResultHolder(pw);
            } //end of if
            // check if anything to do - set variable
            if (nothingToDo) {
                // Starts a new writer, which drops the install header printed above, so the report
                // holds only the no-install text.
                sw = new StringWriter();
                pw = new PrintWriter(sw);
                pw.println(getString("SUMMARY_NoInstallHeader"));
                // Publishes the result as a JVM-wide system property so that other parts of the
                // wizard can read it.
                System.setProperty("nothing.to.do", "true");
            } //end of if
            else {
                System.setProperty("nothing.to.do", "false");
            }
            // Success means the report was generated, even when there was nothing to install.
            this.successful = true;
        } //end of try
        catch (Exception e) {
            logEvent(this, "err", "Generate Preview !!!");
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
            // The stack trace is written into the report, so the user sees it as the preview text.
            pw.println(ExceptionHelper.convertStackTraceToString(e));
            this.successful = false;
        } //end of catch
        finally {
            // generate report from string buffer
            reportStr = sw.toString();
            pw.close();
        } //end of finally
        return reportStr;
    } //end of generatePreviewReport

    /**
     * Adds the item's preview lines to the list kept for its target node.
     * @param ih
     */
    private void addItemToResultHolder(ItemHandle ih) {
        // Lines are grouped by target node so that getDataFromResultHolder can print them node by
        // node.
        String node = ih.getTargetNode();
        List vh = (Vector) resultHolder.get(node);

        if (vh == null) {
            vh = new Vector();
            resultHolder.put(node, vh);
        } //end of if
        // In node mode the node appears once as a heading, so only the description is added.
        // Otherwise a blank line comes first and the node goes after the name, as in "Pkg
        // (hostA)".
        if (showByNode) {
            vh.add(ih.getDescription());
        } //end of if
        else {
            vh.add("");
            vh.add(ih.getDescription() + " (" + node + ")");
        } //end of else
        if (showParams) {
            try {
                String[] pl = ih.getItem().getPreviewDetails();
                for (int i = 0; i < pl.length; i++) {
                    if (showByNode) {
                        // Node mode produces HTML, so the indent is made of non-breaking space
                        // entities; plain mode uses five spaces.
                        vh.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + pl[i]);
                    } //end of if
                    else {
                        vh.add("     " + pl[i]);
                    } //end of else
                } //end of for
            } //end of try
            catch (Exception e) {
                // A failure while reading details leaves the item's description lines in place and
                // drops only the details.
                logEvent(this, "err", "Generate Preview !!!");
                logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
            } //end of catch
        } //end of if
    } //end of addItemToResultHolder

    /**
     * Prints the collected lines, the default node first, then the other nodes.
     * @param pw
     */
    private void getDataFromResultHolder(PrintWriter pw) {
        // The default node is printed first and then removed, so the loop below does not print it
        // again.
        String node = ConsumerStore.getDefaultNode();
        List vh = (Vector) this.resultHolder.get(node);
        if (vh != null) {
            if (showByNode)
                pw.println("<BR><BR>" + getString("HOST_NAME") + "&nbsp;&nbsp;<B>" + node
                        + "</B><BR>");
            // vh came from resultHolder, where this class only ever stores Vector, so the cast
            // holds.
            Enumeration v = ((Vector) vh).elements();
            String nv = null;
            while (v.hasMoreElements()) {
                nv = (String) v.nextElement();
                if (showByNode) {
                    pw.println("<BR>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + nv);
                } //end of if
                else {
                    pw.println(nv);
                } //end of else
            } //end of while
            // Removing the entry during processing mutates resultHolder, which is why a new report
            // rebuilds it.
            this.resultHolder.remove(node);
        } //end of if

        // print the remaining nodes
        Enumeration e = this.resultHolder.keys();
        String nv = null;
        while (e.hasMoreElements()) {
            node = (e.nextElement()).toString();
            vh = (Vector) this.resultHolder.get(node);
            if (showByNode)
                pw.println("<BR><BR>" + getString("HOST_NAME") + "&nbsp;&nbsp;<B>" + node
                        + "</B><BR>");
            Enumeration v = ((Vector) vh).elements();
            while (v.hasMoreElements()) {
                nv = (String) v.nextElement();
                if (showByNode) {
                    pw.println("<BR>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + nv);
                } //end of if
                else {
                    pw.println(nv);
                } //end of else
            } //end of while
        } //end of while
    } //end of getDataFromResultHolder

    /**
     * Resolves a key from the common resource bundle; falls back to the key itself.
     * @param key
     * 
     * @return the resolved string
     */
    public String getString(String key) {
        // The key itself is the fallback, so a missing bundle or key shows the raw key instead of
        // failing.
        String resolvedString = key;
        try {
            // The bundle is loaded on first use only; if loading fails, each later call tries
            // again.
            if (this.bundle == null)
                this.bundle = ResourceBundle.getBundle(CommonNLSResources.class.getName());
            resolvedString = this.bundle.getString(key);
        } //end of try
        catch (Throwable t) {
            resolvedString = key;
            // Throwable is caught so that even a missing bundle class cannot stop report
            // generation.
            logEvent(this, "err", t);
        } //end of catch
        return resolvedString;
    } //end of getString

    /**
     * Appends the report to the output file.
     * @param filename
     * @param screenOne
     */
    private void generateOutputFile(String filename, String screenOne) {
        PrintWriter pw = null;
        try {
            // Opens in append mode, so every run adds a new delimited block to an existing file.
            pw = new PrintWriter(new FileWriter(filename, true));
            pw.println("********************************************");
            pw.println("********************************************");
            pw.println();
            pw.println(screenOne);
            pw.println("********************************************");
            // Flushes before close. PrintWriter hides write errors, so only failures to open reach
            // the IOException handler.
            pw.flush();
        } //end of try
        catch (IOException ex) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
        } //end of catch
        finally {
            if (pw != null) {
                pw.close();
            } //end of if
        } //end of finally
    } //end of generateOutputFile

    /**
     * Resolves the output file name, defaulting to a log file in the temp directory.
     * 
     * @return the file name, or an empty string if it could not be resolved
     */
    private String generateFileName() {
        String filename = "";
        try {
            // An unset resultsOutputFile is treated as blank, so it takes the fallback below.
            String outFile = getResultsOutputFile();
            filename = FileUtils.canonizePath(resolveStringWithValidation(outFile == null ? "" : outFile)
                    .trim());
            // A blank property falls back to cmapreview.log in the temp directory.
            if (filename.length() == 0) {
                filename = FileUtils
                        .canonizePath(resolveStringWithValidation("$D(temp)/cmapreview.log"));
            }
            filename = FileHelper.fixFileSeparators(filename);
        } //end of try
        catch (StringResolverException ex) {
            // A resolution failure leaves the name empty, which makes execute skip writing the
            // file.
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
        } //end of catch
        return filename;
    } //end of generateFileName

    /**
     * Return the resultsOutputFile property.
     * 
     * @return resultsOutputFile
     */
    public String getResultsOutputFile() {
        return resultsOutputFile;
    } //end of getResultsOutputFile

    /**
     * Sets the result output file.
     * @param resultsOutFile
     */
    public void setResultsOutputFile(String resultsOutFile) {
        resultsOutputFile = resultsOutFile;
    }

    /**
     * Return the showByNode property.
     * 
     * @return showByNode
     */
    public boolean isShowByNode() {
        return showByNode;
    } //end of isShowByNode

    /**
     * Sets the showByNode property value.
     * @param sbn property value
     */
    public void setShowByNode(boolean sbn) {
        showByNode = sbn;
    }

    public boolean isDoPreExec() {
        return doPreExec;
    } //end of isDoPreExec()

    public void setDoPreExec(boolean preExec) {
        doPreExec = preExec;
    }

} //end of class definition
