/*
 * Loads the signed-in user's profile into the edit fields, saves edits back, and uploads a QR
 * image chosen through the system content picker. The user id is read once from the MyPref
 * preferences in onCreate and is passed to every request. getProfile runs at creation and again
 * after a QR upload succeeds, so the new image URL is shown. The upload has two stages: onClick
 * starts the picker, then onActivityResult hands the chosen Uri to uploadQr, which reads the bytes
 * and posts them as multipart. Each request shows a non-cancelable ProgressDialog that its
 * callbacks close.
 */
package com.pelvivik.official.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivik.official.AllConstant.LoginConstant;
import com.pelvivik.official.AllConstant.ProfileConstant;
import com.pelvivik.official.AllConstant.SignupConstant;
import com.pelvivik.official.R;
import com.pelvivik.official.retrofit.APIClient;
import com.pelvivik.official.retrofit.APIInterface;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The distributor's agency details: loaded from the server, edited and saved, plus the QR image
 * that the bills show, picked from the phone and uploaded.
 */
public class MyProfileActivity extends Activity implements View.OnClickListener {

    /**
     * Links the picker's result back to this request in onActivityResult; any other request code
     * is ignored there.
     */
    private static final int REQUEST_CODE_PICK_QR = 1;

    ImageView image_back, image_qr;
    TextView text_header_title, text_save, text_upload_qr;
    EditText edit_agency_name, edit_email_address, edit_phone, edit_address, edit_area, edit_state, edit_city;
    /**
     * Null when no user id is stored; it is then sent as null in every request.
     */
    String strUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        image_back = findViewById(R.id.image_back);
        image_qr = findViewById(R.id.image_qr);
        text_header_title = findViewById(R.id.text_header_title);
        text_save = findViewById(R.id.text_save);
        text_upload_qr = findViewById(R.id.text_upload_qr);
        edit_agency_name = findViewById(R.id.edit_agency_name);
        edit_email_address = findViewById(R.id.edit_email_address);
        edit_phone = findViewById(R.id.edit_phone);
        edit_address = findViewById(R.id.edit_address);
        edit_area = findViewById(R.id.edit_area);
        edit_state = findViewById(R.id.edit_state);
        edit_city = findViewById(R.id.edit_city);

        text_header_title.setText(getResources().getString(R.string.myprofile));
        strUserId = getSharedPreferences("MyPref", MODE_PRIVATE).getString("userId", null);
        getProfile();

        image_back.setOnClickListener(this);
        text_save.setOnClickListener(this);
        text_upload_qr.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.text_save:
                // The checks stop at the first empty required field, so only one error shows per
                // tap. Email, address, area, state and city may be left empty.
                if (edit_agency_name.getText().toString().length() == 0) {
                    edit_agency_name.setError("Please enter Agency Name/Full Name");
                } else if (edit_phone.getText().toString().length() == 0) {
                    edit_phone.setError("Please enter Phone Number");
                } else {
                    updateProfile();
                }
                break;
            case R.id.text_upload_qr:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_CODE_PICK_QR);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker gives a result other than RESULT_OK or no data, and then nothing is
        // uploaded.
        if (requestCode == REQUEST_CODE_PICK_QR && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadQr(data.getData());
        }
    }

    public void getProfile() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.getUserProfile(strUserId).enqueue(new Callback<ProfileConstant>() {
            @Override
            public void onResponse(Call<ProfileConstant> call, Response<ProfileConstant> response) {
                try {
                    // The body is read inside the try, so a null body lands in the catch and the
                    // dialog below still closes.
                    ProfileConstant profile = response.body();
                    if (profile.getStatus() == 1) {
                        edit_agency_name.setText(profile.getAgencyName());
                        edit_email_address.setText(profile.getEmailAddress());
                        edit_phone.setText(profile.getContactNo());
                        edit_address.setText(profile.getAddress());
                        edit_area.setText(profile.getArea());
                        edit_state.setText(profile.getState());
                        edit_city.setText(profile.getCity());
                        // Picasso is asked only for a non-empty URL. The launcher icon shows while
                        // the image loads and if loading fails, and an absent URL leaves image_qr
                        // as it was.
                        if (profile.getQrCode() != null && !profile.getQrCode().isEmpty()) {
                            Picasso.with(MyProfileActivity.this)
                                    .load(profile.getQrCode())
                                    .placeholder(R.mipmap.ic_launcher)
                                    .error(R.mipmap.ic_launcher)
                                    .into(image_qr);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), profile.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ProfileConstant> call, Throwable t) {
                // A network failure only closes the dialog. The fields keep their layout defaults
                // and no message is shown.
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        });
    }

    public void updateProfile() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        // The arguments follow the order of APIInterface.updateProfile: name, email, address,
        // state, city, area, phone, then user id. Swapping two of them here would store a value in
        // the wrong field on the server.
        apiInterface.updateProfile(edit_agency_name.getText().toString(), edit_email_address.getText().toString(),
                edit_address.getText().toString(), edit_state.getText().toString(), edit_city.getText().toString(),
                edit_area.getText().toString(), edit_phone.getText().toString(), strUserId).enqueue(new Callback<SignupConstant>() {
            @Override
            public void onResponse(Call<SignupConstant> call, Response<SignupConstant> response) {
                try {
                    // After a save the form keeps what was typed; it is not reloaded from the
                    // server.
                    if (response.body().getStatus() == 1) {
                        Toast.makeText(getApplicationContext(), "Profile Update Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<SignupConstant> call, Throwable t) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Profile Update Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void uploadQr(Uri uri) {
        byte[] image;
        // try-with-resources closes the stream on every path. If the resolver returns null, read
        // throws a NullPointerException, which is caught below as a RuntimeException and shows the
        // same toast.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1, so the whole image is held in
            // memory before the request is built.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            image = out.toByteArray();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(getApplicationContext(), "Image could not be read", Toast.LENGTH_SHORT).show();
            return;
        }
        String type = getContentResolver().getType(uri);
        RequestBody body = RequestBody.create(MediaType.parse(type != null ? type : "image/*"), image);
        // The server receives the form field named qr_code, with a fixed file name whatever the
        // picked file was called.
        MultipartBody.Part part = MultipartBody.Part.createFormData("qr_code", "qr_code.png", body);

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.uploadQRImage(strUserId, part).enqueue(new Callback<LoginConstant>() {
            @Override
            public void onResponse(Call<LoginConstant> call, Response<LoginConstant> response) {
                try {
                    if (response.body().getStatus() == 1) {
                        Toast.makeText(getApplicationContext(), "QR code uploaded successfully", Toast.LENGTH_SHORT).show();
                        // Reloads the profile to show the uploaded QR. This opens a second
                        // progress dialog, while the upload's dialog is dismissed just below.
                        getProfile();
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<LoginConstant> call, Throwable t) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Toast.makeText(getApplicationContext(), "QR code upload Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
