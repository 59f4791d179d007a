/*
 * Generic pair of a key and its list of children; setChildren replaces the stored list reference.
 */
package mpat.ui.bean;

import java.util.List;

public class DataTree<K, V> {

    private K key;
    private List<V> children;

    public DataTree(K key, List<V> children) {
        this.key = key;
        this.children = children;
    }

    public K getKey() {
        return key;
    }

    public List<V> getChildren() {
        return children;
    }

    public void setChildren(List<V> children) {
        this.children = children;
    }
}
