/*
 * Exercises shop 101's staff screen from the Me page: paging the list, swipe-to-delete, the empty
 * text, adding with phone checks, and renaming. Each test logs in as the dealer and calls
 * openStaffList, which asserts that UserActivity is on top. rowOf climbs from a shown name up to
 * the RecyclerView's direct child. swipeOpen drags that row left with synthetic touch events and
 * treats a positive scrollX as an open menu, so a scrollX of 0 marks a closed row.
 */
package com.mirera.shop4sclient;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirera.shop4sclient.module.shopmanage.ShopUserModel;
import com.mirera.shop4sclient.module.shopmanage.UserActivity;
import com.mirera.shop4sclient.module.shopmanage.addshopmanage.AddUserActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Staff management from the Me page: the dealer of shop 101 (staff 李娜 13800138002 and
 * 陈静 13900139005) lists, deletes, adds and renames the shop's staff.
 */
public class StaffTest extends AppTestCase {

    @Test
    public void staffListPagesTwentyAtATimeAsTheUserScrolls() {
        loginAs(DEALER);
        ShopUserModel model = new ShopUserModel();
        // This adds 19 members through the app's own model before the list opens, which gives shop
        // 101 21 members together with the two it starts with. host.follow runs after each add.
        for (int i = 1; i <= 19; i++) {
            model.addShopUser("101", String.format("员工%02d", i), String.format("137000001%02d", i), null);
            host.follow();
        }

        openStaffList();
        RecyclerView list = view(R.id.recyclerView);
        // The first page holds 20 of the 21 members.
        assertEquals(20, staffRows(list));
        assertTrue(shows("李娜"));

        // Scrolling to the last item three times loads the next page, so all 21 are in the data
        // and the last member added appears.
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            host.follow();
        }
        assertEquals(21, staffRows(list));
        assertTrue(shows("员工19"));
    }

    @Test
    public void swipingARowAndConfirmingDeletesTheMember() {
        loginAs(DEALER);
        openStaffList();

        tap(swipeOpen("李娜").findViewById(R.id.tv_delete));
        assertEquals(str(R.string.desc_delete_account), shadowOf(shownDialog()).getMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        // After the confirmed delete the list shows the success toast and no longer shows the
        // member.
        assertEquals(str(R.string.delete_success), toast());
        assertFalse(shows("李娜"));
        // Leaving and reopening reloads the list, which shows the deletion was stored and the
        // other member kept.
        pressBackKey();
        openStaffList();
        assertFalse(shows("李娜"));
        assertTrue(shows("陈静"));
    }

    @Test
    public void deletingTheLastMemberShowsTheEmptyTextAndTheNextAddedRowComesClosed() {
        loginAs(DEALER);
        openStaffList();
        for (String name : new String[] {"李娜", "陈静"}) {
            tap(swipeOpen(name).findViewById(R.id.tv_delete));
            clickDialog(DialogInterface.BUTTON_POSITIVE);
        }

        // Once both members are deleted, the empty text is shown.
        assertTrue(shows(str(R.string.please_add_personal)));

        click(R.id.ibtn_right);
        type(R.id.et_name, "刘洋");
        type(R.id.et_phone_number, "13800138009");
        click(R.id.btn_add);
        View row = rowOf("刘洋");
        // A scrollX of 0 means the new row comes closed and does not keep the open menu of a
        // deleted row.
        assertEquals(0, row.getScrollX());
        assertFalse(shows(str(R.string.please_add_personal)));
    }

    @Test
    public void addingAMemberReturnsToTheReloadedList() {
        loginAs(DEALER);
        openStaffList();

        click(R.id.ibtn_right);
        assertTrue(host.top() instanceof AddUserActivity);
        assertEquals(str(R.string.add_personnel), text(R.id.tv_title));
        type(R.id.et_name, "刘洋");
        // With a name but no phone, the add button stays disabled.
        assertFalse(view(R.id.btn_add).isEnabled());
        type(R.id.et_phone_number, "13800138009");
        click(R.id.btn_add);

        assertEquals(str(R.string.add_success), toast());
        assertTrue(host.top() instanceof UserActivity);
        assertTrue(shows("刘洋"));
        assertTrue(shows("13800138009"));
    }

    @Test
    public void aBadPhoneIsRefusedAndNothingIsAdded() {
        loginAs(DEALER);
        openStaffList();
        click(R.id.ibtn_right);
        type(R.id.et_name, "刘洋");

        // This number does not start with 1, so the app's own check refuses it.
        type(R.id.et_phone_number, "23800138009");
        click(R.id.btn_add);
        assertEquals(str(R.string.input_correct_number), toast());

        // Passes the app's check (11 characters starting with 1) but is sent without the phone: the
        // server's refusal is shown.
        ShadowToast.reset();
        type(R.id.et_phone_number, "1380013800a");
        click(R.id.btn_add);
        assertEquals("请输入正确的手机号", toast());

        assertTrue(host.top() instanceof AddUserActivity);
        pressBackKey();
        // Leaving the filled-in form asks for confirmation. Confirming returns to the list, which
        // does not contain the member.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(host.top() instanceof UserActivity);
        assertFalse(shows("刘洋"));
    }

    @Test
    public void renamingAMemberPrefillsTheNameAndReloadsTheList() {
        loginAs(DEALER);
        openStaffList();

        tap(swipeOpen("陈静").findViewById(R.id.tv_modify));
        assertEquals(str(R.string.modify_name), text(R.id.tv_title));
        // The name field is prefilled with the member's current name.
        assertEquals("陈静", text(R.id.et_name));
        type(R.id.et_name, "陈静怡");
        click(R.id.btn_modify);

        assertEquals(str(R.string.modify_success), toast());
        assertTrue(host.top() instanceof UserActivity);
        assertTrue(shows("陈静怡"));
        // After reloading, the renamed row is closed, with scrollX 0.
        assertEquals(0, rowOf("陈静怡").getScrollX());
    }

    private String str(int id) {
        return host.top().getString(id);
    }

    private void openStaffList() {
        click(R.id.item_me);
        click(R.id.ll_shop4s_manage);
        assertTrue(host.top() instanceof UserActivity);
    }

    private static int staffRows(RecyclerView list) {
        // This counts the adapter's loaded data, not the laid-out views, so rows off screen count
        // too.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private View rowOf(String name) {
        View view = shownView(name);
        assertNotNull("no row " + name, view);
        // This climbs to the RecyclerView's direct child, the swipeable row, however deep the name
        // sits.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Swipes the row left with a finger, as far as its menu goes, and lets it settle. */
    private View swipeOpen(String name) {
        View row = rowOf(name);
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px from the right edge at half height and moves 30 px left every 10
        // ms for ten steps. It then lifts 300 px left of the start at 120 ms. For example, a 1080
        // px row goes from x=1070 to x=770.
        float x = row.getWidth() - 10;
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - 30 * i, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 300, y, 0));
        // The main looper runs for 500 ms so the row settles before its scrollX is checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        host.follow();
        assertTrue("menu of " + name + " not open", row.getScrollX() > 0);
        return row;
    }
}
