/*
 * Maps the checked radio button to a language code, writes it to the "MyPref" preferences and
 * hands over to LoginActivity, closing itself so Back does not return here.
 */
package com.pelvivik.official.authentication;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvivik.official.R;

/**
 * First start: the user picks a language, which is stored as "defaultLanguage", then logs in.
 */
public class LanguageSelection extends Activity implements View.OnClickListener {

    RadioGroup radio_language_group;
    TextView text_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);
        radio_language_group = findViewById(R.id.radio_language_group);
        text_next = findViewById(R.id.text_next);
        text_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_next) {
            int checkedId = radio_language_group.getCheckedRadioButtonId();
            // Gujarati gives "gu" and Hindi gives "hi"; any other button, or none checked
            // (getCheckedRadioButtonId then returns -1), falls back to "en".
            String language = checkedId == R.id.radio_gujarati ? "gu" : checkedId == R.id.radio_hindi ? "hi" : "en";
            SharedPreferences.Editor editor = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
            editor.putString("defaultLanguage", language);
            // commit writes synchronously, so the choice is stored before the login screen starts.
            editor.commit();
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            overridePendingTransition(R.anim.open_next, R.anim.close_next);
            finish();
        }
    }
}
