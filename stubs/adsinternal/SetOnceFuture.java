/* Stand-in for a Google Mobile Ads SDK internal class: a future that is set once, with a value or a failure. */
package adsinternal;

import java.util.concurrent.CompletableFuture;

public class SetOnceFuture extends CompletableFuture<Object> {
    public void set(Object value) {
        complete(value);
    }

    public void setException(Throwable error) {
        completeExceptionally(error);
    }
}
