package entity;

/**
 * A study material of a cell's meetings; available tells whether the cell may use it now.
 */
public class CellMaterial {
    private final int id;
    private final String title;
    private boolean available;

    public CellMaterial(int id, String title, boolean available) {
        this.id = id;
        this.title = title;
        this.available = available;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean getAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
