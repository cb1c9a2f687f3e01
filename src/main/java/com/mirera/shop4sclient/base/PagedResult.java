/*
 * Abstract response holding the total item count and this page's items.
 */
package com.mirera.shop4sclient.base;

import java.util.List;

public abstract class PagedResult<T extends BaseAck>  extends BaseAck {

    public abstract int getBRFCount();
    public abstract List<T> getBRFItems();
}
