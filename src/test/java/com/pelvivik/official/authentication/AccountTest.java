/*
 * Drives the sign-up, login and password-reset screens through Robolectric and checks each outcome
 * against the server reached through api(). signupForm fills the first sign-up page, so each test
 * varies only the agency and email. assertPasswordNotInUrl inspects a built but unsent Retrofit
 * call to see where credentials travel. A failed step is checked by its toast or field error
 * together with nextIntent() returning null, meaning no screen was started. resetCodeSentBy reads
 * the reset code from standard output, which is how the reset test learns the code the server
 * produced.
 */
package com.pelvivik.official.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.pelvivik.official.AppTest;
import com.pelvivik.official.R;
import com.pelvivik.official.dashboard.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountTest extends AppTest {

    /**
     * Starts on the login screen and follows its sign-up link, so the form is reached the way a
     * user reaches it. Phone, address and area are fixed because no test here varies them.
     */
    private static SignupActivity signupForm(String agency, String email) {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.text_signup);
        SignupActivity signup = next(SignupActivity.class);
        type(signup, R.id.edit_agency_name, agency);
        type(signup, R.id.edit_email_address, email);
        type(signup, R.id.edit_phone, "9898989898");
        type(signup, R.id.edit_address, "Station Road");
        type(signup, R.id.edit_area, "Adajan");
        return signup;
    }

    /** The password travels in the request's body, never in its URL, which logs and caches keep. */
    private static void assertPasswordNotInUrl(Call<?> call, String password) {
        // call.request() builds the HTTP request without sending it, so the check needs no server
        // round trip and leaves the call unexecuted.
        assertEquals("POST", call.request().method());
        assertFalse(call.request().url().toString().contains(password));
    }

    @Test
    public void signUpCreatesTheDistributorOnTheServer() throws Exception {
        SignupActivity signup = signupForm("Shree Agency", "shree@example.com");
        click(signup, R.id.text_next);
        AnotherSignupActivity second = next(AnotherSignupActivity.class);
        type(second, R.id.edit_username, "shree");
        type(second, R.id.edit_password, "pass1");
        click(second, R.id.text_signup);
        next(LoginActivity.class);
        // A login status of 1 shows the account exists with the chosen password. The reset test
        // below gets 0 for a password that no longer works.
        assertEquals(1, (int) api().getLoginResponse("shree", "pass1").execute().body().getStatus());
        // This sign-up request is only built, never sent, so its dummy fields create no account.
        // It exists only to check where the password goes.
        assertPasswordNotInUrl(api().getSignupResponse("A", "", "", "", "", "", "shree", "pass1", "9"), "pass1");
        assertEquals("Shree Agency", api().getUserProfile(api().getLoginResponse("shree", "pass1").execute().body().getUserId())
                .execute().body().getAgencyName());
    }

    @Test
    public void signUpRefusesEmptyAgencyInvalidEmailAndTakenUsername() throws Exception {
        // An empty agency is the first check to fail, so the error lands on the agency field and
        // nothing is started.
        SignupActivity signup = signupForm("", "");
        click(signup, R.id.text_next);
        assertEquals("Please enter Agency Name/Full Name", ((EditText) signup.findViewById(R.id.edit_agency_name)).getError().toString());
        assertNull(nextIntent());

        // With a non-empty agency, a malformed address is refused with a toast rather than a field
        // error.
        signup = signupForm("Agency", "not-an-address");
        click(signup, R.id.text_next);
        assertEquals("Please enter Valid Email Address", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());

        // An empty email is accepted, so this registers the username "taken" once and turns the
        // second attempt below into a duplicate.
        click(signupForm("Agency", "").findViewById(R.id.text_next));
        AnotherSignupActivity second = next(AnotherSignupActivity.class);
        type(second, R.id.edit_username, "taken");
        type(second, R.id.edit_password, "a");
        click(second, R.id.text_signup);
        next(LoginActivity.class);
        // The same username comes back under another agency and password. The server refuses it
        // and the screen stays where it is.
        click(signupForm("Other", "").findViewById(R.id.text_next));
        second = next(AnotherSignupActivity.class);
        type(second, R.id.edit_username, "taken");
        type(second, R.id.edit_password, "b");
        click(second, R.id.text_signup);
        assertEquals("Username already taken", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());
    }

    @Test
    public void loginStoresUserAndSubscriptionAndRefusesWrongPassword() throws Exception {
        // The account is created directly on the server, so only the login screen is under test.
        api().getSignupResponse("Agency", "", "", "", "", "", "ravi", "right", "99").execute();
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edit_username, "ravi");
        type(login, R.id.edit_password, "wrong");
        click(login, R.id.text_login);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());

        type(login, R.id.edit_password, "right");
        click(login, R.id.text_login);
        next(MainActivity.class);
        // The stored userId must equal the one the server returns for the same credentials, not
        // merely be present.
        assertEquals(api().getLoginResponse("ravi", "right").execute().body().getUserId(), prefs().getString("userId", null));
        assertEquals("0", prefs().getString("isSubscriptionDone", null));
        assertPasswordNotInUrl(api().getLoginResponse("ravi", "right"), "right");
    }

    private static String resetCodeSentBy(LoginActivity login) {
        // Standard output is swapped only around the click and restored in finally, so a click
        // that throws does not leave later output captured.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            click(login, R.id.text_forgot_password);
        } finally {
            System.setOut(out);
        }
        // Takes the first run of digits after "Reset code for <name>: ". The result is null when
        // no such line was printed.
        Matcher m = Pattern.compile("Reset code for \\S+: (\\d+)").matcher(log.toString());
        return m.find() ? m.group(1) : null;
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeTheServerSent() throws Exception {
        api().getSignupResponse("Agency", "", "", "", "", "", "mehul", "old", "99").execute();
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edit_username, "mehul");
        String code = resetCodeSentBy(login);
        VerificationCodeActivity verify = next(VerificationCodeActivity.class);
        // The typed code is chosen to differ from the real one, so this first submit must be
        // refused.
        type(verify, R.id.edit_verification_code, code.equals("000000") ? "000001" : "000000");
        click(verify, R.id.text_submit);
        assertEquals("Your verification code is invalid, Please enter valid OTP", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());

        // The real code opens the reset screen. A mismatched confirmation is refused there before
        // the matching pair is sent.
        type(verify, R.id.edit_verification_code, code);
        click(verify, R.id.text_submit);
        ResetPassword reset = next(ResetPassword.class);
        type(reset, R.id.edit_new_password, "new");
        type(reset, R.id.edit_confirm_password, "newer");
        click(reset, R.id.text_submit);
        assertEquals("Password and confirm password must be same", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edit_confirm_password, "new");
        click(reset, R.id.text_submit);
        next(LoginActivity.class);
        // After the reset, the old password logs in with status 0 and the new one with status 1.
        assertEquals(0, (int) api().getLoginResponse("mehul", "old").execute().body().getStatus());
        assertEquals(1, (int) api().getLoginResponse("mehul", "new").execute().body().getStatus());
        assertPasswordNotInUrl(api().getResetPassword("mehul", "new"), "new");
    }
}
