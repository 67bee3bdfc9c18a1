package com.ibm.it.rome.slm.admin.blservices;

/**
 * This is the helper for passing information about the user of the Blservices package.
 */
public class UserInfo {

    /**
     * Length limits kept here for callers that validate input; nothing in this class enforces
     * them.
     */
    static final int MAX_LOGON_NAME_SIZE_111 = 60; 
    static final int MAX_EMAIL_ADDRESS_SIZE_111 = 80;
    static final int MAX_LOCATION_SIZE_111 = 80;
    
    /**
     * Plain holder: fields may be null and are stored exactly as passed, with no length or format
     * checks.
     */
    private long    userId;
    private String  logonName;
    private String  firstName;
    private String  middleName;
    private String  lastName;
    private String  employeeNo;
	private String  emailAddress;
	private String  location;
	private String  phone;
	
    /**
     * Constructor
     * 
     * @param userId
     * @param lastName
     * @param firstName
     */
    public UserInfo(
            long    userId,
            String  logonName,
            String  firstName,
            String  middleName,
            String  lastName,
            String	employeeNo,
            String 	emailAddress,
			String 	location,
			String 	phone)
    {
        // Every field is assigned as given, so a null name or address stays null until a setter
        // replaces it.
        super();
        this.userId     = userId;
        this.logonName	= logonName;
        this.firstName  = firstName;
        this.middleName = middleName;
        this.lastName   = lastName;
        this.employeeNo = employeeNo;
        this.emailAddress = emailAddress;
		this.location = location;
		this.phone = phone;
    }
    
    /**
     * return <code>String</code> emailAddress.
     * @return <code>String</code>
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * return <code>String</code> employeeNo.
     * @return <code>String</code>
     */
    public String getEmployeeNo() {
        return employeeNo;
    }

    /**
     * return <code>String</code> firstName.
     * @return <code>String</code>
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * return <code>String</code> lastName.
     * @return <code>String</code>
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * return <code>String</code> location.
     * @return <code>String</code>
     */
    public String getLocation() {
        return location;
    }

    /**
     * return <code>String</code> logonName.
     * @return <code>String</code>
     */
    public String getLogonName() {
        return logonName;
    }

    /**
     * return <code>String</code> middleName.
     * @return <code>String</code>
     */
    public String getMiddleName() {
        return middleName;
    }

    /**
     * return <code>String</code> phone.
     * @return <code>String</code>
     */
    public String getPhone() {
        return phone;
    }

    /**
     * return <code>long</code> userId.
     * @return <code>long</code>
     */
    public long getUserId() {
        return userId;
    }

    /**
     * @param emailAddress
     */
    void setEmailAddress(String emailAddress) {
        // Setters are package-private, so only classes in this package can change an instance
        // after construction.
        this.emailAddress = emailAddress;
    }

    /**
     * @param employeeNo
     */
    void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    /**
     * @param firstName
     */
    void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @param lastName
     */
    void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * @param location
     */
    void setLocation(String location) {
        this.location = location;
    }

    /**
     * @param logonName
     */
    void setLogonName(String logonName) {
        this.logonName = logonName;
    }

    /**
     * @param middleName
     */
    void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    /**
     * @param phone
     */
    void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * @param userId
     */
    void setUserId(long userId) {
        // Changing the id does not touch any stored row; it only alters this holder.
        this.userId = userId;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Null fields print as "null", so the output shows which values were never supplied.
        return new StringBuffer( "UserInfo( " )
            .append( "userId=" ).append( userId )
            .append( "; logonName=" ).append( logonName )
            .append( "; firstName=" ).append( firstName )
            .append( "; middleName=" ).append( middleName )
            .append( "; lastName=" ).append( lastName )
            .append( "; employeeNo=" ).append( employeeNo )
            .append( "; emailAddress=" ).append( emailAddress )
            .append( "; location=" ).append( location )
            .append( "; phone=" ).append( phone )
            .append( " )" )
            .toString();
    }
}
