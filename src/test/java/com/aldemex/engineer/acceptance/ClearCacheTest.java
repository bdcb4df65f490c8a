/*
 * Downloads a batch and notes its local database file. It taps the title five times under a
 * release environment, then five more times under the session's own environment. Only the second
 * round may open a dialog. Confirming that dialog deletes the file, and the batch syncs back to
 * status 1.
 */
package com.aldemex.engineer.acceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.DialogInterface;
import android.view.View;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.fragment.AcceptanceFragment;
import com.aldemex.lib.base.BaseConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** In a debug environment five quick taps on the title clear the downloaded batches, which sync again as not downloaded; a release build offers nothing. */
@RunWith(RobolectricTestRunner.class)
public class ClearCacheTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    /**
     * The five clicks run with no idle between them, so they arrive as one quick burst. A single
     * idle afterwards lets whatever they trigger show up before the caller checks.
     */
    private static void tapTitleFiveTimes(AcceptanceFragment tab) {
        View title = tab.getView().findViewById(R.id.frg_check_house_title);
        for (int i = 0; i < 5; i++) {
            title.performClick();
        }
        CoreFlow.idle();
    }

    @Test
    public void fiveTapsClearTheCacheInDebugOnly() throws Exception {
        AcceptanceFragment tab = Acc.tab();
        Acc.download(tab, "HI0001");
        java.io.File db = Acc.db(Acc.stored("HI0001"));
        // The latest dialog is captured first so the release round can be proven to open none.
        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        int environment = BaseConfig.environmentType; // the stub server is the develop environment
        // environmentType is a static shared by the whole process. The finally block restores it
        // even if the taps throw, which keeps the release value from leaking into the second round
        // and into other tests.
        BaseConfig.environmentType = BaseConfig.ENVIRONMENT_TYPE_RELEASE;
        try {
            tapTitleFiveTimes(tab);
        } finally {
            BaseConfig.environmentType = environment;
        }
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        tapTitleFiveTimes(tab);
        // Accepts the clear-cache prompt through its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CoreFlow.idle();
        // The database file located before clearing must now be deleted.
        assertFalse(db.exists());
        // Waits for the sync to report status 1 before reading the stored batch.
        Acc.waitStatus("HI0001", 1);
        assertEquals(1, Acc.stored("HI0001").getStatus());
    }
}
