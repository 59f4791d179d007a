/*
 * Empty class with no fields, constructors or methods.
 */
package mdistance.ui.bean;

public class TestExamineBean {
}
