/*
 * Declares the Retrofit service contract for a distributor, customer, product and billing backend,
 * with each method bound to a PHP path resolved against the base URL of the Retrofit instance that
 * creates it. Retrofit builds the implementation at runtime, and calling a method only prepares a
 * Call; nothing is sent until execute or enqueue runs. Responses are turned into the declared
 * constant types by whichever converter that Retrofit instance was built with. Most methods put
 * their arguments in the URL query string; login, signup and password reset send form-encoded
 * bodies, and the QR upload sends a multipart body.
 */
package com.pelvivik.official.retrofit;

import com.pelvivik.official.AllConstant.AddCustomerConstant;
import com.pelvivik.official.AllConstant.BillDetailsConstant;
import com.pelvivik.official.AllConstant.CustomerDetailsConstant;
import com.pelvivik.official.AllConstant.CustomerHistoryConstant;
import com.pelvivik.official.AllConstant.CustomerListConstant;
import com.pelvivik.official.AllConstant.LoginConstant;
import com.pelvivik.official.AllConstant.ProductConstant;
import com.pelvivik.official.AllConstant.ProfileConstant;
import com.pelvivik.official.AllConstant.ReceiptDetailsConstant;
import com.pelvivik.official.AllConstant.SignupConstant;
import com.pelvivik.official.AllConstant.SubscriptionStatusConstant;
import com.pelvivik.official.AllConstant.SummaryConstant;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Each returned Call is single-use, so a retry needs clone() or a fresh method call rather than
 * executing the same Call again.
 */
public interface APIInterface {


    /**
     * FormUrlEncoded moves the two fields into the POST body as username=...&password=..., so they
     * stay out of the URL; Retrofit leaves out any field whose value is null.
     */
    @FormUrlEncoded
    @POST("login.php")
    Call<LoginConstant> getLoginResponse(@Field("username") String username,
                                         @Field("password") String password);

    /**
     * The field keys are sent exactly as written, mixed case included, such as AgencyName next to
     * contactNo, so renaming a key means changing the server script to match.
     */
    @FormUrlEncoded
    @POST("signup.php")
    Call<SignupConstant> getSignupResponse(@Field("AgencyName") String AgencyName,
                                           @Field("EmailAddress") String EmailAddress,
                                           @Field("Address") String Address,
                                           @Field("State") String State,
                                           @Field("City") String City,
                                           @Field("Area") String Area,
                                           @Field("Username") String Username,
                                           @Field("Password") String Password,
                                           @Field("contactNo") String contactNo);

    /**
     * A distributer_id of "7" gives distributer_profile.php?distributer_id=7, and the profile,
     * summary and payment-status lookups below follow the same pattern.
     */
    @GET("distributer_profile.php")
    Call<ProfileConstant> getUserProfile(@Query("distributer_id") String distributer_id);

    @GET("distributer_summary.php")
    Call<SummaryConstant> getSummaryStatus(@Query("distributer_id") String distributer_id);

    @GET("payment_status.php")
    Call<SubscriptionStatusConstant> getSubscriptionStatus(@Query("distributer_id") String distributer_id);

    /**
     * Sends the profile update as query parameters to a GET endpoint and reuses the signup
     * response type. The city key is lowercase here but capitalised in signup, and any null
     * argument drops its key from the URL.
     */
    @GET("distributer_update.php")
    Call<SignupConstant> updateProfile(@Query("AgencyName") String AgencyName,
                                           @Query("EmailAddress") String EmailAddress,
                                           @Query("Address") String Address,
                                           @Query("State") String State,
                                           @Query("city") String City,
                                           @Query("Area") String Area,
                                           @Query("contactNo") String contactNo,
                                           @Query("distributer_id") String distributer_id);


    /**
     * This call and the two below share LoginConstant as their response type, so whatever status
     * fields it holds are what callers check for each step.
     */
    @GET("forgot-password.php")
    Call<LoginConstant> getForgotPasswordResponse(@Query("username") String username);

    @FormUrlEncoded
    @POST("distributer_reset_password.php")
    Call<LoginConstant> getResetPassword(@Field("username") String username,
                                     @Field("password") String password);

    @GET("verfiy_code.php")
    Call<LoginConstant> getVerificationCode(@Query("username") String username,
                                         @Query("code") String code);

    /**
     * The key here is distributor_id, unlike distributer_id in the other distributor calls, so
     * each must keep the spelling its own script reads.
     */
    @GET("customer_list.php")
    Call<CustomerListConstant> getAllCustomerList(@Query("distributor_id") String distributor_id,
                                                  @Query("payment_type") String payment_type);

    @GET("customer_details.php")
    Call<CustomerDetailsConstant> getCustomerDetails(@Query("customer_id") String customer_id);

    /**
     * This and getCustomerDeactiveTemporary call the same customer_status.php; the first sends
     * status_active, the second a to_date and from_date pair, and the server tells them apart only
     * by which keys are present.
     */
    @GET("customer_status.php")
    Call<LoginConstant> getCustomerActiveDeactive(@Query("customer_id") String customer_id, @Query("status_active") String status_active);

    @GET("customer_update_charges.php")
    Call<LoginConstant> updateDeliveryCharge(@Query("customer_id") String customer_id, @Query("delivery_charges") String delivery_charges);

    @GET("customer_status.php")
    Call<LoginConstant> getCustomerDeactiveTemporary(@Query("customer_id") String customer_id, @Query("to_date") String to_date,
                                                     @Query("from_date") String from_date);

    /**
     * The newspaper and magazine selections each travel as a single string value, URL-encoded as
     * given, so callers decide how several ids are joined into one string.
     */
    @GET("asign_product_customer.php")
    Call<LoginConstant> assignProductToCustomer(@Query("customer_id") String customer_id, @Query("delivery") String delivery,
                                                @Query("discount") String discount, @Query("newspaper_ids") String newspaper_ids,
                                                @Query("magazine_ids") String magazine_ids);

    /**
     * removeCustomerNewspaper, changeProductToCustomer and removeCustomerMagazine all use
     * customer_subscription_update.php and differ only in the query keys they send.
     */
    @GET("customer_subscription_update.php")
    Call<LoginConstant> removeCustomerNewspaper(@Query("customer_id") String customer_id, @Query("newspaper_remove") String newspaper_remove);

    @GET("customer_subscription_update.php")
    Call<LoginConstant> changeProductToCustomer(@Query("customer_id") String customer_id, @Query("newspaper_ids") String newspaper_ids,
                                                @Query("magazine_ids") String magazine_ids);


    @GET("customer_subscription_update.php")
    Call<LoginConstant> removeCustomerMagazine(@Query("customer_id") String customer_id, @Query("magazine_remove") String magazine_remove);

    @GET("customer_history.php")
    Call<CustomerHistoryConstant> getCustomerPaymentHistory(@Query("customer_id") String customer_id);

    /**
     * Non-String query values pass through the Retrofit string converter, which by default calls
     * toString(), so paper_json is sent as its JSON text, URL-encoded into the query string.
     */
    @GET("add_product.php")
    Call<AddCustomerConstant> addProduct(@Query("newspapername") String newspapername,
                                         @Query("productcode") String productcode,
                                         @Query("producttype") String producttype,
                                         @Query("deliverycharge") String deliverycharge,
                                         @Query("discount") String discount,
                                         @Query("created_by") String created_by,
                                         @Query("monthlycost") String monthlycost,
                                         @Query("paper_json") JSONObject paper_json);

    /**
     * remaining_balance is an int and goes out as its decimal text, so 0 becomes
     * remaining_balance=0, and a primitive can never be null, so this key is always present.
     */
    @GET("add_customer.php")
    Call<AddCustomerConstant> addCustomer(@Query("customername") String customername,
                                          @Query("mobileno") String mobileno,
                                          @Query("billing_area") String billing_area,
                                          @Query("address") String address,
                                          @Query("area") String area,
                                          @Query("city") String city,
                                          @Query("securitydepo") String securitydepo,
                                          @Query("billingstartfrom") String billingstartfrom,
                                          @Query("open_balance") String open_balance,
                                          @Query("created_by") String created_by,
                                          @Query("remaining_balance") int remaining_balance);

    /**
     * Updates only the contact and address fields plus the deposit, keyed by customer_id; billing
     * start and opening balance from addCustomer have no counterpart here.
     */
    @GET("customer_short_update.php")
    Call<LoginConstant> updateCustomerDetails(@Query("customer_id") String customer_id,
                                          @Query("customername") String customername,
                                          @Query("mobileno") String mobileno,
                                          @Query("billing_area") String billing_area,
                                          @Query("address") String address,
                                          @Query("area") String area,
                                          @Query("city") String city,
                                          @Query("securitydepo") String securitydepo);

    @GET("get_product_by_id.php")
    Call<ProductConstant> getProductList(@Query("distributer_id") String distributer_id,
                                          @Query("product_type") String product_type);

    /**
     * Takes the same parameters as addProduct plus product_id, so both methods must change
     * together if the product form gains a field.
     */
    @GET("update_product.php")
    Call<AddCustomerConstant> updateProduct(@Query("newspapername") String newspapername,
                                         @Query("productcode") String productcode,
                                         @Query("producttype") String producttype,
                                         @Query("deliverycharge") String deliverycharge,
                                         @Query("discount") String discount,
                                         @Query("created_by") String created_by,
                                         @Query("monthlycost") String monthlycost,
                                         @Query("paper_json") JSONObject paper_json,
                                            @Query("product_id") String product_id);

    /**
     * The payment status and payment id are forwarded as plain strings; nothing here checks them
     * before they are sent.
     */
    @GET("payment_api_distributer.php")
    Call<LoginConstant> updatePaymentStatus(@Query("distributer_id") String distributer_id,
                                            @Query("payment_status") String payment_status,
                                            @Query("payment_id") String payment_id);
    /**
     * This and the next two deletion calls are plain GET requests, so building a Call has no
     * effect on its own; each removal happens only when the Call is executed.
     */
    @GET("delete_product.php")
    Call<LoginConstant> deleteProduct(@Query("product_id") String product_id);

    @GET("delete_all_customer.php")
    Call<LoginConstant> deleteAllCustomer(@Query("distributer_id") String distributer_id);

    @GET("customer_delete.php")
    Call<LoginConstant> deleteSpecificCustomer(@Query("customer_id") String customer_id);

    /**
     * Bills come back through CustomerListConstant, the same type as the customer list, so a
     * change to that class affects both screens' parsing.
     */
    @GET("all_bill.php")
    Call<CustomerListConstant> getAllBillList(@Query("distributer_id") String distributer_id,
                                              @Query("payment_status") String payment_status);

    /**
     * from_date and to_date are passed through unchanged, so the date format is whatever the
     * caller builds and the server script expects.
     */
    @GET("bill_genration.php")
    Call<BillDetailsConstant> getBillDetails(@Query("customer_id") String customer_id, @Query("from_date") String from_date,
                                             @Query("to_date") String to_date);

    @GET("bill_receipt.php")
    Call<ReceiptDetailsConstant> getBillReceiptDetails(@Query("customer_id") String customer_id);

    /**
     * Amounts travel as strings rather than numbers, so formatting such as decimal places is fixed
     * by the caller before the request is built.
     */
    @GET("collect_payment.php")
    Call<LoginConstant> getCollectPayment(@Query("customer_id") String customer_id, @Query("payment_date") String payment_date,
                                          @Query("payment_method") String payment_method, @Query("remaining_amount") String remaining_amount,
                                          @Query("bill_amount") String bill_amount);

    @GET("bill_discount.php")
    Call<LoginConstant> addDiscount(@Query("customer_id") String customer_id, @Query("discount") String discount,
                                    @Query("discount_note") String discount_note);

    @Multipart
    @POST("distributer_add_qr.php")
    Call<LoginConstant> uploadQRImage(@Query("distributer_id")  String distributer_id,
                                      @Part MultipartBody.Part qr_code);
}
