package com.example.listviewandroid;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Form for an amount and a number. Both are kept in MyPrefsFile and sent to moyen_paiement with
 * product code "EDAN".
 */
public class edan extends AppCompatActivity {

    String montant2 = "", EDAN = "";
    EditText numero;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edan);

        numero = findViewById(R.id.num);
        EditText mont = findViewById(R.id.montant);
        montant2 = mont.getText().toString();

        SharedPreferences preferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        // Restores the last saved values; before the first save, both fields show "DefautValue".
        EDAN = preferences.getString("EDAN", "DefautValue");
        montant2 = preferences.getString("montantedan", "DefautValue");

        numero.setText(EDAN);
        mont.setText(montant2);
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
        }
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.RECEIVE_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECEIVE_SMS}, 1);
        }

        try {
            //on recupere l'image
            ImageButton search = findViewById(R.id.search);
            //je declare un evenement
            search.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // je recupere mon autre editext
                    numero = findViewById(R.id.num);

                    // les pref
                    SharedPreferences preferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);


                    //je recupere mon montant
                    EditText mont = findViewById(R.id.montant);

                    //je convertie mon montant en string pour l'injecter dans mon ussd
                    montant2 = mont.getText().toString();
                    Toast.makeText(edan.this, "mon montant " + montant2, Toast.LENGTH_LONG).show();

                    numero = findViewById(R.id.num);

                    EDAN = numero.getText().toString();

                    ///variable d'edition des saisie pour ne pas perdre les datas
                    SharedPreferences.Editor editor = preferences.edit();

                    editor.putString("montantedan", montant2); // je sauvegarde mes data
                    editor.putString("EDAN", EDAN); // je sauvegarde mes data
                    // commit writes synchronously, so the values are stored before moyen_paiement
                    // starts.
                    editor.commit(); //je fige mes sauv  des data pour ne plus les perdre


                    Intent intent = new Intent(edan.this, moyen_paiement.class);

                    //je cree mon objet bundel et je l'injecte
                    Bundle objetbunble = new Bundle();
                    // The fields are passed as typed. moyen_paiement refuses an amount or number
                    // containing '*' or '#'.
                    objetbunble.putString("passInfo", montant2);
                    objetbunble.putString("phone", EDAN);
                    objetbunble.putString("codeproduit", "EDAN"); //Ldm code produit

                    intent.putExtras(objetbunble);
                    startActivity(intent);


                }
            });
        } catch (OutOfMemoryError e) {
            e.printStackTrace();

            Toast.makeText(getBaseContext(), "Verifiez les champs vides", Toast.LENGTH_LONG).show();

        }


    }


}
