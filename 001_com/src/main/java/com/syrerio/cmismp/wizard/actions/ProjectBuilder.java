/*
 * Reads a text build file while the installer is being built and registers the classes, services,
 * archive directories or command-line startup beans it lists. Each "Name = value" line becomes a
 * call, found by reflection, to a public method named put plus Name on the builder support object.
 * Lines for CLI instead create the named class and add it to the wizard as a startup bean. The
 * buildFile property must be set before build runs. Install-time execute does nothing.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.archive.AllArchiveFilter;
import com.installshield.archive.ArchiveFilter;
import com.installshield.util.FileUtils;
import com.installshield.wizard.CommandLineBean;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.lang.reflect.Method;

/**
**  Project builder tool.
**
**  The project builder tool reads a list of classes from a
**  build file and includes them in the jar file.
**
**/
public class ProjectBuilder extends WizardAction {
   public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + "5724-C06\n" + "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
   /**
    * Only a line whose first character after trimming is this marker counts as a comment; the
    * marker later in a line is kept as data.
    */
   private final static char POUNDCHAR = '#';
   //  types of build lines:
   private final static int CLASSTYPE       = 1; // simple line: a class to include.
   private final static int CUSTSERVICETYPE = 2; // line with a second parameter after '|'.
   private final static int ARCHIVETYPE     = 3; // Archive line, includes all files beneath directory.
   private final static int CLITYPE         = 4; // CLI line, adds a command line startup bean.
   
   //-----Data members-----
   /** The path of the project build file. */
   private String buildFile;

   /**
    * execute
    *
    * @param event com.installshield.wizard.WizardBeanEvent
    */
   public void execute(WizardBeanEvent event) {}
   
   /**
    * build
    *
    * @param support com.installshield.wizard.WizardBuilderSupport
    */
   public void build(WizardBuilderSupport support) {
   
      // Declared outside the try block so the catch handler can name the last class it was
      // handling.
      String buildClassName = "";
      Class  supportClass = null;
      Method putMethod = null;
      Class  strClass[] = null;
      Object addArray[] = null;
      int    type = 0;
      
      // These class tokens form the exact parameter signatures given to getMethod, which matches
      // declared parameter types exactly.
      Class stringClass = String.class;
      Class archiveFilterClass = ArchiveFilter.class;
   
      super.build(support);

      try {
      
         String buildList[] = retrieveBuildFileContents();
         if (buildList == null) return;
         supportClass = support.getClass();
         
         for (int i=0; i<buildList.length; i++) {
         
            String buildLine = buildList[i].trim();
            putMethod = null;
            strClass = null;
            addArray = null;
            type = 0;
            
            if ( buildLine.length()>0 && buildLine.charAt(0)==POUNDCHAR ) continue;
            
            int equalIndex = buildLine.indexOf("=");
            // Lines without '=', blank lines included, are skipped without error.
            if (equalIndex==-1) continue;  
            String buildPutName = buildLine.substring(0,equalIndex).trim();
            // For example "Class = a.b.Foo" gives the method name putClass and the class name
            // a.b.Foo.
            String methodName = new StringBuffer("put").append(buildPutName).toString();
            buildClassName = buildLine.substring(equalIndex+1).trim();
            // The pipe is searched in the whole line, not only after '='.
            int pipeIndex = buildLine.indexOf("|");
            type = retrieveType(pipeIndex, buildPutName);
            
               // If this is a simple line, put it in the list
               if (type==CLASSTYPE){ // CLASSTYPE
                  strClass = new Class[] { stringClass };
                  addArray = new Object[] { buildClassName };
                  logEvent(this, 
                           "dbg", 
                           new StringBuffer("\nAdding: \n\t").append(methodName)
                                                             .append("(\"")
                                                             .append(buildClassName)
                                                             .append("\")\n").toString());
                  // Throws NoSuchMethodException if the support class has no public method with
                  // this name taking one String; the catch below turns that into a build failure.
                  putMethod = supportClass.getMethod(methodName, strClass);                         
                  putMethod.invoke(support,addArray);
               }
               else
               if (type==CUSTSERVICETYPE){
                  // Cuts the first argument off at the pipe, so "Service = a.B | c.D" calls
                  // putService("a.B", "c.D"). If the pipe comes before '=', substring throws and
                  // the build fails through the catch.
                  buildClassName = buildLine.substring(equalIndex+1,pipeIndex).trim();
                  String secondParm = buildLine.substring(pipeIndex+1).trim();
                  strClass = new Class[] { stringClass, stringClass };
                  addArray = new Object[] { buildClassName, secondParm };
                  logEvent(this, 
                           "dbg", 
                           new StringBuffer("\nAdding: \n\t").append(methodName)
                                                               .append("(\"")
                                                               .append(buildClassName)
                                                               .append("\", \"")
                                                               .append(secondParm)
                                                               .append("\")\n").toString());
                  putMethod = supportClass.getMethod(methodName, strClass);                                       
                  putMethod.invoke(support,addArray);
               }
               else
               if (type==ARCHIVETYPE){
                  // The whole text after '=' is the directory, pipe included if there is one,
                  // paired with a filter that takes every file beneath it.
                  strClass = new Class[] { stringClass, archiveFilterClass  };
                  addArray = new Object[] { buildClassName, new AllArchiveFilter() };                
                  logEvent(this, 
                           "dbg", 
                           new StringBuffer("\nAdding: \n\t").append(methodName)
                                                               .append("(\"")
                                                               .append(buildClassName)
                                                               .append("\", ")
                                                               .append("new AllArchiveFilter()")
                                                               .append(")\n").toString());
                  putMethod = supportClass.getMethod(methodName, strClass);                         
                  putMethod.invoke(support,addArray);
               }
               else
               if  (type==CLITYPE) {
                  logEvent(this, 
                           "dbg", 
                           new StringBuffer("\nAdding: \n\taddStartupBean(new ")
                                                               .append(buildClassName)
                                                               .append("())\n").toString());
                  // The class must be loadable by Class.forName and have an accessible no-argument
                  // constructor. A class that is not a CommandLineBean fails the cast with
                  // ClassCastException, which the catch reports like any other failure.
                  Class cliClass = Class.forName(buildClassName);
                  CommandLineBean clb = (CommandLineBean)cliClass.newInstance();
                  support.getWizard().addStartupBean(clb);
               }
         }
      }
      catch (Exception e) {
         String errMsg = e.getMessage();
         // The first failing line stops the loop, and lines before it stay applied. With no
         // exception message the text becomes, for example, "Error adding class a.b.Foo".
         if (errMsg==null||errMsg.length()<1) errMsg = new StringBuffer("Error adding class ").append(buildClassName).toString();
         logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
         throw new NullPointerException(new StringBuffer("Consumer Builder Failed: ").append(errMsg).toString());
      }
   }

   /**
    * Utility method to get the contents of build file.
    * @return the lines of the build file.
    */
    public String[] retrieveBuildFileContents() throws ServiceException {
      String[] contents = null;
      logEvent(this, "dbg", "Enter getBuildFileContents");

      // The stored path may hold wizard variables, so it is resolved and then canonized before the
      // file service sees it.
      String resolvedFileName = FileUtils.canonizePath(resolveString(buildFile));
      logEvent(this, "dbg", new StringBuffer("File to parse: ").append(resolvedFileName).toString());

      try {
         FileService fileService = (FileService)getService("fileService");
         // A missing file raises an unchecked exception instead of returning null. Only this local
         // catch skips it, so build's catch reports it.
         if (!fileService.fileExists(resolvedFileName)) throw new NullPointerException(new StringBuffer("Unable to parse file ").append(resolvedFileName).toString());
         logEvent(this, "dbg", new StringBuffer("Parsing ").append(resolvedFileName).toString());
         contents = fileService.readAsciiFile(resolvedFileName);
      }
      catch (ServiceException e) {
         logEvent( this, "err", ExceptionHelper.convertStackTraceToString(e));
         throw e;
      }

      logEvent( this, "dbg", "Exit getParmsFileContents");
      return contents;
   }

        /**
         * @return the name of the build file
         */
        public String getBuildFile() {
                return buildFile;
        }
        
        /**
         * Sets the path name of the build file
         * @param file param containing the file name of the build file
         */
        public void setBuildFile(String file) {
            buildFile = file;
        }
        
        /**
         * Returns the build list type based on line data
         * @param pipeIndex index of '|' in the line, or -1
         * @param buildPutName the name before '='
         * @return type
         */
        private int retrieveType(int pipeIndex,String buildPutName){
          int type = 0;
          // A pipe anywhere selects the two-argument form. The exact, case-sensitive names Archive
          // and CLI then override it, so the result is always one of the four type constants.
          type = (pipeIndex==-1) ? CLASSTYPE : CUSTSERVICETYPE;
          if("Archive".equals(buildPutName))    type = ARCHIVETYPE;
          else
          if("CLI".equals(buildPutName))        type = CLITYPE;
          return type;
        }
}
