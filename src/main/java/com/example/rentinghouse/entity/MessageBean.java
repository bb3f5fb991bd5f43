package com.example.rentinghouse.entity;

import java.util.List;

/**
 * Answer of PostMsgPage: the user's messages.
 */
public class MessageBean {

    private List<DataDTO> Data;

    public List<DataDTO> getData() {
        return Data;
    }

    /**
     * One message: Type 0 system, 1 appointment, 2 order; SendAvata is the sender's avatar path.
     */
    public static class DataDTO {

        private int Type;
        private String Msg;
        private String AtTime;
        private String SendAvata;

        public int getType() {
            return Type;
        }

        public String getMsg() {
            return Msg;
        }

        public String getAtTime() {
            return AtTime;
        }

        public String getSendAvata() {
            return SendAvata;
        }
    }
}
