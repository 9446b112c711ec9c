/*
 * Shows a Visa card number and an amount restored from the "MyPrefsFile" preferences, and asks for
 * call and SMS permissions when they are not yet granted. When the search button is tapped, the
 * edited fields are saved back to the same preferences and the moyen_paiement activity is started
 * with them in a Bundle. The fields numero, montant2 and cartevisa are shared by onCreate and the
 * click listener, which reads them again from the views at click time.
 */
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

public class visa_uba extends AppCompatActivity {


    EditText numero;
    String montant2="";
    String cartevisa="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visa_uba);


        //premier champ
        numero = findViewById(R.id.num);


        //champ du montant
      final EditText  mont = findViewById(R.id.montant);

        //lire le montant saisi
        montant2= mont.getText().toString();

//recuperer les parametres de l'application
        SharedPreferences pref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        String champ1 = pref.getString("MystringKey", "DefautValue");
        String champ2 = pref.getString("numeroclient", "DefautValue");
        // This replaces the amount read from the field just above. If the key has never been
        // saved, the string "DefautValue" is shown in the field.
        montant2 = pref.getString("montantedan","DefautValue");
         cartevisa= pref.getString("cartevisa","DefautValue");
        numero.setText(cartevisa);

        mont.setText(montant2);



        Toast.makeText(this,"mon montant "+montant2,Toast.LENGTH_LONG).show();
        // Only the card's last four digits are shown.
        Toast.makeText(this,"mes parametres "+cartevisa.replaceAll("\\d(?=(\\D*\\d){4})", "*")+"  ",Toast.LENGTH_LONG).show();



        // Each permission is asked for only when it is not already granted. Both requests use
        // request code 1.
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE},
                    1);
        }



        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECEIVE_SMS}, 1);
        }



        try {

            //debut de recherche

            ImageButton search=findViewById(R.id.search);
            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The views are looked up again here, so the values sent are those typed at
                    // click time.
                    SharedPreferences preferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                    //champ du montant
                    final EditText  mont = findViewById(R.id.montant);

                    //lire le montant saisi
                    montant2= mont.getText().toString();

                    numero = findViewById(R.id.num);
                    //hada numero i ktabto f l champ
                     cartevisa = numero.getText().toString();


                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("montantedan", montant2);
                    editor.putString("cartevisa", cartevisa);
                    // commit() writes synchronously, so the next onCreate already shows these
                    // values.
                    editor.commit();


                    Toast.makeText(visa_uba.this,"montant : "+montant2,Toast.LENGTH_LONG).show();

                    final  Intent intent = new Intent(visa_uba.this, moyen_paiement.class);
                    Bundle objetbunble = new Bundle();
                    objetbunble.putString("passInfo", montant2);
                    // The "phone" key carries the card number. "codeproduit" tells the next
                    // activity which payment method was used.
                    objetbunble.putString("phone", cartevisa);
                    objetbunble.putString("codeproduit", "VISAUBA");

                    intent.putExtras(objetbunble);
                    startActivity(intent);
                }


            });


        } catch (OutOfMemoryError e) {
            // The catch only covers setting up the listener. Errors thrown later inside onClick
            // are not caught here.
            e.printStackTrace();
            Toast.makeText(this.getBaseContext(), "Verifiez les champs vides", Toast.LENGTH_LONG).show();

        }




    }
}
