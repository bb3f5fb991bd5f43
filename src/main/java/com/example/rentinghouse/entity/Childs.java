package com.example.rentinghouse.entity;

/**
 * One choice inside a label group (LabHourses): its GroupName and GroupState (1 chosen, 0 not).
 * Sent back inside the labHourses of PostHouseAdd.
 */
public class Childs {

    private String GroupName;
    private int GroupState;

    public String getGroupName() {
        return GroupName;
    }

    public int getGroupState() {
        return GroupState;
    }

    public void setGroupState(int groupState) {
        GroupState = groupState;
    }
}
