/*
 * Drives the logged-in app through the host and backend helpers of AppTestCase to check the main
 * screen's title, tabs and toolbar icon, shop switching, the Me page, the position upload and
 * dialling from an order. Each test starts with loginAs or signIn. signIn only submits the login
 * form without waiting, so tests that expect a dialog or the shop camera poll with
 * host.followUntil. Private helpers find views by what they show: rowOf goes one parent up from a
 * shown text, navigationButton scans the toolbar's children, and openConfirmedOrder opens an order
 * detail page and pauses before any phone tap.
 */
package com.mirera.shop4sclient;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSONObject;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.module.backordersearch.BackShop4sSearchActivity;
import com.mirera.shop4sclient.module.lossdecision.add.AddLossDecisionActivity;
import com.mirera.shop4sclient.module.main.MainActivity;
import com.mirera.shop4sclient.module.me.AboutActivity;
import com.mirera.shop4sclient.module.orderdetail.OrderDetailActivity;
import com.mirera.shop4sclient.module.shopcamera.ShopCameraActivity;
import com.mirera.shop4sclient.module.shopselect.SelectShopActivity;
import com.mirera.shop4sclient.util.AppUtil;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main shell, the Me page, the background position upload and dialling with call statistics.
 * Seed: the dealer 13800138001 has shops 101 (天河, with a front photo,
 * may add orders, collects licences) and 102 (番禺, none of these); 13800138002 is staff of 101 only;
 * 13800138003 is staff of 102 only.
 */
public class ShellTest extends AppTestCase {

    /**
     * These are the titles of shops 101 and 102. Tests compare them with tv_title after a login or
     * a shop switch.
     */
    private static final String SHOP_101 = "广州天河丰田4S店";
    private static final String SHOP_102 = "广州番禺本田4S店";

    @Test
    public void mainShowsTheShopAsTitleFourTabsAndTheToolbarIconOfEachTab() {
        loginAs(DEALER);

        assertEquals(SHOP_101, text(R.id.tv_title));
        // The dealer must see all four tab ids as VISIBLE, and the accident tab starts selected.
        for (int tab : new int[] {R.id.item_accident, R.id.item_non_rescue, R.id.item_loss_decision, R.id.item_me}) {
            assertEquals(View.VISIBLE, view(tab).getVisibility());
        }
        assertTrue(view(R.id.item_accident).isSelected());

        // On the accident tab the navigation button opens the back-order search. pressBackKey
        // returns to the main screen before the next tab is clicked.
        assertTrue(tap(navigationButton()) instanceof BackShop4sSearchActivity);
        pressBackKey();
        click(R.id.item_loss_decision);
        assertTrue(view(R.id.item_loss_decision).isSelected());
        assertTrue(tap(navigationButton()) instanceof AddLossDecisionActivity);
        pressBackKey();
        click(R.id.item_me);
        // The Me tab shows no navigation icon, so no toolbar child matches and navigationButton
        // returns null.
        assertNull(navigationButton());
    }

    @Test
    public void nonDealerWithOneShopSeesNoLossTabNoStaffEntryAndAnInertTitle() {
        loginAs("13800138002");

        assertEquals(SHOP_101, text(R.id.tv_title));
        assertEquals(View.GONE, view(R.id.item_loss_decision).getVisibility());
        assertEquals(View.GONE, view(R.id.iv_arrow).getVisibility());
        // Tapping the title selector leaves MainActivity on top, because a user with a single shop
        // gets no arrow and no shop picker.
        assertTrue(tap(view(R.id.rl_selector)) instanceof MainActivity);

        click(R.id.item_me);
        assertEquals(View.GONE, view(R.id.ll_shop4s_manage).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_group_chat).getVisibility());
    }

    @Test
    public void loginToAShopWithoutFrontPhotoOpensTheShopCamera() {
        signIn("13800138003");

        // signIn does not wait, so this polls for up to 10000 ms until the camera page is on top.
        host.followUntil(() -> host.top() instanceof ShopCameraActivity, 10000);
        assertEquals(SHOP_102, text(R.id.tv_title));
    }

    @Test
    public void switchingTheShopFromTheTitleStoresItAndUpdatesTheScreens() {
        loginAs(DEALER);
        // This plate belongs to shop 101's orders. It is used below to show that the order list
        // reloads for shop 102.
        assertTrue(shows("粤A77777"));

        assertTrue(tap(view(R.id.rl_selector)) instanceof SelectShopActivity);
        // The picker marks the stored shop: the check icon is shown only on that shop's row.
        assertTrue(rowOf(SHOP_101).findViewById(R.id.iv_selector).isShown());
        assertFalse(rowOf(SHOP_102).findViewById(R.id.iv_selector).isShown());
        // Shop 102 has no front photo yet: its camera page comes first.
        assertTrue(clickText(SHOP_102) instanceof ShopCameraActivity);
        assertEquals(SHOP_102, text(R.id.tv_title));
        takeShopFrontPhoto();
        assertTrue(host.top() instanceof MainActivity);

        // The switch is stored in MyApplication as the id string, not as the title.
        assertEquals("102", MyApplication.getShop4sId());
        assertEquals(SHOP_102, text(R.id.tv_title));
        assertFalse(shows("粤A77777"));
        assertTrue(shows("粤A20011"));
        // 102 may not add orders: no search icon, no photo search hint.
        assertNull(navigationButton());
        // For a shop that may not add orders, the orders_not_found_tip hint must be absent.
        assertFalse(shows(host.top().getString(R.string.orders_not_found_tip)));
        click(R.id.item_me);
        assertEquals(View.GONE, view(R.id.ll_client_info_collect).getVisibility());

        // Switching back to shop 101 goes straight to MainActivity, because 101 already has a
        // front photo and needs no camera page.
        tap(view(R.id.rl_selector));
        assertTrue(rowOf(SHOP_102).findViewById(R.id.iv_selector).isShown());
        assertFalse(rowOf(SHOP_101).findViewById(R.id.iv_selector).isShown());
        assertTrue(clickText(SHOP_101) instanceof MainActivity);
        assertEquals(SHOP_101, text(R.id.tv_title));
        assertEquals(View.VISIBLE, view(R.id.ll_client_info_collect).getVisibility());
    }

    @Test
    public void mePageShowsThePhoneTheDealersEntriesAndAboutWithTheVersion() {
        loginAs(DEALER);
        click(R.id.item_me);

        assertEquals(DEALER, text(R.id.tv_number));
        for (int entry : new int[] {R.id.ll_client_info_collect, R.id.ll_shop4s_manage, R.id.ll_group_chat, R.id.ll_about_us}) {
            assertEquals(View.VISIBLE, view(entry).getVisibility());
        }
        assertTrue(click(R.id.ll_about_us) instanceof AboutActivity);
        assertEquals(host.top().getString(R.string.about_us), text(R.id.tv_title));
        // The shown version must equal AppUtil's version name for the activity on top.
        assertEquals(AppUtil.getVersionName(host.top()), text(R.id.tv_appversion));
        assertFalse(text(R.id.tv_appversion).isEmpty());
    }

    @Test
    public void afterLoginWithLocationGrantedThePositionIsUploaded() {
        loginAs(DEALER);

        // The upload does not finish at once, so this polls for up to 5000 ms until the backend
        // holds a position for the dealer. Latitude and longitude are then compared within 1e-6.
        host.followUntil(() -> backend.lastLocation(DEALER) != null, 5000);
        // The location stand-in's fix (a point in Shanghai).
        assertArrayEquals(new double[] {31.230416, 121.473701}, backend.lastLocation(DEALER), 1e-6);
    }

    @Test
    public void withLocationDeniedNoPositionIsUploaded() {
        // Permissions are refused before signIn, so the location request after login is denied and
        // the ask-again rationale dialog appears.
        host.setAllowPermissions(false);
        signIn(DEALER);

        host.followUntil(() -> shownDialog() != null, 10000);
        assertEquals(host.top().getString(R.string.perm_rationale_location_ask_again), shadowOf(shownDialog()).getMessage());
        // Declining the rationale keeps MainActivity on top, and the backend must still hold no
        // position.
        assertTrue(clickDialog(DialogInterface.BUTTON_NEGATIVE) instanceof MainActivity);
        assertNull(backend.lastLocation(DEALER));
    }

    @Test
    public void callingTheDriverFromAnOrderRecordsTheCallAndDials() {
        openConfirmedOrder("粤A33333");

        // The phone icon is in the row that holds the name. Its dialog shows the name and number
        // before anything is dialled.
        tap(rowOf("何强").findViewById(R.id.iv_phone));
        assertEquals("何强 : 13711110005", shadowOf(shownDialog()).getMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        // The dial is the last intent sent to another app. last fails the test when none was sent.
        Intent dial = last(host.otherIntents());
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13711110005", dial.getDataString());
        // The call is recorded once, under the order's number, with the number dialled, dialType 1
        // and the id of the logged-in shop 101.
        List<JSONObject> dials = backend.dials("R202411010003");
        assertEquals(1, dials.size());
        assertEquals("13711110005", dials.get(0).getString("dialPhone"));
        assertEquals(1, dials.get(0).getIntValue("dialType"));
        assertEquals(101, dials.get(0).getIntValue("shop4sId"));
    }

    @Test
    public void withCallPermissionDeniedNothingIsDialled() {
        openConfirmedOrder("粤A33333");
        // Permissions are refused only after the order is open, so only the call permission
        // request is denied.
        host.setAllowPermissions(false);

        tap(rowOf("何强").findViewById(R.id.iv_phone));
        // The user is sent towards the settings, and declines.
        assertEquals(host.top().getString(R.string.perm_rationale_call_ask_again), shadowOf(shownDialog()).getMessage());
        assertTrue(clickDialog(DialogInterface.BUTTON_NEGATIVE) instanceof OrderDetailActivity);

        assertEquals(host.top().getString(R.string.perm_call_open_fail), toast());
        // After the refusal no dialog stays open and no intent reaches another app.
        assertNull(shownDialog());
        assertTrue(host.otherIntents().isEmpty());
    }

    /** Takes the photo on the shop front camera page and uploads it once it is ready. */
    private void takeShopFrontPhoto() {
        click(R.id.mCameraImageBtn);
        // This polls for up to 15000 ms. While the camera page is on top and no dialog is shown,
        // each poll clicks upload directly. It stops as soon as another screen is on top.
        host.followUntil(() -> {
            if (host.top() instanceof ShopCameraActivity && shownDialog() == null) {
                view(R.id.mUploadBtn).performClick();
            }
            return !(host.top() instanceof ShopCameraActivity);
        }, 15000);
    }

    /** Logs in on the login screen, without waiting for a screen. */
    private void signIn(String phone) {
        host.launch();
        type(R.id.et_name, phone);
        // This switches to code login, then types the last SMS code the backend issued for this
        // phone.
        click(R.id.rb_auth_code);
        type(R.id.et_pwd, backend.lastSmsCode(phone));
        click(R.id.btn_login);
    }

    private void openConfirmedOrder(String plate) {
        loginAs(DEALER);
        // The tab (it selects itself when tapped, with no click listener of its own).
        View tab = shownView("已确认");
        // The text view itself takes no taps, so this climbs parents until it reaches a clickable
        // view.
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tap(tab);
        assertTrue(clickText(plate) instanceof OrderDetailActivity);
        // The phone icon drops a tap that comes within 0.8 s of the last guarded tap (the login
        // button is one): the user reads the order for a second first.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    /** The toolbar's navigation button, or null when the toolbar shows none. */
    private ImageButton navigationButton() {
        Toolbar toolbar = view(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // A child counts as the navigation button only if it is a shown ImageButton whose
            // drawable is the same object as the toolbar's navigation icon. Other image buttons
            // are left out by that identity check.
            if (child instanceof ImageButton && child.isShown()
                    && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                return (ImageButton) child;
            }
        }
        return null;
    }

    /** The view group (list row, labelled line) that holds the text. */
    private View rowOf(String text) {
        View view = shownView(text);
        assertNotNull("no " + text, view);
        // This goes one level up only, so the text must sit directly inside the wanted row.
        return (View) view.getParent();
    }

    private static Intent last(List<Intent> intents) {
        // This fails with a message instead of an index error when no intent was sent.
        assertFalse("no intent for another app", intents.isEmpty());
        return intents.get(intents.size() - 1);
    }
}
