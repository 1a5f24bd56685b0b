/*
 * Opens the profile from the dashboard, checks the details shown, and saves a new area and city.
 * It then uploads two QR images through the picker and checks that each stored URL serves the
 * exact bytes uploaded.
 */
package com.pelvivik.official.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pelvivik.official.AllConstant.ProfileConstant;
import com.pelvivik.official.AppTest;
import com.pelvivik.official.R;
import com.pelvivik.official.dashboard.MainActivity;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class MyProfileTest extends AppTest {

    @Test
    public void profileShowsSavesAndUploadsTheQrImage() throws Exception {
        String userId = signedIn(false);
        click(start(MainActivity.class), R.id.linear_my_profile);
        MyProfileActivity profile = next(MyProfileActivity.class);
        assertEquals("Main Road", text(profile, R.id.edit_address));
        assertEquals("9876543210", text(profile, R.id.edit_phone));

        type(profile, R.id.edit_area, "Vesu");
        type(profile, R.id.edit_city, "Navsari");
        // Saving sends the edited area and city to the server; they are read back below.
        click(profile, R.id.text_save);
        ProfileConstant saved = api().getUserProfile(userId).execute().body();
        assertEquals("Vesu", saved.getArea());
        assertEquals("Navsari", saved.getCity());

        String first = uploadQr(profile, userId, new byte[]{(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, 3, (byte) 0xff});
        // A new image comes under a new URL, so that the image library, which keeps what it loaded, loads it.
        assertNotEquals(first, uploadQr(profile, userId, new byte[]{(byte) 0x89, 'P', 'N', 'G', 4, 5}));
    }

    /** Uploads the image from the profile screen and returns the URL the profile then gives, which serves it. */
    private static String uploadQr(MyProfileActivity profile, String userId, byte[] image) throws Exception {
        // The upload button starts a GET_CONTENT picker for a result, which the test answers with
        // a temporary file's URI.
        click(profile, R.id.text_upload_qr);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File file = File.createTempFile("qr_code", ".png");
        Files.write(file.toPath(), image);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The profile is read from the API only after settle, so the URL checked is the one from
        // this upload.
        settle();

        String qrUrl = api().getUserProfile(userId).execute().body().getQrCode();
        // Fetching the URL must return the written bytes byte for byte, so the server kept the
        // image unchanged.
        try (InputStream in = new URL(qrUrl).openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }
        return qrUrl;
    }
}
