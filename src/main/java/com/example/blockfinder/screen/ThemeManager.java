package com.example.blockfinder.screen;

import java.util.List;

// Colour themes of Palette Studio. The chosen theme lives in memory for the current run.
public final class ThemeManager {

    public static final class Theme {
        public final String translationKey;
        public final int bgFillColor;
        public final int gridLineColor;
        public final int gridMajorColor;
        public final int frameBorderColor;
        public final int accentCyanColor;
        public final int panelFillColor;
        public final int panelBorderColor;
        // Used by StudioButton
        public final int buttonFillColor;
        public final int buttonHoverColor;
        public final int textColor;

        private Theme(String translationKey, int bgFillColor, int gridLineColor, int gridMajorColor, int frameBorderColor,
                      int accentCyanColor, int panelFillColor, int panelBorderColor,
                      int buttonFillColor, int buttonHoverColor, int textColor) {
            this.translationKey = translationKey;
            this.bgFillColor = bgFillColor;
            this.gridLineColor = gridLineColor;
            this.gridMajorColor = gridMajorColor;
            this.frameBorderColor = frameBorderColor;
            this.accentCyanColor = accentCyanColor;
            this.panelFillColor = panelFillColor;
            this.panelBorderColor = panelBorderColor;
            this.buttonFillColor = buttonFillColor;
            this.buttonHoverColor = buttonHoverColor;
            this.textColor = textColor;
        }
    }

    private static final List<Theme> THEMES = List.of(
            // Default: cyan lines on a navy blueprint
            new Theme("gui.blockfinder.theme.blueprint",
                    0xFF0A111C, 0xFF101B2A, 0xFF17293D, 0xFF2A5080,
                    0xFF00E5FF, 0xEE0D1726, 0xFF1C314A,
                    0xFF0F1A29, 0xFF16314A, 0xFFE0F7FF),
            // Dark slate of the Architect studio
            new Theme("gui.blockfinder.theme.graphite",
                    0xFF181A20, 0xFF1E2129, 0xFF262A33, 0xFF2F3440,
                    0xFF06B6D4, 0xF01E2129, 0xFF2F3440,
                    0xFF23262E, 0xFF2F3440, 0xFFE4E6EB),
            // Green phosphor terminal
            new Theme("gui.blockfinder.theme.terminal",
                    0xFF050A06, 0xFF0B160D, 0xFF122416, 0xFF1E4D28,
                    0xFF00E676, 0xEE08120A, 0xFF1A3A21,
                    0xFF0A170D, 0xFF123A1C, 0xFFD8FFE4)
    );

    private static int currentIndex = 0;

    // Called on every screen init: the themes are built once above and the choice is not saved, so nothing to load.
    public static void init() {
    }

    public static Theme getCurrentTheme() {
        return THEMES.get(currentIndex);
    }

    public static void cycleTheme() {
        currentIndex = (currentIndex + 1) % THEMES.size();
    }

    private ThemeManager() {}
}
