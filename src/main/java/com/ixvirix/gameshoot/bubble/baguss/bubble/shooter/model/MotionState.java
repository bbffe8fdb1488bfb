/*
 * Two motion states: standing still or moving.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model;

public enum MotionState {
    STATIC,
    MOTION;
}
