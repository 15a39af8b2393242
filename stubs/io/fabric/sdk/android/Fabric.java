// Stand-in for Fabric, which no registry here serves: kits are accepted and nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
