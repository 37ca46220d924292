// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the request parameters of an ad.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    String codeId;

    private AdSlot() {
    }

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /** 模板广告的宽高 (this stand-in shows no ad content, so the size is not kept) */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        /**
         * The load type is dropped here; the SDK keeps it in the slot.
         */
        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
