/*
 * Static helper that reports whether two lists have the same size and pairwise equal elements,
 * comparing with equals and stopping at the first mismatch.
 */
package mivolia.ui.util;

import java.util.List;

public class ListUtil {

    public static boolean listsEqual(
            List<?> list1, List<?> list2) {
        if (list1.size() != list2.size()) {
            return false;
        }
        int size = list1.size();
        int i = 0;
        while (size-- != 0) {
            if (!list1.get(i).equals(list2.get(i))) {
                return false;
            }
            i++;
        }
        return true;
    }
}
