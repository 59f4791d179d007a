/*
 * Opens the reviews screen from the home tab's score entry and checks that a reviewer's label and
 * two review texts seeded in the test server are shown together.
 */
package dranodor.ui.activity;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dranodor.DocScreens;

import static org.junit.Assert.assertTrue;

/** The doctor's reviews from patients. */
@RunWith(RobolectricTestRunner.class)
public class DocEvaluatesActivityTest extends DocScreens {

    @Test
    public void reviewsOfTheDoctorAreListed() throws Exception {
        Activity reviews = fromHome("home_doc_score_tv");
        // Waits on one review text, because the list is filled only once the server's answer
        // arrives.
        String texts = awaitText(reviews, "医生很耐心。");
        assertTrue(texts, texts.contains("张明的评价") && texts.contains("医生很耐心。") && texts.contains("回复很及时，讲解清楚。"));
    }
}
