/*
 * Drives the login screen like a user against the test backend and checks what the app stores,
 * shows and starts. It covers login by SMS code, the code button's countdown and checks, the
 * binding of an account to one phone, update offers and downloads, an expired token, logout and an
 * unreachable server. Each test starts from the clean state the base class sets up, and many close
 * every screen and launch again so that the stored token is checked at launch. The private helpers
 * stop at the login tap, read the latest alert dialog, press its buttons, set the device id and
 * point the app at a closed port.
 */
package com.mirera.shop4sclient;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.module.login.LoginActivity;
import com.mirera.shop4sclient.module.main.MainActivity;
import com.mirera.shop4sclient.module.start.SplashActivity;
import com.mirera.shop4sclient.network.HttpHelper;
import com.mirera.shop4sclient.util.SharedPrefUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase {

    /** A user whose account must be bound to the phone at the first login (seed.json). */
    private static final String BIND_USER = "13800138004";
    /** A user bound to the phone with device id 860000000000005 (seed.json). */
    private static final String BOUND_USER = "13900139005";

    /**
     * Puts the backend address back after every test, because backendUnreachable overwrites the
     * same system property. JUnit runs this before the base class's closeApp.
     */
    @After
    public void backendBack() {
        System.setProperty("shop4s.backend", backend.baseUrl());
    }

    @Test
    public void loginWithPhoneAndSmsCodeStoresTheUserAndOpensMain() {
        // loginAs waits up to 10000 ms for MainActivity and then returns the top screen, so this
        // passes only if the whole login ends on Main.
        assertTrue(loginAs(DEALER) instanceof MainActivity);

        assertEquals("登录成功", toast());
        assertEquals(DEALER, MyApplication.getPhone());
        assertEquals("张伟", MyApplication.getName());
        assertEquals(1, MyApplication.getUserId());
        assertFalse(MyApplication.getToken().isEmpty());
        assertEquals(2, MyApplication.getShop4sList().size());
        assertEquals("101", MyApplication.getShop4sId());
        assertEquals("GZ001", SharedPrefUtils.getString(MyApplication.getContext(), "companyNo", ""));
        // funcList is stored as a string set, so this comparison ignores order.
        assertEquals(new HashSet<>(Arrays.asList("ORDER", "LOSS_DECISION", "LICENSE")),
                SharedPrefUtils.getPrefs(MyApplication.getContext()).getStringSet("funcList", null));
        assertTrue(imSignedIn("shop4s_13800138001"));
    }

    @Test
    public void smsCodeButtonCountsDownSixtySeconds() {
        host.launch();
        // The code button stays disabled until a phone number is typed.
        assertFalse(view(R.id.rb_auth_code).isEnabled());
        type(R.id.et_name, DEALER);
        assertTrue(view(R.id.rb_auth_code).isEnabled());

        click(R.id.rb_auth_code);
        assertNotNull(backend.lastSmsCode(DEALER));
        assertEquals("60 s", text(R.id.rb_auth_code));
        assertFalse(view(R.id.rb_auth_code).isEnabled());

        // Idling the main looper advances the clock. After 30 s the label reads "30 s"; 31 more
        // seconds, 61 in all, pass the last tick and restore both the label and the enabled state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30 s", text(R.id.rb_auth_code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", text(R.id.rb_auth_code));
        assertTrue(view(R.id.rb_auth_code).isEnabled());
    }

    @Test
    public void codeIsSentOnlyToAWellFormedKnownPhone() {
        host.launch();
        assertFalse(view(R.id.rb_auth_code).isEnabled());
        assertFalse(view(R.id.btn_login).isEnabled());

        // The app refuses this number itself, so the backend records no code for it.
        type(R.id.et_name, "23800138001");
        click(R.id.rb_auth_code);
        assertEquals("手机号格式不正确", toast());
        assertNull(backend.lastSmsCode("23800138001"));

        // This number is well formed but unknown to the backend. The refusal comes back as a toast
        // and no countdown starts.
        type(R.id.et_name, "13000000000");
        click(R.id.rb_auth_code);
        assertEquals("该手机号未注册", toast());
        assertEquals("获取验证码", text(R.id.rb_auth_code));
    }

    @Test
    public void wrongCodeIsRefusedAndNothingIsStored() {
        host.launch();
        type(R.id.et_name, DEALER);
        click(R.id.rb_auth_code);
        // Picks a code that must differ from the one sent: 111111 when the sent code is 000000,
        // otherwise 000000.
        String wrong = backend.lastSmsCode(DEALER).equals("000000") ? "111111" : "000000";
        type(R.id.et_pwd, wrong);
        Activity top = click(R.id.btn_login);

        assertEquals("验证码错误", toast());
        assertTrue(top instanceof LoginActivity);
        // A refused login leaves the stored token empty.
        assertEquals("", MyApplication.getToken());
    }

    @Test
    public void launchWithAValidStoredTokenOpensMain() {
        loginAs(DEALER);
        // Closing every screen keeps the stored preferences, so the next launch decides from the
        // stored token.
        host.finishAll();

        assertTrue(host.launch() instanceof MainActivity);
    }

    @Test
    public void boundAccountIsUsableOnlyOnItsPhone() {
        // This device id differs from the one the account is bound to.
        imei("860000000000009");
        assertTrue(loginAsFrom(BOUND_USER) instanceof LoginActivity);
        assertEquals("请使用已绑定的手机登录", toast());

        // The token was stored: the next launch checks this phone against the bound one.
        host.finishAll();
        assertTrue(host.launch() instanceof LoginActivity);
    }

    @Test
    public void loginBindsThisPhoneWhenTheServerAsks() {
        imei("860000000000004");
        loginAsFrom(BIND_USER);
        AlertDialog bind = dialog();
        assertEquals("该账号需要绑定本机后才能登录，是否绑定？", shadowOf(bind).getMessage().toString());

        // Confirming sends the binding, and the test then waits up to 10000 ms for Main.
        press(bind, DialogInterface.BUTTON_POSITIVE);
        host.followUntil(() -> host.top() instanceof MainActivity, 10000);

        // The server keeps the binding: the next launch passes the check of this phone.
        host.finishAll();
        assertTrue(host.launch() instanceof MainActivity);
    }

    @Test
    public void accountNotYetBoundStaysOutOfMain() {
        imei("860000000000004");
        loginAsFrom(BIND_USER);
        assertTrue(press(dialog(), DialogInterface.BUTTON_NEGATIVE) instanceof LoginActivity);

        // The server still asks for the binding when the stored token is checked.
        host.finishAll();
        assertTrue(host.launch() instanceof LoginActivity);
    }

    @Test
    public void bindingNeedsThePhoneStatePermission() {
        imei("860000000000004");
        // With the permission denied, the app offers to open the settings instead of binding.
        host.setAllowPermissions(false);
        loginAsFrom(BIND_USER);
        AlertDialog settings = dialog();
        assertEquals("验证绑定的手机需要读取手机状态权限，请到应用设置中打开", shadowOf(settings).getMessage().toString());

        assertTrue(press(settings, DialogInterface.BUTTON_NEGATIVE) instanceof LoginActivity);
        assertEquals("未获得读取手机状态权限，无法验证绑定的手机", toast());
    }

    @Test
    public void updateOfferedAtLoginDownloadsWithProgressAndOpensTheInstaller() {
        // setVersion takes the offered version, whether the update is forced, and its notes. The
        // update is forced here, so the offer hides the button that would put it off.
        backend.setVersion("1.0.1", true, "修复若干问题");
        host.launch();
        AlertDialog offer = dialog();
        assertEquals("修复若干问题", ((TextView) offer.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        press(offer, DialogInterface.BUTTON_POSITIVE);
        // Waits for an intent the app starts outside itself, here the installer once the download
        // has finished.
        host.followUntil(() -> !host.otherIntents().isEmpty(), 10000);

        AlertDialog progress = dialog();
        assertEquals("2131296827 100%", ((TextView) progress.findViewById(R.id.tv_prompt)).getText().toString());
        // The first outside intent carries the APK MIME type, which is the package installer's.
        assertEquals("application/vnd.android.package-archive", host.otherIntents().get(0).getType());
    }

    @Test
    public void optionalUpdateAtLaunchCanBePutOff() {
        loginAs(DEALER);
        host.finishAll();
        // The offer is set after the first login, so it shows on the next launch while the stored
        // token is valid.
        backend.setVersion("1.0.1", false, "");

        host.launch();
        AlertDialog offer = dialog();
        assertEquals("发现新版本1.0.1，是否现在更新？", ((TextView) offer.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(press(offer, DialogInterface.BUTTON_NEGATIVE) instanceof MainActivity);
    }

    @Test
    public void forcedUpdateAtLaunchShowsTheDownloadOnSplash() {
        loginAs(DEALER);
        host.finishAll();
        backend.setVersion("1.0.1", true, "");

        host.launch();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        host.followUntil(() -> !host.otherIntents().isEmpty(), 10000);

        // A forced update keeps the app on the splash screen, with the progress dialog shown
        // there.
        assertTrue(host.top() instanceof SplashActivity);
        assertEquals("2131296827 100%", ((TextView) dialog().findViewById(R.id.tv_prompt)).getText().toString());
    }

    @Test
    public void updateFileGoneReportsTheFailedDownload() {
        backend.setVersion("1.0.1", false, "");
        host.launch();
        AlertDialog offer = dialog();
        backend.setVersion("1.0.2", false, ""); // the offered file is withdrawn
        press(offer, DialogInterface.BUTTON_POSITIVE);
        // Waits up to 10000 ms for the failure toast. The background-download toast must have
        // appeared before it, and no installer may be started.
        host.followUntil(() -> "新版本下载失败，请稍后再试".equals(toast()), 10000);

        assertTrue(ShadowToast.showedToast("新版本正在后台下载，完成后将提示安装"));
        assertTrue(host.otherIntents().isEmpty());
    }

    @Test
    public void expiredTokenShowsOneLoginPromptThatLeadsToLogin() {
        loginAs(DEALER);
        // reset returns the backend to its seed state, so the token the app holds is refused on
        // the next call.
        backend.reset();

        click(R.id.item_non_rescue);
        // A second call refused while the prompt is open (as a call under way would be).
        click(R.id.item_loss_decision);
        AlertDialog prompt = dialog();
        assertEquals("登录已失效，请重新登录", shadowOf(prompt).getMessage().toString());
        // Counts only the dialogs still showing, so a second prompt for the second refusal would
        // fail this check.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());

        assertTrue(press(prompt, DialogInterface.BUTTON_POSITIVE) instanceof LoginActivity);
    }

    @Test
    public void logoutFromMeOpensLoginAndTheServerRefusesTheTokenAtTheNextLaunch() {
        loginAs(DEALER);
        click(R.id.item_me);
        // click returns the top screen after following what the tap started.
        Activity top = click(R.id.btn_login_out);

        assertEquals("已退出登录", toast());
        assertTrue(top instanceof LoginActivity);
        assertFalse(imSignedIn("shop4s_13800138001"));
        // The server no longer accepts the token that the app keeps.
        host.finishAll();
        assertTrue(host.launch() instanceof LoginActivity);
    }

    @Test
    public void unreachableServerSendsTheLaunchToLoginAndFailsTheCodeRequest() throws IOException {
        loginAs(DEALER);
        host.finishAll();
        backendUnreachable();

        // The launch cannot reach the backend to check the stored token, so it goes to login.
        assertTrue(host.launch() instanceof LoginActivity);
        click(R.id.rb_auth_code);
        assertEquals("服务器繁忙，请稍后再试", toast());
        assertEquals("获取验证码", text(R.id.rb_auth_code));
    }

    /**
     * Takes the same steps as loginAs but returns right after the login tap, without waiting for
     * Main. It serves logins that stop at a dialog or on the login screen, and the backend must
     * already hold a code for the phone.
     */
    private Activity loginAsFrom(String phone) {
        host.launch();
        type(R.id.et_name, phone);
        click(R.id.rb_auth_code);
        type(R.id.et_pwd, backend.lastSmsCode(phone));
        return click(R.id.btn_login);
    }

    /**
     * Whether the IM core for this account reports a login.
     */
    private static boolean imSignedIn(String imUser) {
        return YWAPI.getIMKitInstance(imUser, null).getIMCore().isLoggedIn();
    }

    /**
     * Sets the device id of slot 0 on Robolectric's shadow TelephonyManager, which the binding
     * tests compare against the bound phone.
     */
    private static void imei(String imei) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId(0, imei);
    }

    /**
     * Binding to port 0 gets a free local port, and the socket is closed before the address is
     * used, so nothing listens there and connections are refused. initClient is then called so the
     * client is built after the change.
     */
    private static void backendUnreachable() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("shop4s.backend", "http://127.0.0.1:" + closed.getLocalPort());
        }
        HttpHelper.initClient();
    }

    /**
     * Returns the latest AlertDialog Robolectric recorded, and fails the test unless one exists
     * and is still showing.
     */
    private AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("no dialog shown", dialog != null && dialog.isShowing());
        return dialog;
    }

    /**
     * Clicks the dialog's button and returns the top screen once host.follow has run what the
     * click started.
     */
    private Activity press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        return host.follow();
    }
}
