/*
 * Wraps the list of GroupChatItem contacts. The setter stores the given list itself, and an unset
 * list stays null.
 */
package com.mirera.shop4sclient.entity.ack;

import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.entity.GroupChatItem;

import java.util.List;

public class GroupChatAck extends BaseAck {
    private List<GroupChatItem> contacts;

    public List<GroupChatItem> getContacts() {
        return contacts;
    }

    public void setContacts(List<GroupChatItem> contacts) {
        this.contacts = contacts;
    }
}
