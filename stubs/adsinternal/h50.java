/* Stand-in for a Google Mobile Ads SDK internal class, under the name app/adloader uses: a future that is set once, with a value or a failure. */
package adsinternal;

import java.util.concurrent.CompletableFuture;

public class h50 extends CompletableFuture<Object> {
    public void a(Object value) {
        complete(value);
    }

    public void b(Throwable error) {
        completeExceptionally(error);
    }
}
