package com.ibm.it.rome.common.mail.impl;

/**
 * Holds the sender, the three recipient lists, the subject and the body of one message; every
 * field may stay null until set.
 */
public class MailMessage {

//message fields
    private EmailAddressImpl from;
    private EmailAddressImpl to[];
    private EmailAddressImpl cc[];
    private EmailAddressImpl bcc[];
	private String subject;
    private String body;

//mask field for addresses
	public static final int TO = 0;
	public static final int CC = 1;
	public static final int BCC = 2;

    public MailMessage() {
    }

    public MailMessage(EmailAddressImpl MailFrom)
	{
        from = MailFrom;
    }

    /**
     * getReceiver
     *
     * Returns an array of EmailAddress objects.
     * Every single object is a filed recipient.  There are 3 different type
     * of recipients : To, CC and BCC.
     *
     * @param addrType return the field specified by this parameter.
     *
     * @return The requested list of receiver.
     */
    public EmailAddressImpl[] getReceiver(int addrType) throws Exception {

        // The stored array itself is returned, so changes made by the caller show up in this
        // message.
        EmailAddressImpl[] returnList = null;

        //selecting the field
        switch(addrType) {
            case TO:
                returnList = to;
                break;
            case CC:
                returnList = cc;
                break;
            case BCC:
                returnList = bcc;
                break;
            // Any value other than TO, CC or BCC is rejected instead of returning null.
            default:
                throw new Exception("Invalid recipient qualifier");
        }//switch
        return returnList;
    }

    public EmailAddressImpl getSender() {
        return from;
    }

    public String getSubject() {
        return subject;
    }

    public String getText() {
        return body;
    }

    /**
     * True as soon as one list has been set, even if it is empty; an empty array still counts as a
     * recipient.
     */
    public boolean receiver() {
        if((to != null) || (cc != null) || (bcc != null)) {
            return true;
        } else
            return false;
    }

    public void setFrom(EmailAddressImpl newFromAddress) {
        from = newFromAddress;
    }

    /**
     * setReceiver
     *
     * Sets a new array of EmailAddress objects.
     * Every single object is a messages recipient.
     * There are 3 different type of recipients : To, CC and BCC.
     *
     * @param addrType defines the recipient type.
     *
     * @param rcpt is the new recipient list.
     */
    public void setReceiver(int addrType, EmailAddressImpl[] rcpt) throws Exception {

        //selecting the field
        switch(addrType) {
            // The array is stored without a copy, and null clears that recipient type.
            case TO:
                to = rcpt;
                break;
            case CC:
                cc = rcpt;
                break;
            case BCC:
                bcc = rcpt;
                break;
            // An unknown type leaves all three lists as they were.
            default:
                throw new Exception("Invalid recipient qualifier");
        }//switch
    }

    /**
     * setSubject
     *
     * Sets the new message subject.
     *
     * @param newSubject
     */
    public void setSubject(String newSubject) {
        subject = newSubject;
    }

    /**
     * setText
     *
     * Sets the new body email.
     *
     * @param newBody
     */
    public void setText(String newBody) {
        body = newBody;
    }
}
