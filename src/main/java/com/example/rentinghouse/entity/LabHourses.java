/*
 * Stores a GroupName, a ColumnName, an int Choice and a list of Childs, each behind a plain getter
 * and setter.
 */
package com.example.rentinghouse.entity;

import java.util.List;

/**
 * 标签配置
 */

public class LabHourses {

    private String GroupName;
    private int Choice;
    private String ColumnName;
    private List<Childs> Childs;

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public int getChoice() {
        return Choice;
    }

    public void setChoice(int choice) {
        Choice = choice;
    }

    public String getColumnName() {
        return ColumnName;
    }

    public void setColumnName(String columnName) {
        ColumnName = columnName;
    }

    /**
     * Returns the stored list itself, null until setChilds, so changes through it alter this
     * object.
     */
    public List<Childs> getChilds() {
        return Childs;
    }

    public void setChilds(List<Childs> childs) {
        Childs = childs;
    }


}
