/*
 * Solver variable that tracks, in a growable array, the rows referencing it, along with a
 * priority, a pivot index, an optional constant and a generation. Each row is added once by
 * identity and removed with the order of the rest kept. Applying a constant or reporting a removed
 * row calls back into every tracked row and then empties the list. Variables sort by ascending
 * priority.
 */
package app.solver;

import java.util.Arrays;

public final class LinearVariable implements Comparable {
    /**
     * -1 is both the initial value and the value reset restores.
     */
    public int priority = -1;
    public int pivotIndex = -1;
    public int usageCount = 0;
    public float constant;
    public boolean constantSet = false;
    public int type;
    public final float[] rowValues = new float[9];
    public final float[] scratchValues = new float[9];
    public boolean inactive;
    /**
     * Starts with room for 16 rows; only the first rowCount slots are meaningful.
     */
    public ChipVariant[] rows = new ChipVariant[16];
    public int rowCount = 0;
    public int generation = 0;

    public LinearVariable(int type) {
        this.type = type;
    }

    public final void addRow(ChipVariant row) {
        // The duplicate check uses reference identity, so adding the same row twice keeps one
        // entry.
        for (int i = 0; i < this.rowCount; i++) {
            if (this.rows[i] == row) {
                return;
            }
        }
        if (this.rowCount >= this.rows.length) {
            // Doubles capacity when the array is full; for example, the 17th row grows it from 16
            // to 32 slots.
            this.rows = Arrays.copyOf(this.rows, this.rows.length * 2);
        }
        ChipVariant[] currentRows = this.rows;
        int count = this.rowCount;
        currentRows[count] = row;
        this.rowCount = count + 1;
    }

    public final void removeRow(ChipVariant row) {
        int count = this.rowCount;
        // Only the first identical match is removed, and a row that is not present leaves the
        // array unchanged.
        for (int i = 0; i < count; i++) {
            if (this.rows[i] == row) {
                int index = i;
                // Shift the following rows one slot to the left.
                while (index < count - 1) {
                    ChipVariant[] currentRows = this.rows;
                    int next = index + 1;
                    currentRows[index] = currentRows[next];
                    index = next;
                }
                this.rowCount--;
                return;
            }
        }
    }

    public final void reset() {
        this.type = 5;
        this.usageCount = 0;
        this.priority = -1;
        this.pivotIndex = -1;
        this.constant = 0.0f;
        this.constantSet = false;
        int before = this.rowCount;
        for (int i = 0; i < before; i++) {
            this.rows[i] = null;
        }
        this.rowCount = 0;
        this.generation = 0;
        this.inactive = false;
        Arrays.fill(this.scratchValues, 0.0f);
    }

    @Override
    public final int compareTo(Object o) {
        // Subtracting priorities gives ascending priority order.
        return this.priority - ((LinearVariable) o).priority;
    }

    public final void applyConstant(LinearSystem system, float value) {
        this.constant = value;
        this.constantSet = true;
        // The loop visits the count read here, even if a callback changes rowCount.
        int tempRowCount = this.rowCount;
        this.pivotIndex = -1;
        for (int i = 0; i < tempRowCount; i++) {
            this.rows[i].updateFromVariable(system, this, false);
        }
        this.rowCount = 0;
    }

    public final void notifyRowRemoved(LinearSystem system, ChipVariant row) {
        int before = this.rowCount;
        for (int i = 0; i < before; i++) {
            this.rows[i].updateFromRow(system, row, false);
        }
        this.rowCount = 0;
    }

    @Override
    public final String toString() {
        return "" + this.priority;
    }
}
