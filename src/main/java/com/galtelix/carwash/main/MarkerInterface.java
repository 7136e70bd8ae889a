/*
 * Empty public interface that declares no methods or constants.
 */
package com.galtelix.carwash.main;

public interface MarkerInterface {
}
