/*
 * Stand-in for the IronSource mediation SDK's IronSourceError (com.ironsource.mediationsdk.logger).
 * The app only receives it as a parameter type; the stand-in SDK never creates one.
 */
package com.ironsource.mediationsdk.logger;

/**
 * The reason an ad failed to load or show.
 */
public class IronSourceError {
}
