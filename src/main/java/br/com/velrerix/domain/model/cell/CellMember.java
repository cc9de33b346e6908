package br.com.velrerix.domain.model.cell;

/**
 * A person in a cell. resourceUri is the server's address of the membership.
 */
public class CellMember {
    private final String name;
    private final String resourceUri;

    public CellMember(String name, String resourceUri) {
        this.name = name;
        this.resourceUri = resourceUri;
    }

    public String getName() {
        return name;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    /** The member as a meeting report lists it: by the address of the membership. */
    public String toReportItem() {
        return resourceUri;
    }
}
