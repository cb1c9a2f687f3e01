/*
 * Checks that a first launch with nothing stored opens the login screen with the phone and code
 * fields visible.
 */
package com.mirera.shop4sclient;

import android.app.Activity;
import android.view.View;

import com.mirera.shop4sclient.module.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @Test
    public void launchWithNothingStoredOpensLoginWithPhoneAndCodeFields() {
        Activity top = host.launch();

        // Comparing the exact class means a subclass of LoginActivity would not pass.
        assertEquals(LoginActivity.class, top.getClass());
        assertTrue(top.findViewById(R.id.et_name).getVisibility() == View.VISIBLE);
        assertTrue(top.findViewById(R.id.et_pwd).getVisibility() == View.VISIBLE);
    }
}
