/*
 * Drives the login screen under Robolectric. Each test launches the app through its launcher
 * intent against a fresh MerchantServer on local HTTPS. Server replies arrive on OkHttp threads
 * and reach the screen only when the main looper is idled, so await idles and polls. Tests read
 * back toasts, started intents, dialogs and the login preferences, and some change server.data
 * between launches to change the replies.
 */
package com.dallavan.kafushua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.dallavan.kafushua.activity.LoginActivity;
import com.dallavan.kafushua.utils.Des3Util;
import com.king.app.updater.UpdateConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import merchantserver.MerchantServer;

/** What the login screen does, from the app's start, against the merchant server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Eleven digits; tests cut it to ten or nine for the incomplete-phone toast, and expect the
     * server data to accept it with 123456 and list two merchants for it.
     */
    private static final String PHONE = "13800138000";
    private MerchantServer server;

    /** Started in the test, after Robolectric set up TLS; fresh data each time. */
    @Before
    public void startServer() throws Exception {
        server = new MerchantServer();
        server.start();
    }

    @After
    public void stopServer() {
        // Stopping frees port 443, so the next test's new server can bind it.
        server.stop();
    }

    /** Runs the main looper until done holds (replies come on other threads); 10 s at most. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            // Idling comes first, so work that is already posted runs and a condition that already
            // holds needs no sleep; 200 rounds of 50 ms make the 10 s.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out; toast " + ShadowToast.getTextOfLatestToast());
    }

    static Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component, so an intent without one throws here; setup
        // runs the activity through create, start and resume, and the intent's extras reach it.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The manifest's launcher activity, as the app starts it, once its update check was answered. */
    static Activity launch() throws Exception {
        // Logs are cleared so that the wait below sees only this launch's LogUtils line, which the
        // tests take as the sign that the update reply was handled.
        ShadowLog.clear();
        Context app = RuntimeEnvironment.getApplication();
        Activity activity = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        await(() -> !ShadowLog.getLogsForTag("LogUtils").isEmpty());
        return activity;
    }

    private static LoginActivity login() throws Exception {
        return (LoginActivity) launch();
    }

    /** The screen that the activity opened last, opened. */
    private static Activity next(Activity activity) throws Exception {
        // getNextStartedActivity takes the intent off Robolectric's queue, so two calls in a row
        // open two different screens; it gives null when nothing was started.
        return open(shadowOf(activity).getNextStartedActivity());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setText fires any text watchers on the field, just as typing would.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void clickLoginExpecting(LoginActivity activity, String toast) throws InterruptedException {
        // Resetting first keeps an identical toast from an earlier click from ending the wait at
        // once.
        ShadowToast.reset();
        click(activity, R.id.iv_login);
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static SharedPreferences prefs() {
        // The file where the tests expect LoginActivity to keep the phone, the password, the
        // consent flag and the merchant number.
        return RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    @Test
    public void openRestoresTheLastLogin() throws Exception {
        // Saved the way a past login would be: the consent flag keyed by phone and the password
        // encoded by Des3Util; commit writes this before the screen reads it.
        prefs().edit().putString("phone", PHONE).putBoolean("isCheckDone:" + PHONE, true).putString("password", Des3Util.encode("123456")).commit();
        LoginActivity activity = login();
        assertEquals(PHONE, text(activity, R.id.login_phone));
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_check)).isChecked());
        assertEquals("123456", text(activity, R.id.login_password));
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void tickingTheAgreementStartsPrivacyBoundSdks() throws Exception {
        // The stub keeps consent in a static field, which can outlive a test, so it is cleared
        // first and the assert then proves that the tick set it.
        LocationClient.agreePrivacy = false;
        LoginActivity activity = login();
        click(activity, R.id.cb_check);
        assertTrue(LocationClient.agreePrivacy);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("初始化bugly")));
    }

    @Test
    public void clearEmptiesPhoneAndPassword() throws Exception {
        LoginActivity activity = login();
        type(activity, R.id.login_phone, PHONE);
        type(activity, R.id.login_password, "123456");
        click(activity, R.id.iv_clear);
        assertEquals("", text(activity, R.id.login_phone));
        assertEquals("", text(activity, R.id.login_password));
    }

    @Test
    public void eyeShowsAndHidesThePassword() throws Exception {
        LoginActivity activity = login();
        EditText password = activity.findViewById(R.id.login_password);
        ImageView eye = activity.findViewById(R.id.iv_eye);
        eye.performClick();
        // The two input types and the two icons alternate with each click, starting from the
        // hidden state.
        assertEquals(145, password.getInputType());
        assertEquals(R.drawable.icon_eye_open, shadowOf(eye.getDrawable()).getCreatedFromResId());
        eye.performClick();
        assertEquals(129, password.getInputType());
        assertEquals(R.drawable.icon_eye_close, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void forgetPasswordNeedsAWholePhone() throws Exception {
        LoginActivity activity = login();
        click(activity, R.id.tv_forget);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.login_phone, "1380013800");
        click(activity, R.id.tv_forget);
        assertEquals("请输入完整的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        type(activity, R.id.login_phone, PHONE);
        click(activity, R.id.tv_forget);
        // The phone travels as the intent's phone extra, which ForgetPwdActivity shows.
        assertEquals(PHONE, text(next(activity), R.id.tv_phone));
    }

    @Test
    public void registerOpensItsScreen() throws Exception {
        LoginActivity activity = login();
        click(activity, R.id.tv_register);
        assertEquals("注册", text(next(activity), R.id.tv_title));
    }

    @Test
    public void merchantJoinNeedsTheAgreement() throws Exception {
        LoginActivity activity = login();
        click(activity, R.id.btn_mercjoin);
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(activity, R.id.cb_check);
        click(activity, R.id.btn_mercjoin);
        assertEquals("商户入驻", text(next(activity), R.id.tv_title));
    }

    @Test
    public void emptyingThePhoneEmptiesThePassword() throws Exception {
        LoginActivity activity = login();
        type(activity, R.id.login_phone, PHONE);
        type(activity, R.id.login_password, "123456");
        type(activity, R.id.login_phone, "");
        assertEquals("", text(activity, R.id.login_password));
    }

    @Test
    public void linksOpenTheirPages() throws Exception {
        LoginActivity activity = login();
        click(activity, R.id.tv_service);
        Activity web = next(activity);
        assertEquals("协议", text(web, R.id.tv_title));
        // WebActivity loads its url extra, so the URL the shadow saw is the one that the link
        // passed.
        assertEquals("https://app.merchant-service.example/kafushua.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(activity, R.id.tv_service1);
        web = next(activity);
        assertEquals("隐私保护政策", text(web, R.id.tv_title));
        assertEquals("https://app.merchant-service.example/kfsprivacyagree.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Logging in up to the merchant list: the checks in order, the server's msg, then the phone's merchants. */
    private static LoginActivity loggedIn() throws Exception {
        LoginActivity activity = login();
        // Each click meets only the first check that fails, in this order: agreement, empty phone,
        // short phone, empty password, then the server's answer.
        clickLoginExpecting(activity, "请勾选协议");
        click(activity, R.id.cb_check);
        clickLoginExpecting(activity, "请输入手机号");
        type(activity, R.id.login_phone, "138001380");
        clickLoginExpecting(activity, "请输入完整的手机号");
        type(activity, R.id.login_phone, PHONE);
        clickLoginExpecting(activity, "请输入密码");
        type(activity, R.id.login_password, "12345");
        // A wrong password reaches the server, and the msg it sends with code 0002 becomes the
        // toast.
        clickLoginExpecting(activity, "密码错误");
        assertFalse(activity.listDialog.isShowing());
        type(activity, R.id.login_password, "123456");
        click(activity, R.id.iv_login);
        await(() -> activity.listDialog.isShowing());
        return activity;
    }

    @Test
    public void loginListsThePhonesMerchants() throws Exception {
        LoginActivity activity = loggedIn();
        // The rows come from the server data's merchants entry for the phone, a list of
        // name:number pairs; a part that does not split into exactly two is dropped.
        assertEquals(2, activity.mLoginList.getAdapter().getItemCount());
        // The cast expects each row's root view to be the text view itself, holding the text as
        // LoginAdapter formats it.
        assertEquals("便民超市（M100001）", ((TextView) activity.mLoginList.getChildAt(0)).getText().toString());
    }

    @Test
    public void loginWithoutAnAnswerSaysServerError() throws Exception {
        LoginActivity activity = login();
        click(activity, R.id.cb_check);
        type(activity, R.id.login_phone, PHONE);
        type(activity, R.id.login_password, "123456");
        // With no server listening, the request fails, and the screen is expected to toast a
        // server error.
        server.stop();
        clickLoginExpecting(activity, "服务器异常");
        server.start();
    }

    @Test
    public void pickingAMerchantOpensMainWithIt() throws Exception {
        LoginActivity activity = loggedIn();
        activity.mLoginList.getChildAt(1).performClick();
        assertEquals("鲜果小店\nM100002", text(next(activity), R.id.tv_merchant));
        // Besides opening MainActivity, picking a merchant is expected to save the merchant
        // number, the encoded password and the consent flag, then close the list and finish the
        // login screen.
        assertEquals("M100002", prefs().getString("business_number", null));
        assertEquals("123456", Des3Util.decode(prefs().getString("password", null)));
        assertTrue(prefs().getBoolean("isCheckDone:" + PHONE, false));
        assertFalse(activity.listDialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateDialogOnlyForANewerVersion() throws Exception {
        login();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The first launch uses the server data as loaded, whose version the test expects to be
        // newer than the app's own.
        assertEquals("更新", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("v1.0.4"));
        assertEquals("下次再说", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The positive button starts the updater's download service, whose UpdateConfig must carry
        // the url from the server data.
        assertEquals(server.data.getProperty("app.url"), ((UpdateConfig) download.getParcelableExtra("app_update_config")).getUrl());

        // Changes to server.data apply to the next reply, because appInfo reads it on each
        // request; flag 1 hides the later button.
        server.data.setProperty("app.flag", "1");
        login();
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        // A version code of 3 is expected not to count as newer, so no dialog is built; the reset
        // keeps earlier dialogs from counting as the latest.
        server.data.setProperty("app.versionCode", "3");
        ShadowAlertDialog.reset();
        login();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
