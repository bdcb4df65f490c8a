package com.aldemex.engineer.acceptance;

import static org.junit.Assert.assertEquals;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.acceptance.fragment.AcceptanceFragment;
import com.aldemex.engineer.db.MySqliteOpenHelper;
import com.aldemex.engineer.db.ServiceEngineerDao;
import com.aldemex.engineer.model.ProblemLog;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.util.FileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A15: a batch with local changes (status 2) uploads its photos to OSS and its rows to the server, then is status 4 again. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void uploadSendsChangedRowsAndPhotos() throws Exception {
        AcceptanceFragment tab = Acc.tab();
        Acc.download(tab, "HI0001");
        // a defect recorded offline, as the defect screen stores it, with its photo
        String user = BaseAppData.getInstance().getUserSFid();
        ProblemLog log = new ProblemLog();
        log.setRelRoom("RR0003");
        log.setRoom("ROOM0003");
        log.setRoomNum("201");
        log.setHouseInspection("HI0001");
        log.setPosition("POS0003");
        log.setPosProduction("PP0007");
        log.setDescription("PB0010");
        log.setStatus("1");
        log.setUpflag("1");
        log.setResourceId("RR0003" + System.currentTimeMillis() + "1");
        log.setEngineer(user);
        log.setReportedTime(System.currentTimeMillis());
        Acc.problems("HI0001").insertItem(log);
        FileUtil.copyFile(Acc.photo(), FileCacheManager.getProblemTempPreImageDir(user, "BLD0001", "HI0001", log.getResourceId()) + "/IM_1.jpg");
        new ServiceEngineerDao(RuntimeEnvironment.getApplication(), "service_engineer", MySqliteOpenHelper.getIntance(RuntimeEnvironment.getApplication()))
                .updateStatusById(2, Acc.stored("HI0001").getId(), user);
        Acc.resync(tab, "HI0001", 2);

        Acc.pressButton(tab, Acc.row(tab, "HI0001"));
        Acc.waitStatus("HI0001", 4);
        assertEquals(1, session.server.store().findAll("problem_log__c", "resource_id__c", log.getResourceId()).size());
        assertEquals(1, session.server.oss().keys("engineer-stub", "Problem_Log_PRE/BLD0001_HI0001/" + log.getResourceId() + "/").size());
        assertEquals(1, session.server.store().findAll("house_inspection_photo", "record", log.getResourceId()).size());
    }
}
