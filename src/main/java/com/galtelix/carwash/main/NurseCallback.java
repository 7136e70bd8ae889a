/*
 * Declares an empty interface with no methods.
 */
package com.galtelix.carwash.main;

public interface NurseCallback {
}
