/*
 * Declares no methods, so it serves only as a type.
 */
package com.quadarex.wedgit;

public abstract interface WheelItemCallback {
}
