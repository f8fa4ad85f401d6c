/*
 * An Application subclass that adds nothing to the base class.
 */
package com.nornedor.BestHindiGhazals;

import android.app.Application;

public class TrackingClass extends Application {}
