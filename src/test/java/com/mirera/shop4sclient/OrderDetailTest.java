/*
 * Robolectric tests that drive the app from the order lists into the order detail, its pop-up
 * menu, its contact calls and its sub-screens, and into the back-shop detail. Each test logs in,
 * picks a list tab, opens a row and checks views by id, and often changes an order on the backend
 * first so the screen meets newer server state. Helpers at the end open the detail's menu pop-up,
 * call the screen's refresh listener directly, count shown views, and fetch a WebView's URL
 * through the app's own OkHttp client.
 */
package com.mirera.shop4sclient;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.mirera.audio.AudioBar;
import com.mirera.shop4sclient.document.WebViewActivity;
import com.mirera.shop4sclient.module.arrivalphoto.CarArrivedPhotoActivity;
import com.mirera.shop4sclient.module.backshopconfirm.BackShopConfirmActivity;
import com.mirera.shop4sclient.module.backshopdetail.BackShopDetailActivity;
import com.mirera.shop4sclient.module.lossdecision.detail.LossDecisionDetailActivity;
import com.mirera.shop4sclient.module.main.MainActivity;
import com.mirera.shop4sclient.module.orderdetail.OrderDetailActivity;
import com.mirera.shop4sclient.module.orderdetail.backshoprecord.BackShopRecordActivity;
import com.mirera.shop4sclient.module.orderdetail.compensationinfo.CompensationCancelActivity;
import com.mirera.shop4sclient.module.orderdetail.confirm.DirectCompensationActivity;
import com.mirera.shop4sclient.module.orderdetail.pushfixinfo.PushFixInfoActivity;
import com.mirera.shop4sclient.module.orderdetail.rescueinfo.RescueInfoActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order detail with its menu, calls and sub-screens, and the back-shop detail, reached
 * from the order lists.
 */
public class OrderDetailTest extends AppTestCase {

    /** Direct compensation to confirm, two rescue drivers, an audio remark; on the "doing" page. */
    private static final String DIRECT_TO_CONFIRM = "粤A12345";
    /** Back confirmed, direct compensation cancelled; on the "confirmed" page. */
    private static final String CONFIRMED = "粤A33333";
    /** "不回厂", no direct compensation; on the "confirmed" page. */
    private static final String NOT_BACK = "粤A55555";
    /** Not a loss-assessment point (its row opens the back-shop detail), appointment; "confirmed" page. */
    private static final String APPOINTED = "粤A44444";

    @Test
    public void detailShowsTheOrderOfAConfirmedRow() {
        loginAs(DEALER);
        page(1);

        // tap returns the activity on top afterwards, so instanceof tells which screen the row
        // opened.
        assertTrue(tap(row(CONFIRMED)) instanceof OrderDetailActivity);

        assertEquals(CONFIRMED, text(R.id.tv_car_number));
        assertEquals("确认回厂", text(R.id.tv_back_type));
        assertEquals("小型车", text(R.id.tv_car_info));
        assertEquals("推荐送修", text(R.id.tv_push_repair_type));
        assertEquals("广州天河丰田4S店", text(R.id.tv_repair_site));
        assertEquals("何强", nameIn(R.id.layout_car_name));
        assertEquals("周查勘", nameIn(R.id.layout_surveyor));
        assertEquals("直赔已取消", text(R.id.tv_direct_compensation_desc));
        assertEquals("事故救援", text(R.id.tv_rescue_type_desc));
        assertEquals("RDAA202444010000033333", text(R.id.tv_case_no));
        assertEquals("人保财险", text(R.id.tv_case_source));
        // The confirmed row carries one gallery item, and the video label of that gallery is
        // visible.
        assertEquals(1, this.<ViewGroup>view(R.id.mGalleryRecycleCrossWise).getChildCount());
        assertEquals(View.VISIBLE, view(R.id.text_GalleryRecycleVideo).getVisibility());
    }

    @Test
    public void pullingTheDetailShowsWhatTheServerNowHolds() {
        loginAs(DEALER);
        page(1);
        tap(row(NOT_BACK));
        assertEquals("非直赔", text(R.id.tv_direct_compensation_desc));

        // changeOrder patches the server's copy of the order with these JSON fields; the open
        // detail keeps the old text until pull asks the server again.
        backend.changeOrder("R202411010005", "{\"directType\": 1}");
        pull();

        assertEquals("直赔待确认", text(R.id.tv_direct_compensation_desc));
        assertEquals(View.VISIBLE, view(R.id.iv_direct_compensation).getVisibility());
    }

    @Test
    public void orderCancelledOrMovedMeanwhileIsToldAndTheListReloads() {
        loginAs(DEALER);
        page(1);
        // The order is changed before its row is tapped, so the list still shows it but opening it
        // meets the new server state; status 8 is what OrdersTest calls the owner's cancelling.
        backend.changeOrder("R202411010003", "{\"status\": 8}");

        tap(row(CONFIRMED));
        // The message is compared with the app's string resource, read from the top activity, not
        // with a literal.
        assertEquals(host.top().getString(R.string.order_cancled), dialogMessage());
        assertTrue(clickDialog(DialogInterface.BUTTON_POSITIVE) instanceof MainActivity);
        // After OK the app is back on Main with a reloaded list, which no longer holds the car.
        assertFalse(shows(CONFIRMED));

        // The order is moved to shop 103, which gives a different message from the cancelled case
        // above.
        backend.changeOrder("R202411010005", "{\"shop4sId\": \"103\"}");
        tap(row(NOT_BACK));
        assertEquals(host.top().getString(R.string.order_fix_address_modified), dialogMessage());
        assertTrue(clickDialog(DialogInterface.BUTTON_POSITIVE) instanceof MainActivity);
        assertFalse(shows(NOT_BACK));
    }

    @Test
    public void menuOfANotBackOrderOpensRecordConfirmBackAndLossDetail() {
        loginAs(DEALER);
        page(1);
        tap(row(NOT_BACK));

        // List equality checks both the count and the order of the menu's item texts.
        assertEquals(List.of("回厂记录", "确认回厂", "定损详情"), menuItems());
        assertTrue(menu("回厂记录") instanceof BackShopRecordActivity);
        assertEquals("不回厂", text(R.id.tv_back_repair_type));
        // Each item opens a new screen, so back returns to the detail before the next item; menu
        // reopens the pop-up when it is no longer showing.
        back();
        assertTrue(menu("确认回厂") instanceof CarArrivedPhotoActivity);
        back();
        assertTrue(menu("定损详情") instanceof LossDecisionDetailActivity);
    }

    @Test
    public void staffSeeOnlyTheBackShopRecordsInTheMenu() {
        // This phone number logs in as a staff member of shop 101, the same account as STAFF in
        // OrdersTest.
        loginAs("13800138002");
        page(1);
        tap(row(CONFIRMED));

        assertEquals(List.of("回厂记录"), menuItems());
        menu("回厂记录");
        // row is given a type text and finds the record row that shows it.
        View confirmed = row("确认回厂");
        assertEquals("张伟", this.<TextView>viewIn(confirmed, R.id.tv_back_repair_name).getText().toString());
        assertEquals("广州天河丰田4S店", this.<TextView>viewIn(confirmed, R.id.tv_back_repair_site).getText().toString());
        assertEquals(2, this.<ViewGroup>viewIn(confirmed, R.id.gallery).getChildCount());
        // A confirmed record hides the appointment date, and a record still waiting shows no
        // back-shop photos.
        assertEquals(View.GONE, viewIn(confirmed, R.id.tv_appoint_date).getVisibility());
        assertEquals(View.GONE, viewIn(row("待确认"), R.id.ll_back_pic).getVisibility());
    }

    @Test
    public void callsFromTheDetailAreDialledAndCountedAndLetTheDealerAnswerTheBackType() {
        loginAs(DEALER);
        // No tab is picked: this car is listed on the default first tab, and its row opens the
        // back-shop confirm screen, which back returns to below.
        tap(row(DIRECT_TO_CONFIRM));
        // While the confirm screen is first open, its back-type radio button is not found at all;
        // after returning from the detail it is found and visible.
        assertEquals(null, host.top().findViewById(R.id.rb_subscribe_back_shop));
        tap(view(R.id.rl_order_detail));

        // A named contact's dialog reads "name : phone", while the owner's phone row shows the
        // bare number.
        call(R.id.layout_car_name, "刘洋 : 13711110001");
        call(R.id.ll_car_owner_phone, "13711110002");
        call(R.id.layout_surveyor, "周查勘 : 13622220001");

        // dialled lists the tel: URIs in the order the calls were made.
        assertEquals(List.of("tel:13711110001", "tel:13711110002", "tel:13622220001"), dialled());
        JSONArray dials = backend.order("R202411010001").getJSONArray("dials");
        assertEquals(3, dials.size());
        // The two calls to the car side record dialType 1 and the surveyor call records 2; each
        // call adds one entry to the order's dials.
        assertEquals(List.of(1, 1, 2), List.of(dials.getJSONObject(0).getIntValue("dialType"),
                dials.getJSONObject(1).getIntValue("dialType"), dials.getJSONObject(2).getIntValue("dialType")));
        assertEquals("13711110002", dials.getJSONObject(1).getString("dialPhone"));
        // The dialling shop's id, 101, is stored with each dial.
        assertEquals(101, dials.getJSONObject(2).getIntValue("shop4sId"));

        assertTrue(back() instanceof BackShopConfirmActivity);
        assertEquals(View.VISIBLE, view(R.id.rb_subscribe_back_shop).getVisibility());
    }

    @Test
    public void directCompensationToConfirmOpensTheConfirmationPageOfTheServer() throws IOException {
        loginAs(DEALER);
        tap(row(DIRECT_TO_CONFIRM));
        tap(view(R.id.rl_order_detail));

        assertTrue(tap(view(R.id.ll_direct_compensation_info)) instanceof DirectCompensationActivity);

        // load fetches the URL the WebView last loaded and returns the body, so the checks are on
        // the server page's text.
        String page = load(shadowOf(this.<WebView>view(R.id.web_view)).getLastLoadedUrl());
        assertTrue(page, page.contains("直赔确认"));
        assertTrue(page, page.contains("R202411010001"));
        assertTrue(page, page.contains("人保财险广州分公司"));
    }

    @Test
    public void confirmationPageTurnedWhileItsOrderIsQueriedLoadsOnceTheAnswerComes() throws Exception {
        loginAs(DEALER);
        tap(row(DIRECT_TO_CONFIRM));
        tap(view(R.id.rl_order_detail));
        // The first answer of the order query waits until the screen has been turned.
        final java.util.concurrent.CountDownLatch turned = new java.util.concurrent.CountDownLatch(1);
        // The counter lets only the first matching request wait; a query repeated after the turn
        // passes straight through.
        final java.util.concurrent.atomic.AtomicInteger queries = new java.util.concurrent.atomic.AtomicInteger();
        // initClient replaces the shared client with a copy that has this interceptor, so every
        // later request in the test goes through it.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().contains("auth-direct-billing") && queries.getAndIncrement() == 0) {
                try {
                    turned.await();
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and the request still proceeds.
                    Thread.currentThread().interrupt();
                }
            }
            return chain.proceed(chain.request());
        }).build());
        // The click only records the start intent; the test builds the activity itself from that
        // intent so it can drive the configuration change.
        view(R.id.ll_direct_compensation_info).performClick();
        org.robolectric.android.controller.ActivityController<DirectCompensationActivity> screen = org.robolectric.Robolectric
                .buildActivity(DirectCompensationActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();

        // The current configuration is copied and only its orientation is set to landscape before
        // it is applied.
        android.content.res.Configuration landscape = new android.content.res.Configuration(screen.get().getResources().getConfiguration());
        landscape.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        screen.configurationChange(landscape);
        // The held answer is released only after the turn, so it arrives once the screen has been
        // rotated; follow then lets the app handle it.
        turned.countDown();
        host.follow();

        // The URL is read before the activity is destroyed, while its WebView is still reachable.
        String page = shadowOf(screen.get().<WebView>findViewById(R.id.web_view)).getLastLoadedUrl();
        screen.pause().stop().destroy();
        assertTrue(page, page.contains("orderNo=R202411010001"));
    }

    @Test
    public void directRowOpensTheCancelInfoForType9AndNothingForOrdersWithoutDirectCompensation() {
        loginAs(DEALER);
        page(1);
        tap(row(CONFIRMED));

        // For this car (type 9, cancelled) the row opens the cancel info with who cancelled, the
        // remark and a visible cancel time.
        assertTrue(tap(view(R.id.ll_direct_compensation_info)) instanceof CompensationCancelActivity);
        assertEquals("直赔已取消", text(R.id.tv_compensation_type));
        assertEquals("周查勘", text(R.id.tv_cancel_personnel));
        assertEquals("客户选择自行理赔", text(R.id.tv_cancel_remark));
        assertEquals(View.VISIBLE, view(R.id.ll_cancel_time).getVisibility());
        // Two backs: the cancel info back to the detail, then the detail back to the list.
        back();
        back();

        tap(row(NOT_BACK));
        // With no direct compensation the row's arrow is invisible and tapping it leaves the
        // detail on top.
        assertEquals(View.INVISIBLE, view(R.id.iv_direct_compensation).getVisibility());
        assertTrue(tap(view(R.id.ll_direct_compensation_info)) instanceof OrderDetailActivity);
    }

    @Test
    public void directCompensationChangedMeanwhileClosesItsScreenAndRefreshesTheDetail() {
        loginAs(DEALER);
        tap(row(DIRECT_TO_CONFIRM));
        tap(view(R.id.rl_order_detail));
        // Type 9 is set on the server while the detail still shows the old type.
        backend.changeOrder("R202411010001", "{\"directType\": 9}");

        tap(view(R.id.ll_direct_compensation_info));
        assertEquals("直赔信息已变更", dialogMessage());
        // Advancing the main looper clock by two seconds runs the work timed after the message;
        // the detail is then on top with the cancelled text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(host.follow() instanceof OrderDetailActivity);
        assertEquals("直赔已取消", text(R.id.tv_direct_compensation_desc));

        // Type 0 means no direct compensation: the tap stays on the detail, shows the change toast
        // and refreshes the text and arrow.
        backend.changeOrder("R202411010001", "{\"directType\": 0}");
        assertTrue(tap(view(R.id.ll_direct_compensation_info)) instanceof OrderDetailActivity);
        assertEquals(host.top().getString(R.string.direct_info_change), toast());
        assertEquals("非直赔", text(R.id.tv_direct_compensation_desc));
        assertEquals(View.INVISIBLE, view(R.id.iv_direct_compensation).getVisibility());
    }

    @Test
    public void pushRepairInfoShowsTheInspectorSitesAndAnAudioRemarkThatPlays() {
        loginAs(DEALER);
        tap(row(DIRECT_TO_CONFIRM));
        tap(view(R.id.rl_order_detail));

        assertTrue(tap(view(R.id.rl_push_repair_info)) instanceof PushFixInfoActivity);
        assertEquals("周查勘", nameIn(R.id.ll_inspector));
        assertEquals("推荐送修", text(R.id.tv_push_fix_type));
        assertEquals("广州天河丰田4S店", text(R.id.tv_repair_site));
        assertEquals("张伟", nameIn(R.id.ll_look_personnel));
        assertEquals(View.GONE, view(R.id.ll_back_factory_pic).getVisibility());

        AudioBar remark = view(R.id.audio_bar_remark);
        // The AudioBar's second child shows the remark's length in seconds, here 12 with a
        // double-quote mark.
        assertEquals("12\"", ((TextView) remark.getChildAt(1)).getText().toString());
        // ShadowMediaPlayer needs media info for a data source before it can play it: 12000 ms
        // long, prepared without delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.baseUrl() + "/shop4s-oss/seed/audio/rec_12.amr"),
                new ShadowMediaPlayer.MediaInfo(12000, 0));
        tap(remark);
        // While playing, the bar shows the pause icon; 13 seconds later, past the 12-second end,
        // it is back to the play icon.
        assertEquals(android.R.drawable.ic_media_pause, icon(remark));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertEquals(android.R.drawable.ic_media_play, icon(remark));
    }

    @Test
    public void rescueInfoShowsEachDriverWithPhotosAndVideos() {
        loginAs(DEALER);
        tap(row(DIRECT_TO_CONFIRM));
        tap(view(R.id.rl_order_detail));

        assertTrue(tap(view(R.id.ll_rescue_info)) instanceof RescueInfoActivity);
        assertEquals("按公里计费", text(R.id.tv_charge_way));
        List<View> drivers = driverItems();
        assertEquals(2, drivers.size());
        // Each driver shows once: one card, one dial icon and one track button under it.
        ViewGroup list = view(R.id.ll_assign_driver);
        // Four children for two drivers: driverItems keeps only the children holding a driver
        // name, so the other two are not driver cards.
        assertEquals(4, list.getChildCount());
        assertEquals(2, shownIn(list, R.id.iv_phone));
        assertEquals(2, shownIn(list, R.id.btn_look_rescue_track));
        // The track button in the list's second child is on screen.
        assertTrue(viewIn(list.getChildAt(1), R.id.btn_look_rescue_track).isShown());
        View first = drivers.get(0);
        assertEquals("服务中", this.<TextView>viewIn(first, R.id.tv_car_status).getText().toString());
        assertEquals("粤A-T001", this.<TextView>viewIn(first, R.id.tv_car_type).getText().toString());
        assertEquals(2, this.<ViewGroup>viewIn(first, R.id.gallery_accident_pic).getChildCount());
        assertEquals(1, this.<ViewGroup>viewIn(first, R.id.gallery_accident_video).getChildCount());
        assertEquals(1, this.<ViewGroup>viewIn(first, R.id.gallery_fix_pic).getChildCount());
        View second = drivers.get(1);
        assertEquals("已完成", this.<TextView>viewIn(second, R.id.tv_car_status).getText().toString());
        assertEquals(View.GONE, viewIn(second, R.id.ll_accident_video).getVisibility());
        assertEquals(View.GONE, viewIn(second, R.id.ll_fix_pic).getVisibility());

        // Only the second driver is dialled, through the phone icon in its name row and the
        // dialog's OK.
        tap(viewIn(viewIn(second, R.id.ll_driver_name), R.id.iv_phone));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("tel:13644440002"), dialled());
        JSONArray dials = backend.order("R202411010001").getJSONArray("dials");
        // This is the order's first dial in this test and it records dialType 3, unlike the
        // contact calls above.
        assertEquals(3, dials.getJSONObject(0).getIntValue("dialType"));
    }

    @Test
    public void backShopDetailShowsTheConfirmationTheCompensationPageAndTheRecords() throws IOException {
        loginAs(DEALER);
        page(1);

        assertTrue(tap(row(APPOINTED)) instanceof BackShopDetailActivity);
        assertEquals("广州市越秀区环市东路300号", text(R.id.tv_accident_address));
        assertEquals("PDAA202444010000044444", text(R.id.tv_case_no));
        assertEquals("郑查勘", nameIn(R.id.layout_surveyor));
        assertEquals("张伟", nameIn(R.id.tv_confirm_personnel));
        assertEquals("直赔待确认", text(R.id.tv_compensate_type));
        // Before any change the cancel section and the arrival photos are hidden.
        assertEquals(View.GONE, view(R.id.ll_compensate_cancel).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_car_arrived_photo).getVisibility());

        // The confirmation link opens a general web view whose page names this order.
        assertTrue(tap(view(R.id.tv_compensate_confirmation)) instanceof WebViewActivity);
        String page = load(shadowOf(this.<WebView>view(R.id.web_view)).getLastLoadedUrl());
        assertTrue(page, page.contains("R202411010004"));
        back();

        assertTrue(tap(view(R.id.tv_back_shop_record)) instanceof BackShopRecordActivity);
        View appointed = row("预约回厂");
        // An appointed record shows its appointment date, while a confirmed one hides it.
        assertEquals(View.VISIBLE, viewIn(appointed, R.id.tv_appoint_date).getVisibility());
    }

    @Test
    public void backShopDetailShowsACompensationCancelledAndArrivalPhotosTakenMeanwhileAfterAPull() {
        loginAs(DEALER);
        page(1);
        tap(row(APPOINTED));
        assertEquals(View.GONE, view(R.id.ll_car_arrived_photo).getVisibility());

        // One change sets type 9, the cancel details under "direct" and one shop picture; the open
        // screen shows none of it until pull.
        backend.changeOrder("R202411010004", "{\"directType\": 9, \"direct\": {\"verifyStatus\": 900, \"directCompensation\": true,"
                + " \"cancelUserName\": \"郑查勘\", \"cancelRemark\": \"三者车已自行定损\", \"cancelTime\": 1734400000000},"
                + " \"shop4sPictures\": [\"seed/order/R202411010001_1.jpg\"]}");
        pull();

        assertEquals(View.VISIBLE, view(R.id.ll_car_arrived_photo).getVisibility());

        assertEquals("直赔已取消", text(R.id.tv_compensate_type));
        assertEquals(View.VISIBLE, view(R.id.ll_compensate_cancel).getVisibility());
        assertEquals("郑查勘", text(R.id.tv_compensate_cancel_personnel));
        assertEquals("三者车已自行定损", text(R.id.tv_compensate_cancel_remark));
        // Once the compensation is cancelled, the confirmation link is hidden.
        assertEquals(View.GONE, view(R.id.tv_compensate_confirmation).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** Taps a tab of the order list (0 doing, 1 confirmed, 2 cancelled). */
    private void page(int index) {
        // The TabLayout's first child is the strip of tab views, so its index-th child is the tab
        // a user would touch.
        TabLayout tabs = view(R.id.tl_tab);
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
    }

    /** Pulls the screen down, as the refresh gesture ends. */
    private void pull() {
        // The listener the screen registered is read from the layout's private mListener field and
        // called directly, as a finished pull gesture would call it.
        SwipeRefreshLayout layout = view(R.id.swipeRefreshLayout);
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field ends the test with an IllegalStateException.
            throw new IllegalStateException(e);
        }
        // follow lets the refresh's request and redraw complete before the caller checks.
        host.follow();
    }

    /**
     * Reads the pop-up's item texts in order, each child taken as a TextView, then dismisses it so
     * the screen is as before.
     */
    private List<String> menuItems() {
        ViewGroup items = (ViewGroup) openMenu().getContentView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            texts.add(((TextView) items.getChildAt(i)).getText().toString());
        }
        // openMenu returns the same pop-up here, because it is still showing.
        openMenu().dismiss();
        return texts;
    }

    /**
     * Taps the first item whose text matches and returns the activity that ends on top; no match
     * fails the test.
     */
    private Activity menu(String item) {
        ViewGroup items = (ViewGroup) openMenu().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(item)) {
                return tap(items.getChildAt(i));
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /**
     * Reuses the latest pop-up while it shows; if none has been shown yet (null) or it is closed,
     * taps the bottom menu's first child to open one.
     */
    private PopupWindow openMenu() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            tap(this.<ViewGroup>view(R.id.bottomMenu).getChildAt(0));
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        return popup;
    }

    /** Taps the phone icon of a contact row and the dialog's call button, after checking its text. */
    private void call(int contactRow, String shown) {
        // The phone icon is looked up inside the given contact row, so rows that each have an
        // iv_phone do not clash.
        tap(viewIn(view(contactRow), R.id.iv_phone));
        assertEquals(shown, dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
    }

    private String nameIn(int contactRow) {
        return this.<TextView>viewIn(view(contactRow), R.id.tv_name).getText().toString();
    }

    /**
     * collect gathers every view with the id under parent; only those shown count, so views hidden
     * by themselves or by an ancestor are left out.
     */
    private int shownIn(View parent, int id) {
        List<View> found = new ArrayList<>();
        collect(parent, id, found);
        found.removeIf(view -> !view.isShown());
        return found.size();
    }

    /**
     * A child counts as a driver card only if it holds a driver name row; the others in the list
     * are skipped.
     */
    private List<View> driverItems() {
        ViewGroup list = view(R.id.ll_assign_driver);
        List<View> items = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.ll_driver_name) != null) {
                items.add(list.getChildAt(i));
            }
        }
        return items;
    }

    /**
     * The cast to T is unchecked; a wrong type fails at the caller's use of the result.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T viewIn(View parent, int id) {
        T found = parent.findViewById(id);
        if (found == null) {
            // The failure names the id by its resource entry name and the parent searched.
            throw new AssertionError("no view " + parent.getResources().getResourceEntryName(id) + " in " + parent);
        }
        return found;
    }

    /**
     * The bar's first child is the play button image; the shadow of its drawable gives the
     * resource it was made from, to compare with the media icons.
     */
    private static int icon(AudioBar bar) {
        return shadowOf(((ImageView) bar.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    /** What the page at this URL is, fetched as the app fetches (through its HTTP client). */
    private static String load(String url) throws IOException {
        // try-with-resources closes the response after its whole body has been read as a string.
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient()
                .newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }
}
