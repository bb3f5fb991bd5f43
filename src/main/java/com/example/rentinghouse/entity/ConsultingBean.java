package com.example.rentinghouse.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of PostRealTimePage: news articles. An article is passed to the detail screen through
 * an Intent, so it is Serializable.
 */
public class ConsultingBean {

    private List<DataDTO> Data;

    public List<DataDTO> getData() {
        return Data;
    }

    /**
     * One article: Path is the cover image path, Contents the HTML body.
     */
    public static class DataDTO implements Serializable {

        private String Title;
        private String Path;
        private String Label;
        private String CreateTime;
        private String Contents;

        public String getTitle() {
            return Title;
        }

        public String getPath() {
            return Path;
        }

        public String getLabel() {
            return Label;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getContents() {
            return Contents;
        }
    }
}
