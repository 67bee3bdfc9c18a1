/*
 * Holds one non-leaf level of a report result tree: an entity plus its children. The children are
 * kept twice, in an ordered list used for indexing, iteration, sorting and printing, and in a map
 * keyed by entity id used for lookups. Children come in three ways: added directly, added by id
 * through the root's query (which builds an entity of the right data level), or merged in from
 * another tree. Every added child gets its parent field pointed back at this node. Loading,
 * merging, subtracting and string rendering recurse down through the children.
 */
package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class NodeResult extends LeafResult
{
  private static final String COPYRIGHT =
   "(C) Copyright Example Corp 2001-2003. All rights reserved.";

  private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder( NodeResult.class);

  /**
   * The list and childMap are kept in step, because the add and remove paths below update both.
   * The map's key set therefore names the same children as the list.
   */
  private ArrayList childList = new ArrayList();

  private HashMap childMap = new HashMap();

  public NodeResult( EntityData containedObject)
  {
    super(containedObject);
  }

  public boolean hasChild()
  {
    return childList.size() > 0;
  }

  public int getChildListSize()
  {
    return childList.size();
  }

  public Result getChildAt(int index)
  {
    return (Result) childList.get(index);
  }

  public Iterator getChildIterator()
  {
    return childList.iterator();
  }

  public Result getChildById(Long childId)
  {
    Result result;
    result = (Result) childMap.get(childId);
    return result;
  }

  /**
   * Each id goes through addChildById, so an existing child is reused, and its entity data is
   * loaded even if it was already present. The whole child list is then re-sorted.
   */
  public void addChildrenByIds(Long[] entityIds) throws SlmException
  {
    for (int i = 0; i < entityIds.length; i++)
    {
      Result newLeaf = addChildById(entityIds[i]);
      newLeaf.getEntityData().load();
    }
    // Sorting uses the first child's comparator, so it is skipped when there
    // are no children.
    if (hasChild())
    {
      sortChildBy( getChildAt(0).getEntityData().getDefaultComparator() );
    }
  }

  public void removeChildrenByIds(Long[] entityIds)
  {
    for (int i = 0; i < entityIds.length; i++)
    {
      removeChildById(entityIds[i]);
    }
  }

  /**
   * This is the map's live key view, so it reflects later additions and removals.
   */
  public Set getChildIdSet()
  {
      return childMap.keySet();
  }



  /**
   * The id is not looked up first; use addChildById or mergeResult to keep ids unique. The result
   * must be a LeafResult or a subclass such as NodeResult, because the parent link is set through
   * that cast.
   */
  public void addChild(Result newResult)
  {
    childList.add(newResult);
    childMap.put(new Long(newResult.getEntityData().getId()),newResult);
    ((LeafResult) newResult).parent = this;
  }


  public void loadAll() throws SlmException
  {

    // The node's own entity is loaded first, then each child in list order, which recurses through
    // the whole subtree.
    super.loadAll();

    for (int i = 0; i < childList.size(); i++)
    {
      ((Result) childList.get(i)).loadAll();
    }
  }


  /**
   * Always false for a node, since it can take further children.
   */
  public boolean isAtMaxDepth()
  {
    return false;
  }

  public void sortChildBy(Comparator c)
  {
    // The wrapper compares the children's EntityData rather than the Result objects. Only the list
    // order changes; the map is untouched.
    ResultComparator cdc = new ResultComparator(c);
    Collections.sort(childList, cdc);
  }


  public void reverseChildOrder()
  {
    Collections.reverse(childList);
  }

  /**
   * Only the other tree's direct children are walked here. Ids missing here are linked in as the
   * same child object, now with this node as parent. Ids present here as nodes are merged
   * recursively. Example: this node has children {1,2} and the other has {2,3}; 3 is added and 2
   * is merged if it is a node.
   */
  public void mergeResult(Result result)
  {
    Iterator newChildIterator = result.getChildIterator();
    while (newChildIterator.hasNext())
    {
      Result newChild = (Result) newChildIterator.next();
      Result oldChild = getChildById(new Long(newChild.getEntityData().getId()));
      if (oldChild == null)
      {
        addChild(newChild);
      }
      else if (oldChild instanceof NodeResult)
      {
        ((NodeResult) oldChild).mergeResult(newChild);
      }
      // a leaf already present needs nothing
    }
  }

  /**
   * A matching child that has no children in the other tree is removed here together with its
   * whole subtree. A matching child that has children there only has its own matching descendants
   * subtracted, so it stays even if it ends up empty. Example: the other has 5 with no children,
   * so 5 is removed; the other has 6 with child 7, so 7 is removed from under 6 and 6 stays. Ids
   * absent here are ignored.
   */
  public void subtractResult(Result result)
  {
    Iterator newChildIterator = result.getChildIterator();
    while (newChildIterator.hasNext())
    {
      Result newChild = (Result) newChildIterator.next();
      Result oldChild = getChildById(new Long(newChild.getEntityData().getId()));
      if (oldChild != null)
      {
        if (newChild.hasChild())
        {
          if (oldChild instanceof NodeResult)
          {
            ((NodeResult)oldChild).subtractResult(newChild);
          }
        }
        else
        {
          removeChildById(new Long(newChild.getEntityData().getId()));
        }
      }
    }
  }

  public String toString()
  {
    return toString("");
  }

  /**
   * An existing child with this id is returned unchanged. Otherwise the root's query builds the
   * entity using this node's getDepth() as the data-level index. The child becomes a leaf when
   * that index is the query's last level.
   */
  public Result addChildById(Long childId)
  {
    Result addedChild = getChildById(childId);
    if (addedChild != null) {return addedChild;}

    int depth = getDepth();
    addedChild = getRoot().getQuery().createUnlinkedNode(childId.longValue(), depth);
    addChild(addedChild);
    return addedChild;
  }
  /**
   * Returns the removed child, or null when no child has that id. Its subtree goes with it.
   */
  protected Result removeChildById(Long childId)
  {
    Result childToRemove = getChildById(childId);
    if (childToRemove == null)
    {
      return null;
    }
    else
    {
      childList.remove(childToRemove);
      childMap.remove(childId);
    }

    return childToRemove;
  }

  protected String toString(String indentation)
  {
    StringBuffer rs = new StringBuffer();

    rs.append( super.toString(indentation) );
    // Each nesting level appends one more "|   ", so children print one step deeper than their
    // parent.
    indentation += "|   ";

    for (int i = 0; i < childList.size(); i++)
    {
      rs.append( ((LeafResult) childList.get(i)).toString(indentation) );
    }

    return rs.toString();
  }

  /**
   * Adapts an EntityData comparator to Result objects by comparing their entity data.
   */
  private static class ResultComparator implements Comparator {
    Comparator entityComparator = null;


    private ResultComparator(Comparator c) {
      entityComparator = c;
    }

    public int compare(Object o1, Object o2) {
      Result r1 = (Result) o1;
      Result r2 = (Result) o2;
      EntityData f1 = r1.getEntityData();
      EntityData f2 = r2.getEntityData();

      return entityComparator.compare(f1, f2);
    }

  }
}
