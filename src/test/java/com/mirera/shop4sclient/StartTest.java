package com.mirera.shop4sclient;

import android.app.Activity;
import android.view.View;

import com.mirera.shop4sclient.host.AppHost;
import com.mirera.shop4sclient.module.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() {
        AppHost.startBackend();
    }

    @Test
    public void launchWithNothingStoredOpensLoginWithPhoneAndCodeFields() {
        Activity top = new AppHost(null).launch();

        assertEquals(LoginActivity.class, top.getClass());
        assertTrue(top.findViewById(R.id.et_name).getVisibility() == View.VISIBLE);
        assertTrue(top.findViewById(R.id.et_pwd).getVisibility() == View.VISIBLE);
    }
}
