package com.example.rentinghouse.entity;

import java.util.List;

/**
 * Answer of Staff/PostDirector: the persons who can be put in charge of a house.
 */
public class PersonLiableBean {

    private List<DataDTO> Data;

    public List<DataDTO> getData() {
        return Data;
    }

    /**
     * One person; Avtior is the avatar path.
     */
    public static class DataDTO {

        private String Id;
        private String Name;
        private String Phone;
        private String Avtior;

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getPhone() {
            return Phone;
        }

        public String getAvtior() {
            return Avtior;
        }
    }
}
