package com.ibm.it.rome.slm.catalogmanager.view.comparator;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * \class AbstractTreeModel - Abstract implementation of TreeModel.
 * 
 */
public abstract class AbstractTreeModel implements TreeModel {
	// protected members
	/** Root object of this tree */
	protected Object root;
	/** List of treemodel listeners */
	protected EventListenerList listenerList = new EventListenerList();
	
	
	// Constructors
	public AbstractTreeModel() { 
		super();
	}
	public AbstractTreeModel(Object root) { 
		super();
		// setRoot fires a structure-changed event, but no listener can be registered yet during
		// construction, so nothing is notified here.
		setRoot(root);
	}
	
	
	// Properties
	public Object getRoot() {
		return root;
	}
	
	public void setRoot(Object root) {
		this.root = root;
		// A null root sends a null path, which tells listeners the whole
		// tree is gone; any other change sends the new root as the path.
		if(null == root) {
			fireTreeStructureChanged(this, null, null, null);
		} else {
			fireTreeStructureChanged(this, new Object[] {root}, null, null);
		}
	}
	
	public boolean isLeaf(Object node) {
		// A node is a leaf only when it has no children, so an expandable node with zero children
		// shows as a leaf.
		return 0 == getChildCount(node);
	}
	
	public abstract int getChildCount(Object parent);
	public abstract Object getChild(Object parent, int index);

	public void addTreeModelListener(TreeModelListener l) {
		listenerList.add(TreeModelListener.class, l);
	}
	public void removeTreeModelListener(TreeModelListener l) {
		listenerList.remove(TreeModelListener.class, l);
	}
	public int getIndexOfChild(Object parent, Object child) {
		// Compares with equals, so the first equal child wins when duplicates exist; getChild must
		// never return null here or the call throws. Returns -1 when the child is not found.
		for (int i=0; i<getChildCount(parent); i++) {
			if (getChild(parent, i).equals(child)) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * Editing is ignored; the tree's data never changes from the view.
	 */
	public void valueForPathChanged(TreePath path, Object newValue) { 
		// do nothing
	}

	// Notifications
	/**
	 * Notify all listeners that have registered interest for
	 * notification on this event type. The event instance 
	 * is lazily created using the parameters passed into 
	 * the fire method.
	 * @see EventListenerList
	 */
	protected void fireTreeNodesChanged(Object source, Object[] path, 
			int[] childIndices, Object[] children) {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		TreeModelEvent e = null;
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			// The listener list stores class and listener in alternating slots, so the loop steps
			// by two from the last pair.
			if (listeners[i]==TreeModelListener.class) {
				// Lazily create the event:
				if (e == null) {
					// One event object is shared by every listener, and none is built when no
					// TreeModelListener is registered.
					e = new TreeModelEvent(source, path, 
							childIndices, children);
				}
				((TreeModelListener)listeners[i+1]).treeNodesChanged(e);
			}
		}
	}
	/**
	 * Notify all listeners that have registered interest for
	 * notification on this event type. The event instance 
	 * is lazily created using the parameters passed into
	 * the fire method.
	 * @see EventListenerList
	 */
	protected void fireTreeNodesInserted(Object source, Object[] path, 
			int[] childIndices, Object[] children) {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		TreeModelEvent e = null;
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==TreeModelListener.class) {
				// Lazily create the event:
				if (e == null) {
					e = new TreeModelEvent(source, path, 
							childIndices, children);
				}
				((TreeModelListener)listeners[i+1]).treeNodesInserted(e);
			}
		}
	}
	/**
	 * Notify all listeners that have registered interest for
	 * notification on this event type. The event instance
	 * is lazily created using the parameters passed into
	 * the fire method.
	 * @see EventListenerList
	 */
	protected void fireTreeNodesRemoved(Object source, Object[] path, 
			int[] childIndices, Object[] children) {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		TreeModelEvent e = null;
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==TreeModelListener.class) {
				// Lazily create the event:
				if (e == null) {
					e = new TreeModelEvent(source, path, 
							childIndices, children);
				}
				((TreeModelListener)listeners[i+1]).treeNodesRemoved(e);
			}
		}
	}
	/**
	 * Notify all listeners that have registered interest for
	 * notification on this event type. The event instance
	 * is lazily created using the parameters passed into
	 * the fire method.
	 * @see EventListenerList
	 */
	protected void fireTreeStructureChanged(Object source, Object[] path, 
			int[] childIndices, Object[] children) {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		TreeModelEvent e = null;
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			// Same pairwise walk; structure-changed tells listeners to reload everything below the
			// given path.
			if (listeners[i]==TreeModelListener.class) {
				// Lazily create the event:
				if (e == null) {
					e = new TreeModelEvent(source, path, 
							childIndices, children);
				}
				((TreeModelListener)listeners[i+1]).treeStructureChanged(e);
			}
		}
	}
}
