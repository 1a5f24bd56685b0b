/*
 * Gives Robolectric tests a shared StubServer and helpers that drive the app's screens as a user
 * would. startServer points APIClient at the server through the api.base.url property, and
 * signedIn creates and stores a login. start, next and click each end in settle, which idles the
 * main looper until no ProgressDialog is showing, so the Retrofit answers that APIClient posts to
 * the main looper are applied before the next step. Higher helpers such as addProduct, addCustomer
 * and pick chain these calls to fill whole forms. The class is abstract and declares no tests.
 */
package com.pelvivik.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvivik.official.AllConstant.LoginConstant;
import com.pelvivik.official.customer.AddCustomerBilling;
import com.pelvivik.official.customer.AddNewCustomer;
import com.pelvivik.official.customer.CustomerActivity;
import com.pelvivik.official.customer.ProductAssignToCustomer;
import com.pelvivik.official.magazine.AddEditMagazine;
import com.pelvivik.official.magazine.MagazineList;
import com.pelvivik.official.newspaper.AddEditNewspaper;
import com.pelvivik.official.newspaper.NewspaperList;
import com.pelvivik.official.retrofit.APIClient;
import com.pelvivik.official.retrofit.APIInterface;
import com.pelvivik.stubs.StubServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the app in Robolectric against the stand-in backend: drives screens as a user would and
 * waits for the server's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so one server serves every subclass in the JVM; the null check in startServer keeps
     * each test class from starting another.
     */
    protected static StubServer server;
    /**
     * Together with nanoTime, this counter keeps each generated username distinct.
     */
    private static final AtomicInteger users = new AtomicInteger();

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = new StubServer();
            // The port returned by start(0) goes into the base URL. APIClient.getClient builds a
            // new client whenever this property differs from its current base URL.
            System.setProperty("api.base.url", "http://127.0.0.1:" + server.start(0) + "/api_v1/");
        }
    }

    protected static APIInterface api() {
        return APIClient.getClient().create(APIInterface.class);
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    /** Signs a new distributor up through the API, stores its login as the app does and returns its id. */
    protected static String signedIn(boolean subscribed) throws IOException {
        String username = "user" + users.incrementAndGet() + "_" + System.nanoTime();
        // The signup answer is not checked; the login right after it is what yields the user id.
        api().getSignupResponse("Agency " + username, "", "Main Road", "Gujarat", "Surat", "Adajan", username, "secret", "9876543210").execute();
        LoginConstant login = api().getLoginResponse(username, "secret").execute().body();
        if (subscribed) {
            // Marks the payment on the server as well, so the server and the stored
            // isSubscriptionDone agree.
            api().updatePaymentStatus(login.getUserId(), "1", "pay_test").execute();
        }
        // Writes the same MyPref keys the screens read, with English as the language.
        prefs().edit().putString("defaultLanguage", "en").putString("userId", login.getUserId())
                .putString("isSubscriptionDone", subscribed ? "1" : "0").commit();
        return login.getUserId();
    }

    /** Lets the main looper run until no progress dialog waits for the server. */
    protected static void settle() {
        // Returns after three quiet rounds in a row or after 15 seconds, whichever comes first;
        // the timeout does not fail the test by itself.
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            // Each idle advances the looper's clock by 20 ms and runs whatever is due, including
            // Retrofit callbacks posted to the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Any showing ProgressDialog resets the count, so a request chained from a callback,
            // such as the profile reload after a QR upload, is also waited for.
            quiet = busy() ? 0 : quiet + 1;
            try {
                // The short real sleep gives the HTTP threads time to finish between idles.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean busy() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) return true;
        }
        return false;
    }

    /**
     * Keeps each started activity's controller so that resume can drive its lifecycle later;
     * entries are never removed.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // requests made in onCreate are already queued when settle runs.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** Brings a screen back to the front, as when the screen above it closes. */
    protected static void resume(Activity activity) {
        // Works only for activities opened through start. Pause then resume runs onResume again,
        // as when a child screen closes.
        controllers.get(activity).pause().resume();
        settle();
    }

    /** Picks a day in the date picker dialog shown last; the month counts from 1. */
    protected static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so month 3 becomes 2.
        picker.updateDate(year, month - 1, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen the app started last, which must be of the given class. */
    protected static <T extends Activity> T next(Class<T> cls) {
        Intent intent = nextIntent();
        assertNotNull("no screen was started", intent);
        // Compares class names, so opening the wrong screen fails here with both names shown.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Measures and lays out the whole tree twice, so every row of its lists, nested ones too, exists. */
    protected static View laidOut(View root) {
        for (int pass = 0; pass < 2; pass++) {
            // An exact width of 1080 and an unspecified height let lists grow to full size, so no
            // row is left out for lack of room. The second pass measures rows that the first pass
            // added.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
        }
        return root;
    }

    /** The shown view whose text is exactly the given text, searched in a laid out tree. */
    protected static TextView withText(View root, String text) {
        TextView found = find(laidOut(root), text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    protected static TextView find(View view, String text) {
        // Matches only views currently shown whose text is exactly equal; the search is
        // depth-first and returns the first match.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row (the list item root) that holds the view showing this text. */
    protected static View rowOf(View root, String text) {
        View v = withText(root, text);
        // Climbs the parents until the next one is a RecyclerView, so the text must lie inside a
        // list item.
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Adds a newspaper or magazine through its list and form; day prices Monday first. */
    protected static void addProduct(boolean magazine, String name, String monthly, String... dayPrices) {
        Activity list = magazine ? start(MagazineList.class) : start(NewspaperList.class);
        click(list, magazine ? R.id.text_add_magazine : R.id.text_add_newspaper);
        Activity form = magazine ? next(AddEditMagazine.class) : next(AddEditNewspaper.class);
        type(form, magazine ? R.id.edit_magazine_name : R.id.edit_newspaper_name, name);
        // The product code comes from the name's hashCode, so the same name always gets the same
        // code.
        type(form, R.id.edit_product_code, "P" + name.hashCode());
        type(form, R.id.edit_month_wise, monthly);
        int[] days = {R.id.edit_mon_amount, R.id.edit_tue_amount, R.id.edit_wed_amount, R.id.edit_thr_amount,
                R.id.edit_fri_amount, R.id.edit_sat_amount, R.id.edit_sun_amount};
        // Fewer than seven prices leave the later days blank; more than seven would run past the
        // days array.
        for (int i = 0; i < dayPrices.length; i++) type(form, days[i], dayPrices[i]);
        click(form, R.id.text_save);
    }

    /** A product to assign: its name, weekday flags Monday first ("1111111" or null for monthly) and start day. */
    protected static class Pick {
        /**
         * days holds one character per weekday with Monday at index 0. When it is null, setDays
         * leaves the dialog's daily settings untouched.
         */
        final String name, days;
        final LocalDate start;

        public Pick(String name, String days, LocalDate start) {
            this.name = name;
            this.days = days;
            this.start = start;
        }
    }

    /** Adds a customer through the customer menu, billing and product screens; returns its id. */
    protected static String addCustomer(String name, String area, String opening, boolean youPay, LocalDate billingStart, Pick... picks) {
        click(start(CustomerActivity.class), R.id.linear_add_new_customer);
        AddNewCustomer details = next(AddNewCustomer.class);
        type(details, R.id.edit_customer_name, name);
        type(details, R.id.edit_mobile, "9000000001");
        type(details, R.id.edit_area, area);
        type(details, R.id.edit_city, "Surat");
        click(details, R.id.text_next);
        AddCustomerBilling billing = next(AddCustomerBilling.class);
        click(billing, R.id.edit_billing_start);
        pickDate(billingStart.getYear(), billingStart.getMonthValue(), billingStart.getDayOfMonth());
        type(billing, R.id.edit_opening_balance, opening);
        // Tapping this view changes who pays; if it is left alone, the billing screen keeps its
        // default.
        if (youPay) click(billing, R.id.text_you_need_pay_disable);
        click(billing, R.id.text_next);
        ProductAssignToCustomer assign = next(ProductAssignToCustomer.class);
        for (Pick pick : picks) pick(assign, pick);
        click(assign, R.id.text_add);
        // The id is read from the intent that opened the product screen, as the billing screen
        // filled it.
        return assign.getIntent().getStringExtra("customerId");
    }

    /** Chooses a product in its spinner and sets its days and start date in the day dialog. */
    protected static void pick(Activity screen, Pick pick) {
        // Laying out the decor view and settling lets the spinners' data requests finish before
        // their adapters are searched.
        laidOut(screen.getWindow().getDecorView());
        settle();
        for (int spinnerId : new int[]{R.id.sp_newspaper, R.id.sp_magazine}) {
            Spinner spinner = screen.findViewById(spinnerId);
            // Each item is built through the adapter's getView to read its text_name, since the
            // spinner itself shows only the selected item.
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                View item = spinner.getAdapter().getView(i, null, spinner);
                if (((TextView) item.findViewById(R.id.text_name)).getText().toString().equals(pick.name)) {
                    // setDays works on the latest dialog, so this selection has to open the day
                    // dialog.
                    spinner.setSelection(i, false);
                    settle();
                    setDays(pick);
                    return;
                }
            }
        }
        // Reached only when neither spinner lists the name.
        throw new AssertionError("no product " + pick.name);
    }

    /** Fills the day dialog shown last and presses OK. */
    protected static void setDays(Pick pick) {
        Dialog days = dialog();
        if (pick.days != null) {
            ((RadioButton) days.findViewById(R.id.radio_daily)).setChecked(true);
            int[] boxes = {R.id.checkbox_monday, R.id.checkbox_tuesday, R.id.checkbox_wednesday, R.id.checkbox_thursday,
                    R.id.checkbox_friday, R.id.checkbox_saturday, R.id.checkbox_sunday};
            // Each box is set explicitly, so a default tick is cleared where the flag is 0:
            // "1000001" ticks Monday and Sunday only.
            for (int i = 0; i < 7; i++) ((CheckBox) days.findViewById(boxes[i])).setChecked(pick.days.charAt(i) == '1');
        }
        // Opens the start-day picker; pickDate fills it and clicks its OK before the day dialog's
        // own OK is pressed.
        click(days.findViewById(R.id.linear_start_date));
        pickDate(pick.start.getYear(), pick.start.getMonthValue(), pick.start.getDayOfMonth());
        click(days.findViewById(R.id.text_ok_done));
    }
}
