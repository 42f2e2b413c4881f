package net.alrabex.ppt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import net.alrabex.ppt.R;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsTheTimerPage() throws Exception {
        launch();
        assertEquals(4, activity.getActionBar().getTabCount());
        assertNotNull(dialog("dialogAbout"));
        System.out.println("Timer page: time " + text(R.id.currenttime2) + ", total "
                + text(R.id.totaltime2) + ", blinds " + text(R.id.tableblindsrow1col2) + " | "
                + text(R.id.tableblindsrow2col2) + " | " + text(R.id.tableblindsrow3col2)
                + ", button " + text(R.id.execute));
    }
}
