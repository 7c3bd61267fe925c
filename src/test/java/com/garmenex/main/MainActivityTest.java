/*
 * Robolectric tests that drive MainActivity through the consent flow and through the JavaScript
 * bridge. They build real activity instances, reach the dialog through its fragment tag and the
 * bridge through the WebView shadow. They then check the intents started, the URLs loaded and the
 * toasts shown. Bridge calls only take effect after the main looper is idled, because their work
 * is posted to the activity's handler.
 */
package com.garmenex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The lookup uses the same "agree" tag that onCreate passes to show(). It returns null when no
     * dialog was shown.
     */
    private static AgreeDialog dialogOf(MainActivity activity) {
        return (AgreeDialog) activity.getSupportFragmentManager().findFragmentByTag("agree");
    }

    /**
     * The shadow returns the object that onCreate registered under the name "android", so tests
     * can call the bridge methods directly.
     */
    private static NJScript bridgeOf(MainActivity activity) {
        return (NJScript) shadowOf((WebView) activity.findViewById(R.id.webview)).getJavascriptInterface("android");
    }

    @Test
    public void startShowsConsentDialog() {
        // setup() runs create, start and resume. Preferences are empty in a fresh test, so the
        // consent dialog must appear.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalApp);
        AgreeDialog dialog = dialogOf(activity);
        assertTrue(dialog.getDialog().isShowing());
        String text = ((TextView) dialog.requireView().findViewById(R.id.tv_content)).getText().toString();
        assertTrue(text.contains("《隐私政策》") && text.contains("《用户协议》"));
    }

    @Test
    public void consentLinkOpensAgreementPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView content = dialogOf(activity).requireView().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The consent text carries exactly two clickable links. Clicking the second one must start
        // a VIEW intent for the agreement URL.
        assertEquals(2, links.length);
        links[1].onClick(content);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://agreement.example/baikan/idx/info", intent.getDataString());
    }

    @Test
    public void agreeLoadsHomeAndIsRemembered() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AgreeDialog dialog = dialogOf(activity);
        dialog.requireView().findViewById(R.id.tv_agree).performClick();
        // Idling lets the dismiss transaction finish, and only then does isAdded() turn false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(activity.getString(R.string.home_url), shadowOf(webView).getLastLoadedUrl());

        // A second activity in the same test sees the flag saved by agree(), so no dialog is added
        // and the home page loads directly.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(dialogOf(again));
        assertEquals(activity.getString(R.string.home_url),
                shadowOf((WebView) again.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void disagreeFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dialogOf(activity).requireView().findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dialogWithoutActivityReferenceStillAnswers() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate() passes saved state, so onCreate does not show a new dialog and the restored
        // one is the only fragment. That restored instance was rebuilt by the framework rather
        // than by the activity constructor call, yet cancel must still finish the new activity.
        controller.recreate();
        MainActivity activity = controller.get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        dialogOf(activity).requireView().findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());

        // A dialog made by the newInstance factory must also reach the activity: its agree button
        // has to load the home page.
        AgreeDialog.newInstance().show(activity.getSupportFragmentManager(), "factory");
        shadowOf(Looper.getMainLooper()).idle();
        AgreeDialog dialog = (AgreeDialog) activity.getSupportFragmentManager().findFragmentByTag("factory");
        dialog.requireView().findViewById(R.id.tv_agree).performClick();
        assertEquals(activity.getString(R.string.home_url),
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void telcallOpensDialer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridgeOf(activity).telcall("10086");
        // telcall posts to mHandler, so the dial intent exists only after idling. "10086" comes
        // out as the data "tel:10086".
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:10086", intent.getDataString());
    }

    @Test
    public void routercallNavigatesWithMapAppElseShowsTip() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With neither map package installed, the bridge makes the handler show the install tip,
        // and no activity is started.
        bridgeOf(activity).routercall("天安门");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先安装高德地图或百度地图", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // Once the first map app's package is installed, the same call starts an intent pinned to
        // that package with a keywordNavi URI.
        shadowOf(activity.getPackageManager()).installPackage(gaode);
        bridgeOf(activity).routercall("天安门");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", intent.getPackage());
        assertTrue(intent.getDataString().startsWith("androidamap://keywordNavi?"));
    }
}
