package providers;

import java.util.ArrayList;
import java.util.List;

/** The value providers known to the process. */
public final class ProviderRegistry {
    public static final List<ValueProvider> providers = new ArrayList<>();

    private ProviderRegistry() {
    }
}
