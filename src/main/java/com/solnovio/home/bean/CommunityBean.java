/*
 * Groups the company, project and room a user is linked to, plus a selected flag, into one
 * Serializable bean. Each of the three nested beans holds ids, names, guid strings and audit
 * fields such as creation and update data, exposed through plain getters and setters with no
 * checks. Because the outer bean is Serializable, every nested bean and every value placed in an
 * Object-typed field must also be Serializable. Otherwise Java serialization of the whole bean
 * throws NotSerializableException.
 */
package com.solnovio.home.bean;

import java.io.Serializable;

public class CommunityBean implements Serializable {

    /**
     * Null until setCompany is called, and the same holds for project and room, so callers must
     * null-check each one before reading its fields.
     */
    private CompanyBean company;
    private ProjectBean project;
    private RoomBean room;
    /**
     * A boxed Boolean that starts as false. setSelected accepts null, after which getSelected
     * returns null, and unboxing that in a condition throws NullPointerException.
     */
    private Boolean isSelected = false;

    public CompanyBean getCompany() {
        return company;
    }

    public ProjectBean getProject() {
        return project;
    }

    public RoomBean getRoom() {
        return room;
    }

    /**
     * Stores the given reference, not a copy, so later changes to that CompanyBean show through
     * this bean.
     */
    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public void setProject(ProjectBean project) {
        this.project = project;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    /**
     * Company record. Nothing in this file ties its id to the companyId fields in ProjectBean and
     * RoomBean; any such match is up to the code that fills them.
     */
    public static class CompanyBean implements Serializable {
        private String id;
        private String name;
        /**
         * A primitive int, so a missing value reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        private int businessType;
        /**
         * All three nested beans carry a myBuGuid string; they are stored independently and never
         * compared here.
         */
        private String myBuGuid;
        /**
         * Typed Object so it can hold whatever structure is assigned; callers of getExtraJson must
         * check the runtime type before casting.
         */
        private Object extraJson;
        /**
         * Kept as an int with no meaning attached here; this class neither filters nor hides
         * entries by its value.
         */
        private int isDeleted;
        private String createdBy;
        private String createdAt;
        /**
         * updatedBy is Object while createdBy is String, so the two cannot be compared or
         * displayed the same way without a type check.
         */
        private Object updatedBy;
        private String updatedAt;
        /**
         * version and memberArchiverId are Object-typed like extraJson, so they carry the same
         * type-check and Serializable requirement.
         */
        private Object version;
        private Object memberArchiverId;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns 0 when businessType was never set, since the field is a primitive.
         */
        public int getBusinessType() {
            return businessType;
        }

        public String getMyBuGuid() {
            return myBuGuid;
        }

        public Object getExtraJson() {
            return extraJson;
        }

        /**
         * Returns the raw int; callers decide what 0 or any other value means, because this class
         * defines no constants for it.
         */
        public int getIsDeleted() {
            return isDeleted;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Object getUpdatedBy() {
            return updatedBy;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public Object getVersion() {
            return version;
        }

        public Object getMemberArchiverId() {
            return memberArchiverId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }

        public void setMyBuGuid(String myBuGuid) {
            this.myBuGuid = myBuGuid;
        }

        /**
         * Accepts any Object; a non-Serializable value here makes serialization of the enclosing
         * CommunityBean fail.
         */
        public void setExtraJson(Object extraJson) {
            this.extraJson = extraJson;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setUpdatedBy(Object updatedBy) {
            this.updatedBy = updatedBy;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setVersion(Object version) {
            this.version = version;
        }

        public void setMemberArchiverId(Object memberArchiverId) {
            this.memberArchiverId = memberArchiverId;
        }
    }


    /**
     * Project record with the same audit fields as CompanyBean, plus city, address and account
     * data.
     */
    public static class ProjectBean implements Serializable {
        private String id;
        /**
         * Holds a company id as text; nothing here checks it against the CompanyBean stored
         * alongside it.
         */
        private String companyId;
        /**
         * cityId is Object while cityName is String, so the id may not be a string at runtime.
         */
        private Object cityId;
        private String cityName;
        /**
         * address is Object-typed, so getAddress needs a type check before its value is used as
         * text.
         */
        private Object address;
        private String name;
        private String myProjGuid;
        private String tongLianPropertyAccount;
        private String myBuGuid;
        private Object extraJson;
        /**
         * The same kind of int flag as in CompanyBean, defaulting to 0 when unset.
         */
        private int isDeleted;
        private String createdBy;
        private String createdAt;
        private Object updatedBy;
        private String updatedAt;
        private Object version;
        private Object memberArchiverId;

        public String getId() {
            return id;
        }

        public String getCompanyId() {
            return companyId;
        }

        /**
         * Returns whatever object was assigned, or null; a caller expecting a number or string
         * must check with instanceof first.
         */
        public Object getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public Object getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public String getMyProjGuid() {
            return myProjGuid;
        }

        public String getTongLianPropertyAccount() {
            return tongLianPropertyAccount;
        }

        public String getMyBuGuid() {
            return myBuGuid;
        }

        public Object getExtraJson() {
            return extraJson;
        }

        public int getIsDeleted() {
            return isDeleted;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Object getUpdatedBy() {
            return updatedBy;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public Object getVersion() {
            return version;
        }

        public Object getMemberArchiverId() {
            return memberArchiverId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        /**
         * Any Object is accepted and stored as is; the Serializable requirement of the outer bean
         * applies.
         */
        public void setCityId(Object cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setAddress(Object address) {
            this.address = address;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMyProjGuid(String myProjGuid) {
            this.myProjGuid = myProjGuid;
        }

        public void setTongLianPropertyAccount(String tongLianPropertyAccount) {
            this.tongLianPropertyAccount = tongLianPropertyAccount;
        }

        public void setMyBuGuid(String myBuGuid) {
            this.myBuGuid = myBuGuid;
        }

        public void setExtraJson(Object extraJson) {
            this.extraJson = extraJson;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setUpdatedBy(Object updatedBy) {
            this.updatedBy = updatedBy;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setVersion(Object version) {
            this.version = version;
        }

        public void setMemberArchiverId(Object memberArchiverId) {
            this.memberArchiverId = memberArchiverId;
        }
    }

    /**
     * Room record. It holds ids for company, project, stage and building, the room's display
     * parts, three date fields, guid strings and audit fields.
     */
    public static class RoomBean implements Serializable {
        private String id;
        /**
         * These four ids are plain strings that point at other records; no lookup or consistency
         * check happens in this class.
         */
        private String companyId;
        private String projectId;
        private String projectStageId;
        private String buildingId;
        /**
         * no, name, unit, floor, floorNo and roomNumber are all strings, so any numeric ordering
         * of floors or rooms needs parsing by the caller.
         */
        private String no;
        private String name;
        private String unit;
        private String floor;
        private String floorNo;
        private String roomNumber;
        /**
         * The three date fields are Object-typed, so their runtime form is whatever was assigned,
         * and no date parsing happens here.
         */
        private Object actualDeliverDate;
        private Object contractDeliverDate;
        private Object warrantyStartDate;
        /**
         * The guid strings beside the id fields are stored separately and never compared with them
         * here.
         */
        private String myProjectGuid;
        private String myProjectStageGuid;
        private String myBldGuid;
        private String myRoomGuid;
        private String myBuGuid;
        /**
         * xscProjectId and xscBuildingId are Object while xscRoomId is String, so the three cannot
         * be handled alike without type checks.
         */
        private Object xscProjectId;
        private Object xscBuildingId;
        private String xscRoomId;
        private Object extraJson;
        /**
         * An int flag defaulting to 0, as in the other nested beans.
         */
        private int isDeleted;
        private String createdBy;
        private String createdAt;
        private Object updatedBy;
        private String updatedAt;
        private Object version;
        private Object memberArchiverId;

        /**
         * Returns the room id as text; no format is enforced.
         */
        public String getId() {
            return id;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectStageId() {
            return projectStageId;
        }

        public String getBuildingId() {
            return buildingId;
        }

        public String getNo() {
            return no;
        }

        public String getName() {
            return name;
        }

        public String getUnit() {
            return unit;
        }

        public String getFloor() {
            return floor;
        }

        /**
         * floor and floorNo are separate strings, and no rule here links one to the other.
         */
        public String getFloorNo() {
            return floorNo;
        }

        public String getRoomNumber() {
            return roomNumber;
        }

        /**
         * Returns the stored Object unchanged; cast it only after checking its type.
         */
        public Object getActualDeliverDate() {
            return actualDeliverDate;
        }

        public Object getContractDeliverDate() {
            return contractDeliverDate;
        }

        public Object getWarrantyStartDate() {
            return warrantyStartDate;
        }

        public String getMyProjectGuid() {
            return myProjectGuid;
        }

        public String getMyProjectStageGuid() {
            return myProjectStageGuid;
        }

        public String getMyBldGuid() {
            return myBldGuid;
        }

        public String getMyRoomGuid() {
            return myRoomGuid;
        }

        public String getMyBuGuid() {
            return myBuGuid;
        }

        public Object getXscProjectId() {
            return xscProjectId;
        }

        public Object getXscBuildingId() {
            return xscBuildingId;
        }

        public String getXscRoomId() {
            return xscRoomId;
        }

        public Object getExtraJson() {
            return extraJson;
        }

        /**
         * Returns 0 when the flag was never set.
         */
        public int getIsDeleted() {
            return isDeleted;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Object getUpdatedBy() {
            return updatedBy;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public Object getVersion() {
            return version;
        }

        public Object getMemberArchiverId() {
            return memberArchiverId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public void setProjectStageId(String projectStageId) {
            this.projectStageId = projectStageId;
        }

        public void setBuildingId(String buildingId) {
            this.buildingId = buildingId;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public void setFloorNo(String floorNo) {
            this.floorNo = floorNo;
        }

        public void setRoomNumber(String roomNumber) {
            this.roomNumber = roomNumber;
        }

        /**
         * Stores any Object; a non-Serializable date value breaks serialization of the enclosing
         * bean.
         */
        public void setActualDeliverDate(Object actualDeliverDate) {
            this.actualDeliverDate = actualDeliverDate;
        }

        public void setContractDeliverDate(Object contractDeliverDate) {
            this.contractDeliverDate = contractDeliverDate;
        }

        public void setWarrantyStartDate(Object warrantyStartDate) {
            this.warrantyStartDate = warrantyStartDate;
        }

        public void setMyProjectGuid(String myProjectGuid) {
            this.myProjectGuid = myProjectGuid;
        }

        public void setMyProjectStageGuid(String myProjectStageGuid) {
            this.myProjectStageGuid = myProjectStageGuid;
        }

        public void setMyBldGuid(String myBldGuid) {
            this.myBldGuid = myBldGuid;
        }

        public void setMyRoomGuid(String myRoomGuid) {
            this.myRoomGuid = myRoomGuid;
        }

        public void setMyBuGuid(String myBuGuid) {
            this.myBuGuid = myBuGuid;
        }

        /**
         * Stores any Object; like the other Object-typed setters, it must receive a Serializable
         * value for the outer bean to serialize.
         */
        public void setXscProjectId(Object xscProjectId) {
            this.xscProjectId = xscProjectId;
        }

        public void setXscBuildingId(Object xscBuildingId) {
            this.xscBuildingId = xscBuildingId;
        }

        public void setXscRoomId(String xscRoomId) {
            this.xscRoomId = xscRoomId;
        }

        public void setExtraJson(Object extraJson) {
            this.extraJson = extraJson;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setUpdatedBy(Object updatedBy) {
            this.updatedBy = updatedBy;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setVersion(Object version) {
            this.version = version;
        }

        public void setMemberArchiverId(Object memberArchiverId) {
            this.memberArchiverId = memberArchiverId;
        }
    }
}
