package com.daldaro.commlibrary.location;

import android.location.Location;
import android.os.Bundle;

/**
 * Receives what LocationUtils learns: the last known fix first, then each new fix and provider status.
 */
public abstract class LocationHelper {

    public abstract void updateLocation(Location location);

    public abstract void updateStatus(String status, int resIcon, Bundle extras);

    public abstract void updateLastLocation(Location location);
}
