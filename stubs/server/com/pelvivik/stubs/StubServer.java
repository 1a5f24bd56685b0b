/*
 * Requests reach handle, which merges query and urlencoded form fields into one map, picks the
 * work by the last path segment and runs answer while holding the server's lock, so the id
 * counters and the distributor, product and customer maps change one request at a time. Handlers
 * reply with a JSON status of 1 or 0 over HTTP 200, and a RuntimeException while parsing becomes a
 * status-0 reply too; only qr_image.php sends raw bytes or a 404. billDetails keeps one bill per
 * period per customer and carries the running due into each new bill as its previous balance,
 * while discounts and payments rewrite that due.
 */
package com.pelvivik.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's PHP backend, which can't be had here. It answers every path of
 * retrofit/APIInterface on loopback, reads posted form fields as it reads query names, keeps what
 * it is sent in memory and computes each answer from it. Start: StubServer [port] (0 picks a free
 * port); the app's base URL is then http://127.0.0.1:port/api_v1/. A reset code, which the real
 * backend would send by SMS or mail, is written to this server's log.
 */
public class StubServer {

    static final Gson GSON = new Gson();
    static final DateTimeFormatter IN = DateTimeFormatter.ofPattern("d-M-yyyy");
    static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};

    static class Distributor {
        String id, username, password, agencyName, email, address, state, city, area, contactNo;
        String resetCode, qrType;
        boolean codeVerified;
        int qrUploads;
        LocalDate subscribedOn;
        byte[] qr;
    }

    static class Product {
        String id, distributorId, name, code, type, deliveryCharge, discount, monthlyCost;
        Map<String, String> dayPrices = new LinkedHashMap<>();
    }

    static class Assignment {
        String productId;
        Map<String, String> days = new LinkedHashMap<>();
        LocalDate startDate;
    }

    static class Line {
        String productId, name;
        int days;
        double cost;
    }

    static class Bill {
        int no;
        LocalDate from, to;
        List<Line> newspapers = new ArrayList<>(), magazines = new ArrayList<>();
        double productBill, deliveryCharge, prevBalance, totalBill, discount;
        String discountNote = "";
    }

    static class Payment {
        LocalDate date;
        String method;
        double billAmount, remaining, paid;
        Bill bill;
    }

    static class Customer {
        String id, distributorId, name, mobile, billingArea, address, area, city, deposit, openBalance, remainingBalance;
        String deliveryCharge = "0", discount = "0";
        LocalDate billingFrom, deactivatedSince;
        boolean active = true;
        double due;
        List<LocalDate[]> pauses = new ArrayList<>();
        List<Assignment> newspapers = new ArrayList<>(), magazines = new ArrayList<>();
        List<Bill> bills = new ArrayList<>();
        Bill shownBill;
        List<Payment> payments = new ArrayList<>();
    }

    final Map<String, Distributor> distributors = new LinkedHashMap<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Customer> customers = new LinkedHashMap<>();
    final SecureRandom random = new SecureRandom();
    int nextId = 1, nextBillNo = 1;

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer();
        int port = stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend on http://127.0.0.1:" + port + "/api_v1/");
    }

    /** Starts on loopback and returns the port. */
    public int start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        String type = "application/json";
        try {
            String path = exchange.getRequestURI().getPath();
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            byte[] requestBody = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                q.putAll(query(new String(requestBody, StandardCharsets.UTF_8)));
            }
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + path.substring(0, path.lastIndexOf('/') + 1);
            if (endpoint.equals("qr_image.php")) {
                Distributor d = distributors.get(q.get("distributer_id"));
                if (d == null || d.qr == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                body = d.qr;
                type = d.qrType;
            } else {
                JsonObject answer;
                synchronized (this) {
                    answer = answer(endpoint, q, base, contentType, requestBody);
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            body = refuse("Bad request: " + e.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JsonObject answer(String endpoint, Map<String, String> q, String base, String contentType, byte[] body) {
        switch (endpoint) {
            case "signup.php": return signup(q);
            case "login.php": return login(q);
            case "forgot-password.php": return forgotPassword(q);
            case "verfiy_code.php": return verifyCode(q);
            case "distributer_reset_password.php": return resetPassword(q);
            case "distributer_profile.php": return profile(q, base);
            case "distributer_update.php": return updateProfile(q);
            case "distributer_add_qr.php": return addQr(q, contentType, body, base);
            case "payment_api_distributer.php": return paymentReport(q);
            case "payment_status.php": return paymentStatus(q);
            case "get_product_by_id.php": return productList(q);
            case "add_product.php": return saveProduct(q, null);
            case "update_product.php": return saveProduct(q, q.get("product_id"));
            case "delete_product.php": return deleteProduct(q);
            case "add_customer.php": return addCustomer(q);
            case "asign_product_customer.php": return assignProducts(q);
            case "customer_subscription_update.php": return updateSubscription(q);
            case "customer_details.php": return customerDetails(q);
            case "customer_short_update.php": return updateCustomer(q);
            case "customer_status.php": return customerStatus(q);
            case "customer_update_charges.php": return updateCharges(q);
            case "customer_delete.php": return deleteCustomer(q);
            case "delete_all_customer.php": return deleteAllCustomers(q);
            case "customer_list.php": return customerList(q.get("distributor_id"), q.get("payment_type"));
            case "all_bill.php": return customerList(q.get("distributer_id"), q.get("payment_status"));
            case "bill_genration.php": return billDetails(q, base);
            case "bill_discount.php": return billDiscount(q);
            case "collect_payment.php": return collectPayment(q);
            case "bill_receipt.php": return receipt(q);
            case "customer_history.php": return history(q);
            case "distributer_summary.php": return summary(q);
            default: return refuse("Unknown path " + endpoint);
        }
    }

    // ---- accounts

    JsonObject signup(Map<String, String> q) {
        String missing = firstEmpty(q, "AgencyName", "contactNo", "Username", "Password");
        if (missing != null) return refuse(missing + " is required");
        for (Distributor d : distributors.values()) {
            if (d.username.equalsIgnoreCase(q.get("Username"))) return refuse("Username already taken");
        }
        Distributor d = new Distributor();
        d.id = newId();
        d.username = q.get("Username");
        d.password = q.get("Password");
        fillProfile(d, q, "City");
        distributors.put(d.id, d);
        return ok("Signup successfully");
    }

    void fillProfile(Distributor d, Map<String, String> q, String cityKey) {
        d.agencyName = q.get("AgencyName");
        d.email = text(q.get("EmailAddress"));
        d.address = text(q.get("Address"));
        d.state = text(q.get("State"));
        d.city = text(q.get(cityKey));
        d.area = text(q.get("Area"));
        d.contactNo = q.get("contactNo");
    }

    JsonObject login(Map<String, String> q) {
        Distributor d = byUsername(q.get("username"));
        if (d == null) return refuse("Unknown username");
        if (!d.password.equals(q.get("password"))) return refuse("Wrong password");
        JsonObject o = ok("Login successfully");
        o.addProperty("user_id", d.id);
        o.addProperty("subscription_status", d.subscribedOn != null ? "1" : "0");
        return o;
    }

    JsonObject forgotPassword(Map<String, String> q) {
        Distributor d = byUsername(q.get("username"));
        if (d == null) return refuse("Unknown username");
        d.resetCode = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        d.codeVerified = false;
        System.out.println("Reset code for " + d.username + ": " + d.resetCode);
        return ok("Verification code sent");
    }

    JsonObject verifyCode(Map<String, String> q) {
        Distributor d = byUsername(q.get("username"));
        if (d == null) return refuse("Unknown username");
        if (d.resetCode == null || !d.resetCode.equals(q.get("code"))) return refuse("Wrong verification code");
        d.codeVerified = true;
        d.resetCode = null;
        return ok("Code verified");
    }

    JsonObject resetPassword(Map<String, String> q) {
        Distributor d = byUsername(q.get("username"));
        if (d == null) return refuse("Unknown username");
        if (!d.codeVerified) return refuse("Verify the code first");
        if (text(q.get("password")).isEmpty()) return refuse("password is required");
        d.password = q.get("password");
        d.codeVerified = false;
        return ok("Password reset");
    }

    JsonObject profile(Map<String, String> q, String base) {
        Distributor d = distributors.get(q.get("distributer_id"));
        if (d == null) return refuse("Unknown user");
        JsonObject o = ok("Profile");
        o.addProperty("agency_name", d.agencyName);
        o.addProperty("email_address", d.email);
        o.addProperty("contact_no", d.contactNo);
        o.addProperty("address", d.address);
        o.addProperty("area", d.area);
        o.addProperty("state", d.state);
        o.addProperty("city", d.city);
        o.addProperty("qr_code", qrUrl(d, base));
        return o;
    }

    JsonObject updateProfile(Map<String, String> q) {
        Distributor d = distributors.get(q.get("distributer_id"));
        if (d == null) return refuse("Unknown user");
        String missing = firstEmpty(q, "AgencyName", "contactNo");
        if (missing != null) return refuse(missing + " is required");
        fillProfile(d, q, "city");
        return ok("Profile updated");
    }

    JsonObject addQr(Map<String, String> q, String contentType, byte[] body, String base) {
        Distributor d = distributors.get(q.get("distributer_id"));
        if (d == null) return refuse("Unknown user");
        if (contentType == null || !contentType.contains("boundary=")) return refuse("qr_code is required");
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"qr_code\"")) continue;
            String headers = part.substring(0, headerEnd);
            String data = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (data.isEmpty()) return refuse("qr_code is required");
            d.qr = data.getBytes(StandardCharsets.ISO_8859_1);
            d.qrUploads++;
            int typeAt = headers.toLowerCase(Locale.ROOT).indexOf("content-type:");
            d.qrType = typeAt < 0 ? "application/octet-stream" : headers.substring(typeAt + 13).split("\r\n")[0].trim();
            JsonObject o = ok("QR code uploaded");
            o.addProperty("qr_code", qrUrl(d, base));
            return o;
        }
        return refuse("qr_code is required");
    }

    String qrUrl(Distributor d, String base) {
        return d.qr == null ? "" : base + "qr_image.php?distributer_id=" + d.id + "&upload=" + d.qrUploads;
    }

    JsonObject paymentReport(Map<String, String> q) {
        Distributor d = distributors.get(q.get("distributer_id"));
        if (d == null) return refuse("Unknown user");
        if (!"1".equals(q.get("payment_status")) || text(q.get("payment_id")).isEmpty()) {
            return refuse("Payment not completed");
        }
        d.subscribedOn = LocalDate.now();
        return ok("Subscription done");
    }

    JsonObject paymentStatus(Map<String, String> q) {
        Distributor d = distributors.get(q.get("distributer_id"));
        if (d == null) return refuse("Unknown user");
        if (d.subscribedOn == null) return refuse("Not subscribed");
        JsonObject o = ok("Subscribed");
        o.addProperty("subsciption_date", OUT.format(d.subscribedOn));
        o.addProperty("next_subsciption_date", OUT.format(d.subscribedOn.plusYears(1)));
        return o;
    }

    // ---- products

    JsonObject productList(Map<String, String> q) {
        if (!distributors.containsKey(q.get("distributer_id"))) return refuse("Unknown user");
        JsonArray list = new JsonArray();
        for (Product p : products.values()) {
            if (p.distributorId.equals(q.get("distributer_id")) && p.type.equals(q.get("product_type"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", p.id);
                o.addProperty("name", p.name);
                o.addProperty("code", p.code);
                o.addProperty("product_type", p.type);
                o.addProperty("delivery_charges", p.deliveryCharge);
                o.addProperty("discount", p.discount);
                o.addProperty("totalcost", p.monthlyCost);
                o.addProperty("product_cost", p.monthlyCost);
                for (String day : DAYS) o.addProperty(day, p.dayPrices.get(day));
                list.add(o);
            }
        }
        JsonObject o = ok("Products");
        o.add("product", list);
        return o;
    }

    JsonObject saveProduct(Map<String, String> q, String productId) {
        if (!distributors.containsKey(q.get("created_by"))) return refuse("Unknown user");
        String missing = firstEmpty(q, "newspapername", "productcode");
        if (missing != null) return refuse(missing + " is required");
        Product p;
        if (productId == null) {
            p = new Product();
            p.id = newId();
            p.distributorId = q.get("created_by");
        } else {
            p = products.get(productId);
            if (p == null || !p.distributorId.equals(q.get("created_by"))) return refuse("Unknown product");
        }
        p.name = q.get("newspapername");
        p.code = q.get("productcode");
        p.type = "1".equals(q.get("producttype")) ? "1" : "0";
        p.deliveryCharge = money(num(q.get("deliverycharge")));
        p.discount = money(num(q.get("discount")));
        p.monthlyCost = money(num(q.get("monthlycost")));
        JsonObject prices = q.get("paper_json") == null ? new JsonObject() : GSON.fromJson(q.get("paper_json"), JsonObject.class);
        for (String day : DAYS) {
            p.dayPrices.put(day, money(num(prices.has(day) ? prices.get(day).getAsString() : "")));
        }
        products.put(p.id, p);
        return ok(productId == null ? "Product added" : "Product updated");
    }

    JsonObject deleteProduct(Map<String, String> q) {
        Product p = products.remove(q.get("product_id"));
        if (p == null) return refuse("Unknown product");
        for (Customer c : customers.values()) {
            c.newspapers.removeIf(a -> a.productId.equals(p.id));
            c.magazines.removeIf(a -> a.productId.equals(p.id));
        }
        return ok("Product deleted");
    }

    // ---- customers

    JsonObject addCustomer(Map<String, String> q) {
        if (!distributors.containsKey(q.get("created_by"))) return refuse("Unknown user");
        String missing = firstEmpty(q, "customername", "area", "billingstartfrom", "open_balance");
        if (missing != null) return refuse(missing + " is required");
        Customer c = new Customer();
        c.id = newId();
        c.distributorId = q.get("created_by");
        fillCustomer(c, q);
        c.billingFrom = date(q.get("billingstartfrom"));
        c.openBalance = money(num(q.get("open_balance")));
        c.remainingBalance = "1".equals(q.get("remaining_balance")) ? "1" : "0";
        c.due = c.remainingBalance.equals("1") ? -num(c.openBalance) : num(c.openBalance);
        customers.put(c.id, c);
        JsonObject o = ok("Customer added");
        o.addProperty("customer_id", Integer.parseInt(c.id));
        return o;
    }

    void fillCustomer(Customer c, Map<String, String> q) {
        c.name = q.get("customername");
        c.mobile = text(q.get("mobileno"));
        c.billingArea = text(q.get("billing_area"));
        c.address = text(q.get("address"));
        c.area = text(q.get("area"));
        c.city = text(q.get("city"));
        c.deposit = money(num(q.get("securitydepo")));
    }

    JsonObject updateCustomer(Map<String, String> q) {
        Customer c = customers.get(q.get("customer_id"));
        if (c == null) return refuse("Unknown customer");
        String missing = firstEmpty(q, "customername");
        if (missing != null) return refuse(missing + " is required");
        fillCustomer(c, q);
        return ok("Customer updated");
    }

    JsonObject assignProducts(Map<String, String> q) {
        Customer c = customers.get(q.get("customer_id"));
        if (c == null) return refuse("Unknown customer");
        c.deliveryCharge = money(num(q.get("delivery")));
        c.discount = money(num(q.get("discount")));
        c.newspapers = assignments(c, q.get("newspaper_ids"), c.newspapers);
        c.magazines = assignments(c, q.get("magazine_ids"), c.magazines);
        return ok("Product assigned");
    }

    JsonObject updateSubscription(Map<String, String> q) {
        Customer c = customers.get(q.get("customer_id"));
        if (c == null) return refuse("Unknown customer");
        if (q.containsKey("newspaper_remove") || q.containsKey("magazine_remove")) {
            String removed = q.containsKey("newspaper_remove") ? q.get("newspaper_remove") : q.get("magazine_remove");
            List<Assignment> list = q.containsKey("newspaper_remove") ? c.newspapers : c.magazines;
            if (!list.removeIf(a -> a.productId.equals(removed))) return refuse("Product not assigned");
            return ok("Product removed");
        }
        c.newspapers = assignments(c, q.get("newspaper_ids"), c.newspapers);
        c.magazines = assignments(c, q.get("magazine_ids"), c.magazines);
        return ok("Products updated");
    }

    /** The assignments a JSON array describes; one without a start date keeps its earlier one. */
    List<Assignment> assignments(Customer c, String json, List<Assignment> before) {
        List<Assignment> list = new ArrayList<>();
        if (json == null || json.isEmpty()) return list;
        for (JsonElement e : GSON.fromJson(json, JsonArray.class)) {
            JsonObject o = e.getAsJsonObject();
            Product p = products.get(o.get("product_id").getAsString());
            if (p == null || !p.distributorId.equals(c.distributorId)) continue;
            Assignment a = new Assignment();
            a.productId = p.id;
            JsonObject days = o.has("days") && o.get("days").isJsonObject() ? o.getAsJsonObject("days") : new JsonObject();
            for (String day : DAYS) a.days.put(day, days.has(day) ? days.get(day).getAsString() : "0");
            a.startDate = o.has("startDate") ? date(o.get("startDate").getAsString()) : null;
            for (Assignment old : before) {
                if (a.startDate == null && old.productId.equals(a.productId)) a.startDate = old.startDate;
            }
            list.add(a);
        }
        return list;
    }

    JsonObject customerStatus(Map<String, String> q) {
        Customer c = customers.get(q.get("customer_id"));
        if (c == null) return refuse("Unknown customer");
        if (q.containsKey("status_active")) {
            c.active = "1".equals(q.get("status_active"));
            LocalDate today = LocalDate.now();
            if (c.active && c.deactivatedSince != null && c.deactivatedSince.isBefore(today)) {
                c.pauses.add(new LocalDate[]{c.deactivatedSince, today.minusDays(1)});
            }
            if (c.active) c.deactivatedSince = null;
            else if (c.deactivatedSince == null) c.deactivatedSince = today;
            return ok(c.active ? "Customer activated" : "Customer deactivated");
        }
        LocalDate from = date(q.get("from_date")), to = date(q.get("to_date"));
        if (from == null || to == null) return refuse("from_date and to_date are required");
        c.pauses.add(from.isAfter(to) ? new LocalDate[]{to, from} : new LocalDate[]{from, to});
        return ok("Customer deactivated for the dates");
    }

    JsonObject updateCharges(Map<String, String> q) {
        Customer c = customers.get(q.get("customer_id"));
        if (c == null) return refuse("Unknown customer");
        c.deliveryCharge = money(num(q.get("delivery_charges")));
        return ok("Delivery charge updated");
    }

    JsonObject deleteCustomer(Map<String, String> q) {
        return customers.remove(q.get("customer_id")) == null ? refuse("Unknown customer") : ok("Customer deleted");
    }

    JsonObject deleteAllCustomers(Map<String, String> q) {
        if (!distributors.containsKey(q.get("distributer_id"))) return refuse("Unknown user");
        customers.values().removeIf(c -> c.distributorId.equals(q.get("distributer_id")));
        return ok("All customers deleted");
    }

    JsonObject customerDetails(Map<String, String> q) {
        Customer c = customers.get(q.get("customer_id"));
        if (c == null) return refuse("Unknown customer");
        Distributor d = distributors.get(c.distributorId);
        Bill last = c.bills.isEmpty() ? null : c.bills.get(c.bills.size() - 1);
        JsonObject o = ok("Customer details");
        o.addProperty("id", c.id);
        o.addProperty("customer_status", c.active ? "1" : "0");
        o.addProperty("name", c.name);
        o.addProperty("contact_no", c.mobile);
        o.addProperty("address", c.address);
        o.addProperty("city", c.city);
        o.addProperty("area", c.area);
        o.addProperty("billing_area", c.billingArea);
        o.addProperty("billing_from", c.billingFrom == null ? "" : OUT.format(c.billingFrom));
        o.addProperty("deposit", c.deposit);
        o.addProperty("open_balance", c.openBalance);
        o.addProperty("remaining_balance", c.remainingBalance);
        o.addProperty("discount", c.discount);
        o.addProperty("delivery_charge", c.deliveryCharge);
        o.addProperty("total_bill", money(c.due));
        o.addProperty("bill_status", c.payments.isEmpty() ? "0" : "1");
        o.addProperty("last_bill", last == null ? "" : money(last.totalBill - last.discount));
        o.addProperty("last_payment", c.payments.isEmpty() ? "" : money(c.payments.get(c.payments.size() - 1).paid));
        o.addProperty("till_date", OUT.format(last == null ? LocalDate.now() : last.to));
        o.addProperty("distributer_name", d.agencyName);
        o.addProperty("distributer_mobileno", d.contactNo);
        o.add("newspaper_list", assignedJson(c.newspapers));
        o.add("magazine_list", assignedJson(c.magazines));
        return o;
    }

    JsonArray assignedJson(List<Assignment> list) {
        JsonArray array = new JsonArray();
        for (Assignment a : list) {
            JsonObject o = new JsonObject();
            o.addProperty("id", a.productId);
            o.addProperty("product_name", products.get(a.productId).name);
            for (String day : DAYS) o.addProperty(day, a.days.get(day));
            array.add(o);
        }
        return array;
    }

    /** 0 unpaid: every customer not paid or ahead; 1 paid: nothing due after a payment; 2 advance: paid ahead. */
    JsonObject customerList(String distributorId, String state) {
        if (!distributors.containsKey(distributorId)) return refuse("Unknown user");
        Map<String, JsonArray> areas = new LinkedHashMap<>();
        for (Customer c : customers.values()) {
            if (!c.distributorId.equals(distributorId)) continue;
            double due = round(c.due);
            String s = due < 0 ? "2" : due == 0 && !c.payments.isEmpty() ? "1" : "0";
            if (!s.equals(state)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("name", c.name);
            o.addProperty("deposit", c.deposit);
            o.addProperty("payment_method", c.payments.isEmpty() ? "" : c.payments.get(c.payments.size() - 1).method);
            o.addProperty("amount", money(Math.abs(due)));
            areas.computeIfAbsent(c.area, k -> new JsonArray()).add(o);
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> e : areas.entrySet()) {
            JsonObject area = new JsonObject();
            area.addProperty("areaname", e.getKey());
            area.add("customer_list", e.getValue());
            data.add(area);
        }
        JsonObject o = ok("Customers");
        o.add("data", data);
        return o;
    }

    // ---- bills and payments

    JsonObject billDetails(Map<String, String> q, String base) {
        Customer c = customers.get(q.get("customer_id"));
        if (c == null) return refuse("Unknown customer");
        LocalDate from = date(q.get("from_date")), to = date(q.get("to_date"));
        if (from == null || to == null) {
            YearMonth month = YearMonth.now();
            from = month.atDay(1);
            to = month.atEndOfMonth();
        }
        Bill bill = null;
        for (Bill b : c.bills) {
            if (b.from.equals(from) && b.to.equals(to)) bill = b;
        }
        if (bill == null) {
            bill = new Bill();
            bill.no = nextBillNo++;
            bill.from = from;
            bill.to = to;
            bill.newspapers = lines(c, c.newspapers, from, to);
            bill.magazines = lines(c, c.magazines, from, to);
            for (Line l : bill.newspapers) bill.productBill += l.cost;
            for (Line l : bill.magazines) bill.productBill += l.cost;
            bill.deliveryCharge = num(c.deliveryCharge);
            bill.prevBalance = c.due;
            bill.totalBill = bill.productBill + bill.deliveryCharge + bill.prevBalance;
            c.due = bill.totalBill;
            c.bills.add(bill);
        }
        c.shownBill = bill;
        Distributor d = distributors.get(c.distributorId);
        JsonObject o = ok("Bill");
        o.addProperty("bill_no", String.valueOf(bill.no));
        o.addProperty("customer_name", c.name);
        o.addProperty("distributer_name", d.agencyName);
        o.addProperty("distributer_contactno", d.contactNo);
        o.addProperty("bill_from_date", OUT.format(bill.from));
        o.addProperty("bill_to_date", OUT.format(bill.to));
        o.addProperty("product_bill", money(bill.productBill));
        o.addProperty("delivery_charge", money(bill.deliveryCharge));
        o.addProperty("prev_balance", money(bill.prevBalance));
        o.addProperty("total_bill", money(bill.totalBill));
        o.addProperty("discount", money(bill.discount));
        o.addProperty("discount_note", bill.discountNote);
        o.addProperty("qr", qrUrl(d, base));
        o.add("newspaper_list", linesJson(bill.newspapers, "newspaper_count"));
        o.add("magazine_list", linesJson(bill.magazines, "magazine_count"));
        return o;
    }

    /** One line per product: the days it is delivered in the period and their cost. */
    List<Line> lines(Customer c, List<Assignment> assigned, LocalDate from, LocalDate to) {
        List<Line> lines = new ArrayList<>();
        for (Assignment a : assigned) {
            Product p = products.get(a.productId);
            Line line = new Line();
            line.productId = p.id;
            line.name = p.name;
            boolean priced = false;
            for (String day : DAYS) priced |= num(p.dayPrices.get(day)) != 0;
            Set<YearMonth> months = new HashSet<>();
            for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
                String weekday = DAYS[day.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue()];
                if (!"1".equals(a.days.get(weekday)) || (a.startDate != null && day.isBefore(a.startDate)) || off(c, day)) {
                    continue;
                }
                line.days++;
                line.cost += num(p.dayPrices.get(weekday));
                months.add(YearMonth.from(day));
            }
            if (!priced) line.cost = months.size() * num(p.monthlyCost);
            lines.add(line);
        }
        return lines;
    }

    boolean off(Customer c, LocalDate day) {
        if (c.deactivatedSince != null && !day.isBefore(c.deactivatedSince)) return true;
        for (LocalDate[] pause : c.pauses) {
            if (!day.isBefore(pause[0]) && !day.isAfter(pause[1])) return true;
        }
        return false;
    }

    JsonArray linesJson(List<Line> lines, String countKey) {
        JsonArray array = new JsonArray();
        for (Line l : lines) {
            JsonObject o = new JsonObject();
            o.addProperty("id", l.productId);
            o.addProperty("product_name", l.name);
            o.addProperty("days", String.valueOf(l.days));
            o.addProperty(countKey, String.valueOf(l.days));
            o.addProperty("totalcost", money(l.cost));
            array.add(o);
        }
        return array;
    }

    JsonObject billDiscount(Map<String, String> q) {
        Customer c = customers.get(q.get("customer_id"));
        if (c == null) return refuse("Unknown customer");
        Bill bill = c.shownBill;
        if (bill == null) return refuse("No bill yet");
        double discount = num(q.get("discount"));
        c.due += bill.discount - discount;
        bill.discount = discount;
        bill.discountNote = text(q.get("discount_note"));
        return ok("Discount saved");
    }

    JsonObject collectPayment(Map<String, String> q) {
        Customer c = customers.get(q.get("customer_id"));
        if (c == null) return refuse("Unknown customer");
        String missing = firstEmpty(q, "payment_date", "payment_method", "remaining_amount", "bill_amount");
        if (missing != null) return refuse(missing + " is required");
        Payment p = new Payment();
        p.date = date(q.get("payment_date"));
        p.method = q.get("payment_method");
        p.billAmount = num(q.get("bill_amount"));
        p.remaining = num(q.get("remaining_amount"));
        p.paid = p.billAmount - p.remaining;
        p.bill = c.bills.isEmpty() ? null : c.bills.get(c.bills.size() - 1);
        c.due = p.remaining;
        c.payments.add(p);
        return ok("Payment collected");
    }

    JsonObject receipt(Map<String, String> q) {
        Customer c = customers.get(q.get("customer_id"));
        if (c == null) return refuse("Unknown customer");
        if (c.payments.isEmpty()) return refuse("No receipt yet");
        Payment p = c.payments.get(c.payments.size() - 1);
        Distributor d = distributors.get(c.distributorId);
        JsonObject o = ok("Receipt");
        o.addProperty("customer_name", c.name);
        o.addProperty("distributer_name", d.agencyName);
        o.addProperty("distributer_contactno", d.contactNo);
        o.addProperty("payment_date", OUT.format(p.date));
        o.addProperty("payment_method", p.method);
        o.addProperty("paid_amount", money(p.paid));
        o.addProperty("remaning_amount", Math.round(p.remaining));
        Bill b = p.bill;
        o.addProperty("bill_to_no", b == null ? 0 : b.no);
        o.addProperty("bill_from_date", b == null ? "" : OUT.format(b.from));
        o.addProperty("bill_to_date", b == null ? "" : OUT.format(b.to));
        o.addProperty("prev_balance", b == null ? 0 : Math.round(b.prevBalance));
        o.addProperty("discount", b == null ? "0" : money(b.discount));
        o.addProperty("discount_note", b == null ? "" : b.discountNote);
        o.addProperty("net_total", money(b == null ? p.billAmount : b.totalBill - b.discount));
        o.add("newspaper_list", linesJson(b == null ? new ArrayList<>() : b.newspapers, "newspaper_count"));
        o.add("magazine_list", linesJson(b == null ? new ArrayList<>() : b.magazines, "magazine_count"));
        return o;
    }

    JsonObject history(Map<String, String> q) {
        Customer c = customers.get(q.get("customer_id"));
        if (c == null) return refuse("Unknown customer");
        JsonArray list = new JsonArray();
        for (Payment p : c.payments) {
            JsonObject o = new JsonObject();
            o.addProperty("date", p.bill == null ? "" : OUT.format(p.bill.from) + " to " + OUT.format(p.bill.to));
            o.addProperty("payment_date", OUT.format(p.date));
            o.addProperty("bill_amount", money(p.billAmount));
            o.addProperty("remaining_amount", money(p.remaining));
            list.add(o);
        }
        JsonObject o = ok("History");
        o.add("customer_history", list);
        return o;
    }

    JsonObject summary(Map<String, String> q) {
        String distributorId = q.get("distributer_id");
        if (!distributors.containsKey(distributorId)) return refuse("Unknown user");
        LocalDate today = LocalDate.now();
        double month = 0, day = 0, online = 0, pending = 0;
        int onlineCount = 0, pendingCount = 0, total = 0;
        Set<String> monthCustomers = new HashSet<>(), dayCustomers = new HashSet<>();
        for (Customer c : customers.values()) {
            if (!c.distributorId.equals(distributorId)) continue;
            total++;
            if (round(c.due) > 0) {
                pending += c.due;
                pendingCount++;
            }
            for (Payment p : c.payments) {
                if (!YearMonth.from(p.date).equals(YearMonth.from(today))) continue;
                month += p.paid;
                monthCustomers.add(c.id);
                if (p.method.equalsIgnoreCase("online")) {
                    online += p.paid;
                    onlineCount++;
                }
                if (p.date.equals(today)) {
                    day += p.paid;
                    dayCustomers.add(c.id);
                }
            }
        }
        JsonObject monthly = new JsonObject();
        monthly.addProperty("total_collection", Math.round(month));
        monthly.addProperty("from_statement", monthCustomers.size());
        monthly.addProperty("today_collection", Math.round(day));
        monthly.addProperty("today_customer_count", dayCustomers.size());
        monthly.addProperty("monthly_online_transcation_count", onlineCount);
        monthly.addProperty("monthly_online_collection", Math.round(online));
        monthly.addProperty("pending_amount", Math.round(pending));
        monthly.addProperty("pending_amount_count", pendingCount);
        JsonObject customerSummary = new JsonObject();
        customerSummary.addProperty("total_customer", total);
        JsonObject o = ok("Summary");
        o.add("customer_summary", customerSummary);
        o.add("monthly_summary", monthly);
        return o;
    }

    // ---- helpers

    Distributor byUsername(String username) {
        for (Distributor d : distributors.values()) {
            if (d.username.equalsIgnoreCase(text(username))) return d;
        }
        return null;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject refuse(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", message);
        return o;
    }

    static String firstEmpty(Map<String, String> q, String... keys) {
        for (String key : keys) {
            if (text(q.get(key)).trim().isEmpty()) return key;
        }
        return null;
    }

    static String text(String value) {
        return value == null ? "" : value;
    }

    /** A number typed as text; "" is 0. */
    static double num(String value) {
        return value == null || value.trim().isEmpty() ? 0 : Double.parseDouble(value.trim());
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String money(double value) {
        double r = round(value);
        return r == Math.rint(r) ? String.valueOf((long) r) : String.valueOf(r);
    }

    static LocalDate date(String value) {
        return value == null || value.trim().isEmpty() ? null : LocalDate.parse(value.trim(), IN);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return q;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
