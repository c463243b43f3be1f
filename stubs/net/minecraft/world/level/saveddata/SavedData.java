// Stand-in for Minecraft's SavedData (host of the MAB mod); not the real class.
package net.minecraft.world.level.saveddata;

/** Data a level keeps in its world folder; only dirty data is written. */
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
