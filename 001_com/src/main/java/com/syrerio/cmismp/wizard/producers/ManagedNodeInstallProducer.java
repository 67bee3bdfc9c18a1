/*
 * Wizard producer that collects six string settings for a managed-node install (host, interpreter,
 * user, password, install directory and image path) through bean properties. When executed, it
 * resolves each one, replaces a null result with an empty string, and passes them to a new
 * ConsumeManagedNodeInstall that is added to the consumer store. At build time it registers that
 * consumable class and the ExecuteManagedNodeInstall action class with the wizard builder. Raw and
 * resolved values are kept in separate fields, and execute refreshes the resolved ones on each
 * call.
 */
package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.consumables.ConsumeManagedNodeInstall;

public class ManagedNodeInstallProducer extends CommonWizardProducer {

    // Static String for Copyright
    public static final String CR = "Licensed Materials - Property of Example\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    public void execute(WizardBeanEvent ev) {
        logEvent(this, "dbg", "ManagedNodeInstallProducer execute Enter.");

        // Must run before the constructor call. The resolved fields have no initializer, so
        // skipping it would pass nulls on a first execute.
        initVars();
        // Arguments are positional and in a different order from the field declarations, so any
        // change must follow the consumable's constructor signature.
        consumable = new ConsumeManagedNodeInstall (
            sHostName, sInterp, sUserName, sPassword, sInstDir, sImagePath
        );
        addToConsumerStore();

        logEvent(this, "dbg", "ManagedNodeInstallProducer execute Exit.");
    }

    /**
     * Only null results are replaced; an empty or one-character value passes through unchanged,
     * unlike the length checks in the ISC producers.
     */
    private void initVars() {

        sHostName = resolveString( hostName );
        if ( sHostName == null ) {
            sHostName = "";
        }

        sInterp = resolveString( interp );
        if ( sInterp == null ) {
            sInterp = "";
        }

        sUserName = resolveString( userName );
        if ( sUserName == null ) {
            sUserName = "";
        }

        sPassword = resolveString( password );
        if ( sPassword == null ) {
            sPassword = "";
        }

        sInstDir = resolveString( instDir );
        if ( sInstDir == null ) {
            sInstDir = "";
        }

        sImagePath = resolveString( imagePath );
        if ( sImagePath == null ) {
            sImagePath = "";
        }
    }


    // Beans pattern methods for ImagePath property

    public void setImagePath( String iPath ) {

        imagePath = iPath;

    }

    public String getImagePath() {

        return( imagePath );

    }

    // Beans pattern methods for Interpreter property

    public void setInterp( String interpStr ) {

        interp = interpStr;

    }

    public String getInterp() {

        return( interp );

    }

    // Beans pattern methods for InstDir property

    public void setInstDir( String dir ) {

        instDir = dir;

    }

    public String getInstDir() {

        return( instDir );

    }

    // Beans pattern methods for HostName property


    public void setHostName( String host ) {

        hostName = host;

    }

    public String getHostName() {

        return( hostName );

    }

    // Beans pattern methods for UserName property

    public void setUserName( String uName ) {

        userName = uName;

    }

    public String getUserName() {

        return( userName );

    }

    // Beans pattern methods for Password property

    public void setPassword( String pwd ) {

        password = pwd;

    }

    public String getPassword() {

        return( password );

    }

    public void build( WizardBuilderSupport bs ) {

        try {
            super.build(bs);
            if( consumeClass == null ) {
                try {
                    consumeClass = Class.forName("com.syrerio.cmismp.product.consumables.ConsumeManagedNodeInstall");
                } catch( ClassNotFoundException cnfe ) {
                    // NoClassDefFoundError is an Error, so it escapes the outer catch(Exception)
                    // and aborts build instead of being logged.
                    throw new NoClassDefFoundError( cnfe.getMessage() );
                }
            }
            bs.putClass(consumeClass.getName());

            if( actionClass == null ) {
                try {
                    actionClass = Class.forName("com.syrerio.cmismp.product.actions.ExecuteManagedNodeInstall");
                } catch( ClassNotFoundException cnfe ) {
                    throw new NoClassDefFoundError( cnfe.getMessage() );
                }
            }
            bs.putClass(actionClass.getName());
        } catch( Exception e ) {
            // Any other exception, such as one from super.build or putClass, is logged and
            // swallowed, and the registration steps after the failing one are skipped.
            logEvent(this,"err",e.toString());
        }

    }

    /**
     * Raw values as set through the bean setters; all are null until set.
     */
    private String imagePath;
    private String instDir;
    private String hostName;
    private String userName;
    private String password;
    private String interp;

    private String sImagePath;
    private String sInstDir;
    private String sHostName;
    private String sUserName;
    private String sPassword;
    private String sInterp;

    /**
     * These fields are static, so the loaded Class objects are shared by every instance and looked
     * up by name only on the first build.
     */
    static Class consumeClass = null;
    static Class actionClass = null;

}
