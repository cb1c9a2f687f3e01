/*
 * Declares a presenter lifecycle: start with optional saved state, then destroy.
 */
package com.mirera.shop4sclient.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public interface IPresenter {
    void start(@Nullable Bundle savedState);
    void destroy();
}
