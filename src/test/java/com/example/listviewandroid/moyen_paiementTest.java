/*
 * Builds moyen_paiement with the extras that the other screens send and taps its buttons. The
 * airtelmoney button starts ACTION_CALL on a tel: URI. The URI holds a fixed prefix, the amount, a
 * prefix chosen by product and number, a five-digit stamp, the number, and an encoded "#". A "*"
 * or "#" in the amount or number gives a toast and no call. The moovmoney button only shows a
 * toast.
 */
package com.example.listviewandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class moyen_paiementTest {

    /** Opens moyen_paiement with the extras that the other screens hand on. */
    private static moyen_paiement ouvrir(String montant, String numero, String produit) {
        Intent intent = new Intent().putExtra("passInfo", montant).putExtra("phone", numero).putExtra("codeproduit", produit);
        moyen_paiement activity = Robolectric.buildActivity(moyen_paiement.class, intent).setup().get();
        // Clearing here drops anything started during setup, so payer's getNextStartedActivity
        // returns only what the tap started, or null.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /** Taps Airtel Money and returns what it dialled. */
    private static Intent payer(String montant, String numero, String produit) {
        moyen_paiement activity = ouvrir(montant, numero, produit);
        activity.findViewById(R.id.airtelmoney).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void airtelMoneyComposeLeCodeUssd() {
        Intent appel = payer("500", "077123456", "EDAN");

        assertEquals(Intent.ACTION_CALL, appel.getAction());
        // The stamp is three digits of the clock, then its first and third digits again.
        assertTrue(appel.getDataString(), appel.getDataString().matches("tel:\\*150\\*3\\*10\\*746\\*500\\*80(\\d)\\d(\\d)\\1\\2077123456%23"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saisissez votre mot de passe"));
    }

    @Test
    public void lIdentifiantSuitLeProduit() {
        // Each row lists product, number and expected prefix: credit takes "60" or "70" from the
        // number, VISAUBA takes "90", and forfait has none.
        String[][] cas = {{"credit", "061234567", "60"}, {"credit", "071234567", "70"},
                {"VISAUBA", "4000123412341234", "90"}, {"forfait", "077123456", ""}};
        for (String[] c : cas) {
            String tel = payer("500", c[1], c[0]).getDataString();
            assertTrue(tel, tel.matches("tel:\\*150\\*3\\*10\\*746\\*500\\*" + c[2] + "\\d{5}" + c[1] + "%23"));
        }
    }

    @Test
    public void unMontantOuUnNumeroAvecEtoileOuDieseEstRefuse() {
        // Null means the tap started nothing.
        assertNull(payer("5*00", "077123456", "EDAN"));
        assertNull(payer("500", "077123456#", "EDAN"));
        // The same refusal toast is shown for the second case, the "#" in the number.
        assertEquals("Verifiez le montant et le numero", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moovMoneyEstEnDeveloppement() {
        moyen_paiement activity = ouvrir("500", "077123456", "EDAN");
        activity.findViewById(R.id.moovmoney).performClick();

        assertEquals("En cours de developpement", ShadowToast.getTextOfLatestToast());
        // This button starts no activity; it only shows the toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
