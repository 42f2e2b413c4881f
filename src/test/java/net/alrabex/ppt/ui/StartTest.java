/*
 * Starts the activity with a plain launch, without accepting the terms, and checks the four action
 * bar tabs, the seeded tables (fifteen blinds, five players, six options) and the first values on
 * the timer page.
 */
package net.alrabex.ppt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import net.alrabex.ppt.R;

/** Job 1, and the README's start command: the app as the launcher starts it. */
public class StartTest extends AppTestBase {

    @Test
    public void startShowsFourTabsAndSeedsTheDatabase() throws Exception {
        launch();
        assertEquals(4, activity.getActionBar().getTabCount());
        assertNotNull(page(0).getView());
        assertEquals("15", query("select count(*) from tbl_blind"));
        assertEquals("5", query("select count(*) from tbl_player"));
        assertEquals("D", query("select option_value_1 from tbl_option where option_key = 'SCORE_RULE'"));
        // The query helper also takes bind arguments for ? placeholders; after a plain launch the
        // terms are stored as not accepted.
        assertEquals("N", query("select option_value_1 from tbl_option where option_key = ?",
                "TERMS_AND_CONDITIONS_ACCEPTED"));
        assertEquals("6", query("select count(*) from tbl_option"));
        assertEquals("10 : 00", text(R.id.currenttime2));
        assertEquals("15 / 30", text(R.id.tableblindsrow1col2));
        // A banner that loads a second time stays where it is.
        activity.adManager.bannerView.loadAd(null);
        idle();
        assertEquals(activity.findViewById(R.id.main_activity_layout),
                activity.adManager.bannerView.getParent());
        // Prints the timer page texts to the test output; it asserts nothing.
        System.out.println("Timer page: time " + text(R.id.currenttime2) + ", total "
                + text(R.id.totaltime2) + ", blinds " + text(R.id.tableblindsrow1col2) + " | "
                + text(R.id.tableblindsrow2col2) + " | " + text(R.id.tableblindsrow3col2)
                + ", button " + text(R.id.execute));
    }
}
