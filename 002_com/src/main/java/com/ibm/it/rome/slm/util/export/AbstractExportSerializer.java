package com.ibm.it.rome.slm.util.export;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;

import org.w3c.dom.Node;

/**
 * An ExportSerializer instance is in charge of codifying its received DOM Object to a storage
 * unit.
 *
 */
public abstract class AbstractExportSerializer
  implements ExportSerializer
{
  /**
   * Constructor.
   *
   * @param session a UserSession instance to use when trying to serialize the received node.
   */
  public AbstractExportSerializer(UserSession session)
  {
    userSession = session;
  }

  final public UserSession getUserSession()
  {
    return userSession;
  }

  /**
   * Template method that actually serializes a Node instance to a SerializedObject object.
   *
   * @param userSession the UserSession instance to use when trying to serialize the input Node.
   * @param nodeToSerialize the Node instance to serialize to the specified SerializedObject.
   *
   * @return a SerializedObject instance that represents the serialized input Node.
   * @throws CmnException if an error occurs when serializing the input Node object.
   */
  protected abstract SerializedObject handleSerialize(UserSession userSession, Node nodeToSerialize)
    throws CmnException;

  /**
   * Realizes the specific process to serialize the given Node instance in an object on the storage
   * unit.
   *
   * @param nodeToSerialize the Node object to serialize
   * @return a SerializedObject instance associated to the serializing process.
   *
   * @throws CmnException if an error occurs while serializing the input Node object.
   */
  public final SerializedObject serialize(Node nodeToSerialize) throws CmnException
  {
    // A null node fails here with a NullPointerException before handleSerialize is reached.
    tracer.trace("Entering the <serialize> method. Node name [{0}]", nodeToSerialize.getNodeName());
    // The session stored at construction is always passed on; subclasses get it as an argument
    // rather than reading the field.
    SerializedObject serializedObject = handleSerialize(getUserSession(), nodeToSerialize);
    tracer.trace("Leaving the <serialize> method.");
    return serializedObject;
  }

  protected final UserSession userSession;
  protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
}
