/*
 * Holds SMTP reply codes as int constants. SMTP.checkResponse reads the first three characters of
 * each server reply as a number and compares it with the one or two codes the current step
 * expects, throwing an Exception whose message is that number otherwise.
 */
package com.ibm.it.rome.common.mail.impl;

public class SMTPResults {
    public static final int SMTP_RESULT_UNRECOG = 500;
    public static final int SMTP_RESULT_PARAM = 501;
    public static final int SMTP_RESULT_UNIMPLEMENTED = 502;
    public static final int SMTP_RESULT_SEQUENCE = 503;
    public static final int SMTP_RESULT_PARAMNI = 504;

    public static final int SMTP_RESULT_SYSTEM = 211;
    public static final int SMTP_RESULT_HELP = 214;

    public static final int SMTP_RESULT_READY = 220;
    public static final int SMTP_RESULT_CLOSING = 221;
    public static final int SMTP_RESULT_SERUNAVAILABLE = 421;

    /**
     * Expected after HELO, MAIL FROM and the message's closing dot; each RCPT TO also accepts 251.
     */
    public static final int SMTP_RESULT_COMPLETED = 250;
    public static final int SMTP_RESULT_FORWARD = 251;

    public static final int SMTP_RESULT_MBXUNAVAILABLE = 450;
    public static final int SMTP_RESULT_NOTTAKEN = 550;

    public static final int SMTP_RESULT_ABORTED = 451;
    public static final int SMTP_RESULT_USER_NOT_LOCAL = 551;

    public static final int SMTP_RESULT_STORAGE = 452;
    public static final int SMTP_RESULT_EXSTORAGE = 552;
    public static final int SMTP_RESULT_NOT_ALLOWED = 553;

    public static final int SMTP_RESULT_MAIL_START = 354;
    public static final int SMTP_RESULT_TRANS_FAILED = 554;
    /**
     * Not an SMTP reply code: SMTP.sendMail throws it when the message has no recipient, and
     * checkResponse rejects a reply parsing to 0.
     */
    public static final int UNDEFINED_ERROR = 0;

    public SMTPResults() {
    }
}
