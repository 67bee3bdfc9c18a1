/*
 * Checks that the configured directory holds the SWD CLI tools and hands it to the custom service
 * registered as SWDCLIService. execute resolves the location and, only when it is an existing
 * directory, calls the service's registerCliDirectory with it and then testSWDCLI, which fills two
 * buffers with standard output and error. successful becomes true only after both calls return.
 * The standard error text is always copied into errorMessage in the finally block. Resolution and
 * service failures are logged, not thrown.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.StringResolverException;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileHelper;

import java.io.File;

public class SWDCLILocateServiceAction extends WizardAction
{
   public static final String COPYRIGHT =
   "Licensed Materials - Property of Sample Vendor Inc.\n" +
   "5724-C06\n" +
   "(C)Copyright Sample Vendor Inc. 2001, 2002. All Rights Reserved.\n" +
   "US Government Users Restricted Rights - Use, duplication or\n" +
   "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n\n";

   /**
    * Directory path set in the builder; each execute resolves it and fixes its separators, but the
    * stored value is left as set.
    */
   private String cliExecutablesLocation = "";
   /**
    * Result of the last execute only; it is reset at the start of every run.
    */
   private boolean successful = false;
   /**
    * Standard error text from the last run's CLI test, empty when nothing was written.
    */
   private String errorMessage = "";

   /**
    * Standard bean property
    */
   public String getCliExecutablesLocation()
   {
      return ( cliExecutablesLocation );
   }

   public void setCliExecutablesLocation( String newPath )
   {
      this.cliExecutablesLocation = newPath;
   }

   /**
    * Action property
    */
   public boolean isSuccessful()
   {
      return ( successful );
   }

   public String getErrorMessage()
   {
      return ( errorMessage );
   }

   /**
    * Installshield execute method
    */
   public void execute( WizardBeanEvent event )
   {
      logEvent( this, "dbg", "Enter execute" );
      // Cleared first so a failing run never reports the result of an earlier one.
      successful = false;

      StringBuffer stdOut = new StringBuffer();
      StringBuffer stdErr = new StringBuffer();

      try
      {
         GenericCustomService service = ( GenericCustomService ) getService( "SWDCLIService" );

         logEvent( this, "dbg", "Located SWD CLI Service" );

         // A StringResolverException from resolution is caught below, and successful stays false.
         String location = FileHelper.fixFileSeparators( resolveStringWithValidation( getCliExecutablesLocation() ) );
         File dir = new File( location );

         if ( dir.isDirectory() )
         {
            Class[] cs = new Class[1];
            // The File class is loaded by name once and kept in the static cache. It is the same
            // object as java.io.File.class and serves as the single parameter type for the
            // reflective call.
            Class fileClass = fileClassCache;
            if ( fileClass == null )
            {
               try
               {
                  fileClass = Class.forName( "java.io.File" );
               }
               catch ( ClassNotFoundException ex )
               {
                  throw new NoClassDefFoundError( ex.getMessage() );
               }
               fileClassCache = fileClass;
            }
            cs[0] = fileClass;
            // invokeMethod selects the service method by name and parameter types, so these must
            // match the method declared in the service exactly.
            service.invokeMethod( "registerCliDirectory", cs, new Object[]
            { dir } );
            // The service writes the test output into the two buffers passed in; stdErr is read
            // back in the finally block.
            service.invokeMethod( "testSWDCLI", new Class[]
            { stdOut.getClass(), stdErr.getClass()
            }, new Object[]
            { stdOut, stdErr
            } );

            // Set only after both service calls return without throwing.
            successful = true;
         }
         else
         {
            logEvent( this, "err", "CLI executable location is not a directory: " + location );
         }
      }
      catch ( StringResolverException ex )
      {
         logEvent( this, "err", ExceptionHelper.convertStackTraceToString( ex ) );
      }
      catch ( ServiceException ex )
      {
         // The trace of the unwrapped throwable is logged in place of the service wrapper.
         Throwable th = ExceptionHelper.unwrap( ex );
         logEvent( this, "err", ExceptionHelper.convertStackTraceToString( th ) );
      }
      finally
      {
         errorMessage = stdErr.toString();
         // Only standard error text longer than one character is logged, so an empty buffer or a
         // single character is stored but not reported.
         if ( errorMessage.length() > 1 )
         {
            logEvent( this, "err", errorMessage );
         }
      }

      logEvent( this, "dbg", "Exit execute" );
   }



   /**
    * Installshield build method
    */
   public void build( WizardBuilderSupport support )
   {
      super.build( support );
   }

   /**
    * Shared by all instances; if two threads race, the same class is simply looked up twice.
    */
   static Class fileClassCache;
}
