package com.mirera.shop4sclient.host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.mirera.shop4s.server.BackendServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric as the app's host: starts the launcher activity from the manifest, then does what
 * Android does with what the app starts (activities, with their results and launch modes, and
 * services), answers the camera's capture intent as a camera app would, and saves a picture of
 * each screen that opens.
 */
public class AppHost {

    private static BackendServer backend;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> requests = new ArrayList<>();
    private final List<Activity> requesters = new ArrayList<>();
    private final List<Intent> services = new ArrayList<>();
    private final List<ServiceController<? extends Service>> running = new ArrayList<>();
    private final List<Intent> others = new ArrayList<>();
    private final File pictures;
    private int shots;
    private boolean allowPermissions = true;
    private int photosToTake = Integer.MAX_VALUE;
    private java.util.function.IntConsumer beforePicture = picture -> { };
    private int picturesTaken;

    /**
     * Starts the backend stand-in on this machine, once, and points the app at it; call before the
     * application starts (a test class's @BeforeClass).
     */
    public static synchronized BackendServer startBackend() {
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("shop4s.backend", backend.baseUrl());
        }
        return backend;
    }

    public AppHost(File pictures) {
        this.pictures = pictures;
        // The device has a camera app.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "host.camera";
        camera.activityInfo.name = "host.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(capture, camera);
        freshProcess();
        // The device's picture library lists what was scanned into it.
        Robolectric.setupContentProvider(DevicePictures.class, MediaStore.AUTHORITY);
    }

    /**
     * The media store's pictures: the files handed to the media scanner (by the app or by other
     * apps), newest first. Only queries are answered.
     */
    public static class DevicePictures extends android.content.ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media.DATA};
            List<File> files = new ArrayList<>();
            for (String path : org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths()) {
                if (new File(path).isFile()) {
                    files.add(new File(path));
                }
            }
            files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            for (File file : files) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    if (MediaStore.Images.Media.DATA.equals(columns[i])) {
                        row[i] = file.getPath();
                    } else if (MediaStore.Images.Media.DATE_ADDED.equals(columns[i])) {
                        row[i] = file.lastModified() / 1000;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Each test is a new start of the app, but the JVM keeps the classes' static state: clears what
     * a new process would not have (FileProvider's roots of the last test's directories, the time of
     * the last click that ScreenUtil.isRapidClick compares with, an open login prompt, the IM
     * stand-in's signed-in accounts, the last position LocationCache holds).
     */
    private static void freshProcess() {
        try {
            clearStatic(android.support.v4.content.FileProvider.class, "sCache");
            setStatic(com.mirera.shop4sclient.util.ScreenUtil.class, "lastClickTime", 0L);
            setStatic(com.mirera.shop4sclient.widget.helper.LoginPromptHelper.class, "loginPromptDialog", null);
            clearStatic(com.alibaba.mobileim.YWAPI.class, "kits");
            setStatic(com.mirera.shop4sclient.module.location.LocationCache.class, "currentLocation", new com.baidu.location.BDLocation());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clearStatic(Class<?> type, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        ((java.util.Map<?, ?>) field.get(null)).clear();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Opens the manifest's launcher activity as the home screen does, and follows what it starts.
     */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(intent);
        return follow();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public List<Intent> startedServices() {
        return services;
    }

    /**
     * Intents for other apps (dialler, installer, settings): recorded, not opened.
     */
    public List<Intent> otherIntents() {
        return others;
    }

    /**
     * Runs the main thread and the network until the app is quiet, opening what it starts on the
     * way. Returns the activity on top.
     */
    public Activity follow() {
        long deadline = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = step() || OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            if (quiet > 0) {
                sleep(30);
            }
        }
        return top();
    }

    /**
     * Follows until the condition holds; fails after the time given.
     */
    public Activity followUntil(java.util.function.BooleanSupplier condition, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("not reached in " + millis + " ms; top is " + top());
            }
            follow();
            sleep(30);
        }
        return top();
    }

    /**
     * Closes every open activity, as when the task is removed.
     */
    public void finishAll() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> controller = stack.remove(stack.size() - 1);
            controller.get().finish();
            controller.pause().stop().destroy();
        }
        while (!running.isEmpty()) {
            running.remove(running.size() - 1).destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean step() {
        boolean changed = false;
        ShadowActivity.IntentForResult started;
        Activity requester;
        // The one on top asked (an activity opened here on the way asks from then on).
        while ((requester = top()) != null && (started = shadowOf(requester).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction())) {
                takePicture(requester, started.intent);
            } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                answerPermissions(requester, started);
            } else if (started.intent.getComponent() != null) {
                requests.add(started);
                requesters.add(requester);
                open(started.intent);
            } else {
                others.add(started.intent);
                System.out.println("intent for another app: " + started.intent);
            }
            changed = true;
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            services.add(service);
            startService(service);
            changed = true;
        }
        // Services stopped by the app or by themselves end (onDestroy), as on Android.
        for (int i = running.size() - 1; i >= 0; i--) {
            if (shadowOf(running.get(i).get()).isStoppedBySelf()) {
                running.remove(i).destroy();
            }
        }
        while ((service = shadowOf(app).getNextStoppedService()) != null) {
            for (int i = running.size() - 1; i >= 0; i--) {
                if (running.get(i).get().getClass().getName().equals(service.getComponent().getClassName())) {
                    running.remove(i).destroy();
                    System.out.println("service stopped: " + service.getComponent().getShortClassName());
                }
            }
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                close(controller);
                changed = true;
            }
        }
        return changed;
    }

    private void open(Intent intent) {
        ComponentName component = intent.getComponent();
        int launchMode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            launchMode = app.getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("not in the manifest: " + component, e);
        }
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> existing = stack.get(i);
            if (existing.get().getComponentName().equals(component) && !existing.get().isFinishing()
                    && (clearTop || i == stack.size() - 1 && launchMode == ActivityInfo.LAUNCH_SINGLE_TOP)) {
                while (stack.size() - 1 > i) {
                    ActivityController<? extends Activity> above = stack.get(stack.size() - 1);
                    above.get().finish();
                    close(above);
                }
                existing.newIntent(intent);
                print(existing.get(), "brought to front");
                return;
            }
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        print(controller.get(), "opened");
    }

    private void close(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        boolean wasTop = top() == activity;
        stack.remove(controller);
        if (wasTop) {
            controller.pause().stop();
        }
        controller.destroy();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).intent.getComponent().equals(activity.getComponentName())) {
                Activity requester = requesters.get(i);
                requests.remove(i);
                requesters.remove(i);
                ShadowActivity finished = shadowOf(activity);
                if (!requester.isDestroyed()) {
                    shadowOf(requester).receiveResult(activity.getIntent(), finished.getResultCode(), finished.getResultIntent());
                }
                break;
            }
        }
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            below.restart().resume();
            print(below.get(), "back on top");
        }
    }

    private void startService(Intent intent) {
        // A service that runs already only gets the new start command, as on Android.
        for (ServiceController<? extends Service> each : running) {
            if (each.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                each.withIntent(intent).startCommand(0, 1);
                return;
            }
        }
        try {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            running.add(Robolectric.buildService(type, intent).create().startCommand(0, 1));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("service started: " + intent.getComponent().getShortClassName());
    }

    /**
     * What the user answers when the app asks for permissions (allow, unless set otherwise).
     */
    public void setAllowPermissions(boolean allow) {
        allowPermissions = allow;
    }

    /**
     * The permission dialog, answered as the user would: grants (or denies) what the app asks for
     * and hands the answer back to the asking activity.
     */
    private void answerPermissions(Activity requester, ShadowActivity.IntentForResult request) {
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = allowPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allowPermissions) {
            shadowOf(app).grantPermissions(names);
        }
        System.out.println("permissions " + (allowPermissions ? "allowed" : "denied") + ": " + String.join(", ", names));
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // Back to whoever asked (the activity, or one of its fragments), as Android routes it.
        shadowOf(requester).receiveResult(request.intent, Activity.RESULT_OK, answer);
    }

    /**
     * How many pictures the user takes from now on; after them the camera is closed with back
     * (RESULT_CANCELED), as a user ends a run of continuous shots. Unlimited unless set.
     */
    public void setPhotosToTake(int count) {
        photosToTake = count;
    }

    /**
     * What else happens while the camera app is open, before the user takes picture n (counted
     * from 1 from this call); e.g. the user walks somewhere.
     */
    public void setBeforeEachPicture(java.util.function.IntConsumer action) {
        beforePicture = action;
        picturesTaken = 0;
    }

    /**
     * The camera app: writes a picture to the output the intent names and answers OK.
     */
    private void takePicture(Activity requester, Intent intent) {
        if (photosToTake <= 0) {
            System.out.println("camera: closed without a picture");
            shadowOf(requester).receiveResult(intent, Activity.RESULT_CANCELED, null);
            return;
        }
        photosToTake--;
        beforePicture.accept(++picturesTaken);
        // Framing and shooting take a moment: the picture is taken in the next second of the clock.
        long opened = System.currentTimeMillis() / 1000;
        while (System.currentTimeMillis() / 1000 == opened) {
            sleep(20);
        }
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(70, 110, 160));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(230, 200, 60));
        canvas.drawRect(160, 200, 480, 360, paint);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("camera: picture taken to " + output);
        shadowOf(requester).receiveResult(intent, Activity.RESULT_OK, null);
    }

    private void print(Activity activity, String what) {
        String name = activity.getClass().getSimpleName();
        System.out.println("screen " + what + ": " + name + " \"" + activity.getTitle() + "\"");
        if (pictures != null) {
            save(activity, new File(pictures, String.format("%02d-%s.png", ++shots, name)));
        }
    }

    /**
     * Saves a picture of the activity's window as PNG.
     */
    public static void save(Activity activity, File file) {
        Bitmap bitmap = picture(activity);
        if (bitmap == null) {
            return;
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The activity's window as the display shows it, or null before it has a size. Robolectric draws
     * no frames and its clock stands while nothing idles it, so what waits for a frame (a cross-fade
     * from a placeholder to a loaded picture) would not have started: the window is drawn frame by
     * frame, 16 ms apart on the clock, while it asks for another frame (at most half a second).
     */
    public static Bitmap picture(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (int frame = 0; frame < 32 && decor.isDirty(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            bitmap.eraseColor(Color.TRANSPARENT);
            decor.draw(canvas);
        }
        return bitmap;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
