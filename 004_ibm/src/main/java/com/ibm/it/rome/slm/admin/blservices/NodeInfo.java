/*
 * Value holder for a node's id, name, platform and tag; the setters are package-private, so only
 * classes in this package can change a node after construction.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.license.mgmt.copyright.Copyright;

public class NodeInfo  {

  final static String COPYRIGHT = Copyright.COPYRIGHT_2001;

  private long nodeId;

  private String name;

  private String platform;

  private String tag;

	public NodeInfo(long nodeId_, String name_, String platform_, String tag_) {
			nodeId   = nodeId_;
			name     = name_;
			platform = platform_;
      tag      = tag_;
	}


  public long getNodeId() {
    return nodeId;
  }

  public String getName() {
    return name;
  }

  public String getPlatform() {
    return platform;
  }

  public String getTag() {
    return tag;
  }

  /**
   * Backed by no field: every instance returns the same constant whatever its other data.
   */
  public String getSerialNumber() {
    return "";
  }



  void setNodeId(long nodeId_) {
    nodeId = nodeId_;
  }

  void setName(String name_) {
    name = name_;
  }

  void setPlatform(String platform_) {
    platform = platform_;
  }

  void setTag(String tag_) {
    tag = tag_;
  }

  /**
   * Leaves out the serial number, which carries no per-node data.
   */
  public String toString() {
    return new StringBuffer("NodeInfo( ")
          .append("nodeId=" ).append(nodeId)
          .append("; name=" ).append(name)
          .append("; platform=").append(platform)
          .append("; tag=").append(tag)
          .append(" )").toString();
  }

}
