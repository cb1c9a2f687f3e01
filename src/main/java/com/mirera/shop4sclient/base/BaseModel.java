/*
 * Tears down the model by passing itself to HttpHelper.cancel.
 */
package com.mirera.shop4sclient.base;

import com.mirera.shop4sclient.network.HttpHelper;

public class BaseModel implements IModel {
    @Override
    public void destory() {
        HttpHelper.cancel(this);
    }
}
