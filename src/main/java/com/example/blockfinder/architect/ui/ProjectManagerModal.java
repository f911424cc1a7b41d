/*
 * Shows a centered modal for saving the current voxel volume under a name, searching saved
 * projects, loading or deleting one, and restoring an autosave. The constructor and each
 * successful save or delete pull headers from ArchitectProjectManager into allProjects, and
 * applyFilter narrows them into filteredProjects, which render, mouseClicked and mouseScrolled all
 * walk. The text boxes exist only after init runs, so every input handler null-checks them first.
 * render and mouseClicked compute the same layout geometry separately, so a position changed in
 * one must be changed in the other. The handlers set the shared status text and color, and render
 * draws them at the bottom of the dialog.
 */
package com.example.blockfinder.architect.ui;

import com.example.blockfinder.architect.model.VoxelVolume;
import com.example.blockfinder.architect.storage.ArchitectProjectManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1074;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;

/**
 * Callers supply the volume to save from and load into, a callback run after a load, and onClose,
 * which this modal itself runs on the close glyph, key code 256, a successful load, or a click
 * outside the dialog.
 */
public class ProjectManagerModal implements ArchitectModal {

    /**
     * Runs after a project or autosave loads successfully and before onClose; it may be null,
     * which both load paths check.
     */
    public interface OnProjectLoaded {
        void onLoaded();
    }

    /**
     * The one volume passed to saveProject, loadProject and loadAutoSave; it is held by reference
     * here.
     */
    private final VoxelVolume volume;
    private final OnProjectLoaded onLoadedCallback;
    private final Runnable onClose;

    private class_342 saveNameBox;
    private class_342 searchBox;

    /**
     * allProjects holds the last full listing; filteredProjects is the visible subset in the same
     * order and is the only list that rows, clicks and scrolling use.
     */
    private final List<ArchitectProjectManager.ProjectHeader> allProjects = new ArrayList<>();
    private final List<ArchitectProjectManager.ProjectHeader> filteredProjects = new ArrayList<>();

    /**
     * The size is fixed at 320x230 and init centers it; for example, a screen 854 wide gives
     * dialogX = (854 - 320) / 2 = 267.
     */
    private int dialogWidth = 320;
    private int dialogHeight = 230;
    private int dialogX = 0, dialogY = 0;

    /**
     * Pixel offset of the list content, kept within 0..maxScroll by mouseScrolled and reset to 0
     * whenever the filter is reapplied.
     */
    private int scrollOffset = 0;
    /**
     * Row pitch: each row is drawn 26 pixels tall, which leaves a 2-pixel gap before the next one.
     */
    private static final int ITEM_HEIGHT = 28;

    /**
     * An empty string hides the status line entirely.
     */
    private String statusMessage = "";
    private int statusColor = 0xFFFFFFFF;

    /**
     * Filename of the entry whose delete is armed, or null when none is; only one entry can be
     * armed at a time.
     */
    private String deleteConfirmFile = null;

    public ProjectManagerModal(VoxelVolume volume, OnProjectLoaded onLoadedCallback, Runnable onClose) {
        this.volume = volume;
        this.onLoadedCallback = onLoadedCallback;
        this.onClose = onClose;
        // searchBox is still null here, so the first listing uses an empty query and shows every
        // project.
        refreshList();
    }

    private void refreshList() {
        allProjects.clear();
        allProjects.addAll(ArchitectProjectManager.listProjects());
        // Reusing the current search text means a save or delete keeps the user's filter in place.
        applyFilter(searchBox != null ? searchBox.method_1882() : "");
    }

    /**
     * The query is matched case-insensitively as a substring of the display name or the filename;
     * for example, " Tow " becomes "tow" and matches "Tower", while a blank query keeps every
     * entry.
     */
    private void applyFilter(String query) {
        filteredProjects.clear();
        String q = query.trim().toLowerCase();
        for (ArchitectProjectManager.ProjectHeader p : allProjects) {
            if (q.isEmpty() || p.name.toLowerCase().contains(q) || p.filename.toLowerCase().contains(q)) {
                filteredProjects.add(p);
            }
        }
        // Resetting the offset stops it pointing past the end of a list that may now be shorter.
        scrollOffset = 0;
    }

    @Override
    public void init(int screenWidth, int screenHeight, class_327 font) {
        dialogX = (screenWidth - dialogWidth) / 2;
        dialogY = (screenHeight - dialogHeight) / 2;

        // init can run more than once, so the text of the previous boxes is carried into the new
        // ones.
        String prevSave = saveNameBox != null ? saveNameBox.method_1882() : "";
        saveNameBox = new class_342(font, dialogX + 12, dialogY + 28, 220, 16, class_2561.method_43471("architect.projects.name_label"));
        saveNameBox.method_1880(32);
        saveNameBox.method_1852(prevSave);
        saveNameBox.method_47404(class_2561.method_43470(class_1074.method_4662("architect.projects.input_hint")));
        // The name box starts out as the active field, which keyPressed and charTyped test with
        // method_25370.
        saveNameBox.method_25365(true);

        String prevSearch = searchBox != null ? searchBox.method_1882() : "";
        searchBox = new class_342(font, dialogX + 12, dialogY + 50, dialogWidth - 24, 16, class_2561.method_43471("architect.projects.search_label"));
        searchBox.method_47404(class_2561.method_43470(class_1074.method_4662("architect.projects.search_hint")));
        searchBox.method_1852(prevSearch);
        // applyFilter is registered as the search box's listener, so each edit re-filters at once
        // and scrolls back to the top.
        searchBox.method_1863(this::applyFilter);
    }

    @Override
    public void render(class_332 guiGraphics, int mouseX, int mouseY, int screenWidth, int screenHeight, class_327 font) {
        // Dims the whole screen behind the dialog.
        guiGraphics.method_25294(0, 0, screenWidth, screenHeight, 0xD0000000);

        guiGraphics.method_25294(dialogX, dialogY, dialogX + dialogWidth, dialogY + dialogHeight, 0xF01E2129);
        guiGraphics.method_49601(dialogX, dialogY, dialogWidth, dialogHeight, 0xFF06B6D4);

        guiGraphics.method_25294(dialogX, dialogY, dialogX + dialogWidth, dialogY + 22, 0xF5181A20);
        guiGraphics.method_25294(dialogX, dialogY + 22, dialogX + dialogWidth, dialogY + 23, 0xFF2F3440);
        guiGraphics.method_51433(font, class_1074.method_4662("architect.projects.title"), dialogX + 10, dialogY + 7, 0xFF93C5FD, false);

        int closeX = dialogX + dialogWidth - 18;
        int closeY = dialogY + 5;
        // The close glyph's hit box is 13x13 at the top right, the same box that mouseClicked
        // tests.
        boolean closeHover = mouseX >= closeX && mouseX < closeX + 13 && mouseY >= closeY && mouseY < closeY + 13;
        guiGraphics.method_51433(font, "✕", closeX, closeY, closeHover ? 0xFFFF7700 : 0xFF848E9F, false);

        if (saveNameBox != null) saveNameBox.method_25394(guiGraphics, mouseX, mouseY, 0);

        int saveBtnX = dialogX + 238;
        int saveBtnY = dialogY + 28;
        // The width is 320 - 250 = 70, so the button spans dialogX + 238 to dialogX + 308, to the
        // right of the 220-wide name box.
        int saveBtnW = dialogWidth - 250;
        int saveBtnH = 16;
        boolean saveHover = mouseX >= saveBtnX && mouseX < saveBtnX + saveBtnW && mouseY >= saveBtnY && mouseY < saveBtnY + saveBtnH;
        guiGraphics.method_25294(saveBtnX, saveBtnY, saveBtnX + saveBtnW, saveBtnY + saveBtnH, saveHover ? 0xFF00B4D8 : 0xFF0077B6);
        guiGraphics.method_49601(saveBtnX, saveBtnY, saveBtnW, saveBtnH, 0xFF90E0EF);
        guiGraphics.method_25300(font, class_1074.method_4662("architect.projects.save_btn"), saveBtnX + saveBtnW / 2, saveBtnY + 4, 0xFFFFFFFF);

        if (searchBox != null) searchBox.method_25394(guiGraphics, mouseX, mouseY, 0);

        // When an autosave header exists, its 15-pixel row sits at offset 70 and the list starts
        // at 88 instead of 70.
        boolean hasAuto = ArchitectProjectManager.hasAutoSave();
        ArchitectProjectManager.ProjectHeader autoHeader = hasAuto ? ArchitectProjectManager.getAutoSaveHeader() : null;
        int listTopOffset = 70;

        if (autoHeader != null) {
            int autoY = dialogY + 70;
            int autoW = dialogWidth - 20;
            int autoH = 15;
            boolean autoHover = mouseX >= dialogX + 10 && mouseX < dialogX + 10 + autoW && mouseY >= autoY && mouseY < autoY + autoH;

            guiGraphics.method_25294(dialogX + 10, autoY, dialogX + 10 + autoW, autoY + autoH, autoHover ? 0xFF14532D : 0xFF064E3B);
            guiGraphics.method_49601(dialogX + 10, autoY, autoW, autoH, autoHover ? 0xFF00FFCC : 0xFF10B981);

            // Push, translate and scale draw the text at 72% size from its own origin; the pop
            // must match the push, or later drawing would stay scaled.
            guiGraphics.method_51448().method_22903();
            guiGraphics.method_51448().method_46416(dialogX + 14, autoY + 3.5f, 0f);
            guiGraphics.method_51448().method_22905(0.72f, 0.72f, 1f);
            String autoText = String.format(class_1074.method_4662("architect.projects.restore_autosave"), autoHeader.getFormattedDate(), autoHeader.voxelCount);
            guiGraphics.method_51433(font, autoText, 0, 0, 0xFF6EE7B7, false);
            guiGraphics.method_51448().method_22909();

            listTopOffset = 88;
        }

        int listX = dialogX + 10;
        int listY = dialogY + listTopOffset;
        int listW = dialogWidth - 20;
        // The list is 230 - 70 - 22 = 138 pixels tall without an autosave row and 120 with one;
        // the 22 pixels below it hold the status line.
        int listH = dialogHeight - listTopOffset - 22;

        guiGraphics.method_25294(listX, listY, listX + listW, listY + listH, 0xFF12141A);
        guiGraphics.method_49601(listX, listY, listW, listH, 0xFF2F3440);

        // Clips row drawing to the inside of the list border so that partly scrolled rows are cut
        // off; the clip is ended after the loop.
        guiGraphics.method_44379(listX + 1, listY + 1, listX + listW - 1, listY + listH - 1);
        if (filteredProjects.isEmpty()) {
            guiGraphics.method_25300(font, class_1074.method_4662("architect.projects.empty"), listX + listW / 2, listY + listH / 2 - 4, 0xFF848E9F);
        } else {
            // The first row starts 2 pixels below the list top and is shifted up by the scroll
            // offset.
            int curY = listY + 2 - scrollOffset;
            for (ArchitectProjectManager.ProjectHeader p : filteredProjects) {
                // Rows wholly outside the list are not drawn, but curY still advances, so the rows
                // after them keep their places.
                if (curY + ITEM_HEIGHT >= listY && curY <= listY + listH) {
                    boolean itemHover = mouseX >= listX + 2 && mouseX < listX + listW - 6 && mouseY >= curY && mouseY < curY + ITEM_HEIGHT - 2;
                    guiGraphics.method_25294(listX + 2, curY, listX + listW - 6, curY + ITEM_HEIGHT - 2, itemHover ? 0xFF242A38 : 0xFF181C24);
                    guiGraphics.method_49601(listX + 2, curY, listW - 8, ITEM_HEIGHT - 2, itemHover ? 0xFF06B6D4 : 0xFF2B3342);

                    guiGraphics.method_51433(font, p.name, listX + 6, curY + 3, 0xFF93C5FD, false);

                    String meta = String.format("%s | %d blok | %dx%dx%d", p.getFormattedDate(), p.voxelCount, p.sizeX, p.sizeY, p.sizeZ);
                    guiGraphics.method_51448().method_22903();
                    guiGraphics.method_51448().method_46416(listX + 6, curY + 14, 0f);
                    guiGraphics.method_51448().method_22905(0.7f, 0.7f, 1f);
                    guiGraphics.method_51433(font, meta, 0, 0, 0xFF848E9F, false);
                    guiGraphics.method_51448().method_22909();

                    int loadX = listX + listW - 84;
                    int loadY = curY + 4;
                    int loadW = 46;
                    int loadH = 16;
                    boolean loadHover = mouseX >= loadX && mouseX < loadX + loadW && mouseY >= loadY && mouseY < loadY + loadH;
                    guiGraphics.method_25294(loadX, loadY, loadX + loadW, loadY + loadH, loadHover ? 0xFF00A86B : 0xFF147A46);
                    guiGraphics.method_49601(loadX, loadY, loadW, loadH, 0xFF52DE97);
                    guiGraphics.method_25300(font, class_1074.method_4662("architect.projects.load_btn"), loadX + loadW / 2, loadY + 4, 0xFFFFFFFF);

                    int delX = listX + listW - 32;
                    int delY = curY + 4;
                    int delW = 22;
                    int delH = 16;
                    boolean delHover = mouseX >= delX && mouseX < delX + delW && mouseY >= delY && mouseY < delY + delH;
                    // An armed row shows a bright red "!" until its delete button is clicked
                    // again.
                    boolean isConfirming = p.filename.equals(deleteConfirmFile);
                    int delColor = isConfirming ? 0xFFFF2222 : (delHover ? 0xFFD90429 : 0xFF7A1426);
                    guiGraphics.method_25294(delX, delY, delX + delW, delY + delH, delColor);
                    guiGraphics.method_49601(delX, delY, delW, delH, 0xFFFF758F);
                    guiGraphics.method_25300(font, isConfirming ? "!" : "🗑", delX + delW / 2, delY + 4, 0xFFFFFFFF);
                }
                curY += ITEM_HEIGHT;
            }
        }
        guiGraphics.method_44380();

        int totalContentH = filteredProjects.size() * ITEM_HEIGHT;
        if (totalContentH > listH) {
            int sbX = listX + listW - 4;
            // The thumb's height is proportional to how much of the content is visible, with a
            // minimum of 16; with 10 projects the content is 280, so the thumb is 138 / 280 * 138
            // = 68.
            int sbH = Math.max(16, (int) ((float) listH / totalContentH * listH));
            int maxScroll = totalContentH - listH;
            // With maxScroll = 280 - 138 = 142 and scrollOffset 71, the thumb sits at listY + 0.5
            // * (138 - 68) = listY + 35.
            int sbY = listY + (int) ((float) scrollOffset / maxScroll * (listH - sbH));
            guiGraphics.method_25294(sbX, listY, sbX + 3, listY + listH, 0xFF14161C);
            guiGraphics.method_25294(sbX, sbY, sbX + 3, sbY + sbH, 0xFF454E62);
        }

        // Drawn at 80% size in the 22-pixel strip below the list.
        if (!statusMessage.isEmpty()) {
            guiGraphics.method_51448().method_22903();
            guiGraphics.method_51448().method_46416(dialogX + 12, dialogY + dialogHeight - 16, 0f);
            guiGraphics.method_51448().method_22905(0.8f, 0.8f, 1f);
            guiGraphics.method_51433(font, statusMessage, 0, 0, statusColor, false);
            guiGraphics.method_51448().method_22909();
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Hit tests run in a fixed order: close, save button, name box, search box, autosave row,
        // list, then the dialog body. Every path returns true, so no click passes through the
        // modal.
        int closeX = dialogX + dialogWidth - 18;
        int closeY = dialogY + 5;
        if (mouseX >= closeX && mouseX < closeX + 13 && mouseY >= closeY && mouseY < closeY + 13) {
            onClose.run();
            return true;
        }

        int saveBtnX = dialogX + 238;
        int saveBtnY = dialogY + 28;
        int saveBtnW = dialogWidth - 250;
        int saveBtnH = 16;
        if (mouseX >= saveBtnX && mouseX < saveBtnX + saveBtnW && mouseY >= saveBtnY && mouseY < saveBtnY + saveBtnH) {
            handleSave();
            return true;
        }

        // The box that was clicked becomes active and the other is deactivated; a click that hits
        // neither box leaves both inactive.
        if (saveNameBox != null) {
            boolean clicked = saveNameBox.method_25402(mouseX, mouseY, button);
            saveNameBox.method_25365(clicked);
            if (clicked) {
                if (searchBox != null) searchBox.method_25365(false);
                return true;
            }
        }

        if (searchBox != null) {
            boolean clicked = searchBox.method_25402(mouseX, mouseY, button);
            searchBox.method_25365(clicked);
            if (clicked) {
                if (saveNameBox != null) saveNameBox.method_25365(false);
                return true;
            }
        }

        boolean hasAuto = ArchitectProjectManager.hasAutoSave();
        // Must give the same 70 or 88 list offset as render, or clicks would miss the drawn rows.
        int listTopOffset = hasAuto ? 88 : 70;

        if (hasAuto) {
            int autoY = dialogY + 70;
            int autoW = dialogWidth - 20;
            int autoH = 15;
            if (mouseX >= dialogX + 10 && mouseX < dialogX + 10 + autoW && mouseY >= autoY && mouseY < autoY + autoH) {
                boolean ok = ArchitectProjectManager.loadAutoSave(volume);
                if (ok) {
                    if (onLoadedCallback != null) onLoadedCallback.onLoaded();
                    onClose.run();
                } else {
                    statusMessage = class_1074.method_4662("architect.projects.autosave_load_failed");
                    statusColor = 0xFFFF4444;
                }
                return true;
            }
        }

        int listX = dialogX + 10;
        int listY = dialogY + listTopOffset;
        int listW = dialogWidth - 20;
        int listH = dialogHeight - listTopOffset - 22;
        // Any click inside the list area is consumed, even when it lands between buttons or on
        // empty space.
        if (mouseX >= listX && mouseX < listX + listW && mouseY >= listY && mouseY < listY + listH) {
            int curY = listY + 2 - scrollOffset;
            for (ArchitectProjectManager.ProjectHeader p : filteredProjects) {
                // Walks the rows with the same start, pitch and visibility test as render, so the
                // button boxes match what was drawn.
                if (curY + ITEM_HEIGHT >= listY && curY <= listY + listH) {
                    int loadX = listX + listW - 84;
                    int loadY = curY + 4;
                    int loadW = 46;
                    int loadH = 16;
                    if (mouseX >= loadX && mouseX < loadX + loadW && mouseY >= loadY && mouseY < loadY + loadH) {
                        handleLoad(p.filename);
                        return true;
                    }

                    int delX = listX + listW - 32;
                    int delY = curY + 4;
                    int delW = 22;
                    int delH = 16;
                    if (mouseX >= delX && mouseX < delX + delW && mouseY >= delY && mouseY < delY + delH) {
                        handleDelete(p.filename);
                        return true;
                    }
                }
                curY += ITEM_HEIGHT;
            }
            return true;
        }

        // A click on the dialog body that hits no control is swallowed; only a click outside the
        // dialog closes it.
        if (mouseX >= dialogX && mouseX < dialogX + dialogWidth && mouseY >= dialogY && mouseY < dialogY + dialogHeight) return true;

        onClose.run();
        return true;
    }

    private void handleSave() {
        // Leading and trailing spaces are trimmed, so a name of only spaces counts as empty and is
        // rejected.
        String name = saveNameBox != null ? saveNameBox.method_1882().trim() : "";
        if (name.isEmpty()) {
            statusMessage = class_1074.method_4662("architect.projects.name_req");
            statusColor = 0xFFFF4444;
            return;
        }

        // A volume with no voxels is refused before anything is written.
        if (volume.getVoxelCount() == 0) {
            statusMessage = class_1074.method_4662("architect.world_import.empty_err");
            statusColor = 0xFFFF4444;
            return;
        }

        boolean ok = ArchitectProjectManager.saveProject(name, volume);
        if (ok) {
            statusMessage = "✔ " + String.format(class_1074.method_4662("architect.projects.save_success"), name);
            statusColor = 0xFF52DE97;
            // On success the name box is cleared and the list is reloaded so that the new project
            // appears under the current filter.
            if (saveNameBox != null) saveNameBox.method_1852("");
            refreshList();
        } else {
            statusMessage = class_1074.method_4662("architect.projects.save_err");
            statusColor = 0xFFFF4444;
        }
    }

    private void handleLoad(String filename) {
        // On failure the modal stays open and shows an error; on success the callback runs before
        // the modal closes.
        boolean ok = ArchitectProjectManager.loadProject(filename, volume);
        if (ok) {
            if (onLoadedCallback != null) onLoadedCallback.onLoaded();
            onClose.run();
        } else {
            statusMessage = class_1074.method_4662("architect.projects.load_err");
            statusColor = 0xFFFF4444;
        }
    }

    private void handleDelete(String filename) {
        // The first click only arms the confirmation; a second click on the same entry deletes it.
        if (!filename.equals(deleteConfirmFile)) {
            deleteConfirmFile = filename;
            statusMessage = class_1074.method_4662("architect.projects.confirm_delete");
            statusColor = 0xFFFFB703;
            return;
        }

        // Reached only on a second click on the same entry; the arm is cleared whether or not the
        // delete succeeds.
        boolean ok = ArchitectProjectManager.deleteProject(filename);
        deleteConfirmFile = null;
        if (ok) {
            statusMessage = class_1074.method_4662("architect.projects.delete_success");
            statusColor = 0xFF90E0EF;
            refreshList();
        } else {
            statusMessage = class_1074.method_4662("architect.projects.save_err");
            statusColor = 0xFFFF4444;
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        // Scrolling works wherever the mouse is. The list height is worked out as in render, and
        // the offset moves 18 pixels per notch, clamped to 0..maxScroll; for example, with
        // maxScroll 142 and offset 140, scrolling down gives min(142, 158) = 142.
        int listTopOffset = ArchitectProjectManager.hasAutoSave() ? 88 : 70;
        int listH = dialogHeight - listTopOffset - 22;
        int totalContentH = filteredProjects.size() * ITEM_HEIGHT;
        int maxScroll = Math.max(0, totalContentH - listH);

        if (delta > 0) scrollOffset = Math.max(0, scrollOffset - 18);
        else if (delta < 0) scrollOffset = Math.min(maxScroll, scrollOffset + 18);

        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Key code 256 closes the modal whichever field is active.
        if (keyCode == 256) {
            onClose.run();
            return true;
        }

        if (saveNameBox != null && saveNameBox.method_25370()) {
            // In the name box, key codes 257 and 335 trigger a save instead of being passed to the
            // box.
            if (keyCode == 257 || keyCode == 335) {
                handleSave();
                return true;
            }
            if (saveNameBox.method_25404(keyCode, scanCode, modifiers)) return true;
        }

        if (searchBox != null && searchBox.method_25370()) {
            if (searchBox.method_25404(keyCode, scanCode, modifiers)) return true;
        }

        // Returning false lets the caller handle keys that neither box used.
        return false;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // Typed characters go only to whichever box is active; with neither active, they are
        // reported as unhandled.
        if (saveNameBox != null && saveNameBox.method_25370()) {
            if (saveNameBox.method_25400(codePoint, modifiers)) return true;
        }
        if (searchBox != null && searchBox.method_25370()) {
            if (searchBox.method_25400(codePoint, modifiers)) return true;
        }
        return false;
    }
}
