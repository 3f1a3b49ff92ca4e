/*
 * Stand-in for the trail-drawing library's IAnimListener (com.orange.dgil.trail.android.animation).
 */
package com.orange.dgil.trail.android.animation;

/**
 * Told when a trail's animation has finished.
 */
public interface IAnimListener {

    void animationFinished();
}
