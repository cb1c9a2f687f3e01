/*
 * Drives the app's loss-decision screens end to end under Robolectric, tapping real views and
 * checking both what the screen shows and what the fake backend stored. Each test logs in as the
 * dealer and moves between the list, the editor, the committed detail and the document screen.
 * After each tap, host.follow() runs the pending work and returns the activity now on top. The
 * phone's position comes from system properties that standAt sets and forgetPosition clears, so
 * the app's location check sees either AT_SHOP or AWAY. Helpers find views by id or shown text,
 * answer MaterialDialogs and count gallery cells, where cell 0 is the add button.
 */
package com.mirera.shop4sclient;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.mirera.casenolayout.CaseNoLayout;
import com.mirera.shop4sclient.app.AppPathUtils;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.host.AppHost;
import com.mirera.shop4sclient.module.lossdecision.add.AddLossDecisionActivity;
import com.mirera.shop4sclient.module.lossdecision.detail.LossDecisionDetailActivity;
import com.mirera.shop4sclient.module.main.MainActivity;
import com.mirera.shop4sclient.util.BitmapUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Loss decisions (the loss tab of a dealer): the list, a decision's editor with its location-checked
 * photos, the committed detail and the case's document photos.
 */
// Real JPEG files, so the photos carry EXIF data.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LossDecisionTest extends AppTestCase {

    /** Shop 101 (the dealer's current shop, seed.json) and a street about 3 km from it. */
    private static final double[] AT_SHOP = {23.1376, 113.328};
    private static final double[] AWAY = {23.13, 113.36};
    /**
     * Set together with either position; a committed record's address field must equal it.
     */
    private static final String ADDRESS = "广州市天河区黄埔大道西100号";

    /**
     * Runs before each test, in this order: graphics warm-up, mounted storage, then the starting
     * position.
     */
    @Before
    public void phoneAwayFromTheShop() throws Exception {
        // Robolectric's native graphics set up their JNI class references on first use; when two of
        // the app's background threads do that at once the JVM aborts. A first use here prevents it.
        File warmUp = new File(RuntimeEnvironment.getApplication().getCacheDir(), "warm-up.jpg");
        // The warm-up JPEG goes to the app's cache directory, so it never appears in the DCIM
        // album that the album tests read.
        writePicture(warmUp);
        try (FileInputStream in = new FileInputStream(warmUp)) {
            // Decoding it here, on the test thread, is the first native graphics use, before any
            // app thread decodes a picture.
            BitmapFactory.decodeFileDescriptor(in.getFD());
        }
        // A phone's shared storage, with the camera's DCIM folder in it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Points the public directories at the storage root, so DCIM resolves to a folder that
        // writePicture can create and that the album can list.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Starting away from the shop lets the camera open unless a test moves the phone.
        standAt(AWAY);
    }

    @After
    public void forgetPosition() {
        // System properties are JVM-wide; without clearing them, a later test in the same run
        // would inherit the last position.
        System.clearProperty("shop4s.location.latitude");
        System.clearProperty("shop4s.location.longitude");
        System.clearProperty("shop4s.location.address");
    }

    // ------------------------------------------------------------------ list

    @Test
    public void listShowsOwnDecisionsWithDraftFilterAndKeywordSearch() {
        openLossTab();
        // The dealer's three seeded decisions, with the draft on top carrying the draft badge.
        assertEquals(List.of("粤A12345 未提交", "粤A55555", "粤A33333"), rows());

        // The filter checkbox limits the list to drafts; the second tap turns the filter off again
        // before the search part.
        tapShown(R.id.cb_car_owner);
        assertEquals(List.of("粤A12345 未提交"), rows());
        tapShown(R.id.cb_car_owner);

        typeShown(R.id.et_keyword, "55555");
        tapShown(R.id.btn_search);
        assertEquals(List.of("粤A55555"), rows());

        // Clearing the keyword alone brings back all three rows; tapping search with an empty
        // keyword only shows a prompt toast.
        typeShown(R.id.et_keyword, "");
        assertEquals(3, rows().size());
        tapShown(R.id.btn_search);
        assertEquals("请输入搜索内容", toast());
    }

    @Test
    public void listLoadsTwentyAtATimeAndMoreAtTheEnd() throws Exception {
        loginAs(DEALER);
        for (int i = 0; i < 22; i++) {
            // 22 drafts plus the 3 seeded decisions make 25 records; each format pads the counter
            // to five digits, so i = 21 gives the car number ending 00021.
            saveDraftElsewhere(String.format("粤B%05d", i), String.format("RDAA2024440100000%05d", i));
        }
        click(R.id.item_loss_decision);
        RecyclerView list = shown(R.id.recyclerView);
        // Before any scrolling, the adapter holds exactly one page of 20 rows.
        assertEquals(20, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        List<String> rows = rows();
        // rows() scrolls to the end, which loads the next page; because its loop re-reads
        // getItemCount, it also walks the 5 new rows: 20 + 5 = 25.
        assertEquals(25, rows.size());
        // Newest first: the last draft saved is on top, and the oldest seeded decision is last, at
        // position 24.
        assertEquals("粤B00021 未提交", rows.get(0));
        assertEquals("粤A33333", rows.get(24));
    }

    @Test
    public void rowOpensTheDraftInTheEditorAndACommittedOneInTheDetail() {
        openLossTab();
        Activity editor = tapRow("粤A12345");
        assertTrue(editor instanceof AddLossDecisionActivity);
        assertEquals("定损图片", text(R.id.tv_title));
        assertEquals("粤A12345", text(R.id.et_car_no));
        // The case number sits inside a CaseNoLayout, so it is read through the layout's own
        // getText rather than a TextView.
        assertEquals("RDAA202444010000012345", this.<CaseNoLayout>view(R.id.layout_case_no).getText());
        assertEquals("前保险杠破损，左前大灯碎裂", text(R.id.et_remark));
        assertEquals(2, photoCount());
        // The right toolbar button is the delete action, present only when a saved draft is open;
        // a new form hides it.
        assertEquals("删除", text(R.id.btn_right));

        // Nothing changed: leaving asks nothing.
        assertTrue(tapToolbarNavigation() instanceof MainActivity);

        Activity detail = tapRow("粤A33333");
        assertTrue(detail instanceof LossDecisionDetailActivity);
        assertEquals("定损详情", text(R.id.tv_title));
        assertEquals("粤A33333", text(R.id.tv_car_number));
        assertEquals("RDAA202444010000033333", text(R.id.tv_case_no));
        ViewGroup cards = view(R.id.ll_container);
        // Opened from the list, the detail holds only this dealer's one committed record; the
        // order-detail route further down shows both shops' records.
        assertEquals(1, cards.getChildCount());
        assertEquals("右后门凹陷，需钣金喷漆", textIn(cards.getChildAt(0), R.id.tv_loss_decision_remark));
        assertEquals("张伟", textIn(cards.getChildAt(0), R.id.tv_loss_decision_personnel));
        assertEquals("广州市天河区中山大道西55号", textIn(cards.getChildAt(0), R.id.tv_loss_decision_point));
        assertEquals(3, photosIn(cards.getChildAt(0)));
    }

    // ------------------------------------------------------------------ add, save, commit, delete

    @Test
    public void newDecisionWithACameraPhotoIsCommitted() {
        openLossTab();
        // On the loss tab the toolbar's navigation button is the add icon, which opens an empty
        // editor.
        assertTrue(tapToolbarNavigation() instanceof AddLossDecisionActivity);
        assertFalse(view(R.id.btn_right).isShown());

        type(R.id.et_car_no, "粤A12345");
        // The arrow looks up the case numbers of the typed car and offers them in a dialog list.
        click(R.id.iv_arrow);
        chooseInDialog("RDAA202444010000012345");
        assertEquals("RDAA202444010000012345", caseNo());
        type(R.id.et_remark, "左后视镜刮擦");
        takePhotos(1);
        assertEquals(1, photoCount());

        click(R.id.btn_commit);
        // The confirmation repeats the car and case numbers, so the text checks that both reached
        // the commit.
        assertEquals("确定提交车牌号粤A12345、报案号RDAA202444010000012345的定损信息吗？提交后不能修改", dialogText());
        answer(DialogAction.POSITIVE);
        // Commit uploads the photo before returning to the main screen, so the test waits up to 20
        // s for that.
        host.followUntil(() -> host.top() instanceof MainActivity, 20000);
        assertEquals("提交成功", toast());

        // No record 5 exists before a save in these tests, so record 5 is the one this commit
        // created.
        JSONObject saved = (backend.lossDecision(5));
        // upload = 1 marks a committed record; a plain save stores 0.
        assertEquals(1, saved.getIntValue("upload"));
        assertEquals("粤A12345", saved.getString("accidentCarNo"));
        assertEquals("RDAA202444010000012345", saved.getString("caseNo"));
        assertEquals("左后视镜刮擦", saved.getString("remark"));
        assertEquals(ADDRESS, saved.getString("address"));
        // The camera's picture (not the app's own) is uploaded, watermarked, under loss/<yyMMdd>/.
        assertEquals(1, saved.getJSONArray("paths").size());
        String key = saved.getJSONArray("paths").getString(0);
        // Six digits for the day folder, then a 20-character word name with a .jpg suffix.
        assertTrue(key.matches("loss/\\d{6}/\\w{20}\\.jpg"));
        // The camera's picture has no strongly red pixels, so more than 100 of them can only come
        // from the red watermark text.
        assertTrue("no watermark text", redPixels(key) > 100);

        // The tiled watermark copy, kept on the phone with the position and the app's mark.
        File copy = watermarkCopies().get(0);
        float[] latLong = BitmapUtils.readLatLong(copy.getPath());
        // EXIF stores rationals, so the position read back is compared within 0.0001 degrees.
        assertEquals(AWAY[0], latLong[0], 0.0001);
        assertEquals(AWAY[1], latLong[1], 0.0001);
        // The software tag written into the copy is a path that exists on the phone.
        assertTrue(AppPathUtils.isFileExists(host.top(), BitmapUtils.readSoftware(copy.getPath())));
    }

    @Test
    public void photoTakenAtTheShopIsRefused() {
        standAt(AT_SHOP);
        openLossTab();
        tapToolbarNavigation();
        // At the shop the camera must not open at all; the callback fails the test if any picture
        // is taken.
        host.setBeforeEachPicture(picture -> {
            throw new AssertionError("the camera opened at the shop");
        });
        takePhotos(1);
        // The refusal comes as a toast before the camera starts, and no photo is added.
        assertEquals("当前位置离本店太近，不能拍摄定损图片", toast());
        assertEquals(0, photoCount());

        // Away from the shop the camera opens; the user walks back to the shop before the second shot.
        standAt(AWAY);
        // The callback runs before each picture; moving back to the shop before picture 2 makes
        // the app reject that photo after it is taken.
        host.setBeforeEachPicture(picture -> {
            if (picture == 2) {
                standAt(AT_SHOP);
            }
        });
        takePhotos(2);
        // The second photo is refused with a dialog, not a toast; the first one stays, so the
        // count is 1.
        assertEquals("当前位置离本店太近，不能作为定损图片", dialogText());
        answer(DialogAction.POSITIVE);
        assertEquals(1, photoCount());
    }

    @Test
    public void albumTakesOnlyPicturesTheAppMade() throws Exception {
        File other = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "IMG_other.jpg");
        writePicture(other);
        ExifInterface exif = new ExifInterface(other.getPath());
        // The foreign picture carries a valid GPS position away from the shop, so only the missing
        // app mark can make the album reject it.
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, BitmapUtils.toExifRational(AWAY[0]));
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, BitmapUtils.toExifRational(AWAY[1]));
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
        exif.saveAttributes();
        // Scanning registers the file with the media store, so the album lists it.
        MediaScannerConnection.scanFile(RuntimeEnvironment.getApplication(), new String[]{other.getPath()}, null, null);

        openLossTab();
        tapToolbarNavigation();
        takePhotos(1);
        // The app's own watermark copy from the camera shot is picked in the album next to the
        // foreign picture.
        File copy = watermarkCopies().get(0);

        addPhotoFrom("相册");
        pickInAlbum(other, copy);
        assertEquals("有1张图片不符合定损要求，未添加", toast());
        // One photo from the camera plus the accepted album copy makes 2; the foreign picture is
        // counted in the toast.
        assertEquals(2, photoCount());
    }

    @Test
    public void saveAndCommitNeedACarNumberAndAFullCaseNumber() {
        openLossTab();
        tapToolbarNavigation();
        click(R.id.btn_save);
        assertEquals("请输入车牌号", toast());
        // The case-number lookup also needs a car number first.
        click(R.id.iv_arrow);
        assertEquals("请输入车牌号", toast());
        type(R.id.et_car_no, "粤Z00001");
        click(R.id.iv_arrow);
        assertEquals("未查询到该车牌的报案号", toast());

        type(R.id.et_car_no, "粤A12345");
        // One digit short: 21 characters, where a full case number such as the one used below has
        // 22.
        typeCaseNo("RDAA20244401000001234");
        click(R.id.btn_save);
        assertEquals("请输入正确的报案号", toast());
        click(R.id.btn_commit);
        assertEquals("请输入正确的报案号", toast());
        // Neither save nor commit got as far as opening a confirmation dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(backend.lossDecision(5));
    }

    @Test
    public void commitNeedsAPhotoWhileSaveKeepsADraftWithout() {
        openLossTab();
        tapToolbarNavigation();
        type(R.id.et_car_no, "粤A66666");
        typeCaseNo("RDAA202444010000066666");
        click(R.id.btn_commit);
        // Commit refuses a form without photos.
        assertEquals("请拍摄定损图片", toast());

        // Save takes the same form without photos and asks for confirmation first.
        click(R.id.btn_save);
        assertEquals("确定保存定损信息吗？", dialogText());
        answer(DialogAction.POSITIVE);
        host.followUntil(() -> host.top() instanceof MainActivity, 20000);
        assertEquals("保存成功", toast());
        JSONObject saved = (backend.lossDecision(5));
        // Saved as a draft: upload is 0 and the path list is empty.
        assertEquals(0, saved.getIntValue("upload"));
        assertEquals("RDAA202444010000066666", saved.getString("caseNo"));
        assertTrue(saved.getJSONArray("paths").isEmpty());
    }

    @Test
    public void editingADraftKeepsItsPhotosAndDropsANewOneDeletedBeforeSaving() {
        openLossTab();
        tapRow("粤A12345");
        takePhotos(2);
        // Waits until both new watermark copies are written, so both new photos are in the gallery
        // before counting.
        host.followUntil(() -> watermarkCopies().size() == 2, 10000);
        // 2 seeded draft photos + 2 new = 4.
        assertEquals(4, photoCount());
        // Uploads wait for the save.
        assertTrue(backend.objectKeys("loss/").isEmpty());

        // The newest photo is first; the user deletes it.
        RecyclerView gallery = view(R.id.gallery);
        // Settling first makes sure the view holder at position 1 exists.
        settle();
        // Position 0 is the add cell, so position 1 is the newest photo; its image button asks
        // before deleting.
        gallery.findViewHolderForAdapterPosition(1).itemView.findViewById(com.mirera.gallery.R.id.imageButton).performClick();
        host.follow();
        answer(DialogAction.POSITIVE);
        // 4 − 1 deleted = 3 photos left.
        assertEquals(3, photoCount());
        type(R.id.et_remark, "补拍左前轮眉");

        click(R.id.btn_save);
        answer(DialogAction.POSITIVE);
        host.followUntil(() -> host.top() instanceof MainActivity, 20000);
        assertEquals("保存成功", toast());

        JSONObject saved = (backend.lossDecision(1));
        assertEquals("补拍左前轮眉", saved.getString("remark"));
        List<String> uploads = backend.objectKeys("loss/");
        assertEquals(1, uploads.size());
        // Only the kept new photo was uploaded; it comes first, followed by the draft's two seeded
        // paths in their order.
        assertEquals(List.of(uploads.get(0), "seed/loss/1_1.jpg", "seed/loss/1_2.jpg"), saved.getJSONArray("paths").toJavaList(String.class));
    }

    @Test
    public void deletingADraftAsksFirst() {
        openLossTab();
        tapRow("粤A12345");
        click(R.id.btn_right);
        assertEquals("确定删除这条定损记录吗？", dialogText());
        // The negative answer keeps the editor open and the draft stored.
        answer(DialogAction.NEGATIVE);
        assertTrue(host.top() instanceof AddLossDecisionActivity);

        click(R.id.btn_right);
        answer(DialogAction.POSITIVE);
        host.followUntil(() -> host.top() instanceof MainActivity, 10000);
        assertEquals("删除成功", toast());
        assertNull(backend.lossDecision(1));
    }

    @Test
    public void leavingWithEditsAsksFirst() {
        openLossTab();
        // A new form left as it opened (the case number shows the year only).
        tapToolbarNavigation();
        // An untouched new form leaves without asking, even though its case-number field already
        // holds the year.
        assertTrue(tapToolbarNavigation() instanceof MainActivity);

        tapToolbarNavigation();
        type(R.id.et_car_no, "粤A12345");
        tapToolbarNavigation();
        // Any typed field counts as an edit, so leaving now asks first.
        assertEquals("数据尚未保存，确定退出吗？", dialogText());
        answer(DialogAction.NEGATIVE);
        assertTrue(host.top() instanceof AddLossDecisionActivity);

        // The hardware back key, down then up, goes through the same prompt as the toolbar arrow.
        host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.follow();
        assertEquals("数据尚未保存，确定退出吗？", dialogText());
        answer(DialogAction.POSITIVE);
        assertTrue(host.top() instanceof MainActivity);
        // Leaving after the positive answer stores nothing.
        assertNull(backend.lossDecision(5));
    }

    // ------------------------------------------------------------------ detail, documents

    @Test
    public void orderDetailMenuShowsTheCaseCommittedDecisions() {
        loginAs(DEALER);
        TabLayout tabs = shown(R.id.tl_tab);
        // Tab 1 holds the order list; slide() lets the page animate into view so its rows are
        // shown.
        tabs.getTabAt(1).select();
        slide();
        tapListRowWith("粤A33333");
        ViewGroup menuBar = shown(R.id.bottomMenu);
        // The first item of the bottom menu bar opens a popup menu, which Robolectric's shadow
        // application reports as its latest popup window.
        menuBar.getChildAt(0).performClick();
        host.follow();
        PopupWindow menu = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickText((ViewGroup) menu.getContentView(), "定损详情");
        // follow() returns the detail activity opened by the menu entry.
        Activity detail = host.follow();

        assertTrue(detail instanceof LossDecisionDetailActivity);
        assertEquals("粤A33333", text(R.id.tv_car_number));
        assertEquals("RDAA202444010000033333", text(R.id.tv_case_no));
        ViewGroup cards = view(R.id.ll_container);
        // Both shops' committed records of the case, newest first, each with its photos.
        assertEquals(2, cards.getChildCount());
        assertEquals("复核：右后轮毂变形", textIn(cards.getChildAt(0), R.id.tv_loss_decision_remark));
        assertEquals(1, photosIn(cards.getChildAt(0)));
        assertEquals("右后门凹陷，需钣金喷漆", textIn(cards.getChildAt(1), R.id.tv_loss_decision_remark));
        assertEquals(3, photosIn(cards.getChildAt(1)));
    }

    @Test
    public void documentPhotosOfACaseAreAddedAndCommitted() throws Exception {
        File scan = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "IMG_scan.jpg");
        writePicture(scan);
        MediaScannerConnection.scanFile(RuntimeEnvironment.getApplication(), new String[]{scan.getPath()}, null, null);
        openLossTab();
        tapRow("粤A33333");
        Activity documents = click(R.id.tv_document_collect);
        assertEquals("单证采集", text(R.id.tv_title));
        // The document screen opens with the case's 2 stored document photos, and commit stays
        // disabled until a new one is added.
        assertEquals(2, photoCount());
        assertFalse(view(R.id.btn_commit).isEnabled());

        takePhotos(1);
        assertEquals(3, photoCount());
        assertTrue(view(R.id.btn_commit).isEnabled());
        // The camera's picture has a yellow middle; the gallery shows it, not its loading image.
        assertCellShows(1, Color.rgb(230, 200, 60));
        addPhotoFrom("相册");
        pickInAlbum(scan);
        assertEquals(4, photoCount());
        // The album picture is now the newest, at position 1; writePicture fills it grey.
        assertCellShows(1, Color.GRAY);
        tapToolbarNavigation();
        // Leaving with uncommitted pictures asks first; the negative answer stays on the document
        // screen for the commit.
        assertEquals("采集的图片尚未提交，确定放弃吗？", dialogText());
        answer(DialogAction.NEGATIVE);
        click(R.id.btn_commit);
        assertEquals("确定提交采集的单证图片吗？", dialogText());
        answer(DialogAction.POSITIVE);
        host.followUntil(() -> "提交成功".equals(toast()), 20000);
        host.follow();
        // After the commit the same document activity stays on top, still with all 4 photos.
        assertTrue(host.top() == documents);
        assertEquals(4, photoCount());
        assertFalse(view(R.id.btn_commit).isEnabled());
        // Only the 2 new pictures are uploaded under dot/; the 2 stored ones are not sent again.
        assertEquals(2, backend.objectKeys("dot/").size());
    }

    // ------------------------------------------------------------------ helpers

    private static void standAt(double[] position) {
        // The position is read as strings; tests change it mid-test, even from a camera callback,
        // and the address is the same for both positions.
        System.setProperty("shop4s.location.latitude", String.valueOf(position[0]));
        System.setProperty("shop4s.location.longitude", String.valueOf(position[1]));
        System.setProperty("shop4s.location.address", ADDRESS);
    }

    private void openLossTab() {
        // Every loss-tab test begins at the dealer's main screen, then opens the loss tab.
        loginAs(DEALER);
        click(R.id.item_loss_decision);
    }

    /** The shown list's rows, top to bottom (scrolling down through it): car number and the draft badge. */
    private List<String> rows() {
        // Each position is scrolled into view and settled before its holder is read; positions
        // whose holder or car view is still missing are skipped.
        RecyclerView list = shown(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView car = holder == null ? null : holder.itemView.findViewById(R.id.tv_car_number);
            if (car != null) {
                // The draft badge is the ll_no_commit view; when it is visible, the draft marker
                // is appended to the car number.
                rows.add(car.getText() + (holder.itemView.findViewById(R.id.ll_no_commit).getVisibility() == View.VISIBLE ? " 未提交" : ""));
            }
        }
        return rows;
    }

    /**
     * Scrolls the list like rows() and taps the first row whose car number matches exactly; it
     * fails when no row matches.
     */
    private Activity tapRow(String carNo) {
        RecyclerView list = shown(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView car = holder == null ? null : holder.itemView.findViewById(R.id.tv_car_number);
            if (car != null && carNo.equals(car.getText().toString())) {
                holder.itemView.performClick();
                return host.follow();
            }
        }
        throw new AssertionError("no row " + carNo);
    }

    /** The toolbar's navigation button: the add icon on the loss tab, the up arrow elsewhere. */
    private Activity tapToolbarNavigation() {
        // The toolbar's navigation button is picked as the first shown ImageButton child that has
        // no id.
        Toolbar toolbar = host.top().findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && child.getId() == View.NO_ID && child.isShown()) {
                toolbar.getChildAt(i).performClick();
                return host.follow();
            }
        }
        throw new AssertionError("no navigation button");
    }

    /** Once cell n of the gallery has its picture, the screen shows the colour given in the cell's middle. */
    private void assertCellShows(int position, int colour) {
        // The loading and error images are resource bitmaps; a loaded picture is Glide's own drawable.
        host.followUntil(() -> !(cellImage(position).getDrawable() instanceof BitmapDrawable), 10000);
        ImageView image = cellImage(position);
        int[] at = new int[2];
        image.getLocationInWindow(at);
        // The cell's centre is found in window coordinates and read from a picture of the whole
        // screen, so this checks what is drawn, not just which drawable is set.
        int shown = AppHost.picture(host.top()).getPixel(at[0] + image.getWidth() / 2, at[1] + image.getHeight() / 2);
        // The summed difference over the three channels must stay under 30; for example, shown
        // (228, 203, 58) against (230, 200, 60) gives 2 + 3 + 2 = 7 and passes.
        assertTrue(String.format("cell %d shows #%06X", position, shown & 0xFFFFFF),
                Math.abs(Color.red(shown) - Color.red(colour)) + Math.abs(Color.green(shown) - Color.green(colour))
                        + Math.abs(Color.blue(shown) - Color.blue(colour)) < 30);
    }

    /**
     * The holder must already be laid out; callers settle or wait before this.
     */
    private ImageView cellImage(int position) {
        RecyclerView gallery = view(R.id.gallery);
        return gallery.findViewHolderForAdapterPosition(position).itemView.findViewById(com.mirera.gallery.R.id.imageView);
    }

    private int photoCount() {
        RecyclerView gallery = view(R.id.gallery);
        // Minus one for the add cell at position 0, so an empty gallery counts 0 photos.
        return gallery.getAdapter().getItemCount() - 1;
    }

    private static String textIn(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static int photosIn(View card) {
        // The count of photos on one detail card is its photo list's item count.
        return ((RecyclerView) card.findViewById(R.id.expandable_recycler_view)).getAdapter().getItemCount();
    }

    private String caseNo() {
        // The CaseNoLayout's combined text, as the app reads it.
        return this.<CaseNoLayout>view(R.id.layout_case_no).getText();
    }

    private void typeCaseNo(String caseNo) {
        CaseNoLayout layout = view(R.id.layout_case_no);
        ((TextView) layout.getChildAt(0)).setText(caseNo);
        host.follow();
    }

    /** Taps the gallery's add cell and then the action sheet's item (拍照 or 相册). */
    private void addPhotoFrom(String source) {
        RecyclerView gallery = view(R.id.gallery);
        // Settling first makes sure the add cell at position 0 has a holder to tap.
        settle();
        tap(gallery.findViewHolderForAdapterPosition(0).itemView);
        // The source sheet is the latest dialog; its item is found by its label text.
        clickText((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), source);
        host.follow();
    }

    /** Takes photos with the camera, one after another, and then backs out of it. */
    private void takePhotos(int count) {
        // The host takes that many pictures once the camera opens, then backs out, so the app
        // receives all of them together.
        host.setPhotosToTake(count);
        addPhotoFrom("拍照");
    }

    /** In the album: taps the pictures, then the confirm button. */
    private void pickInAlbum(File... pictures) {
        Activity album = host.top();
        GridView grid = findView(album.getWindow().getDecorView(), GridView.class);
        for (File picture : pictures) {
            int position = -1;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // Pictures are matched by the media entry's original path; when several entries
                // share a path, the last match wins.
                if (((MediaBean) grid.getAdapter().getItem(i)).getOriginalPath().equals(picture.getPath())) {
                    position = i;
                }
            }
            // A picture missing from the album fails here rather than tapping position -1.
            assertTrue("not in the album: " + picture, position >= 0);
            grid.performItemClick(null, position, position);
        }
        // The confirm button is the text that starts with the confirm label and its opening
        // parenthesis, whatever follows it.
        View confirm = findText(album.getWindow().getDecorView(), text -> text.startsWith("确定("));
        confirm.performClick();
        host.follow();
    }

    private List<File> watermarkCopies() {
        // Only files with the full_water_ prefix count; listFiles returns null when the folder
        // does not exist yet, which gives an empty list.
        File[] files = AppPathUtils.getWatermarkDirectory(RuntimeEnvironment.getApplication()).listFiles((dir, name) -> name.startsWith("full_water_"));
        return files == null ? new ArrayList<>() : new ArrayList<>(List.of(files));
    }

    private static void writePicture(File file) throws Exception {
        // Creates DCIM or the cache folder when it is missing.
        file.getParentFile().mkdirs();
        // A plain grey 320×240 JPEG at quality 90, so pictures made with it have neither red
        // pixels nor the app's EXIF mark.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private MaterialDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is a showing MaterialDialog, so a stale dismissed dialog
        // is never read.
        assertTrue("no dialog shown", dialog instanceof MaterialDialog && dialog.isShowing());
        return (MaterialDialog) dialog;
    }

    private String dialogText() {
        return dialog().getContentView().getText().toString();
    }

    private void answer(DialogAction action) {
        // Taps the button, then follow() runs what the answer triggers and brings the next screen
        // to the top.
        dialog().getActionButton(action).performClick();
        host.follow();
    }

    private void chooseInDialog(String item) {
        RecyclerView items = dialog().getRecyclerView();
        // Only rows attached to the dialog's list are searched, so the item must be on screen
        // without scrolling.
        for (int i = 0; i < items.getChildCount(); i++) {
            if (findText(items.getChildAt(i), item) != null) {
                items.getChildAt(i).performClick();
                host.follow();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Taps the row of the shown list that shows the text. */
    private void tapListRowWith(String text) {
        // Scrolls like rows(), but matches any text in the row rather than only the car number.
        RecyclerView list = shown(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && findText(holder.itemView, text) != null) {
                holder.itemView.performClick();
                host.follow();
                return;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** The screen lays out what changed (a list shows its new rows) before the user taps it. */
    private void settle() {
        // Runs 100 ms of main-looper work, such as posted layout passes, so new rows have view
        // holders.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        host.follow();
    }

    /** Lets a page slide in: time passes and the screen draws its frames. */
    private void slide() {
        View screen = host.top().getWindow().getDecorView();
        // The frame bitmap matches the decor view's current size; drawing into it makes the screen
        // run its draw passes.
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // 20 steps of 50 ms give the page one second of animation, with a frame drawn at each
        // step.
        for (int i = 0; i < 20; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            screen.draw(new android.graphics.Canvas(frame));
        }
        host.follow();
    }

    private static void clickText(ViewGroup root, String text) {
        // Fails when no view under the root shows the text.
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
    }

    private static View findText(View v, String text) {
        return findText(v, text::equals);
    }

    /**
     * Depth-first in child order, testing the view itself before its children; the first match is
     * returned, or null.
     */
    private static View findText(View v, java.util.function.Predicate<String> text) {
        if (v instanceof TextView && text.test(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Red pixels of a stored picture (the text watermark is red; the camera's pictures have none). */
    private int redPixels(String key) {
        // Decodes the stored object's bytes and counts every pixel that passes the red test.
        byte[] bytes = backend.object(key);
        Bitmap picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        int red = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                int pixel = picture.getPixel(x, y);
                // Red means red above 180 with green and blue both below 90, which the grey test
                // pictures never reach.
                if (Color.red(pixel) > 180 && Color.green(pixel) < 90 && Color.blue(pixel) < 90) {
                    red++;
                }
            }
        }
        return red;
    }

    /** The same user saves a draft on another phone. */
    private void saveDraftElsewhere(String carNo, String caseNo) throws Exception {
        // shop4sId 101 is the dealer's current shop, and upload 0 makes the record a draft.
        JSONObject body = new JSONObject();
        body.put("shop4sId", "101");
        body.put("accidentCarNo", carNo);
        body.put("caseNo", caseNo);
        body.put("upload", 0);
        // The request carries the app's own token and user id, so the backend stores the draft for
        // the same user as the logged-in phone.
        Request request = new Request.Builder()
                .url(backend.baseUrl() + "/extrication/v1/loss-decision")
                .header("client", "android")
                .header("Authorization", MyApplication.getToken())
                .header("user-id", String.valueOf(MyApplication.getUserId()))
                .post(RequestBody.create(MediaType.parse("application/json"), body.toJSONString()))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The response body must contain the save-success text.
            assertTrue(response.body().string().contains("保存成功"));
        }
        // The 2 ms pause keeps each draft's save time apart, which the newest-first order checked
        // above depends on.
        Thread.sleep(2);
    }

    private <T extends View> T shown(int id) {
        // Collects every view with the id under the top window, then returns the first that is
        // shown and has an on-screen rectangle; it fails, naming the id, when none does.
        List<View> found = new ArrayList<>();
        collect(host.top().getWindow().getDecorView(), id, found);
        for (View v : found) {
            if (v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect())) {
                @SuppressWarnings("unchecked") T t = (T) v;
                return t;
            }
        }
        throw new AssertionError("no shown view " + host.top().getResources().getResourceEntryName(id));
    }

    private void tapShown(int id) {
        // follow() lets the tap's effect, such as a new list filter, take hold before the next
        // check.
        shown(id).performClick();
        host.follow();
    }

    private void typeShown(int id, String text) {
        // Setting the text directly fires the field's text listeners; follow() then runs their
        // work.
        this.<TextView>shown(id).setText(text);
        host.follow();
    }
}
