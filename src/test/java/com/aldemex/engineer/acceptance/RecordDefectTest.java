package com.aldemex.engineer.acceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.activity.AddProductionActivity;
import com.aldemex.engineer.acceptance.activity.AddQuestionActivity;
import com.aldemex.engineer.acceptance.activity.OpenQuestionActivity;
import com.aldemex.engineer.acceptance.activity.SelectPositionActivity;
import com.aldemex.engineer.acceptance.activity.SelectQuestionActivity;
import com.aldemex.engineer.model.ProblemLog;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.engineer.view.MarkRepairPointView;
import com.aldemex.lib.base.BaseAppData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A5: a tap on the plan records a defect: position, product and problem picked, a photo, saved as status 1 for upload with its photo. */
@RunWith(RobolectricTestRunner.class)
public class RecordDefectTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void planTapRecordsADefectWithAPhoto() throws Exception {
        OpenQuestionActivity room = Acc.room("HI0001", "201", OpenQuestionActivity.class);
        long t = SystemClock.uptimeMillis();
        ((MarkRepairPointView) room.findViewById(R.id.house_detail_house_iv)).singleTapConfirmed(
                MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 40, 40, 0));
        CoreFlow.idle();
        Intent request = CoreFlow.nextStarted(room, AddQuestionActivity.class);
        AddQuestionActivity add = Robolectric.buildActivity(AddQuestionActivity.class, request).setup().get();

        add.findViewById(R.id.add_question_position_rl).performClick();
        SelectPositionActivity positions = Acc.pickFirst(add, SelectPositionActivity.class, R.id.question_listview);
        AddProductionActivity products = Acc.pickFirst(positions, AddProductionActivity.class, R.id.selet_descibe_listview);
        Acc.pickFirst(products, SelectQuestionActivity.class, R.id.select_quetion_listview);

        Intent edited = new Intent().putExtra("path", Acc.photo()).putExtra("uri", "file://x.jpg");
        // the photo editor's answer (the camera opens it for request 120)
        Intent editor = new Intent(add, com.aldemex.engineer.acceptance.activity.EditPhotoActivity.class);
        add.startActivityForResult(editor, 120);
        shadowOf(add).receiveResult(editor, 121, edited);
        add.findViewById(R.id.add_question_commit_btn).performClick();
        CoreFlow.idle();

        assertEquals(111, shadowOf(add).getResultCode());
        ProblemLog saved = (ProblemLog) shadowOf(add).getResultIntent().getSerializableExtra("problem");
        ProblemLog stored = Acc.problems("HI0001").queryRoomProblemLogByRes(saved.getResourceId());
        assertNotNull(stored);
        assertEquals(1, stored.getStatus());
        assertEquals("1", stored.getUpflag());
        assertNotNull(stored.getDescription());
        assertEquals(2, Acc.stored("HI0001").getStatus());
        File photos = new File(FileCacheManager.getProblemTempPreImageDir(BaseAppData.getInstance().getUserSFid(), "BLD0001", "HI0001", saved.getResourceId()));
        assertTrue(photos.list().length == 1);
    }
}
