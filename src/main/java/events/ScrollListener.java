/*
 * Listener with one callback that receives a LazyValue parameter.
 */
package events;

import device.LazyValue;

public interface ScrollListener {
    void onCarouselChanged(LazyValue oldCarousel);
}
