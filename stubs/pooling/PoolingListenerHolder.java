package pooling;

import androidx.customview.poolingcontainer.PoolingContainerListener;

import java.util.ArrayList;

/**
 * The pooling-container listeners registered on one view, kept as the view's tag
 * R.id.pooling_container_listener_holder_tag (customview-poolingcontainer keeps its own holder
 * class private).
 */
public final class PoolingListenerHolder {
    public final ArrayList<PoolingContainerListener> listeners = new ArrayList<>();
}
