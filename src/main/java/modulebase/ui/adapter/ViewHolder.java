/*
 * Declares an empty class; CommonAdapter's rows use its own nested ViewHolder instead.
 */
package modulebase.ui.adapter;

public class ViewHolder {

}
