// Stand-in for com.amap.api.maps.model.Marker (AMap maps SDK): a marker kept in its AMap's list
// until removed; it holds its position, icon, anchor and attached object.
package com.amap.api.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private boolean perspective;
    private boolean draggable;
    private Object object;

    /** Made by the AMap stand-in's addMarker; owner is the map's marker list. */
    public Marker(MarkerOptions options, Collection<Marker> owner) {
        this.owner = owner;
        this.position = options.position;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.perspective = options.perspective;
        this.draggable = options.draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setAnchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setPerspective(boolean perspective) {
        this.perspective = perspective;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    /** Moves the marker to the end of the map's list (drawn last, on top). */
    public void setToTop() {
        synchronized (owner) {
            if (owner.remove(this)) {
                owner.add(this);
            }
        }
    }

    public void remove() {
        synchronized (owner) {
            owner.remove(this);
        }
    }

    public void destroy() {
        remove();
        icon = null;
        object = null;
    }
}
