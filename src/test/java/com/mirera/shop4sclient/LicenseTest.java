/*
 * Tests licence collection: the paged record list, the form for a new record, and the detail
 * screen of a stored record, checked against the test backend whose saved rows backend.license(id)
 * reads back. Photos come either through takePhoto(), which picks the camera from a section's
 * action sheet and waits for the recognition toast, or through the album, whose contents
 * DeviceGallery serves as a content provider registered under the media store authority. in(),
 * textIn() and typeIn() look a view up inside one section container, since sections share ids such
 * as the take and delete buttons. The dialog helpers act on the latest shown dialog. pause()
 * spaces taps on screens that ignore a second tap within 800 ms.
 */
package com.mirera.shop4sclient;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mirera.gallery.preview.ImagePreviewActivity;
import com.mirera.shop4sclient.module.license.ClientInfoCollectActivity;
import com.mirera.shop4sclient.module.license.detail.LicenseDetailActivity;
import com.mirera.shop4sclient.module.license.parse.ParseLicenseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Licence collection (Me -> client info collection): the list, a new record with photos and
 * recognition, and a stored record viewed and modified.
 */
public class LicenseTest extends AppTestCase {

    /** Staff of a shop that collects licences but has no record yet (seed.json). */
    private static final String STAFF_WITHOUT_RECORDS = "13900139006";
    /** The seed holds 25 records (3 listed, 22 generated for shop 101): a new one gets the next id. */
    private static final int NEW_ID = 26;

    /**
     * The toasts that end recognition on success and on failure. takePhoto() waits for any toast
     * and then compares it with one of these.
     */
    private static final String RECOGNISED = "识别成功";
    private static final String NOT_RECOGNISED = "识别失败，请手动填写";

    // ------------------------------------------------------------------ the list

    @Test
    public void listShowsPlatePhoneAndTimeNewestFirstAndLoadsTheNextPage() {
        openList(DEALER);

        // The first page holds 20 rows, newest first, so row 0 is the latest record.
        RecyclerView list = view(R.id.recyclerView);
        assertEquals(20, rows(list));
        assertEquals("粤A24680", rowText(list, 0, R.id.tv_car_number));
        assertEquals("13755550002", rowText(list, 0, R.id.tv_car_own_phone));
        // The collect time must be a full date and time, such as 2024-01-31 08:05:09.
        assertTrue(rowText(list, 0, R.id.tv_collect_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("粤A56789", rowText(list, 1, R.id.tv_car_number));

        // Scrolling to the last loaded row triggers the next page, which brings this shop's total
        // to 24 rows.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.follow();

        assertEquals(24, rows(list));
    }

    @Test
    public void listOfAShopWithoutRecordsShowsTheEmptyText() {
        openList(STAFF_WITHOUT_RECORDS);

        assertEquals(0, rows(view(R.id.recyclerView)));
        // The empty text comes from the app's string resource, so the check does not depend on its
        // wording.
        assertEquals(host.top().getString(R.string.empty_client_info), text(R.id.textView));
    }

    // ------------------------------------------------------------------ a new record

    @Test
    public void newRecordFromCameraIsRecognisedSavedAndShownAfterRefresh() {
        openList(DEALER);
        assertTrue(click(R.id.btn_right) instanceof ParseLicenseActivity);
        // Confirm starts disabled on an untouched form and is enabled once the phone and insurer
        // are typed.
        assertFalse(view(R.id.btn_confirm).isEnabled());

        type(R.id.et_car_owner_phone, "13712345678");
        type(R.id.et_insure_company, "人保财险");
        assertTrue(view(R.id.btn_confirm).isEnabled());
        // A recognised ID card photo fills the section's name, sex and birthday.
        takePhoto(R.id.fl_container_id_card, RECOGNISED);
        assertEquals("刘洋", textIn(R.id.fl_container_id_card, R.id.et_name));
        assertTrue(this.<RadioButton>in(R.id.fl_container_id_card, R.id.rb_man).isChecked());
        assertEquals("1990-01-01", textIn(R.id.fl_container_id_card, R.id.tv_birthday));
        takePhoto(R.id.fl_container_driving_license, RECOGNISED);
        assertEquals("粤A12345", textIn(R.id.fl_container_driving_license, R.id.et_car_no));
        // The month wheel takes 9 for the ninth month, as the saved text "2016-09-20" shows.
        pickDate(in(R.id.fl_container_driving_license, R.id.tv_regist_date), 2016, 9, 20);
        assertEquals("2016-09-20", textIn(R.id.fl_container_driving_license, R.id.tv_regist_date));

        click(R.id.btn_confirm);
        // Confirm asks first. Only the dialog's OK saves and returns to the list.
        clickInDialog(host.top().getString(R.string.ok));

        assertEquals("保存成功", toast());
        assertTrue(host.top() instanceof ClientInfoCollectActivity);
        // The seed holds 25 records, so the first record saved in a test gets id 26.
        JSONObject saved = backend.license(NEW_ID);
        assertEquals("13712345678", saved.getString("carOwnerPhone"));
        assertEquals("人保财险", saved.getString("companyName"));
        assertEquals("刘洋", saved.getString("idCardName"));
        // Uploaded photos are stored under a "license/" path.
        assertTrue(saved.getString("idCard").startsWith("license/"));
        assertEquals("2016-09-20", saved.getString("drivingLicenseRegistDate"));
        assertEquals(1, saved.getIntValue("drivingCreateBy"));

        // The new record shows only after a refresh, as row 0.
        pullToRefresh();
        RecyclerView list = view(R.id.recyclerView);
        assertEquals("粤A12345", rowText(list, 0, R.id.tv_car_number));
        assertEquals("13712345678", rowText(list, 0, R.id.tv_car_own_phone));
    }

    @Test
    public void confirmChecksThePhoneAndTheInsurerFirstAndBackAsksBeforeDroppingInput() {
        openList(DEALER);
        click(R.id.btn_right);

        // A 7-digit number fails the phone check. The phone is checked before the insurer, and
        // neither failure saves anything.
        type(R.id.et_car_owner_phone, "1371234");
        click(R.id.btn_confirm);
        assertEquals("请输入正确的手机号码", toast());

        type(R.id.et_car_owner_phone, "13712345678");
        click(R.id.btn_confirm);
        assertEquals("请输入保险公司", toast());
        assertNull(backend.license(NEW_ID));

        // Back goes through onKeyDown. A dialog then offers to exit, and choosing exit drops the
        // input and returns to the list.
        host.top().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.follow();
        clickInDialog("退出");
        assertTrue(host.top() instanceof ClientInfoCollectActivity);
    }

    @Test
    public void photoFromTheAlbumIsPreviewedAndADeletedPhotoLeavesItsSectionOut() {
        File picture = devicePicture();
        openList(DEALER);
        click(R.id.btn_right);
        type(R.id.et_car_owner_phone, "13712345678");
        type(R.id.et_insure_company, "平安产险");

        // The album route: the take button opens the action sheet, the album entry opens the
        // picker, and the grid lists DeviceGallery's single picture.
        in(R.id.fl_container_insurance_policy, R.id.ibtn_take).performClick();
        host.follow();
        clickInDialog("相册");
        // Clears older toasts so the wait below sees only this recognition's toast.
        ShadowToast.reset();
        GridView grid = findView(host.top().getWindow().getDecorView(), GridView.class);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        host.followUntil(() -> RECOGNISED.equals(toast()), 15000);
        // The preview screen receives the gallery file's own path.
        assertEquals(picture.getAbsolutePath(), previewOf(R.id.fl_container_insurance_policy));
        host.top().onBackPressed();
        host.follow();

        takePhoto(R.id.fl_container_id_card, RECOGNISED);
        // The ID card section has just been tapped, so the delete tap waits out the screen's 800
        // ms block.
        pause();
        in(R.id.fl_container_id_card, R.id.ibtn_delete).performClick();
        host.follow();
        clickInDialog(host.top().getString(R.string.ok));
        // After deletion the section returns to its empty state: the take button shows and the
        // parsed fields hide.
        assertEquals(View.VISIBLE, in(R.id.fl_container_id_card, R.id.ibtn_take).getVisibility());
        assertEquals(View.GONE, in(R.id.fl_container_id_card, R.id.rl_parse_info).getVisibility());

        click(R.id.btn_confirm);
        clickInDialog(host.top().getString(R.string.ok));

        JSONObject saved = backend.license(NEW_ID);
        assertTrue(saved.getString("insurancePolicy").startsWith("license/"));
        assertEquals(1, saved.getIntValue("insCreateBy"));
        // A section whose photo was deleted saves neither its picture nor its fields, and its
        // creator field stays 0.
        assertNull(saved.getString("idCard"));
        assertNull(saved.getString("idCardName"));
        assertEquals(0, saved.getIntValue("idCreateBy"));
    }

    @Test
    public void failedRecognitionLeavesTheFieldsToTheUserAndConfirmNamesTheFirstEmptyOne() {
        // The backend fails every recognition in this test, so the fields are left to the user.
        backend.setRecognisable(false);
        openList(DEALER);
        click(R.id.btn_right);

        takePhoto(R.id.fl_container_id_card, NOT_RECOGNISED);
        assertEquals(View.VISIBLE, in(R.id.fl_container_id_card, R.id.rl_parse_info).getVisibility());
        // Failed recognition still opens the section's fields, empty, and enables confirm.
        assertEquals("", textIn(R.id.fl_container_id_card, R.id.et_name));
        assertTrue(view(R.id.btn_confirm).isEnabled());

        type(R.id.et_car_owner_phone, "13712345678");
        type(R.id.et_insure_company, "人保财险");
        click(R.id.btn_confirm);
        // Confirm names the first empty field of the section. After the name, sex, birthday and
        // address are filled, the ID number is the next empty one.
        assertEquals("身份证-姓名不能为空", toast());

        typeIn(R.id.fl_container_id_card, R.id.et_name, "黄磊");
        in(R.id.fl_container_id_card, R.id.rb_man).performClick();
        pickDate(in(R.id.fl_container_id_card, R.id.tv_birthday), 1991, 3, 15);
        typeIn(R.id.fl_container_id_card, R.id.et_address, "广州市海珠区江南大道1号");
        click(R.id.btn_confirm);
        assertEquals("身份证-身份证号不能为空", toast());
        typeIn(R.id.fl_container_id_card, R.id.et_id_card, "440105199103151234");
        click(R.id.btn_confirm);
        clickInDialog(host.top().getString(R.string.ok));

        JSONObject saved = backend.license(NEW_ID);
        assertEquals("黄磊", saved.getString("idCardName"));
        // The chosen radio button is saved as the sex text.
        assertEquals("男", saved.getString("idCardSex"));
        assertEquals("1991-03-15", saved.getString("idCardBirth"));
        assertEquals("440105199103151234", saved.getString("idCardNo"));
    }

    // ------------------------------------------------------------------ a stored record

    @Test
    public void storedRecordShowsMadeSectionsReadOnlyAndSavesAnAddedOne() {
        openList(DEALER);
        RecyclerView list = view(R.id.recyclerView);
        // Row 0 is record 2, the newest, which the backend read at the end of this test relies on.
        list.getChildAt(0).performClick();
        assertTrue(host.follow() instanceof LicenseDetailActivity);

        assertEquals("13755550002", textIn(R.id.fl_container_basic_info, R.id.et_car_owner_phone));
        assertEquals("梁芳", textIn(R.id.fl_container_id_card, R.id.tv_name));
        assertEquals("粤A24680", textIn(R.id.fl_container_driving_license, R.id.tv_car_no));
        assertEquals(View.VISIBLE, view(R.id.btn_right).getVisibility());
        // Sections with data show read-only. The insurance section has no photo yet, so it still
        // offers the take button.
        assertEquals(View.VISIBLE, in(R.id.fl_container_insurance_policy, R.id.ibtn_take).getVisibility());

        takePhoto(R.id.fl_container_insurance_policy, RECOGNISED);
        click(R.id.btn_confirm);
        clickInDialog(host.top().getString(R.string.ok));

        assertEquals("保存成功", toast());
        assertTrue(host.top() instanceof ClientInfoCollectActivity);
        JSONObject saved = backend.license(2);
        assertTrue(saved.getString("insurancePolicy").startsWith("license/"));
        assertEquals(1, saved.getIntValue("insCreateBy"));
        assertEquals("13755550002", saved.getString("carOwnerPhone"));
        assertEquals("梁芳", saved.getString("idCardName"));
        // The ID card section keeps its creator value of 2, while the newly added insurance photo
        // records 1.
        assertEquals(2, saved.getIntValue("idCreateBy"));
    }

    @Test
    public void modifyTurnsReadOnlySectionsEditableChecksThemAndSavesTheChange() {
        openList(DEALER);
        RecyclerView list = view(R.id.recyclerView);
        // Row 1 is record 1. The confirm bar stays hidden until modify is pressed.
        list.getChildAt(1).performClick();
        host.follow();
        assertEquals(View.GONE, view(R.id.ll_confirm).getVisibility());

        // Modify hides its own button and turns the sections into editable fields, filled with the
        // stored values.
        click(R.id.btn_right);
        assertEquals(View.GONE, view(R.id.btn_right).getVisibility());
        assertEquals("罗明", textIn(R.id.fl_container_id_card, R.id.et_name));
        assertEquals("人保财险", textIn(R.id.fl_container_basic_info, R.id.et_insure_company));

        typeIn(R.id.fl_container_basic_info, R.id.et_car_owner_phone, "137555");
        click(R.id.btn_confirm);
        assertEquals("请输入正确的手机号码", toast());
        typeIn(R.id.fl_container_basic_info, R.id.et_car_owner_phone, "13755550001");
        // With the phone valid again, the emptied address is the first failing field.
        typeIn(R.id.fl_container_id_card, R.id.et_address, "");
        click(R.id.btn_confirm);
        assertEquals("身份证-住址不能为空", toast());

        typeIn(R.id.fl_container_id_card, R.id.et_address, "广州市天河区石牌西路8号");
        typeIn(R.id.fl_container_basic_info, R.id.et_insure_company, "太平洋产险");
        click(R.id.btn_confirm);
        clickInDialog(host.top().getString(R.string.ok));

        assertEquals("保存成功", toast());
        JSONObject saved = backend.license(1);
        assertEquals("广州市天河区石牌西路8号", saved.getString("idCardAddr"));
        assertEquals("太平洋产险", saved.getString("companyName"));
        assertEquals("罗明", saved.getString("idCardName"));
        // The ID card photo path is unchanged by the modify, since no new photo was taken.
        assertEquals("seed/license/1_11.jpg", saved.getString("idCard"));
    }

    // ------------------------------------------------------------------ helpers

    private void openList(String phone) {
        loginAs(phone);
        click(R.id.item_me);
        assertTrue(click(R.id.ll_client_info_collect) instanceof ClientInfoCollectActivity);
    }

    private static int rows(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // findViewByPosition returns null for a row not laid out, so only rows on screen can be
        // read.
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    /**
     * The pull gesture on the list; the layout then starts its spinner and, once the spinner
     * has moved into place (an animation Robolectric does not draw), calls its refresh listener.
     */
    private void pullToRefresh() {
        SwipeRefreshLayout layout = view(R.id.swipeRefreshLayout);
        long t = SystemClock.uptimeMillis();
        // Touches down at y=20 and moves in 20 px steps from 40 to 400, 19 moves over 400 ms, then
        // lifts at 500 ms: a 380 px pull.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 400; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        // The layout must report refreshing after the pull. Its listener is then called by hand on
        // the fragment in fl_container, which must implement OnRefreshListener or the cast throws.
        assertTrue(layout.isRefreshing());
        ((SwipeRefreshLayout.OnRefreshListener) ((FragmentActivity) host.top())
                .getSupportFragmentManager().findFragmentById(R.id.fl_container)).onRefresh();
        host.follow();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T in(int containerId, int id) {
        // Searches only inside the given container, and fails with both resource names when the
        // view is missing there.
        View view = this.<View>view(containerId).findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + host.top().getResources().getResourceEntryName(id)
                    + " in " + host.top().getResources().getResourceEntryName(containerId));
        }
        return (T) view;
    }

    private String textIn(int containerId, int id) {
        return this.<TextView>in(containerId, id).getText().toString();
    }

    private void typeIn(int containerId, int id, String text) {
        // Sets the text directly rather than sending key events. follow() then lets watchers such
        // as the confirm button's state catch up.
        this.<TextView>in(containerId, id).setText(text);
        host.follow();
    }

    /** Camera from the section's action sheet; waits for the recognition's toast. */
    private void takePhoto(int containerId, String expectedToast) {
        in(containerId, R.id.ibtn_take).performClick();
        host.follow();
        // Clears toasts before choosing the camera, so the wait sees only this photo's result.
        ShadowToast.reset();
        clickInDialog("拍照");
        // Waits up to 15 s for any non-empty toast and then compares it exactly, so the wrong
        // outcome fails at once instead of timing out.
        host.followUntil(() -> toast() != null && !toast().isEmpty(), 15000);
        assertEquals(expectedToast, toast());
    }

    /** Opens the picker from a date field and chooses the date. */
    private void pickDate(View field, int year, int month, int day) {
        // The field may belong to a section that has just been tapped, so this waits out the 800
        // ms block first.
        pause();
        field.performClick();
        host.follow();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The first three pickers in layout order are taken as year, month and day.
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        // Confirms with the platform's own OK text, which the date picker dialog uses.
        clickInDialog(RuntimeEnvironment.getApplication().getString(android.R.string.ok));
    }

    /** Taps the photo of a section; returns the path the preview screen shows, the preview on top. */
    private String previewOf(int containerId) {
        in(containerId, R.id.iv_picture).performClick();
        Activity preview = host.follow();
        assertTrue(preview instanceof ImagePreviewActivity);
        // The preview receives its paths as a string array extra. Only the first entry is
        // returned.
        return preview.getIntent().getStringArrayExtra("clm_preview_paths")[0];
    }

    /** Screens that block a second tap within 800 ms: a user does not tap that fast. */
    private static void pause() {
        try {
            // 850 ms clears the 800 ms block with 50 ms to spare. On interruption the flag is set
            // again rather than swallowed.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Looks for a shown view with this exact text in the latest dialog, and fails if there is
        // none.
        View found = shownView(dialog.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        found.performClick();
        host.follow();
    }

    /** A picture in the device's gallery (the media store the album picker reads). */
    private static File devicePicture() {
        // A plain 480 by 640 image, saved as a quality-90 JPEG in the app's external files
        // directory.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "policy.jpg");
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(240, 240, 230));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The list is static and outlives a test, so it is cleared before this test's single
        // picture is added.
        DeviceGallery.pictures.clear();
        DeviceGallery.pictures.add(file.getAbsolutePath());
        // Registering under MediaStore.AUTHORITY routes the album picker's queries to
        // DeviceGallery.
        Robolectric.setupContentProvider(DeviceGallery.class, MediaStore.AUTHORITY);
        return file;
    }

    /** The device's media store, holding the pictures put in it. */
    public static class DeviceGallery extends ContentProvider {
        /**
         * Filled by devicePicture() before the provider is registered. Every query lists its
         * current contents.
         */
        static final List<String> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One DATA column with one row per stored path. The URI, projection, selection and
            // sort order are all ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : pictures) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Reports every URI as JPEG.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
