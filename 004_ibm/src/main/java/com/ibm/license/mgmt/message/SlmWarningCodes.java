package com.ibm.license.mgmt.message;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Class used to store all the warning messages codes used in the product
 */
public interface SlmWarningCodes {

  /**
   * Every code in this interface ends in W, marking it as a warning rather than an error. The
   * prefix groups codes by area: CODWI for web interface services, CODIN for installation
   * prerequisites, CODDB for data access objects and CODIF for infrastructure components such as
   * IOManager. The numbers are not kept in declaration order; for example, CODWI8934W sits among
   * the 8911 to 8915 range. Before adding a constant, search the whole interface for the code so
   * that no value is reused. The Javadoc above each constant gives the message text, and
   * placeholders such as {0} and {1} must be filled with the same number of arguments when the
   * message is built. Because these are compile-time String constants, callers inline the values,
   * so changing a code also requires recompiling its users.
   */
  public static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

  /**
   * CODWI8701W : No agent to show: no auditor/sentinel present.
   */
  public static final String NO_AGENT_AVAILABLE = "CODWI8701W";

  /**
   * CODWI8705W : No agent is deployed on specified resource
   */
  public static final String NO_AGENT_DEPLOYED = "CODWI8705W";

  /**
   * CODWI8706W : No products in use on specified resource
   */
  public static final String NO_PRODUCTS_IN_USE = "CODWI8706W";

  /**
   * CODWI8703W : No PVU reports on product found.
   */
  public static final String REPORT_DATA_NOT_FOUND = "CODWI8703W";

  /**
   * CODWI8704W : Cannot associate an already existing resource to the resource pool.
   */
  public static final String UNDETERMINED_SETTING = "CODWI8704W";
 
  /**
   * CODWI8707W : A maximum of {0} resources can be updated at a time.
   */
  public static final String BULK_OPERATION_TO_BE_ATTEMPTED = "CODWI8707W";

  /**
   * CODWI8708W : Update of node capacity not performed
   */
  public static final String NO_CAPACITY_CHANGES_ON_NODES = "CODWI8708W";

  // CONTRACT SERVICES MESSAGE CODES - base

  /**
   * CODWI8801W : Contract not loaded : the contract is missing
   */
  public static final String CONTRACT_NOT_LOADED_CONTRACT_MISSING = "CODWI8801W";

  /**
   * CODWI8802W : Contract not updated : the contract is missing
   */
  public static final String CONTRACT_NOT_UPDATED_CONTRACT_MISSING = "CODWI8802W";

  /**
   * CODWI8803W : Contract not updated : the contract is locked
   */
  public static final String CONTRACT_NOT_UPDATED_CONTRACT_LOCKED = "CODWI8803W";

  /**
   * CODWI8804W : Contract not deleted : the contract is missing
   */
  public static final String CONTRACT_NOT_DELETED_CONTRACT_MISSING = "CODWI8804W";

  /**
   * CODWI8805W : Contract not deleted : the contract is locked
   */
  public static final String CONTRACT_NOT_DELETED_CONTRACT_LOCKED = "CODWI8805W";

  /**
   * CODWI8806W : Contract not created : the contract is locked
   */
  public static final String CONTRACT_NOT_CREATED_CONTRACT_LOCKED = "CODWI8806W";

  /**
   * CODWI8807W : Contract not created : the contract is duplicated
   */
  public static final String CONTRACT_NOT_CREATED_CONTRACT_DUPLICATED = "CODWI8807W";

  /**
   * CODWI8808W : Contract not updated : the contract is duplicated
   */
  public static final String CONTRACT_NOT_UPDATED_CONTRACT_DUPLICATED = "CODWI8808W";

//PROFILE SERVICES MESSAGE CODES - base
  /**
   * CODWI8900W - There are no customers yet registered with SLM
   */
  public static final String NO_CUSTOMERS_REGISTERED = "CODWI8900W";
  
  /**
   * CODWI8901W - Customer signoff - License Administrator <Name> has signed off from customer <Name>
   */
  public static final String SIGN_OFF = "CODWI8901W";
  
  /**
   * CODWI8906W - No custom fields defined for user/host.
   */
  public static final String NO_CUSTOM_FIELDS_AVAILABLE = "CODWI8906W";
    
  /**
   * CODWI8910W : No procured licenses available
   */
  public static final String NO_PROCURED_LICENSE_AVAILABLE = "CODWI8910W";

  /**
   * CODWI8911W : Procured license not loaded : the license is missing
   */
  public static final String PROCURED_LICENSE_NOT_LOADED_LICENSE_MISSING = "CODWI8911W";

  /**
   * CODWI8912W : Procured license not updated : the license is missing
   */
  public static final String PROCURED_LICENSE_NOT_UPDATED_LICENSE_MISSING = "CODWI8912W";

  /**
   * CODWI8913W : Procured license not updated : the license is locked
   */
  public static final String PROCURED_LICENSE_NOT_UPDATED_LICENSE_LOCKED = "CODWI8913W";

  /**
   * CODWI8914W : Procured license not deleted : the license is missing
   */
  public static final String PROCURED_LICENSE_NOT_DELETED_LICENSE_MISSING = "CODWI8914W";

  /**
   * CODWI8915W : Procured license not deleted : the license is locked
   */
  public static final String PROCURED_LICENSE_NOT_DELETED_LICENSE_LOCKED = "CODWI8915W";

  /**
   * CODWI8934W : Procured license not updated: quantity reduction not allowed
   */
  public static final String PROCURED_LICENSE_QUANTITY_REDUCTION_NOT_ALLOWED = "CODWI8934W";

  /**
   * CODWI8917W : License distribution not deleted : the distribution is locked
   */
  public static final String LICENSE_DISTRIBUTION_NOT_DELETED_DISTRIBUTION_LOCKED = "CODWI8917W";

  /**
   * CODWI8918W : License distribution not deleted : the distribution is missing
   */
  public static final String LICENSE_DISTRIBUTION_NOT_DELETED_DISTRIBUTION_MISSING = "CODWI8918W";

  /**
   * CODWI8919W : No distributed licenses available
   */
  public static final String NO_DISTRIBUTED_LICENSE_AVAILABLE = "CODWI8919W";

  /**
   * CODWI8921W : Technical license not loaded : the license is missing
   */
  public static final String TECHNICAL_LICENSE_NOT_LOADED_LICENSE_MISSING = "CODWI8921W";

  /**
   * CODWI8922W : Technical license not updated : the license is missing
   */
  public static final String TECHNICAL_LICENSE_NOT_UPDATED_LICENSE_MISSING = "CODWI8922W";

  /**
   * CODWI8923W : Technical license not updated : the license is locked
   */
  public static final String TECHNICAL_LICENSE_NOT_UPDATED_LICENSE_LOCKED = "CODWI8923W";

  /**
   * CODWI8924W : License distribution not loaded : the distribution is missing
   */
  public static final String LICENSE_DISTRIBUTION_NOT_LOADED_DISTRIBUTION_MISSING = "CODWI8924W";
  
  /**
   * CODWI8925W : License distribution not loaded : the license is missing
   */
  public static final String LICENSE_DISTRIBUTION_NOT_LOADED_LICENSE_MISSING = "CODWI8925W";

  /**
   * CODWI8927W : License distribution not updated : the distribution is missing
   */
  public static final String LICENSE_DISTRIBUTION_NOT_UPDATED_DISTRIBUTION_MISSING = "CODWI8927W";

  /**
   * CODWI8928W : License distribution not updated : the distribution is locked
   */
  public static final String LICENSE_DISTRIBUTION_NOT_UPDATED_DISTRIBUTION_LOCKED = "CODWI8928W";

  /**
   * CODWI8929W : License distribution not updated : exceeding quantity in distribution lines
   */
  public static final String LICENSE_DISTRIBUTION_NOT_UPDATED_QUANTITY_EXCEEDED = "CODWI8929W";
  
  /**
   * CODWI8997W : No users are present for this customer
   */
  public static final String NO_REGISTERED_USERS_FOR_LICENSE_DISTRIBUTION = "CODWI8997W";
  
  /**
   * CODWI8998W : No audited resources found - cannot assign license
   */
  public static final String NO_AVAILABLE_TARGETS_FOR_LICENSE_DISTRIBUTION = "CODWI8998W";
  
  /**
   * CODWI8932W : No resources assigned to this license
   */
  public static final String NO_TARGETS_ASSIGNED_TO_LICENSE = "CODWI8932W";
  
  /**
   * CODWI8933W : No users assigned to this license
   */
  public static final String NO_USERS_ASSIGNED_TO_LICENSE = "CODWI8933W";
  
  /**
   * CODWI8930W : Product Enforcement not defined : the product is locked
   */
  public static final String PRODUCT_ENFORCEMENT_NOT_DEFINED_PRODUCT_LOCKED = "CODWI8930W";
  
  /**
   * CODWI8940W : Inventory schedule not created : the division is missing
   */
  public static final String INVENTORY_SCHEDULE_NOT_SENT_DIVISION_DELETED = "CODWI8940W";

  /**
   * CODWI8941W : Inventory schedule not created : the division is locked
   */
  public static final String INVENTORY_SCHEDULE_NOT_SENT_DIVISION_LOCKED = "CODWI8941W";
  
  /**
   * CODWI8942W : No domains available
   */
  public static final String NO_DIVISION_AVAILABLE = "CODWI8942W";
  
  /**
   * CODWI9013W : No components have missing product mapping.
   */
  public static final String NO_COMPONENTS_REQUIRE_MAPPING = "CODWI9013W";
  
  // RESOURCE POOL SERVICES MESSAGE CODES - base
  
  /**
   * CODWI8950W : No resources to show: no resources have been uploaded
   */
  public static final String NO_RESOURCES_AVAILABLE = "CODWI8950W";

  /**
   * CODWI8951W : Resource not loaded : the resource is missing
   */
  public static final String RESOURCE_NOT_LOADED_RESOURCE_MISSING = "CODWI8951W";

  /**
   * CODWI8952W : Resource not updated : the resource is missing
   */
  public static final String RESOURCE_NOT_UPDATED_RESOURCE_MISSING = "CODWI8952W";

  /**
   * CODWI8953W : Resource not updated : the resource is locked
   */
  public static final String RESOURCE_NOT_UPDATED_RESOURCE_LOCKED = "CODWI8953W";

  /**
   * CODWI8954W : Resource not updated : the resource is duplicated
   */
  public static final String RESOURCE_NOT_UPDATED_RESOURCE_DUPLICATED = "CODWI8954W";

  /**
   * CODWI8955W : Resource not deleted : the resource is missing
   */
  public static final String RESOURCE_NOT_DELETED_RESOURCE_MISSING = "CODWI8955W";

  /**
   * CODWI8956W : Resource not deleted : the resource is locked
   */
  public static final String RESOURCE_NOT_DELETED_RESOURCE_LOCKED = "CODWI8956W";

  /**
   * CODWI8957W : Resource not created : the resource is duplicated
   */
  public static final String RESOURCE_NOT_CREATED_RESOURCE_DUPLICATED = "CODWI8957W";
  
  /**
   * CODWI8958W : Resource not deleted : the resource has linked agents
   */
  public static final String RESOURCE_NOT_DELETED_AGENTS_LINKED = "CODWI8958W";
  
  /**
   * CODWI8959W : Deployment not saved : the components has been modified
   */
  public static final String COMPLEX_PRODUCT_DEPLOYMENT_NOT_UPDATED_DEPLOYMENT_CHANGED = "CODWI8959W";

  /**
   * CODWI9111W : Resource not deleted : the resource is a graphical representation of a TCM instance
   */
  public static final String RESOURCE_NOT_DELETED_TCM_DEFAULT = "CODWI9111W";

  // COMPONENT SERVICES MESSAGE CODES - base

  /**
   * CODWI8960W : No component to show: no components have been uploaded
   */
  public static final String NO_COMPONENT_AVAILABLE = "CODWI8960W";

  /**
   * CODWI8961W : Component not loaded : the component is missing
   */
  public static final String COMPONENT_NOT_LOADED_COMPONENT_MISSING = "CODWI8961W";

  /**
   * CODWI8962W : Component not updated : the component is missing
   */
  public static final String COMPONENT_NOT_UPDATED_COMPONENT_MISSING = "CODWI8962W";

  /**
   * CODWI8963W : Component not updated : the component is locked
   */
  public static final String COMPONENT_NOT_UPDATED_COMPONENT_LOCKED = "CODWI8963W";

  /**
   * CODWI8964W : Component not updated : the component is duplicated
   */
  public static final String COMPONENT_NOT_UPDATED_COMPONENT_DUPLICATED = "CODWI8964W";

  /**
   * CODWI8965W : Component not deleted : the component is missing
   */
  public static final String COMPONENT_NOT_DELETED_COMPONENT_MISSING = "CODWI8965W";

  /**
   * CODWI8966W : Component not deleted : the component is locked
   */
  public static final String COMPONENT_NOT_DELETED_COMPONENT_LOCKED = "CODWI8966W";

  /**
   * CODWI8967W : Component not created : the component is duplicated
   */
  public static final String COMPONENT_NOT_CREATED_COMPONENT_DUPLICATED = "CODWI8967W";

  /**
   * CODWI8968W : Agent not deleted : the agent is active
   */
  public static final String AGENT_NOT_DELETED_AGENT_ACTIVE = "CODWI8968W";

  /**
   * CODWI8969W : Server not deleted : the server has been defined as backup for other servers.
   */
  public static final String SERVER_MAINTENANCE_NOT_VALID_BACKUP_SERVER_DELETED = "CODWI8969W";

  /**
   * CODWI9002W : No backup server available.
   */
  public static final String SERVER_MAINTENANCE_NO_BACKUP_SERVER_AVAILABLE = "CODWI9002W";

  /**
   * CODWI8999W : Operation not permitted. Only server with compatible version / patch level or version higher.
   */
  public static final String SERVER_MAINTENANCE_NOT_ALLOWED_VERSION= "CODWI8999W";


  // CUSTOMER SERVICES MESSAGE CODES - base

  /**
   * CODWI8970W : No customer to show: no customers have been uploaded
   */
  public static final String NO_CUSTOMER_AVAILABLE = "CODWI8970W";

  /**
   * CODWI8971W : Customer not loaded : the customer is missing
   */
  public static final String CUSTOMER_NOT_LOADED_CUSTOMER_MISSING = "CODWI8971W";

  /**
   * CODWI8972W : Customer not updated : the customer is missing
   */
  public static final String CUSTOMER_NOT_UPDATED_CUSTOMER_MISSING = "CODWI8972W";

  /**
   * CODWI8973W : Customer not updated : the customer is locked
   */
  public static final String CUSTOMER_NOT_UPDATED_CUSTOMER_LOCKED = "CODWI8973W";

  /**
   * CODWI8974W : Customer not updated : the customer is duplicated
   */
  public static final String CUSTOMER_NOT_UPDATED_CUSTOMER_DUPLICATED = "CODWI8974W";

  /**
   * CODWI8975W : Customer not deleted : the customer is missing
   */
  public static final String CUSTOMER_NOT_DELETED_CUSTOMER_MISSING = "CODWI8975W";

  /**
   * CODWI8976W : Customer not deleted : the customer is locked
   */
  public static final String CUSTOMER_NOT_DELETED_CUSTOMER_LOCKED = "CODWI8976W";

  /**
   * CODWI8977W : Customer not created : the customer is duplicated
   */
  public static final String CUSTOMER_NOT_CREATED_CUSTOMER_DUPLICATED = "CODWI8977W";
  
  /**
   * CODWI8978W : Customer not deleted : cannot delete the current customer
   */
  public static final String CUSTOMER_NOT_DELETED_CUSTOMER_IS_CURRENT = "CODWI8978W";

  /**
  * CODWI9102W : Unable to delete all the roles to Ldap group associations. The association with '{0}' group is not deleted.
  */
  public static final String ROLES_TO_LDAP_GROUPS_NOT_DELETED = "CODWI9102W";
  
  /**
  * CODWI9103W : The association of role '{0}' to LDAP Group '{1}' is not added because it already exists.
  */
  public static final String ROLE_TO_LDAP_GROUP_NOT_ADDED_MAPPING_DUPLICATED = "CODWI9103W";
  
  /**
  * CODWI9104W : The association of role '{0}' to LDAP Group '{1}' not found for deletion by customer.
  */
  public static final String ROLE_TO_LDAP_MAPPING_MISSING = "CODWI9104W";

  // ACCOUNT SERVICES MESSAGE CODES - base

  /**
   * CODWI8980W : No account to show: no accounts have been uploaded
   */
  public static final String NO_ACCOUNT_AVAILABLE = "CODWI8980W";

  /**
   * CODWI8981W : Account not loaded : the account is missing
   */
  public static final String ACCOUNT_NOT_LOADED_ACCOUNT_MISSING = "CODWI8981W";

  /**
   * CODWI8982W : Account not updated : the account is missing
   */
  public static final String ACCOUNT_NOT_UPDATED_ACCOUNT_MISSING = "CODWI8982W";

  /**
   * CODWI8983W : Account not updated : the account is locked
   */
  public static final String ACCOUNT_NOT_UPDATED_ACCOUNT_LOCKED = "CODWI8983W";

  /**
   * CODWI8984W : Account not updated : the account is duplicated
   */
  public static final String ACCOUNT_NOT_UPDATED_ACCOUNT_DUPLICATED = "CODWI8984W";

  /**
   * CODWI8985W : Account not deleted : the account is missing
   */
  public static final String ACCOUNT_NOT_DELETED_ACCOUNT_MISSING = "CODWI8985W";

  /**
   * CODWI8986W : Account not deleted : the account is locked
   */
  public static final String ACCOUNT_NOT_DELETED_ACCOUNT_LOCKED = "CODWI8986W";

  /**
   * CODWI8987W : Account not created : the account is duplicated
   */
  public static final String ACCOUNT_NOT_CREATED_ACCOUNT_DUPLICATED = "CODWI8987W";
  
  /**
   * CODWI8988W : Account not deleted : cannot delete the root account
   */
  public static final String ACCOUNT_NOT_DELETED_ACCOUNT_IS_ROOT = "CODWI8988W";

  // PROFILE SERVICES MESSAGES

  /**
   * CODWI8990W : No profile to show: no profile for accounts have been uploaded
   */
  public static final String NO_ACCOUNT_AVAILABLE_FOR_PROFILE_UPDATE = "CODWI8990W";

  /**
   * CODWI8991W : Profile not loaded : the profile is missing
   */
  public static final String PROFILE_NOT_LOADED_ACCOUNT_MISSING = "CODWI8991W";

  /**
   * CODWI8992W : Profile not updated : the profile is missing
   */
  public static final String PROFILE_NOT_UPDATED_ACCOUNT_MISSING = "CODWI8992W";

  /**
   * CODWI8993W : Profile not updated : the profile is locked
   */
  public static final String PROFILE_NOT_UPDATED_ACCOUNT_LOCKED = "CODWI8993W";

  /**
   * CODWI8994W : Profile not deleted : the profile is missing
   */
  public static final String PROFILE_NOT_DELETED_ACCOUNT_MISSING = "CODWI8994W";

  /**
   * CODWI8995W : Profile not deleted : the profile is locked
   */
  public static final String PROFILE_NOT_DELETED_ACCOUNT_LOCKED = "CODWI8995W";

  /**
   * CODWI8996W : Profile not updated : the account is the root account
   */
  public static final String PROFILE_NOT_UPDATED_ACCOUNT_IS_ROOT = "CODWI8996W";
  
  /**
   * CODWI9100W - User is currently assigned to all organizations, changes disabled.
   */
  public static final String ALL_ORGANIZATIONS_ASSIGNED = "CODWI9100W";
  
  /**
   * CODWI9101W - User is currently assigned to no organizations, changes disabled.
   */
  public static final String NO_ORGANIZATIONS_ASSIGNED = "CODWI9101W";

  /**
   * CODWI9000W Servers are not available.
   */
  public static final String AGENT_DEPLOYMENT_SERVERS_NOT_AVAILABLE = "CODWI9000W";

  /**
   * CODWI9001W Divisions are not available.
   */
  public static final String AGENT_DEPLOYMENT_DIVISIONS_NOT_AVAILABLE = "CODWI9001W";

  /**
   * CODIN0909W License files ITE Health Checker Utility need to be installed on system to support properly BigFix agent
   * installation
   */
  public static final String AGENT_DEPLOYMENT_GSKIT_PREREQUISITES_NEEDED = "CODIN0909W";

  //DAOs

  /**
   * CODDB3001W Administrator was not found
   */
  public static final String ADMINISTRATOR_NOT_FOUND = "CODDB3001W";

  /**
   * CODDB3002W A profile with user name: <UserName> is already present
   */
  public static final String PROFILE_ALREADY_PRESENT = "CODDB3002W";

  /**
   * CODDB3003W Customer was not found
   */
  public static final String CUSTOMER_NOT_FOUND = "CODDB3003W";

  /**
   * CODDB3004W Profile was not found
   */
  public static final String PROFILE_NOT_FOUND = "CODDB3004W";

  /**
   * CODDB3005W Multiple update failure
   */
  public static final String MULTIPLE_UPDATES_FAILURE = "CODDB3005W";

  /**
   * CODDB3006W No customers were found
   */
  public static final String CUSTOMERS_NOT_FOUND = "CODDB3006W";
  
  /**
   * CODWI9200W No IBM Report was found
   */
  public static final String NO_IBM_REPORTS_AVAILABLE = "CODWI9200W";
  
  /**
   * CODWI9201W Cannot delete the report: the report is not in the database
   */
  public static final String REPORT_NOT_DELETED_RESOURCE_MISSING = "CODWI9201W";

  //IOManager

  /**
   * CODIF8000W IOManager:initialization failed.
   */
  public static final String IOMANAGER_INITIALIZATION_FAILED = "CODIF8000W";

  /**
   * CODIF8001W Message component: error retrieving log file from configuration file. Default location will be used.
   */
  public static final String MESSAGE_COMPONENT_CONFIG_FILE_MISSING = "CODIF8001W";

  /**
   * CODIF8002W Message component: corrupt configuration file.
   */
  public static final String MESSAGE_COMPONENT_CONFIG_FILE_CORRUPT = "CODIF8002W";

  /**
   * CODIF8003W Message component: unable to write to the system log, append mode enabled
   */
  public static final String MESSAGE_COMPONENT_UNABLE_TO_APPEND = "CODIF8003W";
  
  /**
   * CODIF9300W Automatic audition disablement: not enough resources.
   */
  public static final String MONITORING_AUTOMATIC_DISABLEMENT = "CODIF9300W";
  
  /**
   * CODIF9301W Envelop Extension jar has been already uploaded; license file failed to upload
   */
  public static final String EE_AVAILABLE = "CODIF9301W";
  
}
