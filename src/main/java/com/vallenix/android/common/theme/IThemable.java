package com.vallenix.android.common.theme;

/**
 * A view, screen or dialog that paints its colours and images through the theme plugin.
 */
public interface IThemable {
    void applyTheme();

    boolean isThemeEnable();

    ThemePlugin getThemePlugin();
}
