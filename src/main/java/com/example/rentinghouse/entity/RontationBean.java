package com.example.rentinghouse.entity;

import java.util.List;

/**
 * Answer of PostRontation: the home banner slides.
 */
public class RontationBean {

    private DataDTO Data;

    public DataDTO getData() {
        return Data;
    }

    /**
     * Holds the slide list.
     */
    public static class DataDTO {

        private List<RotationInfosDTO> RotationInfos;

        public List<RotationInfosDTO> getRotationInfos() {
            return RotationInfos;
        }

        /**
         * One slide: Path is its image path, Title its caption.
         */
        public static class RotationInfosDTO {

            private String Title;
            private String Path;

            public String getTitle() {
                return Title;
            }

            public String getPath() {
                return Path;
            }
        }
    }
}
