package com.mirera.shop4sclient.entity.ack;

import com.mirera.shop4sclient.base.BaseAck;

/**
 * Answer to renaming a staff member. Only the outcome fields of BaseAck are read.
 */
public class ModifyUserAck extends BaseAck {
}
