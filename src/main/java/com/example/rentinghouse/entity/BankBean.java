package com.example.rentinghouse.entity;

import java.util.List;

/**
 * Answer of PostBankCode: the banks a withdrawal can go to.
 */
public class BankBean {

    private List<DataDTO> Data;

    public List<DataDTO> getData() {
        return Data;
    }

    /**
     * One bank: its Code and Name.
     */
    public static class DataDTO {

        private String Code;
        private String Name;

        public String getCode() {
            return Code;
        }

        public String getName() {
            return Name;
        }
    }
}
