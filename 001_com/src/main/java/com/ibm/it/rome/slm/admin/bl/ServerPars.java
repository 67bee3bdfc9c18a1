/*
 * Mutable holder for three period values: download, upload and agent upload. The constructor sets
 * all three, and each can later be read or replaced on its own. No range check is made, so zero or
 * negative periods are stored as given.
 */
package com.ibm.it.rome.slm.admin.bl;

/**
Holder for server parameters.
*/

public class ServerPars {

  private final static String COPYRIGHT =
  "(C) Copyright Sample Vendor 2001-2002.  All rights reserved.";

  private long downloadPeriod, uploadPeriod, agentUploadPeriod;

  public ServerPars(long downloadPeriod,
                    long uploadPeriod,
                    long agentUploadPeriod) {
    this.downloadPeriod = downloadPeriod;
    this.uploadPeriod = uploadPeriod;
    this.agentUploadPeriod = agentUploadPeriod;
  }

  public long getAgentUploadPeriod(){
    return agentUploadPeriod;
  }

  public long getDownloadPeriod(){
    return downloadPeriod;
  }

  public long getUploadPeriod(){
    return uploadPeriod;
  }

  public void setAgentUploadPeriod(long period) {
    agentUploadPeriod = period;
  }

  public void setDownloadPeriod(long period) {
    downloadPeriod = period;
  }

  public void setUploadPeriod(long period) {
    uploadPeriod = period;
  }
}
