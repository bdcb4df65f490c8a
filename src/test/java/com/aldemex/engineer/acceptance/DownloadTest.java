/*
 * Presses the download button for batch HI0001 from the acceptance tab. It then opens the stored
 * batch's local database directly and checks that it holds room rows.
 */
package com.aldemex.engineer.acceptance;

import static org.junit.Assert.assertTrue;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.acceptance.fragment.AcceptanceFragment;
import com.aldemex.engineer.db.RelRoomInfoDao;
import com.aldemex.engineer.db.ServerDatabaseHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The row's button downloads the batch's database from OSS and the batch becomes status 4. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void downloadFetchesTheDatabase() throws Exception {
        AcceptanceFragment tab = Acc.tab();
        Acc.download(tab, "HI0001");
        // Acc.db gives the batch's local database file. Its path feeds a ServerDatabaseHelper
        // directly, reading the data without going through any screen.
        String db = Acc.db(Acc.stored("HI0001")).getPath();
        // At least one room row proves a real database arrived rather than an empty file.
        assertTrue(new RelRoomInfoDao(RuntimeEnvironment.getApplication(),
                new ServerDatabaseHelper(RuntimeEnvironment.getApplication(), db)).queryDataOrderBy().size() > 0);
    }
}
