package com.mirera.shop4sclient.entity;

import java.io.Serializable;

/**
 * Element of GroupChatAck.contacts. Nothing in the app reads GroupChatAck, so no field of this
 * bean is used.
 */
public class GroupChatItem implements Serializable {
}
