package com.ibm.it.rome.slm.util.export;

import com.ibm.it.rome.common.CmnException;

import org.w3c.dom.Node;

/**
 * An ExportSerializer instance is in charge of codifying its received DOM Object to a storage
 * unit.
 *
 */
public interface ExportSerializer
{

  /**
   * This is the context name used to look up the export stylesheet in WebDocSerializer.
   */
  public static final String EXPORT_CONTEXT = "ReportExport";

  /**
   * Serializes a Node instance to a SerializedObject object.
   *
   * @param nodeToSerialize the Node instance to serialize to the specified SerializedObject.
   *
   * @return a SerializedObject instance that represents the serialized input Node.
   * @throws CmnException if an error occurs when serializing the input Node object.
   */
  public SerializedObject serialize(Node nodeToSerialize)
    throws CmnException;

}
