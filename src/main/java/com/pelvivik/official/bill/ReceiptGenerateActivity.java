/*
 * Loads one customer's receipt over a Retrofit call, fills the receipt views and two lists
 * (newspapers and magazines), and on Save turns the drawn receipt into a one-page PDF that is then
 * offered for sharing. onCreate reads the customerId extra and starts getReceiptDetails. Its
 * response callback sets str_customer_name, which the Save branch of onClick checks before doing
 * anything. Save snapshots linear_pdf_view into bitmap, then createPdf scales that bitmap to the
 * screen size, writes the file under the receipt folder and opens a share chooser. The two inner
 * adapters bind BillPaperConstant rows to the same row layout and differ only in which count
 * getter they read.
 */
package com.pelvivik.official.bill;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivik.official.AllConstant.BillPaperConstant;
import com.pelvivik.official.AllConstant.ReceiptDetailsConstant;
import com.pelvivik.official.R;
import com.pelvivik.official.constant.AppConstant;
import com.pelvivik.official.retrofit.APIClient;
import com.pelvivik.official.retrofit.APIInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceiptGenerateActivity extends Activity implements View.OnClickListener {

    ImageView image_back;
    TextView text_header_title, text_save;
    TextView text_customer_name, text_distributor_name, text_distributor_mobile_no, text_net_total;
    TextView text_previous_balance, text_bill_no, text_date, text_payment_date, text_paid_amount, text_discount, text_remaining_amount, text_payment_mode, text_collect_by;

    LinearLayout linear_newspaper, linear_magazine, linear_discount_view;

    RecyclerView recycler_newspaper, recycler_magazine;

    LinearLayout linear_pdf_view;

    TextView text_discount_note_label, text_discount_note_value;

    /**
     * Holds the snapshot taken on Save; createPdf replaces it with a copy scaled to the page size.
     */
    private Bitmap bitmap;
    String str_customer_id;
    /**
     * str_customer_name also serves as the "receipt loaded" flag for Save, and str_pdf_name is
     * computed inside createPdf.
     */
    String str_customer_name, str_pdf_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_generate);

        image_back = findViewById(R.id.image_back);
        text_header_title = findViewById(R.id.text_header_title);
        text_customer_name = findViewById(R.id.text_customer_name);
        linear_pdf_view = findViewById(R.id.linear_pdf_view);
        text_save = findViewById(R.id.text_save);
        text_distributor_name = findViewById(R.id.text_distributor_name);
        text_distributor_mobile_no = findViewById(R.id.text_distributor_mobile_no);
        text_net_total = findViewById(R.id.text_net_total);
        recycler_newspaper = findViewById(R.id.recycler_newspaper);
        linear_newspaper = findViewById(R.id.linear_newspaper);
        linear_magazine = findViewById(R.id.linear_magazine);
        recycler_magazine = findViewById(R.id.recycler_magazine);
        text_previous_balance = findViewById(R.id.text_previous_balance);
        text_bill_no = findViewById(R.id.text_bill_no);
        text_date = findViewById(R.id.text_date);
        text_payment_date = findViewById(R.id.text_payment_date);
        text_paid_amount = findViewById(R.id.text_paid_amount);
        text_discount =findViewById(R.id.text_discount);
        text_remaining_amount = findViewById(R.id.text_remaining_amount);
        text_payment_mode = findViewById(R.id.text_payment_mode);
        text_collect_by = findViewById(R.id.text_collect_by);
        linear_discount_view = findViewById(R.id.linear_discount_view);
        text_discount_note_label = findViewById(R.id.text_discount_note_label);
        text_discount_note_value = findViewById(R.id.text_discount_note_value);

        text_header_title.setText(getResources().getString(R.string.receipt));

        // Sent unchanged as the only argument to getBillReceiptDetails; a missing extra means the
        // request goes out with null.
        str_customer_id = getIntent().getStringExtra("customerId");

        getReceiptDetails();

        image_back.setOnClickListener(this);
        text_save.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.text_save:
                // Without a loaded receipt there is nothing to save.
                if (str_customer_name == null) {
                    Toast.makeText(this, "Receipt not generated yet", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Uses the current laid-out width and height of linear_pdf_view, so the bitmap
                // holds exactly what the view draws at that moment, list rows included.
                bitmap = loadBitmapFromView(linear_pdf_view, linear_pdf_view.getWidth(), linear_pdf_view.getHeight());
                createPdf();
                break;
        }
    }

    public void getReceiptDetails(){
        // The dialog cannot be cancelled by the user and is dismissed in both onResponse and
        // onFailure, so the screen stays blocked until the call finishes one way or the other.
        final ProgressDialog pDialog = new ProgressDialog(ReceiptGenerateActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        //Calling the Retrofit method
        Call<ReceiptDetailsConstant> queryCall = apiInterface.getBillReceiptDetails(str_customer_id);
        queryCall.enqueue(new Callback<ReceiptDetailsConstant>() {
            @Override
            public void onResponse(Call<ReceiptDetailsConstant> call, Response<ReceiptDetailsConstant> response) {
                // A null body or any other error while filling the views is logged and told. The
                // views keep whatever they showed before.
                try{
                    // Any status other than 1 skips all view updates without a message, leaving
                    // str_customer_name null so Save keeps refusing.
                    int status = response.body().getStatus();
                    if (status == 1){
                        String distributerName = response.body().getDistributerName();
                        String distributerContactno = response.body().getDistributerContactno();
                        int billToNo = response.body().getBillToNo();
                        String billFromDate = response.body().getBillFromDate();
                        String billToDate = response.body().getBillToDate();
                        // Set before any view is filled. If a later step throws, the name is
                        // already set, so Save can still export whatever the views hold at that
                        // point.
                        str_customer_name = response.body().getCustomerName();
                        String paymentDate = response.body().getPaymentDate();
                        int prevBalance = response.body().getPrevBalance();
                        String discount = response.body().getDiscount();
                        String netTotal = response.body().getNetTotal();
                        String paidAmount = response.body().getPaidAmount();
                        int remaningAmount = response.body().getRemaningAmount();
                        String paymentMethod = response.body().getPaymentMethod();
                        String discountNote = response.body().getDiscountNote();

                        List<BillPaperConstant> newspaperList = response.body().getNewspaperList();
                        List<BillPaperConstant> magazineList = response.body().getMagazineList();

                        text_distributor_name.setText(""+distributerName);
                        text_distributor_mobile_no.setText("+91-"+distributerContactno);
                        text_customer_name.setText("Mr/Mrs: "+str_customer_name);
                        text_payment_date.setText("Paymemt Date: "+paymentDate);

                        // The int is turned into its decimal text and shown after the currency
                        // prefix; a zero amount prints as the prefix followed by 0.
                        if (String.valueOf(remaningAmount) != null && !String.valueOf(remaningAmount).isEmpty()){
                            text_remaining_amount.setText("\u20b9 "+remaningAmount);
                        } else {
                            text_remaining_amount.setText("\u20b9 0");
                        }

                        // The string amounts (discount, paid, net total) fall back to a zero
                        // amount when null or empty, so these rows never show "null".
                        if (discount != null && !discount.isEmpty()){
                            text_discount.setText("\u20b9 "+discount);
                        } else {
                            text_discount.setText("\u20b9 0");
                        }

                        if (paidAmount != null && !paidAmount.isEmpty()){
                            text_paid_amount.setText("\u20b9 "+paidAmount);
                        } else {
                            text_paid_amount.setText("\u20b9 0");
                        }

                        if (String.valueOf(prevBalance) != null && !String.valueOf(prevBalance).isEmpty()){
                            text_previous_balance.setText("\u20b9 "+prevBalance);
                        } else {
                            text_previous_balance.setText("\u20b9 0");
                        }

                        if (netTotal != null && !netTotal.isEmpty()){
                            text_net_total.setText("\u20b9 "+netTotal);
                        } else {
                            text_net_total.setText("\u20b9 0");
                        }

                        // billToNo is an int from the response and is shown as the bill number.
                        if (String.valueOf(billToNo) != null && !String.valueOf(billToNo).isEmpty()){
                            text_bill_no.setText("Bill No: "+billToNo);
                        } else {
                            text_bill_no.setText("Bill No: -");
                        }


                        // An empty or missing note hides only the value view;
                        // text_discount_note_label is not changed here and keeps its layout
                        // visibility.
                        if (discountNote != null && !discountNote.isEmpty()){
                            text_discount_note_value.setVisibility(View.VISIBLE);
                            text_discount_note_value.setText(""+discountNote);
                        } else {
                            text_discount_note_value.setVisibility(View.GONE);
                            text_discount_note_value.setText("");
                        }

                        // The dates are joined without checks, so a null date prints as the text
                        // "null".
                        text_date.setText(billFromDate+" to "+billToDate);
                        text_payment_mode.setText(""+paymentMethod);
                        text_collect_by.setText(""+distributerName);

                        // A fresh adapter and layout manager are built on every response. A null
                        // or empty list hides the whole section, so neither the PDF nor the screen
                        // shows an empty header.
                        if (newspaperList != null && !newspaperList.isEmpty()){
                            linear_newspaper.setVisibility(View.VISIBLE);

                            NewspaperListAdapter newspaperListAdapter = new NewspaperListAdapter(ReceiptGenerateActivity.this, newspaperList);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ReceiptGenerateActivity.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recycler_newspaper.setLayoutManager(linearLayoutManager);
                            recycler_newspaper.setAdapter(newspaperListAdapter);

                        } else {
                            linear_newspaper.setVisibility(View.GONE);
                        }

                        if (magazineList != null && !magazineList.isEmpty()){
                            linear_magazine.setVisibility(View.VISIBLE);

                            MagazineListAdapter magazineListAdapter = new MagazineListAdapter(ReceiptGenerateActivity.this, magazineList);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ReceiptGenerateActivity.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recycler_magazine.setLayoutManager(linearLayoutManager);
                            recycler_magazine.setAdapter(magazineListAdapter);

                        } else {
                            linear_magazine.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Some problem occure, Please try again", Toast.LENGTH_SHORT).show();
                }

                // Runs after the try/catch, so the dialog is also dismissed when filling the views
                // threw.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<ReceiptDetailsConstant> call, Throwable t) {
                // A network failure only closes the dialog: no message is shown, the views keep
                // their layout defaults, and Save refuses because the name is still null.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
    }

    /**
     * Draws v onto a new ARGB_8888 bitmap of the given size. It reads no activity state, and v has
     * to be laid out for the drawing to contain anything.
     */
    public static Bitmap loadBitmapFromView(View v, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    private void createPdf(){
        // The page is sized to the display in pixels, and the snapshot is stretched to fill it. A
        // view taller than the screen is therefore squeezed: for example, a 1080x3000 view on a
        // 1080x2340 display is scaled to 1080x2340 on one page.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int convertHeight = displayMetrics.heightPixels, convertWidth = displayMetrics.widthPixels;

        PdfDocument document = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHeight, 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);

        Canvas canvas = page.getCanvas();

        Paint paint = new Paint();
        // A default Paint fills the whole page before the bitmap is drawn over it at the origin.
        canvas.drawPaint(paint);

        // Scales with filtering to the page size, so the image covers the page exactly with no
        // margins.
        bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, convertHeight, true);

        paint.setColor(Color.BLUE);
        canvas.drawBitmap(bitmap, 0, 0 , null);
        document.finishPage(page);

        String dirPath = "";
        // On API 30 and above the folder sits under the public Downloads directory; below that it
        // sits at the root of external storage. Either way AppConstant.TAG_RECEIPT_FOLDER is
        // appended.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + AppConstant.TAG_RECEIPT_FOLDER;
        } else {
            dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + AppConstant.TAG_RECEIPT_FOLDER;
        }

        // For a plain path string, Uri.parse followed by getPath returns the same path, so dirFile
        // is that folder.
        Uri path = Uri.parse(dirPath);
        File dirFile = new File(path.getPath());
        // mkdirs creates the whole PelviVik/Receipt chain on first use.
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }

        Calendar now = Calendar.getInstance();
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
        String monthName = monthFormat.format(now.getTime());

        // The file name is built from the lowercased customer name with spaces turned into
        // underscores, plus the current month abbreviation in the default locale. For example,
        // "Ravi Kumar" in March gives "ravi_kumar_mar.pdf" in an English locale. The same customer
        // in the same month overwrites the earlier file. str_customer_name is set only by a
        // status-1 response, which Save waits for.
        str_pdf_name = str_customer_name.toLowerCase().replaceAll(" ", "_") + "_"+monthName.toLowerCase()+".pdf";

        File file = new File(dirFile, str_pdf_name);

        // A failed write is told and ends the save, so nothing is shared.
        try (FileOutputStream out = new FileOutputStream(file)){
            document.writeTo(out);
        }catch (IOException e){
            e.printStackTrace();
            Toast.makeText(this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
            document.close();
            return;
        }
        document.close();
        Toast.makeText(this, "Pdf save in your phone successfully!!!", Toast.LENGTH_SHORT).show();

        // Rebuilds the same path that file points to (folder plus "/" plus str_pdf_name), so
        // pdfFile names the file just written.
        String mPdfDirPath = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mPdfDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + AppConstant.TAG_RECEIPT_FOLDER + "/"+str_pdf_name;
        } else {
            mPdfDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + AppConstant.TAG_RECEIPT_FOLDER + "/"+str_pdf_name;
        }
        Uri pdfUri = Uri.parse(mPdfDirPath);
        File pdfFile = new File(pdfUri.getPath());
        Uri shareUri;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            shareUri = FileProvider.getUriForFile(ReceiptGenerateActivity.this, getPackageName() + ".provider", pdfFile);
        } else {
            shareUri = Uri.fromFile(pdfFile);
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("application/pdf");
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);            // Add data to the intent, the receiving app will decide what to do with it.
        // The chooser lets the user pick the target app; the share happens only after the file was
        // written, because a failed write returns early.
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    private void openGeneratedPDF(){
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PelviVik";
        File file = new File(path + "/" + str_pdf_name);
        if (file.exists())
        {
            Intent intent=new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try
            {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e)
            {
                Toast.makeText(this, "No Application available to view pdf", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Binds one newspaper row per list entry to text_bill_paper_list. It keeps the list it was
     * given, and the count shown comes from getNewspaperCount.
     */
    public class NewspaperListAdapter extends RecyclerView.Adapter<NewspaperListAdapter.MyViewHolder> {

        public Context context;
        List<BillPaperConstant> array_list;

        public class MyViewHolder extends RecyclerView.ViewHolder{
            TextView text_paper_name, text_days, text_amount;

            public MyViewHolder(View view){
                super(view);
                text_paper_name = view.findViewById(R.id.text_paper_name);
                text_days = view.findViewById(R.id.text_days);
                text_amount = view.findViewById(R.id.text_amount);
            }
        }

        public NewspaperListAdapter(Context context, List<BillPaperConstant> array_list){
            this.context = context;
            this.array_list = array_list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_bill_paper_list, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final NewspaperListAdapter.MyViewHolder holder, final int position){

            holder.text_paper_name.setText(""+array_list.get(position).getProductName());

            // The days field is written only when the count is non-empty; otherwise it keeps the
            // text from the row layout.
            String str_daysCount = array_list.get(position).getNewspaperCount();
            if (str_daysCount != null && !str_daysCount.isEmpty()){
                holder.text_days.setText(""+str_daysCount);
            }
            holder.text_amount.setText("\u20b9 "+array_list.get(position).getTotalcost());
        }

        @Override
        public int getItemCount(){
            // The list is never null here, because the activity builds the adapter only for
            // non-empty lists.
            return array_list.size();
        }

        @Override
        public int getItemViewType(int position){
            return position;
        }
    }

    /**
     * Same binding as NewspaperListAdapter over the magazine list, except that the count shown
     * comes from getMagazineCount.
     */
    public class MagazineListAdapter extends RecyclerView.Adapter<MagazineListAdapter.MyViewHolder> {

        public Context context;
        List<BillPaperConstant> array_list;

        public class MyViewHolder extends RecyclerView.ViewHolder{
            TextView text_paper_name, text_days, text_amount;

            public MyViewHolder(View view){
                super(view);
                text_paper_name = view.findViewById(R.id.text_paper_name);
                text_days = view.findViewById(R.id.text_days);
                text_amount = view.findViewById(R.id.text_amount);
            }
        }

        public MagazineListAdapter(Context context, List<BillPaperConstant> array_list){
            this.context = context;
            this.array_list = array_list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_bill_paper_list, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final MagazineListAdapter.MyViewHolder holder, final int position){

            holder.text_paper_name.setText(""+array_list.get(position).getProductName());

            // As in the newspaper adapter, a missing count leaves the layout's own text in place.
            String str_daysCount = array_list.get(position).getMagazineCount();
            if (str_daysCount != null && !str_daysCount.isEmpty()){
                holder.text_days.setText(""+str_daysCount);
            }
            holder.text_amount.setText("\u20b9 "+array_list.get(position).getTotalcost());
        }

        @Override
        public int getItemCount(){
            return array_list.size();
        }

        @Override
        public int getItemViewType(int position){
            return position;
        }
    }
}
