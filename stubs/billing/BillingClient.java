// Stand-in for the app store's billing client: answers every purchase history query as unpaid.
package billing;

import java.util.List;

public class BillingClient {
    public interface HistoryListener {
        void onPurchaseHistoryResponse(int responseCode, List<Object> purchases);
    }

    public static final class HistoryParams {
        public final String productType;

        private HistoryParams(String productType) {
            this.productType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String productType;

            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            public HistoryParams build() {
                return new HistoryParams(productType);
            }
        }
    }

    /**
     * Answers at once, on the caller's thread, with code 0 and no purchases; the library's client
     * answers asynchronously.
     */
    public void queryPurchaseHistoryAsync(String productType, HistoryListener listener) {
        listener.onPurchaseHistoryResponse(0, List.of());
    }

    public void queryPurchaseHistoryAsync(HistoryParams params, HistoryListener listener) {
        listener.onPurchaseHistoryResponse(0, List.of());
    }
}
