/*
 * Models the event raised for an inactive agent, holding its host name, node tag, platform name
 * and last date as strings. The constructor runs after Event's constructor, which has already
 * stamped the creation date and allocated the action flags. It then fills name, category and
 * message from LogHandler's resource bundle and turns on logging and mail but not sending.
 * toString adds the agent fields after the base text, on one comma-separated line for format 0 or
 * one per line for format 2.
 */
package com.ibm.it.rome.slm.runtime.event;

import java.util.Date;

public class AgentInactive extends Event {

  private String agentHostname;
  private String nodeTag;
  private String osName;
  private String lastDate;

  public AgentInactive() {
    name = LogHandler.getResource(EventNames.AGENT_INACTIVE);
    category = LogHandler.getResource("category.system");
    message = LogHandler.getResource(EventMessages.AGENT_INACTIVE);
    actions[EventActions.LOG_ACTION] = true;
    actions[EventActions.SEND_ACTION] = false;
    actions[EventActions.MAIL_ACTION] = true;
  }

  public String getAgentHostname() {
    return agentHostname;
  }

  public void setAgentHostname(String agentHostname) {
    this.agentHostname = agentHostname;
  }

  public String getNodeTag() {
    return nodeTag;
  }

  public void setNodeTag(String nodeTag) {
    this.nodeTag = nodeTag;
  }

  public String getOsName() {
    return osName;
  }
  
  public void setOsName(String osName) {
    this.osName = osName;
  }

  public String getLastDate() {
    return lastDate;
  }

  public void setLastDate(String lastDate) {
    this.lastDate = lastDate;
  }

  /**
   * Formats a millisecond timestamp with the shared LogHandler date format, so it reads like the
   * event's own date.
   */
  public void setLastDate(long time) {
    this.lastDate = LogHandler.getDateFormat().format(new Date(time));
  }

  public String toString(int format) {
    switch (format) {
      case 0:
        return super.toString(format)+CRLF+
          LogHandler.getResource("field.agent")+COL+agentHostname+SEP+
          LogHandler.getResource("field.node")+COL+nodeTag+SEP+
          LogHandler.getResource("field.platform")+COL+osName+SEP+
          LogHandler.getResource("field.inactivity")+COL+lastDate;
      case 2:
        return super.toString(format)+CRLF+
        LogHandler.getResource("field.agent")+COL+agentHostname+CRLF+
        LogHandler.getResource("field.node")+COL+nodeTag+CRLF+
        LogHandler.getResource("field.platform")+COL+osName+CRLF+
        LogHandler.getResource("field.inactivity")+COL+lastDate;
      default:
        return super.toString(format);
    }
  }
}
