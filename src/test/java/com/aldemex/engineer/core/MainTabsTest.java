/*
 * Checks that the main screen opens on the task fragment, that the mine tab swaps in MeFragment as
 * index 2 of getCurrentFragment, and that a second back press straight after the first finishes
 * the activity.
 */
package com.aldemex.engineer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.MainActivity;
import com.aldemex.engineer.R;
import com.aldemex.engineer.mvp.ui.fragment.TaskMvpFragment;
import com.aldemex.engineer.my.fragment.MeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The main tabs switch their fragments; back twice within 2 s exits. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    /**
     * Returns the first fragment that is added and not hidden, or null when none is; with several
     * shown, list order decides.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() throws Exception {
        MainActivity main = CoreFlow.mainScreen(CoreFlow.logIn("engineer01", CoreFlow.ENGINEER));
        assertTrue(shown(main) instanceof TaskMvpFragment);
        main.findViewById(R.id.main_mine_rb).performClick();
        // Idling lets the fragment transaction commit before the check.
        CoreFlow.idle();
        assertTrue(shown(main) instanceof MeFragment);
        assertEquals(main.getCurrentFragment(2), shown(main));

        // The first press only shows the hint toast; the second follows with no time passing, so
        // it finishes the screen.
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
