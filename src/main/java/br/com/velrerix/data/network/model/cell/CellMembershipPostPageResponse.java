package br.com.velrerix.data.network.model.cell;

import com.google.gson.annotations.SerializedName;

/**
 * The membership the server created: its address, its status and the cell it belongs to, with the
 * cell's lists.
 */
public class CellMembershipPostPageResponse {
    private CellResponse cell;
    @SerializedName("resource_uri")
    private String resourceUri;
    private String status;

    public CellResponse getCell() {
        return cell;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public String getStatus() {
        return status;
    }
}
