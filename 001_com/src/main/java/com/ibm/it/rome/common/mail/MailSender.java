package com.ibm.it.rome.common.mail;

/***************************************************************************************************************
 * class MailSender
 ***************************************************************************************************************
 * 
 * @Description  Base class for the implementations that build and send Email.
 * 
 ***************************************************************************************************************/
public abstract class MailSender {

  /**
   * @param sender
   * @param receptionEmail
   * @param copiedReceptionList
   * @param blindCopiedReceptionList
   * @param subject
   * @param text
   * @throws Exception
   */
  abstract void setMessage(
    EmailAddress sender,
    EmailAddress[] receptionEmail,
    EmailAddress[] copiedReceptionList,
    EmailAddress[] blindCopiedReceptionList,
    String subject,
    String text)
    throws Exception;

  /**
   * send email implementation
   *
   */
  abstract void sendEngine() throws Exception;

}
