package mpat.ui.utile;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mpat.net.res.pat.group.FollowDocpatVoResult;

/**
 * Orders the patients of a group by their index letter, A to Z, with "#" last.
 */
public class SortPatGroupComparator implements Comparator<FollowDocpatVoResult> {

    @Override
    public int compare(FollowDocpatVoResult o1, FollowDocpatVoResult o2) {
        return SortPatComparator.compareLetters(o1.getNameLetter(), o2.getNameLetter());
    }

    /**
     * Sorts the list in place.
     */
    public static void sort(List<FollowDocpatVoResult> pats) {
        Collections.sort(pats, new SortPatGroupComparator());
    }
}
