package modulebase.ui.event;

import java.io.Serializable;

/**
 * Base of the EventBus events. An event is addressed to screens by class (cls, setClsName);
 * a receiver checks with toCompareTag whether it is one of them.
 */
public class MBaseEvent implements Serializable {
    /** One addressed class. */
    public Class<?> cls;
    /** Further addressed class names. */
    public String[] clsNames;

    /** Adds the classes to those the event is addressed to. */
    public void setClsName(Class<?>... classes) {
        String[] names = new String[classes == null ? 0 : classes.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = classes[i] == null ? null : classes[i].getName();
        }
        setClsName(names);
    }

    /** Adds the class names (full or simple) to those the event is addressed to. */
    public void setClsName(String... names) {
        if (names == null) {
            return;
        }
        int old = clsNames == null ? 0 : clsNames.length;
        String[] all = new String[old + names.length];
        if (old > 0) {
            System.arraycopy(clsNames, 0, all, 0, old);
        }
        System.arraycopy(names, 0, all, old, names.length);
        clsNames = all;
    }

    private static boolean sameClass(String name, String other) {
        if (other == null) {
            return false;
        }
        String simple = name.substring(name.lastIndexOf('.') + 1);
        return name.equals(other) || simple.equals(other.substring(other.lastIndexOf('.') + 1));
    }

    /** True when the event is addressed to the class named. */
    public boolean toCompareTag(String name) {
        if (name == null) {
            return false;
        }
        if (cls != null && sameClass(name, cls.getName())) {
            return true;
        }
        if (clsNames == null) {
            return false;
        }
        for (String clsName : clsNames) {
            if (sameClass(name, clsName)) {
                return true;
            }
        }
        return false;
    }

    public boolean toCompareTag(Class<?> c) {
        return c != null && toCompareTag(c.getName());
    }

    /** True when the event is addressed to the object's class. */
    public boolean toCompareTag(Object object) {
        if (object instanceof String) {
            return toCompareTag((String) object);
        }
        if (object instanceof Class) {
            return toCompareTag((Class<?>) object);
        }
        return object != null && toCompareTag(object.getClass().getName());
    }
}
