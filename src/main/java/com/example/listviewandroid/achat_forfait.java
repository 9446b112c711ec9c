/*
 * Offers a list of data bundles, collects an Airtel number from the device contacts for the chosen
 * one, and hands the payment to moyen_paiement. onCreate asks for contact-read permission. If
 * Wi-Fi or mobile data is connected it opens the webview activity; otherwise it fills the list
 * through MyAdapter. Tapping a row stores the bundle price in montant and opens the contact
 * picker. onActivityResult passes the picked contact's id to getContactDetails, which rewrites
 * each phone number into a nine-character 077 or 074 form and starts moyen_paiement with the
 * price, the number and the product code "forfait". The row click must come before the picker
 * result, because getContactDetails reads the price from the field that the click sets.
 */
package com.example.listviewandroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Screen state lives in fields, not in local variables. The anonymous click listener and
 * onActivityResult run at different times, and the price set in one is read in the other.
 */
public class achat_forfait extends AppCompatActivity {

    ListView listView;
    /**
     * Request code given to startActivityForResult; onActivityResult acts only on results carrying
     * this value.
     */
    public static final int PICK_CONTACT = 1;
    /**
     * id holds the picked contact's _ID. numformate holds the phone number being normalised and is
     * overwritten for each phone row of the contact.
     */
    String id = "", numformate = "";
    Object selectedItem = "";


    /**
     * Price in francs as plain digits, such as "500". It is set by a row click and sent as
     * passInfo, and it keeps its previous value (initially "") when no label matches.
     */
    String montant = "";
    /**
     * Row titles. Entry i goes with continent[i] and images[i]. These exact strings are also
     * compared in the click handler, so renaming a label needs the same change there.
     */
    private String[] country={"20Mo 100F","40Mo 200F","100Mo 400F","160Mo 500F", "500Mo 1000F", "1Go 1500F", "1.5Go 2000F",
            "2.2Go 2.500F", "2.6Go 3000F", "3Go 3.500F", "3.5Go 4000", "4Go 4.500", "4.5Go 5000F"};
    /**
     * Row subtitles, shown under the title with the same index.
     */
    private String[] continent={"Achetez forfait Airtel 20Mo","Achetez forfait Airtel 40Mo",
            "RAchetez forfait Airtel 100Mo ","Achetez forfait Airtel 160Mo", "Achetez forfait Airtel 500Mo",
            "Achetez forfait Airtel 1Go ", "Achetez forfait Airtel 1.5Go",
            "Achetez forfait Airtel 2.2Go", "Achetez forfait Airtel 2.6Go", "Achetez forfait Airtel 3Go", "Achetez forfait Airtel 3.5Go", "Achetez forfait Airtel 4Go", "Achetez forfait Airtel 4.5Go"};
    /**
     * Icon per row. Every entry uses the same drawable.
     */
    private int[] images={R.drawable.icon_achat_forfait, R.drawable.icon_achat_forfait,
            R.drawable.icon_achat_forfait,
            R.drawable.icon_achat_forfait, R.drawable.icon_achat_forfait,
            R.drawable.icon_achat_forfait, R.drawable.icon_achat_forfait, R.drawable.icon_achat_forfait, R.drawable.icon_achat_forfait
            , R.drawable.icon_achat_forfait, R.drawable.icon_achat_forfait, R.drawable.icon_achat_forfait,
            R.drawable.icon_achat_forfait
            , R.drawable.icon_achat_forfait,
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestPermissions does not block: onCreate continues and builds the screen whether or
        // not the user has answered yet.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_CONTACTS},1);
        }



        setContentView(R.layout.listeview_forfait);
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo networkInfo_01 = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // When either network is connected, only the webview activity is started; the list, its
        // adapter and the click listener are not set up in that case.
        if (networkInfo_01.isConnected() || networkInfo.isConnected()) {
            Intent intent =new Intent(this,webview.class);
            startActivity(intent);
        }else {


            setContentView(R.layout.listeview_forfait);
            listView = findViewById(R.id.listviewforfait);
            // la matrice
            MyAdapter adapter = new MyAdapter(this, country, continent, images);

            // j'attribue la matrice a ma liste
            listView.setAdapter(adapter);
            // j'appelle mon event grace
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // The adapter was built on the country array, so the item is the row's title
                    // string. For example, position 3 gives "160Mo 500F", which sets montant to
                    // "500".
                    selectedItem = listView.getItemAtPosition(position);
                    // Maps each label to its price digits. Labels written with a dot, such as
                    // "2.2Go 2.500F", map to "2500" without the dot.
                    if (selectedItem.equals("20Mo 100F")) {
                        montant = "100";
                    } else if (selectedItem.equals("40Mo 200F")) {
                        montant = "200";
                    } else if (selectedItem.equals("100Mo 400F")) {
                        montant = "400";
                    } else if (selectedItem.equals("160Mo 500F")) {
                        montant = "500";
                    } else if (selectedItem.equals("500Mo 1000F")) {
                        montant = "1000";
                    } else if (selectedItem.equals("1Go 1500F")) {
                        montant = "1500";
                    } else if (selectedItem.equals("1.5Go 2000F")) {
                        montant = "2000";
                    } else if (selectedItem.equals("2.2Go 2.500F")) {
                        montant = "2500";
                    } else if (selectedItem.equals("2.6Go 3000F")) {
                        montant = "3000";
                    } else if (selectedItem.equals("3Go 3.500F")) {
                        montant = "3500";
                    } else if (selectedItem.equals("3.5Go 4000")) {
                        montant = "4000";
                    } else if (selectedItem.equals("4Go 4.500")) {
                        montant = "4500";
                    } else if (selectedItem.equals("4.5Go 5000F")) {
                        montant = "5000";
                    }


                    // The contact picker opens only for one of the thirteen labels matched above,
                    // so montant has just been set when a contact comes back.
                    if (selectedItem.equals("20Mo 100F") || selectedItem.equals("40Mo 200F") || selectedItem.equals("100Mo 400F") || selectedItem.equals("160Mo 500F")
                            || selectedItem.equals("500Mo 1000F") || selectedItem.equals("1Go 1500F") || selectedItem.equals("1.5Go 2000F") || selectedItem.equals("2.2Go 2.500F") || selectedItem.equals("2.6Go 3000F")
                            || selectedItem.equals("3Go 3.500F") || selectedItem.equals("3.5Go 4000") || selectedItem.equals("4Go 4.500") || selectedItem.equals("4.5Go 5000F")) {

                        // ACTION_PICK on the contacts table returns the chosen contact's URI in
                        // the result intent, delivered to onActivityResult with PICK_CONTACT.
                        Intent intent2 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent2, PICK_CONTACT);

                    }

                    listView.getSelectedItemPosition();

                }
            });
        }



    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // A cancelled picker (a result other than RESULT_OK) or any other request code leaves
        // everything unchanged.
        if (reqCode == PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            Uri contactData = data.getData();
            // Queries the picked contact's own row with all columns. Only its first row is read.
            Cursor c = getContentResolver().query(contactData, null, null, null, null);

            if (c.moveToFirst()) {
                int phoneIdx = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1);
                // The contact _ID is the key for the separate phone and email queries in
                // getContactDetails.
                id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));


                String name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                getContactDetails(id);
            }


        }
    }

    /**
     * Walks every phone row of the given contact. Each number that fits one of the known forms
     * starts its own moyen_paiement, and each number that fits none shows a toast. A contact with
     * two matching numbers therefore opens the payment screen twice.
     */
    public void getContactDetails(String id) {

        // Restricts the phone table to rows whose CONTACT_ID equals id, passed as a selection
        // argument. Only name, number and photo URI are fetched.
        Cursor pCur = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.DATA1, ContactsContract.CommonDataKinds.Phone.PHOTO_URI}, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[] {
                String.valueOf(id)
        }, null);
        // The finally block closes the cursor even when a column lookup or a substring call
        // throws.
        try {

            int photocontact = pCur.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.PHOTO_URI);
            int nameIdx = pCur.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int phoneIdx = pCur.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DATA1);


            while (pCur.moveToNext()) {
                String phoneNumber = pCur.getString(phoneIdx);

                String name = pCur.getString(nameIdx);
                String imagecontactsuri = pCur.getString(photocontact);


                // Strips all whitespace so the prefix and length checks see digits only. For
                // example, "+241 07 12 34 56" becomes "+24107123456".
                phoneNumber = phoneNumber.replaceAll("\\s+", "");
                numformate = phoneNumber.replaceAll(" ", "");
                // The prefixes below are cut up to 7 characters; a shorter number fits none of the
                // forms, so it takes the same toast as the last else.
                if (numformate.length() < 7) {
                    Toast.makeText(this, "Le contact doit avoir un numero Airtel:", Toast.LENGTH_LONG).show();
                    continue;
                }
                // Every prefix and remainder is cut before any test. That is why the length-7
                // guard above must come first: substring(0, 7) needs at least seven characters.
                String deuxcar = numformate.substring(0, 2);
                String deuxcarOPP = numformate.substring(2);
                String troiscar = numformate.substring(0, 3);
                String troiscarOpp = numformate.substring(3);
                String quatrecar = numformate.substring(0, 4);
                String quatrecarOpp = numformate.substring(4);
                String cinqcar = numformate.substring(0, 5);
                String cinqcarOPP = numformate.substring(5);
                String sixcar = numformate.substring(0, 6);
                String sixcarOPP = numformate.substring(6);
                String septcar = numformate.substring(0, 7);
                String septcarOPP = numformate.substring(7);


                // International form with a plus sign. "+24107123456" (12 characters) keeps the
                // six digits after the prefix and becomes "077123456".
                if (sixcar.equals("+24107") && numformate.length() == 12) {
                    numformate = "077" + sixcarOPP;

                    // The bundle keys passInfo, phone and codeproduit are the ones moyen_paiement
                    // reads when its Airtel button is pressed.
                    Intent intent3 = new Intent(this, moyen_paiement.class);
                    Bundle objetbunble = new Bundle();
                    objetbunble.putString("passInfo", montant);
                    objetbunble.putString("phone", numformate);
                    objetbunble.putString("codeproduit", "forfait");
                    intent3.putExtras(objetbunble);
                    startActivity(intent3);


                } else if (septcar.equals("0024107") && numformate.length() == 13) {
                    numformate = "077" + septcarOPP;

                    Intent intent3 = new Intent(this, moyen_paiement.class);
                    Bundle objetbunble = new Bundle();
                    objetbunble.putString("passInfo", montant);
                    objetbunble.putString("phone", numformate);
                    objetbunble.putString("codeproduit", "forfait");
                    intent3.putExtras(objetbunble);
                    startActivity(intent3);

                } else if (deuxcar.equals("07") && numformate.length() == 8) {
                    numformate = "077" + deuxcarOPP;

                    Intent intent3 = new Intent(this, moyen_paiement.class);
                    Bundle objetbunble = new Bundle();
                    objetbunble.putString("passInfo", montant);
                    objetbunble.putString("phone", numformate);
                    objetbunble.putString("codeproduit", "forfait");
                    intent3.putExtras(objetbunble);
                    startActivity(intent3);


                } else if (troiscar.equals("077") && numformate.length() == 9) {
                    numformate = "077" + troiscarOpp;

                    Intent intent3 = new Intent(this, moyen_paiement.class);
                    Bundle objetbunble = new Bundle();
                    objetbunble.putString("passInfo", montant);
                    objetbunble.putString("phone", numformate);
                    objetbunble.putString("codeproduit", "forfait");
                    intent3.putExtras(objetbunble);
                    startActivity(intent3);

                } else if (cinqcar.equals("24107") && numformate.length() == 11) {
                    numformate = "077" + cinqcarOPP;

                    Intent intent3 = new Intent(this, moyen_paiement.class);
                    Bundle objetbunble = new Bundle();
                    objetbunble.putString("passInfo", montant);
                    objetbunble.putString("phone", numformate);
                    objetbunble.putString("codeproduit", "forfait");
                    intent3.putExtras(objetbunble);
                    startActivity(intent3);

                }

                // Bloque numeroAirtel 074
                else if (sixcar.equals("+24104") && numformate.length() == 12) {
                    numformate = "074" + sixcarOPP;


                    Intent intent3 = new Intent(this, moyen_paiement.class);
                    Bundle objetbunble = new Bundle();
                    objetbunble.putString("passInfo", montant);
                    objetbunble.putString("phone", numformate);
                    objetbunble.putString("codeproduit", "forfait");
                    intent3.putExtras(objetbunble);
                    startActivity(intent3);


                } else if (septcar.equals("0024104") && numformate.length() == 13)

                {
                    numformate = "074" + septcarOPP;


                    Intent intent3 = new Intent(this, moyen_paiement.class);
                    Bundle objetbunble = new Bundle();
                    objetbunble.putString("passInfo", montant);
                    objetbunble.putString("phone", numformate);
                    objetbunble.putString("codeproduit", "forfait");
                    intent3.putExtras(objetbunble);
                    startActivity(intent3);

                } else if (deuxcar.equals("04") && numformate.length() == 8)

                {
                    numformate = "074" + deuxcarOPP;


                    Intent intent3 = new Intent(this, moyen_paiement.class);
                    Bundle objetbunble = new Bundle();
                    objetbunble.putString("passInfo", montant);
                    objetbunble.putString("phone", numformate);
                    objetbunble.putString("codeproduit", "forfait");
                    intent3.putExtras(objetbunble);
                    startActivity(intent3);


                } else if (troiscar.equals("074") && numformate.length() == 9)

                {
                    numformate = "074" + troiscarOpp;


                    Intent intent3 = new Intent(this, moyen_paiement.class);
                    Bundle objetbunble = new Bundle();
                    objetbunble.putString("passInfo", montant);
                    objetbunble.putString("phone", numformate);
                    objetbunble.putString("codeproduit", "forfait");
                    intent3.putExtras(objetbunble);
                    startActivity(intent3);

                } else if (cinqcar.equals("24104") && numformate.length() == 11)

                {
                    numformate = "074" + cinqcarOPP;


                    Intent intent3 = new Intent(this, moyen_paiement.class);
                    Bundle objetbunble = new Bundle();
                    objetbunble.putString("passInfo", montant);
                    objetbunble.putString("phone", numformate);
                    objetbunble.putString("codeproduit", "forfait");
                    intent3.putExtras(objetbunble);
                    startActivity(intent3);

                } else {
                    Toast.makeText(this, "Le contact doit avoir un numero Airtel:", Toast.LENGTH_LONG).show();
                }
            }
        } finally {
            pCur.close();
        }

        // Email rows of the same contact are queried by the same id and read one by one. This
        // cursor is also closed in a finally block.
        Cursor emailCur = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, new String[] { ContactsContract.CommonDataKinds.Email.DATA1 }, ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?", new String[] {
                String.valueOf(id)
        }, null);
        try {
            int emailIdx = emailCur.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.DATA1);
            while (emailCur.moveToNext()) {
                String address = emailCur.getString(emailIdx);


            }
        } finally {
            emailCur.close();
        }
    }



    //-------- class adapter imagple-----------------
    class  MyAdapter extends ArrayAdapter<String> {
        //variable pour le context et les matrices
        Context context;
        String[] country;
        String[] continent;
        int[] images;


        /**
         * Passing country as the backing array makes the row count equal to its length (13) and
         * makes getItemAtPosition return the title string that the click handler compares.
         */
        MyAdapter(Context c, String[] country, String[] continent, int[] images) {
            super(c, R.layout.row_listview, R.id.row_listview_image, country);
            this.context = c;
            this.country = country;
            this.continent = continent;
            this.images = images;

        }

        //je cree mon constructeur et je l'appele dans ma classe principale


        // je cree une fct qui return la vue
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //je cree une instance de mon inflater


            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated on every call; convertView is not reused, so each visible
            // row gets new views.
            View row = layoutInflater.inflate(R.layout.row_listview, parent, false);
            ImageView img = row.findViewById(R.id.row_listview_image);
            TextView tv1 = row.findViewById(R.id.textview_listview1);
            TextView tv2 = row.findViewById(R.id.textview_listview2);

            //je fixe les reference des imgs
            img.setImageResource(images[position]);
            // Fills the title, subtitle and icon from the arrays at the same position.
            tv1.setText(country[position]);
            tv2.setText(continent[position]);


            return row;
        }


    }
}
