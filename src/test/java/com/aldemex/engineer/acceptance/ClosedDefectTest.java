package com.aldemex.engineer.acceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.acceptance.activity.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A closed (passed) defect opens its detail with the downloaded before and after photos. */
@RunWith(RobolectricTestRunner.class)
public class ClosedDefectTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void closedDefectShowsBeforeAndAfterPhotos() throws Exception {
        OpenQuestionActivity room = Acc.room("HI0001", "201", OpenQuestionActivity.class);
        QuestionDetailActivity detail = Acc.tapDefect(room, "RR00031765000000004", QuestionDetailActivity.class);
        assertTrue(firstPhoto(detail, "问题照片").contains("/Problem_Log_PRE/"));
        assertTrue(firstPhoto(detail, "整改照片").contains("/Problem_Log_POST/"));
        // a passed defect offers no 关闭 and shows no 作废 block
        assertNull(Acc.shown(detail.getWindow().getDecorView(), "关闭"));
        assertNull(Acc.shown(detail.getWindow().getDecorView(), "作废原因："));
    }

    /** Taps the one photo in the list under the heading; gives the picture the viewer opens with. */
    private static String firstPhoto(QuestionDetailActivity detail, String heading) throws Exception {
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) Acc.under(detail, heading);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        CoreFlow.idle();
        return CoreFlow.nextStarted(detail, com.aldemex.engineer.task.activity.PicSwitchActivity.class).getStringArrayListExtra("images").get(0);
    }
}
