package com.mirera.shop4sclient;

import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.module.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTestCase {

    @Test
    public void loginWithPhoneAndSmsCodeStoresTheUserAndOpensMain() {
        assertTrue(loginAs(DEALER) instanceof MainActivity);

        assertEquals(DEALER, MyApplication.getPhone());
        assertFalse(MyApplication.getToken().isEmpty());
        assertFalse(MyApplication.getShop4sId().isEmpty());
    }
}
