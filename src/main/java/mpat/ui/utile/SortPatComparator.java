package mpat.ui.utile;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mpat.net.res.pat.details.PatDetails;

/**
 * Orders patients by their index letter, A to Z, with "#" last; the order within a letter is kept.
 */
public class SortPatComparator implements Comparator<PatDetails> {

    @Override
    public int compare(PatDetails o1, PatDetails o2) {
        return compareLetters(o1.getNameLetter(), o2.getNameLetter());
    }

    static int compareLetters(String l1, String l2) {
        boolean other1 = "#".equals(l1);
        boolean other2 = "#".equals(l2);
        if (other1 || other2) {
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        return l1.compareTo(l2);
    }

    /**
     * Sorts the list in place.
     */
    public static void sort(List<PatDetails> pats) {
        Collections.sort(pats, new SortPatComparator());
    }
}
