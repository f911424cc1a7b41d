/*
 * Implements a block-palette editing screen that keeps its state in fields and rebuilds all of its
 * widgets in method_25426 whenever that state changes, so many button handlers end by re-running
 * it. currentView selects one of the six ViewMode values, and activeModal layers at most one
 * overlay on top of it. Overlay buttons and text boxes live in their own lists and fields, and
 * this class draws them and forwards clicks to them itself rather than passing them to
 * method_37063. Colour matching starts from a target block or a custom colour, goes through
 * ColorAnalyzer's harmony helpers into findClosestBlocks, and fills paletteResults, while gradient
 * waypoints feed calculateGradient. Input goes first to the open overlay, then to design-mode
 * layout dragging, then to the hand-drawn grids, whose hit tests in method_25402 repeat the
 * geometry of the matching render methods.
 */
package com.example.blockfinder.screen;

import com.example.blockfinder.BlockFilter;
import com.example.blockfinder.ColorAnalyzer;
import com.example.blockfinder.PaletteManager;
import com.example.blockfinder.PresetPalettes;
import com.example.blockfinder.WorldEditExporter;
import com.example.blockfinder.architect.ArchitectStudioScreen;
import com.example.blockfinder.jei.JeiIntegrationHelper;
import com.example.blockfinder.simulator.DioramaRenderer;
import com.example.blockfinder.simulator.WallSimulator;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import net.minecraft.class_7919;
import net.minecraft.class_7923;

/**
 * Extends class_437 and overrides its init, draw and input methods. method_25402, method_25400,
 * method_25404 and method_25401 test activeModal before anything else, so an open overlay takes
 * that input instead of the view beneath it.
 */
public class BlockFinderScreen extends class_437 {
    /**
     * Selects which init and render pair method_25426 and method_25394 dispatch to. Yardim is also
     * the final else branch of the init chain, so any value not tested before it gets
     * initHelpView.
     */
    private enum ViewMode { Duzenleyici, Gecisler, Filtreler, KayitliPaletler, HazirPaletler, Yardim }
    /**
     * Static hand-off slot. When it is non-null at the next method_25426 it replaces targetBlock,
     * is reset to null so it applies only once, and triggers calculatePalette.
     */
    public static class_2248 targetBlockOverride = null;

    /**
     * Starts on Duzenleyici. Tab buttons change it and then call closeModal, and the re-init
     * inside closeModal is what applies the switch.
     */
    private ViewMode currentView = ViewMode.Duzenleyici;
    /**
     * Block whose cached colour drives calculatePalette while useColorMode is false. A right click
     * on any block through handleBlockClick replaces it.
     */
    private class_2248 targetBlock = class_2246.field_10161;
    /**
     * Blocks whose display name or spaced registry path contains the search text, rebuilt by
     * updateSearch in BLOCK_COLOR_CACHE key order.
     */
    private final List<class_2248> searchResults = new ArrayList<>();
    /**
     * Suggestions shown in the third editor panel. calculatePalette clears and refills it with at
     * most 36 distinct blocks.
     */
    private final List<class_2248> paletteResults = new ArrayList<>();
    /**
     * Blocks the gradient view interpolates between, in click order. The search-grid click handler
     * stops adding at ten, and any click on one in the waypoint grid removes it.
     */
    private final List<class_2248> gradientWaypoints = new ArrayList<>();
    /**
     * Output of calculateGradient: the waypoints plus the matched in-between blocks, with no block
     * appearing twice.
     */
    private final List<class_2248> gradientResults = new ArrayList<>();
    /**
     * Number of colours requested between each pair of waypoints. The - and + buttons keep it
     * within 1..10.
     */
    private int gradientSteps = 3;

    /**
     * Recreated on every init by the editor and gradient views, which copy the previous text into
     * the new box so that a re-init keeps the query.
     */
    private class_342 searchBox;
    private class_342 paletteNameBox;
    private class_342 hexColorBox;

    /**
     * When true, the editor targets customTargetColor instead of targetBlock and shows the hex box
     * and a colour swatch in place of the block icon.
     */
    private boolean useColorMode = false;
    /**
     * Hex text as last typed or as written by the picker. It can lack the leading # because
     * onHexChanged stores it before adding one.
     */
    private String currentHex = "#FF0000";
    private Color customTargetColor = new Color(255, 0, 0);
    private boolean showColorPicker = false;
    /**
     * HSB components in 0..1 that the three picker strips display. onHexChanged recomputes them
     * from a decoded colour, and strip drags set them directly.
     */
    private float pickerHue = 0.0f, pickerSat = 1.0f, pickerBri = 1.0f;
    /**
     * -1 when no strip is being dragged. Otherwise 0, 1 or 2 for the hue, saturation or brightness
     * strip chosen in method_25402. It is reset to -1 on mouse release.
     */
    private int activeSlider = -1;
    /**
     * True only while updateColorFromPicker runs, so onHexChanged returns early if it is reached
     * while the hex box text is being written from the picker.
     */
    private boolean isUpdatingFromPicker = false;
    /**
     * Cleared at the start of every frame and set by the view renderer to the block under the
     * cursor, so the R and U hotkeys act on what was hovered in the last drawn frame.
     */
    private class_2248 hoveredBlockForHotkey = null;
    /**
     * Only one overlay can be open at a time. NONE means input and hover go to the view.
     */
    public enum ActiveModal { NONE, SETTINGS, WALL_PREVIEW, MOD_FILTER, WORLD_EDIT, HARMONY_PICKER }
    private ActiveModal activeModal = ActiveModal.NONE;

    /**
     * Overlay buttons are held in these lists rather than passed to method_37063. The matching
     * overlay render method draws them, and method_25402 forwards clicks to them by hand.
     */
    private final List<StudioButton> settingsModalButtons = new ArrayList<>();
    private final List<StudioButton> wallModalButtons = new ArrayList<>();

    /**
     * Camera state for the wall preview. Drags change yaw, pitch and pan, the wheel changes zoom
     * within 0.2..4.0, and the reset button restores these same starting values.
     */
    private float dioramaYaw = 45.0f;
    private float dioramaPitch = 25.0f;
    private float dioramaZoom = 1.0f;
    private float dioramaPanX = 0.0f;
    private float dioramaPanY = 0.0f;

    /**
     * Created by initWallPreviewOverlayWidgets. They receive typing only through the manual focus
     * handling in method_25402 and the digit filtering in method_25400.
     */
    private class_342 wallWidthEditBox;
    private class_342 wallHeightEditBox;
    /**
     * Index of the six-block page shown in the WorldEdit overlay. It is clamped to the page count
     * both when the widgets are built and when they are drawn.
     */
    private int weBlockPage = 0;
    /**
     * Only ever 0 or 1: both arrow buttons flip it, and it selects which six command buttons are
     * built.
     */
    private int weCommandPage = 0;
    private class_342 weCommandEditBox;
    private final List<StudioButton> worldEditModalButtons = new ArrayList<>();
    private final List<StudioButton> harmonyModalButtons = new ArrayList<>();
    private final List<StudioButton> modFilterModalButtons = new ArrayList<>();
    private class_342 modSearchBox;
    /**
     * First visible row of the two-column mod list. method_25401 only stops it going below zero,
     * and rebuildModFilterButtons clamps the top end.
     */
    private int modFilterScroll = 0;
    /**
     * Survives re-init even though modSearchBox is recreated, and rebuildModFilterButtons filters
     * by it.
     */
    private String modSearchQuery = "";
    /**
     * Switches the overlay and removes focus from the editor's search and hex boxes, so neither
     * stays focused behind the overlay. It then rebuilds every widget for the new state.
     */
    public void openModal(ActiveModal modal) {
        this.activeModal = modal;
        if (this.searchBox != null) this.searchBox.method_25365(false);
        if (this.hexColorBox != null) this.hexColorBox.method_25365(false);
        this.method_25426();
    }
    /**
     * Returns to no overlay and rebuilds the widgets. Tab buttons rely on this re-init to apply
     * the currentView they set just before calling it.
     */
    public void closeModal() {
        this.activeModal = ActiveModal.NONE;
        this.method_25426();
    }
    /**
     * The order matters. currentHarmonyIndex indexes this array and also selects the case in
     * calculatePalette and the entry of descKeys in renderHarmonyPickerModal, so all three must
     * stay in step.
     */
    private final String[] harmonyKeys = {"gui.blockfinder.harmony.similar", "gui.blockfinder.harmony.analogous", "gui.blockfinder.harmony.complementary", "gui.blockfinder.harmony.triadic", "gui.blockfinder.harmony.split_comp", "gui.blockfinder.harmony.mono"};
    private int currentHarmonyIndex = 0;
    private class_4185 harmonyBtn;

    /**
     * Counts whole cards, not rows. The saved-palettes renderer and its click handler both skip
     * this many map entries before placing the first card.
     */
    private int savedPalettesScroll = 0;
    /**
     * Scroll offsets, in rows, for the search grid and the suggestion grid. The wheel only floors
     * them at zero, and renderEditorView and renderGradientView clamp the upper end against the
     * current result count each frame.
     */
    private int searchScroll = 0;
    private int paletteScroll = 0;
    /**
     * Page of the bottom active-palette strip. renderBottomPanel pulls it back into range when the
     * palette shrinks, and handleBlockClick jumps it to the last page after an add.
     */
    private int activePalettePage = 0;

    /**
     * Key of the LayoutManager rectangle being moved or resized in design mode, or null. It is set
     * on press in method_25402, applied in method_25403, and cleared with a layout save on
     * release.
     */
    private String activeDragKey = null;
    private boolean isResizing = false;
    /**
     * Cursor offset from the rectangle's top-left corner at press time, so a moved panel keeps the
     * point where it was grabbed instead of snapping its corner to the cursor.
     */
    private int dragOffsetX = 0;
    private int dragOffsetY = 0;

    /**
     * LayoutManager.init runs on each construction, before any getLayoutRect call from
     * method_25426 or the render methods.
     */
    public BlockFinderScreen() {
        super(class_2561.method_43471("gui.blockfinder.title"));
        LayoutManager.init();
    }

    /**
     * Rebuild entry point for the whole screen. It runs on first open and again after many state
     * changes. It consumes targetBlockOverride, lets the current view add its widgets, then
     * empties all five overlay button lists and refills only the one for the open overlay.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        this.method_37067();
        // Called on every rebuild, ahead of any init code below that reads
        // ThemeManager.getCurrentTheme.
        ThemeManager.init();

        // Applied before the view init so that initEditorView's own calculatePalette also sees the
        // new block. The explicit call here covers the views that do not compute suggestions
        // themselves.
        if (targetBlockOverride != null) {
            this.targetBlock = targetBlockOverride;
            targetBlockOverride = null;
            calculatePalette();
        }

        // Every init method here except initHelpView begins with addTopTabs. The help view gets
        // only a back button.
        if (currentView == ViewMode.Duzenleyici) initEditorView();
        else if (currentView == ViewMode.Gecisler) initGradientView();
        else if (currentView == ViewMode.Filtreler) initFilterView();
        else if (currentView == ViewMode.KayitliPaletler) initSavedPalettesView();
        else if (currentView == ViewMode.HazirPaletler) initPresetPalettesView();
        else initHelpView();

        // Clearing all five lists before the switch means a closed overlay leaves no stale buttons
        // behind. Each overlay init method also returns early unless activeModal names its
        // overlay.
        this.settingsModalButtons.clear();
        this.wallModalButtons.clear();
        this.modFilterModalButtons.clear();
        this.worldEditModalButtons.clear();
        this.harmonyModalButtons.clear();

        if (activeModal == ActiveModal.SETTINGS) {
            initSettingsOverlayWidgets();
        } else if (activeModal == ActiveModal.WALL_PREVIEW) {
            initWallPreviewOverlayWidgets();
        } else if (activeModal == ActiveModal.MOD_FILTER) {
            initModFilterOverlayWidgets();
        } else if (activeModal == ActiveModal.WORLD_EDIT) {
            initWorldEditModalWidgets();
        } else if (activeModal == ActiveModal.HARMONY_PICKER) {
            initHarmonyPickerModalWidgets();
        }
    }

    /**
     * Tab buttons sit at fixed x positions 58 px apart. The gear, the design-mode Done button and
     * the help button are right-aligned against field_22789.
     */
    private void addTopTabs() {
        this.method_37063(new StudioButton(10, 5, 55, 16, class_2561.method_43471("gui.blockfinder.tab.editor"), btn -> { currentView = ViewMode.Duzenleyici; closeModal(); }));
        this.method_37063(new StudioButton(68, 5, 55, 16, class_2561.method_43471("gui.blockfinder.tab.gradient"), btn -> { currentView = ViewMode.Gecisler; closeModal(); }));
        this.method_37063(new StudioButton(126, 5, 55, 16, class_2561.method_43471("gui.blockfinder.tab.filters"), btn -> { currentView = ViewMode.Filtreler; closeModal(); }));
        this.method_37063(new StudioButton(184, 5, 55, 16, class_2561.method_43471("gui.blockfinder.tab.saved"), btn -> { currentView = ViewMode.KayitliPaletler; closeModal(); }));
        this.method_37063(new StudioButton(242, 5, 55, 16, class_2561.method_43471("gui.blockfinder.tab.presets"), btn -> { currentView = ViewMode.HazirPaletler; closeModal(); }));
        // Leaves this screen by passing a new ArchitectStudioScreen to method_1507 on
        // class_310.method_1551(). No state here is saved first.
        this.method_37063(new StudioButton(300, 5, 110, 16, class_2561.method_43471("gui.blockfinder.tab.architect_studio"), btn -> {
            class_310.method_1551().method_1507(new ArchitectStudioScreen());
        }));
        // Toggles the settings overlay. openModal already re-inits, so the extra method_25426 call
        // repeats the rebuild.
        this.method_37063(new StudioButton(this.field_22789 - 50, 5, 22, 16, class_2561.method_43470("⚙"), btn -> { openModal(activeModal == ActiveModal.SETTINGS ? ActiveModal.NONE : ActiveModal.SETTINGS); this.method_25426(); }));
        // Present only in design mode. It turns design mode off and saves the layout, like
        // switching design mode off in the settings overlay.
        if (LayoutManager.isDesignMode) {
            this.method_37063(new StudioButton(this.field_22789 - 110, 5, 55, 16, class_2561.method_43471("gui.blockfinder.settings.done"), btn -> {
                LayoutManager.isDesignMode = false;
                LayoutManager.save();
                this.method_25426();
            }));
        }
        // Hidden while already in Yardim, where initHelpView supplies a back button in the
        // top-left instead of the tabs.
        if (currentView != ViewMode.Yardim) this.method_37063(new StudioButton(this.field_22789 - 25, 5, 20, 16, class_2561.method_43470("?"), btn -> { currentView = ViewMode.Yardim; closeModal(); this.method_25426(); }));
    }

    /**
     * Recreates the mod search box, carrying over its text and focus from the previous box, or
     * modSearchQuery when no box exists yet, and builds the list buttons. The box is never passed
     * to method_37063, so renderModFilterOverlay draws it and the input handlers feed it
     * explicitly.
     */
    private void initModFilterOverlayWidgets() {
        if (activeModal != ActiveModal.MOD_FILTER) return;
        int pw = 300;
        int ph = 240;
        int px = (this.field_22789 - pw) / 2;
        int py = (this.field_22790 - ph) / 2;
        String prevVal = (this.modSearchBox != null) ? this.modSearchBox.method_1882() : this.modSearchQuery;
        boolean wasFocused = (this.modSearchBox != null) && this.modSearchBox.method_25370();
        this.modSearchBox = new class_342(this.field_22793, px + 10, py + 22, 280, 16, class_2561.method_43471("gui.blockfinder.filter.search_mod"));
        this.modSearchBox.method_1852(prevVal);
        this.modSearchBox.method_25365(wasFocused);
        // Each edit stores the query, jumps back to the first row and rebuilds only the button
        // list. The box itself stays in place, so typing is not interrupted.
        this.modSearchBox.method_1863(val -> { this.modSearchQuery = val; this.modFilterScroll = 0; rebuildModFilterButtons(px, py, pw, ph); });
        rebuildModFilterButtons(px, py, pw, ph);
    }

    /**
     * Rebuilds only the mod overlay's buttons: a window of two columns and six rows onto the
     * sorted, filtered mod IDs, followed by All, Clear, Done and close. The toggle buttons rebuild
     * this list in place rather than calling method_25426, so the [V] marks update without
     * recreating the search box.
     */
    private void rebuildModFilterButtons(int px, int py, int pw, int ph) {
        this.modFilterModalButtons.clear();
        List<String> allMods = new ArrayList<>(BlockFilter.getAvailableModIds());
        allMods.sort(String::compareTo);
        // Mod IDs are matched by plain substring against the trimmed, lower-cased query. An empty
        // query keeps every ID.
        String query = (this.modSearchQuery != null) ? this.modSearchQuery.trim().toLowerCase() : "";
        List<String> filtered = new ArrayList<>();
        for (String m : allMods) if (query.isEmpty() || m.contains(query)) filtered.add(m);
        int visibleRows = 6;
        // Rows round up because each row holds two IDs. For example, 13 matches give (13 + 1) / 2
        // = 7 rows, so with 6 visible rows maxScroll is 1 and modFilterScroll is clamped into
        // 0..1.
        int totalRows = (filtered.size() + 1) / 2;
        int maxScroll = Math.max(0, totalRows - visibleRows);
        this.modFilterScroll = Math.max(0, Math.min(this.modFilterScroll, maxScroll));
        for (int r = 0; r < visibleRows; r++) {
            int rowIdx = this.modFilterScroll + r;
            for (int c = 0; c < 2; c++) {
                // Row-major index into filtered. For example, with modFilterScroll 1, visible row
                // 0 and column 1 map to item 1 * 2 + 1 = 3.
                int itemIdx = rowIdx * 2 + c;
                if (itemIdx < filtered.size()) {
                    String modId = filtered.get(itemIdx);
                    boolean isSel = BlockFilter.isModSelected(modId);
                    String label = (isSel ? "[V] " : "[ ] ") + modId;
                    int bx = px + 10 + c * 142;
                    int by = py + 44 + r * 22;
                    // The lambda captures modId and the panel geometry, so a later in-place
                    // rebuild reuses the same px, py, pw and ph. calculatePalette reruns because
                    // the mod selection feeds BlockFilter.passesFilter.
                    StudioButton modBtn = new StudioButton(bx, by, 138, 18, class_2561.method_43470(label), btn -> {
                        BlockFilter.toggleMod(modId);
                        calculatePalette();
                        rebuildModFilterButtons(px, py, pw, ph);
                    });
                    this.modFilterModalButtons.add(modBtn);
                }
            }
        }
        // The bulk buttons sit on the overlay's bottom edge at ph - 24. Like the toggles, they
        // recompute suggestions and rebuild the list in place.
        StudioButton allBtn = new StudioButton(px + 10, py + ph - 24, 75, 18, class_2561.method_43471("gui.blockfinder.filter.all_mods"), btn -> {
            BlockFilter.selectAllMods(); calculatePalette(); rebuildModFilterButtons(px, py, pw, ph);
        });
        this.modFilterModalButtons.add(allBtn);
        StudioButton clearBtn = new StudioButton(px + 90, py + ph - 24, 75, 18, class_2561.method_43471("gui.blockfinder.filter.clear_mods"), btn -> {
            BlockFilter.clearAllMods(); calculatePalette(); rebuildModFilterButtons(px, py, pw, ph);
        });
        this.modFilterModalButtons.add(clearBtn);
        StudioButton doneBtn = new StudioButton(px + 170, py + ph - 24, 120, 18, class_2561.method_43471("gui.blockfinder.filter.done"), btn -> { this.closeModal(); this.method_25426(); });
        this.modFilterModalButtons.add(doneBtn);
        StudioButton closeBtn = new StudioButton(px + pw - 20, py + 4, 16, 16, class_2561.method_43470("✖"), btn -> { this.closeModal(); this.method_25426(); });
        this.modFilterModalButtons.add(closeBtn);
    }

    /**
     * Draws the mod overlay after the view. Drawing is bracketed by method_22903 and method_22909
     * on method_51448, with a method_46416 offset of (0, 0, 500), and a full-screen rectangle is
     * filled before the panel. pw 300 and ph 240 must match initModFilterOverlayWidgets and the
     * click handler.
     */
    private void renderModFilterOverlay(class_332 guiGraphics, int mouseX, int mouseY) {
        if (activeModal != ActiveModal.MOD_FILTER) return;
        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(0, 0, 500);
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xD0000000);
        int pw = 300, ph = 240;
        int px = (this.field_22789 - pw) / 2;
        int py = (this.field_22790 - ph) / 2;
        ThemeManager.Theme t = ThemeManager.getCurrentTheme();
        guiGraphics.method_25294(px, py, px + pw, py + ph, 0xFF080E18);
        drawBoxOutline(guiGraphics, px, py, pw, ph, t.accentCyanColor);
        guiGraphics.method_25294(px + 4, py - 4, px + 125, py + 6, t.bgFillColor);
        guiGraphics.method_27535(this.field_22793, class_2561.method_43471("gui.blockfinder.filter.mod_title"), px + 6, py - 3, t.accentCyanColor);
        // The search box and mod buttons are drawn here explicitly because they are not among the
        // screen's registered widgets.
        if (this.modSearchBox != null) this.modSearchBox.method_25394(guiGraphics, mouseX, mouseY, 0);
        for (StudioButton btn : this.modFilterModalButtons) btn.method_25394(guiGraphics, mouseX, mouseY, 0);
        guiGraphics.method_51448().method_22909();
    }

    /**
     * Chooses the item stack shown as each filter category's button icon. Any category without its
     * own case gets the default stack.
     */
    private class_1799 getCategoryIcon(BlockFilter.Category cat) {
        switch (cat) {
            case WOOD: return new class_1799(class_2246.field_10431);
            case STONE: return new class_1799(class_2246.field_10056);
            case ORES: return new class_1799(class_2246.field_10212);
            case DIRT_NATURE: return new class_1799(class_2246.field_10219);
            case PLANTS: return new class_1799(class_2246.field_10503);
            case GLASS: return new class_1799(class_2246.field_10033);
            case TERRACOTTA: return new class_1799(class_2246.field_10415);
            case CONCRETE: return new class_1799(class_2246.field_10107);
            case WOOL: return new class_1799(class_2246.field_10446);
            case CARPET: return new class_1799(class_2246.field_10466);
            case DECORATION: return new class_1799(class_2246.field_16541);
            case FUNCTIONAL: return new class_1799(class_2246.field_9980);
            case REDSTONE: return new class_1799(class_2246.field_10002);
            case SLAB: return new class_1799(class_2246.field_10454);
            case STAIR: return new class_1799(class_2246.field_10563);
            case WALL: return new class_1799(class_2246.field_10625);
            case FENCE: return new class_1799(class_2246.field_10620);
            default: return new class_1799(class_2246.field_10504);
        }
    }

    /**
     * Builds one full-width button per harmonyKeys entry, 26 px apart, and marks the current one
     * with a check mark and a custom colour. Choosing one sets currentHarmonyIndex, recomputes
     * suggestions and closes the overlay, and the rebuild in closeModal gives the harmony button
     * its new label.
     */
    private void initHarmonyPickerModalWidgets() {
        this.harmonyModalButtons.clear();
        if (activeModal != ActiveModal.HARMONY_PICKER) return;
        int pw = 280;
        int ph = 210;
        int px = (this.field_22789 - pw) / 2;
        int py = (this.field_22790 - ph) / 2;
        for (int i = 0; i < this.harmonyKeys.length; i++) {
            final int modeIndex = i;
            boolean isSelected = (this.currentHarmonyIndex == modeIndex);
            class_2561 name = class_2561.method_43471(this.harmonyKeys[modeIndex]);
            class_2561 btnText = isSelected ? class_2561.method_43470("✔ ").method_10852(name) : name;
            StudioButton modeBtn = new StudioButton(px + 12, py + 26 + i * 26, pw - 24, 22, btnText, btn -> { this.currentHarmonyIndex = modeIndex; calculatePalette(); closeModal(); });
            if (isSelected) modeBtn.setCustomColor(0xFF00E5FF, 0xFF00E5FF);
            this.harmonyModalButtons.add(modeBtn);
        }
        // Small close button in the panel's top-right corner; clicks outside the panel also close
        // it in method_25402.
        this.harmonyModalButtons.add(new StudioButton(px + pw - 18, py + 4, 14, 14, class_2561.method_43470("✖"), btn -> closeModal()));
    }

    /**
     * Draws the harmony overlay at the 500 offset. After popping, it tests the same six button
     * rectangles as initHarmonyPickerModalWidgets and shows the hovered mode's description tooltip
     * at a 700 offset so it appears over the buttons. The loop bound is a literal 6.
     */
    private void renderHarmonyPickerModal(class_332 guiGraphics, int mouseX, int mouseY) {
        if (activeModal != ActiveModal.HARMONY_PICKER) return;
        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(0, 0, 500);
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xD0000000);
        int pw = 280;
        int ph = 210;
        int px = (this.field_22789 - pw) / 2;
        int py = (this.field_22790 - ph) / 2;
        ThemeManager.Theme t = ThemeManager.getCurrentTheme();
        guiGraphics.method_25294(px, py, px + pw, py + ph, 0xFF080E18);
        drawBoxOutline(guiGraphics, px, py, pw, ph, t.accentCyanColor);
        guiGraphics.method_25294(px + 4, py - 4, px + 185, py + 6, t.bgFillColor);
        guiGraphics.method_27535(this.field_22793, class_2561.method_43471("gui.blockfinder.harmony.title"), px + 6, py - 3, t.accentCyanColor);
        for (StudioButton btn : this.harmonyModalButtons) btn.method_25394(guiGraphics, mouseX, mouseY, 0);
        guiGraphics.method_51448().method_22909();
        // Must keep the same length and order as harmonyKeys, because entry i is the tooltip for
        // button i.
        String[] descKeys = {"gui.blockfinder.harmony.desc.similar", "gui.blockfinder.harmony.desc.analogous", "gui.blockfinder.harmony.desc.complementary", "gui.blockfinder.harmony.desc.triadic", "gui.blockfinder.harmony.desc.split_comp", "gui.blockfinder.harmony.desc.mono"};
        for (int i = 0; i < 6; i++) {
            int by = py + 26 + i * 26;
            // The hit box mirrors each button: x from px + 12 to px + pw - 12, matching the
            // button's pw - 24 width, and 22 px high from py + 26 + i * 26. For example, i = 2
            // covers py + 78 to py + 100.
            boolean hovered = (mouseX >= px + 12 && mouseX <= px + pw - 12 && mouseY >= by && mouseY <= by + 22);
            if (hovered) {
                guiGraphics.method_51448().method_22903();
                guiGraphics.method_51448().method_46416(0, 0, 700);
                List<class_2561> tooltip = List.of(class_2561.method_43471(descKeys[i]));
                guiGraphics.method_51434(this.field_22793, tooltip, mouseX, mouseY);
                guiGraphics.method_51448().method_22909();
                // The rows do not overlap, so the first hovered row is the only one and the loop
                // can stop.
                break;
            }
        }
    }

    /**
     * Regenerates the command from WorldEditExporter's current settings and the active palette and
     * puts it into the edit box, replacing any text typed there. It does nothing before the
     * overlay has created the box.
     */
    private void updateWorldEditCommandBox() {
        if (this.weCommandEditBox != null) {
            List<class_2248> active = PaletteManager.activePalette;
            String cmd = WorldEditExporter.buildFullCommand(
                    WorldEditExporter.activeCommand,
                    active,
                    WorldEditExporter.includePercentages,
                    WorldEditExporter.includeNamespace,
                    WorldEditExporter.brushRadius,
                    WorldEditExporter.brushHeight
            );
            this.weCommandEditBox.method_1852(cmd);
        }
    }

    /**
     * Builds the WorldEdit overlay: the editable command box prefilled from buildFullCommand,
     * weight presets, buttons that add air, water or lava, a paged two-column list of up to six
     * blocks with reorder and weight controls, format toggles, radius and height steppers, an
     * execute button, two pages of command-type buttons and a raw-pattern button. It clears
     * harmonyModalButtons as well as its own list.
     */
    private void initWorldEditModalWidgets() {
        this.worldEditModalButtons.clear();
        this.harmonyModalButtons.clear();
        if (activeModal != ActiveModal.WORLD_EDIT) return;
        int pw = 360;
        int ph = 265;
        int px = (this.field_22789 - pw) / 2;
        int py = (this.field_22790 - ph) / 2;
        // active is the PaletteManager.activePalette list itself, so the add and remove handlers
        // below change the palette directly. valid is what getValidBlocks derives from it, and the
        // paged list shows valid.
        List<class_2248> active = PaletteManager.activePalette;
        List<class_2248> valid = WorldEditExporter.getValidBlocks(active);
        this.weCommandEditBox = new class_342(this.field_22793, px + 8, py + 18, pw - 82, 18, class_2561.method_43470("WE Command"));
        this.weCommandEditBox.method_1880(1024);
        this.weCommandEditBox.method_1858(true);
        this.weCommandEditBox.method_1868(0xFF00E5FF);
        String autoCmd = WorldEditExporter.buildFullCommand(
                WorldEditExporter.activeCommand, active,
                WorldEditExporter.includePercentages, WorldEditExporter.includeNamespace,
                WorldEditExporter.brushRadius, WorldEditExporter.brushHeight
        );
        this.weCommandEditBox.method_1852(autoCmd);
        this.worldEditModalButtons.add(new StudioButton(px + 8, py + 40, 48, 16, class_2561.method_43471("gui.blockfinder.we.preset_equal"), btn -> { WorldEditExporter.applyEqualWeights(active); updateWorldEditCommandBox(); this.method_25426(); }));
        this.worldEditModalButtons.add(new StudioButton(px + 58, py + 40, 56, 16, class_2561.method_43471("gui.blockfinder.we.preset_dominant"), btn -> { WorldEditExporter.applyDominantWeights(active); updateWorldEditCommandBox(); this.method_25426(); }));
        this.worldEditModalButtons.add(new StudioButton(px + 116, py + 40, 50, 16, class_2561.method_43471("gui.blockfinder.we.preset_cascading"), btn -> { WorldEditExporter.applyCascadingWeights(active); updateWorldEditCommandBox(); this.method_25426(); }));
        this.worldEditModalButtons.add(new StudioButton(px + 168, py + 40, 46, 16, class_2561.method_43471("gui.blockfinder.we.preset_random"), btn -> { WorldEditExporter.applyRandomWeights(active); updateWorldEditCommandBox(); this.method_25426(); }));
        // Each add button inserts its block only when it is absent, so repeated clicks cannot
        // duplicate it. When the block is already present nothing happens, not even a rebuild.
        this.worldEditModalButtons.add(new StudioButton(px + 218, py + 40, 26, 16, class_2561.method_43471("gui.blockfinder.we.add_air"), btn -> { if (!active.contains(class_2246.field_10124)) { active.add(class_2246.field_10124); updateWorldEditCommandBox(); this.method_25426(); } }));
        this.worldEditModalButtons.add(new StudioButton(px + 246, py + 40, 30, 16, class_2561.method_43471("gui.blockfinder.we.add_water"), btn -> { if (!active.contains(class_2246.field_10382)) { active.add(class_2246.field_10382); updateWorldEditCommandBox(); this.method_25426(); } }));
        this.worldEditModalButtons.add(new StudioButton(px + 278, py + 40, 28, 16, class_2561.method_43471("gui.blockfinder.we.add_lava"), btn -> { if (!active.contains(class_2246.field_10164)) { active.add(class_2246.field_10164); updateWorldEditCommandBox(); this.method_25426(); } }));
        // Six blocks per page, rounded up, with at least one page. For example, 13 valid blocks
        // give (13 + 5) / 6 = 3 pages, and weBlockPage is clamped into 0..2.
        int pageSize = 6;
        int totalPages = Math.max(1, (valid.size() + pageSize - 1) / pageSize);
        weBlockPage = Math.max(0, Math.min(weBlockPage, totalPages - 1));
        if (totalPages > 1) {
            this.worldEditModalButtons.add(new StudioButton(px + 310, py + 40, 12, 16, class_2561.method_43470("◀"), btn -> { if (weBlockPage > 0) { weBlockPage--; this.method_25426(); } }));
            this.worldEditModalButtons.add(new StudioButton(px + 340, py + 40, 12, 16, class_2561.method_43470("▶"), btn -> { if (weBlockPage < totalPages - 1) { weBlockPage++; this.method_25426(); } }));
        }
        int startIdx = weBlockPage * pageSize;
        // The last page can hold fewer than six. With 13 blocks, page 2 starts at index 12 and
        // shows one block.
        int countOnPage = Math.min(pageSize, valid.size() - startIdx);
        for (int i = 0; i < countOnPage; i++) {
            final int itemIdx = startIdx + i;
            class_2248 b = valid.get(itemIdx);
            // Items fill two columns 176 px apart and move down 16 px per row, matching the slot
            // placement in renderWorldEditModal and the row hit boxes in method_25401.
            int col = i % 2;
            int row = i / 2;
            int bx = px + 8 + col * 176;
            int by = py + 60 + row * 16;
            // The left arrow is left out for the first block and the right arrow for the last, so
            // swapBlocks is only given neighbouring indices inside valid.
            if (itemIdx > 0) this.worldEditModalButtons.add(new StudioButton(bx + 20, by, 12, 14, class_2561.method_43470("◀"), btn -> { WorldEditExporter.swapBlocks(active, itemIdx, itemIdx - 1); updateWorldEditCommandBox(); this.method_25426(); }));
            // At weight 1 or less, minus removes the block from the palette and drops its weight
            // entry instead of going lower. Otherwise the weight falls by one.
            this.worldEditModalButtons.add(new StudioButton(bx + 34, by, 14, 14, class_2561.method_43470("-"), btn -> { int currentW = WorldEditExporter.getWeight(b); if (currentW <= 1) { active.remove(b); WorldEditExporter.blockWeights.remove(b); } else { WorldEditExporter.decrementWeight(b); } updateWorldEditCommandBox(); this.method_25426(); }));
            this.worldEditModalButtons.add(new StudioButton(bx + 112, by, 14, 14, class_2561.method_43470("+"), btn -> { WorldEditExporter.incrementWeight(b); updateWorldEditCommandBox(); this.method_25426(); }));
            if (itemIdx < valid.size() - 1) this.worldEditModalButtons.add(new StudioButton(bx + 128, by, 12, 14, class_2561.method_43470("▶"), btn -> { WorldEditExporter.swapBlocks(active, itemIdx, itemIdx + 1); updateWorldEditCommandBox(); this.method_25426(); }));
        }
        // Toggle labels use separate on and off translation keys. Flipping rebuilds the overlay so
        // the label follows the new state.
        class_2561 pctText = WorldEditExporter.includePercentages ? class_2561.method_43471("gui.blockfinder.we.toggle_percent_on") : class_2561.method_43471("gui.blockfinder.we.toggle_percent_off");
        this.worldEditModalButtons.add(new StudioButton(px + 8, py + 112, 66, 16, pctText, btn -> { WorldEditExporter.includePercentages = !WorldEditExporter.includePercentages; updateWorldEditCommandBox(); this.method_25426(); }));
        class_2561 nsText = WorldEditExporter.includeNamespace ? class_2561.method_43471("gui.blockfinder.we.toggle_namespace_on") : class_2561.method_43471("gui.blockfinder.we.toggle_namespace_off");
        this.worldEditModalButtons.add(new StudioButton(px + 76, py + 112, 56, 16, nsText, btn -> { WorldEditExporter.includeNamespace = !WorldEditExporter.includeNamespace; updateWorldEditCommandBox(); this.method_25426(); }));
        // Both steppers keep brushRadius and brushHeight within 1..50.
        this.worldEditModalButtons.add(new StudioButton(px + 136, py + 112, 12, 16, class_2561.method_43470("-"), btn -> { WorldEditExporter.brushRadius = Math.max(1, WorldEditExporter.brushRadius - 1); updateWorldEditCommandBox(); this.method_25426(); }));
        this.worldEditModalButtons.add(new StudioButton(px + 172, py + 112, 12, 16, class_2561.method_43470("+"), btn -> { WorldEditExporter.brushRadius = Math.min(50, WorldEditExporter.brushRadius + 1); updateWorldEditCommandBox(); this.method_25426(); }));
        this.worldEditModalButtons.add(new StudioButton(px + 190, py + 112, 12, 16, class_2561.method_43470("-"), btn -> { WorldEditExporter.brushHeight = Math.max(1, WorldEditExporter.brushHeight - 1); updateWorldEditCommandBox(); this.method_25426(); }));
        this.worldEditModalButtons.add(new StudioButton(px + 226, py + 112, 12, 16, class_2561.method_43470("+"), btn -> { WorldEditExporter.brushHeight = Math.min(50, WorldEditExporter.brushHeight + 1); updateWorldEditCommandBox(); this.method_25426(); }));
        // Runs whatever text is in the edit box at the time of the click, including manual edits,
        // rather than regenerating it. The button is also given the execute_tooltip text through
        // method_47400.
        StudioButton execBtn = new StudioButton(px + 244, py + 112, 108, 16, class_2561.method_43471("gui.blockfinder.we.execute"), btn -> {
            String cmdToRun = (this.weCommandEditBox != null) ? this.weCommandEditBox.method_1882() : "";
            WorldEditExporter.executeCustomCommandInWorld(cmdToRun);
        });
        execBtn.method_47400(class_7919.method_47407(class_2561.method_43471("gui.blockfinder.we.execute_tooltip")));
        this.worldEditModalButtons.add(execBtn);
        // Both arrows flip the same two-state page, so either one moves to the other page.
        this.worldEditModalButtons.add(new StudioButton(px + 8, py + 132, 16, 16, class_2561.method_43470("◀"), btn -> { weCommandPage = (weCommandPage == 0) ? 1 : 0; this.method_25426(); }));
        this.worldEditModalButtons.add(new StudioButton(px + pw - 24, py + 132, 16, 16, class_2561.method_43470("▶"), btn -> { weCommandPage = (weCommandPage == 0) ? 1 : 0; this.method_25426(); }));
        // Each command button sets activeCommand, rewrites the box through
        // updateWorldEditCommandBox and then passes the fresh box text to
        // copyCustomCommandToClipboard. None of them rebuilds the overlay.
        if (weCommandPage == 0) {
            this.worldEditModalButtons.add(new StudioButton(px + 8, py + 152, 168, 18, class_2561.method_43471("gui.blockfinder.we.set"), btn -> { WorldEditExporter.activeCommand = WorldEditExporter.CommandType.SET; updateWorldEditCommandBox(); WorldEditExporter.copyCustomCommandToClipboard(weCommandEditBox.method_1882()); }));
            this.worldEditModalButtons.add(new StudioButton(px + 184, py + 152, 168, 18, class_2561.method_43471("gui.blockfinder.we.replace"), btn -> { WorldEditExporter.activeCommand = WorldEditExporter.CommandType.REPLACE; updateWorldEditCommandBox(); WorldEditExporter.copyCustomCommandToClipboard(weCommandEditBox.method_1882()); }));
            this.worldEditModalButtons.add(new StudioButton(px + 8, py + 172, 168, 18, class_2561.method_43471("gui.blockfinder.we.walls"), btn -> { WorldEditExporter.activeCommand = WorldEditExporter.CommandType.WALLS; updateWorldEditCommandBox(); WorldEditExporter.copyCustomCommandToClipboard(weCommandEditBox.method_1882()); }));
            this.worldEditModalButtons.add(new StudioButton(px + 184, py + 172, 168, 18, class_2561.method_43471("gui.blockfinder.we.outline"), btn -> { WorldEditExporter.activeCommand = WorldEditExporter.CommandType.OUTLINE; updateWorldEditCommandBox(); WorldEditExporter.copyCustomCommandToClipboard(weCommandEditBox.method_1882()); }));
            this.worldEditModalButtons.add(new StudioButton(px + 8, py + 192, 168, 18, class_2561.method_43471("gui.blockfinder.we.overlay"), btn -> { WorldEditExporter.activeCommand = WorldEditExporter.CommandType.OVERLAY; updateWorldEditCommandBox(); WorldEditExporter.copyCustomCommandToClipboard(weCommandEditBox.method_1882()); }));
            this.worldEditModalButtons.add(new StudioButton(px + 184, py + 192, 168, 18, class_2561.method_43471("gui.blockfinder.we.line"), btn -> { WorldEditExporter.activeCommand = WorldEditExporter.CommandType.LINE; updateWorldEditCommandBox(); WorldEditExporter.copyCustomCommandToClipboard(weCommandEditBox.method_1882()); }));
        } else {
            this.worldEditModalButtons.add(new StudioButton(px + 8, py + 152, 168, 18, class_2561.method_43471("gui.blockfinder.we.brush_sphere"), btn -> { WorldEditExporter.activeCommand = WorldEditExporter.CommandType.BRUSH_SPHERE; updateWorldEditCommandBox(); WorldEditExporter.copyCustomCommandToClipboard(weCommandEditBox.method_1882()); }));
            this.worldEditModalButtons.add(new StudioButton(px + 184, py + 152, 168, 18, class_2561.method_43471("gui.blockfinder.we.brush_cyl"), btn -> { WorldEditExporter.activeCommand = WorldEditExporter.CommandType.BRUSH_CYL; updateWorldEditCommandBox(); WorldEditExporter.copyCustomCommandToClipboard(weCommandEditBox.method_1882()); }));
            this.worldEditModalButtons.add(new StudioButton(px + 8, py + 172, 168, 18, class_2561.method_43471("gui.blockfinder.we.cyl"), btn -> { WorldEditExporter.activeCommand = WorldEditExporter.CommandType.CYL; updateWorldEditCommandBox(); WorldEditExporter.copyCustomCommandToClipboard(weCommandEditBox.method_1882()); }));
            this.worldEditModalButtons.add(new StudioButton(px + 184, py + 172, 168, 18, class_2561.method_43471("gui.blockfinder.we.hcyl"), btn -> { WorldEditExporter.activeCommand = WorldEditExporter.CommandType.HCYL; updateWorldEditCommandBox(); WorldEditExporter.copyCustomCommandToClipboard(weCommandEditBox.method_1882()); }));
            this.worldEditModalButtons.add(new StudioButton(px + 8, py + 192, 168, 18, class_2561.method_43471("gui.blockfinder.we.sphere"), btn -> { WorldEditExporter.activeCommand = WorldEditExporter.CommandType.SPHERE; updateWorldEditCommandBox(); WorldEditExporter.copyCustomCommandToClipboard(weCommandEditBox.method_1882()); }));
            this.worldEditModalButtons.add(new StudioButton(px + 184, py + 192, 168, 18, class_2561.method_43471("gui.blockfinder.we.hsphere"), btn -> { WorldEditExporter.activeCommand = WorldEditExporter.CommandType.HSPHERE; updateWorldEditCommandBox(); WorldEditExporter.copyCustomCommandToClipboard(weCommandEditBox.method_1882()); }));
        }
        // The raw-pattern button spans the bottom row beneath whichever command page is shown.
        this.worldEditModalButtons.add(new StudioButton(px + 8, py + 236, pw - 16, 18, class_2561.method_43471("gui.blockfinder.we.raw_btn"), btn -> { WorldEditExporter.activeCommand = WorldEditExporter.CommandType.RAW_PATTERN; updateWorldEditCommandBox(); WorldEditExporter.copyCustomCommandToClipboard(weCommandEditBox.method_1882()); }));
        this.worldEditModalButtons.add(new StudioButton(px + pw - 18, py + 4, 14, 14, class_2561.method_43470("✖"), btn -> closeModal()));
    }

    /**
     * Draws the WorldEdit overlay: the panel, the command box with a length badge, the block list
     * with icons and weight and percentage text, brush labels centred between their steppers, the
     * command page title and the buttons. Hover tooltips are drawn last, outside the pushed block.
     */
    private void renderWorldEditModal(class_332 guiGraphics, int mouseX, int mouseY) {
        if (activeModal != ActiveModal.WORLD_EDIT) return;
        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(0, 0, 500);
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xD0000000);
        int pw = 360, ph = 265;
        int px = (this.field_22789 - pw) / 2;
        int py = (this.field_22790 - ph) / 2;
        ThemeManager.Theme t = ThemeManager.getCurrentTheme();
        guiGraphics.method_25294(px, py, px + pw, py + ph, 0xFF080E18);
        drawBoxOutline(guiGraphics, px, py, pw, ph, t.accentCyanColor);
        guiGraphics.method_25294(px + 4, py - 4, px + 175, py + 6, t.bgFillColor);
        guiGraphics.method_27535(this.field_22793, class_2561.method_43471("gui.blockfinder.we.title"), px + 6, py - 3, t.accentCyanColor);
        if (this.weCommandEditBox != null) {
            this.weCommandEditBox.method_25394(guiGraphics, mouseX, mouseY, 0);
            int cmdLen = this.weCommandEditBox.method_1882().length();
            // isSingleplayer needs field_22787 to be non-null and its method_47392 to return true.
            // In that case the badge shows only the length, without the 256-character check.
            boolean isSingleplayer = (this.field_22787 != null && this.field_22787.method_47392());
            int charColor;
            String charStr;
            if (isSingleplayer) {
                charColor = 0xFF55FFFF;
                charStr = class_2561.method_43469("gui.blockfinder.we.singleplayer_badge", cmdLen).getString();
            } else {
                // Chat messages sent to a server are cut at 256 characters
                boolean exceedsLimit = cmdLen > 256;
                // For example, a 300-character command exceeds 256 and gets the warn key and the
                // first colour, while 200 characters get the other key and colour.
                charColor = exceedsLimit ? 0xFFFFB000 : 0xFF88FF88;
                String badgeKey = exceedsLimit ? "gui.blockfinder.we.char_badge_warn" : "gui.blockfinder.we.char_badge_safe";
                charStr = class_2561.method_43469(badgeKey, cmdLen).getString();
            }
            guiGraphics.method_25303(this.field_22793, charStr, px + pw - 10 - this.field_22793.method_1727(charStr), py + 23, charColor);
        }
        // Recomputes valid, the percentages and the page clamp each frame with the same
        // six-per-page arithmetic as initWorldEditModalWidgets, so the icons line up with the
        // buttons built there.
        List<class_2248> active = PaletteManager.activePalette;
        List<class_2248> valid = WorldEditExporter.getValidBlocks(active);
        // Percentages come from calculatePercentages over valid. A block missing from the returned
        // map shows 0.
        Map<class_2248, Integer> pcts = WorldEditExporter.calculatePercentages(valid);
        int pageSize = 6;
        int totalPages = Math.max(1, (valid.size() + pageSize - 1) / pageSize);
        weBlockPage = Math.max(0, Math.min(weBlockPage, totalPages - 1));
        if (totalPages > 1) {
            String pageStr = ((weBlockPage + 1) + "/" + totalPages);
            guiGraphics.method_25303(this.field_22793, pageStr, px + 316, py + 44, 0xFFFFAA00);
        }
        int startIdx = weBlockPage * pageSize;
        int countOnPage = Math.min(pageSize, valid.size() - startIdx);
        for (int i = 0; i < countOnPage; i++) {
            final class_2248 b = valid.get(startIdx + i);
            int col = i % 2, row = i / 2;
            int bx = px + 8 + col * 176, by = py + 60 + row * 16;

            // Three blocks share a boxed AIR label instead of an item icon. Water and lava are
            // drawn from class_1802 item stacks rather than from their blocks.
            if (b == class_2246.field_10124 || b == class_2246.field_10543 || b == class_2246.field_10243) {
                guiGraphics.method_25294(bx, by - 1, bx + 16, by + 15, 0x3300E5FF);
                drawBoxOutline(guiGraphics, bx, by - 1, 16, 16, 0xFF00E5FF);
                guiGraphics.method_25300(this.field_22793, "AIR", bx + 8, by + 3, 0xFF00E5FF);
            } else if (b == class_2246.field_10382) {
                guiGraphics.method_51427(new class_1799(class_1802.field_8705), bx, by - 1);
            } else if (b == class_2246.field_10164) {
                guiGraphics.method_51427(new class_1799(class_1802.field_8187), bx, by - 1);
            } else {
                guiGraphics.method_51427(new class_1799(b), bx, by - 1);
            }

            int w = WorldEditExporter.getWeight(b);
            int pct = pcts.getOrDefault(b, 0);
            // For example, weight 3 with a 25 percent share is drawn as 3x (%25).
            String weightStr = w + "x (%" + pct + ")";
            guiGraphics.method_25303(this.field_22793, weightStr, bx + 52, by + 3, 0xFFE0E0E0);
        }
        // The radius minus stepper ends at px + 148 and the plus stepper starts at px + 172, so
        // the label is centred in the 22 px gap starting at px + 149. A label 14 px wide starts at
        // px + 153.
        String radLabel = "r:" + WorldEditExporter.brushRadius;
        int radW = this.field_22793.method_1727(radLabel);
        guiGraphics.method_25303(this.field_22793, radLabel, px + 149 + (22 - radW) / 2, py + 116, 0xFFFFAA00);
        // Uses the same centring between the height steppers at px + 190 and px + 226, with the
        // gap starting at px + 203.
        String heightLabel = "h:" + WorldEditExporter.brushHeight;
        int hW = this.field_22793.method_1727(heightLabel);
        guiGraphics.method_25303(this.field_22793, heightLabel, px + 203 + (22 - hW) / 2, py + 116, 0xFFFFAA00);
        String cmdPageKey = (weCommandPage == 0) ? "gui.blockfinder.we.cmd_page_1" : "gui.blockfinder.we.cmd_page_2";
        class_2561 cmdPageTitle = class_2561.method_43471(cmdPageKey);
        int cmdTitleW = this.field_22793.method_27525(cmdPageTitle);
        guiGraphics.method_27535(this.field_22793, cmdPageTitle, px + (pw - cmdTitleW) / 2, py + 136, 0xFFFFB000);
        for (StudioButton btn : this.worldEditModalButtons) btn.method_25394(guiGraphics, mouseX, mouseY, 0);
        guiGraphics.method_51448().method_22909();
        // Tooltips come after the pop, at a 700 offset, so they appear over the buttons. The first
        // rectangle is the execute button, and the second covers the length badge at the right end
        // of the command box.
        boolean isSingleplayer = (this.field_22787 != null && this.field_22787.method_47392());
        if (mouseX >= px + 244 && mouseX <= px + 352 && mouseY >= py + 112 && mouseY <= py + 128) {
            guiGraphics.method_51448().method_22903();
            guiGraphics.method_51448().method_46416(0, 0, 700);
            if (isSingleplayer) {
                List<class_2561> tooltip = List.of(class_2561.method_43471("gui.blockfinder.we.singleplayer_tooltip_title"), class_2561.method_43471("gui.blockfinder.we.singleplayer_tooltip_desc"));
                guiGraphics.method_51434(this.field_22793, tooltip, mouseX, mouseY);
            } else {
                List<class_2561> tooltip = List.of(class_2561.method_43471("gui.blockfinder.we.execute"), class_2561.method_43471("gui.blockfinder.we.execute_tooltip"));
                guiGraphics.method_51434(this.field_22793, tooltip, mouseX, mouseY);
            }
            guiGraphics.method_51448().method_22909();
        } else if (mouseX >= px + pw - 75 && mouseX <= px + pw - 8 && mouseY >= py + 18 && mouseY <= py + 36) {
            guiGraphics.method_51448().method_22903();
            guiGraphics.method_51448().method_46416(0, 0, 700);
            if (isSingleplayer) {
                List<class_2561> tooltip = List.of(class_2561.method_43471("gui.blockfinder.we.singleplayer_tooltip_title"), class_2561.method_43471("gui.blockfinder.we.singleplayer_tooltip_desc"));
                guiGraphics.method_51434(this.field_22793, tooltip, mouseX, mouseY);
            } else {
                List<class_2561> tooltip = List.of(class_2561.method_43471("gui.blockfinder.we.chat_limit_title"), class_2561.method_43471("gui.blockfinder.we.execute_tooltip"));
                guiGraphics.method_51434(this.field_22793, tooltip, mouseX, mouseY);
            }
            guiGraphics.method_51448().method_22909();
        }
    }

    /**
     * Builds the wall preview controls: cycle buttons for view type and mode, labelled with their
     * current translation, numeric width and height boxes, a preset size button, and shuffle,
     * camera reset, copy, WorldEdit and close buttons along the bottom.
     */
    private void initWallPreviewOverlayWidgets() {
        this.wallModalButtons.clear();
        if (this.activeModal != ActiveModal.WALL_PREVIEW) return;
        int pw = 360;
        int ph = 265;
        int px = (this.field_22789 - pw) / 2;
        int py = (this.field_22790 - ph) / 2;
        // Labels are resolved to plain strings here, so a cycle only shows up after a rebuild,
        // which both cycle handlers perform.
        String viewText = class_2561.method_43471(WallSimulator.currentViewType.translationKey).getString();
        StudioButton viewBtn = new StudioButton(px + 8, py + 20, 76, 18, class_2561.method_43470(viewText), btn -> { WallSimulator.cycleViewType(); this.method_25426(); });
        this.wallModalButtons.add(viewBtn);
        String modeText = class_2561.method_43471(WallSimulator.currentMode.translationKey).getString();
        StudioButton modeBtn = new StudioButton(px + 88, py + 20, 88, 18, class_2561.method_43470(modeText), btn -> { WallSimulator.cycleMode(); this.method_25426(); });
        this.wallModalButtons.add(modeBtn);
        this.wallWidthEditBox = new class_342(this.field_22793, px + 196, py + 20, 24, 18, class_2561.method_43470("W"));
        this.wallWidthEditBox.method_1880(2);
        this.wallWidthEditBox.method_1852(String.valueOf(WallSimulator.wallWidth));
        // Each change parses the trimmed text and calls setDimensions with the other dimension
        // unchanged. Empty or non-numeric text throws NumberFormatException and is ignored,
        // keeping the last accepted size.
        this.wallWidthEditBox.method_1863(val -> { try { int w = Integer.parseInt(val.trim()); WallSimulator.setDimensions(w, WallSimulator.wallHeight); } catch (NumberFormatException ignored) {} });
        this.wallHeightEditBox = new class_342(this.field_22793, px + 238, py + 20, 24, 18, class_2561.method_43470("H"));
        this.wallHeightEditBox.method_1880(2);
        this.wallHeightEditBox.method_1852(String.valueOf(WallSimulator.wallHeight));
        this.wallHeightEditBox.method_1863(val -> { try { int h = Integer.parseInt(val.trim()); WallSimulator.setDimensions(WallSimulator.wallWidth, h); } catch (NumberFormatException ignored) {} });
        String sizeText = WallSimulator.wallWidth + "x" + WallSimulator.wallHeight;
        // Updates both boxes and its own label in place with method_25355 instead of calling
        // method_25426.
        StudioButton sizeBtn = new StudioButton(px + 268, py + 20, 68, 18, class_2561.method_43470(sizeText), btn -> {
            WallSimulator.cyclePresetSize();
            if (this.wallWidthEditBox != null) this.wallWidthEditBox.method_1852(String.valueOf(WallSimulator.wallWidth));
            if (this.wallHeightEditBox != null) this.wallHeightEditBox.method_1852(String.valueOf(WallSimulator.wallHeight));
            btn.method_25355(class_2561.method_43470(WallSimulator.wallWidth + "x" + WallSimulator.wallHeight));
        });
        this.wallModalButtons.add(sizeBtn);
        StudioButton shuffleBtn = new StudioButton(px + 8, py + ph - 24, 80, 18, class_2561.method_43471("gui.blockfinder.wall.shuffle"), btn -> { WallSimulator.shuffle(); this.method_25426(); });
        this.wallModalButtons.add(shuffleBtn);
        // Restores the same values the diorama fields start with: yaw 45, pitch 25, zoom 1 and no
        // pan.
        StudioButton resetCamBtn = new StudioButton(px + 92, py + ph - 24, 76, 18, class_2561.method_43471("gui.blockfinder.wall.reset_cam"), btn -> { dioramaYaw = 45.0f; dioramaPitch = 25.0f; dioramaZoom = 1.0f; dioramaPanX = 0; dioramaPanY = 0; this.method_25426(); });
        this.wallModalButtons.add(resetCamBtn);
        StudioButton copyBtn = new StudioButton(px + 172, py + ph - 24, 88, 18, class_2561.method_43471("gui.blockfinder.copy"), btn -> copyBlocksToClipboard(PaletteManager.activePalette));
        this.wallModalButtons.add(copyBtn);
        // Switches straight from the wall preview to the WorldEdit overlay, since only one overlay
        // can be open.
        StudioButton weBtn = new StudioButton(px + 264, py + ph - 24, 88, 18, class_2561.method_43471("gui.blockfinder.copy_we"), btn -> { this.openModal(ActiveModal.WORLD_EDIT); this.method_25426(); });
        this.wallModalButtons.add(weBtn);
        StudioButton closeBtn = new StudioButton(px + pw - 18, py + 4, 14, 14, class_2561.method_43470("✖"), btn -> { this.closeModal(); this.method_25426(); });
        this.wallModalButtons.add(closeBtn);
    }

    /**
     * Builds the settings overlay: a theme cycle button, a design-mode toggle, a layout reset
     * button that exists only in design mode, and a close button.
     */
    private void initSettingsOverlayWidgets() {
        this.settingsModalButtons.clear();
        if (this.activeModal != ActiveModal.SETTINGS) return;
        int pw = 190;
        int ph = 120;
        int px = (this.field_22789 - pw) / 2;
        int py = (this.field_22790 - ph) / 2;
        ThemeManager.Theme t = ThemeManager.getCurrentTheme();
        String themeText = class_2561.method_43469("gui.blockfinder.settings.theme", class_2561.method_43471(t.translationKey)).getString();
        StudioButton themeBtn = new StudioButton(px + 15, py + 24, 160, 20, class_2561.method_43470(themeText), btn -> { ThemeManager.cycleTheme(); this.method_25426(); });
        this.settingsModalButtons.add(themeBtn);
        String designText = class_2561.method_43471(LayoutManager.isDesignMode ? "gui.blockfinder.settings.design.on" : "gui.blockfinder.settings.design.off").getString();
        // Turning design mode on closes the overlay and moves to Duzenleyici unless the view is
        // already Duzenleyici or Gecisler, the only views whose panels can be dragged. Turning it
        // off saves the layout.
        StudioButton designBtn = new StudioButton(px + 15, py + 50, 160, 20, class_2561.method_43470(designText), btn -> {
            LayoutManager.isDesignMode = !LayoutManager.isDesignMode;
            this.closeModal();
            if (LayoutManager.isDesignMode && currentView != ViewMode.Duzenleyici && currentView != ViewMode.Gecisler) currentView = ViewMode.Duzenleyici;
            if (!LayoutManager.isDesignMode) LayoutManager.save();
            this.method_25426();
        });
        this.settingsModalButtons.add(designBtn);
        if (LayoutManager.isDesignMode) {
            StudioButton resetBtn = new StudioButton(px + 15, py + 76, 160, 18, class_2561.method_43471("gui.blockfinder.settings.reset"), btn -> { LayoutManager.resetDefaults(); this.method_25426(); });
            this.settingsModalButtons.add(resetBtn);
        }
        StudioButton closeBtn = new StudioButton(px + pw - 20, py + 4, 16, 16, class_2561.method_43470("✖"), btn -> closeModal());
        this.settingsModalButtons.add(closeBtn);
    }

    /**
     * Returns the LayoutManager rectangle for a key, passing a default derived from the current
     * screen size. For example, with field_22790 = 240, panel1 defaults to height 240 - 56 - 30 =
     * 154, panel3 to 240 - 38 - 30 = 172, and pal_actions to y 187. method_25403 edits the
     * returned rectangle's fields directly, then re-inits, which reads them again through here.
     */
    private LayoutManager.ElementRect getLayoutRect(String key) {
        int bottomPanelY = this.field_22790 - 38;
        int searchBottomY = this.field_22790 - 56;
        switch (key) {
            case "panel1": return LayoutManager.get("panel1", 6, 28, 125, searchBottomY - 30);
            case "panel2": return LayoutManager.get("panel2", 136, 28, 102, 88);
            case "panel3": return LayoutManager.get("panel3", 243, 28, this.field_22789 - 248, bottomPanelY - 30);
            case "pal_actions": return LayoutManager.get("pal_actions", 8, this.field_22790 - 53, 230, 16);
            default: return LayoutManager.get(key, 10, 10, 100, 50);
        }
    }

    /**
     * Builds the editor view: the top tabs, the search box in panel1, the block or colour mode
     * toggle, the hex box in colour mode and the harmony button in panel2, and the bottom palette
     * actions. It then reruns search and suggestions so that both grids reflect the current
     * filters.
     */
    private void initEditorView() {
        this.addTopTabs();
        LayoutManager.ElementRect p1 = getLayoutRect("panel1");
        LayoutManager.ElementRect p2 = getLayoutRect("panel2");
        String query = this.searchBox != null ? this.searchBox.method_1882() : ""; // kept when the screen is initialised again
        // The box never narrows below 40 px even if panel1 is resized smaller. Its position
        // follows the panel, so design-mode drags move it too.
        this.searchBox = new class_342(this.field_22793, p1.x + 4, p1.y + 12, Math.max(40, p1.w - 15), 18, class_2561.method_43471("gui.blockfinder.search"));
        this.searchBox.method_1852(query);
        this.searchBox.method_1863(this::updateSearch);
        this.method_37063(this.searchBox);
        // Flipping mode always hides the colour picker and rebuilds, which makes the hex box
        // appear or disappear.
        class_4185 modeBtn = new StudioButton(p2.x + 4, p2.y + 7, Math.max(40, p2.w - 8), 15, class_2561.method_43471(useColorMode ? "gui.blockfinder.target.color" : "gui.blockfinder.target.block"), btn -> {
            this.useColorMode = !this.useColorMode; this.showColorPicker = false; this.method_25426();
        });
        this.method_37063(modeBtn);
        if (useColorMode) {
            this.hexColorBox = new class_342(this.field_22793, p2.x + 4, p2.y + 34, 58, 15, class_2561.method_43471("gui.blockfinder.hex"));
            this.hexColorBox.method_1852(currentHex);
            this.hexColorBox.method_1863(this::onHexChanged);
            this.method_37063(this.hexColorBox);
        }

        // Labelled with the current harmony mode. A click opens the picker overlay rather than
        // cycling through modes.
        this.harmonyBtn = new StudioButton(p2.x + 4, p2.y + 64, Math.max(40, p2.w - 8), 18, class_2561.method_43471(harmonyKeys[currentHarmonyIndex]), btn -> openModal(ActiveModal.HARMONY_PICKER));
        // While the colour picker is open, field_22764 and field_22763 are set false, the same
        // values the swatch click in method_25402 assigns, so a rebuild keeps that state.
        if (showColorPicker) { this.harmonyBtn.field_22764 = false; this.harmonyBtn.field_22763 = false; }
        this.method_37063(this.harmonyBtn);
        initBottomPanel();
        // updateSearch resets searchScroll and calculatePalette resets paletteScroll, so every
        // rebuild of this view returns both grids to the top.
        updateSearch(this.searchBox.method_1882() != null ? this.searchBox.method_1882() : "");
        calculatePalette();
    }

    /**
     * Builds the gradient view: a search box at a fixed position, step - and + buttons and a
     * Generate button whose y follows the number of waypoint rows, and the bottom palette actions.
     * These positions do not follow the LayoutManager panels.
     */
    private void initGradientView() {
        this.addTopTabs();
        String query = this.searchBox != null ? this.searchBox.method_1882() : "";
        this.searchBox = new class_342(this.field_22793, 10, 40, 110, 20, class_2561.method_43471("gui.blockfinder.search"));
        this.searchBox.method_1852(query);
        this.searchBox.method_1863(this::updateSearch);
        this.method_37063(this.searchBox);
        int midX = 140;
        // Waypoints are laid out five per row, so rows round up with a minimum of one. For
        // example, 6 waypoints give (6 + 4) / 5 = 2 rows and controlsY = 38 + 36 + 6 = 80.
        // renderGradientView uses the same formula to place the step text.
        int waypointRows = Math.max(1, (gradientWaypoints.size() + 4) / 5);
        int controlsY = 38 + waypointRows * 18 + 6;
        // Steps stay within 1..10. Each change recomputes the gradient immediately and then
        // rebuilds.
        this.method_37063(new StudioButton(midX, controlsY, 20, 20, class_2561.method_43470("-"), btn -> { if (gradientSteps > 1) { gradientSteps--; calculateGradient(); this.method_25426(); } }));
        this.method_37063(new StudioButton(midX + 75, controlsY, 20, 20, class_2561.method_43470("+"), btn -> { if (gradientSteps < 10) { gradientSteps++; calculateGradient(); this.method_25426(); } }));
        this.method_37063(new StudioButton(midX, controlsY + 23, 95, 20, class_2561.method_43471("gui.blockfinder.gradient.generate"), btn -> calculateGradient()));
        initBottomPanel();
        updateSearch(this.searchBox.method_1882() != null ? this.searchBox.method_1882() : "");
    }

    /**
     * Adds the palette name box and the Save, Clear, Copy, WorldEdit and wall preview buttons in a
     * row starting at pal_actions. The name text carries over across rebuilds and is the
     * translated default name on the first build.
     */
    private void initBottomPanel() {
        LayoutManager.ElementRect palAct = getLayoutRect("pal_actions");
        String paletteName = this.paletteNameBox != null ? this.paletteNameBox.method_1882() : class_2561.method_43471("gui.blockfinder.new_palette").getString();
        this.paletteNameBox = new class_342(this.field_22793, palAct.x, palAct.y, 85, 15, class_2561.method_43471("gui.blockfinder.palette_name"));
        this.paletteNameBox.method_1852(paletteName);
        this.method_37063(this.paletteNameBox);
        this.method_37063(new StudioButton(palAct.x + 88, palAct.y - 1, 42, 16, class_2561.method_43471("gui.blockfinder.save"), btn -> PaletteManager.saveActivePalette(this.paletteNameBox.method_1882())));
        // Empties the active palette list without a rebuild. The bottom strip reads the list again
        // on the next frame.
        this.method_37063(new StudioButton(palAct.x + 133, palAct.y - 1, 44, 16, class_2561.method_43471("gui.blockfinder.clear"), btn -> PaletteManager.activePalette.clear()));
        this.method_37063(new StudioButton(palAct.x + 180, palAct.y - 1, 48, 16, class_2561.method_43471("gui.blockfinder.copy"), btn -> copyBlocksToClipboard(PaletteManager.activePalette)));
        this.method_37063(new StudioButton(palAct.x + 232, palAct.y - 1, 62, 16, class_2561.method_43471("gui.blockfinder.copy_we"), btn -> this.openModal(ActiveModal.WORLD_EDIT)));
        this.method_37063(new StudioButton(palAct.x + 298, palAct.y - 1, 68, 16, class_2561.method_43471("gui.blockfinder.wall_preview"), btn -> { this.openModal(ActiveModal.WALL_PREVIEW); this.method_25426(); }));
    }

    /**
     * Maps each block to the toString of its method_10221 key in class_7923.field_41175 and hands
     * the list on. Null or empty input does nothing.
     */
    private void copyBlocksToClipboard(List<class_2248> blocks) {
        if (blocks == null || blocks.isEmpty()) return;
        List<String> ids = new ArrayList<>();
        for (class_2248 b : blocks) ids.add(class_7923.field_41175.method_10221(b).toString());
        copyPaletteIdsToClipboard(ids);
    }

    /**
     * Joins the IDs with a comma and a space, for example minecraft:stone, minecraft:dirt, and
     * passes the text to field_1774.method_1455. The gui.blockfinder.copied text goes to
     * field_1724.method_43496 only when field_1724 is non-null.
     */
    private void copyPaletteIdsToClipboard(List<String> ids) {
        if (ids == null || ids.isEmpty()) return;
        String text = String.join(", ", ids);
        class_310.method_1551().field_1774.method_1455(text);
        if (class_310.method_1551().field_1724 != null) class_310.method_1551().field_1724.method_43496(class_2561.method_43471("gui.blockfinder.copied"));
    }

    /**
     * Responder for the hex box. It stores the typed text, decodes it with a # added if missing,
     * sets the HSB picker values to match and recomputes suggestions. Text that Color.decode
     * rejects leaves customTargetColor and the picker unchanged. For example, 00FF00 decodes as
     * #00FF00, giving hue 1/3, saturation 1 and brightness 1.
     */
    private void onHexChanged(String hex) {
        // Ignores calls made while updateColorFromPicker writes the box, so the picker values it
        // just set are not recomputed from the hex text.
        if (isUpdatingFromPicker) return;
        currentHex = hex;
        try {
            // Without the prefix, Color.decode would read plain digits as a decimal number, so
            // 123456 would not mean the colour #123456.
            if (!hex.startsWith("#")) hex = "#" + hex;
            customTargetColor = Color.decode(hex);
            float[] hsb = Color.RGBtoHSB(customTargetColor.getRed(), customTargetColor.getGreen(), customTargetColor.getBlue(), null);
            pickerHue = hsb[0]; pickerSat = hsb[1]; pickerBri = hsb[2];
            calculatePalette();
        } catch (NumberFormatException ignored) {}
    }

    /**
     * Converts the picker's HSB values into customTargetColor, writes the matching #RRGGBB text to
     * the hex box and currentHex, and recomputes suggestions. The mask drops the alpha byte so
     * %06X prints exactly six digits. For example, hue 0, saturation 1 and brightness 1 give
     * #FF0000.
     */
    private void updateColorFromPicker() {
        isUpdatingFromPicker = true;
        customTargetColor = new Color(Color.HSBtoRGB(pickerHue, pickerSat, pickerBri));
        String hex = String.format("#%06X", (0xFFFFFF & customTargetColor.getRGB()));
        if (hexColorBox != null) hexColorBox.method_1852(hex);
        currentHex = hex;
        calculatePalette();
        isUpdatingFromPicker = false;
    }

    /**
     * Builds the filter view: a mod summary button that opens the mod overlay, All and Clear mod
     * buttons, one three-state toggle per category laid out in columns, and a button that clears
     * the blacklist and shows its current size.
     */
    private void initFilterView() {
        this.addTopTabs();
        Set<String> allMods = BlockFilter.getAvailableModIds();
        int totalMods = allMods.size();
        // When every mod is allowed, the count shown is the total rather than the size of
        // selectedModIds.
        int selMods = BlockFilter.isAllMods ? totalMods : BlockFilter.selectedModIds.size();
        class_2561 summaryText = BlockFilter.isAllMods ? class_2561.method_43469("gui.blockfinder.filter.mod_summary_all", totalMods) : class_2561.method_43469("gui.blockfinder.filter.mod_summary_count", selMods, totalMods);
        this.method_37063(new StudioButton(20, 38, 165, 18, summaryText, btn -> { openModal(ActiveModal.MOD_FILTER); this.method_25426(); }));
        this.method_37063(new StudioButton(190, 38, 55, 18, class_2561.method_43471("gui.blockfinder.filter.all_mods"), btn -> { BlockFilter.selectAllMods(); calculatePalette(); this.method_25426(); }));
        this.method_37063(new StudioButton(250, 38, 65, 18, class_2561.method_43471("gui.blockfinder.filter.clear_mods"), btn -> { BlockFilter.clearAllMods(); calculatePalette(); this.method_25426(); }));
        int yOffset = 64;
        int xOffset = 20;
        for (BlockFilter.Category cat : BlockFilter.Category.values()) {
            boolean isIncluded = BlockFilter.includedCategories.contains(cat);
            boolean isExcluded = BlockFilter.excludedCategories.contains(cat);
            // Each click cycles the category: neutral -> included -> excluded -> neutral
            StudioButton toggleBtn = new StudioButton(xOffset, yOffset, 125, 20, class_2561.method_43473(), btn -> {
                if (BlockFilter.includedCategories.contains(cat)) { BlockFilter.includedCategories.remove(cat); BlockFilter.excludedCategories.add(cat); }
                else if (BlockFilter.excludedCategories.contains(cat)) { BlockFilter.excludedCategories.remove(cat); }
                else { BlockFilter.includedCategories.add(cat); }
                calculatePalette(); this.method_25426();
            });
            // The icon comes from getCategoryIcon. The label and custom colours below show whether
            // the category is included, excluded or neutral.
            toggleBtn.setIcon(getCategoryIcon(cat));
            class_2561 btnText;
            if (isIncluded) { btnText = class_2561.method_43469("gui.blockfinder.filter.state_inc", cat.getDisplayName()); toggleBtn.setCustomColor(0xFF55FF55, 0xFF33AA33); }
            else if (isExcluded) { btnText = class_2561.method_43469("gui.blockfinder.filter.state_exc", cat.getDisplayName()); toggleBtn.setCustomColor(0xFFFF5555, 0xFFAA3333); }
            else { btnText = cat.getDisplayName().method_27661().method_27693(" : ").method_10852(class_2561.method_43471("gui.blockfinder.filter.none")); }
            toggleBtn.method_25355(btnText);
            this.method_37063(toggleBtn);
            yOffset += 24;
            // Buttons stack 24 px apart and start a new column 130 px to the right once y passes
            // field_22790 - 65. For example, with field_22790 = 240, y runs 64, 88, 112, 136 and
            // 160, and the step to 184 wraps, giving five per column.
            if (yOffset > this.field_22790 - 65) { yOffset = 64; xOffset += 130; }
        }
        // The count is read when the widgets are built. The clear handler rebuilds, so the label
        // then shows the new size.
        int blacklistSize = PaletteManager.blacklist.size();
        class_2561 clearText = class_2561.method_43469("gui.blockfinder.filter.clear_blacklist", blacklistSize);
        this.method_37063(new StudioButton(20, this.field_22790 - 35, 180, 18, clearText, btn -> { PaletteManager.clearBlacklist(); this.method_25426(); }));
    }

    /**
     * These views add no widgets besides the tabs and palette actions. Their cards and card
     * buttons are drawn by the render methods and hit-tested by hand in method_25402.
     */
    private void initSavedPalettesView() { this.addTopTabs(); this.initBottomPanel(); }
    private void initPresetPalettesView() { this.addTopTabs(); this.initBottomPanel(); }

    /**
     * The help view has no top tabs or palette actions, only this back button, which sets
     * Duzenleyici and rebuilds.
     */
    private void initHelpView() {
        this.method_37063(new StudioButton(10, 5, 75, 16, class_2561.method_43471("gui.blockfinder.help.back"), btn -> { currentView = ViewMode.Duzenleyici; this.method_25426(); }));
    }

    /**
     * Rebuilds searchResults from scratch and resets searchScroll. A block matches if it passes
     * BlockFilter and the lower-cased query appears in its lower-cased display name or in its
     * registry path with underscores turned into spaces. An empty query matches every block that
     * passes the filter. For example, the query stone bri matches the path stone_bricks, read as
     * stone bricks.
     */
    private void updateSearch(String query) {
        searchResults.clear();
        searchScroll = 0;
        String lowerQuery = query.toLowerCase(Locale.ROOT);
        for (class_2248 block : ColorAnalyzer.BLOCK_COLOR_CACHE.keySet()) {
            if (!BlockFilter.passesFilter(block)) continue;
            String displayName = block.method_9518().getString().toLowerCase(Locale.ROOT);
            String registryName = class_7923.field_41175.method_10221(block).method_12832().replace("_", " ");
            if (displayName.contains(lowerQuery) || registryName.contains(lowerQuery)) searchResults.add(block);
        }
    }

    /**
     * Recomputes paletteResults for the current target and harmony mode, and resets paletteScroll.
     * The target colour is customTargetColor in colour mode, otherwise targetBlock's cached
     * colour. If that block has no cached colour, the list stays empty. Each case calls
     * findClosestBlocks for the target first and then for each derived colour, and later calls
     * skip blocks already chosen, so every mode yields at most 36 distinct blocks.
     */
    private void calculatePalette() {
        paletteResults.clear();
        paletteScroll = 0;
        Color targetColor = useColorMode ? customTargetColor : ColorAnalyzer.BLOCK_COLOR_CACHE.get(targetBlock);
        if (targetColor == null) return;
        switch (currentHarmonyIndex) {
            case 0:
                findClosestBlocks(targetColor, paletteResults, 36);
                break;
            // For example, in case 1 the target's 12 nearest blocks come first, followed by up to
            // 12 not yet chosen blocks for each of the two analogous colours.
            case 1:
                Color[] anColors = ColorAnalyzer.getAnalogousColors(targetColor);
                findClosestBlocks(targetColor, paletteResults, 12);
                findClosestBlocks(anColors[0], paletteResults, 12);
                findClosestBlocks(anColors[1], paletteResults, 12);
                break;
            case 2:
                Color compColor = ColorAnalyzer.getComplementaryColor(targetColor);
                findClosestBlocks(targetColor, paletteResults, 18);
                findClosestBlocks(compColor, paletteResults, 18);
                break;
            case 3:
                Color[] triColors = ColorAnalyzer.getTriadicColors(targetColor);
                findClosestBlocks(targetColor, paletteResults, 12);
                findClosestBlocks(triColors[0], paletteResults, 12);
                findClosestBlocks(triColors[1], paletteResults, 12);
                break;
            case 4:
                Color[] splitColors = ColorAnalyzer.getSplitComplementaryColors(targetColor);
                findClosestBlocks(targetColor, paletteResults, 12);
                findClosestBlocks(splitColors[0], paletteResults, 12);
                findClosestBlocks(splitColors[1], paletteResults, 12);
                break;
            case 5:
                Color[] monoColors = ColorAnalyzer.getMonochromaticVariations(targetColor);
                findClosestBlocks(targetColor, paletteResults, 12);
                findClosestBlocks(monoColors[0], paletteResults, 12);
                findClosestBlocks(monoColors[1], paletteResults, 12);
                break;
        }
    }

    /**
     * Rebuilds gradientResults from the waypoints, leaving it empty when there are fewer than two.
     * For each consecutive pair with cached colours, it adds the first waypoint if absent, then
     * the nearest unused filtered block for each colour from getGradientColors. The last waypoint
     * is appended at the end if absent. For example, waypoints A and B with three returned colours
     * give A, three matched blocks, then B.
     */
    private void calculateGradient() {
        gradientResults.clear();
        if (gradientWaypoints.size() < 2) return;
        for (int i = 0; i < gradientWaypoints.size() - 1; i++) {
            class_2248 b1 = gradientWaypoints.get(i);
            class_2248 b2 = gradientWaypoints.get(i + 1);
            Color c1 = ColorAnalyzer.BLOCK_COLOR_CACHE.get(b1);
            Color c2 = ColorAnalyzer.BLOCK_COLOR_CACHE.get(b2);
            // A pair where either block lacks a cached colour is skipped entirely, including its
            // first waypoint. That waypoint can still come in through the neighbouring pair or, if
            // it is the last waypoint, at the end.
            if (c1 == null || c2 == null) continue;
            if (!gradientResults.contains(b1)) gradientResults.add(b1);
            Color[] stepColors = ColorAnalyzer.getGradientColors(c1, c2, gradientSteps);
            for (Color stepColor : stepColors) {
                // Passing gradientResults as the exclude list keeps every block unique, so a
                // colour whose nearest block is already used gets the next nearest. A null result,
                // when every filtered block is already used, adds nothing.
                class_2248 closest = findClosestSingleBlock(stepColor, gradientResults);
                if (closest != null) gradientResults.add(closest);
            }
        }
        // Added even when it has no cached colour, as long as it is not already present.
        class_2248 lastBlock = gradientWaypoints.get(gradientWaypoints.size() - 1);
        if (!gradientResults.contains(lastBlock)) gradientResults.add(lastBlock);
    }

    /**
     * Linear scan of BLOCK_COLOR_CACHE for the smallest hsbDistance to target among blocks that
     * pass the filter and are not in excludeList. The strict < keeps the first of equally close
     * blocks in map iteration order. Returns null when nothing qualifies.
     */
    private class_2248 findClosestSingleBlock(Color target, List<class_2248> excludeList) {
        class_2248 bestBlock = null;
        float bestDist = Float.MAX_VALUE;
        for (Map.Entry<class_2248, Color> entry : ColorAnalyzer.BLOCK_COLOR_CACHE.entrySet()) {
            if (!BlockFilter.passesFilter(entry.getKey()) || excludeList.contains(entry.getKey())) continue;
            float dist = ColorAnalyzer.hsbDistance(target, entry.getValue());
            if (dist < bestDist) { bestDist = dist; bestBlock = entry.getKey(); }
        }
        return bestBlock;
    }

    /**
     * Appends up to limit new blocks to resultList, nearest first by hsbDistance, skipping blocks
     * it already holds. Only newly added blocks count toward the limit, so blocks chosen by an
     * earlier call do not use up this call's quota. The whole filtered cache is sorted on every
     * call.
     */
    private void findClosestBlocks(Color target, List<class_2248> resultList, int limit) {
        List<Map.Entry<class_2248, Color>> sortedList = new ArrayList<>();
        for (Map.Entry<class_2248, Color> entry : ColorAnalyzer.BLOCK_COLOR_CACHE.entrySet()) {
            if (BlockFilter.passesFilter(entry.getKey())) sortedList.add(entry);
        }
        // The comparator recomputes hsbDistance for both entries on every comparison rather than
        // computing it once per block.
        sortedList.sort((e1, e2) -> Float.compare(ColorAnalyzer.hsbDistance(target, e1.getValue()), ColorAnalyzer.hsbDistance(target, e2.getValue())));
        int count = 0;
        for (Map.Entry<class_2248, Color> entry : sortedList) {
            if (count >= limit) break;
            if (!resultList.contains(entry.getKey())) { resultList.add(entry.getKey()); count++; }
        }
    }

    /**
     * Draws the themed background: a full fill, grid lines every 16 px with each one at a multiple
     * of 80 in the major colour, a 1 px frame inset 4 px from each edge, and a crosshair 12 px in
     * from each corner.
     */
    @Override
    public void method_25420(class_332 guiGraphics) {
        ThemeManager.Theme t = ThemeManager.getCurrentTheme();
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, t.bgFillColor);
        for (int x = 0; x < this.field_22789; x += 16) {
            int gridColor = (x % 80 == 0) ? t.gridMajorColor : t.gridLineColor;
            guiGraphics.method_25294(x, 0, x + 1, this.field_22790, gridColor);
        }
        for (int y = 0; y < this.field_22790; y += 16) {
            int gridColor = (y % 80 == 0) ? t.gridMajorColor : t.gridLineColor;
            guiGraphics.method_25294(0, y, this.field_22789, y + 1, gridColor);
        }
        guiGraphics.method_25294(4, 4, this.field_22789 - 4, 5, t.frameBorderColor);
        guiGraphics.method_25294(4, this.field_22790 - 5, this.field_22789 - 4, this.field_22790 - 4, t.frameBorderColor);
        guiGraphics.method_25294(4, 4, 5, this.field_22790 - 4, t.frameBorderColor);
        guiGraphics.method_25294(this.field_22789 - 5, 4, this.field_22789 - 4, this.field_22790 - 4, t.frameBorderColor);
        drawTechnicalCrosshair(guiGraphics, 12, 12, t.accentCyanColor);
        drawTechnicalCrosshair(guiGraphics, this.field_22789 - 12, 12, t.accentCyanColor);
        drawTechnicalCrosshair(guiGraphics, 12, this.field_22790 - 12, t.accentCyanColor);
        drawTechnicalCrosshair(guiGraphics, this.field_22789 - 12, this.field_22790 - 12, t.accentCyanColor);
    }

    /**
     * A 9 px horizontal bar and a 9 px vertical bar, each 1 px thick, crossing at (x, y).
     */
    private void drawTechnicalCrosshair(class_332 guiGraphics, int x, int y, int color) {
        guiGraphics.method_25294(x - 4, y, x + 5, y + 1, color);
        guiGraphics.method_25294(x, y - 4, x + 1, y + 5, color);
    }

    /**
     * Draws a w by h outline whose 1 px edges lie inside the box. The horizontal edges span the
     * full width and the vertical edges the full height.
     */
    private void drawBoxOutline(class_332 guiGraphics, int x, int y, int w, int h, int color) {
        guiGraphics.method_25294(x, y, x + w, y + 1, color);
        guiGraphics.method_25294(x, y + h - 1, x + w, y + h, color);
        guiGraphics.method_25294(x, y, x + 1, y + h, color);
        guiGraphics.method_25294(x + w - 1, y, x + w, y + h, color);
    }

    /**
     * Panel frame used by the views: a themed fill and 1 px border, L-shaped accent corners that
     * reach 1 px outside the box, and an optional title drawn over a background-coloured tab that
     * covers the top border behind the text.
     */
    private void drawBlueprintPanel(class_332 guiGraphics, int x, int y, int w, int h, String title, int titleColor) {
        ThemeManager.Theme t = ThemeManager.getCurrentTheme();
        guiGraphics.method_25294(x, y, x + w, y + h, t.panelFillColor);
        guiGraphics.method_25294(x, y, x + w, y + 1, t.panelBorderColor);
        guiGraphics.method_25294(x, y + h - 1, x + w, y + h, t.panelBorderColor);
        guiGraphics.method_25294(x, y, x + 1, y + h, t.panelBorderColor);
        guiGraphics.method_25294(x + w - 1, y, x + w, y + h, t.panelBorderColor);
        guiGraphics.method_25294(x - 1, y - 1, x + 3, y + 1, t.accentCyanColor); guiGraphics.method_25294(x - 1, y - 1, x + 1, y + 3, t.accentCyanColor);
        guiGraphics.method_25294(x + w - 3, y - 1, x + w + 1, y + 1, t.accentCyanColor); guiGraphics.method_25294(x + w - 1, y - 1, x + w + 1, y + 3, t.accentCyanColor);
        guiGraphics.method_25294(x - 1, y + h - 1, x + 3, y + h + 1, t.accentCyanColor); guiGraphics.method_25294(x - 1, y + h - 3, x + 1, y + h + 1, t.accentCyanColor);
        guiGraphics.method_25294(x + w - 3, y + h - 1, x + w + 1, y + h + 1, t.accentCyanColor); guiGraphics.method_25294(x + w - 1, y + h - 3, x + w + 1, y + h + 1, t.accentCyanColor);
        if (title != null && !title.isEmpty()) {
            guiGraphics.method_25294(x + 4, y - 4, x + 10 + this.field_22793.method_1727(title), y + 6, t.bgFillColor);
            guiGraphics.method_25303(this.field_22793, title, x + 6, y - 3, titleColor);
        }
    }

    /**
     * Draws the current view's panels before the widgets. Duzenleyici and Gecisler use the
     * LayoutManager rectangles, and the other views use one fixed panel 10 px in from the sides.
     * In design mode, and for those two views only, each rectangle gets a labelled outline with a
     * corner handle, and a banner is drawn along the bottom.
     */
    private void renderViewBackgroundPanels(class_332 guiGraphics) {
        LayoutManager.ElementRect p1 = getLayoutRect("panel1");
        LayoutManager.ElementRect p2 = getLayoutRect("panel2");
        LayoutManager.ElementRect p3 = getLayoutRect("panel3");
        LayoutManager.ElementRect palAct = getLayoutRect("pal_actions");
        if (currentView == ViewMode.Duzenleyici) {
            drawBlueprintPanel(guiGraphics, p1.x, p1.y, p1.w, p1.h, class_2561.method_43471("panel.blockfinder.search").getString(), 0xFF00E5FF);
            drawBlueprintPanel(guiGraphics, p2.x, p2.y, p2.w, p2.h, class_2561.method_43471("panel.blockfinder.target").getString(), 0xFFFFB000);
            drawBlueprintPanel(guiGraphics, p3.x, p3.y, p3.w, p3.h, class_2561.method_43471("panel.blockfinder.suggestions").getString(), 0xFF00E676);
        } else if (currentView == ViewMode.Gecisler) {
            // The gradient view's panel2 grows with the waypoint rows: its height is max(88, 61 +
            // rows * 18), so one row stays at 88 and two rows give 97.
            int waypointRows = Math.max(1, (gradientWaypoints.size() + 4) / 5);
            int controlsY = p2.y + 10 + waypointRows * 18 + 6;
            drawBlueprintPanel(guiGraphics, p1.x, p1.y, p1.w, p1.h, class_2561.method_43471("panel.blockfinder.source").getString(), 0xFF00E5FF);
            drawBlueprintPanel(guiGraphics, p2.x, p2.y, p2.w, Math.max(88, controlsY + 45 - p2.y), class_2561.method_43471("panel.blockfinder.waypoints").getString(), 0xFFFFB000);
            drawBlueprintPanel(guiGraphics, p3.x, p3.y, p3.w, p3.h, class_2561.method_43471("panel.blockfinder.gradient").getString(), 0xFF00E676);
        } else if (currentView == ViewMode.Filtreler) drawBlueprintPanel(guiGraphics, 10, 28, this.field_22789 - 20, this.field_22790 - 75, class_2561.method_43471("panel.blockfinder.filters").getString(), 0xFF00E5FF);
        else if (currentView == ViewMode.KayitliPaletler) drawBlueprintPanel(guiGraphics, 10, 28, this.field_22789 - 20, this.field_22790 - 75, class_2561.method_43471("panel.blockfinder.saved").getString(), 0xFF00E5FF);
        else if (currentView == ViewMode.HazirPaletler) drawBlueprintPanel(guiGraphics, 10, 28, this.field_22789 - 20, this.field_22790 - 75, class_2561.method_43471("panel.blockfinder.presets").getString(), 0xFF00E5FF);
        else if (currentView == ViewMode.Yardim) drawBlueprintPanel(guiGraphics, 10, 28, this.field_22789 - 20, this.field_22790 - 35, class_2561.method_43471("panel.blockfinder.help").getString(), 0xFF00E5FF);
        if (LayoutManager.isDesignMode && (currentView == ViewMode.Duzenleyici || currentView == ViewMode.Gecisler)) {
            drawDesignModeHandles(guiGraphics, p1, class_2561.method_43471("gui.blockfinder.design.p1").getString());
            drawDesignModeHandles(guiGraphics, p2, class_2561.method_43471("gui.blockfinder.design.p2").getString());
            drawDesignModeHandles(guiGraphics, p3, class_2561.method_43471("gui.blockfinder.design.p3").getString());
            drawDesignModeHandles(guiGraphics, palAct, class_2561.method_43471("gui.blockfinder.design.actions").getString());
            guiGraphics.method_25294(0, this.field_22790 - 20, this.field_22789, this.field_22790, 0xEEFFB000);
            guiGraphics.method_27534(this.field_22793, class_2561.method_43471("gui.blockfinder.settings.design_banner"), this.field_22789 / 2, this.field_22790 - 14, 0xFF000000);
        }
    }

    /**
     * Highlights one draggable rectangle with an outline 1 px outside it, a name tab at its
     * top-left, and a 10 px square marked ↘ in its bottom-right corner.
     */
    private void drawDesignModeHandles(class_332 guiGraphics, LayoutManager.ElementRect rect, String name) {
        drawBoxOutline(guiGraphics, rect.x - 1, rect.y - 1, rect.w + 2, rect.h + 2, 0xFFFFB000);
        guiGraphics.method_25294(rect.x + 2, rect.y + 2, rect.x + 10 + this.field_22793.method_1727(name), rect.y + 14, 0xFFFFB000);
        guiGraphics.method_25303(this.field_22793, name, rect.x + 5, rect.y + 4, 0xFF000000);
        int rx = rect.x + rect.w - 10; int ry = rect.y + rect.h - 10;
        guiGraphics.method_25294(rx, ry, rx + 10, ry + 10, 0xFFFFB000);
        guiGraphics.method_25303(this.field_22793, "↘", rx + 2, ry + 1, 0xFF000000);
    }

    /**
     * Per-frame draw: the background and panels first, then the widgets and view content with the
     * cursor moved off-screen while an overlay is open, and finally the open overlay with the real
     * cursor. Overlays come last so they cover everything drawn before them.
     */
    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Cleared first so that a block hovered in an earlier frame cannot remain the hotkey
        // target. The view renderer sets it again if a block is under the cursor.
        hoveredBlockForHotkey = null;
        this.method_25420(guiGraphics);
        this.renderViewBackgroundPanels(guiGraphics);
        // While a modal is open the underlying view gets an off-screen cursor so nothing behind it shows hover
        int mX = activeModal != ActiveModal.NONE ? -9999 : mouseX;
        int mY = activeModal != ActiveModal.NONE ? -9999 : mouseY;
        // Giving super the off-screen cursor as well keeps the registered widgets from showing
        // hover states behind an overlay.
        super.method_25394(guiGraphics, mX, mY, partialTick);
        if (currentView == ViewMode.Duzenleyici) renderEditorView(guiGraphics, mX, mY);
        else if (currentView == ViewMode.Gecisler) renderGradientView(guiGraphics, mX, mY);
        else if (currentView == ViewMode.Filtreler) renderFilterView(guiGraphics, mX, mY);
        else if (currentView == ViewMode.KayitliPaletler) renderSavedPalettesView(guiGraphics, mX, mY);
        else if (currentView == ViewMode.HazirPaletler) renderPresetPalettesView(guiGraphics, mX, mY);
        else if (currentView == ViewMode.Yardim) renderHelpView(guiGraphics, mX, mY);
        if (activeModal == ActiveModal.SETTINGS) renderSettingsOverlay(guiGraphics, mouseX, mouseY);
        else if (activeModal == ActiveModal.WALL_PREVIEW) renderWallPreviewOverlay(guiGraphics, mouseX, mouseY);
        else if (activeModal == ActiveModal.MOD_FILTER) renderModFilterOverlay(guiGraphics, mouseX, mouseY);
        else if (activeModal == ActiveModal.WORLD_EDIT) renderWorldEditModal(guiGraphics, mouseX, mouseY);
        else if (activeModal == ActiveModal.HARMONY_PICKER) renderHarmonyPickerModal(guiGraphics, mouseX, mouseY);
    }

    /**
     * Draws the editor: the search grid in panel1, the target block or colour swatch in panel2,
     * the suggestion grid in panel3, the bottom palette strip and the colour picker, then a
     * tooltip for the hovered block. A hovered block in the bottom strip overrides one found in
     * the grids.
     */
    private void renderEditorView(class_332 guiGraphics, int mouseX, int mouseY) {
        class_2248 hoveredBlock = null; int hoverX = 0, hoverY = 0;
        LayoutManager.ElementRect p1 = getLayoutRect("panel1");
        LayoutManager.ElementRect p2 = getLayoutRect("panel2");
        LayoutManager.ElementRect p3 = getLayoutRect("panel3");

        int startX = p1.x + 4; int startY = p1.y + 36;
        // Columns and rows come from the panel size in 18 px cells. For example, the default
        // panel1 width of 125 gives (125 - 8) / 18 = 6 columns, and a height of 154 gives (154 -
        // 40) / 18 = 6 visible rows.
        int cols = Math.max(1, (p1.w - 8) / 18); int visibleSearchRows = Math.max(1, (p1.h - 40) / 18);
        // The scroll limit is counted in rows. For example, 50 results in 6 columns make 9 rows,
        // so with 6 visible rows searchScroll is clamped into 0..3.
        int maxSearchScroll = Math.max(0, ((searchResults.size() + cols - 1) / cols) - visibleSearchRows);
        searchScroll = Math.max(0, Math.min(searchScroll, maxSearchScroll));
        for (int i = 0; i < visibleSearchRows * cols; i++) {
            int index = (searchScroll * cols) + i; if (index >= searchResults.size()) break; class_2248 b = searchResults.get(index);
            int ix = startX + (i % cols) * 18; int iy = startY + (i / cols) * 18;
            guiGraphics.method_25294(ix - 1, iy - 1, ix + 17, iy + 17, 0xFF0B131E);
            drawBoxOutline(guiGraphics, ix - 1, iy - 1, 18, 18, 0xFF1C314A);
            guiGraphics.method_51427(new class_1799(b), ix, iy);
            // Hover is suppressed while showColorPicker is true, in this grid, the suggestion grid
            // and the bottom strip alike.
            if (mouseX >= ix && mouseX < ix + 18 && mouseY >= iy && mouseY < iy + 18 && !showColorPicker) {
                hoveredBlock = b; hoverX = mouseX; hoverY = mouseY; guiGraphics.method_25294(ix - 1, iy - 1, ix + 17, iy + 17, 0x6000E5FF);
            }
        }
        // The scroll hint appears only when there are more rows than fit.
        if (maxSearchScroll > 0) guiGraphics.method_25303(this.field_22793, "↕", p1.x + p1.w - 14, p1.y + 14, 0x00E5FF);

        // method_25402 computes the swatch position tx, ty the same way. There, a click on it
        // toggles the colour picker in colour mode and counts as a block click in block mode.
        if (!useColorMode) {
            guiGraphics.method_27535(this.field_22793, class_2561.method_43471("gui.blockfinder.selected_block"), p2.x + 5, p2.y + 28, 0xFFFFFF);
            int tx = p2.x + Math.max(35, p2.w - 22); int ty = p2.y + 24;
            guiGraphics.method_25294(tx - 2, ty - 2, tx + 18, ty + 18, 0xFF0C1420);
            drawBoxOutline(guiGraphics, tx - 2, ty - 2, 20, 20, 0xFFFFB000);
            guiGraphics.method_51427(new class_1799(targetBlock), tx, ty);
        } else {
            guiGraphics.method_27535(this.field_22793, class_2561.method_43471("gui.blockfinder.hex_code"), p2.x + 5, p2.y + 28, 0xFFFFFF);
            // OR-ing in 0xFF000000 makes the swatch fully opaque whatever alpha getRGB reports.
            int colorInt = customTargetColor.getRGB() | 0xFF000000;
            int tx = p2.x + Math.max(35, p2.w - 22); int ty = p2.y + 24;
            guiGraphics.method_25294(tx - 2, ty - 2, tx + 18, ty + 18, 0xFF00E5FF);
            guiGraphics.method_25294(tx - 1, ty - 1, tx + 17, ty + 17, colorInt);
        }

        // Suggestion grid geometry. The panel3 click handler repeats these numbers exactly, so a
        // change here must also be made there.
        int resX = p3.x + 5; int resY = p3.y + 20; int resCols = Math.max(1, (p3.w - 10) / 18);
        class_2561 sugText = class_2561.method_43471(harmonyKeys[currentHarmonyIndex]);
        guiGraphics.method_27535(this.field_22793, sugText, p3.x + 5, p3.y + 7, 0x00E5FF);

        int visiblePalRows = Math.max(1, (p3.h - 25) / 18);
        int maxPalScroll = Math.max(0, ((paletteResults.size() + resCols - 1) / resCols) - visiblePalRows);
        paletteScroll = Math.max(0, Math.min(paletteScroll, maxPalScroll));
        for (int i = 0; i < visiblePalRows * resCols; i++) {
            int index = (paletteScroll * resCols) + i; if (index >= paletteResults.size()) break;
            class_2248 b = paletteResults.get(index); int ix = resX + (i % resCols) * 18; int iy = resY + (i / resCols) * 18;
            guiGraphics.method_25294(ix - 1, iy - 1, ix + 17, iy + 17, 0xFF0B131E);
            drawBoxOutline(guiGraphics, ix - 1, iy - 1, 18, 18, 0xFF1C314A);
            guiGraphics.method_51427(new class_1799(b), ix, iy);
            if (mouseX >= ix && mouseX < ix + 18 && mouseY >= iy && mouseY < iy + 18 && !showColorPicker) {
                hoveredBlock = b; hoverX = mouseX; hoverY = mouseY; guiGraphics.method_25294(ix - 1, iy - 1, ix + 17, iy + 17, 0x6000E5FF);
            }
        }
        if (maxPalScroll > 0) guiGraphics.method_25303(this.field_22793, "↕", p3.x + p3.w - 14, p3.y + 7, 0x00E5FF);

        // renderBottomPanel draws the active palette strip and returns its hovered block, which
        // overrides any hover found in the grids above.
        class_2248 bHover = renderBottomPanel(guiGraphics, mouseX, mouseY);
        if (bHover != null) { hoveredBlock = bHover; hoverX = mouseX; hoverY = mouseY; }
        // Drawn after the grids so it covers them, and it returns at once unless both
        // showColorPicker and useColorMode are set. 140 is the same midX the click and drag
        // handlers use.
        renderColorPicker(guiGraphics, 140);
        // Hovering sets the hotkey target and shows a tooltip only when no overlay is open.
        if (hoveredBlock != null && activeModal == ActiveModal.NONE) {
            hoveredBlockForHotkey = hoveredBlock;
            guiGraphics.method_51446(this.field_22793, new class_1799(hoveredBlock), hoverX, hoverY);
        }
    }

    /**
     * Draws the gradient view: the search grid from panel1, the waypoint grid at the fixed origin
     * (140, 38), the step count below it, the result strip starting at (252, 40), and the bottom
     * palette strip, then the tooltip for the hovered block. This search grid does not check
     * showColorPicker.
     */
    private void renderGradientView(class_332 guiGraphics, int mouseX, int mouseY) {
        class_2248 hoveredBlock = null; int hoverX = 0, hoverY = 0; int midX = 140;

        LayoutManager.ElementRect p1 = getLayoutRect("panel1");
        int startX = p1.x + 4; int startY = p1.y + 36;
        int cols = Math.max(1, (p1.w - 8) / 18); int visibleSearchRows = Math.max(1, (p1.h - 40) / 18);
        int maxSearchScroll = Math.max(0, ((searchResults.size() + cols - 1) / cols) - visibleSearchRows);
        searchScroll = Math.max(0, Math.min(searchScroll, maxSearchScroll));
        for (int i = 0; i < visibleSearchRows * cols; i++) {
            int index = (searchScroll * cols) + i; if (index >= searchResults.size()) break; class_2248 b = searchResults.get(index);
            int ix = startX + (i % cols) * 18; int iy = startY + (i / cols) * 18;
            guiGraphics.method_25294(ix - 1, iy - 1, ix + 17, iy + 17, 0xFF0B131E); drawBoxOutline(guiGraphics, ix - 1, iy - 1, 18, 18, 0xFF1C314A); guiGraphics.method_51427(new class_1799(b), ix, iy);
            if (mouseX >= ix && mouseX < ix + 18 && mouseY >= iy && mouseY < iy + 18) {
                hoveredBlock = b; hoverX = mouseX; hoverY = mouseY; guiGraphics.method_25294(ix - 1, iy - 1, ix + 17, iy + 17, 0x6000E5FF);
            }
        }

        // Must agree with initGradientView so the step text lands between the - and + buttons. For
        // example, with 6 waypoints controlsY is 80 and the text is drawn at y 86.
        int waypointRows = Math.max(1, (gradientWaypoints.size() + 4) / 5); int controlsY = 38 + waypointRows * 18 + 6;
        int wpX = midX; int wpY = 38;
        for (int i = 0; i < gradientWaypoints.size(); i++) {
            class_2248 b = gradientWaypoints.get(i); guiGraphics.method_25294(wpX - 1, wpY - 1, wpX + 17, wpY + 17, 0xFF0B131E);
            drawBoxOutline(guiGraphics, wpX - 1, wpY - 1, 18, 18, 0xFFFFB000); guiGraphics.method_51427(new class_1799(b), wpX, wpY);
            if (mouseX >= wpX && mouseX < wpX + 18 && mouseY >= wpY && mouseY < wpY + 18) {
                hoveredBlock = b; hoverX = mouseX; hoverY = mouseY; guiGraphics.method_25294(wpX - 1, wpY - 1, wpX + 17, wpY + 17, 0x80FF5555);
            }
            // Five slots per row: x takes 140, 158, 176, 194 and 212, then wraps at 230. The
            // waypoint removal in method_25402 walks the same layout.
            wpX += 18; if (wpX >= midX + 90) { wpX = midX; wpY += 18; }
        }
        // The translated string is used as a format pattern, with gradientSteps as its only
        // argument.
        String stepText = String.format(class_2561.method_43471("gui.blockfinder.gradient.steps").getString(), gradientSteps);
        guiGraphics.method_25300(this.field_22793, stepText, midX + 47, controlsY + 6, 0xAACCEEFF);

        int resX = 252; int resY = 40; int gx = resX, gy = resY;
        for (int i = 0; i < gradientResults.size(); i++) {
            class_2248 b = gradientResults.get(i); guiGraphics.method_25294(gx - 1, gy - 1, gx + 17, gy + 17, 0xFF0B131E);
            drawBoxOutline(guiGraphics, gx - 1, gy - 1, 18, 18, 0xFF1C314A); guiGraphics.method_51427(new class_1799(b), gx, gy);
            if (mouseX >= gx && mouseX < gx + 18 && mouseY >= gy && mouseY < gy + 18) {
                hoveredBlock = b; hoverX = mouseX; hoverY = mouseY; guiGraphics.method_25294(gx - 1, gy - 1, gx + 17, gy + 17, 0x8055FF55);
            }
            // Results wrap once x passes field_22789 - 20. There is no vertical limit and no
            // scrolling.
            gx += 18; if (gx > this.field_22789 - 20) { gx = resX; gy += 18; }
        }

        class_2248 bHover = renderBottomPanel(guiGraphics, mouseX, mouseY);
        if (bHover != null) { hoveredBlock = bHover; hoverX = mouseX; hoverY = mouseY; }
        if (hoveredBlock != null && activeModal == ActiveModal.NONE) {
            hoveredBlockForHotkey = hoveredBlock;
            guiGraphics.method_51446(this.field_22793, new class_1799(hoveredBlock), hoverX, hoverY);
        }
    }

    /**
     * Draws the active palette strip in the bottom 35 px and returns the block under the cursor,
     * or null. Items start at x 80 in 18 px slots, and pageSize counts how many fit before the 55
     * px kept on the right for the arrows. For example, field_22789 = 427 gives (427 - 135) / 18 =
     * 16 per page, so 40 blocks make 3 pages.
     */
    private class_2248 renderBottomPanel(class_332 guiGraphics, int mouseX, int mouseY) {
        int basePalY = this.field_22790 - 18;
        guiGraphics.method_25294(0, this.field_22790 - 35, this.field_22789, this.field_22790, 0xEE0B1420);
        guiGraphics.method_25294(0, this.field_22790 - 35, this.field_22789, this.field_22790 - 34, 0xFF00E5FF);
        guiGraphics.method_25303(this.field_22793, class_2561.method_43471("panel.blockfinder.active").getString(), 10, basePalY - 4, 0xFF00E5FF);
        int startItemX = 80; int pageSize = Math.max(1, (this.field_22789 - startItemX - 55) / 18);
        int totalPages = PaletteManager.activePalette.isEmpty() ? 1 : Math.max(1, (PaletteManager.activePalette.size() + pageSize - 1) / pageSize);
        // Clamped here because removals elsewhere can leave the page past the end. An empty
        // palette counts as one page, so the page becomes 0.
        if (activePalettePage >= totalPages) activePalettePage = totalPages - 1; if (activePalettePage < 0) activePalettePage = 0;
        int startIndex = activePalettePage * pageSize; int endIndex = Math.min(PaletteManager.activePalette.size(), startIndex + pageSize);
        class_2248 hovered = null;
        for (int i = 0; i < (endIndex - startIndex); i++) {
            class_2248 b = PaletteManager.activePalette.get(startIndex + i); int ix = startItemX + i * 18; int iy = basePalY - 8;
            guiGraphics.method_25294(ix - 1, iy - 1, ix + 17, iy + 17, 0xFF0B131E); drawBoxOutline(guiGraphics, ix - 1, iy - 1, 18, 18, 0xFF1C314A); guiGraphics.method_51427(new class_1799(b), ix, iy);
            if (mouseX >= ix && mouseX < ix + 18 && mouseY >= iy && mouseY < iy + 18 && !showColorPicker) {
                guiGraphics.method_25294(ix - 1, iy - 1, ix + 17, iy + 17, 0x80FF5555); hovered = b;
            }
        }
        // The arrows appear only when there are several pages, and an arrow that cannot move
        // further is drawn in a dimmer colour. method_25402 tests the same rectangles for clicks.
        if (totalPages > 1) {
            int arrowY = basePalY - 8;
            int prevX = this.field_22789 - 48, nextX = this.field_22789 - 24;
            boolean hoverPrev = mouseX >= prevX && mouseX < prevX + 20 && mouseY >= arrowY && mouseY < arrowY + 16;
            guiGraphics.method_25294(prevX, arrowY, prevX + 20, arrowY + 16, hoverPrev ? 0xFF0088AA : 0xFF004466); guiGraphics.method_25300(this.field_22793, "[<]", prevX + 10, arrowY + 4, activePalettePage > 0 ? 0xFF00E5FF : 0x888888);
            boolean hoverNext = mouseX >= nextX && mouseX < nextX + 20 && mouseY >= arrowY && mouseY < arrowY + 16;
            guiGraphics.method_25294(nextX, arrowY, nextX + 20, arrowY + 16, hoverNext ? 0xFF0088AA : 0xFF004466); guiGraphics.method_25300(this.field_22793, "[>]", nextX + 10, arrowY + 4, activePalettePage < totalPages - 1 ? 0xFF00E5FF : 0x888888);
        }
        return hovered;
    }

    /**
     * Draws the colour picker, 105 by 80 px, at the fixed spot (midX - 10, 75). It has three 95 px
     * strips: hue at full saturation and brightness, saturation at the current hue and brightness,
     * and brightness at the current hue and saturation. Each strip has a white marker at px + 5 +
     * value * 95, so hue 0.5 puts the marker 47 px in.
     */
    private void renderColorPicker(class_332 guiGraphics, int midX) {
        if (!showColorPicker || !useColorMode) return; int px = midX - 10, py = 75, pw = 105, ph = 80;
        guiGraphics.method_25294(px, py, px + pw, py + ph, 0xFF555555); guiGraphics.method_25294(px + 1, py + 1, px + pw - 1, py + ph - 1, 0xFF111111);
        guiGraphics.method_27535(this.field_22793, class_2561.method_43471("gui.blockfinder.color"), px + 5, py + 5, 0xFFFFFF);
        for (int i = 0; i < 95; i++) guiGraphics.method_25294(px + 5 + i, py + 15, px + 5 + i + 1, py + 25, Color.HSBtoRGB(i / 95.0f, 1.0f, 1.0f) | 0xFF000000);
        int hx = px + 5 + (int) (pickerHue * 95); guiGraphics.method_25294(hx - 1, py + 13, hx + 2, py + 27, 0xFFFFFFFF);
        guiGraphics.method_27535(this.field_22793, class_2561.method_43471("gui.blockfinder.saturation"), px + 5, py + 28, 0xFFFFFF);
        for (int i = 0; i < 95; i++) guiGraphics.method_25294(px + 5 + i, py + 38, px + 5 + i + 1, py + 48, Color.HSBtoRGB(pickerHue, i / 95.0f, pickerBri) | 0xFF000000);
        int sx = px + 5 + (int) (pickerSat * 95); guiGraphics.method_25294(sx - 1, py + 36, sx + 2, py + 50, 0xFFFFFFFF);
        guiGraphics.method_27535(this.field_22793, class_2561.method_43471("gui.blockfinder.brightness"), px + 5, py + 51, 0xFFFFFF);
        for (int i = 0; i < 95; i++) guiGraphics.method_25294(px + 5 + i, py + 61, px + 5 + i + 1, py + 71, Color.HSBtoRGB(pickerHue, pickerSat, i / 95.0f) | 0xFF000000);
        int bx = px + 5 + (int) (pickerBri * 95); guiGraphics.method_25294(bx - 1, py + 59, bx + 2, py + 73, 0xFFFFFFFF);
    }

    /**
     * Draws saved palettes as cards in a grid. It skips the first savedPalettesScroll entries and
     * stops at the first card that would extend past field_22790 - 15. Each card shows a title,
     * hand-drawn Edit, Copy and Delete buttons, and a row of block icons. The click handler
     * rebuilds exactly this geometry, so the two must change together.
     */
    private void renderSavedPalettesView(class_332 guiGraphics, int mouseX, int mouseY) {
        // Each column gets 260 px, and each card loses an 8 px gap. For example, field_22789 = 540
        // gives 2 columns of (540 - 20 - 16) / 2 = 252 px.
        int cols = Math.max(1, (this.field_22789 - 20) / 260); int cardW = (this.field_22789 - 20 - (cols * 8)) / cols; int cardH = 46; int startY = 38;
        int index = 0; class_2248 hoveredBlock = null; int hoverX = 0, hoverY = 0;
        for (Map.Entry<String, List<String>> entry : PaletteManager.savedPalettes.entrySet()) {
            int cardIndex = index - savedPalettesScroll; if (cardIndex < 0) { index++; continue; }
            int col = cardIndex % cols; int row = cardIndex / cols;
            int cx = 10 + col * (cardW + 8); int cy = startY + row * (cardH + 8);
            if (cy + cardH > this.field_22790 - 15) break;
            boolean isCardHovered = mouseX >= cx && mouseX <= cx + cardW && mouseY >= cy && mouseY <= cy + cardH;
            guiGraphics.method_25294(cx, cy, cx + cardW, cy + cardH, 0xEE111C2B); guiGraphics.method_25294(cx, cy, cx + cardW, cy + 1, isCardHovered ? 0xFF00E5FF : 0xFF2A5080); guiGraphics.method_25294(cx, cy + cardH - 1, cx + cardW, cy + cardH, isCardHovered ? 0xFF00E5FF : 0xFF2A5080); guiGraphics.method_25294(cx, cy, cx + 1, cy + cardH, isCardHovered ? 0xFF00E5FF : 0xFF2A5080); guiGraphics.method_25294(cx + cardW - 1, cy, cx + cardW, cy + cardH, isCardHovered ? 0xFF00E5FF : 0xFF2A5080);
            // A title wider than cardW - 135 is cut to cardW - 143 px and given two dots, so it
            // ends before the Edit button, which starts at cardW - 129.
            String titleText = entry.getKey(); if (this.field_22793.method_1727(titleText) > cardW - 135) titleText = this.field_22793.method_27523(titleText, cardW - 143) + "..";
            guiGraphics.method_25303(this.field_22793, titleText, cx + 6, cy + 5, 0xFFFFFF);
            // The buttons are placed from the right edge: Delete at cardW - 27, Copy 52 px to its
            // left, and Edit 50 px to the left of Copy.
            int btnY = cy + 3; int delX = cx + cardW - 27, copyX = delX - 52, editX = copyX - 50;
            boolean hoverEdit = mouseX >= editX && mouseX <= editX + 46 && mouseY >= btnY && mouseY <= btnY + 14;
            guiGraphics.method_25294(editX, btnY, editX + 46, btnY + 14, hoverEdit ? 0xFF00AA66 : 0xFF006633); guiGraphics.method_27534(this.field_22793, class_2561.method_43471("gui.blockfinder.edit"), editX + 23, btnY + 3, 0xFFFFFF);
            boolean hoverCopy = mouseX >= copyX && mouseX <= copyX + 48 && mouseY >= btnY && mouseY <= btnY + 14;
            guiGraphics.method_25294(copyX, btnY, copyX + 48, btnY + 14, hoverCopy ? 0xFF0099DD : 0xFF005588); guiGraphics.method_27534(this.field_22793, class_2561.method_43471("gui.blockfinder.copy"), copyX + 24, btnY + 3, 0xFFFFFF);
            boolean hoverDel = mouseX >= delX && mouseX <= delX + 22 && mouseY >= btnY && mouseY <= btnY + 14;
            guiGraphics.method_25294(delX, btnY, delX + 22, btnY + 14, hoverDel ? 0xFFDD2222 : 0xFF881111); guiGraphics.method_27534(this.field_22793, class_2561.method_43471("gui.blockfinder.delete"), delX + 11, btnY + 3, 0xFFFFFF);
            int maxBlocks = Math.max(1, (cardW - 12) / 18); List<String> blockIds = entry.getValue();
            // When a palette has more IDs than fit, the last slot becomes a +N counter. For
            // example, a 252 px card fits (252 - 12) / 18 = 13 slots, so 20 IDs show 12 icons and
            // +8.
            boolean showMoreCount = blockIds.size() > maxBlocks; int visibleLimit = showMoreCount ? (maxBlocks - 1) : Math.min(blockIds.size(), maxBlocks);
            for (int i = 0; i < visibleLimit; i++) {
                // IDs are looked up in class_7923.field_41175 every frame. A lookup that yields
                // null or class_2246.field_10124 is skipped but keeps its slot, leaving an empty
                // space.
                class_2248 b = class_7923.field_41175.method_10223(class_2960.method_12829(blockIds.get(i)));
                if (b != null && b != class_2246.field_10124) {
                    int bx = cx + 6 + i * 18; int by = cy + 22;
                    guiGraphics.method_25294(bx - 1, by - 1, bx + 17, by + 17, 0xFF0B131E); drawBoxOutline(guiGraphics, bx - 1, by - 1, 18, 18, 0xFF1C314A); guiGraphics.method_51427(new class_1799(b), bx, by);
                    if (mouseX >= bx && mouseX < bx + 18 && mouseY >= by && mouseY < by + 18) { hoveredBlock = b; hoverX = mouseX; hoverY = mouseY; }
                }
            }
            if (showMoreCount) {
                int moreX = cx + 6 + visibleLimit * 18; int moreY = cy + 22; int remaining = blockIds.size() - visibleLimit;
                guiGraphics.method_25294(moreX, moreY, moreX + 16, moreY + 16, 0xFF1C314A); guiGraphics.method_25300(this.field_22793, "+" + remaining, moreX + 8, moreY + 4, 0x00E5FF);
            }
            index++;
        }
        // The saved view does not draw the bottom strip, so only card icons can set the hover
        // here.
        if (hoveredBlock != null && activeModal == ActiveModal.NONE) {
            hoveredBlockForHotkey = hoveredBlock;
            guiGraphics.method_51446(this.field_22793, new class_1799(hoveredBlock), hoverX, hoverY);
        }
    }

    /**
     * Draws preset cards in the same grid as the saved palettes, with no scroll offset and an
     * earlier stop at field_22790 - 40 so the cards stay above the bottom strip. Each card has a
     * Load button and shows one icon per ID in the preset.
     */
    private void renderPresetPalettesView(class_332 guiGraphics, int mouseX, int mouseY) {
        int cols = Math.max(1, (this.field_22789 - 20) / 260); int cardW = (this.field_22789 - 20 - (cols * 8)) / cols; int cardH = 46; int startY = 38;
        class_2248 hoveredBlock = null; int hoverX = 0, hoverY = 0; int index = 0;
        for (Map.Entry<String, PresetPalettes.Preset> entry : PresetPalettes.PRESETS.entrySet()) {
            int col = index % cols; int row = index / cols;
            int cx = 10 + col * (cardW + 8); int cy = startY + row * (cardH + 8);
            if (cy + cardH > this.field_22790 - 40) break;
            boolean isCardHovered = mouseX >= cx && mouseX <= cx + cardW && mouseY >= cy && mouseY <= cy + cardH;
            guiGraphics.method_25294(cx, cy, cx + cardW, cy + cardH, 0xEE111C2B); guiGraphics.method_25294(cx, cy, cx + cardW, cy + 1, isCardHovered ? 0xFF00E5FF : 0xFF2A5080); guiGraphics.method_25294(cx, cy + cardH - 1, cx + cardW, cy + cardH, isCardHovered ? 0xFF00E5FF : 0xFF2A5080); guiGraphics.method_25294(cx, cy, cx + 1, cy + cardH, isCardHovered ? 0xFF00E5FF : 0xFF2A5080); guiGraphics.method_25294(cx + cardW - 1, cy, cx + cardW, cy + cardH, isCardHovered ? 0xFF00E5FF : 0xFF2A5080);
            String titleText = class_2561.method_43471(entry.getValue().nameKey).getString(); guiGraphics.method_25303(this.field_22793, titleText, cx + 6, cy + 5, 0xFFFFFF);
            int btnY = cy + 3; int loadX = cx + cardW - 55;
            boolean hoverLoad = mouseX >= loadX && mouseX <= loadX + 50 && mouseY >= btnY && mouseY <= btnY + 14;
            guiGraphics.method_25294(loadX, btnY, loadX + 50, btnY + 14, hoverLoad ? 0xFF00AA66 : 0xFF006633); guiGraphics.method_27534(this.field_22793, class_2561.method_43471("gui.blockfinder.load"), loadX + 25, btnY + 3, 0xFFFFFF);
            List<String> blockIds = entry.getValue().blockIds;
            // Every ID is placed 18 px further right, with no per-card limit like the +N counter
            // in the saved view.
            for (int i = 0; i < blockIds.size(); i++) {
                class_2248 b = class_7923.field_41175.method_10223(class_2960.method_12829(blockIds.get(i)));
                if (b != null && b != class_2246.field_10124) {
                    int bx = cx + 6 + i * 18; int by = cy + 22;
                    guiGraphics.method_25294(bx - 1, by - 1, bx + 17, by + 17, 0xFF0B131E); drawBoxOutline(guiGraphics, bx - 1, by - 1, 18, 18, 0xFF1C314A); guiGraphics.method_51427(new class_1799(b), bx, by);
                    if (mouseX >= bx && mouseX < bx + 18 && mouseY >= by && mouseY < by + 18) { hoveredBlock = b; hoverX = mouseX; hoverY = mouseY; }
                }
            }
            index++;
        }
        // This view also draws the active palette strip, so its hover can override a card icon's.
        class_2248 bHover = renderBottomPanel(guiGraphics, mouseX, mouseY);
        if (bHover != null) { hoveredBlock = bHover; hoverX = mouseX; hoverY = mouseY; }
        if (hoveredBlock != null && activeModal == ActiveModal.NONE) {
            hoveredBlockForHotkey = hoveredBlock;
            guiGraphics.method_51446(this.field_22793, new class_1799(hoveredBlock), hoverX, hoverY);
        }
    }

    /**
     * The filter view draws nothing extra; its panel and buttons come from
     * renderViewBackgroundPanels and initFilterView.
     */
    private void renderFilterView(class_332 guiGraphics, int mouseX, int mouseY) { }
    /**
     * Wraps each translated help paragraph to field_22789 - 50 and draws 11 px lines with 3 px
     * between paragraphs. Keys containing .controls or .modes are drawn in the accent colour as
     * headings. A line that would pass field_22790 - 40 is not drawn, but later keys are still
     * checked.
     */
    private void renderHelpView(class_332 guiGraphics, int mouseX, int mouseY) {
        int y = 38; int maxW = this.field_22789 - 50;
        String[] keys = { "gui.blockfinder.help.p1", "gui.blockfinder.help.p2", "gui.blockfinder.help.controls", "gui.blockfinder.help.c1", "gui.blockfinder.help.c2", "gui.blockfinder.help.c3", "gui.blockfinder.help.c4", "gui.blockfinder.help.c5", "gui.blockfinder.help.modes", "gui.blockfinder.help.m1", "gui.blockfinder.help.m2", "gui.blockfinder.help.m3" };
        ThemeManager.Theme t = ThemeManager.getCurrentTheme();
        for (String key : keys) {
            class_2561 comp = class_2561.method_43471(key); int color = (key.contains(".controls") || key.contains(".modes")) ? t.accentCyanColor : 0xFFDDDDDD;
            List<class_5481> lines = this.field_22793.method_1728(comp, maxW);
            for (class_5481 line : lines) {
                if (y + 10 > this.field_22790 - 40) break;
                guiGraphics.method_35720(this.field_22793, line, 20, y, color); y += 11;
            }
            y += 3;
        }
    }

    /**
     * Follows the same pattern as the other overlays: a full-screen dimming fill, a centred 190 by
     * 120 panel, a title tab, and the hand-drawn buttons, all at the 500 offset.
     */
    private void renderSettingsOverlay(class_332 guiGraphics, int mouseX, int mouseY) {
        if (this.activeModal != ActiveModal.SETTINGS) return;
        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(0, 0, 500);
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xD0000000);
        int pw = 190; int ph = 120; int px = (this.field_22789 - pw) / 2; int py = (this.field_22790 - ph) / 2;
        ThemeManager.Theme t = ThemeManager.getCurrentTheme();
        guiGraphics.method_25294(px, py, px + pw, py + ph, 0xFF080E18); drawBoxOutline(guiGraphics, px, py, pw, ph, t.accentCyanColor);
        guiGraphics.method_25294(px + 4, py - 4, px + 75, py + 6, t.bgFillColor); guiGraphics.method_27535(this.field_22793, class_2561.method_43471("gui.blockfinder.settings.title"), px + 6, py - 3, t.accentCyanColor);
        for (StudioButton btn : this.settingsModalButtons) btn.method_25394(guiGraphics, mouseX, mouseY, 0);
        guiGraphics.method_51448().method_22909();
    }

    /**
     * Draws the wall preview overlay: a title chosen by view type, the size labels and edit boxes,
     * then either a message for an empty palette or the wall generated from the active palette,
     * followed by the buttons. WallSimulator.generateWall runs on every frame.
     */
    private void renderWallPreviewOverlay(class_332 guiGraphics, int mouseX, int mouseY) {
        if (this.activeModal != ActiveModal.WALL_PREVIEW) return;
        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(0, 0, 500);
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xD0000000);
        int pw = 360; int ph = 265; int px = (this.field_22789 - pw) / 2; int py = (this.field_22790 - ph) / 2;
        ThemeManager.Theme t = ThemeManager.getCurrentTheme();
        guiGraphics.method_25294(px, py, px + pw, py + ph, 0xFF080E18); drawBoxOutline(guiGraphics, px, py, pw, ph, t.accentCyanColor);
        String titleKey = WallSimulator.currentViewType == WallSimulator.ViewType.DIORAMA_3D ? "gui.blockfinder.wall.title.3d" : "gui.blockfinder.wall.title.2d";
        guiGraphics.method_25294(px + 4, py - 4, px + 180, py + 6, t.bgFillColor); guiGraphics.method_27535(this.field_22793, class_2561.method_43471(titleKey), px + 6, py - 3, t.accentCyanColor);
        guiGraphics.method_27535(this.field_22793, class_2561.method_43471("gui.blockfinder.wall.width"), px + 182, py + 25, 0xFFFFAA00); guiGraphics.method_27535(this.field_22793, class_2561.method_43471("gui.blockfinder.wall.height"), px + 224, py + 25, 0xFFFFAA00);
        if (wallWidthEditBox != null) wallWidthEditBox.method_25394(guiGraphics, mouseX, mouseY, 0);
        if (wallHeightEditBox != null) wallHeightEditBox.method_25394(guiGraphics, mouseX, mouseY, 0);
        if (PaletteManager.activePalette.isEmpty()) guiGraphics.method_27534(this.field_22793, class_2561.method_43471("gui.blockfinder.wall.empty"), px + pw / 2, py + ph / 2 - 4, 0xFFFF5555);
        else {
            // The 3D view is centred at (px + pw / 2, py + 140) and receives all five camera
            // fields. The flat view receives only the pan, so zoom and rotation do not change it.
            class_2248[][] wallGrid = WallSimulator.generateWall(PaletteManager.activePalette);
            if (WallSimulator.currentViewType == WallSimulator.ViewType.DIORAMA_3D) {
                DioramaRenderer.render3DWall(guiGraphics, wallGrid, px + pw / 2, py + 140, dioramaYaw, dioramaPitch, dioramaZoom, dioramaPanX, dioramaPanY);
                guiGraphics.method_27534(this.field_22793, class_2561.method_43471("gui.blockfinder.wall.controls.hint"), px + pw / 2, py + ph - 36, 0x808899AA);
            } else {
                int cols = WallSimulator.wallWidth; int rows = WallSimulator.wallHeight;
                int maxAvailW = pw - 24; int maxAvailH = ph - 80;
                // The cell size is the largest that fits within 336 px across and 185 px down,
                // kept within 3..28. For example, a 16 by 8 wall gives min(336 / 16, 185 / 8) =
                // min(21, 23) = 21 px, so the wall is 336 by 168, starting 12 px in and 8 px below
                // py + 42.
                int cellSize = Math.max(3, Math.min(28, Math.min(maxAvailW / cols, maxAvailH / rows)));
                int totalW = cols * cellSize; int totalH = rows * cellSize;
                int startX = px + (pw - totalW) / 2; int startY = py + 42 + (maxAvailH - totalH) / 2;
                guiGraphics.method_25294(startX - 2, startY - 2, startX + totalW + 2, startY + totalH + 2, 0xFF05080E); drawBoxOutline(guiGraphics, startX - 2, startY - 2, totalW + 4, totalH + 4, t.accentCyanColor);
                DioramaRenderer.render2DSeamlessWall(guiGraphics, wallGrid, startX, startY, cellSize, dioramaPanX, dioramaPanY);
            }
        }
        for (StudioButton btn : this.wallModalButtons) btn.method_25394(guiGraphics, mouseX, mouseY, 0);
        guiGraphics.method_51448().method_22909();
    }

    /**
     * Routes clicks in a fixed order: the open overlay takes every click; then design-mode panel
     * dragging; then the editor's swatch and colour picker; then the registered widgets through
     * super; and finally the current view's hand-drawn grids, strip and cards. Each hand-drawn hit
     * test repeats the geometry of its render method.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (activeModal == ActiveModal.HARMONY_PICKER) {
            int pw = 280, ph = 210; int px = (this.field_22789 - pw) / 2; int py = (this.field_22790 - ph) / 2;
            for (StudioButton btn : this.harmonyModalButtons) if (btn.method_25402(mouseX, mouseY, button)) return true;
            // A click outside the panel closes the overlay. Either way the click is consumed and
            // never reaches the view.
            if (mouseX < px || mouseX > px + pw || mouseY < py || mouseY > py + ph) closeModal();
            return true;
        }
        if (activeModal == ActiveModal.WORLD_EDIT) {
            int pw = 360, ph = 265; int px = (this.field_22789 - pw) / 2; int py = (this.field_22790 - ph) / 2;
            // Focus follows whether the click hit the box, so a click elsewhere removes focus and
            // method_25400 stops passing characters to it.
            if (weCommandEditBox != null) {
                boolean clickedBox = weCommandEditBox.method_25402(mouseX, mouseY, button);
                weCommandEditBox.method_25365(clickedBox);
                if (clickedBox) return true;
            }
            for (StudioButton btn : this.worldEditModalButtons) if (btn.method_25402(mouseX, mouseY, button)) return true;
            if (mouseX < px || mouseX > px + pw || mouseY < py || mouseY > py + ph) closeModal();
            return true;
        }
        if (activeModal == ActiveModal.MOD_FILTER) {
            int pw = 300, ph = 240; int px = (this.field_22789 - pw) / 2; int py = (this.field_22790 - ph) / 2;
            if (modSearchBox != null) {
                boolean clickedSearch = modSearchBox.method_25402(mouseX, mouseY, button);
                modSearchBox.method_25365(clickedSearch);
                if (clickedSearch) return true;
            }
            for (StudioButton btn : this.modFilterModalButtons) if (btn.method_25402(mouseX, mouseY, button)) return true;
            if (mouseX < px || mouseX > px + pw || mouseY < py || mouseY > py + ph) closeModal();
            return true;
        }
        // A click on either size box focuses that box and removes focus otherwise. Both boxes are
        // tested before the buttons.
        if (activeModal == ActiveModal.WALL_PREVIEW) {
            int pw = 360, ph = 265; int px = (this.field_22789 - pw) / 2; int py = (this.field_22790 - ph) / 2;
            if (wallWidthEditBox != null) {
                boolean clickedW = wallWidthEditBox.method_25402(mouseX, mouseY, button); wallWidthEditBox.method_25365(clickedW);
                if (clickedW) return true;
            }
            if (wallHeightEditBox != null) {
                boolean clickedH = wallHeightEditBox.method_25402(mouseX, mouseY, button); wallHeightEditBox.method_25365(clickedH);
                if (clickedH) return true;
            }
            for (StudioButton btn : this.wallModalButtons) if (btn.method_25402(mouseX, mouseY, button)) return true;
            if (mouseX < px || mouseX > px + pw || mouseY < py || mouseY > py + ph) closeModal();
            return true;
        }
        if (activeModal == ActiveModal.SETTINGS) {
            int pw = 190; int ph = 120; int px = (this.field_22789 - pw) / 2; int py = (this.field_22790 - ph) / 2;
            for (StudioButton btn : this.settingsModalButtons) if (btn.method_25402(mouseX, mouseY, button)) return true;
            if (mouseX < px || mouseX > px + pw || mouseY < py || mouseY > py + ph) closeModal();
            return true;
        }
        // Only button 0 presses in Duzenleyici or Gecisler start a drag. The four rectangles are
        // tested in order and the first hit wins. Within one rectangle, the resize handle is
        // tested before the body, so pressing the corner resizes instead of moving.
        if (LayoutManager.isDesignMode && (currentView == ViewMode.Duzenleyici || currentView == ViewMode.Gecisler) && button == 0) {
            String[] keys = {"panel1", "panel2", "panel3", "pal_actions"};
            for (String key : keys) {
                LayoutManager.ElementRect rect = getLayoutRect(key);
                if (rect.containsResizeHandle(mouseX, mouseY)) { activeDragKey = key; isResizing = true; return true; }
                if (rect.contains(mouseX, mouseY)) { activeDragKey = key; isResizing = false; dragOffsetX = (int)mouseX - rect.x; dragOffsetY = (int)mouseY - rect.y; return true; }
            }
        }
        if (currentView == ViewMode.Duzenleyici) {
            int midX = 140;
            LayoutManager.ElementRect p2 = getLayoutRect("panel2"); int tx = p2.x + Math.max(35, p2.w - 22); int ty = p2.y + 24; // the swatch drawn in the target panel
            // In colour mode, a click on the swatch, including its 2 px border, toggles the picker
            // and switches the harmony button's field_22764 and field_22763 to match.
            if (useColorMode && mouseX >= tx - 2 && mouseX < tx + 18 && mouseY >= ty - 2 && mouseY < ty + 18) {
                showColorPicker = !showColorPicker;
                if (harmonyBtn != null) {
                    harmonyBtn.field_22764 = !showColorPicker;
                    harmonyBtn.field_22763 = !showColorPicker;
                }
                return true;
            }
            // With the picker open, a click inside it picks a strip by its y band and applies the
            // value at once by calling method_25403 with zero drag. A click in the gaps between
            // strips leaves activeSlider unchanged but is still consumed. A click outside closes
            // the picker and falls through to the rest of this method.
            if (showColorPicker && useColorMode) {
                int px = midX - 10, py = 75, pw = 105, ph = 80;
                if (mouseX >= px && mouseX <= px + pw && mouseY >= py && mouseY <= py + ph) {
                    if (mouseY >= py + 15 && mouseY <= py + 25) activeSlider = 0; else if (mouseY >= py + 38 && mouseY <= py + 48) activeSlider = 1; else if (mouseY >= py + 61 && mouseY <= py + 71) activeSlider = 2;
                    if (activeSlider != -1) method_25403(mouseX, mouseY, button, 0, 0);
                    return true;
                } else { showColorPicker = false; if (harmonyBtn != null) { harmonyBtn.field_22764 = true; harmonyBtn.field_22763 = true; } }
            }
        }
        // Registered widgets get the click before any hand-drawn grid, so a widget that overlaps a
        // grid cell wins.
        if (super.method_25402(mouseX, mouseY, button)) return true;
        // The search grid hit test uses the same panel1 arithmetic as the two render methods,
        // including searchScroll, which those methods clamp each frame.
        if (currentView == ViewMode.Duzenleyici || currentView == ViewMode.Gecisler) {
            LayoutManager.ElementRect p1 = getLayoutRect("panel1");
            int startX = p1.x + 4; int startY = p1.y + 36;
            int cols = Math.max(1, (p1.w - 8) / 18); int visibleSearchRows = Math.max(1, (p1.h - 40) / 18);
            for (int i = 0; i < visibleSearchRows * cols; i++) {
                int index = searchScroll * cols + i; if (index >= searchResults.size()) break;
                int ix = startX + (i % cols) * 18; int iy = startY + (i / cols) * 18;
                if (mouseX >= ix && mouseX < ix + 18 && mouseY >= iy && mouseY < iy + 18) {
                    class_2248 clickedBlock = searchResults.get(index);
                    // In Gecisler, a plain button 0 click makes the block a waypoint, up to ten
                    // with further clicks ignored, and shift with button 0 blacklists it and
                    // refreshes the search and gradient. Other buttons go to handleBlockClick. The
                    // editor sends every button to handleBlockClick.
                    if (currentView == ViewMode.Gecisler) {
                        if (button == 0) {
                            if (this.method_25442()) { PaletteManager.addToBlacklist(clickedBlock); updateSearch(searchBox.method_1882() != null ? searchBox.method_1882() : ""); calculateGradient(); }
                            else if (gradientWaypoints.size() < 10) { gradientWaypoints.add(clickedBlock); calculateGradient(); this.method_25426(); }
                        } else handleBlockClick(clickedBlock, button);
                    } else handleBlockClick(clickedBlock, button);
                    return true;
                }
            }
            if (currentView == ViewMode.Gecisler) {
                int midX = 140, wpX = midX, wpY = 38;
                for (int i = 0; i < gradientWaypoints.size(); i++) {
                    // Any mouse button on a waypoint removes it. The position walk is the same
                    // five-per-row layout that renderGradientView draws.
                    if (mouseX >= wpX && mouseX < wpX + 18 && mouseY >= wpY && mouseY < wpY + 18) { gradientWaypoints.remove(i); calculateGradient(); this.method_25426(); return true; }
                    wpX += 18; if (wpX >= midX + 90) { wpX = midX; wpY += 18; }
                }
                int gx = 252, gy = 40;
                for (int i = 0; i < gradientResults.size(); i++) {
                    if (mouseX >= gx && mouseX < gx + 18 && mouseY >= gy && mouseY < gy + 18) { handleBlockClick(gradientResults.get(i), button); return true; }
                    gx += 18; if (gx > this.field_22789 - 20) { gx = 252; gy += 18; }
                }
            }
            if (currentView == ViewMode.Duzenleyici) {
                LayoutManager.ElementRect p3 = getLayoutRect("panel3");
                int resX = p3.x + 5, resY = p3.y + 20, resCols = Math.max(1, (p3.w - 10) / 18);
                int visiblePalRows = Math.max(1, (p3.h - 25) / 18);
                for (int i = 0; i < visiblePalRows * resCols; i++) {
                    int index = (paletteScroll * resCols) + i; if (index >= paletteResults.size()) break;
                    int ix = resX + (i % resCols) * 18; int iy = resY + (i / resCols) * 18;
                    if (mouseX >= ix && mouseX < ix + 18 && mouseY >= iy && mouseY < iy + 18) { handleBlockClick(paletteResults.get(index), button); return true; }
                }
                LayoutManager.ElementRect p2 = getLayoutRect("panel2");
                int tx = p2.x + Math.max(35, p2.w - 22); int ty = p2.y + 24;
                // In block mode, a click on the target icon itself, without its border, goes
                // through handleBlockClick like a click on any other block.
                if (!useColorMode && mouseX >= tx && mouseX < tx + 18 && mouseY >= ty && mouseY < ty + 18) {
                    handleBlockClick(targetBlock, button); return true;
                }
            }
            // Bottom strip: the arrows change page without a rebuild. A plain button 0 click
            // removes that entry from the active palette, and shift with button 0 also blacklists
            // it and refreshes search and suggestions. Other buttons go to handleBlockClick.
            // pageSize uses the same formula as renderBottomPanel.
            int basePalY = this.field_22790 - 18; int startItemX = 80;
            int pageSize = Math.max(1, (this.field_22789 - startItemX - 55) / 18); int totalPages = PaletteManager.activePalette.isEmpty() ? 1 : Math.max(1, (PaletteManager.activePalette.size() + pageSize - 1) / pageSize);
            if (totalPages > 1) {
                int arrowY = basePalY - 8; int prevX = this.field_22789 - 48, nextX = this.field_22789 - 24;
                if (mouseX >= prevX && mouseX < prevX + 20 && mouseY >= arrowY && mouseY < arrowY + 16) { if (activePalettePage > 0) activePalettePage--; return true; }
                if (mouseX >= nextX && mouseX < nextX + 20 && mouseY >= arrowY && mouseY < arrowY + 16) { if (activePalettePage < totalPages - 1) activePalettePage++; return true; }
            }
            int startIndex = activePalettePage * pageSize; int endIndex = Math.min(PaletteManager.activePalette.size(), startIndex + pageSize);
            for (int i = 0; i < (endIndex - startIndex); i++) {
                int ix = startItemX + i * 18; int iy = basePalY - 8;
                if (mouseX >= ix && mouseX < ix + 18 && mouseY >= iy && mouseY < iy + 18) {
                    int itemIndex = startIndex + i; class_2248 clickedBlock = PaletteManager.activePalette.get(itemIndex);
                    if (button == 0) {
                        if (this.method_25442()) { PaletteManager.addToBlacklist(clickedBlock); PaletteManager.activePalette.remove(itemIndex); if (searchBox != null) updateSearch(searchBox.method_1882()); calculatePalette(); }
                        else PaletteManager.activePalette.remove(itemIndex);
                    } else handleBlockClick(clickedBlock, button);
                    return true;
                }
            }
        } else if (currentView == ViewMode.KayitliPaletler) {
            // Saved palette cards: Edit loads the palette into the active one and switches to
            // Duzenleyici, Delete removes it and rebuilds, Copy passes its stored IDs to
            // copyPaletteIdsToClipboard, and an icon click goes to handleBlockClick. The skip and
            // break rules match renderSavedPalettesView, so the card found here is the one drawn
            // under the cursor.
            int cols = Math.max(1, (this.field_22789 - 20) / 260); int cardW = (this.field_22789 - 20 - (cols * 8)) / cols; int cardH = 46; int startY = 38;
            int index = 0;
            for (Map.Entry<String, List<String>> entry : PaletteManager.savedPalettes.entrySet()) {
                int cardIndex = index - savedPalettesScroll; if (cardIndex < 0) { index++; continue; }
                int col = cardIndex % cols; int row = cardIndex / cols;
                int cx = 10 + col * (cardW + 8); int cy = startY + row * (cardH + 8);
                if (cy + cardH > this.field_22790 - 15) break;
                int btnY = cy + 3; int delX = cx + cardW - 27, copyX = delX - 52, editX = copyX - 50;
                if (mouseX >= editX && mouseX <= editX + 46 && mouseY >= btnY && mouseY <= btnY + 14) { PaletteManager.loadPaletteToActive(entry.getKey()); currentView = ViewMode.Duzenleyici; this.method_25426(); return true; }
                if (mouseX >= delX && mouseX <= delX + 22 && mouseY >= btnY && mouseY <= btnY + 14) { PaletteManager.deletePalette(entry.getKey()); this.method_25426(); return true; }
                if (mouseX >= copyX && mouseX <= copyX + 48 && mouseY >= btnY && mouseY <= btnY + 14) { copyPaletteIdsToClipboard(entry.getValue()); return true; }
                int maxBlocks = Math.max(1, (cardW - 12) / 18); List<String> blockIds = entry.getValue();
                boolean showMoreCount = blockIds.size() > maxBlocks; int visibleLimit = showMoreCount ? (maxBlocks - 1) : Math.min(blockIds.size(), maxBlocks);
                for (int i = 0; i < visibleLimit; i++) {
                    class_2248 b = class_7923.field_41175.method_10223(class_2960.method_12829(blockIds.get(i)));
                    if (b != null && b != class_2246.field_10124) {
                        int bx = cx + 6 + i * 18; int by = cy + 22;
                        if (mouseX >= bx && mouseX < bx + 18 && mouseY >= by && mouseY < by + 18) { handleBlockClick(b, button); return true; }
                    }
                }
                index++;
            }
        }
        // This test is not chained to the branches above, but it runs only in HazirPaletler, a
        // view none of them handles.
        if (currentView == ViewMode.HazirPaletler) {
            int cols = Math.max(1, (this.field_22789 - 20) / 260); int cardW = (this.field_22789 - 20 - (cols * 8)) / cols; int cardH = 46; int startY = 38;
            int index = 0;
            for (Map.Entry<String, PresetPalettes.Preset> entry : PresetPalettes.PRESETS.entrySet()) {
                int col = index % cols; int row = index / cols;
                int cx = 10 + col * (cardW + 8); int cy = startY + row * (cardH + 8);
                if (cy + cardH > this.field_22790 - 40) break;
                int btnY = cy + 3; int loadX = cx + cardW - 55;
                // Load replaces the active palette with the preset's blocks that resolve and are
                // not class_2246.field_10124, in preset order, then switches to Duzenleyici.
                if (mouseX >= loadX && mouseX <= loadX + 50 && mouseY >= btnY && mouseY <= btnY + 14) {
                    PaletteManager.activePalette.clear();
                    for (String id : entry.getValue().blockIds) {
                        class_2248 b = class_7923.field_41175.method_10223(class_2960.method_12829(id));
                        if (b != null && b != class_2246.field_10124) PaletteManager.activePalette.add(b);
                    }
                    currentView = ViewMode.Duzenleyici; this.method_25426(); return true;
                }
                index++;
            }
        }
        return false;
    }

    // Shift-click blacklists, middle-click shows recipes, right-click sets the target, left-click adds to the active palette
    private void handleBlockClick(class_2248 clickedBlock, int button) {
        // Shift is checked before the button number, so shift with any button blacklists, and the
        // search, suggestions and gradient are all recomputed. A button 0 click adds the block
        // only if it is absent and moves activePalettePage to the last page, using its own page
        // size of (field_22789 - 145) / 18.
        if (this.method_25442()) { PaletteManager.addToBlacklist(clickedBlock); if (searchBox != null) updateSearch(searchBox.method_1882()); calculatePalette(); calculateGradient(); }
        else if (button == 2) JeiIntegrationHelper.showRecipe(clickedBlock);
        else if (button == 1) {
            // In colour mode the click also leaves colour mode and rebuilds, and the rebuild's
            // initEditorView recomputes the suggestions; only in block mode is calculatePalette
            // called directly.
            targetBlock = clickedBlock;
            if (useColorMode) { useColorMode = false; showColorPicker = false; this.method_25426(); }
            else calculatePalette();
        } else if (button == 0) if (!PaletteManager.activePalette.contains(clickedBlock)) { PaletteManager.activePalette.add(clickedBlock); int pageSize = Math.max(1, (this.field_22789 - 145) / 18); int totalPages = Math.max(1, (PaletteManager.activePalette.size() + pageSize - 1) / pageSize); activePalettePage = totalPages - 1; }
    }

    /**
     * Character input: the WorldEdit and mod overlays pass characters only to their box while it
     * is focused, and the wall preview passes only digits to whichever size box is focused. Every
     * overlay consumes the character. With no overlay, the default handling applies.
     */
    @Override
    public boolean method_25400(char codePoint, int modifiers) {
        if (activeModal == ActiveModal.WORLD_EDIT) {
            if (weCommandEditBox != null && weCommandEditBox.method_25370()) weCommandEditBox.method_25400(codePoint, modifiers);
            return true;
        }
        if (activeModal == ActiveModal.MOD_FILTER) {
            if (modSearchBox != null && modSearchBox.method_25370()) modSearchBox.method_25400(codePoint, modifiers);
            return true;
        }
        if (activeModal == ActiveModal.WALL_PREVIEW) {
            if (Character.isDigit(codePoint)) {
                if (wallWidthEditBox != null && wallWidthEditBox.method_25370()) return wallWidthEditBox.method_25400(codePoint, modifiers);
                if (wallHeightEditBox != null && wallHeightEditBox.method_25370()) return wallHeightEditBox.method_25400(codePoint, modifiers);
            }
            return true;
        }
        if (activeModal != ActiveModal.NONE) return true;
        return super.method_25400(codePoint, modifiers);
    }

    /**
     * Key input: key code 256 closes any open overlay. Otherwise the WorldEdit command box and the
     * mod search box receive every key even when not focused, while the wall size boxes receive
     * keys only when focused. With no overlay, the R and U hotkeys act on hoveredBlockForHotkey
     * before the default handling.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (activeModal == ActiveModal.WORLD_EDIT) {
            if (keyCode == 256) { closeModal(); return true; }
            if (weCommandEditBox != null) weCommandEditBox.method_25404(keyCode, scanCode, modifiers);
            return true;
        }
        if (activeModal == ActiveModal.MOD_FILTER) {
            if (keyCode == 256) { closeModal(); return true; }
            if (modSearchBox != null) modSearchBox.method_25404(keyCode, scanCode, modifiers);
            return true;
        }
        if (activeModal == ActiveModal.WALL_PREVIEW) {
            if (keyCode == 256) { closeModal(); return true; }
            if (wallWidthEditBox != null && wallWidthEditBox.method_25370()) { wallWidthEditBox.method_25404(keyCode, scanCode, modifiers); return true; }
            if (wallHeightEditBox != null && wallHeightEditBox.method_25370()) { wallHeightEditBox.method_25404(keyCode, scanCode, modifiers); return true; }
            return true;
        }
        if (activeModal != ActiveModal.NONE) { if (keyCode == 256) { closeModal(); } return true; }
        // hoveredBlockForHotkey was set during the last frame, so the hotkeys apply to whatever
        // was under the cursor when that frame was drawn.
        if (hoveredBlockForHotkey != null) {
            // R shows recipes, U shows usages of the hovered block
            if (keyCode == 82) { JeiIntegrationHelper.showRecipe(hoveredBlockForHotkey); return true; }
            if (keyCode == 85) { JeiIntegrationHelper.showUsage(hoveredBlockForHotkey); return true; }
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Ends a design-mode drag by clearing the drag key and saving the layout, returning early.
     * Otherwise it ends any colour strip drag before the default handling.
     */
    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (LayoutManager.isDesignMode && (currentView == ViewMode.Duzenleyici || currentView == ViewMode.Gecisler)) {
            if (activeDragKey != null) { activeDragKey = null; isResizing = false; LayoutManager.save(); return true; }
        }
        activeSlider = -1;
        return super.method_25406(mouseX, mouseY, button);
    }

    /**
     * Drag routing: in the wall preview, buttons 1 and 2 pan, and button 0 rotates the 3D view or
     * pans the flat one. Next comes a design-mode panel move or resize, then a colour strip drag.
     */
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (activeModal == ActiveModal.WALL_PREVIEW) {
            if (button == 2 || button == 1) { dioramaPanX += (float)dragX; dioramaPanY += (float)dragY; return true; }
            // Each dragged pixel changes yaw and pitch by 0.9. Pitch is clamped to -85..85, and
            // yaw has no bound.
            if (WallSimulator.currentViewType == WallSimulator.ViewType.DIORAMA_3D && button == 0) { dioramaYaw += (float)dragX * 0.9f; dioramaPitch = Math.max(-85.0f, Math.min(85.0f, dioramaPitch + (float)dragY * 0.9f)); return true; }
            if (WallSimulator.currentViewType == WallSimulator.ViewType.FLAT_2D && button == 0) { dioramaPanX += (float)dragX; dioramaPanY += (float)dragY; return true; }
        }
        if (LayoutManager.isDesignMode && (currentView == ViewMode.Duzenleyici || currentView == ViewMode.Gecisler) && activeDragKey != null && button == 0) {
            LayoutManager.ElementRect rect = getLayoutRect(activeDragKey);
            // Resize keeps the top-left corner fixed and sets the size from the cursor, with a
            // minimum of 50 by 30. Move places the top-left at the cursor minus the press offset.
            // Each step re-inits so the widgets follow the rectangle.
            if (isResizing) { rect.w = Math.max(50, (int)mouseX - rect.x); rect.h = Math.max(30, (int)mouseY - rect.y); }
            else { rect.x = (int)mouseX - dragOffsetX; rect.y = (int)mouseY - dragOffsetY; }
            this.method_25426(); return true;
        }
        if (showColorPicker && activeSlider != -1) {
            // The strips start at x 135 (midX 140, minus 10, plus 5) and are 95 px wide, and the
            // value is clamped into 0..1. For example, mouseX 182.5 gives (182.5 - 135) / 95 =
            // 0.5.
            int midX = 140, px = midX - 10; float val = (float)(mouseX - (px + 5)) / 95.0f; val = Math.max(0.0f, Math.min(1.0f, val));
            if (activeSlider == 0) pickerHue = val; else if (activeSlider == 1) pickerSat = val; else if (activeSlider == 2) pickerBri = val;
            updateColorFromPicker(); return true;
        }
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Wheel routing: in the WorldEdit overlay, scrolling over a block row raises or lowers its
     * weight; the mod overlay scrolls its list; the wall preview zooms; other overlays consume the
     * event. With no overlay, the bottom 35 px page the active strip, and elsewhere the saved
     * cards or the editor and gradient grids scroll.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double delta) {
        if (activeModal == ActiveModal.WORLD_EDIT) {
            int pw = 360, ph = 265; int px = (this.field_22789 - pw) / 2; int py = (this.field_22790 - ph) / 2;
            List<class_2248> valid = WorldEditExporter.getValidBlocks(PaletteManager.activePalette);
            int pageSize = 6;
            int startIdx = weBlockPage * pageSize;
            int countOnPage = Math.min(pageSize, valid.size() - startIdx);
            for (int i = 0; i < countOnPage; i++) {
                int itemIdx = startIdx + i;
                int col = i % 2; int row = i / 2;
                int bx = px + 8 + col * 176; int by = py + 60 + row * 16;
                // Each row's hot area is 160 px wide and 16 px high, starting at the same origin
                // the list is drawn from. A delta of zero changes nothing but still rebuilds.
                if (mouseX >= bx && mouseX <= bx + 160 && mouseY >= by && mouseY <= by + 16) {
                    if (delta > 0) {
                        WorldEditExporter.incrementWeight(valid.get(itemIdx));
                    } else if (delta < 0) {
                        class_2248 b = valid.get(itemIdx);
                        int currentW = WorldEditExporter.getWeight(b);
                        // Going from weight 1 or less removes the block rather than keeping a zero
                        // weight, the same rule as the minus button.
                        if (currentW <= 1) { PaletteManager.activePalette.remove(b); WorldEditExporter.blockWeights.remove(b); }
                        else { WorldEditExporter.decrementWeight(b); }
                    }
                    this.method_25426(); return true;
                }
            }
            return true;
        }
        if (activeModal == ActiveModal.MOD_FILTER) {
            // A positive delta scrolls toward the top, and rebuildModFilterButtons then clamps the
            // top end. The (int) cast truncates, so a wheel delta between -1 and 1 moves nothing.
            modFilterScroll -= (int)delta; if (modFilterScroll < 0) modFilterScroll = 0;
            int pw = 300, ph = 240; int px = (this.field_22789 - pw) / 2; int py = (this.field_22790 - ph) / 2;
            rebuildModFilterButtons(px, py, pw, ph); return true;
        }
        // Each wheel step changes zoom by 0.1 times delta, kept within 0.2..4.0.
        if (activeModal == ActiveModal.WALL_PREVIEW) { dioramaZoom = (float) Math.max(0.2, Math.min(4.0, dioramaZoom + delta * 0.1)); return true; }
        if (activeModal != ActiveModal.NONE) return true;
        // Below field_22790 - 35 the wheel pages the strip, with a negative delta moving to the
        // next page. With a single page the event falls through to the checks below.
        if (mouseY >= this.field_22790 - 35) {
            int startItemX = 80; int pageSize = Math.max(1, (this.field_22789 - startItemX - 55) / 18); int totalPages = PaletteManager.activePalette.isEmpty() ? 1 : Math.max(1, (PaletteManager.activePalette.size() + pageSize - 1) / pageSize);
            if (totalPages > 1) { if (delta < 0) { if (activePalettePage < totalPages - 1) activePalettePage++; } else if (delta > 0) { if (activePalettePage > 0) activePalettePage--; } return true; }
        }
        if (currentView == ViewMode.KayitliPaletler) { savedPalettesScroll -= (int)delta; if (savedPalettesScroll < 0) savedPalettesScroll = 0; return true; }
        else if (currentView == ViewMode.Duzenleyici || currentView == ViewMode.Gecisler) {
            // The grids are told apart by the fixed x thresholds 130 and 230, not by the
            // LayoutManager rectangles. Between the two thresholds the event goes to super.
            if (mouseX < 130) { searchScroll -= (int)delta; if (searchScroll < 0) searchScroll = 0; return true; }
            else if (mouseX > 230) { paletteScroll -= (int)delta; if (paletteScroll < 0) paletteScroll = 0; return true; }
        }
        return super.method_25401(mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() { return false; }
}
