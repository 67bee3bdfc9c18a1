package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * This class provides the implementation for unbuffered search operations.
 *
 */
public abstract class UnbufferedSearchOperation extends SearchOperation {

  /**
   * Default maximum result length.
   */
  private static final int DEFAULT_MAX_RESULT_LENGTH = 25000;

  /**
   * Maximum length allowed for the loaded list of objects.
   */
  protected int maxResultLength = DEFAULT_MAX_RESULT_LENGTH;

  /**
   * Flag indicating whether the loaded list of objects has been
   * truncated or not.
   */
  protected boolean isResultTruncated = false;

  /**
   * Created in each constructor using the runtime class, so subclasses trace under their own name.
   */
  protected TraceHandler.TraceFeeder tracer = null;

  /**
   * Constructor for Search operation.
   */
  public UnbufferedSearchOperation() {
    super();
    tracer = new TraceHandler.TraceFeeder(this.getClass());
    return;
  }

  /**
   * Constructor for Search operation.
   * @param args the keys used to retrieve the ModelObject instance
   */
  public UnbufferedSearchOperation(String[] args) {
    super(args);
    /* Create the tracer  */
    tracer = new TraceHandler.TraceFeeder(this.getClass());
    return;
  }

  /**
   * Returns the complete result of the search performed whichever the current index is.
   * @throws CmnException
   * @return Map the <code>java.util.Map</code> containing <code>ModelObject</code> instances of the performed search
   * @see com.ibm.it.rome.common.model.SearchOperation#getAll()
   */
  public Map getAll() throws CmnException {
    // A search that has not run yet yields an empty container rather than null, so callers can
    // iterate without a check.
    if (objectsResult != null) {
      return objectsResult;
    } else {
      tracer.debug("Returning an empty result");
      return new KeyValueContainer();
    }
  }

  /**
   * Returns the maximum result length.
   *
   * @return int the maximum result length
   */
  public int getMaxResultLength() {
    return maxResultLength;
  }

  /**
   * Returns all entries contained in the next page.
   *
   * @throws CmnException
   * @return Map the <code>java.util.Map</code> containing <code>ModelObject</code> instances of the performed Search
   * @see com.ibm.it.rome.common.model.SearchOperation#getNextPage()
   * @see com.ibm.it.rome.common.model.SearchOperation#hasNextPage()
   */
  public Map getNextPage() throws CmnException {
    // With no result at all, this method returns an empty container and throws nothing, unlike the
    // case where a result exists but has no next page.
    Map nextPage = null;
    if (objectsResult != null) {
      int start = 0;
      int end = 0;
      if (hasNextPage()) {
        start = resultIndex + 1;
        // With resultIndex -1 and pageSize 10 on 25 entries, the first call covers keys 0 to 9 and
        // the third call stops at 25 instead of 30.
        if (resultIndex + 1 + pageSize <= objectsResult.size()) {
          end = resultIndex + 1 + pageSize;
        } else {
          end = objectsResult.size();
        }
        /* Return the page starting from resultIndex+1 to resultIndex+pageSize or to end */
        Set keyset = objectsResult.keySet();
        // Keys are copied in the map's own key-set iteration order, so page boundaries depend on
        // that order staying the same between calls.
        List v = (new Vector(keyset)).subList(start, end);
        /* build the portion of list */
        nextPage = new KeyValueContainer(v.size());
        for (int i = 0; i < v.size(); i++) {
          nextPage.put(v.get(i), objectsResult.get(v.get(i)));
        }
        /* Update nextIndex */
        resultIndex = resultIndex + pageSize;
      } else {
        Object[] args = {"Next"};
        throw new CmnException("CODWI7961E", null, args);
      }
    } else {
      tracer.debug("Returning an empty result");
      return new KeyValueContainer();
    }
    return nextPage;
  }

  /**
   * Returns the entries contained in the requested page.
   *
   * @param i the index of the requested page
   * @throws CmnException
   * @return Map the <code>java.util.Map</code> containing <code>ModelObject</code> instances of the performed Search
   * @see com.ibm.it.rome.common.model.SearchOperation#getPage(int i)
   */
  public Map getPage(int i) throws CmnException {
    Map page = null;
    List list = null;
    ListIterator iterator = null;
    if (objectsResult != null) {
      // The division is between ints and truncates before ceil is applied, so 25 entries with
      // pageSize 10 admit pages 1 to 3.
      if (i > 0 && i <= Math.ceil(objectsResult.size() / pageSize) + 1) {
        int start = pageSize * (i - 1);
        int end = 0;
        // Page 3 of 25 entries with pageSize 10 runs from 20 to 25 rather than 30.
        if (pageSize * i <= objectsResult.size()) {
          end = pageSize * i;
        } else {
          end = objectsResult.size();
        }
        list = (new Vector(objectsResult.keySet())).subList(start, end);
        page = new KeyValueContainer(list.size());
        iterator = list.listIterator();
        while (iterator.hasNext()) {
          Object key = iterator.next();
          page.put(key, objectsResult.get(key));
        }
        /* Update the actual pointed location */
        resultIndex = pageSize * i - 1;
      } else {
        Object[] args = {new Integer(i)};
        throw new CmnException("CODWI7961E", null, args);
      }
    } else {
      tracer.debug("Returning an empty result");
      return new KeyValueContainer();
    }
    return page;
  }

  /**
   * Returns all entries contained in the previous page.
   *
   * @throws CmnException
   * @return Map the <code>java.util.Map</code> containing <code>ModelObject</code> instances of the performed Search
   * @see com.ibm.it.rome.common.model.SearchOperation#getPreviousPage()
   * @see com.ibm.it.rome.common.model.SearchOperation#hasPreviousPage()
   */
  public Map getPreviousPage() throws CmnException {
    Map previousPage = null;
    if (objectsResult != null) {
      int start = 0;
      int end = 0;
      if (hasPreviousPage()) {
        // resultIndex marks the end of the current page, so the previous page ends one pageSize
        // earlier. With index 29 and pageSize 10 it covers keys 10 to 19.
        start = resultIndex - 2 * pageSize + 1;
        end = resultIndex - pageSize + 1;
        /* Return the page starting from resultIndex-2*pageSize to resultIndex-pageSize */
        Set s = objectsResult.keySet();
        List v = (new Vector(s)).subList(start, end);
        /* build the portion of list */
        previousPage = new KeyValueContainer(v.size());
        for (int i = 0; i < v.size(); i++) {
          previousPage.put(v.get(i), objectsResult.get(v.get(i)));
        }
        /* Update resultIndex */
        resultIndex = resultIndex - pageSize;
      } else {
        Object[] args = {"Previous"};
        throw new CmnException("CODWI7961E", null, args);
      }
    } else {
      tracer.debug("Returning an empty result");
      return new KeyValueContainer();
    }
    return previousPage;
  }

  /**
   * Returns total number of entries in the whole result.
   * @return int the total number of entries included in the result of the performed Search
   * @see com.ibm.it.rome.common.model.SearchOperation#getTotalNumberOfEntries()
   */
  public int getTotalNumberOfEntries() {
    // Reports zero before any search has stored a result.
    return (objectsResult == null) ? 0 : objectsResult.size();
  }

  /**
   * Tells if the result has been truncated or not.
   *
   * @return boolean true if the result has been truncated, false otherwise
   */
  public boolean isResultTruncated() {
    return isResultTruncated;
  }

  /**
   * Sets the maximum length allowed for result of a search.
   *
   * @param mrl int value of the max length
   */
  public void setMaxResultLength(int mrl) {
    // No bounds check is made here, so zero or a negative value is stored as given.
    maxResultLength = mrl;
  }
}
