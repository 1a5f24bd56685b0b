/*
 * Lets a user change which newspapers and magazines are assigned to one customer, whose id arrives
 * as the "customerId" intent extra, and then send the new set to the server. onCreate loads the
 * customer's current products into two selected lists, and onResume reloads the two product
 * catalogues that fill the spinners, each request behind its own progress dialog. Picking a
 * spinner item appends a copy to the matching selected list and opens the day dialog, whose OK
 * button replaces the entry with one that carries a start date and a map of seven "1"/"0" day
 * flags. A row's delete button asks the server to remove that product at once, while the submit
 * view posts both selected lists as JSON arrays in one request. The two selected lists are shared
 * by the spinner listeners, the day dialog, the row adapters and the submit step, and the adapters
 * hold the same list objects.
 */
package com.pelvivik.official.customer;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivik.official.AllConstant.CustomerDetailsConstant;
import com.pelvivik.official.AllConstant.LoginConstant;
import com.pelvivik.official.AllConstant.MagazineProductConstant;
import com.pelvivik.official.AllConstant.NewspaperProductConstant;
import com.pelvivik.official.AllConstant.ProductConstant;
import com.pelvivik.official.AllConstant.ProductResponseData;
import com.pelvivik.official.R;
import com.pelvivik.official.magazine.MagazineList;
import com.pelvivik.official.newspaper.NewspaperList;
import com.pelvivik.official.retrofit.APIClient;
import com.pelvivik.official.retrofit.APIInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every request here is enqueued with Retrofit, so its callbacks run later. On Android, Retrofit
 * delivers enqueue callbacks on the main thread, and the callbacks here rely on that when they
 * change views and the shared lists.
 */
public class ChangeProductActivity extends Activity implements View.OnClickListener {
    ImageView image_back;
    LinearLayout linear_add_magazine,linear_add_newspaper,linear_newspaper_list,linear_magazine_list;
    RecyclerView recycler_assign_magazine,recycler_assign_newspaper;
    /**
     * Spinner contents. Index 0 holds a placeholder item and the catalogue follows from index 1,
     * so spinner position i maps directly to list index i.
     */
    List<ProductResponseData> all_newspaper_array,all_magazine_array;
    NewspaperListAdapter newspaperListAdapter;
    MagazineListAdapter magazineListAdapter;
    /**
     * Each flag starts false and becomes true on the first selection callback of its spinner.
     * After that, every callback counts as a real pick.
     */
    public boolean isNewspaperSelected,isMagazineSelected;
    Spinner sp_newspaper,sp_magazine;
    TextView text_add_newspaper,text_add_magazine,text_select_date;
    TextView text_header_title;
    public int currentPosition=-1;
    /**
     * Products currently assigned to the customer, in display and submission order. Entries from
     * getCustomeDetails have days but no start date. Entries from spinner picks have a cost but no
     * days until the day dialog's OK. The OK handler replaces entries with copies that have both.
     */
    List<ProductResponseData> list_selected_newspaper_array,list_selected_magazine_array;
    String strCustomerId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_product);
        // The lists are created before any request is started, so callbacks that arrive later find
        // them ready.
        all_newspaper_array=new ArrayList<>();
        all_magazine_array=new ArrayList<>();
        list_selected_newspaper_array=new ArrayList<>();
        list_selected_magazine_array=new ArrayList<>();

        image_back=findViewById(R.id.image_back);
        text_select_date=findViewById(R.id.text_select_date);
        text_header_title=findViewById(R.id.text_header_title);
        sp_newspaper=findViewById(R.id.sp_newspaper);
        sp_magazine=findViewById(R.id.sp_magazine);
        linear_add_magazine=findViewById(R.id.linear_add_magazine);
        linear_add_newspaper=findViewById(R.id.linear_add_newspaper);
        recycler_assign_magazine=findViewById(R.id.recycler_assign_magazine);
        recycler_assign_newspaper=findViewById(R.id.recycler_assign_newspaper);
        linear_newspaper_list=findViewById(R.id.linear_newspaper_list);
        linear_magazine_list=findViewById(R.id.linear_magazine_list);
        text_add_newspaper=findViewById(R.id.text_add_newspaper);
        text_add_magazine=findViewById(R.id.text_add_magazine);

        // This must be read before getCustomeDetails runs, because that call sends the id.
        // changeProducts and both delete calls send the same value.
        strCustomerId=getIntent().getStringExtra("customerId");
        // This runs only here, so the selected lists are filled from the server once per activity
        // instance. onResume does not repeat it, so coming back from the catalogue screens does
        // not append the same products again.
        getCustomeDetails();
        // Newspaper picks flow from here into the selected list and the day dialog. The catalogue
        // behind the spinner is replaced on every onResume.
        sp_newspaper.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // the first callback only arms the listener
                if (isNewspaperSelected){
                    // Index 0 is always the placeholder inserted by getNewsPaperList. It is
                    // recognised only by this text, compared case-insensitively, so the string
                    // here and the one set in getNewsPaperList must match.
                    if (!all_newspaper_array.get(i).getName().equalsIgnoreCase("Please Select Newspaper")){
                        // A fresh copy with id, name and cost, but with no days or start date;
                        // those arrive when OK is pressed in the dialog opened just below. Picking
                        // the same product twice appends two entries with the same id.
                        ProductResponseData productResponseData=new ProductResponseData();
                        productResponseData.setId(all_newspaper_array.get(i).getId());
                        productResponseData.setName(all_newspaper_array.get(i).getName());
                        productResponseData.setProductCost(all_newspaper_array.get(i).getProductCost());
                        list_selected_newspaper_array.add(productResponseData);
                        recycler_assign_newspaper.setVisibility(View.VISIBLE);

                        // Position -1 tells the dialog this is a new pick, so it opens in monthly
                        // mode with every box clear. The "0" makes OK update the newspaper list.
                        clickOnSelectDay(all_newspaper_array.get(i).getName(),all_newspaper_array.get(i).getId(),"0",-1);
                        // A new adapter and layout manager are built for every pick. The adapter
                        // wraps the same list object, so the earlier rows appear again with the
                        // new one at the end.
                        newspaperListAdapter=new NewspaperListAdapter(ChangeProductActivity.this,list_selected_newspaper_array);
                        LinearLayoutManager layoutManager=new LinearLayoutManager(ChangeProductActivity.this);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        recycler_assign_newspaper.setLayoutManager(layoutManager);
                        recycler_assign_newspaper.setAdapter(newspaperListAdapter);
                    }
                }else{
                    isNewspaperSelected=true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Magazine picks follow the newspaper flow exactly, using the magazine catalogue and
        // selected list.
        sp_magazine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // the first callback only arms the listener
                if (isMagazineSelected){
                    // Same placeholder rule as for newspapers. The text must match the one set in
                    // getMagazineList.
                    if (!all_magazine_array.get(i).getName().equalsIgnoreCase("Please Select Magazine")){
                        ProductResponseData productResponseData=new ProductResponseData();
                        productResponseData.setId(all_magazine_array.get(i).getId());
                        productResponseData.setName(all_magazine_array.get(i).getName());
                        productResponseData.setProductCost(all_magazine_array.get(i).getProductCost());
                        list_selected_magazine_array.add(productResponseData);
                        recycler_assign_magazine.setVisibility(View.VISIBLE);

                        // The "1" makes the dialog's OK update the magazine list instead of the
                        // newspaper list.
                        clickOnSelectDay(all_magazine_array.get(i).getName(),all_magazine_array.get(i).getId(),"1",-1);
                        // As for newspapers, the rebuilt adapter shows the whole magazine list
                        // with the new pick last.
                        magazineListAdapter=new MagazineListAdapter(ChangeProductActivity.this,list_selected_magazine_array);
                        LinearLayoutManager layoutManager=new LinearLayoutManager(ChangeProductActivity.this);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        recycler_assign_magazine.setLayoutManager(layoutManager);
                        recycler_assign_magazine.setAdapter(magazineListAdapter);
                    }
                }else{
                    isMagazineSelected=true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        text_header_title.setText(getResources().getString(R.string.changeproduct));
        // All four clickable views share the onClick dispatcher below.
        image_back.setOnClickListener(this);
        text_select_date.setOnClickListener(this);
        text_add_newspaper.setOnClickListener(this);
        text_add_magazine.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on the first start and on every return, including from NewspaperList and
        // MagazineList, which onClick opens. Products added there therefore show up in the
        // spinners. Each call shows its own progress dialog, so two dialogs open together.
        getNewsPaperList();
        getMagazineList();
    }

    @Override
    public void onBackPressed() {
        // The back icon and the success path of changeProducts both end the screen through here.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id. The view with id text_select_date submits the whole selection
        // through changeProducts.
        switch (v.getId()){
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.text_select_date:
                changeProducts();
                break;
            // This link is visible only when the newspaper catalogue came back empty or with a
            // status other than 1. The screen it opens is followed by onResume on return, which
            // reloads the spinner.
            case R.id.text_add_newspaper:
                startActivity(new Intent(ChangeProductActivity.this, NewspaperList.class));
                overridePendingTransition(R.anim.open_next,R.anim.close_next);
                break;
            case R.id.text_add_magazine:
                startActivity(new Intent(ChangeProductActivity.this, MagazineList.class));
                overridePendingTransition(R.anim.open_next,R.anim.close_next);
                break;
        }
    }

    /**
     * Loads the customer's current assignments, appends them to both selected lists and shows each
     * list that is not empty. The progress dialog cannot be cancelled. It is dismissed after the
     * try block, so a missing body or any exception inside still closes it.
     */
    public void getCustomeDetails() {
        ProgressDialog progressDialog = new ProgressDialog(ChangeProductActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Each request method builds its service from APIClient's client in the same way.
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<CustomerDetailsConstant> call = apiInterface.getCustomerDetails(strCustomerId);
        call.enqueue(new Callback<CustomerDetailsConstant>() {
            @Override
            public void onResponse(Call<CustomerDetailsConstant> call, Response<CustomerDetailsConstant> response) {
                try {
                    // Only status 1 is handled; any other status leaves the lists and rows
                    // untouched. A null body throws inside the try and is caught below.
                    if (response.body().getStatus()==1){
                        List<NewspaperProductConstant> newspaperProduct=response.body().getNewspaperList();
                        for (int i=0;i<newspaperProduct.size(); i++){
                            // Builds the seven-key day map that the day dialog and changeProducts
                            // read. A null or empty day value becomes "0", so the map always has
                            // all seven keys. For example, a product with only monday "1" gives
                            // monday "1" and "0" for the six other days.
                            JSONObject day_object=new JSONObject();
                            try {
                                String monday=newspaperProduct.get(i).getMonday();
                                String tuesday=newspaperProduct.get(i).getTuesday();
                                String wednesday=newspaperProduct.get(i).getWednesday();
                                String thursday=newspaperProduct.get(i).getThursday();
                                String friday=newspaperProduct.get(i).getFriday();
                                String saturday=newspaperProduct.get(i).getSaturday();
                                String sunday=newspaperProduct.get(i).getSunday();

                                if (monday!=null && !monday.isEmpty()){
                                    day_object.put("monday",monday);
                                }else{
                                    day_object.put("monday","0");
                                }
                                if (tuesday!=null && !tuesday.isEmpty()){
                                    day_object.put("tuesday",tuesday);
                                }else{
                                    day_object.put("tuesday","0");
                                }
                                if (wednesday!=null && !wednesday.isEmpty()){
                                    day_object.put("wednesday",wednesday);
                                }else{
                                    day_object.put("wednesday","0");
                                }
                                if (thursday!=null && !thursday.isEmpty()){
                                    day_object.put("thursday",thursday);
                                }else{
                                    day_object.put("thursday","0");
                                }
                                if (friday!=null && !friday.isEmpty()){
                                    day_object.put("friday",friday);
                                }else{
                                    day_object.put("friday","0");
                                }
                                if (saturday!=null && !saturday.isEmpty()){
                                    day_object.put("saturday",saturday);
                                }else{
                                    day_object.put("saturday","0");
                                }
                                if (sunday!=null && !sunday.isEmpty()){
                                    day_object.put("sunday",sunday);
                                }else{
                                    day_object.put("sunday","0");
                                }

                                // The entry keeps id, name and days. Cost, code and start date
                                // stay unset, so a later submit of an unedited entry carries no
                                // start date.
                                String id=newspaperProduct.get(i).getId();
                                String name=newspaperProduct.get(i).getProductName();
                                ProductResponseData productResponseData=new ProductResponseData();
                                productResponseData.setId(id);
                                productResponseData.setName(name);
                                productResponseData.setDays(day_object);
                                // Appended after any spinner picks that may already be in the
                                // list, since the request can finish after onResume's catalogue
                                // loads.
                                list_selected_newspaper_array.add(productResponseData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // The three tests amount to "not empty". An empty list leaves the recycler
                        // in its layout state.
                        if (list_selected_newspaper_array!=null && !list_selected_newspaper_array.isEmpty() && list_selected_newspaper_array.size()>0){
                            recycler_assign_newspaper.setVisibility(View.VISIBLE);
                            newspaperListAdapter=new NewspaperListAdapter(ChangeProductActivity.this,list_selected_newspaper_array);
                            LinearLayoutManager layoutManager=new LinearLayoutManager(ChangeProductActivity.this);
                            layoutManager.setOrientation(RecyclerView.VERTICAL);
                            recycler_assign_newspaper.setLayoutManager(layoutManager);
                            recycler_assign_newspaper.setAdapter(newspaperListAdapter);
                        }

                        // Magazines go through the same conversion. If this list is null, the
                        // exception happens after the newspapers were added, and the catch below
                        // skips only the magazine part.
                        List<MagazineProductConstant> magazineProduct=response.body().getMagazineList();
                        for (int i=0;i<magazineProduct.size(); i++){
                            JSONObject day_object=new JSONObject();
                            try {
                                String monday=magazineProduct.get(i).getMonday();
                                String tuesday=magazineProduct.get(i).getTuesday();
                                String wednesday=magazineProduct.get(i).getWednesday();
                                String thursday=magazineProduct.get(i).getThursday();
                                String friday=magazineProduct.get(i).getFriday();
                                String saturday=magazineProduct.get(i).getSaturday();
                                String sunday=magazineProduct.get(i).getSunday();

                                if (monday!=null && !monday.isEmpty()){
                                    day_object.put("monday",monday);
                                }else{
                                    day_object.put("monday","0");
                                }
                                if (tuesday!=null && !tuesday.isEmpty()){
                                    day_object.put("tuesday",tuesday);
                                }else{
                                    day_object.put("tuesday","0");
                                }
                                if (wednesday!=null && !wednesday.isEmpty()){
                                    day_object.put("wednesday",wednesday);
                                }else{
                                    day_object.put("wednesday","0");
                                }
                                if (thursday!=null && !thursday.isEmpty()){
                                    day_object.put("thursday",thursday);
                                }else{
                                    day_object.put("thursday","0");
                                }
                                if (friday!=null && !friday.isEmpty()){
                                    day_object.put("friday",friday);
                                }else{
                                    day_object.put("friday","0");
                                }
                                if (saturday!=null && !saturday.isEmpty()){
                                    day_object.put("saturday",saturday);
                                }else{
                                    day_object.put("saturday","0");
                                }
                                if (sunday!=null && !sunday.isEmpty()){
                                    day_object.put("sunday",sunday);
                                }else{
                                    day_object.put("sunday","0");
                                }

                                String id=magazineProduct.get(i).getId();
                                String name=magazineProduct.get(i).getProductName();
                                ProductResponseData productResponseData=new ProductResponseData();
                                productResponseData.setId(id);
                                productResponseData.setName(name);
                                productResponseData.setDays(day_object);
                                list_selected_magazine_array.add(productResponseData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // A new magazine adapter is set only when at least one magazine was
                        // loaded.
                        if (list_selected_magazine_array!=null && !list_selected_magazine_array.isEmpty() && list_selected_magazine_array.size()>0){
                            recycler_assign_magazine.setVisibility(View.VISIBLE);
                            magazineListAdapter=new MagazineListAdapter(ChangeProductActivity.this,list_selected_magazine_array);
                            LinearLayoutManager layoutManager=new LinearLayoutManager(ChangeProductActivity.this);
                            layoutManager.setOrientation(RecyclerView.VERTICAL);
                            recycler_assign_magazine.setLayoutManager(layoutManager);
                            recycler_assign_magazine.setAdapter(magazineListAdapter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether the try finished or threw, so every response closes the dialog.
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<CustomerDetailsConstant> call, Throwable t) {
                // A network failure only closes the dialog; the selected lists stay as they are.
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the newspaper catalogue for the logged-in user and rebuilds the spinner. The user id
     * comes from the "MyPref" preferences under "userId", and is null if absent. The "0" is the
     * same code that marks newspapers in clickOnSelectDay.
     */
    public void getNewsPaperList(){
        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("userId", null);
        ProgressDialog progressDialog = new ProgressDialog(ChangeProductActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        APIInterface apiInterface=APIClient.getClient().create(APIInterface.class);
        Call<ProductConstant> call=apiInterface.getProductList(userId,"0");
        call.enqueue(new Callback<ProductConstant>() {
            @Override
            public void onResponse(Call<ProductConstant> call, Response<ProductConstant> response) {
                try {
                    if (response.body().getStatus()==1){
                        List<ProductResponseData> productResponseData=response.body().getProduct();
                        // Only a non-empty catalogue fills the spinner. Otherwise the spinner
                        // block is hidden and the add link is shown.
                        if (productResponseData!=null && !productResponseData.isEmpty() && productResponseData.size()>0) {
                            // Cleared before refilling because onResume calls this on every
                            // return. Without it, placeholders and items would pile up.
                            all_newspaper_array.clear();
                            // The placeholder at index 0 has an empty id and cost "0". The spinner
                            // listener recognises it only by its name text.
                            ProductResponseData placeholder=new ProductResponseData();
                            placeholder.setId("");
                            placeholder.setName("Please Select Newspaper");
                            placeholder.setProductCost("0");
                            all_newspaper_array.add(placeholder);
                            // Copies only id, name and cost, so the spinner list holds plain
                            // entries separate from the response objects.
                            for (int i = 0; i < productResponseData.size(); i++) {
                                String id = productResponseData.get(i).getId();
                                String name = productResponseData.get(i).getName();
                                String cost = productResponseData.get(i).getProductCost();
                                ProductResponseData product = new ProductResponseData();
                                product.setId(id);
                                product.setName(name);
                                product.setProductCost(cost);
                                all_newspaper_array.add(product);
                            }
                            // The spinner block and the add link are shown in turn, so exactly one
                            // of them is visible after a response.
                            linear_newspaper_list.setVisibility(View.VISIBLE);
                            text_add_newspaper.setVisibility(View.GONE);
                            // If the new adapter triggers a selection callback at index 0, it
                            // lands on the placeholder, which the listener ignores.
                            CustomSpinnerAdapter customAdapter = new CustomSpinnerAdapter(getApplicationContext(), all_newspaper_array);
                            sp_newspaper.setAdapter(customAdapter);

                        }else{
                            linear_newspaper_list.setVisibility(View.GONE);
                            text_add_newspaper.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // A status other than 1 is handled like an empty catalogue.
                        linear_newspaper_list.setVisibility(View.GONE);
                        text_add_newspaper.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ProductConstant> call, Throwable t) {
                // On failure the spinner keeps its previous adapter, or none on the first load.
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Spinner adapter over a product list; the only call shown passes all_newspaper_array,
     * placeholder included.
     */
    public class CustomSpinnerAdapter extends BaseAdapter {
        public Context context;
        List<ProductResponseData> array_list;
        public CustomSpinnerAdapter(Context context,List<ProductResponseData> array_list) {
            this.context=context;
            this.array_list=array_list;
        }

        @Override
        public int getCount() {
            // The count includes the placeholder, so a catalogue of three products shows four
            // rows.
            return array_list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses the recycled row when one is given and inflates only when it is null.
            // BaseAdapter's dropdown view falls back to getView, so the open list uses the same
            // row layout.
            if (view == null) {

                // inflate the layout for each list row
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.text_custom_spinner_newspaper, null);

            }

            TextView text_name = view.findViewById(R.id.text_name);
            // Prefixing an empty string turns a null name into the text "null" instead of
            // throwing.
            text_name.setText(""+array_list.get(position).getName());
            return view;
        }
    }

    /**
     * Magazine counterpart of getNewsPaperList. It requests type "1", the code that marks
     * magazines in clickOnSelectDay, and keeps the same placeholder, clearing and visibility
     * rules.
     */
    public void getMagazineList(){
        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("userId", null);
        ProgressDialog progressDialog = new ProgressDialog(ChangeProductActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        APIInterface apiInterface=APIClient.getClient().create(APIInterface.class);
        Call<ProductConstant> call=apiInterface.getProductList(userId,"1");
        call.enqueue(new Callback<ProductConstant>() {
            @Override
            public void onResponse(Call<ProductConstant> call, Response<ProductConstant> response) {
                try {
                    if (response.body().getStatus()==1){
                        List<ProductResponseData> productResponseData=response.body().getProduct();
                        if (productResponseData!=null && !productResponseData.isEmpty() && productResponseData.size()>0) {
                            // Cleared for the same reason as the newspaper list: onResume calls
                            // this on every return.
                            all_magazine_array.clear();
                            ProductResponseData placeholder=new ProductResponseData();
                            placeholder.setId("");
                            // This text must match the one the magazine spinner listener compares
                            // against, or the placeholder would be treated as a product.
                            placeholder.setName("Please Select Magazine");
                            placeholder.setProductCost("0");
                            all_magazine_array.add(placeholder);
                            for (int i = 0; i < productResponseData.size(); i++) {
                                String id = productResponseData.get(i).getId();
                                String name = productResponseData.get(i).getName();
                                String cost = productResponseData.get(i).getProductCost();
                                ProductResponseData product = new ProductResponseData();
                                product.setId(id);
                                product.setName(name);
                                product.setProductCost(cost);
                                all_magazine_array.add(product);
                            }
                            linear_magazine_list.setVisibility(View.VISIBLE);
                            text_add_magazine.setVisibility(View.GONE);
                            // The new adapter wraps all_magazine_array itself, so later clears of
                            // that list also change what this adapter shows.
                            CustomMagazineSpinnerAdapter customMagAdapter = new CustomMagazineSpinnerAdapter(getApplicationContext(), all_magazine_array);
                            sp_magazine.setAdapter(customMagAdapter);

                        }else{
                            linear_magazine_list.setVisibility(View.GONE);
                            text_add_magazine.setVisibility(View.VISIBLE);
                        }
                    }else{
                        linear_magazine_list.setVisibility(View.GONE);
                        text_add_magazine.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ProductConstant> call, Throwable t) {
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Same behaviour as CustomSpinnerAdapter, for the magazine catalogue and with the same row
     * layout.
     */
    public class CustomMagazineSpinnerAdapter extends BaseAdapter {
        public Context context;
        List<ProductResponseData> array_list;
        public CustomMagazineSpinnerAdapter(Context context,List<ProductResponseData> array_list) {
            this.context=context;
            this.array_list=array_list;
        }

        @Override
        public int getCount() {
            return array_list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {

                // inflate the layout for each list row
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.text_custom_spinner_newspaper, null);

            }

            TextView text_name = view.findViewById(R.id.text_name);
            text_name.setText(""+array_list.get(position).getName());
            return view;
        }
    }

    /**
     * Shows the selected newspapers as numbered rows, each with a delete button and a day button.
     * In every place it is built, array_list is the activity's list_selected_newspaper_array, so
     * the handlers below that change the activity list also change what this adapter shows.
     */
    public class NewspaperListAdapter extends RecyclerView.Adapter<NewspaperListAdapter.MyViewHolder>{
        public Context context;
        List<ProductResponseData> array_list;

        public NewspaperListAdapter(Context context,List<ProductResponseData> array_list) {
            this.context=context;
            this.array_list=array_list;
        }

        @NonNull
        @Override
        public NewspaperListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are inflated against the parent without attaching, so the row layout's own size
            // settings apply.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_add_magazine_newspaper,parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull NewspaperListAdapter.MyViewHolder holder, int position) {
            // Row numbers start at 1: position 0 shows "1".
            holder.text_number.setText(""+(position+1));
            holder.text_name.setText(""+array_list.get(position).getName());

            // Deleting asks the server to remove the product for this customer and drops the row
            // locally at once, without waiting for the reply. The local list is what
            // changeProducts sends later.
            holder.image_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteNewspaper(array_list.get(position).getName(),array_list.get(position).getId());
                    // Removing by index moves later entries down by one. notifyDataSetChanged
                    // rebinds the rows so their numbers and handlers pick up the new positions.
                    list_selected_newspaper_array.remove(position);
                    newspaperListAdapter.notifyDataSetChanged();
                }
            });

            holder.text_select_day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the day dialog filled in from this entry's day map. The "0" makes OK
                    // update the newspaper list.
                    clickOnSelectDay(array_list.get(position).getName(),array_list.get(position).getId(),"0",position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return array_list.size();
        }

        /**
         * Each position gets its own view type, so a holder is only reused for the same index.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Holds the four row views that onBindViewHolder fills in and wires up.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView image_delete;
            TextView text_number,text_name,text_select_day;

            public MyViewHolder(View itemView) {
                super(itemView);
                image_delete=itemView.findViewById(R.id.image_delete);
                text_select_day=itemView.findViewById(R.id.text_select_day);
                text_name=itemView.findViewById(R.id.text_name);
                text_number=itemView.findViewById(R.id.text_number);
            }
        }
    }

    /**
     * Magazine counterpart of NewspaperListAdapter. It uses the same row layout, and array_list is
     * the activity's list_selected_magazine_array in every place it is built.
     */
    public class MagazineListAdapter extends RecyclerView.Adapter<MagazineListAdapter.MyViewHolder>{
        public Context context;
        List<ProductResponseData> array_list;

        public MagazineListAdapter(Context context,List<ProductResponseData> array_list) {
            this.context=context;
            this.array_list=array_list;
        }

        @NonNull
        @Override
        public MagazineListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_add_magazine_newspaper,parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MagazineListAdapter.MyViewHolder holder, int position) {
            // Row numbers start at 1, as in the newspaper rows.
            holder.text_number.setText(""+(position+1));
            holder.text_name.setText(""+array_list.get(position).getName());

            holder.image_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the magazine removal to the server, then drops the row locally without
                    // waiting for the reply.
                    deleteMagazine(array_list.get(position).getName(),array_list.get(position).getId());
                    list_selected_magazine_array.remove(position);
                    magazineListAdapter.notifyDataSetChanged();
                }
            });

            holder.text_select_day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "1" makes the dialog's OK update the magazine list.
                    clickOnSelectDay(array_list.get(position).getName(),array_list.get(position).getId(),"1",position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return array_list.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView image_delete;
            TextView text_number,text_name,text_select_day;

            public MyViewHolder(View itemView) {
                super(itemView);
                image_delete=itemView.findViewById(R.id.image_delete);
                text_select_day=itemView.findViewById(R.id.text_select_day);
                text_name=itemView.findViewById(R.id.text_name);
                text_number=itemView.findViewById(R.id.text_number);
            }
        }
    }

    /**
     * Shows the day dialog for one product. type "0" targets the newspaper list and any other
     * value the magazine list. position -1 means a new pick, while a row index fills the dialog
     * from that entry's day map. OK writes the choice back into the list and refreshes the
     * adapter. Back presses and outside touches do not close the dialog.
     */
    public void clickOnSelectDay(String productName,String productId,String type,int position) {
        final Dialog dialog = new Dialog(ChangeProductActivity.this);
        dialog.setContentView(R.layout.dialog_select_day);
        dialog.setCancelable(false);
        // The transparent window background lets the layout's own background shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int height=outMetrics.heightPixels;
        int width=outMetrics.widthPixels;
        // Width is the screen width less 100 pixels, and height is two thirds of the screen
        // height. On a 1080 by 1920 display that gives 980 by 1280 pixels.
        dialog.getWindow().setLayout(width-100,(height*2)/3);
        TextView text_ok_done=dialog.findViewById(R.id.text_ok_done);
        TextView text_product_name=dialog.findViewById(R.id.text_product_name);
        RadioGroup radio_monthly_daily_group=dialog.findViewById(R.id.radio_monthly_daily_group);
        final LinearLayout linear_all_day_view=dialog.findViewById(R.id.linear_all_day_view);
        RadioButton radio_monthly=dialog.findViewById(R.id.radio_monthly);
        RadioButton radio_daily=dialog.findViewById(R.id.radio_daily);
        final CheckBox checkbox_monday=dialog.findViewById(R.id.checkbox_monday);
        final CheckBox checkbox_tuesday=dialog.findViewById(R.id.checkbox_tuesday);
        final CheckBox checkbox_wednesday=dialog.findViewById(R.id.checkbox_wednesday);
        final CheckBox checkbox_thursday=dialog.findViewById(R.id.checkbox_thursday);
        final CheckBox checkbox_friday=dialog.findViewById(R.id.checkbox_friday);
        final CheckBox checkbox_saturday=dialog.findViewById(R.id.checkbox_saturday);
        final CheckBox checkbox_sunday=dialog.findViewById(R.id.checkbox_sunday);
        LinearLayout linear_start_date=dialog.findViewById(R.id.linear_start_date);
        final TextView text_start_date=dialog.findViewById(R.id.text_start_date);

        // The start date defaults to today as dd-MM-yyyy, the same pattern showCalendarView
        // writes, so both sources give the same format.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String formattedDate = df.format(c);
        text_start_date.setText(""+formattedDate);

        // All boxes start clear; only the filled-in branch below checks any.
        checkbox_monday.setChecked(false);
        checkbox_tuesday.setChecked(false);
        checkbox_wednesday.setChecked(false);
        checkbox_thursday.setChecked(false);
        checkbox_friday.setChecked(false);
        checkbox_saturday.setChecked(false);
        checkbox_sunday.setChecked(false);

        if (position!=-1){
            JSONObject dayObject=null;
            // The entry is read from the list by position, so the position must still be valid for
            // that list when the dialog opens.
            if (type.equals("0")){
                dayObject=list_selected_newspaper_array.get(position).getDays();
            }else {
                dayObject=list_selected_magazine_array.get(position).getDays();
            }
            String monday=null,tuesday=null,wednesday=null,thursday=null,friday=null,saturday=null,sunday=null;
            // getString throws on the first missing key. Days read before it keep their values and
            // the rest stay null, which leaves those boxes clear.
            try {
                monday=dayObject.getString("monday");
                tuesday=dayObject.getString("tuesday");
                wednesday=dayObject.getString("wednesday");
                thursday=dayObject.getString("thursday");
                friday=dayObject.getString("friday");
                saturday=dayObject.getString("saturday");
                sunday=dayObject.getString("sunday");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only the exact text "1" checks a box; "0", an empty value or anything else leaves it
            // clear.
            if (monday!=null && !monday.isEmpty()) {
                if (monday.equals("1")) {
                    checkbox_monday.setChecked(true);
                }
            }
            if (tuesday!=null && !tuesday.isEmpty()) {
                if (tuesday.equals("1")) {
                    checkbox_tuesday.setChecked(true);
                }
            }
            if (wednesday!=null && !wednesday.isEmpty()) {
                if (wednesday.equals("1")) {
                    checkbox_wednesday.setChecked(true);
                }
            }
            if (thursday!=null && !thursday.isEmpty()) {
                if (thursday.equals("1")) {
                    checkbox_thursday.setChecked(true);
                }
            }
            if (friday!=null && !friday.isEmpty()) {
                if (friday.equals("1")) {
                    checkbox_friday.setChecked(true);
                }
            }
            if (saturday!=null && !saturday.isEmpty()) {
                if (saturday.equals("1")) {
                    checkbox_saturday.setChecked(true);
                }
            }
            if (sunday!=null && !sunday.isEmpty()) {
                if (sunday.equals("1")) {
                    checkbox_sunday.setChecked(true);
                }
            }
            // All seven boxes checked means monthly mode and hides the day panel; anything else
            // opens daily mode with the boxes shown. For example, a map with monday to friday "1"
            // and the weekend "0" opens in daily mode with five boxes checked.
            if (checkbox_monday.isChecked() && checkbox_tuesday.isChecked() && checkbox_wednesday.isChecked() && checkbox_thursday.isChecked()
                    && checkbox_friday.isChecked() && checkbox_saturday.isChecked() && checkbox_sunday.isChecked()){
                radio_monthly.setChecked(true);
                linear_all_day_view.setVisibility(View.GONE);
            }else{
                radio_daily.setChecked(true);
                linear_all_day_view.setVisibility(View.VISIBLE);
            }
        }else{
            // This branch does not set the panel's visibility, and the listener below is attached
            // only after this call. The panel therefore starts as the layout defines it.
            radio_monthly.setChecked(true);
        }
        // Keeps the day panel in step with the radio choice while the dialog is open.
        radio_monthly_daily_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i==R.id.radio_monthly){
                    linear_all_day_view.setVisibility(View.GONE);
                }else if (i==R.id.radio_daily){
                    linear_all_day_view.setVisibility(View.VISIBLE);
                }
            }
        });
        text_product_name.setText(""+productName);

        text_ok_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is read from the day panel's visibility, not from the radio buttons.
                // The radio listener and the branches that set the radio on opening must keep
                // the two in step.
                if (linear_all_day_view.getVisibility()==View.VISIBLE){
                    // Daily mode needs at least one day. With none checked, a toast is shown and
                    // the dialog stays open.
                    if (checkbox_monday.isChecked() || checkbox_tuesday.isChecked() || checkbox_wednesday.isChecked() || checkbox_thursday.isChecked()
                            || checkbox_friday.isChecked() || checkbox_saturday.isChecked() || checkbox_sunday.isChecked()){
                        if (type.equals("0")){
                            // Entries are matched by product id, not by position, so the edit
                            // reaches every entry of the product wherever it sits.
                            for (int i=list_selected_newspaper_array.size()-1;i>=0;i--){
                                if (list_selected_newspaper_array.get(i).getId().equals(productId)){
                                    JSONObject jsonObject=new JSONObject();
                                    try {
                                        // Each box becomes "1" or "0", so all seven keys are
                                        // always present.
                                        jsonObject.put("monday",checkbox_monday.isChecked() ? "1" : "0");
                                        jsonObject.put("tuesday",checkbox_tuesday.isChecked() ? "1" : "0");
                                        jsonObject.put("wednesday",checkbox_wednesday.isChecked() ? "1" : "0");
                                        jsonObject.put("thursday",checkbox_thursday.isChecked() ? "1" : "0");
                                        jsonObject.put("friday",checkbox_friday.isChecked() ? "1" : "0");
                                        jsonObject.put("saturday",checkbox_saturday.isChecked() ? "1" : "0");
                                        jsonObject.put("sunday",checkbox_sunday.isChecked() ? "1" : "0");

                                        ProductResponseData productResponseData=new ProductResponseData();
                                        productResponseData.setId(list_selected_newspaper_array.get(i).getId());
                                        productResponseData.setName(list_selected_newspaper_array.get(i).getName());
                                        productResponseData.setCode(list_selected_newspaper_array.get(i).getCode());
                                        // The start date is the text in the dialog: today's date
                                        // unless the calendar picker changed it.
                                        productResponseData.setStartDate(text_start_date.getText().toString());
                                        productResponseData.setDays(jsonObject);

                                        // The updated copy is appended, so the edited product
                                        // moves to the end of the list; the loop runs backwards
                                        // so each entry of the product, a second pick of it too,
                                        // is updated once. OK then notifies the adapter, so the
                                        // rows follow the list. The copy takes id,
                                        // name and code from the old entry, plus the new start
                                        // date and days.
                                        list_selected_newspaper_array.remove(i);
                                        list_selected_newspaper_array.add(productResponseData);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }else {
                            // The magazine list gets the same backward, id-matched replacement.
                            for (int i=list_selected_magazine_array.size()-1;i>=0;i--){
                                if (list_selected_magazine_array.get(i).getId().equals(productId)){
                                    JSONObject jsonObject=new JSONObject();
                                    try {
                                        jsonObject.put("monday",checkbox_monday.isChecked() ? "1" : "0");
                                        jsonObject.put("tuesday",checkbox_tuesday.isChecked() ? "1" : "0");
                                        jsonObject.put("wednesday",checkbox_wednesday.isChecked() ? "1" : "0");
                                        jsonObject.put("thursday",checkbox_thursday.isChecked() ? "1" : "0");
                                        jsonObject.put("friday",checkbox_friday.isChecked() ? "1" : "0");
                                        jsonObject.put("saturday",checkbox_saturday.isChecked() ? "1" : "0");
                                        jsonObject.put("sunday",checkbox_sunday.isChecked() ? "1" : "0");

                                        ProductResponseData productResponseData=new ProductResponseData();
                                        productResponseData.setId(list_selected_magazine_array.get(i).getId());
                                        productResponseData.setName(list_selected_magazine_array.get(i).getName());
                                        productResponseData.setCode(list_selected_magazine_array.get(i).getCode());
                                        productResponseData.setStartDate(text_start_date.getText().toString());
                                        productResponseData.setDays(jsonObject);

                                        // As with newspapers, the updated magazine entry moves to
                                        // the end of the list.
                                        list_selected_magazine_array.remove(i);
                                        list_selected_magazine_array.add(productResponseData);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                        (type.equals("0") ? newspaperListAdapter : magazineListAdapter).notifyDataSetChanged();
                        // Closed only after the list and adapter are updated.
                        dialog.dismiss();
                    }else{
                        Toast.makeText(getApplicationContext(),"Please select any day",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // Monthly mode checks no boxes; every matching entry gets all seven days set.
                    if (type.equals("0")){
                        for (int i=list_selected_newspaper_array.size()-1;i>=0;i--){
                            if (list_selected_newspaper_array.get(i).getId().equals(productId)){
                                JSONObject jsonObject=new JSONObject();
                                try {
                                    // Monthly mode stores all seven days as "1". This is the same
                                    // pattern that reopens the dialog in monthly mode.
                                    jsonObject.put("monday","1");
                                    jsonObject.put("tuesday","1");
                                    jsonObject.put("wednesday","1");
                                    jsonObject.put("thursday","1");
                                    jsonObject.put("friday","1");
                                    jsonObject.put("saturday","1");
                                    jsonObject.put("sunday","1");

                                    ProductResponseData productResponseData=new ProductResponseData();
                                    productResponseData.setId(list_selected_newspaper_array.get(i).getId());
                                    productResponseData.setName(list_selected_newspaper_array.get(i).getName());
                                    productResponseData.setCode(list_selected_newspaper_array.get(i).getCode());
                                    // The start date comes from the dialog text in monthly mode as
                                    // well.
                                    productResponseData.setStartDate(text_start_date.getText().toString());
                                    productResponseData.setDays(jsonObject);

                                    list_selected_newspaper_array.remove(i);
                                    list_selected_newspaper_array.add(productResponseData);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }else {
                        // Magazine counterpart of the monthly update, matched by id and appended
                        // at the end.
                        for (int i=list_selected_magazine_array.size()-1;i>=0;i--){
                            if (list_selected_magazine_array.get(i).getId().equals(productId)){
                                JSONObject jsonObject=new JSONObject();
                                try {
                                    jsonObject.put("monday","1");
                                    jsonObject.put("tuesday","1");
                                    jsonObject.put("wednesday","1");
                                    jsonObject.put("thursday","1");
                                    jsonObject.put("friday","1");
                                    jsonObject.put("saturday","1");
                                    jsonObject.put("sunday","1");

                                    ProductResponseData productResponseData=new ProductResponseData();
                                    productResponseData.setId(list_selected_magazine_array.get(i).getId());
                                    productResponseData.setName(list_selected_magazine_array.get(i).getName());
                                    productResponseData.setCode(list_selected_magazine_array.get(i).getCode());
                                    productResponseData.setStartDate(text_start_date.getText().toString());
                                    productResponseData.setDays(jsonObject);

                                    list_selected_magazine_array.remove(i);
                                    list_selected_magazine_array.add(productResponseData);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                    (type.equals("0") ? newspaperListAdapter : magazineListAdapter).notifyDataSetChanged();
                    // Monthly OK always closes the dialog, because no day check applies.
                    dialog.dismiss();
                }
            }
        });
        // Opens the date picker, which writes straight into the start-date text that OK reads
        // later.
        linear_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCalendarView(text_start_date);
            }
        });
        dialog.show();
    }

    /**
     * Sends both selected lists in one request. Each entry becomes an object with product_id, days
     * and startDate. org.json's put removes a key whose value is null, so entries with no day map
     * or start date are sent without those keys. That includes entries loaded by getCustomeDetails
     * and never edited.
     */
    public void changeProducts(){
        // Nothing is sent when both lists are empty, for example after every row has been deleted.
        if (list_selected_newspaper_array.size()<=0 && list_selected_magazine_array.size()<=0){
            Toast.makeText(ChangeProductActivity.this,"Please select newspaper or magazine",Toast.LENGTH_SHORT).show();
        }else{
            JSONArray array_newspaper=new JSONArray();
            for (int i=0;i<list_selected_newspaper_array.size();i++){
                try {
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("product_id",list_selected_newspaper_array.get(i).getId());
                    jsonObject.put("days",list_selected_newspaper_array.get(i).getDays());
                    jsonObject.put("startDate",list_selected_newspaper_array.get(i).getStartDate());
                    // Indexes count from 0 in list order, so the array matches the rows as
                    // displayed.
                    array_newspaper.put(i,jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            JSONArray array_magazine=new JSONArray();
            for (int i=0;i<list_selected_magazine_array.size();i++){
                try {
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("product_id",list_selected_magazine_array.get(i).getId());
                    jsonObject.put("days",list_selected_magazine_array.get(i).getDays());
                    jsonObject.put("startDate",list_selected_magazine_array.get(i).getStartDate());
                    array_magazine.put(i,jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            ProgressDialog progressDialog = new ProgressDialog(ChangeProductActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
            // String.valueOf on a JSONArray gives its JSON text, so each list is sent as one
            // string field.
            Call<LoginConstant> call = apiInterface.changeProductToCustomer(strCustomerId,String.valueOf(array_newspaper),String.valueOf(array_magazine));
            call.enqueue(new Callback<LoginConstant>() {
                @Override
                public void onResponse(Call<LoginConstant> call, Response<LoginConstant> response) {
                    // Logs the request URL at error level for every response.
                    Log.e("Response",""+response.raw().request().url());
                    try {
                        // On status 1 the screen closes through onBackPressed. Any other status
                        // keeps it open with the lists unchanged, so the user can send again.
                        if (response.body().getStatus()==1){
                            Toast.makeText(getApplicationContext(),"Product Update Successfully",Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }else{
                            Toast.makeText(getApplicationContext(),"Some problem occure, Please try again",Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The dialog is dismissed after the try block, so a missing body still closes
                    // it.
                    if (progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<LoginConstant> call, Throwable t) {
                    if (progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    // A network failure keeps the screen and lists as they are.
                    Toast.makeText(getApplicationContext(),"Product Add Failed",Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Asks the server to remove one magazine from this customer; the row's delete button calls it
     * before the local removal. name is not sent, and both callbacks are empty.
     */
    public void deleteMagazine(String name,String productId){
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<LoginConstant> call = apiInterface.removeCustomerMagazine(strCustomerId,productId);
        call.enqueue(new Callback<LoginConstant>() {
            @Override
            public void onResponse(Call<LoginConstant> call, Response<LoginConstant> response) {

            }

            @Override
            public void onFailure(Call<LoginConstant> call, Throwable t) {

            }
        });
    }

    /**
     * Newspaper counterpart of deleteMagazine. It sends only the customer id and product id, and
     * both callbacks are empty.
     */
    public void deleteNewspaper(String name,String productId){
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<LoginConstant> call = apiInterface.removeCustomerNewspaper(strCustomerId,productId);
        call.enqueue(new Callback<LoginConstant>() {
            @Override
            public void onResponse(Call<LoginConstant> call, Response<LoginConstant> response) {

            }

            @Override
            public void onFailure(Call<LoginConstant> call, Throwable t) {

            }
        });

    }

    /**
     * Opens a date picker at today's date and writes the chosen day into the given TextView as
     * dd-MM-yyyy. The day dialog's OK later reads that text as the start date.
     */
    public void showCalendarView(TextView text_date){
        Calendar calendar = Calendar.getInstance();
        int datesetYear = calendar.get(Calendar.YEAR);
        int datesetMonth = calendar.get(Calendar.MONTH);
        int datesetDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so today's values can be
        // passed unchanged.
        DatePickerDialog dialog= new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based. Day and month are padded to two digits, so
                // day 5 with monthOfYear 2 gives "05-03-" followed by the year.
                int month = monthOfYear+1;
                String string_month = String.valueOf(month);
                if (string_month.length()==1){
                    string_month="0"+string_month;
                }
                text_date.setText((dayOfMonth<10 ? "0" : "")+dayOfMonth+"-"+string_month+"-"+year);
            }
        }, datesetYear, datesetMonth, datesetDay);
        dialog.show();
    }
}
