/*
 * Drives achat_forfait through Robolectric. With both connections marked down, it shows a list of
 * offers and asks for READ_CONTACTS. Tapping an offer starts a contact pick with request code 1.
 * The returned contact is resolved through the Contacts provider, whose numbers come from the
 * static numeros that acheter sets before the tap. Each number is normalised, and every accepted
 * one starts moyen_paiement with the offer price, the number and product "forfait", while every
 * rejected one shows a toast. With the connection state left unchanged, the screen starts webview
 * instead.
 */
package com.example.listviewandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class achat_forfaitTest {

    /** Stands in for the phone's contacts provider: contact 1 has the numbers of {@link #numeros}. */
    public static class Contacts extends ContentProvider {
        /**
         * Static so a test can set it before achat_forfait queries the provider; the empty default
         * gives contact 1 no numbers.
         */
        static String[] numeros = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Phone queries are answered by contact id: args[0] is the id, and only "1" returns
            // rows, one per entry of numeros.
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(projection);
                for (String numero : args[0].equals("1") ? numeros : new String[0]) {
                    // addRow fills the requested projection by position, so these three values fit
                    // only a three-column projection, with the third column left null.
                    c.addRow(new Object[]{"Client", numero, null});
                }
                return c;
            }
            // Email queries get an empty cursor with the requested columns, so the picked contact
            // has no e-mail rows.
            if (uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI)) {
                return new MatrixCursor(projection);
            }
            // Any other URI, such as the picked contact's URI ending in "1", yields one row whose
            // _ID is that last path segment and whose name is "Client".
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            c.addRow(new Object[]{uri.getLastPathSegment(), "Client"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Marks Wi-Fi and mobile as disconnected before setup(), because onCreate checks connectivity
     * while setup runs; with either left connected, the activity would start webview instead of
     * staying on the offer list.
     */
    private static achat_forfait horsLigne() {
        ActivityController<achat_forfait> controller = Robolectric.buildActivity(achat_forfait.class);
        ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        return controller.setup().get();
    }

    /** Taps the offer at position, then returns the pick of contact 1, who has the given numbers. */
    private static ShadowActivity acheter(achat_forfait activity, int position, int resultCode, String... numeros) {
        // Registering the provider under ContactsContract.AUTHORITY makes the activity's contact
        // queries reach Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Contacts.numeros = numeros;
        ListView list = activity.findViewById(R.id.listviewforfait);
        // The clicked view is null and the row id equals the position, so the offer is chosen from
        // the position alone.
        list.performItemClick(null, position, position);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
        assertEquals(1, pick.requestCode);
        // Clearing the pick leaves only activities started after the result on the queue.
        shadow.clearNextStartedActivities();
        // receiveResult sends the result to onActivityResult under the pick's request code; the
        // data URI points to contact 1, so the provider returns numeros.
        shadow.receiveResult(pick.intent, resultCode,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1")));
        return shadow;
    }

    @Test
    public void horsLigneLaListeMontreLesTreizeOffres() {
        achat_forfait activity = horsLigne();
        ListView list = activity.findViewById(R.id.listviewforfait);

        // Index 12 is the last of the 13 rows.
        assertEquals(13, list.getAdapter().getCount());
        View row = list.getAdapter().getView(12, null, list);
        assertNotNull(((ImageView) row.findViewById(R.id.row_listview_image)).getDrawable());
        assertEquals("4.5Go 5000F", ((TextView) row.findViewById(R.id.textview_listview1)).getText().toString());
        assertEquals("Achetez forfait Airtel 4.5Go", ((TextView) row.findViewById(R.id.textview_listview2)).getText().toString());
        // The permission request is made during setup, before any offer is tapped.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void uneOffreEtUnContactOuvrentMoyenPaiement() {
        // Offer 7 costs "2500"; the spaced number "+241 07 12 34 56" comes out as "077123456".
        Intent paiement = acheter(horsLigne(), 7, Activity.RESULT_OK, "+241 07 12 34 56").getNextStartedActivity();

        assertEquals(moyen_paiement.class.getName(), paiement.getComponent().getClassName());
        assertEquals("2500", paiement.getStringExtra("passInfo"));
        assertEquals("077123456", paiement.getStringExtra("phone"));
        assertEquals("forfait", paiement.getStringExtra("codeproduit"));
    }

    @Test
    public void chaqueFormeDeNumeroEstNormaliseeLesAutresDonnentLeToast() {
        // The first five are forms of 07123456, the next five are forms of 04123456, and the last
        // three are rejected, giving ten payments and three toasts.
        String[] numeros = {"+24107123456", "0024107123456", "07123456", "077123456", "24107123456",
                "+24104123456", "0024104123456", "04123456", "074123456", "24104123456",
                "*144#", "123", "06123456"};
        ShadowActivity shadow = acheter(horsLigne(), 0, Activity.RESULT_OK, numeros);

        // getNextStartedActivity gives the last one started first.
        for (String attendu : new String[]{"074123456", "077123456"}) {
            // Each of the five forms starts its own moyen_paiement, so every normalised number is
            // read five times.
            for (int i = 0; i < 5; i++) {
                Intent paiement = shadow.getNextStartedActivity();
                assertEquals(attendu, paiement.getStringExtra("phone"));
                assertEquals("100", paiement.getStringExtra("passInfo"));
            }
        }
        // Exactly ten activities were started; no rejected number started one.
        assertNull(shadow.getNextStartedActivity());
        // One toast is shown for each of the three rejected numbers.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Le contact doit avoir un numero Airtel:", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unChoixAnnuleNOuvreRien() {
        // A cancelled pick starts nothing, even though contact 1 has a valid number.
        assertNull(acheter(horsLigne(), 0, Activity.RESULT_CANCELED, "07123456").getNextStartedActivity());
    }

    @Test
    public void enLigneLaPageWebSOuvre() {
        // Without horsLigne, the connectivity state left unchanged makes achat_forfait start
        // webview during setup.
        achat_forfait activity = Robolectric.buildActivity(achat_forfait.class).setup().get();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(webview.class.getName(), page.getComponent().getClassName());

        // The started intent is passed to webview, so this builds the screen exactly as
        // achat_forfait opens it.
        WebView web = Robolectric.buildActivity(webview.class, page).setup().get().findViewById(R.id.webview);
        assertEquals("https://www.airtel.ga/", shadowOf(web).getLastLoadedUrl());
        // With a WebViewClient set, links open inside the WebView instead of being handed to
        // another app.
        assertNotNull(shadowOf(web).getWebViewClient());
    }
}
