package com.ibm.it.rome.slm.report;

import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.util.NoSuchElementException;

/**
 * The RootResult class is connects the Query with the data part of its results
 */
public class RootResult extends NodeResult {
  static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

  /**
   * The Query object associated with this reult
   */
  private Query query;

  /**
   * Constructor which takes as parameter the parent query
   */
  public RootResult(Query query) {
    // The root has no entity, so the constructor passes null and no back-link is made.
    super(null);
    this.query = query;
  }

  /**
   * get the parent query of this Result
   * @return Query
   */
  public Query getQuery() {
    return query;
  }

  /**
   * The RootResult has to return a null EntityData
   * @return null
   */
  public EntityData getEntityData() {
    // Callers walking the tree must not call getEntityData() methods on the root.
    return null;
  }

  /**
   * setEntityData is not allowed for a RootResult, then it throws a
   * UnsupportedOperationException
   * @param entityData EntityData
   */
  public void setEntityData(EntityData entityData) {
    throw new UnsupportedOperationException("setEntityData not implemented in RootResult");
  }

  /**
   * a RootResult is always a root
   * @return true
   */
  public boolean isRoot() {
    return true;
  }

  /**
   * returns a reference to this object
   * @return this
   */
  public RootResult getRoot() {
    return this;
  }

  /**
   * The RootResult hasn't any parent
   * @throw NoSuchElementException always
   */
  public Result getParent() {
    // Throws instead of returning null, so code walking upwards must stop on isRoot().
    throw new NoSuchElementException("RootResult haven't any parent");
  }

  /**
   * return the depth for this Result
   * @return int the depth, with root depth equal zero and any child depth equal parent's depth +1
   */
  public int getDepth() {
    return 0;
  }


  /**
   * Returns the dump of the results, in a simple ASCII form
   * @return String
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("Result details:").append(LINE_SEPARATOR);
    buffer.append(query.toString()).append(LINE_SEPARATOR);
    buffer.append(super.toString());
    return buffer.toString();
  }




  /**
   * Returns a query which has Result as the correct depth but without any child
   * @param entityDataClass Class[]
   * @return RootResult
   * @exception SlmException
   */
  public static RootResult getEmptyRootResult(final Class[] entityDataClass) throws com.ibm.license.mgmt.system.SlmException {
    // Creates an anonymous query with no parameters, so the length check is skipped and the
    // default preFetch runs an executeQuery that does nothing.
    Query query = new Query() {
      public Class[] getDataLevelTypes() {
        return entityDataClass;
      }

      protected void executeQuery() throws com.ibm.license.mgmt.system.SlmException {
      }
    };

    // The result is a root with no children; the level types are kept only through its query.
    RootResult rootResult = query.execute();
    return rootResult;
  }


}
