/*
 * Holds one numbered wave's saved entities in insertion order. getEntities returns the live list,
 * which TeamData iterates, edits and saves directly, and removeEntity drops the first equal entry.
 */
package de.alvinia.mab;

import java.util.ArrayList;
import java.util.List;

public class Wave {
    private final int number;
    private final List<SavedEntity> entities;

    public Wave(int number) {
        this.number = number;
        this.entities = new ArrayList<>();
    }

    public int getNumber() {
        return this.number;
    }

    public List<SavedEntity> getEntities() {
        return this.entities;
    }

    public void addEntity(SavedEntity entity) {
        this.entities.add(entity);
    }

    public void removeEntity(SavedEntity entity) {
        this.entities.remove(entity);
    }
}
