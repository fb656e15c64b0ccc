/*
 * Holds face feature capture options, which can only be built through the nested Builder. Each
 * Builder setter stores one value and returns the builder for chaining. build passes all four
 * values to a new instance, and any value never set stays false, null or 0.
 */
package com.dorviria.pipline.facefeature;

public class FeatureParams {

    public boolean asynchronousSaveFeatures;
    public float[] constraintEulerAngles;
    public boolean featureStrict;
    public int saveFeaturesVersion;

    /**
     * Private, so instances come only from Builder.build.
     */
    private FeatureParams(boolean asynchronousSaveFeatures, float[] constraintEulerAngles, boolean featureStrict, int saveFeaturesVersion) {
        this.asynchronousSaveFeatures = asynchronousSaveFeatures;
        this.constraintEulerAngles = constraintEulerAngles;
        this.featureStrict = featureStrict;
        this.saveFeaturesVersion = saveFeaturesVersion;
    }

    public static class Builder {
        boolean asynchronousSaveFeatures;
        float[] constraintEulerAngles;
        boolean featureStrict;
        int saveFeaturesVersion;

        public Builder setAsynchronousSaveFeatures(boolean asynchronousSaveFeatures) {
            this.asynchronousSaveFeatures = asynchronousSaveFeatures;
            return this;
        }

        /**
         * Stores the caller's array reference itself, so later edits to that array show in the
         * built params.
         */
        public Builder setConstraintEulerAngles(float[] constraintEulerAngles) {
            this.constraintEulerAngles = constraintEulerAngles;
            return this;
        }

        public Builder setFeatureStrict(boolean featureStrict) {
            this.featureStrict = featureStrict;
            return this;
        }

        public Builder setSaveFeaturesVersion(int saveFeaturesVersion) {
            this.saveFeaturesVersion = saveFeaturesVersion;
            return  this;
        }

        /**
         * Can be called repeatedly, and each result shares the same angles array.
         */
        public FeatureParams build() {
            return new FeatureParams(asynchronousSaveFeatures, constraintEulerAngles, featureStrict, saveFeaturesVersion);
        }
    }
}
