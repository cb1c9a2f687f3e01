// Stand-in for RxGalleryFinal 1.1.x (cn.finalteam.rxgalleryfinal.rxbus.event.BaseResultEvent): base of the
// picker's result events.
package cn.finalteam.rxgalleryfinal.rxbus.event;

public class BaseResultEvent {
}
