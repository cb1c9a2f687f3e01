// Stand-in for RxGalleryFinal 1.1.x (cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType): which image
// library the picker draws its grid with.
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    GLIDE
}
