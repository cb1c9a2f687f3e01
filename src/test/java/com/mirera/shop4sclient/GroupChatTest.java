/*
 * Tests the shop's group chats reached from the Me tab: the group list, a group's chat, its member
 * list, and how the client reacts when the IM service changes behind it. dissolve() and
 * logInToImElsewhere() send HTTP requests straight to the test backend's IM endpoints with OkHttp,
 * so the service's state changes outside the app, either before a screen opens or while it is
 * already open. call() fails the test unless the reply body contains "ok":true. rows() and
 * assertRow() work on the first RecyclerView found in the top activity's window.
 */
package com.mirera.shop4sclient;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.kit.chat.TribeChattingActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirera.shop4sclient.module.im.groupchat.GroupListActivity;
import com.mirera.shop4sclient.module.im.groupchat.MemberListActivity;
import com.mirera.shop4sclient.module.im.helper.YMLoginHelper;
import com.mirera.shop4sclient.module.login.LoginActivity;

import org.junit.Test;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G1-G4: the shop's group chats through the IM service, from the Me page.
 */
public class GroupChatTest extends AppTestCase {

    /**
     * Two-digit hours and minutes, optionally preceded by a fixed word and a space. "09:30"
     * matches, and so does that word followed by " 09:30".
     */
    private static final String TIME = "(昨天 )?\\d\\d:\\d\\d";

    @Test
    public void theGroupListShowsEachGroupsLastMessageTimeAndMemberCount() {
        Activity screen = openGroups(DEALER);

        assertEquals(GroupListActivity.class, screen.getClass());
        assertEquals("群聊", text(R.id.tv_title));
        // Counts the adapter's data, so rows outside the visible area count too.
        assertEquals(3, rows());
        assertRow(0, "天河丰田售后群", true, "4人");
        assertRow(1, "天河丰田救援协调群", true, "4人");
        // No message in this group yet: no time.
        assertRow(2, "番禺本田售后群", false, "2人");
    }

    @Test
    public void withNoGroupLeftTheListSaysSo() throws IOException {
        // Li Na's only group is dissolved by its host.
        dissolve(1001, "shop4s_13800138001");

        // Logged in as a member whose only group was dissolved before the list loaded, the list is
        // empty and shows the empty text.
        openGroups("13800138002");

        assertEquals(0, rows());
        assertTrue(shows("暂无群聊"));
    }

    @Test
    public void aGroupOpensItsChatUnderTheAppsTitleBar() {
        openGroups(DEALER);

        Activity chat = clickText("天河丰田售后群");

        assertEquals(TribeChattingActivity.class, chat.getClass());
        assertEquals("天河丰田售后群", text(R.id.tv_title));
        assertTrue(view(R.id.iv_add_user_id).isShown());
        // The chat screen hides the voice and emoticon controls, and no dialog comes up on
        // opening.
        assertFalse(shows("语音"));
        assertFalse(shows("表情"));
        assertFalse(shows("按住 说话"));
        assertNull(shownDialog());

        // The back icon in the app's own title bar returns to the group list.
        assertEquals(GroupListActivity.class, click(R.id.iv_back).getClass());
    }

    @Test
    public void theAddMemberIconListsTheGroupsMembersWithTheCountInTheTitle() {
        openGroups(DEALER);
        clickText("天河丰田售后群");

        Activity members = click(R.id.iv_add_user_id);

        assertEquals(MemberListActivity.class, members.getClass());
        // The title puts two spaces before the bracketed count. trim() ignores only padding at
        // either end.
        assertEquals("群成员  (4)", text(R.id.tv_title).trim());
        for (String name : new String[]{"张伟", "李娜", "陈静", "人保-周查勘"}) {
            assertTrue(name, shows(name));
        }
    }

    @Test
    public void aGroupDissolvedMeanwhileIsToldAndItsChatCloses() throws IOException {
        openGroups(DEALER);
        // Dissolved after the list loaded, so the list still shows the group and the click meets a
        // group that no longer exists.
        dissolve(1001, "shop4s_13800138001");

        clickText("天河丰田售后群");

        assertEquals("该群已解散", shadowOf(shownDialog()).getMessage().toString());
        // Dismissing the dialog closes the chat and lands back on the list.
        assertEquals(GroupListActivity.class, clickDialog(AlertDialog.BUTTON_NEGATIVE).getClass());
    }

    @Test
    public void aLoginOfTheSameImAccountElsewhereAsksToLogInAgain() throws IOException {
        loginAs(DEALER);
        // The IM account is taken over before the group page opens, so opening it finds the
        // session lost.
        logInToImElsewhere("shop4s_13800138001", "im138001");

        click(R.id.item_me);
        click(R.id.ll_group_chat);

        assertEquals("登录已失效，请重新登录", shadowOf(shownDialog()).getMessage().toString());
        // The client has already logged out of IM by the time the dialog is shown, before the user
        // confirms.
        assertFalse(YMLoginHelper.getInstance().getKit().getIMCore().isLoggedIn());
        assertEquals(LoginActivity.class, clickDialog(AlertDialog.BUTTON_POSITIVE).getClass());
    }

    /** Logs in and opens Me → 群聊. */
    private Activity openGroups(String phone) {
        loginAs(phone);
        click(R.id.item_me);
        return click(R.id.ll_group_chat);
    }

    private RecyclerView list() {
        // Searches from the decor view of the topmost activity, so the result changes as screens
        // open and close.
        return (RecyclerView) findList(host.top().getWindow().getDecorView());
    }

    private int rows() {
        return ((BaseQuickAdapter<?, ?>) list().getAdapter()).getData().size();
    }

    /**
     * Depth-first in child order, returning the first RecyclerView found or null when the tree has
     * none.
     */
    private static View findList(View root) {
        if (root instanceof RecyclerView) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = findList(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void assertRow(int position, String name, boolean hasTime, String members) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // rows on screen can be checked.
        View row = list().findViewHolderForAdapterPosition(position).itemView;
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_group_name)).getText().toString());
        TextView time = row.findViewById(R.id.tv_group_time);
        // The group name is the failure message, so a failing row can be told apart.
        assertEquals(name, hasTime, time.getVisibility() == View.VISIBLE);
        if (hasTime) {
            assertTrue(time.getText().toString(), time.getText().toString().matches(TIME));
        }
        assertEquals(members, ((TextView) row.findViewById(R.id.tv_group_person_number)).getText().toString());
    }

    /** The group's host dissolves it on the IM service (not from this device). */
    private static void dissolve(long tribeId, String host) throws IOException {
        // A DELETE on the tribe's resource, made as the given host user.
        call(new Request.Builder().url(backend.baseUrl() + "/im/tribes/" + tribeId + "?user=" + host).delete().build());
    }

    /** The same IM account logs in on another device. */
    private static void logInToImElsewhere(String user, String password) throws IOException {
        // A plain GET that logs the account in on the server side, as another device would.
        call(new Request.Builder().url(backend.baseUrl() + "/im/login?user=" + user + "&password=" + password).build());
    }

    private static void call(Request request) throws IOException {
        // try-with-resources closes the response. A fresh client is built for each request.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Checks the raw body text for this exact substring, with no space after the colon.
            assertTrue(response.body().string().contains("\"ok\":true"));
        }
    }
}
