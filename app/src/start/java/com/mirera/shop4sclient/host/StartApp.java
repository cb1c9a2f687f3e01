package com.mirera.shop4sclient.host;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: launches the app in Robolectric from the manifest's launcher, against the backend
 * stand-in (or the backend that -Dshop4s.backend names), prints each screen that opens and saves a
 * picture of it in app/target/screens. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void backend() {
        if (System.getProperty("shop4s.backend") == null) {
            System.out.println("backend stand-in: " + AppHost.startBackend().baseUrl());
        }
    }

    @Test
    public void start() {
        AppHost host = new AppHost(new File("target/screens"));
        host.launch();
        System.out.println("on top: " + host.top());
    }
}
