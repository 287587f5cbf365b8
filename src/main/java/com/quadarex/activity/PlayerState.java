/*
 * Player state enum with the single value PLAYER_IDLE.
 */
package com.quadarex.activity;

enum PlayerState {
    PLAYER_IDLE
}
