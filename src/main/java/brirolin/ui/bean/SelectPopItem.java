/*
 * Declares a public type with no fields or methods.
 */
package brirolin.ui.bean;

public class SelectPopItem {
}
