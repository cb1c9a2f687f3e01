// Stand-in for RxGalleryFinal 1.1.x (cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent): the one
// picture chosen in radio mode.
package cn.finalteam.rxgalleryfinal.rxbus.event;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

public class ImageRadioResultEvent extends BaseResultEvent {

    private final MediaBean result;

    public ImageRadioResultEvent(MediaBean result) {
        this.result = result;
    }

    public MediaBean getResult() {
        return result;
    }
}
