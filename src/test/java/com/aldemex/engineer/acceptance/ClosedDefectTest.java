package com.aldemex.engineer.acceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.activity.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A10: a closed (passed) defect opens its detail with the downloaded before and after photos. */
@RunWith(RobolectricTestRunner.class)
public class ClosedDefectTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void closedDefectShowsBeforeAndAfterPhotos() throws Exception {
        OpenQuestionActivity room = Acc.room("HI0001", "201", OpenQuestionActivity.class);
        QuestionDetailActivity detail = Acc.tapDefect(room, "RR00031765000000004", QuestionDetailActivity.class);
        assertEquals(1, ((android.support.v7.widget.RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(1, ((android.support.v7.widget.RecyclerView) detail.findViewById(R.id.recyclerView_one)).getAdapter().getItemCount());
    }
}
