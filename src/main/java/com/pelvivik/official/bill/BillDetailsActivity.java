/*
 * Shows one customer's bill for a date range, fetched from a Retrofit service, and lets the user
 * adjust the discount and its note, then save the rendered bill as a one-page PDF and share it.
 * onCreate binds the views, reads the customer id and dates from the launching Intent and starts
 * getBillDetails. That method's callback fills the text views and both list adapters, and stores
 * the customer name and total in fields. Those two fields are the shared state: the discount
 * watcher needs the total, and Save needs the name before it draws the bill layout to a bitmap.
 * Save then hands the bitmap to createPdf, which also posts any discount or note to the server
 * before writing the file.
 */
package com.pelvivik.official.bill;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivik.official.AllConstant.BillDetailsConstant;
import com.pelvivik.official.AllConstant.BillPaperConstant;
import com.pelvivik.official.AllConstant.LoginConstant;
import com.pelvivik.official.R;
import com.pelvivik.official.constant.AppConstant;
import com.pelvivik.official.retrofit.APIClient;
import com.pelvivik.official.retrofit.APIInterface;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnClickListener so one onClick switch serves the back arrow, the Save label and the
 * discount-note label, all registered at the end of onCreate.
 */
public class BillDetailsActivity extends Activity implements View.OnClickListener{

    ImageView image_back, image_qr;

    LinearLayout linear_newspaper, linear_pdf_view, linear_magazine, linear_discount_view;

    TextView text_header_title, text_customer_name, text_save, text_distributor_name,text_distributor_mobile_no,
    text_total_amount, text_total, text_previous_balance, text_bill_no, text_date, text_sent_on, text_discount_note_label, text_discount_note_value;

    /**
     * An editable field: each edit drives the live total through the watcher set in onCreate, and
     * its text is what createPdf sends to the server as the discount.
     */
    EditText text_discount;

    RecyclerView recycler_newspaper, recycler_magazine;

    /**
     * Snapshot of linear_pdf_view, drawn when Save is tapped; createPdf replaces it with a copy
     * scaled to the screen size before drawing it on the page.
     */
    private Bitmap bitmap;

    /**
     * The id and dates come from the Intent in onCreate, and the name and total from the bill
     * response. The name and total stay null until a response with status 1 arrives, and both the
     * watcher and Save test for that null.
     */
    String str_pdf_name, str_customer_id, str_customer_name, str_start_date, str_end_date, str_total_bill;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bill_details);

        image_back = findViewById(R.id.image_back);
        text_header_title = findViewById(R.id.text_header_title);
        text_customer_name = findViewById(R.id.text_customer_name);
        linear_pdf_view = findViewById(R.id.linear_pdf_view);
        text_save = findViewById(R.id.text_save);
        text_distributor_name = findViewById(R.id.text_distributor_name);
        text_distributor_mobile_no = findViewById(R.id.text_distributor_mobile_no);
        text_total_amount = findViewById(R.id.text_total_amount);
        recycler_newspaper = findViewById(R.id.recycler_newspaper);
        linear_newspaper = findViewById(R.id.linear_newspaper);
        linear_magazine = findViewById(R.id.linear_magazine);
        recycler_magazine = findViewById(R.id.recycler_magazine);
        text_total = findViewById(R.id.text_total);
        text_previous_balance = findViewById(R.id.text_previous_balance);
        text_discount = findViewById(R.id.text_discount);
        text_bill_no = findViewById(R.id.text_bill_no);
        text_date = findViewById(R.id.text_date);
        text_sent_on = findViewById(R.id.text_sent_on);
        image_qr = findViewById(R.id.image_qr);
        linear_discount_view = findViewById(R.id.linear_discount_view);
        text_discount_note_label = findViewById(R.id.text_discount_note_label);
        text_discount_note_value = findViewById(R.id.text_discount_note_value);


        text_header_title.setText(getResources().getString(R.string.bill));

        // Recomputes the displayed total on every change as the loaded total minus the typed
        // discount; only onTextChanged does any work.
        text_discount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Before a bill has loaded there is no total to take the discount from.
                if (str_total_bill == null) {
                    return;
                }
                // An empty field shows the loaded total as the server sent it, unparsed, so
                // clearing a discount on a total of "250" puts back "₹ 250".
                if(s != null && s != "" && s.length() > 0) {

                    // Both the loaded total and the typed discount are parsed as floats, and the
                    // float difference is printed. "250" minus "20.5" shows "₹ 229.5", and "250"
                    // minus "20" shows "₹ 230.0". A discount still being typed, such as ".",
                    // counts as 0.
                    float f1 = Float.parseFloat(str_total_bill);
                    float f2;
                    try {
                        f2 = Float.parseFloat(s.toString());
                    } catch (NumberFormatException e) {
                        f2 = 0;
                    }

                    float total=f1-f2;


                    text_total_amount.setText("\u20B9 " + total);
                }else{
                    text_total_amount.setText("\u20B9 " +str_total_bill);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The three extras are read before getBillDetails because its request is built from them.
        Intent intent = getIntent();
        str_customer_id = intent.getStringExtra("customerId");
        str_start_date = intent.getStringExtra("startDate");
        str_end_date = intent.getStringExtra("endDate");
        // The request is asynchronous, so the screen stays unfilled behind a progress dialog until
        // the callback runs.
        getBillDetails();

        // Listeners are set after the request starts, so Save can be tapped before a bill arrives;
        // the null check in onClick covers that case.
        image_back.setOnClickListener(this);
        text_save.setOnClickListener(this);
        text_discount_note_label.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.image_back:
                onBackPressed();
                break;

            case R.id.text_save:
                // Without a loaded bill there is nothing to save.
                if (str_customer_name == null) {
                    Toast.makeText(this, "Bill not generated yet", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The bitmap has the size the layout has on screen, so it captures the bill as
                // currently rendered, including whatever QR image has loaded by then; createPdf
                // then stretches it to the display size.
                bitmap = loadBitmapFromView(linear_pdf_view, (linear_pdf_view.getWidth()), linear_pdf_view.getHeight());
                createPdf();
                break;

            case R.id.text_discount_note_label:
                clickOnDiscountView();
                break;
        }
    }

    /**
     * Edits the discount note in a dialog prefilled with the current note. Clear only empties the
     * dialog's field. Save copies the text back to text_discount_note_value, or hides that view
     * when the text is empty. The note reaches the server only later, when createPdf runs.
     */
    public void clickOnDiscountView()
    {
        final Dialog dialog = new Dialog(BillDetailsActivity.this);
        dialog.setContentView(R.layout.dialog_discount_note);
        dialog.setCancelable(true);
        // A transparent window background lets the dialog layout draw its own shape without the
        // default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // The dialog spans the screen width less 100 pixels, e.g. 980 pixels on a 1080-pixel
        // display, with its height following its content.
        dialog.getWindow().setLayout(width-100, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView clearButton = dialog.findViewById(R.id.text_clear);
        // Looked up in the dialog's own layout, so this is the dialog's Save button, not the
        // activity's label with the same id.
        TextView saveButton = dialog.findViewById(R.id.text_save);
        final EditText edit_discount_note = dialog.findViewById(R.id.edit_discount_note);
        edit_discount_note.setText(""+text_discount_note_value.getText().toString());
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_discount_note.setText("");
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String discountNote = edit_discount_note.getText().toString();
                // Whitespace-only text is not empty, so it counts as a note and is shown.
                if(discountNote != null && !discountNote.isEmpty()) {
                    text_discount_note_value.setVisibility(View.VISIBLE);
                    text_discount_note_value.setText("" + edit_discount_note.getText().toString());
                }else{
                    text_discount_note_value.setVisibility(View.GONE);
                    text_discount_note_value.setText("");
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a non-cancelable progress dialog, then asks the service for the bill of
     * str_customer_id between the start and end dates. Retrofit on Android delivers the callback
     * on the main thread, so the views are updated directly from it.
     */
    public void getBillDetails()
    {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<BillDetailsConstant> call = apiInterface.getBillDetails(str_customer_id, str_start_date, str_end_date);
        call.enqueue(new Callback<BillDetailsConstant>() {

            @Override
            public void onResponse(Call<BillDetailsConstant> call, Response<BillDetailsConstant> response) {
                // Logs the request URL at error level for each response, whatever its status.
                Log.e("Data", "" + response.raw().request().url());

                // Any exception while filling is caught and printed, so the progress dialog below
                // is still dismissed. This includes a null body from an error response.
                try {
                    // Only status 1 fills the screen. Any other status leaves the views as laid
                    // out and str_customer_name null, so Save keeps refusing.
                    if (response.body().getStatus() == 1) {

                        // The total is stored here, before the discount field is set further down;
                        // the watcher relies on that order.
                        str_customer_name = response.body().getCustomerName();
                        str_total_bill = response.body().getTotalBill();
                        String productBill = response.body().getProductBill();
                        String distributerName = response.body().getDistributerName();
                        String distributerContactno = response.body().getDistributerContactno();
                        String deliveryCharge = response.body().getDeliveryCharge();
                        String discount = response.body().getDiscount();
                        String billNo = response.body().getBillNo();
                        String billFromDate = response.body().getBillFromDate();
                        String billToDate = response.body().getBillToDate();
                        List<BillPaperConstant> newspaperList = response.body().getNewspaperList();
                        List<BillPaperConstant> magazineList = response.body().getMagazineList();
                        String qr = response.body().getQr();
                        String prevBalance = response.body().getPrevBalance();
                        String discount_note = response.body().getDiscountNote();

                        text_distributor_name.setText(""+distributerName);
                        // The number is shown behind a fixed +91- dialing prefix.
                        text_distributor_mobile_no.setText("+91-"+distributerContactno);
                        text_customer_name.setText("Mr/Mrs: "+str_customer_name);
                        text_total_amount.setText("\u20B9 " + str_total_bill);
                        text_total.setText("\u20B9 " + productBill);
                        text_previous_balance.setText("\u20B9 " + prevBalance);
                        text_bill_no.setText("Bill No: "+billNo);
                        text_date.setText(billFromDate+" to "+billToDate);
                        // str_total_bill is already set, so setting the discount fires the
                        // watcher. That rewrites text_total_amount, set above to the raw total, as
                        // total minus discount. With no discount the field gets "0", so a total of
                        // "250" shows as "₹ 250.0".
                        if(discount != null && !discount.isEmpty()) {
                            text_discount.setText("" + discount);
                        }else{
                            text_discount.setText("" + 0);
                        }
                        // The note view is hidden and emptied when there is no note, so a later
                        // save sends an empty note unless the user adds one.
                        if(discount_note != null && !discount_note.isEmpty()) {
                            text_discount_note_value.setVisibility(View.VISIBLE);
                            text_discount_note_value.setText("" + discount_note);
                        }else{
                            text_discount_note_value.setVisibility(View.GONE);
                            text_discount_note_value.setText("");
                        }

                        // The sent-on date is the device's current date at load time, printed as
                        // day, short month name and year in the default locale.
                        Date c = Calendar.getInstance().getTime();

                        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                        String formattedDate = df.format(c);
                        text_sent_on.setText("Sent on "+formattedDate);

                        // Picasso loads the QR URL asynchronously, showing the launcher icon while
                        // it loads and on error. With no URL the icon is set directly.
                        if(qr != null && !qr.isEmpty()){
                            Picasso.with(BillDetailsActivity.this)
                                    .load(qr)
                                    .placeholder(R.mipmap.ic_launcher)
                                    .error(R.mipmap.ic_launcher)
                                    .into(image_qr);
                        }else{
                            image_qr.setImageResource(R.mipmap.ic_launcher);
                        }

                        // Each list section is shown only when its list has items, and each load
                        // builds a fresh vertical adapter. An empty or missing list hides the
                        // whole section.
                        if(newspaperList != null && !newspaperList.isEmpty()){
                            linear_newspaper.setVisibility(View.VISIBLE);
                            NewspaperListAdapter adapter = new NewspaperListAdapter(BillDetailsActivity.this, newspaperList);
                            LinearLayoutManager llm = new LinearLayoutManager(BillDetailsActivity.this);
                            llm.setOrientation(LinearLayoutManager.VERTICAL);
                            recycler_newspaper.setLayoutManager(llm);
                            recycler_newspaper.setAdapter(adapter);
                        }else{
                            linear_newspaper.setVisibility(View.GONE);
                        }

                        if(magazineList != null && !magazineList.isEmpty()){
                            linear_magazine.setVisibility(View.VISIBLE);
                            MagazineListAdapter adapter = new MagazineListAdapter(BillDetailsActivity.this, magazineList);
                            LinearLayoutManager llm = new LinearLayoutManager(BillDetailsActivity.this);
                            llm.setOrientation(LinearLayoutManager.VERTICAL);
                            recycler_magazine.setLayoutManager(llm);
                            recycler_magazine.setAdapter(adapter);
                        }else{
                            linear_magazine.setVisibility(View.GONE);
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached on success, on other statuses and after a caught exception alike.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<BillDetailsConstant> call, Throwable t) {
                // A network or conversion failure only dismisses the dialog; the screen stays
                // unfilled and Save stays blocked.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

            }
        });
    }

    /**
     * Posts the discount and note for str_customer_id in the background. createPdf does not wait
     * for the reply, and no status changes anything on screen.
     */
    public void addDiscountForSpecificCustomer(String discount, String discount_note)
    {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<LoginConstant> call = apiInterface.addDiscount(str_customer_id, discount, discount_note);
        call.enqueue(new Callback<LoginConstant>() {

            @Override
            public void onResponse(Call<LoginConstant> call, Response<LoginConstant> response) {
                try {
                    if (response.body().getStatus() == 1) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<LoginConstant> call, Throwable t) {

            }
        });
    }

    /**
     * Draws v onto a new ARGB_8888 bitmap of the given size through a Canvas, at the view's own
     * pixel scale. The view is not measured or laid out again first.
     */
    public static Bitmap loadBitmapFromView(View v, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    /**
     * Sends any discount or note, then builds a one-page PDF sized to the display in pixels with
     * the captured bitmap stretched over it. The file is written to the bill folder as
     * name_month.pdf, and a share chooser opens for it. Needs bitmap and str_customer_name set,
     * which onClick ensures first.
     */
    private void createPdf(){

        String str_discount = text_discount.getText().toString();
        String str_discount_note = text_discount_note_value.getText().toString();
        // getText never yields null, so this posts whenever either field has text. The discount
        // field is filled with "0" on load, so after a load every save posts unless the user
        // cleared both fields.
        if((str_discount != null && !str_discount.isEmpty())
            || (str_discount_note != null && !str_discount_note.isEmpty()))
        {
            addDiscountForSpecificCustomer(str_discount, str_discount_note);
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // PdfDocument sizes pages in points, and these are the screen's pixel counts, e.g. a
        // 1080x2340 display gives a 1080x2340-point page. The page shape follows the device, not a
        // paper size.
        int convertHeight = displaymetrics.heightPixels, convertWidth = displaymetrics.widthPixels;



        PdfDocument document = new PdfDocument();

        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHeight, 1).create();

        PdfDocument.Page page = document.startPage(pageInfo);

        Canvas canvas = page.getCanvas();


        Paint paint = new Paint();
        // A fresh Paint, so drawPaint floods the page with its default color before the bitmap
        // covers it.
        canvas.drawPaint(paint);


        // Stretching to the page ignores aspect ratio: a 1080x1800 capture on a 1080x2340 page is
        // stretched vertically by 1.3.
        bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, convertHeight, true);

        paint.setColor(Color.BLUE);
        canvas.drawBitmap(bitmap, 0, 0 , null);
        // finishPage must come before writeTo, and the document takes no other page until it does.
        document.finishPage(page);

        Calendar calendar = Calendar.getInstance();
        // The month is the device's current month as a short name in the default locale,
        // lowercased. With spaces turned into underscores, a customer "Test User" saving in March
        // gives "test_user_mar.pdf" in an English locale. A second save for the same customer in
        // the same month overwrites the earlier file.
        String month_name = new SimpleDateFormat("MMM").format(calendar.getTime());
        String strmonth_name = month_name.toLowerCase();
        // The customer name is set by a successful bill load, which Save waits for.
        str_pdf_name = str_customer_name.toLowerCase().replaceAll(" ", "_")+"_"+strmonth_name+".pdf";

        // From Android 11 the bill goes to Downloads/PelviVik/Bill, and before that to
        // PelviVik/Bill under external storage. The path string is passed through
        // Uri.parse and read back with getPath.
        Uri filePath = Uri.parse(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + AppConstant.TAG_BILL_FOLDER : Environment.getExternalStorageDirectory().getAbsolutePath() + AppConstant.TAG_BILL_FOLDER);
        // mkdirs also creates missing parents. If it fails, opening the file below throws, and the
        // catch reports the error.
        File file = new File(filePath.getPath());
        if(!file.exists())
        {
            file.mkdirs();
        }

        File myFilesave=new File(file, str_pdf_name);
        // try-with-resources closes the stream on both paths. On failure the document is closed,
        // the exception text is shown in a long toast, and the method returns before the share
        // step.
        try (FileOutputStream out = new FileOutputStream(myFilesave)) {
            document.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something wrong: "+e.toString(), Toast.LENGTH_LONG).show();
            document.close();
            return;
        }

        document.close();


        Toast.makeText(this, "Pdf save in your phone successfully!!!", Toast.LENGTH_SHORT).show();

        // Built from the same parts as the folder and file name above, so this names the file just
        // written.
        Uri pdf_path = Uri.parse(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + AppConstant.TAG_BILL_FOLDER + "/"+str_pdf_name : Environment.getExternalStorageDirectory().getAbsolutePath() + AppConstant.TAG_BILL_FOLDER + "/"+str_pdf_name);

        File pdfdownloadpath = new File(pdf_path.getPath());

        Uri shareUri= Build.VERSION.SDK_INT >=  Build.VERSION_CODES.N ? FileProvider.getUriForFile(
                this
                , this.getApplicationContext()
                        .getPackageName() + ".provider", pdfdownloadpath): Uri.fromFile(pdfdownloadpath);

        // The chooser offers every app that accepts an application/pdf stream.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("application/pdf");
        sendIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        startActivity(Intent.createChooser(sendIntent, "Share"));

    }

    /**
     * Builds the path from the external storage root, a fixed folder name and str_pdf_name. It
     * opens the file in a PDF viewer only when the file exists, and shows a toast when no app can
     * handle it.
     */
    private void openGeneratedPDF() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PelviVik" + "/" + str_pdf_name);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            try {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e) {
                Toast.makeText(BillDetailsActivity.this, "No Application available to view pdf", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Inserts a MediaStore entry under Documents, or Documents/subFolder, copies inputStream into
     * it through a writable file descriptor, and returns the entry's URI. Any IOException deletes
     * the inserted entry before it is rethrown, including one that wraps a copy failure. On
     * success, inputStream has been closed here.
     */
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private Uri savePDFFile(
            @NonNull Context context,
            @NonNull InputStream inputStream,
            @NonNull String mimeType,
            @NonNull String displayName,
            @Nullable String subFolder
    ) throws IOException {

        String relativeLocation = Environment.DIRECTORY_DOCUMENTS;

        // A null or empty subFolder keeps the file directly in Documents.
        if (!TextUtils.isEmpty(subFolder)) {
            relativeLocation += File.separator + subFolder;
        }

        Uri filePath = null;
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
        contentValues.put(MediaStore.MediaColumns.TITLE, "SomeName");
        // MediaStore keeps DATE_ADDED in seconds and DATE_TAKEN in milliseconds, hence the
        // division on only the first.
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());

        ContentResolver resolver = context.getContentResolver();
        OutputStream out = null;

        try {
            final Uri contentUri = MediaStore.Files.getContentUri("external");
            // If insert returns null, opening the descriptor fails, that error is rethrown as an
            // IOException, and the catch skips the delete.
            filePath = resolver.insert(contentUri, contentValues);
            try {
                ParcelFileDescriptor parcelFileDescriptor =
                        getContentResolver().openFileDescriptor(filePath, "w");
                FileOutputStream fileOutputStream =
                        new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                // Copies in 4096-byte chunks until read returns 0 or -1.
                byte[] dataBuffer = new byte[4096];
                int readLength;
                while ((readLength = inputStream.read(dataBuffer)) > 0) {
                    fileOutputStream.write(dataBuffer, 0, readLength);
                }
                fileOutputStream.close();

                inputStream.close();
                parcelFileDescriptor.close();
            } catch (Exception e) {
                e.printStackTrace();
                throw new IOException(e);
            }

            // Clear the pending flag so the file becomes visible to other apps
            contentValues.clear();
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            getContentResolver().update(filePath, contentValues, null, null);

            // The stream is only opened to confirm the entry can be written, then closed in
            // finally; nothing is written through it.
            out = resolver.openOutputStream(filePath);
            if (out == null) {
                throw new IOException("Failed to get output stream.");
            }

        } catch (IOException e) {
            if (filePath != null) {
                resolver.delete(filePath, null, null);
            }
            throw e;
        } finally {
            if (out != null) {
                out.close();
            }
        }
        return filePath;
    }

    /**
     * Binds each BillPaperConstant to one row of text_bill_paper_list: product name, days, and
     * total cost behind a rupee sign. As an inner class, each instance holds a reference to the
     * activity.
     */
    public class MagazineListAdapter extends RecyclerView.Adapter<MagazineListAdapter.MyViewHolder> {

        public Context context;
        List<BillPaperConstant> array_list;

        public MagazineListAdapter(Context context, List<BillPaperConstant> array_list)
        {
            this.context = context;
            this.array_list = array_list;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.text_bill_paper_list, parent, false);
            return  new MyViewHolder(view);
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.text_paper_name.setText("" + array_list.get(position).getProductName());
            String str_days = array_list.get(position).getDays();

            // A null or empty days value leaves text_days as the layout set it.
            if(str_days != null && !str_days.isEmpty())
            {
                holder.text_days.setText("" + str_days);
            }
            holder.text_amount.setText("\u20B9 " + array_list.get(position).getTotalcost());
        }

        @Override
        public int getItemCount() {
            // array_list is non-null here, since the activity builds an adapter only for a
            // non-empty list.
            return array_list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView text_paper_name, text_amount, text_days;


            public MyViewHolder(View view) {
                super(view);

                text_paper_name = view.findViewById(R.id.text_paper_name);
                text_days = view.findViewById(R.id.text_days);
                text_amount = view.findViewById(R.id.text_amount);


            }
        }

        /**
         * Returning the position gives every row its own view type, so a row view is only ever
         * rebound to the same position.
         */
        @Override
        public int getItemViewType(int position) {

            return position;
        }
    }


    /**
     * Binds rows exactly as MagazineListAdapter does, with the same layout and fields; the
     * activity uses it for the newspaper section.
     */
    public class NewspaperListAdapter extends RecyclerView.Adapter<NewspaperListAdapter.MyViewHolder> {

        public Context context;
        List<BillPaperConstant> array_list;

        public NewspaperListAdapter(Context context, List<BillPaperConstant> array_list)
        {
            this.context = context;
            this.array_list = array_list;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view= LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.text_bill_paper_list, parent, false);
            return  new MyViewHolder(view);
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.text_paper_name.setText("" + array_list.get(position).getProductName());
            String str_days = array_list.get(position).getDays();

            if(str_days != null && !str_days.isEmpty())
            {
                holder.text_days.setText("" + str_days);
            }
            holder.text_amount.setText("\u20B9 " + array_list.get(position).getTotalcost());
        }


        @Override
        public int getItemCount() {
            return array_list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView text_paper_name, text_amount, text_days;


            public MyViewHolder(View view) {
                super(view);

                text_paper_name = view.findViewById(R.id.text_paper_name);
                text_days = view.findViewById(R.id.text_days);
                text_amount = view.findViewById(R.id.text_amount);


            }
        }

        /**
         * As in MagazineListAdapter, each position gets its own view type, so rows are not reused
         * across positions.
         */
        @Override
        public int getItemViewType(int position) {

            return position;
        }
    }


}
