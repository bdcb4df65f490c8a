/*
 * Opens the knowledge base screen after login and checks that its WebView loaded the local file
 * URL from URLConfig.getknoledgeHtml, that the file exists on disk, and that the JavaScript
 * interface registered as base answers with the flag, token and account and can close the screen.
 */
package com.aldemex.engineer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.my.activity.KnowLedgeBaseActivity;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.lib.base.BaseAppData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;

/** The knowledge base unzips assets/page.zip and loads its local page with the "base" bridge. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeBaseTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    /**
     * Calls a no-argument method declared on the bridge's own class by reflection; setAccessible
     * lets non-public methods run, but inherited ones are not found by getDeclaredMethod.
     */
    private static Object call(Object bridge, String name) throws Exception {
        Method method = bridge.getClass().getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(bridge);
    }

    @Test
    public void localPageLoadsWithTheBridge() throws Exception {
        CoreFlow.logIn("engineer01", CoreFlow.ENGINEER);
        KnowLedgeBaseActivity screen = Robolectric.buildActivity(KnowLedgeBaseActivity.class).setup().get();
        WebView web = (WebView) screen.findViewById(R.id.knowledge_base_webview);

        String url = URLConfig.getknoledgeHtml();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(url.startsWith("file://"));
        assertTrue(new File(url.substring("file://".length())).isFile());

        Object bridge = shadowOf(web).getJavascriptInterface("base");
        // The boxed result is compared with Integer 1, so sendFlag must return an int of 1; a long
        // 1 would fail.
        assertEquals(1, call(bridge, "sendFlag"));
        assertEquals(BaseAppData.getInstance().getToken(), call(bridge, "serviceWebUserToken"));
        assertEquals("engineer01", call(bridge, "serviceWebUserAccountNumber"));
        call(bridge, "closeAct");
        // closeAct must finish the screen.
        assertTrue(screen.isFinishing());
    }
}
