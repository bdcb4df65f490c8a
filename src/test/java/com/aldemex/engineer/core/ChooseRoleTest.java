/*
 * Checks role choice on the login screen by the resource id of the icon it shows. The picker is
 * started for a result, built from that request, and its result code is handed back to the login
 * screen by hand through receiveResult. The second test cancels the picker and expects the role
 * chosen earlier to remain.
 */
package com.aldemex.engineer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.login.VKChooseRole;
import com.aldemex.engineer.login.VKLogingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login screen's switch opens the role picker; the picked role comes back and shows. */
@RunWith(RobolectricTestRunner.class)
public class ChooseRoleTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    /**
     * Reads the resource id the role icon's drawable was created from, so roles are compared by
     * resource instead of by pixels.
     */
    private static int shownIcon(VKLogingActivity login) {
        return shadowOf(((ImageView) login.findViewById(R.id.iv_people)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pickedRoleComesBackToLogin() {
        VKLogingActivity login = CoreFlow.loginScreen();
        // A fresh login screen starts with the engineer role.
        assertEquals(R.mipmap.icon_engineer, shownIcon(login));
        login.findViewById(R.id.tv_swap).performClick();
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(VKChooseRole.class.getName(), request.getComponent().getClassName());

        VKChooseRole chooser = Robolectric.buildActivity(VKChooseRole.class, request).setup().get();
        chooser.findViewById(R.id.ll_login_manager).performClick();
        assertTrue(chooser.isFinishing());
        // The picker's result code is the role constant itself, here CoreFlow.MANAGER, not
        // RESULT_OK.
        assertEquals(CoreFlow.MANAGER, shadowOf(chooser).getResultCode());

        // Returns the same request intent with the picker's code, as the system would once the
        // picker finishes.
        shadowOf(login).receiveResult(request, shadowOf(chooser).getResultCode(), null);
        assertEquals(R.mipmap.icon_manager, shownIcon(login));
    }

    @Test
    public void backFromThePickerKeepsTheRole() {
        VKLogingActivity login = CoreFlow.loginScreen();
        // Sets the contractor role first, so a cancelled picker has a role other than the starting
        // one to keep.
        CoreFlow.chooseRole(login, CoreFlow.CONTRACTOR);
        login.findViewById(R.id.tv_swap).performClick();
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(request, Activity.RESULT_CANCELED, null);
        // RESULT_CANCELED must leave the contractor icon in place.
        assertEquals(R.mipmap.icon_responsible_people, shownIcon(login));
    }
}
