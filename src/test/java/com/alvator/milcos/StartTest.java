/*
 * Checks under Robolectric that the application object is a MilcosApplication and that the
 * package's launcher intent targets PhoneAuthenticationActivity. It then starts that activity with
 * the same intent and expects the send-code button on screen while the OTP layout is gone.
 */
package com.alvator.milcos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.alvator.milcos.application.MilcosApplication;
import com.alvator.milcos.view.activity.PhoneAuthenticationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensThePhoneScreenInMilcosApplication() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof MilcosApplication);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(PhoneAuthenticationActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start and resume and makes it visible, which
        // isShown needs before it can report true.
        PhoneAuthenticationActivity activity = Robolectric.buildActivity(PhoneAuthenticationActivity.class, launch).setup().get();
        assertTrue(activity.findViewById(R.id.sendConfCodeBtn).isShown());
        // The check is for View.GONE exactly, so a layout that is only INVISIBLE fails it.
        assertEquals(View.GONE, activity.findViewById(R.id.otplayout).getVisibility());
    }
}
