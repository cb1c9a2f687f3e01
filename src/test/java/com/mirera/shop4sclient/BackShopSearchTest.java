/*
 * Drives the back-shop search screens and the order search by plate photo as a user would. It
 * checks the lists, the screens they open, the dialler intents and the backend's order records.
 * Most steps go through tap, which waits 850 ms before each tap, and through host.follow or
 * followUntil, which run what a tap starts. The helpers photograph a plate, relate an order, type
 * and search a plate, and read texts from shown views.
 */
package com.mirera.shop4sclient;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirera.shop4sclient.module.arrivalphoto.CarArrivedPhotoActivity;
import com.mirera.shop4sclient.module.backordersearch.BackShop4sSearchActivity;
import com.mirera.shop4sclient.module.backsearch.BackShop4sSearchActivity2;
import com.mirera.shop4sclient.module.backshopconfirm.BackShopConfirmActivity;
import com.mirera.shop4sclient.module.orderdetail.OrderDetailActivity;
import com.mirera.shop4sclient.module.ordersearch.OrderSearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Back-shop search from Main's toolbar, order search by a plate photo and relate, and the second
 * back-shop search screen.
 */
public class BackShopSearchTest extends AppTestCase {

    /**
     * navigate taps the toolbar's navigation icon, which on Main opens the first search screen.
     */
    @Test
    public void backShopSearchFromMainSplitsOwnAndOtherShopOrders() {
        loginAs(DEALER);
        assertTrue(navigate() instanceof BackShop4sSearchActivity);

        search("粤A1234");

        assertEquals(List.of("粤A12345"), texts(R.id.tv_car_number));
        assertEquals("进行中", text(R.id.tv_order_status));
        assertEquals("周查勘", text(R.id.tv_name));
        tap(view(R.id.rb_else_order));
        assertEquals(List.of("粤A12346", "粤A12347"), texts(R.id.tv_car_no));
        // A row not yet back hides its confirm block, while a returned row says who confirmed the
        // return and where.
        assertEquals("未回厂", textIn(row("粤A12346"), R.id.tv_back_status));
        assertEquals(View.GONE, row("粤A12346").findViewById(R.id.ll_back_confirm).getVisibility());
        assertEquals("已回厂", textIn(row("粤A12347"), R.id.tv_back_status));
        assertTrue(textIn(row("粤A12347"), R.id.tv_back_confirm).endsWith("，赵敏已在佛山南海大众4S店确认回厂"));
    }

    @Test
    public void plateOfFewerThanFiveCharactersIsNotSearchedOnEitherScreen() {
        loginAs(DEALER);
        // The text is read from the app's resources, so the check follows whatever the app shows.
        String tooShort = host.top().getString(R.string.please_input_correct_car_no);

        navigate();
        // The keyword is six characters with its spaces but four without, so the length must be
        // counted after trimming.
        search(" 粤A12 ");
        assertEquals(tooShort, toast());
        assertTrue(texts(R.id.tv_car_number).isEmpty());
        back();

        // Opens the screen directly through its start method; host.follow then runs the new
        // screen.
        BackShop4sSearchActivity2.start(host.top());
        host.follow();
        // Clears the first screen's toast so that the next check sees only this screen's toast.
        ShadowToast.reset();
        search("粤A12");
        assertEquals(tooShort, toast());
        assertTrue(texts(R.id.tv_car_no).isEmpty());
    }

    @Test
    public void ownShopRowOpensTheConfirmScreenWhileInProgressAndTheDetailOtherwise() {
        loginAs(DEALER);
        navigate();

        search("粤A66666");
        // A cancelled own-shop order opens the detail, and an order in progress opens the confirm
        // screen.
        assertEquals("已取消", text(R.id.tv_order_status));
        assertTrue(tap(view(R.id.rl_self)) instanceof OrderDetailActivity);
        assertEquals("粤A66666", text(R.id.tv_car_number));
        back();

        search("粤A12345");
        assertTrue(tap(view(R.id.rl_self)) instanceof BackShopConfirmActivity);
        assertEquals("粤A12345", text(R.id.tv_car_number));
    }

    @Test
    public void otherShopRowDialsAndOpensTheArrivalPhotosAndTheSearchRerunsOnReturn() {
        loginAs(DEALER);
        navigate();
        search("粤A12346");
        tap(view(R.id.rb_else_order));

        tap(row("粤A12346").findViewById(R.id.iv_phone));
        // The phone icon asks before it dials. Only the positive button starts an ACTION_CALL,
        // which dialled() reads from the outside intents.
        assertEquals("谢查勘 : 13622220004", dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("tel:13622220004"), dialled());

        assertTrue(tap(row("粤A12346").findViewById(R.id.btn_back_shop4s)) instanceof CarArrivedPhotoActivity);
        // Marks the order as confirmed while the photo screen is open, so the status shown after
        // going back proves that the search ran again.
        backend.changeOrder("R202411030014", "{\"shop4sConfirmTime\": " + System.currentTimeMillis()
                + ", \"shop4sConfirmUserId\": 4, \"backType\": 1}");
        assertTrue(back() instanceof BackShop4sSearchActivity);
        assertEquals("已回厂", textIn(row("粤A12346"), R.id.tv_back_status));
    }

    @Test
    public void orderSearchByPlatePhotoRelatesTheOrderToTheShop() {
        loginAs(DEALER);
        // The not-found tip on Main opens the order search screen.
        assertTrue(tap(view(R.id.tv_not_found_tip)) instanceof OrderSearchActivity);

        takePlatePhoto();
        assertEquals("粤B66666", text(R.id.tv_car_number));
        // The positive button searches the orders for the plate that was read.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        View found = row("粤B66666");
        assertEquals("程亮", textIn(found, R.id.tv_name));

        tap(found.findViewById(R.id.btn_add));
        Activity detail = clickDialog(DialogInterface.BUTTON_POSITIVE);

        assertEquals(host.top().getString(R.string.add_success), toast());
        assertTrue(detail instanceof OrderDetailActivity);
        assertEquals("粤B66666", text(R.id.tv_car_number));
        assertEquals("广州天河丰田4S店", text(R.id.tv_final_site));
        // The backend record now holds the dealer's current shop id as its final shop.
        assertEquals("101", backend.order("R202411030016").getString("shop4sIdFinal"));
    }

    @Test
    public void cancelledPlateStartsOverAndRelatingAnOrderAgainIsRefused() {
        loginAs(DEALER);
        tap(view(R.id.tv_not_found_tip));
        takePlatePhoto();
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        // Declining the plate that was read returns the screen to the take-picture state and its
        // title.
        assertEquals(View.VISIBLE, view(R.id.rl_take_picture).getVisibility());
        assertEquals(host.top().getString(R.string.take_picture_to_search), text(R.id.tv_title));

        relate(takePlatePhoto());
        back();
        tap(view(R.id.tv_not_found_tip));
        // Relating the same order a second time is refused, and the search screen stays open.
        relate(takePlatePhoto());

        assertEquals("该订单已关联本店", toast());
        assertTrue(host.top() instanceof OrderSearchActivity);
    }

    @Test
    public void secondBackShopSearchListsEveryShopsOrdersAndOpensTheArrivalPhotos() {
        loginAs(DEALER);
        BackShop4sSearchActivity2.start(host.top());
        assertTrue(host.follow() instanceof BackShop4sSearchActivity2);

        search("粤A1234");

        assertEquals(List.of("粤A12345", "粤A12346"), texts(R.id.tv_car_no));
        RecyclerView list = view(R.id.recyclerView);
        // The adapter holds three rows but only two are laid out, and texts counts only those two
        // as shown. Scrolling to position 2 lays out the third.
        assertEquals(3, list.getAdapter().getItemCount());
        list.scrollToPosition(2);
        host.follow();
        assertTrue(textIn(row("粤A12347"), R.id.tv_back_confirm).endsWith("，赵敏已在佛山南海大众4S店确认回厂"));
        assertTrue(tap(row("粤A12347").findViewById(R.id.btn_back_shop4s)) instanceof CarArrivedPhotoActivity);
    }

    // ---------------------------------------------------------------- helpers

    /** Takes a photo on the order search screen and waits for the plate read from it. */
    private String takePlatePhoto() {
        tap(view(R.id.ib_take_picture));
        // Polls with host.followUntil, for up to 15000 ms, until the plate field is no longer
        // empty.
        host.followUntil(() -> !text(R.id.tv_car_number).isEmpty(), 15000);
        return text(R.id.tv_car_number);
    }

    /** Searches the plate's orders and adds the one with this plate. */
    private void relate(String plate) {
        // The first dialog searches the plate and the second confirms the add. A row showing the
        // plate must be on screen between them.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        tap(row(plate).findViewById(R.id.btn_add));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
    }

    private void search(String plate) {
        // type sets the text directly and follows. tap waits 850 ms first because the screens drop
        // a tap that comes within 800 ms of the one before.
        type(R.id.et_keyword, plate);
        tap(view(R.id.btn_search));
    }

    /** The texts of the views with this id in the rows of the lists on screen. */
    private List<String> texts(int id) {
        List<View> views = new ArrayList<>();
        // collect walks the whole window in drawing order. isShown then drops views that are
        // hidden or detached, and views that are not TextViews are skipped.
        collect(host.top().getWindow().getDecorView(), id, views);
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            if (view.isShown() && view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private static String textIn(View row, int id) {
        // Throws if the row has no view with this id or if that view is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
