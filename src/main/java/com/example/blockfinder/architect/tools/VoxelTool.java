package com.example.blockfinder.architect.tools;

/**
 * The Architect drawing tools, in the order of the left sidebar.
 * The hotkeys are the ones ArchitectStudioScreen handles.
 */
public enum VoxelTool {
    SELECT("\u2b1a", 'V'),
    PENCIL("\u270e", 'P'),
    BRUSH("\u25cd", 'B'),
    BOX_FILL("\u25a0", 'F'),
    SPRAY("\u2042", 'S'),
    LINE("\u2571", 'L'),
    EXTRUDE("\u21ea", 'E'),
    ERASER("\u232b", 'X');

    private final String glyph;
    private final char defaultHotkey;

    VoxelTool(String glyph, char defaultHotkey) {
        this.glyph = glyph;
        this.defaultHotkey = defaultHotkey;
    }

    /** One-character icon drawn on the sidebar button. */
    public String getGlyph() {
        return glyph;
    }

    public char getDefaultHotkey() {
        return defaultHotkey;
    }
}
