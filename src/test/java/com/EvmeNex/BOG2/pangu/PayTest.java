/*
 * Checks buying from the game. MainSdk.purchaseProduct opens PaySelectActivity, a pay way and the
 * purchase button are clicked, and the outcome is read from the messages the game hears and from
 * order states on the Sdk server. Before each test a fresh SDK starts GameActivity, logs in a new
 * phone number and registers an adult, so the game has heard exactly one message before any
 * purchase. Each test's first purchase result is therefore message 2. Alipay and WeChat answers
 * and Google Play purchase callbacks are supplied by the tests themselves.
 */
package com.EvmeNex.BOG2.pangu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.EvmeNex.BOG2.pangu.core.GameActivity;
import com.EvmeNex.BOG2.pangu.core.TestActivity;
import com.EvmeNex.BOG2.pangu.sdk.MainSdk;
import com.alipay.sdk.app.PayTask;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.evvavik.R;
import com.evvavik.login.ui.AntiAddictionRegisterActivity;
import com.evvavik.pay.PGPayManager;
import com.evvavik.pay.ui.PaySelectActivity;
import com.evvavik.pay.way.GooglePay;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Issue H: buying from the game, through the pay-way screen, the order server and each pay way. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Static, so it keeps counting across the class's tests and each setup logs in a different
     * number; the first setup appends 1 and logs in as 13600000001.
     */
    private static int players;
    private GameActivity game;

    @Before
    public void loggedInPlayer() {
        Sdk.reset();
        game = Sdk.startGame();
        Sdk.logInByPhone(game, "1360000000" + ++players);
        RealNameTestSteps.registerAdult(Sdk.next(game, AntiAddictionRegisterActivity.class));
        // The login success is the only message before any purchase, which is why a test's first
        // purchase answer is heard(2).
        Sdk.await(() -> Sdk.unityHeard().size() == 1);
    }

    private PaySelectActivity buy(String productId) {
        MainSdk.getInstance().purchaseProduct(productId);
        // Idling lets the purchase request run its posted work and start the pay-way screen, which
        // Sdk.next then returns.
        shadowOf(Looper.getMainLooper()).idle();
        return Sdk.next(game, PaySelectActivity.class);
    }

    private static void pay(PaySelectActivity screen, int way) {
        screen.findViewById(way).performClick();
        // Nothing is awaited here, so callers wait on heard(...) or on server state.
        screen.findViewById(R.id.btn_purchase).performClick();
    }

    private static String heard(int count) {
        // Waits until exactly count messages have been heard and returns the last one; count is
        // 1-based, so heard(2) is the second message.
        Sdk.await(() -> Sdk.unityHeard().size() == count);
        return Sdk.unityHeard().get(count - 1);
    }

    @Test
    public void alipayPaysOrLeavesUnpaidAndTheOrderIsCompletedEitherWay() {
        PaySelectActivity screen = buy("10006");
        assertEquals("Price: ¥6.00 (HK$7.00)", ((TextView) screen.findViewById(R.id.tv_pay_price)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.cl_union_pay).getVisibility());
        screen.findViewById(R.id.cl_alipay_pay).performClick();
        // Selecting a way shows its tick and hides the others with INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_alipay_selected).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.iv_google_selected).getVisibility());
        // The next Alipay payment is answered with "9000", which the assertions below show is
        // taken as paid.
        PayTask.answerNextPayWith("9000");
        pay(screen, R.id.cl_alipay_pay);
        assertTrue(screen.isFinishing());
        assertEquals("ProxyUser.NotifyUnityPurchaseFinish()", heard(2));
        String paid = Sdk.server().orders().lastOrderId();
        // The server's completion follows the finish message asynchronously, so it is waited for.
        Sdk.await(() -> "completed".equals(Sdk.server().orders().orderState(paid)));

        // No answer is queued before this second payment, and it reaches the game as a cancel.
        pay(buy("10007"), R.id.cl_alipay_pay);
        assertEquals("ProxyUser.NotifyUnityPurchaseCancel()", heard(3));
    }

    @Test
    public void anUnknownProductAndWeChatWithoutItsAppFailAndBackIsACancel() {
        pay(buy("99999"), R.id.cl_alipay_pay);
        // An unknown product fails with 20001 and names the product; the message is also the
        // assertion text, so a failure prints it.
        assertTrue(heard(2), heard(2).contains("20001") && heard(2).contains("unknown product 99999"));

        pay(buy("10011"), R.id.cl_wx_pay);
        // No WeChat app is installed in this test, and the WeChat way fails with 20003.
        assertTrue(heard(3), heard(3).contains("20003"));

        // Leaving the pay screen by its back button reports a cancel to the game.
        buy("10012").findViewById(R.id.ib_pay_back).performClick();
        assertEquals("ProxyUser.NotifyUnityPurchaseCancel()", heard(4));
    }

    @Test
    public void googlePlayReportsUnavailableBillingAndDeliversPurchasesOfItsOrders() throws Exception {
        pay(buy("10011"), R.id.cl_google_pay);
        // Without a working billing connection the Google way fails with 20007, yet an order was
        // already created on the server, as lastOrderId shows next.
        assertTrue(heard(2), heard(2).contains("20007"));
        String orderId = Sdk.server().orders().lastOrderId();

        List<Integer> answered = new ArrayList<>();
        // The SKU details callback still answers, with an empty list.
        PGPayManager.getInstance().queryGoogleSkuDetails(List.of("10011"), details -> answered.add(details.size()));
        assertEquals(List.of(0), answered);

        // Play itself is missing: the run answers as Play would, with a purchase of the order.
        GooglePay google = ReflectionHelpers.getField(PGPayManager.getInstance(), "googlePay");
        // The listener registered with billing is read by reflection, so purchases can be
        // delivered to it directly.
        PurchasesUpdatedListener play = ReflectionHelpers.getField(google, "purchasesUpdatedListener");
        Purchase purchase = new Purchase("{\"productId\":\"10011\",\"purchaseToken\":\"tok-1\",\"purchaseState\":1,"
                + "\"obfuscatedProfileId\":\"" + orderId + "\"}", "sig");
        play.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), List.of(purchase));
        assertEquals("ProxyUser.NotifyUnityPurchaseFinish()", heard(3));
        // The order ends as paid here, not completed as in the Alipay test.
        assertEquals("paid", Sdk.server().orders().orderState(orderId));

        // A USER_CANCELED result with no purchase list reaches the game as a cancel.
        play.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(), null);
        assertEquals("ProxyUser.NotifyUnityPurchaseCancel()", heard(4));
    }

    @Test
    public void theTestScreensButtonsLogInAndBuyTheTestProduct() {
        // The test screen is built alone, and its buy button goes through the SDK for the player
        // logged in by setup, so the pay screen is found from game.
        TestActivity test = org.robolectric.Robolectric.buildActivity(TestActivity.class).setup().get();
        List<View> buttons = new ArrayList<>();
        // The double cast lets findViewsWithText, which takes an ArrayList<View>, fill the list;
        // buttons are matched by their visible text.
        test.findViewById(android.R.id.content).findViewsWithText((ArrayList<View>) (ArrayList<?>) buttons, "B: buy test001", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PaySelectActivity screen = Sdk.next(game, PaySelectActivity.class);
        assertEquals("Price: ¥1.00 (HK$1.20)", ((TextView) screen.findViewById(R.id.tv_pay_price)).getText().toString());
    }

    @Test
    public void weChatPayAnswersReachTheGameThroughTheEntryActivityWeChatCalls() throws Exception {
        // WeChat is missing: the run installs a WeChat that the SDK accepts, and answers as WeChat would.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The package's signature is the one held by the open SDK's own WXApiImplComm, and its
        // metadata names a pay entry class, so the SDK finds a WeChat able to pay.
        weChat.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayUI");
        shadowOf(game.getPackageManager()).installPackage(weChat);

        pay(buy("10011"), R.id.cl_wx_pay);
        // The answer is delivered through the app's entry activity, as weChatAnswers does it.
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals("ProxyUser.NotifyUnityPurchaseFinish()", heard(2));
        String paid = Sdk.server().orders().lastOrderId();
        Sdk.await(() -> "completed".equals(Sdk.server().orders().orderState(paid)));

        pay(buy("10012"), R.id.cl_wx_pay);
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("ProxyUser.NotifyUnityPurchaseCancel()", heard(3));
    }

    /** Waits for WeChat to be handed the pay request, then sends its answer to the name WeChat calls. */
    private void weChatAnswers(int errCode) throws Exception {
        // Polls the game's started intents until one targets the WeChat package; the other starts
        // are dropped along the way.
        Sdk.await(() -> {
            Intent request = shadowOf(game).getNextStartedActivity();
            return request != null && "com.tencent.mm".equals(request.getComponent().getPackageName());
        });
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = game.getPackageName();
        // Addresses the answer to the package's wxapi.WXPayEntryActivity.
        answer.targetClassName = game.getPackageName() + ".wxapi.WXPayEntryActivity";
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        // The token key and the content "pay" are set as a WeChat answer carries them; send then
        // starts the target activity from game.
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        answer.content = "pay";
        MMessageActV2.send(game, answer);
        Intent delivered = shadowOf(game).getNextStartedActivity();
        // The delivered component can be an activity alias, so its targetActivity names the class
        // to build; building it with the delivered intent runs the entry code that passes the
        // result on.
        String target = game.getPackageManager().getActivityInfo(delivered.getComponent(), 0).targetActivity;
        Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), delivered).setup();
    }
}
