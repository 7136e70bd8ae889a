/*
 * Receives location fixes and resolved addresses as Location objects, one method per event.
 */
package com.galtelix.carwash.amaphelp;

public interface LocationCallback {
    void onLocation(Location location);
    void onAddressResolved(Location location);
}
