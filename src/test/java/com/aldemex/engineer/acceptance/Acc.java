package com.aldemex.engineer.acceptance;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.MainActivity;
import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.fragment.AcceptanceFragment;
import com.aldemex.engineer.db.MySqliteOpenHelper;
import com.aldemex.engineer.db.ServiceEngineerDao;
import com.aldemex.engineer.model.Batch;
import com.aldemex.lib.base.BaseAppData;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

/** What the acceptance tests share (not a test): the acceptance tab of a logged-in engineer and its batch rows. */
final class Acc {
    private Acc() {
    }

    /** Logs engineer01 in, opens the main screen's acceptance tab and waits for the batch list. */
    static AcceptanceFragment tab() throws Exception {
        // the batch table's helper and the task queue are singletons that outlive the previous test's application
        drop(MySqliteOpenHelper.class, "mIntance");
        drop(com.aldemex.engineer.util.QueueManager.class, "queue");
        MainActivity main = CoreFlow.mainScreen(CoreFlow.logIn("engineer01", CoreFlow.ENGINEER));
        main.findViewById(R.id.main_check_rb).performClick();
        CoreFlow.idle();
        final AcceptanceFragment tab = (AcceptanceFragment) main.getCurrentFragment(1);
        CoreFlow.waitUntil("batch list", new Callable<Boolean>() {
            public Boolean call() {
                return list(tab).getAdapter() != null && list(tab).getAdapter().getItemCount() > 0;
            }
        });
        return tab;
    }

    private static void drop(Class<?> cls, String name) throws Exception {
        java.lang.reflect.Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    static RecyclerView list(AcceptanceFragment tab) {
        return (RecyclerView) tab.getView().findViewById(R.id.recyclerView);
    }

    /** The batch table (service_engineer) as the tab opens it. */
    static ServiceEngineerDao batches() {
        return new ServiceEngineerDao(RuntimeEnvironment.getApplication(), "service_engineer",
                MySqliteOpenHelper.getIntance(RuntimeEnvironment.getApplication()));
    }

    static List<Batch> stored() {
        return batches().queryAllById(BaseAppData.getInstance().getUserSFid());
    }

    static Batch stored(String batchNo) {
        for (Batch b : stored()) {
            if (batchNo.equals(b.getBacth_id())) {
                return b;
            }
        }
        return null;
    }

    /** Lays the list out and gives the view of row i. */
    static View rowView(AcceptanceFragment tab, int i) {
        RecyclerView list = list(tab);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Presses the process button of row i (download / upload / update). */
    static void pressButton(AcceptanceFragment tab, int i) {
        rowView(tab, i).findViewById(R.id.process_btn).performClick();
        CoreFlow.idle();
    }

    static java.io.File db(Batch b) {
        return new java.io.File(com.aldemex.engineer.util.FileCacheManager.getBuidingDatabasePath(RuntimeEnvironment.getApplication(),
                BaseAppData.getInstance().getUserSFid(), b.getBuilding_id(), b.getBacth_id()));
    }

    /** The row of the batch in the tab's current list. */
    static int row(AcceptanceFragment tab, String batchNo) {
        com.aldemex.engineer.acceptance.adapter.DemoAdapter adapter = (com.aldemex.engineer.acceptance.adapter.DemoAdapter) list(tab).getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (batchNo.equals(adapter.getItem(i).getBacth_id())) {
                return i;
            }
        }
        throw new AssertionError(batchNo + " not listed");
    }

    /** Downloads the batch through its row's button and waits until it is stored as downloaded (status 4). */
    static void download(AcceptanceFragment tab, String batchNo) throws Exception {
        pressButton(tab, row(tab, batchNo));
        waitStatus(batchNo, 4);
    }

    /** Taps the batch's row. */
    static void tapRow(AcceptanceFragment tab, String batchNo) {
        rowView(tab, row(tab, batchNo)).performClick();
        CoreFlow.idle();
    }

    /** Taps the batch's row and builds the building screen it starts. */
    static com.aldemex.engineer.acceptance.activity.BuildingDetailActivity building(AcceptanceFragment tab, String batchNo) throws Exception {
        tapRow(tab, batchNo);
        android.content.Intent intent = CoreFlow.nextStarted(tab.getActivity(), com.aldemex.engineer.acceptance.activity.BuildingDetailActivity.class);
        return org.robolectric.Robolectric.buildActivity(com.aldemex.engineer.acceptance.activity.BuildingDetailActivity.class, intent).setup().get();
    }

    /** Taps the room with this room number in the building screen's grid; returns the intent of the room screen it starts. */
    static android.content.Intent tapRoom(android.app.Activity building, String roomNum, Class<? extends android.app.Activity> screen) throws Exception {
        android.widget.ExpandableListView floors = building.findViewById(R.id.building_detail_listview);
        android.widget.ExpandableListAdapter adapter = floors.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, floors);
                android.widget.GridView grid = row.findViewById(R.id.gridview);
                for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                    com.aldemex.engineer.model.RelRoomInfo room = (com.aldemex.engineer.model.RelRoomInfo) grid.getAdapter().getItem(i);
                    if (roomNum.equals(room.getRoomNum())) {
                        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                        CoreFlow.idle();
                        return CoreFlow.nextStarted(building, screen);
                    }
                }
            }
        }
        throw new AssertionError("room " + roomNum + " not shown");
    }

    /** engineer01's acceptance tab with the batch downloaded, its building opened and the room screen of roomNum built. */
    static <T extends android.app.Activity> T room(String batchNo, String roomNum, Class<T> screen) throws Exception {
        return room(tab(), batchNo, roomNum, screen);
    }

    /** The tab's batch downloaded, its building opened and the room screen of roomNum built. */
    static <T extends android.app.Activity> T room(AcceptanceFragment tab, String batchNo, String roomNum, Class<T> screen) throws Exception {
        if (stored(batchNo).getType() == 2) {
            tab.getView().findViewById(R.id.formal_pay_tv).performClick();
            CoreFlow.idle();
        }
        download(tab, batchNo);
        android.content.Intent intent = tapRoom(building(tab, batchNo), roomNum, screen);
        T room = org.robolectric.Robolectric.buildActivity(screen, intent).setup().get();
        CoreFlow.idle();
        return room;
    }

    /** Picks the first row of a list screen started from this one for the given class; returns that screen. */
    static <T extends android.app.Activity> T pickFirst(android.app.Activity from, Class<T> screen, int listId) throws Exception {
        android.content.Intent intent = CoreFlow.nextStarted(from, screen);
        final T picker = org.robolectric.Robolectric.buildActivity(screen, intent).setup().get();
        final android.widget.ListView list = picker.findViewById(listId);
        CoreFlow.waitUntil(screen.getSimpleName() + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        CoreFlow.idle();
        return picker;
    }

    /** A small picture file, as the camera or the photo editor leaves one. */
    static String photo() throws Exception {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.RED);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    static com.aldemex.engineer.db.ProblemLogDao problems(String batchNo) {
        return new com.aldemex.engineer.db.ProblemLogDao(RuntimeEnvironment.getApplication(),
                new com.aldemex.engineer.db.ServerDatabaseHelper(RuntimeEnvironment.getApplication(), db(stored(batchNo)).getPath()));
    }

    /** Syncs the list again as pull-to-refresh does, until the batch is listed with this status. */
    static void resync(final AcceptanceFragment tab, final String batchNo, final int status) throws Exception {
        tab.synchData(tab.getActivity());
        CoreFlow.waitUntil(batchNo + " listed with status " + status, new Callable<Boolean>() {
            public Boolean call() {
                return ((com.aldemex.engineer.acceptance.adapter.DemoAdapter) list(tab).getAdapter()).getItem(row(tab, batchNo)).getStatus() == status;
            }
        });
    }

    /** Taps the defect in the room screen's list and builds the screen it starts. */
    static <T extends android.app.Activity> T tapDefect(android.app.Activity room, String resourceId, Class<T> screen) throws Exception {
        android.widget.ListView list = room.findViewById(R.id.house_detail_listview);
        // the adapter answers no items (getItem gives null); its rows are the list it was given
        java.lang.reflect.Field rows = list.getAdapter().getClass().getDeclaredField("list");
        rows.setAccessible(true);
        List<?> shown = (List<?>) rows.get(list.getAdapter());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (resourceId.equals(((com.aldemex.engineer.model.ProblemLog) shown.get(i)).getResourceId())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                CoreFlow.idle();
                T opened = org.robolectric.Robolectric.buildActivity(screen, CoreFlow.nextStarted(room, screen)).setup().get();
                CoreFlow.idle();
                return opened;
            }
        }
        throw new AssertionError(resourceId + " not listed");
    }

    /** The shown text that reads this, or null. */
    static android.widget.TextView shown(View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown() && text.equals(((android.widget.TextView) view).getText().toString())) {
            return (android.widget.TextView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.TextView found = shown(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static android.widget.TextView shown(android.app.Activity screen, String text) {
        android.widget.TextView found = shown(screen.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError(text + " not shown");
        }
        return found;
    }

    /** Taps the words as a finger does: the clickable view they sit in gets the click. */
    static void tap(android.app.Activity screen, String text) {
        View view = shown(screen, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        CoreFlow.idle();
    }

    /** The view right under the heading that reads this text. */
    static View under(android.app.Activity screen, String heading) {
        View title = shown(screen, heading);
        android.view.ViewGroup parent = (android.view.ViewGroup) title.getParent();
        return parent.getChildAt(parent.indexOfChild(title) + 1);
    }

    static com.aldemex.engineer.model.ProblemLog problem(String batchNo, String resourceId) {
        return problems(batchNo).queryRoomProblemLogByRes(resourceId);
    }

    /** Signs on the signature screen the given screen started (request 122) and hands its answer back. */
    /** Opens room 302's delivery form (交付) with its three meter readings typed. */
    static com.aldemex.engineer.acceptance.activity.EditPayInfoActivity deliveryForm() throws Exception {
        com.aldemex.engineer.acceptance.activity.PayQuestionActivity room = room("HI0002", "302", com.aldemex.engineer.acceptance.activity.PayQuestionActivity.class);
        tap(room, "交付");
        com.aldemex.engineer.acceptance.activity.EditPayInfoActivity pay = org.robolectric.Robolectric.buildActivity(com.aldemex.engineer.acceptance.activity.EditPayInfoActivity.class,
                CoreFlow.nextStarted(room, com.aldemex.engineer.acceptance.activity.EditPayInfoActivity.class)).setup().get();
        ((android.widget.EditText) pay.findViewById(R.id.edit_pay_info_ammeter_et)).setText("101");
        ((android.widget.EditText) pay.findViewById(R.id.edit_pay_info_water_et)).setText("202");
        ((android.widget.EditText) pay.findViewById(R.id.edit_pay_info_air_et)).setText("303");
        return pay;
    }

    static void sign(android.app.Activity from) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult request = org.robolectric.Shadows.shadowOf(from).getNextStartedActivityForResult();
        com.aldemex.engineer.acceptance.activity.CustomerSignActivity pad = org.robolectric.Robolectric.buildActivity(
                com.aldemex.engineer.acceptance.activity.CustomerSignActivity.class, request.intent).setup().visible().get();
        android.view.ViewGroup frame = pad.findViewById(R.id.sign_pad_fl);
        frame.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 600, 400);
        touch(frame.getChildAt(0), 10, 10, 90, 120);
        pad.findViewById(R.id.sign_complete_tv).performClick();
        CoreFlow.idle();
        org.robolectric.Shadows.shadowOf(from).receiveResult(request.intent, org.robolectric.Shadows.shadowOf(pad).getResultCode(),
                org.robolectric.Shadows.shadowOf(pad).getResultIntent());
        CoreFlow.idle();
    }

    /** A finger from (x1, y1) to (x2, y2). */
    static void touch(View view, float x1, float y1, float x2, float y2) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, x2, y2, 0));
    }

    static <T> T dao(Class<T> type, String batchNo) throws Exception {
        return type.getConstructor(android.content.Context.class, android.database.sqlite.SQLiteOpenHelper.class).newInstance(
                RuntimeEnvironment.getApplication(), new com.aldemex.engineer.db.ServerDatabaseHelper(RuntimeEnvironment.getApplication(), db(stored(batchNo)).getPath()));
    }

    static void waitStatus(final String batchNo, final int status) throws Exception {
        CoreFlow.waitUntil(batchNo + " status " + status, new Callable<Boolean>() {
            public Boolean call() {
                Batch b = stored(batchNo);
                return b != null && b.getStatus() == status;
            }
        });
    }

    /**
     * Taps the room screen's plan and records a defect there: first position, product and problem, a photo from the
     * photo editor, passed on site or not; returns the add screen after its commit.
     */
    static com.aldemex.engineer.acceptance.activity.AddQuestionActivity record(android.app.Activity room, boolean passedOnSite) throws Exception {
        long t = android.os.SystemClock.uptimeMillis();
        ((com.aldemex.engineer.view.MarkRepairPointView) room.findViewById(R.id.house_detail_house_iv)).singleTapConfirmed(
                android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 40, 40, 0));
        CoreFlow.idle();
        android.content.Intent request = CoreFlow.nextStarted(room, com.aldemex.engineer.acceptance.activity.AddQuestionActivity.class);
        com.aldemex.engineer.acceptance.activity.AddQuestionActivity add = org.robolectric.Robolectric.buildActivity(
                com.aldemex.engineer.acceptance.activity.AddQuestionActivity.class, request).setup().get();
        add.findViewById(R.id.add_question_position_rl).performClick();
        android.app.Activity positions = pickFirst(add, com.aldemex.engineer.acceptance.activity.SelectPositionActivity.class, R.id.question_listview);
        android.app.Activity products = pickFirst(positions, com.aldemex.engineer.acceptance.activity.AddProductionActivity.class, R.id.selet_descibe_listview);
        pickFirst(products, com.aldemex.engineer.acceptance.activity.SelectQuestionActivity.class, R.id.select_quetion_listview);
        // the photo editor's answer (the camera opens it for request 120)
        android.content.Intent editor = new android.content.Intent(add, com.aldemex.engineer.acceptance.activity.EditPhotoActivity.class);
        add.startActivityForResult(editor, 120);
        org.robolectric.Shadows.shadowOf(add).receiveResult(editor, 121, new android.content.Intent().putExtra("path", photo()).putExtra("uri", "file://x.jpg"));
        ((android.widget.CheckBox) add.findViewById(R.id.add_question_pass_tv)).setChecked(passedOnSite);
        add.findViewById(R.id.add_question_commit_btn).performClick();
        CoreFlow.idle();
        return add;
    }

    /** Voids the defect from the room screen: its edit screen's void button, the first reason, commit; returns the reason screen. */
    static com.aldemex.engineer.acceptance.activity.SelectReasonActivity voidDefect(android.app.Activity room, String resourceId) throws Exception {
        android.app.Activity edit = tapDefect(room, resourceId, com.aldemex.engineer.acceptance.activity.EditQuestionActivity.class);
        edit.findViewById(R.id.edit_cancel_status_lv).performClick();
        CoreFlow.idle();
        com.aldemex.engineer.acceptance.activity.SelectReasonActivity reason = pickFirst(edit,
                com.aldemex.engineer.acceptance.activity.SelectReasonActivity.class, R.id.reason_listview);
        reason.findViewById(R.id.add_reason_commit_btn).performClick();
        CoreFlow.idle();
        return reason;
    }

    /** Another device of the same engineer uploads this row as the app's upload does (/house_inspection/addition). */
    static void uploadFromOtherDevice(com.aldemex.engineer.model.ProblemLog log) {
        com.aldemex.lib.net.HttpResult result = com.aldemex.engineer.net.SEHttpManager.getInstance().executeSynchrPostMothed(null,
                com.aldemex.engineer.util.ServerRequestManager.getUploadParmeter(RuntimeEnvironment.getApplication(), null,
                        java.util.Collections.singletonList(log), null, null, null),
                com.aldemex.engineer.net.URLConfig.getUplaodDataUrl(), 0, com.aldemex.engineer.model.UploadData.class);
        if (result.isError()) {
            throw new AssertionError("upload from the other device: " + result.getResultContent());
        }
    }

    /**
     * Pull-to-refresh until the list has seen the batch's new server time, then once more as if that was 4 minutes
     * ago (the list marks a changed batch for update only then).
     */
    static void syncAfterServerChange(final AcceptanceFragment tab, final String batchNo) throws Exception {
        final long before = stored(batchNo).getServicetime();
        tab.synchData(tab.getActivity());
        CoreFlow.waitUntil(batchNo + " server time seen", new Callable<Boolean>() {
            public Boolean call() {
                return stored(batchNo).getServicetime() != before;
            }
        });
        Batch batch = stored(batchNo);
        batch.setOldtime(batch.getOldtime() - 5 * 60 * 1000);
        batches().updateColumn(batch);
        tab.synchData(tab.getActivity());
    }
}
