// Stand-in for Google Mobile Ads' PublisherAdRequest: an empty banner request made by its Builder.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    public static class Builder {
        /**
         * This stub ignores the ID, while the library's builder registers it as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
