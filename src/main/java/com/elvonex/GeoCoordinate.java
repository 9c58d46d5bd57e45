/*
 * Latitude and longitude pair with value equality and a matching hash; toString also prints a
 * fixed elevation and zone that the class does not store.
 */
package com.elvonex;

import java.io.Serializable;


public final class GeoCoordinate implements Serializable {

    double latitude;
    double longitude;

    GeoCoordinate(final double latitude, final double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof GeoCoordinate) {
            GeoCoordinate c = (GeoCoordinate)obj;
            // Uses double ==, so 0.0 equals -0.0, and a NaN coordinate matches only the same
            // instance through the identity check.
            return (c.latitude == latitude) && (c.longitude == longitude);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Adding 0.0 turns -0.0 into 0.0, so coordinates that are equal share a hash.
        long lat = Double.doubleToLongBits(latitude + 0.0);
        long lon = Double.doubleToLongBits(longitude + 0.0);
        // The hash is 31 times the latitude hash plus the longitude hash, each folding its 64-bit
        // pattern's halves with XOR.
        return 31 * (int)(lat ^ (lat >>> 32)) + (int)(lon ^ (lon >>> 32));
    }

    @Override
    public final String toString() {
        return GeoCoordinate.class.getName() + "[" + "latitude=" + latitude + ',' + "longitude=" +
                longitude + ',' + "elevation=0.0" + ',' + "zone=5.051222222222222" + "]";
    }

}
