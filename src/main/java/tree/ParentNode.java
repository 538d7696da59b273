/*
 * Tree node that holds an ordered list of child nodes and keeps each child's parent link in step.
 * Visitors see this node first, then each child in list order.
 */
package tree;

import java.util.ArrayList;

import traversal.Visitor;

public abstract class ParentNode extends Node {

    public ArrayList children;

    public ParentNode() {
        children = new ArrayList();
    }

    /**
     * The child is moved: it is removed from its previous parent's list and its parent is set to
     * this node.
     */
    public void addChild(Node n) {
        children.add(n);
        if (n.getParent() != null) {
            ((ParentNode) n.getParent()).children.remove(n);
        }
        n.setParent(this);
    }

    @Override
    public void release() {
        children.clear();
        super.release();
    }

    public ArrayList getChildren() {
        return children;
    }

    public void removeChild(Node n) {
        children.remove(n);
        n.release();
    }

    /**
     * Unlike removeChild, clearing does not release the children.
     */
    public void clearChildren() {
        children.clear();
    }

    @Override
    public void dispatch(Visitor visitor) {
        super.dispatch(visitor);
        for (int i = 0, size = children.size(); i < size; i++) {
            ((Node) children.get(i)).dispatch(visitor);
        }
    }

    public abstract void refresh();

}
