/*
 * Runs the same round trip on each form screen through formulaire. It seeds the number and amount
 * in prefs, builds the screen, and checks that the fields are pre-filled and that RECEIVE_SMS is
 * requested. It then types new values and taps the button. Finally it checks the toast, that both
 * values were saved back under the same keys, and the extras passed to moyen_paiement.
 */
package com.example.listviewandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** edan and visa_uba: fields filled from MyPrefsFile, saved by the button and handed to moyen_paiement. */
@RunWith(RobolectricTestRunner.class)
public class formulairesTest {

    /**
     * cleNumero is the prefs key for that screen's number, toast is the text expected last, and
     * produit is the expected codeproduit extra.
     */
    private static void formulaire(Class<? extends AppCompatActivity> ecran, String cleNumero, String toast, String produit) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the values are stored before onCreate reads them; both
        // screens share the key "montantedan" for the amount.
        prefs.edit().putString(cleNumero, "123456").putString("montantedan", "500").commit();
        AppCompatActivity activity = Robolectric.buildActivity(ecran).setup().get();
        EditText numero = activity.findViewById(R.id.num);
        EditText montant = activity.findViewById(R.id.montant);
        assertEquals("123456", numero.getText().toString());
        assertEquals("500", montant.getText().toString());
        assertEquals(Manifest.permission.RECEIVE_SMS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        numero.setText("654321");
        montant.setText("750");
        // The button saves the fields, shows the toast and starts moyen_paiement, so every check
        // below depends on this click.
        activity.findViewById(R.id.search).performClick();

        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals("654321", prefs.getString(cleNumero, null));
        assertEquals("750", prefs.getString("montantedan", null));
        Intent paiement = shadowOf(activity).getNextStartedActivity();
        assertEquals(moyen_paiement.class.getName(), paiement.getComponent().getClassName());
        assertEquals("750", paiement.getStringExtra("passInfo"));
        assertEquals("654321", paiement.getStringExtra("phone"));
        assertEquals(produit, paiement.getStringExtra("codeproduit"));
    }

    @Test
    public void edanSauvegardeEtOuvreMoyenPaiementAvecLeMontantSaisi() {
        formulaire(edan.class, "EDAN", "mon montant 750", "EDAN");
    }

    @Test
    public void visaUbaSauvegardeEtOuvreMoyenPaiement() {
        formulaire(visa_uba.class, "cartevisa", "montant : 750", "VISAUBA");
        // The masked "**3456" comes from the pre-filled "123456", not from the typed "654321".
        // showedToast is used because this toast is not the latest one.
        assertTrue(ShadowToast.showedToast("mes parametres **3456  "));
    }
}
