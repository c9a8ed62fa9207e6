package altarel.view;

import java.util.ArrayList;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import altarel.model.DupeModel;
import altarel.model.DupeSetModel;

/** Tree model for the GUI representation of found duplicates
 */
public class DupesTreeModel implements TreeModel {
    private ArrayList<TreeModelListener> treeModelListeners;
    private DupeSetModel dupes;
    /**
     * The tree shows only sets that hasDuplicates accepts, not every set in dupes.
     */
    private DupeSetModel realDupes;
    private String rootNode;

    /** constructor
     * @param dupes the duplicates to represent in the tree
     */
    public DupesTreeModel(DupeSetModel dupes) {
        this.treeModelListeners = new ArrayList<TreeModelListener>();
        this.dupes = dupes;
        // The tree stays empty until dupesChanged is first called.
        this.realDupes = new DupeSetModel();
        this.rootNode = "Found duplicates";
    }

    /** sets the dupe set model for the tree
     * @param dupes the dupes to set
     */
    public void setDupes(DupeSetModel dupes) {
        // The new set is shown only after the next dupesChanged call.
        this.dupes = dupes;
    }

    /** returns the current dupe set
     * @return the current dupe set
     */
    public DupeSetModel getDupes() {
        return this.dupes;
    }

    /** determines which of the total duplicates are real dupes */
    private void determineRealDupes() {
        // Rebuilt from scratch on every call.
        realDupes = new DupeSetModel();

        for (DupeModel dupe : dupes.getDupeModels()) {
            if (dupe.hasDuplicates()) {
                realDupes.addDupeModel(dupe);
            }
        }
    }

    /** invokes the structure changed event to all treemodellisteners */
    public void dupesChanged() {
        // An event for the root path tells listeners to reload the whole tree.
        TreeModelEvent e = new TreeModelEvent(this, new Object[] {rootNode});
        synchronized (this) {
            
            determineRealDupes();

            // Listeners are notified on every call, as other sets can hold as many files.
            for (TreeModelListener l : treeModelListeners) {
                l.treeStructureChanged(e);
            }
        }
    }

    /**
     * @return the rootNode
     */
    public Object getRoot() {
        return rootNode;
    }

    /**
     * @param parent
     * @param index
     * @return the child Object under parent with parent.getChild(index)
     */
    public Object getChild(Object parent, int index) {
        // Nodes are the root String, the DupeModel sets and their files as leaves. Any other
        // parent has no children and yields null.
        Object child = null;

        if (parent instanceof DupeModel) {
            DupeModel dupeModel = (DupeModel)parent;
            child = dupeModel.getDuplicates().get(index);
        } else if (parent instanceof String) {
            child = realDupes.getDupeModels().get(index);
        }

        return child;
    }

    /**
     * @param parent
     * @return the number of children for this parent
     */
    public int getChildCount(Object parent) {
        int childCount = 0;
        
        if (parent instanceof DupeModel) {
            DupeModel dupeModel = (DupeModel)parent;
            childCount = dupeModel.getDuplicates().size();
        } else if (parent instanceof String) {
            childCount = realDupes.getDupeModels().size();
        }
        
        return childCount;
    }

    /**
     * returns true if node is a leaf
     * @param node
     * @return true if node is a leaf
     */
    public boolean isLeaf(Object node) {
        // Everything except the root and the sets is a leaf.
        return !(node instanceof DupeModel || node instanceof String);
    }

    /**
     * @param path a Tree path
     * @param newValue
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * @param parent
     * @param child
     * @return the index of child in parent
     */
    public int getIndexOfChild(Object parent, Object child) {
        // Stays -1 when the parent is unknown or the child is absent, as TreeModel expects.
        int index = -1;

        if (parent instanceof DupeModel) {
            DupeModel dupeModel = (DupeModel)parent;
            index = dupeModel.getDuplicates().indexOf(child);
        } else if (parent instanceof String) {
            index = realDupes.getDupeModels().indexOf(child);
        }

        return index;
    }

    /**
     * @param l
     */
    public void addTreeModelListener(TreeModelListener l) {
        treeModelListeners.add(l);
    }

    /**
     * @param l
     */
    public void removeTreeModelListener(TreeModelListener l) {
        treeModelListeners.remove(l);
    }

}
