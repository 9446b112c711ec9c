/*
 * Pays through Airtel Money by dialling a USSD code built from the intent extras passInfo (the
 * amount), phone and codeproduit. onCreate requests call and SMS permissions, then wires two
 * buttons. The Airtel button checks the extras, builds the code and places the call; the Moov
 * button only shows a toast. The callers achat_forfait and edan set all three extras before
 * starting this activity.
 */
package com.example.listviewandroid;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class moyen_paiement extends AppCompatActivity {
    /**
     * Returns true when a value holds '*' or '#', the separator and terminator of a USSD code.
     * null returns false.
     */
    private static boolean containsUssdSeparator(String value) {
        return value != null && (value.indexOf('*') >= 0 || value.indexOf('#') >= 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        String montant = preferences.getString("MystringKey", "DefautValue");
        //je declare ma data de sauvegarde
        String EDAN = preferences.getString("EDAN", "DefautValue");
        String numeroclient = preferences.getString("numeroclient", "DefautValue");
        String numacrediter = preferences.getString("numacrediter", "DefautValue");
        String carteVISAUBA = preferences.getString("cartevisa", "DefautValue");

        // The extras are also read again inside the Airtel click handler, which is where they are
        // used.
        Bundle objetbunble = this.getIntent().getExtras();
        String InfoPasse = objetbunble.getString("passInfo");//je declare ma data de sauvegarde
        String numrecu = objetbunble.getString("phone");


        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
        }
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.RECEIVE_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECEIVE_SMS}, 1);
        }
        try {
                setContentView(R.layout.moyen_paiement);
                //je cree la reference de mes widet
                ImageButton airtel = findViewById(R.id.airtelmoney);
                ImageButton moove = findViewById(R.id.moovmoney);
                // ACTION_CALL dials without showing the dialer, so this path needs the CALL_PHONE
                // permission requested above.
                airtel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        /// je recupere mon extras
                        Bundle objetbunble = moyen_paiement.this.getIntent()
                                .getExtras();
                        String InfoPasse = objetbunble.getString("passInfo");//je declare ma data de sauvegarde
                        String numrecu = objetbunble.getString("phone");
                        String produit = objetbunble.getString("codeproduit");
                        // Rejects an amount or number that would add fields to the code or end it
                        // early; for example, an amount of "5*1" stops here with a toast.
                        if (containsUssdSeparator(InfoPasse) || containsUssdSeparator(numrecu)) {
                            Toast.makeText(getApplicationContext(), "Verifiez le montant et le numero", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // A short code taken from the clock. For example, 1234567890123 ms divided
                        // by 10^7 gives 123456, which becomes "123". Its first and third
                        // characters are then appended, giving "12313".
                        Long timestamp = System.currentTimeMillis() / (10000000);
                        String timeStamp = timestamp.toString();

                        timeStamp = timeStamp.substring(0, 3);

                        String premier_char = timeStamp.substring(0, 1);
                        String troisieme_char = timeStamp.substring(2, 3);
                        timeStamp = timeStamp + premier_char + troisieme_char;

                        String identifiant = "";


                        // Sets a two-digit product marker: credit to an 06 or 07 number, EDAN, or
                        // VISAUBA. Any other product, such as "forfait", leaves it empty.
                        if (numrecu.substring(0, 2).equals("06") && produit.equals("credit")) {
                            identifiant = "60";
                        } else if (numrecu.substring(0, 2).equals("07") && produit.equals("credit")) {
                            identifiant = "70";
                        }
                        else if (produit.equals("EDAN")) {
                            identifiant = "80";
                        }
                        else if (produit.equals("VISAUBA")) {
                            identifiant = "90";
                        }


                        // With amount "500", product "forfait", code "12313" and number
                        // "077123456", this gives "*150*3*10*746*500*12313077123456%23". The # is
                        // encoded because a raw # in a tel: URI would start a fragment.
                        String ussd = "*150*3*10*746*" + InfoPasse + "*" + identifiant + timeStamp + numrecu + Uri.encode("#");

                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + ussd));

                        startActivity(intent);

                        Toast.makeText(getApplicationContext(), "Saisissez votre mot de passe de votre compte Mobile Money:  ", Toast.LENGTH_LONG).show();

                        Toast.makeText(getApplicationContext(), "Saisissez votre mot de passe de votre compte Mobile Money: ", Toast.LENGTH_LONG).show();


                    }
                });

            // The Moov Money button only shows an in-development message and dials nothing.
            moove.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Toast.makeText(getApplicationContext(), "En cours de developpement", Toast.LENGTH_LONG).show();


                }
            });



        } catch (OutOfMemoryError e) {
            e.printStackTrace();

            Toast.makeText(getBaseContext(), "Verifiez les champs vides", Toast.LENGTH_LONG).show();

        }


    }


}
