/*
 * Decides which certificate the installation uses: a file picked on disk, or the embedded one, in
 * which case certFilePath is null. queryExit reads the radio choice and path from the UI
 * implementor. It requires the file to exist and to be named exactly "cert.arm", and shows any
 * errors in a single user message. execute repeats the same checks using only the two stored
 * fields, which are set either by queryExit or through the setters. On failure it ends the process
 * with status 1001.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;

import java.io.File;

/**
 * This panel lets the user choose between the embedded SSL certificate
 * and a certificate file searched on disk.
 *
 */
public class SSLCertPanelOS400 extends WizardPanel implements MessagesInterface
{
    /**
     * True means the certificate comes from a file path. False means the embedded certificate is
     * used and certFilePath is cleared. The default matches the Swing view's initial selection.
     */
    private boolean searchCertDir = true;
    /**
     * Compared with the file's name only, exactly and case-sensitively.
     */
    private String certificate = "cert.arm";
    private String certFilePath = null;
    private static final String lineSeparator = System.getProperty("line.separator");
    
    
    private String agtInstallPath = null;

    
    /**
     * get an interface to the wizard panel implementor.
     *
     */
    private SSLCertPanelOS400Impl getUIImplementor()
    {
        // The cast relies on the panel implementor implementing SSLCertPanelOS400Impl, as the
        // Swing view does.
        return( (SSLCertPanelOS400Impl)getWizardPanelImpl() );
    }
 
    /**
     * Checks the certificate file chosen by the user before leaving the panel.
     *
     */
    public boolean queryExit( WizardBeanEvent event )
    {
        logEvent( this, "msg2", "Start queryExit()" );
    
        boolean ok = true;
        StringBuffer errorMsg = new StringBuffer( "" );
        
        // Refreshed from the UI on every exit attempt, so execute later sees the latest radio
        // choice.
        searchCertDir = getUIImplementor().getSearchDirCert();
        if ( searchCertDir )
        {
        try
        { 
            // new File throws NullPointerException for a null path, which the catch below turns
            // into the file-not-found message.
            File file = new File(getUIImplementor().getLocationPathField());
            
            if (file.exists())
            {
            String fileName = file.getName();

                // Only the file name is checked. "/tmp/cert.arm" is accepted, while
                // "/tmp/Cert.arm" is rejected. certFilePath changes only on success, so a rejected
                // path does not replace an earlier accepted one.
                if (certificate.equals(fileName))
                {
                    certFilePath = getUIImplementor().getLocationPathField();
                }
                else
                {
                    logEvent(this, "err", "Error name of cert.arm.");
                    errorMsg.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI","sslCert.wrongFile"));
                    errorMsg.append(lineSeparator);
                    ok = false;
                }
            }
            else
            {
                logEvent(this, "err", "Error cert.arm file is not found.");
                errorMsg.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "sslCert.fileNotFound"));
                errorMsg.append(lineSeparator);
                ok = false;
            }
        }
        catch(NullPointerException e)
        {
            logEvent(this, "err", "Exception: " + e);
            errorMsg.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "sslCert.fileNotFound"));
            errorMsg.append(lineSeparator);
            ok = false;
        }
        }
        else
        {
             // Choosing the embedded certificate drops any previously accepted path.
             certFilePath = null;
        }

        // Errors are collected first and then shown together in one dialog, and only when at least
        // one was appended.
        if( errorMsg.length() != 0 )
        {
             getWizard().getUI().displayUserMessage( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), errorMsg.toString(), 4 );
             
        }
        
        logEvent( this, "msg2", "Stop queryExit()" );
            
        // ok is false exactly when an error message was appended above.
        return( ok );
    }
    

    /**
     * Executes the installation actions.
     * 
     */
    public void execute( WizardBeanEvent event )
    {
        logEvent( this, "msg2", "Start execute()" );
    
        // sees if the certificate file really exist and it is called as expected
        StringBuffer errorMsg = new StringBuffer( "" );
        
        // Re-checks the stored path, because it may have come from setCertFilePath rather than
        // from queryExit. A null path reaches the NullPointerException handler.
        if ( searchCertDir )
        {
        try
        {
            File file = new File(certFilePath);
            
            if ( !file.exists() )
            {
                logEvent(this, "err", "Error cert.arm file is not found.");
                errorMsg.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "sslCert.fileNotFound"));
                // Thrown so that both check failures reach the same exit handling below.
                throw new ServiceException(1001, "Error cert.arm file is not found.");
            }          
            
            String fileName = file.getName();
            
            // checks if the name is correct
            if ( !certificate.equals(fileName) )
            {
                logEvent(this, "err", "Error name of cert.arm.");
                errorMsg.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "sslCert.wrongFile"));
                throw new ServiceException(1001, "Error name of cert.arm.");
            }
        }    
        catch( NullPointerException e )
        {
            logEvent( this, "err", "Exception: " + e );
            errorMsg.append( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "sslCert.fileNotFound") );
      
            logEvent( this, "msg1", "Exiting from installation" );
            // Both handlers ask the wizard to exit and then call System.exit with 1001, so
            // installation stops here.
            getWizard().exit( 1001 );
            
            System.exit(1001);
        }    
        catch ( ServiceException se )
        {
          logEvent( this, "err", "Service Exception: " + se.getMessage() );
          
          logEvent( this, "msg1", "Exiting from installation" );
          getWizard().exit( 1001 );
          
          System.exit(1001);
        }
        }
        else
        {
             // Keeps the path null whenever the embedded certificate is selected.
             certFilePath = null;
        }
    }
    
    /**
     * Null when the embedded certificate is chosen or no path has been accepted yet.
     */
    public String getCertFilePath()
    {
         return certFilePath;
    }
    
    public void setCertFilePath( String s)
    {
         certFilePath = s;
    }
    
    public boolean isSearchCertDir()
    {
         return searchCertDir;
    }
    
    public void setSearchCertDir( boolean s)
    {
         searchCertDir = s;
    }
  
}
