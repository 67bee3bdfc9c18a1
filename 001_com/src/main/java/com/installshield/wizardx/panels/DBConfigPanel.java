/*
 * Provides the wizard page where the user sets or confirms the password of the tlmsrv database
 * user, checking it against a helper executable bundled into the installer. At build time both
 * platform variants of that executable are added to the archive under the bean id. At run time
 * getProcessRuntimeLocation extracts the matching variant to a temp file, and executeProcess runs
 * it with the user name and a password and reads its exit code. initialize runs it once to decide
 * whether the user already exists, which picks the caption and whether the confirm field is shown,
 * and queryExit validates the entry before the page can be left.
 */
package com.installshield.wizardx.panels;

import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.installshield.util.ProcessExec;
import com.installshield.util.ProcessExecException;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.MessageDialog;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.ui.TextDisplayComponent;
import com.installshield.wizardx.ui.TextInputComponent;

import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class DBConfigPanel extends ExtendedWizardPanel {

    private TextDisplayComponent titleText;
    private TextDisplayComponent caption;
    private TextDisplayComponent passwdLabel;
    private TextDisplayComponent confirmLabel = null;
    private TextInputComponent password = new TextInputComponent( 1, 25 );
    private TextInputComponent confirmPassword = new TextInputComponent( 1, 25 );
    /**
     * Copied from the password field only in exited, so it stays empty until the page has been
     * left once; getPasswordFinal returns this value.
     */
    private String passwordFinal = "";
    private String command = "";
    private String postCommandAix = "AIX";
    private String postCommandWin = "WIN.exe";
    private String commandWin = "";
    private String commandAix = "";
    
    /**
     * createProcessExec overwrites the second element with any non-empty typed password, and the
     * value stays there for later calls. The initialize-time check sends the placeholder, because
     * the field is still empty then.
     */
    private String[] arguments = {"tlmsrv","dummy_password" };

    private OSInfo os = OSInfo.getInstance();

    private boolean isInstalled = false;
    private ProcessExec	processExec	= null;
    private AWTWizardUI ui = null;
    
    public void build(WizardBuilderSupport support) {
	support.putRequiredService("registryService");
	try {
	    int result=1;
	    // Both variant paths are the command prefix plus a fixed suffix before resolution: with a
	    // command of bin/check they become bin/checkAIX and bin/checkWIN.exe.
	    commandAix = resolveString( (command + postCommandAix ), "commandAix", support);
	    support.logEvent(this, "msg2", "Adding " + commandAix + " to the archive.");
	    
	    // If either variant is missing, the method returns before any resource is added or
	    // fileService is required, so the bean ships without its executable.
	    if( !(new File(commandAix).exists()) ) {
		support.logEvent(this, "err", "File not found " + commandAix );
		return;
	    }
	    
	    commandWin = resolveString( (command + postCommandWin ), "commandWin", support);
	    
	    support.logEvent(this, "msg2", "Adding " + commandWin + " to the archive.");
	    
	    if( !(new File(commandWin).exists()) ) {
		support.logEvent(this, "err", "File not found " + commandWin );
		return;
	    }
	    
	    // The archive entry is the bean id, a separator and the bare file name;
	    // getProcessRuntimeLocation reads the same key at run time.
	    String entryUnix = getBeanId() + File.separator + new File(FileUtils.normalizeFileName(commandAix)).getName();
	    support.putResource(commandAix, entryUnix);
	    
	    String entry = getBeanId() + File.separator + new File(FileUtils.normalizeFileName(commandWin)).getName();
	    support.putResource(commandWin, entry);
			
	    support.putRequiredService( "fileService" );
	    support.putClass(getClass().getName()); 
	    
	} catch(Exception e) {
	    support.logEvent(this, "err", "Unable to build "+getClass().getName());
	}
    }
    
    
    protected ProcessExec createProcessExec() {
	try {

	    String processRuntimeLocation = null;
	    processRuntimeLocation = getProcessRuntimeLocation();
	    
	    if ( !password.getText().equals("") ) {
		arguments[1] = password.getText();
	    }
	    
	    processExec = new ProcessExec( processRuntimeLocation, arguments );
	    
	} catch ( ServiceException e ) {
	    logEvent( this, "err", e );
	}
	
	// If extraction failed, this returns whatever processExec held before. When that is still
	// null, executeProcess dereferences it, its generic catch logs the error, and it returns -1.
	return processExec;
    }

    public void createUI( WizardBeanEvent event ) {
	super.createUI(event);

	titleText.createComponentUI();
	caption.createComponentUI();
	passwdLabel.createComponentUI();
	confirmLabel.createComponentUI();
	password.createComponentUI();
	confirmPassword.createComponentUI();
    }

    public boolean entered(WizardBeanEvent event) {
	if ( event.getUserInterface() instanceof AWTWizardUI ) {
	    ui = (AWTWizardUI)event.getUserInterface();
	}
	return true;
    }


    private int executeProcess() {
	int returnValue			= -1;
	
	try {
	    
	    processExec = createProcessExec();
	    
	    processExec.executeProcess();

	    returnValue = getReturnValue();
	    
	} catch ( ProcessExecException e ) {
	    logEvent( this, "err", "Error launching process" + e);
	} catch( Exception e ) {
	    logEvent( this, "err", e );
	}
	
	logEvent( this, "dbg", "ReturnValue: " + returnValue);
	
	return returnValue;
	
	
    }
    
    public void exited( WizardBeanEvent event ) {
	super.exited(event);
	
	// Stores the last value typed so that getPasswordFinal reflects it once the page is left.
	passwordFinal = password.getText();
    }

    public String getCommand( ) {
	return command;
    }
    public String getPasswordFinal() {
	return passwordFinal;
    }

    private String getProcessRuntimeLocation() throws ServiceException {
	String tmp=null;
	String fileName = null;
	
	// Interpreter type 0 selects the Windows executable; every other value selects the AIX one.
	if( os.getInterpType() == 0 ) 
	    tmp = command + postCommandWin;
	else
	    tmp = command + postCommandAix;
	
	String path = null;
	path = FileUtils.normalizeFileName(tmp);
	fileName = new File(path).getName();
	
	try {
	    // Extract the bundled checker executable to a temp file
	    InputStream myIn        = getResource(getBeanId() + File.separator + fileName );
	    String tempfile         = FileUtils.createTempFile( myIn, FileUtils.getName( fileName ) );
	    FileService fileService = ( FileService )getServices().getService( "fileService" );
	    
	    // The extracted copy needs the executable flag before it can be launched on Unix-like
	    // systems.
	    fileService.setFileExecutable( tempfile );
	    
	    return tempfile;
	} catch ( IOException e )	{
	    // IO failures become a ServiceException, which createProcessExec catches and logs.
	    throw new ServiceException(315, "cannot extract executable " + fileName + ": " + e);
	}
    }

    public int getReturnValue() {
	return processExec != null ? processExec.getExitCode() : 0;
    }
    

    public void initialize() {
	super.initialize();

	// The check runs here, before the user has typed anything, so it uses the placeholder
	// password; its result fixes the caption and layout for the rest of the run.
	isInstalled = isInstalled();
	logEvent(this, "dbg", "installed: " + isInstalled);
	
	Container contentPane = getContentPane();
	contentPane.setLayout( new ColumnLayout(2) );

	titleText = new TextDisplayComponent(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.MyStrings", "dbConfig.description"), true);

	if ( isInstalled )
	    caption =new TextDisplayComponent(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.MyStrings", "dbConfig.caption.confirm"), true);
	else
	    caption =new TextDisplayComponent(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.MyStrings", "dbConfig.caption"), true);

	passwdLabel = new TextDisplayComponent(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.MyStrings", "password"), true);
	password.setPassword(true);

	confirmLabel = new TextDisplayComponent(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.MyStrings", "password.confirm"), true);
	confirmPassword.setPassword(true);

	contentPane.add( titleText, ColumnConstraints.createHorizontalFill() );
	if( !isConsoleInteraction() )
	    contentPane.add( Spacing.createVerticalSpacing(5) );
	contentPane.add( caption, ColumnConstraints.createHorizontalFill() );
	if( !isConsoleInteraction() )
	    contentPane.add( Spacing.createVerticalSpacing(20) );
	contentPane.add( passwdLabel,  ColumnConstraints.createHorizontalFill() );
	contentPane.add( password,  ColumnConstraints.createLeftAlign() );
	// Only a new user has to type the password twice; an existing user enters it once and the
	// executable verifies it.
	if ( !isInstalled ) {
	    contentPane.add( confirmLabel,  ColumnConstraints.createHorizontalFill() );
	    contentPane.add( confirmPassword,  ColumnConstraints.createLeftAlign() );
	}

	getPane().add(contentPane, "Center");
    }


    /**
     * Any exit code other than -1 and 2, including 0, counts as the user existing.
     */
    public boolean isInstalled() {
	int returnValue = -1;

	returnValue = executeProcess();

	// -1 (launch failure) and 2 mean the user is not present
	if ( returnValue == -1 || returnValue == 2)
	    return false;
	else
	    return true;
    }

    private boolean isPasswordCorrect() {
	int returnValue = -1;
	returnValue = executeProcess();

	// Only exit code 1 means the typed password was accepted; any other code, including -1 for a
	// failed launch, rejects it.
	if ( returnValue == 1 )
	    return true;
	else
	    return false;
    }

    public boolean queryExit( WizardBeanEvent event ) {
	String message = "";
	boolean error = false;

	// Length errors are collected one per line, and if any occurs, both the match check and the
	// executable run are skipped; a 9-character entry yields only the too-long message.
	if ( password.getText().length() > 8 ) {
	    message = message + LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.MyStrings", "passwordToLong") + "\n";
	    error = true;
	} 
	
	if ( password.getText().length() == 0 ) {
	    message = message + LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.MyStrings", "passwordNull") + "\n";
	    error = true;
	}

	if ( !error ) {
	    if ( !isInstalled ) {
		if ( !password.getText().equals(confirmPassword.getText())) {
		    
		    message = message + LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.MyStrings", "passwdsDoNotMatch") ;
		    error = true;
		}
	    }
	    else {
		// For an existing user, the executable runs again and createProcessExec passes it the
		// typed value.
		if ( !isPasswordCorrect() ) {
		    
		    // This assigns rather than appends, which is harmless because the branch runs only
		    // when no earlier error was found and message is still empty.
		    message = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.MyStrings", "passwdsIncorrect") ;
		    error = true;
		}
	    } 
	}
		
	
	
	// Returning false keeps the wizard on this page; the collected errors are shown on the console
	// or in a dialog over the wizard frame.
	if ( error ) {
	    if( isConsoleInteraction() ) {
		TTYDisplay tty = new TTYDisplay();
		tty.initialize();
		tty.showNewline();
		tty.showText(message);
	    }
	    else {
		Frame frame     = ((AWTWizardUI)getWizard().getUI()).getFrame();
		MessageDialog d = new MessageDialog( frame, message, LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title" ), new String[] { "Ok" } );
		d.setVisible(true);
	    }
	    return false;
	}
	else
	    return true;
	}

    /**
     * Must be set before build runs, since build derives both executable paths from it.
     */
    public void setCommand( String command ) {
	this.command = command;
    }

    public void setPasswordFinal( String passwordFinal ) {
	this.passwordFinal= passwordFinal;
    }
}
