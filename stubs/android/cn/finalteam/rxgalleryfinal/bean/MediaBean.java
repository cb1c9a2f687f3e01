// Stand-in for RxGalleryFinal 1.1.x (cn.finalteam.rxgalleryfinal.bean.MediaBean): one picked picture.
package cn.finalteam.rxgalleryfinal.bean;

public class MediaBean {

    private String originalPath;
    private String thumbnailBigPath;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getThumbnailBigPath() {
        return thumbnailBigPath;
    }

    public void setThumbnailBigPath(String thumbnailBigPath) {
        this.thumbnailBigPath = thumbnailBigPath;
    }
}
