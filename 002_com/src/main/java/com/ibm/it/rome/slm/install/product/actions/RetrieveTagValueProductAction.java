package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.util.upgrade.RetrieveAndStore;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

public class RetrieveTagValueProductAction extends CommonProductAction implements Executable {

    // Variables-Properties-Instances----------------------------------------

    public static final String CR="(C) Copyright IBM Corporation 2005. All rights reserved.";

    private StringBuffer stdOut = new StringBuffer();
    private StringBuffer stdErr = new StringBuffer();
    private final String ADMIN_COMPONENT = "admin";
    private final String RUNTIME_COMPONENT = "runtime";

    private String neededTag = "";
    private String searchKeyword = "";
    /**
     * Holds an install variable expression; it is resolved only when executeCmd runs, not when it
     * is set.
     */
    private String sourceFile = "$P(SLMRoot.installLocation)";
    /**
     * tagValue is only read by its getter and is never assigned in this class.
     */
    private String tagValue = "";
    /**
     * Selects the subdirectory holding master.tag; defaults to the admin component.
     */
    private String component = ADMIN_COMPONENT;
    private String defaultValue = "";

    // Constructors----------------------------------------------------------------

    /**
     * Constructor for RetrieveTagValueProductAction.
     */
    public RetrieveTagValueProductAction() {
        super();
    }

    // InstallShield Interface Method -------------------------------------

    /**
     *
     * @param pas ProductActionSupport object
     * @exception com.installshield.product.ProductException
     * @see com.installshield.product.ProductActionSupport
     */
    public void install(ProductActionSupport pas) throws ProductException {

        final String methodName = "install";
        logEvent(this,"dbg","Enter "+methodName);

        // Run command and populate stdOut and stdErr
        executeCmd();

        logEvent(this,"dbg","Exit "+methodName);

    }


    //------------------------------------

    /**
     * @param pas ProductActionSupport object
     * @exception com.installshield.product.ProductException
     */
    public void uninstall(ProductActionSupport pas) throws ProductException {

    }

    // other Methods -------------------------------------------

    /**
     * All the stuff which is required by the family specific subclasses
     * installed on top of this common stuff is built here.
     * <br>
     * @param pbs ProductBuilderSupport object
     */
    public void build(ProductBuilderSupport pbs) {

        super.build(pbs);

        try {
            // Bundles ExceptionHelper into the built installer; the class is loaded once and
            // cached in exceptionHelperClass.
            pbs.putClass((exceptionHelperClass == null ? (exceptionHelperClass = loadClass("com.syrerio.cmismp.util.ExceptionHelper")) : exceptionHelperClass).getName());
        } catch (Exception e) {
            logEvent(this,"err",ExceptionHelper.convertStackTraceToString(e));

        }
    }


    /**
     * Consumer interface
     * Executes the ProductAction and returns the execution status
     * <br>
     * @return returnCode
     */
    public int exec() {

        final String methodName = "exec";
        logEvent(this,"dbg","Entering "+methodName);

        // Only 0 or 8 is returned; the return inside finally swallows any exception from
        // executeCmd.
        int returnCode = 0; // zero on success, 8 on failure

        try {

            // Run command and populate stdOut and stdErr
            executeCmd();

            // This goes out at the end
            // (if there were errors, the exceptionHelper message would have gone out)
            stdOut.append(new StringBuffer().append('\n').append(getString("MESSAGE_command_complete")).toString());

        } catch (Exception e) {

            // Output this if the command failed
            stdOut.append(new StringBuffer().append('\n').append(getString("ERROR_command_failed")).toString());
            returnCode = 8;

        } finally {

            logEvent(this,"dbg","Exit " + methodName);
            return returnCode;

        }

    }


    //----------------------------------------------

    private void executeCmd() throws ProductException {

        final String methodName = "executeCmd()";
        logEvent(this,"msg2","Start " + methodName);

        // Fresh buffers each run so messages from an earlier install or exec do not accumulate.
        stdErr = new StringBuffer();
        stdOut = new StringBuffer();

        // This text only goes to the install log; nothing is executed as a shell command.
        String tmpCmd =  new StringBuffer().append("retrieve -tag ").append(neededTag).toString() ;

        // Record the command to be executed in the install log
        registerInstallCommand(tmpCmd);

        try{
            // The target is <install location>/<component>/master.tag, e.g.
            // ".../admin/master.tag", canonized for the platform; the default value is also
            // resolved, so it may contain install variables.
            RetrieveAndStore recStore = new RetrieveAndStore(neededTag, searchKeyword, resolveString(sourceFile),FileUtils.canonizePath(new StringBuffer().append(resolveString("$P(SLMRoot.installLocation)")).append("/").append(component).append("/master.tag").toString()), resolveString(defaultValue));
            recStore.execute();

        }catch (Throwable t){
            logEvent(this,"err",ExceptionHelper.convertStackTraceToString(t));
            stdErr.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "unexpectedException"));
            stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(t));

            // Every failure, including Errors, is logged and rethrown as a ProductException with
            // code 601.
            throw new ProductException(601, "RetrieveTagValue executor threw an Exception");
        }

        logEvent(this,"msg2","Stop " + methodName);

        return ;

    } // end executeCmd


    // Accessors------------------------------------------------------------

    public String getNeededTag() {

        return neededTag;

    }

    public String getSearchKeyword() {

        return searchKeyword;

    }

    public String getSourceFile(){

        return sourceFile;
    }

    public String getTagValue() {

        return tagValue;

    }

    public String getComponent(){

        return component;
    }

    public void setNeededTag(String nTag) {

        neededTag = nTag;

    }

    public void setSearchKeyword(String searchKey) {

        searchKeyword = searchKey;

    }

    public void setSourceFile(String srcFile){

        sourceFile = srcFile;
    }

    public void setComponent(String comp){

        component = comp;
    }

    public String getDefaultValue(){

        return defaultValue;

    }

    public void setDefaultValue(String defValue){

        defaultValue = defValue;

    }

    static Class exceptionHelperClass;

    // Utilities-------------------------------------------------------------

    /**
     * Use as a replacement for Class.forName()
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            // Turns the checked ClassNotFoundException into an Error, which build's catch of
            // Exception does not catch.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
    //----------------------------------------------------

} // End RetrieveTagValueProductAction
