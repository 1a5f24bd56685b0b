/*
 * Shows a fullscreen splash for three seconds on a background thread, then routes by values stored
 * in the "MyPref" preferences. With no saved language, it goes to LanguageSelection. With a
 * language but no userId, it goes to LoginActivity. With both, it goes to MainActivity. Each
 * branch finishes the splash.
 */
package com.pelvivik.official.authentication;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivik.official.R;
import com.pelvivik.official.dashboard.MainActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);



        Thread thread = new Thread() {
            public void run() {
                try {
                    // 3000 ms, three seconds, before any routing happens.
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // In finally so routing still happens if the sleep is interrupted.
                    SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
                    String language = preferences.getString("defaultLanguage", null);
                    String userId = preferences.getString("userId", null);
                    // A null language means none has been saved yet, so the user is sent to
                    // language selection first.
                    if(language != null && language != "")
                    {
                        // A stored non-empty userId is taken as an existing login and skips the
                        // login screen.
                        if(userId != null && !userId.isEmpty())
                        {
                            Intent i = new Intent(SplashActivity.this,MainActivity.class);
                            startActivity(i);
                            SplashActivity.this.overridePendingTransition(R.anim.open_next, R.anim.close_next);
                            // Finishing removes the splash from the back stack, so Back does not
                            // return to it.
                            SplashActivity.this.finish();
                        }
                        else
                        {
                            Intent i = new Intent(SplashActivity.this,LoginActivity.class);
                            startActivity(i);
                            SplashActivity.this.overridePendingTransition(R.anim.open_next, R.anim.close_next);
                            SplashActivity.this.finish();
                        }

                    }
                    else
                    {
                        Intent i = new Intent(SplashActivity.this,LanguageSelection.class);
                        startActivity(i);
                        SplashActivity.this.overridePendingTransition(R.anim.open_next, R.anim.close_next);
                        SplashActivity.this.finish();
                    }

                }
            }
        };
        thread.start();
    }
}
