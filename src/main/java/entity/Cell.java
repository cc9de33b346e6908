package entity;

import java.util.List;

import br.com.velrerix.domain.model.cell.CellMember;

/**
 * A cell (small group) as the app shows it: its data, its pending reports and indications, and
 * its people by role. The lists are empty when the server did not send them.
 */
public class Cell {
    private final int id;
    private final String name;
    private final String address;
    private final String district;
    private final String deadlineToSendAttendances;
    private final int pendingAttendanceCount;
    private final int pendingIndicationCount;
    private final List<CellMember> leaders;
    private final List<CellMember> auxiliaries;
    private final List<CellMember> participants;
    private final List<CellMember> members;
    private final String latestReportId;

    public Cell(int id, String name, String address, String district, String deadlineToSendAttendances,
                int pendingAttendanceCount, int pendingIndicationCount, List<CellMember> leaders,
                List<CellMember> auxiliaries, List<CellMember> participants, List<CellMember> members,
                String latestReportId) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.district = district;
        this.deadlineToSendAttendances = deadlineToSendAttendances;
        this.pendingAttendanceCount = pendingAttendanceCount;
        this.pendingIndicationCount = pendingIndicationCount;
        this.leaders = leaders;
        this.auxiliaries = auxiliaries;
        this.participants = participants;
        this.members = members;
        this.latestReportId = latestReportId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }

    public String getDeadlineToSendAttendances() {
        return deadlineToSendAttendances;
    }

    /** The meetings whose report is still to be sent. */
    public int getPendingAttendanceCount() {
        return pendingAttendanceCount;
    }

    /** The indications waiting for a contact. */
    public int getPendingIndicationCount() {
        return pendingIndicationCount;
    }

    public List<CellMember> getLeaders() {
        return leaders;
    }

    public List<CellMember> getAuxiliaries() {
        return auxiliaries;
    }

    public List<CellMember> getParticipants() {
        return participants;
    }

    /** Everyone in the cell with a membership status other than participant (the visitors). */
    public List<CellMember> getMembers() {
        return members;
    }

    /** The id of the meeting to report, null when there is none. */
    public String getLatestReportId() {
        return latestReportId;
    }
}
