package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.Persistent;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.cli.tshellextension.util.AbstractCliCommand;
import com.ibm.it.rome.slm.cli.tshellextension.util.FlagDependencyList;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerDBTools;
import com.ibm.it.rome.slm.cli.tshellextension.util.ParameterDefinitionTemplate;
import com.ibm.it.rome.slm.cli.tshellextension.util.ParameterTemplateList;
import com.ibm.it.rome.slm.cli.tshellextension.util.ValidateCommand;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.log.Level;

import java.util.List;
import java.util.ResourceBundle;

public class UnlicEvent extends AbstractCliCommand {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007. All rights reserved.";

    private ITLMServerDBTools dbTools;  

    // the list of all flags
    private static final String ENABLE_FLAG = "e";
    private static final String DISABLE_FLAG = "d";
    private static final String STATUS_FLAG = "s";
    private static final String ORGANIZATION_FLAG = "organization";
    private static final String DIVISION_FLAG = "division";
    private static final String NAME_FLAG = "n";
    private static final String ID_FLAG = "i";
    private static final String RECURSIVE_FLAG = "recursive";

    // flags for the unlicevent command
    private ParameterDefinitionTemplate enableFlag = null;
    private ParameterDefinitionTemplate disableFlag = null;
    private ParameterDefinitionTemplate statusFlag = null;
    private ParameterDefinitionTemplate organizationFlag = null;
    private ParameterDefinitionTemplate divisionFlag = null;
    private ParameterDefinitionTemplate nameFlag = null;
    private ParameterDefinitionTemplate idFlag = null;
    private ParameterDefinitionTemplate recursiveFlag = null;

    private ValidateCommand validateCommand = null;
    private ResourceBundle resourceBundle;
    private boolean isFeatureEnabled=false;
    private boolean isFeatureDisabled=false;
    private boolean isfeatureStatusRequired=false;
    private boolean recursiveBehaviourForced=false;
    
    /**
     * Constructor.
     */
    public UnlicEvent(String argv[], boolean tflag, String resBundle) {

        super(argv,tflag);
        commandSyntaxMessageId="unlicevent.syntax";

        // load resource bundle to retrieve localized messages
        resourceBundle=java.util.ResourceBundle.getBundle(resBundle);


        dependencyList=new FlagDependencyList();
        parametersList=new ParameterTemplateList();

        // set flags dependencies
        dependencyList.addMember(new String[]{ENABLE_FLAG,DISABLE_FLAG,STATUS_FLAG},true);
        // The first group is registered with true, while the organization/division and name/id
        // groups use false. The meaning of that boolean comes from FlagDependencyList.
        dependencyList.addMember(new String[]{ORGANIZATION_FLAG,DIVISION_FLAG},false);
        dependencyList.addMember(new String[]{NAME_FLAG,ID_FLAG},false);


        // define and add flags used by unlicevent command
        enableFlag = new ParameterDefinitionTemplate(ENABLE_FLAG,true,false,"flag indicating that the unlicensed feature must be enabled ");
        disableFlag = new ParameterDefinitionTemplate(DISABLE_FLAG,true,false,"flag indicating that the unlicensed feature must be disabled ");
        statusFlag = new ParameterDefinitionTemplate(STATUS_FLAG,true,false,"flag requesting the enablement status of the unlicensed feature ");
        organizationFlag = new ParameterDefinitionTemplate(ORGANIZATION_FLAG,true,false,"flag indicating an organization");
        divisionFlag = new ParameterDefinitionTemplate(DIVISION_FLAG,true,false,"flag indicating a division");
        // Only the name and id flags are created with the third argument true, so they differ from
        // the other flags in that parameter.
        nameFlag = new ParameterDefinitionTemplate(NAME_FLAG,true,true,"flag indicating an entity name");
        idFlag = new ParameterDefinitionTemplate(ID_FLAG,true,true,"flag indicating an entity id");
        recursiveFlag = new ParameterDefinitionTemplate(RECURSIVE_FLAG,true,false,"flag indicating whether a recursive behaviour is to be forced for all the divisions ");
        

        //add flag instances to parameterList object
        parametersList.addFlag(enableFlag);
        parametersList.addFlag(disableFlag);
        parametersList.addFlag(statusFlag);
        // Flags are registered in this order; recursive comes before the entity flags.
        parametersList.addFlag(recursiveFlag);
        parametersList.addFlag(organizationFlag);
        parametersList.addFlag(divisionFlag);
        parametersList.addFlag(nameFlag);
        parametersList.addFlag(idFlag);

    }


    public void executeCommand() throws EdiException {

        trace.entry("executeCommand");

        // check if requested status of feature is enable/disable/status
        isFeatureEnabled=enableFlag.hasBeenParsed();
        isFeatureDisabled=disableFlag.hasBeenParsed();
        isfeatureStatusRequired=statusFlag.hasBeenParsed();
        
        // Check if a recursive behaviour for all the subdivisions is forced        
        recursiveBehaviourForced = recursiveFlag.hasBeenParsed();
        
        //check command
        validateCommand();

        trace.exit("executeCommand");

    }


    /**
     * Checks if command is correct and executes it on the requested entities.
     *
     * @throws EdiException
     */
    private void validateCommand() throws EdiException {

             // The ValidateCommand instance is stored in a field, because checkResource* and
             // executeCommandOnSingleCustomer reuse it later.
             validateCommand=new ValidateCommand(resourceBundle,(short) 1);

             boolean divisionSpecified=divisionFlag.hasBeenParsed();
             boolean organizationSpecified=organizationFlag.hasBeenParsed();
             boolean nameSpecified=nameFlag.hasBeenParsed();
             boolean idSpecified=idFlag.hasBeenParsed();
             
             // the format of the parameters is not correct when:
             // a) organization or division flag is specified without a name or id flag
             // b) name or id flag is specified without an organization or division flag

             if (((divisionSpecified || organizationSpecified) && (!nameSpecified && !idSpecified)) || 
                  ((nameSpecified || idSpecified) && (!divisionSpecified && !organizationSpecified)))  {

               // command wrong format is always stopped
               EdiBundle.printMessage("WrongSyntax",
                    null,
                    Level.ERROR,
                    this.getClass().getName(),
                    "validateCommand");

               throw new EdiException();                

           }
                    
            // With no entity selected, the command applies to every customer returned by
            // getAllCustomerIds.
            if (!divisionSpecified && !organizationSpecified) {
                executeCommandOnAllCustomers(validateCommand.getAllCustomerIds());  
                return;
            }
            
            // we know for sure that only a division or an organization is specified
            long resourceKey=0;
            // If both name and id are given, the name wins and the id is ignored.
            if (nameFlag.hasBeenParsed()) {
                resourceKey=checkResourceName();
            } else {
                resourceKey=checkResourceID();
            }        // else
            
         // if checkOrganization/Division returned
         // with success we can change status of feature on 
         // specified entity
            if (divisionSpecified) {
                // Passing true, true marks a single named entity: full details are printed and the
                // success message is shown.
                executeCommandOnSingleDivision(resourceKey,true,true);
            } else {
                executeCommandOnSingleCustomer(resourceKey,true,true);
            } //else

    } //validate command


    /**
     * Check the customer name specified in the parser
     *
     * @throws EdiException
     */
    private long checkResourceName() throws EdiException {

        long resourceKey=0L;    // the organizationOrDivisionId after resolution

         if (divisionFlag.hasBeenParsed()) {
             // the associated value(name) is retrieved by the parser
             resourceKey = validateCommand.checkDivisionName(nameFlag.getValue());
         } else {
             resourceKey = validateCommand.checkOrganizationName(nameFlag.getValue());
         }  // else

         return resourceKey;

    }



    /**
     * Check the customer id specified in the parser
     *
     * @throws EdiException
     */
    private long checkResourceID() throws EdiException {

        long resourceKey=0L;    // the organizationOrDivisionId after resolution

        // the associated value(identifier) is retrieved by the parser
        String id = idFlag.getValue();

         if (divisionFlag.hasBeenParsed()) {
             resourceKey = validateCommand.checkDivisionId(id);
         } else {
             resourceKey = validateCommand.checkOrganizationId(id);
         }  // else

         return resourceKey;

    }


    /**
     *  Executes the command on every customer of the given list.
     *
     * @param customersIds - the customer ids list
     * @throws EdiException
     */
    public void executeCommandOnAllCustomers(List customersIds) throws EdiException {
    
      int numOfCustomers=customersIds.size();
      // used to control if we are at the customer
      // that has to print the success message
      boolean lastOne = true ;

        
            for (int i=0; i<numOfCustomers; i++) {
                  long customerId = ((Long)customersIds.get(i)).longValue();
                  if (isfeatureStatusRequired){
                      // In status mode the success message prints before the first entity's
                      // output, so the first customer gets the flag. In set mode it prints after
                      // the last save, so the last customer gets it.
                      lastOne=((i==0)?true:false);
                  } else { 
                      lastOne=((i==(numOfCustomers-1))?true:false);
                  }
                     // Passing false for fullMultyCustomer keeps the name and entity lines in the
                     // output. With an empty list nothing runs and no success message is printed.
                     executeCommandOnSingleCustomer(customerId,false,lastOne);
                     // This assignment has no effect, because lastOne is recomputed at the top of
                     // each iteration.
                     lastOne=false;
                  }
            // for each customer id
    }

   
    /**
     * Executes the command on every division of the given list.
     *
     * @param divisionIds - the division ids list
     * @param lastOne - true if the last division of the list has to print the success message
     * @throws EdiException
     */
    public void executeCommandOnAllDivisions(List divisionIds, boolean lastOne) throws EdiException {

            int numOfDivisions=divisionIds.size();

            for (int i=0; i<numOfDivisions; i++) {
                
                long divisionId = ((Long)divisionIds.get(i)).longValue();
                // used to control if we are at the last division
                // in the list to print the success message once
          
                boolean lastTime = (lastOne)?((i==(numOfDivisions-1))?true:false):false ;
             
                executeCommandOnSingleDivision(divisionId,false,lastTime);
          
            } // for each division id
            
    }



    /**
     * Calls the necessary method on the business layer in order to set the new unlicensed feature status
     * on the division under consideration. 
     * 
     * @param division the division involved
     */
    private void setFeatureStatusOnDivision(Division division) {

        // isFeatureEnabled is false in disable mode, so the same call both enables and disables
        // the feature.
        division.setUnlicensedFeature(isFeatureEnabled);

    }

    /**
     * Calls the necessary method on the business layer in order to set the new unlicensed feature status
     * on the organization under consideration. 
     * 
     * @param customer the organization involved
     */
    private void setFeatureStatusOnCustomer(Customer customer) {

        customer.setUnlicensedFeature(isFeatureEnabled);

    }

    /**
     *  Commits into the database the unlicensed feature status on the input persistable element and 
     *  displays a positive feedback to standard output. 
     *  If a commit error occurs, an error message is displayed to standard error. 
     *  DB exception details will be visible in the trace log.
     * 
     * @param persistabelElem the persistable element we want to commit on  
     * @param isLast true if the success message has to be printed
     */
    private void persistTopologyElement(Persistent persistabelElem,boolean isLast) throws EdiException  {
        
        try {
            // A save failure is traced, reported with a generic internal error and turned into
            // EdiException, which stops any remaining entities.
            persistabelElem.save();
        } catch (SlmException e) {
            trace.jerror("persistTopologyElement", e);
            EdiBundle.printMessage("edi.InternalError",
                    new Object[] { "unlicevent" },
                    Level.ERROR, 
                    this.getClass().getName(),
                    "persistTopologyElement");
            throw new EdiException();
        }
        // no detailed status information is displayed 
        // therefore no need to inform the user about the internal success
        // so commit is silent (except for DB problems)
        if (isLast) {
            EdiBundle.printMessage("confmanager.success");                      
        }
    }


    /**
     *  Prints the unlicensed feature status of an organization.
     * 
     * @param customer the organization to print
     * @param isDivisionMultihit true if name and entity type are not printed
     * @param isLast true if the success message has to be printed first
     */
    public void printSingleStaus(Customer customer,boolean isDivisionMultihit, boolean isLast)  throws EdiException {
        
        // provide the feedback to the client for the status of this entity

        // If requested, we first print the success message
        // and then an empty separator line
        if (isLast) {
            EdiBundle.printMessage("confmanager.success");
            System.out.println();
         }
    
        // If this is not a multi-organization case
        // then we display additional information 
        // to the user
        if (!isDivisionMultihit ) {
            // Name and entity type are printed only outside the multi-hit case.
            System.out.println(resourceBundle.getString("unlicevent.name")+     "\t"+customer.getName());
            System.out.println(resourceBundle.getString("unlicevent.entity")+  "\t"+resourceBundle.getString("unlicevent.organization"));
        }
        //Display the status of the organization
            String enabled;
            
           if (customer.isUnlicensedFeature()) {
               enabled=resourceBundle.getString("unlicevent.enabled");
           } else {
               enabled=resourceBundle.getString("unlicevent.disabled");
           }
          
           System.out.println(resourceBundle.getString("unlicevent.status")+"\t"+enabled);
           System.out.println("");
     }


    /**
     *  Prints the unlicensed feature status of a division.
     * 
     * @param division the division to print
     * @param isDivsionMultihit true if name and entity type are not printed
     * @param isLast true if the success message has to be printed first
     */
    
    public void printSingleStaus(Division division,boolean isDivsionMultihit, boolean isLast) {

        // provide the feedback to the client for the status of this entity
        // If requested, the DB success message
        // should appear followed by a blank line
        if (isLast) {
            EdiBundle.printMessage("confmanager.success");
            System.out.println();
        }
    
        // If this is not a multi-division case
        // then we display additional information 
        if (!isDivsionMultihit){
            System.out.println(resourceBundle.getString("unlicevent.name")+    "\t"+division.getName());           
            System.out.println(resourceBundle.getString("unlicevent.entity")+ "\t"+resourceBundle.getString("unlicevent.division"));
        }
            //Display the status of the division
            String enabled;
            if (division.isUnlicensedFeature()) {
                enabled=resourceBundle.getString("unlicevent.enabled");
            } else {
                enabled=resourceBundle.getString("unlicevent.disabled");
            }
            System.out.println(resourceBundle.getString("unlicevent.status")+"\t"+enabled);
    }

    /**
     * Prints or changes the feature status of a specified customer and,
     * if the recursive behaviour is forced, of all its divisions.
     * 
     * @param customerId the id of the customer to consider
     * @param fullMultyCustomer true if name and entity type are not printed
     * @param isLast true if the success message has to be printed
     */
    public void executeCommandOnSingleCustomer(long customerId, boolean fullMultyCustomer,boolean isLast) throws EdiException {
        
        // get customer instance
        Customer customer = new Customer();
        List divisionIds = null;
        int numOfDivisions = 0;
        
        try {
            customer.load(customerId);
            // The division list is loaded only in recursive mode. Otherwise numOfDivisions stays 0
            // and divisionIds stays null.
            if (recursiveBehaviourForced) {
                divisionIds = validateCommand.getAllDivisionIdsForCustomer(customerId);    
                numOfDivisions = divisionIds.size();
            }
        } catch (SlmException e) {
            trace.jerror("executeCommandOnSingleCustomer", e);
            EdiBundle.printMessage("edi.InternalError",
                    new Object[] { "unlicevent" },
                    Level.ERROR, 
                    this.getClass().getName(),
                    "executeCommandOnSingleCustomer");
            throw new EdiException();
        }
        
        if (isfeatureStatusRequired ){
            // After the success message has been printed, isLast is cleared so the divisions do
            // not print it again.
            printSingleStaus(customer,(fullMultyCustomer &&  (numOfDivisions==0)), isLast);
            isLast=false;
        } else {
            setFeatureStatusOnCustomer(customer);
            // When divisions follow, the customer save stays silent and the last division prints
            // the success message instead. Example: with 2 divisions, the customer passes false
            // and the second division passes true.
            persistTopologyElement(customer, (isLast && (numOfDivisions==0)));
        } 
        
        if (recursiveBehaviourForced)  {
           // In status mode isLast is already false here. In set mode it is still the caller's
           // value.
           executeCommandOnAllDivisions(divisionIds, isLast);            
        } 

    }  
    
    
    /**
     *  Prints or changes the feature status of a single division.
     * 
     * @param divisionId the division id of the division to consider
     * @param fullMultiHit true if name and entity type are not printed
     * @param isLast true if the success message has to be printed
     */
    public void executeCommandOnSingleDivision(long divisionId, boolean fullMultiHit, boolean isLast) throws EdiException  {
        
        // get division instance
        Division division = new Division();

        try {
            division.load(divisionId);
            
        } catch (SlmException e) {
            trace.jerror("executeCommandOnSingleDivision", e);
            EdiBundle.printMessage("edi.InternalError",
                    new Object[] { "unlicevent" },
                    Level.ERROR, 
                    this.getClass().getName(),
                    "executeCommandOnSingleDivision");
            throw new EdiException();
        }

         if (this.isfeatureStatusRequired) {
             printSingleStaus(division, fullMultiHit, isLast);
         } else {
             setFeatureStatusOnDivision(division);
             persistTopologyElement(division,isLast);
         } 
       
    }   
}
