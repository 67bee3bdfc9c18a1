/*
 * Runs once per DAILY_DELAY and wraps its work in an anonymous AbstractAction, so the reads, the
 * mails and the stored run time all go through one execute. notifyReports reads the time of the
 * last run and collects the addresses subscribed to each notification type. It sends one mail for
 * each event in the interval from that time to now, then stores now as the new last run time. send
 * builds the mail text through text and logs the recipients the mail could not reach.
 */
package com.ibm.license.mgmt.scheduler.tasks;

import com.ibm.it.rome.itam.utils.constants.ControlConstants;
import com.ibm.it.rome.itam.utils.date.TimeManager;
import com.ibm.license.mgmt.admin.bl.BOSupport;
import com.ibm.license.mgmt.admin.bl.ControlHandlerBO;
import com.ibm.license.mgmt.admin.bl.NotificationBO;
import com.ibm.license.mgmt.admin.bl.SystemDiscoveredBO;
import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.common.CmnException;
import com.ibm.license.mgmt.message.SlmInformationCodes;
import com.ibm.license.mgmt.message.SlmMessage;
import com.ibm.license.mgmt.scheduler.AbstractTask;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;
import com.ibm.tlcm.actions.SendMailAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Mails the subscribers of notifications (NotificationBO), through SendMailAction and the SMTP
 * server of the smtpServer setting: those of discoveries about the systems that discovery scans
 * found since the last run (CODIF0002I/0003I), those of audit reports about the customer's reports
 * generated since the last run (CODIF0006I/0007I) and those left unsigned for three months
 * (CODIF0010I/0011I). The time of the last run is the customer's LAST_NOTIFICATION_TIME control.
 */
public class NotificationTask extends AbstractTask {

  /** The server keeps a single customer. */
  private static final long CUSTOMER_ID = 1L;

  public NotificationTask() {
    super(PeriodicTaskNames.NOTIFICATION_TASK);
  }

  public long getDelay() {
    return DAILY_DELAY;
  }

  /** Runs in the code's own action, so that the time of this run is committed with it. */
  public void doTask() throws SlmException {
    new AbstractAction() {
      protected void doAction() throws SlmException {
        notifyReports();
      }
    }.execute();
  }

  private void notifyReports() throws SlmException {
    // now is read once and serves both as the end of every interval and as the value stored at the
    // end, so the next run's interval starts exactly where this one stops.
    Date now = TimeManager.getDate();
    Object last = BOSupport.queryValue("SELECT value FROM adm.customer_control WHERE customer_id = ? AND name = ?",
        new Object[] { Long.valueOf(CUSTOMER_ID), ControlConstants.LAST_NOTIFICATION_TIME });
    // The control holds epoch milliseconds as text; when it is absent, since is the epoch, so the
    // first run covers everything up to now. Text that is not a number makes parseLong throw
    // NumberFormatException.
    Date since = last == null ? new Date(0) : new Date(Long.parseLong(last.toString()));

    List<String> discovery = eMails(NotificationBO.NotificationType.DISCOVERY);
    // The scan count is skipped when no one is subscribed to discoveries, and no discovery mail
    // goes out when the count is zero.
    int found = discovery.isEmpty() ? 0 : SystemDiscoveredBO.getNumberOfSystemsScannedInInterval(CUSTOMER_ID, since, now);
    if (found > 0) {
      send(discovery, SlmInformationCodes.MAIL_DISCOVERY_TOPIC, SlmInformationCodes.MAIL_DISCOVERY_CONTENT, new Object[] { Integer.valueOf(found) });
    }
    List<String> eMails = eMails(NotificationBO.NotificationType.REPORT);
    if (!eMails.isEmpty()) {
      for (IBMReportBO report : IBMReportBO.findGeneratedInInterval(CUSTOMER_ID, since, now)) {
        send(eMails, SlmInformationCodes.MAIL_REPORT_READY_TOPIC, SlmInformationCodes.MAIL_REPORT_READY_CONTENT, period(report));
      }
      // A report falls due three months after its period end and is mailed by the run whose
      // interval, after since and up to now, holds that instant. Calendar clamps the day, so a
      // period ending 31 January falls due on 30 April at the same time of day, and a signed
      // report is never mailed.
      for (IBMReportBO report : IBMReportBO.findAll(CUSTOMER_ID)) {
        Calendar due = Calendar.getInstance();
        due.setTime(report.getPeriodEnd());
        due.add(Calendar.MONTH, 3);
        if (!report.isSigned() && due.getTime().after(since) && !due.getTime().after(now)) {
          send(eMails, SlmInformationCodes.MAIL_REPORT_NOT_SIGNED_FOR_THREE_MONTHS_TOPIC,
              SlmInformationCodes.MAIL_REPORT_NOT_SIGNED_FOR_THREE_MONTHS_CONTENT, period(report));
        }
      }
    }
    // The time is stored even when nothing was sent, and recipients that failed in this run are
    // not tried again later.
    new ControlHandlerBO().setValue(CUSTOMER_ID, ControlConstants.LAST_NOTIFICATION_TIME, String.valueOf(now.getTime()));
  }

  /**
   * Gives one address per subscription, in the order returned; duplicates are kept and receive the
   * mail twice.
   */
  private static List<String> eMails(NotificationBO.NotificationType type) throws SlmException {
    List<String> eMails = new ArrayList<String>();
    for (NotificationBO n : NotificationBO.getAllNotifications(CUSTOMER_ID, type.getNumericValue())) {
      eMails.add(n.getEMail());
    }
    return eMails;
  }

  private static Object[] period(IBMReportBO report) {
    return new Object[] { report.getPeriodBegin(), report.getPeriodEnd() };
  }

  private void send(List<String> eMails, String topicId, String contentId, Object[] parameters) throws SlmException {
    SendMailAction action = new SendMailAction();
    action.setEMails(eMails);
    action.setTopic(text(topicId, null));
    action.setMessage(text(contentId, parameters));
    action.execute();
    if (!action.getFailedRecipients().isEmpty()) {
      trace.jlog("doTask", "mail " + topicId + " not sent to " + action.getFailedRecipients());
    }
  }

  /**
   * A null parameter array becomes an empty one. The text is formatted with Locale.UK, and a
   * CmnException from formatting becomes SlmException CODIF6003E.
   */
  private static String text(String id, Object[] parameters) throws SlmException {
    SlmMessage message = new SlmMessage(id, parameters == null ? new Object[0] : parameters);
    try {
      message.format(Locale.UK);
    } catch (CmnException e) {
      throw new SlmException("CODIF6003E");
    }
    return message.getText();
  }
}
