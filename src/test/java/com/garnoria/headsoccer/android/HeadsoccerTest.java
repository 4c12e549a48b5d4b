/*
 * Resolves the launcher intent the way the home screen would and starts the matching activity
 * through Robolectric. It then checks that the content view holds only the engine's player view,
 * and that the application's label, label string resource and icon are the ones the package
 * declares.
 */
package com.garnoria.headsoccer.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeadsoccerTest {
    @Test
    public void launcherIntentShowsThePlayerViewWithTheAppsLabelAndIcon() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // get(0) throws if no activity answers the launcher intent, so a manifest without a
        // launcher entry fails here before any assertion.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        assertEquals(headsoccer.class.getName(), info.activityInfo.name);

        // The class is loaded from the resolved name rather than from headsoccer.class, so the
        // test starts whatever the manifest declares; setup() runs create, start and resume, so
        // onCreate has already set the content view.
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class),
                launcher).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Exactly one child is expected, because onCreate hands the player itself to
        // setContentView without any wrapping layout.
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);

        ApplicationInfo app = context.getApplicationInfo();
        assertEquals("Head Soccer", app.loadLabel(context.getPackageManager()).toString());
        assertEquals(context.getString(R.string.app_name), app.loadLabel(context.getPackageManager()).toString());
        assertEquals(R.mipmap.app_icon, app.icon);
        // The icon must load as a bitmap drawable 48 pixels wide; any other kind of drawable fails
        // the cast.
        assertEquals(48, ((BitmapDrawable) app.loadIcon(context.getPackageManager())).getBitmap().getWidth());
    }
}
