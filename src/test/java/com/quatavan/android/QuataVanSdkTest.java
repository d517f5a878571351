/*
 * Robolectric tests that drive the QuataVanSdk entry points against a local HTTP server and check
 * the results through SDK callbacks, dialogs, toasts and QuataVanData. setUp resets the SDK
 * singletons by reflection, initialises the SDK, registers a proxy listener that turns each
 * callback into a "method code" string, starts the server on the port of the configured user API,
 * and builds a resumed Activity. Tests then call the SDK, advance the paused main looper with
 * idle, answer dialogs with press and wait for callbacks with await.
 */
package com.quatavan.android;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.*;

import com.quatavan.android.bean.*;
import com.quatavan.android.core.*;
import com.quatavan.android.event.YWEventListener;
import com.quatavan.android.platform.QuataVanPlatform;
import com.quatavan.android.utils.YWShared;
import com.quatavan.stub.SdkServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.*;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class QuataVanSdkTest {
    /**
     * Written by the listener proxy and polled by await; a copy-on-write list lets callbacks
     * append from any thread while the test thread reads it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Last argument of the latest callback (for example the QuataVanUser after login), or the
     * Throwable caught in the crash test.
     */
    private Object last;
    private Application app;
    private SdkServer server;
    private ActivityController<Activity> controller;

    /**
     * Writes a private field by reflection; pass a null target for a static field.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Before
    public void setUp() throws Exception {
        // the SDK's singletons outlive a Robolectric test: each test starts as a new process
        set(QuataVanCore.class, QuataVanCore.getInstance(), "application", null);
        set(QuataVanCore.class, QuataVanCore.getInstance(), "listeners", new CopyOnWriteArrayList<>());
        // A fresh QuataVanData from its private constructor replaces the static instance, so no
        // config, user or role carries over between tests.
        Constructor<QuataVanData> data = QuataVanData.class.getDeclaredConstructor();
        data.setAccessible(true);
        set(QuataVanData.class, null, "instance", data.newInstance());
        app = RuntimeEnvironment.getApplication();
        // The OAID helper builds a name-based UUID from this ANDROID_ID, which is why the OAID
        // test expects 36 hex-and-dash characters.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        QuataVanSdk.init(app);
        // Every listener method lands here and args[0] must be a QuataVanState, giving entries
        // such as "onLoginFinished success"; returning null suits only void or reference return
        // types.
        QuataVanSdk.addListener((YWEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{YWEventListener.class}, (proxy, method, args) -> {
                    last = args[args.length - 1];
                    events.add(method.getName() + " " + ((QuataVanState) args[0]).getCode());
                    return null;
                }));
        // Binding to the port of the SDK's own init URL makes the SDK's requests reach this
        // server.
        server = new SdkServer(URI.create(QuataVanData.getUserApi("init")).getPort());
        // setup() takes the Activity through create, start and resume, so it is the one the SDK
        // sees as resumed.
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs every main-looper task due within the next 600 ms of looper time.
     */
    private void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Up to 100 rounds of a real 30 ms sleep, giving network threads time to answer, then 600 ms
     * of looper time; about 3 s in all before failing with the recorded events as the message.
     */
    private void await(String event) {
        for (int i = 0; i < 100 && !events.contains(event); i++) {
            LockSupport.parkNanos(30_000_000);
            idle();
        }
        assertTrue(events.toString(), events.contains(event));
    }

    /**
     * Idles first so the dialog is shown, clicks, idles again so the click handler runs, then
     * returns that dialog's message.
     */
    private String press(int button) {
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
        return shadowOf(dialog).getMessage().toString();
    }

    /**
     * Login is only started after init has reported success.
     */
    private void login() {
        QuataVanSdk.checkParams();
        await("onInitFinished success");
        QuataVanSdk.login();
        await("onLoginFinished success");
    }

    /**
     * The Activity has no layout, so any child of the content frame is the view the SDK added.
     */
    private View floating() {
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        return content.getChildCount() == 0 ? null : content.getChildAt(0);
    }

    @Test
    public void initReadsAssetsOnce() throws Exception {
        assertEquals("10086", QuataVanData.getAppId());
        assertEquals("example", QuataVanData.getChannelCode());
        assertEquals("example-native-key", QuataVanData.getNativeKey(""));
        QuataVanPlatform platform = QuataVanCore.getPlatform();
        assertEquals(QuataVanPlatform.class, platform.getClass());
        assertSame(controller.get(), ActivityLifecycleRegistry.getInstance().getResumedActivity());
        // debug build: the Stetho dex is copied read-only, its loader fails and init goes on
        File dex = new File(app.getDir("brgame", 0), "brplug-stetho-core.dex");
        assertFalse(Files.getPosixFilePermissions(dex.toPath()).toString().contains("WRITE"));
        // A second init with another Application is expected to change nothing: the first
        // application and platform stay.
        QuataVanSdk.init(new Application());
        assertSame(app, QuataVanCore.getApplication());
        assertSame(platform, QuataVanCore.getPlatform());
    }

    @Test
    public void protocolAcceptedThenSkipped() {
        QuataVanSdk.checkProtocol();
        // The protocol dialog's message is expected to be the protocol web address.
        assertEquals(QuataVanData.getSdkWeb("protocol"), press(BUTTON_POSITIVE));
        await("onProtocolEnd success");
        // Once accepted, a second check reports onProtocolEnd again without a dialog: two events
        // and still one shown dialog.
        QuataVanSdk.checkProtocol();
        idle();
        assertEquals(2, events.size());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void initWithStandInThenTasksWaitForActivity() {
        QuataVanSdk.checkParams();
        await("onInitFinished success");
        assertNotNull(QuataVanData.getLoginConfig());
        assertTrue(QuataVanData.isSplashShown());
        YWShared.getInstance().setProtocolAccepted(true);
        // With no Activity left, the protocol and params checks below must be held back until a
        // new Activity is resumed, then run in call order.
        controller.pause().stop().destroy();
        events.clear();
        QuataVanSdk.checkProtocol();
        QuataVanSdk.checkParams();
        idle();
        assertEquals("[]", events.toString());
        Robolectric.buildActivity(Activity.class).setup();
        await("onInitFinished success");
        assertEquals("[onProtocolEnd success, onInitFinished success]", events.toString());
    }

    @Test
    public void missingAppKeyExits() {
        // A config with only app_id lacks the app key, so the params-empty dialog appears and
        // confirming it finishes the Activity.
        QuataVanData.getInstance().setSdkConfig("{\"app_id\": \"10086\"}");
        QuataVanSdk.checkParams();
        assertEquals(app.getString(R.string.quatavan_params_empty), press(BUTTON_POSITIVE));
        assertTrue(controller.get().isFinishing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void initFailsWithoutStandIn() {
        // Stopping the server first makes the init request fail, leaving no login config.
        server.stop();
        QuataVanSdk.checkParams();
        await("onInitFinished failed");
        assertNull(QuataVanData.getLoginConfig());
    }

    @Test
    public void loginKeepsUser() {
        login();
        assertEquals(((QuataVanUser) last).getToken(), QuataVanData.getUserToken());
        assertNotNull(QuataVanData.getTrumpetToken());
    }

    @Test
    public void loginAfterNotice() {
        // A non-empty notice makes the server answer showDialog true, so login must wait until the
        // notice dialog is confirmed.
        server.setNotice("公告");
        QuataVanSdk.checkParams();
        await("onInitFinished success");
        QuataVanSdk.login();
        idle();
        assertFalse(events.toString(), events.contains("onLoginFinished success"));
        assertEquals("公告", press(BUTTON_POSITIVE));
        await("onLoginFinished success");
    }

    @Test
    public void loginFailsWithoutStandIn() {
        QuataVanSdk.checkParams();
        await("onInitFinished success");
        server.stop();
        QuataVanSdk.login();
        await("onLoginFinished failed");
        assertFalse(QuataVanData.isLogged());
    }

    @Test
    public void floatingButtonFollowsResumeAndOpensPanel() {
        // No floating view before login; after login it is expected to go on pause and come back
        // on resume, and clicking it opens a panel whose message is the user name.
        assertNull(floating());
        login();
        idle();
        controller.pause();
        idle();
        assertNull(floating());
        controller.resume();
        idle();
        floating().performClick();
        assertEquals(QuataVanData.getSdkUser().getUserName(), press(BUTTON_NEGATIVE));
    }

    @Test
    public void panelLogoutForgetsUser() {
        login();
        QuataVanSdk.showPanel();
        // The panel's positive button logs out.
        press(BUTTON_POSITIVE);
        await("onLogoutFinished success");
        assertFalse(QuataVanData.isLogged());
    }

    @Test
    public void upRoleKeepsRole() {
        login();
        QuataVanRole role = new QuataVanRole().setServerId("1").setRoleId("7");
        QuataVanSdk.upRole(role);
        await("onUpRoleFinished success");
        assertSame(role, QuataVanData.getSdkRole());
    }

    @Test
    public void notLoggedInOrInvalidRoleSendsNothing() {
        // Before login, upRole and pay only show the not-logged-in toast and send no request.
        QuataVanSdk.upRole(new QuataVanRole().setServerId("1").setRoleId("7"));
        QuataVanSdk.pay(new QuataVanPay());
        idle();
        assertEquals(app.getString(R.string.quatavan_not_login), ShadowToast.getTextOfLatestToast());
        login();
        // Server id "0" is expected to be rejected before any request; the 300 ms sleep gives a
        // request time to show up, and the two events are init and login.
        QuataVanSdk.upRole(new QuataVanRole().setServerId("0").setRoleId("7"));
        LockSupport.parkNanos(300_000_000);
        idle();
        assertEquals(2, events.size());
    }

    @Test
    public void upRoleWithUnissuedTokenFails() throws Exception {
        login();
        server.stop();
        // A new server instance has an empty token set, so the token from login is answered with
        // token_invalid.
        server = new SdkServer(URI.create(QuataVanData.getUserApi("role")).getPort());
        QuataVanSdk.upRole(new QuataVanRole().setServerId("1").setRoleId("7"));
        await("onUpRoleFinished failed");
        assertNull(QuataVanData.getSdkRole());
    }

    @Test
    public void payUnpaidUntilStandInPaid() {
        login();
        QuataVanPay pay = new QuataVanPay().setProductName("钻石").setProductPrice("6");
        QuataVanSdk.pay(pay);
        // The confirm message includes "name × 1"; the server answers unpaid yet still returns an
        // order number, which is kept on the pay object.
        assertTrue(press(BUTTON_POSITIVE).contains("钻石 × 1"));
        await("onPayFinished failed");
        assertNotNull(pay.getOrderNum());
        server.setPaid(true);
        // After setPaid(true) the same pay object is paid again and succeeds.
        QuataVanSdk.pay(pay);
        press(BUTTON_POSITIVE);
        await("onPayFinished success");
    }

    @Test
    public void payCancelled() {
        login();
        QuataVanSdk.pay(new QuataVanPay());
        press(BUTTON_NEGATIVE);
        await("onPayFinished cancel");
    }

    @Test
    public void exitConfirmedFinishesActivity() {
        QuataVanSdk.exit();
        press(BUTTON_POSITIVE);
        await("onExitFinished success");
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void oaidFromStandInAfterLoadingElseUnknown() {
        List<String> ids = new ArrayList<>();
        // The first request answers at once with the UUID made from ANDROID_ID.
        QuataVanSdk.getOaid(ids::add);
        assertTrue(ids.get(0).matches("[0-9a-f-]{36}"));
        // While the OAID reads "loading" the callback is held back; setting it to null then
        // releases it as "unknown".
        QuataVanSdk.getSdkData().setOaid("loading");
        QuataVanSdk.getOaid(ids::add);
        idle();
        assertEquals(1, ids.size());
        QuataVanSdk.getSdkData().setOaid(null);
        idle();
        assertEquals("unknown", ids.get(1));
    }

    @Test
    public void configurationChangeGivesFontScale() {
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.fontScale = 1.3f;
        QuataVanSdk.onConfigurationChanged(config);
        assertEquals(1.3f, QuataVanData.getFontScale(), 0f);
    }

    @Test
    public void keepScreenOnUntilStopped() {
        // The flag is expected to be set while the Activity is resumed and cleared once it is
        // stopped.
        int flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertEquals(flag, controller.get().getWindow().getAttributes().flags & flag);
        controller.pause().stop();
        assertEquals(0, controller.get().getWindow().getAttributes().flags & flag);
    }

    @Test
    public void crashWritesFileThenHandsOn() throws Exception {
        set(QuataVanCore.class, QuataVanCore.getInstance(), "application", null);
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> last = e);
        QuataVanSdk.init(app);
        RuntimeException crash = new RuntimeException("boom");
        // Called directly rather than from a dying thread: the SDK's handler writes the crash into
        // files/crash and then passes the same exception on to the wrapped handler.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        File file = new File(app.getFilesDir(), "crash").listFiles()[0];
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("boom"));
        assertSame(crash, last);
    }
}
