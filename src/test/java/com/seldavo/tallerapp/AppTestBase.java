package com.seldavo.tallerapp;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;

import com.seldavo.tallerapp.account.MainActivity;
import com.seldavo.tallerapp.databases.local_db.AppDatabase;

import backend.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** Starts the app as its launcher does, against the backend stand-in, and drives its screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer SERVER;
    private static final int PORT;
    private static com.sun.net.httpserver.HttpServer outage;
    private static boolean down;
    protected static final java.util.concurrent.atomic.AtomicInteger calls = new java.util.concurrent.atomic.AtomicInteger();
    protected static final String ERROR_PAGE = "<html><body>Internal Server Error</body></html>";

    static {
        try {
            SERVER = new StubServer(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("tallerapp.server", SERVER.url());
        PORT = java.net.URI.create(SERVER.url()).getPort();
    }

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle(() -> false, 300);
        return activity;
    }

    /** Each test starts on a new data folder: the app keeps one database for the process. */
    @Before
    @After
    public void closeDatabase() throws Exception {
        Field field = AppDatabase.class.getDeclaredField("dbObject");
        field.setAccessible(true);
        RoomDatabase db = (RoomDatabase) field.get(null);
        if (db != null) {
            ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            int[] quiet = {0};
            settle(() -> (tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() ? ++quiet[0] : (quiet[0] = 0)) > 5, 5000);
            db.close();
        }
        field.set(null, null);
        // FileProvider keeps the first test's files folder as the root of its shared files.
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The view models' factory keeps the first test's application for the whole process.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }

    /**
     * Takes the backend away until endOutage or the test's end: with status 0 nothing listens (a
     * network failure), else every call is answered with that status and body, and counted.
     */
    protected void outage(int status, String body) throws java.io.IOException {
        SERVER.stop();
        down = true;
        calls.set(0);
        if (status != 0) {
            outage = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), PORT), 0);
            outage.createContext("/", exchange -> {
                calls.incrementAndGet();
                byte[] page = body.getBytes();
                exchange.sendResponseHeaders(status, page.length);
                exchange.getResponseBody().write(page);
                exchange.close();
            });
            outage.start();
        }
    }

    /**
     * Saves with the button while the server answers error true, then while it is down: each
     * failure is shown, and the refused save is sent once.
     */
    protected void refusedThenOffline(int button) throws java.io.IOException {
        outage(200, "{\"error\":true,\"message\":\"Server busy\"}");
        click(button);
        assertTrue(toasted("Server busy"));
        settle(() -> false, 300);
        assertEquals(1, calls.get());
        endOutage();
        outage(0, "");
        click(button);
        assertTrue(toasted("some went wrong try again"));
        endOutage();
    }

    @After
    public void endOutage() throws java.io.IOException {
        if (outage != null) {
            outage.stop(0);
            outage = null;
        }
        if (down) {
            down = false;
            SERVER = new StubServer(PORT);
        }
    }

    /** Makes the device one with Wi-Fi and no mobile radio, which has no mobile network info. */
    protected void wifiOnly() {
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    protected boolean settle(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    protected boolean settle(BooleanSupplier condition) {
        return settle(condition, 5000);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    protected boolean shows(int id) {
        View v = activity.findViewById(id);
        return v != null && v.isShown();
    }

    protected void type(int id, String text) {
        this.<TextView>view(id).setText(text);
    }

    protected void click(int id) {
        settle(() -> shows(id));
        reachable(view(id));
        assertTrue("enabled", view(id).isEnabled());
        view(id).performClick();
        settle(() -> false, 50);
    }

    protected boolean toasted(String text) {
        return settle(() -> ShadowToast.showedToast(text));
    }

    /** Registers an account through the registration screen, starting from the login screen. */
    protected void register(String username, String password, boolean tailor) {
        click(R.id.tvUseregister);
        type(R.id.et_reg_username, username);
        type(R.id.et_reg_password, password);
        type(R.id.et_reg_retype_password, password);
        type(R.id.et_reg_mobile_no, "03001234567");
        type(R.id.et_reg_address, "12 Mall Road");
        type(R.id.et_reg_pincode, "5400");
        if (!tailor) {
            click(R.id.rd_is_not_tailor);
        }
        click(R.id.btnSaveAccount);
        if (tailor) {
            settle(() -> shows(R.id.btnUserLogin) && count("SELECT COUNT(*) FROM tb_model") == 10, 10000);
        } else {
            settle(() -> count("SELECT COUNT(*) FROM tb_account WHERE username = ?", username) == 1);
        }
    }

    /** Logs in on the login screen and waits for the shop's main page. */
    protected boolean login(String username, String password) {
        type(R.id.et_login_username, username);
        type(R.id.et_login_password, password);
        click(R.id.btnUserLogin);
        return settle(() -> shows(R.id.tv_business_name));
    }

    /** A started app with a registered tailor logged in on the main page. */
    protected void openShop() {
        start();
        register("tailor", "secret", true);
        login("tailor", "secret");
        settle(() -> view(R.id.tv_business_name) != null && this.<TextView>view(R.id.tv_business_name).length() > 0);
    }

    /** From the main page: opens the client list and adds a client there. */
    protected void addClient(String name, String address, String pin) throws Exception {
        click(R.id.view_client);
        click(R.id.btn_add_client);
        type(R.id.et_client_name, name);
        type(R.id.et_client_fname, "Karim");
        type(R.id.et_client_address, address);
        type(R.id.et_client_age, "30");
        type(R.id.et_client_contact, "03111111111");
        type(R.id.et_client_pincode, pin);
        click(R.id.btnTakeClientPorofile);
        pick(picture(Color.GREEN));
        click(R.id.btn_save_client);
        settle(() -> shows(R.id.clientRecyclerView) && rows(R.id.clientRecyclerView) > 0);
    }

    /** On a client's measurement screen: adds a person with sizes for the chosen model. */
    protected void addPerson(String name, int model, String size) {
        click(R.id.btnAddChildClient);
        type(R.id.et_customer_name, name);
        chooseModelAndSizes(model, size);
        click(R.id.btn_save_measurment);
    }

    protected void chooseModelAndSizes(int model, String size) {
        Spinner spinner = view(R.id.sp_model_type);
        settle(() -> spinner.getCount() == 10);
        spinner.setSelection(model);
        LinearLayout cards = view(R.id.linearDynamicLayout2);
        settle(() -> cards.getChildCount() > 0 && spinner.getSelectedItemPosition() == model);
        for (int i = 0; i < cards.getChildCount(); i++) {
            ((TextView) cards.getChildAt(i).findViewById(R.id.et_size)).setText(size);
        }
    }

    /** From the main page: a client "Zara" with a person "Ali" measured for the first model. */
    protected void measuredClient() throws Exception {
        addClient("Zara", "Gulberg", "11");
        clickIn(row(R.id.clientRecyclerView, 0), R.id.btn_measurment);
        addPerson("Ali", 0, "10");
        settle(() -> shows(R.id.rvModel) && rows(R.id.rvModel) == 1);
        back();
        back();
    }

    /** From the main page: creates an order for Ali's first model on the order list. */
    protected void createOrder(String quantity, String price) {
        click(R.id.card_order);
        click(R.id.btn_add_order);
        orderLine(quantity, price);
        click(R.id.btn_create_order);
        settle(() -> shows(R.id.orderRecyclerView) && rows(R.id.orderRecyclerView) > 0);
    }

    /** On the order form: finds Zara, takes Ali's first model and adds a line for it. */
    protected void orderLine(String quantity, String price) {
        this.<android.widget.SearchView>view(R.id.search_customer).setQuery("Zara", false);
        android.widget.ListView found = view(R.id.listView);
        settle(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        android.widget.Spinner models = view(R.id.sp_model);
        settle(() -> models.getCount() > 0 && models.getSelectedView() != null);
        type(R.id.et_Quantity, quantity);
        type(R.id.et_per_product_price, price);
        click(R.id.addNewModel);
    }

    /** Backs the shop up from the main page and comes back to it once the rows are marked. */
    protected void backup() {
        ShadowToast.reset();
        click(R.id.card_settings);
        click(R.id.btn_backup);
        assertTrue(toasted("Backup saved"));
        settle(() -> count("SELECT COUNT(*) FROM tb_model WHERE syncStatus = 0") == 0);
        settle(() -> false, 300);
        back();
        settle(() -> shows(R.id.tv_business_name));
    }

    /** The item view at a position of a list, laid out so that it can be clicked. */
    protected View row(int listId, int position) {
        RecyclerView list = view(listId);
        assertTrue(settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position && list.getWidth() > 0));
        int width = list.getWidth();
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected int rows(int listId) {
        settle(() -> false, 200);
        RecyclerView list = view(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected void clickIn(View row, int id) {
        View target = row.findViewById(id);
        reachable(target);
        target.performClick();
        settle(() -> false, 100);
    }

    /** Waits for the view's layout, then fails if a user can't see or tap it: no size, or pushed past its parent's width. */
    private void reachable(View view) {
        settle(() -> view.getWidth() > 0);
        String name = view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " lies outside its parent", view.getLeft() >= 0 && view.getRight() <= ((View) view.getParent()).getWidth());
    }

    /** Answers the latest dialog with its positive button. */
    protected void confirm() {
        settle(() -> false, 100);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> false, 100);
    }

    protected AppDatabase db() {
        return AppDatabase.Companion.getDatabaseInstance(RuntimeEnvironment.getApplication());
    }

    protected long count(String sql, Object... args) {
        try (Cursor cursor = db().getOpenHelper().getReadableDatabase().query(sql, args)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    protected int destination() {
        return Navigation.findNavController(activity, R.id.main_navigation).getCurrentDestination().getId();
    }

    protected void back() {
        activity.onBackPressed();
        settle(() -> false, 100);
    }

    /** A PNG picture of one colour, as a file a picker could hand back. */
    protected Uri picture(int color) throws java.io.IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        java.io.File file = java.io.File.createTempFile("picture", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Answers the get-content request that the image cropper started with the given picture. */
    protected void pick(Uri picture) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture));
        settle(() -> false, 100);
    }

    protected String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    /** Every text shown on screen, in layout order. */
    protected static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
