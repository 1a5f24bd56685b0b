/*
 * First step of adding a customer: it collects name, mobile, billing area, address, area, city and
 * security deposit, and can fill the name and mobile from a contact chosen in the system contacts
 * picker. Tapping next checks that name and area are present, passes all seven fields as string
 * extras to AddCustomerBilling and finishes this screen. Tapping the contact row starts the picker
 * for a result; onActivityResult stores the returned contact Uri in uriContact, which
 * retrieveContactName and then retrieveContactNumber each query with their own cursor.
 */
package com.pelvivik.official.customer;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvivik.official.R;

public class AddNewCustomer extends Activity implements View.OnClickListener {
    ImageView image_back;
    TextView text_next, text_header_title;
    EditText edit_customer_name, edit_mobile, edit_billing_area, edit_address, edit_area, edit_city, edit_security_deposite;
    LinearLayout linear_contact_list;
    /**
     * Request code that lets onActivityResult recognise the contacts picker's result.
     */
    private static final int REQUEST_CODE_PICK_CONTACTS = 1;
    private Uri uriContact;
    /**
     * Filled by retrieveContactNumber from the picked contact and used as the bound argument of
     * the phone query.
     */
    private String contactID;     // contacts unique ID

    private static final String TAG = "AddNewCustomer";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_customer);
        image_back = findViewById(R.id.image_back);
        text_next = findViewById(R.id.text_next);
        text_header_title = findViewById(R.id.text_header_title);

        edit_customer_name = findViewById(R.id.edit_customer_name);
        edit_mobile = findViewById(R.id.edit_mobile);
        edit_billing_area = findViewById(R.id.edit_billing_area);
        edit_address = findViewById(R.id.edit_address);
        edit_area = findViewById(R.id.edit_area);
        edit_city = findViewById(R.id.edit_city);
        edit_security_deposite = findViewById(R.id.edit_security_deposite);
        linear_contact_list = findViewById(R.id.linear_contact_list);

        text_header_title.setText(getResources().getString(R.string.addnewcustomer));
        image_back.setOnClickListener(this);
        text_next.setOnClickListener(this);

        linear_contact_list.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.image_back: {
                onBackPressed();
                break;
            }
            case R.id.linear_contact_list: {
                clickOnContactIcon();
                break;
            }

            case R.id.text_next: {

                // Only name and area are required; the other fields may be sent as empty strings.
                if (edit_customer_name.getText().toString().length() == 0) {
                    edit_customer_name.setError("Please enter customer name");
                } else if (edit_area.getText().toString().length() == 0) {
                    edit_area.setError("Please enter area");
                } else {
                    // These extra keys must match the ones read in
                    // AddCustomerBilling.addCustomerDetails.
                    Intent intent = new Intent(getApplicationContext(), AddCustomerBilling.class);
                    intent.putExtra("customerName", edit_customer_name.getText().toString());
                    intent.putExtra("mobileNo", edit_mobile.getText().toString());
                    intent.putExtra("billingArea", edit_billing_area.getText().toString());
                    intent.putExtra("address", edit_address.getText().toString());
                    intent.putExtra("area", edit_area.getText().toString());
                    intent.putExtra("city",  edit_city.getText().toString());
                    intent.putExtra("securityDeposite", edit_security_deposite.getText().toString());
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                    // Finishing here means going back from the billing screen skips this form, and
                    // the typed values are not kept.
                    AddNewCustomer.this.finish();
                }
                break;
            }

        }

    }

    public void clickOnContactIcon()
    {
        // using native contacts selection

        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                REQUEST_CODE_PICK_CONTACTS);
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            case (REQUEST_CODE_PICK_CONTACTS):
                if (resultCode == Activity.RESULT_OK) {

                    // On RESULT_OK the picker's result intent carries the chosen contact's Uri.
                    uriContact = data.getData();

                    // The name is read first, then the number, so both fields are overwritten
                    // together by each pick.
                    retrieveContactName();
                    retrieveContactNumber();

                }
                break;
        }
    }


    /**
     * Query the Uri and read contact details. Handle the picked contact data.
     */
    private void retrieveContactNumber() {

        // getting contacts ID
        Cursor cursorID = getContentResolver().query(uriContact,
                new String[]{ContactsContract.Contacts._ID},
                null, null, null);

        // If the query returns no row, contactID is not assigned and keeps whatever value it held
        // before this call.
        if (cursorID.moveToFirst()) {

            contactID = cursorID.getString(cursorID.getColumnIndex(ContactsContract.Contacts._ID));
        }

        cursorID.close();

        // Filters phone rows by contact id, bound through the ? placeholder, and by the mobile
        // type, whose numeric constant is joined into the selection text.
        Cursor cursorPhone = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Phone.TYPE + " = " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                new String[]{contactID},
                null);

        String contactNumber = null;

        // get only phone number
        if (cursorPhone.moveToFirst()) {
            contactNumber = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }

        cursorPhone.close();
        // When the contact has no mobile number the field is cleared, replacing anything typed
        // before.
        edit_mobile.setText(contactNumber != null ? contactNumber : "");
    }

    /**
     * Query the Uri and read contact details. Handle the picked contact data.
     */
    private void retrieveContactName(){

        String contactName = null;

        // querying contact data store

        Cursor cursor = getContentResolver().query(uriContact, null, null, null, null);

        // An empty cursor leaves contactName null, which clears the name field below.
        if (cursor.moveToFirst()) {

            // DISPLAY_NAME = The display name for the contact.
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        }

        cursor.close();
        // A contact without a name leaves the field empty, for the name check to catch.
        edit_customer_name.setText(contactName != null ? contactName : "");
    }



}
