package com.galtelix.carwash.photo;

/**
 * Callbacks carry increments: pan distances and zoom factors are relative to the previous event,
 * not running totals.
 */
public interface TransformListener {
    /**
     * Notified for every pan event.
     *
     * @param relativeX distance moved in x direction
     * @param relativeY distance moved in y direction
     */
    void onPan(float relativeX, float relativeY );

    /**
     * Notified for every zoom event.
     *
     * @param scale relative scale event
     * @param px scale point x coordinate
     * @param py scale point y coordinate
     */
    void onZoom(float scale, float px, float py );

    /**
     * Notified for every rotate event.
     */
    void onRotate(float x1, float y1, float x2, float y2 );
}
