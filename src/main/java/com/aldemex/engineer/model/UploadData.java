/*
 * Carries a batch of house inspection data as five lists of records in HouseInspectiondata, with
 * one method per list that fills null fields in place. Each handler walks its list by index and
 * checks chosen getters one by one. It calls the matching setter only when a getter returns null,
 * leaving set values as they are. Uptime and date-like fields get the string "0", while text
 * fields get an empty string. The handlers require a non-null list, do not touch
 * HouseInspectiondata themselves, and may be called in any order.
 */
package com.aldemex.engineer.model;

import com.aldemex.lib.base.BaseModel;

import java.util.List;

/**
 * 上传数据
 */
public class UploadData extends BaseModel {

    /**
     * Public field with a capitalised name, also reachable through the accessors below; it is null
     * until assigned.
     */
    public HouseInspectiondatas HouseInspectiondata;

    public HouseInspectiondatas getHouseInspectiondata() {
        return HouseInspectiondata;
    }

    public void setHouseInspectiondata(HouseInspectiondatas houseInspectiondata) {
        this.HouseInspectiondata = houseInspectiondata;
    }

    /**
     * Both overrides only delegate to BaseModel, so id behaves as defined there.
     */
    @Override
    public long getId() {
        return super.getId();
    }

    @Override
    public void setId(long id) {
        super.setId(id);
    }

    /**
     * Non-static inner class, so a new instance needs an enclosing UploadData; its lists start
     * null.
     */
    public class HouseInspectiondatas {

        public List<RelRoomInfo> rel_room__c;
        public List<ProblemLog> problem_log__c;
        public List<ReceptionInfo> reception_info__c;
        public List<DeliveryInfo> delivery_info__c;
        public List<UnacceptedReasonInfo> unaccepted_reason__c;

    }

    /**
     * Always false for this model.
     */
    @Override
    public boolean isCorrect() {
        return false;
    }


    /**
     * Mutates the given RelRoomInfo objects in place and returns nothing; a null list throws
     * NullPointerException at base.size().
     */
    public void handlerRelRoom(List<RelRoomInfo> base) {

        // An empty list returns here; the loop below would also do nothing for it.
        if (base.size() == 0) {
            return;
        }

        // Indexed loop over base; the list itself is not resized, only its elements change.
        for (int i = 0; i < base.size(); i++) {

            RelRoomInfo bean = base.get(i);

            if (bean.getRoomNum() == null) {
                bean.setRoomNum("");
            }

            if (bean.getRoom() == null) {
                bean.setRoom("");
            }

            if (bean.getUnitNum() == null) {

                bean.setUnitNum("");
            }

            if (bean.getFloor() == null) {

                bean.setFloor("");
            }

            if (bean.getBuilding() == null) {

                bean.setBuilding("");
            }

            if (bean.getHouseInspection() == null) {

                bean.setHouseInspection("");
            }

            if (bean.getName() == null) {

                bean.setName("");
            }

            // uptime gets "0" rather than empty text. Example: a bean with floor "3" and building
            // null leaves with floor "3" and an empty building.
            if (bean.getUptime() == null) {

                bean.setUptime("0");
            }

        }

    }




    /**
     * Fills null ProblemLog fields in place. The date fields AbnocloseDate, BillSendDate,
     * RecheckDate and AbarbeitungDate, plus uptime, get "0"; every other checked field gets an
     * empty string. A null list throws at base.size().
     */
    public void handlerProblemLog(List<ProblemLog> base) {

        if (base.size() == 0) {
            return;
        }


        for (int i = 0; i < base.size(); i++) {

            ProblemLog bean = base.get(i);


            if (bean.getBuilder() == null) {
                bean.setBuilder("");
            }

            if (bean.getRemarks() == null) {
                bean.setRemarks("");
            }

            if (bean.getAbnocloseDate() == null) {
                bean.setAbnocloseDate("0");
            }

            if (bean.getBillSendDate() == null) {
                bean.setBillSendDate("0");
            }

            if (bean.getAbarbeitungEngineer() == null) {
                bean.setAbarbeitungEngineer("");
            }

            if (bean.getAbnocloseReason() == null) {
                bean.setAbnocloseReason("");
            }

            if (bean.getAbnocloseEngineer() == null) {
                bean.setAbnocloseEngineer("");
            }
            if (bean.getBuilder_name() == null) {
                bean.setBuilder_name("");
            }
            if (bean.getCancelledReason() == null) {
                bean.setCancelledReason("");
            }
            if (bean.getCoordinateX() == null) {
                bean.setCoordinateX("");
            }
            if (bean.getCoordinateY() == null) {
                bean.setCoordinateY("");
            }
            if (bean.getDescription() == null) {
                bean.setDescription("");
            }
            if (bean.getGiveinAccept() == null) {
                bean.setGiveinAccepted("");
            }
            if (bean.getEngineer() == null) {
                bean.setEngineer("");
            }
            if (bean.getUrgency() == null) {
                bean.setUrgency("");
            }
            if (bean.getRecheckDate() == null) {
                bean.setRecheckDate("0");
            }
            if (bean.getIsSceneAbarbeitunged() == null) {
                bean.setIsSceneAbarbeitunged("");
            }
            if (bean.getAbarbeitungDate() == null) {
                bean.setAbarbeitungDate("0");
            }
            if (bean.getResponsibleOrg() == null) {
                bean.setResponsibleOrg("");
            }
            if (bean.getCancelledEngineer() == null) {
                bean.setCancelledEngineer("");
            }
            if (bean.getRecheck_engineer__c() == null) {
                bean.setRecheck_engineer__c("");
            }
            if (bean.getUptime() == null) {
                bean.setUptime("0");
            }


        }

    }

    /**
     * Same pattern for ReceptionInfo: receptionTime is filled with empty text, not "0", while
     * uptime gets "0".
     */
    public void handlerReception(List<ReceptionInfo> base) {


        if (base.size() == 0) {
            return;
        }


        for (int i = 0; i < base.size(); i++) {
            ReceptionInfo bean = base.get(i);

            if (bean.getName() == null) {
                bean.setName("");
            }

            if (bean.getPhone() == null) {
                bean.setPhone("");
            }

            if (bean.getSatisfaction() == null) {
                bean.setSatisfaction("");
            }

            if (bean.getReceptionTime() == null) {
                bean.setReceptionTime("");
            }

            if (bean.getCustomerName() == null) {
                bean.setCustomerName("");
            }

            if (bean.getEngineerPhone() == null) {
                bean.setEngineerPhone("");
            }

            if (bean.getEngineer() == null) {
                bean.setEngineer("");
            }
            if (bean.getUptime() == null) {
                bean.setUptime("0");
            }



        }

    }

    /**
     * Same pattern for DeliveryInfo: uptime and watermeterNum get "0", while the other meter
     * readings, meter numbers and contact fields get empty text. Elements may hold any mix of null
     * and set fields; only the null ones change.
     */
    public void hanlderDelivery(List<DeliveryInfo> base) {


        if (base.size() == 0) {
            return;
        }


        for (int i = 0; i < base.size(); i++) {

            DeliveryInfo bean = base.get(i);

            if (bean.getCustomerName() == null) {
                bean.setCustomerName("");
            }

            if (bean.getName() == null) {
                bean.setName("");
            }

            if (bean.getAmmeterDegree() == null) {
                bean.setAmmeterDegree("");
            }

            if (bean.getEngineerPhone() == null) {
                bean.setEngineerPhone("");
            }

            if (bean.getEngineer() == null) {
                bean.setEngineer("");
            }

            if (bean.getGasMeterDegree() == null) {
                bean.setGasMeterDegree("");
            }

            if (bean.getAmmeterNum() == null) {
                bean.setAmmeterNum("");
            }

            if (bean.getGasMeterNum() == null) {
                bean.setGasMeterNum("");
            }

            if (bean.getKeyInfo() == null) {
                bean.setKeyInfo("");
            }

            if (bean.getRemarks() == null) {
                bean.setRemarks("");
            }

            if (bean.getUptime() == null) {
                bean.setUptime("0");
            }

            if (bean.getWatermeterDegree() == null) {
                bean.setWatermeterDegree("");
            }

            if (bean.getWatermeterNum() == null) {
                bean.setWatermeterNum("0");
            }


        }


    }

    /**
     * Fills only remarks, engineer, reason and uptime; fields such as room__c, sfid or name__c
     * stay null if they were null. A null list throws at list.size().
     */
    public void handlerUnacceptedReason(List<UnacceptedReasonInfo> list) {

        if (list.size() == 0) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {

            UnacceptedReasonInfo bean = list.get(i);

            if (bean.getRemarks() == null) {
                bean.setRemarks("");
            }

            if (bean.getEngineer() == null) {
                bean.setEngineer("");
            }

            if (bean.getReason() == null) {
                bean.setReason("");
            }

            // After this, getLongUptime on the bean returns 0, because "0" either parses to 0 or
            // falls back to 0.
            if (bean.getUptime() == null) {
                bean.setUptime("0");
            }


        }

    }
}
