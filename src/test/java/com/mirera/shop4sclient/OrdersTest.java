/*
 * Robolectric tests for Main's order tabs and lists, back-shop confirmation (read mark, call, back
 * type), arrival photos sent to object storage, and the shop front photo, run as the dealer or a
 * staff account against the seeded backend. Tests check both the screen and the server's copy of
 * orders and shops. Before each test a temporary directory is mounted as shared storage for camera
 * pictures. The helpers find the shown ViewPager, its current page fragment and that page's
 * RecyclerView; row access scrolls first so the row's view exists, and commitAndConfirm clears
 * earlier toasts and dialogs so it waits only for the outcome of this commit.
 */
package com.mirera.shop4sclient;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirera.gallery.preview.ImagePreviewActivity;
import com.mirera.shop4sclient.module.arrivalphoto.CarArrivedPhotoActivity;
import com.mirera.shop4sclient.module.backshopconfirm.BackShopConfirmActivity;
import com.mirera.shop4sclient.module.backshopdetail.BackShopDetailActivity;
import com.mirera.shop4sclient.module.main.MainActivity;
import com.mirera.shop4sclient.module.orderconfirm.AccListAdapter;
import com.mirera.shop4sclient.module.orderdetail.OrderDetailActivity;
import com.mirera.shop4sclient.module.orderdetail.backshoprecord.BackShopRecordActivity;
import com.mirera.shop4sclient.module.ordertrack.NonRescueListAdapter;
import com.mirera.shop4sclient.module.shopcamera.ShopCameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders I: the order tabs and lists of Main, back-shop confirm (read mark, call, back-shop type),
 * arrival photos uploaded to the object storage, the shop front photo and the gallery they use.
 */
public class OrdersTest extends AppTestCase {

    /** Staff (not the dealer) of shop 101. */
    private static final String STAFF = "13800138002";
    /** Staff of shop 102, which has no front photo yet. */
    private static final String STAFF_102 = "13800138003";

    /** Shop 101's orders (seed.json): in progress, unread, pushed for repair (pushFixType 1). */
    private static final String R1 = "R202411010001";
    /** In progress, already read, assigned for repair (pushFixType 2). */
    private static final String R2 = "R202411010002";
    /** What the car owner's cancelling does to an order. */
    private static final String CANCELLED = "{\"status\": 8}";

    /** The phone keeps its camera pictures in shared storage (DCIM), as phones do. */
    @Before
    public void sharedStorage() {
        // The same temporary directory serves as both the external and the public storage root,
        // and its state is reported as mounted.
        Path card = RuntimeEnvironment.getTempDirectory().create("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(card);
        ShadowEnvironment.setExternalStoragePublicDirectory(card);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    // ------------------------------------------------------------------ tabs and lists

    @Test
    public void accidentAndNonRescueTabsListTheShopsOrdersByStatus() {
        loginAs(DEALER);

        // The accident list has three status tabs; its first tab lists three cars in this order.
        assertArrayEquals(new String[]{"进行中", "已确认", "已取消"}, tabTitles());
        assertEquals(List.of("粤A77777", "粤A12345", "粤A22222"), cars());
        // Row 1 (R1, unread) shows the unread icon, and row 2 (R2, already read) does not.
        assertTrue(row(1, R.id.iv_read_icon).isShown());
        assertFalse(row(2, R.id.iv_read_icon).isShown());
        tab(2);
        assertEquals(List.of("粤A66666"), cars());

        // The non-rescue list has its own tab titles and orders.
        click(R.id.item_non_rescue);
        assertArrayEquals(new String[]{"未读", "已读", "已取消"}, tabTitles());
        assertEquals(List.of("粤A88888"), cars());
        tab(1);
        assertEquals(List.of("粤A99990"), cars());
        tab(2);
        assertEquals(List.of("粤A10010"), cars());
    }

    @Test
    public void listLoadsTwentyAtATimeAndMoreOnScrollingToTheEnd() {
        loginAs(DEALER);
        tab(1);

        // The first load gives 20 rows; the first row is an appointment with three days left, and
        // the second, not coming back, shows no remaining days.
        assertEquals(20, cars().size());
        assertEquals("预约回厂", rowText(0, R.id.tv_back_shop_type));
        assertEquals("剩余3天", rowText(0, R.id.tv_remain_today));
        assertEquals("不回厂", rowText(1, R.id.tv_back_shop_type));
        assertFalse(row(1, R.id.tv_remain_today).isShown());

        scrollToEnd();
        // Scrolling to the footer loads the remaining 6; a second scroll adds nothing, so 26 is
        // every order on this tab.
        assertEquals(26, cars().size());
        assertEquals("粤A70023", cars().get(25));
        scrollToEnd();
        assertEquals(26, cars().size());
    }

    @Test
    public void pullToRefreshShowsWhatChangedAndAnEmptyPageSaysSo() {
        loginAs(DEALER);
        // The server cancels R1 while the list still shows it; only the refresh removes 粤A12345.
        backend.changeOrder(R1, CANCELLED);

        assertEquals(List.of("粤A77777", "粤A12345", "粤A22222"), cars());
        pullToRefresh();
        assertEquals(List.of("粤A77777", "粤A22222"), cars());

        click(R.id.item_non_rescue);
        backend.changeOrder("N202411010008", CANCELLED);
        pullToRefresh();
        // With no rows left, the page shows the empty text instead.
        assertEquals(List.of(), cars());
        assertTrue(shownView(list(), "暂无数据").isShown());
    }

    @Test
    public void rowOpensConfirmForOrdersInProgressElseDetailByFixPoint() {
        loginAs(DEALER);

        // A row on the first tab opens the confirm screen; on the second tab 粤A44444 opens the
        // back-shop detail and 粤A55555 the order detail.
        Activity confirm = tapRow(1);
        assertTrue(confirm instanceof BackShopConfirmActivity);
        assertEquals("粤A12345", text(R.id.tv_car_number));
        back();

        tab(1);
        assertEquals("粤A44444", rowText(0, R.id.tv_car_number));
        assertTrue(tapRow(0) instanceof BackShopDetailActivity);
        back();
        assertEquals("粤A55555", rowText(1, R.id.tv_car_number));
        assertTrue(tapRow(1) instanceof OrderDetailActivity);
    }

    // ------------------------------------------------------------------ back-shop confirm

    @Test
    public void openingAnOrderMarksItReadForTheShop() {
        loginAs(STAFF);
        assertTrue(row(1, R.id.iv_read_icon).isShown());

        tapRow(1);
        assertEquals("粤A12345", text(R.id.tv_car_number));
        assertEquals("刘洋", text(R.id.tv_case_personnel));
        back();

        // After returning, the unread icon is gone and the server has a read time and reader id 2
        // for R1.
        assertFalse(row(1, R.id.iv_read_icon).isShown());
        JSONObject order = backend.order(R1);
        assertTrue(order.getLongValue("shop4sReadTime") > 0);
        assertEquals(2, order.getIntValue("shop4sReadUserId"));
    }

    @Test
    public void dealerCallsTheDriverThenAppointsADateForTheCarToComeBack() {
        loginAs(DEALER);
        tapRow(1);
        // The commit button is not shown when the screen first opens.
        assertFalse(view(R.id.mComfireArrivedBtn).isShown());

        click(R.id.iv_call_phone);
        assertEquals("刘洋 : 13711110001", dialogMessage());
        clickDialog(AlertDialog.BUTTON_POSITIVE);

        assertEquals(List.of("tel:13711110001"), dialled());
        assertEquals(1, backend.dials(R1).size());
        JSONObject stat = backend.dials(R1).get(0);
        assertEquals(1, stat.getIntValue("dialType"));
        assertEquals("刘洋", stat.getString("dialUser"));
        assertEquals("13711110001", stat.getString("dialPhone"));
        assertEquals(101, stat.getIntValue("shop4sId"));

        // Validation runs in order: no back type gives one toast, and the appointment type without
        // a date gives another.
        click(R.id.mComfireArrivedBtn);
        assertEquals("请选择回厂类型", toast());
        click(R.id.rb_subscribe_back_shop);
        click(R.id.mComfireArrivedBtn);
        assertEquals("请选择预约回厂日期", toast());
        click(R.id.tv_back_shop_date);
        pickToday();
        // Today's date, formatted as the date field shows it.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals(today, text(R.id.tv_back_shop_date));
        commitAndConfirm();

        assertTrue(host.top() instanceof MainActivity);
        assertEquals("回厂确认成功", toast());
        JSONObject order = backend.order(R1);
        // An appointment stores backType 2 and appointDate as epoch milliseconds, which formats
        // back to today.
        assertEquals(2, order.getIntValue("backType"));
        assertEquals(today, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(order.getLongValue("appointDate"))));
        tab(1);
        assertEquals("粤A12345", rowText(0, R.id.tv_car_number));
        // The confirmed tab now has R1 first, with the text for a car due back today.
        assertEquals("今天回厂", rowText(0, R.id.tv_remain_today));
    }

    @Test
    public void staffAssignedARepairAnswersTheCarWillNotComeBack() {
        loginAs(STAFF);
        click(R.id.item_non_rescue);
        tapRow(0);

        // On this non-rescue order the appointment option is not shown to staff.
        assertFalse(view(R.id.rb_subscribe_back_shop).isShown());
        click(R.id.rb_no_back_shop);
        commitAndConfirm();

        assertEquals("回厂确认成功", toast());
        assertEquals(3, backend.order("N202411010008").getIntValue("backType"));
        // The unread tab is empty now, and the read tab holds the answered order after the one
        // already there.
        assertEquals(List.of(), cars());
        tab(1);
        assertEquals(List.of("粤A88888", "粤A99990"), cars());
    }

    @Test
    public void staffAssignedARepairConfirmsTheCarBackWithAPhoto() {
        loginAs(STAFF);
        // Row 2 is R2, the order assigned for repair.
        tapRow(2);
        assertEquals("粤A22222", text(R.id.tv_car_number));

        click(R.id.rb_confirm_back_shop);
        takePhoto();
        commitAndConfirm();

        assertEquals("回厂确认成功", toast());
        assertUploadedBackShopPhoto(R2);
    }

    @Test
    public void linksOpenTheRecordAndTheDetailAndLeavingWithAPhotoAsksFirst() {
        loginAs(STAFF);
        tapRow(1);

        assertTrue(click(R.id.tv_back_shop_record) instanceof BackShopRecordActivity);
        back();
        assertTrue(click(R.id.rl_order_detail) instanceof OrderDetailActivity);
        back();

        // With an unsent photo, back asks first: the negative button stays on the confirm screen,
        // the positive one leaves to Main.
        takePhoto();
        pressBack();
        assertEquals("确定放弃已编辑的内容吗？", dialogMessage());
        assertTrue(clickDialog(AlertDialog.BUTTON_NEGATIVE) instanceof BackShopConfirmActivity);
        pressBack();
        assertTrue(clickDialog(AlertDialog.BUTTON_POSITIVE) instanceof MainActivity);
    }

    // ------------------------------------------------------------------ arrival photos

    @Test
    public void staffConfirmsTheCarBackWithAPhotoUploadedToTheObjectStorage() {
        loginAs(STAFF);
        tapRow(1);

        takePhoto();
        assertEquals(1, galleryPhotos());
        commitAndConfirm();

        assertTrue(host.top() instanceof MainActivity);
        assertEquals("回厂确认成功", toast());
        assertUploadedBackShopPhoto(R1);
        // The confirmed order has left the first tab.
        assertFalse(cars().contains("粤A12345"));
    }

    @Test
    public void arrivalPhotosAloneFromTheDetailMenuOfACarThatWasNotComingBack() {
        loginAs(DEALER);
        tab(1);
        // Row 1 of the confirmed tab is 粤A55555 (R202411010005), whose detail menu offers the
        // arrival photos.
        tapRow(1);
        assertTrue(host.top() instanceof OrderDetailActivity);

        menuItem("确认回厂");
        assertTrue(host.top() instanceof CarArrivedPhotoActivity);
        takePhoto();
        commitAndConfirm();

        assertTrue(host.top() instanceof MainActivity);
        assertUploadedBackShopPhoto("R202411010005");
    }

    @Test
    public void photoIsPreviewedAndDeletedAfterAConfirmAndCommitWithoutPhotoIsRefused() {
        loginAs(STAFF);
        tapRow(1);
        takePhoto();

        pause();
        // The cell at position 1 is the first photo, because position 0 is the add button; the
        // preview shows it as 1 of 1.
        gallery().findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity preview = host.follow();
        assertTrue(preview instanceof ImagePreviewActivity);
        assertEquals("1/1", ((TextView) preview.findViewById(com.mirera.gallery.R.id.indexView)).getText().toString());
        back();

        // The photo cell's own button asks through a MaterialDialog before the photo is removed.
        gallery().findViewHolderForAdapterPosition(1).itemView.findViewById(com.mirera.gallery.R.id.imageButton).performClick();
        host.follow();
        MaterialDialog delete = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除这张图片吗？", delete.getContentView().getText().toString());
        delete.getActionButton(DialogAction.POSITIVE).performClick();
        host.follow();
        assertEquals(0, galleryPhotos());

        // Dialogs are cleared so that shownDialog returning null proves the commit raised no
        // confirm dialog; the order's backType stays 0.
        ShadowAlertDialog.reset();
        click(R.id.mComfireArrivedBtn);
        assertEquals("请至少拍摄一张回厂照片", toast());
        assertNull(shownDialog());
        assertEquals(0, backend.order(R1).getIntValue("backType"));
    }

    @Test
    public void confirmIsRefusedWhenTheOrderWasCancelledMeanwhile() {
        loginAs(STAFF);
        tapRow(1);
        takePhoto();

        // The order is cancelled after the photo is taken but before the commit, so the server
        // refuses it.
        backend.changeOrder(R1, CANCELLED);
        commitAndConfirm();
        assertEquals("该订单已取消", dialogMessage());
        assertTrue(clickDialog(AlertDialog.BUTTON_POSITIVE) instanceof MainActivity);

        JSONObject order = backend.order(R1);
        assertEquals(0, order.getIntValue("backType"));
        // The refused commit leaves no picture keys on the order, and the order now lists under
        // the cancelled tab.
        assertNull(order.getJSONArray("shop4sPictures"));
        tab(2);
        assertTrue(cars().contains("粤A12345"));
    }

    @Test
    public void failedUploadSendsNoConfirmAndTheNextCommitUploadsAgain() {
        loginAs(STAFF);
        tapRow(1);
        // While uploads are refused, the commit ends in a toast on the confirm screen and the
        // order is left unchanged.
        backend.refuseUploads(true);
        takePhoto();

        commitAndConfirm();
        assertEquals("网络不给力", toast());
        assertTrue(host.top() instanceof BackShopConfirmActivity);
        assertEquals(0, backend.order(R1).getIntValue("backType"));

        backend.refuseUploads(false);
        commitAndConfirm();
        assertTrue(host.top() instanceof MainActivity);
        // The second commit uploads again; exactly one picture on the order shows the failed
        // attempt left none behind.
        assertUploadedBackShopPhoto(R1);
    }

    // ------------------------------------------------------------------ shop front photo

    @Test
    public void shopWithoutFrontPhotoAsksForOneAndMainStopsAskingOnceUploaded() {
        host.launch();
        type(R.id.et_name, STAFF_102);
        click(R.id.rb_auth_code);
        // The login uses the SMS code the backend last issued for this phone, then waits up to 10
        // seconds for the shop camera screen.
        type(R.id.et_pwd, backend.lastSmsCode(STAFF_102));
        click(R.id.btn_login);
        host.followUntil(() -> host.top() instanceof ShopCameraActivity, 10000);

        takeShopFrontPhoto();

        assertEquals("门头照上传成功", toast());
        JSONObject shop = backend.shop("102");
        // The logo key starts with "shop4s/" and names an object the backend holds; the
        // coordinates must match to within 1e-6 degrees.
        assertTrue(shop.getString("logo").startsWith("shop4s/"));
        assertNotNull(backend.object(shop.getString("logo")));
        assertEquals(31.230416, shop.getDoubleValue("latitude"), 1e-6);
        assertEquals(121.473701, shop.getDoubleValue("longitude"), 1e-6);

        // After every activity is finished, a fresh launch goes straight to Main, with no camera
        // screen, now that the shop has a logo.
        host.finishAll();
        assertTrue(host.launch() instanceof MainActivity);
    }

    // ------------------------------------------------------------------ helpers

    /** On the shop camera screen: a photo, a look at it, upload; back on Main. */
    private void takeShopFrontPhoto() {
        host.setPhotosToTake(1);
        click(R.id.mCameraImageBtn);
        assertTrue(view(R.id.mPhotoImageView).isShown());
        // The pause lets background work on the photo finish before upload.
        pause();
        click(R.id.mUploadBtn);
        host.followUntil(() -> host.top() instanceof MainActivity, 10000);
    }

    /** The back-shop photo the server holds for the order: one object under the order's key, stored. */
    private void assertUploadedBackShopPhoto(String orderNo) {
        JSONObject order = backend.order(orderNo);
        // A confirmed arrival stores backType 1 and exactly one picture key.
        assertEquals(1, order.getIntValue("backType"));
        JSONArray pictures = order.getJSONArray("shop4sPictures");
        assertEquals(1, pictures.size());
        String key = pictures.getString(0);
        String day = new SimpleDateFormat("yyMMdd", Locale.CHINA).format(new Date());
        // Keys follow orderInfo/yyMMdd/orderNo/4_, so for R1 the key starts with "orderInfo/",
        // today's six-digit date, "/R202411010001/4_".
        assertTrue(key, key.startsWith("orderInfo/" + day + "/" + orderNo + "/4_"));
        assertNotNull(backend.object(key));
    }

    /** The status page on show in the current tab. */
    private RecyclerView list() {
        ViewPager pager = pager();
        // The accident list's pager has an AccListAdapter and every other pager is taken as a
        // NonRescueListAdapter; the fragment of the current item holds the list.
        Fragment page = pager.getAdapter() instanceof AccListAdapter
                ? ((AccListAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem())
                : ((NonRescueListAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem());
        return page.getView().findViewById(R.id.recyclerView);
    }

    private ViewPager pager() {
        List<ViewPager> pagers = new ArrayList<>();
        // Main can hold more than one status pager, so the first one on screen is used.
        collect(host.top().getWindow().getDecorView(), ViewPager.class, pagers);
        for (ViewPager pager : pagers) {
            if (pager.isShown()) {
                return pager;
            }
        }
        throw new AssertionError("no status pages on " + host.top());
    }

    private String[] tabTitles() {
        // The tab bar is searched from the pager's parent, so it belongs to the same list as the
        // shown pager.
        TabLayout tabs = ((View) pager().getParent()).findViewById(R.id.tl_tab);
        String[] titles = new String[tabs.getTabCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabs.getTabAt(i).getText().toString();
        }
        return titles;
    }

    private void tab(int index) {
        TabLayout tabs = ((View) pager().getParent()).findViewById(R.id.tl_tab);
        tabs.getTabAt(index).select();
        // follow lets the selected page load before the caller reads it.
        host.follow();
    }

    /** The car numbers of the rows loaded on the page, top to bottom. */
    private List<String> cars() {
        RecyclerView list = list();
        List<String> cars = new ArrayList<>();
        // The count comes from the adapter's data, not from laid-out children, so rows off screen
        // count too; rowText scrolls to each in turn.
        for (int i = 0; i < ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size(); i++) {
            cars.add(rowText(i, R.id.tv_car_number));
        }
        return cars;
    }

    private <T extends View> T row(int position, int id) {
        RecyclerView list = list();
        // findViewByPosition finds only laid-out positions, so the list scrolls there and the host
        // is followed first.
        list.scrollToPosition(position);
        host.follow();
        return list.getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    private String rowText(int position, int id) {
        return this.<TextView>row(position, id).getText().toString();
    }

    private Activity tapRow(int position) {
        // Called only to bring the row into view before its item view is clicked.
        row(position, R.id.tv_car_number);
        list().getLayoutManager().findViewByPosition(position).performClick();
        return host.follow();
    }

    /** The user scrolls down to the list's footer. */
    private void scrollToEnd() {
        RecyclerView list = list();
        // The last adapter position is the footer, and reaching it asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.follow();
    }

    /** The pull gesture ends in the page's refresh listener (the fragment), as the layout calls it. */
    private void pullToRefresh() {
        ViewPager pager = pager();
        Fragment page = pager.getAdapter() instanceof AccListAdapter
                ? ((AccListAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem())
                : ((NonRescueListAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem());
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        host.follow();
    }

    private RecyclerView gallery() {
        return view(R.id.mGalleryRecycle);
    }

    /** Photos in the gallery (its first cell is the add button). */
    private int galleryPhotos() {
        // For example, data of size 2 is the add cell plus one photo, giving 1.
        return ((BaseQuickAdapter<?, ?>) gallery().getAdapter()).getData().size() - 1;
    }

    /** Adds one photo from the camera: the camera is then closed instead of taking the next one. */
    private void takePhoto() {
        host.setPhotosToTake(1);
        // Cell 0 is the add button; the wait ends once one photo is in the gallery, or fails after
        // 10 seconds.
        gallery().findViewHolderForAdapterPosition(0).itemView.performClick();
        host.followUntil(() -> galleryPhotos() == 1, 10000);
        pause();
    }

    /** Commit, OK in the confirm dialog, then follow until the outcome shows (a toast or a dialog). */
    private void commitAndConfirm() {
        click(R.id.mComfireArrivedBtn);
        assertEquals("确定提交吗？", dialogMessage());
        // The dialog is kept before the shadows are reset, so the wait ends only on a toast or
        // dialog made after the click, within 15 seconds.
        AlertDialog confirm = shownDialog();
        ShadowAlertDialog.reset();
        ShadowToast.reset();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.followUntil(() -> toast() != null || ShadowAlertDialog.getLatestAlertDialog() != null, 15000);
    }

    /** An item of the bottom menu's pop-up ("更多"). */
    private void menuItem(String text) {
        // The bottom menu's "更多" item opens the pop-up, then the item with the text is clicked.
        shownView(view(R.id.bottomMenu), "更多").performClick();
        host.follow();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shownView(popup.getContentView(), text).performClick();
        host.follow();
    }

    /** Picks today in the calendar of the date dialog. */
    private void pickToday() {
        Dialog picker = ShadowDialog.getLatestDialog();
        // Today's day of month as text, such as "5"; a cell with that number is used only if it is
        // enabled and visible on screen, so other cells with the same number are skipped.
        String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        List<TextView> days = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), TextView.class, days);
        for (TextView cell : days) {
            if (day.equals(cell.getText().toString()) && cell.isEnabled() && cell.getGlobalVisibleRect(new Rect())) {
                cell.performClick();
                host.follow();
                return;
            }
        }
        throw new AssertionError("today is not in the calendar");
    }

    /** The back key, down and up, as the screen receives it. */
    private void pressBack() {
        Activity top = host.top();
        // Both the down and the up event of the back key go to the top activity, then the host is
        // followed.
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.follow();
    }

    /**
     * The user looks at the screen for a moment: what the app does in the background meanwhile
     * (compressing a photo) is done, and a next tap is not taken for a too rapid one.
     */
    private void pause() {
        try {
            // A real one-second sleep, so work on other threads has time to finish before the host
            // is followed.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        host.follow();
    }
}
