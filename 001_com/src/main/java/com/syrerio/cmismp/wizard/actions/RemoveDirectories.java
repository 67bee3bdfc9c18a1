/*
 * Deletes a configured list of directories and reports the ones it could not remove. execute
 * resolves each dirList entry, deletes those that exist, collects the failures in dirs and clears
 * successful. Its finally block then builds a localized message, which callers read afterwards
 * through getMessage and isSuccessful.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.wizard.panels.CommonNLSResources;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class RemoveDirectories extends WizardAction {	
	/*
	 * *********************************************
	 *     Public instance methods 
	 * *********************************************
	 */
	public RemoveDirectories() {
		// Loaded once per instance, so a missing bundle throws here at construction rather than in
		// execute.
		iBundle = ResourceBundle.getBundle( CommonNLSResources.class.getName() );
	}
		
	public void execute( WizardBeanEvent event ) {
		
		// dirList must not be null, because its length is read before the try block. The default
		// empty array gives zero iterations.
		int dirSize = dirList.length; 
		try {
		    // get the file service
			FileService fileService = (FileService)getService( "fileService" );
			for ( int i=0; i<dirSize; i++ ) {
				String dirName = resolveString( dirList[i] );
				
				// Entries that do not exist are skipped and count as neither success nor failure.
				if ( fileService.fileExists( dirName ) ) {
					int result =
						fileService.deleteDirectory( dirName, false, true );
					
					// If we could not delete the directory, then ask the user to delete manually.
					if ( result == 1 ) {
						// A result of 1 counts as failure. The name is appended with a newline, so
						// two failures give "/a\n/b\n" as the message argument.
						successful = false;
						dirs.append( dirName );
						dirs.append( "\n" );
						logEvent(this, "wrn", "Could not delete directory "+dirName);
					} else logEvent(this, "dbg", "Deleted directory "+dirName);
				}
			}
		} catch( ServiceException se ) {
			logEvent( this, "wrn", ExceptionHelper.convertStackTraceToString( se ) );
			// A service error ends the loop, so later directories are not attempted, but the
			// finally block still sets message.
			successful = false;
		} finally {
			String[] dirNames = { dirs.toString() };
			// If failures were recorded, DIR_NOT_REMOVED is formatted with the list as {0};
			// otherwise REMOVE_DIR_MAN is used.
			message = ( dirs.length() > 0 ) ?
				getString( "DIR_NOT_REMOVED", dirNames ) :
				getString( "REMOVE_DIR_MAN", dirNames );
		}
	}
	
	/**
	 * getString is used primarily for parameterized messages.
	 * 
	 * @return the formatted message, or the key if it cannot be resolved.
	 */
	private String getString( String key, Object[] args ) {
		// The key itself is the fallback: a missing bundle key or a bad pattern is caught and
		// logged, and a call such as getString("DIR_NOT_REMOVED", args) then returns
		// "DIR_NOT_REMOVED".
		String resolvedStr = key;
		try {
			MessageFormat formatter;
			formatter = new MessageFormat( "" );
			formatter.applyPattern( iBundle.getString( key ) );
			resolvedStr = formatter.format( args );
		} catch( Throwable t ) {
			resolvedStr = key;
			logEvent( this, "dbg",
					  ExceptionHelper.convertStackTraceToString( t ) );
		}
		return resolvedStr;
	}

	public String[] getDirList() {
		return this.dirList;
	}
	
	public void setDirList( String[] directories ) {
		this.dirList = directories;
	}

	public String getMessage() {
		return message;	
	}
	
	public boolean isSuccessful() {
		return successful;
	}

	public void build( WizardBuilderSupport support ) {
		super.build( support );
	}
		
	/*
	 * *********************************************
	 *     Private instance attributes
	 * *********************************************
	 */
	private String dirList[] = new String[0];
	private StringBuffer dirs = new StringBuffer();
	private String message = "";
	private boolean successful = true;
	private ResourceBundle iBundle;
	
	/*
	 * *********************************************
	 *     Public static fields
	 * *********************************************
	 */
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";	
}
