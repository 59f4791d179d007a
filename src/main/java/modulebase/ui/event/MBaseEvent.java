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

    public void setClsName(Class<?>... classes) {
        clsNames = new String[classes == null ? 0 : classes.length];
        for (int i = 0; i < clsNames.length; i++) {
            clsNames[i] = classes[i] == null ? null : classes[i].getName();
        }
    }

    public void setClsName(String... names) {
        clsNames = names;
    }

    /** True when the event is addressed to the class named. */
    public boolean toCompareTag(String name) {
        if (name == null) {
            return false;
        }
        if (cls != null && name.equals(cls.getName())) {
            return true;
        }
        if (clsNames == null) {
            return false;
        }
        for (String clsName : clsNames) {
            if (name.equals(clsName)) {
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
