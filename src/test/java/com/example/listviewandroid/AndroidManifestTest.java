/*
 * Checks, under Robolectric, that every launcher entry the app declares opens an activity that
 * survives setup, and that the launcher labels come back in one fixed order.
 */
package com.example.listviewandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidManifestTest {

    @Test
    public void leLanceurDemarreLesTroisServices() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // setPackage limits the query to this app, so launcher activities of other packages in the
        // test environment are not counted.
        Intent lanceur = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.example.listviewandroid");
        List<String> libelles = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(lanceur, 0)) {
            libelles.add(info.loadLabel(pm).toString());
            Class<? extends Activity> ecran = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // Copying the launcher intent and naming the resolved component gives each activity
            // the intent a launcher tap would send.
            Intent intent = new Intent(lanceur).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            // setup() runs create, start and resume, so a screen that calls finish() during
            // start-up fails here.
            assertFalse(Robolectric.buildActivity(ecran, intent).setup().get().isFinishing());
        }
        // List.equals compares in order, so the labels must come back from queryIntentActivities
        // in exactly this order.
        assertEquals(List.of("Achat forfait", "EDAN", "VISA UBA"), libelles);
    }
}
