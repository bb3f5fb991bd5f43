/*
 * Holds a message, an integer code and a three-level tree: a list of DataDTO groups, each with a
 * CompoundName, a house count and a list of HousesDTO, each house with its own list of RoomsDTO.
 * Every class in the tree implements Serializable so the whole graph can go through Java
 * serialization, which also needs the runtime List instances to be serializable. Members are plain
 * getters and setters; counts are stored apart from the lists they describe, and text defaults
 * come from instance initializers.
 */
package com.example.rentinghouse.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and bytes written before the change then fail to deserialize with
 * InvalidClassException.
 */
public class HouseManageBean implements Serializable {


    private int Code;
    private String Message;
    private List<DataDTO> Data;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public List<DataDTO> getData() {
        return Data;
    }

    public void setData(List<DataDTO> Data) {
        this.Data = Data;
    }

    public static class DataDTO  implements Serializable {

        private String CompoundName;
        /**
         * HouseCount is stored on its own; nothing here ties it to Houses.size(), so a group with
         * HouseCount 3 may hold a list of any length, or null.
         */
        private int HouseCount;
        private List<HousesDTO> Houses;

        public String getCompoundName() {
            return CompoundName;
        }

        public void setCompoundName(String CompoundName) {
            this.CompoundName = CompoundName;
        }

        public int getHouseCount() {
            return HouseCount;
        }

        public void setHouseCount(int HouseCount) {
            this.HouseCount = HouseCount;
        }

        public List<HousesDTO> getHouses() {
            return Houses;
        }

        public void setHouses(List<HousesDTO> Houses) {
            this.Houses = Houses;
        }

        public static class HousesDTO  implements Serializable {

            private int HouseId;
            /**
             * Like HouseCount above, RoomCount is independent of the size of the Rooms list.
             */
            private int RoomCount;
            private int Type;
            private String TypeValue;
            private String State;
            private String HouseName;
            private String HouseImage;
            private String HouseTypeValue;
            private String TotalArea;
            private List<RoomsDTO> Rooms;
            {
                // Runs on each construction, giving these four strings an empty default; State,
                // TotalArea and Rooms get none and stay null until set.
                TypeValue ="";
                HouseName ="";
                HouseImage ="";
                HouseTypeValue ="";
            }


            public int getHouseId() {
                return HouseId;
            }

            public void setHouseId(int HouseId) {
                this.HouseId = HouseId;
            }

            public int getRoomCount() {
                return RoomCount;
            }

            public void setRoomCount(int RoomCount) {
                this.RoomCount = RoomCount;
            }

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public String getTypeValue() {
                return TypeValue;
            }

            public void setTypeValue(String TypeValue) {
                this.TypeValue = TypeValue;
            }

            public String getState() {
                return State;
            }

            public void setState(String State) {
                this.State = State;
            }

            public String getHouseName() {
                return HouseName;
            }

            public void setHouseName(String HouseName) {
                this.HouseName = HouseName;
            }

            public String getHouseImage() {
                return HouseImage;
            }

            public void setHouseImage(String HouseImage) {
                this.HouseImage = HouseImage;
            }

            public String getHouseTypeValue() {
                return HouseTypeValue;
            }

            public void setHouseTypeValue(String HouseTypeValue) {
                this.HouseTypeValue = HouseTypeValue;
            }

            public String getTotalArea() {
                return TotalArea;
            }

            public void setTotalArea(String TotalArea) {
                this.TotalArea = TotalArea;
            }

            /**
             * Returns the room list itself, so edits through it alter this house.
             */
            public List<RoomsDTO> getRooms() {
                return Rooms;
            }

            public void setRooms(List<RoomsDTO> Rooms) {
                this.Rooms = Rooms;
            }

            public static class RoomsDTO  implements Serializable {


                private int RoomId;
                private int UserId;
                private String HouseImage;
                private String RoomName;
                private String TotalArea;
                private String State;
                private String ContractTime;

                {
                    // TenantName is declared further down, yet the block may assign it because
                    // Java allows a simple assignment, though not a read, before a field's textual
                    // declaration; since that field has no initializer of its own, the empty
                    // string stays. State gets no default and starts null.
                    HouseImage ="";
                    RoomName ="";
                    TenantName ="";
                    TotalArea = "";
                    ContractTime = "";
                }


                public int getRoomId() {
                    return RoomId;
                }

                public void setRoomId(int RoomId) {
                    this.RoomId = RoomId;
                }

                public int getUserId() {
                    return UserId;
                }

                public void setUserId(int UserId) {
                    this.UserId = UserId;
                }

                public String getHouseImage() {
                    return HouseImage;
                }

                public void setHouseImage(String houseImage) {
                    HouseImage = houseImage;
                }

                private String TenantName;


                public String getTenantName() {
                    return TenantName;
                }

                public void setTenantName(String tenantName) {
                    TenantName = tenantName;
                }

                public String getContractTime() {
                    return ContractTime;
                }

                public void setContractTime(String contractTime) {
                    ContractTime = contractTime;
                }

                public String getRoomName() {
                    return RoomName;
                }

                public void setRoomName(String RoomName) {
                    this.RoomName = RoomName;
                }

                public String getTotalArea() {
                    return TotalArea;
                }

                public void setTotalArea(String TotalArea) {
                    this.TotalArea = TotalArea;
                }

                public String getState() {
                    return State;
                }

                public void setState(String State) {
                    this.State = State;
                }

            }
        }
    }
}
