/*
 * Models an agent scan event carrying the agent host name, node tag and platform name. Like the
 * other events, its constructor replaces the base placeholders with localized texts from
 * LogHandler and enables logging and mail but not sending.
 */
package com.ibm.it.rome.slm.runtime.event;

public class AgentScan extends Event {

  private String agentHostname;
  private String nodeTag;
  private String osName;

  public AgentScan() {
    name = LogHandler.getResource(EventNames.AGENT_SCAN);
    category = LogHandler.getResource("category.inventory");
    message = LogHandler.getResource(EventMessages.AGENT_SCAN);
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

  /**
   * Format 0 appends the fields to the same line joined by commas, and format 2 puts each field on
   * its own line after the base block; any other format returns the base text unchanged.
   */
  public String toString(int format) {
    switch (format) {
      case 0:
        return super.toString(format)+CRLF+
          LogHandler.getResource("field.agent")+COL+agentHostname+SEP+
          LogHandler.getResource("field.node")+COL+nodeTag+SEP+
          LogHandler.getResource("field.platform")+COL+osName;
      case 2:
        return super.toString(format)+CRLF+
        LogHandler.getResource("field.agent")+COL+agentHostname+CRLF+
        LogHandler.getResource("field.node")+COL+nodeTag+CRLF+
        LogHandler.getResource("field.platform")+COL+osName;
      default:
        return super.toString(format);
    }
  }
}
