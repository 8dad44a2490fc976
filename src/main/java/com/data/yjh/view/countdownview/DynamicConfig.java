package com.data.yjh.view.countdownview;

/**
 * Which time fields a CountdownView shows; minutes and seconds always show. Made by its Builder
 * and handed to CountdownView.dynamicShow.
 */
public class DynamicConfig {

    final boolean showDay;
    final boolean showHour;

    private DynamicConfig(Builder builder) {
        this.showDay = builder.showDay;
        this.showHour = builder.showHour;
    }

    public static class Builder {
        private boolean showDay = false;
        private boolean showHour = true;

        public Builder setShowDay(boolean showDay) {
            this.showDay = showDay;
            return this;
        }

        public Builder setShowHour(boolean showHour) {
            this.showHour = showHour;
            return this;
        }

        public DynamicConfig build() {
            return new DynamicConfig(this);
        }
    }
}
