package com.mirera.shop4sclient;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mirera.shop4s.server.BackendServer;
import com.mirera.shop4sclient.host.AppHost;
import com.mirera.shop4sclient.module.main.MainActivity;
import com.mirera.shop4sclient.util.SharedPrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A user of the app against the backend stand-in: each test starts from the launcher with nothing
 * stored and the stand-in's seed state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** A dealer with two shops (seed.json). */
    protected static final String DEALER = "13800138001";

    protected static BackendServer backend;
    protected AppHost host;

    @BeforeClass
    public static void startBackend() {
        backend = AppHost.startBackend();
    }

    @Before
    public void freshState() {
        backend.reset();
        SharedPrefUtils.getPrefs(RuntimeEnvironment.getApplication()).edit().clear().commit();
        host = new AppHost(null);
    }

    @After
    public void closeApp() {
        host.finishAll();
    }

    /**
     * Launches the app and logs in on the login screen with the SMS code the stand-in sent.
     */
    protected Activity loginAs(String phone) {
        host.launch();
        type(R.id.et_name, phone);
        click(R.id.rb_auth_code);
        type(R.id.et_pwd, backend.lastSmsCode(phone));
        click(R.id.btn_login);
        return host.followUntil(() -> host.top() instanceof MainActivity, 10000);
    }

    protected <T extends View> T view(int id) {
        T view = host.top().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + host.top().getResources().getResourceEntryName(id) + " on " + host.top());
        }
        return view;
    }

    protected void type(int id, String text) {
        this.<TextView>view(id).setText(text);
        host.follow();
    }

    protected Activity click(int id) {
        view(id).performClick();
        return host.follow();
    }

    protected String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Taps the shown view with this text: its list row, or the nearest clickable view holding it.
     */
    protected Activity clickText(String text) {
        View view = shownView(host.top().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no text \"" + text + "\" on " + host.top());
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View
                && !(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        return host.follow();
    }

    /**
     * Whether a view with this text is shown on the screen on top.
     */
    protected boolean shows(String text) {
        return shownView(host.top().getWindow().getDecorView(), text) != null;
    }

    protected static View shownView(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownView(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The shown view with this text on the screen on top, or null.
     */
    protected View shownView(String text) {
        return shownView(host.top().getWindow().getDecorView(), text);
    }

    /**
     * The dialog on screen (the latest shown AlertDialog), or null.
     */
    protected static android.app.AlertDialog shownDialog() {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Taps a button of the dialog on screen (AlertDialog.BUTTON_POSITIVE / BUTTON_NEGATIVE).
     */
    protected Activity clickDialog(int which) {
        android.app.AlertDialog dialog = shownDialog();
        if (dialog == null) {
            throw new AssertionError("no dialog on " + host.top());
        }
        dialog.getButton(which).performClick();
        return host.follow();
    }

    /**
     * Taps a view as a user does, a moment after the last tap (the screens drop a tap that comes
     * within 800 ms of the one before), and follows what it starts. A disabled view takes no tap.
     */
    protected Activity tap(View view) {
        if (!view.isEnabled()) {
            return host.follow();
        }
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
        return host.follow();
    }

    /**
     * The row of a list on the top screen that shows this text.
     */
    protected View row(String text) {
        View row = rowIn(host.top().getWindow().getDecorView(), text, false);
        if (row == null) {
            throw new AssertionError("no row \"" + text + "\" on " + host.top());
        }
        return row;
    }

    private static View rowIn(View view, String text, boolean inList) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (inList && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            boolean list = view instanceof android.support.v7.widget.RecyclerView;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = rowIn(group.getChildAt(i), text, inList || list);
                if (found != null) {
                    return list ? group.getChildAt(i) : found;
                }
            }
        }
        return null;
    }

    /**
     * The message of the dialog on screen.
     */
    protected String dialogMessage() {
        android.app.AlertDialog dialog = shownDialog();
        if (dialog == null) {
            throw new AssertionError("no dialog on " + host.top());
        }
        return String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage());
    }

    /**
     * Taps the navigation icon of the top screen's toolbar.
     */
    protected Activity navigate() {
        android.support.v7.widget.Toolbar toolbar = view(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                return tap(toolbar.getChildAt(i));
            }
        }
        throw new AssertionError("no navigation icon on " + host.top());
    }

    /**
     * The numbers the app has called (ACTION_CALL intents for the dialler), in order.
     */
    protected java.util.List<String> dialled() {
        java.util.List<String> numbers = new java.util.ArrayList<>();
        for (android.content.Intent intent : host.otherIntents()) {
            if (android.content.Intent.ACTION_CALL.equals(intent.getAction())) {
                numbers.add(intent.getDataString());
            }
        }
        return numbers;
    }

    /**
     * Goes back as with the back key.
     */
    protected Activity back() {
        host.top().onBackPressed();
        return host.follow();
    }

    /** Every view of the type given in the tree from view on, in drawing order. */
    protected static <T extends View> void collect(View view, Class<T> type, java.util.List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Every view with the id given in the tree from view on, in drawing order. */
    protected static void collect(View view, int id, java.util.List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** The first view of the type given in the tree from root on. */
    protected static <T extends View> T findView(View root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        collect(root, type, found);
        return found.get(0);
    }

    /** The back key, down and up, as the screen receives it. */
    protected Activity pressBackKey() {
        Activity top = host.top();
        top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        return host.follow();
    }
}
