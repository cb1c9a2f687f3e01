/*
 * Captures a photo with the device camera into a timestamped JPEG, and opens single- or
 * multi-image pickers. A Builder supplies the tag, target directory and callback, and
 * requestCapture then asks for camera and storage permission together. On grant, startCamera
 * checks the configuration, picks and creates the directory, and builds an ACTION_IMAGE_CAPTURE
 * intent whose output points at the new file. It saves the tag and path to preferences and passes
 * the intent to the callback. On denial it shows either a rationale dialog, whose OK repeats the
 * request, or an app-settings dialog; the static getters read the saved tag and path back later.
 */
package com.mirera.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mirera.gallery.callback.ImageCaptureCallback;
import com.mirera.gallery.util.FileUtils;
import com.mirera.gallery.util.PreferenceUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 照相机拍照，依赖于{@link ImageCaptureCallback}进行业务处理
 */
public class CameraCapture {

    /**
     * Filled with a yyyyMMddHHmmss timestamp, so each name is IMG_ plus 14 digits plus .jpg.
     */
    private final String fileNameFormat = "IMG_%s.jpg";

    private Context context;
    /**
     * Optional target directory from the Builder; when null, resolveImageDir chooses a default
     * each time a capture starts.
     */
    private File imageDir;
    /**
     * Must be set before capturing: validate throws if it is null, and it is what receives the
     * camera intent.
     */
    private ImageCaptureCallback captureCallback;
    /**
     * Holds the flag of the latest requestCapture call, so the rationale dialog's OK button can
     * repeat the request with it.
     */
    private boolean continuousCapture;

    /**
     * Saved with the capture and handed to the callback; a null or empty value fails validate.
     */
    private String imageTag = "-1";

    private RxPermissions rxPermissions;
    private static final String TAG = CameraCapture.class.getSimpleName();
    /**
     * Requested as one combined group, so capture proceeds only when both are granted; the denial
     * dialogs describe whichever of these two are still denied.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Reached only through Builder.build. The context is cast to Activity here, so any other kind
     * of Context fails with ClassCastException at construction.
     */
    private CameraCapture(Context context) {
        this.context = context;
        rxPermissions = new RxPermissions((Activity) this.context);
    }

    /**
     * Runs at the start of startCamera, which happens only after permissions are granted, so a
     * missing tag or callback surfaces then rather than at build time.
     */
    private void validate() {
        if (TextUtils.isEmpty(imageTag)) {
            throw new IllegalArgumentException(TAG + ": 请先设置图片Tag(mImageTag == null)");
        }

        if (captureCallback == null) {
            throw new IllegalArgumentException(TAG + ": 请先设置启动拍照回调(mImageCaptureListener == null)");
        }
    }

    /**
     * 获取所有权限列表描述语句
     */
    private String describePermissions(String... permissions) {
        // Builds a readable list from localized names: with camera and storage both denied it
        // gives the camera name, the separator, then the storage name; a single permission gives
        // just its name.
        StringBuffer permissionDesc = new StringBuffer();
        for (String permission : permissions) {
            // The separator goes before every entry except the first.
            if (permissionDesc.length() > 0) {
                permissionDesc.append(context.getString(R.string.clm_perm_separator));
            }

            if (TextUtils.equals(Manifest.permission.CAMERA, permission)) {
                permissionDesc.append(context.getString(R.string.clm_perm_camera));
            } else if (TextUtils.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permission)) {
                permissionDesc.append(context.getString(R.string.clm_perm_storage));
            }
        }

        return permissionDesc.toString();
    }

    /**
     * 获取拒绝授权的权限列表
     */
    private String[] getDeniedPermissions(String... permissions) {
        // Never returns null. The array is empty when isGranted returns true for every permission
        // passed in.
        List<String> deniedPermissions = new ArrayList<>();

        // Each permission is checked against the current grant state, so the result reflects
        // grants made since the request began.
        for (String permission : permissions) {
            if (!rxPermissions.isGranted(permission)) {
                deniedPermissions.add(permission);
            }
        }

        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    /**
     * 显示授权失败提示
     */
    private void showDeniedToast(String... permissions) {
        // Rechecked when the dialog is dismissed; if everything has been granted in the meantime,
        // no toast appears.
        String[] deniedPermissions = getDeniedPermissions(permissions);
        if (deniedPermissions == null || deniedPermissions.length <= 0) {
            return;
        }
        String useTo = context.getString(R.string.clm_gallery_camera);
        // The denied-permission names and the purpose string fill the placeholders of the format
        // resource.
        String tip = context.getString(R.string.clm_perm_denied, describePermissions(deniedPermissions), useTo);
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示需要权限提示窗口
     */
    private void showRationaleDialog(String... permissions) {
        String useTo = context.getString(R.string.clm_gallery_camera);
        // Only permissions that are still denied at this moment appear in the message.
        String message = context.getString(R.string.clm_perm_rationale, describePermissions(getDeniedPermissions(permissions)), useTo);

        new MaterialDialog.Builder(context).content(message)
                .title(R.string.prompt)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .cancelListener(dialog -> {
                    // Cancelling the dialog, for example with back or a tap outside, ends the flow
                    // with the denial toast instead of asking again.
                    showDeniedToast(PERMISSIONS);
                })
                .onPositive((materialDialog, dialogAction) -> {
                    // Requests again with the continuous value the first request used.
                    requestCapture(continuousCapture);
                })
                .show();
    }


    /**
     * 显示跳转APP设置提示窗口
     */
    private void showSettingsDialog(String... permissions) {
        String useTo = context.getString(R.string.clm_gallery_camera);
        // Reached when the system will no longer show its own prompt, so the app's settings page
        // is the only route to granting.
        String message = context.getString(R.string.clm_perm_to_app_settings, describePermissions(getDeniedPermissions(permissions)), useTo);

        new MaterialDialog.Builder(context)
                .title(R.string.prompt)
                .content(message)
                .negativeText(R.string.cancel)
                .positiveText(R.string.to_app_setting)
                .cancelListener(dialog -> {
                    showDeniedToast(PERMISSIONS);
                })
                .onPositive((materialDialog, dialogAction) -> {
                    // The settings page is opened instead of requesting again; returning from it
                    // does not restart the capture here.
                    openAppSettings((Activity) context);
                })
                .show();
    }

    private void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package-scheme URI with this app's package name makes the details screen open for this
        // app.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * The dir argument is always replaced: the configured imageDir wins, then the public DCIM
     * directory when external storage is writable, and otherwise an image folder in internal files
     * storage.
     */
    private File resolveImageDir(File dir) {
        if (imageDir != null) {
            dir = imageDir;
        } else {
            if (FileUtils.isExternalStorageWritable()) {
                dir = FileUtils.getDcimDirectory();
            } else {
                dir = new File(context.getFilesDir().getAbsolutePath(), "image");
            }
        }

        // mkdirs is tried only when the directory is missing; if it still cannot be created, an
        // IllegalArgumentException stops the capture before any intent is built.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalArgumentException(TAG + ": image store dir not exist! path = " + dir.getAbsolutePath());
        }

        return dir;
    }

    /**
     * Called only from the granted branch of requestCapture, so camera and storage permissions are
     * held here.
     */
    private void startCamera(boolean continuous) {
        validate();

        File imageDir = null;
        imageDir = resolveImageDir(imageDir);

        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles image capture, only a toast is shown: nothing is saved to preferences
        // and the callback is not called.
        if (getImageByCamera.resolveActivity(context.getPackageManager()) != null) {
            SimpleDateFormat formateSdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            String fileName = String.format(fileNameFormat, formateSdf.format(new Date()));
            File camerFile = new File(imageDir, fileName);

            // Before Lollipop a plain file URI is passed. From Lollipop on, a FileProvider content
            // URI with a read grant is used; its authority is the package name plus .provider, and
            // getUriForFile throws unless a provider with that authority covers this directory.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(camerFile));
                // The continuous flag travels on the intent under this key in both branches.
                getImageByCamera.putExtra("key_clm_continuous", continuous);
            } else {
                getImageByCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                getImageByCamera.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(context,
                                context.getApplicationContext().getPackageName() + ".provider",
                                camerFile
                        )
                );
                getImageByCamera.putExtra("key_clm_continuous", continuous);
            }

            // Tag and path are persisted before the callback runs, so the static getters can
            // recover them when the capture result arrives, even through a different instance.
            PreferenceUtils.putString(context, PreferenceUtils.imageCaptureTagKey, imageTag);
            PreferenceUtils.putString(context, PreferenceUtils.imageCapturePathKey, camerFile.getAbsolutePath());
            // This class never starts the camera itself; the callback receives the intent, the tag
            // and the absolute file path.
            captureCallback.onImageCaptureStart(getImageByCamera, imageTag, camerFile.getAbsolutePath());
        } else {
            Toast.makeText(context, cn.finalteam.rxgalleryfinal.R.string.gallery_device_camera_unable, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取拍摄的图片Tag
     */
    public static String getSavedImageTag(Context context) {
        // Returns null when no tag has been saved.
        return PreferenceUtils.getString(context, PreferenceUtils.imageCaptureTagKey, null);
    }

    /**
     * 获取拍摄的图片保存路径
     */
    public static String getSavedImagePath(Context context) {
        // Null until startCamera has stored a path; it is only a path, and this class never
        // creates the file itself.
        return PreferenceUtils.getString(context, PreferenceUtils.imageCapturePathKey, null);
    }

    /**
     * 照相机拍照
     */
    public void takePhoto() {
        // Shorthand for a single, non-continuous capture.
        requestCapture(false);
    }

    public void requestCapture(boolean continuous) {
        // Saved before the asynchronous request so the rationale dialog can retry with the same
        // value.
        continuousCapture = continuous;
        // requestEachCombined emits one Permission for the whole group: granted only when both are
        // granted, and rationale true when at least one denied permission can still be asked for
        // normally.
        rxPermissions.requestEachCombined(PERMISSIONS)
                .subscribe((Consumer<com.tbruyelle.rxpermissions2.Permission>) permission -> {
                    // When granted is false, shouldShowRequestPermissionRationale chooses between the rationale dialog (true) and the
                    // app-settings dialog (false).
                    if (permission.granted) {
                        // 授权
                        startCamera(continuous);
                    } else {
                        if (permission.shouldShowRequestPermissionRationale) {                           // 拒绝,但全新申请
                            showRationaleDialog(PERMISSIONS);
                        } else {                                      // 拒绝,拒绝后不在询问
                            showSettingsDialog(PERMISSIONS);
                        }
                    }
                }, (Consumer<Throwable>) ThrowableExtension::printStackTrace);
    }

    /**
     * 选取/拍摄 单张图片
     */
    public void selectSingleImage(RxBusResultDisposable<ImageRadioResultEvent> callback) {
        // Opens the library's picker for one image, with its built-in camera hidden, RGB_565
        // decoding, no cropping and Glide loading; the choice is delivered to callback. It needs
        // no permission check, tag or capture callback.
        cn.finalteam.rxgalleryfinal.RxGalleryFinal
                .with(context)
                .image()
                .hideCamera()
                .imageConfig(Bitmap.Config.RGB_565)
                .radio()
                .crop(false)
                .maxSize(1)
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(callback)
                .openGallery();
    }

    /**
     * 选取多张图片
     */
    public void selectMultipleImages(int maxImages, List<MediaBean> selectedImages, RxBusResultDisposable<cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent> callback) {
        // The same picker in multiple mode: selectedImages start checked and maxImages caps the
        // selection.
        cn.finalteam.rxgalleryfinal.RxGalleryFinal
                .with(context)
                .image()
                .hideCamera()
                .imageConfig(Bitmap.Config.RGB_565)
                .multiple()
                .selected(selectedImages)
                .maxSize(maxImages)
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(callback)
                .openGallery();
    }

    /**
     * Builder 模式，构建
     */
    public final static class Builder {
        private Context context;
        /**
         * Used as the directory that new photos are written into, not as a single file; null
         * leaves the choice to resolveImageDir.
         */
        private File imageFile;
        private ImageCaptureCallback captureCallback;
        /**
         * The same default as the capture's own tag.
         */
        private String imageTag = "-1";

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Copies the settings without checking them; validation waits until a capture actually
         * starts.
         */
        public CameraCapture build() {
            CameraCapture capture = new CameraCapture(context);
            capture.imageTag = imageTag;
            capture.imageDir = this.imageFile;
            capture.captureCallback = this.captureCallback;
            return capture;
        }

        public Builder setImageTag(String imageTag) {
            this.imageTag = imageTag;
            return this;
        }

        public Builder setImageFile(File imageFile) {
            this.imageFile = imageFile;
            return this;
        }

        public Builder setCaptureCallback(ImageCaptureCallback captureCallback) {
            this.captureCallback = captureCallback;
            return this;
        }
    }
}
