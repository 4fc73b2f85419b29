// Stand-in for Google Play services analytics: builds timing hits as plain maps.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class TimingBuilder {
        private final Map<String, String> mHit = new HashMap<String, String>();

        public TimingBuilder setCategory(String category) {
            // The library's TimingBuilder keys hits by measurement-protocol parameters, not these
            // plain names.
            mHit.put("category", category);
            return this;
        }

        public TimingBuilder setValue(long value) {
            mHit.put("value", Long.toString(value));
            return this;
        }

        public TimingBuilder setLabel(String label) {
            mHit.put("label", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(mHit);
        }
    }
}
