package com.ibm.it.rome.slm.admin.event;

/**
 * Interface which provides the fields needed for mail.
 */
public interface MailFields
{
   /** Mail keys **/
   public static final String MAIL_SENDER = "mail.sender";
   /**
    * Resource keys for the parts of an event mail, read through LogHandler.getResource.
    */
   public static final String MAIL_SUBJECT = "mail.subject";
   public static final String MAIL_START = "mail.start";
   public static final String MAIL_END = "mail.end";
   public static final String MAIL_SIGNATURE ="mail.signature";

}
