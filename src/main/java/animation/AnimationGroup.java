/*
 * Base for animation nodes that own an ordered list of child animations; subclasses decide how the
 * children run, while skip is forwarded to every child in insertion order.
 */
package animation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AnimationGroup extends AnimationNode {

    /**
     * Raw list; elements only arrive through addChild, so the casts to Animation in getChild and
     * skip hold.
     */
    protected List children = new ArrayList();

    protected AnimationGroup(String name) {
        super(name);
    }

    protected final int childCount() {
        return children.size();
    }

    protected final Animation getChild(int i) {
        return (Animation) children.get(i);
    }

    protected final Collection getChildren() {
        return children;
    }

    public void addChild(Animation child) {
        children.add(child);
    }

    @Override
    public void skip() {
        for (Animation child : (List<Animation>) children) {
            child.skip();
        }
    }

}
