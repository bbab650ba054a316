/*
 * Called once the Mobile Ads SDK finishes initializing, it walks the adapter status map and writes
 * one debug line under the tag MyApp for each adapter, giving the adapter's class-name key, its
 * description and its latency.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.Map;

public final class AdInitLogger implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
        for (String adapterClass : statusMap.keySet()) {
            AdapterStatus status = statusMap.get(adapterClass);
            String format =
                    String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            Arrays.copyOf(new Object[]{adapterClass,
                                    status.getDescription(),
                                    status.getLatency()}, 3));
            Log.d("MyApp", format);
        }
    }
}
