/*
 * Home screen with a navigation drawer whose items open the app's feature screens. onCreate reads
 * the subscription flag from "MyPref" once, sets up the toolbar and drawer toggle, and routes
 * every click through onClick. Feature items open their screen only when the flag is "1";
 * otherwise they open the payment subscription screen. Logout removes the stored userId and
 * replaces this screen with the login screen, while the rate and share items pass control to other
 * apps through intents. The drawer toggle is created in onCreate, synced in onPostCreate and told
 * about configuration changes.
 */
package com.pelvivik.official.dashboard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pelvivik.official.R;
import com.pelvivik.official.authentication.LoginActivity;
import com.pelvivik.official.bill.AllBillList;
import com.pelvivik.official.customer.CollectPaymentCustomerList;
import com.pelvivik.official.customer.CustomerActivity;
import com.pelvivik.official.magazine.MagazineList;
import com.pelvivik.official.newspaper.NewspaperList;
import com.pelvivik.official.profile.MyProfileActivity;
import com.pelvivik.official.subscription.PaymentSubscriptionActivity;
import com.pelvivik.official.subscription.SubscriptionStatusActivity;
import com.pelvivik.official.summary.SummaryActivity;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    ImageView image_drawer_menu;
    LinearLayout linear_subscription, linear_my_profile, linear_language, linear_logout,
            linear_share_app, linear_customer, linear_newspaper, linear_magazine,
            linear_bill, linear_edit_customer, linear_summary, linear_rate_us;
    /**
     * Read only in onCreate, so a subscription finished elsewhere is seen only after this activity
     * is recreated.
     */
    String strSubscriptionStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawerLayout);
        image_drawer_menu = findViewById(R.id.image_drawer_menu);
        linear_subscription = findViewById(R.id.linear_subscription);
        linear_my_profile = findViewById(R.id.linear_my_profile);
        linear_language = findViewById(R.id.linear_language);
        linear_share_app = findViewById(R.id.linear_share_app);
        linear_logout = findViewById(R.id.linear_logout);
        linear_customer = findViewById(R.id.linear_customer);
        linear_newspaper = findViewById(R.id.linear_newspaper);
        linear_magazine = findViewById(R.id.linear_magazine);
        linear_bill = findViewById(R.id.linear_bill);
        linear_edit_customer = findViewById(R.id.linear_edit_customer);
        linear_summary = findViewById(R.id.linear_summary);
        linear_rate_us = findViewById(R.id.linear_rate_us);

        // The gated branches in onClick call equals on this value, so they rely on the key having
        // been stored before this screen opens.
        strSubscriptionStatus = getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("isSubscriptionDone", null);

        // The toolbar becomes the action bar here, and the drawer toggle created next is bound to
        // it.
        setSupportActionBar(toolbar);
        initDrawerLayout();

        image_drawer_menu.setOnClickListener(this);
        linear_subscription.setOnClickListener(this);
        linear_language.setOnClickListener(this);
        linear_my_profile.setOnClickListener(this);
        linear_share_app.setOnClickListener(this);
        linear_logout.setOnClickListener(this);
        linear_customer.setOnClickListener(this);
        linear_newspaper.setOnClickListener(this);
        linear_magazine.setOnClickListener(this);
        linear_bill.setOnClickListener(this);
        linear_edit_customer.setOnClickListener(this);
        linear_summary.setOnClickListener(this);
        linear_rate_us.setOnClickListener(this);
    }

    private void initDrawerLayout() {
        // The open and close overrides only call super; they are the place to add drawer-state
        // reactions.
        drawerToggle = new ActionBarDrawerToggle(MainActivity.this,
                drawerLayout, toolbar, R.string.drawer_open,
                R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        // With the drawer indicator disabled, toolbar navigation clicks go to the listener below
        // instead of the toggle's built-in handling.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isDrawerVisible is also true while the drawer is only partly visible, so a tap
                // during a slide closes it.
                if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
        // Registers the toggle so it receives the drawer's open, close and slide events.
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the activity state has been restored, so the toggle matches whether the
        // drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the toggle consistent after a configuration change, such as a rotation, that this
        // activity handles itself.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.image_drawer_menu:
                // The menu icon only opens the drawer; unlike the toolbar navigation listener, it
                // never closes it.
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.linear_subscription:
                // Drawer items that stay inside the app close the drawer before navigating; the
                // gated feature items and rate-us below leave it open.
                drawerLayout.closeDrawers();
                // "1" leads to the status screen and any other value to the payment screen, so
                // this item always opens one of the two.
                if (strSubscriptionStatus.equals("1")) {
                    intent = new Intent(MainActivity.this, SubscriptionStatusActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                } else {
                    intent = new Intent(MainActivity.this, PaymentSubscriptionActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                }
                break;
            case R.id.linear_language:
                // The language item does nothing beyond closing the drawer.
                drawerLayout.closeDrawers();
                break;
            case R.id.linear_my_profile:
                drawerLayout.closeDrawers();
                intent = new Intent(MainActivity.this, MyProfileActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;
            case R.id.linear_logout:
                drawerLayout.closeDrawers();
                SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
                // Only userId is removed; other keys, including isSubscriptionDone, remain. commit
                // writes synchronously, so the removal is stored before the login screen starts.
                pref.edit().remove("userId").commit();
                intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                // Finishing removes this screen from the back stack, so Back from the login screen
                // does not return to it.
                finish();
                break;
            case R.id.linear_customer:
                // The gate is the same for each feature item: "1" opens the feature, and anything
                // else opens PaymentSubscriptionActivity.
                if (strSubscriptionStatus.equals("1")) {
                    intent = new Intent(MainActivity.this, CustomerActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                } else {
                    intent = new Intent(MainActivity.this, PaymentSubscriptionActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                }
                break;
            case R.id.linear_newspaper:
                if (strSubscriptionStatus.equals("1")) {
                    intent = new Intent(MainActivity.this, NewspaperList.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                } else {
                    intent = new Intent(MainActivity.this, PaymentSubscriptionActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                }
                break;
            case R.id.linear_magazine:
                if (strSubscriptionStatus.equals("1")) {
                    intent = new Intent(MainActivity.this, MagazineList.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                } else {
                    intent = new Intent(MainActivity.this, PaymentSubscriptionActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                }
                break;
            case R.id.linear_bill:
                if (strSubscriptionStatus.equals("1")) {
                    intent = new Intent(MainActivity.this, AllBillList.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                } else {
                    intent = new Intent(MainActivity.this, PaymentSubscriptionActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                }
                break;
            case R.id.linear_edit_customer:
                if (strSubscriptionStatus.equals("1")) {
                    // This item opens CollectPaymentCustomerList, and its Intent is built from the
                    // application context rather than this activity.
                    intent = new Intent(getApplicationContext(), CollectPaymentCustomerList.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                } else {
                    intent = new Intent(MainActivity.this, PaymentSubscriptionActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                }
                break;
            case R.id.linear_summary:
                if (strSubscriptionStatus.equals("1")) {
                    intent = new Intent(MainActivity.this, SummaryActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                } else {
                    intent = new Intent(MainActivity.this, PaymentSubscriptionActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                }
                break;
            case R.id.linear_rate_us:
                final String appPackageName = getPackageName();
                try {
                    // Tries the store app's market URI first; if no app can handle it,
                    // startActivity throws ActivityNotFoundException and the web page URL below is
                    // opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case R.id.linear_share_app:
                drawerLayout.closeDrawers();
                try {
                    // A plain-text share whose subject is the app name and whose body carries a
                    // store link with a fixed package id, not getPackageName.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    String sAux = getResources().getString(R.string.app_name) + "\nLet me recommend you this application\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=com.pelvivik.official\n";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                    // The chooser lets the user pick the target app; any exception from starting
                    // it is swallowed, so the tap simply does nothing.
                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch (Exception e) {

                }
                break;
        }
    }
}
