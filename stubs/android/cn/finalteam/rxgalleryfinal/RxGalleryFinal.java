// Stand-in for RxGalleryFinal 1.1.x (cn.finalteam.rxgalleryfinal.RxGalleryFinal): the builder that opens the
// picture picker (ui.activity.MediaActivity) and hands its result to the given RxBusResultDisposable.
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.BaseResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;

public class RxGalleryFinal {

    /** What the picker that is being opened shows; read by MediaActivity. */
    public static class Configuration {
        public boolean image;
        public boolean radio = true;
        public boolean hideCamera;
        public boolean crop;
        public int maxSize = 1;
        public Bitmap.Config imageConfig = Bitmap.Config.ARGB_8888;
        public ImageLoaderType imageLoaderType = ImageLoaderType.GLIDE;
        public List<MediaBean> selectedList = new ArrayList<>();
    }

    private static Configuration sConfiguration = new Configuration();

    private final Context context;
    private final Configuration configuration = new Configuration();
    private RxBusResultDisposable<? extends BaseResultEvent> resultDisposable;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    public static Configuration getConfiguration() {
        return sConfiguration;
    }

    public RxGalleryFinal image() {
        configuration.image = true;
        return this;
    }

    /** The stand-in's picker has no camera cell, so the camera is always hidden. */
    public RxGalleryFinal hideCamera() {
        configuration.hideCamera = true;
        return this;
    }

    /** Bitmap format of the grid thumbnails. */
    public RxGalleryFinal imageConfig(Bitmap.Config config) {
        configuration.imageConfig = config;
        return this;
    }

    /** One picture; the choice ends the picker with an ImageRadioResultEvent. */
    public RxGalleryFinal radio() {
        configuration.radio = true;
        return this;
    }

    /** Several pictures, confirmed with the title bar button; ends with an ImageMultipleResultEvent. */
    public RxGalleryFinal multiple() {
        configuration.radio = false;
        return this;
    }

    /** Cropping after a radio choice; the stand-in's picker does not crop. */
    public RxGalleryFinal crop(boolean crop) {
        configuration.crop = crop;
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        configuration.maxSize = maxSize;
        return this;
    }

    /** Pictures shown as already selected in multiple mode. */
    public RxGalleryFinal selected(List<MediaBean> list) {
        configuration.selectedList = list == null ? new ArrayList<MediaBean>() : new ArrayList<>(list);
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType imageLoaderType) {
        configuration.imageLoaderType = imageLoaderType;
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<? extends BaseResultEvent> rxBusResultDisposable) {
        this.resultDisposable = rxBusResultDisposable;
        return this;
    }

    /**
     * Subscribes the result listener to the bus and starts the picker activity, which posts the result
     * on the main thread (so onEvent runs there).
     */
    @SuppressWarnings("unchecked")
    public void openGallery() {
        if (configuration.imageLoaderType == null) {
            throw new NullPointerException("imageLoader == null, please check imageLoader");
        }
        if (resultDisposable != null) {
            Class<? extends BaseResultEvent> type = configuration.radio
                    ? ImageRadioResultEvent.class : ImageMultipleResultEvent.class;
            RxBusResultDisposable<BaseResultEvent> observer = (RxBusResultDisposable<BaseResultEvent>) resultDisposable;
            RxBus.getDefault().add(RxBus.getDefault().toObservable(type)
                    .map(event -> (BaseResultEvent) event)
                    .subscribeWith(observer));
        }
        sConfiguration = configuration;
        Intent intent = new Intent(context, MediaActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
