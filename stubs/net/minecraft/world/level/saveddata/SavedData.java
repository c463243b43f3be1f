// Stand-in for Minecraft's SavedData (host of the MAB mod); not the real class.
package net.minecraft.world.level.saveddata;

/** Only data marked dirty is written. */
public class SavedData {
    private boolean dirty;

    public void setDirty() {
        setDirty(true);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }
}
