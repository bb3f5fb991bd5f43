package com.example.rentinghouse.entity;

import java.util.List;

/**
 * Answer of PostLabHourse: the label groups a house can be tagged with.
 */
public class LabelsBean {

    private List<LabHourses> Data;

    public List<LabHourses> getData() {
        return Data;
    }
}
