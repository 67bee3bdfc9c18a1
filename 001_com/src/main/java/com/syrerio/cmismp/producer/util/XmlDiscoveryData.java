package com.syrerio.cmismp.producer.util;

import com.syrerio.cmismp.producer.MNodeInfo;
import com.syrerio.cmismp.util.UpgException;
import com.syrerio.cmismp.util.XmlObj;

/**************************************************************************
* Description : The discovery file of the Framework (TMRDiscoveryData): the
*               region and the managed nodes found, in the form that
*               TMFInstallInfo and MNodeInfo read back.
**************************************************************************/
public class XmlDiscoveryData{
  /*******************************************************************************
   Loads the discovery file; a file that cannot be read gives an empty TMRDiscoveryData.
  */
  public XmlDiscoveryData(String fileName) {
    // A read that throws and a read that returns null both fall back to an empty root, so the
    // other methods never see a null root.
    try {
      root= XmlObj.makeXmlObj(fileName) ;
    } catch (UpgException ue) {
      root= null ;
    }
    if (root == null) {
      root= new XmlObj(ProducerTags.TMF_DISCOVERY_ROOT) ;
    }
  }

  /**
   * Returns the first managed-node list under the root; when there is none, an empty one is
   * created and attached, so callers always change the document itself.
   */
  private XmlObj managedNodes() {
    XmlObj[] lists= root.getElements(ProducerTags.TMF_DISCOVERY_ROOT+"."+ProducerTags.TMF_DISCOVERY_MN_LIST) ;
    if (lists != null && lists.length > 0)
      return lists[0] ;
    XmlObj list= new XmlObj(ProducerTags.TMF_DISCOVERY_MN_LIST, "") ;
    root.add(list) ;
    return list ;
  }

  /** Removes all the ManagedNode entries. */
  public void clearManagedNodes() {
    XmlObj list= managedNodes() ;
    // Removes from the front until no element is left; this relies on remove shrinking the
    // elements array on each call.
    while (list.elements != null && list.elements.length > 0)
      list.remove(0) ;
  }

  /** Adds a ManagedNode entry for the node. */
  public void createManagedNode(MNodeInfo node) {
    // Each call appends a new entry and never replaces one for the same host; call
    // clearManagedNodes first to rebuild the list.
    XmlObj mn= new XmlObj(ProducerTags.TMF_DISCOVERY_MAN_NODE) ;
    mn.add(new XmlObj(ProducerTags.TMF_DISC_MN_HOSTNAME, node.getName())) ;
    mn.add(new XmlObj(ProducerTags.TMF_DISC_MN_INTERP, node.getInterp())) ;
    mn.add(new XmlObj(ProducerTags.TMF_DISC_MN_PATCH_IDS, node.getPatchIds())) ;
    // Gateway presence is written as "1" or "0", not as true or false.
    mn.add(new XmlObj(ProducerTags.TMF_DISC_MN_GATEWAY, node.getGatewayExists() ? "1" : "0")) ;
    mn.add(new XmlObj(ProducerTags.TMF_DISC_MN_DESKTOP, node.getDesktop())) ;
    mn.add(new XmlObj(ProducerTags.TMF_DISC_MN_INSTDIR, node.getDestination())) ;
    mn.add(new XmlObj(ProducerTags.TMF_DISC_MN_BINDIR, node.getBindir())) ;
    mn.add(new XmlObj(ProducerTags.TMF_DISC_MN_DBDIR, node.getDbdir())) ;
    mn.add(new XmlObj(ProducerTags.TMF_DISC_MN_LIBDIR, node.getLibdir())) ;
    mn.add(new XmlObj(ProducerTags.TMF_DISC_MN_MSGDIR, node.getMsgdir())) ;
    mn.add(new XmlObj(ProducerTags.TMF_DISC_MN_MANDIR, node.getMandir())) ;
    mn.add(new XmlObj(ProducerTags.TMF_DISC_MN_APPDDIR, node.getAppddir())) ;
    managedNodes().add(mn) ;
  }

  /** Sets the region server and the region name. */
  public void createRegionData(String regionServer, String regionName) {
    String base= ProducerTags.TMF_DISCOVERY_ROOT+"." ;
    // A false return is taken to mean the element is missing, so it is added under the root;
    // calling this again updates the values instead of duplicating them.
    if (!root.setElementValue(base+ProducerTags.TMF_DISC_REG_SERVER, regionServer))
      root.add(new XmlObj(ProducerTags.TMF_DISC_REG_SERVER, regionServer)) ;
    if (!root.setElementValue(base+ProducerTags.TMF_DISC_REG_NAME, regionName))
      root.add(new XmlObj(ProducerTags.TMF_DISC_REG_NAME, regionName)) ;
  }

  /** Writes the discovery data to the file. */
  public void exportXmlData(String fileName) {
    try {
      root.writeToFile(fileName) ;
    } catch (UpgException ue) {
      // Turns a write failure into an unchecked exception naming the file; only the message of the
      // UpgException is carried over.
      throw new IllegalStateException("Cannot write "+fileName+": "+ue.getMessage()) ;
    }
  }

  private XmlObj root ;
}
