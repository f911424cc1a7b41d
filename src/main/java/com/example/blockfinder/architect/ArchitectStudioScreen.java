/*
 * Runs a voxel block editor: a block volume, 16 on each side at first, drawn as a rotatable and
 * zoomable diorama, surrounded by a tool sidebar, a top action bar, a palette dock, a status bar,
 * a shared flyout menu and modal dialogs. Each render pass recomputes the viewport geometry,
 * raycasts the cursor into the volume and stores the result in currentHit, which the mouse
 * handlers later read to place, erase, select or sample blocks. Input is routed in a fixed order:
 * an open modal takes everything, then the flyout, the selection transform bar, the dock, the
 * widget buttons and finally the 3D viewport. Edits go through the tool and selection managers
 * into one shared HistoryManager, and the static volume is auto-saved from the tick override and
 * again from method_25432.
 */
package com.example.blockfinder.architect;

import com.example.blockfinder.architect.engine.ArchitectRenderer;
import com.example.blockfinder.architect.engine.RaycastEngine;
import com.example.blockfinder.architect.engine.VoxelHitResult;
import com.example.blockfinder.architect.history.HistoryManager;
import com.example.blockfinder.architect.model.VoxelVolume;
import com.example.blockfinder.architect.selection.CadSelectionManager;
import com.example.blockfinder.architect.storage.ArchitectProjectManager;
import com.example.blockfinder.architect.tools.BlockOrientationManager;
import com.example.blockfinder.architect.tools.ToolManager;
import com.example.blockfinder.architect.tools.VoxelTool;
import com.example.blockfinder.architect.ui.ArchitectModal;
import com.example.blockfinder.architect.ui.CadIconButton;
import com.example.blockfinder.architect.ui.ConfirmationModal;
import com.example.blockfinder.architect.ui.MultiPaletteDock;
import com.example.blockfinder.architect.ui.PalettePickerModal;
import com.example.blockfinder.architect.ui.ProjectManagerModal;
import com.example.blockfinder.architect.ui.ToolFlyoutMenu;
import com.example.blockfinder.architect.ui.WorldExportModal;
import com.example.blockfinder.architect.ui.WorldImportModal;
import com.example.blockfinder.screen.BlockFinderScreen;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1074;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_7833;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

/**
 * The main 3D Voxel Architect workspace screen.
 */
public class ArchitectStudioScreen extends class_437 {

    // Layout Constants
    private static final int TOP_BAR_HEIGHT = 22;
    /**
     * Height of the palette dock strip. Together with STATUS_BAR_HEIGHT it makes the 47-pixel
     * bottom section that several methods write as a literal, so changing either constant means
     * updating those literals too.
     */
    private static final int DOCK_HEIGHT = 34;
    /**
     * Height of the footer strip, which is drawn flush with the bottom edge of the screen directly
     * below the dock.
     */
    private static final int STATUS_BAR_HEIGHT = 13;

    // Core Data Models
    private static VoxelVolume volume = new VoxelVolume(16, 16, 16);
    /**
     * Holds the active tool, the brush scope, the brush color mode and any pending multi-point
     * shape. That pending shape is what Q/E, method_25442-plus-scroll and Escape read or change
     * through hasFirstPoint, adjustHeight and cancelMultiPoint.
     */
    private final ToolManager toolManager = new ToolManager();
    /**
     * One undo/redo stack shared by every edit path on this screen: tool clicks, selection commits
     * and deletes, clear-all, and the modals that receive it.
     */
    private final HistoryManager historyManager = new HistoryManager();
    /**
     * Supplies the active block state and the active slot's list of states that are handed to the
     * tools. Keys 1 to 5 select slots 0 to 4, and a middle click on a voxel writes the sampled
     * block into the active slot.
     */
    private final MultiPaletteDock paletteDock = new MultiPaletteDock();
    /**
     * Holds the floating selection and the 2D/3D marquee drag state. Most of its operations take
     * the volume, and the operations that change committed blocks also take the history.
     */
    private final CadSelectionManager selectionManager = new CadSelectionManager();
    /**
     * A single menu instance shared by the selection-mode and color-mode flyouts, so only one can
     * be open at a time. Asking for either flyout while one is open closes it instead of opening
     * the other.
     */
    private final ToolFlyoutMenu flyoutMenu = new ToolFlyoutMenu();

    // Interaction state
    private int lastPlacedX = -1, lastPlacedY = -1, lastPlacedZ = -1;
    /**
     * Millisecond time of the last pencil placement. With lastPlacedX/Y/Z it throttles drag
     * placement: a new block goes down only when the target cell differs from the last one and at
     * least 75 ms have passed.
     */
    private long lastDragPlaceTime = 0;

    // Diorama rotation & zoom state
    private float dioramaYaw = -45.0f;
    /**
     * Camera pitch in degrees, clamped to the range -85 to 85 after every orbit step. Yaw, on the
     * line above, is never clamped or wrapped, so it can grow without bound.
     */
    private float dioramaPitch = 30.0f;
    /**
     * Multiplier applied to the base scale. Scrolling keeps it between 0.35 and 3.5.
     */
    private float dioramaZoom = 1.0f;
    /**
     * Screen-pixel offsets added to the viewport centre when building the view. A middle-button
     * drag adds the cursor movement to them one to one.
     */
    private float dioramaPanX = 0.0f;
    /**
     * Starts at -15, so the diorama begins offset by 15 pixels on the screen Y axis from the
     * viewport centre.
     */
    private float dioramaPanY = -15.0f;

    // Mouse & camera dragging tracking
    private boolean isLeftDown = false;
    /**
     * Left press origin. It is recorded only on a non-orbit left press, and hasLeftDragged is
     * reset both on press and on release.
     */
    private double leftStartX = 0, leftStartY = 0;
    private boolean hasLeftDragged = false;

    private boolean isRightDown = false;
    /**
     * Right press origin. Once the cursor moves more than 3 pixels away from it, the gesture
     * counts as an orbit drag rather than a right click.
     */
    private double rightStartX = 0, rightStartY = 0;
    private boolean hasRightDragged = false;

    private boolean isMiddleDown = false;
    /**
     * Middle press origin. Moving more than 4 pixels away from it turns the gesture into a pan, so
     * no block is sampled on release.
     */
    private double middleStartX = 0, middleStartY = 0;
    private boolean hasMiddleDragged = false;

    /**
     * Set on press and cleared on release. The drag handler decides what to do from the button
     * flags and method_25443 rather than from these two.
     */
    private boolean isOrbiting = false;
    private boolean isPanning = false;
    /**
     * Previous cursor position, used for incremental drag deltas. Every branch of the drag handler
     * that consumes movement updates it, so each delta measures only the new motion.
     */
    private double lastMouseX = 0, lastMouseY = 0;

    // UI Panels & Slider Integers
    private boolean showGrid = true;
    /**
     * The value is clamped whenever it changes: by the Y button, by PageUp/PageDown outside
     * SELECT, and after a resize. It is passed to both the raycast and the renderer.
     */
    private int gridElevationY = 0; // Grid elevation layer (0 to SIZE - 1)
    /**
     * Refreshed on every render pass. The click, release and drag handlers use the value from the
     * latest frame instead of raycasting again, and it is forced to a miss while a modal is open.
     */
    private VoxelHitResult currentHit = VoxelHitResult.miss();
    /**
     * Holds one button per VoxelTool, in values() order. updateToolActiveStates relies on button
     * index i matching VoxelTool.values()[i].
     */
    private final List<CadIconButton> toolButtons = new ArrayList<>();

    // Active secondary mode buttons
    private CadIconButton btnProjects, btnImportWorld, btnExportWorld, btnUndo, btnRedo, btnClear, btnGrid, btnBlockWireframe, btnDim, btnGridY, btnOrientation, btnBrushScope, btnColorMode;
    /**
     * Toggled by its button and by the O key, and passed to the renderer. updateModeButtons keeps
     * the button's label and active state in step with this value.
     */
    private boolean blockWireframe = false;

    // Auto-save tracking and the active modal dialog
    private long lastAutoSaveTick = 0;
    /**
     * While this is non-null it receives all mouse, key and character input, and the viewport
     * stops raycasting. Each opener replaces any current modal and initialises it at the current
     * size, and the close callbacks set this field back to null.
     */
    private ArchitectModal activeModal = null;
    /**
     * Opened through the dock's picker callback registered in method_25426. The apply callback
     * writes the chosen name and blocks into the slot it is given; only the second callback closes
     * the modal.
     */
    private void openPalettePickerModal(int slotIndex) {
        this.activeModal = new PalettePickerModal(slotIndex, (slot, name, blocks) -> {
            paletteDock.setSlotPalette(slot, name, blocks);
        }, () -> {
            this.activeModal = null;
        });
        // init must follow construction so the modal lays itself out for the current width, height
        // and font before its first render or input event.
        this.activeModal.init(this.field_22789, this.field_22790, this.field_22793);
    }

    private void openProjectManagerModal() {
        // The first callback resets editor state after the project dialog changes the shared
        // volume. clearSelection runs before historyManager.clear because it takes the history
        // itself, so the history is left empty afterwards. The UI is then rebuilt so
        // size-dependent labels such as the dimension button show the new volume.
        this.activeModal = new ProjectManagerModal(volume, () -> {
            selectionManager.clearSelection(volume, historyManager);
            historyManager.clear();
            gridElevationY = 0;
            initUiComponents();
        }, () -> {
            this.activeModal = null;
        });
        this.activeModal.init(this.field_22789, this.field_22790, this.field_22793);
    }

    private void openWorldImportModal() {
        // The callbacks come in the opposite order from the project modal: close first, then
        // reset. The import modal also receives historyManager, and this reset, unlike the project
        // one, leaves the history in place.
        this.activeModal = new WorldImportModal(volume, historyManager, () -> {
            this.activeModal = null;
        }, () -> {
            selectionManager.clearSelection(volume, historyManager);
            gridElevationY = 0; // Reset elevation
            initUiComponents();
        });
        this.activeModal.init(this.field_22789, this.field_22790, this.field_22793);
    }

    private void openWorldExportModal() {
        // Export gets only the volume and a close callback; no reset runs afterwards.
        this.activeModal = new WorldExportModal(volume, () -> {
            this.activeModal = null;
        });
        this.activeModal.init(this.field_22789, this.field_22790, this.field_22793);
    }

    public ArchitectStudioScreen() {
        // Every other piece of state comes from field initialisers. Because volume is static,
        // opening a new instance of this screen keeps the previous model.
        super(class_2561.method_43471("gui.architect.title"));
    }

    /**
     * Gets the active orientation for display label.
     * @param isCompact Whether layout is compact/small scale
     * @return Localized formatted string
     */
    private String getOrientationLabel(boolean isCompact) {
        // The orientation text is read from the BlockOrientationManager singleton for the dock's
        // active block state. The compact layout shows only the glyph, and the full layout appends
        // that text after it.
        String disp = BlockOrientationManager.getInstance().getOrientationDisplay(paletteDock.getActiveBlockState());
        if (isCompact) {
            return "\u21bb";
        }
        return "\u21bb " + disp;
    }

    /**
     * Generates dynamic hovering tooltips for the Orientation button.
     * @return Tooltip lines
     */
    private List<class_2561> getOrientationTooltip() {
        // Rebuilt on every hover through setDynamicTooltip, so it always shows the current
        // orientation. The empty line separates the status lines from the help lines.
        List<class_2561> lines = new ArrayList<>();
        lines.add(class_2561.method_43470("\u00a76" + class_1074.method_4662("architect.gui.orientation_title", new Object[0])));
        String disp = BlockOrientationManager.getInstance().getOrientationDisplay(paletteDock.getActiveBlockState());
        // Reuses the color-mode "active" key, formatted with the orientation text as its argument.
        lines.add(class_2561.method_43470(class_1074.method_4662("architect.color.mode.active", new Object[]{disp})));
        lines.add(class_2561.method_43470(""));
        lines.add(class_2561.method_43470(class_1074.method_4662("architect.orientation.tooltip_rotate", new Object[0])));
        lines.add(class_2561.method_43470(class_1074.method_4662("architect.orientation.tooltip_flip", new Object[0])));
        lines.add(class_2561.method_43470(class_1074.method_4662("architect.orientation.hotkey_hint", new Object[0])));
        return lines;
    }

    /**
     * Gets the active brush scope label.
     * @param isCompact Whether layout is compact
     * @return Localized label
     */
    private String getBrushScopeLabel(boolean isCompact) {
        if (isCompact) {
            // Two glyphs distinguish SURFACE from every other scope. The full label adds the
            // scope's own label after the glyph.
            return toolManager.getBrushScope() == ToolManager.BrushScope.SURFACE ? "\u25a4" : "\ud83d\udd8c";
        }
        return (toolManager.getBrushScope() == ToolManager.BrushScope.SURFACE ? "\u25a4 " : "\ud83d\udd8c ") + toolManager.getBrushScope().getLabel();
    }

    /**
     * Gets the active color setting label.
     * @param isCompact Whether layout is compact
     * @return Localized color label
     */
    private String getColorModeLabel(boolean isCompact) {
        String icon;
        // The default branch covers every mode not named in the cases, and the same icon choice is
        // repeated in toggleColorModeFlyout. The compact layout returns the icon alone.
        switch (toolManager.getBrushColorMode()) {
            case RANDOM: icon = "\ud83c\udfb2"; break;
            case GRADIENT: icon = "\ud83c\udf08"; break;
            case NATURAL: icon = "\ud83c\udf3f"; break;
            default: icon = "\ud83c\udfa8"; break;
        }
        if (isCompact) {
            return icon;
        }
        return icon + " " + toolManager.getBrushColorMode().getLabel();
    }

    /**
     * Custom tooltip components for hovering over the Color Mode button.
     * @return Localized lines of help
     */
    private List<class_2561> getColorModeTooltip() {
        List<class_2561> lines = new ArrayList<>();
        // Built on every hover from the current mode: a title line, the active label, the mode's
        // description, an empty line, then the help lines.
        ToolManager.BrushColorMode mode = toolManager.getBrushColorMode();
        lines.add(class_2561.method_43470("\u00a76" + class_1074.method_4662("architect.brush.colormode.title", new Object[0])));
        lines.add(class_2561.method_43470(class_1074.method_4662("architect.color.mode.active", new Object[]{mode.getLabel()})));
        lines.add(class_2561.method_43470("\u00a77" + mode.getDesc()));
        lines.add(class_2561.method_43470(""));
        lines.add(class_2561.method_43470(class_1074.method_4662("architect.color.mode.tooltip_cycle", new Object[0])));
        lines.add(class_2561.method_43470(class_1074.method_4662("architect.color.mode.tooltip_menu", new Object[0])));
        lines.add(class_2561.method_43470(class_1074.method_4662("architect.color.mode.hotkey", new Object[0])));
        return lines;
    }

    /**
     * Custom tooltip for scopes hovering.
     * @return Localized lines of help
     */
    private List<class_2561> getBrushScopeTooltip() {
        List<class_2561> lines = new ArrayList<>();
        // Same layout as the color-mode tooltip, built from the current scope, with one fewer help
        // line.
        ToolManager.BrushScope scope = toolManager.getBrushScope();
        lines.add(class_2561.method_43470("\u00a76" + class_1074.method_4662("architect.brush.scope.title", new Object[0])));
        lines.add(class_2561.method_43470(class_1074.method_4662("architect.brush.scope.active", new Object[]{scope.getLabel()})));
        lines.add(class_2561.method_43470("\u00a77" + scope.getDesc()));
        lines.add(class_2561.method_43470(""));
        lines.add(class_2561.method_43470(class_1074.method_4662("architect.brush.scope.tooltip_cycle", new Object[0])));
        lines.add(class_2561.method_43470(class_1074.method_4662("architect.brush.scope.hotkey", new Object[0])));
        return lines;
    }

    /**
     * Toggles and modifies Color settings choices flyout menu.
     * @param anchorX Menu X anchor
     * @param anchorY Menu Y anchor
     */
    private void toggleColorModeFlyout(int anchorX, int anchorY) {
        // Acts as a toggle: if any flyout is open, including the selection flyout, this call only
        // closes it.
        if (flyoutMenu.isOpen()) {
            flyoutMenu.close();
            return;
        }

        List<ToolFlyoutMenu.FlyoutOption> options = new ArrayList<>();
        // Adds one option per BrushColorMode constant, in declaration order. The current mode is
        // flagged as selected, and each option's text combines the mode's label with its
        // description.
        for (ToolManager.BrushColorMode mode : ToolManager.BrushColorMode.values()) {
            String icon = "";
            switch (mode) {
                case RANDOM: icon = "\ud83c\udfb2"; break;
                case GRADIENT: icon = "\ud83c\udf08"; break;
                case NATURAL: icon = "\ud83c\udf3f"; break;
                case SINGLE: icon = "\ud83c\udfa8"; break;
                // A constant not named in the cases gets an empty icon.
                default: break;
            }
            options.add(new ToolFlyoutMenu.FlyoutOption(
                mode.name(),
                icon,
                mode.getLabel() + " (" + mode.getDesc() + ")",
                toolManager.getBrushColorMode() == mode,
                () -> {
                    // Picking an option changes the mode, refreshes the top-bar labels so the
                    // color button shows the new icon, and then closes the menu.
                    toolManager.setBrushColorMode(mode);
                    updateModeButtons();
                    flyoutMenu.close();
                }
            ));
        }

        flyoutMenu.open(anchorX, anchorY, class_1074.method_4662("architect.brush.colormode.title", new Object[0]), options);
    }

    private void updateModeButtons() {
        // Uses the same width threshold of 560 as initUiComponents, so labels switch to glyph-only
        // form exactly when the buttons are built narrow. The null checks cover calls made before
        // the buttons have been created.
        boolean isCompact = this.field_22789 < 560;
        if (btnGridY != null) {
            btnGridY.method_25355(class_2561.method_43470("Y:" + gridElevationY));
        }
        if (btnOrientation != null) {
            btnOrientation.method_25355(class_2561.method_43470(getOrientationLabel(isCompact)));
        }
        if (btnBrushScope != null) {
            btnBrushScope.method_25355(class_2561.method_43470(getBrushScopeLabel(isCompact)));
        }
        if (btnColorMode != null) {
            btnColorMode.method_25355(class_2561.method_43470(getColorModeLabel(isCompact)));
        }
        if (btnBlockWireframe != null) {
            // Same choice as wireInit in initUiComponents. If either changes, the other must
            // change too, or the label will flip after the first toggle.
            String wireText = blockWireframe ? (isCompact ? "\u25a6" : class_1074.method_4662("architect.gui.wireframe_lines", new Object[0])) : (isCompact ? "\u2b1c" : class_1074.method_4662("architect.gui.wireframe_smooth", new Object[0]));
            btnBlockWireframe.method_25355(class_2561.method_43470(wireText));
            btnBlockWireframe.setActiveState(blockWireframe);
        }
    }

    /**
     * Toggles the Selection Tools Flyout menu.
     * @param anchorX Screen coordinate anchor of x
     * @param anchorY Screen coordinate anchor of y
     */
    private void toggleSelectFlyout(int anchorX, int anchorY) {
        // Toggles like the color-mode flyout. The three options only change the select mode; the
        // status bar and the marquee colours read the mode every frame, so no label needs
        // refreshing.
        if (flyoutMenu.isOpen()) {
            flyoutMenu.close();
            return;
        }

        List<ToolFlyoutMenu.FlyoutOption> options = new ArrayList<>();
        options.add(new ToolFlyoutMenu.FlyoutOption(
            "box_3d",
            CadSelectionManager.SelectMode.BOX_3D.icon,
            CadSelectionManager.SelectMode.BOX_3D.getLabel(),
            selectionManager.getSelectMode() == CadSelectionManager.SelectMode.BOX_3D,
            () -> {
                selectionManager.setSelectMode(CadSelectionManager.SelectMode.BOX_3D);
                flyoutMenu.close();
            }
        ));
        options.add(new ToolFlyoutMenu.FlyoutOption(
            "visible_2d",
            CadSelectionManager.SelectMode.VISIBLE_2D.icon,
            CadSelectionManager.SelectMode.VISIBLE_2D.getLabel(),
            selectionManager.getSelectMode() == CadSelectionManager.SelectMode.VISIBLE_2D,
            () -> {
                selectionManager.setSelectMode(CadSelectionManager.SelectMode.VISIBLE_2D);
                flyoutMenu.close();
            }
        ));
        options.add(new ToolFlyoutMenu.FlyoutOption(
            "xray_2d",
            CadSelectionManager.SelectMode.XRAY_2D.icon,
            CadSelectionManager.SelectMode.XRAY_2D.getLabel(),
            selectionManager.getSelectMode() == CadSelectionManager.SelectMode.XRAY_2D,
            () -> {
                selectionManager.setSelectMode(CadSelectionManager.SelectMode.XRAY_2D);
                flyoutMenu.close();
            }
        ));

        flyoutMenu.open(anchorX, anchorY, class_1074.method_4662("architect.cad.selection_mode", new Object[0]), options);
    }



    @Override
    protected void method_25426() {
        // Runs the parent setup, registers the dock's picker callback and rebuilds every widget.
        // An open modal is initialised again so it lays out against the current dimensions.
        super.method_25426();
        paletteDock.setOnOpenPicker(this::openPalettePickerModal);
        initUiComponents();

        // Resize active modal
        if (activeModal != null) {
            activeModal.init(this.field_22789, this.field_22790, this.field_22793);
        }
    }

    /**
     * Builds the tool sidebar and top bar buttons.
     */
    private void initUiComponents() {
        // Cleared together with method_37067 so the list holds only the buttons created in this
        // pass, keeping indexes aligned with VoxelTool.values().
        this.toolButtons.clear();
        this.method_37067(); // Clear existing UI components from previous frames

        // 1. Vertical Tool Sidebar (Left side)
        int toolX = 5;
        int toolStartY = 28;
        // Tool buttons are 20 pixels square, stacked from y=28 with a 3-pixel gap, which gives a
        // 23-pixel pitch; for example, the third tool sits at y=74.
        int btnSize = 20;
        int toolGap = 3;

        for (VoxelTool tool : VoxelTool.values()) {
            class_2561 tooltip = class_2561.method_43470(tool.name() + " [" + tool.getDefaultHotkey() + "]");
            CadIconButton btn = new CadIconButton(toolX, toolStartY, btnSize, btnSize, tool.getGlyph(), tooltip,
                    b -> {
                        // Clicking SELECT switches to it if needed and toggles the mode flyout,
                        // anchored 2 pixels right of the button. Clicking it again while the
                        // flyout is open closes the flyout.
                        if (tool == VoxelTool.SELECT) {
                            if (toolManager.getActiveTool() == VoxelTool.SELECT) {
                                // Already in SELECT, left click toggles/opens flyout
                                toggleSelectFlyout(b.method_46426() + b.method_25368() + 2, b.method_46427());
                            } else {
                                toolManager.setActiveTool(VoxelTool.SELECT);
                                updateToolActiveStates();
                                // Open the selection mode flyout right away
                                toggleSelectFlyout(b.method_46426() + b.method_25368() + 2, b.method_46427());
                            }
                        } else {
                            // If leaving SELECT state while active selection exists, commit it first
                            if (toolManager.getActiveTool() == VoxelTool.SELECT) {
                                // Commits the floating selection before leaving SELECT, so moved
                                // blocks are written into the volume and the history rather than
                                // left pending.
                                selectionManager.commit(volume, historyManager);
                            }
                            // Closes any open flyout so it does not stay visible over the new
                            // tool's viewport.
                            flyoutMenu.close();
                            toolManager.setActiveTool(tool);
                            updateToolActiveStates();
                        }
                    });
            
            // Register right-click dropdown toggle
            btn.setOnRightClick(b -> {
                // Right click does something only for SELECT, where it toggles the mode flyout
                // without changing the tool.
                if (tool == VoxelTool.SELECT) {
                    toggleSelectFlyout(b.method_46426() + b.method_25368() + 2, b.method_46427());
                }
            });

            // Reflects the current tool, because a rebuild caused by a resize or a dimension
            // change must not lose the highlighted button.
            btn.setActiveState(toolManager.getActiveTool() == tool);
            toolButtons.add(btn);
            this.method_37063(btn);
            toolStartY += btnSize + toolGap;
        }

        // 2. Top Action Header Bar Buttons
        int topBarY = 2;
        int actBtnSize = 18;
        boolean isCompact = this.field_22789 < 560;
        // Top-bar buttons are laid left to right from x=96. Each advance adds the button width
        // plus 2, with 6 after Export and after Clear to separate groups. Full layout: Projects
        // 96, Import 142, Export 182, Undo 232, Grid 296, Wireframe 316, Dim 356, Y 382,
        // Orientation 416, Scope 492, Color 540.
        int curX = 96;

        // In the compact layout every labelled button here shrinks to 18 pixels; for example, Undo
        // then starts at x=160 instead of 232.
        btnProjects = new CadIconButton(curX, topBarY, isCompact ? 18 : 44, actBtnSize, isCompact ? "\ud83d\udcc1" : "\ud83d\udcc1 " + class_1074.method_4662("architect.gui.projects", new Object[0]), class_2561.method_43470(class_1074.method_4662("architect.gui.projects_tooltip", new Object[0])), b -> openProjectManagerModal());
        curX += btnProjects.method_25368() + 2;

        btnImportWorld = new CadIconButton(curX, topBarY, isCompact ? 18 : 38, actBtnSize, isCompact ? "\ud83d\udce5" : "\ud83d\udce5 " + class_1074.method_4662("architect.gui.import_world", new Object[0]), class_2561.method_43470(class_1074.method_4662("architect.gui.import_world_tooltip", new Object[0])), b -> openWorldImportModal());
        curX += btnImportWorld.method_25368() + 2;

        btnExportWorld = new CadIconButton(curX, topBarY, isCompact ? 18 : 44, actBtnSize, isCompact ? "\u26a1" : "\u26a1 " + class_1074.method_4662("architect.gui.export_world", new Object[0]), class_2561.method_43470(class_1074.method_4662("architect.gui.export_world_tooltip", new Object[0])), b -> openWorldExportModal());
        curX += btnExportWorld.method_25368() + 6;

        // Undo and redo call the history directly with the volume, exactly as the key shortcuts
        // do.
        btnUndo = new CadIconButton(curX, topBarY, actBtnSize, actBtnSize, "\u2b8c", class_2561.method_43470(class_1074.method_4662("architect.gui.undo_tooltip", new Object[0])), b -> historyManager.undo(volume));
        curX += actBtnSize + 2;

        btnRedo = new CadIconButton(curX, topBarY, actBtnSize, actBtnSize, "\u2b8e", class_2561.method_43470(class_1074.method_4662("architect.gui.redo_tooltip", new Object[0])), b -> historyManager.redo(volume));
        curX += actBtnSize + 2;

        btnClear = new CadIconButton(curX, topBarY, actBtnSize, actBtnSize, "\ud83d\uddd1", class_2561.method_43470(class_1074.method_4662("architect.gui.clear_tooltip", new Object[0])), b -> {
            // An empty volume does nothing, so no confirmation and no empty history entry appear.
            if (volume.getVoxelCount() == 0) return;
            this.activeModal = new ConfirmationModal(
                class_1074.method_4662("architect.gui.confirm_clear_title", new Object[0]),
                String.format(class_1074.method_4662("architect.gui.confirm_clear_msg", new Object[0]), volume.getVoxelCount()),
                class_1074.method_4662("architect.gui.confirm_clear_btn", new Object[0]),
                class_1074.method_4662("architect.gui.cancel_btn", new Object[0]),
                true,
                () -> {
                    // Records one delta per voxel, from its current state to the default state of
                    // class_2246.field_10124. The deltas are gathered before volume.clear() runs,
                    // so the recorded old states are the ones being removed, which lets the clear
                    // be undone.
                    HistoryManager.VoxelAction clearAction = new HistoryManager.VoxelAction("Clear All");
                    for (VoxelVolume.VoxelEntry v : volume.getAllVoxels()) {
                        clearAction.addDelta(v.x, v.y, v.z, v.state, class_2246.field_10124.method_9564());
                    }
                    historyManager.pushAction(clearAction);
                    volume.clear();
                    // Runs after the clear so any floating selection is dropped against the
                    // now-empty volume.
                    selectionManager.clearSelection(volume, historyManager);
                    this.activeModal = null;
                },
                () -> {
                    this.activeModal = null;
                }
            );
            this.activeModal.init(this.field_22789, this.field_22790, this.field_22793);
        });
        curX += actBtnSize + 6;

        // The assignment flips showGrid and passes the new value to the button in one expression.
        btnGrid = new CadIconButton(curX, topBarY, actBtnSize, actBtnSize, "\u229e", class_2561.method_43470(class_1074.method_4662("architect.gui.grid_tooltip", new Object[0])), b -> btnGrid.setActiveState(showGrid = !showGrid));
        btnGrid.setActiveState(showGrid);
        curX += actBtnSize + 2;

        String wireInit = blockWireframe ? (isCompact ? "\u25a6" : class_1074.method_4662("architect.gui.wireframe_lines", new Object[0])) : (isCompact ? "\u2b1c" : class_1074.method_4662("architect.gui.wireframe_smooth", new Object[0]));
        btnBlockWireframe = new CadIconButton(curX, topBarY, isCompact ? 18 : 38, actBtnSize, wireInit, class_2561.method_43470(class_1074.method_4662("architect.gui.wireframe_tooltip", new Object[0])), b -> {
            blockWireframe = !blockWireframe;
            updateModeButtons();
        });
        btnBlockWireframe.setActiveState(blockWireframe);
        curX += btnBlockWireframe.method_25368() + 2;

        // Shows only the X size, so the label reflects a cube.
        String dimLabel = volume.getSizeX() + "\u00b3";
        btnDim = new CadIconButton(curX, topBarY, 24, actBtnSize, dimLabel, class_2561.method_43470(class_1074.method_4662("architect.gui.canvas_size_tooltip", new Object[0])), b -> {
            int cur = volume.getSizeX();
            // Cycles 16, 24, 32 and back to 16; any other size jumps to 16, so a volume of 20
            // becomes 16.
            int next = cur == 16 ? 24 : (cur == 24 ? 32 : 16);
            
            // Counts the voxels that would fall outside the new bounds. If there are any, the
            // resize waits for confirmation; for example, shrinking 32 to 16 with five voxels at
            // x=20 reports 5 in the message.
            int outside = volume.countVoxelsOutside(next, next, next);
            if (outside > 0) {
                this.activeModal = new ConfirmationModal(
                    class_1074.method_4662("architect.gui.confirm_resize_title", new Object[0]),
                    String.format(class_1074.method_4662("architect.gui.confirm_resize_msg", new Object[0]), outside),
                    class_1074.method_4662("architect.gui.confirm_resize_btn", new Object[0]),
                    class_1074.method_4662("architect.gui.cancel_btn", new Object[0]),
                    true,
                    () -> {
                        volume.resize(next, next, next);
                        // Keeps the grid layer inside the new height; an elevation of 30 becomes
                        // 15 after going from 32 to 16.
                        gridElevationY = Math.min(gridElevationY, volume.getSizeY() - 1);
                        // The rebuild refreshes the dimension label and the Y button with the new
                        // size.
                        initUiComponents();
                        this.activeModal = null;
                    },
                    () -> {
                        this.activeModal = null;
                    }
                );
                this.activeModal.init(this.field_22789, this.field_22790, this.field_22793);
            } else {
                volume.resize(next, next, next);
                gridElevationY = Math.min(gridElevationY, volume.getSizeY() - 1);
                initUiComponents();
            }
        });
        // Advances by the fixed width of 24 plus 2.
        curX += 26;

        // Grid Y Layer level setup on main bar. Left click up, Right click down.
        btnGridY = new CadIconButton(curX, topBarY, 28, actBtnSize, "Y:" + gridElevationY, class_2561.method_43470(class_1074.method_4662("architect.gui.grid_y_tooltip", new Object[0])), b -> {
            // Left click raises the layer, capped at sizeY-1; at 15 in a 16-high volume it stays
            // at 15. Right click lowers it, with a floor of 0.
            gridElevationY = Math.min(volume.getSizeY() - 1, gridElevationY + 1);
            updateModeButtons();
        });
        btnGridY.setOnRightClick(b -> {
            gridElevationY = Math.max(0, gridElevationY - 1);
            updateModeButtons();
        });
        // Advances by the width of 28 plus a 6-pixel group gap.
        curX += 34;

        btnOrientation = new CadIconButton(curX, topBarY, isCompact ? 18 : 74, actBtnSize, getOrientationLabel(isCompact), class_2561.method_43470(class_1074.method_4662("architect.gui.orientation", new Object[0])), b -> {
            // Left click rotates and right click toggles the half, both through the
            // BlockOrientationManager singleton, and then the label is refreshed.
            BlockOrientationManager.getInstance().rotateClockwise();
            updateModeButtons();
        });
        btnOrientation.setOnRightClick(b -> {
            BlockOrientationManager.getInstance().toggleHalf();
            updateModeButtons();
        });
        btnOrientation.setDynamicTooltip(this::getOrientationTooltip);
        curX += btnOrientation.method_25368() + 2;

        btnBrushScope = new CadIconButton(curX, topBarY, isCompact ? 18 : 46, actBtnSize, getBrushScopeLabel(isCompact), class_2561.method_43470(class_1074.method_4662("architect.brush.scope.title", new Object[0])), b -> {
            // Cycles through the scopes; the B key does the same when BRUSH is already the active
            // tool.
            toolManager.cycleBrushScope();
            updateModeButtons();
        });
        btnBrushScope.setDynamicTooltip(this::getBrushScopeTooltip);
        curX += btnBrushScope.method_25368() + 2;

        btnColorMode = new CadIconButton(curX, topBarY, isCompact ? 18 : 58, actBtnSize, getColorModeLabel(isCompact), class_2561.method_43470(class_1074.method_4662("architect.brush.colormode.title", new Object[0])), b -> {
            toolManager.cycleBrushColorMode();
            updateModeButtons();
        });
        btnColorMode.setDynamicTooltip(this::getColorModeTooltip);
        // Right click triggers the modes dropdown!
        btnColorMode.setOnRightClick(b -> {
            // Right click opens the color flyout anchored below the button, at its left edge and 2
            // pixels under its bottom.
            toggleColorModeFlyout(b.method_46426(), b.method_46427() + b.method_25364() + 2);
        });

        // These calls register each button for rendering and click handling. The tool buttons were
        // already added in the loop above.
        this.method_37063(btnProjects);
        this.method_37063(btnImportWorld);
        this.method_37063(btnExportWorld);
        this.method_37063(btnUndo);
        this.method_37063(btnRedo);
        this.method_37063(btnClear);
        this.method_37063(btnGrid);
        this.method_37063(btnBlockWireframe);
        this.method_37063(btnDim);
        this.method_37063(btnGridY);
        this.method_37063(btnOrientation);
        this.method_37063(btnBrushScope);
        this.method_37063(btnColorMode);

        // 3. Right side button switching to the palette studio
        int switchW = isCompact ? 22 : 64;
        this.method_37063(new CadIconButton(this.field_22789 - switchW - 6, topBarY, switchW, actBtnSize, isCompact ? "\ud83c\udfa8" : "\ud83c\udfa8 " + class_1074.method_4662("architect.gui.palette_studio", new Object[0]), class_2561.method_43470(class_1074.method_4662("architect.gui.palette_studio_tooltip", new Object[0])), b -> class_310.method_1551().method_1507(new BlockFinderScreen())));
    }

    private void updateToolActiveStates() {
        for (int i = 0; i < toolButtons.size(); i++) {
            // Relies on toolButtons having been filled in VoxelTool.values() order, one button per
            // constant.
            VoxelTool tool = VoxelTool.values()[i];
            toolButtons.get(i).setActiveState(toolManager.getActiveTool() == tool);
        }
    }

    public void method_25420(class_332 graphics) {
        // The backdrop is drawn in render instead
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Fill the background with 3D viewport backdrop
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF14161C);

        // bottomY is the top edge of the dock; at a height of 480 it is 433.
        int bottomSectionHeight = 47; // Status Bar (13) + Dock (34)
        int bottomY = this.field_22790 - bottomSectionHeight;

        // Left sidebar width
        int leftSidebarW = 30;

        // Viewport center and scale
        int viewportCenterX = (leftSidebarW + this.field_22789) / 2;
        // The viewport centre sits midway between the sidebar and the right edge, and between the
        // top bar and the dock. At 854 by 480 that is (442, 227).
        int viewportCenterY = (TOP_BAR_HEIGHT + bottomY) / 2;
        int maxDim = Math.max(volume.getSizeX(), Math.max(volume.getSizeY(), volume.getSizeZ()));
        // Scales the largest dimension to about 100 pixels before zoom: a 16 volume gives 6.25
        // pixels per voxel and a 32 volume gives 3.125 at zoom 1.
        float baseScale = 100.0f / maxDim * dioramaZoom;

        // Perform ray-trace to find interaction targets
        if (this.activeModal == null) {
            // Uses the same camera values that are passed to the renderer below, so the hover
            // target matches what is drawn. The mouse handlers read the result between frames.
            currentHit = RaycastEngine.raycast(mouseX, mouseY, viewportCenterX, viewportCenterY,
                    dioramaYaw, dioramaPitch, baseScale, dioramaPanX, dioramaPanY, gridElevationY, volume);
        } else {
            // Forcing a miss keeps hover feedback and tool targets off while a modal covers the
            // screen.
            currentHit = VoxelHitResult.miss();
        }

        // Calculate active hologram preview block
        class_2680 activeBrushState = paletteDock.getActiveBlockState();

        // Clip 3D viewport rendering to the area between the bars
        guiGraphics.method_44379(leftSidebarW + 1, TOP_BAR_HEIGHT + 1, this.field_22789, bottomY);
        // The scissor set just above clips this draw to the area right of the sidebar and between
        // the two bars.
        ArchitectRenderer.renderViewport(guiGraphics, volume, toolManager, selectionManager, currentHit, viewportCenterX, viewportCenterY,
                dioramaYaw, dioramaPitch, dioramaZoom, dioramaPanX, dioramaPanY,
                showGrid, gridElevationY, activeBrushState, blockWireframe);

        // Render active 2D screen-space expanding marquee selector if dragging
        if (selectionManager.isMarquee2DDragging()) {
            // The rectangle is stored as two corner points; they are cast to int for drawing.
            double[] rect = selectionManager.getMarquee2DRect();
            if (rect != null) {
                int x1 = (int) rect[0];
                int y1 = (int) rect[1];
                int x2 = (int) rect[2];
                int y2 = (int) rect[3];
                // Draw the marquee fill and outline on screen
                int fillColor = selectionManager.getSelectMode() == CadSelectionManager.SelectMode.VISIBLE_2D ? 0x3300E5FF : 0x33FFCC00;
                int borderColor = selectionManager.getSelectMode() == CadSelectionManager.SelectMode.VISIBLE_2D ? 0xFF00E5FF : 0xFFFFCC00;

                guiGraphics.method_25294(x1, y1, x2, y2, fillColor);
                guiGraphics.method_49601(x1, y1, x2 - x1, y2 - y1, borderColor);
            }
        }
        // End the scissor, flush, and clear depth so the 2D chrome draws on top
        guiGraphics.method_44380();
        guiGraphics.method_51452();
        RenderSystem.clear(256, class_310.field_1703);

        // --- Top bar drawn over the viewport ---
        guiGraphics.method_25294(0, 0, this.field_22789, TOP_BAR_HEIGHT, 0xF5181A20);
        // Draws a 1-pixel divider directly under the top bar.
        guiGraphics.method_25294(0, TOP_BAR_HEIGHT, this.field_22789, TOP_BAR_HEIGHT + 1, 0xFF2F3440);

        // The title is drawn at 80% size from (6, 6); pushing and popping the pose keeps the scale
        // from affecting the rest of the frame.
        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(6.0f, 6.0f, 0.0f);
        guiGraphics.method_51448().method_22905(0.8f, 0.8f, 1.0f);
        guiGraphics.method_51433(this.field_22793, "3D ARCHITECT", 0, 0, 0xFFE2E8F0, false);
        guiGraphics.method_51433(this.field_22793, "v2.14.2", 72, 0, 0xFF06B6D4, false);
        guiGraphics.method_51448().method_22909();

        // Draws the 30-pixel sidebar panel and its 1-pixel border over the viewport, which the
        // scissor already kept out of this area.
        guiGraphics.method_25294(0, TOP_BAR_HEIGHT + 1, leftSidebarW, bottomY, 0xF01E2129);
        guiGraphics.method_25294(leftSidebarW, TOP_BAR_HEIGHT + 1, leftSidebarW + 1, bottomY, 0xFF2F3440);

        // --- Contextual CAD Selector Transformation quick action bar ---
        if (toolManager.getActiveTool() == VoxelTool.SELECT && selectionManager.hasSelection()) {
            // Drawn 21 pixels above the dock; method_25402 uses the same offset to route clicks to
            // handleCadTransformClick.
            renderCadTransformBar(guiGraphics, bottomY - 21, mouseX, mouseY);
        }

        // The dock is filled before the palette cards are drawn into it from x=32, the same origin
        // the click and scroll handlers pass to the dock.
        guiGraphics.method_25294(0, bottomY, this.field_22789, bottomY + DOCK_HEIGHT, 0xF01E2129); // Docking wells
        guiGraphics.method_25294(0, bottomY, this.field_22789, bottomY + 1, 0xFF2F3440); // Divider line

        // Render MultiPaletteDock tabs cards
        paletteDock.render(guiGraphics, leftSidebarW + 2, bottomY + 2, this.field_22789 - (leftSidebarW + 2), mouseX, mouseY);

        // --- Dedicated Footer Boundary with active command tips ---
        int statusY = this.field_22790 - STATUS_BAR_HEIGHT;
        guiGraphics.method_25294(0, statusY, this.field_22789, this.field_22790, 0xFF101217);
        guiGraphics.method_25294(0, statusY, this.field_22789, statusY + 1, 0xFF2F3440); // Divider line!
        renderStatusBar(guiGraphics, statusY);

        // Render standard overlayed Widget buttons
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);

        // Render active drop-down flyout menus on top of buttons
        if (flyoutMenu.isOpen()) {
            // Drawn after the widgets so the menu sits above the buttons.
            flyoutMenu.render(guiGraphics, mouseX, mouseY, this.field_22793);
        }

        // Draw modal dialogs on top of EVERYTHING
        if (this.activeModal != null) {
            // Drawn last so the modal covers the viewport, the chrome and any flyout.
            this.activeModal.render(guiGraphics, mouseX, mouseY, this.field_22789, this.field_22790, this.field_22793);
        }
    }

    /**
     * Renders the quick action transformation bar above the dock while a selection exists.
     * @param guiGraphics The graphics rendering buffer.
     * @param barY Top edge of the bar.
     * @param mouseX Cursor x position.
     * @param mouseY Cursor y position.
     */
    private void renderCadTransformBar(class_332 guiGraphics, int barY, int mouseX, int mouseY) {
        // These geometry values and the width table must match handleCadTransformClick exactly, or
        // hover highlights and click targets drift apart. The buttons fill x=37 to 409 of a bar
        // running from 34 to 426.
        int barH = 19;
        int barW = 392;
        int barX = 34;

        guiGraphics.method_25294(barX, barY, barX + barW, barY + barH, 0xEE1A1E27);
        guiGraphics.method_49601(barX, barY, barW, barH, 0xFF06B6D4);

        String dupStr = class_1074.method_4662("architect.cad.duplicate", new Object[0]);
        String commitStr = class_1074.method_4662("architect.cad.commit", new Object[0]);
        String delStr = class_1074.method_4662("architect.cad.delete", new Object[0]);

        // labels and widths are parallel arrays. Index i is also the case number in
        // handleCadTransformClick: 0 to 5 move the selection, 6 to 8 rotate and flip, and 9 to 12
        // duplicate, commit, delete and clear.
        String[] labels = {"\u25c0X-", "\u25b6X+", "\u25b2Y+", "\u25bcY-", "\u25c0Z-", "\u25b6Z+", "\u21bb90\u00b0", "\u21c4X", "\u21c5Z", dupStr, commitStr, delStr, "\u2715"};
        int[] widths = {24, 24, 24, 24, 24, 24, 30, 24, 24, 44, 42, 24, 16};

        int curX = barX + 3;
        for (int i = 0; i < labels.length; i++) {
            int w = widths[i];
            int bx = curX;
            int by = barY + 2;
            int bh = barH - 4;

            // Uses half-open bounds, the same test the click handler uses, so a pixel never counts
            // for two buttons.
            boolean hovered = mouseX >= bx && mouseX < bx + w && mouseY >= by && mouseY < by + bh;
            int bg = hovered ? 0xFF3D475B : 0xFF242A38;
            guiGraphics.method_25294(bx, by, bx + w, by + bh, bg);
            guiGraphics.method_49601(bx, by, w, bh, hovered ? 0xFF06B6D4 : 0xFF2F3440);

            guiGraphics.method_51448().method_22903();
            // The text is drawn at 70% scale, so it is centred using its scaled width; a 30-pixel
            // label scales to 21 and sits 1.5 pixels in from a 24-pixel button.
            guiGraphics.method_51448().method_46416(bx + ((w - this.field_22793.method_1727(labels[i]) * 0.7f) / 2.0f), by + 3.0f, 0.0f);
            guiGraphics.method_51448().method_22905(0.7f, 0.7f, 1.0f);
            guiGraphics.method_51433(this.field_22793, labels[i], 0, 0, hovered ? 0xFF93C5FD : 0xFFE2E8F0, false);
            guiGraphics.method_51448().method_22909();

            curX += w + 2;
        }
    }

    /**
     * Intercepts mouse clicks on the translation transform bar.
     * @param mouseX Cursor mouse coordinates
     * @param mouseY Cursor mouse coordinates
     * @param barY Linked coordinate bounds
     * @return true if the click is consumed by the toolbar
     */
    private boolean handleCadTransformClick(double mouseX, double mouseY, int barY) {
        // Repeats the geometry from renderCadTransformBar so clicks land on the buttons that were
        // drawn.
        int barH = 19;
        int barW = 392;
        int barX = 34;

        // A click outside the bar returns false, so it continues on to the dock, the widgets and
        // the viewport.
        if (mouseX < barX || mouseX >= barX + barW || mouseY < barY || mouseY >= barY + barH) {
            return false;
        }

        int[] widths = {24, 24, 24, 24, 24, 24, 30, 24, 24, 44, 42, 24, 16};
        int curX = barX + 3;
        for (int i = 0; i < widths.length; i++) {
            int w = widths[i];
            int bx = curX;
            int by = barY + 2;
            int bh = barH - 4;

            // The first cell containing the click runs the action for its index; moves and
            // rotations take only the volume, while duplicate, commit, delete and clear also
            // record into the history.
            if (mouseX >= bx && mouseX < bx + w && mouseY >= by && mouseY < by + bh) {
                switch (i) {
                    case 0 -> selectionManager.translate(-1, 0, 0, volume);
                    case 1 -> selectionManager.translate(1, 0, 0, volume);
                    case 2 -> selectionManager.translate(0, 1, 0, volume);
                    case 3 -> selectionManager.translate(0, -1, 0, volume);
                    case 4 -> selectionManager.translate(0, 0, -1, volume);
                    case 5 -> selectionManager.translate(0, 0, 1, volume);
                    case 6 -> selectionManager.rotateY(true, volume);
                    case 7 -> selectionManager.flip(class_2350.class_2351.field_11048, volume);
                    case 8 -> selectionManager.flip(class_2350.class_2351.field_11051, volume);
                    case 9 -> selectionManager.duplicate(volume, historyManager);
                    case 10 -> selectionManager.commit(volume, historyManager);
                    case 11 -> selectionManager.deleteSelected(volume, historyManager);
                    case 12 -> selectionManager.clearSelection(volume, historyManager);
                    default -> { }
                }
                return true;
            }
            curX += w + 2;
        }
        // Also covers the 2-pixel gaps and the strip from x=409 to 426 to the right of the last
        // button, so those clicks never reach the viewport.
        return true; // Consume any other clicks inside the bounding toolbox range
    }

    private void renderStatusBar(class_332 guiGraphics, int statusY) {
        // The hint is chosen in priority order: SELECT with or without a selection, then PENCIL,
        // then BRUSH, then a pending first point, and otherwise the default text.
        String leftHint;
        if (toolManager.getActiveTool() == VoxelTool.SELECT) {
            if (selectionManager.hasSelection()) {
                leftHint = String.format(class_1074.method_4662("architect.status.select_active", new Object[0]), selectionManager.getSelectionTelemetry());
            } else {
                String modeName = selectionManager.getSelectMode().getLabel();
                leftHint = String.format(class_1074.method_4662("architect.status.select_idle", new Object[0]), modeName);
            }
        } else if (toolManager.getActiveTool() == VoxelTool.PENCIL) {
            leftHint = class_1074.method_4662("architect.status.pencil", new Object[0]);
        } else if (toolManager.getActiveTool() == VoxelTool.BRUSH) {
            leftHint = class_1074.method_4662("architect.status.brush", new Object[0]);
        } else if (toolManager.hasFirstPoint()) {
            // While a shape has its first point, the hint shows the current height offset that Q/E
            // and method_25442-plus-scroll change.
            leftHint = String.format(class_1074.method_4662("architect.status.box_drawing", new Object[0]), toolManager.getBoxHeightOffset());
        } else {
            leftHint = class_1074.method_4662("architect.status.default", new Object[0]);
        }
        guiGraphics.method_51448().method_22903();
        // The hint is drawn at 75% scale, 3 pixels below the divider.
        guiGraphics.method_51448().method_46416(6.0f, statusY + 3, 0.0f);
        guiGraphics.method_51448().method_22905(0.75f, 0.75f, 1.0f);
        guiGraphics.method_51433(this.field_22793, leftHint, 0, 0, 0xFF848E9F, false);
        guiGraphics.method_51448().method_22909();

        String coordText;
        if (currentHit.isHit()) {
            // A VOXEL hit reports the block and face that were hit. Any other hit reports the
            // placement column through placeX and placeZ.
            if (currentHit.type == VoxelHitResult.HitType.VOXEL) {
                coordText = String.format(class_1074.method_4662("architect.status.voxel_hit", new Object[0]), currentHit.hitX, currentHit.hitY, currentHit.hitZ, currentHit.hitFace.method_10151().toUpperCase());
            } else {
                coordText = String.format(class_1074.method_4662("architect.status.ground", new Object[0]), currentHit.placeX, currentHit.placeZ);
            }
        } else {
            coordText = class_1074.method_4662("architect.status.canvas_idle", new Object[0]);
        }

        // Combines the coordinate text with the voxel count and the X size.
        String rightTelemetry = String.format(class_1074.method_4662("architect.status.telemetry", new Object[0]), coordText, volume.getVoxelCount(), volume.getSizeX());
        // Scales the measured width by 0.75 to match the drawn size, so the text ends 6 pixels
        // from the right edge; 200 pixels of text becomes 150, placed at width-156.
        int textWidth = (int) (this.field_22793.method_1727(rightTelemetry) * 0.75f);
        int rightX = this.field_22789 - textWidth - 6;
        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(rightX, statusY + 3, 0.0f);
        guiGraphics.method_51448().method_22905(0.75f, 0.75f, 1.0f);
        guiGraphics.method_51433(this.field_22793, rightTelemetry, 0, 0, 0xFF06B6D4, false);
        guiGraphics.method_51448().method_22909();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (this.activeModal != null) {
            // A modal swallows every click, even those outside its own area.
            return this.activeModal.mouseClicked(mouseX, mouseY, button);
        }

        // 1. Route interactions to opened flyouts first!
        if (flyoutMenu.isOpen()) {
            // The flyout gets the first chance; a click it does not consume falls through to the
            // rest of the screen.
            if (flyoutMenu.mouseClicked(mouseX, mouseY, button)) {
                return true;
            }
        }

        // 2. Route clicks on the CAD transform bar while a selection exists
        int bottomSectionHeight = 47;
        int bottomY = this.field_22790 - bottomSectionHeight;
        if (toolManager.getActiveTool() == VoxelTool.SELECT && selectionManager.hasSelection()) {
            // The band check is limited to the bar's 21-pixel strip before the finer hit test.
            if (mouseY >= bottomY - 21 && mouseY < bottomY) {
                if (handleCadTransformClick(mouseX, mouseY, bottomY - 21)) {
                    return true;
                }
            }
        }

        // Check palette dock states - clicking on slots
        if (mouseY >= bottomY && mouseY < bottomY + DOCK_HEIGHT) {
            // Dock clicks use x=32 and width-32, matching the render call's leftSidebarW+2.
            if (paletteDock.mouseClicked(mouseX, mouseY, button, 32, bottomY + 2, this.field_22789 - 32)) {
                return true;
            }
        }

        // Check standard UI buttons on Topbar
        if (super.method_25402(mouseX, mouseY, button)) {
            // The widget buttons are tried before the viewport so a press on the top bar or the
            // sidebar never starts a tool action.
            return true;
        }

        // The strict bounds keep the sidebar and its border, the top bar and the dock out of
        // viewport handling.
        boolean inViewport = mouseX > 30 && mouseY > TOP_BAR_HEIGHT && mouseY < bottomY;
        if (inViewport) {
            // Seeding the last cursor position at the press makes the first drag delta measure
            // movement from the press point.
            lastMouseX = mouseX;
            lastMouseY = mouseY;

            // A middle press starts a pan; if the cursor stays within 4 pixels, the release
            // samples a block instead.
            if (button == 2) { // Middle-Click
                isMiddleDown = true;
                middleStartX = mouseX;
                middleStartY = mouseY;
                hasMiddleDragged = false;
                isPanning = true;
                return true;
            } else if (button == 1) { // Right-Click
                // A right press starts an orbit; if the cursor stays within 3 pixels, the release
                // runs the tool's secondary action instead.
                isRightDown = true;
                rightStartX = mouseX;
                rightStartY = mouseY;
                hasRightDragged = false;
                isOrbiting = true;
                return true;
            } else if (button == 0) { // Left-Click
                // This path sets isLeftDown without recording the start point; the drag handler
                // checks method_25443 again on each step and orbits while it is true.
                if (method_25443()) { // Hold Alt to rotate camera orbit angle
                    isOrbiting = true;
                    isLeftDown = true;
                    return true;
                }

                isLeftDown = true;
                leftStartX = mouseX;
                leftStartY = mouseY;
                hasLeftDragged = false;

                if (toolManager.getActiveTool() == VoxelTool.SELECT) {
                    if (selectionManager.getSelectMode() == CadSelectionManager.SelectMode.BOX_3D) {
                        // The marquee corner is the hit voxel for VOXEL hits, the placement cell
                        // for any other hit, and (0,0,0) on a miss.
                        int tx = currentHit.isHit() && currentHit.type == VoxelHitResult.HitType.VOXEL ? currentHit.hitX : (currentHit.isHit() ? currentHit.placeX : 0);
                        int ty = currentHit.isHit() && currentHit.type == VoxelHitResult.HitType.VOXEL ? currentHit.hitY : (currentHit.isHit() ? currentHit.placeY : 0);
                        int tz = currentHit.isHit() && currentHit.type == VoxelHitResult.HitType.VOXEL ? currentHit.hitZ : (currentHit.isHit() ? currentHit.placeZ : 0);
                        selectionManager.start3DMarquee(tx, ty, tz, method_25442(), volume, historyManager);
                        return true;
                    } else {
                        // The 2D marquee starts from screen coordinates; the cells inside it are
                        // resolved only on release, in finishScreenMarquee.
                        selectionManager.start2DMarquee(mouseX, mouseY, method_25442(), volume, historyManager);
                        return true;
                    }
                }

                if (currentHit.isHit()) {
                    class_2680 activeState = paletteDock.getActiveBlockState();
                    List<class_2680> activePalette = paletteDock.getActiveSlotBlockStates();
                    // Afterwards the target cell and the time are recorded, so a drag does not
                    // place again in the same cell and waits at least 75 ms.
                    toolManager.handlePrimaryClick(currentHit, activeState, activePalette, volume, historyManager);

                    lastPlacedX = currentHit.placeX;
                    lastPlacedY = currentHit.placeY;
                    lastPlacedZ = currentHit.placeZ;
                    lastDragPlaceTime = System.currentTimeMillis();
                }
                // A press in the viewport is consumed even when nothing was hit.
                return true;
            }
        }
        return false;
    }

    /**
     * Finalizes screen-space 2D marquee selection using the active scene view tracking matrices.
     */
    private void finishScreenMarquee() {
        // Does nothing unless a 2D marquee is being dragged.
        if (!selectionManager.isMarquee2DDragging()) return;
        double[] rect = selectionManager.getMarquee2DRect();
        
        // Handle single block selection if drag distance is less than 3px
        if (rect != null && Math.hypot(rect[2] - rect[0], rect[3] - rect[1]) < 3.0) {
            if (currentHit.isHit() && currentHit.type == VoxelHitResult.HitType.VOXEL) {
                class_2680 hitState = volume.getBlock(currentHit.hitX, currentHit.hitY, currentHit.hitZ);
                selectionManager.selectSingle(currentHit.hitX, currentHit.hitY, currentHit.hitZ, hitState, method_25442(), method_25442(), volume, historyManager);
            } else {
                // Clicking empty space clears the selection unless method_25442() is true, in
                // which case the existing selection is kept.
                if (!method_25442()) {
                    selectionManager.clearSelection(volume, historyManager);
                }
            }
            // Ends the drag state here, since finish2DMarquee is not called on this path.
            selectionManager.cancelMarquee();
            return;
        }

        // Recalculate the screen-to-grid projection matrix
        int leftSidebarW = 30;
        int bottomSectionHeight = 47;
        int bottomY = this.field_22790 - bottomSectionHeight;
        int viewportCenterX = (leftSidebarW + this.field_22789) / 2;
        int viewportCenterY = (TOP_BAR_HEIGHT + bottomY) / 2;
        int maxDim = Math.max(volume.getSizeX(), Math.max(volume.getSizeY(), volume.getSizeZ()));
        float baseScale = 100.0f / maxDim * dioramaZoom;
        
        // The pivot is the centre of the volume in X and Z at floor level Y=0.
        float cx = volume.getSizeX() / 2.0f;
        float cy = 0.0f;
        float cz = volume.getSizeZ() / 2.0f;
        
        Matrix4f modelView = new Matrix4f();
        // Applied in this order: move to the viewport centre plus the pan at depth 300, scale with
        // Y negated, rotate by pitch then yaw, then shift the pivot to the origin. Reordering
        // these steps would change which cells the marquee captures.
        modelView.translate(viewportCenterX + dioramaPanX, viewportCenterY + dioramaPanY, 300.0f);
        modelView.scale(baseScale, -baseScale, baseScale);
        modelView.rotate(class_7833.field_40714.rotationDegrees(dioramaPitch));
        modelView.rotate(class_7833.field_40716.rotationDegrees(dioramaYaw));
        modelView.translate(-cx, -cy, -cz);
        
        // Receives both the matrix and the raw camera values, along with the current grid layer.
        selectionManager.finish2DMarquee(modelView, viewportCenterX, viewportCenterY, dioramaYaw, dioramaPitch, baseScale, dioramaPanX, dioramaPanY, gridElevationY, volume);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (this.activeModal != null) {
            // Releases are also routed to the modal and skip all other handling here.
            return this.activeModal.mouseReleased(mouseX, mouseY, button);
        }

        int bottomSectionHeight = 47;
        int bottomY = this.field_22790 - bottomSectionHeight;
        // Checked at the release position, so letting go outside the viewport skips the secondary
        // action and block sampling.
        boolean inViewport = mouseX > 30 && mouseY > TOP_BAR_HEIGHT && mouseY < bottomY;

        if (button == 0) {
            if (isLeftDown) {
                if (toolManager.getActiveTool() == VoxelTool.SELECT) {
                    // Finishes whichever marquee is active; a 3D marquee needs only the volume,
                    // while a 2D marquee is resolved through finishScreenMarquee.
                    if (selectionManager.isMarquee3DDragging()) {
                        selectionManager.finish3DMarquee(volume);
                    } else if (selectionManager.isMarquee2DDragging()) {
                        finishScreenMarquee();
                    }
                }
                isLeftDown = false;
                hasLeftDragged = false;
                // The -1 values reset the last placed cell so the next press or drag starts fresh.
                lastPlacedX = -1;
                lastPlacedY = -1;
                lastPlacedZ = -1;
            }
            // isOrbiting is cleared here only when method_25443 is true at the time of release.
            if (method_25443()) {
                isOrbiting = false;
            }
        }

        if (button == 1 && isRightDown) {
            // The secondary action runs only outside SELECT, when the right-button gesture never
            // moved more than 3 pixels, and when the release falls inside the viewport. It uses
            // the last frame's currentHit.
            if (toolManager.getActiveTool() != VoxelTool.SELECT && !hasRightDragged && inViewport) {
                toolManager.handleSecondaryClick(currentHit, volume, historyManager);
            }
            isRightDown = false;
            hasRightDragged = false;
            isOrbiting = false;
        }

        if (button == 2 && isMiddleDown) {
            if (!hasMiddleDragged && inViewport) {
                if (currentHit.isHit() && currentHit.type == VoxelHitResult.HitType.VOXEL) {
                    // Samples the block of the hit voxel's state into the active dock slot; only
                    // VOXEL hits count.
                    class_2248 sampled = volume.getBlock(currentHit.hitX, currentHit.hitY, currentHit.hitZ).method_26204();
                    paletteDock.setActiveSlotBlock(sampled);
                }
            }
            isMiddleDown = false;
            hasMiddleDragged = false;
            isPanning = false;
        }

        // The parent handler is always called, whatever was handled above.
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.activeModal != null) {
            // A drag while a modal is open goes to the modal and never reaches the camera or the
            // tools.
            return this.activeModal.mouseDragged(mouseX, mouseY, button, dragX, dragY);
        }

        if (isLeftDown) {
            if (method_25443()) {
                // Each pixel of movement turns the camera 0.75 degrees; a 40-pixel move to the
                // right adds 30 degrees of yaw.
                dioramaYaw += (float) (mouseX - lastMouseX) * 0.75f;
                dioramaPitch += (float) (mouseY - lastMouseY) * 0.75f;
                dioramaPitch = Math.max(-85.0f, Math.min(85.0f, dioramaPitch));
                lastMouseX = mouseX;
                lastMouseY = mouseY;
                return true;
            }

            if (toolManager.getActiveTool() == VoxelTool.SELECT) {
                if (selectionManager.isMarquee3DDragging()) {
                    // A miss keeps the previous corner, so the box keeps its last extent while the
                    // cursor is off the model.
                    if (currentHit.isHit()) {
                        int tx = currentHit.type == VoxelHitResult.HitType.VOXEL ? currentHit.hitX : currentHit.placeX;
                        int ty = currentHit.type == VoxelHitResult.HitType.VOXEL ? currentHit.hitY : currentHit.placeY;
                        int tz = currentHit.type == VoxelHitResult.HitType.VOXEL ? currentHit.hitZ : currentHit.placeZ;
                        selectionManager.update3DMarquee(tx, ty, tz);
                    }
                    lastMouseX = mouseX;
                    lastMouseY = mouseY;
                    return true;
                } else if (selectionManager.isMarquee2DDragging()) {
                    // Updates the screen rectangle only; cells are resolved on release.
                    selectionManager.update2DMarquee(mouseX, mouseY);
                    lastMouseX = mouseX;
                    lastMouseY = mouseY;
                    return true;
                }
            }

            if (toolManager.getActiveTool() == VoxelTool.PENCIL && currentHit.isHit()) {
                // Continuous drawing: a block is placed only when the target cell changes and at
                // least 75 ms have passed since the last placement. A move 60 ms after the last
                // block is skipped and waits for a later drag event.
                if (currentHit.placeX != lastPlacedX || currentHit.placeY != lastPlacedY || currentHit.placeZ != lastPlacedZ) {
                    long now = System.currentTimeMillis();
                    if (now - lastDragPlaceTime >= 75) {
                        class_2680 activeState = paletteDock.getActiveBlockState();
                        List<class_2680> activePalette = paletteDock.getActiveSlotBlockStates();
                        toolManager.handlePrimaryClick(currentHit, activeState, activePalette, volume, historyManager);
                        lastPlacedX = currentHit.placeX;
                        lastPlacedY = currentHit.placeY;
                        lastPlacedZ = currentHit.placeZ;
                        lastDragPlaceTime = now;
                    }
                }
            }
        }

        // Checked after the left-button branch, so it also runs when the right button is held
        // during a left drag.
        if (isRightDown) {
            // Measures the total distance from the press point, not the step size, so slow drags
            // still pass the 3-pixel threshold.
            double dist = Math.hypot(mouseX - rightStartX, mouseY - rightStartY);
            if (dist > 3.0) {
                hasRightDragged = true;
            }
            dioramaYaw += (float) (mouseX - lastMouseX) * 0.75f;
            dioramaPitch += (float) (mouseY - lastMouseY) * 0.75f;
            dioramaPitch = Math.max(-85.0f, Math.min(85.0f, dioramaPitch));
            lastMouseX = mouseX;
            lastMouseY = mouseY;
            return true;
        }

        if (isMiddleDown) {
            double dist = Math.hypot(mouseX - middleStartX, mouseY - middleStartY);
            if (dist > 4.0) {
                hasMiddleDragged = true;
            }
            // Adds the cursor movement to the pan one to one, so the model follows the cursor by
            // the same number of pixels.
            dioramaPanX += (float) (mouseX - lastMouseX);
            dioramaPanY += (float) (mouseY - lastMouseY);
            lastMouseX = mouseX;
            lastMouseY = mouseY;
            return true;
        }

        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double delta) {
        if (this.activeModal != null) {
            // Scroll events go to the modal while one is open.
            return this.activeModal.mouseScrolled(mouseX, mouseY, delta);
        }

        // Mouse wheel works on swatches dock boundaries
        int bottomSectionHeight = 47;
        int bottomY = this.field_22790 - bottomSectionHeight;
        if (mouseY >= bottomY && mouseY < bottomY + DOCK_HEIGHT) {
            // The dock gets scroll events first when the cursor is over it.
            if (paletteDock.mouseScrolled(mouseX, mouseY, delta, 32, bottomY + 2, this.field_22789 - 32)) {
                return true;
            }
        }

        // Shift + scroll adjusts the height of the shape being drawn
        if (toolManager.hasFirstPoint() && method_25442()) {
            // Uses only the sign of delta, so each scroll event changes the height by exactly 1; a
            // delta of 2.5 still adds 1.
            toolManager.adjustHeight((int) Math.signum(delta));
            return true;
        }

        // Standard scroll-wheel zoom
        if (delta > 0) {
            // Each notch multiplies or divides the zoom by 1.12, so 1.0 becomes 1.12 and then
            // 1.2544. Zooming out from 0.38 would give about 0.339, which is clamped to 0.35.
            dioramaZoom = Math.min(3.5f, dioramaZoom * 1.12f);
        } else if (delta < 0) {
            dioramaZoom = Math.max(0.35f, dioramaZoom / 1.12f);
        }
        // Scrolling is always consumed, even when the zoom is already at a limit.
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (this.activeModal != null) {
            // Keys go only to the modal while one is open.
            return this.activeModal.keyPressed(keyCode, scanCode, modifiers);
        }

        // Keyboard Hotkeys handling
        if (method_25441()) {
            if (keyCode == GLFW.GLFW_KEY_Z) {
                // With method_25442() also true, Z redoes instead of undoing.
                if (method_25442()) historyManager.redo(volume);
                else historyManager.undo(volume);
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_Y) {
                historyManager.redo(volume);
                return true;
            }
        }

        // --- CAD keyboard command listeners ---
        if (toolManager.getActiveTool() == VoxelTool.SELECT) {
            // The SELECT keys are checked before the general keys, so in SELECT mode R rotates the
            // selection and PageUp/PageDown move it, instead of changing orientation or the grid
            // layer.
            if (method_25441()) {
                if (keyCode == GLFW.GLFW_KEY_D) { selectionManager.duplicate(volume, historyManager); return true; }
                if (keyCode == GLFW.GLFW_KEY_A) { selectionManager.selectAll(volume, historyManager); return true; }
            }
            if (keyCode == GLFW.GLFW_KEY_ENTER) { selectionManager.commit(volume, historyManager); return true; }
            if (keyCode == GLFW.GLFW_KEY_LEFT) { selectionManager.translate(-1, 0, 0, volume); return true; }
            if (keyCode == GLFW.GLFW_KEY_RIGHT) { selectionManager.translate(1, 0, 0, volume); return true; }
            // Up and Down move the selection along Z, not Y; PageUp and PageDown handle Y.
            if (keyCode == GLFW.GLFW_KEY_UP) { selectionManager.translate(0, 0, -1, volume); return true; }
            if (keyCode == GLFW.GLFW_KEY_DOWN) { selectionManager.translate(0, 0, 1, volume); return true; }
            if (keyCode == GLFW.GLFW_KEY_PAGE_UP) { selectionManager.translate(0, 1, 0, volume); return true; }
            if (keyCode == GLFW.GLFW_KEY_PAGE_DOWN) { selectionManager.translate(0, -1, 0, volume); return true; }
            if (keyCode == GLFW.GLFW_KEY_R) { selectionManager.rotateY(true, volume); return true; }
            if (keyCode == GLFW.GLFW_KEY_DELETE || keyCode == GLFW.GLFW_KEY_BACKSPACE) {
                selectionManager.deleteSelected(volume, historyManager);
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                // Escape cancels only an existing selection; without one it falls through to the
                // later Escape case.
                if (selectionManager.hasSelection()) {
                    selectionManager.cancel(volume);
                    return true;
                }
            }
        }

        // Dock selections: keys 1-5
        if (keyCode >= GLFW.GLFW_KEY_1 && keyCode <= GLFW.GLFW_KEY_5) {
            // Maps keys 1 to 5 onto slots 0 to 4; key 3 selects slot 2.
            paletteDock.selectSlot(keyCode - GLFW.GLFW_KEY_1);
            return true;
        }

        // Shape height adjustment keys (Q and E)
        if (toolManager.hasFirstPoint()) {
            // While a shape has a pending first point, E and Q change its height, so E does not
            // switch to EXTRUDE until the shape is finished or cancelled.
            if (keyCode == GLFW.GLFW_KEY_E) {
                toolManager.adjustHeight(1);
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_Q) {
                toolManager.adjustHeight(-1);
                return true;
            }
        }

        // Grid Y Layer level elevation controls (Page Up / Page Down)
        if (keyCode == GLFW.GLFW_KEY_PAGE_UP) {
            // Reached only outside SELECT, since SELECT handles PageUp and PageDown earlier; the
            // layer is clamped to the volume height.
            gridElevationY = Math.min(volume.getSizeY() - 1, gridElevationY + 1);
            updateModeButtons();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_PAGE_DOWN) {
            gridElevationY = Math.max(0, gridElevationY - 1);
            updateModeButtons();
            return true;
        }

        // Keyboard controls for block 3D orientation variants
        if (keyCode == GLFW.GLFW_KEY_R) {
            // Clockwise rotation shortcut
            BlockOrientationManager.getInstance().rotateClockwise();
            // Reached only outside SELECT, because SELECT consumes R for rotating the selection
            // first.
            updateModeButtons();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_T) {
            // Half toggle shortcut
            BlockOrientationManager.getInstance().toggleHalf();
            updateModeButtons();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_C) {
            // C cycles the color mode, the same as a left click on the color button.
            toolManager.cycleBrushColorMode();
            updateModeButtons();
            return true;
        }

        // Commit the pending selection before switching tools
        if (toolManager.getActiveTool() == VoxelTool.SELECT) {
            // Commits the floating selection before a tool-switch key takes effect, matching the
            // sidebar button path. V is not listed because it keeps SELECT active.
            if (keyCode == GLFW.GLFW_KEY_P || keyCode == GLFW.GLFW_KEY_B || 
                keyCode == GLFW.GLFW_KEY_F || keyCode == GLFW.GLFW_KEY_L ||
                keyCode == GLFW.GLFW_KEY_E || keyCode == GLFW.GLFW_KEY_S ||
                keyCode == GLFW.GLFW_KEY_X) {
                selectionManager.commit(volume, historyManager);
                flyoutMenu.close();
            }
        }

        // Tool switch hotkeys: P, B, F, S, L, E, X, V; O toggles wireframe
        switch (keyCode) {
            case GLFW.GLFW_KEY_P: toolManager.setActiveTool(VoxelTool.PENCIL); updateToolActiveStates(); return true;
            case GLFW.GLFW_KEY_B:
                // B cycles the brush scope when BRUSH is already active; otherwise it switches to
                // BRUSH. The labels are refreshed either way.
                if (toolManager.getActiveTool() == VoxelTool.BRUSH) {
                    toolManager.cycleBrushScope();
                } else {
                    toolManager.setActiveTool(VoxelTool.BRUSH);
                    updateToolActiveStates();
                }
                updateModeButtons();
                return true;
            case GLFW.GLFW_KEY_F: toolManager.setActiveTool(VoxelTool.BOX_FILL); updateToolActiveStates(); return true;
            case GLFW.GLFW_KEY_S: toolManager.setActiveTool(VoxelTool.SPRAY); updateToolActiveStates(); return true;
            case GLFW.GLFW_KEY_L: toolManager.setActiveTool(VoxelTool.LINE); updateToolActiveStates(); return true;
            case GLFW.GLFW_KEY_E: toolManager.setActiveTool(VoxelTool.EXTRUDE); updateToolActiveStates(); return true;
            case GLFW.GLFW_KEY_X: toolManager.setActiveTool(VoxelTool.ERASER); updateToolActiveStates(); return true;
            case GLFW.GLFW_KEY_V: toolManager.setActiveTool(VoxelTool.SELECT); updateToolActiveStates(); return true;
            case GLFW.GLFW_KEY_ESCAPE:
                // Escape cancels a pending multi-point shape; otherwise it goes on to the parent
                // handler.
                if (toolManager.hasFirstPoint()) {
                    toolManager.cancelMultiPoint();
                    return true;
                }
                break;
            case GLFW.GLFW_KEY_O:
                blockWireframe = !blockWireframe;
                updateModeButtons();
                return true;
            default:
                break;
        }

        // Keys not handled above go to the parent handler.
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // Auto-save needs a client and a world, because it measures time with the world's
        // method_8510.
        if (this.field_22787 != null && this.field_22787.field_1687 != null) {
            long time = this.field_22787.field_1687.method_8510();
            // lastAutoSaveTick starts at 0, so the first tick with a time above 1200 saves at
            // once. For example, a first tick at 5000 saves then, and the next save comes once the
            // time passes 6200.
            if (time - lastAutoSaveTick > 1200) { // 60 seconds
                lastAutoSaveTick = time;
                // An empty volume is never auto-saved.
                if (volume != null && volume.getVoxelCount() > 0) {
                    ArchitectProjectManager.autoSave(volume);
                }
            }
        }
    }

    @Override
    public void method_25432() {
        super.method_25432();
        // Saves once more through the same auto-save path when this override runs, again skipping
        // an empty volume.
        if (volume != null && volume.getVoxelCount() > 0) {
            ArchitectProjectManager.autoSave(volume);
        }
    }

    @Override
    public boolean method_25400(char codePoint, int modifiers) {
        if (this.activeModal != null) {
            // Typed characters go to the modal while one is open.
            return this.activeModal.charTyped(codePoint, modifiers);
        }
        return super.method_25400(codePoint, modifiers);
    }

    public boolean method_25421() {
        return false; // Game does not pause in this workspace
    }
}
