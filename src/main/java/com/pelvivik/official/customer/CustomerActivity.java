/*
 * Acts as the customer menu: each of four rows opens another customer screen, and the back arrow
 * closes this one. onCreate looks up every view and registers this activity as its click listener,
 * and onClick chooses the target screen by view id.
 */
package com.pelvivik.official.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvivik.official.R;

public class CustomerActivity  extends Activity implements View.OnClickListener{

    /**
     * Menu rows for adding, deleting, editing and listing customers; each one is routed by its id
     * in onClick.
     */
    LinearLayout linear_add_new_customer,linear_delete_customer,linear_edit_customer,linear_all_customer;
    ImageView image_back;
    TextView text_header_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        linear_add_new_customer = findViewById(R.id.linear_add_new_customer);
        linear_delete_customer = findViewById(R.id.linear_delete_customer);
        linear_edit_customer = findViewById(R.id.linear_edit_customer);
        linear_all_customer = findViewById(R.id.linear_all_customer);
        image_back = findViewById(R.id.image_back);
        text_header_title = findViewById(R.id.text_header_title);
        text_header_title.setText(getResources().getString(R.string.customer));
        linear_add_new_customer.setOnClickListener(this);
        linear_delete_customer.setOnClickListener(this);
        linear_edit_customer.setOnClickListener(this);
        linear_all_customer.setOnClickListener(this);
        image_back.setOnClickListener(this);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onClick(View view) {
        // Each row starts its screen with the application context and then applies the open_next
        // and close_next animations. overridePendingTransition must follow startActivity to affect
        // that transition.
        switch (view.getId())
        {
            // The back arrow goes through onBackPressed, so it behaves the same as the system back
            // button.
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.linear_add_new_customer:
                Intent intent_add=new Intent(getApplicationContext(),AddNewCustomer.class);
                startActivity(intent_add);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;
            case R.id.linear_delete_customer:
                Intent intent_delete=new Intent(getApplicationContext(),DeleteCustomer.class);
                startActivity(intent_delete);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;
            case R.id.linear_edit_customer:
                Intent intent_edit=new Intent(getApplicationContext(),EditCustomerList.class);
                startActivity(intent_edit);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;
            case R.id.linear_all_customer:
                Intent intent_all=new Intent(getApplicationContext(),AllCustomerList.class);
                startActivity(intent_all);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;
        }
    }
}
