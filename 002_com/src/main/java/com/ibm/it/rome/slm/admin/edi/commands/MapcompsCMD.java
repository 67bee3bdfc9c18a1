/*
 * Parses the command line of a command that reports, enables or disables software algorithm rules
 * for an organization, then runs it against the database. The constructor loads the on/off display
 * labels from the named resource bundle, fills the list of admitted flags and parses the arguments
 * at once, so a built object already holds a checked mode, an optional organization identifier and
 * an optional rule name. execute() then opens the database, checks that the organization and rule
 * exist, and loads the matching enablement records through SWInvAlgorithmHandler. It then either
 * prints those records or updates them, and closes the database in a finally block.
 */
package com.ibm.it.rome.slm.admin.edi.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.bl.SWAlgorithmEnablement;
import com.ibm.it.rome.slm.admin.bl.SWAlgorithmHome;
import com.ibm.it.rome.slm.admin.bl.SWInvAlgorithmHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.cli.tshellextension.commands.security.ItlmSecurityBundle;
import com.ibm.it.rome.slm.system.SWAlgorithm;
import com.ibm.it.rome.slm.system.SWAlgorithmRelationship;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.log.Level;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.ResourceBundle;

public final class MapcompsCMD extends AbstractCommand
   implements SWAlgorithmRelationship, SWAlgorithm {
   static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved.";

   private ResourceBundle resourceBundle;
   /**
    * Labels printed for enabled and disabled entries in status output; they are read from the
    * bundle keys onValue and offValue in the constructor.
    */
   public String ON_VALUE;
   public String OFF_VALUE;

   //minimum number of parameters to be accepted
   private final int REQUIRED_ARGS_NUMBER = 1;
   //maximum number of parameters to be accepted
   //(command name excluded)
   private final int MAX_ARGS_NUMBER = 6;

   // command flags
   private final String STATUS_FLAG = "-s";
   private final String ENABLE_FLAG = "-e";
   private final String DISABLE_FLAG = "-d";

   private final String ENTITY_ORG_FLAG = "-organization";
   private final String ENTITY_DIV_FLAG = "-division";
   private final String ENTITY_AGT_FLAG = "-agent";

   /**
    * Positions in ADMITTED_ENTITY and ADMITTED_ENTITY_VALUES; execute compares entityIndex against
    * the organization position 0.
    */
   private final int ENTITY_ORG_INDEX = 0;
   private final int ENTITY_DIV_INDEX = 1;
   private final int ENTITY_AGT_INDEX = 2;

   private final String ENTITY_NAME_FLAG = "-n";
   private final String ENTITY_ID_FLAG = "-i";

   /**
    * Values stored in entityTypeIndex by isIdentifierAdmitted: 0 means the identifier after -n is
    * a name, 1 means the identifier after -i is a numeric id.
    */
   private final int ENTITY_NAME_INDEX = 0;
   private final int ENTITY_ID_INDEX = 1;

   private final String RULE_FLAG = "-r";

   public static final short ENABLED_STATUS = 1;
   public static final short DISABLED_STATUS = 0;

   private String[] CMD_FLAGS = { STATUS_FLAG, ENABLE_FLAG,
   DISABLE_FLAG };

   private String[] ENTITY_FLAGS = { ENTITY_ORG_FLAG, ENTITY_DIV_FLAG,
   ENTITY_AGT_FLAG };

   private String[] ENTITY_IDENTIFIER_FLAGS = { ENTITY_NAME_FLAG,
   ENTITY_ID_FLAG };

   /**
    * Rule values accepted after -r. They are matched by prefix in checkAdmittedValues, so
    * MIN_PATH2 also passes parsing; execute then checks any given rule against the database.
    */
   private String[] ADMITTED_RULES = { "MIN_PATH" };

   private final short ENTITY_ORG_VALUE = SWAlgorithmRelationship.TARGET_TYPE_ORGANIZATION;

   /**
    * Parallel arrays: the flag at position k of ADMITTED_ENTITY maps to the target type at
    * position k of ADMITTED_ENTITY_VALUES, and entityIndex selects the pair. Only the organization
    * entry is present, and only these entries go into admittedFlags, so -division and -agent are
    * rejected as invalid arguments.
    */
   private String[] ADMITTED_ENTITY = { ENTITY_ORG_FLAG };
   private short[] ADMITTED_ENTITY_VALUES = { ENTITY_ORG_VALUE };

   private int entityIndex = 0;
   private int entityTypeIndex = 0;
   private String entityIdentifier;
   /**
    * Flags still acceptable in the remaining arguments. parseCommand removes each group once it is
    * used, so a repeated or conflicting flag, such as -d after -e, fails the admitted check.
    */
   private ArrayList admittedFlags = new ArrayList();
   private String ruleName;
   private String commandFlag;
   /**
    * Id of the rule resolved by checkRuleName.
    */
   private Long swAlgId = null;
   private int currentArgsNum;

   /**
    * Constructor
    * <p>
    * @param   args    String[]    command arguments
    * @param   propertyFileName    String     mapcomps properties filename
    */
   public MapcompsCMD(String[] args, String propertyFileName)
      throws EdiException {
      trace = new TraceHandler.TraceFeeder(MapcompsCMD.class);
      // ResourceBundle.getBundle and getString throw the unchecked MissingResourceException if the
      // bundle or a key is absent, so construction fails before any parsing.
      resourceBundle = ResourceBundle.getBundle(propertyFileName);
      ON_VALUE = resourceBundle.getString("onValue");
      OFF_VALUE = resourceBundle.getString("offValue");
      // The admitted list must be complete before parseCommand runs, because parsing removes
      // entries from it as flags are consumed.
      admittedFlags.addAll(Arrays.asList(CMD_FLAGS));
      admittedFlags.addAll(Arrays.asList(ADMITTED_ENTITY));
      admittedFlags.addAll(Arrays.asList(ENTITY_IDENTIFIER_FLAGS));
      admittedFlags.add(RULE_FLAG);
      parseCommand(args);
   }

   /**
    * Walks the arguments left to right. Flags that take a value (-n, -i, -r) advance the index
    * past that value, so the value itself is never checked against admittedFlags. Example: {"-e",
    * "-organization", "-n", "Org1"} sets commandFlag to -e, entityIndex to 0, entityTypeIndex to 0
    * and entityIdentifier to Org1, and leaves ruleName null.
    */
   protected void parseCommand(String[] args) throws EdiException {

      boolean invalidArgs = false;
      currentArgsNum = args.length;

      // Values count as arguments too: -s -organization -i 12 -r MIN_PATH is exactly the
      // six-argument maximum.
      if ((currentArgsNum < REQUIRED_ARGS_NUMBER)
         || (currentArgsNum > MAX_ARGS_NUMBER)) {
         trace.jlog("parseCommand(String[])",
            "The number of input parameters is wrong: argsnum = "
               + currentArgsNum);
         EdiBundle.printMessage("edi.WrongNumberOfArguments",
            new Object[] {
         new Integer(currentArgsNum)
      }, Level.ERROR, this.getClass().getName(), "parseCommand");
         EdiBundle.printMessage("mapcomps.syntax");
         throw new EdiException();
      }

      for (int i = 0; i < args.length; i++) {
         //check if the parameters is admitted
         if (!admittedFlags.contains(args[i])) {
            trace.jlog("parseCommand(String[])",
               "The flag results not valid: " + args[i]);
            EdiBundle.printMessage("edi.WrongCommandArgs",
               new Object[] {
            args[i]
         }, Level.ERROR, this.getClass().getName(), "parseCommand");
            EdiBundle.printMessage("mapcomps.syntax");
            throw new EdiException();

            //Check if the current parameter corresponds to an entityType
         } else if (isEntityAdmitted(args[i], ADMITTED_ENTITY)) {

            //the entityType is already assigned
            admittedFlags.removeAll(Arrays.asList(ENTITY_FLAGS));
            //Check if the current parameter corresponds to an entityIdentifier
         } else if (isIdentifierAdmitted(args[i], ENTITY_IDENTIFIER_FLAGS)) {

            //the identifier of the entity to be associated to the
            //algorithm rule is already assigned
            admittedFlags.removeAll(Arrays.asList(ENTITY_IDENTIFIER_FLAGS));

            //read the entity identifier
            i++;
            // A value flag given as the last argument sets invalidArgs and stops the loop; the
            // mandatory check below then reports it.
            if (i >= args.length) {
               invalidArgs = true;
               break;
            }
            String identifier = args[i];
            // Surrounding double quotes are stripped, e.g. "My Org" with its quotes becomes My
            // Org.
            if (args[i].startsWith("\"") && args[i].endsWith("\"")) {
               identifier = args[i].substring(1, args[i].length() - 1);
            }
            entityIdentifier = identifier;
            trace.jdata("parseCommand(String[])",
               "assigned entityType: " + identifier);
            //check if the current parameter corresponds to the algorithm rule flag
         } else if (args[i].equalsIgnoreCase(RULE_FLAG)) {
            // After this, a second -r no longer appears in admittedFlags and is rejected.
            admittedFlags.remove(args[i]);
            i++;
            if (i >= args.length) {
               invalidArgs = true;
               break;
            }

            // A value that does not start with an admitted rule name is rejected here, before any
            // database access.
            if (!checkAdmittedValues(args[i], ADMITTED_RULES)) {
               trace.jlog("parseCommand(String[])",
                  "The rule specified is not valid: " + args[i]);
               EdiBundle.printMessage("edi.WrongCommandArgs", new Object[] {
                  args[i]
                  }, Level.ERROR, this.getClass().getName(),
                  "parseCommand(String[])");
               EdiBundle.printMessage("mapcomps.syntax");
               throw new EdiException();
            } else {
               ruleName = args[i];
            }
            trace.jdata("parseCommand(String[])",
               "assigned rule name: " + ruleName);
            //the current mapcomps execution mode is assigned
         } else {
            // Only the three mode flags reach this branch, because every other admitted flag
            // matched an earlier test. Removing all three allows a single mode per invocation.
            commandFlag = args[i];
            admittedFlags.removeAll(Arrays.asList(CMD_FLAGS));
         }
      }

      //check the mandatory parameters
      if (invalidArgs
         || (!admittedFlags.contains(ENTITY_NAME_FLAG)
            && admittedFlags.contains(ENTITY_ORG_FLAG))
            || (commandFlag == null)) {
               // Reached when a value is missing, when no mode flag was given, or when -n or -i
               // was used without -organization (the identifier flags are gone but the
               // organization flag is still admitted). -organization without an identifier passes
               // and leaves entityIdentifier null.
               trace.jdata("parseCommand(String[])",
               "Not all the required parameters have been assigned...exiting");
               EdiBundle.printMessage("mandatoryArgsNotFound");
               EdiBundle.printMessage("mapcomps.syntax");
               throw new EdiException();
      }
   }

   public void execute() throws EdiException {

      try {
         trace.jdata("execute()", "initializing the database..");
         try {
            DBHome.initialize();
            trace.jdata("execute()", "database initialized the database");
         }
         catch (EdiException e) {
            trace.jdata("execute()",
               "A failure occurred while initializing the database.");
            trace.jerror("execute()", e);
            EdiBundle.printMessage("dataexp.errorDbInitialization", null,
               Level.ERROR, this.getClass().getName(), "execute()");
            throw e;
         }

         // Set only for lookups by id, and passed to load together with the identifier.
         boolean displayName = false;

         // entityIndex can only be 0 here, because isEntityAdmitted searches a one-element array.
         // Without an identifier the organization check is skipped and load receives null.
         if (entityIndex == ENTITY_ORG_INDEX && entityIdentifier != null) {
            if (entityTypeIndex == ENTITY_NAME_INDEX)
               checkOrganization(entityIdentifier, 0);
            else
               try {
                  // A parse failure, such as for -i 12a, is reported as an invalid number for the
                  // -i flag.
                  checkOrganization(null, Long.parseLong(entityIdentifier));
                  displayName = true;
               } catch (Exception e) {
                  EdiBundle
                  .printMessage(
                  "edi.invalidNumberFormat",
                  new Object[] {
                  entityIdentifier,
                  ENTITY_ID_FLAG }, Level.ERROR,
                  this.getClass().getName(), "execute()");
                  throw new EdiException();
               }
         }

         // A rule given with -r must exist in the database; when -r is absent, MIN_PATH is used
         // without a database check.
         if (ruleName != null)
            checkRuleName(ruleName);
         else
            ruleName = "MIN_PATH";

         try {
            SWInvAlgorithmHandler swcHandler = new SWInvAlgorithmHandler();

            // ADMITTED_ENTITY_VALUES[entityIndex] turns the entity flag into the organization
            // target type.
            swcHandler.load(ADMITTED_ENTITY_VALUES[entityIndex],
               entityIdentifier, ruleName, displayName);

            // Any mode other than -s is -e or -d, so update receives true for -e and false for -d.
            if (commandFlag.equals(STATUS_FLAG))
               displayStatus(swcHandler);
            else
               swcHandler.update(commandFlag.equals(ENABLE_FLAG));

         } catch (SlmException e) {
            trace.jdata("execute()",
               "A failure occurred while accessing the database.");
            trace.jerror("execute()", e);
            EdiBundle.printMessage("mapcomps.errorDbAccess", null,
               Level.ERROR, this.getClass().getName(), "execute()");
            throw new EdiException();
         }
      } finally {
         // Runs on success and on every exception path, including a failed DBHome.initialize.
         DBHome.terminate();
      }
   }

   /**
    * Prefix test: returns true when the argument starts with any listed value, e.g. MIN_PATH_X
    * matches MIN_PATH; an empty list gives false.
    */
   private boolean checkAdmittedValues(String entityType, String[] values) {
      for (short i = 0; i < values.length; i++) {
         if (entityType.startsWith(values[i]))
            return true;
      }
      return false;
   }

   /**
    * Exact, case-sensitive match. As a side effect it records the position of the match in
    * entityIndex, which execute and displayStatus read later.
    */
   private boolean isEntityAdmitted(String entityType, String[] values) {
      for (short i = 0; i < values.length; i++) {
         if (entityType.equals(values[i])) {
            entityIndex = i;
            return true;
         }
      }
      return false;
   }

   /**
    * Same exact match as isEntityAdmitted, but it records the position in entityTypeIndex: 0 for
    * -n and 1 for -i.
    */
   private boolean isIdentifierAdmitted(String entityType, String[] values) {
      for (short i = 0; i < values.length; i++) {
         if (entityType.equals(values[i])) {
            entityTypeIndex = i;
            return true;
         }
      }
      return false;
   }

   /**
    * Resolves the rule name to an id through SWAlgorithmHome and keeps that id in swAlgId. An
    * SlmException from the lookup is printed as a non-existent algorithm and turned into
    * EdiException.
    */
   private void checkRuleName(String ruleName) throws EdiException {
      SWAlgorithmHome swaHome = new SWAlgorithmHome();
      try {
          swAlgId = new Long(swaHome.findByName(ruleName));
          if (swAlgId == null)
          {
                    ItlmSecurityBundle.printMessage("swAlgorithmNotExistent", new Object[] {ruleName}, 
                        Level.ERROR, this.getClass().getName(), "executeCommand");
                    trace.jlog("executeCommand", "The swAlgorithm (" + ruleName + " is not existent");            
                    throw new EdiException();
                }
          
      } catch (SlmException se) {
          ItlmSecurityBundle.printMessage("swAlgorithmNotExistent", new Object[] {ruleName}, 
                        Level.ERROR, this.getClass().getName(), "executeCommand");
          trace.jlog("executeCommand", "Error loading swAlgorithm name:" + ruleName);
          throw new EdiException();
      }                                                   
   }

   /**
    * Exactly one lookup runs: by name when organizationName is non-null, otherwise by id. For the
    * id case the id is also turned into its decimal string so that messages can name it. No match
    * raises organizationNotExistent; an SlmException from either lookup raises
    * edi.ErrorLoadingCustomer.
    */
   private void checkOrganization(String organizationName, long id)
   throws EdiException {
       Long cross = null;
      Long crossid = null;
      CustomerHome custHome = new CustomerHome();

      try {

          // Reference by name: search by name
         if (organizationName != null)
         {
             cross = custHome.findOptByName(organizationName);
         }
          // When a reference by id method is used then search by id
         else
         {
           organizationName = new Long(id).toString();
           Enumeration crossIDIterator = custHome.findById(id);
           // Only the first element of the id search is used.
           if( crossIDIterator.hasMoreElements())
           {
              crossid = (Long) crossIDIterator.nextElement();
           }
         }
          
         // If there is no match then error out
         if (cross == null && crossid == null)
         {
            ItlmSecurityBundle.printMessage("organizationNotExistent",
                  new Object[] {organizationName}, Level.ERROR,
                  this.getClass().getName(), "executeCommand");
            trace.jlog("executeCommand",
                  "The organization (" + organizationName + " is not existent");
            throw new EdiException();
         }
      } catch (SlmException se) {
         ItlmSecurityBundle.printMessage("edi.ErrorLoadingCustomer",
            new Object[] {
         organizationName }, Level.ERROR, this.getClass().getName(),
         "executeCommand");
         trace.jlog("executeCommand",
            "Error loading organization name:" + organizationName);
         throw new EdiException();
      }
   }

   /**
    * Prints one block per distinct target name, in first-seen order. Each block is a header line
    * with the entity flag and the target name, followed by each algorithm of that target with its
    * on/off label.
    */
   private void displayStatus(SWInvAlgorithmHandler algHandler) {

      SWAlgorithmEnablement ele = null;
      ArrayList targetNameArray = new ArrayList();
      int arraySize = algHandler.getSWAlgEnableElements().size();

      //collect the distinct target names
      for (int i = 0; i < arraySize; i++) {
        ele = (SWAlgorithmEnablement) algHandler.getSWAlgEnableElements().get(i);
         if (!targetNameArray.contains(ele.getTarget_name()))
            targetNameArray.add(ele.getTarget_name());
      }

      int targetNumber = targetNameArray.size();

      // Example: records (T1, algA, 1) and (T1, algB, 0) print "-organization<TAB>T1", then
      // "algA<TAB>" plus ON_VALUE, then "algB<TAB>" plus OFF_VALUE.
      for (int i = 0; i < targetNameArray.size(); i++) {
         String targetName = targetNameArray.get(i).toString();
         System.out.println(ADMITTED_ENTITY[entityIndex] + "\t" + targetName);
         // Rescans every record for each target, so the work grows with targets times records;
         // target names are compared here ignoring case.
         for (int k = 0; k < arraySize; k++) {
            ele = (SWAlgorithmEnablement) algHandler.getSWAlgEnableElements()
            .get(k);
            if (ele.getTarget_name().equalsIgnoreCase(targetName)) {
               System.out.println(ele.getAlgorithm_name() + "\t"
                  + getStatusString(ele.getEnabled()));
            }
         }
      }

   }

   /**
    * Only 1 maps to the on label; 0 and every other value map to the off label.
    */
   private String getStatusString(short s) {
      if (s == ENABLED_STATUS)
         return ON_VALUE;
      else
         return OFF_VALUE;
   }
}
