package com.quadarex.wedgit;

/**
 * Declares no methods; MediaControllerTV.delegate may hold one.
 */
public interface ControllerDelegate {
}
