/*
 * First registration step: collects agency name, optional email, phone, address and area, plus a
 * state and city picked from fixed arrays. It then passes them all as extras to
 * AnotherSignupActivity. The spinner listeners keep str_state_name and str_city_name in step with
 * the current selection, and checkSignupFields reads those fields when Next is tapped.
 * CustomSpinnerAdapter draws one row per string in whichever array it is given.
 */
package com.pelvivik.official.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivik.official.R;
import com.pelvivik.official.constant.CommonFunctions;

public class SignupActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Email is optional; the other four are checked for emptiness before moving on.
     */
    EditText edit_agency_name,edit_email_address,edit_phone,edit_address,edit_area;
    Spinner sp_state,sp_city;
    TextView text_next;
    /**
     * The listeners index these arrays directly by spinner position. Each adapter is built from
     * the same array, so every position is in range.
     */
    String[] str_state_array = {"Gujarat"};
    String[] str_city_array = {"Ahmedabad", "Surat", "Vadodara", "Rajkot", "Bhavnagar", "Jamnagar", "Junagadh", "Gandhinagar", "Gandhidham", "Anand", "Navsari", "Morbi", "Nadiad", "Surendranagar", "Bharuch", "Mehsana", "Bhuj", "Porbandar", "Palanpur", "Valsad", "Vapi", "Gondal", "Veraval", "Godhara", "Patan", "Kalol", "Dahod", "Botad", "Amreli", "Deesa", "Jetpur"};

    /**
     * Null until the matching spinner first reports a selection; after that, each holds the
     * selected array entry.
     */
    String str_city_name,str_state_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        edit_agency_name = findViewById(R.id.edit_agency_name);
        edit_email_address = findViewById(R.id.edit_email_address);
        edit_phone = findViewById(R.id.edit_phone);
        edit_address = findViewById(R.id.edit_address);
        edit_area = findViewById(R.id.edit_area);
        sp_state = findViewById(R.id.sp_state);
        sp_city = findViewById(R.id.sp_city);
        text_next = findViewById(R.id.text_next);

        CustomSpinnerAdapter stateSpinnerAdapter = new CustomSpinnerAdapter(SignupActivity.this,str_state_array);
        sp_state.setAdapter(stateSpinnerAdapter);
        CustomSpinnerAdapter citySpinnerAdapter = new CustomSpinnerAdapter(SignupActivity.this,str_city_array);
        sp_city.setAdapter(citySpinnerAdapter);

        sp_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from the adapter built over str_state_array, so it is a valid
                // index here.
                str_state_name = str_state_array[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same pattern as the state spinner, over str_city_array.
                str_city_name = str_city_array[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        text_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id= v.getId();
        if (id == R.id.text_next)
        {
            checkSignupFields();
        }
    }

    public void checkSignupFields()
    {
        // Fields are checked top to bottom and stop at the first empty one. For example, if name
        // and phone are both blank, only the name field shows an error.
        if(edit_agency_name.getText().toString().length() == 0)
        {
            edit_agency_name.setError("Please enter Agency Name/Full Name");
        }
        else if(edit_phone.getText().toString().length() == 0)
        {
            edit_phone.setError("Please enter Phone Number");
        }
        else if(edit_address.getText().toString().length() == 0)
        {
            edit_address.setError("Please enter Address");
        }
        else if(edit_area.getText().toString().length() == 0)
        {
            edit_area.setError("Please enter Area Name");
        }
        else if(str_state_name == null || str_state_name.isEmpty())
        {
            // Reached only if the state spinner has not yet delivered a selection.
            Toast.makeText(getApplicationContext(),"Please Select State",Toast.LENGTH_SHORT).show();
        }
        else if(str_city_name == null || str_city_name.isEmpty())
        {
            Toast.makeText(getApplicationContext(),"Please Select City",Toast.LENGTH_SHORT).show();
        }

        else
        {
            // The result of toString() on the field text is never null here, so only emptiness
            // decides whether validation is skipped.
            String Email = edit_email_address.getText().toString();

            if(Email == null || Email.isEmpty())
            {
                // A blank email still sends an "email" extra as "". Both branches put the same
                // seven keys, so the next screen always finds every one.
                Intent i = new Intent(getApplicationContext(),AnotherSignupActivity.class);
                i.putExtra("agencyName", edit_agency_name.getText().toString());
                i.putExtra("mobileNo", edit_phone.getText().toString());
                i.putExtra("email", "");
                i.putExtra("address", edit_address.getText().toString());
                i.putExtra("area", edit_area.getText().toString());
                i.putExtra("state", str_state_name);
                i.putExtra("city", str_city_name);
                startActivity(i);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
            }
            else
            {
                // A non-empty email must pass CommonFunctions.isValidEmailAddress. Otherwise a
                // toast is shown and the user stays on this screen.
                if (CommonFunctions.isValidEmailAddress(Email)) {
                    Intent i = new Intent(getApplicationContext(),AnotherSignupActivity.class);
                    i.putExtra("agencyName", edit_agency_name.getText().toString());
                    i.putExtra("mobileNo", edit_phone.getText().toString());
                    i.putExtra("email", Email);
                    i.putExtra("address", edit_address.getText().toString());
                    i.putExtra("area", edit_area.getText().toString());
                    i.putExtra("state", str_state_name);
                    i.putExtra("city", str_city_name);

                    startActivity(i);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Please enter Valid Email Address",Toast.LENGTH_SHORT).show();
                }
            }



        }
    }


    /**
     * An inner class, so each instance holds a reference to the enclosing activity as well as the
     * context it is given.
     */
    public class CustomSpinnerAdapter extends BaseAdapter {

        String[] array_list;
        public Context context;

        public CustomSpinnerAdapter(Context context, String[] array_list)
        {
            this.context  = context;
            this.array_list = array_list;
        }

        @Override
        public int getCount() {
            // One row per array entry, so the spinner count always equals the array length.
            return array_list.length;
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, boxed, rather than the string. The listeners above read
            // the arrays directly instead of calling this.
            return i;
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0. The selection listeners ignore the id argument.
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            View vi = convertView;
            // Reuses a recycled row view when the spinner supplies one, and only inflates
            // text_custom_spinner otherwise.
            if (vi == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi = inflater.inflate(R.layout.text_custom_spinner, null);
            }

            TextView text_name = vi.findViewById(R.id.text_name);
            // The empty-string concatenation gives setText a String built from the array entry.
            text_name.setText("" + array_list[i]);
            return vi;
        }
    }

}
