/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package modulebase.ui.manager;

public interface KeyboardListener {
}
